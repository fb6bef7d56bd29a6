/*
 * Last wizard page, showing the company's name, address, postcode, phone, fax, email and web
 * address in ten text fields and writing them back. Each time the page opens, the fields are
 * filled from the shared FirmaSetupDialog.firma, so data found by the organisation number search
 * appears here. When the page closes by any button other than Back, the field texts are copied
 * into that object and stored with FirmaUtil.putFirma. The fields are built up front and swapped
 * into the designed view by component name.
 */
package com.garrevex.olfi.modules.firma.wizard.pages;

import com.jidesoft.dialog.ButtonEvent;
import com.jidesoft.dialog.PageEvent;
import com.jidesoft.dialog.PageListener;
import com.jidesoft.wizard.AbstractWizardPage;
import com.garrevex.gui.utilities.GroupUtil;
import com.garrevex.olfi.modules.firma.util.FirmaUtil;
import com.garrevex.olfi.modules.firma.wizard.FirmaSetupDialog;

import javax.swing.JComponent;
import javax.swing.JTextField;

public class FirmDetailsPage extends AbstractWizardPage {

    private FirmDetailsView view;

    /**
     * Created with the page so that the listener and save always see the same instances that
     * replaceComponents puts into the view.
     */
    private JTextField nameField = new JTextField(); 
    private JTextField addressField1 = new JTextField();
    private JTextField addressField2 = new JTextField();
    private JTextField addressField3 = new JTextField();
    private JTextField postNumberField = new JTextField();
    private JTextField postPlaceField = new JTextField();
    private JTextField telephoneField = new JTextField();
    private JTextField faxField = new JTextField();
    private JTextField emailField = new JTextField();
    private JTextField webAddressField = new JTextField();

    public FirmDetailsPage() {
        super(FirmaSetupDialog.FIRMDETAILS, "Fyll inn firmadetaljer");
    }

    public JComponent createWizardContent() {
    	addPageListener(new PageListener() {
    		 public void pageEventFired(PageEvent event){
                 // Requires FirmaSetupDialog.firma to be set, which the organisation number page
                 // does when it opens.
                 if (event.getID() == PageEvent.PAGE_OPENED) { 

                    nameField.setText(FirmaSetupDialog.firma.getNavn());
                    addressField1.setText(FirmaSetupDialog.firma.getAdresse1());
                    addressField2.setText(FirmaSetupDialog.firma.getAdresse2());
                    addressField3.setText(FirmaSetupDialog.firma.getAdresse3());
                    postNumberField.setText(FirmaSetupDialog.firma.getPostnrid());
                    postPlaceField.setText(FirmaSetupDialog.firma.getPoststed());
                    telephoneField.setText(FirmaSetupDialog.firma.getTelefon());
                    faxField.setText(FirmaSetupDialog.firma.getTelefax());
                    emailField.setText(FirmaSetupDialog.firma.getEmail());
                    webAddressField.setText(FirmaSetupDialog.firma.getWebadresse());

                 }
                 else if(event.getID() == PageEvent.PAGE_CLOSING){
                 	// Going Back skips saving, and because opening the page reloads the fields
                 	// from firma, edits made before going back are then replaced.
                 	if ( event.getSource() != getOwner().getButtonPanel().getButtonByName("BACK") ) {
                 		save();
                 	}
                 }
                 
             }
		});
        
        view = new FirmDetailsView();

        replaceComponents();
        return view;
    }

    /**
     * Lagrer firmadetaljene
     */
    private void save(){
    	FirmaSetupDialog.firma.setNavn(nameField.getText());
    	FirmaSetupDialog.firma.setAdresse1(addressField1.getText());
    	FirmaSetupDialog.firma.setAdresse2(addressField2.getText());
    	FirmaSetupDialog.firma.setAdresse3(addressField3.getText());
    	FirmaSetupDialog.firma.setPostnrid(postNumberField.getText());
    	FirmaSetupDialog.firma.setPoststed(postPlaceField.getText());
    	FirmaSetupDialog.firma.setTelefon(telephoneField.getText());
    	FirmaSetupDialog.firma.setTelefax(faxField.getText());
    	FirmaSetupDialog.firma.setEmail(emailField.getText());
    	FirmaSetupDialog.firma.setWebadresse(webAddressField.getText());
    	
    	// Stores the whole object, including values from other pages or from the search, not only
    	// the ten fields set here.
    	FirmaUtil.putFirma(FirmaSetupDialog.firma);
    }

    
    public void setupWizardButtons() {
        // As the last page it hides Next and Cancel and makes Finish enabled, focused and default,
        // so Enter finishes the wizard.
        fireButtonEvent(ButtonEvent.HIDE_BUTTON, "NEXT");
        fireButtonEvent(ButtonEvent.HIDE_BUTTON, "CANCEL");
        fireButtonEvent(ButtonEvent.ENABLE_BUTTON, "FINISH");
        fireButtonEvent(ButtonEvent.CHANGE_BUTTON_FOCUS, "FINISH");
        fireButtonEvent(ButtonEvent.SET_DEFAULT_BUTTON, "FINISH");
    }

    private void replaceComponents(){
    	// Each call swaps the placeholder with this name in the view for the field, so the names
    	// must match those used by FirmDetailsView.
    	GroupUtil.replaceComponent(view, "nameField", nameField);
    	GroupUtil.replaceComponent(view, "addressField1", addressField1);
    	GroupUtil.replaceComponent(view, "addressField2", addressField2);
    	GroupUtil.replaceComponent(view, "addressField3", addressField3);
    	GroupUtil.replaceComponent(view, "postNumberField", postNumberField);
    	GroupUtil.replaceComponent(view, "postPlaceField", postPlaceField);
    	GroupUtil.replaceComponent(view, "telephoneField", telephoneField);
    	GroupUtil.replaceComponent(view, "faxField", faxField);
    	GroupUtil.replaceComponent(view, "emailField", emailField);
    	GroupUtil.replaceComponent(view, "webAddressField", webAddressField);
    	
    }
    
    


}
