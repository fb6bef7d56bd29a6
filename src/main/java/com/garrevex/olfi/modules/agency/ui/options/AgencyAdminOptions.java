/*
 * Builds the agency administrator options page and gives static access to the same stored settings
 * it edits. getViewComponents creates one remembering component per setting and places them into
 * an AdminOptionsView with autosave turned off, so edits reach storage only when save() runs. The
 * static getters and setters read and write the stored values directly, using the same keys and
 * the same three false arguments as the components. Both timeouts are also cached in public static
 * fields: the getters fill them lazily on a client, the setters overwrite them, and opening the
 * page clears them.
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

public class AgencyAdminOptions implements GarrevexOptionsPage {

	public static final GarrevexOptionsCategory CATEGORY = GarrevexOptionsCategory.AGENCY;
	public static final String ADMIN_TITLE = "Administrator oppsett";
	public static final String AGENCY_LOG_LEVEL_KEY = "agencyLogLevel";
	public static final LogLevel AGENCY_LOG_LEVEL_DEFAULT = LogLevel.IMPORTANT;

	/**
	 * Also the value isAutoCreateSqlUsers returns, whatever the stored setting holds.
	 */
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

	private static final String AGENCY_TIMEOUT_MS_KEY = "agencyConnectTimeoutMs";
	private static final String AGENCY_TIMEOUT_READ_MS_KEY = "agencyReadTimeoutMs";

	private static final boolean SHOW_ALL_DEFAULT = false;
	private static final String SHOW_ALL_KEY = "showAllClientsTab";

	private static final String DB_PREFIX_KEY = "agencyDbPrefix";
	private static final String DB_PREFIX_DEFAULT = "u";

	/**
	 * Public keys, shared by the components built at the view and by static reads such as
	 * isAgencyServerBookKeepingInboundPayments.
	 */
	public static final String AGENCY_SYNC_MAIN_CLIENT_KEY = "agencySyncMainClient";
	public static final String AGENCY_BOOKKEEP_INNBOUND_PAYMENTS = "agencyServerBookkeepInboundPayments";

	/**
	 * Fallback for getHourRoundToNearest and starting value of its selector when nothing is
	 * stored.
	 */
	private static final int agencyHourRoundToNearestDefault = 15;
	private static final boolean agencyHoursShowNotesDialog = false;
	private static final String AGENCY_HOUR_ROUND_TO_NEAREST = "hourRoundToNearest";
	private static final String AGENCY_HOUR_SHOW_NOTES_DIALOG = "hoursShowNotesDialog";

	private RememberingCheckBox autoCreateDBUser;
	private RememberingCheckBox useAgency;
	private RememberingCheckBox useAutoTimeTracking;
	private RememberingIdNameJDataComboTable wageType;
	private RememberingCheckBox useRoleSystem;
	private RememberingIntegerSelector maxConnections;
	private RememberingCheckBox showAllClientsTab;
	private RememberingCheckBox useCaching;
	private RememberingCheckBox useUiCaching;
	private RememberingTextField dbPrefix;
	private RememberingIntegerSelector timeoutMs;
	private RememberingIntegerSelector timeoutMsRead;
	private RememberingEnumSelector logLevel;
	private RememberingCheckBox syncMainClient;
	private RememberingIntegerSelector hourRoundToNearest;
	private RememberingCheckBox hoursShowNotesDialog;
	private RememberingCheckBox agencyServerBookkeepInboundPayments;

	/**
	 * Defaults in milliseconds: 20000 is 20 seconds to connect and 120000 is 2 minutes to read.
	 * The server always gets these, whatever is stored.
	 */
	private static final int DEFAULT_TIMEOUT = 20000;
	private static final int DEFAULT_READ_TIMEOUT = 120000;

	/**
	 * A null value means not read yet. The getters fill these on a client, the setters overwrite
	 * them, and getViewComponents resets them to null.
	 */
	public static Integer cachedTimeoutMs;
	public static Integer cachedTimeoutReadMs;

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

		// Clearing the caches makes the next getTimeoutMs or getTimeoutReadMs read storage again,
		// instead of keeping a value cached before the page was opened.
		cachedTimeoutMs = null;
		cachedTimeoutReadMs = null;

		// Each component is bound to the same key and default as its static accessor below, so the
		// page shows and edits exactly the values those accessors return.
		autoCreateDBUser = new RememberingCheckBox(AUTO_CREATE_SQL_USER_KEY, autoCreateUserDefault, false, false,
				false, "Automatisk opprett unike sqlbrukere");
		useAgency = new RememberingCheckBox(USE_AGENCY_KEY, useAgencyDefault, false, false, false,
				"Overstyr orgnr kontroll på lisens");
		useAutoTimeTracking = new RememberingCheckBox(AGENCY_USE_TIME_TRACKING_KEY, USE_TIME_TRACKING_DEFAULT, false,
				false, false, "Automatisk før timeforbruk");
		// This config must match the one getAgencyAutoTrackingWageType builds (same key and
		// flags), or that method would read a different stored value.
		wageType = new RememberingIdNameJDataComboTable(
				new RememberingConfig("agencyTimeTrackingWageType", false, false, false), "LONNSARTID", "NAVN",
				"lonnsart", true, null, null);
		useRoleSystem = new RememberingCheckBox(AGENCY_USE_ROLES_KEY, USE_ROLE_DEFAULT, false, false, false,
				"Bruk rollesystem i byrå");
		maxConnections = new RememberingIntegerSelector(AGENCY_MAX_CONNECTIONS_KEY,
				agencyMaxForeignConnectionsDefault, false, false, false);
		hourRoundToNearest = new RememberingIntegerSelector(AGENCY_HOUR_ROUND_TO_NEAREST,
				agencyHourRoundToNearestDefault, false, false, false);
		hoursShowNotesDialog = new RememberingCheckBox(AGENCY_HOUR_SHOW_NOTES_DIALOG, agencyHoursShowNotesDialog,
				false, false, false, "Vis timedialog etter klientbytte");
		timeoutMs = new RememberingIntegerSelector(AGENCY_TIMEOUT_MS_KEY, DEFAULT_TIMEOUT, false, false, false);
		timeoutMsRead = new RememberingIntegerSelector(AGENCY_TIMEOUT_READ_MS_KEY, DEFAULT_READ_TIMEOUT, false, false,
				false);
		showAllClientsTab = new RememberingCheckBox(SHOW_ALL_KEY, SHOW_ALL_DEFAULT, false, false, false,
				"Tillat alle klienter for ikke admin");
		dbPrefix = new RememberingTextField(DB_PREFIX_KEY, DB_PREFIX_DEFAULT, false, false, false);

		// The view is created after the components and before the replacement call, which receives
		// both the view and this page.
		adminOptionsView = new AdminOptionsView();

		syncMainClient = new RememberingCheckBox(AGENCY_SYNC_MAIN_CLIENT_KEY, false, false, false, false, false,
				"Synkroniser hovedklient");
		logLevel = new RememberingEnumSelector(AGENCY_LOG_LEVEL_KEY, AGENCY_LOG_LEVEL_DEFAULT, false, false, false);

		// The default true here has to match the fallback in
		// isAgencyServerBookKeepingInboundPayments, or the page and the accessor would disagree
		// when nothing is stored.
		agencyServerBookkeepInboundPayments = new RememberingCheckBox(AGENCY_BOOKKEEP_INNBOUND_PAYMENTS, true, false, false, false, false,
				"Byråmotor bokfører innbetalinger");
		// This call runs only after every component field it should pick up has been assigned; a
		// field assigned later would not be placed into the view.
		GroupUtil.replaceAllComponentsFromClassBasedOnFieldName(adminOptionsView, this);

		// Applied to the view's direct child components.
		UiUtils.enterNextFocus(adminOptionsView.getComponents());

		// With autosave off, changes stay in the components until save() stores them through
		// saveNonAutosaveRecursively.
		RememberingSaveToggle.setAutoSaveRecursively(adminOptionsView, false);

		// The page has a single tab, titled ADMIN_TITLE.
		return new Pair[] { new Pair<>(ADMIN_TITLE, adminOptionsView) };
	}

	@Override
	public void destroyViewComponents() {
		// Only these two references are dropped; the other fields keep their components until the
		// next getViewComponents replaces them.
		useAutoTimeTracking = null;
		wageType = null;
	}

	/**
	 * Set only by getViewComponents; save() uses it, so the view has to be built before save() is
	 * called.
	 */
	AdminOptionsView adminOptionsView;

	@Override
	public GarrevexOptionsCategory getCategory() {
		return CATEGORY;
	}

	@Override
	public SaveResult save() throws SaveException {
		// Writes every pending value from the view's non-autosaving components to storage.
		RememberingSaveToggle.saveNonAutosaveRecursively(adminOptionsView);

		return SaveResult.OK;
	}

	public static void setAutoCreateSqlUsers(boolean useTimeTracking) {

		RememberingCheckBox.saveValue(false, false, false, AUTO_CREATE_SQL_USER_KEY, useTimeTracking);
	}

	public static boolean isAutoCreateSqlUsers() {

		// The stored setting is not read; automatic creation is always off.
		return autoCreateUserDefault;
	}

	public static void setUseAgency(boolean useAgency) {

		RememberingCheckBox.saveValue(false, false, false, USE_AGENCY_KEY, useAgency);
	}

	/**
	 * Returns the stored value, or false when nothing is stored.
	 */
	public static boolean isUseAgency() {

		return RememberingCheckBox.getValue(false, false, false, USE_AGENCY_KEY, useAgencyDefault);
	}

	public static void setUseTimeTracking(boolean useTimeTracking) {
		RememberingCheckBox.saveValue(false, false, false, AGENCY_USE_TIME_TRACKING_KEY, useTimeTracking);
	}

	public static boolean isUseTimeTracking() {

		return RememberingCheckBox.getValue(false, false, false, AGENCY_USE_TIME_TRACKING_KEY,
				USE_TIME_TRACKING_DEFAULT);
	}

	/**
	 * Builds a config equal to the one used at construction and reads its stored selection, with
	 * null passed as the fallback.
	 */
	public static String getAgencyAutoTrackingWageType() {

		return RememberingIdNameJDataComboTable
				.getSelectedValue(new RememberingConfig("agencyTimeTrackingWageType", false, false, false), null);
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

	/**
	 * Returns the stored limit, or 10 when none is stored.
	 */
	public static int getMaxForeignConnections() {

		return RememberingIntegerSelector.getValue(false, false, false, AGENCY_MAX_CONNECTIONS_KEY,
				agencyMaxForeignConnectionsDefault);
	}

	public static void setHourRoundToNearest(int hourRoundToNearest) {
		RememberingIntegerSelector.saveValue(false, false, false, AGENCY_HOUR_ROUND_TO_NEAREST, hourRoundToNearest);
	}

	/**
	 * Returns the stored rounding, or 15 when none is stored.
	 */
	public static int getHourRoundToNearest() {

		return RememberingIntegerSelector.getValue(false, false, false, AGENCY_HOUR_ROUND_TO_NEAREST,
				agencyHourRoundToNearestDefault);
	}

	public static void setHoursShowNotesDialog(boolean hoursShowNotesDialog) {

		RememberingCheckBox.saveValue(false, false, false, AGENCY_HOUR_SHOW_NOTES_DIALOG, hoursShowNotesDialog);
	}

	public static boolean isHoursShowNotesDialog() {
		return RememberingCheckBox.getValue(false, false, false, AGENCY_HOUR_SHOW_NOTES_DIALOG,
				agencyHoursShowNotesDialog);
	}

	/**
	 * The cache is updated as well as storage, so a client getTimeoutMs call returns the new value
	 * at once without reading storage. It takes effect only on a client; the server getter ignores
	 * it.
	 */
	public static void setTimeoutMs(int ms) {
		
		cachedTimeoutMs = ms;
		
		RememberingIntegerSelector.saveValue(false, false, false, AGENCY_TIMEOUT_MS_KEY, ms);
	}

	/**
	 * Returns the connect timeout. On a client the stored value is cached;
	 * on the server the default is always used.
	 */
	public static synchronized int getTimeoutMs() {

		if (!Workbench.isServer()) {

			// Example: with 30000 stored, the first client call reads 30000 and caches it; later
			// calls return 30000 until setTimeoutMs or getViewComponents changes or clears the
			// cache.
			if (cachedTimeoutMs == null) {

				cachedTimeoutMs = RememberingIntegerSelector.getValue(false, false, false, AGENCY_TIMEOUT_MS_KEY,
						DEFAULT_TIMEOUT);
			}

			return cachedTimeoutMs;

		} else {

			return DEFAULT_TIMEOUT;
		}

	}
	

	/**
	 * Same pattern as setTimeoutMs: the read-timeout cache and storage are updated together.
	 */
	public static void setTimeoutReadMs(int ms) {
		
		cachedTimeoutReadMs = ms;
		
		RememberingIntegerSelector.saveValue(false, false, false, AGENCY_TIMEOUT_READ_MS_KEY, ms);
	}

	/**
	 * Same lazy client cache as getTimeoutMs, for the read timeout; the server always gets 120000.
	 */
	public static synchronized int getTimeoutReadMs() {
		
		if (!Workbench.isServer()) {

			if (cachedTimeoutReadMs == null) {

				cachedTimeoutReadMs = RememberingIntegerSelector.getValue(false, false, false, AGENCY_TIMEOUT_READ_MS_KEY,
						DEFAULT_READ_TIMEOUT);
			}

			return cachedTimeoutReadMs;

		} else {

			return DEFAULT_READ_TIMEOUT;
		}
	}

	/**
	 * Stored through RememberingComponent's generic saveValue rather than a typed subclass, with
	 * the same key and flags as the text field.
	 */
	public static void setDbPrefix(String dbPrefix) {

		RememberingComponent.saveValue(false, false, false, DB_PREFIX_KEY, dbPrefix);

	}

	/**
	 * Returns the stored prefix, or "u" when none is stored.
	 */
	public static String getDbPrefix() {
		return RememberingComponent.getValue(false, false, false, DB_PREFIX_KEY, DB_PREFIX_DEFAULT);
	}
	
	/**
	 * The fallback true matches the checkbox default, so both report true when nothing is stored.
	 */
	public static boolean isAgencyServerBookKeepingInboundPayments() {
		
		return RememberingCheckBox.getValue(false, false, false, AGENCY_BOOKKEEP_INNBOUND_PAYMENTS, true); 
	}

}
