/*
 * Connects the wizard's web pages to a core session: each public method calls named rules or
 * object methods on _coreSession and turns the replies into sorted lists of value/text Hashtables,
 * ListElem result codes, or HttpSession attributes. The action being edited lives in session
 * attributes under the CurAction prefix. setSessionFromAction fills them from a stored action, and
 * setActionFromSession writes them back in stages. The event pickers share one cached GetEventInfo
 * reply, keyed by source type. Most ListElem-returning methods use an empty list for success and a
 * list led by a marker word for failure; the monitoring and bulk-delete methods use other shapes,
 * noted below.
 */
package FenmeDex;

import core.BooleanElem;
import core.ListElem;
import core.MapElem;
import core.NoSuchElementException;
import core.ObjectElem;
import core.StringElem;

import java.text.MessageFormat;
import java.util.Collections;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.servlet.http.HttpSession;

import purple.CoreServiceFactory;
import purple.CoreSession;

/**
 * Every method goes through the single _coreSession opened by the constructor. An instance
 * therefore carries, between calls, whatever current-user state that session holds, plus the
 * event-info cache in the fields below.
 */
public class ActionBean {

    private CoreSession _coreSession;
    /**
     * Used only through getString, with keys built as a fixed prefix followed by a value taken
     * from a core reply or from the session.
     */
    private StringBean _sb;

    /**
     * Cache of the last Action.As.GetEventInfo reply. Child 0 holds the criteria entries; the
     * remaining children hold event entries. getEventCriteria, getEventCategories and getEvents
     * all read and refill it.
     */
    private ListElem _leEventInfo = null;
    /**
     * Source type the cached reply was fetched for. The event methods refetch only when the
     * requested source type differs, so repeated calls for one type cost a single rule call.
     */
    private String _sEventInfoType = null;

    /**
     * Builds one Hashtable per action, with the name and two message keys for status and access.
     * Status is the enabled key only if the name appears in the monitored list. Cost is one
     * GetActionInfo call per action plus a linear scan of the monitored list, so 5 actions against
     * 3 monitored ones make up to 15 string comparisons.
     */
    public List getActions() throws Exception {
        List actionList = new LinkedList();

        ListElem actions = (ListElem) _coreSession.callRule("Action.As.ListActions", new ListElem());

        ListElem idsEnabled = (ListElem) _coreSession.callRule("Action.As.ListMonitoredActions", new ListElem());

        for (Enumeration actionIter = actions.getChildren(); actionIter.hasMoreElements();) {
            String action = ((StringElem) actionIter.nextElement()).stringValue();
            // Defaults to the disabled key; the inner loop switches it and stops at the first
            // matching monitored name.
            String status = "main.actionlist.status.disabled";
            for (Enumeration enabledIter = idsEnabled.getChildren(); enabledIter.hasMoreElements();) {
                if (action.equals(((StringElem) enabledIter.nextElement()).stringValue())) {
                    status = "main.actionlist.status.enabled";
                    break;
                }
            }
            // GetActionInfo replies with description, notes and a public flag at children 0, 1 and
            // 2, which is how setSessionFromAction reads them; only child 2 is used here.
            ListElem actionData = (ListElem) _coreSession.callRule("Action.As.GetActionInfo", new ListElem().add(action));
            // An action whose info reply is empty is left out of the list rather than shown with
            // blank fields.
            if (actionData.getNumChildren() != 0) {
                // A true flag maps to the public key and false to the private key. Both are
                // message keys for the page to translate, not display text.
                String access = ((BooleanElem) actionData.getChild(2)).booleanValue() ? "main.actionlist.access.public" : "main.actionlist.access.private";
                Hashtable actionInfo = new Hashtable();
                actionInfo.put("name", action);
                actionInfo.put("status", status);
                actionInfo.put("access", access);
                actionList.add(actionInfo);
            }
        }

        // Sorting runs once all rows are built; the order comes entirely from ActionComparator.
        Collections.sort(actionList, new ActionComparator());

        return actionList;
    }

    /**
     * Returns the plain words enabled or disabled, not the message keys used by getActions.
     * Example: with monitored names [B, A], the name A gives enabled and C gives disabled.
     */
    public String getActionStatus(String actionName) {
        String actionStatus = "disabled";

        try {
            ListElem idsEnabled = (ListElem) _coreSession.callRule("Action.As.ListMonitoredActions", new ListElem());

            for (Enumeration enabledIter = idsEnabled.getChildren(); enabledIter.hasMoreElements();) {
                if (actionName.equals((((StringElem) enabledIter.nextElement()).stringValue()))) {
                    actionStatus = "enabled";
                    break;
                }
            }

        } catch (Exception exc) {
            ;
        }

        return actionStatus;
    }

    /**
     * Turns each source type id into a value/text pair. The text is looked up under
     * wizevents.eventtypes. followed by the id, so an id X uses key wizevents.eventtypes.X.
     * Exceptions from the rule call propagate to the caller.
     */
    public List getSourceTypes() throws Exception {
        List typeList = new LinkedList();

        ListElem ids = (ListElem) _coreSession.callRule("Action.As.GetSourceTypes", new ListElem());

        for (Enumeration typeIter = ids.getChildren(); typeIter.hasMoreElements();) {
            String val = ((StringElem) typeIter.nextElement()).stringValue();
            String text = _sb.getString(new StringBuffer("wizevents.eventtypes.").append(val).toString());

            Hashtable typeInfo = new Hashtable();
            typeInfo.put("value", val);
            typeInfo.put("text", text);
            typeList.add(typeInfo);
        }

        // The order comes from ValTextComparator, which all of the event picker lists here also
        // use.
        Collections.sort(typeList, new ValTextComparator());

        return typeList;
    }

    /**
     * Lists the criteria for a source type from child 0 of the cached event info. Each criteria
     * entry is itself a ListElem whose first item is the criteria name; its later items are the
     * categories that getEventCategories reads.
     */
    public List getEventCriteria(String sourceType) throws Exception {
        List criteriaList = new LinkedList();

        // A null cache means first use. Because sourceType.equals is called, a null sourceType
        // throws NullPointerException here once the cache is filled.
        if (_leEventInfo == null || !sourceType.equals(_sEventInfoType)) {
            _leEventInfo = (ListElem) _coreSession.callRule("Action.As.GetEventInfo", new ListElem().add(sourceType));
            _sEventInfoType = sourceType;
        }

        for (Enumeration sourceTypesIter = ((ListElem) _leEventInfo.getChild(0)).getChildren(); sourceTypesIter.hasMoreElements();) {

            // Only the first item of each entry is used, e.g. an entry [S.C, cat1, cat2]
            // contributes value S.C with text key wizevents.criteria.S.C.
            String val = ((StringElem) ((ListElem) sourceTypesIter.nextElement()).getChild(0)).stringValue();
            String text = _sb.getString(new StringBuffer("wizevents.criteria.").append(val).toString());

            Hashtable typeInfo = new Hashtable();
            typeInfo.put("value", val);
            typeInfo.put("text", text);
            criteriaList.add(typeInfo);
        }

        Collections.sort(criteriaList, new ValTextComparator());

        return criteriaList;
    }

    /**
     * Takes a criteria value whose text before its first dot is the source type. For criteria S.C,
     * the method finds the entry named S.C and, for each category cat after it, emits value
     * S.C.cat with text key wizevents.category.S.C.cat. A criteria without a dot yields an empty
     * list and no rule call.
     */
    public List getEventCategories(String criteria) throws Exception {
        List categories = new LinkedList();

        int delim = criteria.indexOf(".");
        if (delim != -1) {
            String sourceType = criteria.substring(0, delim);

            // Same cache rule as getEventCriteria, so moving between criteria of one source type
            // reuses the reply.
            if (_leEventInfo == null || !sourceType.equals(_sEventInfoType)) {
                _leEventInfo = (ListElem) _coreSession.callRule("Action.As.GetEventInfo", new ListElem().add(sourceType));
                _sEventInfoType = sourceType;
            }

            for (Enumeration sourceTypesIter = ((ListElem) _leEventInfo.getChild(0)).getChildren(); sourceTypesIter.hasMoreElements();) {

                ListElem entry = (ListElem) sourceTypesIter.nextElement();

                // The first item of each entry names the criteria; the rest are its categories.
                Enumeration entryIter = entry.getChildren();
                // The whole criteria string is compared, so entry names carry the source-type
                // prefix. Only the first matching entry is expanded; the break below ends the
                // scan.
                if (((StringElem) entryIter.nextElement()).stringValue().equals(criteria)) {

                    while (entryIter.hasMoreElements()) {

                        String cat = ((StringElem) entryIter.nextElement()).stringValue();

                        String val = new StringBuffer().append(criteria).append(".").append(cat).toString();
                        String text = _sb.getString(new StringBuffer("wizevents.category.").append(val).toString());

                        Hashtable typeInfo = new Hashtable();
                        typeInfo.put("value", val);
                        typeInfo.put("text", text);
                        categories.add(typeInfo);
                    }

                    break;
                }
            }
        }

        Collections.sort(categories, new ValTextComparator());

        return categories;
    }

