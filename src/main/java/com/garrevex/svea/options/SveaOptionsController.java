/*
 * Provides the Svea options page: it builds Swing fields filled from the SVEA_PROPERTIES property
 * store, writes them back on save, and keeps one static SveaClient that other code reaches through
 * getSveaClient. The fields exist only between getViewComponents and destroyViewComponents, and
 * save writes nothing unless they exist. getSveaClient builds the client lazily from stored
 * settings, choosing the test or production address from the stored test flag, and probes an
 * existing client with a status call, rebuilding it if that call fails. Two buttons let the user
 * email an order for access and test the connection with the saved credentials.
 */
package com.garrevex.svea.options;

import com.garrevex.core.Workbench;
import com.garrevex.core.config.ConfigManager;
import com.garrevex.core.exceptions.NotFoundException;
import com.garrevex.core.util.Pair;
import com.garrevex.dataObjects.bankkontoObject;
import com.garrevex.db.jData;
import com.garrevex.emailer.EmailMessage;
import com.garrevex.emailer.SendMailFromGarrevexClient;
import com.garrevex.emailer.SendReply;
import com.garrevex.gui.dialog.StandardDialog;
import com.garrevex.gui.dialog.utilities.ErrorDialogHelper;
import com.garrevex.gui.extended.IntegerField;
import com.garrevex.gui.icons.GarrevexIcons;
import com.garrevex.gui.utilities.GroupUtil;
import com.garrevex.gui.utilities.MessageBox;
import com.garrevex.gui.utilities.UiUtils;
import com.garrevex.olfi.tool.components.IdNameJDataComboTable;
import com.garrevex.options.OptionsPageType;
import com.garrevex.options.SaveException;
import com.garrevex.options.SaveResult;
import com.garrevex.options.GarrevexOptionsCategory;
import com.garrevex.options.GarrevexOptionsPage;
import com.garrevex.svea.ApiException;
import com.garrevex.svea.ApiResponse;
import com.garrevex.svea.SveaClient;
import com.garrevex.svea.api.CasesApi;
import com.garrevex.svea.api.StatusesApi;
import com.garrevex.svea.api.UserApi;
import com.garrevex.svea.model.CaseByStatusModel;
import com.garrevex.svea.model.GetAllStatusesResponse;
import com.garrevex.svea.model.GetNameFromUsernameResponse;
import com.garrevex.svea.ui.SveaOrderForm;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.util.Arrays;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.AbstractAction;
import javax.swing.Icon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JTextField;

/**
 * Svea options
 *
 */
