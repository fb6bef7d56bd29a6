/*
 * Shows an eFaktura options page and activates or deactivates eFaktura for the current company
 * through a REST API. getViewComponents rebuilds the view on each request. The view first asks the
 * service whether the company is active, then wires activate and deactivate buttons to
 * activateEfaktura and deactivateEfaktura. Each call builds a fresh authenticated client through
 * getApiClient, whose base URL follows the remembered test checkbox. Results go into the static
 * efakturaActivated flag and into the property store under NAME + "Activated". isEfakturaActivated
 * reads that stored value back later without contacting the service.
 */
package com.garrevex.efaktura.options;

import com.garrevex.client.security.TokenFactory;
import com.garrevex.core.Workbench;
import com.garrevex.core.config.ConfigManager;
import com.garrevex.core.exceptions.NotFoundException;
import com.garrevex.core.util.Pair;
import com.garrevex.dataObjects.bankkontoObject;
import com.garrevex.dataObjects.firmaObject;
import com.garrevex.efaktura.EfakturaUtils;
import com.garrevex.gui.components.ZPanel;
import com.garrevex.gui.components.remembering.RememberingCheckBox;
import com.garrevex.gui.components.remembering.RememberingConfig;
import com.garrevex.gui.components.remembering.RememberingTextField;
import com.garrevex.gui.icons.GarrevexIcons;
import com.garrevex.gui.layout.VerticalFlowLayout;
import com.garrevex.gui.utilities.GroupUtil;
import com.garrevex.gui.utilities.MessageBox;
import com.garrevex.gui.utilities.StringUtil;
import com.garrevex.gui.utilities.UiUtils;
import com.garrevex.olfi.modules.fakturaweb.FakturaWebOptions;
import com.garrevex.olfi.modules.leverandor.BankkontoUtil;
import com.garrevex.olfi.tool.components.RememberingIdNameJDataComboTable;
import com.garrevex.options.OptionsPageType;
import com.garrevex.options.SaveException;
import com.garrevex.options.SaveResult;
import com.garrevex.options.GarrevexOptionsCategory;
import com.garrevex.options.GarrevexOptionsPage;
import com.garrevex.restclient.efaktura.api.DefaultApi;
import com.garrevex.restclient.efaktura.invoker.ApiClient;
import com.garrevex.restclient.efaktura.model.ActivationResponse;
import com.garrevex.restclient.efaktura.model.CompanyResponse;
import com.garrevex.restclient.efaktura.model.DeactivationResponse;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Cursor;
import java.awt.Desktop;
import java.awt.event.ActionEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.io.IOException;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.URLEncoder;

import javax.swing.AbstractAction;
import javax.swing.Icon;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextArea;
import javax.swing.JTextField;

/**
 * Page state lives partly in instance fields, which are rebuilt per view, and partly in static
 * members shared with callers that never create the page.
 */
public class EfakturaOptions implements GarrevexOptionsPage {

	/**
	 * Used both as the page name and as the prefix of every remembered key: "email", "test",
	 * "billingAccountNumber" and "Activated".
	 */
	public static String NAME = "eFaktura";
	/**
	 * The only component handed to the options framework; buildView refills it and
	 * destroyViewComponents empties it.
	 */
	private final ZPanel wrapper = new ZPanel(new VerticalFlowLayout(VerticalFlowLayout.TOP));

	private JTextField orgnr;
	private JTextField orgname;
	private JTextField email;
	/**
	 * Built once per instance under the remembered key NAME + "billingAccountNumber", defaulting
	 * to the company's invoice bank account id; getEfakturaBillingAccountNumber builds its own
	 * combo with the same key to read the remembered choice.
	 */
	private RememberingIdNameJDataComboTable billingAccountNumber = new RememberingIdNameJDataComboTable(
			new RememberingConfig(NAME + "billingAccountNumber", false, false, false), "BANKKONTOID", "NAVN",
			"bankkonto", false, GarrevexIcons.getIcon("images/16/book_blue.png"),
			Workbench.getFirma().getBankkontoidfaktura() + "");
	private JTextField postalCode;
	private JTextField city;
	private JTextField country;