    /**
     * Takes a four-level category value such as S.C.cat or S.C.All and lists the events it covers.
     * The text before the first dot selects the source type for the cache. Without a dot the
     * result is empty. Each result value is the category plus the event's type, so
     * getEvents("S.C.All") can yield S.C.All.E, which decomposeEvent splits into [S, C, All, E].
     */
    public List getEvents(String category) throws Exception {
        List events = new LinkedList();

        int delim = category.indexOf(".");
        if (delim != -1) {
            String sourceType = category.substring(0, delim);

            if (_leEventInfo == null || !sourceType.equals(_sEventInfoType)) {
                _leEventInfo = (ListElem) _coreSession.callRule("Action.As.GetEventInfo", new ListElem().add(sourceType));
                _sEventInfoType = sourceType;
            }

            // The first entry holds the criteria list; skip it.
            Enumeration sourceTypesIter = _leEventInfo.getChildren();
            if (sourceTypesIter.hasMoreElements()) {
                sourceTypesIter.nextElement();
            }

            boolean isAll = false;
            String filter = null;
            // A first dot is known to exist, so lastIndexOf also finds one. For S.C.All the last
            // part is All, isAll becomes true and filter is S.C.
            int lastDelim = category.lastIndexOf(".");
            if (lastDelim != -1) {
                String lastPart = category.substring(lastDelim + 1);
                if (lastPart.equals("All")) {
                    isAll = true;
                    filter = category.substring(0, lastDelim);
                }
            }

            while (sourceTypesIter.hasMoreElements()) {

                ListElem entry = (ListElem) sourceTypesIter.nextElement();

                // The first item of an event entry is its descriptor; the event type used in
                // results is the text after its first dot, e.g. S.E gives E.
                String valDesc = null;
                Enumeration entryIter = entry.getChildren();
                if (entryIter.hasMoreElements()) {
                    valDesc = ((StringElem) entryIter.nextElement()).stringValue();
                }

                // The remaining items are control values in the form left=right. The first hit
                // adds the event and breaks, so each entry appears at most once in the result.
                while (entryIter.hasMoreElements()) {

                    boolean hit = false;

                    String controlVal = ((StringElem) entryIter.nextElement()).stringValue();

                    if (isAll) {
                        // In All mode only the text before '=' must equal the filter: control
                        // S.C=cat matches filter S.C whatever the category.
                        int controlDelim = controlVal.indexOf("=");
                        String controlCat = controlVal.substring(0, controlDelim);
                        if (controlCat.equals(filter)) {
                            hit = true;
                        }
                    } else {
                        // Otherwise every '=' becomes '.' and the whole string must equal the
                        // category: control S.C=cat matches category S.C.cat.
                        String controlEvtType = controlVal.replace('=', '.');
                        if (controlEvtType.equals(category)) {
                            hit = true;
                        }
                    }

                    if (hit) {
                        // A descriptor with no dot produces no row, and scanning continues with
                        // the entry's next control value.
                        int eventDelim = valDesc.indexOf(".");
                        if (eventDelim != -1) {
                            String eventType = valDesc.substring(eventDelim + 1);

                            String val = new StringBuffer().append(category).append(".").append(eventType).toString();
                            // For value S.C.All.E, mapEventValueToText uses parts 0 and 3 and
                            // looks up wizevents.event.S.E.
                            String text = mapEventValueToText(val);

                            Hashtable typeInfo = new Hashtable();
                            typeInfo.put("value", val);
                            typeInfo.put("text", text);
                            events.add(typeInfo);

                            break;
                        }
                    }
                }
            }
        }

        Collections.sort(events, new ValTextComparator());

        return events;
    }

    /**
     * Asks the core to expand the key only when sourceType has at least two dots. Example: a.b
     * returns the empty string without a rule call, while a.b.c is sent together with key.
     */
    public String getSourceKey(String sourceType, String key) throws Exception {
        String sourceKey = "";

        if ((sourceType.indexOf(".") != -1) && (sourceType.indexOf(".", sourceType.indexOf(".") + 1) != -1)) {
            sourceKey = ((StringElem) _coreSession.callRule("Action.As.ExpandSourceDataKey", new ListElem().add(sourceType).add(key))).stringValue();
        }

        return sourceKey;
    }

    /**
     * On success the list holds the marker results, then an ObjectElem wrapping the sorted
     * java.util.List of source MapElems, then failedSources. On failure it holds
     * getAvailableException and the exception message. The marker word is what distinguishes the
     * two shapes.
     */
    public ListElem getSources(String folderID, boolean includeUserFolders) {
        ListElem results = new ListElem();

        try {
            ListElem sources = (ListElem) _coreSession.callRule("Action.As.GetAvailableSourcesEx", new ListElem().add(folderID).add(includeUserFolders));

            ListElem failedSources = new ListElem();

            List sourceList = new LinkedList();

            for (Enumeration sourcesEnum = sources.getChildren(); sourcesEnum.hasMoreElements();) {
                MapElem source = (MapElem) sourcesEnum.nextElement();
                // Each name passes through tweakName and is stored back under name on the same
                // MapElem, so the reply objects themselves carry the rewritten names.
                String sourceName = source.getChild("name").stringValue();
                sourceName = tweakName(sourceName);
                source.addChild("name", new StringElem(sourceName));
                sourceList.add(source);
            }
            results.add(new StringElem("results"));
            // Sorting happens after renaming, so SourceListComparator sees the rewritten names.
            Collections.sort(sourceList, new SourceListComparator());
            results.add(new ObjectElem(sourceList));
            results.add(failedSources);
        } catch (Exception exc) {
            results.add(new StringElem("getAvailableException"));
            results.add(exc.getMessage());
        }
        return results;
    }

    /**
     * Rewrites each segment enclosed by a pair of colons. The text between them, trimmed, is
     * looked up under wizsources.port.; a non-empty result replaces the segment as a colon plus
     * that text, and an empty result drops the segment. Keys starting with integratedPort are
     * dropped without a lookup. Example: host:p1:x becomes host:T1x when p1 resolves to T1, and
     * host:integratedPortA:x becomes hostx.
     */
    public String tweakName(String sourceName) {

        int ix = 0;
        char curChar;
        int len = sourceName.length();
        StringBuffer parsedSourceName = new StringBuffer(len);
        parsedSourceName.setLength(0);
        // True between an opening colon and its closing partner; colons are paired strictly in
        // order of appearance.
        boolean inPort = false;
        StringBuffer portKey = new StringBuffer(1);
        while (ix < len) {
            curChar = sourceName.charAt(ix);
            if (curChar == ':') {
                if (inPort == false) {
                    inPort = true;
                    // A fresh buffer on each opening colon keeps text from an earlier segment out
                    // of the next key.
                    portKey = new StringBuffer(len);
                } else {
                    inPort = false;
                    String port = portKey.toString().trim();
                    String portName = "";
                    if (!port.startsWith("integratedPort")) {
                        portName = _sb.getString(new StringBuffer("wizsources.port.").append(port).toString());
                    }
                    if (!portName.equals("")) {
                        parsedSourceName.append(":");
                        parsedSourceName.append(portName);
                    }
                }
            } else {
                if (inPort) {
                    portKey.append(curChar);
                } else {
                    parsedSourceName.append(curChar);
                }
            }
            ix++;
        }//end while
        // An unpaired last colon is kept together with the raw, untrimmed text after it: a:b stays
        // a:b.
        if (inPort) {
            parsedSourceName.append(":");
            parsedSourceName.append(portKey);
        }
        return parsedSourceName.toString();

    }//end tweakName method

    /**
     * Builds the map for Action.As.TestServerEmail and returns its reply string. When
     * Wizard.function equals modify, the server settings come from the action's
     * CurAction.smtpemail attributes; otherwise they come from the Global.smtp attributes. A
     * missing Wizard.function attribute takes the global branch. Any exception, including a reply
     * that is not a StringElem, yields the marker mailValidityException.
     */
    public String checkMailValidity(HttpSession session, String source) {
        String result = "";
        ListElem args = null;
        MapElem info = new MapElem();
        try {
            info.addChild("source", new StringElem(source));
            if ("modify".equals(session.getAttribute("Wizard.function"))) {
                info.addChild("server", new StringElem((String) session.getAttribute("CurAction.smtpemail.smtpserver")));
                info.addChild("from", new StringElem((String) session.getAttribute("CurAction.smtpemail.from")));
                info.addChild("serverLogin", new StringElem((String) session.getAttribute("CurAction.smtpemail.serverLogin")));
                info.addChild("serverPwd", new StringElem((String) session.getAttribute("CurAction.smtpemail.serverPwd")));
            } else {
                info.addChild("server", new StringElem((String) session.getAttribute("Global.smtpServer")));
                info.addChild("from", new StringElem((String) session.getAttribute("Global.smtpFrom")));
                info.addChild("serverLogin", new StringElem((String) session.getAttribute("Global.smtpServerLogin")));
                info.addChild("serverPwd", new StringElem((String) session.getAttribute("Global.smtpServerPwd")));
            }
            // Recipients are included only for the emailCheck source; other sources send just the
            // server settings.
            if ("emailCheck".equals(source)) {
                info.addChild("to", new StringElem((String) session.getAttribute("CurAction.smtpemail.to")));
                info.addChild("ccList", new StringElem((String) session.getAttribute("CurAction.smtpemail.cc")));
            }
            args = new ListElem().add(info);

            result = ((StringElem) _coreSession.callRule("Action.As.TestServerEmail", args)).stringValue();
        } catch (Exception exc) {
            result = "mailValidityException";
        }
        return result;
    }

    /**
     * The GetFolders rule names the root folder object, and its getFolders method lists direct
     * subfolders. The result is true only when that list is non-empty. Any failure gives false.
     */
    public boolean checkFolders() {
        boolean foldersExist = false;
        try {
            String folders = ((StringElem) _coreSession.callRule("GetFolders", new ListElem())).stringValue();
            ListElem params = new ListElem();
            if (((ListElem) _coreSession.callMethod(folders, "getFolders", params)).getNumChildren() != 0) {
                foldersExist = true;
            }
        } catch (Exception exc) {
        }
        return foldersExist;
    }

    /**
     * Same root lookup as checkFolders, but counts devices through getDeviceCount. A failure
     * leaves the count at 0 and returns false.
     */
    public boolean checkDevices() {
        int deviceCount = 0;
        try {
            String folders = _coreSession.callRule("GetFolders", new ListElem()).stringValue();
            ListElem params = new ListElem();
            deviceCount = _coreSession.callMethod(folders, "getDeviceCount", params).intValue();
        } catch (Exception exc) {
        }
        return (deviceCount > 0);
    }

