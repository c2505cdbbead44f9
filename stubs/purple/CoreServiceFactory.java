/*
 * Stand-in for the device-management server's client entry point. That server
 * commands devices and other machines, so it is not rebuilt: one in-process
 * CoreService, shared by every session, answers for it.
 */
package purple;

public class CoreServiceFactory
{
   private static CoreServiceFactory _instance = new CoreServiceFactory();

   private CoreService _service = new CoreService();

   public static CoreServiceFactory getInstance()
   {
      return _instance;
   }

   public CoreService getCoreService(String host)
   {
      return _service;
   }
}
