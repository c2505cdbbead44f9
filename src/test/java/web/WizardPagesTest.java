package web;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.Test;

public class WizardPagesTest
{
   @Test
   public void theEventsPageListsTheCatalogueAndKeepsTheSelectionByTheRules() throws Exception
   {
      Browser browser = Browser.loggedIn("admin");
      browser.startWizard("Events");
      String page = browser.post("EventTypeHidden", "Next", "etype", "PrinterDSA");
      assertTrue(page, page.contains("File: wizEvents.jsp"));
      assertTrue(page.contains("<OPTION VALUE=\"PrinterDSA.Severity\">Severity"));
      assertTrue(page.contains("<SELECT NAME=\"SortedBy\" SIZE=\"1\" onChange=\"onChangeSortedBy()\">"));
      assertTrue(page.contains("<OPTION VALUE=\"PrinterDSA.Type.Door.DoorOpen\">Door open"));

      page = events(browser, "EventsChanged", "changeCategory", "PrinterDSA.Type.Paper", null, new String[] { "wizevents.selectedevents.placeholder" });
      assertTrue(page.contains("<OPTION VALUE=\"PrinterDSA.Type.Paper.PaperJam\">Paper jam"));
      page = events(browser, "EventsAdded", "eventsAdded", "PrinterDSA.Type.Paper", "PrinterDSA.Type.Paper.PaperJam", new String[] { "wizevents.selectedevents.placeholder" });
      assertEquals("[PrinterDSA.Type.Paper.PaperJam]", selected(page).toString());
      page = events(browser, "EventsAdded", "eventsAdded", "PrinterDSA.Type.Paper", "PrinterDSA.Type.Paper.All", new String[] { "PrinterDSA.Type.Paper.PaperJam" });
      assertEquals("[PrinterDSA.Type.Paper.All]", selected(page).toString());
      page = events(browser, "EventsAdded", "eventsAdded", "PrinterDSA.Type.Paper", "PrinterDSA.Type.Paper.PaperOut", new String[] { "PrinterDSA.Type.Paper.All" });
      assertEquals("[PrinterDSA.Type.Paper.All]", selected(page).toString());
      page = events(browser, "EventsAdded", "eventsAdded", "PrinterDSA.Type.Door", "PrinterDSA.Type.Door.DoorOpen", new String[] { "PrinterDSA.Type.Paper.All" });
      assertEquals("[PrinterDSA.Type.Paper.All, PrinterDSA.Type.Door.DoorOpen]", selected(page).toString());
      page = events(browser, "EventsDeleted", "1", "PrinterDSA.Type.Door", null, (String[])selected(page).toArray(new String[0]));
      assertEquals("[PrinterDSA.Type.Paper.All]", selected(page).toString());
      page = events(browser, "EventsAdded", "eventsAdded", "PrinterDSA.Type.All", "PrinterDSA.Type.All.All", new String[] { "PrinterDSA.Type.Paper.All" });
      assertEquals("[PrinterDSA.Type.All.All]", selected(page).toString());
   }

   @Test
   public void aFolderAlertsFolderIsPickedFromTheTreeAndPreselectedOnTheWayBack() throws Exception
   {
      Browser browser = Browser.loggedIn("alice");
      browser.startWizard("Folder events");
      String page = browser.post("EventTypeHidden", "Next", "etype", "FolderAlerts");
      assertTrue(page, page.contains("File: wizFolders.jsp"));
      assertTrue(page.contains("SRC=\"../jsp/wizFld1Hdr.jsp\""));
      String tree = browser.get("/jsp/wizFld2Code.jsp");
      assertTrue(tree, tree.contains("var MTMenuText = \"All Printers (4)\";"));
      assertTrue(tree.contains("new MTMenuItem(\"Floor 1 (1)\");"));
      assertTrue(tree.contains("MTMSetPath(\"Building A\\\\Floor 1\");"));
      assertTrue(tree.contains("level0child2.MTMSetAccessible(false);"));
      assertTrue(tree.contains("level0child2.MTMSetId(\"F5\");"));
      assertTrue(tree.contains("new MTMenuItem(\"Annex \\u0022North\\u0022 (0)\");"));

      page = browser.post("FoldersHidden", "Next", "FoldersPath", "Building A\\Floor 1", "FoldersId", "F2");
      assertTrue(page, page.contains("File: wizSources.jsp"));
      browser.post("SourcesHidden", "Back", "SourceRadio", "all");
      tree = browser.get("/jsp/wizFld2Code.jsp");
      assertTrue(tree, tree.contains("MTMTrackedId   = level1child0.id;"));
      assertTrue(tree.contains("level0child0.expanded = true;"));
   }

