/*
 * Builds the main HTML page that lists the session's actions and offers buttons to create, delete,
 * enable, disable and configure them. Each request gets a page context with an 8192-character
 * autoflushing buffer, then writes fixed markup mixed with text looked up by key from a
 * StringBean, taken from the session or built for the request locale. The action list comes from
 * the session attribute Main.actions. Each row's name goes into a client-side actions array
 * through jsEscape and into an HTML-encoded checkbox and link, with the row index tying the two
 * together. Client script fills hidden form fields and posts the form to ../servlet/messenger, and
 * failures go to the page's error page.
 */
package LorraVio;

import FenmeDex.StringBean;

import java.io.IOException;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;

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
 * Page servlet whose only per-request entry point is _jspService; the one field is the init flag,
 * so concurrent requests share no other state.
 */
public class main extends HttpJspBase {
        /**
         * Set to true on the first _jspx_init call and read nowhere else.
         */
        private boolean _jspx_inited = false;

    /**
     * Synchronized so the flag flips once even when the first requests arrive together; it does no
     * other setup.
     */
    public final synchronized void _jspx_init() throws JasperException {
        if (_jspx_inited == false) {
            _jspx_inited = true;
        }
    }
    /**
     * Writes the whole page in document order, so moving a write moves that markup in the output;
     * all writes go through the buffered out writer obtained below.
     */
    public void _jspService(HttpServletRequest request, HttpServletResponse response)
        throws IOException, ServletException {

        JspFactory _jspxFactory = null;
        PageContext pageContext = null;
        HttpSession session = null;
        JspWriter out = null;
        StringBean sb;
        try {

            _jspx_init();
            _jspxFactory = JspFactory.getDefaultFactory();
            response.setContentType("text/html;charset=ISO-8859-1");
            // The arguments name exception.jsp as the error page, require a session, and set an
            // 8192-character buffer with autoflush. Once more than 8192 characters are written,
            // earlier output is flushed and can no longer be cleared by the catch block.
            pageContext = _jspxFactory.getPageContext(this, request, response,
            			"exception.jsp", true, 8192, true);
            // Both results are discarded; only the session and writer below are used.
            pageContext.getServletContext();
            pageContext.getServletConfig();
            // With a session required above, this session is the one every session.getAttribute
            // call in the page reads.
            session = pageContext.getSession();
            out = pageContext.getOut();


		out.write("<!--\nFile: main.jsp\n\nCopyright (c) 1999 Sample Devices Corp.\nAll Rights Reserved.\n-->\n\n");
		out.write("\n");

 

		out.write("\n\n<HTML>\n<HEAD>\n");
out.write("<!--\r\nFile: commoncode.jsp\r\n\r\nCopyright (c) 2000 Sample Devices Corp.\r\nAll Rights Reserved.\r\n-->\r\n\r\n");
		out.write("\r\n\r\n");
		out.write("\r\n\r\n");
 
    // Every localized string on the page, including the charset and the URLs in the client script,
    // comes from this object's getString lookup.
    sb = (StringBean)session.getAttribute("StringBean");

    if (sb == null)
    {
       // No bean in the session; create one for the request locale
        sb = new StringBean(request.getLocale());
    }
                        
		out.write("\r\n\r\n");
 // Replaces the ISO-8859-1 type set earlier with the charset found under the key charset; the same
 // value is written into the META tag further down.
 response.setContentType("text/html; charset=" + sb.getString("charset")); 
		// Client helpers used by the header and buttons: launchUG opens the help URL, showPopup
		// appends a page name to the popup base URL, and changeColor recolors links on hover. Both
		// URLs are inserted from StringBean keys without escaping.
		out.write("\r\n\r\n<SCRIPT LANGUAGE=\"JavaScript\">\r\nfunction launchUG()\r\n{\r\n   window.open('");
out.print(sb.getString("do_not_translate.url.help"));
		out.write("', \"UserGuide\");\r\n}\r\n\r\nfunction showPopup(name)\r\n{\r\n   windowName = window.open('");
out.print(sb.getString("do_not_translate.url.popup.base"));
		out.write("'+name, \"PopupHelp\", \"width=300,height=300,scrollbars=yes\");\r\n}\r\n\r\nfunction changeColor(obj, color)\r\n{\r\n   var NS4 = document.layers;\r\n   if (!NS4)\r\n   {\r\n      obj.style.color = color;\r\n   }\r\n}\r\n\r\nfunction doSetAll(opt, bSet, sMsg)\r\n{\r\n   if (opt == null)\r\n   {\r\n      alert(sMsg);\r\n   }\r\n   else if (opt.length == null)\r\n   {\r\n      opt.checked = bSet;\r\n   }\r\n   else\r\n   {\r\n      for (var intLoop = 0; intLoop < opt.length; intLoop++)\r\n      {\r\n         opt[intLoop].checked = bSet;\r\n      }\r\n   }\r\n}\r\n\r\nfunction anySelected(opt)\r\n{\r\n   var selected = false;\r\n   if (opt) // Make sure the selection exists (won't on empty list)\r\n   {\r\n      for (var intLoop = 0; intLoop < opt.length; intLoop++)\r\n      {\r\n         if (opt[intLoop].checked)\r\n         {\r\n            selected = true;\r\n         }\r\n      }\r\n      if ((!selected) && (opt.length == null))\r\n      {\r\n         selected = opt.checked;\r\n      }\r\n   }\r\n   return selected;\r\n}\r\n\r\nfunction checkLength(what, length, sMsg)\r\n{\r\n   if (what.length > length)\r\n   {\r\n      alert(sMsg);\r\n      return false;\r\n   }\r\n   return true;\r\n}\r\n\r\nfunction checkNumeric(what, sMsg)\r\n{\r\n   value = what.value;\r\n\r\n   digits=\"0123456789\";\r\n   for (i=0; i<value.length; i++)\r\n   {\r\n      if (digits.indexOf(value.charAt(i)) < 0)\r\n      {\r\n         bReturn = false;\r\n         alert(sMsg);\r\n         what.focus()\r\n         return false;\r\n      }\r\n   }\r\n   return true;\r\n}\r\n\r\nfunction isNumeric(what)\r\n{\r\n   value = what.value;\r\n\r\n   digits=\"0123456789\";\r\n   for (i=0; i<value.length; i++)\r\n   {\r\n      if (digits.indexOf(value.charAt(i)) < 0)\r\n      {\r\n         return false;\r\n      }\r\n   }\r\n   return true;\r\n}\r\n\r\nfunction trim(str) \r\n{ \r\n    // trim leading spaces \r\n    while (str.substring(0,1) == ' ') \r\n        str = str.substring(1, str.length);\r\n\r\n    // trim trailing spaces \r\n    while (str.substring(str.length-1,str.length) == ' ')\r\n        str = str.substring(0, str.length-1);\r\n\r\n   return str;\r\n} \r\n\r\nfunction backOver(image)\r\n{\r\n   image.src=\"../images/WizBackOver.gif\";\r\n}\r\n\r\nfunction backOut(image)\r\n{\r\n   image.src=\"../images/WizBack.gif\";\r\n}\r\n\r\nfunction nextOver(image)\r\n{\r\n   image.src=\"../images/WizNextOver.gif\";\r\n}\r\n\r\nfunction nextOut(image)\r\n{\r\n   image.src=\"../images/WizNext.gif\";\r\n}\r\n\r\nfunction cancelOver(image)\r\n{\r\n   image.src=\"../images/WizCancelOver.gif\";\r\n}\r\n\r\nfunction cancelOut(image)\r\n{\r\n   image.src=\"../images/WizCancel.gif\";\r\n}\r\n\r\n</SCRIPT>\r\n\r\n\r\n");
 

		out.write("\r\n\r\n");
 

		out.write("\n");
// Header table whose columns must add up to 100 percent, as the two branches below show.
out.write("<!--\r\nFile: header.jsp\r\n\r\nBuildPath = Q:\\Dover\\DoverG2\\nato\\actionUI\\src\r\n\r\nCopyright (c) 1999 Sample Devices Corp.\r\nAll Rights Reserved.\r\n-->\r\n\r\n<TABLE WIDTH=\"90%\" BORDER=\"0\" CELLPADDING=\"0\" CELLSPACING=\"0\">\r\n  <TR>\r\n    <TD WIDTH=\"1%\" VALIGN=\"top\"><IMG SRC=\"../images/Logo.gif\" NAME=\"logo\" BORDER=\"0\" VSPACE=\"0\" HSPACE=\"0\"></TD>\r\n    <TD WIDTH=99%>\r\n       <TABLE WIDTH=\"100%\" BORDER=\"0\" CELLPADDING=\"0\" CELLSPACING=\"0\">\r\n          <TR>\r\n             <TD><IMG SRC=\"../images/Top.gif\" VSPACE=\"0\" HSPACE=\"0\" BORDER=\"0\"></TD>\r\n          </TR>\r\n          <TR>\r\n             <TD>\r\n                <TABLE WIDTH=\"100%\" BORDER=\"0\" CELLPADDING=\"0\" CELLSPACING=\"0\">\r\n                   <TR>\r\n                      <TD WIDTH=\"1%\"><IMG SRC=\"../images/MenuBegin.gif\" ></TD>\r\n");
 
               // With a current action name in the session, the help cell takes 29% and the name
               // cell 69%; otherwise help takes 98%. Adding the 1% begin image and the 1% fade
               // image gives 1+29+69+1 = 100 or 1+98+1 = 100.
               if (session.getAttribute("CurAction.desc.name") != null)
               {
               
out.write("\r\n                      <TD WIDTH=\"29%\" BACKGROUND=\"../images/MenuBody.gif\" ALIGN=\"left\" VALIGN=\"bottom\" BORDER=\"0\"><A STYLE=\"text-decoration: none; color: #FFFFFF\" HREF='javascript:launchUG()' onMouseOver='changeColor(this, \"#FA9D20\")' onMouseOut='changeColor(this, \"white\")'><FONT SIZE=\"2\" FACE=\"Helvetica,Verdana,Arial\"><NOBR><B>");
out.print(sb.getString("main.button.help")); 
out.write("</B></NOBR></FONT></A></TD>\r\n                      <TD WIDTH=\"69%\" BACKGROUND=\"../images/MenuBody.gif\" ALIGN=\"center\" VALIGN=\"bottom\" BORDER=\"0\"><FONT SIZE=\"2\" COLOR=\"white\" FACE=\"Helvetica,Verdana,Arial\"><B>");
// The attribute is passed as an Object and HTML-encoded, because it is placed inside element text.
out.print(StringBean.htmlEncode(session.getAttribute("CurAction.desc.name"))); 
out.write("</B></FONT></TD>\r\n");
 
               }
               else
               {
            
out.write("\r\n                      <TD WIDTH=\"98%\" BACKGROUND=\"../images/MenuBody.gif\" ALIGN=\"left\" VALIGN=\"bottom\" BORDER=\"0\"><A STYLE=\"text-decoration: none; color: #FFFFFF\" HREF='javascript:launchUG()' onMouseOver='changeColor(this, \"#FA9D20\")' onMouseOut='changeColor(this, \"white\")'><FONT SIZE=\"2\" FACE=\"Helvetica,Verdana,Arial\"><NOBR><B>");
out.print(sb.getString("main.button.help")); 
out.write("</B></NOBR></FONT></A></TD>\r\n");
 
               }
            
// Closes the three nested header tables opened above.
out.write("\r\n                      <TD WIDTH=\"1%\"><IMG SRC=\"../images/MenuFade.gif\" ></TD>\r\n                   </TR>\r\n                </TABLE>\r\n             </TD>\r\n          </TR>\r\n       </TABLE>\r\n    </TD>\r\n  </TR>\r\n</TABLE>\r\n\r\n<STYLE>\r\n   TEXTAREA {font-family:helvetica; font-size:10pt;}\r\n</STYLE>\r\n\r\n");
 

		out.write("\r\n\r\n");
 

		// Charset and title come from the same StringBean lookups as the rest of the page.
		out.write("\n<META content=\"text/html; charset=");
out.print(sb.getString("charset"));

		out.write("\">\n\n\n<TITLE>");
out.print(sb.getString("main.title"));

		// Page script: actions holds one name per row, filled by the per-row SCRIPT blocks below.
		// showDetails and doModify copy actions[i] into a hidden field and submit. doSubmit
		// requires at least one checked box only for delete, enable and disable.
		out.write("</TITLE>\n\n<SCRIPT LANGUAGE=\"JavaScript\">\nactions = new Array();\n\nfunction clearHidden()\n{\n   document.actionList.MainDetails.value = \"\";\n   document.actionList.MainModify.value = \"\";\n   document.actionList.MainOperation.value = \"\";\n}\n\nfunction showDetails(iAction)\n{\n   document.actionList.MainDetails.value = actions[iAction];\n   document.actionList.submit();\n}\n\nfunction doModify(iAction)\n{\n   document.actionList.MainModify.value = actions[iAction];\n   document.actionList.submit();\n}\n\nfunction doSubmit(operation)\n{\n   var bSubmit = true;\n\n   // Don't submit these unless something is selected\n   if ((operation == \"delete\") ||\n       (operation == \"enable\") ||\n       (operation == \"disable\"))\n   {\n      if (document.actionList.actions == null)\n      {\n         alert('");
out.print(sb.getString("main.error.noactions"));

		// The actions checkbox group is a single element when there is one row, so its length is
		// null and checked is read directly. With several rows, it is looped over.
		out.write("');\n         bSubmit = false;\n      }\n      else\n      {\n         var bChecked = false;\n\n         if (document.actionList.actions.length == null)\n         {\n            bChecked = document.actionList.actions.checked;\n         }\n         else\n         {\n            var numChecks = document.actionList.actions.length;\n\n            for (i=0; i<numChecks; i++)\n            {\n               if (document.actionList.actions[i].checked)\n               {\n                  bChecked = true;\n               }\n            }\n         }\n\n         if (!bChecked)\n         {\n            alert('");
out.print(sb.getString("main.error.noneselected"));

		// clearHidden runs on every load and blanks the three hidden fields, so only the field set
		// by the latest click carries a value when the form posts.
		out.write("');\n            bSubmit = false;\n         }\n      }\n   }\n\n   if (bSubmit)\n   {\n      document.actionList.MainOperation.value = operation;\n      document.actionList.submit();\n   }\n}\n\n</SCRIPT>\n\n</HEAD>\n\n<BODY BGCOLOR=\"white\" onLoad='clearHidden()'>\n\n<FORM NAME=\"actionList\" METHOD=\"post\" ACTION=\"../servlet/messenger\">\n   <INPUT TYPE=\"hidden\" NAME=\"MainDetails\" VALUE=\"\">\n   <INPUT TYPE=\"hidden\" NAME=\"MainModify\" VALUE=\"\">\n   <INPUT TYPE=\"hidden\" NAME=\"MainOperation\" VALUE=\"\">\n\n   <TABLE WIDTH=\"90%\" BORDER=\"0\" CELLSPACING=\"0\" CELLPADDING=\"0\">\n      <TR>\n         <TD WIDTH=\"15%\" VALIGN=\"top\">\n            <TABLE BORDER=\"0\" CELLSPACING=\"0\" CELLPADDING=\"0\" VSPACE=\"0\" HSPACE=\"0\">\n              <TR>\n                 <TD BACKGROUND=\"../images/Button.gif\" ALIGN=\"left\" HEIGHT=\"18\"><A STYLE=\"text-decoration: none; color: #FFFFFF\" HREF='javascript:doSubmit(\"create\")' onMouseOver='changeColor(this, \"#FA9D20\")' onMouseOut='changeColor(this, \"white\")'><FONT SIZE=\"2\" FACE=\"Helvetica,Verdana,Arial\"><NOBR>&nbsp;<B>");
out.print(sb.getString("main.button.createNew"));

		out.write("</B></NOBR></FONT></A></TD>\n                 <TD><IMG SRC=\"../images/EndCap.gif\" HEIGHT=\"18\"></TD>\n              </TR>\n              <TR>\n                 <TD COLSPAN=\"2\" HEIGHT=\"4\"></TD>\n              </TR>\n              <TR>\n                 <TD BACKGROUND=\"../images/Button.gif\" ALIGN=\"left\" HEIGHT=\"18\"><A STYLE=\"text-decoration: none; color: #FFFFFF\" HREF='javascript:doSubmit(\"delete\")' onMouseOver='changeColor(this, \"#FA9D20\")' onMouseOut='changeColor(this, \"white\")'><FONT SIZE=\"2\" FACE=\"Helvetica,Verdana,Arial\"><NOBR>&nbsp;<B>");
out.print(sb.getString("main.button.deleteSelected"));

		out.write("</B></NOBR></FONT></A></TD>\n                 <TD><IMG SRC=\"../images/EndCap.gif\" HEIGHT=\"18\"></TD>\n              </TR>\n              <TR>\n                 <TD COLSPAN=\"2\" HEIGHT=\"4\"></TD>\n              </TR>\n              <TR>\n                 <TD BACKGROUND=\"../images/Button.gif\" ALIGN=\"left\" HEIGHT=\"18\"><A STYLE=\"text-decoration: none; color: #FFFFFF\" HREF='javascript:doSubmit(\"enable\")' onMouseOver='changeColor(this, \"#FA9D20\")' onMouseOut='changeColor(this, \"white\")'><FONT SIZE=\"2\" FACE=\"Helvetica,Verdana,Arial\"><NOBR>&nbsp;<B>");
out.print(sb.getString("main.button.enableSelected"));

		out.write("</B></NOBR></FONT></A></TD>\n                 <TD><IMG SRC=\"../images/EndCap.gif\" HEIGHT=\"18\"></TD>\n              </TR>\n              <TR>\n                 <TD COLSPAN=\"2\" HEIGHT=\"4\"></TD>\n              </TR>\n              <TR>\n                 <TD BACKGROUND=\"../images/Button.gif\" ALIGN=\"left\" HEIGHT=\"18\"><A STYLE=\"text-decoration: none; color: #FFFFFF\" HREF='javascript:doSubmit(\"disable\")' onMouseOver='changeColor(this, \"#FA9D20\")' onMouseOut='changeColor(this, \"white\")'><FONT SIZE=\"2\" FACE=\"Helvetica,Verdana,Arial\"><NOBR>&nbsp;<B>");
out.print(sb.getString("main.button.disableSelected"));

		// doSetAll checks or clears every actions checkbox and shows the noactions message when
		// the list has no checkboxes at all.
		out.write("</B></NOBR></FONT></A></TD>\n                 <TD><IMG SRC=\"../images/EndCap.gif\" HEIGHT=\"18\"></TD>\n              </TR>\n              <TR>\n                 <TD COLSPAN=\"2\" HEIGHT=\"4\"></TD>\n              </TR>\n              <TR>\n                 <TD COLSPAN=\"2\" HEIGHT=\"4\"></TD>\n              </TR>\n              <TR>\n                 <TD COLSPAN=\"2\" HEIGHT=\"4\"></TD>\n              </TR>\n              <TR>\n                 <TD COLSPAN=\"2\" HEIGHT=\"4\"></TD>\n              </TR>\n              <TR>\n                 <TD BACKGROUND=\"../images/Button.gif\" ALIGN=\"left\" HEIGHT=\"18\"><A STYLE=\"text-decoration: none; color: #FFFFFF\" HREF='javascript:doSetAll(document.actionList.actions, true, \"");
out.print(sb.getString("main.error.noactions"));

		out.write("\")' onMouseOver='changeColor(this, \"#FA9D20\")' onMouseOut='changeColor(this, \"white\")'><FONT SIZE=\"2\" FACE=\"Helvetica,Verdana,Arial\"><NOBR>&nbsp;<B>");
out.print(sb.getString("main.button.selectAll"));

		out.write("</B></NOBR></FONT></A></TD>\n                 <TD><IMG SRC=\"../images/EndCap.gif\" HEIGHT=\"18\"></TD>\n              </TR>\n              <TR>\n                 <TD COLSPAN=\"2\" HEIGHT=\"4\"></TD>\n              </TR>\n              <TR>\n                 <TD BACKGROUND=\"../images/Button.gif\" ALIGN=\"left\" HEIGHT=\"18\"><A STYLE=\"text-decoration: none; color: #FFFFFF\" HREF='javascript:doSetAll(document.actionList.actions, false, \"");
out.print(sb.getString("main.error.noactions"));

		out.write("\")' onMouseOver='changeColor(this, \"#FA9D20\")' onMouseOut='changeColor(this, \"white\")'><FONT SIZE=\"2\" FACE=\"Helvetica,Verdana,Arial\"><NOBR>&nbsp;<B>");
out.print(sb.getString("main.button.deselectAll"));

		// These three buttons submit the form with their operation name and need no selection,
		// since doSubmit checks only delete, enable and disable.
		out.write("</B></NOBR></FONT></A></TD>\n                 <TD><IMG SRC=\"../images/EndCap.gif\" HEIGHT=\"18\"></TD>\n              </TR>\n              <TR>\n                 <TD COLSPAN=\"2\" HEIGHT=\"4\"></TD>\n              </TR>\n              <TR>\n                 <TD COLSPAN=\"2\" HEIGHT=\"4\"></TD>\n              </TR>\n              <TR>\n                 <TD COLSPAN=\"2\" HEIGHT=\"4\"></TD>\n              </TR>\n              <TR>\n                 <TD COLSPAN=\"2\" HEIGHT=\"4\"></TD>\n              </TR>\n              <TR>\n                 <TD BACKGROUND=\"../images/Button.gif\" ALIGN=\"left\" HEIGHT=\"18\"><A STYLE=\"text-decoration: none; color: #FFFFFF\" HREF='javascript:doSubmit(\"setUserData\")' onMouseOver='changeColor(this, \"#FA9D20\")' onMouseOut='changeColor(this, \"white\")'><FONT SIZE=\"2\" FACE=\"Helvetica,Verdana,Arial\"><NOBR>&nbsp;<B>");
out.print(sb.getString("main.button.setUserData"));

		out.write("</B></NOBR></FONT></A></TD>\n                 <TD><IMG SRC=\"../images/EndCap.gif\" HEIGHT=\"18\"></TD>\n              </TR>\n              <TR>\n                 <TD COLSPAN=\"2\" HEIGHT=\"4\"></TD>\n              </TR>\n              <TR>\n                 <TD BACKGROUND=\"../images/Button.gif\" ALIGN=\"left\" HEIGHT=\"18\"><A STYLE=\"text-decoration: none; color: #FFFFFF\" HREF='javascript:doSubmit(\"smtpSetup\")' onMouseOver='changeColor(this, \"#FA9D20\")' onMouseOut='changeColor(this, \"white\")'><FONT SIZE=\"2\" FACE=\"Helvetica,Verdana,Arial\"><NOBR>&nbsp;<B>");
out.print(sb.getString("main.button.smtpSetup"));

		out.write("</B></NOBR></FONT></A></TD>\n                 <TD><IMG SRC=\"../images/EndCap.gif\" HEIGHT=\"18\"></TD>\n              </TR>\n              <TR>\n                 <TD COLSPAN=\"2\" HEIGHT=\"4\"></TD>\n              </TR>              \n              <TR>\n                 <TD BACKGROUND=\"../images/Button.gif\" ALIGN=\"left\" HEIGHT=\"18\"><A STYLE=\"text-decoration: none; color: #FFFFFF\" HREF='javascript:doSubmit(\"tivoliSetup\")' onMouseOver='changeColor(this, \"#FA9D20\")' onMouseOut='changeColor(this, \"white\")'><FONT SIZE=\"2\" FACE=\"Helvetica,Verdana,Arial\"><NOBR>&nbsp;<B>");
out.print(sb.getString("main.button.tivoliSetup"));

		// Closes the button column and opens the 85% column that holds the action list or the
		// empty message.
		out.write("</B></NOBR></FONT></A></TD>\n                 <TD><IMG SRC=\"../images/EndCap.gif\" HEIGHT=\"18\"></TD>\n              </TR>              \n              <TR>\n                 <TD COLSPAN=\"2\" HEIGHT=\"4\"></TD>\n              </TR>\n              <TR>\n                <TD BACKGROUND=\"../images/BlockBody.gif\">&nbsp;</TD>\n                <TD ROWSPAN=\"2\"><IMG SRC=\"../images/BlockEndCap.gif\"></TD>\n              </TR>\n            </TABLE>\n         </TD>\n\n         <TD WIDTH=\"85%\" VALIGN=\"top\">\n");

  // Main.actions must be in the session as a List; if it is missing, the cast or iterator call
  // throws and the catch block sends the request to the error page.
  Iterator it = ((List)session.getAttribute("Main.actions")).iterator();
  // An empty list skips the table and shows the main.actionlist.empty text instead.
  if (it.hasNext())
  {
     // Names of the actions to render as already checked; it may be null, which leaves every box
     // unchecked.
     String[] selected = (String[])session.getAttribute("Main.actions.selected");

		out.write("             <FONT SIZE=\"4\" FACE=\"Helvetica,Verdana,Arial\"><b>");
out.print(sb.getString("main.actionlist.label"));

		out.write("</b></FONT>&nbsp;<A HREF='javascript:showPopup(\"popup_home.html\")'><IMG BORDER=\"0\" SRC=\"../images/chiclet.gif\"></A><br>\n               <TABLE WIDTH=\"100%\" BORDER=\"1\" CELLSPACING=\"0\" CELLPADDING=\"3\">\n                  <TR BGCOLOR=\"336699\">\n                     <TD WIDTH=\"50%\"><FONT SIZE=\"3\" FACE=\"Helvetica,Verdana,Arial\" COLOR=\"FFFFFF\">\n                        <b>");
out.print(sb.getString("main.actionlist.header.name"));

		out.write(" </b></FONT>\n                     </TD>\n\n                     <TD width=\"20%\"><FONT SIZE=\"3\" FACE=\"Helvetica,Verdana,Arial\" COLOR=\"FFFFFF\">\n                        <b>");
out.print(sb.getString("main.actionlist.header.status"));

		out.write(" </b></FONT>\n                     </TD>\n\n                     <TD width=\"20%\"><FONT SIZE=\"3\" FACE=\"Helvetica,Verdana,Arial\" COLOR=\"FFFFFF\">\n                        <b>");
out.print(sb.getString("main.actionlist.header.access"));

		out.write(" </b></FONT>\n                     </TD>\n\n                     <TD WIDTH=\"10%\">\n                        &nbsp;\n                     </TD>\n                  </TR>\n");

     // Zero-based row index shared by the actions array and the showDetails and doModify calls.
     // For example, the third row writes actions[2] and links showDetails(2), which posts that
     // row's name.
     int iRow = 0;

     // Output the action rows..
     while (it.hasNext())
     {
        // Each element must be a Hashtable holding String values under name, status and access.
        Hashtable actionValue = (Hashtable)it.next();

        // Get the values
        String name = (String)actionValue.get("name");
        String status = (String)actionValue.get("status");
        // The status value serves both as a lookup key for the displayed text and, below, as the
        // raw value compared to decide bold rendering.
        String sStatus = sb.getString(status);
        String sAccess = sb.getString((String)actionValue.get("access"));

		out.write("\n                     <SCRIPT language=\"JavaScript\">\n                        actions[");
out.print(iRow);

		out.write("] = \"");
out.print(jsEscape(name));

		out.write("\";\n                     </SCRIPT>\n                  <TR>\n                     <TD WIDTH=\"50%\"><FONT SIZE=\"3\" FACE=\"Helvetica,Verdana,Arial\">\n");

        // See if selected
        boolean bSelected = false;
        if (selected != null)
        {
           // A linear scan with no early exit, so duplicate entries in the selected array still
           // just set the flag; cost grows with rows times selected names.
           for (int i = 0; i < selected.length; i++)
           {
              if (selected[i].equals(name))
              {
                 bSelected = true;
              }
           }
        }

        // The two branches differ only in the CHECKED attribute and in the quote style around the
        // link's href.
        if (bSelected)
        {
        
		out.write("\n                        <INPUT TYPE=\"checkbox\" CHECKED NAME=\"actions\" VALUE=\"");
// Encoded because the name is the checkbox value posted under actions and also the visible link
// text.
out.print(StringBean.htmlEncode(name));

		out.write("\"><A HREF='javascript:showDetails(");
out.print(iRow);

		out.write(")'>");
out.print(StringBean.htmlEncode(name));

		out.write("</A></FONT>\n");

        }
        else
        {
        
		out.write("\n                        <INPUT TYPE=\"checkbox\" NAME=\"actions\" VALUE=\"");
out.print(StringBean.htmlEncode(name));

		out.write("\"><A HREF=\"javascript:showDetails(");
out.print(iRow);

		out.write(")\">");
out.print(StringBean.htmlEncode(name));

		out.write("</A></FONT>\n");

        }
        
		out.write("\n                     </TD>\n\n                     <TD WIDTH=\"20%\">\n");
// Only the raw status main.actionlist.status.enabled is shown in bold; any other status is shown
// plain.
if (status.equals("main.actionlist.status.enabled")) {
		out.write("\n                        <FONT SIZE=\"3\" FACE=\"Helvetica,Verdana,Arial\"><B>");
out.print(sStatus);

		out.write("</B></FONT>\n");
 } else {
		out.write("\n                        <FONT SIZE=\"3\" FACE=\"Helvetica,Verdana,Arial\">");
out.print(sStatus);

		out.write("</FONT>\n");
 }
		out.write("\n                     </TD>\n\n                     <TD WIDTH=\"20%\"><FONT SIZE=\"3\" FACE=\"Helvetica,Verdana,Arial\">\n                        ");
out.print(sAccess);

		// The row index is passed as a quoted string; actions["2"] still finds element 2, because
		// script array indexes are property names.
		out.write("</FONT>\n                     </TD>\n\n                     <TD WIDTH=\"10%\"><FONT SIZE=\"3\" FACE=\"Helvetica,Verdana,Arial\">\n                        <TABLE BORDER=\"0\" CELLSPACING=\"0\" CELLPADDING=\"0\" VSPACE=\"0\" HSPACE=\"0\">\n                           <TR>\n                              <TD BACKGROUND=\"../images/Button.gif\" ALIGN=\"left\" HEIGHT=\"18\"><A STYLE=\"text-decoration: none; color: #FFFFFF\" HREF='javascript:doModify(\"");
out.print(iRow);

		out.write("\")' onMouseOver='changeColor(this, \"#FA9D20\")' onMouseOut='changeColor(this, \"white\")'><FONT SIZE=\"2\" FACE=\"Helvetica,Verdana,Arial\"><NOBR>&nbsp;<B>");
out.print(sb.getString("main.button.modify"));

		out.write("</B></NOBR></FONT></A></TD>\n                              <TD><IMG SRC=\"../images/EndCap.gif\" HEIGHT=\"18\"></TD>\n                           </TR>\n                        </TABLE>\n                    </TD>\n                  </TR>\n");

        // Increment the row number..
        iRow++;
     }
     
		// Closes the action table only on the non-empty path; the empty path writes no table.
		out.write("\n            </TABLE><P>\n\n");
 }
  else
  {
  
		out.write("\n                  <FONT SIZE=\"4\" FACE=\"Helvetica,Verdana,Arial\">");
out.print(sb.getString("main.actionlist.empty"));

		out.write("</FONT>\n                  &nbsp;<A HREF='javascript:showPopup(\"popup_home.html\")'><IMG BORDER=\"0\" SRC=\"../images/chiclet.gif\"></A>\n");
 }
		// Closes the layout table and the form after the footer text; the two right-hand cells
		// hold only spacing.
		out.write("\n\n         </TD>\n\n         <TD WIDTH=\"10%\">\n            &nbsp;\n         </TD>\n\n         <TD WIDTH=\"30%\" VALIGN=\"top\">\n            &nbsp;\n         </TD>\n      </TR>\n   </TABLE>\n\n   <CENTER><FONT SIZE=\"2\" COLOR=\"336699\" FACE=\"Helvetica,Verdana,Arial\">");
out.print(sb.getString("main.footer"));

		out.write("</FONT></CENTER>\n</FORM>\n\n</BODY>\n</HTML>\n\n");
 

		out.write("\n\n");

        } catch (Exception ex ) {
            // Discards output still in the buffer so the error page does not start after half a
            // page; output already autoflushed cannot be taken back.
            if (out != null && out.getBufferSize() != 0)
                out.clearBuffer();
            // Forwards the exception to exception.jsp, the error page named when the page context
            // was created.
            if (pageContext != null) pageContext.handlePageException(ex);
        } catch (Error err) {
            // Errors are rethrown unchanged, and any other Throwable is wrapped in a
            // ServletException below.
            throw err;
        } catch (Throwable t) {
            throw new ServletException(t);
        } finally {
            // Runs on success and failure alike: buffered output is flushed first, then the page
            // context goes back to the factory.
            if (out instanceof JspWriterImpl) ((JspWriterImpl)out).flushBuffer();
            if (_jspxFactory != null) _jspxFactory.releasePageContext(pageContext);
        }
    }

    private static String jsEscape(String s) {
        // Null stays null, and out.print then writes the text null into the script string.
        if (s == null) return null;
        StringBuffer buf = new StringBuffer(s.length());
        for (int i = 0; i < s.length(); i++) {
            char c = s.charAt(i);
            // Escapes backslash, both quotes, angle brackets, ampersand, control characters below
            // 0x20, and the line and paragraph separators, which end a script string just like a
            // newline.
            if (c == '\\' || c == '"' || c == '\'' || c == '<' || c == '>' || c == '&'
                || c < 0x20 || c == '\u2028' || c == '\u2029') {
                // toHexString gives lowercase hex with no leading zeros; a char never exceeds
                // 0xFFFF, so the result has at most four digits.
                String hex = Integer.toHexString(c);
                buf.append("\\u");
                for (int j = hex.length(); j < 4; j++) buf.append('0');
                buf.append(hex);
            } else {
                buf.append(c);
            }
        }
        return buf.toString();
    }
}
