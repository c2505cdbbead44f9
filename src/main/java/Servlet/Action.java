/*
 * Drives a browser-based editor for server-side actions. doGet connects and shows the main list.
 * doPost reads which hidden form field a page submitted and moves a multi-page create/modify
 * wizard forward, back or to cancel. Wizard input lives in session attributes, mostly under the
 * "CurAction." prefix, and the do* helpers call the session's ActionBean and return the JSP path
 * to forward to. A failure stores "error.text" and the failing method's name in "error.method",
 * with redirect, phase or data keys where needed, so a later ErrorOperation post can abort or
 * rerun that method. Before forwarding, doPost loads the data the chosen page needs, such as
 * actions, events, folders, sources or keywords.
 */
package Servlet;

import FenmeDex.ActionBean;
import FenmeDex.SourceListComparator;
import FenmeDex.StringBean;

import com.oreilly.servlet.MultipartRequest;

import core.Element;
import core.ListElem;
import core.MapElem;
import core.ObjectElem;
import core.StringElem;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.PrintWriter;
import java.text.MessageFormat;
import java.util.Collections;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.StringTokenizer;

import javax.servlet.ServletException;
import javax.servlet.http.Cookie;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

import util.StringComparator;

/**
 * The container uses one servlet instance for every client, so the four fields below are shared by
 * all sessions. doGet and doPost are synchronized on this instance, so only one request at a time
 * runs inside either of them, and each request reloads or replaces the fields before using them.
 */
public class Action extends HttpServlet
{
   /**
    * Bean that talks to the action server. Only doConnect creates it, and it also stores it as the
    * "ActionBean" session attribute. doPost reads it back from the session on each post, so the
    * field refers to the bean of whichever session posted last.
    */
   private ActionBean _actionBean = null;
   /**
    * Localized string lookup used for every error text and summary label. It is rebuilt when the
    * request locale differs from the "locale" session attribute; otherwise doPost takes it back
    * from the "StringBean" session attribute.
    */
   private StringBean _stringBean = null;
   /**
    * Empty until a doGet or a first post stores a session id. Nothing in this class sets it back
    * to empty, so the first-connection branches in doPost run only while it is still empty on this
    * instance.
    */
   private String     _sSessionId = "";
   /**
    * Result of areThereUsers at the latest doConnect. When false, the wizard skips the access page
    * and sets access to "public". Back from the event type page then returns to the description
    * page instead of the access page.
    */
   private boolean    _bUsers     = false;

   /**
    * Handles a plain page load: gets or creates the session, stores a fresh StringBean for the
    * request locale, connects through doConnect, and loads the action list when the result is the
    * main page. Any exception while loading or forwarding is only logged, and no error page is
    * forwarded from here.
    */
   public synchronized void doGet (HttpServletRequest request, HttpServletResponse response) throws IOException, ServletException
   {
      HttpSession session = request.getSession();
      // Storing the id here makes later url-encoded posts skip the first-connection branch at the
      // top of doPost.
      _sSessionId = session.getId();

      //Remove timeout limit.
      session.setMaxInactiveInterval(-1);
      _stringBean = new StringBean(request.getLocale());
      // The locale is stored as a string so that doPost can compare it with the next request's
      // locale and rebuild the StringBean only when it changed.
      session.setAttribute("locale", request.getLocale().toString());
      session.setAttribute("StringBean", _stringBean);
      // doConnect returns the login page, the main page or the error page, and it creates the
      // ActionBean that every later helper uses.
      String sURL = doConnect(request, session);

      try 
      {
      
         // Only the main page needs data before display. doGetActions puts the list into
         // "Main.actions", or replaces the path with the error page when the server call fails.
         if (sURL.equals("/jsp/main.jsp"))
         {
            sURL = doGetActions(session);
         }
         // getRequestDispatcher gives null for a path it cannot map, and then nothing is
         // forwarded.
         if (getServletConfig().getServletContext().getRequestDispatcher(sURL) != null)
            getServletConfig().getServletContext().getRequestDispatcher(sURL).forward(request,response);
      } 
      catch (Exception e) 
      {
         getServletConfig().getServletContext().log("doGet():\n" + e);
      }
   }

