/*
 * Holds process-wide static state for the running application: the version string, the current
 * user and company, server or client mode, feature flags, the report logo, a cached menu,
 * preference access and a shared buffer map. Most feature checks ask LicenseManager whether a
 * product code is bought with the current license, and some answer early from developer mode or
 * server mode instead. Setting the user or company resets dependent state: setUser clears the
 * cached menu, and setFirma clears the buffer and the server time difference. Outside server mode
 * both setters also push the new value to the welcome panel. Database reads go through jData,
 * which is closed in a finally block even when the method returns early.
 */
package com.garrevex.core;

import com.jgoodies.swing.AbstractFrame;
import com.jgoodies.swing.application.Globals;
import com.jgoodies.util.Utilities;
import com.garrevex.config.ConfigStoreImplementation;
import com.garrevex.config.PropertyStoreImplementation;
import com.garrevex.core.alerter.AlertHandler;
import com.garrevex.core.config.ConfigManager;
import com.garrevex.core.exceptions.NotFoundException;
import com.garrevex.core.framework.FrameworkFeatureManager;
import com.garrevex.core.license.LicenseManager;
import com.garrevex.core.menu.MenuBuilder;
import com.garrevex.core.menu.MenuObject;
import com.garrevex.dataObjects.firmaObject;
import com.garrevex.dataObjects.selgerObject;
import com.garrevex.dataObjects.utils.ModelObject;
import com.garrevex.db.DBTools;
import com.garrevex.db.DatabaseService;
import com.garrevex.db.DatabaseServiceImplementation;
import com.garrevex.db.ObjectDataType;
import com.garrevex.db.jData;
import com.garrevex.olfi.modules.velreza.VelrezaUtil;
import com.garrevex.olfi.modules.user.SecurityUtils;
import com.garrevex.olfi.modules.varer.nobb.options.NobbOptionsPage;
import com.garrevex.olfi.tool.Arguments;
import com.garrevex.olfi.tool.UpdateManager;
import com.garrevex.olfi.tool.favorites.FavoritesObject;
import com.garrevex.olfi.tool.favorites.FavoritesUtil;
import com.garrevex.olfi.tool.forms_2;
import com.garrevex.olfi.view.forms.WelcomePanel;
import com.garrevex.options.pages.controller.general.user.UserGeneralSettingsController;

import java.awt.Frame;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.ResourceBundle;
import java.util.UUID;
import java.util.prefs.Preferences;

import javax.swing.ImageIcon;

/**
 * Stores information in static fields which describes the current execution
 * environment: the system, the current user, the application options, and the main
 * frame.
 */
public final class Workbench {
    /**
     * Defaults to "3.7"; the static block below replaces it with the framework feature version
     * when the framework features ask for an override.
     */
    public static String version = "3.7";

    static {
        // Runs once when the class is initialized, before any of the static methods can be called.
        if (FrameworkFeatureManager.getFrameworkFeatures().isOverrideVersion()) {
            version = FrameworkFeatureManager.getFrameworkFeatures().getFrameworkFeatureVerison();
        }
    }

    private static Globals globals;
    private static Frame mainFrame;
    /**
     * Stays null until setUser is called; getUser fills it with a placeholder, so after
     * setUser(null) the next getUser call creates a fresh placeholder.
     */
    private static selgerObject user = null;
    private static firmaObject firma = null;
    private static int clientType = 0;
    private static int maxAllowedPacket;
    public static boolean server = false;
    public static javax.swing.ImageIcon reportLogo;
    public static java.util.Date systemStartup = new java.util.Date();
    public static ObjectDataType dBServiceType = ObjectDataType.LOCAL;
    /**
     * When this is null, isNewVedlegg queries the database; when it is non-null, its value is
     * returned without a query.
     */
    private static Boolean vedlegg = null;
    private static MenuObject menu = null;
    public static boolean logoHentet = false;
    private static FavoritesObject favorites;
    private static String moduleString = "";
    private static Arguments args;
    private static ResourceBundle rb = null;
    private static boolean issecur = true;
    private static boolean autoFakturadato = true;
    private static boolean androidHours = true;
    private static boolean freesearch = true;
    private static boolean netbeansPlatform = false;
    /**
     * A new random UUID is generated each time the class is loaded; setUserSessionId can replace
     * it.
     */
    private static String userSessionId = UUID.randomUUID().toString();
    private static boolean trelast = true;
   
