/*
 * Renders the custom-filter step of a wizard as an HTML page whose localized text all comes from a
 * string bundle kept in the session. The single request method sets up a JSP page context, then
 * writes shared script helpers, a menu header, and a multipart form. The form posts to
 * ../servlet/messenger and holds a file chooser, a script text area, and Back, Next and Cancel
 * links. Each button stores its name in the hidden CustFiltHidden field before client-side
 * validation submits the form. Three session attributes steer the output: an action name shown in
 * the header, an error key alerted once on load and then removed, and a saved script refilled into
 * the text area.
 */
package LorraVio;

import FenmeDex.StringBean;

import java.io.IOException;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;
import javax.servlet.jsp.JspFactory;
import javax.servlet.jsp.JspWriter;

import org.apache.jasper.JasperException;
import org.apache.jasper.runtime.HttpJspBase;
import org.apache.jasper.runtime.JspWriterImpl;

/**
 * Servlet class built on the Jasper page base, so the container calls _jspService for each
 * request.
 */
public class wizCustFilt extends HttpJspBase {

	/**
	 * Set once by _jspx_init and never cleared afterwards.
	 */
	private boolean _jspx_inited = false;
	/**
	 * Called at the start of each request; synchronized so the check and the set of the flag
	 * happen as one step across concurrent requests.
	 */
	public final synchronized void _jspx_init() throws JasperException {
		if (!_jspx_inited) {
			_jspx_inited = true;
		}
	}

	// Escapes text placed inside a TEXTAREA so the browser shows and submits it unchanged
	private static String escapeHtml(String text) {
		// Starting capacity equals the input length, and the buffer grows as entities lengthen the
		// output; the text must not be null, since its length is read first.
		StringBuffer buf = new StringBuffer(text.length());
		for (int i = 0; i < text.length(); i++) {
			char c = text.charAt(i);
			// Only the three characters below change, so a<b&c becomes a&lt;b&amp;c, while every
			// other character, quotes included, is copied as is.
			switch (c) {
			case '&': buf.append("&amp;"); break;
			case '<': buf.append("&lt;"); break;
			case '>': buf.append("&gt;"); break;
			default: buf.append(c);
			}
		}
		return buf.toString();
	}

