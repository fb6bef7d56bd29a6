/*
 * Collects the company's details and a contact person's details in a Swing dialog and sends them
 * to the license server as an order for EHF receiving. The constructors build the view from the
 * current firm and user records, then may add the order and abort buttons. The order button runs
 * bestillEhfMottak. That method needs the license box ticked, copies the fields into a request
 * along with the stored EHF user and password hash, validates the request and posts it. The dialog
 * is disposed only when the server reports the module as bought; each failure shows a message box
 * and leaves the form open.
 */
package com.garrevex.olfi.services.ehf.ui;

import com.jidesoft.swing.JideButton;
import com.garrevex.core.Workbench;
import com.garrevex.core.license.LicenseManager;
import com.garrevex.core.util.UrlLauncher;
import com.garrevex.dataObjects.firmaObject;
import com.garrevex.dataObjects.selgerObject;
import com.garrevex.gui.components.inputverifiers.OrganizationNumberInputVerifier;
import com.garrevex.gui.dialog.StandardDialog;
import com.garrevex.gui.icons.GarrevexIcons;
import com.garrevex.gui.inputverifier.textcomponent.TextComponentInputVerifierFactory;
import com.garrevex.gui.utilities.GroupUtil;
import com.garrevex.gui.utilities.MessageBox;
import com.garrevex.gui.utilities.UiUtils;
import com.garrevex.license.client.http.EHFLicenseHTTPClient;
import com.garrevex.license.client.http.ExpectedFaultException;
import com.garrevex.license.client.http.requests.OrderEhfReceiveRequestObject;
import com.garrevex.license.client.http.responses.PurchaseResponseObject;
import com.garrevex.olfi.services.ehf.ui.options.EhfOptionsPage;

import java.awt.Color;
import java.awt.Component;
import java.awt.event.ActionEvent;
import java.io.IOException;

import javax.swing.AbstractAction;
import javax.swing.InputVerifier;
import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JTextField;

public class EHFReceiveInvoiceOrderingDialog extends StandardDialog{

	/**
	 * Link-styled button that opens the license terms in the browser; its hyperlink look is set in
	 * initView, not here.
	 */
	private final JideButton licenseAgreement = new JideButton(new AbstractAction("Trykk her for å lese lisensvilkår") {
		@Override
		public void actionPerformed(ActionEvent e) {
			UrlLauncher.openURL("https://docs.example/license-terms");
		}
	});
	/**
	 * Starts unticked, so an order is refused until the user ticks it; the order action reads its
	 * state at click time and passes it to bestillEhfMottak.
	 */
	public final JCheckBox acceptLicense = new JCheckBox("Godta vilkår");

	/**
	 * These fields are prefilled in initView and read back by copyUIValuesToObject; their contents
	 * are checked only when an order is placed, not while typing.
	 */
	private final JTextField companyName = new JTextField();
	private final JTextField organizationNumber = new JTextField();
	private final JTextField companyPhone = new JTextField();
	private final JTextField website = new JTextField();
	private final JTextField contactPersonName = new JTextField();
	private final JTextField contactPersonPhone = new JTextField();
	private final JTextField contactPersonEmail = new JTextField();
	EHFReceiveInvoiceOrderingLayout ehfReceiveInvoiceOrderingLayout = new EHFReceiveInvoiceOrderingLayout();
	
	/**
	 * Builds the full dialog: the view plus the order and abort buttons.
	 */
	public EHFReceiveInvoiceOrderingDialog() {
		super("Bestill mottak av ehf", "Fyll inn skjema for registrering mot EHF",GarrevexIcons.getIcon("images/logos/logo_32x32.png"));
		initView();
		initDialogButtons();
	}
	/**
	 * @param dialog whether the order and abort buttons are added
	 */
	public EHFReceiveInvoiceOrderingDialog(boolean dialog) {
		super("Bestill mottak av ehf", "Fyll inn skjema for registrering mot EHF",GarrevexIcons.getIcon("images/logos/logo_32x32.png"));
		initView();
		if(dialog){
			initDialogButtons();
		}
	}
	
