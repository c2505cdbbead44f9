/*
 * Renders the wizard page where the user enters or changes an action's name, as HTML with embedded
 * JavaScript. Each request gets a page context, loads a localized string bean from the session or
 * builds one from the request locale, and writes the page in order: shared script helpers, the
 * menu header, a head with client-side validation, and a form with Back, Next and Cancel buttons
 * above and below the name field. The session attribute CurAction.desc.name decides both the
 * header layout and whether the field is prefilled. Exceptions are sent to exception.jsp through
 * the page context, and the finally block flushes output and releases the context.
 */
package LorraVio;

import java.io.IOException;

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

public class wizChangeName extends HttpJspBase
{
	/**
	 * Set once by _jspx_init and never reset, so it only records that initialization has run; no
	 * other state hangs on it.
	 */
	private boolean _jspx_inited = false;

	/**
	 * Synchronized so concurrent first requests set the flag one at a time; later calls do nothing
	 * because the flag is already true.
	 */
	public final synchronized void _jspx_init() throws JasperException 
	{
		if (_jspx_inited == false) 
		{
			_jspx_inited = true;
		}
	}

	/**
	 * Builds the whole response by writing fixed markup and printing localized strings between
	 * those writes, so the order of writes is the order of the page.
	 */
	public void _jspService(HttpServletRequest request, HttpServletResponse response)
		throws IOException, ServletException 
	{
		JspFactory _jspxFactory = null;
		PageContext pageContext = null;
		HttpSession session = null;
		JspWriter out = null;
		// Bean variable
		FenmeDex.StringBean sb;
		Object page = this;

		try {
			_jspx_init();
			_jspxFactory = JspFactory.getDefaultFactory();
			response.setContentType("text/html;charset=ISO-8859-1");
			// The arguments name exception.jsp as the error page, require a session, and use an
			// 8192-character buffer with autoflush; requiring a session is why getSession below is
			// not null.
			pageContext = _jspxFactory.
				getPageContext(this, request, response, "exception.jsp",
							   true, 8192, true);
			// Both results are discarded, so these two calls produce no local values.
			pageContext.getServletContext();
			pageContext.getServletConfig();
			session = pageContext.getSession();
			out = pageContext.getOut();

			out.write("<!--\nFile: wizChangeName.jsp\n\nCopyright (c) 2000 Sample Company\nAll Rights Reserved.\n-->\n\n");
			out.write("\n");
			out.write("\n\n<HTML>\n<HEAD>\n");
			out.write("<!--\r\nFile: commoncode.jsp\r\n\r\nCopyright (c) 2000 Sample Company\r\nAll Rights Reserved.\r\n-->\r\n\r\n");
			out.write("\r\n\r\n");
			out.write("\r\n\r\n");
// Reuses the bean stored in the session under StringBean; if none is there, a new one is built
// from the request locale and used only for this request, since it is not stored back. An
// attribute of another type throws ClassCastException, which reaches the catch block below.
sb = (FenmeDex.StringBean)session.getAttribute("StringBean");
      if (sb == null)
      {
         sb = new FenmeDex.StringBean(request.getLocale());
      }

			out.write("\r\n\r\n");
			// Appends the bundle's charset value, e.g. "UTF-8" gives "text/html; charset=UTF-8".
			// Output so far is far below the 8192-character buffer, so nothing has gone to the
			// client and the new header can still take effect.
			response.setContentType(new StringBuffer("text/html; charset=").append(sb.getString("charset")).toString());
			// The help and popup URLs are printed inside single-quoted JavaScript strings, so
			// launchUG opens the help page and showPopup appends the topic name to the popup base
			// URL.
			out.write("\r\n\r\n<SCRIPT LANGUAGE=\"JavaScript\">\r\nfunction launchUG()\r\n{\r\n   window.open('");
			out.print( sb.getString("do_not_translate.url.help") );
			out.write("', \"UserGuide\");\r\n}\r\n\r\nfunction showPopup(name)\r\n{\r\n   windowName = window.open('");
			out.print( sb.getString("do_not_translate.url.popup.base") );
			// Shared client helpers: doSetAll and anySelected handle a single checkbox (no length)
			// as well as a group, checkNumeric and isNumeric accept only the digits 0-9, trim
			// strips spaces from both ends, and the Over/Out pairs swap button images for
			// rollovers.
			out.write("'+name, \"PopupHelp\", \"width=300,height=300,scrollbars=yes\");\r\n}\r\n\r\nfunction changeColor(obj, color)\r\n{\r\n   var NS4 = document.layers;\r\n   if (!NS4)\r\n   {\r\n      obj.style.color = color;\r\n   }\r\n}\r\n\r\nfunction doSetAll(opt, bSet, sMsg)\r\n{\r\n   if (opt == null)\r\n   {\r\n      alert(sMsg);\r\n   }\r\n   else if (opt.length == null)\r\n   {\r\n      opt.checked = bSet;\r\n   }\r\n   else\r\n   {\r\n      for (var intLoop = 0; intLoop < opt.length; intLoop++)\r\n      {\r\n         opt[intLoop].checked = bSet;\r\n      }\r\n   }\r\n}\r\n\r\nfunction anySelected(opt)\r\n{\r\n   var selected = false;\r\n   if (opt) // Make sure the selection exists (won't on empty list)\r\n   {\r\n      for (var intLoop = 0; intLoop < opt.length; intLoop++)\r\n      {\r\n         if (opt[intLoop].checked)\r\n         {\r\n            selected = true;\r\n         }\r\n      }\r\n      if ((!selected) && (opt.length == null))\r\n      {\r\n         selected = opt.checked;\r\n      }\r\n   }\r\n   return selected;\r\n}\r\n\r\nfunction checkLength(what, length, sMsg)\r\n{\r\n   if (what.length > length)\r\n   {\r\n      alert(sMsg);\r\n      return false;\r\n   }\r\n   return true;\r\n}\r\n\r\nfunction checkNumeric(what, sMsg)\r\n{\r\n   value = what.value;\r\n\r\n   digits=\"0123456789\";\r\n   for (i=0; i<value.length; i++)\r\n   {\r\n      if (digits.indexOf(value.charAt(i)) < 0)\r\n      {\r\n         bReturn = false;\r\n         alert(sMsg);\r\n         what.focus()\r\n         return false;\r\n      }\r\n   }\r\n   return true;\r\n}\r\n\r\nfunction isNumeric(what)\r\n{\r\n   value = what.value;\r\n\r\n   digits=\"0123456789\";\r\n   for (i=0; i<value.length; i++)\r\n   {\r\n      if (digits.indexOf(value.charAt(i)) < 0)\r\n      {\r\n         return false;\r\n      }\r\n   }\r\n   return true;\r\n}\r\n\r\nfunction trim(str) \r\n{ \r\n    // trim leading spaces \r\n    while (str.substring(0,1) == ' ') \r\n        str = str.substring(1, str.length);\r\n\r\n    // trim trailing spaces \r\n    while (str.substring(str.length-1,str.length) == ' ')\r\n        str = str.substring(0, str.length-1);\r\n\r\n   return str;\r\n} \r\n\r\nfunction backOver(image)\r\n{\r\n   image.src=\"../images/WizBackOver.gif\";\r\n}\r\n\r\nfunction backOut(image)\r\n{\r\n   image.src=\"../images/WizBack.gif\";\r\n}\r\n\r\nfunction nextOver(image)\r\n{\r\n   image.src=\"../images/WizNextOver.gif\";\r\n}\r\n\r\nfunction nextOut(image)\r\n{\r\n   image.src=\"../images/WizNext.gif\";\r\n}\r\n\r\nfunction cancelOver(image)\r\n{\r\n   image.src=\"../images/WizCancelOver.gif\";\r\n}\r\n\r\nfunction cancelOut(image)\r\n{\r\n   image.src=\"../images/WizCancel.gif\";\r\n}\r\n\r\n</SCRIPT>\r\n\r\n\r\n");
			out.write("\r\n\r\n");
			out.write("\n");
			out.write("<!--\r\nFile: header.jsp\r\n\r\nBuildPath = Q:\\Dover\\DoverG2\\nato\\actionUI\\src\r\n\r\nCopyright (c) 1999 Sample Company\r\nAll Rights Reserved.\r\n-->\r\n\r\n<TABLE WIDTH=\"90%\" BORDER=\"0\" CELLPADDING=\"0\" CELLSPACING=\"0\">\r\n  <TR>\r\n    <TD WIDTH=\"1%\" VALIGN=\"top\"><IMG SRC=\"../images/Logo.gif\" NAME=\"logo\" BORDER=\"0\" VSPACE=\"0\" HSPACE=\"0\"></TD>\r\n    <TD WIDTH=99%>\r\n       <TABLE WIDTH=\"100%\" BORDER=\"0\" CELLPADDING=\"0\" CELLSPACING=\"0\">\r\n          <TR>\r\n             <TD><IMG SRC=\"../images/Top.gif\" VSPACE=\"0\" HSPACE=\"0\" BORDER=\"0\"></TD>\r\n          </TR>\r\n          <TR>\r\n             <TD>\r\n                <TABLE WIDTH=\"100%\" BORDER=\"0\" CELLPADDING=\"0\" CELLSPACING=\"0\">\r\n                   <TR>\r\n                      <TD WIDTH=\"1%\"><IMG SRC=\"../images/MenuBegin.gif\" ></TD>\r\n");
			// With a current action name, the header row splits into a 29% help link and a 69%
			// centered name; otherwise the help link takes 98%. Each layout plus the 1% begin and
			// 1% fade images fills 100%.
			if (session.getAttribute("CurAction.desc.name") != null)
      {
			out.write("\r\n                      <TD WIDTH=\"29%\" BACKGROUND=\"../images/MenuBody.gif\" ALIGN=\"left\" VALIGN=\"bottom\" BORDER=\"0\"><A STYLE=\"text-decoration: none; color: #FFFFFF\" HREF='javascript:launchUG()' onMouseOver='changeColor(this, \"#FA9D20\")' onMouseOut='changeColor(this, \"white\")'><FONT SIZE=\"2\" FACE=\"Helvetica,Verdana,Arial\"><NOBR><B>");
			out.print( sb.getString("main.button.help") );
			out.write("</B></NOBR></FONT></A></TD>\r\n                      <TD WIDTH=\"69%\" BACKGROUND=\"../images/MenuBody.gif\" ALIGN=\"center\" VALIGN=\"bottom\" BORDER=\"0\"><FONT SIZE=\"2\" COLOR=\"white\" FACE=\"Helvetica,Verdana,Arial\"><B>");
			// The session value goes through htmlEncode before it is printed into the header cell.
			out.print( FenmeDex.StringBean.htmlEncode(session.getAttribute("CurAction.desc.name")) );
			out.write("</B></FONT></TD>\r\n");
      }
                  else
                  {
			out.write("\r\n                      <TD WIDTH=\"98%\" BACKGROUND=\"../images/MenuBody.gif\" ALIGN=\"left\" VALIGN=\"bottom\" BORDER=\"0\"><A STYLE=\"text-decoration: none; color: #FFFFFF\" HREF='javascript:launchUG()' onMouseOver='changeColor(this, \"#FA9D20\")' onMouseOut='changeColor(this, \"white\")'><FONT SIZE=\"2\" FACE=\"Helvetica,Verdana,Arial\"><NOBR><B>");
			out.print( sb.getString("main.button.help") );
			out.write("</B></NOBR></FONT></A></TD>\r\n");
      }
			out.write("\r\n                      <TD WIDTH=\"1%\"><IMG SRC=\"../images/MenuFade.gif\" ></TD>\r\n                   </TR>\r\n                </TABLE>\r\n             </TD>\r\n          </TR>\r\n       </TABLE>\r\n    </TD>\r\n  </TR>\r\n</TABLE>\r\n\r\n<STYLE>\r\n   TEXTAREA {font-family:helvetica; font-size:10pt;}\r\n</STYLE>\r\n\r\n");
			out.write("\r\n\r\n");
			out.write("\n<META content=\"text/html; charset=");
			out.print( sb.getString("charset") );
			out.write("\">\n\n<TITLE>");
			out.print( sb.getString("wizchangename.title") );
			// clearHidden empties ChangeNameHidden on load; doSubmit records the pressed button
			// there and submits only when doValidate returns true. Validation runs only for Next,
			// so Back and Cancel always submit.
			out.write("</TITLE>\n\n<SCRIPT LANGUAGE=\"JavaScript\">\n   function clearHidden()\n   {\n      document.ChangeName.ChangeNameHidden.value = \"\";\n   }\n\n   function doSubmit(button)\n   {\n      document.ChangeName.ChangeNameHidden.value = button;\n\n      if (doValidate(document.ChangeName.name, document.ChangeName.name.value))\n      {\n         document.ChangeName.submit();\n      }\n   }\n\n   function doValidate(control, name)\n   {\n      var bReturn = true;\n\n      // Only validate on Next - Cancel and Back don't really matter.\n      if (document.ChangeName.ChangeNameHidden.value == \"Next\")\n      {\n         if ((name == null) || (name == \"\"))\n         {\n            // The user MUST pick a name\n            alert('");
			out.print( sb.getString("wizdesc.name.error.empty") );
			// A name is rejected if it contains a double quote or backslash, or if every character
			// is a space or tab. For example, "  \t " sets no bHasNonSpace and shows the
			// all-spaces message, while "a\"b" stops at the quote and shows the invalid-characters
			// message.
			out.write("');\n            control.focus();\n            bReturn = false;\n         }\n         else\n         {\n            // Don't allow any double-quotes or backslashes\n            var bHasBadChars = false;\n            var bHasNonSpace = false;\n            for (var i = 0; i < name.length; i++)\n            {\n               if ((name.charAt(i) == '\"') || (name.charAt(i) == '\\\\'))\n               {\n                  bHasBadChars = true;\n                  break;\n               }\n               if ((name.charAt(i) != ' ') && (name.charAt(i) != '\\t'))\n               {\n                  bHasNonSpace = true;\n               }\n            }\n\n            if (bHasBadChars)\n            {\n               alert('");
			out.print( sb.getString("wizdesc.name.error.invalidchars") );
			out.write("');\n               control.focus();\n               bReturn = false;\n            }\n            else if (!bHasNonSpace)\n            {\n               alert('");
			out.print( sb.getString("wizdesc.name.error.allspaces") );
			// The form posts to ../servlet/messenger, and the hidden ChangeNameHidden field tells
			// the receiver which of Back, Next or Cancel was pressed.
			out.write("');\n               control.focus();\n               bReturn = false;\n            }\n         }\n      }\n\n      return bReturn;\n   }\n</SCRIPT>\n\n</HEAD>\n\n<BODY BGCOLOR=\"white\" onLoad='clearHidden()'>\n<FONT SIZE=\"4\" FACE=\"Helvetica,Verdana,Arial\">\n\n   <FORM NAME=\"ChangeName\" METHOD=\"post\" ACTION=\"../servlet/messenger\" onSubmit='doValidate(document.ChangeName.name, document.ChangeName.name.value)'>\n      <INPUT TYPE=\"hidden\" NAME=\"ChangeNameHidden\" VALUE=\"\">\n\n      <IMG SRC=\"../images/WizSpacer1.gif\"><A HREF='javascript:doSubmit(\"Back\")' onMouseOver='backOver(document.ChangeName.wizBack)' onMouseOut='backOut(document.ChangeName.wizBack)'><IMG BORDER=\"0\" SRC=\"../images/WizBack.gif\" NAME=\"wizBack\" ALT=\"");
			out.print( sb.getString("wizshare.buttons.back") );
			out.write("\"></A><IMG SRC=\"../images/WizSpacer1.gif\"><A HREF='javascript:doSubmit(\"Next\")' onMouseOver='nextOver(document.ChangeName.wizNext)' onMouseOut='nextOut(document.ChangeName.wizNext)'><IMG BORDER=\"0\" SRC=\"../images/WizNext.gif\" NAME=\"wizNext\" ALT=\"");
			out.print( sb.getString("wizshare.buttons.next") );
			out.write("\"></A><IMG SRC=\"../images/WizSpacer1.gif\"><IMG SRC=\"../images/WizSpacer1.gif\"><A HREF='javascript:doSubmit(\"Cancel\")' onMouseOver='cancelOver(document.ChangeName.wizCancel)' onMouseOut='cancelOut(document.ChangeName.wizCancel)'><IMG BORDER=\"0\" SRC=\"../images/WizCancel.gif\" NAME=\"wizCancel\" ALT=\"");
			out.print( sb.getString("wizshare.buttons.cancel") );
			out.write("\"></A><IMG SRC=\"../images/WizSpacer1.gif\"><IMG SRC=\"../images/WizEndCap.gif\">\n\n      <TABLE WIDTH=\"60%\">\n         <TR WIDTH=\"100%\" VALIGN=\"top\">\n            <TD>\n               <FONT SIZE=\"4\" FACE=\"Helvetica,Verdana,Arial\">");
			out.print( sb.getString("wizchangename.header") );
			out.write("</FONT>\n\n               <DL>\n                  <DT><FONT SIZE=\"4\" FACE=\"Helvetica,Verdana,Arial\">");
			out.print( sb.getString("wizdesc.name") );
			out.write("</FONT>\n                  <DD><FONT SIZE=\"4\" FACE=\"Helvetica,Verdana,Arial\">");
			out.print( sb.getString("wizdesc.namehelp") );
			out.write("</FONT>\n");
          // With no current name the field starts empty; otherwise the encoded session value fills
          // its VALUE attribute. Both versions limit the input to 80 characters.
          if (session.getAttribute("CurAction.desc.name") == null)
			 {
			out.write("\n                  <DD><INPUT TYPE=\"text\" NAME=\"name\" SIZE=\"80\" MAXLENGTH=\"80\"><P>\n");
			 }
			 else
			 {
			out.write("\n                  <DD><INPUT TYPE=\"text\" NAME=\"name\" SIZE=\"80\" MAXLENGTH=\"80\" VALUE=\"");
			out.print( FenmeDex.StringBean.htmlEncode(session.getAttribute("CurAction.desc.name")) );
			out.write("\"><P>\n");
			 }
			// Second button bar after the form fields; its images are named with a 2 suffix so
			// each rollover handler swaps its own image and not the top bar's.
			out.write("\n               </DL>\n            </TD>\n         </TR>\n\n      </TABLE>\n\n      <IMG SRC=\"../images/WizSpacer1.gif\"><A HREF='javascript:doSubmit(\"Back\")' onMouseOver='backOver(document.ChangeName.wizBack2)' onMouseOut='backOut(document.ChangeName.wizBack2)'><IMG BORDER=\"0\" SRC=\"../images/WizBack.gif\" NAME=\"wizBack2\" ALT=\"");
			out.print( sb.getString("wizshare.buttons.back") );
			out.write("\"></A><IMG SRC=\"../images/WizSpacer1.gif\"><A HREF='javascript:doSubmit(\"Next\")' onMouseOver='nextOver(document.ChangeName.wizNext2)' onMouseOut='nextOut(document.ChangeName.wizNext2)'><IMG BORDER=\"0\" SRC=\"../images/WizNext.gif\" NAME=\"wizNext2\" ALT=\"");
			out.print( sb.getString("wizshare.buttons.next") );
			out.write("\"></A><IMG SRC=\"../images/WizSpacer1.gif\"><IMG SRC=\"../images/WizSpacer1.gif\"><A HREF='javascript:doSubmit(\"Cancel\")' onMouseOver='cancelOver(document.ChangeName.wizCancel2)' onMouseOut='cancelOut(document.ChangeName.wizCancel2)'><IMG BORDER=\"0\" SRC=\"../images/WizCancel.gif\" NAME=\"wizCancel2\" ALT=\"");
			out.print( sb.getString("wizshare.buttons.cancel") );
			out.write("\"></A><IMG SRC=\"../images/WizSpacer1.gif\"><IMG SRC=\"../images/WizEndCap.gif\">\n\n   </FORM>\n\n</BODY>\n</HTML>\n\n");
			out.write("\n\n");
		} catch (Exception ex) {
				// Buffered output is cleared so the error page does not follow a partly written
				// page; the check skips writers without a buffer.
				if (out != null && out.getBufferSize() != 0)
					out.clearBuffer();
				// Forwards the exception to exception.jsp as registered with getPageContext; if
				// the context was never created, the exception goes no further.
				if (pageContext != null) pageContext.handlePageException(ex);
		} catch (Error err) { throw err;
		} catch (Throwable t) { throw new ServletException(t);
		} finally {
			// Runs on success and failure alike, sending any output still in the buffer to the
			// client.
			if (out instanceof JspWriterImpl)
			((JspWriterImpl)out).flushBuffer();
				// Returns the page context to the factory; this depends only on the factory being
				// obtained, so it also runs when getPageContext failed and pageContext is null.
				if (_jspxFactory != null) 
					_jspxFactory.releasePageContext(pageContext);
		}
	 }

}