    /**
     * Returns a MapElem whose folders list is flat: first the root, with deviceCount, id and its
     * name as path, then every descendant in the depth-first order addChildren produces. When only
     * the root is present, folders becomes an empty list. Otherwise, when folderId and folderPath
     * are both given, FindFolder resolves them either to a path and id or to a message. Any
     * exception ends the work and returns what has been built so far.
     */
    public MapElem getFolders(String folderId, String folderPath) {
        MapElem folders = new MapElem();
        ListElem folderList = new ListElem();
        folders.addChild("folders", folderList);

        try {
            String currentUser = null;
            // A failing GetCurrentUser only leaves currentUser out of the map. The key has to be
            // set before addChildren runs, because addChildren reads it from this map for each
            // subfolder.
            try {
                currentUser = ((StringElem) _coreSession.callRule("GetCurrentUser", new ListElem())).stringValue();
            } catch (Exception exc) {
                ;
            }
            if (currentUser != null) {
                folders.addChild("currentUser", new StringElem(currentUser));
            }

            StringElem rootFolderElem = (StringElem) _coreSession.callRule("GetFolders", new ListElem());
            String rootFolderId = rootFolderElem.stringValue();

            MapElem mapElem = new MapElem();

            ListElem params = new ListElem();
            int numDevices = _coreSession.callMethod(rootFolderId, "getDeviceCount", params).intValue();
            // Device counts are stored as strings here and in addChildren, so every entry in the
            // list has the same shape.
            mapElem.addChild("deviceCount", new StringElem(String.valueOf(numDevices)));

            // The root's id is the rule's reply element itself, and its path is its display name
            // with no separator.
            mapElem.addChild("id", rootFolderElem);

            params = new ListElem();
            String nodeName = _coreSession.callMethod(rootFolderId, "getName", params).stringValue();
            mapElem.addChild("path", new StringElem(nodeName));

            folderList.add(mapElem);

            // The root's children get reference names built from menu, e.g. menu.items[0], with an
            // empty parent path and menu level 0.
            addChildren(folders, rootFolderId, "menu", "", 0);

            // A list holding only the root means there are no subfolders, and the page then
            // receives an empty folders list.
            if (folderList.getNumChildren() == 1) {
                folders.addChild("folders", new ListElem());
            } else if (folderId != null && folderPath != null) {
                // The FindFolder reply either carries path and id, or a message list whose first
                // item is a code. pathIdConflict is formatted with three arguments,
                // deleteAndAddBack with two plus the path and id, and deleted with one. Arguments
                // pass through escapeBackslashes first, and unknown codes add nothing.
                mapElem = (MapElem) _coreSession.callRule("Action.As.FindFolder", new ListElem().add(folderId).add(folderPath));
                if (mapElem.hasChild("message")) {
                    ListElem mList = (ListElem) mapElem.getChild("message");
                    String term = mList.getChild(0).stringValue();
                    if (term.equals("pathIdConflict")) {
                        String val = MessageFormat.format(_sb.getString("wizfolders.pathidconflict"), escapeBackslashes(mList.getChild(1).stringValue()), escapeBackslashes(mList.getChild(2).stringValue()), escapeBackslashes(mList.getChild(3).stringValue()));
                        folders.addChild("message", new StringElem(val));
                    } else if (term.equals("deleteAndAddBack")) {
                        String val = MessageFormat.format(_sb.getString("wizfolders.deleteandaddback"), escapeBackslashes(mList.getChild(1).stringValue()), escapeBackslashes(mList.getChild(2).stringValue()));
                        folders.addChild("message", new StringElem(val));
                        folders.addChild("path", mapElem.getChild("path"));
                        folders.addChild("id", mapElem.getChild("id"));
                    } else if (term.equals("deleted")) {
                        String val = MessageFormat.format(_sb.getString("wizfolders.deleted"), escapeBackslashes(mList.getChild(1).stringValue()));
                        folders.addChild("message", new StringElem(val));
                    }
                } else {
                    folders.addChild("path", mapElem.getChild("path"));
                    folders.addChild("id", mapElem.getChild("id"));
                }

                // If a path and id survived, the matching folder in the flat list is checked. An
                // inaccessible match replaces path and id with the noaccess message, so callers
                // get either a usable folder or a message, not both.
                if (folders.hasChild("path") && folders.hasChild("id")) {
                    String inheritedID = ((StringElem) folders.getChild("id")).stringValue();

                    for (Enumeration folderIter = folderList.getChildren(); folderIter.hasMoreElements();) {
                        MapElem folder = (MapElem) folderIter.nextElement();
                        String id = ((StringElem) folder.getChild("id")).stringValue();
                        if (id.equals(inheritedID) && !((BooleanElem) folder.getChild("accessible")).booleanValue()) {
                            String val = MessageFormat.format(_sb.getString("wizfolders.noaccess"), escapeBackslashes(folders.getChild("path").stringValue()));
                            folders.addChild("message", new StringElem(val));
                            folders.removeChild("path");
                            folders.removeChild("id");
                        }
                    }
                }

            }
        } catch (Exception exc) {
        }

        return folders;
    }

    /**
     * Fetches folderId's subfolders and builds one map per subfolder with id, parent reference,
     * deviceCount, name, path and accessible. It sorts them with FolderComparator and passes each
     * to addFolder with its index in sorted order. addFolder recurses back here, giving a
     * pre-order walk: a root with A (containing A1) and B lists A, A1, B. Any exception ends this
     * level silently and keeps entries already added.
     */
    public void addChildren(MapElem folders, String folderId, String referenceName, String path, int menuLevel) {
        try {
            ListElem params = new ListElem();
            ListElem subFolders = (ListElem) _coreSession.callMethod(folderId, "getFolders", params);

            if (subFolders.getNumChildren() != 0) {
                List folderList = new LinkedList();
                for (Enumeration subidIter = subFolders.getChildren(); subidIter.hasMoreElements();) {
                    String subId = ((StringElem) subidIter.nextElement()).stringValue();
                    MapElem folder = new MapElem();
                    folder.addChild("id", new StringElem(subId));
                    // parent holds the parent's reference name, not its id.
                    folder.addChild("parent", new StringElem(referenceName));
                    params = new ListElem();
                    int numDevices = _coreSession.callMethod(subId, "getDeviceCount", params).intValue();
                    folder.addChild("deviceCount", new StringElem(String.valueOf(numDevices)));
                    params = new ListElem();
                    StringElem nodeName = (StringElem) _coreSession.callMethod(subId, "getName", params);
                    folder.addChild("name", nodeName);
                    String nodePath;
                    // Top-level folders use just their name as path; deeper folders join the
                    // parent path with the separator below.
                    if (path.equals("")) {
                        nodePath = nodeName.stringValue();
                    } else {
                        // The Java literal "\\\\" is two backslash characters, so parent A and
                        // child B give the path A\\B.
                        nodePath = new StringBuffer().append(path).append("\\\\").append(nodeName.stringValue()).toString();
                    }
                    folder.addChild("path", new StringElem(nodePath));

                    // * Is folder accessible? (Start with public access.)
                    boolean accessible = true;

                    // A NoSuchElementException in this block leaves accessible true. Any other
                    // exception escapes to the outer catch and stops this whole level.
                    try {
                        // * Find current user folder.
                        String currentUser = folders.getChild("currentUser").stringValue();

                        if (currentUser != null) {
                            // * Check user access.
                            accessible = _coreSession.callMethod(currentUser, "isFolderAccessible", new ListElem().add(subId)).booleanValue();
                        }
                    } catch (NoSuchElementException exc) {
                        ;
                    }
                    folder.addChild("accessible", new BooleanElem(accessible));
                    folderList.add(folder);
                }
                Collections.sort(folderList, new FolderComparator());
                // i follows the sorted order, so the variable and reference names match the order
                // the comparator chose.
                int i = 0;
                for (Iterator sortIter = folderList.iterator(); sortIter.hasNext(); i++) {
                    MapElem mapElem = (MapElem) sortIter.next();
                    addFolder(folders, mapElem, referenceName, menuLevel, i);
                }
            }
        } catch (Exception exc) {
        }
    }

    /**
     * Names a folder for a menu structure, appends it to the shared flat list, then recurses into
     * it one level deeper. The variable name is levelNchildM. Level 0 reference names are
     * parent.items[i] and deeper ones are parent.submenu.items[i]. Example: the second top child
     * is menu.items[1] (level0child1), and its first child is menu.items[1].submenu.items[0]
     * (level1child0).
     */
    public void addFolder(MapElem folders, MapElem folder, String parent, int submenuLevel, int arrayPosition) {
        String varName = new StringBuffer().append("level").append(submenuLevel).append("child").append(arrayPosition).toString();
        folder.addChild("varname", new StringElem(varName));
        String referenceName = null;
        if (submenuLevel == 0) {
            referenceName = new StringBuffer().append(parent).append(".items[").append(arrayPosition).append("]").toString();
        } else {
            referenceName = new StringBuffer().append(parent).append(".submenu.items[").append(arrayPosition).append("]").toString();
        }
        folder.addChild("refname", new StringElem(referenceName));
        ((ListElem) folders.getChild("folders")).add(folder);
        String folderId = ((StringElem) folder.getChild("id")).stringValue();
        String path = ((StringElem) folder.getChild("path")).stringValue();
        addChildren(folders, folderId, referenceName, path, (submenuLevel + 1));
    }

    /**
     * Doubles every backslash and copies other characters unchanged, so a\b becomes a\\b.
     */
    private String escapeBackslashes(String path) {
        int ix = 0;
        char curChar;
        int len = path.length();
        StringBuffer escaped = new StringBuffer(len);
        escaped.setLength(0);
        while (ix < len) {
            curChar = path.charAt(ix);
            if (curChar == '\\') {
                escaped.append('\\');
                escaped.append(curChar);
            } else {
                escaped.append(curChar);
            }
            ix++;
        }
        return escaped.toString();
    }

    /**
     * Collects keywords in three groups, in fixed order: action keys, then source keys, then event
     * keys. Each key is prefixed with pType and its group name, so pType P and source key k give
     * P.source.k. The action key rule is called without pType, which appears only in the prefix.
     * Order inside each group follows the rule replies; nothing is sorted or deduplicated, and
     * exceptions propagate.
     */
    public ListElem getKeywords(String pType) throws Exception {
        ListElem keywords = new ListElem();

        // * Action keywords
        for (Enumeration actionIter = ((ListElem) _coreSession.callRule("Action.As.GetActionDataKeys", new ListElem())).getChildren(); actionIter.hasMoreElements();) {
            String keyword = new StringBuffer().append(pType).append(".action.").append(((StringElem) actionIter.nextElement()).stringValue()).toString();
            keywords.add(new StringElem(keyword));
        }

        // * Source keywords
        for (Enumeration sourceIter = ((ListElem) _coreSession.callRule("Action.As.GetSourceDataKeys", new ListElem().add(pType))).getChildren(); sourceIter.hasMoreElements();) {
            String keyword = new StringBuffer().append(pType).append(".source.").append(((StringElem) sourceIter.nextElement()).stringValue()).toString();
            keywords.add(new StringElem(keyword));
        }

        // * Event keywords
        for (Enumeration eventIter = ((ListElem) _coreSession.callRule("Action.As.GetEventDataKeys", new ListElem().add(pType))).getChildren(); eventIter.hasMoreElements();) {
            String keyword = new StringBuffer().append(pType).append(".event.").append(((StringElem) eventIter.nextElement()).stringValue()).toString();
            keywords.add(new StringElem(keyword));
        }

        return keywords;
    }

    /**
     * An empty result means the action was selected. A non-empty rule reply is returned as the
     * error, and an exception gives [selectException, message]. deleteAction depends on this
     * empty-means-success convention.
     */
    public ListElem selectAction(String actionName) {
        ListElem results = new ListElem();

        try {
            ListElem selectResults = (ListElem) _coreSession.callRule("Action.As.SelectAction", new ListElem().add(actionName));

            if (selectResults.getNumChildren() != 0) {
                results = selectResults;
            }
        } catch (Exception exc) {
            results.add("selectException");
            results.add(exc.getMessage());

        }
        return results;
    }

