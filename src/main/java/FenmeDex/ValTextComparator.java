/*
 * Orders Hashtable records by their "text" String value, using case-sensitive String.compareTo.
 */
package FenmeDex;

import java.util.Comparator;
import java.util.Hashtable;

class ValTextComparator implements Comparator
{
   public int compare(Object o1, Object o2)
   {
      Hashtable h1 = (Hashtable)o1;
      Hashtable h2 = (Hashtable)o2;
      
      // A record lacking a "text" key makes this throw NullPointerException.
      return ((String)h1.get("text")).compareTo(((String)h2.get("text")));

   }
   
   public boolean equals(Object obj)
   {
      return false;
   }
}