   /**
    * Central dispatcher for every form post. Url-encoded posts pass through the connection, cookie
    * and error-retry checks, then through the hidden-field dispatch. Multipart posts come from the
    * custom filter page and may carry an uploaded script. Each branch leaves a page path in url,
    * or leaves it null when the response was already written or no page applies. The shared tail
    * then loads page data and forwards.
    */
   public synchronized void doPost(HttpServletRequest request, HttpServletResponse response) throws IOException, ServletException
   {
      HttpSession session = request.getSession();
      // check to see if the locale has changed and recreate the stringBean
      String sessionLocale = (String)session.getAttribute("locale");
      String locale = request.getLocale().toString();
      // A null "locale" means neither doGet nor this check has run in this session. In that case,
      // or when the browser language changed (for example from en_US to de_DE), a new StringBean
      // is built so labels follow the current request.
      if (sessionLocale==null || sessionLocale.equals(locale) == false)
      {
         _stringBean = new StringBean(request.getLocale());
         session.setAttribute("locale",locale);
         session.setAttribute("StringBean", _stringBean);
      }
      // Reading back after the possible replacement makes the field hold this session's bean even
      // when another session used this shared instance last.
      _stringBean = (StringBean)session.getAttribute("StringBean");
      // The ActionBean is created only by doConnect. It is read from the session here so that the
      // helpers below talk to this session's connection.
      _actionBean = (ActionBean)session.getAttribute("ActionBean");
      String url = null;

      boolean cookies = true;
      // isNew stays true while the client has not joined the session. After the first page has
      // been served, that means the session cookie was not returned.
      if (session.isNew())
      {
         cookies = false;
      }

      String contentType = request.getContentType();
      // Only ordinary form posts take the hidden-field dispatch. Multipart bodies are handled in
      // the last branch of this method, because their fields must be read through
      // MultipartRequest.
      if (contentType !=null && contentType.equals("application/x-www-form-urlencoded"))
      {
         // First contact with this instance came through a post, so the same setup as doGet is
         // done: record the id, lift the timeout, build the StringBean and connect.
         if (_sSessionId.equals(""))
         {
            _sSessionId = session.getId();

            //Remove timeout limit.
            session.setMaxInactiveInterval(-1);
            _stringBean = new StringBean(request.getLocale());
            session.setAttribute("StringBean", _stringBean);
            url = doConnect(request, session);
         }
         else if (request.getParameter("NoCookiesOperation")!=null && !request.getParameter("NoCookiesOperation").equals(""))
         {
            // A non-empty NoCookiesOperation field asks for a fresh connect. It is checked before
            // the new-session test, so it works even when the browser returns no session cookie.
            url = doConnect(request, session);
         }
         else if (cookies == false)
         {
            //A new session at this point means the browser does not keep cookies.
            url = "/jsp/nocookies.jsp";
         }
         else if (request.getParameter("ErrorOperation")!=null && !request.getParameter("ErrorOperation").equals(""))
         {
            // Abort drops the failed operation. Depending on which method failed, the action in
            // use is released or deleted. Then the wizard and error keys and all "CurAction." keys
            // are cleared before the user returns to the login page or the main list.
            if (request.getParameter("ErrorOperation").equals("abort"))
            {
               String method    = (String)session.getAttribute("error.method");
               String methodPhase = (String)session.getAttribute("error.method.phase");
               String actionName = null;
               // doStartModify selects the action before copying it into the session, so aborting
               // it releases the action named in "Modify.action".
               if (method.equals("doStartModify"))
               {
                  removeShortModify(session);
                  actionName = (String)session.getAttribute("Modify.action");
                  doReleaseAction(actionName);
               }
               else if (method.equals("doCreateAction") && !methodPhase.equals("createNew"))
               {
                  // For a doCreateAction failure outside the createNew phase, abort deletes the
                  // action named in "CurAction.desc.name". Before that, it clears shortcut-modify
                  // mode.
                  removeShortModify(session);
                  actionName = (String)session.getAttribute("CurAction.desc.name");
                  doDeleteAction(actionName);
               }
               session.removeAttribute("error.text");
               session.removeAttribute("Wizard.function");
               session.removeAttribute("Wizard.OrigAction.name");
               session.removeAttribute("error.method.phase");
               removeShortModify(session);
               // doCleanSession removes every "CurAction." key and the three mail validation
               // messages, which ends any wizard in progress.
               doCleanSession(session);

               // Only an aborted doLogin returns to the login page. Every other aborted method
               // returns to the main list, which the tail reloads through doGetActions.
               if (method.equals("doLogin"))
                  url = "/jsp/login.jsp";
               else
                  url = "/jsp/main.jsp";
            }     
            else
            {
               //Retry...call the method again.
               String method = (String)session.getAttribute("error.method");
               // Retry reruns the method named in "error.method", using the arguments the failed
               // call saved in the "error.method.*" keys. The rerun can fail again, store a new
               // error and return the error page once more.
               if (method.equals("doConnect"))
               {
                  url = doConnect(request, session);
               }
               else if (method.equals("doLogin"))
               {
                  url = doLogin(session);
               }
               else if (method.equals("doGetActions"))
               {
                  url = doGetActions(session);
               }
               else if (method.equals("doGetEventInfo"))
               {
                  url = doGetEventInfo(session);
               }
               else if (method.equals("doAddEvents"))
               {
                  url = doAddEvents(session);
               }
               else if (method.equals("doGetSourceInfo"))
               {
                  // The redirect key holds the page doGetSourceInfo was loading. The userdata flag
                  // tells it whether that was the user data page (true) or the device page
                  // (false).
                  String sSourceInfoPageUrl  = (String)session.getAttribute("error.method.redirect");
                  Boolean bUserData = (Boolean)session.getAttribute("error.method.userdata");
                  url = doGetSourceInfo(session,sSourceInfoPageUrl, bUserData.booleanValue());
               }
               else if (method.equals("doGetKeywords"))
               {
                  String sKeywordPageUrl = (String)session.getAttribute("error.method.redirect");
                  url = doGetKeywords(session, sKeywordPageUrl);
               }
               else if (method.equals("doEnableActions"))
               {
                  url = doEnableActions(session);
               }
               else if (method.equals("doDisableActions"))
               {
                  url = doDisableActions(session);
               }
               else if (method.equals("doDeleteActions"))
               {
                  url = doDeleteActions(session);
               }
               else if (method.equals("doStartModify"))
               {
                  url = doStartModify(session);
               }
               else if (method.equals("doSetUserData"))
               {
                  url = doSetUserData(session);
               }
               else if (method.equals("doCreateAction"))
               {
                  // doCreateAction reads "error.method.phase" itself. When a phase is stored, it
                  // runs only that phase of its sequence.
                  url = doCreateAction(session);
               }
               else if (method.equals("doCancelWizard"))
               {
                  url = doCancelWizard(session);
               }
               else if (method.equals("doDetails"))
               {
                  url = doDetails(session);
               }
               else if (method.equals("doGetSmtpInfo"))
               {
                  String sRedirectPageUrl  = (String)session.getAttribute("error.method.redirect");
                  url = doGetSmtpInfo(session,sRedirectPageUrl);
               }
               else if (method.equals("doSetSmtpInfo"))
               {
                  String sRedirectPageUrl  = (String)session.getAttribute("error.method.redirect");
                  // The name/value list that failed to save is sent again unchanged, together with
                  // the page it was meant to return to.
                  ListElem leSmtpInfo = (ListElem)session.getAttribute("error.method.leInfo");
                  url = doSetSmtpInfo(session, leSmtpInfo, sRedirectPageUrl);
               }
               else if (method.equals("doGetTivoliInfo"))
               {
                  String sRedirectPageUrl  = (String)session.getAttribute("error.method.redirect");
                  url = doGetTivoliInfo(session,sRedirectPageUrl);
               }
               else if (method.equals("doSetTivoliInfo"))
               {
                  String sRedirectPageUrl  = (String)session.getAttribute("error.method.redirect");
                  ListElem leTivoliInfo = (ListElem)session.getAttribute("error.method.leInfo");
                  url = doSetTivoliInfo(session, leTivoliInfo, sRedirectPageUrl);
               }
            }
         }

         //Try next...
         //If (request.getParameter(...)!= null) is true then the key
         //is present in the hidden field.
         if (url == null)
         {
            // A login submit starts from scratch. Every session attribute is removed, including
            // wizard, error and "Global." keys, before doConnect creates a new ActionBean.
            if (request.getParameter("LoginSubmit")!= null)
            {
               Enumeration attributeNames = session.getAttributeNames();

               while (attributeNames.hasMoreElements())
                  session.removeAttribute( (String)attributeNames.nextElement() );

               url = doConnect(request, session);
               // Form credentials are used only when doConnect ends on the login page, which
               // happens only when users are defined. With no users, doConnect returns the main
               // page and no login is attempted.
               if (url.equals("/jsp/login.jsp"))
               {
                  String username = null;
                  String password = null;
                  if ((username = request.getParameter("username"))!=null)
                     session.setAttribute("login.username", username);

                  if ((password = request.getParameter("password"))!=null)
                     session.setAttribute("login.password", password);

                  url = doLogin(session);
               }
            }
            else if (request.getParameter("MainOperation")!= null && !request.getParameter("MainOperation").equals(""))
            {
               // MainOperation carries the command chosen on the main list. The checked actions
               // are saved, or a stale selection is removed, before any command runs, so the
               // session always reflects the current checkboxes.
               String operation = request.getParameter("MainOperation");

               //Always set this.
               String[] actions;
               if ((actions = request.getParameterValues("actions"))!=null)
                  session.setAttribute("Main.actions.selected", actions);
               else
                  session.removeAttribute("Main.actions.selected");

               if (operation.equals("create"))
               {
                  //Set this attribute so that the cmd type page will choose
                  //the correct form fields to display.
                  session.setAttribute("Wizard.function", "create");
                  // The skipWizPre cookie decides whether the introductory page is shown.
                  // checkCookie copies it into "cookie.skipWizPre" first, so a value set by an
                  // earlier response is seen.
                  checkCookie(request, session);
                  String shouldSkip = (String)session.getAttribute("cookie.skipWizPre");
                  if (shouldSkip !=null && shouldSkip.equals("true"))
                     url = "/jsp/wizDesc.jsp";
                  else
                     url = "/jsp/wizPre.jsp";
               }
               else if (operation.equals("delete"))
               {
                  url = doDeleteActions(session);
               }
               else if (operation.equals("enable"))
               {
                  url = doEnableActions(session);
               }
               else if (operation.equals("disable"))
               {
                  url = doDisableActions(session);
               }
               else if (operation.equals("setUserData"))
               {
                  // These three pages need server data, which the tail of doPost loads for exactly
                  // these paths before forwarding.
                  url = "/jsp/setUserData.jsp";
               }
               else if (operation.equals("smtpSetup"))
               {
                  url = "/jsp/smtpSetup.jsp";
               }
               else if (operation.equals("tivoliSetup"))
               {
                  url = "/jsp/tivoliSetup.jsp";
               }
            }
            else if (request.getParameter("MainDetails")!= null && !request.getParameter("MainDetails").equals(""))
            {
               //Always set this.
               String[] actions;
               if ((actions = request.getParameterValues("actions"))!=null)
                 session.setAttribute("Main.actions.selected", actions);
               else
                  session.removeAttribute("Main.actions.selected");

               // The action whose details link was used. doDetails reads it from "Details.action"
               // and builds the summary for it.
               session.setAttribute("Details.action", request.getParameter("MainDetails"));

               url = doDetails(session);
            }
            else if (request.getParameter("MainModify")!= null && !request.getParameter("MainModify").equals(""))
            {
               //Always set this.
               String[] actions;
               if ((actions = request.getParameterValues("actions"))!=null)
                 session.setAttribute("Main.actions.selected", actions);
               else
                  session.removeAttribute("Main.actions.selected");

               String sActionToModify = request.getParameter("MainModify");

               // Refreshing the cookie value here lets the Next button on the pre-modify page
               // decide later whether the introductory page is skipped.
               checkCookie(request, session);
               session.setAttribute("Modify.action", sActionToModify);

               // doStartModify marks the wizard as a modify, selects the action and copies its
               // settings into the session. It returns wizPreModify.jsp or the error page.
               url = doStartModify(session);

            }
            else if (request.getParameter("detailsHidden")!= null && !request.getParameter("detailsHidden").equals(""))
            {
               // Leaving the details page discards the "CurAction." keys that doDetails filled, so
               // they cannot leak into a later wizard.
               doCleanSession(session);
               url = "/jsp/main.jsp";
            }
            else if (request.getParameter("UserDataHidden")!=null && !request.getParameter("UserDataHidden").equals(""))
            {
               String button = request.getParameter("UserDataHidden");
               url = "/jsp/main.jsp";

               // Any button other than Done sends data only when at least one source was checked.
               // With no sources checked, nothing is sent and the main page is shown.
               if (!button.equals("Done"))
               {
                  String[] sources = null;
                  if ((sources = request.getParameterValues("sources"))!=null)
                  {
                      session.setAttribute("setuserdata.sources", sources); 
                      String data = "";
                      String dataParam = null;
                      // A missing data field is sent as an empty string rather than null.
                      if ((dataParam = request.getParameter("data"))!=null)
                         data = dataParam;
                      session.setAttribute("setuserdata.data", data);

                      session.setAttribute("setuserdata.button", button);
                      url = doSetUserData(session);
                  }
               }
            }
            else if (request.getParameter("smtpHidden")!= null && !request.getParameter("smtpHidden").equals(""))
            {
               String button = request.getParameter("smtpHidden");
               url = "/jsp/main.jsp";
               // Only Done saves. Any other button returns to the main list without sending
               // anything.
               if (button.equals("Done"))
               {
                  // Built as alternating name and value StringElems, for example smtpServer, m1,
                  // smtpFrom, f1. doGetSmtpInfo reads the same layout back from getUserData.
                  ListElem leSmtpInfo = new ListElem();
                  String smtpserver = null;
                  if ((smtpserver = request.getParameter("smtpserver"))!=null)
                  {
                     //Set into context for new actions.
                     session.setAttribute("Global.smtpServer", smtpserver);
                     leSmtpInfo.add(new StringElem("smtpServer"));
                     leSmtpInfo.add(new StringElem(smtpserver));
                  }
                  String from = null;
                  if ((from = request.getParameter("from"))!=null)
                  {
                     //Set into context for new actions.
                     session.setAttribute("Global.smtpFrom", from);
                     leSmtpInfo.add(new StringElem("smtpFrom"));
                     leSmtpInfo.add(new StringElem(from));
                  }
                  String serverLogin = null;
                  if ((serverLogin = request.getParameter("serverLogin"))!=null)
                  {
                     //Set into context for new actions.
                     session.setAttribute("Global.smtpServerLogin", serverLogin);
                     leSmtpInfo.add(new StringElem("smtpServerLogin"));
                     leSmtpInfo.add(new StringElem(serverLogin));
                  }
                  else
                  {
                     //Set them up.
                     session.setAttribute("Global.smtpServerLogin", "");
                     // A missing login field still saves an empty login, so a login stored earlier
                     // is overwritten with "".
                     leSmtpInfo.add(new StringElem("smtpServerLogin"));
                     leSmtpInfo.add(new StringElem(""));
                  }
                  String serverPwd = null;
                  // For the placeholder value, the stored password is taken from
                  // "CurAction.smtpemail.serverPwd" in a modify wizard and from
                  // "Global.smtpServerPwd" otherwise. An untouched password field therefore saves
                  // the existing password instead of the placeholder.
                  if ((serverPwd = request.getParameter("serverPwd"))!=null)
                  {
                     //The placeholder stands for the stored password.
                     if (serverPwd.equals("!@#$%"))
                        serverPwd = (String)session.getAttribute("modify".equals(session.getAttribute("Wizard.function")) ? "CurAction.smtpemail.serverPwd" : "Global.smtpServerPwd");
                     //Set into context for new actions.
                     session.setAttribute("Global.smtpServerPwd", serverPwd);
                     leSmtpInfo.add(new StringElem("smtpServerPwd"));
                     leSmtpInfo.add(new StringElem(serverPwd));
                  }
                  else
                  {
                     //Set them up.
                     session.setAttribute("Global.smtpServerPwd", "");
                     leSmtpInfo.add(new StringElem("smtpServerPwd"));
                     leSmtpInfo.add(new StringElem(""));
                  }
                  if (leSmtpInfo.getNumChildren()!=0)
                  {
                     //Check whether the smtp server is valid
                     String mailValidity = _actionBean.checkMailValidity(session, "serverCheck");
                     // checkMailValidity returns "valid" or a reason code. The code is appended to
                     // "error.mailInvalid." to look up the localized detail; for example, reason
                     // "x" reads the key "error.mailInvalid.x".
                     if ("valid".equals(mailValidity))
                     {
                        session.removeAttribute("smtpSetup.mailValidation.error");
                        // On success doSetSmtpInfo keeps the main page as url. If saving throws,
                        // it returns the error page, set up for a retry with the same list.
                        url = doSetSmtpInfo(session, leSmtpInfo, url);
                     }
                     else
                     {
                        String errorCode = "error.mailInvalid."+mailValidity;
                        session.setAttribute("smtpSetup.mailValidation.error", _stringBean.getString("error.mailInvalid")+_stringBean.getString(errorCode));
                        // The setup page is shown again with the message, and nothing is sent to
                        // setUserData. The "Global.smtp*" session keys still hold the values
                        // entered.
                        url = "/jsp/smtpSetup.jsp";
                     }
                  }
               }
            }
            else if (request.getParameter("tivoliHidden")!= null && !request.getParameter("tivoliHidden").equals(""))
            {
               String button = request.getParameter("tivoliHidden");
               url = "/jsp/main.jsp";
               if (button.equals("Done"))
               {
                  ListElem leTivoliInfo = new ListElem();
                  String tivoliserver = null;
                  if ((tivoliserver = request.getParameter("tivoliserver"))!=null)
                  {
                     // Server, port and path are trimmed before they are stored or saved, so "
                     // 8080 " is kept as "8080".
                     tivoliserver = tivoliserver.trim();
                     //Set into context for new actions.
                     session.setAttribute("Global.tivoliServer", tivoliserver);
                     leTivoliInfo.add(new StringElem("tivoliServer"));
                     leTivoliInfo.add(new StringElem(tivoliserver));
                  }
                  String port = null;
                  if ((port = request.getParameter("port"))!=null)
                  {
                     port = port.trim();
                     //Set into context for new actions.
                     session.setAttribute("Global.tivoliPort", port);
                     leTivoliInfo.add(new StringElem("tivoliPort"));
                     leTivoliInfo.add(new StringElem(port));
                  }
                  String path = null;
                  if ((path = request.getParameter("path"))!=null)
                  {
                     path = path.trim();
                     //Set into context for new actions.
                     session.setAttribute("Global.tivoliPath", path);
                     leTivoliInfo.add(new StringElem("tivoliPath"));
                     leTivoliInfo.add(new StringElem(path));
                  }
                  // With none of the three fields present, nothing is saved and the main page is
                  // shown.
                  if (leTivoliInfo.getNumChildren()!=0)
                  {
                     url = doSetTivoliInfo(session, leTivoliInfo, url);
                  }
               }
            }
            else if (request.getParameter("PreHidden")!= null)
            {
               String noshow = null;
               Cookie cookie = null;
               // The cookie is written for every button on this page, including Cancel. It records
               // whether the introductory page should be skipped next time, and the session copy
               // is updated too.
               if ((noshow = request.getParameter("noshow"))!=null)
               {
                  cookie = new Cookie("skipWizPre", "true");
                  session.setAttribute("cookie.skipWizPre", "true");
               }
               else
               {
                  cookie = new Cookie("skipWizPre", "false");
                  session.setAttribute("cookie.skipWizPre", "false");
               }

               //Set to about 8 years, so it won't expire during lifetime of application.
               cookie.setMaxAge(2 << 27);
               // The max age set above, 2 << 27, is 268,435,456 seconds, about 8.5 years. The
               // cookie is added before the forward so it goes out with this response.
               response.addCookie(cookie);

               if (request.getParameter("PreHidden").equals("Cancel"))
               {
                  url =doCancelWizard(session);
               }
               else if (request.getParameter("PreHidden").equals("Next"))
                  url = "/jsp/wizDesc.jsp";

            }
            else if (request.getParameter("PreModifyHidden")!= null)
            {
               // This is the page doStartModify leads to. Next walks the whole wizard from the
               // start, while ModifySelected jumps straight to the one page picked in
               // SelectedModify.
               if (request.getParameter("PreModifyHidden").equals("Cancel"))
               {
                  url =doCancelWizard(session);
               }
               else if (request.getParameter("PreModifyHidden").equals("Next"))
               {
                  String shouldSkip = (String)session.getAttribute("cookie.skipWizPre");
                  if (shouldSkip !=null && shouldSkip.equals("true"))
                     url = "/jsp/wizDesc.jsp";
                  else
                     url = "/jsp/wizPre.jsp";
               }
               else if (request.getParameter("PreModifyHidden").equals("ModifySelected"))
               {
                  //indicate short cut modify
                  session.setAttribute("CurAction.shortCutModify", "true");
                  // While "CurAction.shortCutModify" is set, a page's Next goes to the summary, or
                  // to the next page the edited item requires, instead of the next wizard page.
                  // Back, Cancel and any summary button clear it.
                  if (request.getParameter("SelectedModify").equals("access"))
                  {
                     url = "/jsp/wizAccess.jsp";
                  }
                  else if (request.getParameter("SelectedModify").equals("desc"))
                  {
                     url = "/jsp/wizDesc.jsp";
                  }
                  else if (request.getParameter("SelectedModify").equals("event"))
                  {
                     url = "/jsp/wizEventType.jsp";
                  }
                  else if (request.getParameter("SelectedModify").equals("sources"))
                  {
                     url = "/jsp/wizSources.jsp";
                  }
                  else if (request.getParameter("SelectedModify").equals("cmdType"))
                  {
                     url = "/jsp/wizCmdType.jsp";
                  }
                  else if (request.getParameter("SelectedModify").equals("filter"))
                  {
                     // The filter page depends on the event type. With no event type stored, url
                     // stays null and nothing is forwarded.
                     String eventType = (String)session.getAttribute("CurAction.events.EventType");
                     if (eventType != null)
                     {
                        if (eventType.equals("PrinterDSA"))
                           url = "/jsp/wizFilterType.jsp";
                        else
                           url = "/jsp/wizFaFilterType.jsp";
                     }
                  }
               }
            }
            else if (request.getParameter("DescrHidden")!= null)
            {
               // Trimming keeps surrounding spaces out of the name that doCreateAction compares
               // with the original name to detect a rename.
               String name = null;
               if ((name = request.getParameter("name"))!=null)
                  session.setAttribute("CurAction.desc.name", name.trim());

               String description = null;
               if ((description = request.getParameter("description"))!=null)
                  session.setAttribute("CurAction.desc.desc", description);

               String notes = null;
               if ((notes = request.getParameter("notes"))!=null)
                  session.setAttribute("CurAction.desc.notes", notes);

               if (request.getParameter("DescrHidden").equals("Cancel"))
               {
                  url = doCancelWizard(session);
               }
               else if (request.getParameter("DescrHidden").equals("Back"))
               {
                  removeShortModify(session);
                  url = "/jsp/wizPre.jsp";
               }
               else
               {
                  // the access page is skipped if there are no users
                  // if we are modifying one item from the post wizard, next page is
                  // the post wizard again
                  String shortCutModify = (String)session.getAttribute("CurAction.shortCutModify");
                  if (shortCutModify != null && "true".equals(shortCutModify))
                  {
                     // implement summary page in this action
                     url = doGetActionSummary(session, "/jsp/wizPost.jsp");
                  }
                  else if (_bUsers)
                  {
                     url = "/jsp/wizAccess.jsp";
                  }
                  else
                  {
                     // Without users there is no access page, so access is fixed here. The summary
                     // then looks up the label key "wizaccess.radio.public".
                     session.setAttribute("CurAction.access", "public");
                     url = "/jsp/wizEventType.jsp";
                  }
               }
            }
            else if (request.getParameter("AccessHidden")!= null)
            {
               // A missing access parameter is stored as "private", so the summary always finds an
               // access value once this page was submitted.
               String access = null;
               if ((access = request.getParameter("access"))!=null)
                  session.setAttribute("CurAction.access", access);
               else
                  session.setAttribute("CurAction.access", "private");

               if (request.getParameter("AccessHidden").equals("Cancel"))
               {
                  url = doCancelWizard(session);
               }
               else if (request.getParameter("AccessHidden").equals("Next"))
               {
                  // if we are modifying one item from the post wizard, next page is
                  // the post wizard again
                  String shortCutModify = (String)session.getAttribute("CurAction.shortCutModify");
                  if (shortCutModify != null && "true".equals(shortCutModify))
                  {
                     // implement summary page in this action
                     url = doGetActionSummary(session, "/jsp/wizPost.jsp");
                  }
                  else
                  {
                     url = "/jsp/wizEventType.jsp";
                  }
               }
               else
               {//Back was hit.
                  removeShortModify(session);
                  url = "/jsp/wizDesc.jsp";
               }
            }
            else if (request.getParameter("EventTypeHidden")!= null)
            {
               // The previous message is cleared so it shows only when the folder check below
               // fails again.
               session.removeAttribute("eventtype.error");
               String etype = null;
               if ((etype = request.getParameter("etype"))!=null)
                  session.setAttribute("CurAction.events.EventType",etype);

               if (request.getParameter("EventTypeHidden").equals("Cancel"))
               {
                  url = doCancelWizard(session);
               }
               else if (request.getParameter("EventTypeHidden").equals("Back"))
               {//Back was hit.
                  removeShortModify(session);
                  if (_bUsers)
                     url = "/jsp/wizAccess.jsp";
                  else
                     url = "/jsp/wizDesc.jsp";
               }
               else
               {
                  // A missing etype takes the PrinterDSA route. A type other than the two named
                  // leaves url null, and nothing is forwarded.
                  if (etype == null || etype.equals("PrinterDSA"))
                     url = "/jsp/wizEvents.jsp";
                  else if (etype.equals("FolderAlerts"))
                  {
                     //check if there are any folders
                     if (_actionBean.checkFolders())
                     {
                        // "folders.mode" tells the folder page's handler whether the chosen folder
                        // fills the events ("event") or the sources ("source").
                        session.setAttribute("folders.mode", "event");
                        url = "/jsp/wizFolders.jsp";
                     }
                     else
                     {
                        session.setAttribute("eventtype.error", _stringBean.getString("wizsources.error.nofolders"));
                        url = "/jsp/wizEventType.jsp";
                     }
                  }
               }
            }
            else if ((request.getParameter("EventsAdded")!= null && !request.getParameter("EventsAdded").equals(""))
                  ||  (request.getParameter("EventsChanged")!= null && !request.getParameter("EventsChanged").equals(""))
                  ||  (request.getParameter("EventsDeleted")!= null && !request.getParameter("EventsDeleted").equals(""))
                  ||  (request.getParameter("EventsBack")!= null && !request.getParameter("EventsBack").equals(""))
                  ||  (request.getParameter("EventsNext")!= null && !request.getParameter("EventsNext").equals(""))
                  ||  (request.getParameter("EventsCancel")!= null && !request.getParameter("EventsCancel").equals("")))
            {
               // The events page posts with one of six buttons. Sort order, category and selection
               // are saved first, so every branch, including Back and Cancel, sees the page as the
               // user left it.
               String sortedby = null;
               if ((sortedby = request.getParameter("SortedBy"))!=null)
                  session.setAttribute("CurAction.events.SortedBy", sortedby);

               String categories = null;
               if ((categories = request.getParameter("Categories"))!=null)
                  session.setAttribute("CurAction.events.Category", categories);

               String[] selected = null;
               if ((selected = request.getParameterValues("SelectedEvents"))!=null)
                 session.setAttribute("CurAction.events.SelectedEvents", selected);

               // setAttribute with a null value removes the attribute, so a missing EventsDeleted
               // field clears any earlier value.
               session.setAttribute("CurAction.events.EventsDeleted", request.getParameter("EventsDeleted"));

               if (request.getParameter("EventsAdded")!= null && !request.getParameter("EventsAdded").equals(""))
               {
                  // Add without any Events values just shows the page again. With values, they are
                  // stored and doAddEvents merges them into the action.
                  String events [] = null;
                  if ((events = request.getParameterValues("Events"))!=null)
                  {
                     session.setAttribute("CurAction.events.Events", events);
                     url = doAddEvents(session);
                  }
                  else
                  {
                     url = "/jsp/wizEvents.jsp";
                  }
               }
               else if (request.getParameter("EventsCancel")!= null && !request.getParameter("EventsCancel").equals(""))
               {
                  url = doCancelWizard(session);
               }
               else if (request.getParameter("EventsBack")!= null && !request.getParameter("EventsBack").equals(""))
               {//Back was hit.
                  removeShortModify(session);
                  url = "/jsp/wizEventType.jsp";
               }
               else if (request.getParameter("EventsNext")!= null && !request.getParameter("EventsNext").equals(""))
               {
                  String shortCutModify = (String)session.getAttribute("CurAction.shortCutModify");
                  if (shortCutModify != null && "true".equals(shortCutModify))
                  {
                     // A shortcut modify of the events skips the sources and command pages and
                     // goes straight to the filter type page.
                     url = "/jsp/wizFilterType.jsp";
                  }
                  else
                  {
                     url = "/jsp/wizSources.jsp";
                  }
               }
               else
               {
                  // Reached for EventsChanged or EventsDeleted. A non-empty EventsDeleted value is
                  // passed to removeEvents unchanged, then the page is rebuilt by the tail's event
                  // loader.
                  String  remove = request.getParameter("EventsDeleted");
                  if (!remove.equals(""))
                  {
                     _actionBean.removeEvents(session, remove);
                  }
                  url = "/jsp/wizEvents.jsp";
               }
            }
            else if (request.getParameter("SourcesHidden")!= null)
            {
               session.removeAttribute("sources.error");
               // SourceRadio is "all", "folder" or any other value. Any other value means
               // individual devices, which the last branch below handles.
               String radio = request.getParameter("SourceRadio");
               session.setAttribute("CurAction.sources.radio", radio);

               if (request.getParameter("SourcesHidden").equals("Cancel"))
               {
                  url = doCancelWizard(session);
               }
               else if (request.getParameter("SourcesHidden").equals("Back"))
               {
                  removeShortModify(session);
                  String eventType = (String)session.getAttribute("CurAction.events.EventType");
                  // A FolderAlerts action picked its events on the folder page, so Back returns
                  // there in event mode. PrinterDSA returns to the events list.
                  if (eventType.equals("PrinterDSA"))
                     url = "/jsp/wizEvents.jsp";
                  else if (eventType.equals("FolderAlerts"))
                  {
                     session.setAttribute("folders.mode", "event");
                     url = "/jsp/wizFolders.jsp";
                  }
               }
               else
               {
                  if (radio.equals("all"))
                  {
                     //check for devices
                     if (_actionBean.checkDevices())
                     {
                        // A single entry "<eventType>.ALL", for example "PrinterDSA.ALL", stands
                        // for every device. doGetActionSummary recognises this exact form and
                        // prints one line for it.
                        String[] selected = new String[1];
                        String eventType = (String)session.getAttribute("CurAction.events.EventType");
                        selected[0] = eventType + ".ALL";
                        session.setAttribute("CurAction.sources.SelectedSources", selected);

                        // if we are modifying one item from the post wizard, next page is
                        // the post wizard again
                        String shortCutModify = (String)session.getAttribute("CurAction.shortCutModify");
                        if (shortCutModify != null && "true".equals(shortCutModify))
                        {
                           // implement summary page in this action
                           url = doGetActionSummary(session, "/jsp/wizPost.jsp");
                        }
                        else
                           url = "/jsp/wizCmdType.jsp";
                     }
                     else
                     {
                        session.setAttribute("sources.error", _stringBean.getString("wizsources.error.nodevices"));
                        url = "/jsp/wizSources.jsp";
                     }
                  }
                  else if (radio.equals("folder"))
                  {
                     //check if there are any folders
                     if (_actionBean.checkFolders())
                     {                     
                        session.setAttribute("folders.mode", "source");
                        url = "/jsp/wizFolders.jsp";
                     }
                     else
                     {
                        session.setAttribute("sources.error", _stringBean.getString("wizsources.error.nofolders"));
                        url = "/jsp/wizSources.jsp";
                     }
                  }
                  else
                  {
                     //check for devices
                     if (_actionBean.checkDevices())
                        url = "/jsp/wizDevices.jsp";
                     else
                     {
                        session.setAttribute("sources.error", _stringBean.getString("wizsources.error.nodevices"));
                        url = "/jsp/wizSources.jsp";
                     }
                  }
               }
            }
            else if (request.getParameter("FoldersHidden")!= null)
            {
               // FoldersPath and FoldersId come from the folder page. An empty path, or the
               // literal text "null", counts as no pick and leaves the earlier selection
               // untouched.
               String foldersPath = request.getParameter("FoldersPath");
               String foldersId = request.getParameter("FoldersId");
               String mode = (String)session.getAttribute("folders.mode");

               if (foldersPath!= null && !"".equals(foldersPath) && !"null".equals(foldersPath))
               {
                  String[] selected = new String[1];
                  if (mode.equals("source"))
                  {
                     String eventType = (String)session.getAttribute("CurAction.events.EventType");
                     // The source key joins the event type, ".Folder.", the path, the U+0011
                     // separator character and the id. For example, path /a with id 7 under
                     // PrinterDSA gives PrinterDSA.Folder./a, U+0011, then 7.
                     selected[0] = eventType + ".Folder." + foldersPath + "\u0011" + foldersId;
                     session.setAttribute("CurAction.sources.SelectedSources", selected);
                     session.setAttribute("CurAction.sources.FolderPath", foldersPath);
                     session.setAttribute("CurAction.sources.FolderId", foldersId);
                  }
                  else if (mode.equals("event"))
                  {
                     // Event mode always uses the FolderAlerts prefix, whatever event type is
                     // stored, and it records path and id under the "CurAction.events." keys
                     // instead of the sources keys.
                     selected[0] = "FolderAlerts.Folder." + foldersPath + "\u0011" + foldersId;
                     session.setAttribute("CurAction.events.SelectedEvents", selected);
                     session.setAttribute("CurAction.events.FolderPath", foldersPath);
                     session.setAttribute("CurAction.events.FolderId", foldersId);
                  }
               }

               if (request.getParameter("FoldersHidden").equals("Cancel"))
               {
                  url = doCancelWizard(session);
               }
               else if (request.getParameter("FoldersHidden").equals("Back"))
               {
                  removeShortModify(session);
                  if (mode.equals("source"))
                     url = "/jsp/wizSources.jsp";
                  else
                     url = "/jsp/wizEventType.jsp";
               }
               else
               {
                  if (mode.equals("source"))
                  {
                     // if we are modifying one item from the post wizard, next page is
                     // the post wizard again
                     String shortCutModify = (String)session.getAttribute("CurAction.shortCutModify");
                     if (shortCutModify != null && "true".equals(shortCutModify))
                     {
                        // implement summary page in this action
                        url = doGetActionSummary(session, "/jsp/wizPost.jsp");
                     }
                     else
                        url = "/jsp/wizCmdType.jsp";
                  }
                  else
                  {
                     String shortCutModify = (String)session.getAttribute("CurAction.shortCutModify");
                     if (shortCutModify != null && "true".equals(shortCutModify))
                     {
                        // In a shortcut modify of folder events, the next page depends on the
                        // command already stored: the command type page for one command, the
                        // folder filter page for the others.
                        String command = (String)session.getAttribute("CurAction.cmdtype");
                        if (command.equals("wizcmdtype.command.tivoli"))
                        {
                           url = "/jsp/wizCmdType.jsp";
                        }
                        else
                        {
                           url = "/jsp/wizFaFilterType.jsp";
                        }
                     }
                     else
                        url = "/jsp/wizSources.jsp";
                  }
               }
            }
            else if (request.getParameter("DevicesHidden")!= null)
            {
               // DevicesList is a ";"-separated string. For example, "d1;d2;d3" with DevicesNum
               // "3" fills a three-element array. The array length comes from DevicesNum, not from
               // counting tokens.
               String selectedDevices = request.getParameter("DevicesList");
               StringTokenizer st = new StringTokenizer(selectedDevices, ";");
               String num = request.getParameter("DevicesNum");
               String[] selected = new String[new Integer(num).intValue()];
               int i = 0;
               while (st.hasMoreTokens())
                  selected[i++] = st.nextToken();
               
               if (selected != null)
                  session.setAttribute("CurAction.sources.SelectedSources", selected);

               if (request.getParameter("DevicesHidden").equals("Cancel"))
               {
                  url = doCancelWizard(session);
               }
               else if (request.getParameter("DevicesHidden").equals("Back"))
               {
                  removeShortModify(session);
                  url = "/jsp/wizSources.jsp";
               }
               else
               {
                  // if we are modifying one item from the post wizard, next page is
                  // the post wizard again
                  String shortCutModify = (String)session.getAttribute("CurAction.shortCutModify");
                  if (shortCutModify != null && "true".equals(shortCutModify))
                  {
                     // implement summary page in this action
                     url = doGetActionSummary(session, "/jsp/wizPost.jsp");
                  }
                  else
                     url = "/jsp/wizCmdType.jsp";
               }
            }
            else if (request.getParameter("CmdTypeHidden")!= null)
            {
               // The admin-only message from a previous attempt is cleared before the command is
               // checked again.
               session.removeAttribute("cmdtype.error");
               String command = null;
               if ((command = request.getParameter("Command"))!=null)
                  session.setAttribute("CurAction.cmdtype", command);

               if (request.getParameter("CmdTypeHidden").equals("Cancel"))
               {
                  url =doCancelWizard(session);
               }
               else if (request.getParameter("CmdTypeHidden").equals("Back"))
               {
                  removeShortModify(session);
                  String radioSelected = (String)session.getAttribute("CurAction.sources.radio");
                  if (radioSelected.equals("all"))
                     url = "/jsp/wizSources.jsp";
                  else if (radioSelected.equals("folder"))
                     url = "/jsp/wizFolders.jsp";
                  else
                     url = "/jsp/wizDevices.jsp";
               }
               else
               {
                  // A missing command is treated like the run-on-server command. That command
                  // requires amAdmin; for other users the choice is removed and the page is shown
                  // again with the message.
                  if (command == null || command.equals("wizcmdtype.command.execonserver"))
                  {
                     if (_actionBean.amAdmin())
                        url = "/jsp/wizCmdLine.jsp";
                     else
                     {
                        session.setAttribute("cmdtype.error", _stringBean.getString("wizcmdtype.error.adminonly"));
                        session.removeAttribute("CurAction.cmdtype");
                        url = "/jsp/wizCmdType.jsp";
                     }
                  }
                  else if (command.equals("wizcmdtype.command.smtpemail"))
                  {
                     // first get smtp server info
                     // and set it inside the session to create predefined email dialog
                     url = doGetSmtpInfo(session, "/jsp/wizSmtpEmail.jsp");

                     // display setup page if operation is modify
                     String function = (String)session.getAttribute("Wizard.function");
                     // A modify always shows the setup page so the stored settings can be changed.
                     // Otherwise doCheckSmtp keeps the email page only when a global server and
                     // sender exist, and copies them into the action.
                     if (function != null && function.equals("modify"))
                        url = "/jsp/wizSmtpSetup.jsp";
                     else
                        url = doCheckSmtp(session, url);
                  }
                  else if (command.equals("wizcmdtype.command.rexec"))
                  {
                     url = "/jsp/wizRexec.jsp";
                  }
                  else if (command.equals("wizcmdtype.command.tivoli"))
                  {  
                     // first get tivoli server info
                     // and set it inside the session
                     url = doGetTivoliInfo(session, "/jsp/wizFilterType.jsp");
   
                     // display setup page if operation is modify
                     String function = (String)session.getAttribute("Wizard.function");
                     // Same rule as for mail: a modify shows the setup page, and a new action uses
                     // the stored server, port and path only when all three are non-empty.
                     // Otherwise doCheckTivoli returns the setup page.
                     if (function != null && function.equals("modify"))
                        url = "/jsp/wizTivoliSetup.jsp";
                     else
                        url = doCheckTivoli(session, url);
                  }
               }
            }
            // case for smtp setup page inside the wizard
            else if (request.getParameter("smtpSetupHidden")!= null && !request.getParameter("smtpSetupHidden").equals(""))
            {
               // Inside the wizard, entered values always go to the current action's
               // "CurAction.smtpemail.*" keys. A "Global." value is written and queued for saving
               // only while it is still empty. For example, with "m1" stored and "m2" entered, the
               // action uses m2 and m1 stays the default for new actions.
               ListElem leSmtpInfo = new ListElem();
               String smtpserver = null;
               if ((smtpserver = request.getParameter("smtpserver"))!=null)
               {
                  // just set it only if it is the first time
                  // and if it is the global smtp server
                  String smtpServerGlobal = (String)session.getAttribute("Global.smtpServer");
                  if (smtpServerGlobal == null || smtpServerGlobal.equals(""))
                  {
                     //Set into context for new actions.
                     session.setAttribute("Global.smtpServer", smtpserver);
                     leSmtpInfo.add(new StringElem("smtpServer"));
                     leSmtpInfo.add(new StringElem(smtpserver));
                  }
                  session.setAttribute("CurAction.smtpemail.smtpserver", smtpserver);
               }
               String from = null;
               if ((from = request.getParameter("from"))!=null)
               {
                  // just set it only if it is the first time
                  // and if it is the global smtp server
                  String smtpFromGlobal = (String)session.getAttribute("Global.smtpFrom");
                  if (smtpFromGlobal == null || smtpFromGlobal.equals(""))
                  {
                     //Set into context for new actions.
                     session.setAttribute("Global.smtpFrom", from);
                     leSmtpInfo.add(new StringElem("smtpFrom"));
                     leSmtpInfo.add(new StringElem(from));
                  }
                  session.setAttribute("CurAction.smtpemail.from", from);
               }
               String serverLogin = null;
               if ((serverLogin = request.getParameter("serverLogin"))!=null)
               {
                  // just set it only if it is the first time
                  // and if it is the global smtp server
                  String smtpServerLoginGlobal = (String)session.getAttribute("Global.smtpServerLogin");
                  if (smtpServerLoginGlobal == null || "".equals(smtpServerLoginGlobal))
                  {
                     //Set into context for new actions.
                     session.setAttribute("Global.smtpServerLogin", serverLogin);
                     leSmtpInfo.add(new StringElem("smtpServerLogin"));
                     leSmtpInfo.add(new StringElem(serverLogin));
                  }
                  session.setAttribute("CurAction.smtpemail.serverLogin", serverLogin);
               }
               else
               {
                  session.setAttribute("CurAction.smtpemail.serverLogin", "");
               }
               String serverPwd = null;
               // The placeholder is resolved before the global check, so the stored password, not
               // the placeholder text, is what ends up in the action and, on first use, the saved
               // global.
               if ((serverPwd = request.getParameter("serverPwd"))!=null)
               {
                  //The placeholder stands for the stored password.
                  if (serverPwd.equals("!@#$%"))
                     serverPwd = (String)session.getAttribute("modify".equals(session.getAttribute("Wizard.function")) ? "CurAction.smtpemail.serverPwd" : "Global.smtpServerPwd");
                  // just set it only if it is the first time
                  // and if it is the global smtp server
                  String smtpServerPwdGlobal = (String)session.getAttribute("Global.smtpServerPwd");
                  if (smtpServerPwdGlobal == null || "".equals(smtpServerPwdGlobal))
                  {
                     //Set into context for new actions.
                     session.setAttribute("Global.smtpServerPwd", serverPwd);
                     leSmtpInfo.add(new StringElem("smtpServerPwd"));
                     leSmtpInfo.add(new StringElem(serverPwd));
                  }
                  session.setAttribute("CurAction.smtpemail.serverPwd", serverPwd);
               }
               else
               {
                  session.setAttribute("CurAction.smtpemail.serverPwd", "");
               }
               // The values above are stored before the button is checked, so Back keeps them in
               // the session. Cancel clears them again through doCancelWizard's cleanup.
               if (request.getParameter("smtpSetupHidden").equals("Cancel"))
               {
                  url =doCancelWizard(session);
               }
               else if (request.getParameter("smtpSetupHidden").equals("Back"))
               {
                  removeShortModify(session);
                  url = "/jsp/wizCmdType.jsp";
               }
               else
               {
                  // check if smtp server is valid
                  String mailValidity = _actionBean.checkMailValidity(session, "serverCheck");
                  if ("valid".equals(mailValidity))
                  {
                     //Set into context for new actions.
                     if (leSmtpInfo.getNumChildren()!=0)
                     {
                        // Saving happens only when at least one global value was filled for the
                        // first time. If the save fails, url becomes the error page and the null
                        // check below does not apply.
                        url = doSetSmtpInfo(session, leSmtpInfo, "/jsp/wizSmtpEmail.jsp");
                     }
                     session.removeAttribute("wizSmtpSetup.mailValidation.error");
                  }
                  else
                  {
                     String errorCode = "error.mailInvalid."+mailValidity;
                     session.setAttribute("wizSmtpSetup.mailValidation.error", _stringBean.getString("error.mailInvalid")+_stringBean.getString(errorCode));
                     url = "/jsp/wizSmtpSetup.jsp";
                  }
                  // url is still null here when the server is valid but no global value needed
                  // saving. In that case the email page follows as usual.
                  if (url == null)
                  {
                     // send mail with predefined server
                     url = "/jsp/wizSmtpEmail.jsp";
                  }
               }
            }
            //case for tivoli setup page inside the wizard
            else if (request.getParameter("tivoliSetupHidden")!= null && !request.getParameter("tivoliSetupHidden").equals(""))
            {
               // Same first-time rule as the mail setup. The per-action server, port and path keys
               // always take the entered values, while the "Global." keys are written and queued
               // for saving only while they are empty.
               ListElem leTivoliInfo = new ListElem();
               String tivoliserver = null;
               if ((tivoliserver = request.getParameter("tivoliserver"))!=null)
               {
                  // just set it only if it is the first time
                  // and if it is the global tivoli server
                  String tivoliServerGlobal = (String)session.getAttribute("Global.tivoliServer");
                  if (tivoliServerGlobal == null || tivoliServerGlobal.equals(""))
                  {
                     //Set into context for new actions.
                     session.setAttribute("Global.tivoliServer", tivoliserver);
                     leTivoliInfo.add(new StringElem("tivoliServer"));
                     leTivoliInfo.add(new StringElem(tivoliserver));
                  }
                  session.setAttribute("CurAction.tivoli.tivoliserver", tivoliserver);
               }
               String port = null;
               if ((port = request.getParameter("port"))!=null)
               {
                  // just set it only if it is the first time
                  // and if it is the global tivoli server
                  String tivoliPortGlobal = (String)session.getAttribute("Global.tivoliPort");
                  if (tivoliPortGlobal == null || tivoliPortGlobal.equals(""))
                  {
                     //Set into context for new actions.
                     session.setAttribute("Global.tivoliPort", port);
                     leTivoliInfo.add(new StringElem("tivoliPort"));
                     leTivoliInfo.add(new StringElem(port));
                  }
                  session.setAttribute("CurAction.tivoli.port", port);
               }
               String path = null;
               if ((path = request.getParameter("path"))!=null)
               {
                  // just set it only if it is the first time
                  // and if it is the global tivoli server
                  String tivoliPathGlobal = (String)session.getAttribute("Global.tivoliPath");
                  if (tivoliPathGlobal == null || tivoliPathGlobal.equals(""))
                  {
                     //Set into context for new actions.
                     session.setAttribute("Global.tivoliPath", path);
                     leTivoliInfo.add(new StringElem("tivoliPath"));
                     leTivoliInfo.add(new StringElem(path));
                  }
                  session.setAttribute("CurAction.tivoli.path", path);
               }
               if (leTivoliInfo.getNumChildren()!=0)
               {
                  doSetTivoliInfo(session, leTivoliInfo, url);
               }

               if (request.getParameter("tivoliSetupHidden").equals("Cancel"))
               {
                  url =doCancelWizard(session);
               }
               else if (request.getParameter("tivoliSetupHidden").equals("Back"))
               {
                  removeShortModify(session);
                  url = "/jsp/wizCmdType.jsp";
               }
               else
               {
                  // if we are modifying one item from the post wizard, next page is
                  // the post wizard again
                  String shortCutModify = (String)session.getAttribute("CurAction.shortCutModify");
                  if (shortCutModify != null && "true".equals(shortCutModify))
                  {
                     // implement summary page in this action
                     url = doGetActionSummary(session, "/jsp/wizPost.jsp");
                  }
                  else
                  {
                     url = "/jsp/wizFilterType.jsp";
                  }
               }
            }
            else if (request.getParameter("CmdLineHidden") != null)
            {
               // Command path and parameters for the run-on-server command. The summary prints
               // them under the command path and parameter labels.
               String path = null;
               if ((path = request.getParameter("path"))!=null)
                  session.setAttribute("CurAction.CmdLine.Path", path);

               String parameters = null;
               if ((parameters = request.getParameter("parameters"))!=null)
                  session.setAttribute("CurAction.CmdLine.Parameters", parameters);
         
               if (request.getParameter("CmdLineHidden").equals("Cancel"))
               {
                  url = doCancelWizard(session);
               }
               else if (request.getParameter("CmdLineHidden").equals("Back"))
               {
                  removeShortModify(session);
                  url = "/jsp/wizCmdType.jsp";
               }
               else
               {
                  // Without a stored event type, Next leaves url null and nothing is forwarded.
                  // Otherwise the event type chooses the filter page, unless a shortcut modify
                  // returns to the summary.
                  String sourceType = (String)session.getAttribute("CurAction.events.EventType");
                  if (sourceType != null)
                  {
                     // if we are modifying one item from the post wizard, next page is
                     // the post wizard again
                     String shortCutModify = (String)session.getAttribute("CurAction.shortCutModify");
                     if (shortCutModify != null && "true".equals(shortCutModify))
                     {
                        // implement summary page in this action
                        url = doGetActionSummary(session, "/jsp/wizPost.jsp");
                     }
                     else
                     {
                        if (sourceType.equals("PrinterDSA"))
                           url = "/jsp/wizFilterType.jsp";
                        else
                           url = "/jsp/wizFaFilterType.jsp";
                     }
                  }
               }
            }
            else if (request.getParameter("SmtpEmailHidden")!= null)
            {
               String to = null;
               if ((to = request.getParameter("to"))!=null)
                  session.setAttribute("CurAction.smtpemail.to", to);

               String cc = null;
               if ((cc = request.getParameter("cc"))!=null)
                  session.setAttribute("CurAction.smtpemail.cc", cc);

               String subject = null;
               if ((subject = request.getParameter("subject"))!=null)
                  session.setAttribute("CurAction.smtpemail.subject", subject);

               String body = null;
               if ((body = request.getParameter("body"))!=null)
                  session.setAttribute("CurAction.smtpemail.body", body);

               // check button
               String check = null;
               // The translate field is only tested for presence, and absence is stored as
               // "false". The summary prints its line only for the exact value "true".
               if ((check = request.getParameter("translate"))!=null)
                  session.setAttribute("CurAction.smtpemail.translationCheck", "true");
               else
                  session.setAttribute("CurAction.smtpemail.translationCheck", "false");


               // Kept as a Locale object, separate from the "locale" string key that doPost
               // compares.
               session.setAttribute("localeAsObject", request.getLocale());
         
               if (request.getParameter("SmtpEmailHidden").equals("Cancel"))
               {
                  url = doCancelWizard(session);
               }
               else if (request.getParameter("SmtpEmailHidden").equals("Back"))
               {
                  removeShortModify(session);
                  // In a modify, the email page was reached through the setup page, so Back
                  // returns there. Otherwise Back returns to the command type page.
                  String function = (String)session.getAttribute("Wizard.function");
                  if (function != null && function.equals("modify"))
                     url = "/jsp/wizSmtpSetup.jsp";
                  else
                     url = "/jsp/wizCmdType.jsp";
               }
               else
               {
                  // check the mail to cc validity
                  String mailValidity = _actionBean.checkMailValidity(session, "emailCheck");
                  if ("valid".equals(mailValidity))
                  {
                     session.removeAttribute("wizSmtpEmail.mailValidation.error");

                     // if we are modifying one item from the post wizard, next page is
                     // the post wizard again
                     String sourceType = (String)session.getAttribute("CurAction.events.EventType");
                     if (sourceType != null)
                     {
                        String shortCutModify = (String)session.getAttribute("CurAction.shortCutModify");
                        if (shortCutModify != null && "true".equals(shortCutModify))
                        {
                           // implement summary page in this action
                           url = doGetActionSummary(session, "/jsp/wizPost.jsp");
                        }
                        else
                        {
                           if (sourceType.equals("PrinterDSA"))
                              url = "/jsp/wizFilterType.jsp";
                           else
                              url = "/jsp/wizFaFilterType.jsp";
                        }
                     }
                  }
                  else
                  { 
                     // then the to cc address are not valid
                     String errorCode = "error.mailInvalid."+mailValidity;
                     session.setAttribute("wizSmtpEmail.mailValidation.error", _stringBean.getString("error.mailInvalid")+_stringBean.getString(errorCode));
                     url = "/jsp/wizSmtpEmail.jsp";
                  }
               }
            }
            else if (request.getParameter("RexecHidden") != null)
            {
               String hostname = null;
               if ((hostname = request.getParameter("hostname"))!=null)
                  session.setAttribute("CurAction.Rexec.Hostname", hostname);

               String username = null;
               if ((username = request.getParameter("username"))!=null)
                  session.setAttribute("CurAction.Rexec.Username", username);

               String password = null;
               if ((password = request.getParameter("password"))!=null)
               {
                  // The placeholder means the password was left unchanged, so the value already in
                  // "CurAction.Rexec.Password" is kept instead of being replaced.
                  if (!password.equals("!@#$%"))
                     session.setAttribute("CurAction.Rexec.Password", password);
               }

               String path = null;
               if ((path = request.getParameter("path"))!=null)
                  session.setAttribute("CurAction.Rexec.Path", path);

               String parameters = null;
               if ((parameters = request.getParameter("parameters"))!=null)
                  session.setAttribute("CurAction.Rexec.Parameters", parameters);

               if (request.getParameter("RexecHidden").equals("Cancel"))
               {
                  url = doCancelWizard(session);
               }
               else if (request.getParameter("RexecHidden").equals("Back"))
               {
                  removeShortModify(session);
                  url = "/jsp/wizCmdType.jsp";
               }
               else
               {
                  String sourceType = (String)session.getAttribute("CurAction.events.EventType");
                  if (sourceType != null)
                  {
                     // if we are modifying one item from the post wizard, next page is
                     // the post wizard again
                     String shortCutModify = (String)session.getAttribute("CurAction.shortCutModify");
                     if (shortCutModify != null && "true".equals(shortCutModify))
                     {
                        // implement summary page in this action
                        url = doGetActionSummary(session, "/jsp/wizPost.jsp");
                     }
                     else
                     {
                        if (sourceType.equals("PrinterDSA"))
                           url = "/jsp/wizFilterType.jsp";
                        else
                           url = "/jsp/wizFaFilterType.jsp";
                     }
                  }
               }
            }
            else if (request.getParameter("FilterTypeHidden") != null)
            {
               // ftype is the chosen filter radio. Only the active filter reads a delay value and
               // unit from this page; the other types leave those keys as they were.
               String ftype = request.getParameter("ftype");
               session.setAttribute("CurAction.filtertype.ftype", ftype);
               if (ftype.equals("wizfiltertype.radio.active"))
               {
                  String delayValue = null;
                  if ((delayValue = request.getParameter("activedelayvalue"))!=null)
                     session.setAttribute("CurAction.filtertype.active.delayvalue", delayValue);
                  
                  String delayUnits = null;
                  if ((delayUnits = request.getParameter("activedelayunits"))!=null)
                     session.setAttribute("CurAction.filtertype.active.delayunits", delayUnits);
               }

               if (request.getParameter("FilterTypeHidden").equals("Cancel"))
               {
                  url = doCancelWizard(session);
               }
               else if (request.getParameter("FilterTypeHidden").equals("Back"))
               {
                  removeShortModify(session);
                  // Back returns to the page of the stored command. For the fourth command type it
                  // returns to the command type page, because that command's setup page is not
                  // part of this path.
                  String cmdType = (String)session.getAttribute("CurAction.cmdtype");
                  if (cmdType.equals("wizcmdtype.command.execonserver"))
                  {
                     url = "/jsp/wizCmdLine.jsp";
                  }
                  else if (cmdType.equals("wizcmdtype.command.smtpemail"))
                  {
                     url = "/jsp/wizSmtpEmail.jsp";
                  }
                  else if (cmdType.equals("wizcmdtype.command.rexec"))
                  {
                     url = "/jsp/wizRexec.jsp";
                  }
                  else if (cmdType.equals("wizcmdtype.command.tivoli"))
                  {
                     url = "/jsp/wizCmdType.jsp";
                  }
               }
               else if (ftype.equals("wizfiltertype.radio.custom"))
               {
                  url = "/jsp/wizCustFilt.jsp";
               }
               else
               {
                  // An earlier error text is removed so the summary page shows no stale message.
                  session.removeAttribute("error.text");
                  url = doGetActionSummary(session, "/jsp/wizPost.jsp");
               }
            }
            else if (request.getParameter("FaFilterTypeHidden") != null)
            {
               String ftype = request.getParameter("ftype");
               session.setAttribute("CurAction.filtertype.ftype", ftype);
               // The simple folder filter stores its delay and two flags. A flag is removed, not
               // set to false, when its field is absent, and the summary tests it against null.
               if (ftype.equals("wizfafiltertype.radio.simple"))
               {
                  String delayValue = null;
                  if ((delayValue = request.getParameter("delayvalue"))!=null)
                     session.setAttribute("CurAction.filtertype.simple.delayvalue", delayValue);
                  
                  String delayUnits = null;
                  if ((delayUnits = request.getParameter("delayunits"))!=null)
                     session.setAttribute("CurAction.filtertype.simple.delayunits", delayUnits);

                  String added = null;
                  if ((added = request.getParameter("added"))!=null)
                     session.setAttribute("CurAction.filtertype.simple.added", "true");
                  else
                     session.removeAttribute("CurAction.filtertype.simple.added");

                  String removed = null;
                  if ((removed = request.getParameter("removed"))!=null)
                     session.setAttribute("CurAction.filtertype.simple.removed", "true");
                  else
                     session.removeAttribute("CurAction.filtertype.simple.removed");
               }

               if (request.getParameter("FaFilterTypeHidden").equals("Cancel"))
               {
                  url = doCancelWizard(session);
               }
               else if (request.getParameter("FaFilterTypeHidden").equals("Back"))
               {
                  removeShortModify(session);
                  String cmdType = (String)session.getAttribute("CurAction.cmdtype");
                  if (cmdType.equals("wizcmdtype.command.execonserver"))
                  {
                     url = "/jsp/wizCmdLine.jsp";
                  }
                  else if (cmdType.equals("wizcmdtype.command.smtpemail"))
                  {
                     url = "/jsp/wizSmtpEmail.jsp";
                  }
                  else if (cmdType.equals("wizcmdtype.command.rexec"))
                  {
                     url = "/jsp/wizRexec.jsp";
                  }
               }
               else if (ftype.equals("wizfafiltertype.radio.custom"))
               {
                  url = "/jsp/wizCustFilt.jsp";
               }
               else
               {
                  session.removeAttribute("error.text");
                  url = doGetActionSummary(session, "/jsp/wizPost.jsp");
               }
            }
            else if (request.getParameter("SummaryHidden")!= null)
            {
               // Any button on the summary page ends shortcut-modify mode, so later pages follow
               // the full wizard order.
               removeShortModify(session);
               String enablenow = null;
               if ((enablenow = request.getParameter("enablenow"))!=null)
                  session.setAttribute("CurAction.post.enablenow", enablenow);

               if (request.getParameter("SummaryHidden").equals("Cancel"))
               {
                  url = doCancelWizard(session);
               }
               else if (request.getParameter("SummaryHidden").equals("Back"))
               {
                  session.removeAttribute("error.text");
                  String ftype = (String)session.getAttribute("CurAction.filtertype.ftype");
                  // Back goes to the custom filter page for either custom filter type. Otherwise
                  // it goes to the filter type page that matches the event type.
                  if (ftype.equals("wizfiltertype.radio.custom") || ftype.equals("wizfafiltertype.radio.custom"))
                  {
                     url = "/jsp/wizCustFilt.jsp";
                  }
                  else
                  {
                     String sourceType = (String)session.getAttribute("CurAction.events.EventType");
                     if (sourceType != null)
                     {
                        if (sourceType.equals("PrinterDSA"))
                           url = "/jsp/wizFilterType.jsp";
                        else
                           url = "/jsp/wizFaFilterType.jsp";
                     }
                  }
               }
               else
               {
                  // Finish runs doCreateAction, which creates or updates the action and returns
                  // the main page, the change-name page, the summary page with an error, or the
                  // error page.
                  url = doCreateAction(session);
               }
            }
            else if (request.getParameter("ChangeNameHidden")!= null)
            {
               // An empty name keeps the name already stored. The change-name page is reached when
               // doCreateAction found an action with the same name.
               String name = null;
               if ((name = request.getParameter("name"))!= null 
                   && !"".equals(request.getParameter("name")))
                  session.setAttribute("CurAction.desc.name", name.trim());

               if (request.getParameter("ChangeNameHidden").equals("Cancel"))
               {
                  url = doCancelWizard(session);
               }
               else
               {
                  url = doGetActionSummary(session, "/jsp/wizPost.jsp");
               }
            }
            else if (request.getParameter("wizCancel") == null)
            {
               Enumeration params = request.getParameterNames();
               PrintWriter pw = response.getWriter();
               String key, value;
               while (params.hasMoreElements())
               {
                  key = (String)params.nextElement();
                  value = request.getParameter(key);
                  pw.println(StringBean.htmlEncode(key) + " = " + StringBean.htmlEncode(value));
               }
            }
            else
            {
               // the operation is cancel
               url = doCancelWizard(session);
            }
         }
      }
      else if (_sSessionId.equals(""))
      {
         // A non-form first post connects just like the url-encoded first post above.
         _sSessionId = session.getId();

         //Remove timeout limit.
         session.setMaxInactiveInterval(-1);
         _stringBean = new StringBean(request.getLocale());
         session.setAttribute("StringBean", _stringBean);
         url = doConnect(request, session);
      }
      else
      {
         // MultipartRequest parses the whole body and saves each uploaded file into the current
         // working directory ".". Those files are deleted before this branch ends.
         MultipartRequest mpr = new MultipartRequest(request, ".");

         //The following reads each name(key) and its stream
         if ("Cancel".equals(mpr.getParameter("CustFiltHidden")))
         {
            // Cancel is tested through equals on the constant, so a missing CustFiltHidden does
            // not match here and moves on to the next tests.
            url = doCancelWizard(session);
         }
         else if (mpr.getParameter("CustFiltHidden") != null)
         {
            // The typed script is stored first, so Next and Back keep what the user typed in the
            // text area.
            String script = null;
            if ((script = mpr.getParameter("script"))!=null)
               session.setAttribute("CurAction.filter.script",script);

            // Load replaces the typed script with the uploaded file's content. Only the first file
            // part is read. An empty, missing or non-plain-text file stores an error key instead,
            // and the page is shown again.
            if (mpr.getParameter("CustFiltHidden").equals("Load"))
            {
               session.removeAttribute("CurAction.filter.script");
               Enumeration files = mpr.getFileNames();
               if (files.hasMoreElements())
               {
                  String name = (String)files.nextElement();
                  String type = mpr.getContentType(name);
                  if (type.equals("text/plain"))
                  {
                     File file = mpr.getFile(name);
                     if (file == null || file.length() == 0)
                        session.setAttribute("CurAction.filter.error", "error.upload.empty.or.invalid");
                     else
                     {
                        // The file is read in 4096-byte chunks into memory.
                        // ByteArrayOutputStream.toString decodes the bytes with the platform
                        // default charset.
                        byte data[] = new byte[4096];
                        int count;
                        InputStream is = new FileInputStream(file);
                        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
                        while ((count = is.read(data, 0, data.length)) != -1)
                           bytes.write(data, 0, count);
                        String raw = bytes.toString();

                        is.close();
                        file.delete();
                        // An empty file leaves no script at all, since the attribute was removed
                        // above.
                        if (!raw.equals(""))
                           session.setAttribute("CurAction.filter.script", raw);
                     }
                  }
                  else
                     session.setAttribute("CurAction.filter.error", "error.upload.not.plaintext");

                  // When the request holds no file part, url stays null and nothing is forwarded.
                  url = "/jsp/wizCustFilt.jsp";
               }
            }
            else if (mpr.getParameter("CustFiltHidden").equals("Back"))
            {
               String sourceType = (String)session.getAttribute("CurAction.events.EventType");
               if (sourceType != null)
               {
                  if (sourceType.equals("PrinterDSA"))
                     url = "/jsp/wizFilterType.jsp";
                  else
                     url = "/jsp/wizFaFilterType.jsp";
               }
            }
            else
               url = doGetActionSummary(session, "/jsp/wizPost.jsp");
         }
         else if (mpr.getParameter("wizCancel") == null)
         {
            //debugging and viewing only
            PrintWriter pw = response.getWriter();

            Enumeration params = mpr.getParameterNames();
            while (params.hasMoreElements())
            {
               String name = (String)params.nextElement();
               String value = mpr.getParameter(name);
               pw.println(StringBean.htmlEncode(name) + " = " + StringBean.htmlEncode(value));
            }
         
            Enumeration files = mpr.getFileNames();
            while (files.hasMoreElements())
            {
               String name = (String)files.nextElement();
               String filename = mpr.getFilesystemName(name);
               String type = mpr.getContentType(name);
               File file = mpr.getFile(name);
               pw.println("name: " + StringBean.htmlEncode(name));
               pw.println("filename: " + StringBean.htmlEncode(filename));
               pw.println("type: " + StringBean.htmlEncode(type));
               if (file != null)
                  pw.println("length: " + file.length());
            }
         }
         else
         {
            // the operation is cancel
            url = doCancelWizard(session);
         }

         //Remove the uploaded files that are left.
         for (Enumeration files = mpr.getFileNames(); files.hasMoreElements();)
         {
            // Files already deleted after a Load make delete return false. Any other uploaded
            // file, including those seen only by the parameter listing above, is removed here.
            File file = mpr.getFile((String)files.nextElement());
            if (file != null)
               file.delete();
         }
      }

      //Forward only when a page was chosen.
      if (url != null)
      {
         try 
         {
            //Load the data the chosen page needs.
            if (url.equals("/jsp/main.jsp"))
            {
               // The tail maps each chosen page to the loader that fills its session data. Every
               // loader returns either the same path or the error page, which is then forwarded.
               url = doGetActions(session);
            }
            else if (url.equals("/jsp/wizEvents.jsp"))
            {
               // convertSelectedEvents runs before the event lists are reloaded for the events
               // page.
               _actionBean.convertSelectedEvents(session);
               url = doGetEventInfo(session);
            }
            else if (url.equals("/jsp/wizFolders.jsp"))
            {
               url = doGetFolderInfo(session, url);
            }
            else if (url.equals("/jsp/wizDevices.jsp"))
            {
               // The same source loader serves the device page (false) and the user data page
               // (true). The flag is also saved for a retry if loading fails.
               url = doGetSourceInfo(session,url, false);
            }
            else if (url.equals("/jsp/setUserData.jsp"))
            {
               url = doGetSourceInfo(session,url, true);
            }
            else if (url.equals("/jsp/smtpSetup.jsp"))
            {
               url = doGetSmtpInfo(session,url);
            }
            else if (url.equals("/jsp/tivoliSetup.jsp"))
            {
               url = doGetTivoliInfo(session,url);
            }
            else if (url.equals("/jsp/wizCmdLine.jsp") || url.equals("/jsp/wizSmtpEmail.jsp") || url.equals("/jsp/wizRexec.jsp"))
            {
               url = doGetKeywords(session, url);
            }

            if (getServletConfig().getServletContext().getRequestDispatcher(url) != null)
               getServletConfig().getServletContext().getRequestDispatcher(url).forward(request,response);
         } 
         catch (Exception e) 
         {
            getServletConfig().getServletContext().log("doPost() - Exception on .forward():\n" + e);
         }
      }
   }