    /**
     * Follows the same convention as selectAction, with the marker releaseException on exception.
     */
    public ListElem releaseAction(String actionName) {
        ListElem results = new ListElem();

        try {
            ListElem releaseResults = (ListElem) _coreSession.callRule("Action.As.ReleaseAction", new ListElem().add(actionName));

            if (releaseResults.getNumChildren() != 0) {
                results = releaseResults;
            }

        } catch (Exception exc) {
            results.add("releaseException");
            results.add(exc.getMessage());
        }
        return results;
    }

    /**
     * Creates the action named by CurAction.desc.name, public only when CurAction.access equals
     * public. The rule's reply is returned as is. An exception thrown before that assignment, such
     * as a missing CurAction.access attribute failing at equals, gives [createException, message].
     */
    public ListElem createAction(HttpSession session) {
        ListElem results = new ListElem();

        try {
            String actionName = (String) session.getAttribute("CurAction.desc.name");
            boolean access = ((String) session.getAttribute("CurAction.access")).equals("public");

            results = (ListElem) _coreSession.callRule("Action.As.CreateAction", new ListElem().add(actionName).add(new BooleanElem(access)));
        } catch (Exception exc) {
            results.add("createException");
            results.add(exc.getMessage());
        }

        return results;
    }

    /**
     * Saves the wizard state in five stages: info, sources, events, command and input filter. Each
     * stage starts only when the previous rule returned an empty list, and the first non-empty
     * reply becomes the result. stage names the step that was running when an exception occurred,
     * giving [setActionFromSessionException, stage, message]. Earlier stages are not undone when a
     * later one fails.
     */
    public ListElem setActionFromSession(String actionName, HttpSession session) {
        ListElem results = new ListElem();

        String stage = "setActionInfo";

        try {
            ListElem actionInfo = new ListElem();
            actionInfo.add(actionName);
            actionInfo.add((String) session.getAttribute("CurAction.desc.desc"));
            actionInfo.add((String) session.getAttribute("CurAction.desc.notes"));
            boolean accessInfo = ((String) session.getAttribute("CurAction.access")).equals("public");
            actionInfo.add(new BooleanElem(accessInfo));
            ListElem infoResults = (ListElem) _coreSession.callRule("Action.As.SetActionInfo", actionInfo);
            if (infoResults.getNumChildren() == 0) {

                stage = "setActionSources";
                ListElem actionSources = new ListElem();
                // A null SelectedSources sends an empty source list rather than skipping the
                // stage.
                String[] selectedSources = (String[]) session.getAttribute("CurAction.sources.SelectedSources");
                if (selectedSources != null) {
                    for (int ix = 0; ix < selectedSources.length; ix++) {
                        actionSources.add(new StringElem(selectedSources[ix]));
                    }
                }
                ListElem sourcesInfo = new ListElem();
                sourcesInfo.add(actionName);
                sourcesInfo.add(actionSources);
                ListElem sourcesResults = (ListElem) _coreSession.callRule("Action.As.SetActionSources", sourcesInfo);
                if (sourcesResults.getNumChildren() == 0) {

                    stage = "setActionEvents";
                    ListElem actionEvents = new ListElem();
                    String eventType = (String) session.getAttribute("CurAction.events.EventType");
                    // Selections for PrinterDSA are four-part values from the picker and are
                    // converted into the core's pairs. A selection with parts 2 and 3 both All
                    // becomes category PrinterDSA.ALL.ALL. One with only part 3 All, such as
                    // P.C.cat.All, becomes category P.C.cat. Otherwise P.C.cat.E becomes event
                    // P.E, using parts 0 and 3. setSessionFromAction performs the reverse mapping.
                    if (eventType.equals("PrinterDSA")) {
                        String[] selectedEvents = (String[]) session.getAttribute("CurAction.events.SelectedEvents");
                        if (selectedEvents != null) {
                            for (int ix = 0; ix < selectedEvents.length; ix++) {
                                String eventProfile = selectedEvents[ix];

                                String[] eventElements = decomposeEvent(eventProfile);
                                String profileType = null;
                                String profileValue = null;
                                if (eventElements[2].equals("All") && eventElements[3].equals("All")) {
                                    profileType = "category";
                                    // This value is the literal PrinterDSA.ALL.ALL whatever part 0
                                    // holds.
                                    profileValue = "PrinterDSA.ALL.ALL";
                                } else if (eventElements[3].equals("All")) {
                                    profileType = "category";
                                    profileValue = new StringBuffer().append(eventElements[0]).append(".").append(eventElements[1]).append(".").append(eventElements[2]).toString();
                                } else {
                                    profileType = "event";
                                    profileValue = new StringBuffer().append(eventElements[0]).append(".").append(eventElements[3]).toString();
                                }
                                ListElem eventProfileList = new ListElem();
                                eventProfileList.add(profileType);
                                eventProfileList.add(profileValue);
                                actionEvents.add(eventProfileList);
                            }
                        }
                    } else {
                        // Other source types send each selection unchanged as an event pair.
                        String[] selectedEvents = (String[]) session.getAttribute("CurAction.events.SelectedEvents");
                        if (selectedEvents != null) {
                            for (int ix = 0; ix < selectedEvents.length; ix++) {
                                String nextEvent = selectedEvents[ix];
                                ListElem eventProfileList = new ListElem();
                                eventProfileList.add("event");
                                eventProfileList.add(nextEvent);
                                actionEvents.add(eventProfileList);
                            }
                        }
                    }
                    ListElem actionEventInfo = new ListElem();
                    actionEventInfo.add(actionName);
                    actionEventInfo.add(actionEvents);
                    ListElem eventsResults = (ListElem) _coreSession.callRule("Action.As.SetActionEvents", actionEventInfo);

                    _coreSession.callRule("Action.As.GetActionEvents", new ListElem().add(actionName));

                    // Only the SetActionEvents reply decides whether the command stage runs.
                    if (eventsResults.getNumChildren() == 0) {

                        stage = "setActionCommand";
                        // The command map's type and fields depend on CurAction.cmdtype. An
                        // unrecognised cmdtype sends a map holding only actionName.
                        MapElem actionCommandMapElem = new MapElem();
                        actionCommandMapElem.addChild("actionName", new StringElem(actionName));
                        String command = (String) session.getAttribute("CurAction.cmdtype");
                        if (command.equals("wizcmdtype.command.execonserver")) {
                            String commandPath = (String) session.getAttribute("CurAction.CmdLine.Path");
                            String commandParameters = (String) session.getAttribute("CurAction.CmdLine.Parameters");
                            actionCommandMapElem.addChild("type", new StringElem("CmdNative"));
                            actionCommandMapElem.addChild("path", new StringElem(commandPath));
                            actionCommandMapElem.addChild("parameters", new StringElem(commandParameters));
                        } else if (command.equals("wizcmdtype.command.smtpemail")) {
                            actionCommandMapElem.addChild("type", new StringElem("CmdEmailSmtp"));
                            actionCommandMapElem.addChild("server", new StringElem((String) session.getAttribute("CurAction.smtpemail.smtpserver")));
                            actionCommandMapElem.addChild("from", new StringElem((String) session.getAttribute("CurAction.smtpemail.from")));
                            actionCommandMapElem.addChild("serverLogin", new StringElem((String) session.getAttribute("CurAction.smtpemail.serverLogin")));
                            actionCommandMapElem.addChild("serverPwd", new StringElem((String) session.getAttribute("CurAction.smtpemail.serverPwd")));
                            actionCommandMapElem.addChild("to", new StringElem((String) session.getAttribute("CurAction.smtpemail.to")));
                            actionCommandMapElem.addChild("ccList", new StringElem((String) session.getAttribute("CurAction.smtpemail.cc")));
                            actionCommandMapElem.addChild("subject", new StringElem((String) session.getAttribute("CurAction.smtpemail.subject")));
                            actionCommandMapElem.addChild("body", new StringElem((String) session.getAttribute("CurAction.smtpemail.body")));
                            actionCommandMapElem.addChild("translateBody", new StringElem((String) session.getAttribute("CurAction.smtpemail.translationCheck")));
                            // The page's Locale object travels with the SMTP command inside an
                            // ObjectElem.
                            actionCommandMapElem.addChild("localeObject", new ObjectElem((Locale) session.getAttribute("localeAsObject")));
                        } else if (command.equals("wizcmdtype.command.rexec")) {
                            actionCommandMapElem.addChild("type", new StringElem("CmdRexec"));
                            actionCommandMapElem.addChild("hostname", new StringElem((String) session.getAttribute("CurAction.Rexec.Hostname")));
                            actionCommandMapElem.addChild("username", new StringElem((String) session.getAttribute("CurAction.Rexec.Username")));
                            actionCommandMapElem.addChild("password", new StringElem((String) session.getAttribute("CurAction.Rexec.Password")));
                            actionCommandMapElem.addChild("path", new StringElem((String) session.getAttribute("CurAction.Rexec.Path")));
                            actionCommandMapElem.addChild("parameters", new StringElem((String) session.getAttribute("CurAction.Rexec.Parameters")));
                        } else if (command.equals("wizcmdtype.command.tivoli")) {
                            actionCommandMapElem.addChild("type", new StringElem("CmdTivoli"));
                            actionCommandMapElem.addChild("serverLocation", new StringElem((String) session.getAttribute("CurAction.tivoli.tivoliserver")));
                            actionCommandMapElem.addChild("serverPort", new StringElem((String) session.getAttribute("CurAction.tivoli.port")));
                            actionCommandMapElem.addChild("buffEvtPath", new StringElem((String) session.getAttribute("CurAction.tivoli.path")));
                        }
                        ListElem actionCommandListElem = new ListElem();
                        actionCommandListElem.add(actionCommandMapElem);
                        ListElem commandResults = (ListElem) _coreSession.callRule("Action.As.SetActionCommand", actionCommandListElem);
                        if (commandResults.getNumChildren() == 0) {

                            stage = "setActionInputFilter";
                            // The filter is assembled as script text; the map below also records
                            // the wizard inputs so setSessionFromAction can restore them.
                            String filter = "";
                            MapElem actionInputFilterParams = new MapElem();
                            actionInputFilterParams.addChild("actionName", new StringElem(actionName));

                            String filtertype = (String) session.getAttribute("CurAction.filtertype.ftype");
                            actionInputFilterParams.addChild("type", new StringElem(filtertype));

                            // Active filter: optionally wait, then distribute only events whose
                            // state is ACTIVE. Example: delay 5 with minutes gives 300 and the
                            // script { WaitUntil(TimeIsAfter(300))
                            // IfThen(EventDataIs("state","ACTIVE")) Distribute }. Delay 0 omits
                            // the braces and the wait.
                            if (filtertype.equals("wizfiltertype.radio.active")) {

                                String timeout = (String) session.getAttribute("CurAction.filtertype.active.delayvalue");
                                actionInputFilterParams.addChild("delayvalue", new StringElem(timeout));

                                if (!timeout.equals("0")) {

                                    // A non-numeric delay throws NumberFormatException, reported
                                    // under the stage setActionInputFilter. Units that match none
                                    // of the three keys leave the value as seconds. Multiplication
                                    // is int arithmetic, so more than 24855 days exceeds the int
                                    // range and wraps.
                                    int val = new Integer(timeout).intValue();
                                    String units = (String) session.getAttribute("CurAction.filtertype.active.delayunits");
                                    actionInputFilterParams.addChild("delayunits", new StringElem(units));
                                    if (units.equals("wizfiltertype.radio.active.delay.units.minutes")) {
                                        val = val * 60;
                                    } else if (units.equals("wizfiltertype.radio.active.delay.units.hours")) {
                                        val = val * 3600;
                                    } else if (units.equals("wizfiltertype.radio.active.delay.units.days")) {
                                        val = val * 86400;
                                    }
                                    String seconds = (new Integer(val).toString());

                                    filter = new StringBuffer(filter).append("{ \n").append("   WaitUntil(TimeIsAfter(").append(seconds).append(")) \n").toString();
                                }

                                filter = new StringBuffer(filter).append("   IfThen(EventDataIs(\"state\",\"ACTIVE\")) \n").append("   Distribute \n").toString();

                                // The closing brace depends on the same timeout test as the
                                // opening one, so the braces always balance.
                                if (!timeout.equals("0")) {
                                    filter = new StringBuffer(filter).append("}").toString();
                                }

                            } else if (filtertype.equals("wizfafiltertype.radio.simple")) {

                                String timeout = (String) session.getAttribute("CurAction.filtertype.simple.delayvalue");
                                actionInputFilterParams.addChild("delayvalue", new StringElem(timeout));

                                if (!timeout.equals("0")) {
                                    int val = new Integer(timeout).intValue();
                                    String units = (String) session.getAttribute("CurAction.filtertype.simple.delayunits");
                                    actionInputFilterParams.addChild("delayunits", new StringElem(units));
                                    if (units.equals("wizfafiltertype.delay.units.minutes")) {
                                        val = val * 60;
                                    } else if (units.equals("wizfafiltertype.delay.units.hours")) {
                                        val = val * 3600;
                                    } else if (units.equals("wizfafiltertype.delay.units.days")) {
                                        val = val * 86400;
                                    }
                                    String seconds = (new Integer(val).toString());

                                    filter = new StringBuffer(filter).append("{ \n").append("   WaitUntil(TimeIsAfter(").append(seconds).append(")) \n").toString();
                                }

                                String added = (String) session.getAttribute("CurAction.filtertype.simple.added");
                                String removed = (String) session.getAttribute("CurAction.filtertype.simple.removed");

                                // Both flags set means distribute everything with no condition.
                                // One flag adds an IfThen on the event name DeviceAdded or
                                // DeviceRemoved. With neither flag, only the wait block remains,
                                // and with a zero delay the script is empty.
                                if ((added != null) && (removed != null)) {

                                    actionInputFilterParams.addChild("added", new StringElem("true"));
                                    actionInputFilterParams.addChild("removed", new StringElem("true"));

                                    filter = new StringBuffer(filter).append("   Distribute \n").toString();

                                } else if (added != null) {

                                    actionInputFilterParams.addChild("added", new StringElem("true"));

                                    filter = new StringBuffer(filter).append("   IfThen(EventDataIs(\"name\",\"DeviceAdded\")) \n").append("   Distribute \n").toString();

                                } else if (removed != null) {

                                    actionInputFilterParams.addChild("removed", new StringElem("true"));

                                    filter = new StringBuffer(filter).append("   IfThen(EventDataIs(\"name\",\"DeviceRemoved\")) \n").append("   Distribute \n").toString();
                                }

                                if (!timeout.equals("0")) {
                                    filter = new StringBuffer(filter).append("}").toString();
                                }

                            } else if (filtertype.equals("wizfiltertype.radio.activeorclear")) {

                                // The activeorclear choice distributes every event, with no delay
                                // or condition.
                                filter = "Distribute";

                            } else if (filtertype.equals("wizfiltertype.radio.custom") || filtertype.equals("wizfafiltertype.radio.custom")) {

                                // A custom script is taken verbatim from the session.
                                filter = (String) session.getAttribute("CurAction.filter.script");

                            }

                            // A null or empty script skips SetActionInputFilter entirely, and the
                            // method still returns the empty success list.
                            if (filter == null || filter.equals("")) {
                                //do nothing
                            } else {
                                //set the filter script
                                actionInputFilterParams.addChild("script", new StringElem(filter));

                                ListElem filterResults = (ListElem) _coreSession.callRule("Action.As.SetActionInputFilter", new ListElem().add(actionInputFilterParams));
                                if (filterResults.getNumChildren() != 0) {
                                    results = filterResults;
                                }
                            }
                        } else {
                            results = commandResults;
                        }
                    } else {
                        results = eventsResults;
                    }
                } else {
                    results = sourcesResults;
                }
            } else {
                // Each of these else branches returns the reply of the stage that failed, so the
                // result identifies the failing step only through that reply's contents.
                results = infoResults;
            }
        } catch (Exception exc) {
            results.add("setActionFromSessionException");
            results.add(stage);
            results.add(exc.getMessage());
        }

        return results;
    }

