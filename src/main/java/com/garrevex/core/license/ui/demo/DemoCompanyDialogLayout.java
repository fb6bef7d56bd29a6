package com.garrevex.core.license.ui.demo;

import javax.swing.GroupLayout;
import javax.swing.GroupLayout.Alignment;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

/**
 * Layout of the demo licence dialog; its named components are replaced by the DemoCompanyDialog's
 * fields of the same name.
 */
public class DemoCompanyDialogLayout extends JPanel {
    private JLabel organizationNumberLabel;
    private JTextField organizationNumber;
    private JButton eniroButton;
    private JLabel nameLabel;
    private JTextField name;
    private JLabel address1Label;
    private JTextField address1;
    private JLabel address2Label;
    private JTextField address2;
    private JLabel address3Label;
    private JTextField address3;
    private JLabel zipCodeLabel;
    private JTextField zipCode;
    private JLabel phoneLabel;
    private JTextField phone;
    private JLabel websiteLabel;
    private JTextField website;
    private JLabel businessCodeLabel;
    private JComboBox businessCode;
    private JLabel licenseOwnerLabel;
    private JTextField licenseOwner;
    private JLabel licenseEmailLabel;
    private JTextField licenseEmail;
    private JButton licenseButton;
    private JCheckBox approveLicense;
    private JCheckBox contactMe;

    public DemoCompanyDialogLayout() {
        initComponents();
    }

    private void initComponents() {
        organizationNumberLabel = new JLabel();
        organizationNumber = new JTextField();
        eniroButton = new JButton();
        nameLabel = new JLabel();
        name = new JTextField();
        address1Label = new JLabel();
        address1 = new JTextField();
        address2Label = new JLabel();
        address2 = new JTextField();
        address3Label = new JLabel();
        address3 = new JTextField();
        zipCodeLabel = new JLabel();
        zipCode = new JTextField();
        phoneLabel = new JLabel();
        phone = new JTextField();
        websiteLabel = new JLabel();
        website = new JTextField();
        businessCodeLabel = new JLabel();
        businessCode = new JComboBox();
        licenseOwnerLabel = new JLabel();
        licenseOwner = new JTextField();
        licenseEmailLabel = new JLabel();
        licenseEmail = new JTextField();
        licenseButton = new JButton();
        approveLicense = new JCheckBox();
        contactMe = new JCheckBox();

        // Each setName must equal the DemoCompanyDialog field of the same name, since that field
        // takes the component's place. Labels without a name stay as built here.
        organizationNumberLabel.setText("Organisasjonsnummer");
        organizationNumber.setName("organizationNumber"); // NOI18N

        eniroButton.setName("eniroButton"); // NOI18N

        nameLabel.setText("Firmanavn");
        name.setName("name"); // NOI18N

        address1Label.setText("Adresse");
        address1.setName("address1"); // NOI18N

        // address2Label and address3Label are empty. The second and third address lines therefore
        // sit under the address caption with no caption of their own, but each still takes a row
        // in the label column.
        address2Label.setText("");
        address2.setName("address2"); // NOI18N

        address3Label.setText("");
        address3.setName("address3"); // NOI18N

        zipCodeLabel.setText("Postnummer");
        zipCode.setName("zipCode"); // NOI18N

        phoneLabel.setText("Telefon");
        phone.setName("phone"); // NOI18N

        websiteLabel.setText("Nettside");
        website.setName("website"); // NOI18N

        businessCodeLabel.setText("Bransje");
        businessCode.setName("businessCode"); // NOI18N

        licenseOwnerLabel.setText("Lisensinnehaver");
        licenseOwner.setName("licenseOwner"); // NOI18N

        licenseEmailLabel.setText("E-post");
        licenseEmail.setName("licenseEmail"); // NOI18N

        licenseButton.setName("licenseButton"); // NOI18N

        approveLicense.setName("approveLicense"); // NOI18N

        contactMe.setName("contactMe"); // NOI18N

        // GroupLayout needs every component in both the horizontal and the vertical group. Leaving
        // one out of either makes layout fail with an IllegalStateException.
        GroupLayout layout = new GroupLayout(this);
        setLayout(layout);
        layout.setAutoCreateGaps(true);
        layout.setAutoCreateContainerGaps(true);
        // Labels form the left column and fields the right. The label column is as wide as its
        // widest label, so all fields start at one x. Every field stretches to the panel's width,
        // the businessCode combo box too. The buttons and check boxes sit outside the two columns
        // at the left edge, at their own width.
        layout.setHorizontalGroup(layout.createParallelGroup(Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addGroup(layout.createParallelGroup(Alignment.LEADING)
                    .addComponent(organizationNumberLabel)
                    .addComponent(nameLabel)
                    .addComponent(address1Label)
                    .addComponent(address2Label)
                    .addComponent(address3Label)
                    .addComponent(zipCodeLabel)
                    .addComponent(phoneLabel)
                    .addComponent(websiteLabel)
                    .addComponent(businessCodeLabel)
                    .addComponent(licenseOwnerLabel)
                    .addComponent(licenseEmailLabel))
                .addGroup(layout.createParallelGroup(Alignment.LEADING)
                    .addComponent(organizationNumber, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(name, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(address1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(address2, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(address3, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(zipCode, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(phone, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(website, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(businessCode, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(licenseOwner, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(licenseEmail, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)))
            .addComponent(eniroButton)
            .addComponent(licenseButton)
            .addComponent(approveLicense)
            .addComponent(contactMe));
        // Top-to-bottom order comes from this group alone. eniroButton takes its own row right
        // after the organisation number row, and licenseButton, approveLicense and contactMe
        // follow the e-mail row. Each label and field pair shares one baseline-aligned row.
        layout.setVerticalGroup(layout.createSequentialGroup()
            .addGroup(layout.createParallelGroup(Alignment.BASELINE)
                .addComponent(organizationNumberLabel)
                .addComponent(organizationNumber))
            .addComponent(eniroButton)
            .addGroup(layout.createParallelGroup(Alignment.BASELINE)
                .addComponent(nameLabel)
                .addComponent(name))
            .addGroup(layout.createParallelGroup(Alignment.BASELINE)
                .addComponent(address1Label)
                .addComponent(address1))
            .addGroup(layout.createParallelGroup(Alignment.BASELINE)
                .addComponent(address2Label)
                .addComponent(address2))
            .addGroup(layout.createParallelGroup(Alignment.BASELINE)
                .addComponent(address3Label)
                .addComponent(address3))
            .addGroup(layout.createParallelGroup(Alignment.BASELINE)
                .addComponent(zipCodeLabel)
                .addComponent(zipCode))
            .addGroup(layout.createParallelGroup(Alignment.BASELINE)
                .addComponent(phoneLabel)
                .addComponent(phone))
            .addGroup(layout.createParallelGroup(Alignment.BASELINE)
                .addComponent(websiteLabel)
                .addComponent(website))
            .addGroup(layout.createParallelGroup(Alignment.BASELINE)
                .addComponent(businessCodeLabel)
                .addComponent(businessCode))
            .addGroup(layout.createParallelGroup(Alignment.BASELINE)
                .addComponent(licenseOwnerLabel)
                .addComponent(licenseOwner))
            .addGroup(layout.createParallelGroup(Alignment.BASELINE)
                .addComponent(licenseEmailLabel)
                .addComponent(licenseEmail))
            .addComponent(licenseButton)
            .addComponent(approveLicense)
            .addComponent(contactMe));
    }
}
