/*
 * Presents and stores the settings for an order and register sync integration, and builds the REST
 * client that other code uses to reach the sync API. getViewComponents reads stored values into
 * fresh widgets, and save writes them back under the CATEGORY property group. The REST base path,
 * key, debug flag and timeouts instead sit in remembering widgets keyed by name, which the static
 * getters read back. getApiClient checks the key and base path, then builds a new ApiClient each
 * call and applies the logging, debug and timeout settings read from this class.
 */
package com.velreza.ui.options;

import com.garrevex.endpoint.EndpointService;
import com.selmevik.sync.RestConnectionTestDialog;
import com.selmevik.sync.RestHttpLoggingInterceptor;
import com.garrevex.core.Workbench;
import com.garrevex.core.config.ConfigManager;
import com.garrevex.core.util.Pair;
import com.garrevex.gui.components.remembering.RememberingCheckBox;
import com.garrevex.gui.components.remembering.RememberingIntegerSelector;
import com.garrevex.gui.components.remembering.RememberingTextField;
import com.garrevex.gui.icons.GarrevexIcons;
import com.garrevex.gui.utilities.GroupUtil;
import com.garrevex.gui.utilities.MessageBox;
import com.garrevex.gui.utilities.UiUtils;
import com.garrevex.handyman.wrapper.HandymanConnection;
import com.garrevex.options.OptionsPageType;
import com.garrevex.options.SaveException;
import com.garrevex.options.SaveResult;
import com.garrevex.options.GarrevexOptionsCategory;
import com.garrevex.options.GarrevexOptionsPage;
import com.garrevex.restclient.handyman.api.OrderApi;
import com.garrevex.restclient.handyman.invoker.ApiClient;
import com.garrevex.restclient.handyman.invoker.ApiException;
import com.garrevex.restclient.handyman.models.HandymanSyncEntitiesHandymanApiModelsOrderOrder;
import com.garrevex.restclient.handyman.models.HandymanSyncEntitiesHandymanApiModelsOrderOrderChecklistType;
import com.garrevex.restclient.handyman.models.HandymanSyncEntitiesHandymanApiModelsOrderOrderDocument;

import java.awt.Component;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.io.File;
import java.text.SimpleDateFormat;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.AbstractAction;
import javax.swing.DefaultListCellRenderer;
import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JTextField;

/**
 * Options page for the Handyman/velreZa integration. Settings live in the config property store
 * under category "Handyman"; the REST fields persist themselves through their remembering keys.
 */
public class HandymanOptionsPage implements GarrevexOptionsPage {

	/**
	 * Returned by getCategory, which places this page in the PDA options category.
	 */
	public static final GarrevexOptionsCategory OPTIONS_CATEGORY = GarrevexOptionsCategory.PDA;
	public static final String NAME = "Handman/Velreza";
	/**
	 * Rebuilt on every getViewComponents call and cleared by destroyViewComponents; save treats
	 * null as "page not open" and then writes no widget values.
	 */
	private HandymanOptionsView view;

	private JTextField clientId;
	private JTextField connectionString;
	private JCheckBox useDepartmentFromUser;

	private JCheckBox isOnlyUseRegUsers;

	private JCheckBox useXMLLogging;
	private JCheckBox useVeilPriceOnAllSuppliers;

	/**
	 * Shared by the browse action and save; its text is refilled from the stored logging path each
	 * time the view is built.
	 */
	private JTextField path = new JTextField();

