/*
 * Stand-in for the server's client element API: a string (null allowed).
 * Numbers travel as strings too.
 */
package core;

public class StringElem extends Element
{
   private String _value;

   public StringElem(String value)
   {
      _value = value;
   }

   public String stringValue()
   {
      return _value;
   }

   public int intValue()
   {
      return Integer.parseInt(_value);
   }
}