public class SveaOptionsController implements GarrevexOptionsPage {
	/**
	 * Returned by getName and reused in the tooltip text.
	 */
	public static final String NAME = "Svea";
	/**
	 * Group key passed with every property read and write in this class, so all settings here live
	 * in one named group.
	 */
	public static final String SVEA_PROPERTIES = "SVEA_PROPERTIES";
	/**
	 * Base address used whenever the stored or selected test flag is true; the production address
	 * below is used otherwise, and the chosen one is also written into the order email.
	 */
	private static String testUrl = "https://services-test.sveafinans.no/debtcollection";
	private static String url = "https://services.sveafinans.no/debtcollection";
	/**
	 * Holds an IntegerField; save parses its text and falls back to 25 if that fails.
	 */
	private JTextField kidLength;
	private SveaOptionsView view;
	private JTextField customerNumber;
	private JTextField username;
	private JTextField password;
	private JCheckBox useAutoPost;
	private JCheckBox sveaTest;
	private JCheckBox groupPosts;
	/**
	 * Choices for purreInkasso; the stored default "Purring" matches the first entry.
	 */
	String type[] = { "Purring", "Inkasso" };
	/**
	 * Created once per controller and reused across getViewComponents calls, unlike the other
	 * fields, which are rebuilt each time.
	 */
	private JComboBox purreInkasso = new JComboBox(type);
	/**
	 * Each picker lists konto rows by KONTOID and NAVN; save stores the selected id, or "" when
	 * nothing is selected.
	 */
	private IdNameJDataComboTable capitalRemittanceAccount;
	private IdNameJDataComboTable interestRemittanceAccount;
	private IdNameJDataComboTable judicialRemittanceAccount;
	/**
	 * Opens a dialog around a SveaOrderForm; its affirmative action checks the form, then emails
	 * the order. The button is hidden whenever isSvea reports complete stored credentials.
	 */
	private JButton orderSveaButton = new JButton(new AbstractAction("Bestill Svea tilgang",
			GarrevexIcons.getIcon("images/logos/svea-finans-logo_16x16.png")) {

		@Override
		public void actionPerformed(ActionEvent e) {
			final SveaOrderForm sveaOrderForm = new SveaOrderForm(view);
			final StandardDialog dialog = new StandardDialog();
			dialog.setView(sveaOrderForm);
			dialog.addDefaultAbortButton();
			dialog.addAffirmativeButton(new AbstractAction("Bestill",
					GarrevexIcons.getIcon("images/logos/svea-finans-logo_16x16.png")) {

				@Override
				public void actionPerformed(ActionEvent e) {
					// Sjekk om gyldig data
					if (sveaOrderForm.approveTerms.isSelected()) {
						System.out.println(sveaOrderForm.contactName.getText());

						String to = "orders@partner.example";
						String cc = sveaOrderForm.contactEmail.getText();
						// In developer mode or with the stored test flag on, the contact's own
						// address replaces the fixed recipient, so the order goes only to the
						// contact.
						if (Workbench.isDeveloperMode() || isUseSveaTest()) {
							to = cc;
						}
						String bcc = "support@vendor.example";
						String subject = "Bestilling av Svea tjenester vi Garrevex ERP";
						// Uses the stored test flag, not the unsaved checkbox, so the reported
						// server follows the last save.
						String serverurl = url;
						if (isUseSveaTest()) {
							serverurl = testUrl;
						}
						// This cast assumes the selected item in the account picker is a
						// bankkontoObject. With no selection, konto is null and an error is shown
						// instead of sending the order.
						bankkontoObject konto = (bankkontoObject) sveaOrderForm.kontoNummer.getSelectedItem();
						if (konto == null) {
							MessageBox.createErrorMessageBox("Velg konto", "Du må velge et kontonummer")
									.showDialog();
							return;
						}
						String message = "<html><body>" + "<h1>Bestilling av Svea tjenester via Garrevex ERP</h1>"
								+ "<table>" + "<tr><th colspan=2>Firmaopplysninger</th></tr>" + "<tr><td>Firmanavn</td><td>"
								+ sveaOrderForm.firmaNavn.getText() + "</td></tr>" + "<tr><td>Orgnr</td><td>"
								+ sveaOrderForm.orgNummer.getText() + "</td></tr>" + "<tr><td>Kontonr</td><td>"
								+ konto.getBankkontonr() + "</td></tr>" + "<tr><td>Mvapliktig</td><td>"
								+ sveaOrderForm.mvaPliktig.isSelected() + "</td></tr>"

								+ "<tr><th colspan=2>Kontaktinfo</th></tr>" + "<tr><td>Kontaktnavn</td><td>"
								+ sveaOrderForm.contactName.getText() + "</td></tr>" + "<tr><td>Kontaktepost</td><td>"
								+ sveaOrderForm.contactEmail.getText() + "</td></tr>" + "<tr><td>Kontaktmobil</td><td>"
								+ sveaOrderForm.contactPhone.getText() + "</td></tr>"

								+ "<tr><th colspan=2>Link til avtale</th></tr>" + "<tr><td>Url</td><td>" + "<a href='" + SveaOrderForm.AVTALE_LINK
								+ "'>" + SveaOrderForm.AVTALE_LINK + "</a></td></tr>"

								+ "<tr><th colspan=2>Svea server</th></tr>" + "<tr><td>Svea server</td><td>" + serverurl
								+ "</td></tr>" +

								"</table></body></html>";

						// Plain-text body that is actually set on the message; each line is
						// followed by a blank line through doubled CRLF pairs.
						String messageText = "Bestilling av Svea tjenester via Garrevex ERP"
								+"\r\n\r\n"+"\r\n\r\n"
								+"------------------Firmaopplysninger------------------"+"\r\n\r\n"
								+"Firmanavn: " + sveaOrderForm.firmaNavn.getText() + "\r\n\r\n"
								+"Orgnr: " + sveaOrderForm.orgNummer.getText() + "\r\n\r\n"
								+"Kontonr: " + konto.getBankkontonr() + "\r\n\r\n"
								+"Mvapliktig: " + sveaOrderForm.mvaPliktig.isSelected() + "\r\n\r\n"								
								+  "\r\n\r\n"+"------------------Kontaktinfo------------------"+"\r\n\r\n"
								+ "Kontaktnavn: " + sveaOrderForm.contactName.getText() + "\r\n\r\n"
								+ "Kontaktepost: " + sveaOrderForm.contactEmail.getText() + "\r\n\r\n"
								+ "Kontaktmobil: " + sveaOrderForm.contactPhone.getText() + "\r\n\r\n"
								+ "Link til avtale: " + SveaOrderForm.AVTALE_LINK + "\r\n\r\n"
								+ "Svea server :" + serverurl;
						// Any exception while building or sending shows a generic error box; in
						// that case the dialog is not disposed and the user can retry.
						try {
							EmailMessage emailMessage = new EmailMessage();
							emailMessage.setBody(messageText);
							emailMessage.setSenderName(sveaOrderForm.contactName.getText() + "");
							// Replies go to the same address that receives the blind copy.
							emailMessage.setReplyTo(bcc);
							String[] toList = { to };
							String[] ccList = { cc };
							String[] bccList = { bcc };
							emailMessage.setToAddress(toList);
							emailMessage.setBccAddress(bccList);
							emailMessage.setSubject(subject);
							// Diagnostic printing is wrapped on its own so a failure here cannot
							// stop the send that follows.
							try {
								System.out.println("sender to: " + Arrays.toString(emailMessage.getToAddress()));
								System.out.println("sender cc: " + Arrays.toString(emailMessage.getCcAddress()));
								System.out.println("sender bcc: " + Arrays.toString(emailMessage.getBccAddress()));
								System.out.println("subject: " + emailMessage.getSubject());
								System.out.println("message: " + emailMessage.getBody());
							} catch (Exception eee) {
								eee.printStackTrace();
							}
							// Send mail
							SendReply sendMail = SendMailFromGarrevexClient.sendMail(emailMessage);
							// On success the order button is disabled so the order is not sent
							// twice from this page; after either outcome the dialog is closed.
							if (sendMail.isSuccess()) {
								orderSveaButton.setEnabled(false);
								MessageBox.showMessageBox("Bestilling sendt", "Du vil få  brukeropplysninger fra Svea.");
							} else {
								MessageBox.createErrorMessageBox("Feil ved sending av bestilling", sendMail.getMessage())
										.showDialog();
							}
							// Lukk dialog
							dialog.dispose();
						} catch (Exception ex) {
							MessageBox.createErrorMessageBox("Feil ved sending av bestilling", "Noe gikk galt", ex)
									.showDialog();
						}
					} else {
						// ikke gyldig
						MessageBox.createErrorMessageBox("Godkjenn avtale", "Du må godkjenne at du har lest avtalen")
								.showDialog();

					}
				}

			});

			// og åpne dialogen
			dialog.showDialogInCenter();
		}
	});

