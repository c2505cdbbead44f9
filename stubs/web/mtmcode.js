/*
 * Stand-in for mtmcode.js, the JavaScript tree menu (version 2.2.5) that the
 * folder pages load and that no registry serves. Only what the pages use:
 * wizFld2Code.jsp builds the menu of folders and calls MTMStartMenu(), which
 * draws it as a tree into the frame named by MTMenuFrame; a click on a folder
 * selects it into MTMTrackedItem, MTMTrackedId and MTMTrackedPath, which
 * wizFld1Hdr.jsp posts; wizFld3aSel.jsp calls MTMExpandAll().
 */

var MTMTrackedItem = null;
var MTMTrackedId = null;
var MTMTrackedPath = null;
var MTMessage = "";

var MTMItemCount = 0;
var MTMWaited = 0;

function IconList()
{
   this.items = new Array();
}

IconList.prototype.addIcon = function (icon)
{
   this.items[this.items.length] = icon;
};

function MTMIcon(image, match, type)
{
   this.image = image;
   this.match = match;
   this.type = type;
}

function MTMenu()
{
   this.items = new Array();
}

function MTMenuItem(text)
{
   this.text = text;
   this.number = MTMItemCount++;
   this.id = null;
   this.pathname = null;
   this.expanded = false;
   this.accessible = true;
   this.submenu = null;
}

MTMenuItem.prototype.MTMSetId = function (id)
{
   this.id = id;
};

MTMenuItem.prototype.MTMSetPath = function (path)
{
   this.pathname = path;
};

MTMenuItem.prototype.MTMSetAccessible = function (accessible)
{
   this.accessible = accessible;
};

MTMenuItem.prototype.MTMakeSubmenu = function (submenu)
{
   this.submenu = submenu;
};

// Draws the menu once its frame has loaded, waiting at most MTMTimeOut tenths of a second.
function MTMStartMenu()
{
   var frame = parent.frames[MTMenuFrame];
   var loaded = frame && frame.document && frame.document.readyState == "complete" && frame.location.href != "about:blank";
   if (!loaded && MTMWaited++ < MTMTimeOut)
   {
      setTimeout(MTMStartMenu, 100);
      return;
   }
   MTMDraw();
}

function MTMExpandAll(expand)
{
   MTMSetExpanded(menu, expand);
   MTMDraw();
}

function MTMSetExpanded(submenu, expand)
{
   for (var i = 0; i < submenu.items.length; i++)
   {
      submenu.items[i].expanded = expand;
      if (submenu.items[i].submenu)
         MTMSetExpanded(submenu.items[i].submenu, expand);
   }
}

function MTMToggle(number)
{
   var item = MTMFind(menu, number);
   item.expanded = !item.expanded;
   MTMDraw();
}

function MTMSelect(number)
{
   var item = MTMFind(menu, number);
   if (item.accessible)
   {
      MTMTrackedItem = item.number;
      MTMTrackedId = item.id;
      MTMTrackedPath = item.pathname;
      MTMDraw();
   }
}

function MTMFind(submenu, number)
{
   for (var i = 0; i < submenu.items.length; i++)
   {
      var item = submenu.items[i];
      if (item.number == number)
         return item;
      var found = item.submenu ? MTMFind(item.submenu, number) : null;
      if (found)
         return found;
   }
   return null;
}

function MTMEscape(text)
{
   return String(text).replace(/&/g, "&amp;").replace(/</g, "&lt;").replace(/>/g, "&gt;").replace(/"/g, "&quot;");
}

// The rows of a menu's items and, where open, of their sub-items.
function MTMRows(submenu, level)
{
   var self = "parent.frames['" + window.name + "']";
   var html = "";
   for (var i = 0; i < submenu.items.length; i++)
   {
      var item = submenu.items[i];
      var hasSubs = item.submenu && item.submenu.items.length > 0;
      html += "<TR><TD NOWRAP><FONT FACE=\"" + MTMenuFont + "\" SIZE=\"" + MTMenuFontSize + "\">";
      for (var l = 0; l < level; l++)
         html += "&nbsp;&nbsp;&nbsp;&nbsp;";
      if (hasSubs)
         html += "<A HREF=\"#\" STYLE=\"text-decoration: none; color: " + MTMLinkColor + "\" onClick=\"" + self + ".MTMToggle(" + item.number + "); return false;\">" + (item.expanded ? "[-]" : "[+]") + "</A>&nbsp;";
      else
         html += "&nbsp;&nbsp;&nbsp;&nbsp;";
      if (!item.accessible)
         html += "<FONT COLOR=\"#999999\">" + MTMEscape(item.text) + "</FONT>";
      else if (item.number == MTMTrackedItem)
         html += "<SPAN STYLE=\"color: " + MTMTrackColor + "; background-color: " + MTMTrackBackgroundColor + "\">" + MTMEscape(item.text) + "</SPAN>";
      else
         html += "<A HREF=\"#\" STYLE=\"text-decoration: none; color: " + MTMLinkColor + "\" onClick=\"" + self + ".MTMSelect(" + item.number + "); return false;\">" + MTMEscape(item.text) + "</A>";
      html += "</FONT></TD></TR>\n";
      if (hasSubs && item.expanded)
         html += MTMRows(item.submenu, level + 1);
   }
   return html;
}

function MTMDraw()
{
   var html = "<HTML><BODY BGCOLOR=\"" + MTMBGColor + "\" TEXT=\"" + MTMTextColor + "\">\n";
   html += "<FONT FACE=\"" + MTMRootFont + "\" SIZE=\"" + MTMRootFontSize + "\" COLOR=\"" + MTMRootColor + "\">" + MTMEscape(MTMenuText) + "</FONT><BR>\n";
   if (MTMessage != "")
      html += "<FONT FACE=\"" + MTMenuFont + "\" COLOR=\"red\">" + MTMEscape(MTMessage) + "</FONT><BR>\n";
   html += "<TABLE BORDER=\"0\" CELLSPACING=\"0\" CELLPADDING=\"0\" WIDTH=\"" + MTMTableWidth + "\">\n" + MTMRows(menu, 0) + "</TABLE>\n</BODY></HTML>";
   var doc = parent.frames[MTMenuFrame].document;
   doc.open();
   doc.write(html);
   doc.close();
}
