/*
 * Provides the eFaktura settings page. It builds a form prefilled from the current company record,
 * with buttons that activate or deactivate eFaktura through the REST API. Activation state lives
 * in a static flag shared by the page, the button handlers and the static helpers. That flag is
 * mirrored to the property store under NAME + "Activated", so isEfakturaActivated can answer
 * without a network call. buildView asks the server for the company's current state and enables
 * exactly one of the two buttons to match. Every API call goes through getApiClient, which gets a
 * token from the stored web-service credentials and picks the base URL from the test-environment
 * setting.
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
import java.awt.event.ActionEvent;
import java.net.URLEncoder;

import javax.swing.AbstractAction;
import javax.swing.Icon;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextArea;
import javax.swing.JTextField;

public class EfakturaOptions implements GarrevexOptionsPage

{

	/**
	 * NAME also prefixes every remembered key on this page (test, email, billingAccountNumber,
	 * Activated), so changing it leaves previously stored values behind under the old keys.
	 */
	public static String NAME = "eFaktura";

	private final ZPanel wrapper = new ZPanel(new VerticalFlowLayout(0));

	private JTextField orgnr;

	private JTextField orgname;

	private JTextField email;

	/**
	 * Remembered bank-account picker keyed NAME + "billingAccountNumber", preselecting the
	 * company's invoice account id; getEfakturaBillingAccountNumber rebuilds a picker with the
	 * same key and default to read the choice statically.
	 */
	private RememberingIdNameJDataComboTable billingAccountNumber = new RememberingIdNameJDataComboTable(new RememberingConfig(NAME + "billingAccountNumber", false, false,
			false), "BANKKONTOID", "NAVN", "bankkonto", false, GarrevexIcons.getIcon("images/16/book_blue.png"), Workbench.getFirma()
			.getBankkontoidfaktura()
			+ "");;

	private JTextField postalCode;

	private JTextField city;

	private JTextField country;

	/**
	 * Static, so the button handlers, activateEfaktura, deactivateEfaktura and isEfakturaActivated
	 * all read and write the same value.
	 */
	private static boolean efakturaActivated = false;

	private JButton activateButton;

	private JButton deactivateButton;

	private RememberingCheckBox test;

	public static String apiUrl;

	public EfakturaOptions()
	{
		// Each new page starts as not activated until buildView or isEfakturaActivated sets the
		// flag again.
		efakturaActivated = false;
	}

	@Override
	public String getName()
	{
		return NAME;
	}

	@Override
	public Icon getSmallIcon()
	{
		return EfakturaUtils.ICON;
	}

	@Override
	public OptionsPageType getOptionsPageType()
	{
		return OptionsPageType.CLIENT_OPTIONS_PAGE;
	}

	@Override
	public String getTooltip()
	{
		return "eFaktura Opplysninger";
	}

	@Override
	public Pair<String, JComponent>[] getViewComponents()
	{
		// buildView creates new field instances each time, so the Enter-key focus chain must be
		// wired after it, on the fresh components.
		buildView();

		UiUtils.enterNextFocus(orgnr, orgname, email, billingAccountNumber, postalCode, city, country);
		return new Pair[]
		{ new Pair("eFaktura", wrapper) };
	}

	@Override
	public void destroyViewComponents()
	{
		// Only empties the panel; the fields keep their last instances until the next buildView
		// replaces them.
		wrapper.removeAll();

	}

	@Override
	public GarrevexOptionsCategory getCategory()
	{
		return GarrevexOptionsCategory.GENERAL;
	}

	@Override
	public SaveResult save() throws SaveException
	{

		// Activation state is written by the activate and deactivate helpers when the buttons are
		// pressed, so saving the page writes nothing further.
		return SaveResult.OK;
	}

	private void buildView()
	{
		wrapper.removeAll();
		wrapper.setLayout(new VerticalFlowLayout(0));

		JPanel infoPanel = new JPanel(new BorderLayout(10, 10));
		JPanel top = new JPanel(new BorderLayout());
		top.add(new JLabel(EfakturaUtils.LOGO), BorderLayout.WEST);
		infoPanel.add(top, BorderLayout.NORTH);
		String txt = "- Aktiver eFaktura.\n";
		JTextArea txtField = new JTextArea(txt);

		infoPanel.add(txtField);

		wrapper.add(infoPanel);

		// A failed status lookup is only printed; the flag keeps its previous value, false on a
		// fresh page, so the Activate button stays enabled.
		try
		{
			efakturaActivated = isCompanyActivated(FakturaWebOptions.getGarrevexWsCompanyId());
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		EfakturaView view = new EfakturaView();

		activateButton = new JButton("Aktiver eFaktura", EfakturaUtils.ICON);
		activateButton.addActionListener(new AbstractAction()
		{
			@Override
			public void actionPerformed(ActionEvent e)
			{
				try
				{
					// The buttons are switched only when activateEfaktura reports success; it sets
					// the flag and the stored property itself.
					if (activateEfaktura())
					{
						activateButton.setEnabled(false);
						deactivateButton.setEnabled(true);
					}
				}
				catch (Exception eee)
				{
					eee.printStackTrace();
				}
			}
		});

		deactivateButton = new JButton("Deaktiver eFaktura", GarrevexIcons.getIcon("images/16/garbage.png"));
		deactivateButton.addActionListener(new AbstractAction()
		{
			@Override
			public void actionPerformed(ActionEvent e)
			{
				try
				{
					deactivateEfaktura();
					// deactivateEfaktura clears the cached flag only on response code 0, so the
					// buttons flip only when the server accepted the deactivation.
					if (!efakturaActivated)
					{
						setEfakturaActivated(false);
						activateButton.setEnabled(true);
						deactivateButton.setEnabled(false);
					}
					else
					{
						// Reached when the server returned a code other than 0 or the company id
						// is negative; the buttons stay as they were.
						System.err.println("eFaktura deactivation was not accepted");
					}
				}
				catch (Exception ee)
				{
					ee.printStackTrace();
				}
			}
		});

		// These fields only display the company record: activateEfaktura reads the same values
		// from Workbench.getFirma() itself, not from the fields.
		orgnr = new JTextField(Workbench.getFirma().getOrgnr());
		orgname = new JTextField(Workbench.getFirma().getNavn());
		
		email = new RememberingTextField(NAME+"email", Workbench.getFirma().getEmail());

		postalCode = new JTextField(Workbench.getFirma().getPostnrid());
		city = new JTextField(Workbench.getFirma().getPoststed());
		country = new JTextField("NO");
		// Uses the same key, NAME + "test", as the checkbox isTest builds, whose selection chooses
		// the API base URL.
		test = new RememberingCheckBox(NAME + "test", false, "Testmiljø");

		UiUtils.setEnabled(false, orgnr, orgname, postalCode, city, country);
		// Exactly one of the two buttons is enabled, matching the state just read from the server.
		activateButton.setEnabled(!efakturaActivated);
		deactivateButton.setEnabled(efakturaActivated);
		GroupUtil.replaceAllComponentsFromClassBasedOnFieldName(view, this);
		wrapper.add(view);

		wrapper.updateUI();
	}

	public static void setEfakturaActivated(boolean activate)
	{
		efakturaActivated = activate;
		// Stored as the string "true" or "false" under NAME + "Activated", the key
		// isEfakturaActivated reads back.
		ConfigManager.getPropertyStore().putValue(false, false, NAME + "Activated", Boolean.toString(activate), NAME);

	}

	/**
	 * Builds a client like getApiClient but with a fixed base path and token, then calls
	 * activation and deactivation in turn and prints both responses.
	 */
	public static void main(String[] argv) throws Exception
	{

		ApiClient apiClient = new ApiClient();
		apiClient.setReadTimeout(30000);
		;
		apiClient.setConnectTimeout(30000);
		;
		apiClient.setWriteTimeout(30000);
		;
		String id_token = TokenFactory.getToken("post@kunde.example", "<password>", "");
		apiClient.setBasePath("https://api.efaktura.example/efaktura/");
		apiClient.addDefaultHeader("Authorization", id_token);
		DefaultApi api = new DefaultApi(apiClient);

		Long.valueOf(1872L);
		ActivationResponse aa = api.active(1872L, 987035714L, 16056023120L, URLEncoder.encode("Eksempel Forening / Nett", "UTF-8"), "kasserer@kunde.example", "0001", "Eksempelby", "NO", true);
		System.out.println(aa);

		DeactivationResponse aa2 = api.deactive(1872L, 987035714L);
		System.out.println(aa2);
	}

	public static boolean isCompanyActivated(long zerpCompanyId) throws Exception
	{
		// The guard tests the configured company id, not the argument; a negative configured id
		// skips the lookup and yields false.
		if (FakturaWebOptions.getGarrevexWsCompanyId() >= 0)
		{
			DefaultApi api = getApiClient();
			Long companyId = zerpCompanyId;
			CompanyResponse company = api.getCompany(companyId);

			// Only response code 0 is treated as a found company; any other code, or a null
			// response, falls through to false.
			if (company != null && company.getCode().intValue() == 0)

			{
				System.err.println("isCompanyActivated  : " + company.toString());
				return company.getCompany().isIsActive();

			}
		}
		return false;
	}

	/**
	 * Sends the company record and billing account to the activation endpoint, with name and city
	 * URL-encoded (a space becomes "+"). Codes 0 and 1 count as activated; the outcome is then
	 * written to both the flag and the property, so a negative company id or any other code stores
	 * false.
	 */
	public static boolean activateEfaktura() throws Exception
	{
		boolean activated = false;

		if (FakturaWebOptions.getGarrevexWsCompanyId() >= 0)
		{
			firmaObject f = Workbench.getFirma();

			DefaultApi api = getApiClient();
			Long companyId = FakturaWebOptions.getGarrevexWsCompanyId();

			// Parses the organisation number as a long, so any non-digit such as a space throws
			// NumberFormatException; the button handler catches it and leaves the buttons
			// unchanged.
			Long organisationNumber = new Long(f.getOrgnr());
			// Exceptions from reading or parsing the bank account propagate out before the request
			// is sent.
			Long billingAccountnr = getEfakturaBillingAccountNumber();

			System.err.println(companyId + ", " + organisationNumber + ", " + billingAccountnr + ", " + f.getNavn() + ", " + f.getEmail() + ", " + f.getPostnrid()
					+ ", " + f.getPoststed() + ", " + "NO");
			ActivationResponse activeResponse = api.active(companyId, organisationNumber, billingAccountnr, URLEncoder.encode(f.getNavn(), "UTF-8"), f.getEmail(), f
					.getPostnrid(), URLEncoder.encode(f.getPoststed(), "UTF-8"), "NO", true);
			System.out.println(activeResponse.toString());
			System.out.println(activeResponse.getCode());

			if (activeResponse.getCode().intValue() == 0 || activeResponse.getCode().intValue() == 1) // code 0 or 1 counts as activated
				activated = true;
		}
		efakturaActivated = activated;

		ConfigManager.getPropertyStore().putValue(false, false, NAME + "Activated", Boolean.toString(activated), NAME);
		return activated;
	}

	/**
	 * Only response code 0 clears the flag and the property. Any other code, or a negative company
	 * id, leaves both untouched, and the Deactivate handler checks the flag afterwards to decide
	 * whether to switch the buttons.
	 */
	public static void deactivateEfaktura() throws Exception
	{
		boolean deactivated = false;

		if (FakturaWebOptions.getGarrevexWsCompanyId() >= 0)
		{
			firmaObject f = Workbench.getFirma();

			DefaultApi api = getApiClient();
			Long companyId = FakturaWebOptions.getGarrevexWsCompanyId();
			Long organisationNumber = new Long(f.getOrgnr());
			getEfakturaBillingAccountNumber();
			System.out.println(companyId + ", " + organisationNumber);
			DeactivationResponse deactive = api.deactive(companyId, organisationNumber);

			System.err.println(deactive.toString());
			System.err.println(deactive.getCode());

			if (deactive.getCode().intValue() == 0) // 0 is OK
			{
				deactivated = true;
				efakturaActivated = false;
				ConfigManager.getPropertyStore().putValue(false, false, NAME + "Activated", Boolean.toString(false), NAME);
			}
		}

	}

	/**
	 * Reads only the stored property, with no server call, and refreshes the static flag as a side
	 * effect; returns false when the company id is negative or the read throws.
	 */
	public static boolean isEfakturaActivated()
	{
		if (FakturaWebOptions.getGarrevexWsCompanyId() >= 0)
		{
			try
			{
				efakturaActivated = ConfigManager.getPropertyStore().getBoolean(false, false, NAME + "Activated", NAME, false);
				System.out.println("isEfakturaActivated  conf props :" + efakturaActivated);

				return efakturaActivated;
			}
			catch (Exception e)
			{
				e.printStackTrace();
			}
		}
		return false;
	}

	private void showOrderEfakturaDialog()
	{
		System.err.println("KES do som magic....");
	}

	/**
	 * Recomputed on every call from the test setting, so a value set through setApiUrl is
	 * overwritten the next time this runs.
	 */
	public static String getApiUrl()
	{

		if (isTest())
			apiUrl = "https://api.beta.efaktura.example/efaktura/";
		else
			apiUrl = "https://api.efaktura.example/efaktura/";

		System.out.println("Efaktura apiUrl : " + apiUrl);
		return apiUrl;
	}

	public static boolean isTest()
	{
		// Built with the same key, NAME + "test", as the page's checkbox, so this can be called
		// while the page is not open.
		RememberingCheckBox rememberingCheckBox = new RememberingCheckBox(NAME + "test", false, "Testmiljø");
		return rememberingCheckBox.isSelected();

	}

	public void setApiUrl(String apiUrl)
	{
		EfakturaOptions.apiUrl = apiUrl;
	}

	/**
	 * Turns the selected bank account into a digits-only number; for example an account stored as
	 * "1234.56.78903" becomes "12345678903" and then 12345678903L. A non-numeric selected id, or
	 * an account with no digits, throws NumberFormatException from the parse.
	 */
	public static Long getEfakturaBillingAccountNumber() throws NotFoundException, Exception
	{
		RememberingIdNameJDataComboTable rememberingIdNameJDataComboTable = new RememberingIdNameJDataComboTable(new RememberingConfig(NAME + "billingAccountNumber",
				false, false, false), "BANKKONTOID", "NAVN", "bankkonto", false, GarrevexIcons.getIcon("images/16/book_blue.png"), Workbench.getFirma()
				.getBankkontoidfaktura()
				+ "");

		int kontoid = Integer.parseInt(rememberingIdNameJDataComboTable.getSelectedId());
		// kk combines id and name only for the log line below.
		String kk = kontoid + "-" + rememberingIdNameJDataComboTable.getName();
		bankkontoObject bankkontoById = BankkontoUtil.getBankkontoById(kontoid);
		String bankkontonumber = bankkontoById.getBankkontonr();

		bankkontonumber = StringUtil.getNumbersFromString(bankkontonumber);
		System.err.println("getBillingAccountNumber  : " + kk + "--> " + bankkontoById.getBankkontonr() + "  ->" + bankkontonumber);
		return new Long(bankkontonumber);
	}

	public void setBillingAccountNumber(RememberingIdNameJDataComboTable billingAccountNumber)
	{
		this.billingAccountNumber = billingAccountNumber;
	}

	/**
	 * Creates a new client per call with read, connect and write timeouts of 30000 each. If
	 * building it fails, for example while fetching the token, the error is printed and null is
	 * returned; the callers here call methods on the result directly, so the failure reaches them
	 * as an exception.
	 */
	public static DefaultApi getApiClient()
	{
		try
		{
			ApiClient apiClient = new ApiClient();
			apiClient.setReadTimeout(30000);
			;
			apiClient.setConnectTimeout(30000);
			;
			apiClient.setWriteTimeout(30000);
			;
			String id_token = TokenFactory.getToken(FakturaWebOptions.getGarrevexWsUserName(), FakturaWebOptions.getGarrevexWsPassword(), "prod");
			apiClient.setBasePath(getApiUrl());
			// The token is sent as the raw Authorization header value on every request from this
			// client.
			apiClient.addDefaultHeader("Authorization", id_token);
			DefaultApi api = new DefaultApi(apiClient);
			return api;
		}
		catch (Exception ex)
		{
			ex.printStackTrace();
		}

		return null;
	}

}
