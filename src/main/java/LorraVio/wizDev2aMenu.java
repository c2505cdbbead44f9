/*
 * Renders the menu frame of a device wizard step as an HTML page: a form whose checkboxes all
 * share the name Devices. The form lists the sources held in the session under Global.source.list,
 * and a source starts checked when its ID appears in CurAction.sources.SelectedSources. Localized
 * text, URLs and the charset come from a StringBean taken from the session, or built from the
 * request locale. A one-time notice appears when Global.source.exceptions has children, and that
 * attribute is then removed. The form posts to ../servlet/messenger with a hidden row count, and
 * the selection frame toggles these checkboxes by reaching into this frame's Devices form.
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
 * Menu frame of the device wizard step, listing the available devices as checkboxes.
 */
public class wizDev2aMenu extends HttpJspBase
{
   /**
    * Set by _jspx_init on the first request; recording that the one-time setup ran is its only use
    * here.
    */
   private boolean _jspx_inited = false;

   /**
    * Called at the start of every request; synchronized so concurrent first requests set the flag
    * once, though setting it is the method's only effect.
    */
   public final synchronized void _jspx_init()
                        throws JasperException
   {
      if (!_jspx_inited)
      {
         _jspx_inited = true;
      }
   }

   /**
    * Serves one request: opens a page context, writes the head and scripts, then writes either the
    * device table or an empty-list message. On any Exception it discards buffered output and
    * passes the exception to the page context.
    */
   public void _jspService(HttpServletRequest request, HttpServletResponse response)
                           throws IOException, ServletException
   {
      // Declared null before the try so the catch and finally blocks can tell how far setup got
      // before a failure.
      JspFactory factory = null;
      PageContext pageContext = null;
      HttpSession session = null;
      JspWriter out = null;
      StringBean sb;

      try
      {
         _jspx_init();
         factory = JspFactory.getDefaultFactory();

         response.setContentType("text/html;charset=ISO-8859-1");
         // Asks for a session, an 8192-character buffer and auto-flush; the session is needed
         // because every later step reads attributes from it.
         pageContext = factory.getPageContext(this, request, response,
            "", true, 8192, true);
         pageContext.getServletContext();
         pageContext.getServletConfig();
         session = pageContext.getSession();
         out = pageContext.getOut();

   out.write("\r\n");
   out.write("\r\n");
   out.write("\r\n\r\n<html>\r\n\r\n<head>\r\n\r\n");
   out.write("<!--\r\nFile: commoncode.jsp\r\n\r\nCopyright (c) 2000 Sample Imaging Corp.\r\nAll Rights Reserved.\r\n-->\r\n\r\n");
   out.write("\r\n\r\n");
   out.write("\r\n\r\n");
 // The bean comes from the session when present; otherwise a fresh one for the request locale
 // serves this request only and is not stored back.
 sb = (StringBean)session.getAttribute("StringBean");
 if (sb == null){sb = new StringBean(request.getLocale());}
   out.write("\r\n\r\n");
 // Replaces the content type set above with one whose charset is the bean's charset string.
 response.setContentType("text/html; charset=" + sb.getString("charset")); 
   out.write("\r\n\r\n<SCRIPT LANGUAGE=\"JavaScript\">\r\nfunction launchUG()\r\n{\r\n   window.open('");
   out.print(sb.getString("do_not_translate.url.help"));
   out.write("', \"UserGuide\");\r\n}\r\n\r\nfunction showPopup(name)\r\n{\r\n   windowName = window.open('");
   out.print(sb.getString("do_not_translate.url.popup.base"));
   out.write("'+name, \"PopupHelp\", \"width=300,height=300,scrollbars=yes\");\r\n}\r\n\r\nfunction changeColor(obj, color)\r\n{\r\n   var NS4 = document.layers;\r\n   if (!NS4)\r\n   {\r\n      obj.style.color = color;\r\n   }\r\n}\r\n\r\nfunction doSetAll(opt, bSet, sMsg)\r\n{\r\n   if (opt == null)\r\n   {\r\n      alert(sMsg);\r\n   }\r\n   else if (opt.length == null)\r\n   {\r\n      opt.checked = bSet;\r\n   }\r\n   else\r\n   {\r\n      for (var intLoop = 0; intLoop < opt.length; intLoop++)\r\n      {\r\n         opt[intLoop].checked = bSet;\r\n      }\r\n   }\r\n}\r\n\r\nfunction anySelected(opt)\r\n{\r\n   var selected = false;\r\n   if (opt) // Make sure the selection exists (won't on empty list)\r\n   {\r\n      for (var intLoop = 0; intLoop < opt.length; intLoop++)\r\n      {\r\n         if (opt[intLoop].checked)\r\n         {\r\n            selected = true;\r\n         }\r\n      }\r\n      if ((!selected) && (opt.length == null))\r\n      {\r\n         selected = opt.checked;\r\n      }\r\n   }\r\n   return selected;\r\n}\r\n\r\nfunction checkLength(what, length, sMsg)\r\n{\r\n   if (what.length > length)\r\n   {\r\n      alert(sMsg);\r\n      return false;\r\n   }\r\n   return true;\r\n}\r\n\r\nfunction checkNumeric(what, sMsg)\r\n{\r\n   value = what.value;\r\n\r\n   digits=\"0123456789\";\r\n   for (i=0; i<value.length; i++)\r\n   {\r\n      if (digits.indexOf(value.charAt(i)) < 0)\r\n      {\r\n         bReturn = false;\r\n         alert(sMsg);\r\n         what.focus()\r\n         return false;\r\n      }\r\n   }\r\n   return true;\r\n}\r\n\r\nfunction isNumeric(what)\r\n{\r\n   value = what.value;\r\n\r\n   digits=\"0123456789\";\r\n   for (i=0; i<value.length; i++)\r\n   {\r\n      if (digits.indexOf(value.charAt(i)) < 0)\r\n      {\r\n         return false;\r\n      }\r\n   }\r\n   return true;\r\n}\r\n\r\nfunction trim(str) \r\n{ \r\n    // trim leading spaces \r\n    while (str.substring(0,1) == ' ') \r\n        str = str.substring(1, str.length);\r\n\r\n    // trim trailing spaces \r\n    while (str.substring(str.length-1,str.length) == ' ')\r\n        str = str.substring(0, str.length-1);\r\n\r\n   return str;\r\n} \r\n\r\nfunction backOver(image)\r\n{\r\n   image.src=\"../images/WizBackOver.gif\";\r\n}\r\n\r\nfunction backOut(image)\r\n{\r\n   image.src=\"../images/WizBack.gif\";\r\n}\r\n\r\nfunction nextOver(image)\r\n{\r\n   image.src=\"../images/WizNextOver.gif\";\r\n}\r\n\r\nfunction nextOut(image)\r\n{\r\n   image.src=\"../images/WizNext.gif\";\r\n}\r\n\r\nfunction cancelOver(image)\r\n{\r\n   image.src=\"../images/WizCancelOver.gif\";\r\n}\r\n\r\nfunction cancelOut(image)\r\n{\r\n   image.src=\"../images/WizCancel.gif\";\r\n}\r\n\r\n</SCRIPT>\r\n\r\n\r\n");
   out.write("\r\n\r\n");
   // clearHidden runs on load and doValidate on submit; both empty DevicesHidden in the header
   // frame's DevHdr form, so they rely on that frame and form being present.
   out.write("\r\n\r\n<SCRIPT LANGUAGE=\"JavaScript\">\r\n\r\nfunction clearHidden()\r\n{\r\n   parent.frames[\"header\"].document.DevHdr.DevicesHidden.value = \"\";\r\n}\r\n\r\n\r\nfunction doValidate()\r\n{\r\n   parent.frames[\"header\"].document.DevHdr.DevicesHidden.value = \"\";\r\n}\r\n\r\n</SCRIPT>\r\n\r\n</HEAD>\r\n\r\n<BODY bgcolor=\"#FFFFFF\" text=\"#000000\" onLoad=\"clearHidden()\">\r\n\r\n<FONT SIZE=\"4\" FACE=\"Helvetica,Verdana,Arial\">\r\n\r\n   <FORM NAME=\"Devices\" METHOD=\"post\" ACTION=\"../servlet/messenger\" onSubmit='return doValidate()'>\r\n      \r\n");
   ListElem exceptions = (ListElem)session.getAttribute("Global.source.exceptions");
   // The exceptions show only as one localized notice, not item by item, and only when the list
   // has at least one child.
   if ((exceptions != null) && (exceptions.getNumChildren() != 0))
   {
   out.write("\r\n         <FONT SIZE=\"4\" COLOR=\"BLUE\" FACE=\"Helvetica,Verdana,Arial\">");
   out.print(sb.getString("wizdevices.error.someexceptions"));
   out.write("</FONT><P>\r\n");
   // Removing the attribute shows the notice once; reloading the frame will not repeat it unless
   // the list is set again.
   session.removeAttribute("Global.source.exceptions");
   }
   out.write("\r\n\r\n");
   // Each element is cast to MapElem, whose value child is the device ID and whose name child is
   // its label.
   Iterator iter = ((List)session.getAttribute("Global.source.list")).iterator();
   if (iter.hasNext())
   {
      // IDs that should start checked; null means no box is pre-checked.
      String [] selectedSources = (String [])session.getAttribute("CurAction.sources.SelectedSources");
   out.write("\r\n         <TABLE WIDTH=\"100%\" BORDER=\"0\" CELLSPACING=\"0\" CELLPADDING=\"3\">\r\n\r\n");
      int rowCount = 0;
      MapElem item;
      while (iter.hasNext())
      {
         item = (MapElem)iter.next();
         String sourceID = ((StringElem)item.getChild("value")).stringValue();
         String sourceName = ((StringElem)item.getChild("name")).stringValue();
         boolean isSelected = false;
         // Linear scan with no early exit: with selected {"A","C"} and source IDs A, B, C, rows A
         // and C come out checked and B unchecked, and rowCount ends at 3.
         if (selectedSources != null)
         {
            for (int index = 0; index < selectedSources.length; index++)
            {
               if (selectedSources[index].equals(sourceID))
               {
                  isSelected = true;
               }
            }
         }
   out.write("\r\n               <TR>\r\n                  <TD WIDTH=\"100%\"><FONT SIZE=\"3\" FACE=\"Helvetica,Verdana,Arial\">\r\n");
         // The branches differ only in CHECKED; since every box is named Devices, the posted form
         // carries one Devices value per checked row.
         if (isSelected)
         {
   out.write("\r\n                     <INPUT TYPE=\"checkbox\" CHECKED NAME=\"Devices\" VALUE=\"");
   out.print(StringBean.htmlEncode(sourceID));
   out.write("\"><IMG BORDER=\"0\" SRC=\"../images/printer.gif\">&nbsp;");
   out.print(StringBean.htmlEncode(sourceName));
   out.write("</FONT>\r\n");
         }
         else
         {
   out.write("\r\n                     <INPUT TYPE=\"checkbox\" NAME=\"Devices\" VALUE=\"");
   out.print(StringBean.htmlEncode(sourceID));
   out.write("\"><IMG BORDER=\"0\" SRC=\"../images/printer.gif\">&nbsp;");
   out.print(StringBean.htmlEncode(sourceName));
   out.write("</FONT>\r\n");
         }
   out.write("\r\n                  </TD>\r\n\r\n               </TR>\r\n");
         rowCount++;
      }
   // The hidden rowCountHidden field carries the number of rows written, which equals the size of
   // the source list.
   out.write("\r\n            <INPUT TYPE=\"hidden\" NAME=\"rowCountHidden\" VALUE=\"");
   out.print(rowCount);
   out.write("\">\r\n         </TABLE>\r\n\r\n");
   }
   else
   {
   // Reached when the source list is empty, so no table, checkboxes or row count field are
   // written.
   out.write("\r\n         <FONT SIZE=\"4\" FACE=\"Helvetica,Verdana,Arial\">");
   out.print(sb.getString("wizdevices.source.empty"));
   out.write("</FONT>\r\n");
   }
   out.write("\r\n      <P>\r\n\r\n   </FORM>\r\n\r\n</body>\r\n\r\n</html>\r\n\r\n");
      }
      catch (Exception ex)
      {
         // Drops any buffered output not yet sent before delegating to handlePageException; the
         // null checks cover failures before the writer or page context existed.
         if (out != null && out.getBufferSize() != 0) out.clearBuffer();
         if (pageContext != null) pageContext.handlePageException(ex);
      }
      catch (Error ex) { throw ex; }
      catch (Throwable ex) { throw new ServletException(ex); }
      finally 
      { 
         // On every path, flushes what remains in the buffer and returns the page context to the
         // factory.
         if (out instanceof JspWriterImpl) ((JspWriterImpl) out).flushBuffer(); 
         if (factory != null) factory.releasePageContext(pageContext); 
      }
   }
}
