package com.garrevex.core;

import com.jgoodies.swing.AbstractFrame;
import com.jgoodies.swing.application.Globals;
import com.jgoodies.util.Utilities;
import com.selrivo.options.NobbOptionsPage;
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
import com.garrevex.db.cloud.TokenModel;
import com.garrevex.db.jData;
import com.garrevex.endpoint.EndpointService;
import com.garrevex.olfi.modules.velreza.VelrezaUtil;
import com.garrevex.olfi.modules.fakturaweb.FakturaWebOptions;
import com.garrevex.olfi.modules.user.SecurityUtils;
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
import javax.swing.SwingWorker;

/**
 * Contains all system-wide available references, such as the logged user, the main frame etc.
 */
public final class Workbench {

	/** Version key */
	public static String version  = "4.0";
	static {
        // Runs once when the class is first loaded, so a feature override replaces the default
        // "4.0" before any caller can read version.
        if (FrameworkFeatureManager.getFrameworkFeatures().isOverrideVersion()) {
            version = FrameworkFeatureManager.getFrameworkFeatures().getFrameworkFeatureVerison();
        }
	}
	// Hold reference
	private static Globals       globals      = null;
	private static Frame         mainFrame    = null;
	private static selgerObject  user         = null;
	private static firmaObject   firma        = null;

	private static int           clientType   = 0;
	private static int           maxAllowedPacket = 0;
	public static boolean       server       = false;
	public static ImageIcon     reportLogo   = null;
	public static Date	 		systemStartup = new Date();
	public static ObjectDataType		  dBServiceType = ObjectDataType.LOCAL;


	private static Boolean       vedlegg       = null;
	private static MenuObject    menu          = null;
	public static boolean       logoHentet   = false;
	private static FavoritesObject favorites   = null;
	private static String        moduleString = "";
	private static Arguments     args;
	private static ResourceBundle rb          = null;
	private static boolean       issecur      = true;

	private static boolean       autoFakturadato      = true;
	private static boolean       androidHours      = true;
	private static boolean       freesearch      = true;
	private static boolean      netbeansPlatform = false;

	/**
	 * A fresh random id is made per JVM start; setUserSessionId replaces it, so the value is only
	 * stable until that call.
	 */
	private static String userSessionId = UUID.randomUUID().toString();
	private static String fakturawebClientConfig = null; // Allow creating and storing a user specific Fakturaweb config

	private static boolean isCloud     = false;
	private static boolean isHosted    = false;
	private static boolean isZerp       = false;
	private static TokenModel zerpToken = null;
	private static TokenModel cloudToken = null;
	private static boolean beta = false;
	
	private static boolean trelast = true;
	
	/**
	 * @return the beta
	 */
	public static boolean isBeta() {
		return beta;
	}


	/**
	 * @param newBeta the beta to set
	 */
	public static void setBeta(boolean newBeta) {
		beta = newBeta;
		// The endpoint layer keeps its own beta flag, so both must be set together; assigning the
		// field alone would leave endpoints on the old setting.
		EndpointService.setBeta(newBeta);
	}


	/**
	 * @return the isZerp
	 */
	public static boolean isIsZerp() {

		// Derived only from the company id; the isZerp field is never read here, so any nonzero id
		// counts as zerp.
		if (FakturaWebOptions.getGarrevexWsCompanyId() != 0) {
			return true;
		}
		return false;
	}

	/**
	 * @return the zerpToken
	 */
	public static TokenModel getZerpToken() {

			return zerpToken;

	}

	/**
	 * @param zerpToken the zerpToken to set
	 */
	public static void setZerpToken(TokenModel zerpToken) {
		Workbench.zerpToken = zerpToken;
	}


	/**
	 * @return the cloudToken
	 */
	public static TokenModel getCloudToken() {
		return cloudToken;
	}


	/**
	 * @param cloudToken the cloudToken to set
	 */
	public static void setCloudToken(TokenModel cloudToken) {
		Workbench.cloudToken = cloudToken;
	}




	/**
	 * @return the fakturawebClientConfig
	 */
	public static String getFakturawebClientConfig() {
		return fakturawebClientConfig;
	}


	/**
	 * @param fakturawebClientConfig the fakturawebClientConfig to set
	 */
	public static void setFakturawebClientConfig(String fakturawebClientConfig) {
		Workbench.fakturawebClientConfig = fakturawebClientConfig;
	}


