/*
 * Checks the login flow through Browser: the page a fresh browser gets, which users may log in,
 * the one-time sign-on token, and the page shown when the session cookie is missing. Pages are
 * told apart by their "File: name.jsp" marker, and login posts the login form as Browser.loggedIn
 * does.
 */
package web;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class StartTest
{
   @Test
   public void openingTheAppShowsTheLoginPage() throws Exception
   {
      String page = new Browser().get("/servlet/messenger");
      assertTrue(page, page.contains("File: login.jsp"));
      assertTrue(page, page.contains("Log in to the device-management server."));
   }

   @Test
   public void theAdministratorLogsIn() throws Exception
   {
      assertTrue(login("admin", "admin").contains("File: main.jsp"));
   }

   @Test
   public void aUserWithTheActionClientPrivilegeLogsIn() throws Exception
   {
      assertTrue(login("alice", "alice").contains("File: main.jsp"));
   }

   @Test
   public void aWrongPasswordIsRefused() throws Exception
   {
      String page = login("alice", "wrong");
      assertTrue(page, page.contains("File: login.jsp"));
      assertTrue(page, page.contains("The user name or password is not valid."));
   }

   @Test
   public void aUserWithoutThePrivilegeHasNoAccess() throws Exception
   {
      // Valid credentials without the privilege still end on the login page, with a message of
      // their own.
      String page = login("bob", "bob");
      assertTrue(page, page.contains("File: login.jsp"));
      assertTrue(page, page.contains("This user has no access to the action client."));
   }

   @Test
   public void aUserWhoseGroupHasThePrivilegeLogsIn() throws Exception
   {
      assertTrue(login("carol", "carol").contains("File: main.jsp"));
   }

   @Test
   public void theLoginPageNeverSendsThePasswordBack() throws Exception
   {
      Browser browser = Browser.loggedIn("alice");
      // A GET after logging in shows the login page again, and its password field must not carry
      // the password back.
      String page = browser.get("/servlet/messenger");
      assertTrue(page, page.contains("File: login.jsp"));
      assertFalse(page, page.contains("NAME=\"password\" SIZE=\"20\" VALUE=\"alice\""));
   }

   @Test
   public void theCachedSignOnTokenLogsInOnce() throws Exception
   {
      // Each call uses a new Browser, so no cookie links them; the same token logs in the first
      // time and shows the login page the second.
      assertTrue(new Browser().get("/servlet/messenger?7F3A9C2E").contains("File: main.jsp"));
      assertTrue(new Browser().get("/servlet/messenger?7F3A9C2E").contains("File: login.jsp"));
   }

   @Test
   public void anUnknownSignOnTokenShowsTheLoginPage() throws Exception
   {
      assertTrue(new Browser().get("/servlet/messenger?UNKNOWN").contains("File: login.jsp"));
   }

   @Test
   public void aPostWithoutTheSessionCookieShowsTheNoCookiesPageAndItsRetryStartsOver() throws Exception
   {
      Browser browser = new Browser();
      browser.get("/servlet/messenger");
      // Dropping the cookies the first GET set makes the login POST arrive with no session, which
      // the app answers with nocookies.jsp.
      browser.forgetCookies();
      String page = browser.post("username", "admin", "password", "admin", "LoginSubmit", "Log In");
      assertTrue(page, page.contains("File: nocookies.jsp"));
      assertTrue(browser.post("NoCookiesOperation", "retry").contains("File: login.jsp"));
   }

   static String login(String name, String password) throws Exception
   {
      Browser browser = new Browser();
      // The GET comes first so the session cookie exists before the login POST; without it the app
      // shows nocookies.jsp, as tested above.
      browser.get("/servlet/messenger");
      return browser.post("username", name, "password", password, "LoginSubmit", "Log In");
   }
}
