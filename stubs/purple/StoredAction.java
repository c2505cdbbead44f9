/*
 * Part of the stand-in device-management server: what it keeps of one action.
 */
package purple;

import java.util.Hashtable;
import java.util.Vector;

class StoredAction
{
   String desc = "";
   String notes = "";
   boolean isPublic;
   String owner;
   String[] sources = new String[0];
   Vector events = new Vector();
   Hashtable command = new Hashtable();
   Hashtable filter = new Hashtable();
   boolean monitored;
   CoreSession holder;
}
