/*
 * Lays out a status page of seven rows: a caption column of fixed Norwegian texts and a value
 * column holding one text field for the recipient address and six labels, one per document
 * profile. The text field and the six value labels carry component names equal to their field
 * names, and each value label also shows its own name as its text. Automatic gaps handle the
 * spacing.
 */
package com.garrevex.olfi.services.ehf.ui.options;

import javax.swing.GroupLayout;
import javax.swing.GroupLayout.Alignment;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

/**
 * Shown when the company receives EHF; the named components are replaced by the recipient id and the status of each profile.
 */
public class ReceivingLicenseAndEnabled extends JPanel {
    /**
     * The recipient address is the only text field here; every profile value is a plain label.
     */
    private JLabel recipientIdLabel;
    private JTextField recipientId;
    /**
     * Each profile has a caption label and a value label, declared in the order the rows appear.
     */
    private JLabel profileBillingLabel;
    private JLabel profileBilling;
    private JLabel profileOrderLabel;
    private JLabel profileOrder;
    private JLabel profileOrderBuyerLabel;
    private JLabel profileOrderBuyer;
    private JLabel profileOrderOnlyLabel;
    private JLabel profileOrderOnly;
    private JLabel profileInvoiceResponseLabel;
    private JLabel profileInvoiceResponse;
    private JLabel profileDesadvLabel;
    private JLabel profileDesadv;

    public ReceivingLicenseAndEnabled() {
        initComponents();
    }

    /**
     * Creation, text and naming all come before layout, and every component must be added to both
     * the horizontal and the vertical group, or GroupLayout throws IllegalStateException when it
     * lays out the panel.
     */
    private void initComponents() {
        recipientIdLabel = new JLabel();
        recipientId = new JTextField();
        profileBillingLabel = new JLabel();
        profileBilling = new JLabel();
        profileOrderLabel = new JLabel();
        profileOrder = new JLabel();
        profileOrderBuyerLabel = new JLabel();
        profileOrderBuyer = new JLabel();
        profileOrderOnlyLabel = new JLabel();
        profileOrderOnly = new JLabel();
        profileInvoiceResponseLabel = new JLabel();
        profileInvoiceResponse = new JLabel();
        profileDesadvLabel = new JLabel();
        profileDesadv = new JLabel();

        // Captions keep their fixed text and get no name; only the component beside each caption
        // is named.
        recipientIdLabel.setText("Mottakeradresse");
        recipientId.setName("recipientId"); // NOI18N

        profileBillingLabel.setText("Faktura/kreditnota");
        // A value label starts out showing its own name, so the form shows which slot each label
        // fills.
        profileBilling.setText("profileBilling");
        profileBilling.setName("profileBilling"); // NOI18N

        profileOrderLabel.setText("Ordre, selger");
        profileOrder.setText("profileOrder");
        profileOrder.setName("profileOrder"); // NOI18N

        profileOrderBuyerLabel.setText("Ordre, kjøper");
        profileOrderBuyer.setText("profileOrderBuyer");
        profileOrderBuyer.setName("profileOrderBuyer"); // NOI18N

        profileOrderOnlyLabel.setText("Ordre uten bekreftelse");
        profileOrderOnly.setText("profileOrderOnly");
        profileOrderOnly.setName("profileOrderOnly"); // NOI18N

        profileInvoiceResponseLabel.setText("Fakturakvittering");
        profileInvoiceResponse.setText("profileInvoiceResponse");
        profileInvoiceResponse.setName("profileInvoiceResponse"); // NOI18N

        profileDesadvLabel.setText("Pakkseddel");
        profileDesadv.setText("profileDesadv");
        profileDesadv.setName("profileDesadv"); // NOI18N

        GroupLayout layout = new GroupLayout(this);
        setLayout(layout);
        layout.setAutoCreateGaps(true);
        layout.setAutoCreateContainerGaps(true);
        // The caption column takes the width of its longest caption, and the value column starts
        // after it; only the recipient field has a preferred width of 200 and a maximum of
        // Short.MAX_VALUE, so it alone stretches with the panel while the profile labels keep
        // their preferred widths.
        layout.setHorizontalGroup(layout.createParallelGroup(Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addGroup(layout.createParallelGroup(Alignment.LEADING)
                    .addComponent(recipientIdLabel)
                    .addComponent(profileBillingLabel)
                    .addComponent(profileOrderLabel)
                    .addComponent(profileOrderBuyerLabel)
                    .addComponent(profileOrderOnlyLabel)
                    .addComponent(profileInvoiceResponseLabel)
                    .addComponent(profileDesadvLabel))
                .addGroup(layout.createParallelGroup(Alignment.LEADING)
                    .addComponent(recipientId, GroupLayout.DEFAULT_SIZE, 200, Short.MAX_VALUE)
                    .addComponent(profileBilling)
                    .addComponent(profileOrder)
                    .addComponent(profileOrderBuyer)
                    .addComponent(profileOrderOnly)
                    .addComponent(profileInvoiceResponse)
                    .addComponent(profileDesadv))));
        // Each row is a baseline group of a caption and its value, stacked in declaration order,
        // so the caption text lines up with the text of the field or label beside it.
        layout.setVerticalGroup(layout.createSequentialGroup()
            .addGroup(layout.createParallelGroup(Alignment.BASELINE)
                .addComponent(recipientIdLabel)
                .addComponent(recipientId))
            .addGroup(layout.createParallelGroup(Alignment.BASELINE)
                .addComponent(profileBillingLabel)
                .addComponent(profileBilling))
            .addGroup(layout.createParallelGroup(Alignment.BASELINE)
                .addComponent(profileOrderLabel)
                .addComponent(profileOrder))
            .addGroup(layout.createParallelGroup(Alignment.BASELINE)
                .addComponent(profileOrderBuyerLabel)
                .addComponent(profileOrderBuyer))
            .addGroup(layout.createParallelGroup(Alignment.BASELINE)
                .addComponent(profileOrderOnlyLabel)
                .addComponent(profileOrderOnly))
            .addGroup(layout.createParallelGroup(Alignment.BASELINE)
                .addComponent(profileInvoiceResponseLabel)
                .addComponent(profileInvoiceResponse))
            .addGroup(layout.createParallelGroup(Alignment.BASELINE)
                .addComponent(profileDesadvLabel)
                .addComponent(profileDesadv)));
    }
}
