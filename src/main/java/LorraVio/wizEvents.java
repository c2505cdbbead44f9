/*
 * Renders the event-selection step of a multi-step wizard as an HTML page whose form posts back to
 * a messenger servlet. The single service method reads localized text from a StringBean kept in
 * the session. It also reads session attributes under the "CurAction." prefix: the sort criteria,
 * the categories, the available events and the events already selected. Output goes through a
 * buffered JspWriter taken from the page context, and the finally block flushes that writer and
 * releases the page context whether rendering succeeded or not. The embedded script records the
 * user's action in hidden fields and resubmits the form, so each add, remove, filter change or
 * navigation reaches the server as a post carrying those fields and the whole selected list.
 */
package LorraVio;

import FenmeDex.StringBean;

import java.io.IOException;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.LinkedList;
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
 * Page servlet on the Jasper runtime base class; the container calls _jspService once per request,
 * and the only instance state is the init flag below.
 */
public class wizEvents extends HttpJspBase {

    /**
     * Set once by _jspx_init and never reset; no other field exists, so concurrent requests share
     * nothing else on this instance.
     */
    private boolean _jspx_inited = false;

    /**
     * Called at the start of every request; synchronized so the check and the flag update happen
     * together, and after the first call it returns without doing anything.
     */
    public final synchronized void _jspx_init() throws JasperException {
        if (!this._jspx_inited) {
            this._jspx_inited = true;
        }
    }

