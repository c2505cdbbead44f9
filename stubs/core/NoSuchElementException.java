/*
 * Stand-in for the server's client element API: a missing map key or list
 * index, or a privilege that is not held.
 */
package core;

public class NoSuchElementException extends RuntimeException
{
   public NoSuchElementException(String message)
   {
      super(message);
   }
}