    /**
     * Reads the selected names from Main.actions.selected. With no selection it returns an empty
     * list and makes no core call.
     */
    public ListElem enableActions(HttpSession session) {
        ListElem returnVal = new ListElem();

        String[] actions = (String[]) session.getAttribute("Main.actions.selected");

        if (actions != null) {

            ListElem actionNames = new ListElem();

            for (int i = 0; i < actions.length; i++) {

                actionNames.add(actions[i]);
            }

            returnVal = enableActions(actionNames);
        }

        return returnVal;
    }

    /**
     * On success this returns [results, StartMonitoring reply], so unlike most methods here a
     * non-empty list does not mean failure; callers must check the first item. An exception gives
     * [enableException, message].
     */
    public ListElem enableActions(ListElem actionNames) {
        ListElem results = new ListElem();

        try {
            ListElem actionResults = (ListElem) _coreSession.callRule("Action.As.StartMonitoring", actionNames);

            ListElem mainResults = new ListElem();

            mainResults.add("results");
            mainResults.add(actionResults);
            results = mainResults;

        } catch (Exception exc) {
            results = new ListElem();
            results.add("enableException");
            results.add(exc.getMessage());
        }

        return results;
    }

    /**
     * Mirrors enableActions(HttpSession), with an empty list when nothing is selected.
     */
    public ListElem disableActions(HttpSession session) {
        ListElem returnVal = new ListElem();

        String[] actions = (String[]) session.getAttribute("Main.actions.selected");

        if (actions != null) {

            ListElem actionNames = new ListElem();

            for (int i = 0; i < actions.length; i++) {

                actionNames.add(actions[i]);
            }

            returnVal = disableActions(actionNames);
        }

        return returnVal;
    }

    /**
     * StopMonitoring's reply is discarded, so an empty list only means the call did not throw. An
     * exception gives [disableException, message].
     */
    public ListElem disableActions(ListElem actionNames) {
        ListElem results = new ListElem();

        try {
            _coreSession.callRule("Action.As.StopMonitoring", actionNames);

        } catch (Exception exc) {
            results.add("disableException");
            results.add(exc.getMessage());

        }
        return results;
    }

    /**
     * Deletes the selected actions one at a time and returns a list of [name, result] pairs in
     * selection order. An empty result means that action was deleted. A failure for one action
     * does not stop the others.
     */
    public ListElem deleteActions(HttpSession session) {
        ListElem returnVal = new ListElem();

        String[] actions = (String[]) session.getAttribute("Main.actions.selected");

        if (actions != null) {

            for (int i = 0; i < actions.length; i++) {

                String actionName = actions[i];

                ListElem resultsKey = new ListElem();

                ListElem results = deleteAction(actionName);

                resultsKey.add(actionName);
                resultsKey.add(results);
                returnVal.add(resultsKey);

            } // for i
        }

        return returnVal;
    }

    /**
     * Selecting first means deletion is attempted only once selectAction reports success with an
     * empty list. A selection error is returned as is, without calling DeleteAction.
     * releaseAction's own result is ignored, so the caller sees only the select or delete outcome.
     */
    public ListElem deleteAction(String actionName) {
        ListElem results = new ListElem();

        ListElem selectResults = selectAction(actionName);
        if (selectResults.getNumChildren() == 0) {

            try {
                ListElem deleteResults = (ListElem) _coreSession.callRule("Action.As.DeleteAction", new ListElem().add(actionName));

                if (deleteResults.getNumChildren() != 0) {
                    results = deleteResults;
                }

            } catch (Exception exc) {
                results.add("deleteException");
                results.add(exc.getMessage());
            }
        } else {
            results = selectResults;
        }

        // Release the action only if something went wrong.
        if (results.getNumChildren() != 0) {
            releaseAction(actionName);
        }

        return results;
    }