   /**
    * Copies the skipWizPre cookie value into "cookie.skipWizPre". With no cookies or no such
    * cookie, the session value stays as it was. With several cookies of that name, the last one
    * read wins.
    */
   public void checkCookie(HttpServletRequest request, HttpSession session)
   {
      Cookie[] cookies = request.getCookies();

      if (cookies != null)
      {
         for (int i = 0; i < cookies.length; i++)
         {
            String name = cookies[i].getName();
            if (name.equals("skipWizPre"))
            {
               String value = cookies[i].getValue();
               session.setAttribute("cookie.skipWizPre", value);
            }
         }
      }
   }

   /**
    * Creates a new ActionBean for this session and picks the entry page: the login page when users
    * exist, the main list when none do. A query string can carry user details; if getUserInfo
    * accepts them, doLogin runs at once. Any exception stores the connect error with
    * "error.method" set to "doConnect" and returns the error page, so the user can retry.
    */
   public String doConnect(HttpServletRequest request, HttpSession session)
   {
      String url = "";
      try 
      {
         //The bean gets the info from the server.
         _actionBean = new ActionBean(_stringBean);
         session.setAttribute("ActionBean", _actionBean);

         checkCookie(request, session);
         //Upon initial connect, check to see if there are users defined on the 
         //server.
         _bUsers = _actionBean.areThereUsers();
         // _bUsers is refreshed on every connect. It steers the access page for the whole wizard
         // afterwards.
         if (_bUsers)
         {
            //See if there is a query string:
            String sQuery = request.getQueryString();

            if (sQuery != null)
            {
               //Process the query string and extract user information.
               //If the query string is invalid, go back to the login page.
               if (_actionBean.getUserInfo(sQuery,session))
                  url = doLogin(session);
               else
                  url = "/jsp/login.jsp";
            }
            else
            {
               url = "/jsp/login.jsp";
            }
         }
         else
         {
            url = "/jsp/main.jsp";
         }
      } 
      catch (Exception e) 
      {
         getServletConfig().getServletContext().log("doConnect():\n" + e);
         session.setAttribute("error.text", _stringBean.getString("error.connect.server"));
         session.setAttribute("error.method", "doConnect");
         url = "/jsp/error.jsp";
      }
      return url;
   }