	/**
	 * @return the isHosted
	 */
	public static boolean isHosted() {
		return isHosted;
	}


	/**
	 * @param isHosted the isHosted to set
	 */
	public static void setHosted(boolean isHosted) {
		Workbench.isHosted = isHosted;
	}


	/**
	 * @return the isCloud
	 */
	public static boolean isCloud() {
		return isCloud;
	}


	/**
	 * @param isCloud the isCloud to set
	 */
	public static void setCloud(boolean isCloud) {
		Workbench.isCloud = isCloud;
	}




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
	 * @return the builddate
	 */
	public static String getBuilddate() {

        return FrameworkFeatureManager.getFrameworkFeatures().getFrameworkFeatureVerison();
	}


	/**
	 * @return the buildNumber
	 */
	public static String getBuildNumber() {
        // The feature version is fetched but discarded; the method always returns "internal".
        FrameworkFeatureManager.getFrameworkFeatures().getFrameworkFeatureVerison();
        return "internal";
	}



	/**
	 * Returns true if product 'Hytte Ebokhold' is installed
	 *
	 * @return
	 */
	public static boolean isEiendom() {
		if (isDeveloperMode()) return true;
		return LicenseManager.isProductBoughtWithCurrentLicense("30082");
	}

	

	/**
	 * Returns true in developer mode or if the product is bought with current license
	 *
	 * @return
	 */
	public static boolean isByraa() {
		if (isDeveloperMode()) return true;
		return LicenseManager.isProductBoughtWithCurrentLicense("35000");
	}

	/**
	 * Returns true if product 'Variant' is installed
	 *
	 * @return
	 */
	public static boolean isVariant() {
		return LicenseManager.isProductBoughtWithCurrentLicense("30007");
	}

	/**
	 * Returns true if product 'Creno' is installed
	 *
	 * @return
	 */
	public static boolean isCreno() {
		return LicenseManager.isProductBoughtWithCurrentLicense("34004");
	}



	/**
	 * Returns true if the product is bought with current license
	 *
	 * @return
	 */
	public static boolean isInnkjopTilDokumentflyt() {
		if (isDeveloperMode()) return true;
		return LicenseManager.isProductBoughtWithCurrentLicense("31212");
	}


	/**
	 * Returns the stored flag in server mode, otherwise true if the product is bought with current license
	 *
	 * @return
	 */
	public static boolean isTrelast() {
		// In server mode the stored flag wins over the license, so setTrelast only has an effect
		// when isServer() is true.
		if (isServer()) return trelast;
		return LicenseManager.isProductBoughtWithCurrentLicense("30005");
	}


	/**
	 * Sets the isTrelast
	 *
	 * @param trelast
	 */
	public static void setTrelast(boolean trelast) {
		Workbench.trelast  = trelast;
	}

	/**
	 * Returns true if velreza multi-client support is enabled
	 *
	 * @return
	 */
	public static boolean isHandymanMultiklient() {
		return VelrezaUtil.getuseKlient();
	}


	/**
	 * @return the clientId
	 */
	public static String getHandymanClientId() {
		if (isHandymanMultiklient()) {
			return VelrezaUtil.getKlient();
		}
		return null;
	}

	/**
	 * Returns true if system vedlegg has been converted to new hybrid method
	 * @return true if converted
	 */
	public static boolean isNewVedlegg(){
		// The vedlegg field is never assigned in this class, so every call with it null runs the
		// query again instead of caching.
		if (vedlegg == null) {
			jData jdata = new jData();
			try {
				jdata.query("SELECT utfort FROM system_uppgrade where id='conv_vedlegg'");
				// Any row for 'conv_vedlegg' counts as converted; the utfort column value is not
				// inspected.
				if (jdata.gotoFirst()) {
					return true;
				} // if
			} finally {
				// Closed in finally so the connection is released even on the early return true.
				jdata.close();
			}
		} // if
		else return vedlegg;
		return false;
	}

	public static void setArguments(Arguments args) {
		Workbench.args = args;
	}

	public static Arguments getArguments() {
		return args;
	}


	/**
	 * Returns true if product 'Online approval' is installed
	 *
	 * @return
	 */
	public static boolean isOnlineApproval() {
		return LicenseManager.isProductBoughtWithCurrentLicense("34003");
	}



