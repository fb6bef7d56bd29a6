/*
 * Builds a `Globals` holding the application's fixed identity and registers it with `Workbench`.
 * It copies vendor and version fields into system properties, sets the resource and action bundle
 * paths, and then loads grid-column and search resources from them. Nothing guards against repeat
 * calls, so each call redoes every step. Both `Garrevex.load` and `GarrevexPanel` call
 * `addApplicationProperties` directly.
 */
package com.garrevex.olfi;

import com.jgoodies.swing.application.ActionManager;
import com.jgoodies.swing.application.Globals;
import com.jidesoft.utils.Lm;
import com.garrevex.core.Workbench;
import com.garrevex.core.config.ResourceManager;
import com.garrevex.olfi.modules.grid.GridColumnUtil;
import com.garrevex.olfi.modules.search.SearchFieldUtil;

/**
 * Application initialisation.
 * Purely static.
 */
public class Init {

   /**
    * Only forwards to `addApplicationProperties`.
    */
   public static void doInit() {
      addApplicationProperties();
   }

   /**
    * Adds properties to the Workbench, the system properties and the ActionManager.
    * Application properties must be initialized during startup of the application before
    * the various Action's are created.
    */
   public static void addApplicationProperties() {
      Globals globals = new Globals(
            "ExampleApp",
            "ziriusbeta10",
            "0.2",
            "1.0 (Oktober 2005)",
            "Olfi",
            "© 2004-2006",
            "Example Vendor",
      	"resources/commons/",
            
      	"com/garrevex/help/Garrevex.hs",
            "com/garrevex/tips/tips",
            "http://www.vendor.example/",
            "info@vendor.example");
      
      Lm.verifyLicense("Example Vendor","ExampleApp","YOUR_LICENSE_KEY");
      
      Workbench.setGlobals(globals);
      

      // The name is a literal; the other properties are read back from `globals` so they match the
      // constructor arguments.
      System.setProperty("application.name", "ExampleApp");
      System.setProperty("application.vendor", globals.getVendor());
      System.setProperty("application.vendor.url", globals.getVendorURL());
      System.setProperty("application.vendor.mail", globals.getVendorMail());
      System.setProperty("application.fullversion", globals.getFullVersion());

      // Bundle paths must be set before any resource or action lookup, such as the splash image.
      ResourceManager.setBundlePath(globals.getResourcesBundlePath());
      ActionManager.setBundlePath(globals.getActionsBundlePath());
      // Loaded after the bundle paths are set.
      GridColumnUtil.loadColumnNameResources();
      SearchFieldUtil.loadSearchResources();
   }

}
