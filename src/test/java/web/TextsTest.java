/*
 * Walks the create wizard over each branch, including the folder and device frame pages fetched
 * directly, and fails when any page shows a text key in place of its text. Pages are gathered in a
 * list, then each is reduced to its visible text and searched with KEY. Back posts only steer the
 * wizard to the next branch, and their pages are not checked.
 */
package web;

import static org.junit.Assert.fail;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.Test;

public class TextsTest
{
   // A text key of the bundle, e.g. wizdesc.name, as it shows when its text is missing.
   private static final Pattern KEY = Pattern.compile("\\b(login|main|details|error|exception|wiz[a-zA-Z]*|smtp|smtpSetup|tivoli|tivoliSetup|setuserdata|do_not_translate)\\.[A-Za-z0-9_.]*[A-Za-z0-9]");

   @Test
   public void theCreateWizardPagesShowTextsAndNoKeys() throws Exception
   {
      Browser browser = Browser.loggedIn("admin");
      List pages = new ArrayList();
      pages.add(browser.post("MainDetails", "", "MainModify", "", "MainOperation", "create"));
      pages.add(browser.post("PreHidden", "Next"));
      pages.add(browser.post("DescrHidden", "Next", "name", "Texts", "description", "", "notes", ""));
      pages.add(browser.post("AccessHidden", "Next", "access", "public"));
      pages.add(browser.post("EventTypeHidden", "Next", "etype", "FolderAlerts"));
      pages.add(browser.get("/jsp/wizFld1Hdr.jsp"));
      pages.add(browser.get("/jsp/wizFld3aSel.jsp"));
      pages.add(browser.get("/jsp/wizFld3bMenu.jsp"));
      pages.add(browser.get("/jsp/wizFld4Ftr.jsp"));
      // Back from the folder page, sent with the string null in both fields, returns to the event
      // type page for the printer branch.
      pages.add(browser.post("FoldersHidden", "Back", "FoldersPath", "null", "FoldersId", "null"));
      pages.add(browser.post("EventTypeHidden", "Next", "etype", "PrinterDSA"));
      pages.add(WizardPagesTest.events(browser, "EventsNext", "EventsNext", "PrinterDSA.Type.All", null, new String[] { "PrinterDSA.Type.All.All" }));
      pages.add(browser.post("SourcesHidden", "Next", "SourceRadio", "selected"));
      pages.add(browser.get("/jsp/wizDev1Hdr.jsp"));
      pages.add(browser.get("/jsp/wizDev2aMenu.jsp"));
      pages.add(browser.get("/jsp/wizDev2bSel.jsp"));
      pages.add(browser.get("/jsp/wizDev3Ftr.jsp"));
      pages.add(browser.post("DevicesHidden", "Next", "DevicesList", "PrinterDSA.Device.P1", "DevicesNum", "1"));
      pages.add(browser.post("CmdTypeHidden", "Next", "Command", "wizcmdtype.command.execonserver"));
      // Back returns to the command type page so the next command can be tried.
      browser.post("CmdLineHidden", "Back", "path", "", "parameters", "");
      pages.add(browser.post("CmdTypeHidden", "Next", "Command", "wizcmdtype.command.smtpemail"));
      browser.post("SmtpEmailHidden", "Back", "to", "", "cc", "", "subject", "", "body", "");
      pages.add(browser.post("CmdTypeHidden", "Next", "Command", "wizcmdtype.command.rexec"));
      pages.add(browser.post("RexecHidden", "Next", "hostname", "h", "username", "u", "password", "p", "path", "/bin/x", "parameters", ""));
      pages.add(browser.post("FilterTypeHidden", "Next", "ftype", "wizfiltertype.radio.custom"));
      pages.add(browser.postMultipart(null, null, "CustFiltHidden", "Next", "script", "Distribute"));
      for (int i = 0; i < pages.size(); i++)
      {
         String page = (String)pages.get(i);
         // Script blocks go first, since stripping tags first would leave their code as text; then
         // each tag becomes a space, so keys inside attributes such as an OPTION VALUE are not
         // matched and neighbouring words stay apart.
         String text = page.replaceAll("(?is)<script.*?</script>", "").replaceAll("(?s)<[^>]*>", " ");
         Matcher key = KEY.matcher(text);
         // The whole page is printed with the first key found, to show where it appears.
         if (key.find())
            fail(key.group() + " shows in place of its text on\n" + page);
      }
   }
}