   @Test
   public void anActionNameWithMarkupCharactersShowsAsTextOnTheWizardPages() throws Exception
   {
      Browser browser = Browser.loggedIn("admin");
      List pages = new ArrayList();
      pages.add(browser.startWizard("Q&A <draft>"));
      pages.add(browser.post("EventTypeHidden", "Next", "etype", "PrinterDSA"));
      pages.add(events(browser, "EventsNext", "EventsNext", "PrinterDSA.Type.All", null, new String[] { "PrinterDSA.Type.All.All" }));
      pages.add(browser.post("SourcesHidden", "Next", "SourceRadio", "all"));
      pages.add(browser.post("CmdTypeHidden", "Next", "Command", "wizcmdtype.command.execonserver"));
      browser.post("CmdLineHidden", "Back", "path", "", "parameters", "");
      browser.post("CmdTypeHidden", "Back");
      browser.post("SourcesHidden", "Back", "SourceRadio", "all");
      events(browser, "EventsBack", "EventsBack", "PrinterDSA.Type.All", null, new String[] { "PrinterDSA.Type.All.All" });
      pages.add(browser.post("EventTypeHidden", "Next", "etype", "FolderAlerts"));
      pages.add(browser.get("/jsp/wizFld1Hdr.jsp"));
      for (int i = 0; i < pages.size(); i++)
      {
         String page = (String)pages.get(i);
         assertTrue(page, page.contains("Q&amp;A &lt;draft&gt;"));
         assertFalse(page, page.contains("<draft>"));
      }
   }

   @Test
   public void eachSourceChoiceLeadsToItsNextPage() throws Exception
   {
      Browser browser = Browser.loggedIn("admin");
      browser.startWizard("Sources");
      browser.post("EventTypeHidden", "Next", "etype", "PrinterDSA");
      events(browser, "EventsNext", "EventsNext", "PrinterDSA.Type.All", null, new String[] { "PrinterDSA.Type.All.All" });
      assertTrue(browser.post("SourcesHidden", "Next", "SourceRadio", "all").contains("File: wizCmdType.jsp"));
      browser.post("CmdTypeHidden", "Back");
      assertTrue(browser.post("SourcesHidden", "Next", "SourceRadio", "folder").contains("File: wizFolders.jsp"));
      assertTrue(browser.post("FoldersHidden", "Next", "FoldersPath", "Building B", "FoldersId", "F4").contains("File: wizCmdType.jsp"));
      assertTrue(browser.post("CmdTypeHidden", "Back").contains("File: wizFolders.jsp"));
      String tree = browser.get("/jsp/wizFld2Code.jsp");
      assertTrue(tree, tree.contains("MTMTrackedId   = level0child1.id;"));
      assertTrue(tree.contains("MTMessage = \"\";"));
      browser.post("FoldersHidden", "Back", "FoldersPath", "null", "FoldersId", "null");
      assertTrue(browser.post("SourcesHidden", "Next", "SourceRadio", "selected").contains("File: wizDevices.jsp"));
      String devices = browser.get("/jsp/wizDev2aMenu.jsp");
      assertTrue(devices, devices.contains("VALUE=\"PrinterDSA.Device.P2\"><IMG BORDER=\"0\" SRC=\"../images/printer.gif\">&nbsp;Copier:Port 1"));
      assertTrue(devices.contains("&nbsp;Color Laser</FONT>"));
      assertTrue(browser.post("DevicesHidden", "Next", "DevicesList", "PrinterDSA.Device.P1", "DevicesNum", "1").contains("File: wizCmdType.jsp"));
   }

