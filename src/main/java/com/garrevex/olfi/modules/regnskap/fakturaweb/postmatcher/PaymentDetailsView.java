package com.garrevex.olfi.modules.regnskap.fakturaweb.postmatcher;

import javax.swing.GroupLayout;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.LayoutStyle;

/**
 * Form of named placeholders; the controller swaps each for its live component of the same
 * name, so every setName value here must stay in step with the controller.
 */
public class PaymentDetailsView extends JPanel {
    /**
     * Only the input components below carry a setName value; the labels keep the text set here and
     * are never looked up by name.
     */
    private JLabel payeeLabel;
    private JTextField payee;
    private JLabel invoiceNoLabel;
    private JTextField invoiceNo;
    private JLabel paymentDateLabel;
    private JTextField paymentDate;
    private JLabel amountLabel;
    private JTextField amount;
    private JLabel kidLabel;
    private JTextField kid;
    private JLabel messageLabel;
    /**
     * message is a JLabel, not a text field, and takes the form's last row as a block that grows
     * with the panel.
     */
    private JLabel message;

    /**
     * The constructor only builds and lays out the placeholders; it loads no data and wires no
     * listeners.
     */
    public PaymentDetailsView() {
        initComponents();
    }

    private void initComponents() {
        payeeLabel = new JLabel();
        payee = new JTextField();
        invoiceNoLabel = new JLabel();
        invoiceNo = new JTextField();
        paymentDateLabel = new JLabel();
        paymentDate = new JTextField();
        amountLabel = new JLabel();
        amount = new JTextField();
        kidLabel = new JLabel();
        kid = new JTextField();
        messageLabel = new JLabel();
        message = new JLabel();

        payeeLabel.setText("Betalingsmottaker:");
        // The setName string is what the controller matches, not the field name, so renaming the
        // Java field alone changes nothing at run time.
        payee.setName("payee"); // NOI18N

        invoiceNoLabel.setText("Fakturanr:");
        invoiceNo.setName("invoiceNo"); // NOI18N

        paymentDateLabel.setText("Betalingsdato:");
        paymentDate.setName("paymentDate"); // NOI18N

        amountLabel.setText("Beløp:");
        amount.setName("amount"); // NOI18N

        kidLabel.setText("KID:");
        kid.setName("kid"); // NOI18N

        messageLabel.setText("Melding:");
        // This text shows only if the placeholder is left in place, which makes an unswapped
        // component easy to spot.
        message.setText("message");
        message.setName("message"); // NOI18N

        // GroupLayout needs every component in both the horizontal and the vertical group; one
        // left out of either makes layout fail with an IllegalStateException.
        GroupLayout layout = new GroupLayout(this);
        setLayout(layout);
        // Labels form one column and fields a second that starts after the widest label plus a
        // related gap. Fields prefer 250 pixels and stretch with the panel's width.
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addGroup(layout.createSequentialGroup()
                        .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                            .addComponent(payeeLabel)
                            .addComponent(invoiceNoLabel)
                            .addComponent(paymentDateLabel)
                            .addComponent(amountLabel)
                            .addComponent(kidLabel)
                            .addComponent(messageLabel))
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                            .addComponent(payee, GroupLayout.DEFAULT_SIZE, 250, Short.MAX_VALUE)
                            .addComponent(invoiceNo, GroupLayout.DEFAULT_SIZE, 250, Short.MAX_VALUE)
                            .addComponent(paymentDate, GroupLayout.DEFAULT_SIZE, 250, Short.MAX_VALUE)
                            .addComponent(amount, GroupLayout.DEFAULT_SIZE, 250, Short.MAX_VALUE)
                            .addComponent(kid, GroupLayout.DEFAULT_SIZE, 250, Short.MAX_VALUE)
                            .addComponent(message, GroupLayout.DEFAULT_SIZE, 250, Short.MAX_VALUE))))
                .addContainerGap())
        );
        // Each label shares a baseline with its field, and fields keep their preferred height. The
        // message row is aligned LEADING instead, so its label sits at the top while the message
        // area prefers 200 pixels and takes all extra height.
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(payeeLabel)
                    .addComponent(payee, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(invoiceNoLabel)
                    .addComponent(invoiceNo, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(paymentDateLabel)
                    .addComponent(paymentDate, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(amountLabel)
                    .addComponent(amount, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(kidLabel)
                    .addComponent(kid, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(messageLabel)
                    .addComponent(message, GroupLayout.DEFAULT_SIZE, 200, Short.MAX_VALUE))
                .addContainerGap())
        );
    }
}