	/**
	 * Updates company properties related to current user
	 */
	public static void updateFirma() {
		DatabaseService<firmaObject> db =new DatabaseServiceImplementation<firmaObject>(firmaObject.class);
		try {
			// A NotFoundException is swallowed, leaving firma and issecur at their previous values
			// when no company row exists.
			firma = db.getFirst();
			issecur = SecurityUtils.isSecurityEnablet();
		} catch (NotFoundException e) {
		}


	}

	/**
	 * @param id the userSessionId to set
	 */
	public static void setUserSessionId(String id) {
		userSessionId = id;
	}

	/**
	 * @return the userSessionId
	 */
	public static String getUserSessionId() {
		return userSessionId;
	}

	// No instances for you!
	private Workbench() {
		// Empty
	}

	/**
	 *
	 * @return Brush global reference
	 */
	public static Globals getGlobals() {
		return globals;
	}

	/**
	 * Save logo
	 * @param logo
	 */
	public static void setLogo(ImageIcon logo) {
		reportLogo = logo;
	}

	/**
	 *
	 * @return Logo or null if not available
	 */
	public static byte[] getLogoBytes() {
		jData jdata = new jData();
		try {
			jdata.query("Select data,filnavn from vedlegg where register='SYSTEM' and beskrivelse='LOGO'");
			if (jdata.gotoFirst()) {
				// On a hit it returns before logoHentet is set, so only the not-found path marks
				// the logo as fetched.
				return jdata.getPropertyBinary("data");
			}
		} finally {
			jdata.close();
		}
		logoHentet = true;
		return null;
	}

