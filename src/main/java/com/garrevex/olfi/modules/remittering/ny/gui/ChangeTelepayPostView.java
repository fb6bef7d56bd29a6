/*
 * Builds a six-row edit form of currency amount, NOK amount, invoice number, KID, payment date and
 * bank account, each a caption beside a value component, in one GroupLayout bound to the panel.
 * The constructor runs initComponents once, which creates all twelve components, sets caption
 * texts and names, and then defines both axes. All six value components are named, but among the
 * captions only curLabel is. Every component is private with no accessor, so names are the only
 * way other code can reach them.
 */
package com.garrevex.olfi.modules.remittering.ny.gui;

import javax.swing.GroupLayout;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.LayoutStyle;

/**
 * Form of named placeholders; the controller swaps each for its live component of the same
 * name, so every setName value here must stay in step with the controller.
 */
public class ChangeTelepayPostView extends JPanel {
    /**
     * curLabel is the one caption given a name, so it alone among the captions can be looked up
     * and changed after construction.
     */
    private JLabel curLabel;
    private JTextField curAmount;
    private JLabel nokamountLabel;
    private JTextField nokamount;
    private JLabel invoiceNumberLabel;
    private JTextField invoiceNumber;
    private JLabel kidLabel;
    private JTextField kid;
    private JLabel paymentDateLabel;
    private JTextField paymentDate;
    private JLabel bankkontoLabel;
    /**
     * bankkonto is a combo box rather than a text field, and it is created with no items.
     */
    private JComboBox bankkonto;

    public ChangeTelepayPostView() {
        initComponents();
    }

    private void initComponents() {
        curLabel = new JLabel();
        curAmount = new JTextField();
        nokamountLabel = new JLabel();
        nokamount = new JTextField();
        invoiceNumberLabel = new JLabel();
        invoiceNumber = new JTextField();
        kidLabel = new JLabel();
        kid = new JTextField();
        paymentDateLabel = new JLabel();
        paymentDate = new JTextField();
        bankkontoLabel = new JLabel();
        bankkonto = new JComboBox();

        // The caption is named along with its field, unlike the five captions below, which get
        // text only.
        curLabel.setText("Valutabeløp:");
        curLabel.setName("curLabel"); // NOI18N
        curAmount.setName("curAmount"); // NOI18N

        nokamountLabel.setText("Beløp NOK:");
        nokamount.setName("nokamount"); // NOI18N

        invoiceNumberLabel.setText("Fakturanr:");
        invoiceNumber.setName("invoiceNumber"); // NOI18N

        kidLabel.setText("KID:");
        kid.setName("kid"); // NOI18N

        paymentDateLabel.setText("Betalingsdato:");
        paymentDate.setName("paymentDate"); // NOI18N

        // As with the other value components, only the combo box gets a name, not its caption.
        bankkontoLabel.setText("Bankkonto:");
        bankkonto.setName("bankkonto"); // NOI18N

        GroupLayout layout = new GroupLayout(this);
        setLayout(layout);
        // Captions share one leading column as wide as the widest caption text, followed by a
        // related gap and the value column. Each value prefers 250 px, may shrink to its own
        // minimum size and may grow to Short.MAX_VALUE, so extra width goes only to the values and
        // all six stay equally wide.
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addGroup(layout.createSequentialGroup()
                        .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                            .addComponent(curLabel)
                            .addComponent(nokamountLabel)
                            .addComponent(invoiceNumberLabel)
                            .addComponent(kidLabel)
                            .addComponent(paymentDateLabel)
                            .addComponent(bankkontoLabel))
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                            .addComponent(curAmount, GroupLayout.DEFAULT_SIZE, 250, Short.MAX_VALUE)
                            .addComponent(nokamount, GroupLayout.DEFAULT_SIZE, 250, Short.MAX_VALUE)
                            .addComponent(invoiceNumber, GroupLayout.DEFAULT_SIZE, 250, Short.MAX_VALUE)
                            .addComponent(kid, GroupLayout.DEFAULT_SIZE, 250, Short.MAX_VALUE)
                            .addComponent(paymentDate, GroupLayout.DEFAULT_SIZE, 250, Short.MAX_VALUE)
                            .addComponent(bankkonto, GroupLayout.DEFAULT_SIZE, 250, Short.MAX_VALUE))))
                .addContainerGap())
        );
        // There are six baseline rows in declaration order, with each value pinned to its
        // preferred height so no row stretches. The bottom gap can grow to Short.MAX_VALUE, so a
        // panel 100 px taller than preferred keeps its rows in place and adds the 100 px below
        // bankkonto.
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(curLabel)
                    .addComponent(curAmount, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(nokamountLabel)
                    .addComponent(nokamount, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(invoiceNumberLabel)
                    .addComponent(invoiceNumber, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(kidLabel)
                    .addComponent(kid, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(paymentDateLabel)
                    .addComponent(paymentDate, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(bankkontoLabel)
                    .addComponent(bankkonto, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );
    }
}
