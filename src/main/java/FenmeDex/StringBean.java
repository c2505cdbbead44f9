/*
 * Wraps the "actionStrings" resource bundle for one locale so that lookups of missing keys return
 * the key text instead of failing. It also adds an HTML escaper that pages apply to values they
 * print into markup.
 */
package FenmeDex;

import java.util.Enumeration;
import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;
import java.util.Vector;

public class StringBean extends ResourceBundle
{
   private ResourceBundle _bundle;

   /**
    * Delegates to the wrapped bundle. A missing key yields the key itself, so getString("x")
    * returns "x" rather than throwing MissingResourceException.
    */
   protected Object handleGetObject(String key) throws MissingResourceException
   {
      try
      {
         return _bundle.getObject(key);
      }
      catch (MissingResourceException mre)
      {
         // Fall back to the key itself when no translation exists
         return key;
      }
   }

   public Enumeration getKeys()
   {
      // Keys go through a linear contains check before being added, so the returned enumeration
      // holds each key once.
      Vector keys = new Vector(100, 50);
      Object key;
      
      Enumeration e = _bundle.getKeys();
      while (e.hasMoreElements())
      {
         key = e.nextElement();
         if (!keys.contains(key))
            keys.addElement(key);
      }
      
      return keys.elements();
   }
   
   public StringBean(Locale locale)
   {
      super();
      _bundle = ResourceBundle.getBundle("actionStrings", locale);
   }

   // Escapes a value for the pages' text and quoted attribute values.
   public static String htmlEncode(Object value)
   {
      // String.valueOf turns null into the text "null". The 16 spare chars leave room for a few
      // entities before the buffer has to grow.
      String text = String.valueOf(value);
      StringBuffer buf = new StringBuffer(text.length() + 16);
      for (int i = 0; i < text.length(); i++)
      {
         char c = text.charAt(i);
         switch (c)
         {
            case '&': buf.append("&amp;"); break;
            case '<': buf.append("&lt;"); break;
            case '>': buf.append("&gt;"); break;
            case '"': buf.append("&quot;"); break;
            case '\'': buf.append("&#39;"); break;
            default: buf.append(c);
         }
      }
      return buf.toString();
   }
}
