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

import java.util.Arrays;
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
      else if (rule.equals("GetActionEvents"))
      {
         ListElem events = new ListElem();
         StoredAction action = action(arg(params, 0));
         for (int i = 0; action != null && i < action.events.size(); i++)
            events.add(list((String[])action.events.elementAt(i)));
         return events;
      }
      else if (rule.equals("GetActionSources"))
      {
         StoredAction action = action(arg(params, 0));
         return list(action == null ? new String[0] : action.sources);
      }
      else if (rule.equals("GetActionCommand") || rule.equals("GetActionInputFilter"))
      {
         StoredAction action = action(arg(params, 0));
         MapElem map = new MapElem();
         Hashtable stored = action == null ? new Hashtable() : rule.equals("GetActionCommand") ? action.command : action.filter;
         for (Enumeration e = stored.keys(); e.hasMoreElements();)
         {
            String key = (String)e.nextElement();
            map.addChild(key, new StringElem((String)stored.get(key)));
         }
         return map;
      }
      else if (rule.equals("CreateAction"))
      {
         if (action(arg(params, 0)) != null)
            return new ListElem().add("alreadyExists");
         StoredAction action = new StoredAction();
         action.isPublic = params.getChild(1).booleanValue();
         action.owner = _user;
         action.holder = this;
         _service.actions.put(arg(params, 0), action);
         return new ListElem();
      }
      else if (rule.equals("SelectAction") || rule.equals("DeleteAction"))
      {
         ListElem refused = refused(arg(params, 0));
         if (refused != null)
            return refused;
         if (rule.equals("DeleteAction"))
            _service.actions.remove(arg(params, 0));
         else
         {
            action(arg(params, 0)).holder = this;
            action(arg(params, 0)).monitored = false;
         }
         return new ListElem();
      }
      else if (rule.equals("ReleaseAction"))
      {
         StoredAction action = action(arg(params, 0));
         if (action != null && action.holder == this)
            action.holder = null;
         return new ListElem();
      }
      else if (rule.equals("SetActionCommand") || rule.equals("SetActionInputFilter"))
      {
         MapElem map = (MapElem)params.getChild(0);
         String name = text(map.getChild("actionName"));
         ListElem refused = refused(name);
         if (refused != null)
            return refused;
         String type = text(map.getChild("type"));
         String[] keys = rule.equals("SetActionInputFilter") ? FILTER : commandKeys(type);
         if (keys == null)
            return new ListElem().add("invalidCommand");
         Hashtable stored = new Hashtable();
         stored.put("type", type);
         for (int i = 0; i < keys.length; i++)
            stored.put(keys[i], map.hasChild(keys[i]) ? text(map.getChild(keys[i])) : "");
         String script = (String)stored.get("script");
         if (rule.equals("SetActionCommand"))
            action(name).command = stored;
         else if (count(script, '{') != count(script, '}'))
            return new ListElem().add("invalidScript");
         else
            action(name).filter = stored;
         return new ListElem();
      }
      else if (rule.startsWith("SetAction"))
      {
         ListElem refused = refused(arg(params, 0));
         if (refused != null)
            return refused;
         StoredAction action = action(arg(params, 0));
         if (rule.equals("SetActionInfo"))
         {
            action.desc = text(params.getChild(1));
            action.notes = text(params.getChild(2));
            action.isPublic = params.getChild(3).booleanValue();
         }
         else if (rule.equals("SetActionSources"))
            action.sources = strings((ListElem)params.getChild(1));
         else if (rule.equals("SetActionEvents"))
         {
            action.events = new Vector();
            for (Enumeration e = ((ListElem)params.getChild(1)).getChildren(); e.hasMoreElements();)
               action.events.addElement(strings((ListElem)e.nextElement()));
         }
         else
            throw new Exception("unknown rule Action.As." + rule);
         return new ListElem();
      }
      else if (rule.equals("StartMonitoring"))
      {
         ListElem results = new ListElem();
         for (int i = 0; i < params.getNumChildren(); i++)
         {
            ListElem errors = startMonitoring(arg(params, i));
            results.add(new ListElem().add(arg(params, i)).add(errors));
         }
         return results;
      }
      else if (rule.equals("StopMonitoring"))
      {
         for (int i = 0; i < params.getNumChildren(); i++)
         {
            if (action(arg(params, i)) != null)
               action(arg(params, i)).monitored = false;
         }
         return new ListElem();
      }
      else if (rule.equals("GetSourceTypes"))
         return list(Sample.SOURCE_TYPES);
      else if (rule.equals("GetEventInfo"))
      {
         ListElem criteria = new ListElem();
         for (int i = 0; i < Sample.CRITERIA.length; i++)
            criteria.add(list(Sample.CRITERIA[i]));
         ListElem info = new ListElem().add(criteria);
         for (int i = 0; i < Sample.EVENTS.length; i++)
            info.add(list(Sample.EVENTS[i]));
         return info;
      }
      else if (rule.equals("GetActionDataKeys"))
         return list(Sample.ACTION_DATA_KEYS);
      else if (rule.equals("GetSourceDataKeys"))
         return list(Sample.SOURCE_DATA_KEYS);
      else if (rule.equals("GetEventDataKeys"))
         return list(Sample.EVENT_DATA_KEYS);
      else if (rule.equals("GetAvailableSourcesEx"))
      {
         ListElem sources = new ListElem();
         for (int i = 0; i < Sample.DEVICES.length; i++)
         {
            MapElem source = new MapElem();
            source.addChild("value", new StringElem(arg(params, 0) + ".Device." + Sample.DEVICES[i][0]));
            source.addChild("name", new StringElem(Sample.DEVICES[i][1]));
            source.addChild("userData", new StringElem((String)_service.deviceData.get(Sample.DEVICES[i][0])));
            sources.add(source);
         }
         return sources;
      }
      else if (rule.equals("ExpandSourceDataKey"))
      {
         String[] device = device(arg(params, 0));
         if (device == null || !arg(params, 1).equals("name"))
            throw new Exception("cannot expand " + arg(params, 1) + " of " + arg(params, 0));
         return new StringElem(device[1]);
      }
      else if (rule.equals("SetSourceData"))
      {
         for (int i = 0; i + 1 < params.getNumChildren(); i += 2)
         {
            String[] device = device(arg(params, i));
            if (device == null)
               throw new Exception("no device " + arg(params, i));
            _service.deviceData.put(device[0], text(params.getChild(i + 1)));
         }
         return new ListElem();
      }
      else if (rule.equals("FindFolder"))
         return findFolder(arg(params, 0), arg(params, 1));
      else if (rule.equals("GetUserData"))
      {
         ListElem data = new ListElem();
         for (int i = 0; i < params.getNumChildren(); i++)
         {
            String value = (String)_service.userData.get(arg(params, i));
            if (value != null)
               data.add(arg(params, i)).add(value);
         }
         return data;
      }
      else if (rule.equals("SetUserData"))
      {
         for (int i = 0; i + 1 < params.getNumChildren(); i += 2)
            _service.userData.put(arg(params, i), text(params.getChild(i + 1)));
         return new ListElem();
      }
      else if (rule.equals("TestServerEmail"))
         return new StringElem(testServerEmail((MapElem)params.getChild(0)));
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
      }
      else if (folder(objectId) != null)
      {
         if (method.equals("getFolders"))
         {
            ListElem folders = new ListElem();
            for (int i = 0; i < Sample.FOLDERS.length; i++)
            {
               if (objectId.equals(Sample.FOLDERS[i][1]))
                  folders.add(Sample.FOLDERS[i][0]);
            }
            return folders;
         }
         else if (method.equals("getDeviceCount"))
         {
            int count = 0;
            for (int i = 0; i < Sample.DEVICES.length; i++)
            {
               if (inFolder(Sample.DEVICES[i][2], objectId))
                  count++;
            }
            return new StringElem(String.valueOf(count));
         }
         else if (method.equals("getName"))
            return new StringElem(folder(objectId)[2]);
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
         else if (method.equals("isFolderAccessible"))
            return new BooleanElem(!contains(user[3], arg(params, 0)));
         else if (method.equals("getGroups"))
         {
            ListElem groups = new ListElem();
            for (int i = 0; i < Sample.GROUPS.length; i++)
            {
               if (contains(Sample.GROUPS[i][2], user[0]))
                  groups.add("group:" + Sample.GROUPS[i][0]);
            }
            return groups;
         }
      }
      else if (objectId.startsWith("group:") && row(Sample.GROUPS, objectId.substring(6)) != null && method.equals("getPrivilege"))
         return privilege(row(Sample.GROUPS, objectId.substring(6))[1], arg(params, 0));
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

   //The folder with that id and path, or a message that tells what became of it.
   private MapElem findFolder(String id, String path)
   {
      MapElem found = new MapElem();
      String idPath = folder(id) == null ? null : folderPath(id);
      String pathId = null;
      for (int i = 1; i < Sample.FOLDERS.length; i++)
      {
         if (folderPath(Sample.FOLDERS[i][0]).equals(path))
            pathId = Sample.FOLDERS[i][0];
      }
      if (idPath != null && idPath.equals(path))
      {
         found.addChild("path", new StringElem(path));
         found.addChild("id", new StringElem(id));
      }
      else if (idPath != null)
         found.addChild("message", new ListElem().add("pathIdConflict").add(path).add(id).add(idPath));
      else if (pathId != null)
      {
         found.addChild("message", new ListElem().add("deleteAndAddBack").add(path).add(id));
         found.addChild("path", new StringElem(path));
         found.addChild("id", new StringElem(pathId));
      }
      else
         found.addChild("message", new ListElem().add("deleted").add(path));
      return found;
   }

   //"valid", or what is wrong with the fields of the test.
   private String testServerEmail(MapElem test)
   {
      String from = text(test.getChild("from"));
      if (text(test.getChild("server")).trim().equals(""))
         return "noServer";
      else if (from.trim().equals(""))
         return "noFrom";
      else if (from.indexOf('@') < 1)
         return "badFrom";
      else if (text(test.getChild("source")).equals("emailCheck"))
      {
         if (text(test.getChild("to")).trim().equals(""))
            return "noRecipient";
         StringTokenizer st = new StringTokenizer(text(test.getChild("to")) + "," + text(test.getChild("ccList")), ",");
         while (st.hasMoreTokens())
         {
            String recipient = st.nextToken().trim();
            if (recipient.indexOf('@') < 1 && !recipient.startsWith("$"))
               return "badRecipient";
         }
      }
      return "valid";
   }

   //Why the action cannot be used by this session, or null when it can.
   private ListElem refused(String name)
   {
      StoredAction action = action(name);
      if (action == null)
         return new ListElem().add("noSuchAction");
      else if (action.holder != null && action.holder != this)
         return new ListElem().add("selectedBy").add(action.holder.owner());
      return null;
   }

   //What keeps the action from being monitored; none when it is now monitored.
   private ListElem startMonitoring(String name)
   {
      ListElem errors = refused(name);
      if (errors != null)
         return errors;
      errors = new ListElem();
      StoredAction action = action(name);
      if (!visible(action))
         errors.add("noAccess");
      else if (action.sources.length == 0)
         errors.add("noSources");
      for (int i = 0; i < action.sources.length; i++)
      {
         String source = action.sources[i];
         String type = source.substring(0, Math.max(source.indexOf('.'), 0));
         String folderPrefix = type + ".Folder.";
         if (!Arrays.asList(Sample.SOURCE_TYPES).contains(type))
            errors.add("invalidSourceType").add(type);
         else if (source.startsWith(folderPrefix))
         {
            String[] pathAndId = source.substring(folderPrefix.length()).split("\u0011");
            if (pathAndId.length != 2 || folder(pathAndId[1]) == null)
               errors.add("invalidFolder").add(pathAndId[0]);
         }
         else if (!source.equals(type + ".ALL") && device(source) == null)
            errors.add("invalidSource").add(source);
      }
      if (errors.getNumChildren() == 0)
      {
         action.monitored = true;
         if (action.holder == this)
            action.holder = null;
      }
      return errors;
   }

   private String owner()
   {
      return (_user == null ? "action_user" : _user) + "\n";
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
      return row(Sample.USERS, name);
   }

   private static String[] folder(String id)
   {
      return row(Sample.FOLDERS, id);
   }

   //The row of a sample table whose first column is that key, or null.
   private static String[] row(String[][] table, String key)
   {
      for (int i = 0; i < table.length; i++)
      {
         if (table[i][0].equals(key))
            return table[i];
      }
      return null;
   }

   //The names from the first level below the root down to the folder, joined by backslashes.
   private static String folderPath(String id)
   {
      String[] folder = folder(id);
      if (folder[1] == null || folder(folder[1])[1] == null)
         return folder[2];
      return folderPath(folder[1]) + "\\" + folder[2];
   }

   private static boolean inFolder(String folderId, String ancestorId)
   {
      for (String id = folderId; id != null; id = folder(id)[1])
      {
         if (id.equals(ancestorId))
            return true;
      }
      return false;
   }

   //The device a source id "<source type>.Device.<id>" names.
   private static String[] device(String sourceId)
   {
      for (int i = 0; i < Sample.DEVICES.length; i++)
      {
         for (int j = 0; j < Sample.SOURCE_TYPES.length; j++)
         {
            if (sourceId.equals(Sample.SOURCE_TYPES[j] + ".Device." + Sample.DEVICES[i][0]))
               return Sample.DEVICES[i];
         }
      }
      return null;
   }

   //The keys a command of that type has; null for a type the server does not run.
   private static String[] commandKeys(String type)
   {
      if (type.equals("CmdNative"))
         return COMMAND_NATIVE;
      else if (type.equals("CmdEmailSmtp"))
         return COMMAND_SMTP;
      else if (type.equals("CmdRexec"))
         return COMMAND_REXEC;
      else if (type.equals("CmdTivoli"))
         return COMMAND_TIVOLI;
      return null;
   }

   private static String[] strings(ListElem list)
   {
      String[] values = new String[list.getNumChildren()];
      for (int i = 0; i < values.length; i++)
         values[i] = text(list.getChild(i));
      return values;
   }

   private static int count(String text, char c)
   {
      int n = 0;
      for (int i = 0; i < text.length(); i++)
      {
         if (text.charAt(i) == c)
            n++;
      }
      return n;
   }

   private static ListElem list(String[] values)
   {
      ListElem list = new ListElem();
      for (int i = 0; i < values.length; i++)
         list.add(values[i]);
      return list;
   }

   //The string of an element, "" for none.
   private static String text(Element element)
   {
      String value = element.stringValue();
      return value == null ? "" : value;
   }

   private static String arg(ListElem params, int index)
   {
      return params.getChild(index).stringValue();
   }
}
