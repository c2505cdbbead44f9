/*
 * Renders the SMTP mail setup page of a wizard as HTML, taking all of its text from a
 * locale-specific StringBean kept in the session. _jspService writes the page top to bottom: a
 * shared script block and header bar, the page's own validation script, an optional one-time error
 * message, and a form whose fields are prefilled from session attributes. The Wizard.function
 * session attribute decides whether the fields show the current action's stored values or the
 * global defaults. The form posts to the messenger servlet with a hidden field naming the button
 * pressed. Any exception is handed to the exception.jsp error page.
 */
package LorraVio;

import FenmeDex.StringBean;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;
import javax.servlet.jsp.JspFactory;
import javax.servlet.jsp.JspWriter;

import org.apache.jasper.runtime.JspWriterImpl;

/**
 * Page servlet whose _jspService is called once per request; apart from the init flag it keeps no
 * per-instance state, so each page it writes is built only from the request locale, the session
 * and the string bean.
 */
public class smtpSetup extends org.apache.jasper.runtime.HttpJspBase {

    /**
     * Set once by _jspx_init and never cleared, so the guarded block runs at most once per
     * instance.
     */
    private boolean _jspx_inited = false;

    /**
     * Synchronized so that two first requests arriving together cannot both see the flag as false;
     * the guarded block only sets the flag and does no other setup.
     */
    public final synchronized void _jspx_init() throws org.apache.jasper.JasperException {
        if (!_jspx_inited) {
            _jspx_inited = true;
        }
    }

