/*
 * Dialog for ordering EHF invoice receipt for the current company from the license server.
 * initView prefills seven text fields from the workbench company and user, attaches input
 * verifiers and installs a layout as the view. Pressing the order button runs bestillEhfMottak,
 * which checks the license checkbox, copies the fields into a request together with the stored EHF
 * user and password hash, validates it and sends it. Each handled failure shows a message box and
 * returns false, so the dialog stays open for correction; only a confirmed purchase closes it.
 */
package com.garrevex.olfi.services.ehf.ui;

import com.jidesoft.swing.ButtonStyle;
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

public class EHFReceiveInvoiceOrderingDialog extends StandardDialog {
	
	/**
	 * Opens the license terms page in a browser; initView gives it the hyperlink look.
	 */
	private final JideButton licenseAgreement = new JideButton(new AbstractAction("Trykk her for å lese lisensvilkår") {
        @Override
        public void actionPerformed(final ActionEvent e) {
        	UrlLauncher.openURL("https://support.nordlys.example/hjelp/ehf-lisensavtale/");
        }
    });
	
	/**
	 * Public, and read by bestillAction, which passes its selected state to bestillEhfMottak.
	 */
	public final JCheckBox acceptLicense = new JCheckBox("Godta vilkår");
	private final JTextField companyName = new JTextField();
	private final JTextField organizationNumber = new JTextField();
	private final JTextField companyPhone = new JTextField();
	private final JTextField website = new JTextField();
	private final JTextField contactPersonName = new JTextField();
	private final JTextField contactPersonPhone = new JTextField();
	private final JTextField contactPersonEmail = new JTextField();
	
	/**
	 * initView hands this layout, together with the dialog, to
	 * GroupUtil.replaceAllComponentsFromClassBasedOnFieldName before installing it as the view.
	 */
	EHFReceiveInvoiceOrderingLayout ehfReceiveInvoiceOrderingLayout = new EHFReceiveInvoiceOrderingLayout();

	/**
	 * Builds the view and adds the order and cancel buttons.
	 */
	public EHFReceiveInvoiceOrderingDialog() {
		super("Bestill mottak av ehf", "Fyll inn skjema for registrering mot EHF", GarrevexIcons.getIcon("images/logos/logo_32x32.png"));
		initView();
		initDialogButtons();
	}
	
	/**
	 * With dialog false the view is built but no buttons are added, so bestillAction is not
	 * attached to any button by this constructor.
	 */
	public EHFReceiveInvoiceOrderingDialog(boolean dialog) {
		super("Bestill mottak av ehf", "Fyll inn skjema for registrering mot EHF", GarrevexIcons.getIcon("images/logos/logo_32x32.png"));
		initView();
		if(dialog)
			initDialogButtons();
	}
    
	/**
	 * Runs from both constructors and returns the wrapper of the view it has just set.
	 */
	public JComponent initView() {
		System.err.println("initView");
		licenseAgreement.setButtonStyle(ButtonStyle.HYPERLINK_STYLE);
        licenseAgreement.setAlwaysShowHyperlink(true);
        licenseAgreement.setForeground(Color.BLUE);

        // One verifier built with arguments 3 and 40 is shared by the name, phone and contact
        // fields; website gets no verifier.
        InputVerifier nameInputVerifier = TextComponentInputVerifierFactory.getInstance().getMaximumLengthInputVerifier(3,40);
        InputVerifier organizationNumberInputVerifier = TextComponentInputVerifierFactory.getInstance().getOrganizationNumberInputVerifier(false, false);

        companyName.setInputVerifier(nameInputVerifier);
        organizationNumber.setInputVerifier(organizationNumberInputVerifier);
        companyPhone.setInputVerifier(nameInputVerifier);
        contactPersonName.setInputVerifier(nameInputVerifier);
        contactPersonPhone.setInputVerifier(nameInputVerifier);
        contactPersonEmail.setInputVerifier(nameInputVerifier);
		
		// Both helpers get the fields in form order, website included.
		UiUtils.selectAllText(new Component[]{companyName, organizationNumber, companyPhone ,website ,contactPersonName, contactPersonPhone ,contactPersonEmail});
		UiUtils.enterNextFocus(new Component[]{companyName, organizationNumber, companyPhone ,website ,contactPersonName, contactPersonPhone ,contactPersonEmail});
		
		// Workbench must already hold a company and a user; a null company, user or orgnr throws
		// at the lines below.
		firmaObject firma = Workbench.getFirma();
		selgerObject user = Workbench.getUser();
		
		companyName.setText(firma.getNavn());
		// Non-digits are stripped, so "NO 123 456 789 MVA" is shown as "123456789".
		organizationNumber.setText(firma.getOrgnr().replaceAll("[^0-9]", ""));
		companyPhone.setText(firma.getTelefon());
		website.setText(firma.getWebadresse());
		contactPersonName.setText(user.getNavn());
		contactPersonPhone.setText(user.getTelefon());
		contactPersonEmail.setText(user.getEmail());
		
		GroupUtil.replaceAllComponentsFromClassBasedOnFieldName(ehfReceiveInvoiceOrderingLayout, this);
        setView(ehfReceiveInvoiceOrderingLayout);
        return getViewWrapper();
    }
	
