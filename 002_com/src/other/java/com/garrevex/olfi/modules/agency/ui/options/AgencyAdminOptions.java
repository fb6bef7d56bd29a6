/*
 * Provides the agency administrator page of the options dialog, plus static getters and setters
 * that read and write the same stored settings by key, so other code can query them without the
 * page being open. getViewComponents builds one remembering component per setting with its key and
 * default, lets GroupUtil place them into a new AdminOptionsView, turns off their auto-save and
 * returns that view as the only tab. save then writes every non-auto-saved component in that view.
 * The two timeout getters share a static cache that getViewComponents clears and the setters
 * overwrite, and on a server they return DEFAULT_TIMEOUT instead.
 */
package com.garrevex.olfi.modules.agency.ui.options;

import com.garrevex.core.Workbench;
import com.garrevex.core.util.Pair;
import com.garrevex.gui.components.remembering.RememberingCheckBox;
import com.garrevex.gui.components.remembering.RememberingComponent;
import com.garrevex.gui.components.remembering.RememberingConfig;
import com.garrevex.gui.components.remembering.RememberingEnumSelector;
import com.garrevex.gui.components.remembering.RememberingIntegerSelector;
import com.garrevex.gui.components.remembering.RememberingSaveToggle;
import com.garrevex.gui.components.remembering.RememberingTextField;
import com.garrevex.gui.icons.GarrevexIcons;
import com.garrevex.gui.utilities.GroupUtil;
import com.garrevex.gui.utilities.UiUtils;
import com.garrevex.olfi.tool.components.RememberingIdNameJDataComboTable;
import com.garrevex.options.OptionsPageType;
import com.garrevex.options.SaveException;
import com.garrevex.options.SaveResult;
import com.garrevex.options.GarrevexOptionsCategory;
import com.garrevex.options.GarrevexOptionsPage;
import com.garrevex.ziriusasaservice.system.LogLevel;

import javax.swing.Icon;
import javax.swing.JComponent;

public class AgencyAdminOptions implements GarrevexOptionsPage{
	public static final GarrevexOptionsCategory CATEGORY = GarrevexOptionsCategory.AGENCY;

	public static final String ADMIN_TITLE = "Administrator oppsett";
	
	
	
	public static final String AGENCY_LOG_LEVEL_KEY = "agencyLogLevel";
	public static final LogLevel AGENCY_LOG_LEVEL_DEFAULT = LogLevel.IMPORTANT;

	private static final boolean autoCreateUserDefault = false;
	private static final String AUTO_CREATE_SQL_USER_KEY = "agencyAutoCreateSqlUser";
	
	
	private static final boolean useAgencyDefault = false;
	private static final String USE_AGENCY_KEY = "useAgency";
	
	
	private static final boolean USE_TIME_TRACKING_DEFAULT = true;
	private static final String AGENCY_USE_TIME_TRACKING_KEY = "agencyUseTimeTracking";
	
	private static final boolean USE_ROLE_DEFAULT = true;
	private static final String AGENCY_USE_ROLES_KEY = "agencyUseRoles";
	
	private static final int agencyMaxForeignConnectionsDefault = 10;
	private static final String AGENCY_MAX_CONNECTIONS_KEY = "agencyMaxForeignConnections";
	

	private static final String AGENCY_TIMEOUT_MS_KEY 			= "agencyConnectTimeoutMs";
	private static final String AGENCY_TIMEOUT_READ_MS_KEY 			= "agencyReadTimeoutMs";
	
	
	private static final boolean SHOW_ALL_DEFAULT = false;
	private static final String SHOW_ALL_KEY = "showAllClientsTab";
	
	
	private static final String DB_PREFIX_KEY = "agencyDbPrefix";
	private static final String DB_PREFIX_DEFAULT = "u";
	
	public static final String AGENCY_SYNC_MAIN_CLIENT_KEY = "agencySyncMainClient";
	
	private static final int agencyHourRoundToNearestDefault = 15;
	private static final boolean agencyHoursShowNotesDialog = false;
	private final static String AGENCY_HOUR_ROUND_TO_NEAREST = "hourRoundToNearest";	
	private final static String AGENCY_HOUR_SHOW_NOTES_DIALOG = "hoursShowNotesDialog";	
	
