/*
 * Builds a small sign-in form with a username field, a password field and a button captioned Logg
 * inn, arranged by one GroupLayout on this panel. initComponents runs once from the constructor.
 * The two inputs and the button get names, while the labels get only text. No listener or action
 * is attached here.
 */
package com.garrevex.olfi.modules.remittering.ny.faturaweb.bankid;

import javax.swing.GroupLayout;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JTextField;
import javax.swing.LayoutStyle;

/**
 * Form of named placeholders; the controller swaps each for its live component of the same
 * name, so every setName value here must stay in step with the controller.
 */
public class PasswordInputView extends JPanel {
    private JLabel emailAddressLabel;
    /**
     * A plain text field for the username; no input rules are set on it.
     */
    private JTextField emailAddress;
    private JLabel passwordLabel;
    /**
     * JPasswordField masks the typed characters, and its getPassword returns a char array rather
     * than a String.
     */
    private JPasswordField password;
    private JButton sendSms;

    public PasswordInputView() {
        initComponents();
    }

    private void initComponents() {
        emailAddressLabel = new JLabel();
        emailAddress = new JTextField();
        passwordLabel = new JLabel();
        password = new JPasswordField();
        sendSms = new JButton();

        emailAddressLabel.setText("Brukernavn:");
        emailAddress.setName("emailAddress"); // NOI18N

        passwordLabel.setText("Passord:");
        password.setName("password"); // NOI18N

        // The caption and the name are set separately, so changing the visible text leaves the
        // name "sendSms" as it is.
        sendSms.setText("Logg inn");
        sendSms.setName("sendSms"); // NOI18N

        // Components join the panel through the groups below, and both groups must include all
        // five.
        GroupLayout layout = new GroupLayout(this);
        setLayout(layout);
        // The two labels share a column, and the inputs prefer 250 and stretch to the same width.
        // The button sits under them at its own width, aligned left with the labels.
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addGroup(layout.createSequentialGroup()
                        .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                            .addComponent(emailAddressLabel)
                            .addComponent(passwordLabel))
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                            .addComponent(emailAddress, GroupLayout.DEFAULT_SIZE, 250, Short.MAX_VALUE)
                            .addComponent(password, GroupLayout.DEFAULT_SIZE, 250, Short.MAX_VALUE)))
                    .addComponent(sendSms))
                .addContainerGap())
        );
        // The username row, then the password row, each baseline-aligned at preferred height, then
        // the button. The closing gap may grow to Short.MAX_VALUE, so extra height stays below the
        // button.
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(emailAddressLabel)
                    .addComponent(emailAddress, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(passwordLabel)
                    .addComponent(password, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(sendSms)
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );
    }
}
