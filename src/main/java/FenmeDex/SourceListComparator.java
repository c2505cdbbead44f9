/*
 * Orders MapElem entries by the string under their "name" child, ignoring case, so entries sort
 * alphabetically regardless of capitalisation.
 */
package FenmeDex;

import core.MapElem;
import core.StringElem;

import java.util.Comparator;

public class SourceListComparator implements Comparator
{
   public int compare(Object o1, Object o2)
   {
      MapElem f1,f2;
      int iReturn = 0;
      String s1 = "";
      String s2 = "";

      f1 = (MapElem)o1;
      f2 = (MapElem)o2;

      // Compare the two entries by name, ignoring case.
      try
      {
         s1 = ((StringElem)f1.getChild("name")).stringValue();
         s2 = ((StringElem)f2.getChild("name")).stringValue();
         iReturn = s1.compareToIgnoreCase(s2);
      }
      catch (Exception e)
      {
         // Any failure, such as a missing or non-string name child, is printed, and the pair is
         // then reported as equal (0).
         e.printStackTrace();
      }

      return iReturn;
   }

   public boolean equals(Object obj)
   {
     return false;
   }

}
