/*
 * Stand-in for the server's client element API: elements by name.
 */
package core;

import java.util.Hashtable;

public class MapElem extends Element
{
   private Hashtable _children = new Hashtable();

   public void addChild(String key, Element value)
   {
      _children.put(key, value);
   }

   public boolean hasChild(String key)
   {
      return _children.containsKey(key);
   }

   public void removeChild(String key)
   {
      _children.remove(key);
   }

   public int getNumChildren()
   {
      return _children.size();
   }

   public Element getChild(String key)
   {
      Element child = (Element)_children.get(key);
      if (child == null)
         throw new NoSuchElementException("no child " + key);
      return child;
   }
}
