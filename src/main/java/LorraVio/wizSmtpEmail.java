/*
 * Renders one step of a wizard as an HTML form for an SMTP e-mail action: a keyword list with
 * detail text, To, Cc, Subject and Body fields, a translation checkbox, and Back/Next/Cancel
 * controls that post to ../servlet/messenger. _jspService reads all its inputs from the HTTP
 * session: a StringBean of localized strings, the keyword list under Global.keywords, earlier
 * field values under CurAction.smtpemail.*, and a one-shot error key. It writes markup in document
 * order through the page context's JspWriter, along with inline JavaScript that validates fields
 * and inserts ${keyword} tokens on the client. Exceptions clear the buffered output and go to the
 * page context's error handling, and the finally block releases the context.
 */
package LorraVio;

import FenmeDex.StringBean;

import core.ListElem;
import core.StringElem;

import java.io.IOException;
import java.util.Enumeration;

import javax.servlet.ServletConfig;
import javax.servlet.ServletContext;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;
import javax.servlet.jsp.JspFactory;
import javax.servlet.jsp.JspWriter;
import javax.servlet.jsp.PageContext;

import org.apache.jasper.JasperException;
import org.apache.jasper.runtime.HttpJspBase;
import org.apache.jasper.runtime.JspWriterImpl;

/**
 * Servlet for a single page, built on the Jasper HttpJspBase runtime, which routes each request to
 * _jspService.
 */
public class wizSmtpEmail extends HttpJspBase {

    public wizSmtpEmail( ) {
    }

    /**
     * Set by _jspx_init so its block runs once per instance; no other state is kept between
     * requests.
     */
    private boolean _jspx_inited = false;

    /**
     * Synchronized, so concurrent first requests cannot both see the flag as false; apart from
     * setting the flag it does nothing.
     */
    public final synchronized void _jspx_init() throws JasperException {
        if (!_jspx_inited) {
            _jspx_inited = true;
        }
    }