	/**
	 * Static, so every instance and every static method shares it; it is written by the
	 * constructor, isCompanyActivated, both activation methods, setEfakturaActivated and
	 * isEfakturaActivated.
	 */
	private static boolean efakturaActivated = false;

	private JButton activateButton;
	private JButton deactivateButton;


	private RememberingCheckBox test;

	/**
	 * Overwritten on every getApiUrl call, so a value set through setApiUrl lasts only until the
	 * next client is built.
	 */
	public static String apiUrl;

	public EfakturaOptions() {
		// Each new page starts as not activated until buildView asks the service.
		efakturaActivated = false; 
	}

	@Override
	public String getName() {
		return NAME;
	}

	@Override
	public Icon getSmallIcon() {
		return EfakturaUtils.ICON;
	}

	@Override
	public OptionsPageType getOptionsPageType() {
		return OptionsPageType.CLIENT_OPTIONS_PAGE;
	}

	@Override
	public String getTooltip() {
		return "eFaktura Opplysninger";
	}

	@Override
	public Pair<String, JComponent>[] getViewComponents() {
		// The view must be built first because buildView creates new field instances, and
		// enterNextFocus has to chain those new instances, not the ones from a previous build.
		buildView();
		UiUtils.enterNextFocus(new Component[] { orgnr, orgname, email, billingAccountNumber, postalCode, city, country });
		// One tab titled "eFaktura" holding the wrapper.
		return new Pair[] { new Pair("eFaktura", wrapper) };
	}

	@Override
	public void destroyViewComponents() {
		wrapper.removeAll();
	}
	 
	@Override
	public GarrevexOptionsCategory getCategory() {
		return GarrevexOptionsCategory.GENERAL;
	}

	@Override
	public SaveResult save() throws SaveException {
		// Nothing is saved here: the activation state is stored as soon as a button acts, and
		// email and test persist through their remembering components.
		return SaveResult.OK;
	}