    public static boolean isFreesearch() {
		return freesearch;
	}

	public static void setFreesearch(boolean freesearch) {
		Workbench.freesearch = freesearch;
	}

    
    public static boolean isAutoFakturadato() {
        return autoFakturadato;
    }

    public static void setAutoFakturadato(boolean autoFakturadato) {
        Workbench.autoFakturadato = autoFakturadato;
    }

    
    /**
     * Uses the same framework feature version string that may override the version field.
     */
    public static String getBuilddate() {
        return FrameworkFeatureManager.getFrameworkFeatures().getFrameworkFeatureVerison();
    }

    /**
     * Returns the fixed string "internal" whatever the framework features hold.
     */
    public static String getBuildNumber() {
        FrameworkFeatureManager.getFrameworkFeatures().getFrameworkFeatureVerison();
        return "internal";
    }

    /**
     * Developer mode answers true without consulting the license.
     */
    public static boolean isByraa() {
        if (isDeveloperMode()) {
            return true;
        }
        return LicenseManager.isProductBoughtWithCurrentLicense("35000");
    }

    public static boolean isVariant() {
        return LicenseManager.isProductBoughtWithCurrentLicense("30007");
    }

    public static boolean isCreno() {
        return LicenseManager.isProductBoughtWithCurrentLicense("34004");
    }

    /**
     * In server mode the result comes from the trelast flag, which defaults to true and is set
     * through setTrelast, so the license is not consulted.
     */
    public static boolean isTrelast() {
        if (Workbench.isServer()) {
            return trelast;
        }
        return LicenseManager.isProductBoughtWithCurrentLicense("30005");
    }

    public static void setTrelast(boolean trelast) {
        Workbench.trelast = trelast;
    }

    public static boolean isHandymanMultiklient() {
        return VelrezaUtil.getuseKlient();
    }

    /**
     * Gives the client id only in multi-client mode; single-client callers get null.
     */
    public static String getHandymanClientId() {
        if (isHandymanMultiklient()) {
            return VelrezaUtil.getKlient();
        }
        return null;
    }

    /**
     * Any row with id conv_vedlegg counts as true; the utfort column is selected but its value is
     * never examined.
     */
    public static boolean isNewVedlegg() {
        if (vedlegg == null) {
            jData jdata = new jData();
            try {
                jdata.query("SELECT utfort FROM system_uppgrade where id='conv_vedlegg'");
                if (jdata.gotoFirst()) {
                    return true;
                }
            } finally {
                // Runs before the early return above, so the query handle is released on both
                // outcomes.
                jdata.close();
            }
            return false;
        } else {
            return vedlegg;
        }
    }

    public static void setArguments(Arguments arguments) {
        args = arguments;
    }

    public static Arguments getArguments() {
        return args;
    }

    public static boolean isOnlineApproval() {
        return LicenseManager.isProductBoughtWithCurrentLicense("34003");
    }

    /**
     * Loads the first company record; on NotFoundException the previous firma value is kept.
     */
    public static void updateFirma() {
        DatabaseService<firmaObject> db = new DatabaseServiceImplementation<firmaObject>(firmaObject.class);
        try {
            firma = db.getFirst();
        } catch (NotFoundException ex) {
        }
    }
    
    public static void setUserSessionId(String sessionId) {
    	userSessionId=sessionId;
    }
    
    public static String getUserSessionId() {
    	return userSessionId;
    }
    
    private Workbench() {
    };

    public static Globals getGlobals() {
        return globals;
    }

    public static void setLogo(javax.swing.ImageIcon i) {
        reportLogo = i;
    }

