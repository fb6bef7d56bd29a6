/*
 * Builds the inputs for an account's incoming server settings, fills them from an EmailAccount,
 * and copies them back on save. The constructor creates the layout panel first and then every
 * input. Only after that does it hand the layout and this controller to GroupUtil, so no component
 * field is still null at that point. The server type combo keeps the IMAP folder input enabled
 * only while IMAP is selected. save trims the text inputs except the password, and falls back to
 * defaults where the port or security cannot be read.
 */
package com.garrevex.olfi.modules.email.manager.ui;

import com.garrevex.gui.components.white.WhitePanel;
import com.garrevex.gui.inputverifier.textcomponent.TextComponentInputVerifierFactory;
import com.garrevex.gui.utilities.GroupUtil;
import com.garrevex.gui.utilities.UiUtils;
import com.garrevex.olfi.modules.email.manager.EmailAccount;
import com.garrevex.olfi.modules.email.manager.IncomingAccountSecurityType;
import com.garrevex.olfi.modules.email.manager.IncominglAccountType;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.InputVerifier;
import javax.swing.JComboBox;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JTextField;

class IncomingAccountController extends WhitePanel {
    private final JComboBox serverType;
    private final JTextField imapFolder;
    private final JTextField address;
    private final JTextField port;
    private final JComboBox securityType;
    private final JTextField username;
    private final JTextField password;
    private final JPanel layout;

    IncomingAccountController(EmailAccount accountToEdit) {
        super(new BorderLayout());
        this.layout = new IncomingAccountLayout();
        this.serverType = new JComboBox(IncominglAccountType.values());
        // setSelectedItem fires action events, so the listener is registered only afterwards;
        // registered earlier, it would run while imapFolder is still unassigned.
        this.serverType.setSelectedItem(accountToEdit.getIncomingMailServerType());
        this.serverType.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                Object selectedItem = IncomingAccountController.this.serverType.getSelectedItem();
                IncomingAccountController.this.imapFolder.setEnabled(selectedItem == IncominglAccountType.IMAP);
            }
        });
        this.imapFolder = new JTextField(accountToEdit.getIncomingMailServerIMAPFolder());
        // Applies the listener's rule to the starting state, since no event fires after
        // registration; a null stored type leaves the folder disabled.
        this.imapFolder.setEnabled(accountToEdit.getIncomingMailServerType() == IncominglAccountType.IMAP);
        this.address = new JTextField(accountToEdit.getIncomingMailServerAddress());
        // A stored port of 0 counts as unset and shows "110"; a stored 993 shows as "993".
        this.port = new JTextField(accountToEdit.getIncomingMailServerPort() != 0 ? Integer.toString(accountToEdit.getIncomingMailServerPort()) : "110");
        InputVerifier integerInputVerifier = TextComponentInputVerifierFactory.getInstance().getIntegerInputVerifier(2, 5, false);
        this.port.setInputVerifier(integerInputVerifier);
        this.securityType = new JComboBox(IncomingAccountSecurityType.values());
        this.securityType.setSelectedItem(accountToEdit.getIncomingMailServerSecurity());
        this.username = new JTextField(accountToEdit.getIncomingAccountUser());
        this.password = new JPasswordField(accountToEdit.getIncomingAccountPassword());
        UiUtils.enterNextFocus(new Component[]{this.serverType, this.imapFolder, this.address, this.port, this.securityType, this.username, this.password});
        GroupUtil.replaceAllComponentsFromClassBasedOnFieldName(this.layout, this);
        this.add(this.layout, "North");
    }

    void save(EmailAccount accountToEdit) {
        accountToEdit.setIncomingMailServerType((IncominglAccountType) this.serverType.getSelectedItem());
        // Saved even when the input is disabled because the type is not IMAP.
        accountToEdit.setIncomingMailServerIMAPFolder(this.imapFolder.getText().trim());
        accountToEdit.setIncomingMailServerAddress(this.address.getText().trim());

        try {
            // " 995 " trims and parses to 995; empty or non-numeric text throws, and 110 is stored
            // instead.
            int parsedPort = Integer.parseInt(this.port.getText().trim());
            accountToEdit.setIncomingMailServerPort(parsedPort);
        } catch (NumberFormatException ex) {
            ex.printStackTrace();
            accountToEdit.setIncomingMailServerPort(110);
        }

        try {
            // A null selection casts without error and is stored as null; NO_SECURITY is used only
            // when an exception is thrown here.
            accountToEdit.setIncomingMailServerSecurity((IncomingAccountSecurityType) this.securityType.getSelectedItem());
        } catch (Exception ex) {
            ex.printStackTrace();
            accountToEdit.setIncomingMailServerSecurity(IncomingAccountSecurityType.NO_SECURITY);
        }

        accountToEdit.setIncomingAccountUser(this.username.getText().trim());
        // The password is not trimmed, so leading and trailing spaces stay part of it.
        accountToEdit.setIncomingAccountPassword(this.password.getText());
    }
}
