/*
 * Lays out the order form for receiving EHF as two columns: seven fixed Norwegian captions on the
 * left and, on the right, seven text fields followed by a licence button and an accept check box,
 * each on a row of its own. Every input component carries a component name equal to its field
 * name, while the captions carry none. Automatic gaps handle all spacing, and the layout is built
 * once from the constructor.
 */
package com.garrevex.olfi.services.ehf.ui;

import javax.swing.GroupLayout;
import javax.swing.GroupLayout.Alignment;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

/**
 * Layout of the order dialog for receiving EHF; the named components are replaced by the dialog's fields.
 */
public class EHFReceiveInvoiceOrderingLayout extends JPanel {
    /**
     * Captions and fields are declared in the pairs they are laid out in, one row per pair.
     */
    private JLabel companyNameLabel;
    private JTextField companyName;
    private JLabel organizationNumberLabel;
    private JTextField organizationNumber;
    private JLabel companyPhoneLabel;
    private JTextField companyPhone;
    private JLabel websiteLabel;
    private JTextField website;
    private JLabel contactPersonNameLabel;
    private JTextField contactPersonName;
    private JLabel contactPersonPhoneLabel;
    private JTextField contactPersonPhone;
    private JLabel contactPersonEmailLabel;
    private JTextField contactPersonEmail;
    /**
     * The button and the check box have no caption; they sit in the field column below the contact
     * rows.
     */
    private JButton licenseAgreement;
    private JCheckBox acceptLicense;

    public EHFReceiveInvoiceOrderingLayout() {
        initComponents();
    }

    /**
     * All components are created first, then given their texts and names, and then added to both
     * layout groups; a component added to only one of the two groups makes GroupLayout throw
     * IllegalStateException when the panel is laid out.
     */
    private void initComponents() {
        companyNameLabel = new JLabel();
        companyName = new JTextField();
        organizationNumberLabel = new JLabel();
        organizationNumber = new JTextField();
        companyPhoneLabel = new JLabel();
        companyPhone = new JTextField();
        websiteLabel = new JLabel();
        website = new JTextField();
        contactPersonNameLabel = new JLabel();
        contactPersonName = new JTextField();
        contactPersonPhoneLabel = new JLabel();
        contactPersonPhone = new JTextField();
        contactPersonEmailLabel = new JLabel();
        contactPersonEmail = new JTextField();
        licenseAgreement = new JButton();
        acceptLicense = new JCheckBox();

        // Caption texts are final, and only the field beside each caption is named, so only the
        // fields can be found by name.
        companyNameLabel.setText("Firmanavn");
        companyName.setName("companyName"); // NOI18N

        organizationNumberLabel.setText("Organisasjonsnummer");
        organizationNumber.setName("organizationNumber"); // NOI18N

        companyPhoneLabel.setText("Telefon");
        companyPhone.setName("companyPhone"); // NOI18N

        websiteLabel.setText("Nettside");
        website.setName("website"); // NOI18N

        contactPersonNameLabel.setText("Kontaktperson");
        contactPersonName.setName("contactPersonName"); // NOI18N

        contactPersonPhoneLabel.setText("Kontaktperson telefon");
        contactPersonPhone.setName("contactPersonPhone"); // NOI18N

        contactPersonEmailLabel.setText("Kontaktperson epost");
        contactPersonEmail.setName("contactPersonEmail"); // NOI18N

        // The texts of the button and the check box equal their names, so the form shows which
        // slot each one fills.
        licenseAgreement.setText("licenseAgreement");
        licenseAgreement.setName("licenseAgreement"); // NOI18N

        acceptLicense.setText("acceptLicense");
        acceptLicense.setName("acceptLicense"); // NOI18N

        GroupLayout layout = new GroupLayout(this);
        setLayout(layout);
        // Automatic gaps supply the spacing between neighbours and to the panel border, so no
        // addPreferredGap calls are needed.
        layout.setAutoCreateGaps(true);
        layout.setAutoCreateContainerGaps(true);
        // The caption column is as wide as its widest caption, so all fields start at one x
        // position; each text field prefers 200 pixels and may stretch to Short.MAX_VALUE, so
        // widening the dialog widens every field equally while the button and check box keep their
        // preferred width.
        layout.setHorizontalGroup(layout.createParallelGroup(Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addGroup(layout.createParallelGroup(Alignment.LEADING)
                    .addComponent(companyNameLabel)
                    .addComponent(organizationNumberLabel)
                    .addComponent(companyPhoneLabel)
                    .addComponent(websiteLabel)
                    .addComponent(contactPersonNameLabel)
                    .addComponent(contactPersonPhoneLabel)
                    .addComponent(contactPersonEmailLabel))
                .addGroup(layout.createParallelGroup(Alignment.LEADING)
                    .addComponent(companyName, GroupLayout.DEFAULT_SIZE, 200, Short.MAX_VALUE)
                    .addComponent(organizationNumber, GroupLayout.DEFAULT_SIZE, 200, Short.MAX_VALUE)
                    .addComponent(companyPhone, GroupLayout.DEFAULT_SIZE, 200, Short.MAX_VALUE)
                    .addComponent(website, GroupLayout.DEFAULT_SIZE, 200, Short.MAX_VALUE)
                    .addComponent(contactPersonName, GroupLayout.DEFAULT_SIZE, 200, Short.MAX_VALUE)
                    .addComponent(contactPersonPhone, GroupLayout.DEFAULT_SIZE, 200, Short.MAX_VALUE)
                    .addComponent(contactPersonEmail, GroupLayout.DEFAULT_SIZE, 200, Short.MAX_VALUE)
                    .addComponent(licenseAgreement)
                    .addComponent(acceptLicense))));
        // Rows run top to bottom in declaration order, with each caption in a baseline group with
        // its field so that their text baselines align; the button and the check box each take a
        // single row after the seven pairs.
        layout.setVerticalGroup(layout.createSequentialGroup()
            .addGroup(layout.createParallelGroup(Alignment.BASELINE)
                .addComponent(companyNameLabel)
                .addComponent(companyName))
            .addGroup(layout.createParallelGroup(Alignment.BASELINE)
                .addComponent(organizationNumberLabel)
                .addComponent(organizationNumber))
            .addGroup(layout.createParallelGroup(Alignment.BASELINE)
                .addComponent(companyPhoneLabel)
                .addComponent(companyPhone))
            .addGroup(layout.createParallelGroup(Alignment.BASELINE)
                .addComponent(websiteLabel)
                .addComponent(website))
            .addGroup(layout.createParallelGroup(Alignment.BASELINE)
                .addComponent(contactPersonNameLabel)
                .addComponent(contactPersonName))
            .addGroup(layout.createParallelGroup(Alignment.BASELINE)
                .addComponent(contactPersonPhoneLabel)
                .addComponent(contactPersonPhone))
            .addGroup(layout.createParallelGroup(Alignment.BASELINE)
                .addComponent(contactPersonEmailLabel)
                .addComponent(contactPersonEmail))
            .addComponent(licenseAgreement)
            .addComponent(acceptLicense));
    }
}
