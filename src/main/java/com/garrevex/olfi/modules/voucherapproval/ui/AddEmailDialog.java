/*
 * Dialog that asks for an e-mail address and a display name for the address book, and records
 * whether the user confirmed. The constructor builds the view and replaces its "email" and "name"
 * placeholders with the two text fields. It also fills the fields from the given address and adds
 * OK and Cancel buttons; both buttons set okPressed and dispose the dialog. Callers show the
 * dialog, then read isOkPressed and the two field getters.
 */
package com.garrevex.olfi.modules.voucherapproval.ui;

import com.jidesoft.swing.SelectAllUtils;
import com.garrevex.gui.actions.AbstractCancelAction;
import com.garrevex.gui.actions.AbstractOkAction;
import com.garrevex.gui.components.inputverifiers.EmailInputVerifier;
import com.garrevex.gui.dialog.StandardDialog;
import com.garrevex.gui.icons.GarrevexIcons;
import com.garrevex.gui.utilities.GroupUtil;
import com.garrevex.gui.utilities.UiUtils;
import com.garrevex.olfi.modules.voucherapproval.ui.view.RegisterNewEmail;

import java.awt.event.ActionEvent;

import javax.swing.JTextField;
import javax.swing.border.EmptyBorder;

public class AddEmailDialog extends StandardDialog {

    private final RegisterNewEmail view = new RegisterNewEmail();
    private final String email;
    private final boolean allowEditOfEmail;
    private final JTextField emailField = new JTextField();
    private final JTextField nameField = new JTextField();
    /**
     * Becomes true only through the affirmative button, so closing the dialog any other way reads
     * as cancelled.
     */
    private boolean okPressed = false;
    
    public AddEmailDialog() {
        // Starts with no address and with editing allowed, so both fields begin empty and the
        // address is checked by the input verifier.
        this(null, true);
    }
    
    public AddEmailDialog(String email, boolean allowEditOfEmail) {
        super("Ny epost", "Legg til ny epostbruker i adresseboken", GarrevexIcons.getIcon("images/32/document_new.png"));
        this.email = email;
        this.allowEditOfEmail = allowEditOfEmail;
        setView(view);        
        view.setBorder(new EmptyBorder(20, 20, 20, 20));
        initComponents();
        // Runs after initComponents, so the fields are already set up when they replace the
        // "email" and "name" placeholders in the view; the getters read these fields.
        replaceComponents();
        getButtonPanel().addAffirmativeButton(new AbstractOkAction("Legg til") {
            @Override
            public void actionPerformed(ActionEvent ae) {
                okPressed = true;
                dispose();                
            }
        });
        getButtonPanel().addCancelButton(new AbstractCancelAction() {
            @Override
            public void actionPerformed(ActionEvent e) {
                okPressed = false;
                dispose();
            }
        });
    }

    private void initComponents() {
        emailField.setText(email);
        if (email != null && !email.isEmpty()) {
            // Suggest a name
            String name = email.split("@")[0];
            name = name.replaceAll("[_\\-.]", " ");
            nameField.setText(name);
        }
        // When editing is allowed, EmailInputVerifier checks the field; otherwise the preset
        // address is shown read-only and is not checked.
        if (allowEditOfEmail) {
            emailField.setInputVerifier(new EmailInputVerifier(false));
        } else
            emailField.setEditable(false);
        
        UiUtils.enterNextFocus(emailField);
        UiUtils.enterNextFocus(nameField);
        
        SelectAllUtils.install(emailField);
        SelectAllUtils.install(nameField);
    }

    public boolean isOkPressed() {
        return okPressed;
    }
    

    private void replaceComponents() {
        GroupUtil.replaceComponent(view, "email", emailField);
        GroupUtil.replaceComponent(view, "name", nameField);
    }

    /**
     * Returns the current text as typed, so callers should read it only after the dialog has
     * closed with OK.
     */
    public String getEmailField() {
        return emailField.getText();
    }
    
    public String getNameField() {
        return nameField.getText();
    }
    
    
}
