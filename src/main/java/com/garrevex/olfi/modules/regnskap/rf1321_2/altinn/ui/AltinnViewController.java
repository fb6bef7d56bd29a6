/*
 * Runs the dialog that sends an RF-1321 report to Altinn and later fetches its receipt. Credential
 * fields are prefilled from the saved Altinn options and swapped into the view by name. The dialog
 * gets one affirmative button chosen by the report's altinn flag: an unsent report gets a send
 * action that validates credentials, optionally does PIN authentication and signing-text
 * acceptance, sends the shipment, stores the returned receipt id and sets the flag. A sent report
 * instead gets a receipt action that uses that stored id and clears the flag on rejection. The
 * report's receipt id and flag are the state connecting the two paths across separate openings of
 * the dialog.
 */
package com.garrevex.olfi.modules.regnskap.rf1321_2.altinn.ui;

import com.garrevex.altinn2.SoapDebugger;
import com.garrevex.altinn2.dataobjects.exception.AltinnException;
import com.garrevex.altinn2.dataobjects.reply.AuthenticationReply;
import com.garrevex.altinn2.dataobjects.reply.ReceiptReply;
import com.garrevex.altinn2.dataobjects.request.AuthenticationData;
import com.garrevex.altinn2.dataobjects.request.CompanyData;
import com.garrevex.altinn2.dataobjects.request.SignatureData;
import com.garrevex.altinn2.dataobjects.request.WSData;
import com.garrevex.altinn2.lto401.Melding;
import com.garrevex.altinn2.rf1321.RF1321WSClient;
import com.garrevex.core.SystemProperties;
import com.garrevex.core.Workbench;
import com.garrevex.dataObjects.rf1321Object;
import com.garrevex.db.EntityService;
import com.garrevex.gui.actions.AbstractCancelAction;
import com.garrevex.gui.actions.AbstractOkAction;
import com.garrevex.gui.components.zalert.SimpleAlert;
import com.garrevex.gui.dialog.StandardDialog;
import com.garrevex.gui.dialog.utilities.QuestionDialogHelper;
import com.garrevex.gui.icons.GarrevexIcons;
import com.garrevex.gui.utilities.GroupUtil;
import com.garrevex.gui.utilities.InputBox;
import com.garrevex.gui.utilities.MessageBox;
import com.garrevex.gui.utilities.UiUtils;
import com.garrevex.olfi.modules.altinn2.ui.AltinnOptionsPage;
import com.garrevex.olfi.modules.altinn2.ui.AltinnPinComboBox;

import generated.MAGVedleggsskjema22062012M;

import java.awt.event.ActionEvent;
import java.util.Date;
import java.util.UUID;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JPasswordField;
import javax.swing.JTextField;

public class AltinnViewController {

	private final AltinnView view;
	private final MAGVedleggsskjema22062012M schema;
	private final Melding posts;
	private final rf1321Object report;
	private final StandardDialog dialog;
	private JTextField ssn;
	private JPasswordField ssnPass;
	private JTextField systemId;
	private JPasswordField systemPass;
	private JCheckBox sign;
	private AltinnPinComboBox pinCombo;

	/**
	 * initComponents must run first because replaceComponents and the disabling below use the
	 * fields it creates; for an already sent report only system credentials are needed, so the
	 * signing inputs are disabled.
	 */
	public AltinnViewController(AltinnView view, MAGVedleggsskjema22062012M schema, Melding posts, rf1321Object report, StandardDialog dialog) {
		this.view = view;
		this.schema = schema;
		this.posts = posts;
		this.report = report;
		this.dialog = dialog;

		initComponents();
		replaceComponents();
		if (report.getAltinn()) {
			sign.setEnabled(false);
			ssn.setEnabled(false);
			ssnPass.setEnabled(false);
			pinCombo.setEnabled(false);
		}
	}

	/**
	 * Each call swaps the placeholder found under the given name in the view for the live
	 * component, so these names must match the view's placeholders.
	 */
	private void replaceComponents() {
		GroupUtil.replaceComponent(view, "ssn", ssn);
		GroupUtil.replaceComponent(view, "password", ssnPass);
		GroupUtil.replaceComponent(view, "systemId", systemId);
		GroupUtil.replaceComponent(view, "systemPassword", systemPass);
		GroupUtil.replaceComponent(view, "pinType", pinCombo);
		GroupUtil.replaceComponent(view, "sign", sign);
	}

