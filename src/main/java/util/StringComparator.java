/*
 * Compares two objects as Strings with String.compareTo, casting both first.
 */
package util;

import java.util.Comparator;

public class StringComparator implements Comparator
{
   public int compare(Object o1, Object o2)
   {
      return ((String)o1).compareTo((String)o2);
   }
}
