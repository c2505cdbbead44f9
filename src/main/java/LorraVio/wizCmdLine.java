/*
 * Renders one wizard step as an HTML page where the user enters a command path, builds
 * command-line parameters from a keyword list, and moves Back, Next or Cancel by posting to the
 * messenger servlet. _jspService takes all of its data from the HTTP session: a StringBean for
 * localized text, the keyword list under "Global.keywords", and any earlier path and parameters
 * under "CurAction.CmdLine.*". The keyword list is walked twice, once to emit a JavaScript details
 * array and once to emit the SELECT options, and the browser script depends on both walks matching
 * index for index. Exceptions go to the page context's error handling.
 */
package LorraVio;

import FenmeDex.StringBean;

import core.ListElem;
import core.StringElem;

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

/**
 * Servlet whose only request work is _jspService. It extends the Jasper runtime base class, which
 * calls _jspService for each request.
 */
public class wizCmdLine extends org.apache.jasper.runtime.HttpJspBase {

  /**
   * Guards _jspx_init so its body runs once per instance. It is read and written only inside the
   * synchronized method.
   */
  private boolean _jspx_inited = false;

  /**
   * Sets the flag on the first call and returns at once on later calls. It does no other setup, so
   * calling it on every request costs only the lock.
   */
  public final synchronized void _jspx_init() throws org.apache.jasper.JasperException {
      if( _jspx_inited ) return;
      _jspx_inited = true;
  }

