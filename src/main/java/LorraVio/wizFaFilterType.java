/*
 * Renders the wizard page where a user picks a filter type: either simple, with added or removed
 * triggers and a delay in seconds, minutes, hours or days, or custom. Each request takes its
 * localized strings from a StringBean held in the session, or built from the request locale. It
 * then writes shared JavaScript helpers, a header bar, and a form that posts to the messenger
 * servlet. Session attributes under CurAction.filtertype and CurAction.desc.name prefill the
 * radios, checkboxes, delay field and unit list. A hidden field records whether Back, Next or
 * Cancel submitted the form. Failures clear buffered output and go to the page context's error
 * handling, and the finally block flushes the writer and releases the page context.
 */
package LorraVio;

import FenmeDex.StringBean;

import javax.servlet.ServletException;
import javax.servlet.http.HttpSession;
import javax.servlet.jsp.JspFactory;
import javax.servlet.jsp.JspWriter;

import org.apache.jasper.runtime.HttpJspBase;

/**
 * All per-request values live in locals of _jspService and in the session; the only instance field
 * is the _jspx_inited flag.
 */
public class wizFaFilterType extends HttpJspBase
{
   /**
    * Set by _jspx_init and never reset; no code outside that method reads it.
    */
   private boolean _jspx_inited = false;

   /**
    * Called at the start of every request and synchronized, so concurrent first requests set the
    * flag once. The guarded block does nothing except set the flag.
    */
   public final synchronized void _jspx_init() throws org.apache.jasper.JasperException
   {
      if (!this._jspx_inited) {
         this._jspx_inited = true;
      }
   }

