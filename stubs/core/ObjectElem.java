/*
 * Stand-in for the server's client element API: any Java object (null allowed).
 */
package core;

public class ObjectElem extends Element
{
   private Object _value;

   public ObjectElem(Object value)
   {
      _value = value;
   }

   public Object objectValue()
   {
      return _value;
   }
}
