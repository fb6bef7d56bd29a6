/*
 * Builds a read-only summary form of seven rows, each a caption label beside a named value label.
 * The value labels get no text here, so whatever shows them must set their text. The constructor
 * does all of this through initComponents. The horizontal and vertical groups must list the same
 * fourteen components, pairing each caption with its value.
 */
package com.garrevex.olfi.modules.startpage.wizards.create;

import javax.swing.GroupLayout;
import javax.swing.GroupLayout.Alignment;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * Layout of the summary page of the new client wizard; its named components are replaced by the
 * NewEmptyClientWizardCreateDatabasePage's fields of the same name.
 */
public class NewEmptyClientWizardCreateDatabasePageLayout extends JPanel {
    private JLabel clientTypeLabel;
    /**
     * Each value is a JLabel, not a text field, so the summary cannot be edited; the field order
     * matches the row order on screen.
     */
    private JLabel clientType;
    private JLabel clientNameLabel;
    private JLabel clientName;
    private JLabel databaseTypeLabel;
    private JLabel databaseType;
    private JLabel databaseNameLabel;
    private JLabel databaseName;
    private JLabel databaseAddressLabel;
    private JLabel databaseAddress;
    private JLabel userNameLabel;
    private JLabel userName;
    private JLabel passwordLabel;
    private JLabel password;

    public NewEmptyClientWizardCreateDatabasePageLayout() {
        initComponents();
    }

    private void initComponents() {
        clientTypeLabel = new JLabel();
        clientType = new JLabel();
        clientNameLabel = new JLabel();
        clientName = new JLabel();
        databaseTypeLabel = new JLabel();
        databaseType = new JLabel();
        databaseNameLabel = new JLabel();
        databaseName = new JLabel();
        databaseAddressLabel = new JLabel();
        databaseAddress = new JLabel();
        userNameLabel = new JLabel();
        userName = new JLabel();
        passwordLabel = new JLabel();
        password = new JLabel();

        clientTypeLabel.setText("Klienttype");
        // Only the value labels get names; these names, one per row, are what the page matches, so
        // each must stay equal to its field name.
        clientType.setName("clientType"); // NOI18N

        clientNameLabel.setText("Klientnavn");
        clientName.setName("clientName"); // NOI18N

        databaseTypeLabel.setText("Databasetype");
        databaseType.setName("databaseType"); // NOI18N

        databaseNameLabel.setText("Databasenavn");
        databaseName.setName("databaseName"); // NOI18N

        databaseAddressLabel.setText("Serveradresse");
        databaseAddress.setName("databaseAddress"); // NOI18N

        userNameLabel.setText("Brukernavn");
        userName.setName("userName"); // NOI18N

        passwordLabel.setText("Passord");
        password.setName("password"); // NOI18N

        // GroupLayout is bound to this panel and installed as its layout before any group is set,
        // since groups may only hold components of the panel they lay out.
        GroupLayout layout = new GroupLayout(this);
        setLayout(layout);
        // Automatic gaps supply the spacing between rows, between the two columns and at the panel
        // edges, so no gap is written into the groups.
        layout.setAutoCreateGaps(true);
        layout.setAutoCreateContainerGaps(true);
        // The captions form one column and the values a second, so the value column starts just
        // past the widest caption. Unlike the input pages, no value is given Short.MAX_VALUE, so
        // values keep their preferred widths.
        layout.setHorizontalGroup(layout.createParallelGroup(Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addGroup(layout.createParallelGroup(Alignment.LEADING)
                    .addComponent(clientTypeLabel)
                    .addComponent(clientNameLabel)
                    .addComponent(databaseTypeLabel)
                    .addComponent(databaseNameLabel)
                    .addComponent(databaseAddressLabel)
                    .addComponent(userNameLabel)
                    .addComponent(passwordLabel))
                .addGroup(layout.createParallelGroup(Alignment.LEADING)
                    .addComponent(clientType)
                    .addComponent(clientName)
                    .addComponent(databaseType)
                    .addComponent(databaseName)
                    .addComponent(databaseAddress)
                    .addComponent(userName)
                    .addComponent(password))));
        // Rows are stacked top to bottom in this order, each pairing a caption with its value on a
        // shared baseline; adding a row means adding its pair to both the horizontal columns and a
        // new group here.
        layout.setVerticalGroup(layout.createSequentialGroup()
            .addGroup(layout.createParallelGroup(Alignment.BASELINE)
                .addComponent(clientTypeLabel)
                .addComponent(clientType))
            .addGroup(layout.createParallelGroup(Alignment.BASELINE)
                .addComponent(clientNameLabel)
                .addComponent(clientName))
            .addGroup(layout.createParallelGroup(Alignment.BASELINE)
                .addComponent(databaseTypeLabel)
                .addComponent(databaseType))
            .addGroup(layout.createParallelGroup(Alignment.BASELINE)
                .addComponent(databaseNameLabel)
                .addComponent(databaseName))
            .addGroup(layout.createParallelGroup(Alignment.BASELINE)
                .addComponent(databaseAddressLabel)
                .addComponent(databaseAddress))
            .addGroup(layout.createParallelGroup(Alignment.BASELINE)
                .addComponent(userNameLabel)
                .addComponent(userName))
            .addGroup(layout.createParallelGroup(Alignment.BASELINE)
                .addComponent(passwordLabel)
                .addComponent(password)));
    }
}
