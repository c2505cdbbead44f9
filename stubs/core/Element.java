/*
 * Stand-in for the device-management server's client element API (core.*).
 * Common supertype of the values that pass between the client and the server.
 */
package core;

public abstract class Element
{
   public String stringValue()
   {
      throw new UnsupportedOperationException(getClass().getName() + " has no string value");
   }

   public int intValue()
   {
      throw new UnsupportedOperationException(getClass().getName() + " has no int value");
   }

   public boolean booleanValue()
   {
      throw new UnsupportedOperationException(getClass().getName() + " has no boolean value");
   }

   public Element getChild(int index)
   {
      throw new UnsupportedOperationException(getClass().getName() + " is not a list");
   }

   public Element getChild(String key)
   {
      throw new UnsupportedOperationException(getClass().getName() + " is not a map");
   }
}