   /**
    * Logs in with the values stored under "login.username" and "login.password". An empty string
    * from login means success. On failure the message goes to "login.error" and only the password
    * is removed, so the username stays in the session.
    */
   public String doLogin(HttpSession session)
   {
      String url = "";
      try 
      {
         String username = (String)session.getAttribute("login.username");
         String password = (String)session.getAttribute("login.password");

         String sLoginError = _actionBean.login(username, password);
         if (sLoginError.equals(""))
         {
            session.removeAttribute("login.error");
            url = "/jsp/main.jsp";
         }
         else
         {
            session.setAttribute("login.error", sLoginError);

            session.removeAttribute("login.password");
            url = "/jsp/login.jsp";
         }
      } 
      catch (Exception e) 
      {
         getServletConfig().getServletContext().log("doLogin():\n" + e);
         session.setAttribute("error.text", _stringBean.getString("error.login.server"));
         session.setAttribute("error.method", "doLogin");
         url = "/jsp/error.jsp";
      }
      return url;
   }

   /**
    * Loads the action list into "Main.actions" and returns main.jsp. On failure it returns the
    * error page, set up so a retry calls this method again.
    */
   public String doGetActions (HttpSession session)
   {
      String url = "/jsp/main.jsp";
      try 
      {
          session.setAttribute("Main.actions", _actionBean.getActions());
      }
      catch (Exception e) 
      {
         getServletConfig().getServletContext().log("doGetActions():\n" + e);
         session.setAttribute("error.text", _stringBean.getString("error.get.actions"));
         session.setAttribute("error.method", "doGetActions");
         url = "/jsp/error.jsp";
      }
      return url;
   }

