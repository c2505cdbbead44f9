/*
 * Renders an HTML error page showing the exception stored in the request attribute
 * "javax.servlet.jsp.jspException". The single request path builds a page context through the
 * default JspFactory. It takes localized text from a StringBean found in the session, or from a
 * new one built from the request locale. It then writes a head with browser script helpers, a menu
 * banner, a title, and the exception's message. Exceptions during rendering go to the page
 * context's handling, and the finally block flushes the writer and releases the page context.
 */
package LorraVio;

import FenmeDex.StringBean;

import java.io.IOException;
import java.io.Writer;

import javax.servlet.ServletConfig;
import javax.servlet.ServletContext;
import javax.servlet.ServletException;
import javax.servlet.ServletRequest;
import javax.servlet.ServletResponse;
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
 * Each request enters through _jspService, which the HttpJspBase superclass dispatches to; the
 * class keeps no per-request state in fields.
 */
public class exception extends HttpJspBase {


    /**
     * Only _jspx_init reads or changes this, and it changes once, from false to true.
     */
    private boolean _jspx_inited = false;

    /**
     * Synchronized so that concurrent first requests see one consistent flag; apart from setting
     * the flag it does no work, so calling it on every request costs only the lock.
     */
    public final synchronized void _jspx_init() throws JasperException {
        if (!_jspx_inited) {
            _jspx_inited = true;
        }
    }

