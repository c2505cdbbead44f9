/*
 * Renders the folder-picker frame of a wizard as an HTML page whose script builds a tree menu from
 * folder data held in the HTTP session. The service method writes fixed markup and shared helper
 * functions, then sets the menu message and works out which folder path is currently selected for
 * the session's mode. It walks the session's folder list, making the first entry the menu root and
 * each later entry a menu item with its own submenu, marking the selected folder and expanding its
 * ancestors. Localized strings come from a string bean kept in the session. Text values pass
 * through a Unicode-escaping helper before they are placed in script string literals.
 */
package LorraVio;

import FenmeDex.StringBean;

import core.BooleanElem;
import core.ListElem;
import core.MapElem;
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
 * Serves as the page servlet: the container calls the service method once per request, and all
 * per-request state lives in local variables, not fields.
 */
public class wizFld2Code extends HttpJspBase {

    /**
     * Guards the one-time initializer; it is false until the first call to _jspx_init and stays
     * true afterwards.
     */
    private boolean _jspx_inited = false;

    /**
     * Runs at the start of every request but only flips the flag on the first call; being
     * synchronized keeps concurrent first requests from racing on the flag, and it has no other
     * effect.
     */
    public final synchronized void _jspx_init() throws JasperException {
        if (!_jspx_inited) {
            _jspx_inited = true;
        }
    }

