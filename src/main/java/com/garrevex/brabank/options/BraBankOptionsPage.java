/*
 * Options page for the BraBank module that links a user account to a license and exposes the
 * module's settings. Credentials, the activation flag and the license number are stored in the
 * ConfigManager property store under keys built from NAME, while the amount and checkbox settings
 * use Remembering components keyed by name. getViewComponents creates the input components and
 * calls updateLicense, which fetches the user's license from the license server and rebuilds the
 * view through buildView. The settings form appears only when a license came back. Static
 * accessors let other code read the stored values without building the page.
 */
package com.garrevex.brabank.options;

import com.garrevex.core.config.ConfigManager;
import com.garrevex.core.license.LicenseManager;
import com.garrevex.core.util.Pair;
import com.garrevex.gui.components.ZPanel;
import com.garrevex.gui.components.remembering.RememberingCheckBox;
import com.garrevex.gui.components.remembering.RememberingDecimalSelector;
import com.garrevex.gui.dialog.utilities.QuestionDialogHelper;
import com.garrevex.gui.icons.GarrevexIcons;
import com.garrevex.gui.layout.VerticalFlowLayout;
import com.garrevex.gui.utilities.GroupUtil;
import com.garrevex.gui.utilities.MessageBox;
import com.garrevex.gui.utilities.UiUtils;
import com.garrevex.license.LicenseUtil;
import com.garrevex.license.GarrevexLicense;
import com.garrevex.license.client.http.ExpectedFaultException;
import com.garrevex.license.client.http.LicenseHTTPClient;
import com.garrevex.license.client.http.PurchaseHTTPClient;
import com.garrevex.options.OptionsPageType;
import com.garrevex.options.SaveException;
import com.garrevex.options.SaveResult;
import com.garrevex.options.GarrevexOptionsCategory;
import com.garrevex.options.GarrevexOptionsPage;
import com.garrevex.olfi.services.ehf.ui.options.UsernameAndPassword;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.io.IOException;
import java.math.BigDecimal;

import javax.swing.AbstractAction;
import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JTextArea;
import javax.swing.JTextField;

public class BraBankOptionsPage implements GarrevexOptionsPage {

	/**
	 * Also the prefix of every property-store key and the group passed with each put and get here,
	 * so changing it changes which stored values are found.
	 */
	public static String NAME = "BraBank";
	public static ImageIcon LOGO = GarrevexIcons.getIcon("com/garrevex/brabank/options/brabank2.png");
	public static ImageIcon ICON = GarrevexIcons.getIcon("com/garrevex/brabank/options/brabank16x16.png");

	private final ZPanel wrapper = new ZPanel(new VerticalFlowLayout(VerticalFlowLayout.TOP));
	private JTextField user;
	private JPasswordField password;
	/**
	 * Static, so shared by every page instance and by the static accessors. braBankActivated
	 * caches the result of isBraBankActivated, and braBank decides which activation button starts
	 * enabled.
	 */
	private static boolean braBank = false;
	private static boolean braBankActivated = false;
	private JButton validate;
	private JCheckBox activateForAllCustomers;
	private JCheckBox askForConfirmation;
	private JTextField minAmount;
	private JTextField maxAmount;
	private JTextField maxAvgift;
	/**
	 * Module id passed to both the purchase check in buildView and the server query in
	 * isBraBankActivated.
	 */
	private static final String braBankModuleId = "9999999";
	private GarrevexLicense braBankUserLicense = null;

	/**
	 * License server address, read from LicenseManager once when the class initialises.
	 */
	public static final String serverURL = LicenseManager.licenseServer;

	/**
	 * Clearing the static cache makes the next isBraBankActivated call query the server again.
	 */
	public BraBankOptionsPage() {
		braBankActivated = false;
		braBankUserLicense = null;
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
		return "BraBank Opplysninger";
	}