    /**
     * Returns the data column of the first SYSTEM/LOGO attachment row. logoHentet is set to true
     * only when no row exists, because the found-row path returns first.
     */
    public static byte[] getLogoBytes() {
        jData jdata = new jData();
        try {
            jdata.query("Select data,filnavn from vedlegg where register='SYSTEM' and beskrivelse='LOGO'");

            if (jdata.gotoFirst()) {
                return jdata.getPropertyBinary("data");
            }
        } finally {
            jdata.close();
        }
        logoHentet = true;
        return null;
    }

    /**
     * Loads the logo only on the first call. The result is cached even when it is null, until
     * logoHentet is cleared again through the public field.
     */
    public static ImageIcon getLogo() {
        if (!logoHentet) {
            jData jdata = new jData();
            try {
                jdata.query("Select data,filnavn from vedlegg where register='SYSTEM' and beskrivelse='LOGO'");

                if (jdata.gotoFirst()) {
                    try {
                        ImageIcon i = new javax.swing.ImageIcon(jdata.getPropertyBinary("data"));
                        i.setDescription(jdata.getPropertyNotNull("filnavn"));
                        reportLogo = i;
                        // ImageIcon reports a width of -1 when the bytes could not be decoded as
                        // an image, so an unreadable logo is stored as null instead of as an empty
                        // icon.
                        if (reportLogo.getIconWidth() == -1) {
                            reportLogo = null;
                        }
                    } catch (Exception ie) {
                        reportLogo = null;
                    }
                }
            } finally {
                jdata.close();
            }
            logoHentet = true;
        }
        return reportLogo;
    }

    /**
     * The menu is built lazily and cached; setUser sets it back to null so that the next call
     * rebuilds it for the new user.
     */
    public static MenuObject getMenu() {
        if (menu == null) {
            menu = MenuBuilder.getVisualMenu();
        }
        return menu;
    }

    public static String getPrinter(int blankettid, String rappid) {
        // The key is built from the report id and the form id, for example rappid "ordre" and
        // blankettid 3 give "Printer.ordre.3". "Ingen" is returned when no printer has been
        // stored.
        return userPreferences().get("Printer." + rappid + "." + blankettid, "Ingen");
    }

    public static void setGlobals(Globals g) {
        globals = g;
    }

    /**
     * The placeholder user has id "999" and the name "Systembruker"; it is cached, so later calls
     * return the same object.
     */
    public static selgerObject getUser() {
        if (user == null) {
            user = new selgerObject();
            user.setSelgerid("999");
            user.setNavn("Systembruker");
        }
        return user;
    }

    public static boolean IsSecurityEnabled() {
        return issecur;
    }

    public static void setSecurityEnabled(boolean b) {
        issecur = b;
    }