	/**
	 * Tests the connection: it saves first, so the check uses the values just typed, then looks up
	 * the user's name and counts cases for the stored customer id.
	 */
	private JButton testButton = new JButton(new AbstractAction("Test kobling",
			GarrevexIcons.getIcon("images/16/gears.png")) {

		@Override
		public void actionPerformed(ActionEvent e) {
			try {
				// Saving rebuilds the static client from the fields; getSveaClient below then
				// probes it and rebuilds it again if the probe fails.
				save();
				System.out.println("Prøver å hente navnet til brukeren hos Svea");
				UserApi userApi = new UserApi(getSveaClient().getApiClient());
				CasesApi cases = new CasesApi(getSveaClient().getApiClient());
				// client.getToken() reads the static field, which the getSveaClient calls just
				// above have set.
				GetNameFromUsernameResponse apiUserNameByUserNameGet = userApi.getNameFromUserName(username.getText(),
						client.getToken());
				System.out.println("getInfoMessage : " + apiUserNameByUserNameGet.getInfoMessage());
				System.out.println("getName : " + apiUserNameByUserNameGet.getName());		
				int saker = 0;
				// A null or empty case list leaves the count at 0; otherwise the count is the list
				// size.
				List<CaseByStatusModel> open = cases.getAllByStatus(client.getToken(), 0, 1, 0, SveaClient.getSveaCustomerId()).getCases();
				if(open != null && !open.isEmpty()) {
					saker = open.size();
				}

				MessageBox.createDetailsMessageBox("Tilkobling til Svea med brukernavn :" + username.getText(),
						"Tilkobling til Svea er ok.\nDitt registrerte navn hos Svea er: " + apiUserNameByUserNameGet.getName(), "Svea kundeid: "+SveaClient.getSveaCustomerId() + " . Ant. saker:  "+saker).showDialog();
			} catch (Exception ex) {
				ex.printStackTrace();
				ErrorDialogHelper.showErrorMessageBox("Svea error",
						"Feil ved testkobling mot Svea. Sjekk brukerinstillingene du har fått på mail.", ex, enabled);
			}
		}

	});
	/**
	 * Shared across the program; null means getSveaClient builds a new one on its next call. save
	 * replaces it, and destroyViewComponents and a non-numeric customer number clear it.
	 */
	public static SveaClient client = null;

