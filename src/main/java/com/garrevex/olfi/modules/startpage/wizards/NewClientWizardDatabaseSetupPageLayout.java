/*
 * Builds a four-row form of captions and real input fields for server address, database, user name
 * and password. The password is a JPasswordField, so its input is masked. Each field gets a
 * component name equal to its variable name, while the captions stay unnamed. GroupLayout is set
 * to insert gaps itself, so no explicit gaps appear in either group.
 */
package com.garrevex.olfi.modules.startpage.wizards;

import javax.swing.GroupLayout;
import javax.swing.GroupLayout.Alignment;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JTextField;

/**
 * Layout of the database server page of the client wizards; its named components are replaced by
 * the NewClientWizardDatabaseSetupPage's fields of the same name.
 */
public class NewClientWizardDatabaseSetupPageLayout extends JPanel {
    /**
     * Unlike the placeholder forms, these fields are genuine text inputs that can hold values.
     */
    private JLabel addressFieldLabel;
    private JTextField addressField;
    private JLabel databaseFieldLabel;
    private JTextField databaseField;
    private JLabel userNameFieldLabel;
    private JTextField userNameField;
    private JLabel passwordFieldLabel;
    private JPasswordField passwordField;

    public NewClientWizardDatabaseSetupPageLayout() {
        initComponents();
    }

    private void initComponents() {
        // Components are created first and set up afterwards. All of them must exist before the
        // groups below refer to them.
        addressFieldLabel = new JLabel();
        addressField = new JTextField();
        databaseFieldLabel = new JLabel();
        databaseField = new JTextField();
        userNameFieldLabel = new JLabel();
        userNameField = new JTextField();
        passwordFieldLabel = new JLabel();
        passwordField = new JPasswordField();

        addressFieldLabel.setText("Serveradresse");
        // The name is what a getName lookup matches. Only the four fields are named.
        addressField.setName("addressField"); // NOI18N

        databaseFieldLabel.setText("Database");
        databaseField.setName("databaseField"); // NOI18N

        userNameFieldLabel.setText("Brukernavn");
        userNameField.setName("userNameField"); // NOI18N

        passwordFieldLabel.setText("Passord");
        passwordField.setName("passwordField"); // NOI18N

        GroupLayout layout = new GroupLayout(this);
        setLayout(layout);
        // Automatic gaps put preferred spacing between neighbours and around the container edge.
        // This replaces the addPreferredGap and addContainerGap calls the other forms use.
        layout.setAutoCreateGaps(true);
        layout.setAutoCreateContainerGaps(true);
        // Each field has its own default minimum and preferred width and a maximum of
        // Short.MAX_VALUE. Widening the panel widens all four fields, while the caption column
        // keeps the width of its widest caption.
        layout.setHorizontalGroup(layout.createParallelGroup(Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addGroup(layout.createParallelGroup(Alignment.LEADING)
                    .addComponent(addressFieldLabel)
                    .addComponent(databaseFieldLabel)
                    .addComponent(userNameFieldLabel)
                    .addComponent(passwordFieldLabel))
                .addGroup(layout.createParallelGroup(Alignment.LEADING)
                    .addComponent(addressField, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(databaseField, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(userNameField, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(passwordField, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))));
        // Four rows stacked directly. BASELINE alignment lines each caption's text up with the
        // text inside its field.
        layout.setVerticalGroup(layout.createSequentialGroup()
            .addGroup(layout.createParallelGroup(Alignment.BASELINE)
                .addComponent(addressFieldLabel)
                .addComponent(addressField))
            .addGroup(layout.createParallelGroup(Alignment.BASELINE)
                .addComponent(databaseFieldLabel)
                .addComponent(databaseField))
            .addGroup(layout.createParallelGroup(Alignment.BASELINE)
                .addComponent(userNameFieldLabel)
                .addComponent(userNameField))
            .addGroup(layout.createParallelGroup(Alignment.BASELINE)
                .addComponent(passwordFieldLabel)
                .addComponent(passwordField)));
    }
}