	/**
	 * The password field holds a hash at this point, so the hash is what gets sent. The view is
	 * rebuilt before any error is shown, so a failed lookup leaves only the info and credential
	 * parts. The error appears only when both fields are filled, because getLicenseForUser also
	 * returns null for empty input without asking the server. On success the license number is
	 * stored as the RCode.
	 */
	private void updateLicense() {
		braBankUserLicense = getLicenseForUser(user.getText(), password.getText());
		buildView(braBankUserLicense);
		if (braBankUserLicense == null && !user.getText().isEmpty() && !password.getText().isEmpty()) {
			MessageBox.createErrorMessageBox("Feil bruker", "Ikke gyldig bruker / passord").showDialog();
			UiUtils.startFocusIllustrationAnimation(user);
			setBraBankActivated(false);
		} else if (braBankUserLicense != null) {
			setBraBankRCode(braBankUserLicense.getLicenseDetails().getLicenseNumber());
		}
	}

	@SuppressWarnings("unchecked")
	@Override
	public Pair<String, JComponent>[] getViewComponents() {
		// Prefilled from the store; the password field shows the stored hash, not a plain
		// password.
		user = new JTextField(getBraBankUser());
		password = new JPasswordField(getBraBankPasswordHash());
		// Typing starts from an empty field. On focus loss an empty field gets its previous value
		// (the stored hash) back, and typed text is replaced by its hash, so what validate saves
		// is a hash.
		password.addFocusListener(new FocusAdapter() {
			private String enterValue = null;

			@Override
			public void focusGained(FocusEvent e) {
				enterValue = password.getText();
				password.setText("");
				super.focusGained(e);
			}

			@Override
			public void focusLost(FocusEvent e) {
				if (password.getText().isEmpty()) {
					password.setText(enterValue);
				} else {
					password.setText(LicenseUtil.hashString(password.getText()));
				}
				user.getText();
			}
		});

		// Stores the user and the field's hash before updateLicense, so later isBraBankActivated
		// calls use the same credentials from the store.
		validate = new JButton(new AbstractAction("Bruk", GarrevexIcons.getIcon("images/16/check.png")) {

			@Override
			public void actionPerformed(ActionEvent e) {
				// Save the fields if they got changed.
				setBraBankUser(user.getText());
				setBraBankPasswordHash(password.getText());
				updateLicense();
			}
		});

		// These keys and defaults must match the static getters below, which build their own
		// components with the same arguments to read these settings.
		activateForAllCustomers = new RememberingCheckBox("activateForAllCustomers", false, false, false, false,
				"Aktiver for alle kunder");

		askForConfirmation = new RememberingCheckBox("askForConfirmation", true, false, false, false,
				"Spør om bekreftelse");

		minAmount = new RememberingDecimalSelector("minAmount", BigDecimal.ZERO, false, false, false);
		maxAmount = new RememberingDecimalSelector("maxAmount", BigDecimal.ZERO, false, false, false);
		maxAvgift = new RememberingDecimalSelector("maxAvgift", BigDecimal.ZERO, false, false, false);

		UiUtils.enterNextFocus(new Component[] { user, password });
		UiUtils.selectAllText(new Component[] { user, password });
		// The components must already exist here, because buildView places them into the forms.
		updateLicense();

		// One tab whose content is the wrapper that buildView fills.
		return new Pair[] { new Pair("BraBank", wrapper) };
	}


	@Override
	public void destroyViewComponents() {
		// Only empties the wrapper; the next getViewComponents builds the components and content
		// again.
		wrapper.removeAll();
	}

	@Override
	public GarrevexOptionsCategory getCategory() {
		return GarrevexOptionsCategory.GENERAL;
	}

	@Override
	public SaveResult save() throws SaveException {
		// Nothing is written here: credentials are stored when Bruk is pressed, and activation is
		// stored by the activation buttons.
		return SaveResult.OK;
	}