	private void initDialogButtons(){
		// bestillAction is an instance field initialised before any constructor body runs, so it
		// already exists when it is added here.
		addAffirmativeButton(bestillAction);
		addDefaultAbortButton();
	}
	
	private void copyUIValuesToObject(OrderEhfReceiveRequestObject orderEhfRequestObject){
		orderEhfRequestObject.setCompanyName(companyName.getText());
		// Stripped to digits again because the user may have edited the prefilled value.
		orderEhfRequestObject.setOrganizationNumber(organizationNumber.getText().replaceAll("[^0-9]", ""));
		orderEhfRequestObject.setCompanyPhone(companyPhone.getText());
		orderEhfRequestObject.setWebsite(website.getText());
		orderEhfRequestObject.setContactPersonName(contactPersonName.getText());;
		orderEhfRequestObject.setContactPersonPhone(contactPersonPhone.getText());
		orderEhfRequestObject.setContactPersonEmail(contactPersonEmail.getText());
	}
	
	/**
	 * Stops at the first failing check, shows one error box and highlights that field; company
	 * name, company phone and the contact fields need at least 4 characters, so "ABC" fails with
	 * length 3, orgnr goes through OrganizationNumberInputVerifier.isValid, and website is not
	 * checked.
	 */
	private boolean validateObject(OrderEhfReceiveRequestObject orderEhfRequestObject){
		boolean ok = true;
		if(orderEhfRequestObject.getCompanyName() == null || orderEhfRequestObject.getCompanyName().length() < 4){
			MessageBox.createErrorMessageBox("Feil navn", "Selskapsnavn må være minst 4 tegn langt").showDialog();
			UiUtils.startFocusIllustrationAnimation(companyName);
			return false;
		}
		
		if(orderEhfRequestObject.getOrganizationNumber() == null || !OrganizationNumberInputVerifier.isValid(false, orderEhfRequestObject.getOrganizationNumber())){
			MessageBox.createErrorMessageBox("Feil orgnr", "Organisasjonsnummer er ugyldig").showDialog();
			UiUtils.startFocusIllustrationAnimation(organizationNumber);
			return false;
		}
		
		if(orderEhfRequestObject.getCompanyPhone() == null || orderEhfRequestObject.getCompanyPhone().length() < 4){
			MessageBox.createErrorMessageBox("Feil telefonnummer", "Telefonnummer må være minst 4 tegn langt").showDialog();
			UiUtils.startFocusIllustrationAnimation(companyPhone);
			return false;
		}
		
		if(orderEhfRequestObject.getContactPersonName() == null || orderEhfRequestObject.getContactPersonName().length() < 4){
			MessageBox.createErrorMessageBox("Feil kontaktperson", "Kontaktpersonnavn må være minst 4 tegn langt").showDialog();
			UiUtils.startFocusIllustrationAnimation(contactPersonName);
			return false;
		}
		
		if(orderEhfRequestObject.getContactPersonPhone() == null || orderEhfRequestObject.getContactPersonPhone().length() < 4){
			MessageBox.createErrorMessageBox("Feil kontaktperson", "Kontaktpersontelefonnummer må være minst 4 tegn langt").showDialog();
			UiUtils.startFocusIllustrationAnimation(contactPersonPhone);
			return false;
		}
		
		if(orderEhfRequestObject.getContactPersonEmail() == null || orderEhfRequestObject.getContactPersonEmail().length() < 4){
			MessageBox.createErrorMessageBox("Feil kontaktperson", "Kontaktpersonens epost må være minst 4 tegn langt").showDialog();
			UiUtils.startFocusIllustrationAnimation(contactPersonEmail);
			return false;
		}
		
		if(orderEhfRequestObject.getContactPersonPhone() == null || orderEhfRequestObject.getContactPersonPhone().length() < 4){
			MessageBox.createErrorMessageBox("Feil kontaktperson", "Kontaktpersons telefonnummer må være minst 4 tegn langt").showDialog();
			UiUtils.startFocusIllustrationAnimation(contactPersonPhone);
			return false;
		}
		
		return ok;
	}
	