    /**
     * Loads a stored action into the CurAction attributes, reading info, events, sources, command
     * and input filter in that order. An empty reply for info, sources, command or filter stops
     * with [noSuchAction]. An empty events list is allowed and resets EventType to PrinterDSA with
     * no selection. Attributes written before a stop stay in the session. An exception gives
     * [setSessionFromActionException, stage, message].
     */
    public ListElem setSessionFromAction(HttpSession session, String actionName) {
        ListElem results = new ListElem();

        String stage = "getActionInfo";

        try {
            ListElem actionInfo = (ListElem) _coreSession.callRule("Action.As.GetActionInfo", new ListElem().add(actionName));
            if (actionInfo.getNumChildren() != 0) {
                String descInfo = ((StringElem) actionInfo.getChild(0)).stringValue();
                String notesInfo = ((StringElem) actionInfo.getChild(1)).stringValue();
                boolean accessInfo = ((BooleanElem) actionInfo.getChild(2)).booleanValue();
                session.setAttribute("CurAction.desc.name", actionName);
                session.setAttribute("CurAction.desc.desc", descInfo);
                session.setAttribute("CurAction.desc.notes", notesInfo);
                session.setAttribute("CurAction.access", accessInfo ? "public" : "private");

                stage = "getActionEvents";
                ListElem actionEvents = (ListElem) _coreSession.callRule("Action.As.GetActionEvents", new ListElem().add(actionName));
                if (actionEvents.getNumChildren() != 0) {
                    Enumeration eventIter = actionEvents.getChildren();
                    // The array is sized to the number of event pairs. selectedCount tracks the
                    // filled slots, and slots left unfilled stay null.
                    String[] selectedEvents = new String[actionEvents.getNumChildren()];
                    int selectedCount = 0;
                    String curSelection = null;
                    while (eventIter.hasMoreElements()) {
                        ListElem eventPair = (ListElem) eventIter.nextElement();

                        int ix = 0;
                        // Each event pair is [type, value], where type is category or event.
                        String type = ((StringElem) eventPair.getChild(ix++)).stringValue();
                        String value = ((StringElem) eventPair.getChild(ix++)).stringValue();

                        if (type.equals("category")) {

                            // * Special value ...
                            String[] valItems = decomposeCategory(value);
                            // The special category P.ALL.ALL maps to the first criteria
                            // getEventCriteria returns for P, sorted by ValTextComparator. For
                            // first criteria P.C this gives P.C.All.All, which addEvents
                            // recognises by its .All.All ending.
                            if (valItems[1].equals("ALL") && valItems[2].equals("ALL")) {

                                String criteria = null;
                                Iterator criteriaIter = getEventCriteria(valItems[0]).iterator();
                                if (criteriaIter.hasNext()) {
                                    Hashtable criteriaInfo = (Hashtable) criteriaIter.next();
                                    criteria = (String) criteriaInfo.get("value");
                                }

                                curSelection = new StringBuffer().append(criteria).append(".").append("All").append(".").append("All").toString();
                            } else {
                                // An ordinary category such as P.C.cat becomes P.C.cat.All, the
                                // four-part form used by getEvents and addEvents.
                                curSelection = new StringBuffer().append(value).append(".All").toString();
                            }
                        } else {
                            int valDelim = value.indexOf(".");
                            if (valDelim != -1) {
                                String sourceType = value.substring(0, valDelim);
                                String eventType = value.substring(valDelim + 1);
                                // A PrinterDSA event value keeps only the source type and event
                                // type, so the full picker value is found again. The method lists
                                // every event under the first criteria's All category and takes
                                // the first whose fourth part matches. Example: PrinterDSA.E with
                                // first criteria PrinterDSA.C finds PrinterDSA.C.All.E.
                                if (sourceType.equals("PrinterDSA")) {
                                    Iterator criteriaIter = getEventCriteria(sourceType).iterator();
                                    if (criteriaIter.hasNext()) {
                                        String criteria = (String) ((Hashtable) criteriaIter.next()).get("value");
                                        Iterator eventsIter = getEvents(new StringBuffer().append(criteria).append(".All").toString()).iterator();
                                        while (eventsIter.hasNext()) {
                                            String candidate = (String) ((Hashtable) eventsIter.next()).get("value");
                                            if (decomposeEvent(candidate)[3].equals(eventType)) {
                                                curSelection = candidate;
                                                break;
                                            }
                                        }
                                    }
                                } else {
                                    // Other event values are kept as is. The first 20 characters
                                    // are dropped, and the rest is split at the first character
                                    // written as \021 into the folder path before it and the
                                    // folder id after it.
                                    curSelection = value;
                                    String workVal = value.substring(20);
                                    int fd = workVal.indexOf("\021");
                                    session.setAttribute("CurAction.events.FolderPath", workVal.substring(0, fd));
                                    session.setAttribute("CurAction.events.FolderId", workVal.substring((fd + 1)));
                                }
                            }
                        }
                        if (curSelection != null) {
                            selectedEvents[selectedCount++] = curSelection;
                        }
                    }
                    // EventType is taken from the text before the first dot of the last
                    // curSelection.
                    session.setAttribute("CurAction.events.EventType", curSelection.substring(0, curSelection.indexOf(".")));
                    session.setAttribute("CurAction.events.SelectedEvents", selectedEvents);
                } else {
                    String sourceType = "PrinterDSA";
                    session.setAttribute("CurAction.events.EventType", sourceType);
                    session.removeAttribute("CurAction.events.SelectedEvents");
                }

                stage = "getActionSources";
                ListElem actionSources = (ListElem) _coreSession.callRule("Action.As.GetActionSources", new ListElem().add(actionName));
                int sourceCount = actionSources.getNumChildren();
                // The first source entry decides the radio choice: the two .ALL values mean all,
                // the two .Folder prefixes mean folder, and anything else means selected. Every
                // entry is still copied into SelectedSources.
                if (sourceCount != 0) {
                    String firstEntry = ((StringElem) actionSources.getChild(0)).stringValue();
                    if (firstEntry.equals("PrinterDSA.ALL")) {
                        session.setAttribute("CurAction.sources.radio", "all");
                    } else if (firstEntry.equals("FolderAlerts.ALL")) {
                        session.setAttribute("CurAction.sources.radio", "all");
                    } else if (firstEntry.startsWith("PrinterDSA.Folder")) {
                        session.setAttribute("CurAction.sources.radio", "folder");
                        // The path and id are split the same way as for events: a fixed number of
                        // leading characters is dropped (18 here, 20 in the next branch), then the
                        // rest is split at \021.
                        String workVal = firstEntry.substring(18);
                        int fd = workVal.indexOf("\021");
                        session.setAttribute("CurAction.sources.FolderPath", workVal.substring(0, fd));
                        session.setAttribute("CurAction.sources.FolderId", workVal.substring((fd + 1)));
                    } else if (firstEntry.startsWith("FolderAlerts.Folder")) {
                        session.setAttribute("CurAction.sources.radio", "folder");
                        String workVal = firstEntry.substring(20);
                        int fd = workVal.indexOf("\021");
                        session.setAttribute("CurAction.sources.FolderPath", workVal.substring(0, fd));
                        session.setAttribute("CurAction.sources.FolderId", workVal.substring((fd + 1)));
                    } else {
                        session.setAttribute("CurAction.sources.radio", "selected");
                    }

                    String[] sources = new String[sourceCount];
                    int c = 0;
                    for (Enumeration sourceIter = actionSources.getChildren(); sourceIter.hasMoreElements(); c++) {
                        sources[c] = ((StringElem) sourceIter.nextElement()).stringValue();
                    }
                    session.setAttribute("CurAction.sources.SelectedSources", sources);

                    stage = "getActionCommand";
                    MapElem actionCommandInfo = (MapElem) _coreSession.callRule("Action.As.GetActionCommand", new ListElem().add(actionName));
                    if (actionCommandInfo.getNumChildren() != 0) {
                        // Core command types map back to the wizard cmdtype keys that
                        // setActionFromSession writes. An unknown type sets no command attributes,
                        // but the filter stage still runs.
                        String command = ((StringElem) actionCommandInfo.getChild("type")).stringValue();

                        if (command.equals("CmdNative")) {
                            session.setAttribute("CurAction.cmdtype", "wizcmdtype.command.execonserver");
                            String cmdPath = ((StringElem) actionCommandInfo.getChild("path")).stringValue();
                            session.setAttribute("CurAction.CmdLine.Path", cmdPath);
                            String cmdParameters = ((StringElem) actionCommandInfo.getChild("parameters")).stringValue();
                            session.setAttribute("CurAction.CmdLine.Parameters", cmdParameters);
                        } else if (command.equals("CmdEmailSmtp")) {
                            session.setAttribute("CurAction.cmdtype", "wizcmdtype.command.smtpemail");
                            String smtpServer = ((StringElem) actionCommandInfo.getChild("server")).stringValue();
                            session.setAttribute("CurAction.smtpemail.smtpserver", smtpServer);
                            String smtpFrom = ((StringElem) actionCommandInfo.getChild("from")).stringValue();
                            session.setAttribute("CurAction.smtpemail.from", smtpFrom);
                            // Optional SMTP fields fall back to the empty string when absent, so
                            // the page sees a defined value. server, from, to and body are read
                            // without a presence check.
                            if (actionCommandInfo.hasChild("serverLogin")) {
                                String smtpServerLogin = ((StringElem) actionCommandInfo.getChild("serverLogin")).stringValue();
                                session.setAttribute("CurAction.smtpemail.serverLogin", smtpServerLogin);
                            } else {
                                session.setAttribute("CurAction.smtpemail.serverLogin", "");
                            }
                            if (actionCommandInfo.hasChild("serverPwd")) {
                                String smtpServerPwd = ((StringElem) actionCommandInfo.getChild("serverPwd")).stringValue();
                                session.setAttribute("CurAction.smtpemail.serverPwd", smtpServerPwd);
                            } else {
                                session.setAttribute("CurAction.smtpemail.serverPwd", "");
                            }
                            String smtpTo = ((StringElem) actionCommandInfo.getChild("to")).stringValue();
                            session.setAttribute("CurAction.smtpemail.to", smtpTo);
                            if (actionCommandInfo.hasChild("ccList")) {
                                String smtpCc = ((StringElem) actionCommandInfo.getChild("ccList")).stringValue();
                                session.setAttribute("CurAction.smtpemail.cc", smtpCc);
                            } else {
                                session.setAttribute("CurAction.smtpemail.cc", "");
                            }
                            if (actionCommandInfo.hasChild("subject")) {
                                String smtpSubject = ((StringElem) actionCommandInfo.getChild("subject")).stringValue();
                                session.setAttribute("CurAction.smtpemail.subject", smtpSubject);
                            } else {
                                session.setAttribute("CurAction.smtpemail.subject", "");
                            }
                            String smtpBody = ((StringElem) actionCommandInfo.getChild("body")).stringValue();
                            session.setAttribute("CurAction.smtpemail.body", smtpBody);
                            if (actionCommandInfo.hasChild("translateBody")) {
                                String smtpTranslationCheck = ((StringElem) actionCommandInfo.getChild("translateBody")).stringValue();
                                session.setAttribute("CurAction.smtpemail.translationCheck", smtpTranslationCheck);
                            } else {
                                session.setAttribute("CurAction.smtpemail.translationCheck", "");
                            }

                        } else if (command.equals("CmdRexec")) {
                            session.setAttribute("CurAction.cmdtype", "wizcmdtype.command.rexec");
                            String cmdHostname = ((StringElem) actionCommandInfo.getChild("hostname")).stringValue();
                            session.setAttribute("CurAction.Rexec.Hostname", cmdHostname);
                            String cmdUsername = ((StringElem) actionCommandInfo.getChild("username")).stringValue();
                            session.setAttribute("CurAction.Rexec.Username", cmdUsername);
                            String cmdPassword = ((StringElem) actionCommandInfo.getChild("password")).stringValue();
                            session.setAttribute("CurAction.Rexec.Password", cmdPassword);
                            String cmdPath = ((StringElem) actionCommandInfo.getChild("path")).stringValue();
                            session.setAttribute("CurAction.Rexec.Path", cmdPath);
                            String cmdParameters = ((StringElem) actionCommandInfo.getChild("parameters")).stringValue();
                            session.setAttribute("CurAction.Rexec.Parameters", cmdParameters);

                        } else if (command.equals("CmdTivoli")) {
                            session.setAttribute("CurAction.cmdtype", "wizcmdtype.command.tivoli");
                            String tivoliServer = ((StringElem) actionCommandInfo.getChild("serverLocation")).stringValue();
                            session.setAttribute("CurAction.tivoli.tivoliserver", tivoliServer);
                            String tivoliPort = ((StringElem) actionCommandInfo.getChild("serverPort")).stringValue();
                            session.setAttribute("CurAction.tivoli.port", tivoliPort);
                            String tivoliPath = ((StringElem) actionCommandInfo.getChild("buffEvtPath")).stringValue();
                            session.setAttribute("CurAction.tivoli.path", tivoliPath);
                        }

                        stage = "getActionInputFilter";
                        MapElem actionInputFilter = (MapElem) _coreSession.callRule("Action.As.GetActionInputFilter", new ListElem().add(actionName));
                        if (actionInputFilter.getNumChildren() != 0) {

                            String type = ((StringElem) actionInputFilter.getChild("type")).stringValue();

                            // The filter type is stored exactly as saved, so it uses the same
                            // wizard key strings that setActionFromSession compares against.
                            session.setAttribute("CurAction.filtertype.ftype", type);

                            if (type.equals("wizfiltertype.radio.active")) {

                                String delayval = ((StringElem) actionInputFilter.getChild("delayvalue")).stringValue();
                                session.setAttribute("CurAction.filtertype.active.delayvalue", delayval);
                                String delayunits = ((StringElem) actionInputFilter.getChild("delayunits")).stringValue();
                                session.setAttribute("CurAction.filtertype.active.delayunits", delayunits);
                            } else if (type.equals("wizfafiltertype.radio.simple")) {

                                String delayval = ((StringElem) actionInputFilter.getChild("delayvalue")).stringValue();
                                session.setAttribute("CurAction.filtertype.simple.delayvalue", delayval);
                                String delayunits = ((StringElem) actionInputFilter.getChild("delayunits")).stringValue();
                                session.setAttribute("CurAction.filtertype.simple.delayunits", delayunits);

                                // The added and removed attributes are set to true only when
                                // present and non-empty; this method never removes them.
                                if (actionInputFilter.hasChild("added") && !((StringElem) actionInputFilter.getChild("added")).stringValue().equals("")) {
                                    session.setAttribute("CurAction.filtertype.simple.added", "true");
                                }
                                if (actionInputFilter.hasChild("removed") && !((StringElem) actionInputFilter.getChild("removed")).stringValue().equals("")) {
                                    session.setAttribute("CurAction.filtertype.simple.removed", "true");
                                }
                            } else if (type.equals("wizfiltertype.radio.custom") || type.equals("wizfafiltertype.radio.custom")) {

                                String script = ((StringElem) actionInputFilter.getChild("script")).stringValue();
                                session.setAttribute("CurAction.filter.script", script);
                            }
                        } else {
                            results.add("noSuchAction");
                        }  // if actionInputFilter
                    } else {
                        results.add("noSuchAction");
                    } // if actionCommandInfo
                } else {
                    results.add("noSuchAction");
                } // if actionSources
            } else {
                results.add("noSuchAction");
            } // if actionInfo
        } catch (Exception exc) {
            results.add("setSessionFromActionException");
            results.add(stage);
            results.add(exc.getMessage());
        }
        return results;
    }