   /**
    * Fills the events page in four dependent steps: source types, criteria for the active type,
    * categories for the sort criterion, and events for the category. Each step is nested in the
    * previous step's try, so a failure skips the later steps. The error text names the step that
    * failed, and a retry always reruns the whole method.
    */
   public String doGetEventInfo (HttpSession session)
   {
      String url = "/jsp/wizEvents.jsp";
      try 
      {
         List sourceTypes = _actionBean.getSourceTypes();

         session.setAttribute("CurAction.events.SourceTypes", sourceTypes);
         String sActiveEvent = (String)session.getAttribute("CurAction.events.EventType");

         //Default to the first event type.
         if (sActiveEvent == null)
         {
            // The "value" entry of the first source type becomes the default event type. An empty
            // list throws, and the outer catch returns the error page.
            sActiveEvent = (String)((Hashtable)sourceTypes.iterator().next()).get("value");
            session.setAttribute("CurAction.events.EventType", sActiveEvent);
         }
      
         try 
         {
            List criteria = _actionBean.getEventCriteria(sActiveEvent);

            session.setAttribute("CurAction.events.EventCriteria", criteria);
            String sSortedBy = (String)session.getAttribute("CurAction.events.SortedBy");

            //Default to the first criterion.
            if (sSortedBy == null)
            {
               // PrinterDSA defaults to sorting by "PrinterDSA.Type". Other types use the first
               // criterion returned by the server.
               if (sActiveEvent.equals("PrinterDSA"))
               {
                  sSortedBy = "PrinterDSA.Type";
                  session.setAttribute("CurAction.events.SortedBy", sSortedBy);
               }
               else
               {
                  sSortedBy = (String)((Hashtable)criteria.iterator().next()).get("value");
                  session.setAttribute("CurAction.events.SortedBy", sSortedBy);
               }
            }

            try 
            {
               List categories = _actionBean.getEventCategories(sSortedBy);

               session.setAttribute("CurAction.events.Categories", categories);
               String sCategory = (String)session.getAttribute("CurAction.events.Category");

               if (sCategory == null)
               {
                  sCategory = (String)((Hashtable)categories.iterator().next()).get("value");
                  session.setAttribute("CurAction.events.Category", sCategory);
               }
               else
               {
                  //Reset the category if it does not belong to the current criterion.
                  int lastDot = sCategory.lastIndexOf(".");
                  // The prefix before the last dot must equal the sort criterion. For example,
                  // with sort "X.Type", category "X.Type.A" is kept, while "X.Group.B" is replaced
                  // by the first category. A category without any dot is kept.
                  if (lastDot != -1)
                  {
                     if (!sCategory.substring(0, lastDot).equals(sSortedBy))
                     {
                        sCategory = (String)((Hashtable)categories.iterator().next()).get("value");
                        session.setAttribute("CurAction.events.Category", sCategory);
                     }
                  }
                  else
                  {
                     session.setAttribute("CurAction.events.Category", sCategory);
                  }
               }
           
               try 
               {
                  session.setAttribute("CurAction.events.Events", _actionBean.getEvents(sCategory));
               } 
               catch (Exception e) 
               {
                  getServletConfig().getServletContext().log("doGetEventInfo() - getEvents():\n" + e);
                  session.setAttribute("error.text", _stringBean.getString("error.get.event.events"));
                  session.setAttribute("error.method", "doGetEventInfo");
                  url = "/jsp/error.jsp";
               }
            } 
            catch (Exception e) 
            {
               getServletConfig().getServletContext().log("doGetEventInfo() - getEventCategories():\n" + e);
               session.setAttribute("error.text", _stringBean.getString("error.get.event.categories"));
               session.setAttribute("error.method", "doGetEventInfo");
               url = "/jsp/error.jsp";
            }
         } 
         catch (Exception e) 
         {
            getServletConfig().getServletContext().log("doGetEventInfo() - getEventCriteria():\n" + e);
            session.setAttribute("error.text", _stringBean.getString("error.get.event.criteria"));
            session.setAttribute("error.method", "doGetEventInfo");
            url = "/jsp/error.jsp";
         }
      } 
      catch (Exception e) 
      {
         getServletConfig().getServletContext().log("doGetEventInfo() - getSourceTypes():\n" + e);
         session.setAttribute("error.text", _stringBean.getString("error.get.source.types"));
         session.setAttribute("error.method", "doGetEventInfo");
         url = "/jsp/error.jsp";
      }
      return url;
   }

   /**
    * Passes the session to addEvents, which takes the events stored under
    * "CurAction.events.Events" by doPost. It returns the events page, or the error page on
    * failure.
    */
   public String doAddEvents (HttpSession session)
   {
      String url = "/jsp/wizEvents.jsp";
      try 
      {
         _actionBean.addEvents(session);
      } 
      catch (Exception e) 
      {
         getServletConfig().getServletContext().log("doAddEvents():\n" + e);
         session.setAttribute("error.text", _stringBean.getString("error.add.events"));
         session.setAttribute("error.method", "doAddEvents");
         url = "/jsp/error.jsp";
      }  
      return url;
   }

   /**
    * Fetches the folder view for the path and id last stored, then stores the folder list and,
    * when present, the new path, id and message. The old keys are cleared first so an absent
    * optional entry cannot leave a previous value behind. The "folders" child is required, while a
    * missing path, id or message throws and is ignored by its own catch.
    */
   public String doGetFolderInfo (HttpSession session, String url)
   {
      String foldersPath = (String)session.getAttribute("CurAction.sources.FolderPath");
      String foldersId = (String)session.getAttribute("CurAction.sources.FolderId");

      //cleanup leftover context from last time...if any exist
      session.removeAttribute("CurAction.sources.folders");
      session.removeAttribute("CurAction.sources.FolderPath");
      session.removeAttribute("CurAction.sources.FolderId");
      session.removeAttribute("CurAction.sources.FolderMessage");

      Element eFolders = _actionBean.getFolders(foldersId, foldersPath);
      //The folders list should exist.
      session.setAttribute("CurAction.sources.folders", (ListElem)eFolders.getChild("folders"));

      //The remaining entries are optional.
      try 
      {
         session.setAttribute("CurAction.sources.FolderPath", eFolders.getChild("path").stringValue());
      }
      catch (Exception nse)
      {
      }

      try
      {
         session.setAttribute("CurAction.sources.FolderId", eFolders.getChild("id").stringValue());
      }
      catch (Exception nse)
      {
      }

      try
      {
         session.setAttribute("CurAction.sources.FolderMessage", eFolders.getChild("message").stringValue());
      }
      catch (Exception nse)
      {
      }

      return url;
   }

   /**
    * Loads the sources for the stored event type, defaulting to "PrinterDSA". The result's child 0
    * is a signal. "results" means child 1 wraps the source List and child 2 lists exceptions; any
    * other signal means child 1 is the error detail. On error, the page and user-data flag are
    * saved so a retry can call this method with the same arguments.
    */
   public String doGetSourceInfo (HttpSession session, String url, boolean bUserData)
   {
      String eventType = (String)session.getAttribute("CurAction.events.EventType");
      if (eventType == null)
         eventType = "PrinterDSA";

      Element eResults = _actionBean.getSources(eventType, bUserData); 

      if (((StringElem)eResults.getChild(0)).stringValue().equals("results"))
      {
         //The source list should exist.
         List sourceList = (List)((ObjectElem)eResults.getChild(1)).objectValue();
         session.setAttribute("Global.source.list", sourceList);

         //The exception list is only kept if it has children.
         session.removeAttribute("Global.source.exceptions");
         ListElem leExceptionlist = (ListElem)eResults.getChild(2);
         if (leExceptionlist.getNumChildren()!= 0)
            session.setAttribute("Global.source.exceptions", leExceptionlist); 
      }
      else
      {
         String errorDetail = ((StringElem)eResults.getChild(1)).stringValue();
         // The shown text is the localized header, a newline, then the server's detail.
         String errorHeader = new StringBuffer().append(_stringBean.getString("error.get.sources")).append("\n").toString();
         String errorText = new StringBuffer().append(errorHeader).append(errorDetail).toString();
         session.setAttribute("error.text", errorText);
         session.setAttribute("error.method", "doGetSourceInfo");
         session.setAttribute("error.method.redirect", url);
         //This is for user data info.
         session.setAttribute("error.method.userdata", new Boolean(bUserData));
         url = "/jsp/error.jsp";
      }
      return url;
   }

   /**
    * Loads the keywords for the stored event type into "Global.keywords" for the three command
    * pages. On failure the target page is saved in "error.method.redirect" for a retry.
    */
   public String doGetKeywords (HttpSession session, String url)
   {
      String eventType = (String)session.getAttribute("CurAction.events.EventType");
      try
      {
         session.setAttribute("Global.keywords", _actionBean.getKeywords(eventType));
      }
      catch (Exception e)
      {
         getServletConfig().getServletContext().log("doGetKeywords():\n" + e);
         session.setAttribute("error.text", _stringBean.getString("error.get.keywords"));
         session.setAttribute("error.method", "doGetKeywords");
         session.setAttribute("error.method.redirect", url);
         url = "/jsp/error.jsp";
      }
      return url;
   }

