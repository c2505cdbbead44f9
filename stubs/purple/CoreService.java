/*
 * Stand-in for the device-management server: the state every session shares,
 * filled from Sample when the web app first connects.
 */
package purple;

import java.util.Hashtable;

public class CoreService
{
   Hashtable deviceData = new Hashtable();
   Hashtable signOn = new Hashtable();
   Hashtable userData = new Hashtable();
   Hashtable actions = new Hashtable();

   CoreService()
   {
      for (int i = 0; i < Sample.DEVICES.length; i++)
         deviceData.put(Sample.DEVICES[i][0], Sample.DEVICES[i][3]);
      for (int i = 0; i < Sample.SIGN_ON.length; i++)
         signOn.put(Sample.SIGN_ON[i][0], Sample.SIGN_ON[i][1]);
      for (int i = 0; i < Sample.USER_DATA.length; i++)
         userData.put(Sample.USER_DATA[i][0], Sample.USER_DATA[i][1]);
   }

   public CoreSession requestSession(String arg)
   {
      return new CoreSession(this);
   }
}