    /**
     * Writes the whole page into the buffered JSP writer in document order; every branch depends
     * on session attributes and the string bean, and no request parameter is read.
     */
    public void _jspService(HttpServletRequest request, HttpServletResponse response)
	throws java.io.IOException, ServletException {
      
        JspFactory _jspxFactory = null;
	javax.servlet.jsp.PageContext pageContext = null;
	HttpSession session = null;
	JspWriter out = null;
	StringBean sb;


	try {
	    // Runs before the page context is created; after the first call it returns at once because
	    // the flag is already set.
	    _jspx_init();
	    _jspxFactory = JspFactory.getDefaultFactory();
	    // This first content type holds only until the bean is loaded; it is replaced below with
	    // the bean's charset, which takes effect only while the response is still uncommitted.
	    response.setContentType("text/html;charset=ISO-8859-1");
	    // The arguments are the error page exception.jsp, true to join or create an HTTP session,
	    // an 8192-character output buffer and autoflush on; because a session is requested, the
	    // session read next can be used for getAttribute without a null check.
	    pageContext = _jspxFactory.getPageContext(this, request, response,
			"exception.jsp", true, 8192, true);
	    pageContext.getServletContext();
	    pageContext.getServletConfig();
	    session = pageContext.getSession();
	    out = pageContext.getOut();

      out.write("<!--\nFile: smtpSetup.jsp\n\nCopyright (c) 2000 Example Imaging Corp.\nAll Rights Reserved.\n-->\n\n");

      out.write("\n\n<HTML>\n<HEAD>\n");

      out.write("<!--\r\nFile: commoncode.jsp\r\n\r\nCopyright (c) 2000 Example Imaging Corp.\r\nAll Rights Reserved.\r\n-->\r\n\r\n");

      out.write("\r\n\r\n");

      out.write("\r\n\r\n");

   // Every label, URL and message below comes from sb.getString, so sb must be non-null before the
   // first write that uses it.
   sb = (StringBean)session.getAttribute("StringBean");
   if (sb == null)
   {
      // A fallback bean is built from the browser's preferred locale; it is not stored back into
      // the session here, so it serves only this response.
      sb = new StringBean(request.getLocale());
   }
   
      out.write("\r\n\r\n");

   // Reset the content type using the charset from the string bean.
   response.setContentType("text/html; charset=" + sb.getString("charset"));
   
      // Shared client script: launchUG and showPopup open help windows whose base URLs come from
      // the bean; the other functions are common form and rollover helpers. Of these, this page's
      // own markup calls launchUG and changeColor.
      out.write("\r\n\r\n<SCRIPT LANGUAGE=\"JavaScript\">\r\nfunction launchUG()\r\n{\r\n   window.open('");
 out.print(sb.getString("do_not_translate.url.help"));
      out.write("', \"UserGuide\");\r\n}\r\n\r\nfunction showPopup(name)\r\n{\r\n   windowName = window.open('");
 out.print(sb.getString("do_not_translate.url.popup.base"));
      out.write("'+name, \"PopupHelp\", \"width=300,height=300,scrollbars=yes\");\r\n}\r\n\r\nfunction changeColor(obj, color)\r\n{\r\n   var NS4 = document.layers;\r\n   if (!NS4)\r\n   {\r\n      obj.style.color = color;\r\n   }\r\n}\r\n\r\nfunction doSetAll(opt, bSet, sMsg)\r\n{\r\n   if (opt == null)\r\n   {\r\n      alert(sMsg);\r\n   }\r\n   else if (opt.length == null)\r\n   {\r\n      opt.checked = bSet;\r\n   }\r\n   else\r\n   {\r\n      for (var intLoop = 0; intLoop < opt.length; intLoop++)\r\n      {\r\n         opt[intLoop].checked = bSet;\r\n      }\r\n   }\r\n}\r\n\r\nfunction anySelected(opt)\r\n{\r\n   var selected = false;\r\n   if (opt) // Make sure the selection exists (won't on empty list)\r\n   {\r\n      for (var intLoop = 0; intLoop < opt.length; intLoop++)\r\n      {\r\n         if (opt[intLoop].checked)\r\n         {\r\n            selected = true;\r\n         }\r\n      }\r\n      if ((!selected) && (opt.length == null))\r\n      {\r\n         selected = opt.checked;\r\n      }\r\n   }\r\n   return selected;\r\n}\r\n\r\nfunction checkLength(what, length, sMsg)\r\n{\r\n   if (what.length > length)\r\n   {\r\n      alert(sMsg);\r\n      return false;\r\n   }\r\n   return true;\r\n}\r\n\r\nfunction checkNumeric(what, sMsg)\r\n{\r\n   value = what.value;\r\n\r\n   digits=\"0123456789\";\r\n   for (i=0; i<value.length; i++)\r\n   {\r\n      if (digits.indexOf(value.charAt(i)) < 0)\r\n      {\r\n         bReturn = false;\r\n         alert(sMsg);\r\n         what.focus()\r\n         return false;\r\n      }\r\n   }\r\n   return true;\r\n}\r\n\r\nfunction isNumeric(what)\r\n{\r\n   value = what.value;\r\n\r\n   digits=\"0123456789\";\r\n   for (i=0; i<value.length; i++)\r\n   {\r\n      if (digits.indexOf(value.charAt(i)) < 0)\r\n      {\r\n         return false;\r\n      }\r\n   }\r\n   return true;\r\n}\r\n\r\nfunction trim(str) \r\n{ \r\n    // trim leading spaces \r\n    while (str.substring(0,1) == ' ') \r\n        str = str.substring(1, str.length);\r\n\r\n    // trim trailing spaces \r\n    while (str.substring(str.length-1,str.length) == ' ')\r\n        str = str.substring(0, str.length-1);\r\n\r\n   return str;\r\n} \r\n\r\nfunction backOver(image)\r\n{\r\n   image.src=\"../images/WizBackOver.gif\";\r\n}\r\n\r\nfunction backOut(image)\r\n{\r\n   image.src=\"../images/WizBack.gif\";\r\n}\r\n\r\nfunction nextOver(image)\r\n{\r\n   image.src=\"../images/WizNextOver.gif\";\r\n}\r\n\r\nfunction nextOut(image)\r\n{\r\n   image.src=\"../images/WizNext.gif\";\r\n}\r\n\r\nfunction cancelOver(image)\r\n{\r\n   image.src=\"../images/WizCancelOver.gif\";\r\n}\r\n\r\nfunction cancelOut(image)\r\n{\r\n   image.src=\"../images/WizCancel.gif\";\r\n}\r\n\r\n</SCRIPT>\r\n\r\n\r\n");

      out.write("\r\n\r\n");

      out.write("\n");

      out.write("<!--\r\nFile: header.jsp\r\n\r\nBuildPath = Q:\\Dover\\DoverG2\\nato\\actionUI\\src\r\n\r\nCopyright (c) 1999 Example Imaging Corp.\r\nAll Rights Reserved.\r\n-->\r\n\r\n<TABLE WIDTH=\"90%\" BORDER=\"0\" CELLPADDING=\"0\" CELLSPACING=\"0\">\r\n  <TR>\r\n    <TD WIDTH=\"1%\" VALIGN=\"top\"><IMG SRC=\"../images/Logo.gif\" NAME=\"logo\" BORDER=\"0\" VSPACE=\"0\" HSPACE=\"0\"></TD>\r\n    <TD WIDTH=99%>\r\n       <TABLE WIDTH=\"100%\" BORDER=\"0\" CELLPADDING=\"0\" CELLSPACING=\"0\">\r\n          <TR>\r\n             <TD><IMG SRC=\"../images/Top.gif\" VSPACE=\"0\" HSPACE=\"0\" BORDER=\"0\"></TD>\r\n          </TR>\r\n          <TR>\r\n             <TD>\r\n                <TABLE WIDTH=\"100%\" BORDER=\"0\" CELLPADDING=\"0\" CELLSPACING=\"0\">\r\n                   <TR>\r\n                      <TD WIDTH=\"1%\"><IMG SRC=\"../images/MenuBegin.gif\" ></TD>\r\n");

// Picks the header layout. With a current action name, the help link takes 29% and the name 69%;
// otherwise the link takes 98%. With the 1% begin cell and the 1% fade cell, each layout totals
// 100%.
if (session.getAttribute("CurAction.desc.name") != null)
{
      out.write("\r\n                      <TD WIDTH=\"29%\" BACKGROUND=\"../images/MenuBody.gif\" ALIGN=\"left\" VALIGN=\"bottom\" BORDER=\"0\"><A STYLE=\"text-decoration: none; color: #FFFFFF\" HREF='javascript:launchUG()' onMouseOver='changeColor(this, \"#FA9D20\")' onMouseOut='changeColor(this, \"white\")'><FONT SIZE=\"2\" FACE=\"Helvetica,Verdana,Arial\"><NOBR><B>");
 out.print(sb.getString("main.button.help"));
      out.write("</B></NOBR></FONT></A></TD>\r\n                      <TD WIDTH=\"69%\" BACKGROUND=\"../images/MenuBody.gif\" ALIGN=\"center\" VALIGN=\"bottom\" BORDER=\"0\"><FONT SIZE=\"2\" COLOR=\"white\" FACE=\"Helvetica,Verdana,Arial\"><B>");
 // The action name is any session object, so it goes through StringBean.htmlEncode before it is
 // placed in the cell text.
 out.print(StringBean.htmlEncode(session.getAttribute("CurAction.desc.name")));
      out.write("</B></FONT></TD>\r\n");

}
else
{
      out.write("\r\n                      <TD WIDTH=\"98%\" BACKGROUND=\"../images/MenuBody.gif\" ALIGN=\"left\" VALIGN=\"bottom\" BORDER=\"0\"><A STYLE=\"text-decoration: none; color: #FFFFFF\" HREF='javascript:launchUG()' onMouseOver='changeColor(this, \"#FA9D20\")' onMouseOut='changeColor(this, \"white\")'><FONT SIZE=\"2\" FACE=\"Helvetica,Verdana,Arial\"><NOBR><B>");
 out.print(sb.getString("main.button.help"));
      out.write("</B></NOBR></FONT></A></TD>\r\n");

}

      out.write("\r\n                      <TD WIDTH=\"1%\"><IMG SRC=\"../images/MenuFade.gif\" ></TD>\r\n                   </TR>\r\n                </TABLE>\r\n             </TD>\r\n          </TR>\r\n       </TABLE>\r\n    </TD>\r\n  </TR>\r\n</TABLE>\r\n\r\n<STYLE>\r\n   TEXTAREA {font-family:helvetica; font-size:10pt;}\r\n</STYLE>\r\n\r\n");

      out.write("\r\n\r\n");

      // The META charset repeats the bean's charset so the encoding declared in the markup matches
      // the Content-Type header set above.
      out.write("\n<META content=\"text/html; charset=");
 out.print(sb.getString("charset"));
      out.write("\">\n\n<TITLE>");
 out.print(sb.getString("smtpSetup.title"));
      // Page script. doSubmit stores the pressed button in smtpHidden and submits Cancel at once;
      // any other button is submitted only when doValidate and then checkMail both pass.
      // doValidate lists every empty required field and checks login and password only when
      // loginReqd is checked. It focuses the first empty field. checkMail accepts any From value
      // containing an @, so "a@" passes and "admin" is rejected.
      out.write("</TITLE>\n\n<SCRIPT LANGUAGE=\"JavaScript\">\nfunction clearHidden()\n{\n   document.smtpSetup.smtpHidden.value = \"\";\n}\n\nfunction checkLoginReqd()\n{\n   if (document.smtpSetup.loginReqd.checked)\n   {\n      document.smtpSetup.serverLogin.disabled = false;\n      document.smtpSetup.serverPwd.disabled = false;\n      document.smtpSetup.p1.style.color = \"black\";\n      document.smtpSetup.p2.style.color = \"black\";\n   }\n   else\n   {\n      document.smtpSetup.serverLogin.value = \"\";\n      document.smtpSetup.serverLogin.disabled = true;\n      document.smtpSetup.p1.style.color = \"gray\";\n\n      document.smtpSetup.serverPwd.disabled = true;\n      document.smtpSetup.serverPwd.value = \"\";\n      document.smtpSetup.p2.style.color = \"gray\";\n   }\n}\n\nfunction doSubmit(button)\n{\n   document.smtpSetup.smtpHidden.value = button;\n\n   if (button == \"Cancel\") \n   {\n      document.smtpSetup.submit();\n   }\n   else\n   {\n      if (doValidate())\n      {\n         if(checkMail())\n         {\n            document.smtpSetup.submit();\n         }\n      }\n   }\n\n}\n\nfunction checkMail()\n{\n   var mailReturn = true;\n\n   var control = document.smtpSetup.from;\n   var value = document.smtpSetup.from.value;\n\n   if(!email(value) )\n   {\n      mailReturn = false;\n   }\n\n   if(!mailReturn)\n   {\n      var errors = \"");
 out.print(sb.getString("smtp.error.email"));
      out.write("\\n\\n\" + \"    ");
 out.print(sb.getString("smtp.label.from.errorname"));
      out.write("\\n\";;\n      alert(errors);\n   }\n\n   return mailReturn;\n\n}\n\nfunction email(string)\n{\n   var atRate = false;\n   for(i=0; i < string.length ; i++)\n   {\n      if(string.charAt(i)==\"@\" )\n      {\n         atRate = true;\n      }\n   }\n\n   if(!atRate)\n   {\n      return false;\n   }\n   else\n   {\n      return true;\n   }\n}\n\nfunction doValidate()\n{\n   var bReturn = true;\n\n   // Only validate on Done - Cancel doesn't really matter.\n   if ((document.smtpSetup.smtpHidden.value == \"\") ||\n       (document.smtpSetup.smtpHidden.value == \"Done\"))\n   {\n      var fields = \"\";\n\n      // Check for each required field, building a list of those that are empty.\n\n      var control = document.smtpSetup.smtpserver;\n      var value = document.smtpSetup.smtpserver.value;\n\n      if ((value == null) || (value == \"\"))\n      {\n         if (fields == \"\") control.focus();\n         fields += \"    ");
 out.print(sb.getString("smtp.label.smtpserver.errorname"));
      out.write("\\n\";\n         bReturn = false;\n      }\n\n      var control = document.smtpSetup.from;\n      var value = document.smtpSetup.from.value;\n      if ((value == null) || (value == \"\"))\n      {\n         if (fields == \"\") control.focus();\n         fields += \"    ");
 out.print(sb.getString("smtp.label.from.errorname"));
      out.write("\\n\";\n         bReturn = false;\n      }\n\n\n      if (document.smtpSetup.loginReqd.checked)\n      {\n         var control = document.smtpSetup.serverLogin;\n         var value = document.smtpSetup.serverLogin.value;\n\n         if ((value == null) || (value == \"\"))\n         {\n            if (fields == \"\") control.focus();\n            fields += \"    ");
 out.print(sb.getString("smtp.label.login.errorname"));
      out.write("\\n\";\n            bReturn = false;\n         }\n\n         var control = document.smtpSetup.serverPwd;\n         var value = document.smtpSetup.serverPwd.value;\n\n         if ((value == null) || (value == \"\"))\n         {\n            if (fields == \"\") control.focus();\n            fields += \"    ");
 out.print(sb.getString("smtp.label.password.errorname"));
      out.write("\\n\";\n            bReturn = false;\n         }\n      }\n\n      if (!bReturn)\n      {\n         var errors = \"");
 out.print(sb.getString("smtp.error.header"));
      // clearHidden empties smtpHidden on load, so a form submitted with Enter arrives with an
      // empty button value, which doValidate checks like Done. Unticking loginReqd makes
      // checkLoginReqd clear and disable both credential fields and grey the p1 and p2 labels.
      out.write("\\n\\n\" + fields;\n         alert(errors);\n      }\n   }\n\n   return bReturn;\n}\n</SCRIPT>\n\n</HEAD>\n\n<BODY BGCOLOR=\"white\" onLoad='clearHidden()'>\n\n<FONT SIZE=\"4\" FACE=\"Helvetica,Verdana,Arial\">\n\n   <FORM NAME=\"smtpSetup\" METHOD=\"post\" ACTION=\"../servlet/messenger\" onSubmit='return doValidate()'>\n      <INPUT TYPE=\"hidden\" NAME=\"smtpHidden\" VALUE=\"\">\n      \n      \n");

   // An error key left in the session by an earlier step; it is removed before it is displayed, so
   // the message appears only on the next rendering of this page.
   String mailValidationError = (String)session.getAttribute("smtpSetup.mailValidation.error");
   if (mailValidationError != null)
   {
      session.removeAttribute("smtpSetup.mailValidation.error");
      
      out.write("\n      <FONT SIZE=\"4\" FACE=\"Helvetica,Verdana,Arial\" COLOR=\"red\">");
 // The stored value is a bean key rather than message text, so the message is shown in the user's
 // language.
 out.print(sb.getString(mailValidationError));
      out.write("</FONT><P>\n");

   }
      // Done and Cancel are links that call doSubmit rather than submit buttons, so the posted
      // smtpHidden value is what records which one was chosen.
      out.write("\n\n      <TABLE WIDTH=\"70%\" BORDER=\"0\" CELLSPACING=\"0\" CELLPADDING=\"0\">\n         <TR>\n            <TD WIDTH=\"15%\" VALIGN=\"top\">\n\n               <TABLE BORDER=\"0\" CELLSPACING=\"0\" CELLPADDING=\"0\" VSPACE=\"0\" HSPACE=\"0\">\n                 <TR>\n                    <TD COLSPAN=\"2\" HEIGHT=\"4\"></TD>\n                 </TR>\n                 <TR>\n                    <TD BACKGROUND=\"../images/Button.gif\" ALIGN=\"left\" HEIGHT=\"18\" WIDTH=\"70\"><A STYLE=\"text-decoration: none; color: #FFFFFF\" HREF='javascript:doSubmit(\"Done\")' onMouseOver='changeColor(this, \"#FA9D20\")' onMouseOut='changeColor(this, \"white\")'><FONT SIZE=\"2\" FACE=\"Helvetica,Verdana,Arial\"><NOBR>&nbsp;<B>");
 out.print(sb.getString("smtpSetup.done"));
      out.write("</B></NOBR></FONT></A></TD>\n                    <TD><IMG SRC=\"../images/EndCap.gif\" HEIGHT=\"18\"></TD>\n                 </TR>\n                 <TR>\n                    <TD COLSPAN=\"2\" HEIGHT=\"4\"></TD>\n                 </TR>\n                 <TR>\n                    <TD BACKGROUND=\"../images/Button.gif\" ALIGN=\"left\" HEIGHT=\"18\" WIDTH=\"70\"><A STYLE=\"text-decoration: none; color: #FFFFFF\" HREF='javascript:doSubmit(\"Cancel\")' onMouseOver='changeColor(this, \"#FA9D20\")' onMouseOut='changeColor(this, \"white\")'><FONT SIZE=\"2\" FACE=\"Helvetica,Verdana,Arial\"><NOBR>&nbsp;<B>");
 out.print(sb.getString("smtpSetup.cancel"));
      out.write("</B></NOBR></FONT></A></TD>\n                    <TD><IMG SRC=\"../images/EndCap.gif\" HEIGHT=\"18\"></TD>\n                 </TR>\n                 <TR>\n                    <TD COLSPAN=\"2\" HEIGHT=\"4\"></TD>\n                 </TR>\n                 <TR>\n                   <TD BACKGROUND=\"../images/BlockBody.gif\">&nbsp;</TD>\n                   <TD ROWSPAN=\"2\"><IMG SRC=\"../images/BlockEndCap.gif\"></TD>\n                 </TR>\n               </TABLE>\n            </TD>\n\n            <TD WIDTH=\"85%\" VALIGN=\"top\">\n               <FONT SIZE=\"4\" FACE=\"Helvetica,Verdana,Arial\">");
 out.print(sb.getString("smtp.header"));
      out.write("</FONT><P>\n               ");

      // The field block for server, sender, login and password relies on sb being set earlier;
      // each field is prefilled only when the session holds a value for it.
      out.write("<!--\r\nFile: smtp.jsp\r\n\r\nThis file is intended to be included from other .JSP files only.  It depends\r\nupon the StringBean (sb) already being initialized.\r\n\r\nCopyright (c) 2000 Example Imaging Corp.\r\nAll Rights Reserved.\r\n-->\r\n\r\n<TABLE WIDTH=\"70%\" BORDER=\"0\" CELLSPACING=\"0\" CELLPADDING=\"0\">\r\n   <TR>\r\n      <TD>\r\n         <FONT SIZE=\"4\" FACE=\"Helvetica,Verdana,Arial\">");
 out.print(sb.getString("smtp.label.smtpserver"));
      out.write("</FONT><BR>\r\n         <NOBR>\r\n");

   String smtpServer;
   String smtpServerDefault = "";
   // Only the exact string modify selects the current action's stored values; null or any other
   // value falls back to the Global defaults.
   String function = (String)session.getAttribute("Wizard.function");
   if ("modify".equals(function))
   {
      smtpServer = (String)session.getAttribute("CurAction.smtpemail.smtpserver");
   }
   else // Assume Add
   {
      smtpServer = (String)session.getAttribute("Global.smtpServer");
   }

   // A null value renders an empty input; an empty string renders VALUE="", which looks the same.
   // A stored value passes through StringBean.htmlEncode before it is placed inside the quoted
   // VALUE attribute.
   if (smtpServer != null)
   {
      
      out.write("\r\n               &nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;<INPUT TYPE=\"text\" NAME=\"smtpserver\" SIZE=\"30\" MAXLENGTH=\"80\" VALUE=\"");
 out.print(StringBean.htmlEncode(smtpServer));
      out.write("\">\r\n");

   }
   else
   {
      
      out.write("\r\n               &nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;<INPUT TYPE=\"text\" NAME=\"smtpserver\" SIZE=\"30\" MAXLENGTH=\"80\">\r\n");

   }
      out.write("\r\n         </NOBR>\r\n         <BR>\r\n         <NOBR>\r\n            &nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;<FONT SIZE=\"3\" FACE=\"Helvetica,Verdana,Arial\">");
 out.print(sb.getString("smtp.label.smtpserver.help"));
      out.write("</FONT>\r\n         </NOBR>\r\n         <P><P>\r\n\r\n         <FONT SIZE=\"4\" FACE=\"Helvetica,Verdana,Arial\">");
 out.print(sb.getString("smtp.label.from"));
      out.write("</FONT><BR>\r\n         <NOBR>\r\n");

   String from;
   String fromDefault = "";
   // Uses the same choice between modify and global as the server name, reusing the function value
   // read once above.
   if ("modify".equals(function))
   {
      from = (String)session.getAttribute("CurAction.smtpemail.from");
   }
   else // Assume Add
   {
      from = (String)session.getAttribute("Global.smtpFrom");
   }

   // As with the server, a missing sender leaves the input blank and a stored one is encoded into
   // VALUE.
   if (from != null)
   {
      
      out.write("\r\n            &nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;<INPUT TYPE=\"text\" NAME=\"from\" SIZE=\"30\" MAXLENGTH=\"80\" VALUE=\"");
 out.print(StringBean.htmlEncode(from));
      out.write("\">\r\n");

   }
   else
   {
      
      out.write("\r\n            &nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;<INPUT TYPE=\"text\" NAME=\"from\" SIZE=\"30\" MAXLENGTH=\"80\">\r\n");

   }
      out.write("\r\n         </NOBR>\r\n         <BR>\r\n         <NOBR>\r\n            &nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;<FONT SIZE=\"3\" FACE=\"Helvetica,Verdana,Arial\">");
 out.print(sb.getString("smtp.label.from.help"));
      out.write("</FONT>\r\n         </NOBR>\r\n \r\n         <P><P>\r\n         <P><P>\r\n\r\n         <NOBR>\r\n");

   // The login value drives the checkbox: an empty string counts as no login, so a stored ""
   // leaves the box unchecked, the same as a missing attribute.
   String serverLogin;
   String loginDefault = "";
   if ("modify".equals(function))
   {
      serverLogin = (String)session.getAttribute("CurAction.smtpemail.serverLogin");
   }
   else // Assume Add
   {
      serverLogin = (String)session.getAttribute("Global.smtpServerLogin");
   }

   // Unchecked case; the CHECKED attribute is the only difference from the branch below.
   if ((serverLogin == null) || ("".equals(serverLogin)))
   {
      
      out.write("\r\n            &nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;<INPUT TYPE=\"checkbox\" NAME=\"loginReqd\" onClick=\"checkLoginReqd()\"><FONT SIZE=\"4\" FACE=\"Helvetica,Verdana,Arial\">");
 out.print(sb.getString("smtp.label.loginCheck"));
      out.write("</FONT>\r\n");

   }
   else
   {
      
      out.write("\r\n            &nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;<INPUT TYPE=\"checkbox\" NAME=\"loginReqd\" CHECKED onClick=\"checkLoginReqd()\"><FONT SIZE=\"4\" FACE=\"Helvetica,Verdana,Arial\">");
 out.print(sb.getString("smtp.label.loginCheck"));
      out.write("</FONT>\r\n");

   }
      out.write("\r\n         </NOBR>\r\n \r\n         <P><P>\r\n\r\n");

   // This is the exact negation of the checkbox test above, so when the page loads the checkbox,
   // the p1 label colour and the enabled state of serverLogin agree. After that, checkLoginReqd
   // keeps them in step.
   if ((serverLogin != null) && (!"".equals(serverLogin)))
   {
      
      out.write("\r\n\r\n         <input id=p1 size=100 style=\"BORDER-BOTTOM-STYLE: none; BORDER-LEFT-STYLE:\r\n         none; BORDER-RIGHT-STYLE:   none; BORDER-TOP-STYLE: none; COLOR: black; font-size:13pt\" readonly\r\n         value=\"");
 out.print(sb.getString("smtp.label.login"));
      out.write("\">\r\n         <NOBR>\r\n            &nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;<INPUT TYPE=\"text\" NAME=\"serverLogin\" SIZE=\"30\" MAXLENGTH=\"80\" VALUE=\"");
 out.print(StringBean.htmlEncode(serverLogin));
      out.write("\">\r\n");

   }
   else
   {
      
      out.write("\r\n         <input id=p1 size=100 style=\"BORDER-BOTTOM-STYLE: none; BORDER-LEFT-STYLE:\r\n         none; BORDER-RIGHT-STYLE:   none; BORDER-TOP-STYLE: none; COLOR: gray;  font-size:13pt\" readonly\r\n         value=\"");
 out.print(sb.getString("smtp.label.login"));
      out.write("\">\r\n         <NOBR>\r\n            &nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;<INPUT TYPE=\"text\" NAME=\"serverLogin\" SIZE=\"30\" MAXLENGTH=\"80\" DISABLED>\r\n");

   }
      out.write("\r\n         </NOBR>\r\n         </p>\r\n \r\n         <P><P>\r\n\r\n");

   // The password comes from the same modify or global source. Its enabled state depends only on
   // the password value, not on the login value or the checkbox.
   String serverPwd;
   String pwdDefault = "";
   if ("modify".equals(function))
   {
      serverPwd = (String)session.getAttribute("CurAction.smtpemail.serverPwd");
   }
   else // Assume Add
   {
      serverPwd = (String)session.getAttribute("Global.smtpServerPwd");
   }

   // When a password is stored, the field is enabled with a black label; otherwise it is disabled
   // and empty with a grey label.
   if ((serverPwd != null) && (!"".equals(serverPwd)))
   {
      
      out.write("\r\n         <input id=p2 size=100 style=\"BORDER-BOTTOM-STYLE: none; BORDER-LEFT-STYLE:\r\n         none; BORDER-RIGHT-STYLE:   none; BORDER-TOP-STYLE: none; COLOR: black; font-size:13pt\" readonly\r\n         value=\"");
 out.print(sb.getString("smtp.label.password"));
      out.write("\">\r\n         <NOBR>\r\n            &nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;<INPUT TYPE=\"password\" NAME=\"serverPwd\" SIZE=\"30\" MAXLENGTH=\"80\" VALUE=\"");
 // The stored password is never written to the page; this fixed literal is what the form posts
 // unless the user types a new value.
 out.print("!@#$%"); // a placeholder stands in for the stored password
      out.write("\">\r\n");

   }
   else
   {
      
      out.write("\r\n         <input id=p2 size=100 style=\"BORDER-BOTTOM-STYLE: none; BORDER-LEFT-STYLE:\r\n         none; BORDER-RIGHT-STYLE:   none; BORDER-TOP-STYLE: none; COLOR: gray; font-size:13pt\" readonly\r\n         value=\"");
 out.print(sb.getString("smtp.label.password"));
      out.write("\">\r\n         <NOBR>\r\n            &nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;<INPUT TYPE=\"password\" NAME=\"serverPwd\" SIZE=\"30\" MAXLENGTH=\"80\" DISABLED>\r\n");

   }
      out.write("\r\n         </NOBR>\r\n         </p>\r\n         \r\n         <br>\r\n      </TD>\r\n   </TR>\r\n</TABLE>\r\n\r\n");

      out.write("\r\n\r\n");

      // Closes the layout table, the form and the document; until here output sits in the
      // 8192-character buffer unless autoflush has already sent part of it.
      out.write("\n            </TD>\n         </TR>\n      </TABLE>\n\n   </FORM>\n\n</BODY>\n</HTML>\n\n");

    out.write("\n\n");

	} catch (Exception ex) {
		// Discards output that is buffered but not yet sent, so the error page does not follow a
		// half-written form; anything autoflush has already sent stays with the client.
		if (out != null && out.getBufferSize() != 0) out.clearBuffer();
		// Hands the exception to the page context, which sends the request on to exception.jsp as
		// named in getPageContext.
		if (pageContext != null) pageContext.handlePageException(ex);
	} catch (Error er) {
	    // Errors are rethrown unchanged rather than sent to the error page.
	    throw er;
	} catch (Throwable t) {
	    // Any remaining throwable is neither an Exception nor an Error; it is wrapped so it fits
	    // the ServletException declared by _jspService.
	    throw new ServletException(t);
	} finally {
	    // Runs on both success and failure. It first flushes whatever is still buffered to the
	    // response.
	    if (out instanceof JspWriterImpl)
		((JspWriterImpl)out).flushBuffer();
	    // Releases the page context only if the factory was obtained, which covers a failure
	    // inside _jspx_init.
	    if (_jspxFactory != null) _jspxFactory.releasePageContext(pageContext);
	}
    }
}