   /**
    * Finishes the wizard in up to four steps, each run only while url is still main.jsp: create
    * the action when needed, write the session into it, delete the original after a rename, then
    * enable or release it. With no stored phase, every step runs in order; with a phase, only the
    * step of that name runs. Example: a modify renaming A to B creates B, fills it, deletes A and
    * enables or releases B. A modify without a rename fills A in place.
    */
   public String doCreateAction(HttpSession session)
   {
      String url = "/jsp/main.jsp";

      //Set when a new action has to be created: always for create, and for
      //modify only when the name was changed.
      boolean create = false;

      //The wizard function will be create or modify.
      String wizfunction = (String)session.getAttribute("Wizard.function");
      if (wizfunction != null)
      {
         String sActionName = (String)session.getAttribute("CurAction.desc.name");
      
         //this key will indicate progress:
         String errorPhase = (String)session.getAttribute("error.method.phase");

         // A create always makes a new action. A modify makes one only when the name differs from
         // "Wizard.OrigAction.name"; otherwise the existing action is updated in the next step.
         if (errorPhase == null || errorPhase.equals("createNew"))
         {
            if (wizfunction.equals("create"))
               create = true;
            else if (wizfunction.equals("modify"))
            {
               String sOriginalName = (String)session.getAttribute("Wizard.OrigAction.name");
               if (!sOriginalName.equals(sActionName))
                  create = true;
            }
            //create the new actionName
            if (create)
            {
               ListElem leError = _actionBean.createAction(session);
               if (leError.getNumChildren() != 0)
               {
                  //If there already was an action by that name, then the
                  //user should go to the Change Name page.
                  if (((StringElem)leError.getChild(0)).stringValue().equals("alreadyExists"))
                     url = "/jsp/wizChangeName.jsp";
                  else
                  {
                     // parseCreateError turns a "createException" result into header plus detail.
                     // The "createNew" phase lets a retry run the create step again.
                     session.setAttribute("error.text", parseCreateError(leError));
                     session.setAttribute("error.method", "doCreateAction");
                     session.setAttribute("error.method.phase", "createNew");
                     url = "/jsp/error.jsp";
                  }
               }
            }
         }
         if (url.equals("/jsp/main.jsp"))
         {
            if (errorPhase == null || errorPhase.equals("setActionFromSession"))
            {
               // setActionFromSession writes the wizard's session keys into the named action. An
               // empty result means success; otherwise the result is an error list with a signal
               // first.
               ListElem leError = setActionFromSession(sActionName, session);
               if (leError.getNumChildren() != 0)
               {
                  session.setAttribute("error.text", parseSetActionFromSessionError(leError));

                  //A newly created action that could not be set up is deleted again.
                  if (!wizfunction.equals("modify"))
                     doDeleteAction(sActionName);

                  // This failure returns to the summary page with the error text instead of the
                  // error page. No "error.method" is set, and the phase is cleared so the next
                  // Finish starts from the first step again.
                  session.removeAttribute("error.method.phase");
                  url = "/jsp/wizPost.jsp";
               }
            }
         }
         if (url.equals("/jsp/main.jsp"))
         {
            //For a modify, the old action is only deleted after the new one
            //has been set up successfully.
            if (errorPhase == null || errorPhase.equals("deleteOld"))
            {
               ListElem leDeleted;
               if (wizfunction.equals("modify"))
               {
                  String sOriginalName = (String)session.getAttribute("Wizard.OrigAction.name");
                  if (!sOriginalName.equals(sActionName))
                  {
                     leDeleted = doDeleteAction(sOriginalName);

                     // Indent 0 renders the delete failure without extra leading spaces. An empty
                     // text means the original action was deleted.
                     String errorText = parseDeleteError(leDeleted, 0);
                     if (!errorText.equals(""))
                     {
                        session.setAttribute("error.text", errorText);
                        session.setAttribute("error.method", "doCreateAction");
                        session.setAttribute("error.method.phase", "deleteOld");
                        url = "/jsp/error.jsp";
                     }
                  }
               }
            }
         }
         if (url.equals("/jsp/main.jsp"))
         {
            if (errorPhase == null || errorPhase.equals("enableOrRelease"))
            {
               if (url.equals("/jsp/main.jsp"))
               {
                  //Check to see if they have asked to enable the new action.
                  String sEnableNow = (String)session.getAttribute("CurAction.post.enablenow");
               
                  // Only the value "yes" enables the action. Any other or missing value releases
                  // it instead.
                  if (sEnableNow != null && sEnableNow.equals("yes"))
                  {
                     String errorText = parseEnableErrors(doEnableAction(sActionName));
                     if (!errorText.equals(""))
                     {
                        session.setAttribute("error.text", errorText);
                        session.setAttribute("error.method", "doCreateAction");
                        session.setAttribute("error.method.phase", "enableOrRelease");
                        url = "/jsp/error.jsp";
                     }                         
                  }
                  else
                  {
                     //If the action is not to be enabled, then it should be released.
                     ListElem leRelease = doReleaseAction(sActionName);
                     // Only a "releaseException" signal counts as a failure here. Any other
                     // non-empty release result is ignored, and the wizard ends normally.
                     if (leRelease.getNumChildren() != 0)
                     {
                        if (((StringElem)leRelease.getChild(0)).stringValue().equals("releaseException"))
                        {
                           String errorText = parseReleaseErrors(leRelease);
                           if (!errorText.equals(""))
                           {
                              session.setAttribute("error.text", errorText);
                              session.setAttribute("error.method", "doCreateAction");
                              session.setAttribute("error.method.phase", "enableOrRelease");
                              url = "/jsp/error.jsp";
                           }
                        }
                     }
                  }
                  // On success, the wizard keys, the phase key and every "CurAction." key are
                  // cleared, and the tail reloads the main list.
                  if (url.equals("/jsp/main.jsp"))
                  {
                     session.removeAttribute("Wizard.function");
                     session.removeAttribute("Wizard.OrigAction.name");
                     session.removeAttribute("error.method.phase");
                     doCleanSession(session);
                  }
               }
            }
         }
      }
      return url;
   }

   /**
    * Prepares a modify. It records the action's status before anything changes, selects the action
    * on the server, then copies its settings into the session. A select failure is rendered by
    * parseSelectError and a copy failure by parseSetSessionFromActionError; both are retried as
    * "doStartModify".
    */
   public String doStartModify(HttpSession session)
   {
      String url = "";
      String sActionName = (String)session.getAttribute("Modify.action");

      //Mark the wizard as modifying and remember the original action.
      session.setAttribute("Wizard.function", "modify");
      // The original status lets doCancelWizard enable the action again if it was enabled before
      // the modify began.
      session.setAttribute("Wizard.OrigAction.status", _actionBean.getActionStatus(sActionName));
      session.setAttribute("Wizard.OrigAction.name", sActionName);

      //Select the action, then set the session from the action.
      ListElem leError = doSelectAction(sActionName);
      if (leError.getNumChildren() == 0)
      {
         leError = setSessionFromAction(session, sActionName);
         if (leError.getNumChildren() == 0)
            url = "/jsp/wizPreModify.jsp";
         else
         {
            session.setAttribute("error.text", parseSetSessionFromActionError(leError));
            session.setAttribute("error.method", "doStartModify");
            url = "/jsp/error.jsp";
         }
      }
      else
      {
         session.setAttribute("error.text", parseSelectError(leError, 0));
         session.setAttribute("error.method", "doStartModify");
         url = "/jsp/error.jsp";
      }
      return url;
   }

   /**
    * Writes the wizard's session keys into the named action on the server. doCreateAction treats
    * an empty result as success.
    */
   public ListElem setActionFromSession(String sActionName, HttpSession session)
   {
      return _actionBean.setActionFromSession(sActionName, session);
   }

   /**
    * Selects the action on the server. An empty result means success; otherwise child 0 is a
    * signal such as "selectedBy" or "noSuchAction", which parseSelectError renders.
    */
   public ListElem doSelectAction(String sActionName)
   {
      return _actionBean.selectAction(sActionName);
   }

   /**
    * Releases the named action. Callers treat an empty result as success and a "releaseException"
    * signal as the failure to report.
    */
   public ListElem doReleaseAction(String sActionName)
   {
      return _actionBean.releaseAction(sActionName);
   }

   /**
    * Enables the actions the bean takes from the session and renders the per-action results. An
    * empty text means every action was enabled; otherwise the error page is retried as
    * "doEnableActions".
    */
   public String doEnableActions (HttpSession session)
   {
      String url = "";

      //An empty error text indicates that all actions were successfully
      //enabled.
      String errorText = parseEnableErrors(_actionBean.enableActions(session));
      if (errorText.equals(""))
         url = "/jsp/main.jsp";
      else
      {
         session.setAttribute("error.text", errorText);
         session.setAttribute("error.method", "doEnableActions");
         url = "/jsp/error.jsp";
      }
      return url;
   }

   /**
    * Enables one action by wrapping its name in a one-element ListElem. The result goes to
    * parseEnableErrors, which expects a "results" or "enableException" signal as child 0.
    */
   public ListElem doEnableAction(String sActionName)
   {
      return _actionBean.enableActions(new ListElem().add(sActionName));
   }

   /**
    * Disables the actions the bean takes from the session. An empty result means all were
    * disabled; otherwise only a "disableException" signal produces error text.
    */
   public String doDisableActions(HttpSession session)
   {
      String url = "";

      //An empty leInfo indicates that all actions were successfully
      //disabled.
      ListElem leInfo = _actionBean.disableActions(session);
      if (leInfo.getNumChildren() == 0)
         url = "/jsp/main.jsp";
      else
      {
         session.setAttribute("error.text", parseDisableError(leInfo));
         session.setAttribute("error.method", "doDisableActions");
         url = "/jsp/error.jsp";
      }
      return url;
   }

   /**
    * Deletes the selected actions. It shows the main list only when parseMultipleDeleteErrors
    * returns no text, that is, when no action reported errors.
    */
   public String doDeleteActions(HttpSession session)
   {
      String url = "";

      //An empty error text indicates that all actions were successfully
      //deleted.
      String errorText = parseMultipleDeleteErrors(_actionBean.deleteActions(session));
      if (errorText.equals(""))
         url = "/jsp/main.jsp";
      else
      {
         session.setAttribute("error.text", errorText);
         session.setAttribute("error.method", "doDeleteActions");
         url = "/jsp/error.jsp";
      }
      return url;
   }

   /**
    * Deletes one action by name. Callers pass the result to parseDeleteError or ignore it.
    */
   public ListElem doDeleteAction(String sActionName)
   {
      return _actionBean.deleteAction(sActionName);
   }

   /**
    * Copies the named action's settings into session keys. An empty result means success;
    * otherwise child 0 is a signal for parseSetSessionFromActionError.
    */
   public ListElem setSessionFromAction(HttpSession session, String sActionName)
   {
      return _actionBean.setSessionFromAction(session, sActionName);
   }

   /**
    * Apply sends the sources and data that doPost saved and returns to the user data page. Done
    * sends nothing and returns to the main list. A non-empty result from setUserData is an error
    * list, rendered by parseSetUserDataError and retried as "doSetUserData".
    */
   public String doSetUserData (HttpSession session)
   {
      String url = "";
      String button = (String)session.getAttribute("setuserdata.button");
      ListElem leInfo = new ListElem();
      if (button.equals("Apply"))
      {
         String[] sources = (String[])session.getAttribute("setuserdata.sources");
         String data = (String)session.getAttribute("setuserdata.data");
         leInfo = _actionBean.setUserData(sources, data);
      }

      //An empty leInfo indicates that the data was set successfully.
      if (leInfo.getNumChildren() == 0)
      {
         if (button.equals("Apply"))
            url = "/jsp/setUserData.jsp";
         else if (button.equals("Done"))
            url = "/jsp/main.jsp";
      } 
      else
      {
         session.setAttribute("error.text", parseSetUserDataError(leInfo));
         session.setAttribute("error.method", "doSetUserData");
         url = "/jsp/error.jsp";
      }
      return url;
   }

   /**
    * Ends the wizard and releases the held action. In a modify that is the original action;
    * otherwise it is the action under the wizard name, which is null until the description page
    * was submitted. After a successful release, an action that was enabled before the modify is
    * enabled again. Wizard keys are always removed; the "CurAction." keys only when no error page
    * follows.
    */
   public String doCancelWizard(HttpSession session)
   {
      String url = "/jsp/main.jsp";

      String sActionName = (String)session.getAttribute("CurAction.desc.name");

      //When modifying, the original action is the one to release.
      String wizfunction = (String)session.getAttribute("Wizard.function");
      if (wizfunction != null && wizfunction.equals("modify"))
         sActionName = (String)session.getAttribute("Wizard.OrigAction.name");

      if (sActionName != null)
      {
         ListElem leReleaseInfo = doReleaseAction(sActionName);
         if (leReleaseInfo.getNumChildren() == 0)
         {
            //A modified action that was enabled before is enabled again.
            String origStatus = (String)session.getAttribute("Wizard.OrigAction.status");
            if (wizfunction != null && wizfunction.equals("modify") && origStatus != null && origStatus.equals("enabled"))
            {
               String errorText = parseEnableErrors(doEnableAction(sActionName));
               if (!errorText.equals(""))
               {
                  session.setAttribute("error.text", errorText);
                  // The enable failure is stored as a doCreateAction error in phase
                  // "enableOrRelease", so a retry runs that method's enable-or-release step.
                  session.setAttribute("error.method", "doCreateAction");
                  session.setAttribute("error.method.phase", "enableOrRelease");
                  url = "/jsp/error.jsp";
               }
            }
         }
         else if (((StringElem)leReleaseInfo.getChild(0)).stringValue().equals("releaseException"))
         {
            // Only a "releaseException" result is reported. Any other non-empty release result
            // still ends at the main list.
            String errorText = parseReleaseErrors(leReleaseInfo);
            if (errorText.equals(""))
            {
               url = "/jsp/main.jsp";
            }
            else
            {
               session.setAttribute("error.text", errorText);
               session.setAttribute("error.method", "doCancelWizard");
               url = "/jsp/error.jsp";
            }
         }
      }
      session.removeAttribute("Wizard.function");
      session.removeAttribute("Wizard.OrigAction.name");
      session.removeAttribute("Wizard.OrigAction.status");
      removeShortModify(session);
      if (url.equals("/jsp/main.jsp"))
      {
         session.removeAttribute("error.text");
         doCleanSession(session);
      }

      return url;
   }

   /**
    * Loads the action named in "Details.action" into "CurAction." keys through
    * setSessionFromAction. It then builds the same summary text the wizard shows, this time for
    * the details page.
    */
   public String doDetails(HttpSession session)
   {
      String url = "";

      //Set up the page for Details display or the error page
      ListElem leError = setSessionFromAction(session, (String)session.getAttribute("Details.action"));
      if (leError.getNumChildren() == 0)
         url = doGetActionSummary(session, "/jsp/details.jsp");
      else
      {
         session.setAttribute("error.text", parseSetSessionFromActionError(leError));
         session.setAttribute("error.method", "doDetails");
         url = "/jsp/error.jsp";
      }
      return url;
   }