   @Test
   public void theCommandPagesListTheKeywords() throws Exception
   {
      Browser browser = Browser.loggedIn("admin");
      browser.startWizard("Keywords");
      browser.post("EventTypeHidden", "Next", "etype", "PrinterDSA");
      events(browser, "EventsNext", "EventsNext", "PrinterDSA.Type.All", null, new String[] { "PrinterDSA.Type.All.All" });
      browser.post("SourcesHidden", "Next", "SourceRadio", "all");
      String[] commands = { "execonserver", "smtpemail", "rexec" };
      for (int i = 0; i < commands.length; i++)
      {
         String page = browser.post("CmdTypeHidden", "Next", "Command", "wizcmdtype.command." + commands[i]);
         assertTrue(page, page.contains("<OPTION VALUE=\"PrinterDSA.source.userData\">Device user data"));
         assertTrue(page.contains("<OPTION VALUE=\"PrinterDSA.event.time\">Event time"));
         browser.post("CmdTypeHidden", "Back", "Command", "wizcmdtype.command." + commands[i]);
         browser.post("SourcesHidden", "Next", "SourceRadio", "all");
      }
   }

   @Test
   public void userDataIsSetOnTheCheckedDevices() throws Exception
   {
      Browser browser = Browser.loggedIn("admin");
      assertTrue(browser.post("MainOperation", "setUserData", "MainDetails", "", "MainModify", "").contains("File: setUserData.jsp"));
      String page = browser.post("UserDataHidden", "Apply", "data", "Third floor", "sources", "PrinterDSA.Device.P2", "sources", "PrinterDSA.Device.P3");
      assertTrue(page, page.contains("File: setUserData.jsp"));
      assertEquals(2, count(page, "Third floor"));
      assertTrue(page.contains("Room 101"));
      assertTrue(browser.post("UserDataHidden", "Done", "data", "").contains("File: main.jsp"));
   }

   @Test
   public void theSmtpSetupIsStoredOnlyWhenValid() throws Exception
   {
      Browser browser = Browser.loggedIn("admin");
      browser.post("MainOperation", "smtpSetup", "MainDetails", "", "MainModify", "");
      String page = browser.post("smtpHidden", "Done", "smtpserver", "smtp.example.org", "from", "");
      assertTrue(page, page.contains("The e-mail settings are not valid: no sender address is given."));
      page = browser.post("smtpHidden", "Done", "smtpserver", "smtp.example.org", "from", "nobody");
      assertTrue(page, page.contains("The e-mail settings are not valid: the sender is not an e-mail address."));
      assertTrue(page.contains("VALUE=\"mail.example.com\""));
      assertTrue(browser.post("smtpHidden", "Done", "smtpserver", "mail.example.com", "from", "alerts@example.com").contains("File: main.jsp"));
      page = browser.post("MainOperation", "smtpSetup", "MainDetails", "", "MainModify", "");
      assertTrue(page, page.contains("VALUE=\"alerts@example.com\""));
      browser.post("smtpHidden", "Done", "smtpserver", "mail.example.com", "from", "actions@example.com");
   }

   @Test
   public void aStoredSmtpPasswordIsNotSentToTheBrowser() throws Exception
   {
      Browser browser = Browser.loggedIn("admin");
      browser.post("MainOperation", "smtpSetup", "MainDetails", "", "MainModify", "");
      browser.post("smtpHidden", "Done", "smtpserver", "mail.example.com", "from", "actions@example.com", "loginReqd", "on", "serverLogin", "mailer", "serverPwd", "Pa55word");
      String page = browser.post("MainOperation", "smtpSetup", "MainDetails", "", "MainModify", "");
      assertFalse(page, page.contains("Pa55word"));
      assertTrue(browser.post("smtpHidden", "Done", "smtpserver", "mail.example.com", "from", "actions@example.com", "loginReqd", "on", "serverLogin", "mailer", "serverPwd", "!@#$%").contains("File: main.jsp"));

      browser.startWizard("Mail login");
      browser.post("EventTypeHidden", "Next", "etype", "PrinterDSA");
      events(browser, "EventsNext", "EventsNext", "PrinterDSA.Type.All", null, new String[] { "PrinterDSA.Type.All.All" });
      browser.post("SourcesHidden", "Next", "SourceRadio", "all");
      browser.post("CmdTypeHidden", "Next", "Command", "wizcmdtype.command.smtpemail");
      browser.post("SmtpEmailHidden", "Next", "to", "ops@example.com", "cc", "", "subject", "", "body", "Check", "translate", "on");
      browser.post("FilterTypeHidden", "Next", "ftype", "wizfiltertype.radio.activeorclear");
      browser.post("SummaryHidden", "Next", "details", "", "enablenow", "no");
      browser.post("MainDetails", "", "MainModify", "Mail login", "MainOperation", "");
      browser.post("PreModifyHidden", "ModifySelected", "SelectedModify", "cmdType");
      page = browser.post("CmdTypeHidden", "Next", "Command", "wizcmdtype.command.smtpemail");
      assertTrue(page, page.contains("File: wizSmtpSetup.jsp"));
      assertFalse(page, page.contains("Pa55word"));
      browser.post("smtpSetupHidden", "Cancel");
      browser.post("smtpHidden", "Done", "smtpserver", "mail.example.com", "from", "actions@example.com");
   }