	/**
	 * Rebuilds the wrapper from scratch on every license refresh, so repeated calls do not stack
	 * duplicate panels.
	 */
	private void buildView(GarrevexLicense braBankUserLicense) {

		wrapper.removeAll();
		wrapper.setLayout(new VerticalFlowLayout(VerticalFlowLayout.TOP));

		JPanel infoPanel = new JPanel(new BorderLayout(10, 10));
		JPanel top = new JPanel(new BorderLayout());
		top.add(new JLabel(LOGO), BorderLayout.WEST);

		infoPanel.add(top, BorderLayout.NORTH);
		String txt = "- Få penger på kontoen din innen en virkedag. BRABank følger opp og får betalt av kundene dine.\n"
				+ "- Du slipper betalingsoppfølging av kundene dine.\n"
				+ "- Du velger selv hvilke fakturaer du vil selge.\n"
				+ "- Du betaler bare et lite gebyr per faktura - mellom 1,5% og 5%.\n"
				+ "- Du får vite hvor mye det koster før du selger fakturaen.";

		JTextArea txtField = new JTextArea(txt);

		infoPanel.add(txtField);
		wrapper.add(infoPanel);

		UsernameAndPassword usernameAndPassword = new UsernameAndPassword();
		// Fills the credential form with this page's components through GroupUtil, matched on
		// field names.
		GroupUtil.replaceAllComponentsFromClassBasedOnFieldName(usernameAndPassword, this);
		wrapper.add(usernameAndPassword);

		if (braBankUserLicense != null) {

			boolean productBought = LicenseManager.isProductBought(braBankUserLicense, braBankModuleId);

			// This refreshes and persists the activation state and sets braBank to it; braBank is
			// then overwritten with the purchase result. As a result the initial button states
			// follow whether the module is bought: bought but not activated gives Aktiver disabled
			// and Sett passiv enabled.
			setBraBankActivated(isBraBankActivated());
			braBank = productBought;
			
			BraBankSettings license = new BraBankSettings();
			

			JButton activateButton = new JButton("Aktiver", GarrevexIcons.getIcon("images/16/add.png"));

			JButton deactivateButton = new JButton("Sett passiv", GarrevexIcons.getIcon("images/16/garbage.png"));
			
			// Each button persists the new activation state and flips both buttons, so only one of
			// them is enabled after a click.
			activateButton.addActionListener(new AbstractAction() {

				@Override
				public void actionPerformed(ActionEvent e) {
			        setBraBankActivated(true);
			        activateButton.setEnabled(false);
			        deactivateButton.setEnabled(true);
				}
			});
			deactivateButton.addActionListener(new AbstractAction() {

				@Override
				public void actionPerformed(ActionEvent e) {
			        setBraBankActivated(false);
			        activateButton.setEnabled(true);
			        deactivateButton.setEnabled(false);
				}
			});

			activateButton.setEnabled(!braBank);

			deactivateButton.setEnabled(braBank);
			
			// Placeholders in BraBankSettings are replaced by name, so these names must match the
			// form's.
			GroupUtil.replaceComponent(license, "minAmount", minAmount);
			GroupUtil.replaceComponent(license, "maxAmount", maxAmount);
			GroupUtil.replaceComponent(license, "maxAvgift", maxAvgift);
			GroupUtil.replaceComponent(license, "activateForAllCustomers", activateForAllCustomers);
			GroupUtil.replaceComponent(license, "askForConfirmation", askForConfirmation);

			GroupUtil.replaceComponent(license, "activateButton", activateButton);
			GroupUtil.replaceComponent(license, "deactivateButton", deactivateButton);

			wrapper.add(license);

		}
		// Reapplies the UI delegate after the children have changed.
		wrapper.updateUI();
	}

	/**
	 * Returns null without a network call when either value is null or empty. Error code 1 returns
	 * null silently, and any other expected fault is shown and also yields null. On an IOException
	 * the user may retry, which calls this method again with the same arguments, so retries go on
	 * for as long as the user answers yes.
	 */
	private GarrevexLicense getLicenseForUser(String email, String pass) {
		try {
			if (email == null || email.isEmpty() || pass == null || pass.isEmpty()) {
				return null;
			}
			GarrevexLicense userLicense = LicenseHTTPClient.getLicenseFromServer(serverURL, email, pass);
			return userLicense;
		} catch (ExpectedFaultException ex) {
			// Error code 1: wrong user / password, reported by the caller
			if (ex.getErrorCode() == 1) {
				return null;
			}
			MessageBox.createErrorMessageBox("Feil", ex.getMessage(), ex, false).showDialog();
			return null;
		} catch (IOException ex) {
			ex.printStackTrace();
			if (QuestionDialogHelper.showQuestionMessageBox("Nettverksfeil",
					"Det oppstod en nettverksfeil under henting av lisens for bruker.\n\n"
							+ "Feilen var: " + ex.toString() + "\n\nPrøv igjen?")) {
				return getLicenseForUser(email, pass);
			}
			return null;
		}
	}

