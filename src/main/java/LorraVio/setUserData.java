/*
 * Builds an HTML page that lists sources from the session, lets the user tick some of them and
 * type one data string, and posts the form to ../servlet/messenger. All visible text and the
 * charset come from a StringBean: the one stored in the session, or else a new one made from the
 * request locale. Four session attributes drive the page. "StringBean" supplies the text,
 * "CurAction.desc.name" shapes the header, "Global.source.exceptions" triggers a one-time alert
 * and is then removed, and "Global.source.list" supplies the rows. Any exception clears the buffer
 * and goes to exception.jsp, and the finally block always flushes and releases the page context.
 */
package LorraVio;

import FenmeDex.StringBean;

import core.ListElem;
import core.MapElem;
import core.StringElem;

import java.io.IOException;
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
 * This is the UI for setting userData on the DSA.
 *
 **/
public class setUserData extends HttpJspBase 
{
/**
 * Set once by _jspx_init and never reset, so the init body runs only on the first request.
 */
private boolean _jspx_inited = false;
    /**
     * Synchronized so that concurrent first requests see the flag consistently. It only sets the
     * flag and does no other setup.
     */
    public final synchronized void _jspx_init() throws JasperException {
        if( !_jspx_inited ) {
            _jspx_inited = true;
        }
    }

