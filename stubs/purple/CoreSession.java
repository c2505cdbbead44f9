/*
 * Stand-in for a session on the device-management server: the rules and object
 * methods the action client calls, answered from the shared CoreService state.
 * A rule or method it does not know throws.
 */
package purple;

import core.BooleanElem;
import core.Element;
import core.ListElem;
import core.MapElem;
import core.NoSuchElementException;
import core.StringElem;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.StringTokenizer;
import java.util.Vector;

public class CoreSession
{
   private static final String[] COMMAND_NATIVE = { "path", "parameters" };
   private static final String[] COMMAND_SMTP = { "server", "from", "serverLogin", "serverPwd", "to", "ccList", "subject", "body", "translateBody" };
   private static final String[] COMMAND_REXEC = { "hostname", "username", "password", "path", "parameters" };
   private static final String[] COMMAND_TIVOLI = { "serverLocation", "serverPort", "buffEvtPath" };
   private static final String[] FILTER = { "type", "script", "delayvalue", "delayunits", "added", "removed" };

   private CoreService _service;

   //The user set by SetCurrentUser; null for the administrator.
   private String _user = null;

   CoreSession(CoreService service)
   {
      _service = service;
   }

   public Element callRule(String rule, ListElem params) throws Exception
   {
      if (rule.equals("GetAccounts"))
         return new StringElem("accounts");
      else if (rule.equals("GetFolders"))
         return new StringElem(Sample.FOLDERS[0][0]);
      else if (rule.equals("GetPersistentData"))
         return new StringElem("store:" + arg(params, 0));
      else if (rule.equals("GetCurrentUser"))
      {
         if (_user == null)
            throw new Exception("no current user");
         return new StringElem("user:" + _user);
      }
      else if (rule.equals("SetCurrentUser"))
      {
         String[] user = user(arg(params, 0));
         if (user == null || !user[1].equals(arg(params, 1)))
            throw new Exception("invalid user");
         _user = user[0];
         return new ListElem();
      }
      else if (rule.startsWith("Action.As."))
         return callActionRule(rule.substring(10), params);
      throw new Exception("unknown rule " + rule);
   }

   private Element callActionRule(String rule, ListElem params) throws Exception
   {
      if (rule.equals("ListActions") || rule.equals("ListMonitoredActions"))
      {
         ListElem names = new ListElem();
         for (Enumeration e = _service.actions.keys(); e.hasMoreElements();)
         {
            String name = (String)e.nextElement();
            if (rule.equals("ListActions") || action(name).monitored)
               names.add(name);
         }
         return names;
      }
      else if (rule.equals("GetActionInfo"))
      {
         StoredAction action = action(arg(params, 0));
         ListElem info = new ListElem();
         if (action != null && visible(action))
            info.add(action.desc).add(action.notes).add(action.isPublic);
         return info;
      }
      throw new Exception("unknown rule Action.As." + rule);
   }

   public Element callMethod(String objectId, String method, ListElem params) throws Exception
   {
      if (objectId.equals("accounts"))
      {
         if (method.equals("getUsers"))
         {
            ListElem users = new ListElem();
            for (int i = 0; i < Sample.USERS.length; i++)
               users.add("user:" + Sample.USERS[i][0]);
            return users;
         }
         else if (method.equals("verifyUser"))
         {
            String[] user = user(arg(params, 0));
            return new BooleanElem(user != null && user[1].equals(arg(params, 1)));
         }
         else if (method.equals("getUser"))
         {
            String[] user = user(arg(params, 0));
            if (user == null)
               throw new NoSuchElementException("no user " + arg(params, 0));
            return new StringElem("user:" + user[0]);
         }
         else if (method.equals("verifyAdmin"))
            return new BooleanElem(Sample.ADMIN[0].equals(arg(params, 0)) && Sample.ADMIN[1].equals(arg(params, 1)));
         else if (method.equals("getAdmin"))
            return new StringElem("admin");
         else if (method.equals("getGroups"))
         {
            ListElem groups = new ListElem();
            for (int i = 0; i < Sample.GROUPS.length; i++)
               groups.add("group:" + Sample.GROUPS[i][0]);
            return groups;
         }
      }
      else if (objectId.equals("admin") && method.equals("getName"))
         return new StringElem(Sample.ADMIN[2]);
      else if (objectId.startsWith("user:") && user(objectId.substring(5)) != null)
      {
         String[] user = user(objectId.substring(5));
         if (method.equals("getPrivilege"))
            return privilege(user[2], arg(params, 0));
         else if (method.equals("getName"))
            return new StringElem(user[0]);
         else if (method.equals("getPassword"))
            return new StringElem(user[1]);
      }
      else if (objectId.startsWith("group:"))
      {
         for (int i = 0; i < Sample.GROUPS.length; i++)
         {
            if (objectId.equals("group:" + Sample.GROUPS[i][0]) && method.equals("getPrivilege"))
               return privilege(Sample.GROUPS[i][1], arg(params, 0));
         }
      }
      else if (objectId.equals("store:global"))
      {
         String key = arg(params, 1);
         if (!arg(params, 0).equals("ActionClient") || !_service.signOn.containsKey(key))
            return null;
         if (method.equals("getData"))
            return new ListElem().add("user:" + _service.signOn.get(key));
         else if (method.equals("deleteData"))
         {
            _service.signOn.remove(key);
            return new ListElem();
         }
      }
      throw new Exception("unknown method " + objectId + "." + method);
   }

   private StoredAction action(String name)
   {
      return (StoredAction)_service.actions.get(name);
   }

   private boolean visible(StoredAction action)
   {
      return action.isPublic || _user == null || _user.equals(action.owner);
   }

   private Element privilege(String privileges, String privilege)
   {
      if (!contains(privileges, privilege))
         throw new NoSuchElementException("no privilege " + privilege);
      return new StringElem(privilege);
   }

   private static boolean contains(String commaList, String item)
   {
      StringTokenizer st = new StringTokenizer(commaList, ",");
      while (st.hasMoreTokens())
      {
         if (st.nextToken().equals(item))
            return true;
      }
      return false;
   }

   private static String[] user(String name)
   {
      for (int i = 0; i < Sample.USERS.length; i++)
      {
         if (Sample.USERS[i][0].equals(name))
            return Sample.USERS[i];
      }
      return null;
   }

   private static String arg(ListElem params, int index)
   {
      return params.getChild(index).stringValue();
   }
}
