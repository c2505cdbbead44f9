package FenmeDex;

import core.MapElem;
import core.StringElem;

import java.math.BigInteger;
import java.text.Collator;
import java.util.Comparator;

/**
 * Orders folder map elements by their "name" child. A digit run that starts at the same index in
 * both names is compared by numeric value; all other text goes through the default-locale
 * collator.
 */
class FolderComparator implements Comparator
{
   static Collator _collator = Collator.getInstance();
   
   public int compare(Object o1, Object o2)
   {
      MapElem f1, f2;
      
      f1 = (MapElem)o1;
      f2 = (MapElem)o2;
      
      // Both elements must carry a "name" child that is a StringElem, or the cast throws.
      return compareFolders(((StringElem)f1.getChild("name")).stringValue(),
                          ((StringElem)f2.getChild("name")).stringValue());
   }
   
   /**
    * For example, "Disk2" against "Disk10": the prefixes "Disk" match and 2 < 10, so the result is
    * negative, whereas the collator alone puts "Disk10" first. BigInteger keeps digit runs of any
    * length from overflowing.
    */
   int compareFolders(String f1, String f2)
   {
      int i, j, k;
      char c;
      int returnCode = 0;
      
      // Only the first digit of f1 reaches the code below, because every path out of this body
      // returns or breaks.
      for (i = 0; i < f1.length(); i++)
      {
         // Skip non-digit characters
         if (Character.isDigit(f1.charAt(i)) == false)
            continue;

         // If the second string has no digit at this position, don't continue
         if ((f2.length() <= i) || (!Character.isDigit(f2.charAt(i))))
            break;
         
         // If the beginning of the strings aren't alike, don't continue
         if ((returnCode = _collator.compare(f1.substring(0,i), f2.substring(0,i))) != 0)
            return returnCode; 

         // Find the end of the numbers
         c = f1.charAt(i);
         for (j=i+1; j<f1.length(); j++)
         {
            c = f1.charAt(j);
            if (!Character.isDigit(c))
               break;
         }

         // If the number is followed by a letter, don't continue
         if (Character.isLetter(c))
            break;

         // Find the end of the number in the second string
         c = f2.charAt(i);
         for (k=i+1; k<f2.length(); k++)
         {
            c = f2.charAt(k);
            if (!Character.isDigit(c))
               break;
         }

         // If the number is followed by a letter, don't continue
         if (Character.isLetter(c))
            break;

         // If the numbers aren't alike, return the proper code
         if ((returnCode = new BigInteger(f1.substring(i,j)).compareTo(new BigInteger(f2.substring(i,k)))) != 0)
            return returnCode;

         // Get the rest of the strings
         String s1 = "";
         if (f1.length() > j)
            s1 = f1.substring(j, f1.length());
         String s2 = "";
         if (f2.length() > k)
            s2 = f2.substring(k, f2.length());

         // Call compareFolders on rest of strings
         return compareFolders(s1, s2);
      }
      
      // Call the normal String compare on remainder
      return _collator.compare(f1, f2);
   }
   
   public boolean equals(Object obj)
   {
      return false;
   }
}
