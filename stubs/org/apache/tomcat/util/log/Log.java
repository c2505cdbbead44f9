/*
 * Stand-in for Tomcat 3.3's org.apache.tomcat.util.log.Log, which no served jar
 * holds. Only the members the Jasper 3.3 runtime calls; writes to standard error.
 */
package org.apache.tomcat.util.log;

public class Log
{
   private static final int ERROR = 1;
   private static final int WARNING = 2;
   private static final int INFORMATION = 3;

   private String _name;

   private Log(String name)
   {
      _name = name;
   }

   public static Log getLog(String channel, String prefix)
   {
      return new Log(prefix);
   }

   public static Log getLog(String channel, Object owner)
   {
      return new Log(owner.getClass().getName());
   }

   public int getLevel()
   {
      return WARNING;
   }

   public void log(String msg)
   {
      log(msg, null, INFORMATION);
   }

   public void log(String msg, int level)
   {
      log(msg, null, level);
   }

   public void log(String msg, Throwable t)
   {
      log(msg, t, ERROR);
   }

   public void log(String msg, Throwable t, int level)
   {
      if (level > getLevel())
         return;
      System.err.println(_name + ": " + msg);
      if (t != null)
         t.printStackTrace();
   }
}