	private void initComponents() {
		ssn = new JTextField(AltinnOptionsPage.getAltinnUser());
		ssnPass = new JPasswordField(AltinnOptionsPage.getAltinnUserPassword());
		systemId = new JTextField(Integer.toString(AltinnOptionsPage.getAltinnSystemId()));
		systemPass = new JPasswordField(AltinnOptionsPage.getAltinnSystemPassword());
		pinCombo = new AltinnPinComboBox(AltinnOptionsPage.getAltinnPinType());
		sign = new JCheckBox("Signer og ferdigstill oppgaven", AltinnOptionsPage.isSign());

		// The flag decides which affirmative button is added, so a report never offers both
		// sending and receipt fetching at once.
		if (!report.getAltinn()) {
			dialog.addAffirmativeButton(new AbstractOkAction("Lever oppgave") {
				{
					this.putValue(Action.SMALL_ICON, GarrevexIcons.getIcon("images/16/altinnlogo.png"));
				}

				@Override
				public void actionPerformed(ActionEvent e) {
					AuthenticationData authentication = new AuthenticationData();
					// A fresh authentication object is built per click; test mode and the SOAP
					// debugger both follow developer mode.
					authentication.setTest(Workbench.isDeveloperMode());
					SoapDebugger.attachDebugger = Workbench.isDeveloperMode();

					// Checks run in order (system id, system password, then for signing the SSN
					// and user password); each failure shows an alert and returns before any
					// Altinn call.
					if (systemId.getText().isEmpty()) {
						authentication.setAltinnSystemId(systemId.getText());
						SimpleAlert.showAlert("Du må fylle ut systemid. Dette kan lagres i mine innstillinger!", systemId);
						return;
					}

					authentication.setAltinnSystemId(systemId.getText());

					if (systemPass.getText().isEmpty()) {
						SimpleAlert.showAlert("Du må fylle ut systemid. Dette kan lagres i mine innstillinger!", systemId);
						return;
					}

					authentication.setAltinnSystemPassword(systemPass.getText());

					if (sign.isSelected()) {
						// Only the length is checked: an 11-character entry passes, a 10-character
						// one fails, and digits are not verified.
						if (ssn.getText().length() < 11) {
							SimpleAlert.showAlert("Du må fylle ut et gyldig personnummer", ssn);
							return;
						}
						authentication.setUserSSN(ssn.getText());

						if (ssnPass.getText().isEmpty()) {
							SimpleAlert.showAlert("Du må fylle ut et gyldig passord", ssn);
							return;
						}

						authentication.setAltinnUserPassword(ssnPass.getText());
						authentication.setAuthType(pinCombo.getSelectedPinType());

						try {
							// The first request prompts Altinn to issue a PIN; its reply message
							// becomes the prompt text, and cancelling or entering nothing aborts
							// silently.
							AuthenticationReply authenticationRequest = RF1321WSClient.authenticationRequest(authentication);
							String altinnPin = InputBox.showTextInputBoxSingleLine("Skriv inn pinkode", authenticationRequest.getMessage(), "");
							if (altinnPin == null || altinnPin.isEmpty()) {
								return;
							}
							authentication.setAltinnPin(altinnPin);
						} catch (AltinnException ex) {
							MessageBox.createErrorMessageBox("Feil", "Det oppstod en feil under pinkode spørring mot altinn:\n" + ex.getMessage(), ex).showDialog();
							return;
						}
						try {
							// The signing text is fetched with the PIN-bearing authentication and
							// cleaned by the shared Altinn helper; declining the terms aborts the
							// send.
							String signingText = RF1321WSClient.getSigningText(authentication);
							signingText = com.garrevex.olfi.modules.altinn2.ui.AltinnViewController.fixAltinnSignText(signingText);

							if (!QuestionDialogHelper.showQuestionMessageBox("Godta avtale",
									"For å levere signert oppgave må du godta følgende:\n\n" + signingText + "\n\nGodtar du?", true, false)) {
								return;
							}
						} catch (AltinnException ex) {
							MessageBox.createErrorMessageBox("Feil", "Det oppstod en feil under kommunikasjon mot altinn:\n" + ex.getMessage(), ex).showDialog();
							return;
						}

					}

					WSData data = new WSData();
					data.setAuthenticationInfo(authentication);
					data.setCompanyInfo(createCompanyData());
					data.setSignatureInfo(createSignatureData());
					// The reference is the report year, an underscore and a random UUID, so every
					// attempt gets a new reference; it is put on the report before sending.
					String id = report.getAar() + "_" + UUID.randomUUID().toString();
					report.setShipmentreference(id);
					data.setShipmentReference(id);

					try {
						// The attachment is named after the report id (id 42 gives "42.xml"); the
						// returned number is kept as the receipt id for later receipt lookups.
						int sendShipment = RF1321WSClient.sendShipment(data, posts, schema, report.getRf1321_id() + ".xml");
						setBatchId(report, sendShipment);
						// The flag is set and saved only after a successful send, so a failed send
						// leaves the send button in place next time.
						report.setAltinn(true);
						EntityService.save(report);
						// Unsigned deliveries must still be approved by logging in on the Altinn
						// web pages, hence the longer message.
						if (!sign.isSelected()) {
							MessageBox.createMessageBox("Innsending vellykket", "Oppgaven er sent til altinn",
									"Innsendingen er fullført.\nDu må nå logge deg på altinn websidene for å godkjenne oppgaven").showDialog();
						} else {
							MessageBox.createMessageBox("Innsending vellykket", "Oppgaven er sent til altinn",
									"Innsendingen er fullført.\n").showDialog();
						}
						dialog.dispose();

					} catch (AltinnException ex) {
						MessageBox.createErrorMessageBox("Feil", "Det oppstod en feil under kommunikasjon mot altinn:\n" + ex.getMessage(), ex).showDialog();
					}

				}
			});
		} else {
			dialog.addAffirmativeButton(new AbstractAction("Hent kvittering") {
				{
					this.putValue(Action.SMALL_ICON, GarrevexIcons.getIcon("images/16/altinnlogo.png"));
				}

				@Override
				public void actionPerformed(ActionEvent e) {
					// Fetching a receipt needs only the system id and password, not the user's SSN
					// or PIN.
					AuthenticationData authentication = new AuthenticationData();
					authentication.setTest(Workbench.isDeveloperMode());
					SoapDebugger.attachDebugger = Workbench.isDeveloperMode();

					if (systemId.getText().isEmpty()) {
						authentication.setAltinnSystemId(systemId.getText());
						SimpleAlert.showAlert("Du må fylle ut systemid. Dette kan lagres i mine innstillinger!", systemId);
						return;
					}
					authentication.setAltinnSystemId(systemId.getText());
					if (systemPass.getText().isEmpty()) {
						SimpleAlert.showAlert("Du må fylle ut systemid. Dette kan lagres i mine innstillinger!", systemId);
						return;
					}

					authentication.setAltinnSystemPassword(systemPass.getText());

					try {
						// Uses the receipt id stored by the earlier send.
						ReceiptReply reciept = RF1321WSClient.getReciept(authentication, getBatchId(report));

						// Three outcomes: complete and successful closes the dialog, complete but
						// failed is a rejection, and incomplete means still processing with the
						// flag kept so the next opening offers the receipt button again.
						if (reciept.isComplete() && reciept.isSuccess()) {
							MessageBox.createMessageBox("Levering vellykket", "Oppgaven er rapportert mottatt og validert av altinn.").showDialog();
							dialog.dispose();

						} else if (reciept.isComplete() && !reciept.isSuccess()) {
							MessageBox.createErrorMessageBox("Oppgaven er avvist", "Det har oppstått en feil, oppgaven er ikke ferdig. Melding fra Altinn:\n" + reciept.getText()).showDialog();
							// This change is saved, so the report can be delivered again after
							// it is reopened.
							report.setAltinn(false);
							EntityService.save(report);

							// After the flag is cleared, the next opening of the dialog offers the
							// send button again.
							dialog.dispose();

						} else {
							MessageBox.createMessageBox("Under behandling", "Oppgaven er fremdeles til behandling, melding fra altinn:\n " + reciept.getText()).showDialog();
							dialog.dispose();
						}

					} catch (AltinnException ex) {
						MessageBox.createErrorMessageBox("Feil", "Det oppstod en feil under kommunikasjon mot altinn:\n" + ex.getMessage(), ex).showDialog();
					}

				}
			});
		}

		// Cancelling closes the dialog without saving anything on the report.
		dialog.addCancelButton(new AbstractCancelAction() {
			@Override
			public void actionPerformed(ActionEvent e) {
				dialog.dispose();
			}
		});
		// The sign checkbox controls whether the SSN, password and PIN type inputs are enabled.
		UiUtils.addEnableOnSelect(sign, new JComponent[]{ssn, ssnPass, pinCombo});
	}

