/*
 * Sets up process-wide state shared by the desktop boot and the embedded panel.
 * addApplicationProperties builds the Globals descriptor and runs the JIDE license check. It
 * registers the globals with Workbench and copies vendor and version data into system properties.
 * It then sets the resource and action bundle paths, loads grid column and search resources, calls
 * BasicDbPool.setCloudPlatform and parses the menu XML into the static menu field. Outside server
 * mode it also initializes the Chromium browser. Each call repeats every step.
 */
package com.garrevex.olfi;

import com.jgoodies.swing.application.ActionManager;
import com.jgoodies.swing.application.Globals;
import com.jidesoft.utils.Lm;
import com.garrevex.core.Workbench;
import com.garrevex.core.config.ResourceManager;
import com.garrevex.core.menu.MenuObject;
import com.garrevex.core.util.xml.impl.CleanXMLBeanMapper;
import com.garrevex.db.BasicDbPool;
import com.garrevex.olfi.modules.browser.ChromeBrowser;
import com.garrevex.olfi.modules.grid.GridColumnUtil;
import com.garrevex.olfi.modules.search.SearchFieldUtil;

public class Init {

    /**
     * Stays null until addApplicationProperties runs, and each call replaces it with a freshly
     * parsed menu.
     */
    public static MenuObject menu = null;

    /**
     * Does the same as addApplicationProperties.
     */
    public static void doInit() {
        addApplicationProperties();
    }

    public static void addApplicationProperties() {

        Globals globals = new Globals(
                "Garrevex", "ziriusbeta10",
                "0.2", "1.0 (Oktober 2005)",
                "Olfi", "© 2004-2006",
                "Example Vendor", "resources/commons/",
                "com/garrevex/help/Garrevex.hs",
                "com/garrevex/tips/tips",
                "http://www.vendor.example/",
                "info@vendor.example");

        /** Legg til lisensnummer	*/
        Lm.verifyLicense("Example Vendor", "Garrevex", "YOUR_LICENSE_KEY");

        /** Set globals to Workbench */
        Workbench.setGlobals(globals);


        /** Add system properties */
        System.setProperty("application.name", "Garrevex");
        // These are read back from globals, so the system properties always match the values
        // passed to the Globals constructor.
        System.setProperty("application.vendor", globals.getVendor());
        System.setProperty("application.vendor.url", globals.getVendorURL());
        System.setProperty("application.vendor.mail", globals.getVendorMail());
        System.setProperty("application.fullversion", globals.getFullVersion());

        /** Set resource and locale path to ResourceManager*/
        ResourceManager.setBundlePath(globals.getResourcesBundlePath());

        /** Set action resources	*/
        ActionManager.setBundlePath(globals.getActionsBundlePath());

        /** Set column name resources to Grid	*/
        GridColumnUtil.loadColumnNameResources();

        SearchFieldUtil.loadSearchResources();


        BasicDbPool.setCloudPlatform();

        // Reads menu.xml after the bundle path is set and maps the XML onto a MenuObject.
        menu = (MenuObject) new CleanXMLBeanMapper().createObject(ResourceManager.readTextFromFile("resources/commons/menu.xml", true), MenuObject.class);

        // initiaer browser chromium
        if (!Workbench.isServer()) {
            // Only non-server runs initialize the browser.
            ChromeBrowser.INSTANCE.init();
        }

    }

}
