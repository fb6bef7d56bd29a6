/*
 * Loads the menu tree from the menu.xml resource and marks entries disabled according to the
 * current user's rights, the license and registered option handlers. getVisualMenu parses a tree,
 * reports duplicate ids on System.err, and then walks every node in depth-first order. For each
 * node, three checks can each only clear the enabled flag, so a node stays disabled once any check
 * fails. The static handler list is shared by all callers and is consulted through hasOption
 * during that walk.
 */
package com.garrevex.core.menu;

import com.garrevex.core.SystemProperties;
import com.garrevex.core.Workbench;
import com.garrevex.core.alerter.AlertHandler;
import com.garrevex.core.config.ResourceManager;
import com.garrevex.core.license.LicenseManager;
import com.garrevex.core.menu.optionhandler.OptionsHandler;
import com.garrevex.core.util.xml.impl.CleanXMLBeanMapper;
import com.garrevex.olfi.modules.agency.ui.options.AgencyAdminOptions;
import com.garrevex.olfi.modules.user.SecurityUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Delivers the menu.xml file.
 */
public class MenuBuilder {
	/**
	 * A copy-on-write list lets hasOption iterate over a snapshot while handlers are added or
	 * removed concurrently. Handlers are consulted in registration order, and duplicates are kept.
	 */
	private static List<OptionsHandler> registeredOptionshandlers = new CopyOnWriteArrayList<>();

	/**
	 * Gets the menu completely unmodified.
	 */
	public static MenuObject getUnmodifiedMenu() {
		// The XML is read and mapped again on every call, so getVisualMenu always starts from the
		// file's own enabled values.
		return (MenuObject) new CleanXMLBeanMapper().createObject(ResourceManager.readTextFromFile("resources/commons/menu.xml", true), MenuObject.class);
	}

	/**
	 * Add a registered OptionsHandler
	 */
	public static boolean addOptionsHandler(OptionsHandler handler) {
		// List.add on this list type always returns true, so registering the same handler twice
		// makes hasOption consult it twice.
		return registeredOptionshandlers.add(handler);
	}

	/**
	 * Remove OptionsHandler
	 */
	public static boolean removeOptionsHandler(OptionsHandler handler) {
		// Removes only the first occurrence and returns false if the handler was never registered.
		return registeredOptionshandlers.remove(handler);
	}

	/**
	 * Returns a menu object adapted for the Visual Menu, modified with respect to
	 * user rights and license.
	 */
	public static MenuObject getVisualMenu() {
		MenuObject menu = getUnmodifiedMenu();
		// Only prints to System.err and leaves the tree unchanged; the enabled flags are set by
		// the next call.
		listDuplicateIDs(menu);
		applyEnabledToMenuObject(menu);

		List<MenuObject> save = menu.getSubMenu().getMenuObjects();
		return menu;
	}

	/**
	 * A disabled parent does not disable its children, because each child is checked on its own.
	 * Null children are skipped.
	 */
	private static void applyEnabledToMenuObject(MenuObject menuObject) {
		applyRightsToMenuElement(menuObject);
		applyLicenseToMenuElement(menuObject);
		applyOptionsSettingsToMenuElement(menuObject);

		if (menuObject.getSubMenu() != null && menuObject.getSubMenu().getMenuObjects() != null) {
			for (MenuObject child : menuObject.getSubMenu().getMenuObjects()) {
				if (child != null) {
					applyEnabledToMenuObject(child);
				}
			}
		}
	}

	/**
	 * Groups every node in the tree by id and prints one line for each id shared by more than one
	 * node. For example, two nodes with id "x" give "number of collisions: 2".
	 */
	private static void listDuplicateIDs(MenuObject object) {
		Map<String, List<MenuObject>> securityKeys = new HashMap<>();
		Map<String, List<MenuObject>> codes = new HashMap<>();

		addObjectToMap(object, securityKeys, codes);

		for (String key : securityKeys.keySet()) {
			if (securityKeys.get(key).size() > 1) {
				System.err.println("Duplicate security key found for right: " + key + " number of collisions: " + securityKeys.get(key).size());
			}
		}

		for (String key : codes.keySet()) {
			if (codes.get(key).size() > 1) {
				System.err.println("Duplicate code found for: " + key + " number of collisions: " + securityKeys.get(key).size());
			}
		}

	}

