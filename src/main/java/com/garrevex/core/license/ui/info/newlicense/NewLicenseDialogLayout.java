/*
 * Builds a two-row form: a fixed caption beside a text field for the user name, and one beside a
 * password field. A GroupLayout arranges them as a column of captions and a column of inputs.
 */
package com.garrevex.core.license.ui.info.newlicense;

import javax.swing.GroupLayout;
import javax.swing.GroupLayout.Alignment;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JTextField;

/**
 * Layout of the new licence dialog; its named components are replaced by the NewLicenseDialog's
 * fields of the same name.
 */
public class NewLicenseDialogLayout extends JPanel {
    private JLabel userLabel;
    private JTextField user;
    private JLabel passwordLabel;
    private JPasswordField password;

    public NewLicenseDialogLayout() {
        initComponents();
    }

    private void initComponents() {
        userLabel = new JLabel();
        user = new JTextField();
        passwordLabel = new JLabel();
        password = new JPasswordField();

        userLabel.setText("Brukernavn (e-post)");
        user.setName("user"); // NOI18N

        passwordLabel.setText("Passord");
        password.setName("password"); // NOI18N

        GroupLayout layout = new GroupLayout(this);
        setLayout(layout);
        layout.setAutoCreateGaps(true);
        layout.setAutoCreateContainerGaps(true);
        // Both inputs take their own minimum and preferred widths (DEFAULT_SIZE) and a maximum of
        // Short.MAX_VALUE. When the panel grows they absorb all extra width, while the captions
        // keep their preferred width.
        layout.setHorizontalGroup(layout.createParallelGroup(Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addGroup(layout.createParallelGroup(Alignment.LEADING)
                    .addComponent(userLabel)
                    .addComponent(passwordLabel))
                .addGroup(layout.createParallelGroup(Alignment.LEADING)
                    .addComponent(user, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(password, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))));
        // Baseline alignment puts each caption level with the text typed in its field. Both inputs
        // appear in both groups, as GroupLayout requires.
        layout.setVerticalGroup(layout.createSequentialGroup()
            .addGroup(layout.createParallelGroup(Alignment.BASELINE)
                .addComponent(userLabel)
                .addComponent(user))
            .addGroup(layout.createParallelGroup(Alignment.BASELINE)
                .addComponent(passwordLabel)
                .addComponent(password)));
    }
}
