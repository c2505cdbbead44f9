/*
 * Renders the remote-execution step of a wizard as one HTML page: a shared script block and menu
 * header, then a form with a keyword list, host, user, password, command path and parameter
 * fields, prefilled from session attributes under CurAction.Rexec. Localized text comes from a
 * StringBean, taken from the session or built from the request locale. The keyword list comes from
 * the Global.keywords session attribute and is walked twice, so the client-side details array
 * lines up with the OPTION list. The emitted JavaScript validates on Next, records the pressed
 * button in a hidden field, and posts to the messenger servlet, while failures go through the page
 * context to the error page.
 */
package LorraVio;

import FenmeDex.StringBean;

import core.ListElem;
import core.StringElem;

import java.io.IOException;
import java.util.Enumeration;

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
 * A JSP page servlet whose whole output is produced in _jspService; the container calls that
 * method once per request, and the only instance state is the init flag.
 */
public
class wizRexec
	extends HttpJspBase
{
	/**
	 * Set once by _jspx_init and never reset; it guards nothing else, since initialization does no
	 * other work.
	 */
	private boolean _jspx_inited = false;

    /**
     * Synchronized so concurrent first requests flip the flag only once; later calls just read
     * true and return.
     */
    public final synchronized void _jspx_init() throws JasperException {
        if (_jspx_inited == false) {
            _jspx_inited = true;
        }
    }

    /**
     * Writes the page in document order, so the head, scripts, header and form must stay in this
     * sequence: the script functions are referenced by name from handlers written further down.
     */
    public void _jspService(HttpServletRequest request, HttpServletResponse response)
        throws IOException, ServletException
	{

        JspFactory _jspxFactory = null;
        PageContext pageContext = null;
        HttpSession session = null;
        JspWriter out = null;
        StringBean sb;
        ListElem leKeywords;
        Object page = this;


        try {
            _jspx_init();
            _jspxFactory = JspFactory.getDefaultFactory();
            response.setContentType("text/html;charset=ISO-8859-1");
            // Asks for a page context with exception.jsp as the error page, a session created if
            // needed, an 8192-character buffer and auto-flush on; the buffer is what lets the
            // catch block discard partial output before the error page is shown.
            pageContext = _jspxFactory.getPageContext(this, request, response, "exception.jsp", true, 8192, true);
            // Both results are discarded; only the session and writer obtained next are used by
            // the page.
            pageContext.getServletContext();
            pageContext.getServletConfig();
            session = pageContext.getSession();
            out = pageContext.getOut();

			out.write("<!--\nFile: wizRexec.jsp\n\nCopyright (c) 1999 Example Imaging Corp.\nAll Rights Reserved.\n-->\n\n");
			out.write( "\n" );
			out.write( "\n" );
			out.write( "\n" );
			out.write( "\n" );
			out.write( "<HTML>\n" );
			out.write( "<HEAD>\n" );
			out.write("<!--\r\nFile: commoncode.jsp\r\n\r\nCopyright (c) 2000 Example Imaging Corp.\r\nAll Rights Reserved.\r\n-->\r\n\r\n");
			out.write( "\r\n" );
			out.write( "\r\n" );
			out.write( "\r\n" );
			out.write( "\r\n" );
            // use the session's string bean, otherwise build one for the request locale
            sb = (StringBean) session.getAttribute("StringBean");
            // A bean built here lives for this request only and is not stored back into the
            // session, so the next request without a session bean builds another one.
            if( sb==null){
                sb = new StringBean(request.getLocale());
			}

			out.write( "\r\n\r\n" );
			// Replaces the fixed ISO-8859-1 type set earlier with the bean's charset; this only
			// reaches the browser if the response has not yet been committed, which the
			// 8192-character buffer allows for this short prefix.
			response.setContentType( "text/html; charset=" + sb.getString("charset") );
			// launchUG and showPopup take their target URLs from the bean, so the help and popup
			// locations change per locale; showPopup appends the page name, for example base plus
			// popup_command.html.
			out.write( "\r\n\r\n<SCRIPT LANGUAGE=\"JavaScript\">\r\nfunction launchUG()\r\n{\r\n   window.open('" );
			out.print( sb.getString("do_not_translate.url.help") );
			out.write( "', \"UserGuide\");\r\n}\r\n\r\nfunction showPopup(name)\r\n{\r\n   windowName = window.open('" );
			out.print( sb.getString("do_not_translate.url.popup.base") );
			// Shared helpers: doSetAll and anySelected handle a missing control, a lone checkbox
			// (length is null) and a checkbox array; checkNumeric and isNumeric accept only the
			// digits 0 to 9, so an empty value passes and "-1" or "1.5" fail; trim strips only
			// spaces, turning "  ab " into "ab"; the Over/Out pairs swap rollover images.
			out.write( "'+name, \"PopupHelp\", \"width=300,height=300,scrollbars=yes\");\r\n}\r\n\r\nfunction changeColor(obj, color)\r\n{\r\n   var NS4 = document.layers;\r\n   if (!NS4)\r\n   {\r\n      obj.style.color = color;\r\n   }\r\n}\r\n\r\nfunction doSetAll(opt, bSet, sMsg)\r\n{\r\n   if (opt == null)\r\n   {\r\n      alert(sMsg);\r\n   }\r\n   else if (opt.length == null)\r\n   {\r\n      opt.checked = bSet;\r\n   }\r\n   else\r\n   {\r\n      for (var intLoop = 0; intLoop < opt.length; intLoop++)\r\n      {\r\n         opt[intLoop].checked = bSet;\r\n      }\r\n   }\r\n}\r\n\r\nfunction anySelected(opt)\r\n{\r\n   var selected = false;\r\n   if (opt) // Make sure the selection exists (won't on empty list)\r\n   {\r\n      for (var intLoop = 0; intLoop < opt.length; intLoop++)\r\n      {\r\n         if (opt[intLoop].checked)\r\n         {\r\n            selected = true;\r\n         }\r\n      }\r\n      if ((!selected) && (opt.length == null))\r\n      {\r\n         selected = opt.checked;\r\n      }\r\n   }\r\n   return selected;\r\n}\r\n\r\nfunction checkLength(what, length, sMsg)\r\n{\r\n   if (what.length > length)\r\n   {\r\n      alert(sMsg);\r\n      return false;\r\n   }\r\n   return true;\r\n}\r\n\r\nfunction checkNumeric(what, sMsg)\r\n{\r\n   value = what.value;\r\n\r\n   digits=\"0123456789\";\r\n   for (i=0; i<value.length; i++)\r\n   {\r\n      if (digits.indexOf(value.charAt(i)) < 0)\r\n      {\r\n         bReturn = false;\r\n         alert(sMsg);\r\n         what.focus()\r\n         return false;\r\n      }\r\n   }\r\n   return true;\r\n}\r\n\r\nfunction isNumeric(what)\r\n{\r\n   value = what.value;\r\n\r\n   digits=\"0123456789\";\r\n   for (i=0; i<value.length; i++)\r\n   {\r\n      if (digits.indexOf(value.charAt(i)) < 0)\r\n      {\r\n         return false;\r\n      }\r\n   }\r\n   return true;\r\n}\r\n\r\nfunction trim(str) \r\n{ \r\n    // trim leading spaces \r\n    while (str.substring(0,1) == ' ') \r\n        str = str.substring(1, str.length);\r\n\r\n    // trim trailing spaces \r\n    while (str.substring(str.length-1,str.length) == ' ')\r\n        str = str.substring(0, str.length-1);\r\n\r\n   return str;\r\n} \r\n\r\nfunction backOver(image)\r\n{\r\n   image.src=\"../images/WizBackOver.gif\";\r\n}\r\n\r\nfunction backOut(image)\r\n{\r\n   image.src=\"../images/WizBack.gif\";\r\n}\r\n\r\nfunction nextOver(image)\r\n{\r\n   image.src=\"../images/WizNextOver.gif\";\r\n}\r\n\r\nfunction nextOut(image)\r\n{\r\n   image.src=\"../images/WizNext.gif\";\r\n}\r\n\r\nfunction cancelOver(image)\r\n{\r\n   image.src=\"../images/WizCancelOver.gif\";\r\n}\r\n\r\nfunction cancelOut(image)\r\n{\r\n   image.src=\"../images/WizCancel.gif\";\r\n}\r\n\r\n</SCRIPT>\r\n\r\n\r\n" );
			out.write( "\r\n\r\n" );
			out.write( "\n" );
			out.write( "<!--\r\nFile: header.jsp\r\n\r\nBuildPath = Q:\\Dover\\DoverG2\\nato\\actionUI\\src\r\n\r\nCopyright (c) 1999 Example Imaging Corp.\r\nAll Rights Reserved.\r\n-->\r\n\r\n<TABLE WIDTH=\"90%\" BORDER=\"0\" CELLPADDING=\"0\" CELLSPACING=\"0\">\r\n  <TR>\r\n    <TD WIDTH=\"1%\" VALIGN=\"top\"><IMG SRC=\"../images/Logo.gif\" NAME=\"logo\" BORDER=\"0\" VSPACE=\"0\" HSPACE=\"0\"></TD>\r\n    <TD WIDTH=99%>\r\n       <TABLE WIDTH=\"100%\" BORDER=\"0\" CELLPADDING=\"0\" CELLSPACING=\"0\">\r\n          <TR>\r\n             <TD><IMG SRC=\"../images/Top.gif\" VSPACE=\"0\" HSPACE=\"0\" BORDER=\"0\"></TD>\r\n          </TR>\r\n          <TR>\r\n             <TD>\r\n                <TABLE WIDTH=\"100%\" BORDER=\"0\" CELLPADDING=\"0\" CELLSPACING=\"0\">\r\n                   <TR>\r\n                      <TD WIDTH=\"1%\"><IMG SRC=\"../images/MenuBegin.gif\" ></TD>\r\n" );
			// Column widths always sum to 100 percent: with an action name it is 1 + 29 + 69 + 1,
			// without one the help cell widens to 98 so 1 + 98 + 1 still fills the row.
			if( session.getAttribute("CurAction.desc.name") != null )
			{
				out.write( "\r\n                      <TD WIDTH=\"29%\" BACKGROUND=\"../images/MenuBody.gif\" ALIGN=\"left\" VALIGN=\"bottom\" BORDER=\"0\"><A STYLE=\"text-decoration: none; color: #FFFFFF\" HREF='javascript:launchUG()' onMouseOver='changeColor(this, \"#FA9D20\")' onMouseOut='changeColor(this, \"white\")'><FONT SIZE=\"2\" FACE=\"Helvetica,Verdana,Arial\"><NOBR><B>" );
				out.print( sb.getString("main.button.help") );
				out.write( "</B></NOBR></FONT></A></TD>\r\n                      <TD WIDTH=\"69%\" BACKGROUND=\"../images/MenuBody.gif\" ALIGN=\"center\" VALIGN=\"bottom\" BORDER=\"0\"><FONT SIZE=\"2\" COLOR=\"white\" FACE=\"Helvetica,Verdana,Arial\"><B>" );
				// The session action name is HTML-encoded before output, unlike the bean strings
				// written around it.
				out.print( StringBean.htmlEncode(session.getAttribute("CurAction.desc.name")) );
				out.write( "</B></FONT></TD>\r\n" );
			}
			else
			{
				out.write( "\r\n                      <TD WIDTH=\"98%\" BACKGROUND=\"../images/MenuBody.gif\" ALIGN=\"left\" VALIGN=\"bottom\" BORDER=\"0\"><A STYLE=\"text-decoration: none; color: #FFFFFF\" HREF='javascript:launchUG()' onMouseOver='changeColor(this, \"#FA9D20\")' onMouseOut='changeColor(this, \"white\")'><FONT SIZE=\"2\" FACE=\"Helvetica,Verdana,Arial\"><NOBR><B>" );
				out.print( sb.getString("main.button.help") );
				out.write( "</B></NOBR></FONT></A></TD>\r\n" );
			}
			out.write( "\r\n                      <TD WIDTH=\"1%\"><IMG SRC=\"../images/MenuFade.gif\" ></TD>\r\n                   </TR>\r\n                </TABLE>\r\n             </TD>\r\n          </TR>\r\n       </TABLE>\r\n    </TD>\r\n  </TR>\r\n</TABLE>\r\n\r\n<STYLE>\r\n   TEXTAREA {font-family:helvetica; font-size:10pt;}\r\n</STYLE>\r\n\r\n" );
			out.write( "\r\n\r\n" );
			// Repeats the bean charset in the head so the browser sees the same encoding as the
			// Content-Type header.
			out.write( "\n<META content=\"text/html; charset=" + sb.getString("charset") + "\">\n" );
			out.write( "\n" );
			out.write( "\n" );
			out.write( "\n" );
			out.write( "\n" );
	 // If this attribute is missing, leKeywords is null and the first getChildren call throws; the
	 // catch below then clears the buffer and hands the exception to the page context, which
	 // routes it to the error page.
	 leKeywords = 	(ListElem) session.getAttribute("Global.keywords");

			out.write( "\n" );
			out.write( "<SCRIPT language=\"JavaScript\">\n" );
			out.write( "\n" );
			out.write( "details = new Array();\n" );
			// intLoop counts from 0 alongside the enumeration, so details[i] holds the detail text
			// for the i-th keyword.
			int intLoop = 0;
			// setDetail indexes details by the list's selectedIndex, so this loop and the OPTION
			// loop further down must walk the same list in the same order; reordering either one
			// shows the wrong detail text.
			for( Enumeration detailList = leKeywords.getChildren(); detailList.hasMoreElements(); intLoop++ )
			{
				// Each child is cast to StringElem; any other element type ends the page through
				// the ClassCastException path of the catch.
				String detailKey = ((StringElem) detailList.nextElement()).stringValue();
				out.write( "    details[" + intLoop + "] = \"" + sb.getString("wizcmdshare.keyword." + 
												detailKey + ".detail") + "\";\n" );
			}
			out.write( "\n" );
			out.write( "\n" );
			// Runs on page load: it fills the detail box for the current selection and empties
			// RexecHidden, so a submit by the Enter key is treated as Next by doValidate until a
			// button sets the field.
			out.write( "function doInit()\n" );
			out.write( "{\n" );
			out.write( "   // Set detail\n" );
			out.write( "   setDetail();\n" );
			out.write( "\n" );
			out.write( "   // Clear hidden value\n" );
			out.write( "   document.rexec.RexecHidden.value = \"\";\n" );
			out.write( "}\n" );
			out.write( "\n" );
			out.write( "function setDetail()\n" );
			out.write( "{\n" );
			// With no selection the first keyword is selected, so the detail box always has a row
			// to show when the list is not empty.
			out.write( "   if (document.rexec.keywords.selectedIndex == -1)\n" );
			out.write( "   {\n" );
			out.write( "      document.rexec.keywords.selectedIndex = 0;\n" );
			out.write( "   }\n" );
			out.write( "\n" );
			out.write( "   var numKeywords = document.rexec.keywords.length;\n" );
			out.write( "   var numSelKeywords = 0;\n" );
			out.write( "\n" );
			out.write( "   for (i=0; i<numKeywords; i++)\n" );
			out.write( "   {\n" );
			out.write( "      if (document.rexec.keywords.options[i].selected == true)\n" );
			out.write( "      {\n" );
			out.write( "         numSelKeywords++;\n" );
			out.write( "      }\n" );
			out.write( "   }\n" );
			out.write( "\n" );
			// More than one selected keyword shows the fixed text instead of a detail; a single
			// selection looks up details at selectedIndex.
			out.write( "   if  (numSelKeywords > 1)\n" );
			out.write( "   {\n" );
			out.write( "       document.rexec.detail.value = \"Multiple Selected\";\n" );
			out.write( "   }\n" );
			out.write( "   else\n" );
			out.write( "   {\n" );
			out.write( "       document.rexec.detail.value = details[document.rexec.keywords.selectedIndex];\n" );
			out.write( "   }\n" );
			out.write( "\n" );
			out.write( "   numSelKeywords = 0;\n" );
			out.write( "\n" );
			out.write( "}       \n" );
			out.write( "\n" );
			// Appends each selected option's displayed text wrapped as a placeholder, so with area
			// "a" and options HOST and USER selected the result is "a${HOST} ${USER} "; the text
			// is the localized label written into the OPTION, not its VALUE.
			out.write( "function insertSelected(selection, area)\n" );
			out.write( "{\n" );
			out.write( "\n" );
			out.write( "   var numKeywords = selection.length;\n" );
			out.write( "\n" );
			out.write( "   var decorated = \"\";\n" );
			out.write( "   var areaValue = area.value;\n" );
			out.write( "\n" );
			out.write( "   for (j=0; j<numKeywords; j++)\n" );
			out.write( "   {\n" );
			out.write( "      if (selection.options[j].selected == true)\n" );
			out.write( "      {\n" );
			out.write( "         decorated = areaValue + \"${\" + selection.options[j].text + \"} \";\n" );
			out.write( "         areaValue = decorated;\n" );
			out.write( "      }\n" );
			out.write( "\n" );
			out.write( "   }\n" );
			out.write( "\n" );
			// decorated holds the full new text only when something was selected; with nothing
			// selected it stays empty, the check passes, and the area is rewritten with its old
			// value.
			out.write( "   if (decorated.length > 255)\n" );
			out.write( "   {\n" );
			out.write( "      alert(\"" + sb.getString("wizrexec.error.params.toolong") + "\");\n" );
			out.write( "   }\n" );
			out.write( "   else\n" );
			out.write( "   {\n" );
			out.write( "      area.value = areaValue;\n" );
			out.write( "      area.focus();\n" );
			out.write( "   }\n" );
			out.write( "\n" );
			out.write( "   decorated = \"\";\n" );
			out.write( "   areaValue = \"\";\n" );
			out.write( "\n" );
			out.write( "}\n" );
			out.write( "\n" );
			// Stores Back, Next or Cancel in the hidden field first, because doValidate reads that
			// field to decide whether to check anything and the server gets it with the post.
			out.write( "function doSubmit(button)\n" );
			out.write( "{\n" );
			out.write( "   // Save the button that was pressed\n" );
			out.write( "   document.rexec.RexecHidden.value = button;\n" );
			out.write( "\n" );
			out.write( "   if (doValidate())\n" );
			out.write( "   {\n" );
			out.write( "      document.rexec.submit();\n" );
			out.write( "   }\n" );
			out.write( "}\n" );
			out.write( "\n" );
			out.write( "function doValidate()\n" );
			out.write( "{\n" );
			out.write( "   var bReturn = true;\n" );
			out.write( "\n" );
			out.write( "   // Only validate on Next - Cancel and Back don't really matter.\n" );
			// Checks run only for an empty field or Next, so Back and Cancel always submit; the
			// parameter length is checked first, and the required-field checks are skipped when it
			// fails.
			out.write( "   if ((document.rexec.RexecHidden.value == \"\") ||\n" );
			out.write( "       (document.rexec.RexecHidden.value == \"Next\"))\n" );
			out.write( "   {\n" );
			out.write( "      var control = document.rexec.parameters;\n" );
			out.write( "      var value = document.rexec.parameters.value;\n" );
			out.write( "      bReturn = checkLength(value, 255, \"" + sb.getString("wizrexec.error.params.toolong") + "\")\n" );
			out.write( "      if (!bReturn)\n" );
			out.write( "      {\n" );
			out.write( "         control.focus();\n" );
			out.write( "      }\n" );
			out.write( "\n" );
			out.write( "      if (bReturn)\n" );
			out.write( "      {\n" );
			out.write( "         var fields = \"\";\n" );
			out.write( "\n" );
			out.write( "         control = document.rexec.hostname;\n" );
			out.write( "         value = document.rexec.hostname.value;\n" );
			out.write( "         if ((value == null) || (value == \"\"))\n" );
			out.write( "         {\n" );
			// Focus moves only while fields is still empty, so it lands on the first missing
			// control in host, user, path order.
			out.write( "            if (fields == \"\") control.focus();\n" );
			out.write( "            fields += \"    " + sb.getString("wizrexec.label.hostname.errorname") + "\\n\";\n" );
			out.write( "            bReturn = false;\n" );
			out.write( "         }\n" );
			out.write( "\n" );
			out.write( "         control = document.rexec.username;\n" );
			out.write( "         value = document.rexec.username.value;\n" );
			out.write( "         if ((value == null) || (value == \"\"))\n" );
			out.write( "         {\n" );
			out.write( "            if (fields == \"\") control.focus();\n" );
			out.write( "            fields += \"    " + sb.getString("wizrexec.label.username.errorname") + "\\n\";\n" );
			out.write( "            bReturn = false;\n" );
			out.write( "         }\n" );
			out.write( "\n" );
			out.write( "         control = document.rexec.path;\n" );
			out.write( "         value = document.rexec.path.value;\n" );
			out.write( "         if ((value == null) || (value == \"\"))\n" );
			out.write( "         {\n" );
			out.write( "            if (fields == \"\") control.focus();\n" );
			out.write( "            fields += \"    " + sb.getString("wizrexec.label.path.errorname") + "\\n\";\n" );
			out.write( "            bReturn = false;\n" );
			out.write( "         }\n" );
			out.write( "\n" );
			out.write( "         if (!bReturn)\n" );
			out.write( "         {\n" );
			// One alert lists every missing field under the bean's header text, each on its own
			// indented line.
			out.write( "            var errors = \"" + sb.getString("wizrexec.error.header") + "\\n\\n\" + fields;\n" );
			out.write( "            alert(errors);\n" );
			out.write( "         }\n" );
			out.write( "\n" );
			out.write( "      }\n" );
			out.write( "   }\n" );
			out.write( "\n" );
			out.write( "   return bReturn;\n" );
			out.write( "}\n" );
			out.write( "\n" );
			out.write( "function arrowOver(image)\n" );
			out.write( "{\n" );
			out.write( "   image.src=\"../images/1Arrow_down.gif\";\n" );
			out.write( "}\n" );
			out.write( "\n" );
			out.write( "function arrowOut(image)\n" );
			out.write( "{\n" );
			out.write( "   image.src=\"../images/1Arrow.gif\";\n" );
			out.write( "}\n" );
			out.write( "</SCRIPT>\n" );
			out.write( "\n" );
			out.write( "<TITLE>" + sb.getString("wizrexec.title") + "</TITLE>\n" );
			out.write( "\n" );
			out.write( "</HEAD>\n" );
			out.write( "\n" );
			// doInit needs the form and the keyword list to exist, which is why it is hooked to
			// onLoad rather than run inline in the head.
			out.write( "<BODY BGCOLOR=\"white\" onLoad='doInit()'>\n" );
			out.write( "<FONT SIZE=\"4\" FACE=\"Helvetica,Verdana,Arial\">\n" );
			out.write( "\n" );
			// onSubmit covers the Enter-key path; the image links call doSubmit, which validates
			// and then calls submit() directly, and that call does not fire onSubmit.
			out.write( "   <FORM NAME=\"rexec\" METHOD=\"post\" ACTION=\"../servlet/messenger\" onSubmit='return doValidate()'>\n" );
			out.write( "      <INPUT TYPE=\"hidden\" NAME=\"RexecHidden\" VALUE=\"\">\n" );
			out.write( "\n" );
			// Top button row; each image carries its own NAME, and the rollover handlers address
			// the image by that name, so the bottom row needs the distinct names wizBack2,
			// wizNext2 and wizCancel2.
			out.write( "      <IMG SRC=\"../images/WizSpacer1.gif\"><A HREF='javascript:doSubmit(\"Back\")' onMouseOver='backOver(document.rexec.wizBack)' onMouseOut='backOut(document.rexec.wizBack)'><IMG BORDER=\"0\" SRC=\"../images/WizBack.gif\" NAME=\"wizBack\" ALT=\"" + sb.getString("wizshare.buttons.back") + "\"></A><IMG SRC=\"../images/WizSpacer1.gif\"><A HREF='javascript:doSubmit(\"Next\")' onMouseOver='nextOver(document.rexec.wizNext)' onMouseOut='nextOut(document.rexec.wizNext)'><IMG BORDER=\"0\" SRC=\"../images/WizNext.gif\" NAME=\"wizNext\" ALT=\"" + sb.getString("wizshare.buttons.next") + "\"></A><IMG SRC=\"../images/WizSpacer1.gif\"><IMG SRC=\"../images/WizSpacer1.gif\"><A HREF='javascript:doSubmit(\"Cancel\")' onMouseOver='cancelOver(document.rexec.wizCancel)' onMouseOut='cancelOut(document.rexec.wizCancel)'><IMG BORDER=\"0\" SRC=\"../images/WizCancel.gif\" NAME=\"wizCancel\" ALT=\"" + sb.getString("wizshare.buttons.cancel") + "\"></A><IMG SRC=\"../images/WizSpacer1.gif\"><IMG SRC=\"../images/WizEndCap.gif\">\n" );
			out.write( "\n" );
			out.write( "      <TABLE WIDTH=\"70%\" BORDER=\"0\">\n" );
			out.write( "         <TR WIDTH=\"100%\" BORDER=\"1\" VALIGN=\"top\">\n" );
			out.write( "            <TD>\n" );
			out.write( "               <FONT SIZE=\"4\" FACE=\"Helvetica,Verdana,Arial\">" + sb.getString("wizrexec.header") + "</FONT>&nbsp;<A HREF='javascript:showPopup(\"popup_command.html\")'><IMG BORDER=\"0\" SRC=\"../images/chiclet.gif\"></A><P>\n" );
			out.write( "\n" );
			out.write( "                  <TABLE WIDTH=\"100%\" BORDER=\"0\" CELLSPACING=\"0\" CELLPADDING=\"0\">\n" );
			out.write( "                     <TR>\n" );
			out.write( "                        <TD WIDTH=\"50%\" VALIGN=\"top\">\n" );
			out.write( "                           <FONT SIZE=\"4\" FACE=\"Helvetica,Verdana,Arial\">" + sb.getString("wizcmdline.label.keywords") + "</FONT>&nbsp;<A HREF='javascript:showPopup(\"popup_command_keywords.html\")'><IMG BORDER=\"0\" SRC=\"../images/chiclet.gif\"></A><br>\n" );
			// A change refreshes the detail box, and a double-click inserts the selected keywords
			// into the parameters area, the same action as the arrow link.
			out.write( "                           &nbsp;&nbsp;&nbsp;&nbsp;<SELECT MULTIPLE NAME=\"keywords\" SIZE=\"15\" onChange=\"setDetail()\" onDblClick='insertSelected(document.rexec.keywords, document.rexec.parameters)'>\n" );
			// Second walk of the same keyword list; its option order must match the details array
			// built above.
			for( Enumeration strList = leKeywords.getChildren(); strList.hasMoreElements(); )
			{
				String key = ((StringElem) strList.nextElement()).stringValue();
				 
				out.write( "\n" );
				out.write( "                              <OPTION VALUE=\"" + key + "\">" + sb.getString("wizcmdshare.keyword." + key) + "\n" );
			}
			out.write( "\n" );
			out.write( "                           </SELECT><P>\n" );
			out.write( "                        </TD>\n" );
			out.write( "\n" );
			out.write( "                        <TD WIDTH=\"50%\" VALIGN=\"top\">\n" );
			out.write( "\n" );
			out.write( "                           <FONT SIZE=\"4\" FACE=\"Helvetica,Verdana,Arial\">" + sb.getString("wizrexec.label.hostname") + " " + sb.getString("wizard.required") + "</FONT><br>\n" );
			out.write( "                           <NOBR>\n" );
			// Each prefilled text field is HTML-encoded into VALUE; without a session value the
			// field is written empty, and every input caps entry at 80 characters.
			String hostname = (String) session.getAttribute( "CurAction.Rexec.Hostname" );
			if( null != hostname )
			{
				out.write( "\n                              &nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;<INPUT TYPE=\"text\" NAME=\"hostname\" SIZE=\"30\" MAXLENGTH=\"80\" VALUE=\"" + StringBean.htmlEncode(hostname) + "\">\n" );
			}
			else
			{
				out.write( "\n                              &nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;<INPUT TYPE=\"text\" NAME=\"hostname\" SIZE=\"30\" MAXLENGTH=\"80\">\n" );
			}
			out.write( "\n                           </NOBR>\n" );
			out.write( "                           <BR>\n" );
			out.write( "                           <NOBR>\n" );
			out.write( "                              &nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;<FONT SIZE=\"3\" FACE=\"Helvetica,Verdana,Arial\">" + sb.getString("wizrexec.label.hostname.help") + "</FONT>\n" );
			out.write( "                           </NOBR>\n" );
			out.write( "                           <P>\n" );
			out.write( "\n" );
			out.write( "                           <FONT SIZE=\"4\" FACE=\"Helvetica,Verdana,Arial\">" + sb.getString("wizrexec.label.username") + " " + sb.getString("wizard.required") + "</FONT><br>\n" );
			out.write( "                           <NOBR>\n" );
			String username = (String) session.getAttribute( "CurAction.Rexec.Username" );
			if( null != username )
			{
				out.write( "\n                              &nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;<INPUT TYPE=\"text\" NAME=\"username\" SIZE=\"30\" MAXLENGTH=\"80\" VALUE=\"" + StringBean.htmlEncode(username) + "\">\n" );
			}
			else
			{
				out.write( "\n                              &nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;<INPUT TYPE=\"text\" NAME=\"username\" SIZE=\"30\" MAXLENGTH=\"80\">\n" );
			}
			out.write( "\n                           </NOBR>\n" );
			out.write( "                           <BR>\n" );
			out.write( "                           <NOBR>\n" );
			out.write( "                              &nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;<FONT SIZE=\"3\" FACE=\"Helvetica,Verdana,Arial\">" + sb.getString("wizrexec.label.username.help") + "</FONT>\n" );
			out.write( "                           </NOBR>\n" );
			out.write( "                           <P>\n" );
			out.write( "\n" );
			out.write( "                           <FONT SIZE=\"4\" FACE=\"Helvetica,Verdana,Arial\">" + sb.getString("wizrexec.label.password") + " " + sb.getString("wizard.required") + "</FONT><br>\n" );
			out.write( "                           <NOBR>\n" );
			// A stored password is never written back into the page; only whether one exists
			// changes the field.
			String password = (String) session.getAttribute( "CurAction.Rexec.Password" );
			if( null != password )
			{
				 // a placeholder stands in for the stored password
				out.write( "\n                              &nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;<INPUT TYPE=\"password\" NAME=\"password\" SIZE=\"30\" MAXLENGTH=\"80\" VALUE=\"!@#$%\">\n" );
			}
			else
			{
				out.write( "\n                              &nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;<INPUT TYPE=\"password\" NAME=\"password\" SIZE=\"30\" MAXLENGTH=\"80\">\n" );
			}
			out.write( "\n                           </NOBR>\n" );
			out.write( "                           <BR>\n" );
			out.write( "                           <NOBR>\n" );
			out.write( "                              &nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;<FONT SIZE=\"3\" FACE=\"Helvetica,Verdana,Arial\">" + sb.getString("wizrexec.label.password.help") + "</FONT>\n" );
			out.write( "                           </NOBR>\n" );
			out.write( "                           <P><P>\n" );
			out.write( "\n" );
			out.write( "                           <FONT SIZE=\"4\" FACE=\"Helvetica,Verdana,Arial\">" + sb.getString("wizcmdline.label.commandpath") + " " + sb.getString("wizard.required") + "</FONT>&nbsp;<A HREF='javascript:showPopup(\"popup_command_path.html\")'><IMG BORDER=\"0\" SRC=\"../images/chiclet.gif\"></A><br>\n" );
			String path = (String) session.getAttribute( "CurAction.Rexec.Path" );
			if( null != path )
			{
				out.write( "\n                           &nbsp;&nbsp;&nbsp;&nbsp;<INPUT TYPE=\"text\" NAME=\"path\" SIZE=\"40\" MAXLENGTH=\"80\" VALUE=\"" + StringBean.htmlEncode(path) + "\">\n" );
			}
			else
			{
				out.write( "\n                           &nbsp;&nbsp;&nbsp;&nbsp;<INPUT TYPE=\"text\" NAME=\"path\" SIZE=\"40\" MAXLENGTH=\"80\">\n" );
			}
			out.write( "\n                           <P>\n" );
			out.write( "\n" );
			out.write( "                           <TABLE BORDER=\"0\">\n" );
			out.write( "                              <TR>\n" );
			out.write( "                                 <TD COLSPAN=\"2\">\n" );
			out.write( "                                    <FONT SIZE=\"4\" FACE=\"Helvetica,Verdana,Arial\">" + sb.getString("wizcmdline.label.commandlineparams") + " " + sb.getString("wizard.optional") + "</FONT>\n" );
			out.write( "                                 </TD>\n" );
			out.write( "                              </TR>\n" );
			out.write( "                              <TR>\n" );
			out.write( "                                 <TD VALIGN=\"top\">\n" );
			out.write( "                                    <A HREF='javascript:insertSelected(document.rexec.keywords, document.rexec.parameters)' onMouseOver='arrowOver(document.rexec.addSel)' onMouseOut='arrowOut(document.rexec.addSel)'><IMG BORDER=\"0\" SRC=\"../images/1Arrow.gif\" NAME=\"addSel\" ALT=\"" + sb.getString("wizcmdline.alt.addparams") + "\"></A>\n" );
			out.write( "                                 </TD>\n" );
			out.write( "                                 <TD>\n" );
			String parameters = (String) session.getAttribute( "CurAction.Rexec.Parameters" );
			if( null != parameters )
			{
				// The onKeyPress handler alerts once the text passes 255 characters but does not
				// return the result, so the key is still accepted; the hard stop is the same 255
				// check in doValidate on Next.
				out.write( "\n                                       <TEXTAREA NAME=\"parameters\" ROWS=\"4\" COLS=\"40\" onKeyPress='checkLength(this.value, 255, \"" + sb.getString("wizcmdline.error.params.toolong") + "\")'>" + sb.getString(parameters) + "</TEXTAREA>\n" );
			}
			else
			{
				out.write( "\n                                       <TEXTAREA NAME=\"parameters\" ROWS=\"4\" COLS=\"40\" onKeyPress='checkLength(this.value, 255, \"" + sb.getString("wizcmdline.error.params.toolong") + "\")'></TEXTAREA>\n" );
			}
			out.write( "\n                                 </TD>\n" );
			out.write( "                              </TR>\n" );
			out.write( "                           </TABLE>\n" );
			out.write( "                        </TD>\n" );
			out.write( "                     </TR>\n" );
			out.write( "\n" );
			out.write( "                     <TR>\n" );
			out.write( "                        <TD WIDTH=\"50%\">\n" );
			out.write( "                           <FONT SIZE=\"4\" FACE=\"Helvetica,Verdana,Arial\">" + sb.getString("wizcmdline.label.keyworddetail") + "</FONT><br>\n" );
			// Blurring on focus keeps the user from editing the detail box, which only setDetail
			// writes.
			out.write( "                           &nbsp;&nbsp;&nbsp;&nbsp;<TEXTAREA NAME=\"detail\" ROWS=\"5\" COLS=\"25\" WRAP=\"virtual\" onFocus='this.blur()'></TEXTAREA>\n" );
			out.write( "                        </TD>\n" );
			out.write( "\n" );
			out.write( "                        <TD WIDTH=\"20%\">\n" );
			out.write( "                           &nbsp;\n" );
			out.write( "                        </TD>\n" );
			out.write( "                     </TR>\n" );
			out.write( "                  </TABLE>\n" );
			out.write( "            </TD>\n" );
			out.write( "         </TR>\n" );
			out.write( "\n" );
			out.write( "      </TABLE>\n" );
			out.write( "\n" );
			// Bottom copy of the button row, with the same Back, Next and Cancel calls as the top.
			out.write( "      <IMG SRC=\"../images/WizSpacer1.gif\"><A HREF='javascript:doSubmit(\"Back\")' onMouseOver='backOver(document.rexec.wizBack2)' onMouseOut='backOut(document.rexec.wizBack2)'><IMG BORDER=\"0\" SRC=\"../images/WizBack.gif\" NAME=\"wizBack2\" ALT=\"" + sb.getString("wizshare.buttons.back") + "\"></A><IMG SRC=\"../images/WizSpacer1.gif\"><A HREF='javascript:doSubmit(\"Next\")' onMouseOver='nextOver(document.rexec.wizNext2)' onMouseOut='nextOut(document.rexec.wizNext2)'><IMG BORDER=\"0\" SRC=\"../images/WizNext.gif\" NAME=\"wizNext2\" ALT=\"" + sb.getString("wizshare.buttons.next") + "\"></A><IMG SRC=\"../images/WizSpacer1.gif\"><IMG SRC=\"../images/WizSpacer1.gif\"><A HREF='javascript:doSubmit(\"Cancel\")' onMouseOver='cancelOver(document.rexec.wizCancel2)' onMouseOut='cancelOut(document.rexec.wizCancel2)'><IMG BORDER=\"0\" SRC=\"../images/WizCancel.gif\" NAME=\"wizCancel2\" ALT=\"" + sb.getString("wizshare.buttons.cancel") + "\"></A><IMG SRC=\"../images/WizSpacer1.gif\"><IMG SRC=\"../images/WizEndCap.gif\">\n" );
			out.write( "\n" );
			out.write( "   </FORM>\n" );
			out.write( "\n" );
			out.write( "</BODY>\n" );
			out.write( "</HTML>\n" );
			out.write( "\n" );
			out.write( "\n" );
			out.write( "\n" );
			

        } catch( Exception ex ) {
            // Drops buffered, unsent output so the error page does not follow half a form; with no
            // page context the exception is swallowed here.
            if (out != null && out.getBufferSize() != 0)
                out.clearBuffer();
            if (pageContext != null) pageContext.handlePageException(ex); 
        } catch( Error e ) {
            // Errors are rethrown as they are instead of being sent to the error page.
            throw e;
        } catch( Throwable t ) {
            // Any other Throwable is wrapped, since this method may only throw IOException or
            // ServletException.
            throw new ServletException( t );
        } finally {
            // Runs on success and failure alike, pushing whatever is still in the buffer to the
            // response.
            if( out instanceof JspWriterImpl )
            	( (JspWriterImpl) out ).flushBuffer();
            // Releasing in finally returns the page context to the factory even after an
            // exception, so no context is held past this request.
            if( _jspxFactory != null ) _jspxFactory.releasePageContext(pageContext);
        }
    }
}