	/**
	 * Visits the tree in pre-order, so a parent is added before its children. Unlike
	 * applyEnabledToMenuObject, it does not skip null children, so a null entry in a sub menu
	 * throws NullPointerException at getId().
	 */
	private static void addObjectToMap(MenuObject object, Map<String, List<MenuObject>> securityMap, Map<String, List<MenuObject>> codeMap) {

		List<MenuObject> menusForSecurityId = securityMap.get(object.getId());
		if (menusForSecurityId == null) {
			menusForSecurityId = new ArrayList<>();
			securityMap.put(object.getId(), menusForSecurityId);
		}
		menusForSecurityId.add(object);

		List<MenuObject> menusForCodeId = codeMap.get(object.getId());
		if (menusForCodeId == null) {
			menusForCodeId = new ArrayList<>();
			codeMap.put(object.getId(), menusForCodeId);
		}
		menusForCodeId.add(object);

		if (object.getSubMenu() != null && object.getSubMenu().getMenuObjects() != null) {
			for (MenuObject obj : object.getSubMenu().getMenuObjects()) {
				addObjectToMap(obj, securityMap, codeMap);
			}
		}

	}

	private static void applyRightsToMenuElement(MenuObject menuElement) {
		// The root node with id "Meny" is never disabled by rights.
		if (menuElement.getId().equals("Meny")) {
			return;
		}
		// Handle rights
		if (!hasChildRight(menuElement)) {
			if (!SecurityUtils.haveUserRights(menuElement.getId(), SystemProperties.getUser())) {
				AlertHandler.showDebug("MenuBuilder", "Retracting right: '" + menuElement.getId() + "' (User has limited rights)");

				menuElement.setEnabled(false);

			}
		}

	}

	private static void applyLicenseToMenuElement(MenuObject menuElement) {
		if (Workbench.isDeveloperMode()) {
			AlertHandler.showDebug("MenuBuilder", "Granting right: '" + menuElement.getId() + "' (Developer)");
		}
		// The result depends only on hasLicense.
		if (!hasLicense(menuElement)) {
			AlertHandler.showDebug("MenuBuilder",
					"Retracting right: '" + menuElement.getId() + "' (No license: '" + menuElement.getRequiredLicense() + ")");
			menuElement.setEnabled(false);
		}
	}

	private static void applyOptionsSettingsToMenuElement(MenuObject menuObject) {
		String requiredOption = menuObject.getRequiredOption();
		// A null or empty requiredOption means no option restriction.
		if (requiredOption != null && !requiredOption.isEmpty()) {
			if (!hasOption(requiredOption)) {
				AlertHandler.showDebug("MenuBuilder",
						"Retracting right: '" + menuObject.getId() + "' (RequiredOption: '" + requiredOption + "')");
				menuObject.setEnabled(false);
			}
		}

	}

	/**
	 * Branches are tested in order and the first match wins. For example, requiredLicense 0
	 * combined with requiredRight "developer" returns false outside developer mode, because the
	 * developer branch comes before the 0 branch.
	 */
	private static boolean hasLicense(MenuObject x) {
		if (x.getRequiredLicense() == 1 && Workbench.isDeveloperMode()) {
			if (Workbench.isByraa()) {
				if (!AgencyAdminOptions.isUseAgency()) {
					String organization_number = LicenseManager.getInstance().getCurrentLicense().getLicenseHolder().getCompany().getOrganization_number();
					// Only digits are compared, so "123 456 789" matches "123456789".
					boolean equals = organization_number.replaceAll("[^0-9]", "").equals(Workbench.getFirma().getOrgnr().replaceAll("[^0-9]", ""));
					return equals;
				}
				return true;
			}
			return false;
		} else if (x.getRequiredRight() != null && x.getRequiredRight().equalsIgnoreCase("developer")) {
			return Workbench.isDeveloperMode();
		}else if (x.getRequiredLicense() == 0) {
			return true;
		} else if (x.getRequiredLicense() == 555) {
			if (Workbench.isTrelast()) {
				if (LicenseManager.isProductBought(LicenseManager.getInstance().getCurrentLicense(), "21109")) {
					return true;
				} else {
					return false;
				}
			} else {
				return true;
			}
			
		} else if (x.getRequiredLicense() == 60 && Workbench.isJcr()) {
			return true;

		} else if (x.getRequiredLicense() == 70 && Workbench.isProsjekt()) {
			return true;
		} else if (x.getRequiredLicense() == 71) {
			return Workbench.isProsjekt() || LicenseManager.isProductBought(LicenseManager.getInstance().getCurrentLicense(), "30010");
		} else if (x.getRequiredLicense() == 80 && Workbench.isKasse()) {
			return true;
		} else if (x.getRequiredLicense() == 90 && Workbench.isAbo()) {
			return true;
		} else if (x.getRequiredLicense() == 30005 && Workbench.isTrelast()) {
			return true;
		}
		// Any value not settled above, including 60 when isJcr is false, is looked up as a product
		// code string. For example, that case calls isProductBought with "60".
		return LicenseManager.isProductBought(LicenseManager.getInstance().getCurrentLicense(), Integer.toString(x.getRequiredLicense()));
	}