	@Override
	public String getName() {
		return NAME;
	}

	@Override
	public Icon getSmallIcon() {
		return GarrevexIcons.getIcon("images/logos/svea-finans-logo_16x16.png");
	}

	@Override
	public String getTooltip() {
		return "Innstillinger for " + getName();
	}

	/**
	 * Builds a new view and fresh fields on each call, fills them from stored values, wires
	 * enabling and focus, then places them into the view by name. Returns one page titled
	 * "Sveaoppsett".
	 */
	@Override
	public Pair<String, JComponent>[] getViewComponents() {
		view = new SveaOptionsView();
		customerNumber = new JTextField(getCustomerNumber());
		username = new JTextField(getUsername());
		password = new JTextField(getPassword());
		kidLength = new IntegerField(getKidLength());
		// Selects the stored string; for a non-editable JComboBox, a value not in the list leaves
		// the current selection unchanged.
		purreInkasso.setSelectedItem(getPurreInkasso());
		useAutoPost = new JCheckBox("Bruk autopostering", isUseAutoPost());
		sveaTest = new JCheckBox("Svea testmiljø", isUseSveaTest());
		groupPosts = new JCheckBox("", isGroupPosts());

		// The capital picker uses the RESULTATBALANSE = 1 filter; the interest and judicial
		// pickers share the RESULTATBALANSE = 2 filter.
		capitalRemittanceAccount = new IdNameJDataComboTable("KONTOID", "NAVN", "konto", "RESULTATBALANSE = 1", true,
				GarrevexIcons.getIcon("images/16/book_blue.png"), getCapitalRemittanceAccount(), true);
		interestRemittanceAccount = new IdNameJDataComboTable("KONTOID", "NAVN", "konto", "RESULTATBALANSE = 2", true,
				GarrevexIcons.getIcon("images/16/book_blue.png"), getInterestRemittanceAccount(), true);
		judicialRemittanceAccount = new IdNameJDataComboTable("KONTOID", "NAVN", "konto", "RESULTATBALANSE = 2", true,
				GarrevexIcons.getIcon("images/16/book_blue.png"), getJudicialRemittanceAccount(), true);
		System.out.println("henter opp: " + getJudicialRemittanceAccount());
		System.out.println(getJudicialRemittanceAccount());

		// The three account pickers are tied to the autopost checkbox through
		// UiUtils.addEnableOnSelect.
		UiUtils.addEnableOnSelect(useAutoPost,
				new JComponent[] { capitalRemittanceAccount, interestRemittanceAccount, judicialRemittanceAccount });
		// Enter moves focus through these components in this order.
		UiUtils.enterNextFocus(new Component[] { customerNumber, password, capitalRemittanceAccount,
				interestRemittanceAccount, judicialRemittanceAccount, useAutoPost, purreInkasso, groupPosts });

		// Must run after the fields are created, because it puts these exact instances into the
		// view.
		replaceComponents();

		return new Pair[] { new Pair<String, JComponent>("Sveaoppsett", view) };
	}

