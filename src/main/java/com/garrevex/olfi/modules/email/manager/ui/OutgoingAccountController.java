/*
 * Builds the inputs for an account's outgoing SMTP settings, fills them from an EmailAccount, and
 * copies them back on save. As in the incoming panel, the layout panel is created first, and
 * GroupUtil receives it and this controller only after every input exists. The Anonym checkbox
 * governs whether the user and password inputs are editable. save falls back to port 25 and
 * NO_SECURITY when those inputs cannot be read.
 */
package com.garrevex.olfi.modules.email.manager.ui;

import com.garrevex.gui.components.white.WhitePanel;
import com.garrevex.gui.inputverifier.textcomponent.TextComponentInputVerifierFactory;
import com.garrevex.gui.utilities.GroupUtil;
import com.garrevex.gui.utilities.UiUtils;
import com.garrevex.olfi.modules.email.manager.EmailAccount;
import com.garrevex.olfi.modules.email.manager.SMTPSecurity;

import java.awt.BorderLayout;
import java.awt.Component;

import javax.swing.InputVerifier;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JTextField;

class OutgoingAccountController extends WhitePanel {
    private final JTextField address;
    private final JTextField port;
    private final JComboBox securityType;
    private final JCheckBox anonymous;
    private final JTextField username;
    private final JTextField password;
    private final JTextField name;
    private final JPanel layout;

    OutgoingAccountController(EmailAccount accountToEdit) {
        super(new BorderLayout());
        this.layout = new OutgoingAccountLayout();
        this.address = new JTextField(accountToEdit.getSmtpAddress());
        // A stored port of 0 counts as unset and shows "25"; a stored 587 shows as "587".
        this.port = new JTextField(accountToEdit.getSmtpPort() != 0 ? Integer.toString(accountToEdit.getSmtpPort()) : "25");
        InputVerifier integerInputVerifier = TextComponentInputVerifierFactory.getInstance().getIntegerInputVerifier(2, 5, false);
        this.port.setInputVerifier(integerInputVerifier);
        this.securityType = new JComboBox(SMTPSecurity.values());
        this.securityType.setSelectedItem(accountToEdit.getSmtpSecurity());
        // Starts ticked when the account is stored as anonymous, which sets the initial enabled
        // state of the credential inputs.
        this.anonymous = new JCheckBox("Anonym", accountToEdit.isSmtpAnonymous());
        this.username = new JTextField(accountToEdit.getSmtpUser());
        this.password = new JPasswordField(accountToEdit.getSmtpPassword());
        this.name = new JTextField(accountToEdit.getSmtpSenderName());
        UiUtils.enterNextFocus(new Component[]{this.address, this.port, this.securityType, this.anonymous, this.username, this.password, this.name});
        // Enables the user and password fields only while the Anonym checkbox is not ticked.
        UiUtils.addDisableOnSelect(this.anonymous, new JComponent[]{this.username, this.password});
        this.anonymous.setOpaque(true);
        GroupUtil.replaceAllComponentsFromClassBasedOnFieldName(this.layout, this);
        this.add(this.layout, "North");
    }

    void save(EmailAccount accountToEdit) {
        accountToEdit.setSmtpAddress(this.address.getText().trim());

        try {
            // " 587 " trims and parses to 587; empty or non-numeric text throws, and 25 is stored
            // instead.
            int parsedPort = Integer.parseInt(this.port.getText().trim());
            accountToEdit.setSmtpPort(parsedPort);
        } catch (NumberFormatException ex) {
            ex.printStackTrace();
            accountToEdit.setSmtpPort(25);
        }

        try {
            // A null selection is stored as null; NO_SECURITY is used only when an exception is
            // thrown here.
            accountToEdit.setSmtpSecurity((SMTPSecurity) this.securityType.getSelectedItem());
        } catch (Exception ex) {
            ex.printStackTrace();
            accountToEdit.setSmtpSecurity(SMTPSecurity.NO_SECURITY);
        }

        accountToEdit.setSmtpAnonymous(this.anonymous.isSelected());
        // User and password are copied even when Anonym is ticked and their inputs are disabled.
        accountToEdit.setSmtpUser(this.username.getText().trim());
        accountToEdit.setSmtpPassword(this.password.getText());
        // The sender name and password are kept untrimmed; only the address and user are trimmed.
        accountToEdit.setSmtpSenderName(this.name.getText());
    }
}