	/**
	 * Works the other way round from hasLicense: it returns true unless one of the listed
	 * conditions fails. It also checks the "experimental" right and value 30012.
	 */
	private static boolean hasLicense2(MenuObject x) {

		if (x.getRequiredLicense() == 60 && !Workbench.isJcr()) {
			return false;
		} else if (x.getRequiredLicense() == 70 && !Workbench.isProsjekt()) {
			return false;
		} else if (x.getRequiredLicense() == 71 && (!Workbench.isProsjekt() && !LicenseManager.isProductBought(LicenseManager.getInstance().getCurrentLicense(), "30010"))) {
			return false;
		} else if (x.getRequiredLicense() == 80 && !Workbench.isKasse()) {
			return false;
		} else if (x.getRequiredLicense() == 90 && !Workbench.isAbo()) {
			return false;
		} else if (x.getRequiredLicense() == 30005 && !Workbench.isTrelast()) {
			return false;
		}
		if (x.getRequiredRight() != null && x.getRequiredRight().equalsIgnoreCase("developer") && !Workbench.isDeveloperMode()) {
			return false;
		}
		if (x.getRequiredRight() != null && x.getRequiredRight().equalsIgnoreCase("experimental") && !Workbench.isExperimentalUser()) {
			return false;
		}
		if (x.getRequiredLicense() == 30012 && !LicenseManager.isProductBought(LicenseManager.getInstance().getCurrentLicense(), "30012")) {
			return false;

		}
		return true;
	}

	/**
	 * Handle required options. Every OptionsHandler that handles the key must
	 * allow the menu element; if no handler handles the key, the option is not
	 * present.
	 */
	private static boolean hasOption(String optionsId) {
		// Starts false, so with no handler that handles the key the option counts as absent. The
		// first handler that refuses stops the loop with false.
		boolean ok = false;
		for (OptionsHandler o : registeredOptionshandlers) {
			if (o.handleOptions(optionsId)) {
				ok = o.showMenuElement(optionsId);
				if (!ok) {
					return false;
				}
			}
		}
		return ok;
	}

	/**
	 * Returns true if any descendant, at any depth, is one the user has a right to. A leaf returns
	 * false, except a leaf with id "Rapporter", which depends on the report check.
	 */
	private static boolean hasChildRight(MenuObject menuElement) {
		if (menuElement.getSubMenu() == null || menuElement.getSubMenu().getMenuObjects() == null || menuElement.getSubMenu().getMenuObjects().isEmpty()) {
			if ("Rapporter".equals(menuElement.getId())) {
				return userAccessToAnyReport();
			}
			return false;
		}

		for (MenuObject m : menuElement.getSubMenu().getMenuObjects()) {
			if (hasChildRight(m) || SecurityUtils.haveUserRights(m.getId(), SystemProperties.getUser())) {
				return true;
			}
		}
		return false;
	}

	private static boolean userAccessToAnyReport() {
		if (SecurityUtils.haveUserRights("report_%", SystemProperties.getUser())) {
			return true;
		}

		return false;

	}

}