    /**
     * Sends key/data pairs to Action.As.SetSourceData, repeating the same data for each key. Keys
     * [a, b] with data d send [a, d, b, d]. Empty keys send an empty list. An exception gives
     * [setUserDataException, message], otherwise the result is empty.
     */
    public ListElem setUserData(String[] keys, String data) {
        ListElem results = new ListElem();

        try {
            ListElem params = new ListElem();
            for (int i = 0; i < keys.length; i++) {
                params.add(new StringElem(keys[i]));
                params.add(new StringElem(data));
            }
            _coreSession.callRule("Action.As.SetSourceData", params);
        } catch (Exception exc) {
            results.add("setUserDataException");
            results.add(exc.getMessage());
        }

        return results;
    }

    /**
     * Turns an event value into display text. The placeholder key is looked up directly. A
     * four-part value ending in All is a category and uses wizevents.category. plus the whole
     * value. Any other value uses parts 0 and 3. Example: S.C.cat.E 1 gives key
     * wizevents.event.S.E.1.
     */
    public String mapEventValueToText(String value) {
        String str = null;

        // * Special cases ...
        if (value.equals("wizevents.selectedevents.placeholder")) {
            str = _sb.getString(value);
        } else {

            // * Look for category ...
            String[] valItems = decomposeEvent(value);
            if (valItems[3].equals("All")) {

                // * Category
                str = _sb.getString(new StringBuffer("wizevents.category.").append(value).toString());
            } else {
                String eventKey = new StringBuffer().append(valItems[0]).append(".").append(valItems[3]).toString();
                // Spaces and colons become dots after joining, so they are replaced in part 0 as
                // well as part 3.
                eventKey = eventKey.replace(' ', '.');
                eventKey = eventKey.replace(':', '.');
                str = _sb.getString(new StringBuffer("wizevents.event.").append(eventKey).toString());
            }
        }

        return str;
    }

    /**
     * Splits at the first three dots into four parts, the fourth keeping any later dots. Parts are
     * filled only when the dot after them exists: a.b gives [a, null, null, null], a.b.c gives [a,
     * b, null, null], and a.b.c.d.e gives [a, b, c, d.e].
     */
    public String[] decomposeEvent(String event) {

        String[] res = new String[4];

        int curDelim = event.indexOf(".");
        if (curDelim != -1) {

            res[0] = event.substring(0, curDelim);

            int nextDelim = event.indexOf(".", curDelim + 1);
            if (nextDelim != -1) {

                res[1] = event.substring(curDelim + 1, nextDelim);

                curDelim = nextDelim;
                nextDelim = event.indexOf(".", curDelim + 1);
                if (nextDelim != -1) {

                    res[2] = event.substring(curDelim + 1, nextDelim);

                    res[3] = event.substring(nextDelim + 1);

                }
            }
        }

        return res;
    }

    /**
     * Splits at the first two dots into three parts, the last keeping later dots: a.b.c.d gives
     * [a, b, c.d]. A value with one dot, such as a.b, gives [a, null, null].
     */
    public String[] decomposeCategory(String category) {

        String[] res = new String[3];

        int curDelim = category.indexOf(".");
        if (curDelim != -1) {

            res[0] = category.substring(0, curDelim);

            int nextDelim = category.indexOf(".", curDelim + 1);
            if (nextDelim != -1) {

                res[1] = category.substring(curDelim + 1, nextDelim);
                res[2] = category.substring(nextDelim + 1);

            }
        }

        return res;
    }

    /**
     * Merges the new picks in CurAction.events.Events into SelectedEvents. A Hashtable keyed by
     * value collapses duplicates. An old entry ending in .All.All blocks all new picks. A new
     * all-events pick clears the selection and stops processing further picks. The result is
     * written back in Hashtable key order, which is unspecified, or the attribute is removed when
     * nothing is selected.
     */
    public void addEvents(HttpSession session) throws Exception {
        String[] newSelections = (String[]) session.getAttribute("CurAction.events.Events");
        String[] oldSelections = (String[]) session.getAttribute("CurAction.events.SelectedEvents");
        boolean defaultSelected = false;
        Hashtable selectedEvents = new Hashtable();
        if (oldSelections != null) {

            for (int ix = 0; ix < oldSelections.length; ix++) {

                // * Skip the placeholder entry.
                if (!oldSelections[ix].equals("wizevents.selectedevents.placeholder")) {

                    int len = oldSelections[ix].length();
                    // Example: P.C.All.All ends with .All.All and marks the everything-selected
                    // case.
                    String str = oldSelections[ix].substring(len - 8);
                    if (str.equals(".All.All")) {
                        defaultSelected = true;
                    }

                    selectedEvents.put(oldSelections[ix], oldSelections[ix]);
                }
            }
        }

        if (!defaultSelected) {

            boolean allSelected = false;

            String value = null;
            for (int ix = 0; ix < newSelections.length; ix++) {

                boolean addCurEvent = true;

                value = newSelections[ix];

                String[] eventItems = decomposeEvent(value);
                // A new all-events pick such as P.C.All.All replaces everything. It is added once,
                // and the loop ends after it.
                if (eventItems[2].equals("All") && eventItems[3].equals("All")) {

                    selectedEvents.clear();
                    allSelected = true;
                } else
                // * Look for category selection ...
                if (eventItems[3].equals("All")) {

                    // * Remove events in selected category.
                    List eventList = getEvents(new StringBuffer().append(eventItems[0]).append(".").append(eventItems[1]).append(".").append(eventItems[2]).toString());
                    Iterator eventListIter = eventList.iterator();
                    // Removals are collected first and applied after the key enumeration, so the
                    // Hashtable is not changed while it is being enumerated.
                    Vector deleteList = new Vector();
                    while (eventListIter.hasNext()) {

                        Hashtable eventInfo = (Hashtable) eventListIter.next();
                        String eventVal = (String) eventInfo.get("value");

                        String[] eventElems = decomposeEvent(eventVal);

                        // * Walk over selected events ...
                        for (Enumeration selectedEventsIter = selectedEvents.keys(); selectedEventsIter.hasMoreElements();) {

                            String eventKey = (String) selectedEventsIter.nextElement();

                            String[] curKeyParts = decomposeEvent(eventKey);

                            // * Severity, the event type must match ...
                            if (eventElems[0].equals(curKeyParts[0]) && eventElems[3].equals(curKeyParts[3])) {
                                deleteList.addElement(eventKey);
                            }

                        } // while selectedEventsIter
                    } // while eventListIter

                    Enumeration deleteIter = deleteList.elements();
                    while (deleteIter.hasMoreElements()) {
                        selectedEvents.remove((String) deleteIter.nextElement());
                    }
                } else {

                    // A single event is dropped when a selected category covers it, matched on
                    // parts 0 and 3, or when a selected single event has the same fourth part.
                    for (Enumeration selectedEventsIter = selectedEvents.keys(); selectedEventsIter.hasMoreElements();) {

                        String selectedEvent = (String) selectedEventsIter.nextElement();

                        String[] curSelParts = decomposeEvent(selectedEvent);

                        // * Category case ...
                        if (curSelParts[3].equals("All")) {
                            // Expanding each selected category calls getEvents, which refetches
                            // event info whenever the source type differs from the cached one.
                            List eventList = getEvents(new StringBuffer().append(curSelParts[0]).append(".").append(curSelParts[1]).append(".").append(curSelParts[2]).toString());
                            Iterator eventListIter = eventList.iterator();
                            while (eventListIter.hasNext()) {

                                Hashtable eventInfo = (Hashtable) eventListIter.next();
                                String eventVal = (String) eventInfo.get("value");

                                String[] curKeyParts = decomposeEvent(eventVal);

                                // * Severity, the event type must match ...
                                if (eventItems[0].equals(curKeyParts[0]) && eventItems[3].equals(curKeyParts[3])) {
                                    addCurEvent = false;
                                    break;
                                }
                            }
                        } else {
                            if (eventItems[3].equals(curSelParts[3])) {
                                addCurEvent = false;
                            }
                        }
                    }
                }

                if (addCurEvent) {
                    selectedEvents.put(value, value);
                }

                if (allSelected) {
                    break;
                }
            }
        }

        if (selectedEvents.size() != 0) {

            String[] result = new String[selectedEvents.size()];

            Enumeration selectedEventsIter = selectedEvents.keys();
            int ix = 0;
            while (selectedEventsIter.hasMoreElements()) {
                String key = (String) selectedEventsIter.nextElement();
                result[ix++] = key;
            }

            session.setAttribute("CurAction.events.SelectedEvents", result);
        } else {
            session.removeAttribute("CurAction.events.SelectedEvents");
        }
    }