	// Fields are matched by name against the components of AdminOptionsView.
	private RememberingCheckBox autoCreateMySqlUser;
	private RememberingCheckBox useAgency;
	
	
	private RememberingCheckBox useAutoTimeTracking;
	/**
	 * Stored under the literal "agencyTimeTrackingWageType", which getAgencyAutoTrackingWageType
	 * repeats, so both spellings must stay identical for the static reader to see what this table
	 * saves.
	 */
	private RememberingIdNameJDataComboTable wageType;
	
	
	private RememberingCheckBox useRoleSystem;
	private RememberingIntegerSelector maxConnections;
		
	

	private RememberingCheckBox showAllClientsTab; // tab show all clients.
	private RememberingCheckBox useCaching;
	private RememberingCheckBox useUiCaching;
	private RememberingTextField dbPrefix;


	
	private RememberingIntegerSelector timeoutMs;
	private RememberingIntegerSelector timeoutMsRead;
	
	private RememberingEnumSelector logLevel;
	
	private RememberingCheckBox syncMainClient; // sync client info to main client.
	
	private RememberingIntegerSelector hourRoundToNearest;
	private RememberingCheckBox hoursShowNotesDialog; 
	
	/**
	 * Connect and read defaults in milliseconds: 20000 is 20 seconds and 120000 is two minutes.
	 */
	private static final int DEFAULT_TIMEOUT = 20000;
	private static final int DEFAULT_READ_TIMEOUT = 120000;
	
	/**
	 * A null value means the setting has not been read from the store yet. Both caches are public
	 * static, so every instance and thread shares them, and the synchronized getters fill them
	 * lazily.
	 */
	public static Integer cachedTimeoutMs = null;
	public static Integer cachedTimeoutReadMs = null;
	
	/**
	 * Assigned only by getViewComponents, so save depends on that method having run first on this
	 * instance.
	 */
	AdminOptionsView adminOptionsView;

	@Override
	public String getName() {
		return "Byrå [Admin]";
	}

	@Override
	public Icon getSmallIcon() {
		return GarrevexIcons.getIcon("images/16/data_certificate.png");
	}

	@Override
	public OptionsPageType getOptionsPageType() {
		return OptionsPageType.CLIENT_OPTIONS_PAGE;
	}

	@Override
	public String getTooltip() {
		return "Admin rettigheter for Byrå";
	}

	@Override
	public Pair<String, JComponent>[] getViewComponents() {
		// Clearing the caches makes the next timeout getter reread the store. Values saved through
		// this page go straight from the components to the store and never pass through
		// setTimeoutMs, so without this reset an old cached number would outlive the edit.
		cachedTimeoutMs = null;
		cachedTimeoutReadMs = null;
		
		autoCreateMySqlUser = new RememberingCheckBox(AUTO_CREATE_SQL_USER_KEY, autoCreateUserDefault, false, false, false, "Automatisk opprett unike sqlbrukere");
		useAgency = new RememberingCheckBox(USE_AGENCY_KEY, useAgencyDefault, false, false, false, "Overstyr orgnr kontroll på lisens");
		
		useAutoTimeTracking = new RememberingCheckBox(AGENCY_USE_TIME_TRACKING_KEY, USE_TIME_TRACKING_DEFAULT, false, false, false, "Automatisk før timeforbruk");
		wageType = new RememberingIdNameJDataComboTable(new RememberingConfig("agencyTimeTrackingWageType", false, false, false), "LONNSARTID", "NAVN", "lonnsart", true, null, null);
		
		useRoleSystem = new RememberingCheckBox(AGENCY_USE_ROLES_KEY, USE_ROLE_DEFAULT, false, false, false, "Bruk rollesystem i byrå");
		maxConnections = new RememberingIntegerSelector(AGENCY_MAX_CONNECTIONS_KEY, agencyMaxForeignConnectionsDefault, false, false, false);
		
		hourRoundToNearest = new RememberingIntegerSelector(AGENCY_HOUR_ROUND_TO_NEAREST, agencyHourRoundToNearestDefault, false, false, false);
		
		hoursShowNotesDialog = new RememberingCheckBox(AGENCY_HOUR_SHOW_NOTES_DIALOG, agencyHoursShowNotesDialog, false, false, false, "Vis timedialog etter klientbytte");
				
		timeoutMs = new RememberingIntegerSelector(AGENCY_TIMEOUT_MS_KEY, DEFAULT_TIMEOUT, false, false, false);
		timeoutMsRead = new RememberingIntegerSelector(AGENCY_TIMEOUT_READ_MS_KEY, DEFAULT_READ_TIMEOUT, false, false, false);
				
		
		
		
		showAllClientsTab = new RememberingCheckBox(SHOW_ALL_KEY, SHOW_ALL_DEFAULT, false, false, false, "Tillat alle klienter for ikke admin");
		dbPrefix = new RememberingTextField(DB_PREFIX_KEY, DB_PREFIX_DEFAULT, false, false, false);
		
		// Every field to be placed must already be assigned when GroupUtil runs at the call below,
		// so new components have to be created before that call, not after it.
		adminOptionsView = new AdminOptionsView();
		
		syncMainClient = new RememberingCheckBox(AGENCY_SYNC_MAIN_CLIENT_KEY, false, false, false, false, false, "Synkroniser hovedklient");
		
		logLevel = new RememberingEnumSelector(AGENCY_LOG_LEVEL_KEY, AGENCY_LOG_LEVEL_DEFAULT, false, false, false);
		
		
		GroupUtil.replaceAllComponentsFromClassBasedOnFieldName(adminOptionsView, this);
		UiUtils.enterNextFocus(adminOptionsView.getComponents());
		
		// With auto-save off, edits stay in the components and reach the store only when save
		// walks the view.
		RememberingSaveToggle.setAutoSaveRecursively(adminOptionsView, false);
				
		// Returns a single tab titled ADMIN_TITLE. Because the generic array is created raw, the
		// cast to Pair<String, JComponent>[] is unchecked.
		return new Pair[]{new Pair<String, JComponent>(ADMIN_TITLE, adminOptionsView)};
	}