   @Test
   public void theTivoliSetupIsStored() throws Exception
   {
      Browser browser = Browser.loggedIn("admin");
      assertTrue(browser.post("MainOperation", "tivoliSetup", "MainDetails", "", "MainModify", "").contains("File: tivoliSetup.jsp"));
      assertTrue(browser.post("tivoliHidden", "Done", "tivoliserver", " tec.example.com ", "port", "5529", "path", "/var/tec").contains("File: main.jsp"));
      String page = browser.post("MainOperation", "tivoliSetup", "MainDetails", "", "MainModify", "");
      assertTrue(page, page.contains("VALUE=\"tec.example.com\""));
      assertTrue(page.contains("VALUE=\"5529\""));
      assertTrue(page.contains("VALUE=\"/var/tec\""));
      browser.post("tivoliHidden", "Done", "tivoliserver", "charset", "port", "5529", "path", "/var/tec");
      page = browser.post("MainOperation", "tivoliSetup", "MainDetails", "", "MainModify", "");
      assertTrue(page, page.contains("VALUE=\"charset\""));
   }

   @Test
   public void aPostNoPageSendsIsEchoedAsText() throws Exception
   {
      Browser browser = Browser.loggedIn("admin");
      String page = browser.post("note", "a <b> c");
      assertTrue(page, page.contains("note = a &lt;b&gt; c"));
      page = browser.postMultipart(null, null, "note", "a <b> c");
      assertTrue(page, page.contains("note = a &lt;b&gt; c"));
   }

   /** A post of the events page: one of its buttons set, the category, the events picked, the selected list. */
   static String events(Browser browser, String button, String value, String category, String event, String[] selected) throws Exception
   {
      String[] names = { "EventsChanged", "EventsAdded", "EventsDeleted", "EventsBack", "EventsNext", "EventsCancel" };
      List fields = new ArrayList();
      for (int i = 0; i < names.length; i++)
      {
         fields.add(names[i]);
         fields.add(names[i].equals(button) ? value : "");
      }
      fields.add("SortedBy");
      fields.add(category.substring(0, category.lastIndexOf('.')));
      fields.add("Categories");
      fields.add(category);
      if (event != null)
      {
         fields.add("Events");
         fields.add(event);
      }
      for (int i = 0; i < selected.length; i++)
      {
         fields.add("SelectedEvents");
         fields.add(selected[i]);
      }
      return browser.post((String[])fields.toArray(new String[0]));
   }

   /** The values of the selected-events list, in page order. */
   static List selected(String page)
   {
      List values = new ArrayList();
      Matcher m = Pattern.compile("<OPTION VALUE=\"([^\"]*)\">").matcher(page.substring(page.indexOf("NAME=\"SelectedEvents\"")));
      while (m.find())
      {
         if (!m.group(1).equals("wizevents.selectedevents.placeholder"))
            values.add(m.group(1));
      }
      return values;
   }

   static int count(String page, String text)
   {
      int n = 0;
      for (int i = page.indexOf(text); i != -1; i = page.indexOf(text, i + 1))
         n++;
      return n;
   }
}