	/**
	 * Takes the acceptance flag as an argument rather than reading acceptLicense, and returns true
	 * only when the server reports the module bought.
	 */
	public boolean bestillEhfMottak(boolean acceptedLicense){
		if(acceptedLicense == false){
			MessageBox.createErrorMessageBox("Lisens", "Du må godta lisensavtalen før du kan bestille EHF").showDialog();
			return false;
		}
		
		OrderEhfReceiveRequestObject orderEhfRequestObject = new OrderEhfReceiveRequestObject();
        // The credentials come from the EHF options page, not from the form.
        orderEhfRequestObject.setUser(EhfOptionsPage.getEHFUser());
        orderEhfRequestObject.setPasswordHash(EhfOptionsPage.getEHFPasswordHash());
        
        copyUIValuesToObject(orderEhfRequestObject);
        
        if(validateObject(orderEhfRequestObject)){
        	try {
				String serverUrl = LicenseManager.licenseServer;
				
				System.err.println(serverUrl+"     orderEhfRequestObject : " +orderEhfRequestObject.getOrganizationNumber());
				
				// Network failures surface as IOException and server rejections as
				// ExpectedFaultException, each shown and mapped to false; a response whose
				// isModuleBought is false is shown with the server's message.
				PurchaseResponseObject orderEHFForCompany = EHFLicenseHTTPClient.orderEHFReceiveForCompany(serverUrl, orderEhfRequestObject);
				if( orderEHFForCompany.isModuleBought() == false){
					MessageBox.createErrorMessageBox("Feil", "Serveren kunne ikke fullføre bestillingen grunnet feil:\n\n\t" +orderEHFForCompany.getMessage()).showDialog();
					return false;
				}
				
				MessageBox.createMessageBox("Modul bestilt", "Ditt orgnr er nå aktivert på Nordlys aksesspunkt for EHF mottak").showDialog();
				
				return true;
			} catch (IOException ex) {
				MessageBox.createErrorMessageBox("Nettverksfeil", "Det oppstod en nettverksfeil under bestilling", ex, false).showDialog();
				return false;
			} catch (ExpectedFaultException ex) {
				MessageBox.createErrorMessageBox("Feil", ex.getMessage(), ex, false).showDialog();
				return false;
			}
        }
		return false;
	}
	
	/**
	 * Disposes the dialog only on success; on any false result it stays open with the values the
	 * user entered.
	 */
	AbstractAction bestillAction = new AbstractAction("Bestill", GarrevexIcons.getIcon("images/16/arrow_right_blue.png")) {
		@Override
		public void actionPerformed(ActionEvent e) {
			boolean ok = bestillEhfMottak(acceptLicense.isSelected());
			
			if(ok)
				dispose();
		}
	};
}