    /**
     * Writes the whole page into the JSP writer in document order, so the head, banner and body
     * must be emitted in exactly this sequence for the markup to nest correctly.
     */
    public void _jspService(HttpServletRequest request, HttpServletResponse response)
        throws IOException, ServletException {

        JspFactory _jspxFactory = null;
        javax.servlet.jsp.PageContext pageContext = null;
        HttpSession session = null;
        // Null when the page is requested directly rather than as an error target; the body
        // handles that case by printing an empty message.
        Throwable exception = (Throwable) request.getAttribute("javax.servlet.jsp.jspException");
        ServletContext application = null;
        ServletConfig config = null;
        JspWriter out = null;
        StringBean sb;
        Object page = this;
        // A second reference to the writer, so the finally block can flush it even when the try
        // block fails partway.
        JspWriter _jspx_out = null;


        try {
            _jspx_init();
            _jspxFactory = JspFactory.getDefaultFactory();
            response.setContentType("text/html;charset=ISO-8859-1");
            // The arguments request no error page, a session (true), an 8192-byte buffer and
            // autoflush; requesting the session is what lets the session lookups below run without
            // a null check on session.
            pageContext = _jspxFactory.getPageContext(this, request, response,
            			"", true, 8192, true);
            application = pageContext.getServletContext();
            config = pageContext.getServletConfig();
            session = pageContext.getSession();
            out = pageContext.getOut();
            _jspx_out = out;
            out.write("<!--\nFile: exception.jsp\n\nCopyright (c) 2000 Example Corp.\nAll Rights Reserved.\n-->\n\n");
            out.write('\n');
            out.write("\n\n");
            out.write("<HTML>\n");
            out.write("<HEAD>\n");
            out.write("<!--\r\nFile: commoncode.jsp\r\n\r\nCopyright (c) 2000 Example Corp.\r\nAll Rights Reserved.\r\n-->\r\n\r\n");
            out.write("\r\n\r\n");
            out.write("\r\n\r\n");
            // A StringBean built here is not stored back into the session, so each request without
            // one in the session builds a fresh one from its locale.
            sb  = (StringBean) session.getAttribute("StringBean");
			if (sb == null) {
				sb = new StringBean(request.getLocale());
			}
            out.write("\r\n\r\n");
            // Replaces the fixed ISO-8859-1 type with the charset named by the bundle's "charset"
            // entry; the META tag below prints the same entry so the markup declares the same
            // charset.
            response.setContentType("text/html; charset=" + sb.getString("charset"));
            out.write("\r\n\r\n<SCRIPT LANGUAGE=\"JavaScript\">\r\nfunction launchUG()\r\n{\r\n   window.open('");
            // The help URL is printed inside a single-quoted JavaScript string, so launchUG opens
            // whatever this entry holds.
            out.print(sb.getString("do_not_translate.url.help"));
            out.write("', \"UserGuide\");\r\n}\r\n\r\nfunction showPopup(name)\r\n{\r\n   windowName = window.open('");
            // The popup base URL is printed before the closing quote, and showPopup appends the
            // page name to it at run time.
            out.print(sb.getString("do_not_translate.url.popup.base"));
            out.write("'+name, \"PopupHelp\", \"width=300,height=300,scrollbars=yes\");\r\n}\r\n\r\nfunction changeColor(obj, color)\r\n{\r\n   var NS4 = document.layers;\r\n   if (!NS4)\r\n   {\r\n      obj.style.color = color;\r\n   }\r\n}\r\n\r\nfunction doSetAll(opt, bSet, sMsg)\r\n{\r\n   if (opt == null)\r\n   {\r\n      alert(sMsg);\r\n   }\r\n   else if (opt.length == null)\r\n   {\r\n      opt.checked = bSet;\r\n   }\r\n   else\r\n   {\r\n      for (var intLoop = 0; intLoop < opt.length; intLoop++)\r\n      {\r\n         opt[intLoop].checked = bSet;\r\n      }\r\n   }\r\n}\r\n\r\nfunction anySelected(opt)\r\n{\r\n   var selected = false;\r\n   if (opt) // Make sure the selection exists (won't on empty list)\r\n   {\r\n      for (var intLoop = 0; intLoop < opt.length; intLoop++)\r\n      {\r\n         if (opt[intLoop].checked)\r\n         {\r\n            selected = true;\r\n         }\r\n      }\r\n      if ((!selected) && (opt.length == null))\r\n      {\r\n         selected = opt.checked;\r\n      }\r\n   }\r\n   return selected;\r\n}\r\n\r\nfunction checkLength(what, length, sMsg)\r\n{\r\n   if (what.length > length)\r\n   {\r\n      alert(sMsg);\r\n      return false;\r\n   }\r\n   return true;\r\n}\r\n\r\nfunction checkNumeric(what, sMsg)\r\n{\r\n   value = what.value;\r\n\r\n   digits=\"0123456789\";\r\n   for (i=0; i<value.length; i++)\r\n   {\r\n      if (digits.indexOf(value.charAt(i)) < 0)\r\n      {\r\n         bReturn = false;\r\n         alert(sMsg);\r\n         what.focus()\r\n         return false;\r\n      }\r\n   }\r\n   return true;\r\n}\r\n\r\nfunction isNumeric(what)\r\n{\r\n   value = what.value;\r\n\r\n   digits=\"0123456789\";\r\n   for (i=0; i<value.length; i++)\r\n   {\r\n      if (digits.indexOf(value.charAt(i)) < 0)\r\n      {\r\n         return false;\r\n      }\r\n   }\r\n   return true;\r\n}\r\n\r\nfunction trim(str) \r\n{ \r\n    // trim leading spaces \r\n    while (str.substring(0,1) == ' ') \r\n        str = str.substring(1, str.length);\r\n\r\n    // trim trailing spaces \r\n    while (str.substring(str.length-1,str.length) == ' ')\r\n        str = str.substring(0, str.length-1);\r\n\r\n   return str;\r\n} \r\n\r\nfunction backOver(image)\r\n{\r\n   image.src=\"../images/WizBackOver.gif\";\r\n}\r\n\r\nfunction backOut(image)\r\n{\r\n   image.src=\"../images/WizBack.gif\";\r\n}\r\n\r\nfunction nextOver(image)\r\n{\r\n   image.src=\"../images/WizNextOver.gif\";\r\n}\r\n\r\nfunction nextOut(image)\r\n{\r\n   image.src=\"../images/WizNext.gif\";\r\n}\r\n\r\nfunction cancelOver(image)\r\n{\r\n   image.src=\"../images/WizCancelOver.gif\";\r\n}\r\n\r\nfunction cancelOut(image)\r\n{\r\n   image.src=\"../images/WizCancel.gif\";\r\n}\r\n\r\n</SCRIPT>\r\n\r\n\r\n");
            out.write("\r\n\r\n");
            out.write('\n');
            out.write("<!--\r\nFile: header.jsp\r\n\r\nBuildPath = Q:\\Dover\\DoverG2\\nato\\actionUI\\src\r\n\r\nCopyright (c) 1999 Example Corp.\r\nAll Rights Reserved.\r\n-->\r\n\r\n<TABLE WIDTH=\"90%\" BORDER=\"0\" CELLPADDING=\"0\" CELLSPACING=\"0\">\r\n  <TR>\r\n    <TD WIDTH=\"1%\" VALIGN=\"top\"><IMG SRC=\"../images/Logo.gif\" NAME=\"logo\" BORDER=\"0\" VSPACE=\"0\" HSPACE=\"0\"></TD>\r\n    <TD WIDTH=99%>\r\n       <TABLE WIDTH=\"100%\" BORDER=\"0\" CELLPADDING=\"0\" CELLSPACING=\"0\">\r\n          <TR>\r\n             <TD><IMG SRC=\"../images/Top.gif\" VSPACE=\"0\" HSPACE=\"0\" BORDER=\"0\"></TD>\r\n          </TR>\r\n          <TR>\r\n             <TD>\r\n                <TABLE WIDTH=\"100%\" BORDER=\"0\" CELLPADDING=\"0\" CELLSPACING=\"0\">\r\n                   <TR>\r\n                      <TD WIDTH=\"1%\"><IMG SRC=\"../images/MenuBegin.gif\" ></TD>\r\n");
            // Both banner layouts fill 100 percent: with an action name the cells are 1 + 29 + 69
            // + 1, and without one they are 1 + 98 + 1, giving the help link the space the name
            // would use.
            if (session.getAttribute("CurAction.desc.name") != null) {
                out.write("\r\n                      <TD WIDTH=\"29%\" BACKGROUND=\"../images/MenuBody.gif\" ALIGN=\"left\" VALIGN=\"bottom\" BORDER=\"0\"><A STYLE=\"text-decoration: none; color: #FFFFFF\" HREF='javascript:launchUG()' onMouseOver='changeColor(this, \"#FA9D20\")' onMouseOut='changeColor(this, \"white\")'><FONT SIZE=\"2\" FACE=\"Helvetica,Verdana,Arial\"><NOBR><B>");
                out.print(sb.getString("main.button.help"));
                out.write("</B></NOBR></FONT></A></TD>\r\n                      <TD WIDTH=\"69%\" BACKGROUND=\"../images/MenuBody.gif\" ALIGN=\"center\" VALIGN=\"bottom\" BORDER=\"0\"><FONT SIZE=\"2\" COLOR=\"white\" FACE=\"Helvetica,Verdana,Arial\"><B>");
                // The session value is HTML-encoded before printing, so markup characters in an
                // action name appear as text instead of being interpreted.
                out.print(StringBean.htmlEncode(session.getAttribute("CurAction.desc.name")));
                out.write("</B></FONT></TD>\r\n");
            } else {
                out.write("\r\n                      <TD WIDTH=\"98%\" BACKGROUND=\"../images/MenuBody.gif\" ALIGN=\"left\" VALIGN=\"bottom\" BORDER=\"0\"><A STYLE=\"text-decoration: none; color: #FFFFFF\" HREF='javascript:launchUG()' onMouseOver='changeColor(this, \"#FA9D20\")' onMouseOut='changeColor(this, \"white\")'><FONT SIZE=\"2\" FACE=\"Helvetica,Verdana,Arial\"><NOBR><B>");
                out.print(sb.getString("main.button.help"));
                out.write("</B></NOBR></FONT></A></TD>\r\n");
            }
            out.write("\r\n                      <TD WIDTH=\"1%\"><IMG SRC=\"../images/MenuFade.gif\" ></TD>\r\n                   </TR>\r\n                </TABLE>\r\n             </TD>\r\n          </TR>\r\n       </TABLE>\r\n    </TD>\r\n  </TR>\r\n</TABLE>\r\n\r\n<STYLE>\r\n   TEXTAREA {font-family:helvetica; font-size:10pt;}\r\n</STYLE>\r\n\r\n");
            out.write("\r\n\r\n");
            out.write('\n');
            // Uses the same "charset" entry as the response header, keeping the header and the
            // in-page declaration identical.
            out.write("<META content=\"text/html; charset=");
            out.print(sb.getString("charset"));
            out.write("\">\n");
            out.write('\n');
            out.write("<TITLE>");
            out.print(sb.getString("exception.title"));
            out.write("</TITLE>\n");
            out.write('\n');
            out.write("</HEAD>\n");
            out.write('\n');
            out.write("<BODY BGCOLOR=\"white\">\n");
            out.write('\n');
            out.write("   <P>\n");
            out.write("   <FONT SIZE=\"3\" FACE=\"Helvetica,Verdana,Arial\"><B>");
            out.print(sb.getString("exception.header"));
            out.write("</B></FONT><P>\n");
            out.write("   <FONT SIZE=\"3\" FACE=\"Helvetica,Verdana,Arial\"><B>");
            // With no exception an empty string is encoded, so the body still renders the header
            // line followed by an empty bold element.
            out.print(StringBean.htmlEncode(exception == null ? "" : exception.getMessage()));
            out.write("</B></FONT>\n");
            out.write('\n');
            out.write("</BODY>\n");
            out.write('\n');
            out.write("</HTML>\n");
            out.write('\n');
            out.write("\n");
        } catch (Exception ex) {
            // Discards anything already buffered, so the error handling does not follow a
            // half-written page; an unbuffered writer (size 0) has nothing to clear.
            if (out != null && out.getBufferSize() != 0)
                out.clearBuffer();
            // Without a page context, for example when the factory lookup itself failed, the
            // exception is not passed on from here.
            if (pageContext != null) pageContext.handlePageException(ex);
        } catch (Error error) {
            // Errors are rethrown unchanged rather than wrapped, so the container sees the
            // original Error type.
            throw error;
        } catch (Throwable t) {
            // Any remaining Throwable is wrapped so that it fits the ServletException declared by
            // this method.
            throw new ServletException(t);
        } finally {
            // flushBuffer is called only when the writer is a JspWriterImpl, the class that
            // provides it; this pushes the buffered page to the response even when an exception
            // was handled.
            if (_jspx_out instanceof JspWriterImpl)
                ((JspWriterImpl)_jspx_out).flushBuffer();
            // Returns the page context to the factory that created it; the null check covers a
            // failure before the factory was obtained.
            if (_jspxFactory != null) _jspxFactory.releasePageContext(pageContext);
        }
    }

}
