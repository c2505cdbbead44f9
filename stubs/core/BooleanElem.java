/*
 * Stand-in for the server's client element API: a boolean.
 */
package core;

public class BooleanElem extends Element
{
   private boolean _value;

   public BooleanElem(boolean value)
   {
      _value = value;
   }

   public boolean booleanValue()
   {
      return _value;
   }
}