	public static void setBraBankPasswordHash(String hash) {
		// Stored as given; setBraBankPassword below hashes first and then calls this.
		ConfigManager.getPropertyStore().putValue(false, false, NAME + "Pass", hash, NAME);
	}

	/**
	 * Sets both static flags and persists the value as "true" or "false", which isBraBankActivated
	 * parses back when the server cannot be reached.
	 */
	public static void setBraBankActivated(boolean activate) {
		braBankActivated = activate;
		braBank = activate;
		ConfigManager.getPropertyStore().putValue(false, false, NAME + "Activated", Boolean.toString(activate), NAME);
	}
	
    /**
     * Work happens only when the cache is false. The server is asked whether the module is bought,
     * using the stored user and hash; if that throws, the persisted flag is parsed instead, and
     * anything other than "true" (ignoring case) counts as false. The result is persisted and
     * cached, so once it is true later calls skip the server until the constructor or
     * setBraBankActivated(false) resets it.
     */
    public static boolean isBraBankActivated() {
        if (!braBankActivated) {
            braBankActivated = true;
            try {
                braBankActivated = PurchaseHTTPClient.isModuleBought(serverURL, getBraBankUser(),
                        getBraBankPasswordHash(), braBankModuleId);
            } catch (Exception ex) {
                braBankActivated
                        = Boolean.parseBoolean(ConfigManager.getPropertyStore().getValue(false,
                                                        false, NAME + "Activated", NAME));
            }
            setBraBankActivated(braBankActivated);
        }
        
        return braBankActivated;
    }

	private void showOrderBraBankDialog() {
		System.err.println("KES do som magic....");
		updateLicense();
	}

	/**
	 * Reads the setting by building a fresh checkbox with the page's key and default.
	 */
	public static boolean isAskForconfirmation() {
		RememberingCheckBox askForConfirmation = new RememberingCheckBox("askForConfirmation", true, false, false, false,
				"Spør om bekreftelse");
		return askForConfirmation.isSelected();
	}

	public static boolean isUseBraBankAsDefault() {
		RememberingCheckBox activateForAllCustomers = new RememberingCheckBox("activateForAllCustomers", false, false,
				false, false, "Aktiver for alle kunder");
		return activateForAllCustomers.isSelected();
	}
	
	/**
	 * The selector's value is cast to BigDecimal; BigDecimal.ZERO is the default passed in, as on
	 * the page.
	 */
	public static BigDecimal getMinAmount() {
		RememberingDecimalSelector minAmount = new RememberingDecimalSelector("minAmount", BigDecimal.ZERO, false, false, false);
		return (BigDecimal) minAmount.getValue();
	}
	
	public static BigDecimal getMaxAmount() {
		RememberingDecimalSelector maxAmount = new RememberingDecimalSelector("maxAmount", BigDecimal.ZERO, false, false, false);
		return (BigDecimal) maxAmount.getValue();
	}
	
	public static BigDecimal getmaxAvgift() {
		RememberingDecimalSelector maxAvgift = new RememberingDecimalSelector("maxAvgift", BigDecimal.ZERO, false, false, false);
		return (BigDecimal) maxAvgift.getValue();
	}
	
	/**
	 * These getters read NAME-prefixed keys in group NAME, matching the keys the setters write.
	 */
	public static String getBraBankUser() {
		return ConfigManager.getPropertyStore().getValueNotNull(false, false, NAME + "User", NAME, null);
	}

	public static void setBraBankUser(String user) {
		ConfigManager.getPropertyStore().putValue(false, false, NAME + "User", user, NAME);
	}

	public static String getBraBankRCode() {
		return ConfigManager.getPropertyStore().getValueNotNull(false, false, NAME + "RCode", NAME, null);
	}

	public static void setBraBankRCode(String RCode) {
		ConfigManager.getPropertyStore().putValue(false, false, NAME + "RCode", RCode, NAME);
	}
	
	public static String getBraBankPasswordHash() {
		return ConfigManager.getPropertyStore().getValueNotNull(false, false, NAME + "Pass", NAME, null);
	}

	/**
	 * Uses LicenseUtil.hashString, the same hashing the password field applies on focus loss, so
	 * both paths store values in the same form.
	 */
	public static void setBraBankPassword(String password) {
		String hashString = LicenseUtil.hashString(password);
		setBraBankPasswordHash(hashString);
	}

}