   /**
    * Builds the plain-text summary stored in "Global.summary". Sections cover description, access,
    * events, sources, command and filter, each a localized heading followed by entries indented
    * two spaces and list items indented four. Source names that cannot be looked up show the
    * "error.field.unavailable" text and are listed in "Global.summary.exceptions", which exists
    * only when non-empty. The given url is returned unchanged.
    */
   public String doGetActionSummary(HttpSession session, String url)
   {
      //Sources whose names could not be retrieved.
      ListElem leExceptions = new ListElem();

      //General Section

      String summaryString = "";
      summaryString = summaryString + _stringBean.getString("wizpost.descriptive") + "\n";
      // Session values are concatenated as they are, so a missing entry prints as the text "null".
      summaryString = summaryString + "  " +  _stringBean.getString("wizdesc.name") + " " + (String)session.getAttribute("CurAction.desc.name") + "\n";

      String sSection = (String)session.getAttribute("CurAction.desc.desc");
      summaryString = summaryString + "  " + _stringBean.getString("wizdesc.description")+ " " + sSection + "\n";
      sSection = (String)session.getAttribute("CurAction.desc.notes");
      summaryString = summaryString + "  " + _stringBean.getString("wizdesc.notes") + " " + sSection + "\n";

      //Access Section
      summaryString = summaryString + _stringBean.getString("wizpost.access") + "\n";
      String sAccess = (String)session.getAttribute("CurAction.access");
      // The access value picks the label key; for example "private" reads
      // "wizaccess.radio.private".
      summaryString = summaryString + "  " + _stringBean.getString("wizpost.access.type") + " " +
                            _stringBean.getString("wizaccess.radio." + sAccess) + "\n";

      //Event Information
      summaryString = summaryString + _stringBean.getString("wizpost.events") + "\n";
      String eventType = (String)session.getAttribute("CurAction.events.EventType");
      summaryString = summaryString + "  " + _stringBean.getString("wizevents.eventtype") + " " +
                            _stringBean.getString("wizevents.eventtypes." +  eventType) + "\n";

      // FolderAlerts actions select one folder as their event, so the folder path is printed
      // instead of an event list.
      if (!eventType.equals("FolderAlerts"))
      {
         summaryString = summaryString + "  " + _stringBean.getString("wizevents.events") + "\n";
         List events = new LinkedList();
         String[] actualEvents = (String[])session.getAttribute("CurAction.events.SelectedEvents");
         if (actualEvents != null)
         {
            for (int i =0; i < actualEvents.length; i++)
            {
               String eventValue = actualEvents[i];
               // Each event value is mapped to display text. The texts are then sorted with
               // StringComparator, so the printed order does not depend on selection order.
               String eventText = _actionBean.mapEventValueToText(eventValue);
               events.add(eventText);
            }
         }
         Collections.sort(events, new StringComparator());
         Iterator iter = events.iterator();
         while (iter.hasNext())
         {
            String eventText = (String)iter.next();
            summaryString = summaryString + "    " + eventText + "\n";
         }
      }
      else
      {
         String foldersPath = (String)session.getAttribute("CurAction.events.FolderPath");
         summaryString = summaryString + "  " + _stringBean.getString("wizsources.source.PrinterDSA.Folder") + " " + foldersPath + "\n";
      }

      //Device Info.
      summaryString = summaryString + _stringBean.getString("wizpost.devices") + "\n";

      String[] selectedSources = (String[])session.getAttribute("CurAction.sources.SelectedSources");
      if (selectedSources!= null)
      {
         // A single special entry stands for all devices or for one folder. Such entries print one
         // line without looking up each source.
         if (selectedSources.length == 1 && selectedSources[0].equals("PrinterDSA.ALL"))
         {
            String text = _stringBean.getString("wizsources.source.PrinterDSA.ALL");
            summaryString = summaryString + "  " + text + "\n";
         }
         else if (selectedSources.length == 1 && selectedSources[0].equals("FolderAlerts.ALL"))
         {
            String text = _stringBean.getString("wizsources.source.PrinterDSA.ALL");
            summaryString = summaryString + "  " + text + "\n";
         }
         else if (selectedSources.length == 1 && selectedSources[0].startsWith("PrinterDSA.Folder"))
         {
            String foldersPath = (String)session.getAttribute("CurAction.sources.FolderPath");
            summaryString = summaryString + "  "+ _stringBean.getString("wizsources.source.PrinterDSA.Folder") + " " + foldersPath + "\n";
         }
         else if (selectedSources.length == 1 && selectedSources[0].startsWith("FolderAlerts.Folder"))
         {
            String foldersPath = (String)session.getAttribute("CurAction.sources.FolderPath");
            summaryString = summaryString + "  "+ _stringBean.getString("wizsources.source.PrinterDSA.Folder") + " " + foldersPath + "\n";
         }
         else
         {
            List sources = new LinkedList();
            for (int j = 0; j < selectedSources.length; j++)
            {
               boolean success = true;
               String neutralValue = selectedSources[j];
               // The fallback text is set first, so a failed lookup still yields a line for that
               // source.
               String name = _stringBean.getString("error.field.unavailable");

               try 
               {
                  // getSourceKey reads the source's "name", and tweakName adjusts it for display.
                  // Any exception logs the failure and marks the source as unavailable.
                  name = _actionBean.tweakName(_actionBean.getSourceKey(neutralValue, "name"));
               } 
               catch (Exception e) 
               {
                  getServletConfig().getServletContext().log("doGetActionSummary() - name:\n" + e);
                  success = false;
               }
               MapElem meSource = new MapElem();
               meSource.addChild("value", new StringElem(neutralValue));
               meSource.addChild("name", new StringElem(name));
               sources.add(meSource);
               if (!success)
               {
                  leExceptions.add(new StringElem(neutralValue));
               }
            }
            // Each source is a MapElem holding "value" and "name", so SourceListComparator can
            // sort them before only the names are printed.
            Collections.sort(sources, new SourceListComparator());
            Iterator iter = sources.iterator();
            while (iter.hasNext())
            {
               MapElem meSource = (MapElem)iter.next();
               String sourceName = ((StringElem)meSource.getChild("name")).stringValue();
               summaryString = summaryString + "  " + sourceName + "\n";
            }
         }
      }

      //Command Type Information
      String cmdType = (String)session.getAttribute("CurAction.cmdtype");
      summaryString = summaryString + _stringBean.getString("wizpost.commandtype") + "\n";
      summaryString = summaryString + "  " + _stringBean.getString(cmdType) + "\n";

      String text;
      if (cmdType.equals("wizcmdtype.command.execonserver"))
      {
         text =  "    " + _stringBean.getString("wizcmdline.label.commandpath") + " " + (String)session.getAttribute("CurAction.CmdLine.Path") + "\n";
         summaryString = summaryString + text;
         text =  "    " + _stringBean.getString("wizcmdline.label.commandlineparams") + " " + (String)session.getAttribute("CurAction.CmdLine.Parameters") + "\n";
         summaryString = summaryString + text;
      }
      else if (cmdType.equals("wizcmdtype.command.smtpemail"))
      {
         text =  "    " + _stringBean.getString("smtp.label.smtpserver") + " " + (String)session.getAttribute("CurAction.smtpemail.smtpserver") + "\n";
         summaryString = summaryString + text;
         text =  "    " + _stringBean.getString("smtp.label.from") + " " + (String)session.getAttribute("CurAction.smtpemail.from") + "\n";
         summaryString = summaryString + text;
         // display the login but not the password
         String serverLogin = (String)session.getAttribute("CurAction.smtpemail.serverLogin");
         // An empty or missing login adds no line.
         if (serverLogin != null && !"".equals(serverLogin))
         {
            text =  "    " + _stringBean.getString("smtp.label.login") + " " + serverLogin + "\n";
            summaryString = summaryString + text;
         }
         text =  "    " + _stringBean.getString("wizsmtpemail.label.to") + " " + (String)session.getAttribute("CurAction.smtpemail.to") + "\n";
         summaryString = summaryString + text;
         text =  "    " + _stringBean.getString("wizsmtpemail.label.cc") + " " + (String)session.getAttribute("CurAction.smtpemail.cc") + "\n";
         summaryString = summaryString + text;
         text =  "    " + _stringBean.getString("wizsmtpemail.label.subject") + " " + (String)session.getAttribute("CurAction.smtpemail.subject") + "\n";
         summaryString = summaryString + text;
         text =  "    " + _stringBean.getString("wizsmtpemail.label.body") + " " + (String)session.getAttribute("CurAction.smtpemail.body") + "\n";
         summaryString = summaryString + text;
         // translation check
         String translationCheck = (String)session.getAttribute("CurAction.smtpemail.translationCheck");
         // Only the exact value "true" adds the translation line.
         if (translationCheck != null && !"".equals(translationCheck) && "true".equals(translationCheck))
         {
            text =  "    " + _stringBean.getString("wizsmtpemail.label.checkTranslate") + "\n";
            summaryString = summaryString + text;
         }
      }
      else if (cmdType.equals("wizcmdtype.command.rexec"))
      {
         text =  "    " + _stringBean.getString("wizrexec.label.hostname") + " " + (String)session.getAttribute("CurAction.Rexec.Hostname") + "\n";
         summaryString = summaryString + text;
         text =  "    " + _stringBean.getString("wizrexec.label.username") + " " + (String)session.getAttribute("CurAction.Rexec.Username") + "\n";
         summaryString = summaryString + text;
         text =  "    " + _stringBean.getString("wizcmdline.label.commandpath") + " " + (String)session.getAttribute("CurAction.Rexec.Path") + "\n";
         summaryString = summaryString + text;
         text =  "    " + _stringBean.getString("wizcmdline.label.commandlineparams") + " " + (String)session.getAttribute("CurAction.Rexec.Parameters") + "\n";
         summaryString = summaryString + text;
      }
      else if (cmdType.equals("wizcmdtype.command.tivoli"))
      {
         text =  "    " + _stringBean.getString("tivoli.label.tivoliserver") + " " + (String)session.getAttribute("CurAction.tivoli.tivoliserver") + "\n";
         summaryString = summaryString + text;
         text =  "    " + _stringBean.getString("tivoli.label.port") + " " + (String)session.getAttribute("CurAction.tivoli.port") + "\n";
         summaryString = summaryString + text;
         text =  "    " + _stringBean.getString("tivoli.label.path") + " " + (String)session.getAttribute("CurAction.tivoli.path") + "\n";
         summaryString = summaryString + text;
      }
      // Filter Type
      String filtertype = (String)session.getAttribute("CurAction.filtertype.ftype");
      summaryString = summaryString + _stringBean.getString("wizpost.filtertype") + "\n";
      summaryString = summaryString + "  " + _stringBean.getString(filtertype) + "\n";

      if (filtertype.equals("wizfiltertype.radio.active"))
      {
         String delay = (String)session.getAttribute("CurAction.filtertype.active.delayvalue");
         // A delay of "0" prints no delay line. Otherwise the line joins the delay label, the
         // value and the text for the stored unit key; for example, "5" prints the label, 5 and
         // the unit text.
         if (!delay.equals("0"))
         {
            summaryString = summaryString + "  " + _stringBean.getString("wizpost.filtertype.delay")+ " " + delay + " " + _stringBean.getString((String)session.getAttribute("CurAction.filtertype.active.delayunits")) + "\n";
         }
      }
      else if (filtertype.equals("wizfafiltertype.radio.simple"))
      {
         if (session.getAttribute("CurAction.filtertype.simple.added") != null)
            summaryString = summaryString + "    " + _stringBean.getString("wizpost.filtertype.simple.added") + "\n";
         if (session.getAttribute("CurAction.filtertype.simple.removed") != null)
            summaryString = summaryString + "    " + _stringBean.getString("wizpost.filtertype.simple.removed") + "\n";
         String delay = (String)session.getAttribute("CurAction.filtertype.simple.delayvalue");
         if (!delay.equals("0"))
         {
            summaryString = summaryString + "  " + _stringBean.getString("wizpost.filtertype.delay")+ " " + delay + " " + _stringBean.getString((String)session.getAttribute("CurAction.filtertype.simple.delayunits")) + "\n";
         }
      }
      else if (filtertype.equals("wizfiltertype.radio.custom") || filtertype.equals("wizfafiltertype.radio.custom"))
      {
         // The custom script is appended verbatim, so it can span several lines of the summary.
         summaryString = summaryString + ((String)session.getAttribute("CurAction.filter.script")) + "\n";
      }
      session.setAttribute("Global.summary", summaryString);
      // Removing first stops an exception list from an earlier summary from showing with this one.
      session.removeAttribute("Global.summary.exceptions");
      if (leExceptions.getNumChildren() != 0)
         session.setAttribute("Global.summary.exceptions", leExceptions);
      return url;
   }

   // check smtp info and go to specific page if server is not defined
   public String doCheckSmtp(HttpSession session, String url)
   {
      // Server and sender must both be non-empty for the email page to follow. Login and password
      // may be missing and then become empty strings in the action.
      String smtpServer = (String)session.getAttribute("Global.smtpServer");
      String smtpFrom = (String)session.getAttribute("Global.smtpFrom");
      String smtpServerLogin = (String)session.getAttribute("Global.smtpServerLogin");
      String smtpServerPwd = (String)session.getAttribute("Global.smtpServerPwd");
      if (smtpServer != null && !smtpServer.equals("") && smtpFrom != null && !smtpFrom.equals(""))
      {
         //Set into context for new actions.
         session.setAttribute("CurAction.smtpemail.smtpserver", smtpServer);
         session.setAttribute("CurAction.smtpemail.from", smtpFrom);
         if (smtpServerLogin != null)
            // mail server login and password
            session.setAttribute("CurAction.smtpemail.serverLogin", smtpServerLogin);
         else
            session.setAttribute("CurAction.smtpemail.serverLogin", "");
         if (smtpServerPwd != null)
            session.setAttribute("CurAction.smtpemail.serverPwd", smtpServerPwd);
         else
            session.setAttribute("CurAction.smtpemail.serverPwd", "");
     }
      else
      {
         // we need to set the smtp server because it is not defined
         url = "/jsp/wizSmtpSetup.jsp";
      }
      return url;
   }

   /**
    * Asks the bean for the four global mail settings by name and stores each returned value under
    * its "Global." key. The keys are removed first, so a setting the server does not return stays
    * absent. The reply is read as alternating name and value StringElems, for example smtpServer,
    * m1, smtpFrom, f1; an unknown name is skipped. On failure the target page is saved for a
    * retry.
    */
   public String doGetSmtpInfo (HttpSession session, String url)
   {
      ListElem leInfo = new ListElem();
      leInfo.add("smtpServer");
      leInfo.add("smtpFrom");
      leInfo.add("smtpServerLogin");
      leInfo.add("smtpServerPwd");
      session.removeAttribute("Global.smtpServer");
      session.removeAttribute("Global.smtpFrom");
      session.removeAttribute("Global.smtpServerLogin");
      session.removeAttribute("Global.smtpServerPwd");
      try 
      {
         leInfo = _actionBean.getUserData(leInfo);
         Enumeration enumInfo = leInfo.getChildren();
         while (enumInfo.hasMoreElements())
         {
            String name = ((StringElem)enumInfo.nextElement()).stringValue();
            String value = ((StringElem)enumInfo.nextElement()).stringValue();
            if (name.equals("smtpServer"))
               session.setAttribute("Global.smtpServer", value);
            else if (name.equals("smtpFrom"))
               session.setAttribute("Global.smtpFrom", value);
            else if (name.equals("smtpServerLogin"))
               session.setAttribute("Global.smtpServerLogin", value);
            else if (name.equals("smtpServerPwd"))
               session.setAttribute("Global.smtpServerPwd", value);
         }
      }
      catch (Exception e) 
      {
         session.setAttribute("error.text", _stringBean.getString("error.smtp.getinfo"));
         session.setAttribute("error.method", "doGetSmtpInfo");
         session.setAttribute("error.method.redirect", url);
         url = "/jsp/error.jsp";
      }
      return url;
   }

   /**
    * Saves the name/value list through setUserData and returns the given url. On failure, the list
    * and the url are kept under "error.method.leInfo" and "error.method.redirect" so a retry saves
    * the same values.
    */
   public String doSetSmtpInfo(HttpSession session, ListElem leInfo, String url)
   {
      try 
      {
         _actionBean.setUserData(leInfo);
      }
      catch (Exception e) 
      {
         session.setAttribute("error.text", _stringBean.getString("error.smtp.setinfo"));
         session.setAttribute("error.method", "doSetSmtpInfo");
         session.setAttribute("error.method.leInfo", leInfo);
         session.setAttribute("error.method.redirect", url);
         url = "/jsp/error.jsp";
      }
      return url;
   }

   /**
    * Copies the three global server settings into the current action when all three are non-empty.
    * If any is missing or empty, the wizard's setup page is returned instead of url.
    */
   public String doCheckTivoli(HttpSession session, String url)
   {
      String tivoliserver = (String)session.getAttribute("Global.tivoliServer");
      String port = (String)session.getAttribute("Global.tivoliPort");
      String path = (String)session.getAttribute("Global.tivoliPath");
      if (tivoliserver != null && !tivoliserver.equals("") && port != null && !port.equals("") && path != null && !path.equals(""))
      {
         //Set into context for new actions.
         session.setAttribute("CurAction.tivoli.tivoliserver", tivoliserver);
         session.setAttribute("CurAction.tivoli.port", port);
         session.setAttribute("CurAction.tivoli.path", path);
      }
      else
      {
         // we need to set the tivoli server because it is not defined
         url = "/jsp/wizTivoliSetup.jsp";
      }
      return url;
   }

   /**
    * Same pattern as doGetSmtpInfo for the server, port and path settings: clear the "Global."
    * keys, read alternating name/value pairs, and save the page for a retry on failure.
    */
   public String doGetTivoliInfo (HttpSession session, String url)
   {
      ListElem leInfo = new ListElem();
      leInfo.add("tivoliServer");
      leInfo.add("tivoliPort");
      leInfo.add("tivoliPath");
      session.removeAttribute("Global.tivoliServer");
      session.removeAttribute("Global.tivoliPort");
      session.removeAttribute("Global.tivoliPath");
      try 
      {
         leInfo = _actionBean.getUserData(leInfo);
         Enumeration enumInfo = leInfo.getChildren();
         while (enumInfo.hasMoreElements())
         {
            String name = ((StringElem)enumInfo.nextElement()).stringValue();
            String value = ((StringElem)enumInfo.nextElement()).stringValue();
            if (name.equals("tivoliServer"))
               session.setAttribute("Global.tivoliServer", value);
            else if (name.equals("tivoliPort"))
               session.setAttribute("Global.tivoliPort", value);
            else if (name.equals("tivoliPath"))
               session.setAttribute("Global.tivoliPath", value);
         }
      }
      catch (Exception e) 
      {
         session.setAttribute("error.text", _stringBean.getString("error.tivoli.getinfo"));
         session.setAttribute("error.method", "doGetTivoliInfo");
         session.setAttribute("error.method.redirect", url);
         url = "/jsp/error.jsp";
      }
      return url;
   }

   /**
    * Same pattern as doSetSmtpInfo, with its own error text and the same retry keys.
    */
   public String doSetTivoliInfo(HttpSession session, ListElem leInfo, String url)
   {
      try 
      {
         _actionBean.setUserData(leInfo);
      }
      catch (Exception e) 
      {
         session.setAttribute("error.text", _stringBean.getString("error.tivoli.setinfo"));
         session.setAttribute("error.method", "doSetTivoliInfo");
         session.setAttribute("error.method.leInfo", leInfo);
         session.setAttribute("error.method.redirect", url);
         url = "/jsp/error.jsp";
      }
      return url;
   }

   /**
    * Renders a create result. "alreadyExists" gives the change-name header. "createException"
    * gives the exception header, a newline, two spaces and child 1's detail. Any other signal, or
    * an empty list, gives an empty string.
    */
   public String parseCreateError(ListElem leInfo)
   {
      String error = "";

      //If the size of the return results from the server are not zero:
      if (leInfo.getNumChildren() != 0)
      {
         String sSignal = ((StringElem)leInfo.getChild(0)).stringValue();
         if (sSignal.equals("alreadyExists"))
            error = _stringBean.getString("wizchangename.header");
         else if (sSignal.equals("createException"))
         {
            String sSocketexception = ((StringElem)leInfo.getChild(1)).stringValue();
            String header = new StringBuffer().append(_stringBean.getString("error.create.exception")).append("\n").toString();
            error = new StringBuffer().append(header).append("  ").append(sSocketexception).toString();
         }
      }
      return error;
   }

   /**
    * Each child is a per-action list of name and errors. A failed action adds "  name:" and its
    * errors at indent 1. There is no header when every action succeeded or the list is empty. The
    * "some" header is used when both outcomes occur, and the "none" header when every action
    * failed. Example: three deletes with one failure give the some-header, a blank line and that
    * action's block.
    */
   public String parseMultipleDeleteErrors(ListElem leInfo)
   {
      String errorText = "";
      
      Enumeration enumResults = leInfo.getChildren();
      
      boolean bPosSuccess = false;
      boolean bNegSuccess = false;
      String errorDetail = "";
      while (enumResults.hasMoreElements())
      {
         ListElem leActionitem = (ListElem)enumResults.nextElement();
         String actionName = ((StringElem)leActionitem.getChild(0)).stringValue();
         ListElem leErrors = (ListElem)leActionitem.getChild(1);
         if (leErrors.getNumChildren() != 0)
         {
            bNegSuccess = true;
            errorDetail = errorDetail + "  " + actionName + ":\n";
            errorDetail = errorDetail + parseDeleteError(leErrors, 1);
         }
         else
            bPosSuccess = true;
      }
      if (bPosSuccess)
      {
         if (bNegSuccess)
         {
            String errorHeader = new StringBuffer().append(_stringBean.getString("error.delete.header.some")).append("\n\n").toString();
            errorText = new StringBuffer().append(errorHeader).append(errorDetail).toString();
         }
      }
      else if (bNegSuccess)
      {
         String errorHeader = new StringBuffer().append(_stringBean.getString("error.delete.header.none")).append("\n\n").toString();
         errorText = new StringBuffer().append(errorHeader).append(errorDetail).toString();
      }
      return errorText;
   }

   /**
    * indent counts two-space steps; for example, 1 prefixes each line with two spaces.
    * "deleteException" yields a header and its detail. Any other signal is rendered by
    * parseSelectError at the same indent.
    */
   public String parseDeleteError(ListElem leInfo, int indent)
   {
      String errorText = "";

      if (leInfo.getNumChildren() != 0)
      {
         String indentStr = "";

         for (int i = 0; i < indent; i++)
            indentStr = indentStr + "  ";

         String errorSignal = ((StringElem)leInfo.getChild(0)).stringValue();
         if (errorSignal.equals("deleteException"))
         {
            String errorDetail = ((StringElem)leInfo.getChild(1)).stringValue();
            String errorHeader = new StringBuffer().append(errorText).append(indentStr).append(_stringBean.getString("error.delete.exception")).append("\n").toString();
            errorText = new StringBuffer().append(errorHeader).append(indentStr).append("  ").append(errorDetail).append("\n").toString();
         }
         else
            errorText = errorText + parseSelectError(leInfo, indent);
      }
      return errorText;

   }