	/**
	 * Opens a folder-only chooser positioned at the current path text and writes the chosen
	 * absolute path back into the field; cancelling leaves the text unchanged.
	 */
	private JButton browse = new JButton(new AbstractAction("", GarrevexIcons.getIcon("images/16/folder.png")) {
		@Override
		public void actionPerformed(ActionEvent e) {
			JFileChooser jFileChooser = new JFileChooser();
			jFileChooser.setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY);
			jFileChooser.setCurrentDirectory(new File(path.getText()));
			jFileChooser.setSelectedFile(new File(path.getText()));
			if (jFileChooser.showOpenDialog(path) == JFileChooser.APPROVE_OPTION) {
				path.setText(jFileChooser.getSelectedFile().getAbsolutePath());
			}
		}
	});

	/**
	 * Holds every HandymanPhaseType constant; getViewComponents selects the stored value and save
	 * reads the selection back.
	 */
	private final JComboBox phaseType = new JComboBox(HandymanPhaseType.values());

	public HandymanOptionsPage() {
		phaseType.setRenderer(new DefaultListCellRenderer() {
			@Override
			public Component getListCellRendererComponent(JList<?> list, Object value, int index, boolean isSelected, boolean cellHasFocus) {
				// Reuses the default label so colours and selection highlight stay standard, and
				// only the text is replaced.
				JLabel l = (JLabel) super.getListCellRendererComponent(list, value, index, isSelected, cellHasFocus);

				String text = "";
				// Maps each enum constant to its Norwegian label; a value with no case would show
				// as an empty label.
				switch ((HandymanPhaseType) value) {
					case DIMENSIONONE:
						text = "Dimensjon 1";
						break;
					case SECTION:
						text = "Avsnitt";
						break;
				}
				l.setText(text);

				return l;
			}
		});
		// These keys match the ones in getBasePath, getApiKey and getApiDebugging, so the static
		// getters see what is typed here.
		apiBasePathField = new RememberingTextField("velreza_ApiBasePath", "");
		apiKeyField = new RememberingTextField("velreza_ApiKey", "");
		apiDebugging = new RememberingCheckBox("velreza_ApiDebugging", false);
	}

	@Override
	public String getName() {
		return NAME;
	}

	@Override
	public Icon getSmallIcon() {
		return ICON;
	}

	@Override
	public OptionsPageType getOptionsPageType() {
		return OptionsPageType.CLIENT_OPTIONS_PAGE;
	}

	@Override
	public String getTooltip() {
		return "Oppsett for Velreza handyman";
	}

	@Override
	public Pair<String, JComponent>[] getViewComponents() {
		// Every widget below is newly created from the property store, so reopening the page
		// discards unsaved edits.
		view = new HandymanOptionsView();
		clientId = new JTextField(getClientId());
		connectionString = new JTextField(getConnectionString());

		useDepartmentFromUser = new JCheckBox("Bruk avdeling fra ansatt på ordre", isUseDepartmentFromEmployee());
		isOnlyUseRegUsers = new JCheckBox("Synk timer bare for reg. brukere", isOnlyUseRegUsers());

		useVeilPriceOnAllSuppliers = new JCheckBox("Bruk veil.salgspris på alle grossister", isUseVeilPriceOnAllSuppliers());

		useXMLLogging = new JCheckBox("Lagre synklogg på denne maskinen", isUseLogging());
		path.setText(getLoggingPath());

		// Ties the path field and browse button to the logging checkbox.
		UiUtils.addEnableOnSelect(useXMLLogging, new JComponent[]{path, browse});

		// getPhaseType falls back to DIMENSIONONE when nothing is stored.
		phaseType.setSelectedItem(getPhaseType());

		// Runs only after every view field above has been built and filled, so whatever it takes
		// from this page by field name already holds the stored values.
		GroupUtil.replaceAllComponentsFromClassBasedOnFieldName(view, this);

		// REST
		restDepartmentPilot = new JCheckBox("Bruk REST-synk for sideregistre og ordre", isRestDepartmentPilot());
		// Four rows of two cells: pilot flag with a note, base path, key, and the test button.
		JPanel restPanel = new JPanel(new GridLayout(4, 2));
		restPanel.add(restDepartmentPilot);
		restPanel.add(new JLabel("Ordreimport velges i synkroniseringsbildet"));
		restPanel.add(new JLabel("ApiBasePath"));
		restPanel.add(apiBasePathField);
		restPanel.add(new JLabel("ApiKey"));
		restPanel.add(apiKeyField);
		restPanel.add(new JLabel("Test"));
		restPanel.add(new JButton(new AbstractAction("Test REST kobling") {
			@Override
			public void actionPerformed(ActionEvent event) {
				// Tests with the values currently typed, not the stored ones, so an unsaved key or
				// path can be tried first.
				RestConnectionTestDialog.show(view, apiKeyField.getText(), apiBasePathField.getText(), apiDebugging.isSelected());
			}
		}));

		JPanel timeoutPanel = new JPanel(new GridLayout(3, 2));
		// Outside developer mode the timeout panel stays empty, yet the static selectors still
		// supply their remembered or default values to getApiClient.
		if (Workbench.isDeveloperMode()) {
			timeoutPanel.add(new JLabel("ConnectionTimeout"));
			timeoutPanel.add(apiConnectionTimeout);
			timeoutPanel.add(new JLabel("ReadTimeout"));
			timeoutPanel.add(apiReadTimeout);
			timeoutPanel.add(new JLabel("WriteTimeout"));
			timeoutPanel.add(apiWriteTimeout);
		}

		// Section order: logo, main connection view, REST settings, timeouts.
		return new Pair[]{
				new Pair<>("", new JLabel(LOGO)),
				new Pair<>("velreZa tilkobling", view),
				new Pair<>("Rest Config", restPanel),
				new Pair<>("Timeout i millisekunder", timeoutPanel),
		};
	}

	@Override
	public void destroyViewComponents() {
		// clientId and connectionString are cleared here, so save only reaches them while view is
		// non-null.
		view = null;
		clientId = null;
		connectionString = null;
	}

	@Override
	public GarrevexOptionsCategory getCategory() {
		return OPTIONS_CATEGORY;
	}

	@Override
	public SaveResult save() throws SaveException {
		apiClient = null; // the client will be replaced with a brand new.
		// Without an open view there are no widgets to read, so only the cached client is dropped.
		if (view != null) {
			// COM
			setClientId(clientId.getText());
			setConnectionString(connectionString.getText());

			// REST
			ConfigManager.getPropertyStore().putBoolean(false, false, REST_DEPARTMENT_PILOT_KEY, restDepartmentPilot.isSelected(), CATEGORY);

			setUseLogging(useXMLLogging.isSelected());
			setPhaseType((HandymanPhaseType) phaseType.getSelectedItem());
			setUseDepartmentFromEmployee(useDepartmentFromUser.isSelected());
			setOnlyUseRegUsers(isOnlyUseRegUsers.isSelected());
			setUseVeilPriceOnAllSuppliers(useVeilPriceOnAllSuppliers.isSelected());
			// The path is stored only while logging is on; turning logging off keeps the
			// previously stored path.
			if (useXMLLogging.isSelected()) {
				setLoggingPath(path.getText());
			}
		}

		return SaveResult.OK;
	}

	// region getters/setters

	private static final String REST_DEPARTMENT_PILOT_KEY = "restDepartmentPilot";
	/**
	 * Created in getViewComponents; save reads it while the view is open.
	 */
	private JCheckBox restDepartmentPilot;

	public static boolean isRestDepartmentPilot() {
		// Defaults to false when the key was never written.
		return ConfigManager.getPropertyStore().getBoolean(false, false, REST_DEPARTMENT_PILOT_KEY, CATEGORY, false);
	}

	private static final String CATEGORY = "Handyman";
	private static final String CLIENT_ID_KEY = "clientId";

	public static String getClientId() {
		return ConfigManager.getPropertyStore().getValue(false, false, CLIENT_ID_KEY, CATEGORY);
	}

	public static void setClientId(String clientId) {
		ConfigManager.getPropertyStore().putValue(false, false, CLIENT_ID_KEY, clientId, CATEGORY);
	}

	/**
	 * Stored values live under this exact key string, so changing it would stop reading existing
	 * settings.
	 */
	private static final String CONNCETION_STRING_KEY = "conncetionString";

	public static String getConnectionString() {
		return ConfigManager.getPropertyStore().getValue(false, false, CONNCETION_STRING_KEY, CATEGORY);
	}

	public static void setConnectionString(String connectionString) {
		ConfigManager.getPropertyStore().putValue(false, false, CONNCETION_STRING_KEY, connectionString, CATEGORY);
	}

	/**
	 * Builds a new connection object from the stored client id and connection string on every
	 * call.
	 */
	public static HandymanConnection getHandymanConnectionData() {
		HandymanConnection handymanConnection = new HandymanConnection();
		handymanConnection.setClientId(getClientId());
		handymanConnection.setConnectionString(getConnectionString());
		return handymanConnection;
	}

	private static final String USE_LOGGING_KEY = "useLogging";
	private static final String LOGGING_PATH_KEY = "loggingPath";

	public static String getLoggingPath() {
		// With no stored path this falls back to the user's home folder, so getLoggingOutFolder
		// then resolves to that home folder plus "out".
		return ConfigManager.getPropertyStore().getValueNotNull(false, true, LOGGING_PATH_KEY, CATEGORY, System.getProperty("user.home"));
	}

	public static void setLoggingPath(String loggingPath) {
		ConfigManager.getPropertyStore().putValue(false, true, LOGGING_PATH_KEY, loggingPath, CATEGORY);
	}

	/**
	 * Both sync-log subfolders hang off the same base path, here "out" and below "in".
	 */
	public static File getLoggingOutFolder() {
		return new File(getLoggingPath(), "out");
	}

	public static File getLoggingInFolder() {
		return new File(getLoggingPath(), "in");
	}

	public static boolean isUseLogging() {
		return ConfigManager.getPropertyStore().getBoolean(false, true, USE_LOGGING_KEY, CATEGORY, false);
	}

	public static void setUseLogging(boolean loggingPath) {
		ConfigManager.getPropertyStore().putBoolean(false, true, USE_LOGGING_KEY, loggingPath, CATEGORY);
	}

	private static final String PHASE_TYPE_KEY = "phaseType";

	public static HandymanPhaseType getPhaseType() {
		// An unset key yields DIMENSIONONE, matching the combo box's fallback label "Dimensjon 1".
		return ConfigManager.getPropertyStore().getEnum(false, false, PHASE_TYPE_KEY, CATEGORY, HandymanPhaseType.DIMENSIONONE);
	}

	/**
	 * Only save calls this, with the combo box selection.
	 */
	private void setPhaseType(HandymanPhaseType handymanPhaseType) {
		ConfigManager.getPropertyStore().putEnum(false, false, PHASE_TYPE_KEY, handymanPhaseType, CATEGORY);
	}

	//-- Use department attached to employee

	private static final String USEDEPARTMENT_FROM_EMPLOYEE = "useDepartmentFromEmployee";

	/**
	 * Checks if we should use the department attached to the employee
	 */
	public static boolean isUseDepartmentFromEmployee() {
		// Defaults to false; stored with the second flag true, like the logging settings, unlike
		// clientId and phaseType.
		return ConfigManager.getPropertyStore().getBoolean(false, true, USEDEPARTMENT_FROM_EMPLOYEE, CATEGORY, false);
	}

	private void setUseDepartmentFromEmployee(boolean selected) {
		ConfigManager.getPropertyStore().putBoolean(false, true, USEDEPARTMENT_FROM_EMPLOYEE, selected, CATEGORY);
	}

	// OnlyUseRegUsers

	private static final String IS_ONLY_USE_REG_USERS = "isOnlyUseRegUsers";

	/**
	 * Checks if we should only use reg. users
	 */
	public static boolean isOnlyUseRegUsers() {
		return ConfigManager.getPropertyStore().getBoolean(false, true, IS_ONLY_USE_REG_USERS, CATEGORY, false);
	}

	public static void setOnlyUseRegUsers(boolean selected) {
		ConfigManager.getPropertyStore().putBoolean(false, true, IS_ONLY_USE_REG_USERS, selected, CATEGORY);
	}


	// Use VeilSalgspris on all suppliers

	private static final String IS_USE_VEIL_PRICE_ON_ALL_SUPPLIERS = "UseVeilPriceOnAllSuppliers";

	/**
	 * Write value
	 */
	public static void setUseVeilPriceOnAllSuppliers(boolean selected) {
		ConfigManager.getPropertyStore().putBoolean(false, true, IS_USE_VEIL_PRICE_ON_ALL_SUPPLIERS, selected, CATEGORY);
	}

	/**
	 * Checks if we should use VeilPrice on all suppliers
	 */
	public static boolean isUseVeilPriceOnAllSuppliers() {
		return ConfigManager.getPropertyStore().getBoolean(false, true, IS_USE_VEIL_PRICE_ON_ALL_SUPPLIERS, CATEGORY, false);
	}



	//endregion


	//region rest connection
	JTextField apiBasePathField;
	JTextField apiKeyField;
	JCheckBox apiDebugging;

	/**
	 * Static, so all pages and getApiClient share one selector per timeout; the default of 36000
	 * is in milliseconds, as the panel title states, that is 36 seconds.
	 */
	public static RememberingIntegerSelector apiConnectionTimeout = new RememberingIntegerSelector("velreza_apiConnectionTimeout", 36000);
	public static RememberingIntegerSelector apiReadTimeout = new RememberingIntegerSelector("velreza_apiReadTimeout", 36000);
	public static RememberingIntegerSelector apiWriteTimeout = new RememberingIntegerSelector("velreza_apiWriteTimeout", 36000);
	/**
	 * Each getter returns the selector's current amount, whether or not the timeout panel was
	 * shown.
	 */
	public static int getApiConnectionTimeout(){
		return apiConnectionTimeout.getSelectedAmount();
	}
	public static int getApiReadTimeout(){
		return apiReadTimeout.getSelectedAmount();
	}
	public static int getApiWriteTimeout(){
		return apiWriteTimeout.getSelectedAmount();
	}

	/**
	 * A new field on the same key as apiBasePathField reads the remembered value without needing
	 * the options page open.
	 */
	public static String getBasePath() {
		return new RememberingTextField("velreza_ApiBasePath").getText();
	}

	public static String getApiKey() {
		return new RememberingTextField("velreza_ApiKey").getText();
	}

	public static boolean getApiDebugging() {
		return new RememberingCheckBox("velreza_ApiDebugging").isSelected();
	}

	private static ApiClient apiClient = null;

	/**
	 * Uses the stored key and base path with debug output always off.
	 */
	public static ApiClient getApiClient() throws Exception {
		return getApiClient(getApiKey(), getBasePath(), false);
	}

	public static ApiClient getApiClient(String apiKey, String basePath, boolean debug) throws Exception {
		// Either value null or empty fails: on a client the user first sees an error box, on a
		// server only the exception is thrown.
		if (apiKey == null || apiKey.isEmpty() || basePath == null || basePath.isEmpty()) {
			if (!Workbench.isServer()) {
				MessageBox.createErrorMessageBox("Feil instillinger", "Du mangler oppsett av REST API for handyman/velreZa.  Gå til klientinstillinger-->PDA-->Handyman").showDialog();
			}
			throw new Exception("Du mangler oppsett av REST API for handyman/velreZa.  Gå til klientinstillinger-->PDA-->Handyman");
		}
		// Each successful call replaces the static apiClient with a new instance; save clears it.
		apiClient = new ApiClient();

		// custom date format
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
		apiClient.setDateFormat(sdf);

		// The key travels as a default header on every request this client makes.
		apiClient.addDefaultHeader("apikey", apiKey);
		apiClient.setBasePath(basePath);

		// Console debugging is used only when requested and file logging is not active; for
		// example debug=true with pilot on and logging on gives no console output, and the
		// interceptor below writes to the "rest" subfolder instead.
		apiClient.setDebugging(debug && (!HandymanOptionsPage.isRestDepartmentPilot() || !HandymanOptionsPage.isUseLogging())); //gives system.out
		if (HandymanOptionsPage.isRestDepartmentPilot() && HandymanOptionsPage.isUseLogging()) {
			apiClient.getHttpClient().interceptors().add(new RestHttpLoggingInterceptor(new File(HandymanOptionsPage.getLoggingPath(), "rest")));
		}

		// All three timeouts come from the shared static selectors.
		apiClient.setReadTimeout(getApiReadTimeout());
		apiClient.setConnectTimeout(getApiConnectionTimeout());
		apiClient.setWriteTimeout(getApiWriteTimeout());

		System.out.println("Timeout read:"+getApiReadTimeout()+" connect:"+getApiConnectionTimeout()+" write:"+getApiWriteTimeout());

		return apiClient;
	}


	/**
	 * Manual run against the test endpoint: lists each order's fields, then its documents and
	 * checklists, and prints them.
	 */
	public static void main(String[] args) throws Exception {
		OrderApi orderApi = new OrderApi(getApiClient("12345", EndpointService.getEndpoint("handyman.api.test"), false));
		try {
			List<HandymanSyncEntitiesHandymanApiModelsOrderOrder> orderGetOrders = orderApi.orderGetOrders(null, null);

			for (HandymanSyncEntitiesHandymanApiModelsOrderOrder orderGetOrder : orderGetOrders) {
				System.out.println(orderGetOrder.getBackOfficeId());
				System.out.println(orderGetOrder.getInvoiceStatus());
				System.out.println(orderGetOrder.getHsId());
				System.out.println(orderGetOrder.getStatus());

				// The order's hsId is the order number passed to both follow-up calls.
				int orderNo = orderGetOrder.getHsId();
				// Each follow-up call has its own catch, so one failing order is logged and the
				// loop moves on to the next.
				try {
					List<HandymanSyncEntitiesHandymanApiModelsOrderOrderDocument> orderGetOrderDocuments = orderApi.orderGetOrderDocuments(orderNo, true, false, null, null);
					for (HandymanSyncEntitiesHandymanApiModelsOrderOrderDocument d : orderGetOrderDocuments) {
						System.out.println(d.getName());
						System.out.println(d.getFilePath());
						System.out.println(d.getHsDocumentID());
					}
				} catch (ApiException ex) {
					Logger.getLogger(HandymanOptionsPage.class.getName()).log(Level.SEVERE, null, ex);
				}

				try {
					List<HandymanSyncEntitiesHandymanApiModelsOrderOrderChecklistType> orderGetChecklists = orderApi.orderGetChecklists(orderNo, Boolean.TRUE, null, null);
					for (HandymanSyncEntitiesHandymanApiModelsOrderOrderChecklistType orderGetChecklist : orderGetChecklists) {
						System.out.println(orderGetChecklist.getChecklistName());
					}
				} catch (ApiException ex) {
					Logger.getLogger(HandymanOptionsPage.class.getName()).log(Level.SEVERE, null, ex);
				}
			}
		} catch (ApiException ex) {
			Logger.getLogger(HandymanOptionsPage.class.getName()).log(Level.SEVERE, null, ex);
		}
	}

	/**
	 * Loaded once when the class initialises; LOGO heads the page and ICON is returned by
	 * getSmallIcon.
	 */
	public static ImageIcon LOGO = GarrevexIcons.getIcon("com/velreza/images/gsgroup-logo-157x45.png");
	public static ImageIcon ICON = GarrevexIcons.getIcon("com/velreza/images/favicon-16.png");
	//endregion
}
