package web;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.eclipse.jetty.server.Server;
import org.eclipse.jetty.util.resource.ResourceCollection;
import org.eclipse.jetty.webapp.WebAppContext;

/**
 * Talks to the web app the way a browser does: it keeps the cookies it is
 * given and sends them back. The app runs once per test run in an embedded
 * Jetty on an ephemeral port.
 */
class Browser
{
   /**
    * Shared by every Browser and test class. The server is started on first use and runs until the
    * JVM exits.
    */
   private static String base;

   /**
    * A cookie sent again replaces its value and keeps its place, so the Cookie header keeps
    * first-seen order.
    */
   private Map cookies = new LinkedHashMap();

   static synchronized String base() throws Exception
   {
      if (base == null)
      {
         // Port 0 lets the system pick a free port, which is read back once the server has
         // started.
         Server server = new Server(0);
         WebAppContext context = new WebAppContext();
         context.setContextPath("/");
         // A resource in src/main/webapp is found before one of the same path under stubs/web.
         context.setBaseResource(new ResourceCollection(new String[] { "src/main/webapp", "stubs/web" }));
         // Classes come from the test classpath before the web app's own.
         context.setParentLoaderPriority(true);
         server.setHandler(context);
         server.start();
         base = "http://localhost:" + server.getURI().getPort();
      }
      return base;
   }

   /** GET of a path, e.g. "/servlet/messenger". */
   String get(String path) throws Exception
   {
      return send(path, null, null);
   }

   /** A form POST to the servlet, fields given as name, value, name, value... */
   String post(String... fields) throws Exception
   {
      StringBuffer body = new StringBuffer();
      for (int i = 0; i < fields.length; i += 2)
      {
         if (body.length() > 0)
            body.append('&');
         // Field names and values are encoded as ISO-8859-1, matching the bytes of the body. An
         // odd number of fields throws.
         body.append(URLEncoder.encode(fields[i], "ISO-8859-1")).append('=').append(URLEncoder.encode(fields[i + 1], "ISO-8859-1"));
      }
      return send("/servlet/messenger", "application/x-www-form-urlencoded", body.toString().getBytes("ISO-8859-1"));
   }

   /** A multipart/form-data POST to the servlet with one file part named FILE, left empty when fileType is null. */
   String postMultipart(String fileType, String fileContent, String... fields) throws Exception
   {
      // Fields are sent unencoded, so no field value may contain the boundary.
      String boundary = "----part";
      StringBuffer body = new StringBuffer();
      for (int i = 0; i < fields.length; i += 2)
         body.append("--" + boundary + "\r\nContent-Disposition: form-data; name=\"" + fields[i] + "\"\r\n\r\n" + fields[i + 1] + "\r\n");
      if (fileType == null)
         body.append("--" + boundary + "\r\nContent-Disposition: form-data; name=\"FILE\"; filename=\"\"\r\nContent-Type: application/octet-stream\r\n\r\n\r\n");
      else
         body.append("--" + boundary + "\r\nContent-Disposition: form-data; name=\"FILE\"; filename=\"filter.txt\"\r\nContent-Type: " + fileType + "\r\n\r\n" + fileContent + "\r\n");
      body.append("--" + boundary + "--\r\n");
      return send("/servlet/messenger", "multipart/form-data; boundary=" + boundary, body.toString().getBytes("ISO-8859-1"));
   }

   /** A browser logged in as that user, on the main page. */
   static Browser loggedIn(String name) throws Exception
   {
      Browser browser = new Browser();
      browser.get("/servlet/messenger");
      browser.post("username", name, "password", name, "LoginSubmit", "Log In");
      return browser;
   }

   /** Starts the create wizard for a new action of that name and goes on to the event type page. */
   String startWizard(String name) throws Exception
   {
      post("MainDetails", "", "MainModify", "", "MainOperation", "create");
      post("PreHidden", "Next");
      post("DescrHidden", "Next", "name", name, "description", "About " + name, "notes", "");
      return post("AccessHidden", "Next", "access", "public");
   }

   void forgetCookies()
   {
      cookies.clear();
   }

   private String send(String path, String contentType, byte[] body) throws Exception
   {
      HttpURLConnection connection = (HttpURLConnection)new URL(base() + path).openConnection();
      StringBuffer cookieHeader = new StringBuffer();
      for (Iterator i = cookies.entrySet().iterator(); i.hasNext();)
      {
         Map.Entry cookie = (Map.Entry)i.next();
         cookieHeader.append(cookieHeader.length() > 0 ? "; " : "").append(cookie.getKey()).append('=').append(cookie.getValue());
      }
      if (cookieHeader.length() > 0)
         connection.setRequestProperty("Cookie", cookieHeader.toString());
      if (body != null)
      {
         connection.setRequestMethod("POST");
         connection.setDoOutput(true);
         connection.setRequestProperty("Content-Type", contentType);
         connection.getOutputStream().write(body);
      }
      int status = connection.getResponseCode();
      List setCookies = (List)connection.getHeaderFields().get("Set-Cookie");
      if (setCookies != null)
      {
         for (Iterator i = setCookies.iterator(); i.hasNext();)
         {
            // Attributes after the first semicolon are dropped. A value that itself contains =
            // keeps everything after the first =.
            String cookie = ((String)i.next()).split(";")[0];
            cookies.put(cookie.substring(0, cookie.indexOf('=')), cookie.substring(cookie.indexOf('=') + 1));
         }
      }
      // Error pages are still read; the error stream can be null, which gives an empty page.
      InputStream in = status < 400 ? connection.getInputStream() : connection.getErrorStream();
      ByteArrayOutputStream bytes = new ByteArrayOutputStream();
      byte[] buffer = new byte[4096];
      int count;
      while (in != null && (count = in.read(buffer)) != -1)
         bytes.write(buffer, 0, count);
      return new String(bytes.toByteArray(), "ISO-8859-1");
   }
}