	/**
	 * Styles the link, attaches verifiers, prefills from Workbench's firm and user, then installs
	 * the layout as the view and returns the view wrapper.
	 */
	public JComponent initView() {
		System.err.println("initView");
		licenseAgreement.setButtonStyle(JideButton.HYPERLINK_STYLE);
		licenseAgreement.setAlwaysShowHyperlink(true);
		licenseAgreement.setForeground(Color.BLUE);

		// One verifier, built with the arguments 3 and 40, is shared by the name, phone and email
		// fields; the website field gets none.
		InputVerifier nameInputVerifier = TextComponentInputVerifierFactory.getInstance().getMaximumLengthInputVerifier(3,40);
		InputVerifier organizationNumberInputVerifier = TextComponentInputVerifierFactory.getInstance().getOrganizationNumberInputVerifier(false,false);
		
		companyName.setInputVerifier(nameInputVerifier);
		organizationNumber.setInputVerifier(organizationNumberInputVerifier);
		companyPhone.setInputVerifier(nameInputVerifier);
		contactPersonName.setInputVerifier(nameInputVerifier);
		contactPersonPhone.setInputVerifier(nameInputVerifier);
		contactPersonEmail.setInputVerifier(nameInputVerifier);
		
		UiUtils.selectAllText(new Component[]{companyName, organizationNumber, companyPhone, website, contactPersonName, contactPersonPhone, contactPersonEmail});
		UiUtils.enterNextFocus(new Component[]{companyName, organizationNumber, companyPhone, website, contactPersonName, contactPersonPhone, contactPersonEmail});
		
		firmaObject firma = Workbench.getFirma();
		selgerObject user = Workbench.getUser();
		
		companyName.setText(firma.getNavn());
		// Keeps digits only, so a stored "987 654 321" is shown as "987654321".
		organizationNumber.setText(firma.getOrgnr().replaceAll("[^0-9]", ""));
		companyPhone.setText(firma.getTelefon());
		website.setText(firma.getWebadresse());

		contactPersonName.setText(user.getNavn());
		contactPersonPhone.setText(user.getTelefon());
		contactPersonEmail.setText(user.getEmail());

		
		// Runs after the fields are configured and prefilled and before setView, so whatever it
		// takes from this dialog already carries the verifiers and text.
		GroupUtil.replaceAllComponentsFromClassBasedOnFieldName(ehfReceiveInvoiceOrderingLayout, this);

		setView(ehfReceiveInvoiceOrderingLayout);
		return this.getViewWrapper();

	}	
	
	private void initDialogButtons() {
		addAffirmativeButton(bestillAction);
		addDefaultAbortButton();		
	}
	/**
	 * The org number is stripped to digits again because the user may have edited it after the
	 * prefill, e.g. "987.654.321" is sent as "987654321".
	 */
	private void copyUIValuesToObject(OrderEhfReceiveRequestObject orderEhfRequestObject) {
		orderEhfRequestObject.setCompanyName(companyName.getText());
		orderEhfRequestObject.setOrganizationNumber(organizationNumber.getText().replaceAll("[^0-9]", ""));
		orderEhfRequestObject.setCompanyPhone(companyPhone.getText());
		orderEhfRequestObject.setWebsite(website.getText());
		orderEhfRequestObject.setContactPersonName(contactPersonName.getText());
		orderEhfRequestObject.setContactPersonPhone(contactPersonPhone.getText());
		orderEhfRequestObject.setContactPersonEmail(contactPersonEmail.getText());
	}
	/**
	 * Checks fields in form order and stops at the first failure, showing a message box and
	 * animating focus on that field. The org number must pass
	 * OrganizationNumberInputVerifier.isValid(false, ...); the other checked texts need at least 4
	 * characters, so "AS" fails while "Acme" passes. The website is not checked.
	 */
	private boolean validateObject(OrderEhfReceiveRequestObject orderEhfRequestObject){
		if (orderEhfRequestObject.getCompanyName() == null || orderEhfRequestObject.getCompanyName().length() < 4){ 
			MessageBox.createErrorMessageBox("Feil navn","Selskapsnavn må være minst 4 tegn langt").showDialog();
			UiUtils.startFocusIllustrationAnimation(companyName);
			return false;
		} 
		if (orderEhfRequestObject.getOrganizationNumber() == null || !OrganizationNumberInputVerifier.isValid(false,orderEhfRequestObject.getOrganizationNumber())){ 
			MessageBox.createErrorMessageBox("Feil orgnr","Organisasjonsnummer er ugyldig").showDialog();
			UiUtils.startFocusIllustrationAnimation(organizationNumber);
			return false;
		} 
		if (orderEhfRequestObject.getCompanyPhone() == null || orderEhfRequestObject.getCompanyPhone().length() < 4){ 
			MessageBox.createErrorMessageBox("Feil telefonnummer","Telefonnummer må være minst 4 tegn langt").showDialog();
			UiUtils.startFocusIllustrationAnimation(companyPhone);
			return false;
		} 

		if (orderEhfRequestObject.getContactPersonName() == null || orderEhfRequestObject.getContactPersonName().length() < 4){ 
			MessageBox.createErrorMessageBox("Feil kontaktperson","Kontaktpersonnavn må være minst 4 tegn langt").showDialog();
			UiUtils.startFocusIllustrationAnimation(contactPersonName);
			return false;
		} 
		if (orderEhfRequestObject.getContactPersonPhone() == null || orderEhfRequestObject.getContactPersonPhone().length() < 4){ 
			MessageBox.createErrorMessageBox("Feil kontaktperson","Kontaktpersontelefonnummer må være minst 4 tegn langt").showDialog();
			UiUtils.startFocusIllustrationAnimation(contactPersonPhone);
			return false;
		} 
		if (orderEhfRequestObject.getContactPersonEmail() == null || orderEhfRequestObject.getContactPersonEmail().length() < 4 ){ 
			MessageBox.createErrorMessageBox("Feil kontaktperson","Kontaktpersonens epost må være minst 4 tegn langt").showDialog();
			UiUtils.startFocusIllustrationAnimation(contactPersonEmail);
			return false;
		} 
		if (orderEhfRequestObject.getContactPersonPhone() == null || orderEhfRequestObject.getContactPersonPhone().length() < 4){ 
			MessageBox.createErrorMessageBox("Feil kontaktperson","Kontaktpersons telefonnummer må være minst 4 tegn langt").showDialog();
			UiUtils.startFocusIllustrationAnimation(contactPersonPhone);
			return false;
		}
		return true;
	}