    /**
     * Writes the whole page in one pass; the order of the writes is the order of the HTML.
     */
    public void _jspService(HttpServletRequest request,
                            HttpServletResponse response)
        throws IOException, ServletException
    {
    JspFactory factory = null;
    PageContext pageContext = null;
    HttpSession session = null;
    JspWriter out = null;
    // Holds localized strings for this request; the JavaScript, the header and the form all read
    // from it.
    StringBean sb;
    Object page = this;
    Object exception = null;
        String _value = null;
        try 
  {

        // Runs before the page context is created on every request; it does nothing after the
        // first call.
        _jspx_init();
        factory = JspFactory.getDefaultFactory();
        response.setContentType("text/html;charset=ISO-8859-1");
        // Arguments are the error page (exception.jsp), session required (true), an 8192-character
        // buffer and autoflush (true). That is why session is non-null below.
        pageContext = factory.getPageContext(this, request, response,
                    "exception.jsp", true, 8192, true);
        pageContext.getServletContext();
        pageContext.getServletConfig();
        session = pageContext.getSession();
        out = pageContext.getOut();
  out.write("<!--\nFile: setUserData.jsp\n\nCopyright (c) 1999 Acme Imaging Corp.\nAll Rights Reserved.\n-->\n\n");
  out.write("\n");
  out.write("\n");
  out.write("\n\n<HTML>\n<HEAD>\n");
  out.write("<!--\r\nFile: commoncode.jsp\r\n\r\nCopyright (c) 2000 Acme Imaging Corp.\r\nAll Rights Reserved.\r\n-->\r\n\r\n");
  out.write("\r\n\r\n");
  out.write("\r\n\r\n");
 
  // A StringBean made here from the request locale serves this request only; this page does not
  // put it into the session.
  sb = (StringBean)session.getAttribute("StringBean");
  if (sb == null) {
    sb = new StringBean(request.getLocale());
  }

  out.write("\r\n\r\n");
 
  response.setContentType("text/html; charset=" + sb.getString("charset"));

  // The help URL and popup base URL are printed inside single-quoted JavaScript literals.
  // showPopup("popup_userdata_data.html") opens the popup base URL with that name appended.
  out.write("\r\n\r\n<SCRIPT LANGUAGE=\"JavaScript\">\r\nfunction launchUG()\r\n{\r\n   window.open('");
   out.print(sb.getString("do_not_translate.url.help"));
  out.write("', \"UserGuide\");\r\n}\r\n\r\nfunction showPopup(name)\r\n{\r\n   windowName = window.open('");
   out.print(sb.getString("do_not_translate.url.popup.base"));
  // doSetAll and anySelected handle both a checkbox group and a lone checkbox. With one source,
  // document.SourceData.sources has no length, so its checked flag is read or set directly.
  out.write("'+name, \"PopupHelp\", \"width=300,height=300,scrollbars=yes\");\r\n}\r\n\r\nfunction changeColor(obj, color)\r\n{\r\n   var NS4 = document.layers;\r\n   if (!NS4)\r\n   {\r\n      obj.style.color = color;\r\n   }\r\n}\r\n\r\nfunction doSetAll(opt, bSet, sMsg)\r\n{\r\n   if (opt == null)\r\n   {\r\n      alert(sMsg);\r\n   }\r\n   else if (opt.length == null)\r\n   {\r\n      opt.checked = bSet;\r\n   }\r\n   else\r\n   {\r\n      for (var intLoop = 0; intLoop < opt.length; intLoop++)\r\n      {\r\n         opt[intLoop].checked = bSet;\r\n      }\r\n   }\r\n}\r\n\r\nfunction anySelected(opt)\r\n{\r\n   var selected = false;\r\n   if (opt) // Make sure the selection exists (won't on empty list)\r\n   {\r\n      for (var intLoop = 0; intLoop < opt.length; intLoop++)\r\n      {\r\n         if (opt[intLoop].checked)\r\n         {\r\n            selected = true;\r\n         }\r\n      }\r\n      if ((!selected) && (opt.length == null))\r\n      {\r\n         selected = opt.checked;\r\n      }\r\n   }\r\n   return selected;\r\n}\r\n\r\nfunction checkLength(what, length, sMsg)\r\n{\r\n   if (what.length > length)\r\n   {\r\n      alert(sMsg);\r\n      return false;\r\n   }\r\n   return true;\r\n}\r\n\r\nfunction checkNumeric(what, sMsg)\r\n{\r\n   value = what.value;\r\n\r\n   digits=\"0123456789\";\r\n   for (i=0; i<value.length; i++)\r\n   {\r\n      if (digits.indexOf(value.charAt(i)) < 0)\r\n      {\r\n         bReturn = false;\r\n         alert(sMsg);\r\n         what.focus()\r\n         return false;\r\n      }\r\n   }\r\n   return true;\r\n}\r\n\r\nfunction isNumeric(what)\r\n{\r\n   value = what.value;\r\n\r\n   digits=\"0123456789\";\r\n   for (i=0; i<value.length; i++)\r\n   {\r\n      if (digits.indexOf(value.charAt(i)) < 0)\r\n      {\r\n         return false;\r\n      }\r\n   }\r\n   return true;\r\n}\r\n\r\nfunction trim(str) \r\n{ \r\n    // trim leading spaces \r\n    while (str.substring(0,1) == ' ') \r\n        str = str.substring(1, str.length);\r\n\r\n    // trim trailing spaces \r\n    while (str.substring(str.length-1,str.length) == ' ')\r\n        str = str.substring(0, str.length-1);\r\n\r\n   return str;\r\n} \r\n\r\nfunction backOver(image)\r\n{\r\n   image.src=\"../images/WizBackOver.gif\";\r\n}\r\n\r\nfunction backOut(image)\r\n{\r\n   image.src=\"../images/WizBack.gif\";\r\n}\r\n\r\nfunction nextOver(image)\r\n{\r\n   image.src=\"../images/WizNextOver.gif\";\r\n}\r\n\r\nfunction nextOut(image)\r\n{\r\n   image.src=\"../images/WizNext.gif\";\r\n}\r\n\r\nfunction cancelOver(image)\r\n{\r\n   image.src=\"../images/WizCancelOver.gif\";\r\n}\r\n\r\nfunction cancelOut(image)\r\n{\r\n   image.src=\"../images/WizCancel.gif\";\r\n}\r\n\r\n</SCRIPT>\r\n\r\n\r\n");
  
  out.write("\r\n\r\n");
  out.write("\n");
  out.write("<!--\r\nFile: header.jsp\r\n\r\nBuildPath = Q:\\Dover\\DoverG2\\nato\\actionUI\\src\r\n\r\nCopyright (c) 1999 Acme Imaging Corp.\r\nAll Rights Reserved.\r\n-->\r\n\r\n<TABLE WIDTH=\"90%\" BORDER=\"0\" CELLPADDING=\"0\" CELLSPACING=\"0\">\r\n  <TR>\r\n    <TD WIDTH=\"1%\" VALIGN=\"top\"><IMG SRC=\"../images/Logo.gif\" NAME=\"logo\" BORDER=\"0\" VSPACE=\"0\" HSPACE=\"0\"></TD>\r\n    <TD WIDTH=99%>\r\n       <TABLE WIDTH=\"100%\" BORDER=\"0\" CELLPADDING=\"0\" CELLSPACING=\"0\">\r\n          <TR>\r\n             <TD><IMG SRC=\"../images/Top.gif\" VSPACE=\"0\" HSPACE=\"0\" BORDER=\"0\"></TD>\r\n          </TR>\r\n          <TR>\r\n             <TD>\r\n                <TABLE WIDTH=\"100%\" BORDER=\"0\" CELLPADDING=\"0\" CELLSPACING=\"0\">\r\n                   <TR>\r\n                      <TD WIDTH=\"1%\"><IMG SRC=\"../images/MenuBegin.gif\" ></TD>\r\n");
  // The column widths depend on whether an action name is present. With it, the row is 1% + 29%
  // help + 69% name + 1% = 100%; without it, 1% + 98% help + 1% = 100%.
  if (session.getAttribute("CurAction.desc.name") != null)
  {
  out.write("\r\n                      <TD WIDTH=\"29%\" BACKGROUND=\"../images/MenuBody.gif\" ALIGN=\"left\" VALIGN=\"bottom\" BORDER=\"0\"><A STYLE=\"text-decoration: none; color: #FFFFFF\" HREF='javascript:launchUG()' onMouseOver='changeColor(this, \"#FA9D20\")' onMouseOut='changeColor(this, \"white\")'><FONT SIZE=\"2\" FACE=\"Helvetica,Verdana,Arial\"><NOBR><B>");
   out.print(sb.getString("main.button.help"));
  out.write("</B></NOBR></FONT></A></TD>\r\n                      <TD WIDTH=\"69%\" BACKGROUND=\"../images/MenuBody.gif\" ALIGN=\"center\" VALIGN=\"bottom\" BORDER=\"0\"><FONT SIZE=\"2\" COLOR=\"white\" FACE=\"Helvetica,Verdana,Arial\"><B>");
   // The session value is an Object and is HTML-encoded before printing.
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
  out.write("\n<META content=\"text/html; charset=");
   out.print(sb.getString("charset"));
  out.write("\">\n\n<TITLE>");
   out.print(sb.getString("setuserdata.title"));
  // The exception check below writes its alert call into the body of doInit, which runs from the
  // BODY onLoad handler.
  out.write("</TITLE>\n\n<SCRIPT LANGUAGE=\"JavaScript\">\nfunction doInit()\n{\n");
 
   //Check to see if there are any exceptions.  If so report and then remove.
   ListElem elem =
      (ListElem)session.getAttribute("Global.source.exceptions");
   // The attribute is optional; when it is absent, doInit is left empty.
   if (elem != null)
   {
      // An empty list produces no alert and is left in the session.
      if (elem.getNumChildren() != 0)
      {

  out.write("\n      alert('");
   out.print(sb.getString("wizsources.error.someexceptions"));
  out.write("');\n");
 
         // Removed after one report, so a reload does not alert again for the same exceptions.
         session.removeAttribute("Global.source.exceptions");
      }
   }

  // doValidate stores the button name in UserDataHidden so the receiving servlet can tell Apply
  // from Done. Apply with nothing ticked only alerts and does not submit.
  out.write("\n}\n\nfunction clearHidden()\n{\n   document.SourceData.UserDataHidden.value = \"\";\n}\n\nfunction doValidate(button)\n{\n   document.SourceData.UserDataHidden.value = button;\n\n   if (button == \"Apply\")\n   {\n      // If no sources are selected, they'll get a message\n      // if they press Apply, but Done will allow them to leave.\n      if (!anySelected(document.SourceData.sources))\n      {\n         alert('");
   out.print(sb.getString("setuserdata.nosources"));
  // Apply with sources ticked but an empty data field asks for confirmation first, because this
  // clears the data of every ticked source.
  out.write("');\n      }\n\n      // If sources are selected but no data, make sure they mean to\n      // clear the data for all selected sources.\n      else if ((document.SourceData.data.value == null) ||\n               (document.SourceData.data.value == \"\"))\n      {\n         if (confirm(\"");
   out.print(sb.getString("setuserdata.nodata"));
  // Done submits without any checks, so the user can leave even with nothing selected.
  out.write("\"))\n         {\n            document.SourceData.submit();\n         }\n      }\n      else\n      {\n         document.SourceData.submit();\n      }\n   }\n   else if (button == \"Done\")\n   {\n      document.SourceData.submit();\n   }\n   else\n   {\n   \t  return false;\n   }\n}\n</SCRIPT>\n\n</HEAD>\n\n<BODY BGCOLOR=\"white\" onLoad='doInit()'>\n\n<FONT SIZE=\"4\" FACE=\"Helvetica,Verdana,Arial\">\n\n");
 

  // The buttons are anchors that call doValidate("Apply") or doValidate("Done") and submit through
  // script, not through submit inputs.
  out.write("\n\n   <FORM NAME=\"SourceData\" METHOD=\"post\" ACTION=\"../servlet/messenger\"  onSubmit=\"return doValidate()\">\n      <INPUT TYPE=\"hidden\" NAME=\"UserDataHidden\" VALUE=\"\">\n\n      <TABLE WIDTH=\"90%\" BORDER=\"0\" CELLSPACING=\"0\" CELLPADDING=\"0\">\n         <TR>\n            <TD WIDTH=\"15%\" VALIGN=\"top\">\n\n               <TABLE BORDER=\"0\" CELLSPACING=\"0\" CELLPADDING=\"0\" VSPACE=\"0\" HSPACE=\"0\">\n                 <TR>\n                    <TD COLSPAN=\"2\" HEIGHT=\"4\"></TD>\n                 </TR>\n                 <TR>\n                    <TD BACKGROUND=\"../images/Button.gif\" ALIGN=\"left\" HEIGHT=\"18\"><A STYLE=\"text-decoration: none; color: #FFFFFF\" HREF='javascript:doValidate(\"Apply\")' onMouseOver='changeColor(this, \"#FA9D20\")' onMouseOut='changeColor(this, \"white\")'><FONT SIZE=\"2\" FACE=\"Helvetica,Verdana,Arial\"><NOBR>&nbsp;<B>");
   out.print(sb.getString("setuserdata.apply"));
  out.write("</B></NOBR></FONT></A></TD>\n                    <TD><IMG SRC=\"../images/EndCap.gif\" HEIGHT=\"18\"></TD>\n                 </TR>\n                 <TR>\n                    <TD COLSPAN=\"2\" HEIGHT=\"4\"></TD>\n                 </TR>\n                 <TR>\n                    <TD BACKGROUND=\"../images/Button.gif\" ALIGN=\"left\" HEIGHT=\"18\"><A STYLE=\"text-decoration: none; color: #FFFFFF\" HREF='javascript:doValidate(\"Done\")' onMouseOver='changeColor(this, \"#FA9D20\")' onMouseOut='changeColor(this, \"white\")'><FONT SIZE=\"2\" FACE=\"Helvetica,Verdana,Arial\"><NOBR>&nbsp;<B>");
   out.print(sb.getString("setuserdata.done"));
  // Select all and deselect all pass the localized message to doSetAll. When no rows were
  // rendered, document.SourceData.sources is undefined, which equals null in JavaScript, so the
  // message is shown.
  out.write("</B></NOBR></FONT></A></TD>\n                    <TD><IMG SRC=\"../images/EndCap.gif\" HEIGHT=\"18\"></TD>\n                 </TR>\n                 <TR>\n                    <TD COLSPAN=\"2\" HEIGHT=\"4\"></TD>\n                 </TR>\n                 <TR>\n                    <TD COLSPAN=\"2\" HEIGHT=\"4\"></TD>\n                 </TR>\n                 <TR>\n                    <TD BACKGROUND=\"../images/Button.gif\" ALIGN=\"left\" HEIGHT=\"18\"><A STYLE=\"text-decoration: none; color: #FFFFFF\" HREF='javascript:doSetAll(document.SourceData.sources, true, \"");
   out.print(sb.getString("setuserdata.selectMsg"));
  out.write("\")' onMouseOver='changeColor(this, \"#FA9D20\")' onMouseOut='changeColor(this, \"white\")'><FONT SIZE=\"2\" FACE=\"Helvetica,Verdana,Arial\"><NOBR>&nbsp;<B>");
   out.print(sb.getString("setuserdata.selectall"));
  out.write("</B></NOBR></FONT></A></TD>\n                    <TD><IMG SRC=\"../images/EndCap.gif\" HEIGHT=\"18\"></TD>\n                 </TR>\n                 <TR>\n                    <TD COLSPAN=\"2\" HEIGHT=\"4\"></TD>\n                 </TR>\n                 <TR>\n                    <TD BACKGROUND=\"../images/Button.gif\" ALIGN=\"left\" HEIGHT=\"18\"><A STYLE=\"text-decoration: none; color: #FFFFFF\" HREF='javascript:doSetAll(document.SourceData.sources, false, \"");
   out.print(sb.getString("setuserdata.deselectMsg"));
  out.write("\")' onMouseOver='changeColor(this, \"#FA9D20\")' onMouseOut='changeColor(this, \"white\")'><FONT SIZE=\"2\" FACE=\"Helvetica,Verdana,Arial\"><NOBR>&nbsp;<B>");
   out.print(sb.getString("setuserdata.deselectall"));
  out.write("</B></NOBR></FONT></A></TD>\n                    <TD><IMG SRC=\"../images/EndCap.gif\" HEIGHT=\"18\"></TD>\n                 </TR>\n                 <TR>\n                    <TD COLSPAN=\"2\" HEIGHT=\"4\"></TD>\n                 </TR>\n                 <TR>\n                   <TD BACKGROUND=\"../images/BlockBody.gif\">&nbsp;</TD>\n                   <TD ROWSPAN=\"2\"><IMG SRC=\"../images/BlockEndCap.gif\"></TD>\n                 </TR>\n               </TABLE>\n            </TD>\n\n            <TD WIDTH=\"85%\" VALIGN=\"top\">\n");
 
  // A missing list is treated as empty: the empty iterator sends control to the else branch, which
  // shows the "sourcelist.empty" text.
  List sList = (List)session.getAttribute("Global.source.list");
  Iterator iter = sList == null ? new java.util.LinkedList().iterator() : sList.iterator();

  // hasNext does not consume an element, so the loop below still sees the first source. The
  // header, data field and table appear only when at least one source exists.
  if (iter.hasNext())
  {

  out.write("\n                  <TABLE WIDTH=\"100%\" BORDER=\"0\" CELLSPACING=\"0\" CELLPADDING=\"0\">\n                     <TR>\n                        <TD>\n                           <FONT SIZE=\"4\" FACE=\"Helvetica,Verdana,Arial\">");
   out.print(sb.getString("setuserdata.header"));
  out.write("</FONT><P>\n                        </TD>\n                     </TR>\n\n                     <TR>\n                        <TD>\n                           <NOBR>\n                              <FONT SIZE=\"4\" FACE=\"Helvetica,Verdana,Arial\">");
   out.print(sb.getString("setuserdata.data.label"));
  out.write("</FONT>\n                              &nbsp;<A HREF='javascript:showPopup(\"popup_userdata_data.html\")'><IMG BORDER=\"0\" SRC=\"../images/chiclet.gif\"></A>\n                           </NOBR><BR>\n                           <INPUT TYPE=\"text\" NAME=\"data\" SIZE=\"80\" MAXLENGTH=\"80\"><P>\n                        </TD>\n                     </TR>\n\n                     <TR>\n                        <TD>\n                           <FONT SIZE=\"4\" FACE=\"Helvetica,Verdana,Arial\">");
   out.print(sb.getString("setuserdata.devices.label"));
  out.write("</FONT>&nbsp;<A HREF='javascript:showPopup(\"popup_userdata_devices.html\")'><IMG BORDER=\"0\" SRC=\"../images/chiclet.gif\"></A>\n\n                           <TABLE WIDTH=\"100%\" BORDER=\"1\" CELLSPACING=\"0\" CELLPADDING=\"3\">\n                              <TR BGCOLOR=\"336699\">\n                                 <TD WIDTH=\"40%\">\n                                    <FONT SIZE=\"3\" FACE=\"Helvetica,Verdana,Arial\" COLOR=\"#FFFFFF\"><b>");
   out.print(sb.getString("setuserdata.sourcelist.header.name"));
  out.write("</b></FONT>\n                                 </TD>\n                                 <TD WIDTH=\"20%\">\n                                    <FONT SIZE=\"3\" FACE=\"Helvetica,Verdana,Arial\" COLOR=\"#FFFFFF\"><b>");
   out.print(sb.getString("setuserdata.sourcelist.header.data"));
  out.write("</b></FONT>\n                                 </TD>\n                              </TR>\n");
  
    while (iter.hasNext()) 
    {
      MapElem mElem = (MapElem)iter.next();
      String value = ((StringElem)mElem.getChild("value")).stringValue();
      String name = ((StringElem)mElem.getChild("name")).stringValue();
      String data = ((StringElem)mElem.getChild("userData")).stringValue();

  out.write("\n                                 <TR>\n                                    <TD WIDTH=\"60%\"><FONT SIZE=\"3\" FACE=\"Helvetica,Verdana,Arial\">\n                                       <INPUT TYPE=\"checkbox\" NAME=\"sources\" VALUE=\"");
   // The checkbox value, not the display name, is what the form posts under "sources". Both are
   // HTML-encoded.
   out.print(StringBean.htmlEncode(value));
  out.write("\">");
   out.print(StringBean.htmlEncode(name));
  out.write("</FONT>\n                                    </TD>\n\n                                    <TD WIDTH=\"40%\">\n");
  
        // Empty user data prints &nbsp; instead of an empty string, so the cell always has
        // content.
        if (data.equals("")) 
        {

  out.write("\n                                       <FONT SIZE=\"3\" FACE=\"Helvetica,Verdana,Arial\">&nbsp;</FONT>\n");
  
        }
        else
        {

  out.write("\n                                       <FONT SIZE=\"3\" FACE=\"Helvetica,Verdana,Arial\">");
   out.print(StringBean.htmlEncode(data));
  out.write("</FONT>\n");
  
        } 

  out.write("\n                                    </TD>\n                                 </TR>\n");
  
    } 

  out.write("\n                           </TABLE>\n\n");
  
    } 
    else 
    {

  // Shown instead of the data field and table, so the posted form then has no "data" or "sources"
  // fields.
  out.write("\n                           <FONT SIZE=\"4\" FACE=\"Helvetica,Verdana,Arial\">");
   out.print(sb.getString("setuserdata.sourcelist.empty"));
  out.write("</FONT><br>\n");
  
    } 

  out.write("\n                     </TD>\n                  </TR>\n               </TABLE>\n\n            </TD>\n\n         </TR>\n      </TABLE>\n\n   </FORM>\n\n</BODY>\n</HTML>\n\n");
  out.write("\n\n");
      } catch( Exception ex ) {
        // Discards only what is still buffered. Output already flushed past the 8192-character
        // buffer has reached the client and cannot be undone.
        if (out != null && out.getBufferSize() != 0) out.clearBuffer();
      if( pageContext != null ) pageContext.handlePageException(ex);
      } catch( Error e ) {
          // Errors pass through unchanged. Other Throwables are wrapped, since the method may only
          // throw IOException or ServletException.
          throw e;
      } catch( Throwable ex ) {
          throw new ServletException( ex );
      } finally {
          // Flushes any remaining buffered output on both success and failure.
          if( out instanceof JspWriterImpl )
            ((JspWriterImpl)out).flushBuffer();
          if( factory != null ) {
            factory.releasePageContext( pageContext );
          }
      }
    }

}