	/**
	 * Drops references to the fields and the view, and clears the shared client so the next
	 * getSveaClient rebuilds it from stored settings.
	 */
	@Override
	public void destroyViewComponents() {
		view = null;
		customerNumber = null;
		password = null;
		useAutoPost = null;
		sveaTest = null;
		groupPosts = null;
		capitalRemittanceAccount = null;
		interestRemittanceAccount = null;
		judicialRemittanceAccount = null;
		client = null;

	}

	@Override
	public GarrevexOptionsCategory getCategory() {
		return GarrevexOptionsCategory.ACCOUNTING;
	}

	/**
	 * Writes only when the text fields exist; otherwise nothing is stored. Returns OK whenever it
	 * finishes, even if rebuilding the client failed.
	 */
	@Override
	public SaveResult save() throws SaveException {

		if (customerNumber != null && password != null && username != null) {
			jData jdata = new jData();
			try {
				setCustomerNumber(customerNumber.getText());
				setUsername(username.getText());
				setPassword(password.getText());
				// 25 matches the getKidLength default; text such as "abc" makes parseInt throw, so
				// 25 is stored.
				int tmpKidLength = 25;
				try {
					tmpKidLength = Integer.parseInt(kidLength.getText());
				} catch (Exception e) {
				}
				setKidLength(tmpKidLength);
				// getSelectedId throws NotFoundException when nothing is selected; storing "" then
				// clears any earlier account id.
				try {
					setCapitalRemittanceAccount(capitalRemittanceAccount.getSelectedId());
				} catch (NotFoundException ex) {
					setCapitalRemittanceAccount("");
				}

				try {
					setInterestRemittanceAccount(interestRemittanceAccount.getSelectedId());
				} catch (NotFoundException ex) {
					setInterestRemittanceAccount("");
				}
				try {
					setJudicialRemittanceAccount(judicialRemittanceAccount.getSelectedId());
					System.out.println("saver: " + judicialRemittanceAccount.getSelectedId());
				} catch (NotFoundException ex) {
					setJudicialRemittanceAccount("");
				}
				setUseAutoPost(useAutoPost.isSelected());
				setUseSveaTest(sveaTest.isSelected());
				setGroupPosts(groupPosts.isSelected());
				// The selected item's toString is stored, so the saved value is one of the type
				// strings.
				String purreInkassoValue = purreInkasso.getSelectedItem().toString();
				System.out.println("lagre purreinkasso : " + purreInkassoValue);
				setPurreInkasso(purreInkassoValue);
			} finally {
				jdata.close();
			}
			try {

				// The client is rebuilt right after saving so that later calls to getSveaClient
				// use the credentials and environment just stored rather than a client built from
				// older settings. The customer number comes from the stored value: if it is empty
				// or not numeric, Integer.parseInt throws a NumberFormatException, which is logged
				// and clears the shared client.
				if (sveaTest.isSelected()) {
					client = new SveaClient(testUrl, username.getText(), password.getText(),
							Integer.parseInt(getCustomerNumber()));
				} else {
					client = new SveaClient(url, username.getText(), password.getText(),
							Integer.parseInt(getCustomerNumber()));
				}

				System.out.println("Saver og har laget ny svea client");
				// Visibility is refreshed from the values just stored, so complete credentials
				// hide the order button immediately.
				orderSveaButton.setVisible(!isSvea());

			} catch (ApiException ex) {
				Logger.getLogger(SveaOptionsController.class.getName()).log(Level.SEVERE, null, ex);
			} catch (NumberFormatException ex) {
				client = null;
				Logger.getLogger(SveaOptionsController.class.getName()).log(Level.SEVERE, null, ex);
			}

		}
		return SaveResult.OK;
	}