    /**
     * Writes the page in a fixed order: head comments and shared script, header banner, wizard
     * script, form with navigation buttons, the sort and category selectors, the two event lists,
     * and a second row of buttons. Each out.write emits literal markup and each out.print inserts
     * a localized string or an encoded data value between them, so moving a statement moves its
     * text in the page.
     */
    public void _jspService(HttpServletRequest request, HttpServletResponse response) throws IOException, ServletException {

        // Declared outside the try so the catch and finally blocks can tell how far setup got;
        // each stays null until its step succeeds.
        JspFactory _jspxFactory = null;
        PageContext pageContext = null;
        HttpSession session = null;
        JspWriter out = null;
        StringBean stringBean;

        try {
            this._jspx_init();
            _jspxFactory = JspFactory.getDefaultFactory();
            // Initial content type, replaced further down once the localized charset is known.
            response.setContentType("text/html;charset=ISO-8859-1");
            // The arguments ask for a session (true), an 8192-character output buffer and
            // autoflush (true), so the page takes part in a session and output goes to the client
            // in chunks each time the buffer fills.
            pageContext = _jspxFactory.getPageContext(this, request, response, "", true, 8192, true);
            pageContext.getServletContext();
            pageContext.getServletConfig();
            session = pageContext.getSession();
            out = pageContext.getOut();
            out.write("<!--\nFile: wizEvents.jsp\n\nCopyright (c) 1999 Acme Imaging Corp\nAll Rights Reserved.\n-->\n\n");
            out.write("\n");
            out.write("\n");
            out.write("\n\n<HTML>\n<HEAD>\n");
            out.write("<!--\r\nFile: commoncode.jsp\r\n\r\nCopyright (c) 2000 Acme Imaging Corp\r\nAll Rights Reserved.\r\n-->\r\n\r\n");
            out.write("\r\n\r\n");
            out.write("\r\n\r\n");
            // The localized string source is shared through the session; when none is stored yet,
            // a fresh one is built from the request's locale and used only for this request, since
            // nothing here stores it back.
            stringBean = (StringBean) session.getAttribute("StringBean");
            if (stringBean == null) {
                stringBean = new StringBean(request.getLocale());
            }
            out.write("\r\n\r\n");
            // Replaces the ISO-8859-1 content type set at the top with the charset named by the
            // bean's "charset" entry, which is also repeated in the META tag further down. For
            // example, a charset entry of UTF-8 yields "text/html; charset=UTF-8".
            response.setContentType(new StringBuffer().append("text/html; charset=").append(stringBean.getString("charset")).toString());
            // Shared client-side helpers: launchUG and showPopup open windows at URLs taken from
            // the bean, doSetAll and anySelected handle a checkbox group that may be a single
            // element with no length or an array, and the rollover functions swap wizard button
            // images.
            out.write("\r\n\r\n<SCRIPT LANGUAGE=\"JavaScript\">\r\nfunction launchUG()\r\n{\r\n   window.open('");
            out.print(stringBean.getString("do_not_translate.url.help"));
            out.write("', \"UserGuide\");\r\n}\r\n\r\nfunction showPopup(name)\r\n{\r\n   windowName = window.open('");
            out.print(stringBean.getString("do_not_translate.url.popup.base"));
            out.write("'+name, \"PopupHelp\", \"width=300,height=300,scrollbars=yes\");\r\n}\r\n\r\nfunction changeColor(obj, color)\r\n{\r\n   var NS4 = document.layers;\r\n   if (!NS4)\r\n   {\r\n      obj.style.color = color;\r\n   }\r\n}\r\n\r\nfunction doSetAll(opt, bSet, sMsg)\r\n{\r\n   if (opt == null)\r\n   {\r\n      alert(sMsg);\r\n   }\r\n   else if (opt.length == null)\r\n   {\r\n      opt.checked = bSet;\r\n   }\r\n   else\r\n   {\r\n      for (var intLoop = 0; intLoop < opt.length; intLoop++)\r\n      {\r\n         opt[intLoop].checked = bSet;\r\n      }\r\n   }\r\n}\r\n\r\nfunction anySelected(opt)\r\n{\r\n   var selected = false;\r\n   if (opt) // Make sure the selection exists (won't on empty list)\r\n   {\r\n      for (var intLoop = 0; intLoop < opt.length; intLoop++)\r\n      {\r\n         if (opt[intLoop].checked)\r\n         {\r\n            selected = true;\r\n         }\r\n      }\r\n      if ((!selected) && (opt.length == null))\r\n      {\r\n         selected = opt.checked;\r\n      }\r\n   }\r\n   return selected;\r\n}\r\n\r\nfunction checkLength(what, length, sMsg)\r\n{\r\n   if (what.length > length)\r\n   {\r\n      alert(sMsg);\r\n      return false;\r\n   }\r\n   return true;\r\n}\r\n\r\nfunction checkNumeric(what, sMsg)\r\n{\r\n   value = what.value;\r\n\r\n   digits=\"0123456789\";\r\n   for (i=0; i<value.length; i++)\r\n   {\r\n      if (digits.indexOf(value.charAt(i)) < 0)\r\n      {\r\n         bReturn = false;\r\n         alert(sMsg);\r\n         what.focus()\r\n         return false;\r\n      }\r\n   }\r\n   return true;\r\n}\r\n\r\nfunction isNumeric(what)\r\n{\r\n   value = what.value;\r\n\r\n   digits=\"0123456789\";\r\n   for (i=0; i<value.length; i++)\r\n   {\r\n      if (digits.indexOf(value.charAt(i)) < 0)\r\n      {\r\n         return false;\r\n      }\r\n   }\r\n   return true;\r\n}\r\n\r\nfunction trim(str) \r\n{ \r\n    // trim leading spaces \r\n    while (str.substring(0,1) == ' ') \r\n        str = str.substring(1, str.length);\r\n\r\n    // trim trailing spaces \r\n    while (str.substring(str.length-1,str.length) == ' ')\r\n        str = str.substring(0, str.length-1);\r\n\r\n   return str;\r\n} \r\n\r\nfunction backOver(image)\r\n{\r\n   image.src=\"../images/WizBackOver.gif\";\r\n}\r\n\r\nfunction backOut(image)\r\n{\r\n   image.src=\"../images/WizBack.gif\";\r\n}\r\n\r\nfunction nextOver(image)\r\n{\r\n   image.src=\"../images/WizNextOver.gif\";\r\n}\r\n\r\nfunction nextOut(image)\r\n{\r\n   image.src=\"../images/WizNext.gif\";\r\n}\r\n\r\nfunction cancelOver(image)\r\n{\r\n   image.src=\"../images/WizCancelOver.gif\";\r\n}\r\n\r\nfunction cancelOut(image)\r\n{\r\n   image.src=\"../images/WizCancel.gif\";\r\n}\r\n\r\n</SCRIPT>\r\n\r\n\r\n");
            out.write("\r\n\r\n");
            out.write("\n");
            out.write("<!--\r\nFile: header.jsp\r\n\r\nBuildPath = Q:\\Dover\\DoverG2\\nato\\actionUI\\src\r\n\r\nCopyright (c) 1999 Acme Imaging Corp\r\nAll Rights Reserved.\r\n-->\r\n\r\n<TABLE WIDTH=\"90%\" BORDER=\"0\" CELLPADDING=\"0\" CELLSPACING=\"0\">\r\n  <TR>\r\n    <TD WIDTH=\"1%\" VALIGN=\"top\"><IMG SRC=\"../images/Logo.gif\" NAME=\"logo\" BORDER=\"0\" VSPACE=\"0\" HSPACE=\"0\"></TD>\r\n    <TD WIDTH=99%>\r\n       <TABLE WIDTH=\"100%\" BORDER=\"0\" CELLPADDING=\"0\" CELLSPACING=\"0\">\r\n          <TR>\r\n             <TD><IMG SRC=\"../images/Top.gif\" VSPACE=\"0\" HSPACE=\"0\" BORDER=\"0\"></TD>\r\n          </TR>\r\n          <TR>\r\n             <TD>\r\n                <TABLE WIDTH=\"100%\" BORDER=\"0\" CELLPADDING=\"0\" CELLSPACING=\"0\">\r\n                   <TR>\r\n                      <TD WIDTH=\"1%\"><IMG SRC=\"../images/MenuBegin.gif\" ></TD>\r\n");
            // The banner has two layouts whose cell widths add up to 100% with the 1% end caps:
            // with a current action name the help link takes 29% and the encoded name 69%,
            // otherwise the help link alone takes 98%.
            if (session.getAttribute("CurAction.desc.name") != null) {
                out.write("\r\n                      <TD WIDTH=\"29%\" BACKGROUND=\"../images/MenuBody.gif\" ALIGN=\"left\" VALIGN=\"bottom\" BORDER=\"0\"><A STYLE=\"text-decoration: none; color: #FFFFFF\" HREF='javascript:launchUG()' onMouseOver='changeColor(this, \"#FA9D20\")' onMouseOut='changeColor(this, \"white\")'><FONT SIZE=\"2\" FACE=\"Helvetica,Verdana,Arial\"><NOBR><B>");
                out.print(stringBean.getString("main.button.help"));
                out.write("</B></NOBR></FONT></A></TD>\r\n                      <TD WIDTH=\"69%\" BACKGROUND=\"../images/MenuBody.gif\" ALIGN=\"center\" VALIGN=\"bottom\" BORDER=\"0\"><FONT SIZE=\"2\" COLOR=\"white\" FACE=\"Helvetica,Verdana,Arial\"><B>");
                // The session value is HTML-encoded before printing, as are all list values and
                // texts further down.
                out.print(StringBean.htmlEncode(session.getAttribute("CurAction.desc.name")));
                out.write("</B></FONT></TD>\r\n");
            } else {
                out.write("\r\n                      <TD WIDTH=\"98%\" BACKGROUND=\"../images/MenuBody.gif\" ALIGN=\"left\" VALIGN=\"bottom\" BORDER=\"0\"><A STYLE=\"text-decoration: none; color: #FFFFFF\" HREF='javascript:launchUG()' onMouseOver='changeColor(this, \"#FA9D20\")' onMouseOut='changeColor(this, \"white\")'><FONT SIZE=\"2\" FACE=\"Helvetica,Verdana,Arial\"><NOBR><B>");
                out.print(stringBean.getString("main.button.help"));
                out.write("</B></NOBR></FONT></A></TD>\r\n");
            }
            out.write("\r\n                      <TD WIDTH=\"1%\"><IMG SRC=\"../images/MenuFade.gif\" ></TD>\r\n                   </TR>\r\n                </TABLE>\r\n             </TD>\r\n          </TR>\r\n       </TABLE>\r\n    </TD>\r\n  </TR>\r\n</TABLE>\r\n\r\n<STYLE>\r\n   TEXTAREA {font-family:helvetica; font-size:10pt;}\r\n</STYLE>\r\n\r\n");
            out.write("\r\n\r\n");
            out.write("\n<META content=\"text/html; charset=");
            out.print(stringBean.getString("charset"));
            // Wizard script. Each action sets one hidden field to a marker (for example
            // EventsAdded to "eventsAdded") and calls postIt, which selects every option in
            // SelectedEvents before submitting so the whole chosen list is posted, not only the
            // highlighted entries. Removal posts the indexes to drop as a comma-separated list in
            // EventsDeleted: with options 0 to 3 and options 1 and 3 highlighted it becomes "1,3",
            // and nothing is posted if none is highlighted. onNext refuses to post when the list
            // holds only the placeholder option and shows the localized noneselected message
            // instead.
            out.write("\">\n\n<script language=\"JavaScript\">\n\n// Add (checking for duplicates and overlaps) any selected events to the\n// SelectedEvents box\nfunction addSelectedEvents()\n{\n   document.SelectEvents.EventsAdded.value = \"eventsAdded\";\n   postIt();\n}\n\n// Add (checking for duplicates and overlaps) all events in the Events box\n// to the SelectedEvents box\nfunction addAllEvents()\n{\n   var numEvents = document.SelectEvents.Events.length;\n   for (i=0; i<numEvents; i++)\n   {\n      document.SelectEvents.Events.options[i].selected = true;\n   }\n\n   document.SelectEvents.EventsAdded.value = \"eventsAdded\";\n   postIt();\n}\n\n// Remove all selected events from the SelectedEvents box.\nfunction removeSelectedEvents()\n{\n   // Create a comma-separated list of the indexes of the events to remove\n   // and repost from data.\n\n   var numSelEvents = document.SelectEvents.SelectedEvents.length;\n\n   for (i=0; i<numSelEvents; i++)\n   {\n      if (document.SelectEvents.SelectedEvents.options[i].selected)\n      {\n         if (document.SelectEvents.EventsDeleted.value != \"\")\n         {\n            document.SelectEvents.EventsDeleted.value += \",\";\n         }\n         document.SelectEvents.EventsDeleted.value += i;\n      }\n   }\n\n   if (document.SelectEvents.EventsDeleted.value != \"\")\n   {\n      postIt();\n   }\n}\n\n// Remove all events from the SelectedEvents box.\nfunction removeAllEvents()\n{\n   // Create a comma-separated list of the indexes of the events to remove\n   // and repost from data.\n\n   var numSelEvents = document.SelectEvents.SelectedEvents.length;\n\n   for (i=0; i<numSelEvents; i++)\n   {\n      if (document.SelectEvents.EventsDeleted.value != \"\")\n      {\n         document.SelectEvents.EventsDeleted.value += \",\";\n      }\n      document.SelectEvents.EventsDeleted.value += i;\n   }\n\n   postIt();\n}\n\nfunction clearHidden()\n{\n   document.SelectEvents.EventsChanged.value = \"\";\n   document.SelectEvents.EventsAdded.value = \"\";\n   document.SelectEvents.EventsDeleted.value = \"\";\n   document.SelectEvents.EventsBack.value = \"\";\n   document.SelectEvents.EventsNext.value = \"\";\n}\n\nfunction onChangeSourceType()\n{\n   document.SelectEvents.EventsChanged.value = \"changeSourceType\";\n   postIt();\n}\n\nfunction onChangeSortedBy()\n{\n   document.SelectEvents.EventsChanged.value = \"changeSortedBy\";\n   postIt();\n}\n\nfunction onChangeCategory()\n{\n   document.SelectEvents.EventsChanged.value = \"changeCategory\";\n   postIt();\n}\n\nfunction onBack()\n{\n   document.SelectEvents.EventsBack.value = \"EventsBack\";\n   postIt();\n}\n\nfunction onNext()\n{\n   document.SelectEvents.EventsNext.value = \"EventsNext\";\n\n   // Make sure the user has selected something.\n   var numSelEvents = document.SelectEvents.SelectedEvents.length;\n\n   if ((numSelEvents > 1) ||\n       (document.SelectEvents.SelectedEvents.options[0].value != \"wizevents.selectedevents.placeholder\"))\n   {\n      postIt();\n   }\n   else\n   {\n      document.SelectEvents.EventsNext.value = \"\";\n      alert('");
            out.print(stringBean.getString("wizevents.error.noneselected"));
            out.write("');\n   }\n}\n\nfunction onCancel()\n{\n   document.SelectEvents.EventsCancel.value = \"EventsCancel\";\n   postIt();\n}\n\n// Post the contents of the form so we can resynch the page\nfunction postIt()\n{\n   var numSelEvents = document.SelectEvents.SelectedEvents.length;\n   for (i=0; i<numSelEvents; i++)\n   {\n      document.SelectEvents.SelectedEvents.options[i].selected = true;\n   }\n   document.SelectEvents.submit();\n}\n\nfunction addOver(image)\n{\n   image.src=\"../images/1Arrow_down.gif\";\n}\n\nfunction addOut(image)\n{\n   image.src=\"../images/1Arrow.gif\";\n}\n\nfunction addAllOver(image)\n{\n   image.src=\"../images/2Arrow_down.gif\";\n}\n\nfunction addAllOut(image)\n{\n   image.src=\"../images/2Arrow.gif\";\n}\n\nfunction removeOver(image)\n{\n   image.src=\"../images/1x_down.gif\";\n}\n\nfunction removeOut(image)\n{\n   image.src=\"../images/1x.gif\";\n}\n\nfunction removeAllOver(image)\n{\n   image.src=\"../images/2x_down.gif\";\n}\n\nfunction removeAllOut(image)\n{\n   image.src=\"../images/2x.gif\";\n}\n</script>\n\n<TITLE>");
            out.print(stringBean.getString("wizevents.title"));
            // clearHidden runs on load and empties the EventsChanged, EventsAdded, EventsDeleted,
            // EventsBack and EventsNext markers before the user acts; the six hidden inputs
            // declared here are the fields the script fills.
            out.write("</TITLE>\n\n</HEAD>\n\n<BODY BGCOLOR=\"white\" onLoad=clearHidden()>\n<FONT SIZE=\"4\" FACE=\"Helvetica,Verdana,Arial\">\n\n   <FORM NAME=\"SelectEvents\" METHOD=\"post\" ACTION=\"../servlet/messenger\">\n      <INPUT TYPE=\"hidden\" NAME=\"EventsChanged\" VALUE=\"\">\n      <INPUT TYPE=\"hidden\" NAME=\"EventsAdded\" VALUE=\"\">\n      <INPUT TYPE=\"hidden\" NAME=\"EventsDeleted\" VALUE=\"\">\n      <INPUT TYPE=\"hidden\" NAME=\"EventsBack\" VALUE=\"\">\n      <INPUT TYPE=\"hidden\" NAME=\"EventsNext\" VALUE=\"\">\n      <INPUT TYPE=\"hidden\" NAME=\"EventsCancel\" VALUE=\"\">\n\n      <IMG SRC=\"../images/WizSpacer1.gif\"><A HREF='javascript:onBack()' onMouseOver='backOver(document.SelectEvents.wizBack)' onMouseOut='backOut(document.SelectEvents.wizBack)'><IMG BORDER=\"0\" SRC=\"../images/WizBack.gif\" NAME=\"wizBack\" ALT=\"");
            out.print(stringBean.getString("wizshare.buttons.back"));
            out.write("\"></A><IMG SRC=\"../images/WizSpacer1.gif\"><A HREF='javascript:onNext()' onMouseOver='nextOver(document.SelectEvents.wizNext)' onMouseOut='nextOut(document.SelectEvents.wizNext)'><IMG BORDER=\"0\" SRC=\"../images/WizNext.gif\" NAME=\"wizNext\" ALT=\"");
            out.print(stringBean.getString("wizshare.buttons.next"));
            out.write("\"></A><IMG SRC=\"../images/WizSpacer1.gif\"><IMG SRC=\"../images/WizSpacer1.gif\"><A HREF='javascript:onCancel()' onMouseOver='cancelOver(document.SelectEvents.wizCancel)' onMouseOut='cancelOut(document.SelectEvents.wizCancel)'><IMG BORDER=\"0\" SRC=\"../images/WizCancel.gif\" NAME=\"wizCancel\" ALT=\"");
            out.print(stringBean.getString("wizshare.buttons.cancel"));
            out.write("\"></A><IMG SRC=\"../images/WizSpacer1.gif\"><IMG SRC=\"../images/WizEndCap.gif\">\n\n      <TABLE WIDTH=\"60%\">\n         <TR WIDTH=\"100%\" VALIGN=\"top\">\n            <TD>\n               <FONT SIZE=\"4\" FACE=\"Helvetica,Verdana,Arial\">");
            out.print(stringBean.getString("wizevents.header"));
            out.write("</FONT>&nbsp;<A HREF='javascript:showPopup(\"popup_events_select.html\")'><IMG BORDER=\"0\" SRC=\"../images/chiclet.gif\"></A></P>\n               <FONT SIZE=\"3\" FACE=\"Helvetica,Verdana,Arial\">");
            out.print(stringBean.getString("wizevents.help"));
            out.write("</FONT><P>\n\n               <TABLE BORDER=\"0\" CELLSPACING=\"0\" CELLPADDING=\"0\" BORDERCOLOR=\"00000000\" >\n                  <TR>\n                     <TD COLSPAN=\"2\">\n");
            // eventValue and eventText are reused for the synthesized first option and for every
            // entry of both event lists.
            String eventValue = "";
            String eventText = "";
            // The sort criteria list is read from the session and sized at once, so the session
            // has to hold a List here; each element is a Hashtable with "value" and "text"
            // entries.
            List criteria = (List) session.getAttribute("CurAction.events.EventCriteria");
            int numCriteria = criteria.size();
            String currentSortedBy = (String) session.getAttribute("CurAction.events.SortedBy");
            // A drop-down is offered only when there is a choice to make; with one or zero
            // criteria the current value travels in a hidden input named SortedBy, so the posted
            // form carries the field either way.
            if (numCriteria > 1) {
                Iterator criteriaIt = criteria.iterator();
                out.write("                         <FONT SIZE=\"4\" FACE=\"Helvetica,Verdana,Arial\">");
                out.print(stringBean.getString("wizevents.sortedby"));
                out.write("</FONT><br>\n                           <SELECT NAME=\"SortedBy\" SIZE=\"1\" onChange=\"onChangeSortedBy()\">\n");
                while (criteriaIt.hasNext()) {
                    Hashtable criterion = (Hashtable) criteriaIt.next();
                    String val = (String) criterion.get("value");
                    String text = (String) criterion.get("text");
                    // The criterion whose value equals the stored SortedBy is marked SELECTED; the
                    // comparison is exact and case-sensitive, and since equals is called on
                    // currentSortedBy, that attribute has to be set whenever there is more than
                    // one criterion.
                    if (currentSortedBy.equals(val)) {
                        out.write("\n                              <OPTION SELECTED VALUE=\"");
                        out.print(StringBean.htmlEncode(val));
                        out.write("\">");
                        out.print(StringBean.htmlEncode(text));
                        out.write("\n");
                    } else {
                        out.write("\n                              <OPTION VALUE=\"");
                        out.print(StringBean.htmlEncode(val));
                        out.write("\">");
                        out.print(StringBean.htmlEncode(text));
                        out.write("\n");
                    }
                }
                out.write("\n\n                        </SELECT>&nbsp;<A HREF='javascript:showPopup(\"popup_events_category.html\")'><IMG BORDER=\"0\" SRC=\"../images/chiclet.gif\"></A><P>\n");
            } else {
                out.write("\n                           <INPUT TYPE=\"hidden\" NAME=\"SortedBy\" VALUE=\"");
                out.print(StringBean.htmlEncode(currentSortedBy));
                out.write("\">\n");
            }
            List categories = (List) session.getAttribute("CurAction.events.Categories");
            int numCategories = categories.size();
            String currentCategory = (String) session.getAttribute("CurAction.events.Category");
            // Same pattern as the sort selector: a drop-down when there is more than one category,
            // otherwise a hidden Categories field holding the current category.
            if (numCategories > 1) {
                Iterator categoryIt = categories.iterator();
                out.write("                         <FONT SIZE=\"4\" FACE=\"Helvetica,Verdana,Arial\">");
                out.print(stringBean.getString("wizevents.categories"));
                out.write("</FONT><br>\n                           <SELECT NAME=\"Categories\" SIZE=\"1\" onChange=\"onChangeCategory()\">\n");
                // The first category option is built here rather than taken from the list: its
                // value is the sort key plus ".All", and its text is looked up under
                // "wizevents.category." plus that value. With SortedBy "Type" the option value is
                // "Type.All" and the text key is "wizevents.category.Type.All".
                String val = (new StringBuffer()).append(currentSortedBy).append(".All").toString();
                String text = stringBean.getString((new StringBuffer()).append("wizevents.category.").append(val).toString());
                if (currentCategory.equals(val)) {
                    out.write("\n                              <OPTION SELECTED VALUE=\"");
                    out.print(StringBean.htmlEncode(val));
                    out.write("\">");
                    out.print(StringBean.htmlEncode(text));
                    out.write("\n");
                } else {
                    out.write("\n                              <OPTION VALUE=\"");
                    out.print(StringBean.htmlEncode(val));
                    out.write("\">");
                    out.print(StringBean.htmlEncode(text));
                    out.write("\n");
                }
                // The listed categories follow the built one; val and text are reused, and the
                // stored Category decides which option is SELECTED.
                while (categoryIt.hasNext()) {
                    Hashtable category = (Hashtable) categoryIt.next();
                    val = (String) category.get("value");
                    text = (String) category.get("text");
                    if (currentCategory.equals(val)) {
                        out.write("\n                                 <OPTION SELECTED VALUE=\"");
                        out.print(StringBean.htmlEncode(val));
                        out.write("\">");
                        out.print(StringBean.htmlEncode(text));
                        out.write("\n");
                    } else {
                        out.write("\n                                 <OPTION VALUE=\"");
                        out.print(StringBean.htmlEncode(val));
                        out.write("\">");
                        out.print(StringBean.htmlEncode(text));
                        out.write("\n");
                    }
                }
                out.write("\n                           </SELECT><P>\n");
            } else {
                out.write("\n                           <INPUT TYPE=\"hidden\" NAME=\"Categories\" VALUE=\"");
                out.print(StringBean.htmlEncode(currentCategory));
                out.write("\">\n");
            }
            out.write("\n                     </TD>\n\n                     <TD>\n                        &nbsp;&nbsp;&nbsp;&nbsp;\n                     </TD>\n\n                     <TD>\n                        &nbsp;&nbsp;&nbsp;&nbsp;\n                     </TD>\n\n                     <TD>\n                        &nbsp;&nbsp;&nbsp;&nbsp;\n                     </TD>\n\n                     <TD>\n                        &nbsp;&nbsp;&nbsp;&nbsp;\n                     </TD>\n\n                  </TR>\n\n                  <TR>\n                     <TD VALIGN=top>\n");
            // The available events list is read and iterated directly, so the session has to hold
            // it; an empty list still yields the one built option below.
            List events = (List) session.getAttribute("CurAction.events.Events");
            out.write("                      <FONT SIZE=\"4\" FACE=\"Helvetica,Verdana,Arial\">");
            out.print(stringBean.getString("wizevents.events"));
            out.write("</FONT>&nbsp;<A HREF='javascript:showPopup(\"popup_events_add.html\")'><IMG BORDER=\"0\" SRC=\"../images/chiclet.gif\"></A><br>\n                        <SELECT MULTIPLE NAME=\"Events\" SIZE=\"11\" onDblClick='addSelectedEvents()'>\n");
            // The Events box always starts with an option for the whole current category: with
            // Category "Type.Color" its value is "Type.Color.All" and its text comes from the key
            // "wizevents.category.Type.Color.All".
            eventValue = (new StringBuffer()).append(currentCategory).append(".All").toString();
            eventText = stringBean.getString((new StringBuffer()).append("wizevents.category.").append(eventValue).toString());
            out.write("                         <OPTION VALUE=\"");
            out.print(StringBean.htmlEncode(eventValue));
            out.write("\">");
            out.print(StringBean.htmlEncode(eventText));
            out.write("\n\n");
            // One option per event, in list order; the box allows multiple selection, and
            // double-clicking it runs addSelectedEvents.
            for (Iterator eventIt = events.iterator(); eventIt.hasNext(); ) {
                Hashtable event = (Hashtable) eventIt.next();
                eventValue = (String) event.get("value");
                eventText = (String) event.get("text");
                out.write("                         <OPTION VALUE=\"");
                out.print(StringBean.htmlEncode(eventValue));
                out.write("\">");
                out.print(StringBean.htmlEncode(eventText));
                out.write("\n");
            }
            out.write("\n                        </SELECT>&nbsp;&nbsp;&nbsp;&nbsp;\n                     </TD>\n\n                     <TD ALIGN=\"center\" VALIGN=\"center\">\n                        <A HREF='javascript:addSelectedEvents()' onMouseOver='addOver(document.SelectEvents.add)' onMouseOut='addOut(document.SelectEvents.add)'><IMG BORDER=\"0\" SRC=\"../images/1Arrow.gif\" NAME=\"add\" ALT=\"");
            out.print(stringBean.getString("wizevents.alt.add"));
            out.write("\"></A><P>\n                        <A HREF='javascript:addAllEvents()' onMouseOver='addAllOver(document.SelectEvents.addAll)' onMouseOut='addAllOut(document.SelectEvents.addAll)'><IMG BORDER=\"0\" SRC=\"../images/2Arrow.gif\" NAME=\"addAll\" ALT=\"");
            out.print(stringBean.getString("wizevents.alt.addall"));
            out.write("\"></A>\n                     </TD>\n\n                     <TD ALIGN=\"center\">\n                        &nbsp;&nbsp;&nbsp;&nbsp;\n                     </TD>\n\n                     <TD VALIGN=top>\n                        <!-- Selected Events -->\n                        <FONT SIZE=\"4\" FACE=\"Helvetica,Verdana,Arial\">");
            out.print(stringBean.getString("wizevents.selectedevents"));
            out.write("</FONT>&nbsp;<A HREF='javascript:showPopup(\"popup_events_remove.html\")'><IMG BORDER=\"0\" SRC=\"../images/chiclet.gif\"></A><br>\n                        <SELECT MULTIPLE NAME=\"SelectedEvents\" SIZE=\"11\" onDblClick='javascript:removeSelectedEvents()'>\n");
            // Unlike the lists above, this one may be absent, in which case the SelectedEvents box
            // is rendered empty; because of the cast, a stored list has to be a LinkedList.
            List selList = (LinkedList) session.getAttribute("CurAction.events.SelectedEventsList");
            if (selList != null) {
                for (Iterator selIt = selList.iterator(); selIt.hasNext(); ) {
                    Hashtable selItem = (Hashtable) selIt.next();
                    eventValue = (String) selItem.get("value");
                    eventText = (String) selItem.get("text");
                    // Each selected entry whose value contains "FolderAlerts" is shown as the
                    // placeholder option instead of itself. The match is a case-sensitive
                    // substring test, so "X.FolderAlerts" matches while "folderalerts" does not.
                    if (eventValue.indexOf("FolderAlerts") == -1) {
                        out.write("\n                                    <OPTION VALUE=\"");
                        out.print(StringBean.htmlEncode(eventValue));
                        out.write("\">");
                        out.print(StringBean.htmlEncode(eventText));
                        out.write("\n");
                    } else {
                        // The placeholder's value is the fixed string onNext compares against,
                        // while its visible text is localized.
                        out.write("\n                                    <OPTION VALUE=\"wizevents.selectedevents.placeholder\">");
                        out.print(stringBean.getString("wizevents.selectedevents.placeholder"));
                        out.write("\n");
                    }
                }
            }
            out.write("\n                        </SELECT>\n                     </TD>\n\n                     <TD>\n                        &nbsp;&nbsp;&nbsp;&nbsp;\n                     </TD>\n\n                     <TD ALIGN=\"center\" VALIGN=\"center\">\n                        <A HREF='javascript:removeSelectedEvents()' onMouseOver='removeOver(document.SelectEvents.remove)' onMouseOut='removeOut(document.SelectEvents.remove)'><IMG BORDER=\"0\" SRC=\"../images/1x.gif\" NAME=\"remove\" ALT=\"");
            out.print(stringBean.getString("wizevents.alt.remove"));
            out.write("\"></A><P>\n                        <A HREF='javascript:removeAllEvents()' onMouseOver='removeAllOver(document.SelectEvents.removeAll)' onMouseOut='removeAllOut(document.SelectEvents.removeAll)'><IMG BORDER=\"0\" SRC=\"../images/2x.gif\" NAME=\"removeAll\" ALT=\"");
            out.print(stringBean.getString("wizevents.alt.removeall"));
            // A second row of Back, Next and Cancel buttons under the lists; its images have names
            // ending in 2, so the rollover handlers swap these images and not those in the top
            // row.
            out.write("\"></A>\n                     </TD>\n                  </TR>\n               </TABLE>\n            </TD>\n         </TR>\n\n      </TABLE>\n\n      <IMG SRC=\"../images/WizSpacer1.gif\"><A HREF='javascript:onBack()' onMouseOver='backOver(document.SelectEvents.wizBack2)' onMouseOut='backOut(document.SelectEvents.wizBack2)'><IMG BORDER=\"0\" SRC=\"../images/WizBack.gif\" NAME=\"wizBack2\" ALT=\"");
            out.print(stringBean.getString("wizshare.buttons.back"));
            out.write("\"></A><IMG SRC=\"../images/WizSpacer1.gif\"><A HREF='javascript:onNext()' onMouseOver='nextOver(document.SelectEvents.wizNext2)' onMouseOut='nextOut(document.SelectEvents.wizNext2)'><IMG BORDER=\"0\" SRC=\"../images/WizNext.gif\" NAME=\"wizNext2\" ALT=\"");
            out.print(stringBean.getString("wizshare.buttons.next"));
            out.write("\"></A><IMG SRC=\"../images/WizSpacer1.gif\"><IMG SRC=\"../images/WizSpacer1.gif\"><A HREF='javascript:onCancel()' onMouseOver='cancelOver(document.SelectEvents.wizCancel2)' onMouseOut='cancelOut(document.SelectEvents.wizCancel2)'><IMG BORDER=\"0\" SRC=\"../images/WizCancel.gif\" NAME=\"wizCancel2\" ALT=\"");
            out.print(stringBean.getString("wizshare.buttons.cancel"));
            out.write("\"></A><IMG SRC=\"../images/WizSpacer1.gif\"><IMG SRC=\"../images/WizEndCap.gif\">\n\n   </FORM>\n\n</BODY>\n</HTML>\n\n");
            out.write("\n\n");
        } catch (Exception ex) {
            if (out != null && out.getBufferSize() != 0) {
                out.clearBuffer();
            }
            if (pageContext != null) {
                pageContext.handlePageException(ex);
            }
        } catch (Error err) {
            throw err;
        } catch (Throwable t) {
            throw new ServletException(t);
        } finally {
            // Runs on success and failure alike: pushes the remaining buffered output to the
            // response, then returns the page context to the factory, which is null only if the
            // failure came before the factory was obtained.
            if (out instanceof JspWriterImpl) {
                ((JspWriterImpl) (out)).flushBuffer();
            }
            if (_jspxFactory != null) {
                _jspxFactory.releasePageContext(pageContext);
            }
        }
    }
}
