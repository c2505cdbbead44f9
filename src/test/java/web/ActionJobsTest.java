/*
 * Drives the action wizard and the main page end to end through Browser, one HTTP form post per
 * page, to create, modify, enable, disable and delete actions. Each post names the page's hidden
 * field and the button pressed, and the tests tell which page came back by its "File: name.jsp"
 * marker. Finished actions are checked through the main page list (status) and the details page
 * (details). The helpers create, details and status are shared by the tests, and the events page
 * is posted through WizardPagesTest.events. All tests talk to the one app that Browser starts for
 * the run, so each test uses action names of its own.
 */
package web;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class ActionJobsTest
{
   /**
    * Walks every page of a create: printer door events, all devices, a program run on the server,
    * and an active filter delayed by five minutes, enabled at once.
    */
   @Test
   public void createPrinterEventsOnAllDevicesRunningAProgramWithADelayedActiveFilter() throws Exception
   {
      Browser browser = Browser.loggedIn("admin");
      browser.startWizard("Jam alert");
      browser.post("EventTypeHidden", "Next", "etype", "PrinterDSA");
      // With the EventsNext button set, events sends all six button fields with only EventsNext
      // non-empty, the category PrinterDSA.Type.Door, SortedBy cut at its last dot to
      // PrinterDSA.Type, and the one selected event.
      WizardPagesTest.events(browser, "EventsNext", "EventsNext", "PrinterDSA.Type.Door", null, new String[] { "PrinterDSA.Type.Door.DoorOpen" });
      browser.post("SourcesHidden", "Next", "SourceRadio", "all");
      // Choosing to run a program on the server leads to the command line page, wizCmdLine.jsp.
      assertTrue(browser.post("CmdTypeHidden", "Next", "Command", "wizcmdtype.command.execonserver").contains("File: wizCmdLine.jsp"));
      browser.post("CmdLineHidden", "Next", "keywords", "PrinterDSA.source.name", "path", "/bin/notify", "parameters", "-v", "detail", "");
      // The active filter with a delay goes straight to the summary page, wizPost.jsp; the delay
      // value and its unit are separate fields.
      String page = browser.post("FilterTypeHidden", "Next", "ftype", "wizfiltertype.radio.active", "activedelayvalue", "5", "activedelayunits", "wizfiltertype.radio.active.delay.units.minutes");
      assertTrue(page, page.contains("File: wizPost.jsp"));
      // Next on the summary with enablenow set to yes finishes the wizard on the main page, whose
      // list status reads.
      page = browser.post("SummaryHidden", "Next", "details", "", "enablenow", "yes");
      assertEquals("Enabled", status(page, "Jam alert"));
      page = details(browser, "Jam alert");
      // The details page lays the summary out as indented lines, so these checks depend on its
      // exact spacing and line breaks.
      assertTrue(page, page.contains("Event type: Printer events\n  Events:\n    Door open\nDevices\n  All devices\n"));
      assertTrue(page.contains("Program path: /bin/notify\n    Parameters: -v\n"));
      assertTrue(page.contains("When the event becomes active\n  Delay: 5 minutes\n"));
      // Done on the details page leads back to the main page.
      assertTrue(browser.post("detailsHidden", "Done", "details", "").contains("File: main.jsp"));
   }

   @Test
   public void createFolderAlertsOnAFolderOfDevicesRunningRexecWithASimpleFilter() throws Exception
   {
      // Runs as a user other than admin, to show that such a user can also build actions.
      Browser browser = Browser.loggedIn("alice");
      browser.startWizard("Floor watch");
      browser.post("EventTypeHidden", "Next", "etype", "FolderAlerts");
      // For folder alerts the wizard first asks for the folder the alerts come from; the Java
      // literal holds one backslash, so the path sent is Building A\Floor 1.
      browser.post("FoldersHidden", "Next", "FoldersPath", "Building A\\Floor 1", "FoldersId", "F2");
      browser.post("SourcesHidden", "Next", "SourceRadio", "folder");
      // Choosing folder as the source shows the folder page a second time, posted under the same
      // hidden field name, now to pick the devices' folder.
      browser.post("FoldersHidden", "Next", "FoldersPath", "Building B", "FoldersId", "F4");
      assertTrue(browser.post("CmdTypeHidden", "Next", "Command", "wizcmdtype.command.rexec").contains("File: wizRexec.jsp"));
      String page = browser.post("RexecHidden", "Next", "keywords", "", "hostname", "ops1", "username", "ops", "password", "secret", "path", "/usr/bin/page", "parameters", "", "detail", "");
      // After a remote command, folder alerts lead to their own filter page, wizFaFilterType.jsp,
      // not wizFilterType.jsp.
      assertTrue(page, page.contains("File: wizFaFilterType.jsp"));
      // The simple filter fires when a device is added, sent as the checkbox value on, with a
      // delay of zero.
      browser.post("FaFilterTypeHidden", "Next", "ftype", "wizfafiltertype.radio.simple", "added", "on", "delayvalue", "0", "delayunits", "wizfafiltertype.delay.units.seconds");
      page = browser.post("SummaryHidden", "Next", "details", "", "enablenow", "yes");
      assertEquals("Enabled", status(page, "Floor watch"));
      page = details(browser, "Floor watch");
      assertTrue(page, page.contains("Event type: Folder alerts\n  Folder: Building A\\Floor 1\nDevices\n  Folder: Building B\n"));
      assertTrue(page.contains("Host name: ops1\n    User name: ops\n    Program path: /usr/bin/page\n"));
      assertTrue(page.contains("When devices change in the folder\n    when a device is added\n"));
   }

   @Test
   public void createACategoryOnSelectedDevicesSendingMailWithAFilterLoadedFromAFile() throws Exception
   {
      Browser browser = Browser.loggedIn("admin");
      browser.startWizard("Paper mail");
      browser.post("EventTypeHidden", "Next", "etype", "PrinterDSA");
      WizardPagesTest.events(browser, "EventsNext", "EventsNext", "PrinterDSA.Type.Paper", null, new String[] { "PrinterDSA.Type.Paper.All" });
      browser.post("SourcesHidden", "Next", "SourceRadio", "selected");
      // Selected devices go as one semicolon-separated id list, with DevicesNum giving its count,
      // here 2.
      browser.post("DevicesHidden", "Next", "DevicesList", "PrinterDSA.Device.P1;PrinterDSA.Device.P2", "DevicesNum", "2");
      assertTrue(browser.post("CmdTypeHidden", "Next", "Command", "wizcmdtype.command.smtpemail").contains("File: wizSmtpEmail.jsp"));
      // A recipient of plain ops is refused; the page comes back with the entered subject still in
      // its field, which the next check reads.
      String page = browser.post("SmtpEmailHidden", "Next", "keywords", "", "to", "ops", "cc", "", "subject", "charset", "detail", "", "body", "Check ${Device name}", "translate", "on");
      assertTrue(page, page.contains("a recipient is neither an e-mail address nor a keyword."));
      assertTrue(page.contains("NAME=\"subject\" SIZE=\"30\" MAXLENGTH=\"80\" VALUE=\"charset\""));
      // The second try passes, with an address in To and a keyword, marked by a leading $, in Cc.
      page = browser.post("SmtpEmailHidden", "Next", "keywords", "", "to", "ops@example.com", "cc", "$PrinterDSA.source.userData", "subject", "Paper", "detail", "", "body", "Check ${Device name}", "translate", "on");
      assertTrue(page, page.contains("File: wizFilterType.jsp"));
      // A custom filter leads to the filter script page, wizCustFilt.jsp.
      assertTrue(browser.post("FilterTypeHidden", "Next", "ftype", "wizfiltertype.radio.custom").contains("File: wizCustFilt.jsp"));
      String script = "{ IfThen(EventDataIs(\"state\",\"ACTIVE\")) Distribute }";
      // Load posts the script as a text/plain file part named FILE; the page stays on
      // wizCustFilt.jsp and puts the file content into the script text area.
      page = browser.postMultipart("text/plain", script, "CustFiltHidden", "Load", "script", "");
      assertTrue(page, page.contains("File: wizCustFilt.jsp"));
      assertTrue(page, page.contains(">" + script + "</textarea>"));
      // With a null type postMultipart sends an empty FILE part, so Next goes on with the script
      // field alone.
      page = browser.postMultipart(null, null, "CustFiltHidden", "Next", "script", script);
      assertTrue(page, page.contains("File: wizPost.jsp"));
      page = browser.post("SummaryHidden", "Next", "details", "", "enablenow", "no");
      assertEquals("Disabled", status(page, "Paper mail"));
      page = details(browser, "Paper mail");
      // Devices are listed by display name, not by the posted ids; WizardPagesTest shows P2 as
      // Copier:Port 1.
      assertTrue(page, page.contains("Events:\n    All paper events\nDevices\n  Copier:Port 1\n  Lobby Printer\n"));
      assertTrue(page.contains("To: ops@example.com\n"));
      // Double quotes in the script show as &quot; on the details page, so the expected text swaps
      // them in.
      assertTrue(page.contains("Custom filter\n" + script.replaceAll("\"", "&quot;") + "\n"));
   }

   @Test
   public void createATivoliEventWithActiveOrClearLeftDisabled() throws Exception
   {
      Browser browser = Browser.loggedIn("admin");
      // The forwarding server is set up first; Done on its setup page stores the server, the port
      // and the buffer path.
      browser.post("MainOperation", "tivoliSetup", "MainDetails", "", "MainModify", "");
      browser.post("tivoliHidden", "Done", "tivoliserver", "tec.example.com", "port", "5529", "path", "/var/tec");
      browser.startWizard("Tivoli forward");
      browser.post("EventTypeHidden", "Next", "etype", "PrinterDSA");
      WizardPagesTest.events(browser, "EventsNext", "EventsNext", "PrinterDSA.Type.All", null, new String[] { "PrinterDSA.Type.All.All" });
      browser.post("SourcesHidden", "Next", "SourceRadio", "all");
      // This command has no settings page of its own, so choosing it leads straight to the filter
      // type page.
      assertTrue(browser.post("CmdTypeHidden", "Next", "Command", "wizcmdtype.command.tivoli").contains("File: wizFilterType.jsp"));
      browser.post("FilterTypeHidden", "Next", "ftype", "wizfiltertype.radio.activeorclear");
      String page = browser.post("SummaryHidden", "Next", "details", "", "enablenow", "no");
      assertEquals("Disabled", status(page, "Tivoli forward"));
      page = details(browser, "Tivoli forward");
      assertTrue(page, page.contains("Send a Tivoli event\n    Tivoli server: tec.example.com\n    Port: 5529\n    Buffer path: /var/tec\n"));
      assertTrue(page.contains("When the event becomes active or clears\n"));
   }

   @Test
   public void modifyingThroughTheWholeWizardUnderANewNameReplacesTheAction() throws Exception
   {
      Browser browser = Browser.loggedIn("admin");
      // create leaves an enabled action with toner events and a remote command on host1, which the
      // modify pages must show again.
      create(browser, "Old name", "yes");
      // MainModify carrying a name opens that action for modifying at wizPreModify.jsp.
      assertTrue(browser.post("MainDetails", "", "MainModify", "Old name", "MainOperation", "").contains("File: wizPreModify.jsp"));
      // An empty SelectedModify with Next walks through every page, each filled from the stored
      // action.
      browser.post("PreModifyHidden", "Next", "SelectedModify", "");
      String page = browser.post("PreHidden", "Next");
      assertTrue(page, page.contains("VALUE=\"Old name\""));
      browser.post("DescrHidden", "Next", "name", "New name", "description", "Renamed", "notes", "");
      browser.post("AccessHidden", "Next", "access", "private");
      page = browser.post("EventTypeHidden", "Next", "etype", "PrinterDSA");
      // The event type page already holds the stored selection, which WizardPagesTest.selected
      // reads from the SelectedEvents list.
      assertEquals("[PrinterDSA.Type.Toner.All]", WizardPagesTest.selected(page).toString());
      WizardPagesTest.events(browser, "EventsNext", "EventsNext", "PrinterDSA.Type.Toner", null, new String[] { "PrinterDSA.Type.Toner.All" });
      browser.post("SourcesHidden", "Next", "SourceRadio", "all");
      page = browser.post("CmdTypeHidden", "Next", "Command", "wizcmdtype.command.rexec");
      assertTrue(page, page.contains("VALUE=\"host1\""));
      browser.post("RexecHidden", "Next", "hostname", "host2", "username", "ops", "password", "!@#$%", "path", "/bin/run", "parameters", "");
      browser.post("FilterTypeHidden", "Next", "ftype", "wizfiltertype.radio.activeorclear");
      page = browser.post("SummaryHidden", "Next", "details", "", "enablenow", "yes");
      assertEquals("Enabled", status(page, "New name"));
      // The old name is no longer listed, so finishing under a new name replaces the action rather
      // than adding a copy.
      assertFalse(page.contains("VALUE=\"Old name\""));
      page = details(browser, "New name");
      assertTrue(page, page.contains("Host name: host2\n"));
      assertTrue(page.contains("Access: Private\n"));
   }

   @Test
   public void modifyingOnePartThroughTheShortcutKeepsTheRest() throws Exception
   {
      Browser browser = Browser.loggedIn("admin");
      create(browser, "Shortcut", "no");
      browser.post("MainDetails", "", "MainModify", "Shortcut", "MainOperation", "");
      // ModifySelected with SelectedModify set to cmdType jumps straight to the command type page.
      String page = browser.post("PreModifyHidden", "ModifySelected", "SelectedModify", "cmdType");
      assertTrue(page, page.contains("File: wizCmdType.jsp"));
      browser.post("CmdTypeHidden", "Next", "Command", "wizcmdtype.command.execonserver");
      // After the command line this shortcut goes to the summary and skips the filter page.
      page = browser.post("CmdLineHidden", "Next", "path", "/bin/true", "parameters", "");
      assertTrue(page, page.contains("File: wizPost.jsp"));
      page = browser.post("SummaryHidden", "Next", "details", "", "enablenow", "no");
      assertEquals("Disabled", status(page, "Shortcut"));
      page = details(browser, "Shortcut");
      assertTrue(page, page.contains("Run a program on the server\n    Program path: /bin/true\n"));
      // The toner events set by create are kept.
      assertTrue(page.contains("All toner events\n"));
   }

   @Test
   public void finishingWithATakenNameAsksForAnotherName() throws Exception
   {
      Browser browser = Browser.loggedIn("admin");
      create(browser, "Taken", "no");
      // The second create with the same name ends on wizChangeName.jsp instead of the main page;
      // create returns that page.
      String page = create(browser, "Taken", "no");
      assertTrue(page, page.contains("File: wizChangeName.jsp"));
      assertTrue(page.contains("An action with this name already exists."));
      // A free name leads back to the summary, where the wizard finishes as usual.
      assertTrue(browser.post("ChangeNameHidden", "Next", "name", "Not taken").contains("File: wizPost.jsp"));
      page = browser.post("SummaryHidden", "Next", "details", "", "enablenow", "no");
      assertEquals("Disabled", status(page, "Not taken"));
      // The first action named Taken is still listed, so the clash did not replace it.
      assertEquals("Disabled", status(page, "Taken"));
   }

   @Test
   public void severalActionsAreEnabledDisabledAndDeletedAtOnce() throws Exception
   {
      Browser browser = Browser.loggedIn("admin");
      create(browser, "Batch 1", "no");
      create(browser, "Batch 2", "no");
      // Browser.post keeps repeated field names, so both actions go as two actions fields in one
      // request.
      String page = browser.post("MainOperation", "enable", "MainDetails", "", "MainModify", "", "actions", "Batch 1", "actions", "Batch 2");
      assertEquals("Enabled", status(page, "Batch 1"));
      assertEquals("Enabled", status(page, "Batch 2"));
      page = browser.post("MainOperation", "disable", "MainDetails", "", "MainModify", "", "actions", "Batch 1", "actions", "Batch 2");
      assertEquals("Disabled", status(page, "Batch 1"));
      assertEquals("Disabled", status(page, "Batch 2"));
      page = browser.post("MainOperation", "delete", "MainDetails", "", "MainModify", "", "actions", "Batch 1", "actions", "Batch 2");
      assertTrue(page, page.contains("File: main.jsp"));
      assertFalse(page.contains("VALUE=\"Batch 1\""));
      assertFalse(page.contains("VALUE=\"Batch 2\""));
   }

   @Test
   public void anActionAnotherSessionHoldsIsNotDeleted() throws Exception
   {
      Browser admin = Browser.loggedIn("admin");
      create(admin, "Held", "no");
      Browser alice = Browser.loggedIn("alice");
      // Opening Held for modifying in the other session holds the action.
      alice.post("MainDetails", "", "MainModify", "Held", "MainOperation", "");
      String page = admin.post("MainOperation", "delete", "MainDetails", "", "MainModify", "", "actions", "Held");
      assertTrue(page, page.contains("File: error.jsp"));
      // The delete fails as a whole, and the error page names the user holding the action.
      assertTrue(page.contains("None of the actions could be deleted."));
      assertTrue(page.contains("The action is in use by:\n      alice\n"));
      // Abort returns to the main page with Held still listed and disabled.
      assertEquals("Disabled", status(admin.post("ErrorOperation", "abort"), "Held"));
   }

   @Test
   public void cancellingLeavesNoNewActionAndReenablesAModifiedOne() throws Exception
   {
      Browser browser = Browser.loggedIn("admin");
      browser.post("MainDetails", "", "MainModify", "", "MainOperation", "create");
      browser.post("PreHidden", "Next");
      browser.post("DescrHidden", "Next", "name", "Never made", "description", "", "notes", "");
      // Cancel on the access page, after a name was given, ends on the main page with no such
      // action listed.
      String page = browser.post("AccessHidden", "Cancel", "access", "public");
      assertTrue(page, page.contains("File: main.jsp"));
      assertFalse(page.contains("VALUE=\"Never made\""));

      create(browser, "Kept on", "yes");
      browser.post("MainDetails", "", "MainModify", "Kept on", "MainOperation", "");
      // Cancel on the modify start page leaves the action enabled, as it was before.
      assertEquals("Enabled", status(browser.post("PreModifyHidden", "Cancel"), "Kept on"));
   }

   @Test
   public void theErrorPageRetriesAModifyOnceTheActionIsFreeAndAbortsToTheMainPage() throws Exception
   {
      Browser admin = Browser.loggedIn("admin");
      create(admin, "Busy", "yes");
      Browser alice = Browser.loggedIn("alice");
      alice.post("MainDetails", "", "MainModify", "Busy", "MainOperation", "");
      // While the other session holds Busy, this modify ends on the error page; here the holder is
      // indented by four spaces, on the delete error page by six.
      String page = admin.post("MainDetails", "", "MainModify", "Busy", "MainOperation", "");
      assertTrue(page, page.contains("File: error.jsp"));
      assertTrue(page.contains("The action is in use by:\n    alice\n"));
      assertTrue(admin.post("ErrorOperation", "abort").contains("File: main.jsp"));

      // This request meets the same error page, which must be open when the other session cancels;
      // the retry below depends on that order.
      admin.post("MainDetails", "", "MainModify", "Busy", "MainOperation", "");
      assertEquals("Enabled", status(alice.post("PreModifyHidden", "Cancel"), "Busy"));
      // Retry repeats the modify, which now reaches wizPreModify.jsp because the other session's
      // Cancel let the action go.
      page = admin.post("ErrorOperation", "retry");
      assertTrue(page, page.contains("File: wizPreModify.jsp"));
      assertEquals("Enabled", status(admin.post("PreModifyHidden", "Cancel"), "Busy"));
   }

   @Test
   public void anActionThatCannotBeEnabledIsDeletedOnAbort() throws Exception
   {
      Browser browser = Browser.loggedIn("admin");
      browser.startWizard("Gone device");
      browser.post("EventTypeHidden", "Next", "etype", "PrinterDSA");
      WizardPagesTest.events(browser, "EventsNext", "EventsNext", "PrinterDSA.Type.All", null, new String[] { "PrinterDSA.Type.All.All" });
      browser.post("SourcesHidden", "Next", "SourceRadio", "selected");
      // P9 does not exist, so enabling the finished action fails with an error page.
      browser.post("DevicesHidden", "Next", "DevicesList", "PrinterDSA.Device.P9", "DevicesNum", "1");
      browser.post("CmdTypeHidden", "Next", "Command", "wizcmdtype.command.rexec");
      browser.post("RexecHidden", "Next", "hostname", "host1", "username", "ops", "password", "pw", "path", "/bin/run", "parameters", "");
      browser.post("FilterTypeHidden", "Next", "ftype", "wizfiltertype.radio.activeorclear");
      String page = browser.post("SummaryHidden", "Next", "details", "", "enablenow", "yes");
      assertTrue(page, page.contains("File: error.jsp"));
      assertTrue(page.contains("This device does not exist:\n      PrinterDSA.Device.P9\n"));
      // Retry tries to enable again and meets the same error.
      page = browser.post("ErrorOperation", "retry");
      assertTrue(page, page.contains("This device does not exist:"));
      page = browser.post("ErrorOperation", "abort");
      assertTrue(page, page.contains("File: main.jsp"));
      // Abort deletes the action, so status finds no row and returns null.
      assertEquals(null, status(page, "Gone device"));
   }

   /** Creates an action through the wizard: Toner events, all devices, rexec on host1, active or clear. */
   static String create(Browser browser, String name, String enableNow) throws Exception
   {
      // startWizard posts the create, intro, name and access pages and leaves the browser on the
      // event type page.
      browser.startWizard(name);
      browser.post("EventTypeHidden", "Next", "etype", "PrinterDSA");
      WizardPagesTest.events(browser, "EventsNext", "EventsNext", "PrinterDSA.Type.Toner", null, new String[] { "PrinterDSA.Type.Toner.All" });
      browser.post("SourcesHidden", "Next", "SourceRadio", "all");
      browser.post("CmdTypeHidden", "Next", "Command", "wizcmdtype.command.rexec");
      browser.post("RexecHidden", "Next", "hostname", "host1", "username", "ops", "password", "pw", "path", "/bin/run", "parameters", "");
      browser.post("FilterTypeHidden", "Next", "ftype", "wizfiltertype.radio.activeorclear");
      // Returns the page after the summary, main.jsp normally or wizChangeName.jsp when the name
      // is taken, for the caller to check.
      return browser.post("SummaryHidden", "Next", "details", "", "enablenow", enableNow);
   }

   /** The summary the details page shows for that action. */
   static String details(Browser browser, String name) throws Exception
   {
      // A name in MainDetails with MainModify and MainOperation empty asks for the details page of
      // that action.
      String page = browser.post("MainDetails", name, "MainModify", "", "MainOperation", "");
      assertTrue(page, page.contains("File: details.jsp"));
      return page;
   }

   /** The status the main page shows for that action, or null when it is not listed. */
   static String status(String page, String name)
   {
      // The row is found by the checkbox value with its closing quote, so Taken does not match
      // VALUE="Not taken" and Batch 1 would not match Batch 10.
      int row = page.indexOf("NAME=\"actions\" VALUE=\"" + name + "\"");
      if (row == -1)
         return null;
      // The search starts at the row, so the first 20% wide cell after the checkbox is this
      // action's status.
      int cell = page.indexOf("<TD WIDTH=\"20%\">", row);
      // Seven characters skip past Arial">; for a cell ending in Arial"><B>Enabled</B></FONT> the
      // slice is <B>Enabled</B>, and removing the B tags leaves Enabled.
      return page.substring(page.indexOf("Arial\">", cell) + 7, page.indexOf("</FONT>", cell)).replaceAll("</?B>", "");
   }
}