	/**
	 * Disposes the dialog only on a successful order; on any refusal the form stays open with its
	 * values so the user can correct them and retry.
	 */
	AbstractAction bestillAction = new AbstractAction("Bestill", GarrevexIcons.getIcon("images/16/arrow_right_blue.png")) {
		@Override
		public void actionPerformed(ActionEvent e) {
			boolean ok = bestillEhfMottak(acceptLicense.isSelected());
			if (ok) {
				dispose();
			}
		}
	};
	
	/**
	 * Returns true only when the server answers that the module was bought. Steps: license check,
	 * request with the stored EHF credentials, copying and validating the fields, then the HTTP
	 * call to LicenseManager.licenseServer. Nothing is sent if the license is not accepted or
	 * validation fails.
	 */
	public boolean bestillEhfMottak(boolean acceptedLicense) {

		if (!acceptedLicense) {
			MessageBox.createErrorMessageBox("Lisens","Du må godta lisensavtalen før du kan bestille EHF").showDialog();
			return false;
		}

		OrderEhfReceiveRequestObject orderEhfRequestObject = new OrderEhfReceiveRequestObject();
		// The credentials come from EhfOptionsPage, not from the form.
		orderEhfRequestObject.setUser(EhfOptionsPage.getEHFUser());
		orderEhfRequestObject.setPasswordHash(EhfOptionsPage.getEHFPasswordHash());
		
		copyUIValuesToObject(orderEhfRequestObject);
		if (!validateObject(orderEhfRequestObject)) {
			return false;
		}
		
		PurchaseResponseObject orderEHFForCompany;
		try {
			orderEHFForCompany = EHFLicenseHTTPClient.orderEHFReceiveForCompany(LicenseManager.licenseServer, orderEhfRequestObject);
			// A response without the module bought carries the server's reason, which is shown in
			// the error box.
			if (!orderEHFForCompany.isModuleBought()) {
				MessageBox.createErrorMessageBox("Feil","Serveren kunne ikke fullføre bestillingen grunnet feil:\n\n\t"+orderEHFForCompany.getMessage()).showDialog();
				return false;
			} else {
				MessageBox.createMessageBox("Modul bestilt","Ditt orgnr er nå aktivert på Fjordsoft aksesspunkt for EHF mottak").showDialog();					
				return true;
			}
		} catch (IOException ex) {
			MessageBox.createErrorMessageBox("Nettverksfeil","Det oppstod en nettverksfeil under bestilling",ex,false).showDialog();
			return false;
		} catch (ExpectedFaultException ex) {
			MessageBox.createErrorMessageBox("Feil",ex.getMessage(),ex,false).showDialog();
			return false;
		}			
	}
}