	private void buildView() {
		// Clearing first keeps repeated view requests from stacking duplicate panels.
		wrapper.removeAll();
		wrapper.setLayout(new VerticalFlowLayout(VerticalFlowLayout.TOP));

		JPanel infoPanel = new JPanel(new BorderLayout(10,10));

		JPanel top = new JPanel(new BorderLayout());
		top.add(new JLabel(EfakturaUtils.LOGO), BorderLayout.WEST);
		infoPanel.add(top, BorderLayout.NORTH);

		String txt = "Aktiver eFaktura og send faktura direkte til kundens nettbank.\n \n" +
				"eFaktura er en trygg og sikker måte å sende faktura til privatpersoner på.\n" +
				"Ved fakturering sendes faktura direkte til kundens nettbank med link for PDF oppslag.\n \n" +
				"Les med om rutinen i Acme Hjelp (https://support.acme.example/kom-i-gang/efaktura/)\n \n" +
				"Pris er 6,- eks MVA per eFaktura og faktureres etterskuddsvis sammen med andre transaksjoner.\n \n";
		JTextArea txtField = new JTextArea(txt);
		txtField.setEditable(false);
		txtField.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));

		// clicking the info text opens the help page
		txtField.addMouseListener(new MouseAdapter() {
			@Override
			public void mouseClicked(MouseEvent e) {

				try {
					Desktop.getDesktop().browse(new URI("https://support.acme.example/kom-i-gang/efaktura/"));
				} catch (IOException | URISyntaxException e1) {
					e1.printStackTrace();
				}
			}
		});
		infoPanel.add(txtField);

		wrapper.add(infoPanel);


		// If the query throws, only the stack trace is printed and the flag keeps its earlier
		// value, which is false on a new page.
		try {
			efakturaActivated = isCompanyActivated(FakturaWebOptions.getGarrevexWsCompanyId());
		} catch (Exception e) {
			e.printStackTrace();
		}
		EfakturaView view = new EfakturaView();
		activateButton = new JButton("Aktiver eFaktura",EfakturaUtils.ICON);
		activateButton.addActionListener(new AbstractAction() {
			@Override
			public void actionPerformed(ActionEvent e) {
				try {
					// Both buttons follow the returned result, so exactly one of them is enabled
					// after a click that does not throw.
					efakturaActivated = activateEfaktura();
					activateButton.setEnabled(!efakturaActivated);
					deactivateButton.setEnabled(efakturaActivated);
				} catch (Exception eee) {
					eee.printStackTrace();
				}
			}
		});
		deactivateButton = new JButton("Deaktiver eFaktura",GarrevexIcons.getIcon("images/16/garbage.png"));
		deactivateButton.addActionListener(new AbstractAction() {
			@Override
			public void actionPerformed(ActionEvent e) {
				try {
					// Only a successful call toggles the buttons; setEfakturaActivated repeats the
					// store that deactivateEfaktura already did, and a false result or an
					// exception shows the retry message instead.
					if (deactivateEfaktura()) {
						setEfakturaActivated(false);
						activateButton.setEnabled(true);
						deactivateButton.setEnabled(false);
					} else {
						MessageBox.createErrorMessageBox("Klarte ikke deaktiver", "Prøv på nytt senere")
					.showDialog();
					}
				} catch (Exception ee) {
					
					ee.printStackTrace();
					MessageBox.createErrorMessageBox("Klarte ikke deaktiver", "Prøv på nytt senere",ee)
						.showDialog();
				}
			}
		});

		// The fields are recreated from the current company on every build; only email and the
		// test checkbox are remembered between sessions.
		orgnr = new JTextField(Workbench.getFirma().getOrgnr());
		orgname = new JTextField(Workbench.getFirma().getNavn());
		email = new RememberingTextField(NAME + "email", Workbench.getFirma().getEmail());
		postalCode = new JTextField(Workbench.getFirma().getPostnrid());
		city = new JTextField(Workbench.getFirma().getPoststed());
		// Fixed to "NO", the same country code activateEfaktura sends.
		country = new JTextField("NO");
		test = new RememberingCheckBox(NAME + "test", false, "Testmiljø");
		// The company fields are shown read-only, leaving email, billing account and the test
		// checkbox editable.
		UiUtils.setEnabled(false, new Component[] { orgnr, orgname, postalCode, city, country });

		// The initial button state comes from the service query above.
		activateButton.setEnabled(!efakturaActivated);
		deactivateButton.setEnabled(efakturaActivated);

		// binds the fields above to the view's components by field name
		GroupUtil.replaceAllComponentsFromClassBasedOnFieldName(view, this);
		wrapper.add(view);
		wrapper.updateUI();
	}

	/**
	 * Updates memory and the property store together so that isEfakturaActivated returns the same
	 * value later.
	 */
	public static void setEfakturaActivated(boolean aktiver) {
		efakturaActivated = aktiver;
		ConfigManager.getPropertyStore().putValue(false, false, NAME + "Activated", Boolean.toString(aktiver), NAME);
	}

	/**
	 * Parses a fixed digit string: Long.valueOf("01234567890") yields 1234567890, so the leading
	 * zero is gone.
	 */
	public static void main(String[] args) {
		String bnr = "01234567890";
		System.err.println(bnr + "  -->" + Long.valueOf(bnr));
	}

	/**
	 * A manual run that builds a client by hand against the production base path, activates a
	 * fixed company with fixed details, then deactivates it, printing both responses.
	 */
	public static void main2(String[] args) throws Exception {

		ApiClient apiClient = new ApiClient();

		apiClient.setReadTimeout(30 * 1000);
		apiClient.setConnectTimeout(30 * 1000);
		apiClient.setWriteTimeout(30 * 1000);

		String id_token = TokenFactory.getToken("user@customer.example", "YOUR_PASSWORD", "");

		apiClient.setBasePath("https://api.acme.example/efaktura/");

		apiClient.addDefaultHeader("Authorization", id_token);

		System.out.println("id_token received");

		DefaultApi api = new DefaultApi(apiClient);

		Long zerpCompanyID = 1872L;

		Long organisationnumber = Long.valueOf(987035714);
		String billingAccountnumber = "12345678901";
		String organisationName = URLEncoder.encode("Eksempel Forening", "UTF-8");
		String emailadmin = "admin@customer.example";
		String postalcode = "0001";
		String city1 = "Eksempelby";
		String countryCode = "NO";
		Boolean isActive2 = Boolean.valueOf(true);

		ActivationResponse aa = api.active(zerpCompanyID, organisationnumber, billingAccountnumber, organisationName,
				emailadmin, postalcode, city1, countryCode, isActive2);
		System.out.println(aa);

		DeactivationResponse aa2 = api.deactive(zerpCompanyID, organisationnumber);
		System.out.println(aa2);

	}

	/**
	 * The guard checks the configured company id, while the lookup uses the argument. Response
	 * code 0 means the company was found, and its isActive value is stored and returned. A null
	 * response or any other code returns false without touching the store, and exceptions from the
	 * client reach the caller.
	 */
	public static boolean isCompanyActivated(long zerpCompanyId) throws Exception {
		if (FakturaWebOptions.getGarrevexWsCompanyId() >= 0) {
			com.garrevex.restclient.efaktura.api.DefaultApi api = EfakturaOptions.getApiClient();
			Long companyId = zerpCompanyId;
			CompanyResponse company = api.getCompany(companyId);
			if (company != null && company.getCode() == 0) {
				System.err.println("EFAKTURA  isCompanyActivated  : " + company.toString());
				EfakturaOptions.setEfakturaActivated(company.getCompany().isIsActive());
				return company.getCompany().isIsActive();
			}
		}
		return false;
	}

	/**
	 * With a negative company id no request is made and false is stored. The org number is parsed
	 * from the company record, so a non-numeric value throws NumberFormatException before any
	 * request. Name and city are URL-encoded as UTF-8, so "Eksempel Forening" is sent as
	 * "Eksempel+Forening".
	 */
	public static boolean activateEfaktura() throws Exception {
		boolean activated = false;
		if (FakturaWebOptions.getGarrevexWsCompanyId() >= 0) {
			firmaObject f = Workbench.getFirma();
			com.garrevex.restclient.efaktura.api.DefaultApi api = EfakturaOptions.getApiClient();
			Long companyId = FakturaWebOptions.getGarrevexWsCompanyId();

			Long organisationNumber = new Long(f.getOrgnr());

			String billingAccountnr = getEfakturaBillingAccountNumber();

			System.err.println(companyId + ", " + organisationNumber + ", " + billingAccountnr + ", " + f.getNavn()
					+ ", " + f.getEmail() + ", " + f.getPostnrid() + ", " + f.getPoststed() + ", " + "NO");

			Boolean isActive2 = Boolean.valueOf(true);
			ActivationResponse activeResponse = api.active(companyId, organisationNumber, billingAccountnr,
					URLEncoder.encode(f.getNavn(), "UTF-8"), f.getEmail(), f.getPostnrid(),
					URLEncoder.encode(f.getPoststed(), "UTF-8"), "NO", isActive2);

			System.out.println(activeResponse.toString());
			System.out.println(activeResponse.getCode());
			// codes 0 and 1 both count as activated
			if (activeResponse.getCode() == 0 || activeResponse.getCode() == 1) {
				activated = true;
			}
		}
		// The result is stored even when false, so a failed activation replaces an earlier stored
		// true.
		efakturaActivated = activated;
		ConfigManager.getPropertyStore().putValue(false, false, NAME + "Activated", Boolean.toString(activated), NAME);
		return activated;
	}
	/**
	 * Only response code 0 counts as success, and only then is false stored. Any other code, or a
	 * negative company id, returns false and leaves the stored state as it was.
	 */
	public static boolean deactivateEfaktura() throws Exception {
		boolean deactivated = false;
		if (FakturaWebOptions.getGarrevexWsCompanyId() >= 0) {
			firmaObject f = Workbench.getFirma();
			com.garrevex.restclient.efaktura.api.DefaultApi api = EfakturaOptions.getApiClient();
			Long companyId = FakturaWebOptions.getGarrevexWsCompanyId();
			
			Long organisationNumber = new Long(f.getOrgnr());
			System.out.println(companyId+", "+organisationNumber);
			DeactivationResponse deactive = api.deactive(companyId, organisationNumber);
			System.err.println(deactive.toString());
			System.err.println(deactive.getCode());
			if (deactive.getCode() == 0) {
				deactivated = true;
				efakturaActivated = false;
				ConfigManager.getPropertyStore().putValue(false, false, NAME + "Activated", Boolean.toString(false), NAME);
				return true;
			}
		}
		return false;
	}

	/**
	 * Reads only the persisted flag, defaulting to false, and makes no network call; a negative
	 * company id returns false without reading the store.
	 */
	public static boolean isEfakturaActivated() {
		if (FakturaWebOptions.getGarrevexWsCompanyId() >= 0) {
			try {
				efakturaActivated = ConfigManager.getPropertyStore().getBoolean(false, false, NAME + "Activated", NAME, false);
				System.out.println("isEfakturaActivated  conf props :" + efakturaActivated);
				return efakturaActivated;
			} catch (Exception e) {
				e.printStackTrace();
				return false;
			}
		}
		return false;
	}

	private void showOrderEfakturaDialog() {
		System.err.println("KES do som magic....");
	}

	/**
	 * Picks the beta or production base URL from isTest on every call.
	 */
	public static String getApiUrl() {
		if (isTest()) {
			apiUrl = "https://api.beta.acme.example/efaktura/";
		} else {
			apiUrl = "https://api.acme.example/efaktura/";
		}
		System.out.println("Efaktura apiUrl : " + apiUrl);
		return apiUrl;
	}

	/**
	 * A throwaway checkbox under the same key as the page's test box, so this reads the remembered
	 * value rather than the live widget on an open page.
	 */
	public static boolean isTest() {
		RememberingCheckBox rememberingCheckBox = new RememberingCheckBox(NAME + "test", false, "Testmiljø");
		return rememberingCheckBox.isSelected();
	}

	public void setApiUrl(String apiUrl) {
		EfakturaOptions.apiUrl = apiUrl;
	}

	/**
	 * The selected id is parsed as an int, so a non-numeric selection throws
	 * NumberFormatException. The bank account is looked up by that id, and its number is passed
	 * through StringUtil.getNumbersFromString; the result is the billing account sent on
	 * activation.
	 */
	public static String getEfakturaBillingAccountNumber() throws NotFoundException, Exception {
		RememberingIdNameJDataComboTable rememberingIdNameJDataComboTable = new RememberingIdNameJDataComboTable(
																		new RememberingConfig(NAME + "billingAccountNumber", false, false, false), "BANKKONTOID", "NAVN",
																		"bankkonto", false, GarrevexIcons.getIcon("images/16/book_blue.png"),
																		Workbench.getFirma().getBankkontoidfaktura() + "");
		int kontoid 					= Integer.parseInt(rememberingIdNameJDataComboTable.getSelectedId());
		// Used only in the log line below.
		String kk = kontoid + "-" + rememberingIdNameJDataComboTable.getName();
		
		bankkontoObject bankkontoById = BankkontoUtil.getBankkontoById(kontoid);
		String bankkontonumber 					= bankkontoById.getBankkontonr();
		bankkontonumber							= StringUtil.getNumbersFromString(bankkontonumber);
		System.err.println("getBillingAccountNumber  : " + kk + "--> " + bankkontoById.getBankkontonr() + "  ->" + bankkontonumber );
		return bankkontonumber;
	}

	public void setBillingAccountNumber(RememberingIdNameJDataComboTable billingAccountNumber) {
		this.billingAccountNumber = billingAccountNumber;
	}

	/**
	 * Builds a new client on every call with 30-second read, connect and write timeouts and a
	 * token from the stored web-service credentials. The token request always passes "prod", even
	 * when the base URL points at the test environment. Any failure is printed and null is
	 * returned, so callers fail on their first API call.
	 */
	public static com.garrevex.restclient.efaktura.api.DefaultApi getApiClient() {
		try {
			ApiClient apiClient = new ApiClient();

			apiClient.setReadTimeout(30 * 1000);
			apiClient.setConnectTimeout(30 * 1000);
			apiClient.setWriteTimeout(30 * 1000);

			String id_token = TokenFactory.getToken(
					FakturaWebOptions.getGarrevexWsUserName(),
					FakturaWebOptions.getGarrevexWsPassword(),
					"prod");

			apiClient.setBasePath(getApiUrl());

			apiClient.addDefaultHeader("Authorization", id_token);

			System.out.println("id_token received");

			DefaultApi api = new DefaultApi(apiClient);
			return api;
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		return null;
	}
	
}