	/**
	 *
	 * @return Logo or null if not available
	 */
	public static ImageIcon getLogo() {
		// The logo is loaded from the database at most once; after that the cached reportLogo is
		// returned, even when it is null.
		if (!logoHentet) {
			jData jdata = new jData();
			try {
				jdata.query("Select data,filnavn from vedlegg where register='SYSTEM' and beskrivelse='LOGO'");
				if (jdata.gotoFirst()) {
					try {


						ImageIcon imageIcon = new ImageIcon(jdata.getPropertyBinary("data"));
						imageIcon.setDescription(jdata.getPropertyNotNull("filnavn"));
						reportLogo = imageIcon;
						// A width of -1 means the bytes could not be decoded as an image, so the
						// logo is treated as missing.
						if (reportLogo.getIconWidth() == -1) {
							reportLogo = null;
						} // if

					} catch (Exception ie) {
						// Any failure while building the icon counts as no logo rather than
						// propagating to the caller.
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
	 *
	 * @return menu object
	 */
	public static MenuObject getMenu() {
		if (menu == null) {
			// Built lazily; setUser clears it so the next call rebuilds the menu for the new user.
			menu = MenuBuilder.getVisualMenu();
		}
		return menu;

	}

	/**
	 * Returns the given printer to
	 * use for a system and a report
	 * @param blankettId
	 * @param rappId
	 * @return
	 */
	public static String getPrinter(int blankettId,String rappId) {
		// The key combines report and form id, e.g. rappId "A1" and blankettId 3 give
		// "Printer.A1.3"; "Ingen" is returned when nothing is stored.
		return userPreferences().get("Printer." + rappId +"." + blankettId, "Ingen");
	}

	/**
	 * Sets the referenced globals. Do not call unless you know what you're doing.
	 *
	 * @param newGlobals
	 */
	public static void setGlobals(Globals newGlobals) {
		globals = newGlobals;
	}

	/**
	 *
	 * @return The current user. Will set systemuser if unset
	 */
	public static selgerObject getUser() {
		// Never returns null: a placeholder with seller id "999" is created on first access and
		// kept until setUser replaces it.
		if (user == null) {
			user = new selgerObject();
			user.setSelgerid("999");
			user.setNavn("Systembruker");
		}
		return user;
	}

	/**
	 *
	 * @return true if security is enabled
	 */
	public static boolean IsSecurityEnabled() {
		return issecur;
	}

	/**
	 * Set if the company has security or not
	 * @param b
	 */
	public static void setSecurityEnabled(boolean b) {
		issecur = b;
	}

	/**
	 * Sets the current user
	 *
	 * @param newUser
	 */
	public static void setUser(selgerObject newUser) {
		// Clearing the user also turns security off; with a user the flag is reread from the
		// company settings.
		if (newUser == null) {
			issecur = false;
		}
		else {
			issecur = SecurityUtils.isSecurityEnablet();
		}

		// Reset before the new user is stored so getMenu rebuilds the menu with the new user's
		// rights.
		menu = null;
		user = newUser;
		SystemProperties.setUser(user);

		if (!server) {
			// Row limit comes from user preferences, defaulting to 100; userPreferences needs
			// globals to be set before this runs.
			ModelObject.limit =Workbench.userPreferences().getInt("limit" ,100);

			try{

				if (newUser != null){
					// Favorites load off the event thread; until the worker finishes, getFavorites
					// still returns the previous user's value.
					final SwingWorker<Void, Void> sw = new SwingWorker<Void, Void>() {
						@Override
						protected Void doInBackground() throws Exception {
							setFavorites(FavoritesUtil.getUserFavorites());
							return null;
						}
					};
					sw.execute();
				} // newUser != null
			} catch(Exception e) {
				e.printStackTrace();
			}

			try {
				// The welcome view may not exist; when it does it is updated with the new user,
				// including null.
				Object view = UpdateManager.INSTANCE.getTestView(forms_2.form_velkommen);
				if (view != null) {
					((WelcomePanel) view).setBruker(newUser);
				} // if velkomstskjerm
			} catch (Exception ex) {
				ex.printStackTrace();
			}
		} // if ikke server

	}

	/**
	 *
	 * @return current company
	 */
	public static firmaObject getFirma() {
		return firma;
	}

	/**
	 * Clears the user specific Fakturaweb config
	 */
	public static void clear() {

		fakturawebClientConfig = null;
	}

	/**
	 * Shared mutable map with no synchronization; setFirma clears it on every company change.
	 */
	public static Map<String,Object> buffer = new HashMap<String, Object>();

	/**
	 *
	 * @return buffer object for current connection (can be destroyed)
	 */
	public static Map<String, Object> getBuffer() {
		return buffer;
	}

	/**
	 * Sets the current company
	 * @param newFirma
	 */
	public static void setFirma(firmaObject newFirma) {
		// Destroy buffer
		buffer.clear();
		// Killswitch timecheck
		DBTools.resetServerTimeDiff();
		// Only in server mode does the logged-in state follow whether a company is set.
		if (isServer()) {
			SystemProperties.setLoggedIn(newFirma != null);
		} // if

		if (isServer()) {
			// Check propertysystem
			if (ConfigManager.getPropertyStore() == null) {
				ConfigManager.setPropertyStore(new PropertyStoreImplementation());
			} // if
			if (ConfigManager.getConfigStore() == null) {
				ConfigManager.setConfigStore(new ConfigStoreImplementation("/ziriusconfig"));
				ConfigManager.setConfigStoreAlternate(new ConfigStoreImplementation("/objectconfig"));
			}
		}
		// Set the new company
		firma = newFirma;
		if (!server) {
			Object view = UpdateManager.INSTANCE.getTestView(forms_2.form_velkommen);
			if (newFirma != null) {
				// Security is reread only for a non-null company; on null the previous issecur
				// value remains.
				issecur = SecurityUtils.isSecurityEnablet();
			}

			if (view != null) {
				((WelcomePanel) view).setFirma(newFirma);
			} // if velkomstskjerm
		} // if ! server

	}

	/**
	 *
	 * @return Client's main application frame
	 */
	public static Frame getMainFrame() {
		return mainFrame;
	}

	/**
	 *
	 * @return true if server mode is on
	 */
	public static boolean isServer() {
		return server;
	}

	/**
	 * Returns the current client type
	 * Getype = 0, Kjedetype = 1, Kjedebutikk = 2
	 * @return
	 *
	 */
	public static int getClientType() {
		return clientType;
	}


	/**
	 * Returns the state of developer mode
	 *
	 * @return
	 */
	public static boolean isDeveloperMode() {
		return SystemProperties.isDeveloperMode();
	}

	/**
	 * Returns the state of Experimental mode
	 *
	 * @return
	 */
	public static boolean isExperimentalUser() {
		return UserGeneralSettingsController.isUseExperimentalFunctions();
	}

	/**
	 * Sets the new main frame
	 *
	 * @param newMainFrame
	 */
	public static void setMainFrame(Frame newMainFrame) {
		mainFrame = newMainFrame;
	}

	/**
	 * Sets the state of server mode
	 *
	 * @param newServer
	 */
	public static void setServer(boolean newServer) {
		server = newServer;
		SystemProperties.setServer(newServer);
	}

	/**
	 * Sets the current client type
	 * Getype = 0, Kjedetype = 1, Kjedebutikk = 2
	 * @param newClientType
	 *
	 */
	public static void setClientType(int newClientType) {
		clientType = newClientType;
	}

	/**
	 * Sets the state of developer  mode
	 *
	 * @param developerMode
	 */
	public static void setDeveloperMode(boolean developerMode) {
		SystemProperties.setDeveloperMode(developerMode);
		if (developerMode) {
			AlertHandler.showDebug("DeveloperMode", "DeveloperMode på");

		} // if
		else {
			AlertHandler.showDebug("DeveloperMode", "DeveloperMode av");
		} // else
		// Titlechange
		ApplicationTitleManager.updateApplicationTitle();

	}

	/**
	 * Returns the state of netbeans platform mode
	 *
	 * @return
	 */
	public static boolean isNetbeansPlatform() {
		return netbeansPlatform;
	}


	/**
	 * Sets the state of netbeans platform mode
	 *
	 * @param netbeansPlatform
	 */
	public static void setNetbeansPlatform(boolean netbeansPlatform) {
		if (netbeansPlatform) {
			AlertHandler.showDebug("NetbeansPlatform", "NetbeansPlatform on");
		} // if
		else {
			AlertHandler.showDebug("NetbeansPlatform", "NetbeansPlatform off");
		} // else
		Workbench.netbeansPlatform = netbeansPlatform;
	}



	/**
	 * This is a light-weight method to get the preferences
	 * @return
	 */
	public static Preferences userPreferences() {
		// Node path comes from globals, so this throws if setGlobals has not been called yet.
		return Preferences.userRoot().node(Workbench.getGlobals().getPreferencesNode());
	}

	public static int getMaxAllowedPacket() {
		return maxAllowedPacket;
	}

	/**
	 * Returns true if product 'Avregning avgiftsobjekter' is installed
	 *
	 * @return
	 */
	public static boolean isSpedisjon() {
		return LicenseManager.isProductBoughtWithCurrentLicense("30060");
	}

	/**
	 * Returns true if product 'Kundesenter' is installed
	 *
	 * @return
	 */
	public static boolean isKundesenter() {
		boolean kundesenterLisens = LicenseManager.isProductBoughtWithCurrentLicense("30019");
		// Outside developer mode only the license counts; in developer mode a stored property can
		// override it, with the license result as default.
		if (!isDeveloperMode()) return kundesenterLisens;
		return Boolean.parseBoolean(ConfigManager.getPropertyStore().getValueNotNull(false, false, "customerCenterModuleEnabled", "CustomerCenter", Boolean.toString(kundesenterLisens)));
	}


	/**
	 * Returns true if product 'Avregning avgiftsobjekter' is installed
	 *
	 * @return
	 */
	public static boolean isAvregning() {
        return LicenseManager.isProductBoughtWithCurrentLicense("30060");
	}

	/**
	 * Returns true if product 'Kasse' is installed
	 *
	 * @return
	 */
	public static boolean isKasse() {
        return LicenseManager.isProductBoughtWithCurrentLicense("30001");
	}

	/**
	 * Returns true if product 'Kasse' is installed
	 *
	 * @return
	 */
	public static boolean isKasse2017() {
        return LicenseManager.isProductBoughtWithCurrentLicense("30030");
	}

	/**
	 * Returns true if product 'Prosjekt' is installed
	 *
	 * @return
	 */
	public static boolean isProsjekt() {
        if (LicenseManager.isProductBoughtWithCurrentLicense("30002")){
        	return true;
        } // if
        else if (LicenseManager.isProductBoughtWithCurrentLicense("31002")){
        	return true;
        } // in

        else {
        	return false;
        } // else
	}
	/**
	 * Returns true if product 'Innkjøpsmodulen' is installed
	 *
	 * @return
	 */
	public static boolean isInnkjop() {
		if (isTrelast()){
			// When trelast applies, the purchase module also requires product "21109"; without
			// trelast it is always available.
			if (LicenseManager.isProductBought(LicenseManager.getInstance().getCurrentLicense(), "21109")){
				return true;
			}
			return false;
		}
		return true;
	}

	/**
	 * Returns true if product 'Join Client Repair' is installed
	 *
	 * @return
	 */
	public static boolean isJcr() {
		return LicenseManager.isProductBoughtWithCurrentLicense("30000");
	}


	/**
	 * Returns true if product 'OCR' is installed
	 *
	 * @return
	 */
	public static boolean isOcr() {
		return LicenseManager.isProductBoughtWithCurrentLicense("30006");
	}

	/**
	 * Returns true if not service core is in use and 'nobb' service
	 * is active
	 *
	 * @return
	 */
	public static boolean isNobb() {
        return  NobbOptionsPage.isUsingNobb();
	}


	/**
	 * Returns true if eniro is in use
	 *
	 * @return
	 */
	public static boolean isEniro() {
		if (LicenseManager.isProductBoughtWithCurrentLicense("40001"))return true;
		return LicenseManager.isProductBoughtWithCurrentLicense("40000");
	}


	/**
	 * Returns true if Vinmonopolet is in use
	 *
	 * @return
	 */
	public static boolean isVinmonopolet() {
		return isDeveloperMode() || LicenseManager.isProductBoughtWithCurrentLicense("30040");

	}

	public static void setDBServiceType (ObjectDataType  dBServiceType){
		 Workbench.dBServiceType = dBServiceType;
	 }

	 public static ObjectDataType getDBServiceType(){
		 return Workbench.dBServiceType ;
	 }

	 public static void setMaxAllowedPacket (int maxAllowedPacket){
		 Workbench.maxAllowedPacket = maxAllowedPacket;
	 }

	 /**
	 * @param newFavorites the favorites to set
	 */
	public static void setFavorites(FavoritesObject newFavorites) {
		 favorites = newFavorites;
	}

	/**
	 * @return the modulestring
	 */
	public static String getModuleString() {
		return moduleString;
	}


	/**
	 * Returns true if product 'E-pocket' is installed
	 *
	 * @return
	 */
	public static boolean isVelreZa() {
		return LicenseManager.isProductBoughtWithCurrentLicense("50000");
	}


	/**
	 * Returns true if product 'Prilaren' is installed
	 *
	 * @return
	 */
	public static boolean isPrilaren() {
		return LicenseManager.isProductBoughtWithCurrentLicense("30070");
	}

	/**
	 * Always returns true
	 *
	 * @return
	 */
	public static boolean isSvea() {
		return true;
	}

	/**
	 * Returns true if only the eniro evaluation product is installed
	 *
	 * @return
	 */
	public static boolean isEniroEval() {
		return LicenseManager.isProductBoughtWithCurrentLicense("40001") && !LicenseManager.isProductBoughtWithCurrentLicense("40000");
	}

	/**
	 * Returns true if product 'Abo' is installed
	 *
	 * @return
	 */
	public static boolean isAbo() {
		return LicenseManager.isProductBoughtWithCurrentLicense("30003");
	}
	/**
	 * @return the favorites
	 */
	public static FavoritesObject getFavorites() {
		return favorites;
	}

	/**
	 * @return the androidHours
	 */
	public static boolean isAndroidHours() {
		return androidHours;
	}


	/**
	 * @param androidHours the androidHours to set
	 */
	public static void setAndroidHours(boolean androidHours) {
		Workbench.androidHours = androidHours;
	}


	/**
	 * Utility method to close the appliction properly. Memory is freed
	 */
	public static  void close() {
		Frame[] frames = Frame.getFrames();
		for (int i = 0; i < frames.length; i++) {
			Frame frame = frames[i];
			// Window state is stored before dispose; failures are ignored so one frame cannot stop
			// the others from closing.
			if (frame instanceof AbstractFrame) {
				try {
                    ((AbstractFrame) frame).storeState();
                } catch (Exception e) {
                }
			}
			frame.dispose();
		} // loop comp
		// The JVM is ended only where exit is allowed; otherwise frames are just disposed and the
		// process keeps running.
		if (Utilities.systemExitAllowed()) {
			System.exit(0);
	} // if

}



}