    /**
     * A null user turns security off, while a real user takes the setting from SecurityUtils.
     */
    public static void setUser(selgerObject userx) {
        if (userx == null) {
            issecur = false;
        } else {
            issecur = SecurityUtils.isSecurityEnablet();
        }
        // Clears the cached menu before the user changes, so getMenu rebuilds it for the new user.
        menu = null;
        user = userx;
        // Keeps SystemProperties in step with the stored user, including when it is null.
        SystemProperties.setUser(user);
        if (!server) {
            // Reads the row limit from the "limit" preference and falls back to 100.
            // userPreferences needs setGlobals to have been called first.
            ModelObject.limit = userPreferences().getInt("limit", 100);
            try {
                if (userx != null) {
                    // Favorites are loaded only for a real user; with a null user the previous
                    // favorites remain.
                    setFavorites(FavoritesUtil.getUserFavorites());
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                // Failures here are printed and swallowed, so a welcome panel that is missing or
                // broken does not stop the user switch.
                Object b = UpdateManager.INSTANCE.getTestView(forms_2.form_velkommen);
                if (b != null) {
                    ((WelcomePanel) b).setBruker(userx);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public static firmaObject getFirma() {
        return firma;
    }

    /**
     * Returns the shared map itself rather than a copy, and setFirma empties it on every company
     * change.
     */
    public static Map<String, Object> getBuffer() {
        return buffer;
    }

    public static void setFirma(firmaObject firmax) {
        // The buffer and the server time difference are reset before the new company is assigned,
        // so no data cached for the old company carries over.
        buffer.clear();
        DBTools.resetServerTimeDiff();
        if (isServer()) {

            // The logged-in flag is true exactly when a non-null company is passed.
            SystemProperties.setLoggedIn((firmax == null) == false);
            if (ConfigManager.getPropertyStore()==null)
                ConfigManager.setPropertyStore(new PropertyStoreImplementation());
            
            
            // Both config stores are created together, and only when the primary store is still
            // missing.
            if (ConfigManager.getConfigStore()==null) {
                ConfigManager.setConfigStore(new ConfigStoreImplementation("/ziriusconfig"));
                ConfigManager.setConfigStoreAlternate(new ConfigStoreImplementation("/objectconfig"));
            }
            
        }
        // The assignment happens after the server setup, so in server mode the config stores
        // already exist by the time firma changes.
        firma = firmax;
        if (!server) {
            Object b = UpdateManager.INSTANCE.getTestView(forms_2.form_velkommen);
            if (b != null) {
                ((WelcomePanel) b).setFirma(firmax);
            }
        }
    }

    public static Frame getMainFrame() {
        return mainFrame;
    }

    public static boolean isServer() {
        return server;

    }

    public static int getClientType() {
        return clientType;
    }

    public static boolean isDeveloperMode() {
        return SystemProperties.isDeveloperMode();
    }

    public static boolean isExperimentalUser() {
        return UserGeneralSettingsController.isUseExperimentalFunctions();
    }

    public static void setMainFrame(Frame newMainFrame) {
        mainFrame = newMainFrame;
    }

    /**
     * Updates the field and SystemProperties together, so both report the same mode.
     */
    public static void setServer(boolean serveri) {
        server = serveri;
        SystemProperties.setServer(serveri);
    }

    public static void setClientType(int clientTypex) {
        clientType = clientTypex;
    }

    /**
     * The mode is stored first, then a debug alert is shown and the title is refreshed, so the
     * title reflects the new mode.
     */
    public static void setDeveloperMode(boolean developerMode) {
        SystemProperties.setDeveloperMode(developerMode);
        if (developerMode) {
            AlertHandler.showDebug("DeveloperMode", "DeveloperMode p\u00e5");
        } else {
            AlertHandler.showDebug("DeveloperMode", "DeveloperMode av");
        }
        ApplicationTitleManager.updateApplicationTitle();
    }

    public static boolean isNetbeansPlatform() {
        return netbeansPlatform;
    }

    public static void setNetbeansPlatform(boolean netbeansPlatform) {
        // The debug alert is shown before the flag changes.
        if (netbeansPlatform) {
            AlertHandler.showDebug("NetbeansPlatform", "NetbeansPlatform on");
        } else {
            AlertHandler.showDebug("NetbeansPlatform", "NetbeansPlatform off");
        }
        Workbench.netbeansPlatform = netbeansPlatform;
    }

    /**
     * The node path comes from the globals, so calling this before setGlobals fails on a null
     * globals.
     */
    public static Preferences userPreferences() {
        return Preferences.userRoot().node(getGlobals().getPreferencesNode());
    }

    public static int getMaxAllowedPacket() {
        return maxAllowedPacket;
    }

    /**
     * Checks the same product code as isAvregning, so the two always return the same result.
     */
    public static boolean isSpedisjon() {
        return LicenseManager.isProductBoughtWithCurrentLicense("30060");
    }

    public static boolean isAvregning() {
        return LicenseManager.isProductBoughtWithCurrentLicense("30060");
    }

    public static boolean isKasse() {
        return LicenseManager.isProductBoughtWithCurrentLicense("30001");
    }

    public static boolean isKasse2017() {
        return LicenseManager.isProductBoughtWithCurrentLicense("30030");

    }

    /**
     * Either of the two product codes enables the project feature.
     */
    public static boolean isProsjekt() {
        return LicenseManager.isProductBoughtWithCurrentLicense("30002") || LicenseManager.isProductBoughtWithCurrentLicense("31002");
    }

    /**
     * Product 21109 is required only when isTrelast is true; otherwise purchasing is always
     * available. For example, a server with the trelast flag false returns true.
     */
    public static boolean isInnkjop() {
        if (Workbench.isTrelast()) {
            // Checks the current license fetched from the LicenseManager instance rather than
            // calling isProductBoughtWithCurrentLicense.
            if (LicenseManager.isProductBought(LicenseManager.getInstance().getCurrentLicense(), "21109")) {

                return true;
            }
            return false;

        }
        return true;
    }

    public static boolean isJcr() {
        return LicenseManager.isProductBoughtWithCurrentLicense("30000");
    }

    public static boolean isOcr() {
        return LicenseManager.isProductBoughtWithCurrentLicense("30006");
    }

    public static boolean isNobb() {
        return NobbOptionsPage.isUsingNobb();
    }

    /**
     * Either the evaluation code 40001 or the full code 40000 enables the feature.
     */
    public static boolean isEniro() {
        return LicenseManager.isProductBoughtWithCurrentLicense("40001") || LicenseManager.isProductBoughtWithCurrentLicense("40000");
    }

    public static void setDBServiceType(ObjectDataType serviceType) {
        dBServiceType = serviceType;
    }

    public static ObjectDataType getDBServiceType() {
        return dBServiceType;
    }

    public static void setMaxAllowedPacket(int maxAllowedPacket) {
        Workbench.maxAllowedPacket = maxAllowedPacket;
    }

    public static void setFavorites(FavoritesObject favoritesx) {
        favorites = favoritesx;
    }

    public static String getModuleString() {
        return moduleString;
    }

    public static boolean isVelreZa() {
        return LicenseManager.isProductBoughtWithCurrentLicense("50000");
    }

    public static boolean isPrilaren() {
        return LicenseManager.isProductBoughtWithCurrentLicense("30070");
    }

    /**
     * Always returns true and does not check the license.
     */
    public static boolean isSvea() {
        return true;
    }

    /**
     * True only when the evaluation code is bought without the full one. With both codes bought,
     * isEniro is true and this is false.
     */
    public static boolean isEniroEval() {
        return LicenseManager.isProductBoughtWithCurrentLicense("40001") && !LicenseManager.isProductBoughtWithCurrentLicense("40000");
    }

    /**
     * Developer mode enables the feature without a license.
     */
    public static boolean isVinmonopolet() {
        return isDeveloperMode() || LicenseManager.isProductBoughtWithCurrentLicense("30040");
    }

    public static boolean isAbo() {
        return LicenseManager.isProductBoughtWithCurrentLicense("30003");
    }

    public static FavoritesObject getFavorites() {
        return favorites;
    }

    public static boolean isAndroidHours() {
        return androidHours;
    }

    public static void setAndroidHours(boolean androidHours) {
        Workbench.androidHours = androidHours;
    }

    /**
     * Saves window state and disposes every open frame, then exits the JVM only where the
     * utilities allow it.
     */
    public static void close() {
        Frame[] frames = Frame.getFrames();
        for (int i = 0; i < frames.length; i++) {
            Frame frame = frames[i];
            if (frame instanceof AbstractFrame) {
                // A failure while storing state is ignored, so the frame is still disposed and the
                // loop goes on to the remaining frames.
                try {
                    ((AbstractFrame) frame).storeState();
                } catch (Exception e) {

                }

            }
            frame.dispose();

        }

        if (Utilities.systemExitAllowed()) {
            System.exit(0);
        }
    }

    /**
     * Static fields are initialized in textual order, so this map is created after the version
     * static block has run. It is shared by every caller of getBuffer.
     */
    public static Map<String, Object> buffer = new HashMap<String, Object>();

}