    /**
     * badEvents is a comma-separated list of indexes into SelectedEvents: 0,2 on [a, b, c] leaves
     * [b]. Tokens are compared with Integer.toString, so 01 or a token with spaces matches
     * nothing. Removing every entry deletes the attribute.
     */
    public void removeEvents(HttpSession session, String badEvents) {

        if (badEvents != null && !badEvents.equals("")) {
            String[] selectedEvents = (String[]) session.getAttribute("CurAction.events.SelectedEvents");

            if (selectedEvents != null) {
                List keepList = new LinkedList();
                for (int ix = 0; ix < selectedEvents.length; ix++) {
                    // The tokenizer is rebuilt for each index, so the cost is the number of
                    // selections times the number of tokens.
                    StringTokenizer st = new StringTokenizer(badEvents, ",");
                    boolean found = false;
                    while (st.hasMoreTokens()) {
                        String t = st.nextToken();
                        if (t.equals(Integer.toString(ix))) {
                            found = true;
                            break;
                        }
                    }
                    if (!found) {
                        keepList.add(selectedEvents[ix]);
                    }
                }

                if (keepList.size() == 0) {
                    session.removeAttribute("CurAction.events.SelectedEvents");
                } else {
                    String[] goodEvents = new String[keepList.size()];
                    Iterator keepIter = keepList.iterator();
                    int ix = 0;
                    while (keepIter.hasNext()) {
                        goodEvents[ix++] = (String) keepIter.next();
                    }
                    session.setAttribute("CurAction.events.SelectedEvents", goodEvents);
                }
            }
        }
    }

    /**
     * Builds CurAction.events.SelectedEventsList, the sorted value/text rows for display. With no
     * selection it holds one row whose value is the placeholder key; mapEventValueToText and
     * addEvents both treat that key specially.
     */
    public void convertSelectedEvents(HttpSession session) {
        List selectedEvents = new LinkedList();

        String[] selectedValues = (String[]) session.getAttribute("CurAction.events.SelectedEvents");
        if (selectedValues != null) {
            for (int ix = 0; ix < selectedValues.length; ix++) {

                String val = selectedValues[ix];
                String text = mapEventValueToText(val);

                Hashtable typeInfo = new Hashtable();
                typeInfo.put("value", val);
                typeInfo.put("text", text);
                selectedEvents.add(typeInfo);
            }
        } else {

            String val = "wizevents.selectedevents.placeholder";
            String text = _sb.getString("wizevents.selectedevents.placeholder");

            Hashtable dfltEvents = new Hashtable();
            dfltEvents.put("value", val);
            dfltEvents.put("text", text);
            selectedEvents.add(dfltEvents);
        }

        Collections.sort(selectedEvents, new ValTextComparator());

        session.setAttribute("CurAction.events.SelectedEventsList", selectedEvents);
    }

    /**
     * True when the accounts object's getUsers list is non-empty. Exceptions propagate instead of
     * counting as false.
     */
    public boolean areThereUsers() throws Exception {
        boolean areThere = false;

        String accounts = ((StringElem) _coreSession.callRule("GetAccounts", new ListElem())).stringValue();
        ListElem params = new ListElem();
        if (((ListElem) _coreSession.callMethod(accounts, "getUsers", params)).getNumChildren() != 0) {
            areThere = true;
        }

        return areThere;
    }

    /**
     * Looks for data stored under ActionClient and name in the global persistent store. When it
     * exists, its first child names a user object whose name and password fill login.username and
     * login.password. These are left empty when that lookup fails, and the stored entry is then
     * deleted. getInfo is set before deleteData, so a failing delete still returns true. Any
     * earlier failure returns false.
     */
    public boolean getUserInfo(String name, HttpSession session) {
        boolean getInfo = false;
        // * Is data cached?
        try {
            String globalPersistence = ((StringElem) _coreSession.callRule("GetPersistentData", new ListElem().add("global"))).stringValue();
            ListElem cachedData = (ListElem) _coreSession.callMethod(globalPersistence, "getData", new ListElem().add("ActionClient").add(name));

            // * Okay, we use this data, erase it ...
            if (cachedData == null) {
                // * Do nothing.
            } else {

                // * Acquire user name and password ...
                String accounts = ((StringElem) _coreSession.callRule("GetAccounts", new ListElem())).stringValue();
                String user = ((StringElem) cachedData.getChild(0)).stringValue();
                String userName = "";
                String password = "";
                try {
                    userName = ((StringElem) _coreSession.callMethod(user, "getName", new ListElem())).stringValue();
                    password = ((StringElem) _coreSession.callMethod(user, "getPassword", new ListElem())).stringValue();
                } catch (Exception exc) {
                    // * Do nothing.
                }
                session.setAttribute("login.username", userName);
                session.setAttribute("login.password", password);
                getInfo = true;
                _coreSession.callMethod(globalPersistence, "deleteData", new ListElem().add("ActionClient").add(name));

            }

        } catch (Exception exc) {
            // * Okay, so the data doesn't exist ...
        }

        return getInfo;
    }

    /**
     * The fixed default text is kept when the lookup fails or the administrator's name is empty.
     */
    public String getAdminName() {
        String name = "(the Administrator)";

        try {
            String accounts = ((StringElem) _coreSession.callRule("GetAccounts", new ListElem())).stringValue();
            ListElem params = new ListElem();
            String admin = _coreSession.callMethod(accounts, "getAdmin", params).stringValue();
            params = new ListElem();
            String adminName = _coreSession.callMethod(admin, "getName", params).stringValue();
            if (adminName.equals("")) {
                // * Do nothing.
            } else {
                name = adminName;
            }
        } catch (Exception exc) {
            // * Do nothing.
        }

        return name;

    }

    /**
     * Returns an empty string on success, otherwise a message key. A verified user needs the
     * ActionClient privilege on the user object or on its first group; only then is SetCurrentUser
     * called. A name that fails verifyUser is tried as administrator, and success there returns
     * empty without SetCurrentUser. An exception from GetAccounts propagates; later ones are
     * swallowed, keeping the current key.
     */
    public String login(String name, String password) throws Exception {
        String error = "login.error.invalid";

        String accounts = ((StringElem) _coreSession.callRule("GetAccounts", new ListElem())).stringValue();
        try {
            if (((BooleanElem) _coreSession.callMethod(accounts, "verifyUser", new ListElem().add(name).add(password))).booleanValue()) {
                try {
                    String user = ((StringElem) _coreSession.callMethod(accounts, "getUser", new ListElem().add(name))).stringValue();
                    boolean hasRights = false;
                    try {
                        // The reply is ignored; only the absence of NoSuchElementException counts
                        // as having the privilege.
                        _coreSession.callMethod(user, "getPrivilege", new ListElem().add("ActionClient"));
                        hasRights = true;
                    } catch (NoSuchElementException exc) {
                        // noaccess stays the result unless the group check below grants rights.
                        error = "login.error.noaccess";
                    }

                    if (!hasRights) {
                        try {
                            // Only the group at index 0 is consulted.
                            String group = _coreSession.callMethod(user, "getGroups", new ListElem()).getChild(0).stringValue();
                            _coreSession.callMethod(group, "getPrivilege", new ListElem().add("ActionClient"));
                            hasRights = true;
                        } catch (NoSuchElementException exc) {
                            ;
                        }
                    }

                    if (hasRights) {
                        _coreSession.callRule("SetCurrentUser", new ListElem().add(name).add(password));
                        error = "";
                    }
                } catch (Exception exc) {
                    ;
                }
            } else {
                if (((BooleanElem) _coreSession.callMethod(accounts, "verifyAdmin", new ListElem().add(name).add(password))).booleanValue()) {
                    error = "";
                }
            }
        } catch (Exception exc) {
            ;
        }
        return error;
    }

    /**
     * Passes params straight through; the cast requires the reply to be a ListElem, and exceptions
     * propagate.
     */
    public ListElem getUserData(ListElem params) throws Exception {
        ListElem data = new ListElem();

        data = (ListElem) _coreSession.callRule("Action.As.GetUserData", params);

        return data;
    }

    public void setUserData(ListElem params) throws Exception {
        _coreSession.callRule("Action.As.SetUserData", params);
    }

    /**
     * True only when getUsers lists at least one user and the GetCurrentUser call throws. No
     * users, a successful GetCurrentUser, or any other failure give false. login's administrator
     * path never calls SetCurrentUser, while its user path does.
     */
    public boolean amAdmin() {
        boolean admin = false;
        try {
            String accounts = ((StringElem) _coreSession.callRule("GetAccounts", new ListElem())).stringValue();
            ListElem params = new ListElem();
            try {
                if (((ListElem) _coreSession.callMethod(accounts, "getUsers", params)).getNumChildren() != 0) {
                    try {
                        ((StringElem) _coreSession.callRule("GetCurrentUser", new ListElem())).stringValue();
                    } catch (Exception exc) {
                        admin = true;
                    }
                }
            } catch (Exception exc1) {
                ;
            }
        } catch (Exception exc2) {
            ;
        }
        return admin;
    }

    /**
     * Opens the core session against localhost. Any exception propagates, so no bean is built
     * without a session.
     */
    public ActionBean(StringBean sb) throws Exception {
        _sb = sb;

        _coreSession = CoreServiceFactory.getInstance().getCoreService("localhost").requestSession("");
    }
}