	/**
	 * Swaps the placeholder components in the view, found by these string keys, for the live
	 * fields.
	 */
	private void replaceComponents() {
		GroupUtil.replaceComponent(view, "customerNumber", customerNumber);
		GroupUtil.replaceComponent(view, "username", username);
		GroupUtil.replaceComponent(view, "password", password);
		GroupUtil.replaceComponent(view, "kidLength", kidLength);
		if (Workbench.isDeveloperMode()) {
		}
		GroupUtil.replaceComponent(view, "sveaTest", sveaTest);
		GroupUtil.replaceComponent(view, "groupPosts", groupPosts);

		// Hidden once isSvea finds complete stored credentials.
		orderSveaButton.setVisible(!isSvea());
		GroupUtil.replaceComponent(view, "testButton", testButton);
		GroupUtil.replaceComponent(view, "orderSveaButton", orderSveaButton);
		GroupUtil.replaceComponent(view, "purreInkasso", purreInkasso);

	}

	@Override
	public OptionsPageType getOptionsPageType() {
		return OptionsPageType.CLIENT_OPTIONS_PAGE;
	}

	/**
	 * Each remittance account id is stored as a string under its own key in SVEA_PROPERTIES; the
	 * matching getters return "" when it is unset.
	 */
	public static void setCapitalRemittanceAccount(String selectedId) {
		ConfigManager.getPropertyStore().putValue(false, false, "capitalRemittanceAccount", selectedId, SVEA_PROPERTIES);
	}

	public static void setInterestRemittanceAccount(String selectedId) {
		ConfigManager.getPropertyStore().putValue(false, false, "interestRemittanceAccount", selectedId, SVEA_PROPERTIES);
	}

	public static void setJudicialRemittanceAccount(String selectedId) {
		ConfigManager.getPropertyStore().putValue(false, false, "judicialRemittanceAccount", selectedId, SVEA_PROPERTIES);
	}

	public static String getCapitalRemittanceAccount() {
		return ConfigManager.getPropertyStore().getValueNotNull(false, false, "capitalRemittanceAccount", SVEA_PROPERTIES, "");
	}

	public static String getInterestRemittanceAccount() {
		return ConfigManager.getPropertyStore().getValueNotNull(false, false, "interestRemittanceAccount", SVEA_PROPERTIES, "");
	}

	public static String getJudicialRemittanceAccount() {
		return ConfigManager.getPropertyStore().getValueNotNull(false, false, "judicialRemittanceAccount", SVEA_PROPERTIES, "");
	}

	/**
	 * Boolean.parseBoolean("") is false, so an unset flag reads as false.
	 */
	public static boolean isUseAutoPost() {
		return Boolean.parseBoolean(ConfigManager.getPropertyStore().getValueNotNull(false, false, "useAutoPost", SVEA_PROPERTIES, ""));
	}

	public static void setUseAutoPost(boolean useAutoPost) {
		ConfigManager.getPropertyStore().putValue(false, false, "useAutoPost", Boolean.toString(useAutoPost), SVEA_PROPERTIES);
	}

	/**
	 * Stored as text; every client construction parses it with Integer.parseInt, which throws for
	 * "" or non-digits.
	 */
	public static String getCustomerNumber() {
		return ConfigManager.getPropertyStore().getValueNotNull(false, false, "customerNumber", SVEA_PROPERTIES, "");
	}

	public static void setCustomerNumber(String customerNumber) {
		ConfigManager.getPropertyStore().putValue(false, false, "customerNumber", customerNumber, SVEA_PROPERTIES);
	}

	/**
	 * Read by getViewComponents, isSvea and the client constructions.
	 */
	private static String getPassword() {
		return ConfigManager.getPropertyStore().getValueNotNull(false, false, "password", SVEA_PROPERTIES, "");
	}

	public static void setPassword(String password) {
		ConfigManager.getPropertyStore().putValue(false, false, "password", password, SVEA_PROPERTIES);
	}

	public static String getUsername() {
		return ConfigManager.getPropertyStore().getValueNotNull(false, false, "username", SVEA_PROPERTIES, "");
	}

	public static void setUsername(String username) {
		ConfigManager.getPropertyStore().putValue(false, false, "username", username, SVEA_PROPERTIES);
	}