	/**
	 * Nulls only the time-tracking checkbox and the wage-type table. The other component fields
	 * and adminOptionsView stay referenced until the next getViewComponents replaces them.
	 */
	@Override
	public void destroyViewComponents() {		
		useAutoTimeTracking = null;
		wageType = null;
	}
	
	
	@Override
	public GarrevexOptionsCategory getCategory() {
		return CATEGORY;
	}

	@Override
	public SaveResult save() throws SaveException {
		RememberingSaveToggle.saveNonAutosaveRecursively(adminOptionsView);
		return SaveResult.OK;
	}
	
	

	/**
	 * Each static accessor below passes the same key and the same three false flags that
	 * getViewComponents gives the matching component, so it reads and writes the entry that
	 * component edits.
	 */
	public static void setAutoCreateSqlUsers(boolean useTimeTracking) {
		RememberingCheckBox.saveValue(false, false, false, AUTO_CREATE_SQL_USER_KEY, useTimeTracking);
	}
	
	public static boolean isAutoCreateSqlUsers() {
		return RememberingCheckBox.getValue(false, false, false, AUTO_CREATE_SQL_USER_KEY, autoCreateUserDefault);
	}
	
	
	
	
	public static void setUseAgency(boolean useAgency) {
		RememberingCheckBox.saveValue(false, false, false, USE_AGENCY_KEY, useAgency);
	}
	
	public static boolean isUseAgency() {
		return RememberingCheckBox.getValue(false, false, false, USE_AGENCY_KEY, useAgencyDefault);
	}
	
	
	

	
	public static void setUseTimeTracking(boolean useTimeTracking) {
		RememberingCheckBox.saveValue(false, false, false, AGENCY_USE_TIME_TRACKING_KEY, useTimeTracking);
	}
	
	
	public static boolean isUseTimeTracking() {
		return RememberingCheckBox.getValue(false, false, false, AGENCY_USE_TIME_TRACKING_KEY, USE_TIME_TRACKING_DEFAULT);
	}
	
	/**
	 * Builds a fresh config with the same key and flags as the wageType table instead of holding
	 * one, so it works without the page open.
	 */
	public static String getAgencyAutoTrackingWageType() {
		return RememberingIdNameJDataComboTable.getSelectedValue(new RememberingConfig("agencyTimeTrackingWageType", false, false, false), null);
	}
	
	

	public static void setUseRoleSystem(boolean useTimeTracking) {
		RememberingCheckBox.saveValue(false, false, false, AGENCY_USE_ROLES_KEY, useTimeTracking);
	}
	

	public static boolean isUseRoleSystem() {
		return RememberingCheckBox.getValue(false, false, false, AGENCY_USE_ROLES_KEY, USE_ROLE_DEFAULT);
	}
	
	
	
	public static void setAllowShowAllClients(boolean showAllClientsTab) {
		RememberingCheckBox.saveValue(false, false, false, SHOW_ALL_KEY, showAllClientsTab);
	}