	private SignatureData createSignatureData() {
		SignatureData signatureData = new SignatureData();
		// The report id is used as the signature log row; the version string is version and build
		// joined without a separator.
		signatureData.setLoginTime(SystemProperties.getUserInformation().getUserLoginTime());
		signatureData.setSign(sign.isSelected());
		signatureData.setSignatureLogRow(report.getRf1321_id());
		signatureData.setSignatureTime(new Date());
		signatureData.setGarrevexUserName(SystemProperties.getUserInformation().getUserLoginName());
		signatureData.setGarrevexVersion(SystemProperties.getMachineInformation().getGarrevexVersion() + SystemProperties.getMachineInformation().getGarrevexBuild());
		return signatureData;
	}

	private CompanyData createCompanyData() {
		CompanyData company = new CompanyData();			

		company.setName(SystemProperties.getCompanyInformation().getName());

		// The three address lines are joined with CRLF into one field.
		company.setAddress(Workbench.getFirma().getAdresse1() + "\r\n" + Workbench.getFirma().getAdresse2() + "\r\n" + Workbench.getFirma().getAdresse3());

		company.setPostalCode(Workbench.getFirma().getPostnrid());
		company.setPostalDistrict(Workbench.getFirma().getPoststed());

		// Only digits are kept: "987 654 321" becomes "987654321".
		company.setOrganizationNumber(SystemProperties.getCompanyInformation().getOrganizationNumber().replaceAll("[^0-9]", ""));

		return company;
	}

	/**
	 * The report's receipt id field holds the number returned by the send, read back when fetching
	 * the receipt.
	 */
	public static int getBatchId(rf1321Object report) {
		return report.getReceiptid();
	}

	public static void setBatchId(rf1321Object report, int sendShipment) {
		report.setReceiptid(sendShipment);
	}
}
