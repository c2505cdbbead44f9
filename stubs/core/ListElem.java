/*
 * Stand-in for the server's client element API: an ordered list of elements.
 */
package core;

import java.util.Enumeration;
import java.util.Vector;

public class ListElem extends Element
{
   private Vector _children = new Vector();

   public ListElem add(String value)
   {
      return add(new StringElem(value));
   }

   public ListElem add(boolean value)
   {
      return add(new BooleanElem(value));
   }

   public ListElem add(Element child)
   {
      _children.addElement(child);
      return this;
   }

   public Enumeration getChildren()
   {
      return _children.elements();
   }

   public int getNumChildren()
   {
      return _children.size();
   }

   public Element getChild(int index)
   {
      if (index < 0 || index >= _children.size())
         throw new NoSuchElementException("no child " + index);
      return (Element)_children.elementAt(index);
   }
}