   /**
    * Renders select failures. The header gets two extra spaces beyond the indent and each detail
    * line four. The value "action_user\n" in a user field is shown as the administrator name from
    * the bean. "monitoredBy" lists every remaining child, one per line. Unknown signals give an
    * empty string.
    */
   public String parseSelectError(ListElem leInfo, int indent)
   {
      String errorText = "";
      if (leInfo.getNumChildren() != 0)
      {
         //Error signal
         String indentStr = "";

         for (int i = 0; i < indent; i++)
            indentStr = indentStr + "  ";

         String adminName = _actionBean.getAdminName();
         String errorSignal = ((StringElem)leInfo.getChild(0)).stringValue();
         if (errorSignal.equals("selectException"))
         {
            String sSocketexception = ((StringElem)leInfo.getChild(1)).stringValue();
            String errorHeader = new StringBuffer().append(errorText).append(indentStr).append("  ").append(_stringBean.getString("error.select.exception")).append("\n").toString();
            errorText = new StringBuffer().append(errorHeader).append(indentStr).append("    ").append(sSocketexception).append("\n").toString();
         }
         else if (errorSignal.equals("selectedBy"))
         {
            String sSelectedBy = ((StringElem)leInfo.getChild(1)).stringValue();
            if (sSelectedBy.equals("action_user\n"))
               sSelectedBy = adminName;
            String errorHeader = new StringBuffer().append(errorText).append(indentStr).append("  ").append(_stringBean.getString("error.select.selectedBy")).append("\n").toString();
            errorText = new StringBuffer().append(errorHeader).append(indentStr).append("    ").append(sSelectedBy).append("\n").toString();
         }
         else if (errorSignal.equals("monitoredBy"))
         {
            errorText = new StringBuffer().append(errorText).append(indentStr).append("  ").append(_stringBean.getString("error.select.monitoredBy")).append("\n").toString();

            for (int i = 1; i < leInfo.getNumChildren(); i++)
            {
               String sMonitoredBy = ((StringElem)leInfo.getChild(i)).stringValue();
               if (sMonitoredBy.equals("action_user\n"))
                  sMonitoredBy = adminName;
               errorText = new StringBuffer().append(errorText).append(indentStr).append("    ").append(sMonitoredBy).append("\n").toString();
            }
         }
         else if (errorSignal.equals("noSuchAction"))
            errorText = new StringBuffer().append(errorText).append(indentStr).append("  ").append(_stringBean.getString("error.select.noSuchAction")).append("\n").toString();
      }
      return errorText;
   }

   /**
    * A "releaseException" gives the release header and its detail. Any other signal, such as a
    * select conflict, is rendered by parseSelectError with no indent.
    */
   public String parseReleaseErrors(ListElem leInfo)
   {
      String errorText = "";
      if (leInfo.getNumChildren() != 0)
      {
         String errorSignal = ((StringElem)leInfo.getChild(0)).stringValue();
         if (errorSignal.equals("releaseException"))
         {
            String errorDetail = ((StringElem)leInfo.getChild(1)).stringValue();
            String errorHeader = new StringBuffer().append(errorText).append(_stringBean.getString("error.release.exception")).append("\n").toString();
            errorText = new StringBuffer().append(errorHeader).append("  ").append(errorDetail).append("\n").toString();
         }
         else
         {
            errorText = errorText + parseSelectError(leInfo, 0);
         }
      }
      return errorText;
   }

   /**
    * Reads child 0 without a size check, so an enable result must hold at least a signal. For
    * "results", child 1 holds the per-action lists, and each adds text only when it failed.
    * "enableException" counts as a failure with its detail. Headers follow the delete pattern: two
    * enabled and one failed give the some-header, all failed the none-header, and all enabled give
    * empty text, which callers treat as success.
    */
   public String parseEnableErrors(ListElem leInfo)
   {
      String errorText = "";
      String headerText = "";
      boolean bPosSuccess = false;
      boolean bNegSuccess = false;

      String errorSignal = ((StringElem)leInfo.getChild(0)).stringValue();
      if (errorSignal.equals("results"))
      {
         Enumeration enumResults = ((ListElem)leInfo.getChild(1)).getChildren();
      
         while (enumResults.hasMoreElements())
         {
            ListElem leActionitem = (ListElem)enumResults.nextElement();
            String actualErrors = parseEnableError(leActionitem,1);
            errorText = errorText + actualErrors;
            if (actualErrors.equals(""))
               bPosSuccess = true;
            else
               bNegSuccess = true;
         }
      }
      else if (errorSignal.equals("enableException"))
      {
         String errorDetail = ((StringElem)leInfo.getChild(1)).stringValue();
         String errorHeader = new StringBuffer().append(errorText).append("  ").append(_stringBean.getString("error.enable.exception")).append("\n").toString();
         errorText = new StringBuffer().append(errorHeader).append("    ").append(errorDetail).append("\n").toString();
         bNegSuccess = true;
      }
      if (bPosSuccess)
      {
         if (bNegSuccess)
         {
            headerText = new StringBuffer().append(_stringBean.getString("error.enable.header.some")).append("\n\n").toString();
            errorText = new StringBuffer().append(headerText).append(errorText).toString();
         }
      }
      else if (bNegSuccess)
      {
         headerText = new StringBuffer().append(_stringBean.getString("error.enable.header.none")).append("\n\n").toString();
         errorText = new StringBuffer().append(headerText).append(errorText).toString();
      }
      return errorText;
   }

   /**
    * Each action list holds a name and an errors list. The errors list is flat: some signals are
    * followed by their own values, which are taken with nextElement in the same loop. Example:
    * invalidSource, s1, noSources prints the invalid-source header with s1 and then the no-sources
    * line. Each block ends with a blank line, and unlisted signals add nothing.
    */
   public String parseEnableError(ListElem leInfo, int indent)
   {
      String indentStr = "";

      for (int i = 0; i < indent; i++)
         indentStr = indentStr + "  ";

      String errorText = "";
      if (leInfo.getNumChildren() != 0)
      {
         //Actions element.
         String sActionName = ((StringElem)leInfo.getChild(0)).stringValue();

         //Actual Information about the actions        
         ListElem leErrors = (ListElem)leInfo.getChild(1);
         if (leErrors.getNumChildren() != 0)
         {
            errorText = new StringBuffer().append(errorText).append(indentStr).append(sActionName).append(":\n").toString();
              
            Enumeration error = leErrors.getChildren();
            while (error.hasMoreElements())
            {
               String name = ((StringElem)error.nextElement()).stringValue();
               if (name.equals("noSuchAction"))
               {
                  //The action simply did not exist anymore.
                  errorText = new StringBuffer().append(errorText).append(indentStr).append("  ").append(_stringBean.getString("error.select.noSuchAction")).append("\n\n").toString();
               }
               else if (name.equals("selectedBy"))
               {
                  //Extra signal: the user the action is selected by.
                  String sSelectedBy = ((StringElem)error.nextElement()).stringValue();
                  if (sSelectedBy.equals("action_user\n"))
                     sSelectedBy = _actionBean.getAdminName();
                  String errorHeader = new StringBuffer().append(errorText).append(indentStr).append("  ").append(_stringBean.getString("error.select.selectedBy")).append("\n").toString();
                  errorText = new StringBuffer().append(errorHeader).append(indentStr).append("    ").append(sSelectedBy).append("\n\n").toString();
               }
               else if (name.equals("invalidSourceType"))
               {
                  //Extra signal: the invalid source type.
                  String sSourceType = ((StringElem)error.nextElement()).stringValue();
                  String errorHeader = new StringBuffer().append(errorText).append(indentStr).append("  ").append(_stringBean.getString("error.enable.invalidSourceType")).append("\n").toString();
                  errorText = new StringBuffer().append(errorHeader).append(indentStr).append("    ").append(sSourceType).append("\n\n").toString();
               }
               else if (name.equals("noSources"))
               {
                  //The source list is empty
                  errorText = new StringBuffer().append(errorText).append(indentStr).append("  ").append(_stringBean.getString("error.enable.noSources")).append("\n\n").toString();
               }
               else if (name.equals("invalidSource"))
               {
                  //Extra signal: the invalid source.
                  String sSource = ((StringElem)error.nextElement()).stringValue();
                  String errorHeader = new StringBuffer().append(errorText).append(indentStr).append("  ").append(_stringBean.getString("error.enable.invalidSource")).append("\n").toString();
                  errorText = new StringBuffer().append(errorHeader).append(indentStr).append("    ").append(sSource).append("\n\n").toString();
               }
               else if (name.equals("noCoreSession"))
               {
                  errorText = new StringBuffer().append(errorText).append(indentStr).append("  ").append(_stringBean.getString("error.enable.noCoreSession")).append("\n\n").toString();
               }
               else if (name.equals("addObserver"))
               {
                  String sSource = ((StringElem)error.nextElement()).stringValue();
                  String errorHeader = new StringBuffer().append(errorText).append(indentStr).append("  ").append(_stringBean.getString("error.enable.addObserver")).append("\n").toString();
                  errorText = new StringBuffer().append(errorHeader).append(indentStr).append("    ").append(sSource).append("\n\n").toString();
               }
               else if (name.equals("pathIdConflict"))
               {
                  // pathIdConflict carries two values. MessageFormat receives the path, the id and
                  // the path again as arguments {0}, {1} and {2}.
                  String sPath = ((StringElem)error.nextElement()).stringValue();
                  String sId = ((StringElem)error.nextElement()).stringValue();
                  String msg = _stringBean.getString("wizfolders.pathidconflict");
                  String args[] = new String[3];
                  args[0] = sPath;
                  args[1] = sId;
                  args[2] = sPath;
                  msg = MessageFormat.format(msg, args);
                  errorText = new StringBuffer().append(errorText).append(indentStr).append(msg).append("\n\n").toString();
               }
               else if (name.equals("folderDeleted"))
               {
                  String sPath = ((StringElem)error.nextElement()).stringValue();
                  String msg = _stringBean.getString("wizfolders.deleted");
                  String args[] = new String[1];
                  args[0] = sPath;
                  msg = MessageFormat.format(msg, args);
                  errorText = new StringBuffer().append(errorText).append(indentStr).append(msg).append("\n\n").toString();
               }
               else if (name.equals("addFolderObserver"))
               {
                  String sPath = ((StringElem)error.nextElement()).stringValue();
                  String errorHeader = new StringBuffer().append(errorText).append(indentStr).append("  ").append(_stringBean.getString("error.enable.addFolderObserver")).append("\n").toString();
                  errorText = new StringBuffer().append(errorHeader).append(indentStr).append("    ").append(sPath).append("\n\n").toString();
               }
               else if (name.equals("invalidFolder"))
               {
                  String sPath = ((StringElem)error.nextElement()).stringValue();
                  String errorHeader = new StringBuffer().append(errorText).append(indentStr).append("  ").append(_stringBean.getString("error.enable.invalidFolder")).append("\n").toString();
                  errorText = new StringBuffer().append(errorHeader).append(indentStr).append("    ").append(sPath).append("\n\n").toString();
               }
               else if (name.equals("invalidFilter"))
               {
                  errorText = new StringBuffer().append(errorText).append(indentStr).append("  ").append(_stringBean.getString("error.enable.invalidFilter")).append("\n\n").toString();
               }
               else if (name.equals("noAccess"))
               {
                  errorText = new StringBuffer().append(errorText).append(indentStr).append("  ").append(_stringBean.getString("error.enable.noAccess")).append("\n\n").toString();
               }
            }
         }
      }
      return errorText;
   }

   /**
    * Only a "disableException" produces text: the header, a newline, two spaces and the detail.
    * Any other signal gives an empty string.
    */
   public String parseDisableError(ListElem leInfo)
   {
      String error = "";
      if (leInfo.getNumChildren() != 0)
      {
         String sError = ((StringElem)leInfo.getChild(0)).stringValue();
         if (sError.equals("disableException"))
         {
            String sDisableExcep = ((StringElem)leInfo.getChild(1)).stringValue();
            String sHeader = new StringBuffer().append(_stringBean.getString("error.disable.exception")).append("\n").toString();
            error = new StringBuffer().append(sHeader).append("  ").append(sDisableExcep).toString();
         }
      }
      return error;
   }

   /**
    * Only a "setUserDataException" produces text, built the same way as the disable error: header,
    * newline, two spaces and detail.
    */
   public String parseSetUserDataError(ListElem leInfo)
   {
      String error = "";
      if (leInfo.getNumChildren() != 0)
      {
         String sError = ((StringElem)leInfo.getChild(0)).stringValue();
         if (sError.equals("setUserDataException"))
         {
            String sSetUserExcep = ((StringElem)leInfo.getChild(1)).stringValue();
            String sHeader = new StringBuffer().append(_stringBean.getString("error.setuserdata.exception")).append("\n").toString();
            error = new StringBuffer().append(sHeader).append("  ").append(sSetUserExcep).toString();
         }
      }
      return error;
   }

   /**
    * For "setActionFromSessionException", child 1 is a reason code and child 2 the detail. The
    * reason selects a key; for example, reason r reads "error.setActionFromSession.r". Three other
    * signals map to fixed texts, and any remaining signal is rendered as a select error.
    */
   public String parseSetActionFromSessionError(ListElem leInfo)
   {
      String error = "";
      if (leInfo.getNumChildren() != 0)
      {
         //Error signal
         String sSignal = ((StringElem)leInfo.getChild(0)).stringValue();
         if (sSignal.equals("setActionFromSessionException"))
         {
            String sReason = ((StringElem)leInfo.getChild(1)).stringValue();
            String sSocketexception = ((StringElem)leInfo.getChild(2)).stringValue();
            String sError = new StringBuffer().append(_stringBean.getString("error.setActionFromSession.exception")).append("\n").toString();
            sError = new StringBuffer().append(sError).append("  ").append(sSocketexception).append("\n").toString();
            sError = new StringBuffer().append(sError).append("    ").append(_stringBean.getString("error.setActionFromSession." + sReason)).toString();
            error = sError;
         }
         else if (sSignal.equals("noSuchAction"))
            error = new StringBuffer().append(error).append(_stringBean.getString("error.create.noSuchAction")).append("\n").toString();
         else if (sSignal.equals("invalidCommand"))
            error = new StringBuffer().append(error).append(_stringBean.getString("error.create.invalidCommand")).append("\n").toString();
         else if (sSignal.equals("invalidScript"))
            error = new StringBuffer().append(error).append(_stringBean.getString("error.create.invalidScript")).append("\n").toString();
         else
            error = new StringBuffer().append(error).append(parseSelectError(leInfo, 0)).toString();
      }
      return error;
   }

   /**
    * Same layout as the set-action error, with the reason looked up under
    * "error.setSessionFromAction.". Here only "noSuchAction" has a fixed text, and any other
    * signal gives an empty string.
    */
   public String parseSetSessionFromActionError(ListElem leInfo)
   {
      String error = "";
      if (leInfo.getNumChildren() != 0)
      {
         //Error signal
         String sSignal = ((StringElem)leInfo.getChild(0)).stringValue();
         if (sSignal.equals("setSessionFromActionException"))
         {
            String sReason = ((StringElem)leInfo.getChild(1)).stringValue();
            String sSocketexception = ((StringElem)leInfo.getChild(2)).stringValue();
            String sError = new StringBuffer().append(_stringBean.getString("error.setSessionFromAction.exception")).append("\n").toString();
            sError = new StringBuffer().append(sError).append("  ").append(sSocketexception).append("\n").toString();
            sError = new StringBuffer().append(sError).append("    ").append(_stringBean.getString("error.setSessionFromAction." + sReason)).toString();
            error = sError;
         }
         else if (sSignal.equals("noSuchAction"))
            error = new StringBuffer().append(error).append(_stringBean.getString("error.getInfo.noSuchAction")).append("\n").toString();
      }
      return error;
   }

   /**
    * Removes every attribute whose name starts with "CurAction.". That prefix is ten characters,
    * so shorter names are skipped before substring. "Global.", "Wizard." and error keys are left
    * in place. The three mail validation messages are cleared as well.
    */
   public void doCleanSession (HttpSession session)
   {
      Enumeration attributeNames = session.getAttributeNames();
      String nextKey;
      while (attributeNames.hasMoreElements())
      {
         nextKey = (String)attributeNames.nextElement();
         if (nextKey.length() >= 10)
         {
            if (nextKey.substring(0,10).equals("CurAction."))
            {
               session.removeAttribute(nextKey);
            }    
         }
      }
      // remove old session error from smtp check Valid operation
      session.removeAttribute("smtpSetup.mailValidation.error");
      session.removeAttribute("wizSmtpSetup.mailValidation.error");
      session.removeAttribute("wizSmtpEmail.mailValidation.error");
      return;
   }

   public void doDumpSession (HttpSession session)
   {
      Enumeration attributeNames = session.getAttributeNames();
      String nextKey = "";
      String attr = "";
      while (attributeNames.hasMoreElements())
      {
         nextKey = (String)attributeNames.nextElement();
         try
         {
            attr = (String)session.getAttribute(nextKey);
         }
         catch (Exception e)
         {
         }
      }
      return;
   }

   /**
    * Ends shortcut-modify mode, so each page's Next follows the full wizard order again.
    */
   public void removeShortModify(HttpSession session)
   {
      session.removeAttribute("CurAction.shortCutModify");
   }
}