    /**
     * Runs once per request and writes the whole page top to bottom. Everything it shows comes
     * from the session and the StringBean, and it reads no request parameters. The form's values
     * come back later in a separate POST to the messenger servlet.
     */
    public void _jspService(HttpServletRequest request, 
                            HttpServletResponse response)
	throws IOException, ServletException {

	// Declared before the try so the catch and finally blocks can still see whatever was set
	// before a failure.
	JspFactory _jspxFactory = null;
	PageContext pageContext = null;
	HttpSession session = null;
	ServletContext application = null;
	ServletConfig config = null;
	JspWriter out = null;
	// Source of every localized string and of the charset; every later getString call depends on
	// it.
	StringBean sb;
	// Read once and walked twice: once to build the script's details array and once to build the
	// OPTION list.
	ListElem leKeywords;
	Object page = this;
	JspWriter _jspx_out = null;


	try {
	    // Must run before the page context is obtained; it only flips the once-only flag.
	    _jspx_init();
	    _jspxFactory = JspFactory.getDefaultFactory();
	    response.setContentType("text/html;charset=ISO-8859-1");
	    // Asks for a page context with exception.jsp as the error page, a session, an 8192-byte
	    // output buffer and auto-flush. That buffer is what clearBuffer discards when an exception
	    // occurs.
	    pageContext = _jspxFactory.getPageContext(this, request, response,
			"exception.jsp", true, 8192, true);
	    application = pageContext.getServletContext();
	    config = pageContext.getServletConfig();
	    session = pageContext.getSession();
	    out = pageContext.getOut();
	    // Keeps the original writer so the catch block can recover it even if out were reassigned.
	    _jspx_out = out;


      out.write("<!--\nFile: wizSmtpEmail.jsp\n\nCopyright (c) 1999 Example Corp.\nAll Rights Reserved.\n-->\n\n");
      out.write("\n");
      out.write("\n");
      out.write("\n\n");
      out.write("<HTML>\n<HEAD>\n");
      out.write("<!--\r\nFile: commoncode.jsp\r\n\r\nCopyright (c) 2000 Example Corp.\r\nAll Rights Reserved.\r\n-->\r\n\r\n");
      out.write("\r\n\r\n");
      out.write("\r\n\r\n");
 // Reuses the session's StringBean when one is present. Otherwise it builds one for the request's
 // locale, and this page does not store that new bean back in the session.
 sb = (StringBean)session.getAttribute("StringBean"); if (sb == null) { sb = new StringBean(request.getLocale()); } 
      out.write("\r\n\r\n");
 // Replaces the ISO-8859-1 content type set earlier with the charset named by the bundle; the same
 // value is echoed into the META tag further down.
 response.setContentType ("text/html; charset=" + sb.getString("charset")); 
      out.write("\r\n\r\n<SCRIPT LANGUAGE=\"JavaScript\">\r\nfunction launchUG()\r\n{\r\n   window.open('");
      // The help and popup URLs are bundle entries, so the client functions launchUG and showPopup
      // open whatever those keys hold.
      out.print( sb.getString("do_not_translate.url.help"));
      out.write("', \"UserGuide\");\r\n}\r\n\r\nfunction showPopup(name)\r\n{\r\n   windowName = window.open('");
      out.print( sb.getString("do_not_translate.url.popup.base"));
      // The shared client helpers include doSetAll and anySelected, which handle a single checkbox
      // (no length) as well as a group. The rollover helpers swap the wizard button images between
      // their normal and Over versions.
      out.write("'+name, \"PopupHelp\", \"width=300,height=300,scrollbars=yes\");\r\n}\r\n\r\nfunction changeColor(obj, color)\r\n{\r\n   var NS4 = document.layers;\r\n   if (!NS4)\r\n   {\r\n      obj.style.color = color;\r\n   }\r\n}\r\n\r\nfunction doSetAll(opt, bSet, sMsg)\r\n{\r\n   if (opt == null)\r\n   {\r\n      alert(sMsg);\r\n   }\r\n   else if (opt.length == null)\r\n   {\r\n      opt.checked = bSet;\r\n   }\r\n   else\r\n   {\r\n      for (var intLoop = 0; intLoop < opt.length; intLoop++)\r\n      {\r\n         opt[intLoop].checked = bSet;\r\n      }\r\n   }\r\n}\r\n\r\nfunction anySelected(opt)\r\n{\r\n   var selected = false;\r\n   if (opt) // Make sure the selection exists (won't on empty list)\r\n   {\r\n      for (var intLoop = 0; intLoop < opt.length; intLoop++)\r\n      {\r\n         if (opt[intLoop].checked)\r\n         {\r\n            selected = true;\r\n         }\r\n      }\r\n      if ((!selected) && (opt.length == null))\r\n      {\r\n         selected = opt.checked;\r\n      }\r\n   }\r\n   return selected;\r\n}\r\n\r\nfunction checkLength(what, length, sMsg)\r\n{\r\n   if (what.length > length)\r\n   {\r\n      alert(sMsg);\r\n      return false;\r\n   }\r\n   return true;\r\n}\r\n\r\nfunction checkNumeric(what, sMsg)\r\n{\r\n   value = what.value;\r\n\r\n   digits=\"0123456789\";\r\n   for (i=0; i<value.length; i++)\r\n   {\r\n      if (digits.indexOf(value.charAt(i)) < 0)\r\n      {\r\n         bReturn = false;\r\n         alert(sMsg);\r\n         what.focus()\r\n         return false;\r\n      }\r\n   }\r\n   return true;\r\n}\r\n\r\nfunction isNumeric(what)\r\n{\r\n   value = what.value;\r\n\r\n   digits=\"0123456789\";\r\n   for (i=0; i<value.length; i++)\r\n   {\r\n      if (digits.indexOf(value.charAt(i)) < 0)\r\n      {\r\n         return false;\r\n      }\r\n   }\r\n   return true;\r\n}\r\n\r\nfunction trim(str) \r\n{ \r\n    // trim leading spaces \r\n    while (str.substring(0,1) == ' ') \r\n        str = str.substring(1, str.length);\r\n\r\n    // trim trailing spaces \r\n    while (str.substring(str.length-1,str.length) == ' ')\r\n        str = str.substring(0, str.length-1);\r\n\r\n   return str;\r\n} \r\n\r\nfunction backOver(image)\r\n{\r\n   image.src=\"../images/WizBackOver.gif\";\r\n}\r\n\r\nfunction backOut(image)\r\n{\r\n   image.src=\"../images/WizBack.gif\";\r\n}\r\n\r\nfunction nextOver(image)\r\n{\r\n   image.src=\"../images/WizNextOver.gif\";\r\n}\r\n\r\nfunction nextOut(image)\r\n{\r\n   image.src=\"../images/WizNext.gif\";\r\n}\r\n\r\nfunction cancelOver(image)\r\n{\r\n   image.src=\"../images/WizCancelOver.gif\";\r\n}\r\n\r\nfunction cancelOut(image)\r\n{\r\n   image.src=\"../images/WizCancel.gif\";\r\n}\r\n\r\n</SCRIPT>\r\n\r\n\r\n");
      out.write("\r\n\r\n");
      out.write("\n");
      out.write("<!--\r\nFile: header.jsp\r\n\r\nBuildPath = Q:\\Dover\\DoverG2\\nato\\actionUI\\src\r\n\r\nCopyright (c) 1999 Example Corp.\r\nAll Rights Reserved.\r\n-->\r\n\r\n<TABLE WIDTH=\"90%\" BORDER=\"0\" CELLPADDING=\"0\" CELLSPACING=\"0\">\r\n  <TR>\r\n    <TD WIDTH=\"1%\" VALIGN=\"top\"><IMG SRC=\"../images/Logo.gif\" NAME=\"logo\" BORDER=\"0\" VSPACE=\"0\" HSPACE=\"0\"></TD>\r\n    <TD WIDTH=99%>\r\n       <TABLE WIDTH=\"100%\" BORDER=\"0\" CELLPADDING=\"0\" CELLSPACING=\"0\">\r\n          <TR>\r\n             <TD><IMG SRC=\"../images/Top.gif\" VSPACE=\"0\" HSPACE=\"0\" BORDER=\"0\"></TD>\r\n          </TR>\r\n          <TR>\r\n             <TD>\r\n                <TABLE WIDTH=\"100%\" BORDER=\"0\" CELLPADDING=\"0\" CELLSPACING=\"0\">\r\n                   <TR>\r\n                      <TD WIDTH=\"1%\"><IMG SRC=\"../images/MenuBegin.gif\" ></TD>\r\n");
 // Chooses the menu-bar layout. With a current action name, the cells are 1% + 29% help + 69% name
 // + 1% fade = 100%. Without one, they are 1% + 98% help + 1% = 100%.
 if (session.getAttribute("CurAction.desc.name") != null) { 
      out.write("\r\n                      <TD WIDTH=\"29%\" BACKGROUND=\"../images/MenuBody.gif\" ALIGN=\"left\" VALIGN=\"bottom\" BORDER=\"0\"><A STYLE=\"text-decoration: none; color: #FFFFFF\" HREF='javascript:launchUG()' onMouseOver='changeColor(this, \"#FA9D20\")' onMouseOut='changeColor(this, \"white\")'><FONT SIZE=\"2\" FACE=\"Helvetica,Verdana,Arial\"><NOBR><B>");
      out.print(sb.getString("main.button.help"));
      out.write("</B></NOBR></FONT></A></TD>\r\n                      <TD WIDTH=\"69%\" BACKGROUND=\"../images/MenuBody.gif\" ALIGN=\"center\" VALIGN=\"bottom\" BORDER=\"0\"><FONT SIZE=\"2\" COLOR=\"white\" FACE=\"Helvetica,Verdana,Arial\"><B>");
      // The action name comes from the session and is passed through StringBean.htmlEncode before
      // it reaches the markup.
      out.print(StringBean.htmlEncode(session.getAttribute("CurAction.desc.name")));
      out.write("</B></FONT></TD>\r\n");
} else { 
      out.write("\r\n                      <TD WIDTH=\"98%\" BACKGROUND=\"../images/MenuBody.gif\" ALIGN=\"left\" VALIGN=\"bottom\" BORDER=\"0\"><A STYLE=\"text-decoration: none; color: #FFFFFF\" HREF='javascript:launchUG()' onMouseOver='changeColor(this, \"#FA9D20\")' onMouseOut='changeColor(this, \"white\")'><FONT SIZE=\"2\" FACE=\"Helvetica,Verdana,Arial\"><NOBR><B>");
      out.print(sb.getString("main.button.help"));
      out.write("</B></NOBR></FONT></A></TD>\r\n");
} 
      out.write("\r\n                      <TD WIDTH=\"1%\"><IMG SRC=\"../images/MenuFade.gif\" ></TD>\r\n                   </TR>\r\n                </TABLE>\r\n             </TD>\r\n          </TR>\r\n       </TABLE>\r\n    </TD>\r\n  </TR>\r\n</TABLE>\r\n\r\n<STYLE>\r\n   TEXTAREA {font-family:helvetica; font-size:10pt;}\r\n</STYLE>\r\n\r\n");
      out.write("\r\n\r\n");
      out.write("\n<META content=\"text/html; charset=");
      out.print(sb.getString("charset"));
      out.write("\">\n\n");
      out.write("\n\n");
 // sChecked is reused below as scratch space for each prefilled session value. The casts here and
 // in the loops require Global.keywords to be a ListElem whose children are StringElem, and any
 // exception from this goes to the catch block.
 String sChecked = ""; leKeywords = (ListElem)session.getAttribute("Global.keywords"); 
      out.write("\n\n<SCRIPT language=\"JavaScript\">\n\ndetails = new Array();\n");
 // Writes one details[pos] entry per keyword, in enumeration order. For keys a and b this gives
 // details[0] for a and details[1] for b. That order has to match the OPTION list built from the
 // same children, because setDetail indexes details by selectedIndex.
 Enumeration eKeywords = leKeywords.getChildren(); int pos = 0; while (eKeywords.hasMoreElements()) { String key = ((StringElem)eKeywords.nextElement()).stringValue(); 
      out.write("    details[");
      out.print(pos);
      out.write("] = \"");
      // The detail text is the bundle entry wizcmdshare.keyword.<key>.detail, written inside a
      // double-quoted script string.
      out.print(sb.getString("wizcmdshare.keyword." + key + ".detail"));
      out.write("\";\n");
 // pos advances only after the entry is written, so indexes start at 0 just like the option
 // indexes.
 pos++; } 
      out.write("\n\nfunction doInit()\n{\n   // Set detail\n   setDetail();\n\n   // Clear Hidden\n   document.SmtpEmail.SmtpEmailHidden.value = \"\";\n}\n\nfunction setDetail()\n{\n   if (document.SmtpEmail.keywords.selectedIndex == -1)\n   {\n      document.SmtpEmail.keywords.selectedIndex = 0;\n   }\n\n   var numKeywords = document.SmtpEmail.keywords.length;\n   var numSelKeywords = 0;\n\n   for (i=0; i<numKeywords; i++)\n   {\n      if (document.SmtpEmail.keywords.options[i].selected == true)\n      {\n         numSelKeywords++;\n      }\n   }\n\n   if  (numSelKeywords > 1)\n   {\n       document.SmtpEmail.detail.value = \"Multiple Selected\";\n   }\n   else\n   {\n       document.SmtpEmail.detail.value = details[document.SmtpEmail.keywords.selectedIndex];\n   }\n\n   numSelKeywords = 0;\n\n}\n\nfunction insertSelected(selection, area)\n{\n\n   var numKeywords = selection.length;\n\n   var decorated = \"\";\n   var areaValue = area.value;\n\n   for (j=0; j<numKeywords; j++)\n   {\n      if (selection.options[j].selected == true)\n      {\n         decorated = areaValue + \"${\" + selection.options[j].text + \"} \";\n         areaValue = decorated;\n      }\n\n   }\n\n   area.value = areaValue;\n   area.focus();\n\n   decorated = \"\";\n   areaValue = \"\";\n\n}\n\nfunction doSubmit(button)\n{\n   document.SmtpEmail.SmtpEmailHidden.value = button;\n\n   if (doValidate())\n   {\n      // Only validate Email on Next - Cancel and Back don't really matter.\n      if ((document.SmtpEmail.SmtpEmailHidden.value == \"\") ||\n          (document.SmtpEmail.SmtpEmailHidden.value == \"Next\"))\n      {\n         if(checkMail())\n         {\n            document.SmtpEmail.submit();\n         }\n      }\n      else\n      {\n         document.SmtpEmail.submit();\n      }\n   }\n}\n\nfunction checkMail()\n{\n   var mailReturn = true;\n\n   // Check for each required field, building a list of those having invalid EmailId\n   var fieldTo = \"\";\n   var fieldCc = \"\";\n\n   var control = document.SmtpEmail.to;\n   var value = document.SmtpEmail.to.value;\n\n   var parts = value.split(\",\");\n\n   for(j=0; j < parts.length ; j++)\n   {\n      if(!email(parts[j]) )\n      {\n         mailReturn = false;\n         fieldTo = \"    ");
      out.print(sb.getString("wizsmtpemail.label.to.errorname"));
      // Cc is checked only when it is not empty, because it is optional. Each failing list adds
      // its localized label to the alert at most once, however many parts fail.
      out.write("\\n\";\n      }\n   }\n\n   var control = document.SmtpEmail.cc;\n   var value = document.SmtpEmail.cc.value;\n\n   if (!((value == null) || (value == \"\")))\n   {\n      var parts = value.split(\",\");\n\n\t  for(k=0; k < parts.length ; k++)\n\t  {\n\t     if(!email(parts[k]) )\n\t     {\n\t        mailReturn = false;\n\t        fieldCc = \"    ");
      out.print(sb.getString("wizsmtpemail.label.cc.errorname"));
      // Despite its name, email() accepts any string that contains '@' or '$'. So "x@y",
      // "${Sender}" and even "$" pass, while "bob" fails. The '$' case lets keyword tokens stand
      // in for addresses.
      out.write("\\n\";\n\t     }\n      }\n   }\n  \n   if(!mailReturn)\n   {\n         var errors = \"");
      out.print(sb.getString("wizsmtpemail.error.email"));
      out.write("\\n\\n\" + fieldTo + fieldCc;\n         alert(errors);\n   }\n\n   return mailReturn;\n\n}\n\nfunction email(string)\n{\n   // Check for existence of '@' or whether it is a keyword( has '$')\n   var atRateDollar = false;\n   for(i=0; i < string.length ; i++)\n   {\n      if(string.charAt(i)==\"@\" || string.charAt(i)==\"$\" )\n      {\n         atRateDollar = true;\n      }\n   }\n\n   if(!atRateDollar)\n   {\n      return false;\n   }\n   else\n   {\n      return true;\n   }\n}\n\nfunction doValidate()\n{\n   //alert('doValidate('+document.SmtpEmail.SmtpEmailHidden.value+')');\n\n   var bReturn = true;\n\n   // Only validate on Next - Cancel and Back don't really matter.\n   if ((document.SmtpEmail.SmtpEmailHidden.value == \"\") ||\n       (document.SmtpEmail.SmtpEmailHidden.value == \"Next\"))\n   {\n      var fields = \"\";\n\n      // Check for each required field, building a list of those that are empty.\n\n      var control = document.SmtpEmail.to;\n      var value = document.SmtpEmail.to.value;\n      if ((value == null) || (value == \"\"))\n      {\n         if (fields == \"\") control.focus();\n         fields += \"    ");
      out.print(sb.getString("wizsmtpemail.label.to.errorname"));
      // doValidate checks To and Body only for an empty button name or Next, and returns true for
      // Back and Cancel. It moves focus to the first empty field only, because focus is set while
      // the list of missing fields is still empty.
      out.write("\\n\";\n         bReturn = false;\n      }\n\n      var control = document.SmtpEmail.body;\n      var value = document.SmtpEmail.body.value;\n      if ((value == null) || (value == \"\"))\n      {\n         if (fields == \"\") control.focus();\n         fields += \"    ");
      out.print(sb.getString("wizsmtpemail.label.body.errorname"));
      out.write("\\n\";\n         bReturn = false;\n      }\n\n      if (!bReturn)\n      {\n         var errors = \"");
      out.print(sb.getString("wizsmtpemail.error.header"));
      out.write("\\n\\n\" + fields;\n         alert(errors);\n      }\n   }\n\n   return bReturn;\n}\n\nfunction arrowOver(image)\n{\n   image.src=\"../images/1Arrow_down.gif\";\n}\n\nfunction arrowOut(image)\n{\n   image.src=\"../images/1Arrow.gif\";\n}\n</SCRIPT>\n\n<TITLE>");
      out.print(sb.getString("wizsmtpemail.title"));
      // The hidden field carries the button that was pressed. A plain form submit, such as
      // pressing Enter, leaves it empty and gets Next-style checking through the form's onSubmit.
      // checkMail runs only on the doSubmit path.
      out.write("</TITLE>\n\n</HEAD>\n\n<BODY BGCOLOR=\"white\" onLoad='doInit()'>\n<FONT SIZE=\"4\" FACE=\"Helvetica,Verdana,Arial\">\n\n   <FORM NAME=\"SmtpEmail\" METHOD=\"post\" ACTION=\"../servlet/messenger\" onSubmit='return doValidate()'>\n      <INPUT TYPE=\"hidden\" NAME=\"SmtpEmailHidden\" VALUE=\"\">\n      \n      \n");
 // The session value is a bundle key, not display text.
 String sErrorMsg = (String)session.getAttribute("wizSmtpEmail.mailValidation.error"); 
 // Removing the attribute before rendering makes the error appear once; a reload no longer shows
 // it.
 if (sErrorMsg != null) { session.removeAttribute("wizSmtpEmail.mailValidation.error"); 
      out.write("\n      <FONT SIZE=\"4\" FACE=\"Helvetica,Verdana,Arial\" COLOR=\"red\">");
 out.print(sb.getString(sErrorMsg)); 
      out.write("</FONT><P>\n");
 } 
      // The Back/Next/Cancel strip is repeated below the form with image names ending in 2, so
      // each rollover handler swaps its own image.
      out.write("\n\n      <IMG SRC=\"../images/WizSpacer1.gif\"><A HREF='javascript:doSubmit(\"Back\")' onMouseOver='backOver(document.SmtpEmail.wizBack)' onMouseOut='backOut(document.SmtpEmail.wizBack)'><IMG BORDER=\"0\" SRC=\"../images/WizBack.gif\" NAME=\"wizBack\" ALT=\"");
      out.print( sb.getString("wizshare.buttons.back"));
      out.write("\"></A><IMG SRC=\"../images/WizSpacer1.gif\"><A HREF='javascript:doSubmit(\"Next\")' onMouseOver='nextOver(document.SmtpEmail.wizNext)' onMouseOut='nextOut(document.SmtpEmail.wizNext)'><IMG BORDER=\"0\" SRC=\"../images/WizNext.gif\" NAME=\"wizNext\" ALT=\"");
      out.print( sb.getString("wizshare.buttons.next"));
      out.write("\"></A><IMG SRC=\"../images/WizSpacer1.gif\"><IMG SRC=\"../images/WizSpacer1.gif\"><A HREF='javascript:doSubmit(\"Cancel\")' onMouseOver='cancelOver(document.SmtpEmail.wizCancel)' onMouseOut='cancelOut(document.SmtpEmail.wizCancel)'><IMG BORDER=\"0\" SRC=\"../images/WizCancel.gif\" NAME=\"wizCancel\" ALT=\"");
      out.print( sb.getString("wizshare.buttons.cancel"));
      out.write("\"></A><IMG SRC=\"../images/WizSpacer1.gif\"><IMG SRC=\"../images/WizEndCap.gif\">\n\n      <TABLE WIDTH=\"70%\" BORDER=\"0\" CELLSPACING=\"0\" CELLPADDING=\"0\">\n         <TR WIDTH=\"100%\" VALIGN=\"top\">\n            <TD>\n               <FONT SIZE=\"4\" FACE=\"Helvetica,Verdana,Arial\">");
      out.print(sb.getString("wizsmtpemail.header"));
      out.write("</FONT><P>\n\n                  <TABLE WIDTH=\"100%\" BORDER=\"0\" CELLSPACING=\"0\" CELLPADDING=\"0\">\n                     <TR>\n                        <TD WIDTH=\"50%\" VALIGN=\"top\">\n                           <FONT SIZE=\"4\" FACE=\"Helvetica,Verdana,Arial\">");
      out.print(sb.getString("wizsmtpemail.label.keywords"));
      out.write("</FONT>&nbsp;<A HREF='javascript:showPopup(\"popup_email_keywords.html\")'><IMG BORDER=\"0\" SRC=\"../images/chiclet.gif\"></A><br>\n                           &nbsp;&nbsp;&nbsp;&nbsp;<SELECT MULTIPLE NAME=\"keywords\" SIZE=\"15\" onChange=\"setDetail()\" onDblClick='insertSelected(document.SmtpEmail.keywords, document.SmtpEmail.body)'>\n");
 // Second walk over the keyword children. The VALUE is the raw key, and the visible text is its
 // wizcmdshare.keyword.<key> label, which is what insertSelected inserts.
 Enumeration eOptions = leKeywords.getChildren(); while (eOptions.hasMoreElements()) { String key = ((StringElem)eOptions.nextElement()).stringValue(); 
      out.write("\n                              <OPTION VALUE=\"");
      out.print( key );
      out.write("\">");
      out.print(sb.getString("wizcmdshare.keyword." + key)); 
      out.write("\n");
 } 
      out.write("\n                           </SELECT><P>\n                        </TD>\n\n                        <TD WIDTH=\"50%\" VALIGN=\"top\">\n                           <FONT SIZE=\"4\" FACE=\"Helvetica,Verdana,Arial\">");
      out.print(sb.getString("wizsmtpemail.label.to"));
      out.write(" ");
      out.print( sb.getString("wizard.required"));
      out.write("</FONT><br>\n                           <NOBR>\n                              <A HREF='javascript:insertSelected(document.SmtpEmail.keywords, document.SmtpEmail.to)' onMouseOver='arrowOver(document.SmtpEmail.addTo)' onMouseOut='arrowOut(document.SmtpEmail.addTo)'><IMG BORDER=\"0\" SRC=\"../images/1Arrow.gif\" NAME=\"addTo\" ALT=\"");
      out.print(sb.getString("wizsmtpemail.alt.addto"));
      out.write("\"></A>\n");
 // Prefills To from CurAction.smtpemail.to, encoded with htmlEncode. A missing attribute gives an
 // empty field rather than a null in the markup. Cc, Subject and Body follow the same pattern.
 sChecked = (String)session.getAttribute("CurAction.smtpemail.to"); if (sChecked != null) { 
      out.write("\n                                 <INPUT TYPE=\"text\" NAME=\"to\" SIZE=\"30\" MAXLENGTH=\"255\" VALUE=\"");
      out.print(StringBean.htmlEncode(sChecked));
      out.write("\">\n");
} else { 
      out.write("\n                                 <INPUT TYPE=\"text\" NAME=\"to\" SIZE=\"30\" MAXLENGTH=\"255\">\n");
} 
      out.write("\n                           </NOBR>\n                           <BR>\n                           <NOBR>\n                              &nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;<FONT SIZE=\"3\" FACE=\"Helvetica,Verdana,Arial\">");
      out.print(sb.getString("wizsmtpemail.label.to.help"));
      out.write("</FONT>\n                           </NOBR>\n                           <P>\n\n                           <FONT SIZE=\"4\" FACE=\"Helvetica,Verdana,Arial\">");
      out.print(sb.getString("wizsmtpemail.label.cc"));
      out.write(" ");
      out.print( sb.getString("wizard.optional"));
      out.write("</FONT><br>\n                           <NOBR>\n                              <A HREF='javascript:insertSelected(document.SmtpEmail.keywords, document.SmtpEmail.cc)' onMouseOver='arrowOver(document.SmtpEmail.addCc)' onMouseOut='arrowOut(document.SmtpEmail.addCc)'><IMG BORDER=\"0\" SRC=\"../images/1Arrow.gif\" NAME=\"addCc\" ALT=\"");
      out.print(sb.getString("wizsmtpemail.alt.addcc"));
      out.write("\"></A>\n");
 // Cc is labeled optional, and the client only checks it when it has text; its help line reuses
 // the wizsmtpemail.label.to.help entry.
 sChecked = (String)session.getAttribute("CurAction.smtpemail.cc"); if (sChecked != null) { 
      out.write("\n                                 <INPUT TYPE=\"text\" NAME=\"cc\" SIZE=\"30\" MAXLENGTH=\"255\" VALUE=\"");
      out.print(StringBean.htmlEncode(sChecked));
      out.write("\">\n");
} else { 
      out.write("\n                                 <INPUT TYPE=\"text\" NAME=\"cc\" SIZE=\"30\" MAXLENGTH=\"255\">\n");
} 
      out.write("\n                           </NOBR>\n                           <BR>\n                           <NOBR>\n                              &nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;<FONT SIZE=\"3\" FACE=\"Helvetica,Verdana,Arial\">");
      out.print(sb.getString("wizsmtpemail.label.to.help"));
      out.write("</FONT>\n                           </NOBR>\n                           <P>\n\n                           <FONT SIZE=\"4\" FACE=\"Helvetica,Verdana,Arial\">");
      out.print(sb.getString("wizsmtpemail.label.subject"));
      out.write(" ");
      out.print( sb.getString("wizard.optional"));
      out.write("</FONT><br>\n                           <NOBR>\n                              <A HREF='javascript:insertSelected(document.SmtpEmail.keywords, document.SmtpEmail.subject)' onMouseOver='arrowOver(document.SmtpEmail.addSubject)' onMouseOut='arrowOut(document.SmtpEmail.addSubject)'><IMG BORDER=\"0\" SRC=\"../images/1Arrow.gif\" NAME=\"addSubject\" ALT=\"");
      out.print(sb.getString("wizsmtpemail.alt.addsubject"));
      out.write("\"></A>\n");
 // Subject allows 80 characters, while To and Cc allow 255.
 sChecked = (String)session.getAttribute("CurAction.smtpemail.subject"); if (sChecked != null) { 
      out.write("\n                                 <INPUT TYPE=\"text\" NAME=\"subject\" SIZE=\"30\" MAXLENGTH=\"80\" VALUE=\"");
      out.print(StringBean.htmlEncode(sChecked));
      out.write("\">\n");
} else { 
      out.write("\n                                 <INPUT TYPE=\"text\" NAME=\"subject\" SIZE=\"30\" MAXLENGTH=\"80\">\n");
} 
      out.write("\n                           </NOBR>\n                        </TD>\n                     </TR>\n\n                     <TR>\n                        <TD WIDTH=\"50%\" VALIGN=\"top\">\n                           <FONT SIZE=\"4\" FACE=\"Helvetica,Verdana,Arial\">");
      out.print(sb.getString("wizsmtpemail.label.keyworddetail"));
      out.write("</FONT><br>\n                           &nbsp;&nbsp;&nbsp;&nbsp;<TEXTAREA NAME=\"detail\" ROWS=\"5\" COLS=\"25\" WRAP=\"virtual\" readonly></TEXTAREA>\n                        </TD>\n\n                        <TD WIDTH=\"50%\" VALIGN=\"top\">\n                           <TABLE WIDTH=\"100%\">\n                              <TR>\n                                 <TD COLSPAN=\"2\">\n                                    <FONT SIZE=\"4\" FACE=\"Helvetica,Verdana,Arial\">");
      out.print(sb.getString("wizsmtpemail.label.body"));
      out.write(" ");
      out.print( sb.getString("wizard.required"));
      out.write("</FONT>\n                                 </TD>\n                              </TR>\n\n                              <TR>\n                                 <TD VALIGN=\"top\">\n                                    <A HREF='javascript:insertSelected(document.SmtpEmail.keywords, document.SmtpEmail.body)' onMouseOver='arrowOver(document.SmtpEmail.addBody)' onMouseOut='arrowOut(document.SmtpEmail.addBody)'><IMG BORDER=\"0\" SRC=\"../images/1Arrow.gif\" NAME=\"addBody\" ALT=\"");
      out.print(sb.getString("wizsmtpemail.alt.addbody"));
      out.write("\"></A>\n                                 </TD>\n                                 <TD VALIGN=\"top\">\n                                    <NOBR>\n");
 // The body is written as encoded TEXTAREA content rather than a VALUE attribute.
 sChecked = (String)session.getAttribute("CurAction.smtpemail.body"); if (sChecked != null) { 
      out.write("\n                                          <TEXTAREA NAME=\"body\" ROWS=\"6\" COLS=\"30\">");
      out.print(StringBean.htmlEncode(sChecked));
      out.write("</TEXTAREA>\n");
} else { 
      out.write("\n                                          <TEXTAREA NAME=\"body\" ROWS=\"6\" COLS=\"30\"></TEXTAREA>\n");
} 
      out.write("\n                                    </NOBR>\n                                    \n                                    <P>\n                                    <NOBR>\n");
 // The box is unchecked only when the stored value, trimmed, equals "false" exactly. Null, "true"
 // or "False" all leave it checked, while " false " unchecks it. A browser sends an unchecked box
 // as no parameter at all.
 sChecked = (String)session.getAttribute("CurAction.smtpemail.translationCheck"); System.out.println("sChecked : " + sChecked); if (sChecked != null && sChecked.trim().equals("false")) { 
      out.write("\n\t\t\t\t\t\t\t\t        <INPUT TYPE=\"checkbox\" NAME=\"translate\"><FONT SIZE=\"4\" FACE=\"Helvetica,Verdana,Arial\">");
      out.print( sb.getString("wizsmtpemail.label.checkTranslate"));
      out.write("</FONT>\n");
} else { 
      out.write("\n\t\t\t\t\t\t\t\t        <INPUT TYPE=\"checkbox\" CHECKED NAME=\"translate\"><FONT SIZE=\"4\" FACE=\"Helvetica,Verdana,Arial\">");
      out.print( sb.getString("wizsmtpemail.label.checkTranslate"));
      out.write("</FONT>\n");
} 
      // Second copy of the button strip, using the wizBack2, wizNext2 and wizCancel2 image names.
      out.write("\n\n                                    </NOBR>\n                                    <BR>\n\n                                 </TD>\n                              </TR>\n                           </TABLE>\n                        </TD>\n                     </TR>\n                  </TABLE>\n            </TD>\n         </TR>\n      </TABLE>\n\n      <IMG SRC=\"../images/WizSpacer1.gif\"><A HREF='javascript:doSubmit(\"Back\")' onMouseOver='backOver(document.SmtpEmail.wizBack2)' onMouseOut='backOut(document.SmtpEmail.wizBack2)'><IMG BORDER=\"0\" SRC=\"../images/WizBack.gif\" NAME=\"wizBack2\" ALT=\"");
      out.print( sb.getString("wizshare.buttons.back"));
      out.write("\"></A><IMG SRC=\"../images/WizSpacer1.gif\"><A HREF='javascript:doSubmit(\"Next\")' onMouseOver='nextOver(document.SmtpEmail.wizNext2)' onMouseOut='nextOut(document.SmtpEmail.wizNext2)'><IMG BORDER=\"0\" SRC=\"../images/WizNext.gif\" NAME=\"wizNext2\" ALT=\"");
      out.print( sb.getString("wizshare.buttons.next"));
      out.write("\"></A><IMG SRC=\"../images/WizSpacer1.gif\"><IMG SRC=\"../images/WizSpacer1.gif\"><A HREF='javascript:doSubmit(\"Cancel\")' onMouseOver='cancelOver(document.SmtpEmail.wizCancel2)' onMouseOut='cancelOut(document.SmtpEmail.wizCancel2)'><IMG BORDER=\"0\" SRC=\"../images/WizCancel.gif\" NAME=\"wizCancel2\" ALT=\"");
      out.print( sb.getString("wizshare.buttons.cancel"));
      out.write("\"></A><IMG SRC=\"../images/WizSpacer1.gif\"><IMG SRC=\"../images/WizEndCap.gif\">\n\n   </FORM>\n\n</BODY>\n</HTML>\n\n");
      out.write("\n\n");
	} catch (Exception ex) {
	    // Goes back to the writer obtained from the page context before clearing it.
	    out = _jspx_out;
	    // Discards output not yet sent, so the error page does not start after a half-written
	    // form. A buffer size of 0 means there is nothing to clear.
	    if (out != null && out.getBufferSize() != 0)
		out.clearBuffer();
	    // Passes the exception to the page context, which handles it with the exception.jsp error
	    // page given at setup. Without a page context the exception is dropped here.
	    if (pageContext != null) pageContext.handlePageException(ex);
	} catch (Error err) {
	    // Errors are rethrown unchanged instead of being sent to the error page.
	    throw err;
	} catch (Throwable t) {
	    // Any other Throwable is wrapped so that _jspService only throws its declared exception
	    // types.
	    throw new ServletException(t);
	} finally {
	    // Flushes whatever the buffer still holds, on success and after a handled exception alike.
	    if (out instanceof JspWriterImpl)
		((JspWriterImpl)out).flushBuffer();
	    // Returns the page context to the factory. The null check covers a failure before the
	    // factory was obtained.
	    if (_jspxFactory != null) _jspxFactory.releasePageContext(pageContext);
	}
    }
}