  /**
   * Streams the page in document order: page setup, shared script and header, a keyword script,
   * then the form. Each localized label comes from sb.getString with a resource key, so a new
   * label needs a key in the bundle that StringBean reads.
   */
  public void _jspService(HttpServletRequest request,HttpServletResponse response)
	throws java.io.IOException, ServletException {

    JspFactory _jspxFactory = null;
    PageContext pageContext = null;
    HttpSession session = null;
    ServletContext application = null;
    ServletConfig config = null;
    JspWriter out = null;
    StringBean sb;
    ListElem leKeywords;
    // Holds the usual page-scope names. Only request, response, session and out are used below.
    Object page = this;


    try {
      _jspx_init();
      _jspxFactory = JspFactory.getDefaultFactory();
      // Default content type, set before the page context exists. It is replaced at 73 once the
      // bundle's charset is known.
      response.setContentType("text/html;charset=ISO-8859-1");
      // Arguments: error page "exception.jsp", session required (true), an 8192-byte buffer,
      // autoflush on. Because a session is requested, session below is expected to be non-null.
      // The buffer is what lets the catch block discard partial output.
      pageContext = _jspxFactory.getPageContext(this, request, response,
      			"exception.jsp", true, 8192, true);
      application = pageContext.getServletContext();
      config = pageContext.getServletConfig();
      session = pageContext.getSession();
      out = pageContext.getOut();


out.write("<!--\nFile: wizCmdLine.jsp\n\nCopyright (c) 1999 Example Imaging Corp.\nAll Rights Reserved.\n-->\n\n");

out.write("\n");
out.write("\n");
out.write("\n\n<HTML>\n<HEAD>\n");

out.write("<!--\r\nFile: commoncode.jsp\r\n\r\nCopyright (c) 2000 Example Imaging Corp.\r\nAll Rights Reserved.\r\n-->\r\n\r\n");

out.write("\r\n\r\n");

out.write("\r\n\r\n");

    // Reuses the session's StringBean so every page uses the same locale. When it is missing, a
    // new one is built from the request locale for this request only; it is not stored back into
    // the session.
    sb = (StringBean) session.getAttribute("StringBean");
    if(sb == null) sb = new StringBean(request.getLocale());

out.write("\r\n\r\n");

    // Charset comes from the bundle's "charset" key. The same value is written again into the META
    // tag at 110, so the header and the page agree.
    response.setContentType("text/html; charset=" + sb.getString("charset"));

// Shared client helpers. launchUG and showPopup open windows at URLs taken from the bundle; the
// "do_not_translate" keys keep those URLs out of translation.
out.write("\r\n\r\n<SCRIPT LANGUAGE=\"JavaScript\">\r\nfunction launchUG()\r\n{\r\n   window.open('");
out.print( sb.getString("do_not_translate.url.help") );
out.write("', \"UserGuide\");\r\n}\r\n\r\nfunction showPopup(name)\r\n{\r\n   windowName = window.open('");
out.print( sb.getString("do_not_translate.url.popup.base") );
out.write("'+name, \"PopupHelp\", \"width=300,height=300,scrollbars=yes\");\r\n}\r\n\r\nfunction changeColor(obj, color)\r\n{\r\n   var NS4 = document.layers;\r\n   if (!NS4)\r\n   {\r\n      obj.style.color = color;\r\n   }\r\n}\r\n\r\nfunction doSetAll(opt, bSet, sMsg)\r\n{\r\n   if (opt == null)\r\n   {\r\n      alert(sMsg);\r\n   }\r\n   else if (opt.length == null)\r\n   {\r\n      opt.checked = bSet;\r\n   }\r\n   else\r\n   {\r\n      for (var intLoop = 0; intLoop < opt.length; intLoop++)\r\n      {\r\n         opt[intLoop].checked = bSet;\r\n      }\r\n   }\r\n}\r\n\r\nfunction anySelected(opt)\r\n{\r\n   var selected = false;\r\n   if (opt) // Make sure the selection exists (won't on empty list)\r\n   {\r\n      for (var intLoop = 0; intLoop < opt.length; intLoop++)\r\n      {\r\n         if (opt[intLoop].checked)\r\n         {\r\n            selected = true;\r\n         }\r\n      }\r\n      if ((!selected) && (opt.length == null))\r\n      {\r\n         selected = opt.checked;\r\n      }\r\n   }\r\n   return selected;\r\n}\r\n\r\nfunction checkLength(what, length, sMsg)\r\n{\r\n   if (what.length > length)\r\n   {\r\n      alert(sMsg);\r\n      return false;\r\n   }\r\n   return true;\r\n}\r\n\r\nfunction checkNumeric(what, sMsg)\r\n{\r\n   value = what.value;\r\n\r\n   digits=\"0123456789\";\r\n   for (i=0; i<value.length; i++)\r\n   {\r\n      if (digits.indexOf(value.charAt(i)) < 0)\r\n      {\r\n         bReturn = false;\r\n         alert(sMsg);\r\n         what.focus()\r\n         return false;\r\n      }\r\n   }\r\n   return true;\r\n}\r\n\r\nfunction isNumeric(what)\r\n{\r\n   value = what.value;\r\n\r\n   digits=\"0123456789\";\r\n   for (i=0; i<value.length; i++)\r\n   {\r\n      if (digits.indexOf(value.charAt(i)) < 0)\r\n      {\r\n         return false;\r\n      }\r\n   }\r\n   return true;\r\n}\r\n\r\nfunction trim(str) \r\n{ \r\n    // trim leading spaces \r\n    while (str.substring(0,1) == ' ') \r\n        str = str.substring(1, str.length);\r\n\r\n    // trim trailing spaces \r\n    while (str.substring(str.length-1,str.length) == ' ')\r\n        str = str.substring(0, str.length-1);\r\n\r\n   return str;\r\n} \r\n\r\nfunction backOver(image)\r\n{\r\n   image.src=\"../images/WizBackOver.gif\";\r\n}\r\n\r\nfunction backOut(image)\r\n{\r\n   image.src=\"../images/WizBack.gif\";\r\n}\r\n\r\nfunction nextOver(image)\r\n{\r\n   image.src=\"../images/WizNextOver.gif\";\r\n}\r\n\r\nfunction nextOut(image)\r\n{\r\n   image.src=\"../images/WizNext.gif\";\r\n}\r\n\r\nfunction cancelOver(image)\r\n{\r\n   image.src=\"../images/WizCancelOver.gif\";\r\n}\r\n\r\nfunction cancelOut(image)\r\n{\r\n   image.src=\"../images/WizCancel.gif\";\r\n}\r\n\r\n</SCRIPT>\r\n\r\n\r\n");

out.write("\r\n\r\n");

out.write("\n");

out.write("<!--\r\nFile: header.jsp\r\n\r\nBuildPath = Q:\\Dover\\DoverG2\\nato\\actionUI\\src\r\n\r\nCopyright (c) 1999 Example Imaging Corp.\r\nAll Rights Reserved.\r\n-->\r\n\r\n<TABLE WIDTH=\"90%\" BORDER=\"0\" CELLPADDING=\"0\" CELLSPACING=\"0\">\r\n  <TR>\r\n    <TD WIDTH=\"1%\" VALIGN=\"top\"><IMG SRC=\"../images/Logo.gif\" NAME=\"logo\" BORDER=\"0\" VSPACE=\"0\" HSPACE=\"0\"></TD>\r\n    <TD WIDTH=99%>\r\n       <TABLE WIDTH=\"100%\" BORDER=\"0\" CELLPADDING=\"0\" CELLSPACING=\"0\">\r\n          <TR>\r\n             <TD><IMG SRC=\"../images/Top.gif\" VSPACE=\"0\" HSPACE=\"0\" BORDER=\"0\"></TD>\r\n          </TR>\r\n          <TR>\r\n             <TD>\r\n                <TABLE WIDTH=\"100%\" BORDER=\"0\" CELLPADDING=\"0\" CELLSPACING=\"0\">\r\n                   <TR>\r\n                      <TD WIDTH=\"1%\"><IMG SRC=\"../images/MenuBegin.gif\" ></TD>\r\n");

            // The header row has two layouts. With an action name in the session, the help link
            // gets 29% and the escaped name 69%. Without one, the help link fills 98%. With the
            // two 1% image cells, each layout adds up to 100%.
            if(session.getAttribute("CurAction.desc.name") != null)
            {
            
out.write("\r\n                      <TD WIDTH=\"29%\" BACKGROUND=\"../images/MenuBody.gif\" ALIGN=\"left\" VALIGN=\"bottom\" BORDER=\"0\"><A STYLE=\"text-decoration: none; color: #FFFFFF\" HREF='javascript:launchUG()' onMouseOver='changeColor(this, \"#FA9D20\")' onMouseOut='changeColor(this, \"white\")'><FONT SIZE=\"2\" FACE=\"Helvetica,Verdana,Arial\"><NOBR><B>");
out.print( sb.getString("main.button.help") );
out.write("</B></NOBR></FONT></A></TD>\r\n                      <TD WIDTH=\"69%\" BACKGROUND=\"../images/MenuBody.gif\" ALIGN=\"center\" VALIGN=\"bottom\" BORDER=\"0\"><FONT SIZE=\"2\" COLOR=\"white\" FACE=\"Helvetica,Verdana,Arial\"><B>");
// The session value is passed through htmlEncode before it is written inside the HTML cell.
out.print( StringBean.htmlEncode(session.getAttribute("CurAction.desc.name")) );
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
out.write("\">\n\n");

out.write("\n\n");

    // Keyword names for both loops below. If the attribute is absent, getChildren at 121 throws,
    // and the catch block clears the buffer and hands the exception to the error page.
    leKeywords = (ListElem) session.getAttribute("Global.keywords");

// Starts the browser-side details array that setDetail indexes by the SELECT's selectedIndex.
out.write("\n\n<SCRIPT language=\"JavaScript\">\n\ndetails = new Array();\n");

    {
       // First walk over the keywords. intCounter gives each detail string the same position its
       // OPTION gets in the second walk at 158. With keywords A then B, details[0] holds A's
       // detail and option 0 is A.
       Enumeration eOpts = leKeywords.getChildren();
       int intCounter = 0;
       while (eOpts.hasMoreElements())
       {
          // Each child is cast to StringElem, so any other element type in the list stops the page
          // with a ClassCastException.
          String sNext = ((StringElem) eOpts.nextElement()).stringValue();
          
out.write("    details[");
out.print( intCounter );
out.write("] = \"");
// Key is "wizcmdshare.keyword." + name + ".detail". A keyword named A reads
// "wizcmdshare.keyword.A.detail".
out.print( sb.getString("wizcmdshare.keyword." + sNext + ".detail") );
out.write("\";\n");

          intCounter++;
       }
    }
    
// Emits the page script. doInit shows the detail for the first keyword (selectedIndex −1 is forced
// to 0) and clears the hidden button field. setDetail shows "Multiple Selected" when more than one
// option is chosen. insertSelected appends "${text} " for each selected option in list order.
// Starting from "x" with A selected, it yields "x${A} " (6 characters). Over 255 characters, it
// alerts and leaves the text area unchanged. With nothing selected, decorated stays empty, so the
// area keeps its value.
out.write("\n\nfunction doInit()\n{\n   // Set detail\n   setDetail();\n\n   // Clear hidden value\n   document.cmdLine.CmdLineHidden.value = \"\";\n}\n\nfunction setDetail()\n{\n   if (document.cmdLine.keywords.selectedIndex == -1)\n   {\n      document.cmdLine.keywords.selectedIndex = 0;\n   }\n\n   var numKeywords = document.cmdLine.keywords.length;\n   var numSelKeywords = 0;\n\n   for (i=0; i<numKeywords; i++)\n   {\n      if (document.cmdLine.keywords.options[i].selected == true)\n      {\n         numSelKeywords++;\n      }\n   }\n\n   if  (numSelKeywords > 1)\n   {\n       document.cmdLine.detail.value = \"Multiple Selected\";\n   }\n   else\n   {\n       document.cmdLine.detail.value = details[document.cmdLine.keywords.selectedIndex];\n   }\n\n   numSelKeywords = 0;\n\n}\n\nfunction insertSelected(selection, area)\n{\n\n   var numKeywords = selection.length;\n\n   var decorated = \"\";\n   var areaValue = area.value;\n\n   for (j=0; j<numKeywords; j++)\n   {\n      if (selection.options[j].selected == true)\n      {\n         decorated = areaValue + \"${\" + selection.options[j].text + \"} \";\n         areaValue = decorated;\n      }\n\n   }\n\n   if (decorated.length > 255)\n   {\n      alert(\"");
out.print( sb.getString("wizcmdline.error.params.toolong") );
// doValidate checks only when the hidden field is empty (a plain form submit) or "Next". Back and
// Cancel skip validation. A path is required, and parameters are limited by checkLength to 255
// characters.
out.write("\");\n   }\n   else\n   {\n      area.value = areaValue;\n      area.focus();\n   }\n\n   decorated = \"\";\n   areaValue = \"\";\n\n}\n\nfunction doSubmit(button)\n{\n   // Save the button that was pressed\n   document.cmdLine.CmdLineHidden.value = button;\n\n   if (doValidate())\n   {\n      document.cmdLine.submit();\n   }\n}\n\nfunction doValidate()\n{\n   var bReturn = true;\n\n   // Only validate on Next - Cancel and Back don't really matter.\n   if ((document.cmdLine.CmdLineHidden.value == \"\") ||\n       (document.cmdLine.CmdLineHidden.value == \"Next\"))\n   {\n      var control = document.cmdLine.path;\n      var value = document.cmdLine.path.value;\n\n      if ((value == null) || (value == \"\"))\n      {\n         // The user MUST pick a path\n         alert('");
out.print( sb.getString("wizcmdline.commandpath.error.empty") );
out.write("');\n         control.focus();\n         bReturn = false;\n      }\n\n      else\n      {\n         control = document.cmdLine.parameters;\n         value = document.cmdLine.parameters.value;\n         bReturn = checkLength(value, 255, \"");
out.print( sb.getString("wizcmdline.error.params.toolong") );
// arrowOver and arrowOut swap the image on the add-parameters arrow for rollover.
out.write("\")\n         if (!bReturn)\n         {\n            control.focus();\n         }\n      }\n   }\n\n   return bReturn;\n}\n\nfunction arrowOver(image)\n{\n   image.src=\"../images/1Arrow_down.gif\";\n}\n\nfunction arrowOut(image)\n{\n   image.src=\"../images/1Arrow.gif\";\n}\n</SCRIPT>\n\n<TITLE>");
out.print( sb.getString("wizcmdline.title") );
// The form posts to ../servlet/messenger. doSubmit writes "Back", "Next" or "Cancel" into
// CmdLineHidden before submitting, and that field is how the receiver can tell which button was
// pressed.
out.write("</TITLE>\n\n</HEAD>\n\n<BODY BGCOLOR=\"white\" onLoad='doInit()'>\n<FONT SIZE=\"4\" FACE=\"Helvetica,Verdana,Arial\">\n\n   <FORM NAME=\"cmdLine\" METHOD=\"post\" ACTION=\"../servlet/messenger\" onSubmit='return doValidate()'>\n      <INPUT TYPE=\"hidden\" NAME=\"CmdLineHidden\" VALUE=\"\">\n\n      <IMG SRC=\"../images/WizSpacer1.gif\"><A HREF='javascript:doSubmit(\"Back\")' onMouseOver='backOver(document.cmdLine.wizBack)' onMouseOut='backOut(document.cmdLine.wizBack)'><IMG BORDER=\"0\" SRC=\"../images/WizBack.gif\" NAME=\"wizBack\" ALT=\"");
out.print( sb.getString("wizshare.buttons.back") );
out.write("\"></A><IMG SRC=\"../images/WizSpacer1.gif\"><A HREF='javascript:doSubmit(\"Next\")' onMouseOver='nextOver(document.cmdLine.wizNext)' onMouseOut='nextOut(document.cmdLine.wizNext)'><IMG BORDER=\"0\" SRC=\"../images/WizNext.gif\" NAME=\"wizNext\" ALT=\"");
out.print( sb.getString("wizshare.buttons.next") );
// Each button's rollover handler addresses its image by NAME (wizBack, wizNext, wizCancel). The
// lower row at 224 uses names ending in 2, so each rollover changes only its own image.
out.write("\"></A><IMG SRC=\"../images/WizSpacer1.gif\"><IMG SRC=\"../images/WizSpacer1.gif\"><A HREF='javascript:doSubmit(\"Cancel\")' onMouseOver='cancelOver(document.cmdLine.wizCancel)' onMouseOut='cancelOut(document.cmdLine.wizCancel)'><IMG BORDER=\"0\" SRC=\"../images/WizCancel.gif\" NAME=\"wizCancel\" ALT=\"");
out.print( sb.getString("wizshare.buttons.cancel") );
out.write("\"></A><IMG SRC=\"../images/WizSpacer1.gif\"><IMG SRC=\"../images/WizEndCap.gif\">\n\n      <TABLE WIDTH=\"60%\">\n         <TR WIDTH=\"100%\" VALIGN=\"top\">\n            <TD>\n               <FONT SIZE=\"4\" FACE=\"Helvetica,Verdana,Arial\">");
out.print( sb.getString("wizcmdline.header") );
out.write("</FONT>&nbsp;<A HREF='javascript:showPopup(\"popup_command.html\")'><IMG BORDER=\"0\" SRC=\"../images/chiclet.gif\"></A><P>\n\n                  <TABLE WIDTH=\"100%\" BORDER=\"0\" CELLSPACING=\"0\" CELLPADDING=\"0\">\n                     <TR>\n                        <TD WIDTH=\"50%\" ROWSPAN=\"2\">\n                           <FONT SIZE=\"4\" FACE=\"Helvetica,Verdana,Arial\">");
out.print( sb.getString("wizcmdline.label.keywords") );
// The multi-select list updates the detail text on change. A double-click runs the same
// insertSelected call as the arrow link.
out.write("</FONT>&nbsp;<A HREF='javascript:showPopup(\"popup_command_keywords.html\")'><IMG BORDER=\"0\" SRC=\"../images/chiclet.gif\"></A><br>\n                           &nbsp;&nbsp;&nbsp;&nbsp;<SELECT MULTIPLE NAME=\"keywords\" SIZE=\"15\" onChange=\"setDetail()\" onDblClick='insertSelected(document.cmdLine.keywords, document.cmdLine.parameters)'>\n");

                           {
                              // Second walk over the same list, in the same order as the first, so
                              // option i lines up with details[i]. Reordering either loop breaks
                              // that match.
                              Enumeration eOpts = leKeywords.getChildren();
                              while (eOpts.hasMoreElements())
                              {
                                 String sNext = ((StringElem) eOpts.nextElement()).stringValue();
                                 
// Option value is the raw keyword name, while the visible text is the localized label from
// "wizcmdshare.keyword." + name. insertSelected copies the visible text into the parameters.
out.write("\n                              <OPTION VALUE=\"");
out.print( sNext );
out.write("\">");
out.print( sb.getString("wizcmdshare.keyword." + sNext) );
out.write("\n");

                              }
                           }
                           
out.write("\n                           </SELECT><P>\n                        </TD>\n\n                        <TD WIDTH=\"50%\">\n                           <FONT SIZE=\"4\" FACE=\"Helvetica,Verdana,Arial\">");
out.print( sb.getString("wizcmdline.label.commandpath") );
out.write(" ");
out.print( sb.getString("wizard.required") );
out.write("</FONT>&nbsp;<A HREF='javascript:showPopup(\"popup_command_path.html\")'><IMG BORDER=\"0\" SRC=\"../images/chiclet.gif\"></A><br>\n");

                              // Restores a previously entered path from the session, HTML-encoded
                              // into the value attribute. Without one, the field starts empty.
                              // Both branches cap input at 80 characters.
                              String cmdLinePath = (String) session.getAttribute("CurAction.CmdLine.Path");
                              if(cmdLinePath != null)
                              {
                                 
out.write("\n                           &nbsp;&nbsp;&nbsp;&nbsp;<INPUT TYPE=\"text\" NAME=\"path\" SIZE=\"40\" MAXLENGTH=\"80\" VALUE=\"");
out.print( StringBean.htmlEncode(cmdLinePath) );
out.write("\">\n");

                              }
                              else
                              {
                                 
out.write("\n                           &nbsp;&nbsp;&nbsp;&nbsp;<INPUT TYPE=\"text\" NAME=\"path\" SIZE=\"40\" MAXLENGTH=\"80\">\n");

                              }
                              
out.write("\n                        </TD>\n                     </TR>\n\n                     <TR>\n                        <TD WIDTH=\"50%\">\n                           <TABLE>\n                              <TR>\n                                 <TD COLSPAN=\"2\">\n                                    <FONT SIZE=\"4\" FACE=\"Helvetica,Verdana,Arial\">");
out.print( sb.getString("wizcmdline.label.commandlineparams") );
out.write(" ");
out.print( sb.getString("wizard.optional") );
out.write("</FONT>\n                                 </TD>\n                              </TR>\n                              <TR>\n                                 <TD VALIGN=\"top\">\n                                    <A HREF='javascript:insertSelected(document.cmdLine.keywords, document.cmdLine.parameters)' onMouseOver='arrowOver(document.cmdLine.addSel)' onMouseOut='arrowOut(document.cmdLine.addSel)'><IMG BORDER=\"0\" SRC=\"../images/1Arrow.gif\" NAME=\"addSel\" ALT=\"");
out.print( sb.getString("wizcmdline.alt.addparams") );
out.write("\"></A>\n                                 </TD>\n                                 <TD>\n");

                                    // Restores earlier parameters the same way. In both branches,
                                    // each keypress runs checkLength against 255 characters, the
                                    // same limit doValidate uses.
                                    String cmdLineParameters = (String) session.getAttribute("CurAction.CmdLine.Parameters");
                                    if(cmdLineParameters != null)
                                    {
                                       
out.write("\n                                       <TEXTAREA NAME=\"parameters\" ROWS=\"4\" COLS=\"40\" onKeyPress='checkLength(this.value, 255, \"");
out.print( sb.getString("wizcmdline.error.params.toolong") );
out.write("\")'>");
// Parameters are encoded before going between the TEXTAREA tags, so markup in the stored text
// shows as text.
out.print( StringBean.htmlEncode(cmdLineParameters) );
out.write("</TEXTAREA>\n");

                                    }
                                    else
                                    {
                                       
out.write("\n                                       <TEXTAREA NAME=\"parameters\" ROWS=\"4\" COLS=\"40\" onKeyPress='checkLength(this.value, 255, \"");
out.print( sb.getString("wizcmdline.error.params.toolong") );
out.write("\")'></TEXTAREA>\n");

                                    }
                                    
out.write("\n                                 </TD>\n                              </TR>\n                           </TABLE>\n                        </TD>\n                     </TR>\n\n                     <TR>\n                        <TD WIDTH=\"50%\">\n                           <FONT SIZE=\"4\" FACE=\"Helvetica,Verdana,Arial\">");
out.print( sb.getString("wizcmdline.label.keyworddetail") );
// The detail box blurs itself on focus, so it is effectively display-only and is filled only by
// setDetail.
out.write("</FONT><br>\n                           &nbsp;&nbsp;&nbsp;&nbsp;<TEXTAREA NAME=\"detail\" ROWS=\"5\" COLS=\"25\" WRAP=\"virtual\" onFocus='this.blur()'></TEXTAREA>\n                        </TD>\n\n                        <TD WIDTH=\"20%\">\n                           &nbsp;\n                        </TD>\n                     </TR>\n                  </TABLE>\n            </TD>\n         </TR>\n\n      </TABLE>\n\n      <IMG SRC=\"../images/WizSpacer1.gif\"><A HREF='javascript:doSubmit(\"Back\")' onMouseOver='backOver(document.cmdLine.wizBack2)' onMouseOut='backOut(document.cmdLine.wizBack2)'><IMG BORDER=\"0\" SRC=\"../images/WizBack.gif\" NAME=\"wizBack2\" ALT=\"");
out.print( sb.getString("wizshare.buttons.back") );
out.write("\"></A><IMG SRC=\"../images/WizSpacer1.gif\"><A HREF='javascript:doSubmit(\"Next\")' onMouseOver='nextOver(document.cmdLine.wizNext2)' onMouseOut='nextOut(document.cmdLine.wizNext2)'><IMG BORDER=\"0\" SRC=\"../images/WizNext.gif\" NAME=\"wizNext2\" ALT=\"");
out.print( sb.getString("wizshare.buttons.next") );
out.write("\"></A><IMG SRC=\"../images/WizSpacer1.gif\"><IMG SRC=\"../images/WizSpacer1.gif\"><A HREF='javascript:doSubmit(\"Cancel\")' onMouseOver='cancelOver(document.cmdLine.wizCancel2)' onMouseOut='cancelOut(document.cmdLine.wizCancel2)'><IMG BORDER=\"0\" SRC=\"../images/WizCancel.gif\" NAME=\"wizCancel2\" ALT=\"");
out.print( sb.getString("wizshare.buttons.cancel") );
out.write("\"></A><IMG SRC=\"../images/WizSpacer1.gif\"><IMG SRC=\"../images/WizEndCap.gif\">\n\n   </FORM>\n\n</BODY>\n</HTML>\n\n");

out.write("\n\n");
    }
    catch( Exception e ) 
    {
	// Clears whatever is still buffered so the error page does not follow half a page. This works
	// only while output has not been flushed past the 8192-byte buffer.
	if (out != null && out.getBufferSize() != 0)
		out.clearBuffer();
      // Hands the exception to the page context, which uses the error page named at 48. The null
      // check covers failures that occur before the context is created.
      if( pageContext != null ) pageContext.handlePageException( e );
    }
    catch( Error e )
    {
      // Errors are rethrown unchanged rather than sent to the error page.
      throw e;
    }
    catch( Throwable e )
    {
      // Any other throwable is wrapped so the method's declared exceptions still hold.
      throw new ServletException( e );
    }
    finally {
      // Runs on every path. It flushes what remains buffered, then returns the page context to the
      // factory. The factory null check covers a failure before getDefaultFactory returns.
      if( out instanceof org.apache.jasper.runtime.JspWriterImpl )
        ((org.apache.jasper.runtime.JspWriterImpl)out).flushBuffer();
      if( _jspxFactory != null) _jspxFactory.releasePageContext(pageContext);
    }
  }
}