	/**
	 * Defaults to 25 when no value is stored.
	 */
	public static int getKidLength() {
		return ConfigManager.getPropertyStore().getInt(false, false, "kidLength", SVEA_PROPERTIES, 25);
	}

	public static void setKidLength(int kidLength) {
		ConfigManager.getPropertyStore().putInt(false, false, "kidLength", kidLength, SVEA_PROPERTIES);
	}

	/**
	 * Defaults to "Purring", the first entry of the combo box.
	 */
	public static String getPurreInkasso() {
		return ConfigManager.getPropertyStore().getValueNotNull(false, false, "purreInkasso", SVEA_PROPERTIES, "Purring");
	}

	public static void setPurreInkasso(String purreInkasso) {
		ConfigManager.getPropertyStore().putValue(false, false, "purreInkasso", purreInkasso, SVEA_PROPERTIES);
	}

	/**
	 * Lazily creates the shared client from stored settings, choosing the address from the stored
	 * test flag. An existing client is reused only after a status call succeeds; otherwise it is
	 * replaced. A NumberFormatException from an empty customer number is not caught here and
	 * reaches the caller.
	 */
	public static SveaClient getSveaClient() throws ApiException {
		if (client == null) {

			if (isUseSveaTest()) {
				client = new SveaClient(testUrl, getUsername(), getPassword(), Integer.parseInt(getCustomerNumber()));
			} else {
				client = new SveaClient(url, getUsername(), getPassword(), Integer.parseInt(getCustomerNumber()));
			}
		} else {
			// Test eksisterende client, lag ny hvis den feiler
			try {
				// The probe fetches statuses and reads the first one. Any exception rebuilds the
				// client, including an IndexOutOfBoundsException when the status list is empty.
				StatusesApi statusesApi = new StatusesApi(client.getApiClient());
				ApiResponse<GetAllStatusesResponse> apiStatusesGetWithHttpInfo = statusesApi
						.apiStatusesGetWithHttpInfo(client.getToken(), true, false, false);
				System.out.println("Har svea client fra før og bruker den finner første status : "
						+ apiStatusesGetWithHttpInfo.getData().getStatuses().get(0));
			} catch (Exception e) {
				System.err.println("Svea client feilet. Lager ny. : " + e.getMessage());
				e.printStackTrace();
				if (isUseSveaTest()) {
					client = new SveaClient(testUrl, getUsername(), getPassword(), Integer.parseInt(getCustomerNumber()));
				} else {
					client = new SveaClient(url, getUsername(), getPassword(),
							Integer.parseInt(getCustomerNumber()));
				}
			}

		}
		return client;
	}

	/**
	 * Treats credentials as complete only when all three stored values exceed their lengths. For
	 * example, a 4-character customer number, a 4-character password and a 5-character username
	 * give false, because the username needs at least 6 characters.
	 */
	public static boolean isSvea() {
		System.out.println("is svea getCustomerNumber() : " + getCustomerNumber()
				+ "  getUsername() : " + getUsername());
		if (getCustomerNumber().length() > 3 && getPassword().length() > 3 && getUsername().length() > 5) {
			return true;
		} else {
			return false;
		}
	}

	/**
	 * Read by the order dialog and getSveaClient; an unset value means production.
	 */
	private static boolean isUseSveaTest() {
		return Boolean.parseBoolean(ConfigManager.getPropertyStore().getValueNotNull(false, false, "useSveaTest", SVEA_PROPERTIES, ""));
	}

	/**
	 * Written only by save, from the test checkbox.
	 */
	private static void setUseSveaTest(boolean useSveaTest) {
		ConfigManager.getPropertyStore().putValue(false, false, "useSveaTest", Boolean.toString(useSveaTest), SVEA_PROPERTIES);
	}

	/**
	 * Unset reads as false; save writes it from the groupPosts checkbox.
	 */
	public static boolean isGroupPosts() {
		return Boolean.parseBoolean(ConfigManager.getPropertyStore().getValueNotNull(false, false, "groupPosts", SVEA_PROPERTIES, ""));
	}

	private static void setGroupPosts(boolean group) {
		ConfigManager.getPropertyStore().putValue(false, false, "groupPosts", Boolean.toString(group), SVEA_PROPERTIES);
	}
}