    // Escapes a value for a double-quoted string in the menu script. Backslashes
    // stay as they are: the paths and the message come with them already doubled.
    private static String jsEscape(String s) {
        // Sizes the buffer to the input length; escaped characters grow it beyond that, which the
        // buffer absorbs.
        StringBuffer buf = new StringBuffer(s.length());
        for (int i = 0; i < s.length(); i++) {
            char c = s.charAt(i);
            // Escapes quotes so a value cannot end the surrounding literal, angle brackets and
            // ampersands so it cannot close the script block, and control characters plus
            // U+2028/U+2029, which end a line in script source and would split the literal.
            if (c == '"' || c == '\'' || c == '<' || c == '>' || c == '&'
                || c < 0x20 || c == '\u2028' || c == '\u2029') {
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

    /**
     * Writes the whole page in one pass: markup and helpers, the menu message, the selected path,
     * then either the folder tree or a no-folders message, with failures routed to the
     * page-context error handling.
     */
    public void _jspService(HttpServletRequest request, HttpServletResponse response)
        throws IOException, ServletException {

        JspFactory _jspxFactory = null;
        PageContext pageContext = null;
        HttpSession session = null;
        JspWriter out = null;
        StringBean stringBean;


        try {
            _jspx_init();
            _jspxFactory = JspFactory.getDefaultFactory();
            response.setContentType("text/html;charset=ISO-8859-1");
            // Requests a page context that joins the session, uses an 8192-character output buffer
            // and flushes automatically when the buffer fills, with no error page URL.
            pageContext = _jspxFactory.getPageContext(this, request, response, "", true, 8192, true);
            pageContext.getServletContext();
            pageContext.getServletConfig();
            session = pageContext.getSession();
            out = pageContext.getOut();

            // Writes the fixed HTML comment header and opening HEAD markup before any dynamic
            // content.
            out.write("<!--\r\nFile: wizFld2Code.jsp\r\n\r\nCopyright (c) 2000 Acme Print Co.\r\nAll Rights Reserved.\r\n-->\r\n\r\n");
            out.write("\r\n");
            out.write("\r\n");
            out.write("\r\n\r\n<HTML>\r\n\r\n<HEAD>\r\n\r\n");
            out.write("<!--\r\nFile: commoncode.jsp\r\n\r\nCopyright (c) 2000 Acme Print Co.\r\nAll Rights Reserved.\r\n-->\r\n\r\n");
            out.write("\r\n\r\n");
            out.write("\r\n\r\n");
           
       // Reuses the session's string bean when one exists; otherwise a new one is built from the
       // request locale for this request only, since it is not stored back in the session here.
       stringBean = (StringBean)session.getAttribute("StringBean");
       if (stringBean == null) {
           stringBean = new StringBean(request.getLocale());
       }
            out.write("\r\n\r\n");
            // Replaces the ISO-8859-1 charset set earlier with the charset named by the string
            // bean, so the page encoding follows the localized resources.
            response.setContentType("text/html; charset=" + stringBean.getString("charset"));
            // Starts the shared helper script; the user-guide URL is printed into a single-quoted
            // script literal without escaping, so it must not contain a single quote.
            out.write("\r\n\r\n<SCRIPT LANGUAGE=\"JavaScript\">\r\nfunction launchUG()\r\n{\r\n   window.open('");
            out.print( stringBean.getString("do_not_translate.url.help") );
            out.write("', \"UserGuide\");\r\n}\r\n\r\nfunction showPopup(name)\r\n{\r\n   windowName = window.open('");
            // The popup base URL is followed directly by the name passed to showPopup, so it must
            // end where a page name can be appended.
            out.print( stringBean.getString("do_not_translate.url.popup.base") );
            out.write("'+name, \"PopupHelp\", \"width=300,height=300,scrollbars=yes\");\r\n}\r\n\r\nfunction changeColor(obj, color)\r\n{\r\n   var NS4 = document.layers;\r\n   if (!NS4)\r\n   {\r\n      obj.style.color = color;\r\n   }\r\n}\r\n\r\nfunction doSetAll(opt, bSet, sMsg)\r\n{\r\n   if (opt == null)\r\n   {\r\n      alert(sMsg);\r\n   }\r\n   else if (opt.length == null)\r\n   {\r\n      opt.checked = bSet;\r\n   }\r\n   else\r\n   {\r\n      for (var intLoop = 0; intLoop < opt.length; intLoop++)\r\n      {\r\n         opt[intLoop].checked = bSet;\r\n      }\r\n   }\r\n}\r\n\r\nfunction anySelected(opt)\r\n{\r\n   var selected = false;\r\n   if (opt) // Make sure the selection exists (won't on empty list)\r\n   {\r\n      for (var intLoop = 0; intLoop < opt.length; intLoop++)\r\n      {\r\n         if (opt[intLoop].checked)\r\n         {\r\n            selected = true;\r\n         }\r\n      }\r\n      if ((!selected) && (opt.length == null))\r\n      {\r\n         selected = opt.checked;\r\n      }\r\n   }\r\n   return selected;\r\n}\r\n\r\nfunction checkLength(what, length, sMsg)\r\n{\r\n   if (what.length > length)\r\n   {\r\n      alert(sMsg);\r\n      return false;\r\n   }\r\n   return true;\r\n}\r\n\r\nfunction checkNumeric(what, sMsg)\r\n{\r\n   value = what.value;\r\n\r\n   digits=\"0123456789\";\r\n   for (i=0; i<value.length; i++)\r\n   {\r\n      if (digits.indexOf(value.charAt(i)) < 0)\r\n      {\r\n         bReturn = false;\r\n         alert(sMsg);\r\n         what.focus()\r\n         return false;\r\n      }\r\n   }\r\n   return true;\r\n}\r\n\r\nfunction isNumeric(what)\r\n{\r\n   value = what.value;\r\n\r\n   digits=\"0123456789\";\r\n   for (i=0; i<value.length; i++)\r\n   {\r\n      if (digits.indexOf(value.charAt(i)) < 0)\r\n      {\r\n         return false;\r\n      }\r\n   }\r\n   return true;\r\n}\r\n\r\nfunction trim(str) \r\n{ \r\n    // trim leading spaces \r\n    while (str.substring(0,1) == ' ') \r\n        str = str.substring(1, str.length);\r\n\r\n    // trim trailing spaces \r\n    while (str.substring(str.length-1,str.length) == ' ')\r\n        str = str.substring(0, str.length-1);\r\n\r\n   return str;\r\n} \r\n\r\nfunction backOver(image)\r\n{\r\n   image.src=\"../images/WizBackOver.gif\";\r\n}\r\n\r\nfunction backOut(image)\r\n{\r\n   image.src=\"../images/WizBack.gif\";\r\n}\r\n\r\nfunction nextOver(image)\r\n{\r\n   image.src=\"../images/WizNextOver.gif\";\r\n}\r\n\r\nfunction nextOut(image)\r\n{\r\n   image.src=\"../images/WizNext.gif\";\r\n}\r\n\r\nfunction cancelOver(image)\r\n{\r\n   image.src=\"../images/WizCancelOver.gif\";\r\n}\r\n\r\nfunction cancelOut(image)\r\n{\r\n   image.src=\"../images/WizCancel.gif\";\r\n}\r\n\r\n</SCRIPT>\r\n\r\n\r\n");
            out.write("\r\n\r\n");
            // Loads the tree-menu library and writes its configuration: MVP emulation on, images
            // from ../images/, a white background with black text, and a fresh root menu object
            // that the folder items below attach to.
            out.write("\r\n\r\n<script type=\"text/javascript\" src=\"../mtmcode.js\">\r\n</script>\r\n\r\n<script type=\"text/javascript\">\r\n\r\n// Alex Sample's JavaScript Tree Menu\r\n// written by Alex Sample <alex@jsnav.example> (c) 1998-2000\r\n// This is version 2.2.5, dated 2000-03-05\r\n\r\n// The script is freely distributable\r\n// It may be used (and modified) as you wish, but retain this message\r\n// For more information about the menu visit its home page\r\n// http://www.jsnav.example/\r\n\r\n/******************************************************************************\r\n* User-configurable options.                                                  *\r\n******************************************************************************/\r\n\r\n// Menu table width, either a pixel-value (number) or a percentage value.\r\nvar MTMTableWidth = \"100%\";\r\n\r\n\r\n// Name of the frame where the menu is to appear.\r\nvar MTMenuFrame = \"menu\";\r\n\r\n\r\n// variable for determining whether a sub-menu always gets a plus-sign\r\n// regardless of whether it holds another sub-menu or not\r\n// (Set to false when emulating MVP)\r\nvar MTMSubsGetPlus = false;\r\n\r\n\r\n// variable that defines whether the menu emulates the behaviour of\r\n// Windows Explorer\r\nvar MTMEmulateWE = false;\r\n\r\n\r\n// variable that defines whether the menu emulates the behavior of\r\n// MVP (only folders with subfolders get a plus/minus sign and only\r\n// the plus/minus sign will open/close a folder.  The tree is assumed\r\n// to contain ONLY folders.\r\nvar MTMEmulateMVP = true;\r\n\r\n\r\n// Directory of menu images/icons\r\nvar MTMenuImageDirectory = \"../images/\";\r\n\r\n\r\n// Variables for controlling colors in the menu document.\r\n// Regular BODY atttributes as in HTML documents.\r\nvar MTMBGColor = \"#FFFFFF\";       // white background for MVP emulation\r\nvar MTMBackground = \"\";           // no background image for MVP emulation\r\nvar MTMTextColor = \"#000000\";     // black text for MVP emulation\r\n\r\n\r\n// color for all menu items\r\nvar MTMLinkColor = \"#000000\";     // black links for MVP emulation\r\n\r\n\r\n// Hover color, when the mouse is over a menu link\r\nvar MTMAhoverColor = \"#0000FF\";   // not used in MVP emulation\r\n\r\n\r\n// Foreground color for the tracking & clicked submenu item\r\nvar MTMTrackColor =\"#FFFFFF\";    // white text for MVP emulation\r\n\r\n// Background color for the tracking & clicked submenu item\r\n// (only used in MTMEmulateMVP mode)\r\nvar MTMTrackBackgroundColor =\"#000080\";\r\n                                 // blue background for selected item in MVP emulation\r\n\r\nvar MTMSubExpandColor = \"#0000CC\";\r\nvar MTMSubClosedColor = \"#0000CC\";\r\n                                 // not used in MVP emulation\r\n\r\n// All options regarding the root text and its icon\r\nvar MTMRootIcon = \"menu_folder_open.gif\";\r\n                                 // The root folder is \"dead\" in MVP emulation.\r\n                                 // You can't close it and it just displays the\r\n                                 // total number of devices\r\n\r\n// Font for root folder (black text size 4 H/V/A for MVP emulation)\r\nvar MTMRootColor = \"#666666\";\r\nvar MTMRootFont = \"Helvetica,Verdana,Arial\";\r\nvar MTMRootCSSize = \"84%\";       // not used in MVP emulation\r\nvar MTMRootFontSize = \"4\";\r\n\r\n\r\n// Font for menu items (black text size 4 H/V/A for MVP emulation)\r\nvar MTMenuFont = \"Helvetica,Verdana,Arial\";\r\nvar MTMenuCSSize = \"84%\";\r\nvar MTMenuFontSize = \"4\";\r\n\r\n\r\n// Variables for style sheet usage\r\n// 'true' means use a linked style sheet.\r\n// Not used in MVP emulation\r\nvar MTMLinkedSS = false;\r\nvar MTMSSHREF = \"style/menu.css\";\r\n\r\n\r\n// Whether you want an open sub-menu to close automagically\r\n// when another sub-menu is opened.  'true' means auto-close\r\nvar MTMSubsAutoClose = false;\r\n\r\n\r\n// This variable controls how long it will take for the menu\r\n// to appear if the tracking code in the content frame has\r\n// failed to display the menu. Number if in tenths of a second\r\n// (1/10) so 10 means \"wait 1 second\".\r\n\r\nvar MTMTimeOut = 10;\r\n\r\n\r\n/******************************************************************************\r\n* User-configurable list of icons.                                            *\r\n******************************************************************************/\r\n\r\nvar MTMIconList = null;\r\n\r\nMTMIconList = new IconList();\r\n\r\n// (There are no non-folder items in MVP emulation but this array needs to exist)\r\nMTMIconList.addIcon(new MTMIcon(\"menu_link_external.gif\", \"http://\", \"pre\"));\r\n\r\n/******************************************************************************\r\n* User-configurable menu.                                                     *\r\n******************************************************************************/\r\n\r\nvar menu = null;\r\nmenu = new MTMenu();\r\n\r\n");
            // Add the folder message, if it is present in the session
            String folderMessage = (String) session.getAttribute( "CurAction.sources.FolderMessage" );
            // Assigns MTMessage in both branches, so the script always defines it, as an empty
            // string when the session holds no message.
            if (folderMessage != null)
            {
            out.write("\r\n      MTMessage = \"");
out.print( jsEscape(folderMessage) );
            out.write("\";\r\n");
}
            else
            {
            out.write("\r\n      MTMessage = \"\";\r\n");
}
            // Get the path of the currently selected folder for the current mode, if any,
            // and double the backslashes for the Javascript.
            String selectedPath = null;
            // Chooses which session key holds the selected path: the mode "source" reads the
            // sources path, and any other mode value reads the events path.
            if (((String) session.getAttribute( "folders.mode")).equals("source"))
            {
                selectedPath = (String) session.getAttribute( "CurAction.sources.FolderPath" );
            }
            else
            {
                selectedPath = (String) session.getAttribute( "CurAction.events.FolderPath" );
            }

            // Doubles each backslash in the selected path, so C:\Data becomes C:\\Data; a missing
            // path leaves selectedPath null, and then no folder is marked selected or expanded.
            if (selectedPath != null)
            {
                int pathLength = selectedPath.length();
                StringBuffer escapedPath = new StringBuffer(pathLength);
                escapedPath.setLength(0);

                for (int i = 0; i < pathLength; i++)
                {
                    char ch = selectedPath.charAt(i);

                if (ch == '\\')
                    {
                        escapedPath.append('\\');
                        escapedPath.append(ch);
            }
                    else
                    {
                        escapedPath.append(ch);
                    }
                }

                selectedPath = escapedPath.toString();
            }

            // The folder list drives the whole tree; when it is absent the else branch writes the
            // localized no-folders text instead.
            ListElem folders = (ListElem) session.getAttribute( "CurAction.sources.folders" );
            if ( (folders != null) )
            {
                Enumeration children = folders.getChildren();
            // Treats the first child as the root: its path and device count become the menu title,
            // e.g. path "Root" and count "12" give "Root (12)".
            if (children.hasMoreElements())
            {
                MapElem root = (MapElem) children.nextElement();
                String rootPath = ((StringElem) root.getChild("path")).stringValue();
                String rootDeviceCount = ((StringElem) root.getChild("deviceCount")).stringValue();
            out.write("\r\n         var MTMenuText = \"");
out.print( jsEscape(rootPath) );
            out.write(" (");
out.print( rootDeviceCount );
            out.write(")\";\r\n");

}

// Reads the same enumeration the root came from, so the loop starts at the second child; with an
// empty list neither the root nor any item is written.
while( children.hasMoreElements() )
            {
                MapElem folder = (MapElem) children.nextElement();
                String id = ((StringElem) folder.getChild("id")).stringValue();
                String name = ((StringElem) folder.getChild("name")).stringValue();
                String deviceCount = ((StringElem) folder.getChild("deviceCount")).stringValue();
                String path = ((StringElem) folder.getChild("path")).stringValue();
                String varName = ((StringElem) folder.getChild("varname")).stringValue();
                String refName = ((StringElem) folder.getChild("refname")).stringValue();
                // Each folder map must hold all seven children, the first six as string elements
                // and accessible as a boolean element; a missing or differently typed child
                // throws, and the catch block then handles the page.
                boolean accessible = ((BooleanElem) folder.getChild("accessible")).booleanValue();

            // Declares the item variable and creates the menu item, labelled with the escaped name
            // and device count in the same "name (count)" form as the root, then sets its id and
            // path.
            out.write("\r\n         // Create an MTMenuItem for the folder\r\n         var ");
out.print( varName );
            out.write(" = null;\r\n         var ");
out.print( varName );
            out.write(" = new MTMenuItem(\"");
out.print( jsEscape(name) );
            out.write(" (");
out.print( deviceCount );
            out.write(")\");\r\n         ");
out.print( varName );
            out.write(".MTMSetId(\"");
out.print( jsEscape(id) );
            out.write("\");\r\n         ");
out.print( varName );
            out.write(".MTMSetPath(\"");
out.print( jsEscape(path) );
            out.write("\");\r\n");

                // If appropriate, grey out the folder
                if ( !accessible )
                {
                 
            // Writes the call that greys out the folder in the tree; accessible folders get no
            // call.
            out.write("\r\n            ");
out.print( varName );
            out.write(".MTMSetAccessible(false);\r\n");

                }

                // An exact match makes this item the tracked one, recording its number, id and
                // pathname; if the selected path only starts with this folder's path, the folder
                // is expanded as an ancestor of the selection.
                if (selectedPath != null )
                {
                    // Select this folder if appropriate.
                  
                    if ( selectedPath.equals(path) )
                    {
                    
            out.write("\r\n               // This is the selected folder - select it\r\n               MTMTrackedItem = ");
out.print( varName );
            out.write(".number;\r\n               MTMTrackedId   = ");
out.print( varName );
            out.write(".id;\r\n               MTMTrackedPath = ");
out.print( varName );
            out.write(".pathname;\r\n");

                    }
                    // If this folder's path is a prefix of the selected path, then it is an
                    // expanded parent of the selected folder.
                    else if ( selectedPath.startsWith(path) )
                    {
                    
            // With selected path A\\B\\C, folder A\\B is a prefix and gets expanded, while folder
            // A\\B\\C matches exactly and becomes the tracked item.
            out.write("\r\n               // Expand this one - it is a parent of the selected folder\r\n               ");
out.print( varName );
            out.write(".expanded = true;\r\n");

                    }
                }


                
            // Gives every folder an empty submenu named after its variable with a _menu suffix, so
            // later entries can attach items to it through their refname.
            out.write("\r\n         // Create an MTMenu for the folder\r\n         var ");
out.print( varName );
            out.write("_menu = null;\r\n         var ");
out.print( varName );
            out.write("_menu = new MTMenu();\r\n         ");
out.print( varName );
            out.write(".MTMakeSubmenu(");
out.print( varName );
            out.write("_menu);\r\n\r\n         // Add it to the items of its parent\r\n         ");
// Writes refName as the left side of an assignment, so it must be a valid assignment target in the
// script at this point; any variable it names has to come from an entry emitted earlier in the
// list.
out.print( refName );
            out.write(" = ");
out.print( varName );
            out.write(";\r\n");

            } // end of While loop


            // Closes the script and head; only this branch adds the onLoad handler that starts the
            // menu, so the no-folders page never runs the menu code.
            out.write("\r\n      </script>\r\n      </head>\r\n\r\n      <body onLoad=\"MTMStartMenu()\">\r\n");

        }
        else
        {
            // Uses the localized no-folders string as the menu title; it is printed without
            // escaping, so it must not contain a double quote.
            out.write("\r\n      var MTMenuText = \"");
out.print( stringBean.getString("wizfolders.nofolders") );
            out.write("\";\r\n\r\n      </script>\r\n      </head>\r\n\r\n      <body>\r\n");

        }
            // Closes the body and document for both branches.
            out.write("\r\n\r\n</body>\r\n\r\n</html>\r\n\r\n");
        } catch (Exception ex) {
            // Discards buffered output so the error page does not follow partial content; the page
            // context then forwards or reports the exception.
            if (out != null && out.getBufferSize() != 0)
                out.clearBuffer();
            if (pageContext != null) pageContext.handlePageException(ex);
        } catch (Error err) {
            // Rethrows errors unchanged instead of wrapping them.
            throw err;
        } catch (Throwable t) {
            // Wraps any remaining throwable, neither Exception nor Error, in a ServletException so
            // it fits the method's throws clause.
            throw new ServletException(t);
        } finally {
            // Flushes whatever remains in the buffer, on success or failure, before the page
            // context is released.
            if (out instanceof JspWriterImpl) {
                ((JspWriterImpl)out).flushBuffer();
            }
            // Returns the page context to the factory; the null check covers a failure before the
            // factory was obtained.
            if (_jspxFactory != null) _jspxFactory.releasePageContext(pageContext);
        }
    }
}