  /**
   * Builds the whole page in one pass; every write goes to the page buffer, so anything written
   * before an exception can still be cleared in the catch block.
   */
  public void _jspService(HttpServletRequest request, HttpServletResponse  response)
	throws IOException, ServletException {

    JspFactory _jspxFactory = null;
    javax.servlet.jsp.PageContext pageContext = null;
    HttpSession session = null;
    JspWriter out = null;
    StringBean sb;
    Object page = this;


    try {
      _jspx_init();
      _jspxFactory = JspFactory.getDefaultFactory();
      response.setContentType("text/html;charset=ISO-8859-1");
      // The arguments name exception.jsp as the error page, require a session, and ask for an
      // 8192-byte buffer that flushes automatically when full.
      pageContext = _jspxFactory.getPageContext(this, request, response,
			"exception.jsp", true, 8192, true);
      pageContext.getServletContext();
      pageContext.getServletConfig();
      // The session exists here because the page context was asked to create one, and every
      // attribute read below depends on it.
      session = pageContext.getSession();
      out = pageContext.getOut();

      out.write("<!--\nFile: wizCustFilt.jsp\n\nCopyright (c) 1999 Example Imaging, Inc.\nAll Rights Reserved.\n-->\n\n");
  out.write("\n");
  out.write("\n\n<HTML>\n<HEAD>\n");
  out.write("<!--\r\nFile: commoncode.jsp\r\n\r\nCopyright (c) 2000 Example Imaging, Inc.\r\nAll Rights Reserved.\r\n-->\r\n\r\n");
  out.write("\r\n\r\n");
  out.write("\r\n\r\n");
 // A missing bean is replaced by one built from the request locale; that one serves only this
 // request, as nothing here stores it in the session.
 sb = (StringBean) session.getAttribute("StringBean");
if (sb == null)
   sb = new StringBean(request.getLocale());
  out.write("\r\n\r\n");
  // Sets the content type again, this time with the charset value from the bundle, which is the
  // same value later written into the META tag.
  response.setContentType("text/html; charset=" + sb.getString("charset"));
  // These are shared script helpers. launchUG and showPopup open help windows built from bundle
  // URLs, and showPopup appends a page name to its base URL. The others toggle checkboxes, check
  // lengths and digits, trim spaces, and swap wizard button images on rollover.
  out.write("\r\n\r\n<SCRIPT LANGUAGE=\"JavaScript\">\r\nfunction launchUG()\r\n{\r\n   window.open('");
	out.print( sb.getString("do_not_translate.url.help") );
  out.write("', \"UserGuide\");\r\n}\r\n\r\nfunction showPopup(name)\r\n{\r\n   windowName = window.open('");
	out.print( sb.getString("do_not_translate.url.popup.base") );
  out.write("'+name, \"PopupHelp\", \"width=300,height=300,scrollbars=yes\");\r\n}\r\n\r\nfunction changeColor(obj, color)\r\n{\r\n   var NS4 = document.layers;\r\n   if (!NS4)\r\n   {\r\n      obj.style.color = color;\r\n   }\r\n}\r\n\r\nfunction doSetAll(opt, bSet, sMsg)\r\n{\r\n   if (opt == null)\r\n   {\r\n      alert(sMsg);\r\n   }\r\n   else if (opt.length == null)\r\n   {\r\n      opt.checked = bSet;\r\n   }\r\n   else\r\n   {\r\n      for (var intLoop = 0; intLoop < opt.length; intLoop++)\r\n      {\r\n         opt[intLoop].checked = bSet;\r\n      }\r\n   }\r\n}\r\n\r\nfunction anySelected(opt)\r\n{\r\n   var selected = false;\r\n   if (opt) // Make sure the selection exists (won't on empty list)\r\n   {\r\n      for (var intLoop = 0; intLoop < opt.length; intLoop++)\r\n      {\r\n         if (opt[intLoop].checked)\r\n         {\r\n            selected = true;\r\n         }\r\n      }\r\n      if ((!selected) && (opt.length == null))\r\n      {\r\n         selected = opt.checked;\r\n      }\r\n   }\r\n   return selected;\r\n}\r\n\r\nfunction checkLength(what, length, sMsg)\r\n{\r\n   if (what.length > length)\r\n   {\r\n      alert(sMsg);\r\n      return false;\r\n   }\r\n   return true;\r\n}\r\n\r\nfunction checkNumeric(what, sMsg)\r\n{\r\n   value = what.value;\r\n\r\n   digits=\"0123456789\";\r\n   for (i=0; i<value.length; i++)\r\n   {\r\n      if (digits.indexOf(value.charAt(i)) < 0)\r\n      {\r\n         bReturn = false;\r\n         alert(sMsg);\r\n         what.focus()\r\n         return false;\r\n      }\r\n   }\r\n   return true;\r\n}\r\n\r\nfunction isNumeric(what)\r\n{\r\n   value = what.value;\r\n\r\n   digits=\"0123456789\";\r\n   for (i=0; i<value.length; i++)\r\n   {\r\n      if (digits.indexOf(value.charAt(i)) < 0)\r\n      {\r\n         return false;\r\n      }\r\n   }\r\n   return true;\r\n}\r\n\r\nfunction trim(str) \r\n{ \r\n    // trim leading spaces \r\n    while (str.substring(0,1) == ' ') \r\n        str = str.substring(1, str.length);\r\n\r\n    // trim trailing spaces \r\n    while (str.substring(str.length-1,str.length) == ' ')\r\n        str = str.substring(0, str.length-1);\r\n\r\n   return str;\r\n} \r\n\r\nfunction backOver(image)\r\n{\r\n   image.src=\"../images/WizBackOver.gif\";\r\n}\r\n\r\nfunction backOut(image)\r\n{\r\n   image.src=\"../images/WizBack.gif\";\r\n}\r\n\r\nfunction nextOver(image)\r\n{\r\n   image.src=\"../images/WizNextOver.gif\";\r\n}\r\n\r\nfunction nextOut(image)\r\n{\r\n   image.src=\"../images/WizNext.gif\";\r\n}\r\n\r\nfunction cancelOver(image)\r\n{\r\n   image.src=\"../images/WizCancelOver.gif\";\r\n}\r\n\r\nfunction cancelOut(image)\r\n{\r\n   image.src=\"../images/WizCancel.gif\";\r\n}\r\n\r\n</SCRIPT>\r\n\r\n\r\n");
  out.write("\r\n\r\n");
  out.write("\n");
  // Opens the header table, with the logo on the left and the menu bar cells after it.
  out.write("<!--\r\nFile: header.jsp\r\n\r\nBuildPath = Q:\\Dover\\DoverG2\\nato\\actionUI\\src\r\n\r\nCopyright (c) 1999 Example Imaging, Inc.\r\nAll Rights Reserved.\r\n-->\r\n\r\n<TABLE WIDTH=\"90%\" BORDER=\"0\" CELLPADDING=\"0\" CELLSPACING=\"0\">\r\n  <TR>\r\n    <TD WIDTH=\"1%\" VALIGN=\"top\"><IMG SRC=\"../images/Logo.gif\" NAME=\"logo\" BORDER=\"0\" VSPACE=\"0\" HSPACE=\"0\"></TD>\r\n    <TD WIDTH=99%>\r\n       <TABLE WIDTH=\"100%\" BORDER=\"0\" CELLPADDING=\"0\" CELLSPACING=\"0\">\r\n          <TR>\r\n             <TD><IMG SRC=\"../images/Top.gif\" VSPACE=\"0\" HSPACE=\"0\" BORDER=\"0\"></TD>\r\n          </TR>\r\n          <TR>\r\n             <TD>\r\n                <TABLE WIDTH=\"100%\" BORDER=\"0\" CELLPADDING=\"0\" CELLSPACING=\"0\">\r\n                   <TR>\r\n                      <TD WIDTH=\"1%\"><IMG SRC=\"../images/MenuBegin.gif\" ></TD>\r\n");
  
// With an action name in the session, the bar holds a 29% help cell and a 69% name cell; without
// it, there is a single 98% help cell. Adding the two 1% end images, the widths total 100% either
// way.
if (session.getAttribute("CurAction.desc.name") != null) {
  out.write("\r\n                      <TD WIDTH=\"29%\" BACKGROUND=\"../images/MenuBody.gif\" ALIGN=\"left\" VALIGN=\"bottom\" BORDER=\"0\"><A STYLE=\"text-decoration: none; color: #FFFFFF\" HREF='javascript:launchUG()' onMouseOver='changeColor(this, \"#FA9D20\")' onMouseOut='changeColor(this, \"white\")'><FONT SIZE=\"2\" FACE=\"Helvetica,Verdana,Arial\"><NOBR><B>");
	out.print( sb.getString("main.button.help") );
  out.write("</B></NOBR></FONT></A></TD>\r\n                      <TD WIDTH=\"69%\" BACKGROUND=\"../images/MenuBody.gif\" ALIGN=\"center\" VALIGN=\"bottom\" BORDER=\"0\"><FONT SIZE=\"2\" COLOR=\"white\" FACE=\"Helvetica,Verdana,Arial\"><B>");
	// Because of the null check above, String.valueOf never yields the word null here; the text is
	// escaped so markup characters in the name show as plain text.
	out.print( escapeHtml(String.valueOf(session.getAttribute("CurAction.desc.name"))) );
  out.write("</B></FONT></TD>\r\n");

} else {
  out.write("\r\n                      <TD WIDTH=\"98%\" BACKGROUND=\"../images/MenuBody.gif\" ALIGN=\"left\" VALIGN=\"bottom\" BORDER=\"0\"><A STYLE=\"text-decoration: none; color: #FFFFFF\" HREF='javascript:launchUG()' onMouseOver='changeColor(this, \"#FA9D20\")' onMouseOut='changeColor(this, \"white\")'><FONT SIZE=\"2\" FACE=\"Helvetica,Verdana,Arial\"><NOBR><B>");
	out.print( sb.getString("main.button.help") );
  out.write("</B></NOBR></FONT></A></TD>\r\n");

}
  // Closes the header tables and sets the font of every TEXTAREA on the page.
  out.write("\r\n                      <TD WIDTH=\"1%\"><IMG SRC=\"../images/MenuFade.gif\" ></TD>\r\n                   </TR>\r\n                </TABLE>\r\n             </TD>\r\n          </TR>\r\n       </TABLE>\r\n    </TD>\r\n  </TR>\r\n</TABLE>\r\n\r\n<STYLE>\r\n   TEXTAREA {font-family:helvetica; font-size:10pt;}\r\n</STYLE>\r\n\r\n");
  out.write("\r\n\r\n");
  out.write("\n<META content=\"text/html; charset=");
	out.print( sb.getString("charset") );
  out.write("\">\n\n<TITLE>");
	out.print( sb.getString("wizcustfilt.title") );
  // doInit runs from the body onLoad and first clears the hidden field, so a form sent with the
  // Enter key reaches doValidate with an empty value and is checked like Next.
  out.write("</TITLE>\n\n<SCRIPT LANGUAGE=\"JavaScript\">\n   function doInit()\n   {\n      clearHidden();\n\n");
// The attribute holds a bundle key, not message text. A value that is not a String throws
// ClassCastException here, which the catch block hands to the error page.
String attribute = (String)session.getAttribute("CurAction.filter.error");
			if (attribute != null) {
  out.write("\n         alert('");
		out.print( sb.getString(attribute) );
  out.write("');\n");
			// Removed right after it is written, so the alert appears on this rendering only.
			session.removeAttribute("CurAction.filter.error");
			}
  // doSubmit stores the clicked button first, then submits only when doValidate returns true.
  // Calling submit() from script does not fire onSubmit, so validation runs once on that path. An
  // empty value and Next both need a script, Load needs a file, and Back and Cancel go through
  // unchecked.
  out.write("\n   }\n\n   function clearHidden()\n   {\n      document.CustomFilter.CustFiltHidden.value = \"\";\n   }\n\n   function doSubmit(button)\n   {\n      document.CustomFilter.CustFiltHidden.value = button;\n\n      if (doValidate())\n      {\n         document.CustomFilter.submit();\n      }\n   }\n\n   function doValidate()\n   {\n      var bReturn = true;\n\n      // Only validate on Next and Load - Cancel and Back don't really matter.\n      if ((document.CustomFilter.CustFiltHidden.value == \"\") ||\n          (document.CustomFilter.CustFiltHidden.value == \"Next\"))\n      {\n");
  out.write("         if ((document.CustomFilter.script.value == null) || (document.CustomFilter.script.value == \"\"))\n         {\n");
  out.write("            // The user MUST enter a script\n            alert('");
	out.print( sb.getString("wizcustfilt.error.noscript") );
  // Each failed check resets the hidden field to empty, so a later Enter press is validated as a
  // Next again.
  out.write("');\n            document.CustomFilter.CustFiltHidden.value = \"\";\n            bReturn = false;\n         }\n         else\n         {\n");
  out.write("            // The user has entered a script and pressed 'Enter' from keyboard.\n            // This is similar to clicking 'Next'- so explicitly assign 'Next', \n            // otherwise 'NullPointerException' will be thrown in the controller servlet\n");
  out.write("            document.CustomFilter.CustFiltHidden.value = \"Next\";\n         }\n      }\n");
  out.write("      else if (document.CustomFilter.CustFiltHidden.value == \"Load\")\n      {\n         if (document.CustomFilter.FILE.value == \"\")\n         {\n");
  out.write("            // The user MUST enter a filename\n            alert('");
	out.print( sb.getString("wizcustfilt.error.nofile") );
  out.write("');\n            document.CustomFilter.CustFiltHidden.value = \"\";\n            bReturn = false;\n         }\n      }\n\n      return bReturn;\n   }\n\n   function showTips()\n   {\n      tipWindow = window.open('");
	out.print( sb.getString("do_not_translate.url.tips.base" ) );
  // multipart/form-data encoding lets the file input send the file contents, and the onSubmit
  // handler covers submissions made with the Enter key.
  out.write("'+'custhelp.html', \"ScriptsHelp\");\n   }\n</SCRIPT>\n\n</HEAD>\n\n<BODY BGCOLOR=\"white\" onLoad='doInit()'>\n<FONT SIZE=\"4\" FACE=\"Helvetica,Verdana,Arial\">\n\n   <FORM NAME=\"CustomFilter\" METHOD=\"post\" ACTION=\"../servlet/messenger\" ENCTYPE=\"multipart/form-data\" onSubmit='return doValidate()'>\n");
  // Carries Back, Next, Cancel, Load or an empty value, telling the servlet which action was
  // chosen.
  out.write("      <INPUT TYPE=\"hidden\" NAME=\"CustFiltHidden\" VALUE=\"\">\n\n      <IMG SRC=\"../images/WizSpacer1.gif\"><A HREF='javascript:doSubmit(\"Back\")' onMouseOver='backOver(document.CustomFilter.wizBack)' onMouseOut='backOut(document.CustomFilter.wizBack)'><IMG BORDER=\"0\" SRC=\"../images/WizBack.gif\" NAME=\"wizBack\" ALT=\"");
	out.print( sb.getString("wizshare.buttons.back") );
  out.write("\"></A><IMG SRC=\"../images/WizSpacer1.gif\"><A HREF='javascript:doSubmit(\"Next\")' onMouseOver='nextOver(document.CustomFilter.wizNext)' onMouseOut='nextOut(document.CustomFilter.wizNext)'><IMG BORDER=\"0\" SRC=\"../images/WizNext.gif\" NAME=\"wizNext\" ALT=\"");
	out.print( sb.getString("wizshare.buttons.next") );
  out.write("\"></A><IMG SRC=\"../images/WizSpacer1.gif\"><IMG SRC=\"../images/WizSpacer1.gif\"><A HREF='javascript:doSubmit(\"Cancel\")' onMouseOver='cancelOver(document.CustomFilter.wizCancel)' onMouseOut='cancelOut(document.CustomFilter.wizCancel)'><IMG BORDER=\"0\" SRC=\"../images/WizCancel.gif\" NAME=\"wizCancel\" ALT=\"");
	out.print( sb.getString("wizshare.buttons.cancel") );
  out.write("\"></A><IMG SRC=\"../images/WizSpacer1.gif\"><IMG SRC=\"../images/WizEndCap.gif\">\n\n      <TABLE WIDTH=\"60%\">\n         <TR WIDTH=\"100%\" VALIGN=\"top\">\n            <TD>\n               <FONT SIZE=\"4\" FACE=\"Helvetica,Verdana,Arial\">");
	out.print( sb.getString("wizcustfilt.header1") );
  out.write("</FONT>&nbsp;<A HREF='javascript:showPopup(\"popup_customfilter_existing.html\")'><IMG BORDER=\"0\" SRC=\"../images/chiclet.gif\"></A><P>\n\n               <FONT SIZE=\"4\" FACE=\"Helvetica,Verdana,Arial\">");
	out.print( sb.getString("wizcustfilt.header2") );
  out.write("</FONT>&nbsp;<A HREF='javascript:showPopup(\"popup_customfilter_new.html\")'><IMG BORDER=\"0\" SRC=\"../images/chiclet.gif\"></A><P>\n\n               <NOBR>\n                  <FONT SIZE=\"4\" FACE=\"Helvetica,Verdana,Arial\">");
	out.print( sb.getString("wizcustfilt.filename") );
  out.write("&nbsp;&nbsp;</FONT>\n                  <INPUT TYPE=\"FILE\" NAME=\"FILE\">\n                  &nbsp;&nbsp;<INPUT TYPE=\"button\" NAME=\"CustFiltLoad\" VALUE=\"");
	out.print( sb.getString("wizcustfilt.button.load") );
  out.write("\" onClick='doSubmit(\"Load\")'>\n                  &nbsp;&nbsp;<INPUT TYPE=\"button\" NAME=\"CustFiltClear\" VALUE=\"");
	out.print( sb.getString("wizcustfilt.button.clear") );
  // Clear only empties the text area in the browser; nothing is sent to the server.
  out.write("\" onClick='document.CustomFilter.script.value=\"\"'>\n                  &nbsp;&nbsp;<INPUT TYPE=\"button\" NAME=\"CustFiltTips\" VALUE=\"");
	out.print( sb.getString("wizcustfilt.button.tips") );
  out.write("\" onClick='javascript:showTips()'>\n               </NOBR><P>\n\n");
// Reuses the same local variable, now for the script saved in the session; unlike the error key,
// this attribute is left in the session.
attribute = (String)session.getAttribute("CurAction.filter.script");
  out.write("\n");
			if (attribute != null) {
  out.write("               <TEXTAREA NAME=\"script\" ROWS=\"15\" COLS=\"80\">");
				// Escaped so the script shows exactly as saved; a line such as </textarea> inside
				// it would otherwise close the element early.
				out.print( escapeHtml(attribute) );
  out.write("</textarea>\n");
			} else {
  out.write("               <TEXTAREA NAME=\"script\" ROWS=\"15\" COLS=\"80\"></textarea>\n");
			}
  // Writes a second button row below the form. Its images are named wizBack2, wizNext2 and
  // wizCancel2, so each rollover swaps only the image under the pointer and not its twin in the
  // top row.
  out.write("\n            </TD>\n         </TR>\n      </TABLE>\n\n      <IMG SRC=\"../images/WizSpacer1.gif\"><A HREF='javascript:doSubmit(\"Back\")' onMouseOver='backOver(document.CustomFilter.wizBack2)' onMouseOut='backOut(document.CustomFilter.wizBack2)'><IMG BORDER=\"0\" SRC=\"../images/WizBack.gif\" NAME=\"wizBack2\" ALT=\"");
	out.print( sb.getString("wizshare.buttons.back") );
  out.write("\"></A><IMG SRC=\"../images/WizSpacer1.gif\"><A HREF='javascript:doSubmit(\"Next\")' onMouseOver='nextOver(document.CustomFilter.wizNext2)' onMouseOut='nextOut(document.CustomFilter.wizNext2)'><IMG BORDER=\"0\" SRC=\"../images/WizNext.gif\" NAME=\"wizNext2\" ALT=\"");
	out.print( sb.getString("wizshare.buttons.next") );
  out.write("\"></A><IMG SRC=\"../images/WizSpacer1.gif\"><IMG SRC=\"../images/WizSpacer1.gif\"><A HREF='javascript:doSubmit(\"Cancel\")' onMouseOver='cancelOver(document.CustomFilter.wizCancel2)' onMouseOut='cancelOut(document.CustomFilter.wizCancel2)'><IMG BORDER=\"0\" SRC=\"../images/WizCancel.gif\" NAME=\"wizCancel2\" ALT=\"");
	out.print( sb.getString("wizshare.buttons.cancel") );
  out.write("\"></A><IMG SRC=\"../images/WizSpacer1.gif\"><IMG SRC=\"../images/WizEndCap.gif\">\n\n   </FORM>\n\n</BODY>\n</HTML>\n\n");
  out.write("\n\n");

	} 
    	catch( Exception ee )
	{
		// Drops any buffered output so the error page starts from an empty response instead of a
		// half-written form.
		if ( out != null && out.getBufferSize() != 0 )
			out.clearBuffer();
		// handlePageException forwards to exception.jsp, the error page named when the context was
		// created.
		if ( pageContext != null ) pageContext.handlePageException(ee);
	} 
	catch( Error ee ) { throw ee; }
	catch( Throwable ee ) {
		// Throwables that are neither Exception nor Error are wrapped to fit the exceptions this
		// method declares.
		throw new ServletException( ee );
	}
	finally {
		// Pushes the remaining buffered output to the response on both the normal and the error
		// paths.
		if ( out instanceof JspWriterImpl)
			((JspWriterImpl)out).flushBuffer();
		// Returns the page context to the factory; the null check covers a failure before the
		// factory was obtained.
		if ( _jspxFactory != null )
			_jspxFactory.releasePageContext(pageContext);
	}

  }
}
