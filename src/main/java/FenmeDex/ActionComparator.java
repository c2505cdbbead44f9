/*
 * Orders Hashtable records by their "name" strings, for sorting with a raw Comparator.
 */
package FenmeDex;

import java.util.Comparator;
import java.util.Hashtable;

class ActionComparator implements Comparator
{
   public int compare(Object o1, Object o2)
   {
      Hashtable c1 = (Hashtable)o1;
      Hashtable c2 = (Hashtable)o2;

      // Case-sensitive ordering, so "Zed" sorts before "apple".
      return(((String)c1.get("name")).compareTo((String)c2.get("name")));
   }
   
   public boolean equals(Object obj)
   {
      return false;
   }
}
