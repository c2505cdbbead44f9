/*
 * Sample content of the stand-in device-management server: the accounts, the
 * cached sign-on entry, the folder tree and its devices, the event catalogue,
 * the data keys and the stored settings it starts with. Actions: none at start.
 */
package purple;

class Sample
{
   // Administrator: name, password, display name.
   static final String[] ADMIN = { "admin", "admin", "Administrator" };

   // Users: name, password, privileges (comma separated), folders the user may not see.
   static final String[][] USERS = {
      { "alice", "alice", "ActionClient", "F5" },
      { "bob", "bob", "", "" },
      { "carol", "carol", "", "" },
   };

   // Groups: name, privileges, members. A user without the privilege logs in
   // through the first group the user belongs to.
   static final String[][] GROUPS = {
      { "Operators", "ActionClient", "carol" },
   };

   // Cached sign-on entries of the application "ActionClient": token, user.
   static final String[][] SIGN_ON = {
      { "7F3A9C2E", "alice" },
   };

   // Folders: id, parent id (the root has none), name.
   static final String[][] FOLDERS = {
      { "F0", null, "All Printers" },
      { "F1", "F0", "Building A" },
      { "F2", "F1", "Floor 1" },
      { "F3", "F1", "Floor 2" },
      { "F4", "F0", "Building B" },
      { "F6", "F4", "Annex \"North\"" },
      { "F5", "F0", "Restricted" },
   };

   // Devices: id, name (a ":port:" part names the port), folder, user data.
   static final String[][] DEVICES = {
      { "P1", "Lobby Printer", "F2", "Room 101" },
      { "P2", "Copier:port1:", "F3", "" },
      { "P3", "Color Laser:integratedPort0:", "F4", "" },
      { "P4", "Vault Printer", "F5", "" },
   };

   static final String[] SOURCE_TYPES = { "PrinterDSA", "FolderAlerts" };

   // Event criteria: criterion, its categories.
   static final String[][] CRITERIA = {
      { "PrinterDSA.Type", "Paper", "Toner", "Door" },
      { "PrinterDSA.Severity", "Error", "Warning" },
   };

   // Events: event, one control per criterion.
   static final String[][] EVENTS = {
      { "PrinterDSA.PaperJam", "PrinterDSA.Type=Paper", "PrinterDSA.Severity=Error" },
      { "PrinterDSA.PaperOut", "PrinterDSA.Type=Paper", "PrinterDSA.Severity=Warning" },
      { "PrinterDSA.TonerLow", "PrinterDSA.Type=Toner", "PrinterDSA.Severity=Warning" },
      { "PrinterDSA.DoorOpen", "PrinterDSA.Type=Door", "PrinterDSA.Severity=Error" },
   };

   static final String[] ACTION_DATA_KEYS = { "name", "description" };
   static final String[] SOURCE_DATA_KEYS = { "name", "userData" };
   static final String[] EVENT_DATA_KEYS = { "name", "time" };

   // Stored settings: name, value.
   static final String[][] USER_DATA = {
      { "smtpServer", "mail.example.com" },
      { "smtpFrom", "actions@example.com" },
      { "smtpServerLogin", "" },
      { "smtpServerPwd", "" },
   };
}
