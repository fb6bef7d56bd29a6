/*
 * Builds a two-row login panel, with fixed Norwegian labels in the left column, a user text field
 * on the first row, and a password field followed by a validate button on the second. All
 * components are created and placed by initComponents from the constructor.
 */
package com.garrevex.olfi.services.ehf.ui.options;

import javax.swing.GroupLayout;
import javax.swing.GroupLayout.Alignment;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JTextField;

/**
 * Login fields of an options page; the named components are replaced by the page's user, password and validate fields.
 */
public class UsernameAndPassword extends JPanel {
    private JLabel userLabel;
    private JTextField user;
    private JLabel passwordLabel;
    private JPasswordField password;
    private JButton validate;

    public UsernameAndPassword() {
        initComponents();
    }

    private void initComponents() {
        userLabel = new JLabel();
        user = new JTextField();
        passwordLabel = new JLabel();
        password = new JPasswordField();
        validate = new JButton();

        userLabel.setText("Brukernavn");
        // Only the validate button gets placeholder text; the two input fields start empty and are
        // marked by their component names.
        user.setName("user"); // NOI18N

        passwordLabel.setText("Passord");
        password.setName("password"); // NOI18N
        validate.setText("validate");
        validate.setName("validate"); // NOI18N

        GroupLayout layout = new GroupLayout(this);
        setLayout(layout);
        layout.setAutoCreateGaps(true);
        layout.setAutoCreateContainerGaps(true);
        // The labels share one column, so both fields start at the same x position. User and
        // password prefer a width of 200 and may stretch to Short.MAX_VALUE, so they take up extra
        // width while validate keeps its natural size.
        layout.setHorizontalGroup(layout.createParallelGroup(Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addGroup(layout.createParallelGroup(Alignment.LEADING)
                    .addComponent(userLabel)
                    .addComponent(passwordLabel))
                .addGroup(layout.createParallelGroup(Alignment.LEADING)
                    .addComponent(user, GroupLayout.DEFAULT_SIZE, 200, Short.MAX_VALUE)
                    .addGroup(layout.createSequentialGroup()
                        .addComponent(password, GroupLayout.DEFAULT_SIZE, 200, Short.MAX_VALUE)
                        .addComponent(validate)))));
        // Each row is baseline-aligned, so on the second row the password text and the button
        // caption line up with their label.
        layout.setVerticalGroup(layout.createSequentialGroup()
            .addGroup(layout.createParallelGroup(Alignment.BASELINE)
                .addComponent(userLabel)
                .addComponent(user))
            .addGroup(layout.createParallelGroup(Alignment.BASELINE)
                .addComponent(passwordLabel)
                .addComponent(password)
                .addComponent(validate)));
    }
}