   /**
    * Builds the whole page in one pass through the page context's writer. The order of the writes
    * is the order of the HTML, so moving a block moves that markup in the page.
    */
   public void _jspService(javax.servlet.http.HttpServletRequest request, javax.servlet.http.HttpServletResponse response)
      throws java.io.IOException, javax.servlet.ServletException {

      // Each local starts as null so the catch and finally blocks can tell how far setup got
      // before a failure.
      JspFactory _jspxFactory = null;
      javax.servlet.jsp.PageContext pageContext = null;
      HttpSession session = null;
      javax.servlet.ServletContext application = null;
      javax.servlet.ServletConfig config = null;
      JspWriter out = null;
      StringBean sb;
      Object page = this;
      JspWriter _jspx_out = null;


      try {
         this._jspx_init();
         _jspxFactory = JspFactory.getDefaultFactory();
         // A first content type; the charset from the string bean replaces it further down. That
         // replacement works only while the response is uncommitted, which holds because the
         // output written before it is far below the 8192-character buffer.
         response.setContentType("text/html;charset=ISO-8859-1");
				// The arguments name exception.jsp as the error page, require a session, and ask
				// for an 8192-character buffer that flushes automatically when full. The session
				// requirement is what lets the code below call session methods directly.
				pageContext = _jspxFactory.getPageContext(this, request, response, "exception.jsp", true, 8192, true);
         application = pageContext.getServletContext();
         config = pageContext.getServletConfig();
         session = pageContext.getSession();
         out = pageContext.getOut();
         _jspx_out = out;

				// These banner lines are HTML comments ahead of the HTML element, so they show
				// only in the page source.
				out.write("<!--\nFile: wizFaFilterType.jsp\n\nCopyright (c) 1999 Example Corp.\nAll Rights Reserved.\n-->\n\n");
				out.write('\n');
				out.write("\n\n<HTML>\n<HEAD>\n");
				out.write("<!--\r\nFile: commoncode.jsp\r\n\r\nCopyright (c) 2000 Example Corp.\r\nAll Rights Reserved.\r\n-->\r\n\r\n");
				out.write("\r\n\r\n");
				out.write("\r\n\r\n");
// Common code that goes into most dynamic pages.
// - Load up the string bean
// - Set the content type of the page according to the locale
// - common JavaScript functions - launching help, popups and button animation

				out.write("\r\n\r\n");

   // Reuses the bean stored in the session under StringBean. When it is absent, a bean is built
   // from the request's locale, but it is not stored back here, so it serves this request only.
   // Every localized string on the page comes from sb.
   if ((sb = (StringBean) session.getAttribute("StringBean")) == null)
   {
      sb = new StringBean(request.getLocale());
   }

				out.write("\r\n\r\n");

   // Replaces the ISO-8859-1 type set earlier with the charset string from the bean, the same
   // value the META tag repeats later.
   response.setContentType("text/html; charset=" + sb.getString("charset"));

				out.write("\r\n\r\n<SCRIPT LANGUAGE=\"JavaScript\">\r\nfunction launchUG()\r\n{\r\n   window.open('");
				// launchUG opens the help URL from the bean in a window named UserGuide. showPopup
				// appends a page name to the popup base URL and opens it in a 300 by 300 window.
				out.print(sb.getString("do_not_translate.url.help"));
				out.write("', \"UserGuide\");\r\n}\r\n\r\nfunction showPopup(name)\r\n{\r\n   windowName = window.open('");
				out.print(sb.getString("do_not_translate.url.popup.base"));
				// Shared browser helpers include selection checks for checkbox groups, a
				// digits-only test used by the delay field, and a space trimmer. Image swaps give
				// the Back, Next and Cancel links their hover images.
				out.write("'+name, \"PopupHelp\", \"width=300,height=300,scrollbars=yes\");\r\n}\r\n\r\nfunction changeColor(obj, color)\r\n{\r\n   var NS4 = document.layers;\r\n   if (!NS4)\r\n   {\r\n      obj.style.color = color;\r\n   }\r\n}\r\n\r\nfunction doSetAll(opt, bSet, sMsg)\r\n{\r\n   if (opt == null)\r\n   {\r\n      alert(sMsg);\r\n   }\r\n   else if (opt.length == null)\r\n   {\r\n      opt.checked = bSet;\r\n   }\r\n   else\r\n   {\r\n      for (var intLoop = 0; intLoop < opt.length; intLoop++)\r\n      {\r\n         opt[intLoop].checked = bSet;\r\n      }\r\n   }\r\n}\r\n\r\nfunction anySelected(opt)\r\n{\r\n   var selected = false;\r\n   if (opt) // Make sure the selection exists (won't on empty list)\r\n   {\r\n      for (var intLoop = 0; intLoop < opt.length; intLoop++)\r\n      {\r\n         if (opt[intLoop].checked)\r\n         {\r\n            selected = true;\r\n         }\r\n      }\r\n      if ((!selected) && (opt.length == null))\r\n      {\r\n         selected = opt.checked;\r\n      }\r\n   }\r\n   return selected;\r\n}\r\n\r\nfunction checkLength(what, length, sMsg)\r\n{\r\n   if (what.length > length)\r\n   {\r\n      alert(sMsg);\r\n      return false;\r\n   }\r\n   return true;\r\n}\r\n\r\nfunction checkNumeric(what, sMsg)\r\n{\r\n   value = what.value;\r\n\r\n   digits=\"0123456789\";\r\n   for (i=0; i<value.length; i++)\r\n   {\r\n      if (digits.indexOf(value.charAt(i)) < 0)\r\n      {\r\n         bReturn = false;\r\n         alert(sMsg);\r\n         what.focus()\r\n         return false;\r\n      }\r\n   }\r\n   return true;\r\n}\r\n\r\nfunction isNumeric(what)\r\n{\r\n   value = what.value;\r\n\r\n   digits=\"0123456789\";\r\n   for (i=0; i<value.length; i++)\r\n   {\r\n      if (digits.indexOf(value.charAt(i)) < 0)\r\n      {\r\n         return false;\r\n      }\r\n   }\r\n   return true;\r\n}\r\n\r\nfunction trim(str) \r\n{ \r\n    // trim leading spaces \r\n    while (str.substring(0,1) == ' ') \r\n        str = str.substring(1, str.length);\r\n\r\n    // trim trailing spaces \r\n    while (str.substring(str.length-1,str.length) == ' ')\r\n        str = str.substring(0, str.length-1);\r\n\r\n   return str;\r\n} \r\n\r\nfunction backOver(image)\r\n{\r\n   image.src=\"../images/WizBackOver.gif\";\r\n}\r\n\r\nfunction backOut(image)\r\n{\r\n   image.src=\"../images/WizBack.gif\";\r\n}\r\n\r\nfunction nextOver(image)\r\n{\r\n   image.src=\"../images/WizNextOver.gif\";\r\n}\r\n\r\nfunction nextOut(image)\r\n{\r\n   image.src=\"../images/WizNext.gif\";\r\n}\r\n\r\nfunction cancelOver(image)\r\n{\r\n   image.src=\"../images/WizCancelOver.gif\";\r\n}\r\n\r\nfunction cancelOut(image)\r\n{\r\n   image.src=\"../images/WizCancel.gif\";\r\n}\r\n\r\n</SCRIPT>\r\n\r\n\r\n");
				out.write("\r\n\r\n");
				out.write('\n');
				out.write("<!--\r\nFile: header.jsp\r\n\r\nBuildPath = Q:\\Dover\\DoverG2\\nato\\actionUI\\src\r\n\r\nCopyright (c) 1999 Example Corp.\r\nAll Rights Reserved.\r\n-->\r\n\r\n<TABLE WIDTH=\"90%\" BORDER=\"0\" CELLPADDING=\"0\" CELLSPACING=\"0\">\r\n  <TR>\r\n    <TD WIDTH=\"1%\" VALIGN=\"top\"><IMG SRC=\"../images/Logo.gif\" NAME=\"logo\" BORDER=\"0\" VSPACE=\"0\" HSPACE=\"0\"></TD>\r\n    <TD WIDTH=99%>\r\n       <TABLE WIDTH=\"100%\" BORDER=\"0\" CELLPADDING=\"0\" CELLSPACING=\"0\">\r\n          <TR>\r\n             <TD><IMG SRC=\"../images/Top.gif\" VSPACE=\"0\" HSPACE=\"0\" BORDER=\"0\"></TD>\r\n          </TR>\r\n          <TR>\r\n             <TD>\r\n                <TABLE WIDTH=\"100%\" BORDER=\"0\" CELLPADDING=\"0\" CELLSPACING=\"0\">\r\n                   <TR>\r\n                      <TD WIDTH=\"1%\"><IMG SRC=\"../images/MenuBegin.gif\" ></TD>\r\n");

   // The header row splits its width by whether an action name is in the session. With a name it
   // is 1 + 29 + 69 + 1 percent, and without one it is 1 + 98 + 1 percent; both sum to 100 with
   // the begin and fade cells.
   if (session.getAttribute("CurAction.desc.name") != null)
   {
				out.write("\r\n                      <TD WIDTH=\"29%\" BACKGROUND=\"../images/MenuBody.gif\" ALIGN=\"left\" VALIGN=\"bottom\" BORDER=\"0\"><A STYLE=\"text-decoration: none; color: #FFFFFF\" HREF='javascript:launchUG()' onMouseOver='changeColor(this, \"#FA9D20\")' onMouseOut='changeColor(this, \"white\")'><FONT SIZE=\"2\" FACE=\"Helvetica,Verdana,Arial\"><NOBR><B>");
				out.print(sb.getString("main.button.help"));
				out.write("</B></NOBR></FONT></A></TD>\r\n                      <TD WIDTH=\"69%\" BACKGROUND=\"../images/MenuBody.gif\" ALIGN=\"center\" VALIGN=\"bottom\" BORDER=\"0\"><FONT SIZE=\"2\" COLOR=\"white\" FACE=\"Helvetica,Verdana,Arial\"><B>");
				// The action name comes from the session, so it goes through StringBean.htmlEncode
				// before entering the markup.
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
				out.write('\n');
				// The META charset repeats the value used for the response content type, so the
				// header and the page agree.
				out.write("<META content=\"text/html; charset=");
				out.print(sb.getString("charset"));
				out.write("\">\n\n<TITLE>");
				out.print(sb.getString("wizfafiltertype.title"));
				// The page script keys on the hidden field: clearHidden empties it on load, and
				// doSubmit stores Back, Next or Cancel there before validating. doValidate checks
				// input only when that value is Next or empty, the empty case covering a form
				// submitted without doSubmit. It also checks only when the first ftype radio, the
				// simple filter, is selected.
				out.write("</TITLE>\n\n<SCRIPT LANGUAGE=\"JavaScript\">\nfunction clearHidden()\n{\n   document.FaFilterType.FaFilterTypeHidden.value = \"\";\n}\n\nfunction doSubmit(button)\n{\n   document.FaFilterType.FaFilterTypeHidden.value = button;\n\n   if (doValidate())\n   {\n      document.FaFilterType.submit();\n   }\n}\n\nfunction doValidate()\n{\n   var bReturn = true;\n\n   // Only validate on Next - Cancel and Back don't really matter.\n   if ((document.FaFilterType.FaFilterTypeHidden.value == \"\") ||\n       (document.FaFilterType.FaFilterTypeHidden.value == \"Next\"))\n   {\n      if (document.FaFilterType.ftype[0].checked)\n      {\n         // Make sure at least one trigger is checked\n         if (! (document.FaFilterType.added.checked || document.FaFilterType.removed.checked))\n         {\n            bReturn = false;\n            alert('");
				out.print(sb.getString("wizfafiltertype.error.no.trigger"));
				// An empty delay is rewritten to 0 in the field before submit. Any other value
				// fails at its first non-digit, so 12 passes, while 1.5 or -3 raises the alert and
				// focuses the field.
				out.write("');\n            //control.focus()\n         }\n\n         var control = document.FaFilterType.delayvalue;\n         var value = document.FaFilterType.delayvalue.value;\n\n         // Just assume no value is zero\n         if ((value == null) || (value == \"\"))\n         {\n            value = \"0\";\n            document.FaFilterType.delayvalue.value = \"0\";\n         }\n         else\n         {\n            // Make sure it's numeric\n            digits=\"0123456789\";\n            for (i=0; i<value.length; i++)\n            {\n               if (digits.indexOf(value.charAt(i)) < 0)\n               {\n                  bReturn = false;\n                  alert('");
				out.print(sb.getString("wizfafiltertype.error.nonnumeric.delay"));
				// The form posts to the messenger servlet, and the hidden field tells it which
				// button was pressed. The top button row uses the images named wizBack, wizNext
				// and wizCancel for its hover swaps.
				out.write("');\n                  control.focus()\n                  break;\n               }\n            }\n         }\n      }\n   }\n\n   return bReturn;\n}\n\n</SCRIPT>\n\n</HEAD>\n\n<BODY BGCOLOR=\"white\" onLoad='clearHidden()'>\n<FONT SIZE=\"4\" FACE=\"Helvetica,Verdana,Arial\">\n\n   <FORM NAME=\"FaFilterType\" METHOD=\"post\" ACTION=\"../servlet/messenger\" onSubmit='return doValidate()'>\n      <INPUT TYPE=\"hidden\" NAME=\"FaFilterTypeHidden\" VALUE=\"\">\n\n      <IMG SRC=\"../images/WizSpacer1.gif\"><A HREF='javascript:doSubmit(\"Back\")' onMouseOver='backOver(document.FaFilterType.wizBack)' onMouseOut='backOut(document.FaFilterType.wizBack)'><IMG BORDER=\"0\" SRC=\"../images/WizBack.gif\" NAME=\"wizBack\" ALT=\"");
				out.print(sb.getString("wizshare.buttons.back"));
				out.write("\"></A><IMG SRC=\"../images/WizSpacer1.gif\"><A HREF='javascript:doSubmit(\"Next\")' onMouseOver='nextOver(document.FaFilterType.wizNext)' onMouseOut='nextOut(document.FaFilterType.wizNext)'><IMG BORDER=\"0\" SRC=\"../images/WizNext.gif\" NAME=\"wizNext\" ALT=\"");
				out.print(sb.getString("wizshare.buttons.next"));
				out.write("\"></A><IMG SRC=\"../images/WizSpacer1.gif\"><IMG SRC=\"../images/WizSpacer1.gif\"><A HREF='javascript:doSubmit(\"Cancel\")' onMouseOver='cancelOver(document.FaFilterType.wizCancel)' onMouseOut='cancelOut(document.FaFilterType.wizCancel)'><IMG BORDER=\"0\" SRC=\"../images/WizCancel.gif\" NAME=\"wizCancel\" ALT=\"");
				out.print(sb.getString("wizshare.buttons.cancel"));
				out.write("\"></A><IMG SRC=\"../images/WizSpacer1.gif\"><IMG SRC=\"../images/WizEndCap.gif\">\n\n      <TABLE WIDTH=\"60%\">\n         <TR WIDTH=\"100%\" VALIGN=\"top\">\n            <TD>\n               <FONT SIZE=\"4\" FACE=\"Helvetica,Verdana,Arial\">");
				out.print(sb.getString("wizfafiltertype.header"));
				out.write("</FONT><P>\n\n");

   // The saved filter type decides which of the two radios starts checked; null means no choice
   // has been saved yet.
   String ftype = (String) session.getAttribute("CurAction.filtertype.ftype");

				out.write("\n\n               <DL>\n                  <DT><FONT SIZE=\"4\" FACE=\"Helvetica,Verdana,Arial\">");
				out.print(sb.getString("wizfafiltertype.radio.label"));
				out.write("</FONT><P>\n\n                  <DD><DL>\n");
   // The simple radio stays checked for null or the simple value, and loses its check for any
   // value outside the four listed. For example, wizfafiltertype.radio.custom is not in the list,
   // so simple starts unchecked and the custom radio below takes the check.
   if ((ftype != null) &&
       !ftype.equals("wizfafiltertype.radio.simple") &&
       !ftype.equals("wizfiltertype.radio.active") &&
       !ftype.equals("wizfiltertype.radio.activeorclear") &&
       !ftype.equals("wizfiltertype.radio.custom"))
   {
				// This radio must stay first among the ftype inputs, because doValidate reads
				// ftype[0] to decide whether the simple options need checking.
				out.write("\n                     <DT><INPUT TYPE=\"radio\" NAME=\"ftype\" VALUE=\"wizfafiltertype.radio.simple\"><FONT SIZE=\"4\" FACE=\"Helvetica,Verdana,Arial\">");
				out.print(sb.getString("wizfafiltertype.radio.simple"));
				out.write("</FONT>\n");
   }
   else
   {
				out.write("\n                     <DT><INPUT TYPE=\"radio\" NAME=\"ftype\" VALUE=\"wizfafiltertype.radio.simple\" CHECKED><FONT SIZE=\"4\" FACE=\"Helvetica,Verdana,Arial\">");
				out.print(sb.getString("wizfafiltertype.radio.simple"));
				out.write("</FONT>\n");
   }

				out.write("\n                     <DD><DL>\n                        <DT><FONT SIZE=\"4\" FACE=\"Helvetica,Verdana,Arial\">");
				out.print(sb.getString("wizfafiltertype.radio.simple.trigger"));
				out.write("</FONT>\n");

   // A trigger checkbox starts checked only when the session holds exactly the string true. Null
   // or any other text, such as TRUE, leaves it clear.
   String added = (String) session.getAttribute("CurAction.filtertype.simple.added");
   if ((added != null) && added.equals("true"))
   {
				out.write("\n                           <DD><INPUT TYPE=\"checkbox\" CHECKED NAME=\"added\">");
				out.print(sb.getString("wizfafiltertype.radio.simple.added"));
				out.write("</FONT>\n");
   }
   else
   {
				out.write("\n                           <DD><INPUT TYPE=\"checkbox\" NAME=\"added\">");
				out.print(sb.getString("wizfafiltertype.radio.simple.added"));
				out.write("</FONT>\n");
   }

   // The removed trigger follows the same rule. doValidate requires at least one of added or
   // removed when the simple type is submitted.
   String removed = (String) session.getAttribute("CurAction.filtertype.simple.removed");
   if ((removed != null) && removed.equals("true"))
   {
				out.write("\n                           <DD><INPUT TYPE=\"checkbox\" CHECKED NAME=\"removed\">");
				out.print(sb.getString("wizfafiltertype.radio.simple.removed"));
				out.write("</FONT>\n");
   }
   else
   {
				out.write("\n                           <DD><INPUT TYPE=\"checkbox\" NAME=\"removed\">");
				out.print(sb.getString("wizfafiltertype.radio.simple.removed"));
				out.write("</FONT>\n");
   }

				out.write("\n                     </DL>\n\n                     <DD><DL>\n                        <DT><FONT SIZE=\"4\" FACE=\"Helvetica,Verdana,Arial\">");
				out.print(sb.getString("wizfafiltertype.delay"));
				out.write("</FONT>\n");

   // With nothing saved the field shows 0, the same value doValidate writes into an empty field. A
   // saved value is HTML-encoded because it sits inside a quoted attribute.
   String delayValue = (String) session.getAttribute("CurAction.filtertype.simple.delayvalue");
   if (delayValue == null)
   {
				// checkNumeric runs on each key press against the value typed so far and shows the
				// localized non-numeric message.
				out.write("\n                           <DD><FONT SIZE=\"4\" FACE=\"Helvetica,Verdana,Arial\"><INPUT TYPE=\"text\" NAME=\"delayvalue\" SIZE=\"10\" MAXLENGTH=\"10\" ALIGN=\"right\" VALUE=\"0\" onKeyPress='checkNumeric(this, \"");
				out.print(sb.getString("wizfafiltertype.error.nonnumeric.delay"));
				out.write("\")'></FONT>&nbsp;&nbsp;&nbsp;&nbsp;\n");
   }
   else
   {
				out.write("\n                           <DD><FONT SIZE=\"4\" FACE=\"Helvetica,Verdana,Arial\"><INPUT TYPE=\"text\" NAME=\"delayvalue\" SIZE=\"10\" MAXLENGTH=\"10\" ALIGN=\"right\" VALUE=\"");
				out.print(StringBean.htmlEncode(delayValue));
				out.write("\" onKeyPress='checkNumeric(this, \"");
				out.print(sb.getString("wizfafiltertype.error.nonnumeric.delay"));
				out.write("\")'></FONT>&nbsp;&nbsp;&nbsp;&nbsp;\n");
   }

				out.write("\n                            <SELECT NAME=\"delayunits\" SIZE=\"1\">\n");

   // Each unit option is written separately and marked SELECTED on an exact match. Seconds is also
   // selected when nothing is saved, so a new filter defaults to seconds.
   String delayUnits = (String) session.getAttribute("CurAction.filtertype.simple.delayunits");
   if ((delayUnits == null) ||
       delayUnits.equals("wizfafiltertype.delay.units.seconds"))
   {
				out.write("\n                                  <OPTION SELECTED VALUE=\"wizfafiltertype.delay.units.seconds\">");
				out.print(sb.getString("wizfafiltertype.delay.units.seconds"));
				out.write("\n");
   }
   else
   {
				out.write("\n                                  <OPTION VALUE=\"wizfafiltertype.delay.units.seconds\">");
				out.print(sb.getString("wizfafiltertype.delay.units.seconds"));
				out.write("\n");
   }

				out.write("\n\n\n");
   // Minutes, hours and days need a non-null, exactly matching value; the null test keeps equals
   // from being called on null.
   if (delayUnits != null && delayUnits.equals("wizfafiltertype.delay.units.minutes"))
   {
				out.write("\n                                  <OPTION SELECTED VALUE=\"wizfafiltertype.delay.units.minutes\">");
				out.print(sb.getString("wizfafiltertype.delay.units.minutes"));
				out.write("\n");
   }
   else
   {
				out.write("\n                                  <OPTION VALUE=\"wizfafiltertype.delay.units.minutes\">");
				out.print(sb.getString("wizfafiltertype.delay.units.minutes"));
				out.write("\n");
   }

				out.write("\n\n\n");
   if (delayUnits != null && delayUnits.equals("wizfafiltertype.delay.units.hours"))
   {
				out.write("\n                                  <OPTION SELECTED VALUE=\"wizfafiltertype.delay.units.hours\">");
				out.print(sb.getString("wizfafiltertype.delay.units.hours"));
				out.write("\n");
   }
   else
   {
				out.write("\n                                  <OPTION VALUE=\"wizfafiltertype.delay.units.hours\">");
				out.print(sb.getString("wizfafiltertype.delay.units.hours"));
				out.write("\n");
   }

				out.write("\n\n\n");
   if (delayUnits != null && delayUnits.equals("wizfafiltertype.delay.units.days"))
   {
				out.write("\n                                  <OPTION SELECTED VALUE=\"wizfafiltertype.delay.units.days\">");
				out.print(sb.getString("wizfafiltertype.delay.units.days"));
				out.write("\n");
   }
   else
   {
				out.write("\n                                  <OPTION VALUE=\"wizfafiltertype.delay.units.days\">");
				out.print(sb.getString("wizfafiltertype.delay.units.days"));
				out.write("\n");
   }

				out.write("\n                            </SELECT>\n                     </DL>\n                  </DL><P>\n\n                  <DD><DL>\n");
   // Only the exact value wizfafiltertype.radio.custom checks this radio. The icon beside it opens
   // popup_customfilter.html through showPopup.
   if ((ftype != null) && ftype.equals("wizfafiltertype.radio.custom"))
   {
				out.write("\n                     <DT><INPUT TYPE=\"radio\" NAME=\"ftype\" VALUE=\"wizfafiltertype.radio.custom\" CHECKED><FONT SIZE=\"4\" FACE=\"Helvetica,Verdana,Arial\">");
				out.print(sb.getString("wizfafiltertype.radio.custom"));
				out.write("</FONT>&nbsp;<A HREF='javascript:showPopup(\"popup_customfilter.html\")'><IMG BORDER=\"0\" SRC=\"../images/chiclet.gif\"></A>\n");
   }
   else
   {
				out.write("\n                     <DT><INPUT TYPE=\"radio\" NAME=\"ftype\" VALUE=\"wizfafiltertype.radio.custom\"><FONT SIZE=\"4\" FACE=\"Helvetica,Verdana,Arial\">");
				out.print(sb.getString("wizfafiltertype.radio.custom"));
				out.write("</FONT>&nbsp;<A HREF='javascript:showPopup(\"popup_customfilter.html\")'><IMG BORDER=\"0\" SRC=\"../images/chiclet.gif\"></A>\n");
   }

				out.write("\n                     <DD><FONT SIZE=\"4\" FACE=\"Helvetica,Verdana,Arial\">");
				out.print(sb.getString("wizfafiltertype.radio.custom.help"));
				// The bottom button row repeats the top one but names its images wizBack2,
				// wizNext2 and wizCancel2. Each hover therefore swaps the image under the pointer
				// rather than the top one.
				out.write("</FONT>\n                  </DL><P>\n               </DL>\n\n            </TD>\n         </TR>\n      </TABLE>\n\n      <IMG SRC=\"../images/WizSpacer1.gif\"><A HREF='javascript:doSubmit(\"Back\")' onMouseOver='backOver(document.FaFilterType.wizBack2)' onMouseOut='backOut(document.FaFilterType.wizBack2)'><IMG BORDER=\"0\" SRC=\"../images/WizBack.gif\" NAME=\"wizBack2\" ALT=\"");
				out.print(sb.getString("wizshare.buttons.back"));
				out.write("\"></A><IMG SRC=\"../images/WizSpacer1.gif\"><A HREF='javascript:doSubmit(\"Next\")' onMouseOver='nextOver(document.FaFilterType.wizNext2)' onMouseOut='nextOut(document.FaFilterType.wizNext2)'><IMG BORDER=\"0\" SRC=\"../images/WizNext.gif\" NAME=\"wizNext2\" ALT=\"");
				out.print(sb.getString("wizshare.buttons.next"));
				out.write("\"></A><IMG SRC=\"../images/WizSpacer1.gif\"><IMG SRC=\"../images/WizSpacer1.gif\"><A HREF='javascript:doSubmit(\"Cancel\")' onMouseOver='cancelOver(document.FaFilterType.wizCancel2)' onMouseOut='cancelOut(document.FaFilterType.wizCancel2)'><IMG BORDER=\"0\" SRC=\"../images/WizCancel.gif\" NAME=\"wizCancel2\" ALT=\"");
				out.print(sb.getString("wizshare.buttons.cancel"));
				out.write("\"></A><IMG SRC=\"../images/WizSpacer1.gif\"><IMG SRC=\"../images/WizEndCap.gif\">\n\n   </FORM>\n\n</BODY>\n</HTML>\n\n");
				out.write("\n\n");
      } catch (Exception ex) {
        // Buffered output is discarded first so the error output does not follow a partly written
        // page. handlePageException then hands the exception to the error page, exception.jsp,
        // named when the page context was created.
        if (out != null && out.getBufferSize() != 0)
          out.clearBuffer();
        if (pageContext != null) pageContext.handlePageException(ex);
      } catch (Error ex) {
        throw ex;
      } catch (Throwable t) {
        throw new ServletException(t);
      } finally {
          // Runs on every exit: pushes what is left in the writer's buffer to the response, then
          // returns the page context to the factory. The release happens only if the factory was
          // obtained.
          if (out instanceof org.apache.jasper.runtime.JspWriterImpl)
              ((org.apache.jasper.runtime.JspWriterImpl)out).flushBuffer();
          if (_jspxFactory != null) _jspxFactory.releasePageContext(pageContext);
      }
    }
}