	public static boolean isAllowShowAllClients() {
		return RememberingCheckBox.getValue(false, false, false, SHOW_ALL_KEY, SHOW_ALL_DEFAULT);
	}
	
	
	public static void setMaxForeignConnections(int maxConnections) {
		RememberingIntegerSelector.saveValue(false, false, false, AGENCY_MAX_CONNECTIONS_KEY, maxConnections);
	}


	public static int getMaxForeignConnections() {
		return RememberingIntegerSelector.getValue(false, false, false, AGENCY_MAX_CONNECTIONS_KEY, agencyMaxForeignConnectionsDefault);
	}
	
	

	public static void setHourRoundToNearest(int hourRoundToNearest) {
		RememberingIntegerSelector.saveValue(false, false, false, AGENCY_HOUR_ROUND_TO_NEAREST, hourRoundToNearest);
	}


	public static int getHourRoundToNearest() {
		return RememberingIntegerSelector.getValue(false, false, false, AGENCY_HOUR_ROUND_TO_NEAREST, agencyHourRoundToNearestDefault);
	}
	
	
	
	
	
	public static void setHoursShowNotesDialog(boolean hoursShowNotesDialog) {
		RememberingCheckBox.saveValue(false, false, false, AGENCY_HOUR_SHOW_NOTES_DIALOG, hoursShowNotesDialog);
	}


	public static boolean isHoursShowNotesDialog() {
		return RememberingCheckBox.getValue(false, false, false, AGENCY_HOUR_SHOW_NOTES_DIALOG, agencyHoursShowNotesDialog);
	}
	
	

	/**
	 * Writes the cache before the store, so a following getTimeoutMs returns ms without rereading
	 * the store.
	 */
	public static void setTimeoutMs(int ms) {
		AgencyAdminOptions.cachedTimeoutMs = ms;
		RememberingIntegerSelector.saveValue(false, false, false, AGENCY_TIMEOUT_MS_KEY, ms);
	}
	/**
	 * On a client the first call reads the store. For example, with nothing saved it caches and
	 * returns 20000, and later calls return that cached value until setTimeoutMs or
	 * getViewComponents replaces or clears it. On a server the stored value is never consulted.
	 */
	public static synchronized int getTimeoutMs() {
		if(Workbench.isServer()) {
			return DEFAULT_TIMEOUT;
		}
		else {
			if(AgencyAdminOptions.cachedTimeoutMs == null) {
				AgencyAdminOptions.cachedTimeoutMs = RememberingIntegerSelector.getValue(false, false, false, AGENCY_TIMEOUT_MS_KEY, DEFAULT_TIMEOUT);
			}
			return AgencyAdminOptions.cachedTimeoutMs;
		}
		
	}
	
	
	
	
	/**
	 * Writes the read-timeout cache first, like setTimeoutMs, so the next getTimeoutReadMs sees ms
	 * at once.
	 */
	public static void setTimeoutReadMs(int ms) {
		AgencyAdminOptions.cachedTimeoutReadMs = ms;
		RememberingIntegerSelector.saveValue(false, false, false, AGENCY_TIMEOUT_READ_MS_KEY, ms);
	}
	/**
	 * On a client it caches the stored read timeout, which is 120000 when nothing is saved. On a
	 * server it returns DEFAULT_TIMEOUT, 20000, without touching the cache.
	 */
	public static synchronized int getTimeoutReadMs() {
		if(Workbench.isServer()) {
			return DEFAULT_TIMEOUT;
		}
		else {
			if(AgencyAdminOptions.cachedTimeoutReadMs == null) {
				AgencyAdminOptions.cachedTimeoutReadMs = RememberingIntegerSelector.getValue(false, false, false, AGENCY_TIMEOUT_READ_MS_KEY, DEFAULT_READ_TIMEOUT);
			}
			return AgencyAdminOptions.cachedTimeoutReadMs;
		}
		
	}
	
	
	

	/**
	 * Goes through the base RememberingComponent accessors because the prefix is text. When
	 * nothing is stored, getDbPrefix falls back to DB_PREFIX_DEFAULT.
	 */
	public static void setDbPrefix(String dbPrefix) {
		RememberingComponent.saveValue(false, false, false, DB_PREFIX_KEY, dbPrefix);
	}
	
	
	
	public static String getDbPrefix() {
		return RememberingComponent.getValue(false, false, false, DB_PREFIX_KEY, DB_PREFIX_DEFAULT);
	}
	
	
	
	
	
}
