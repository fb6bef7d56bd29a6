/*
 * Builds the reconciliation options form: three labelled ledger-account drop-downs for interest,
 * fees and the intermediate account, then labelled text fields for the largest difference and the
 * largest number of days. initComponents, run once from the constructor, creates every component
 * and gives each label Norwegian text and each input a name. It then arranges them as a two-column
 * GroupLayout form in which the inputs take the spare width.
 */
package com.garrevex.olfi.modules.regnskap.bankreconciliation.reconciliation;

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
public class ReconciliationOptionsView extends JPanel {
    /**
     * The three ledger-account drop-downs start empty, and the two limit fields are plain
     * JTextFields that accept any text. Nothing in this class turns the limits into numbers or
     * checks them, so a reader of diffLimit or daysLimit must handle empty or non-numeric input.
     */
    private JLabel ledgerAccountListIntrestLabel;
    private JComboBox ledgerAccountListIntrest;
    private JLabel ledgerAccountListFeeLabel;
    private JComboBox ledgerAccountListFee;
    private JLabel ledgerAccountListTempLabel;
    private JComboBox ledgerAccountListTemp;
    private JLabel diffLimitLabel;
    private JTextField diffLimit;
    private JLabel daysLimitLabel;
    private JTextField daysLimit;

    public ReconciliationOptionsView() {
        initComponents();
    }

    private void initComponents() {
        ledgerAccountListIntrestLabel = new JLabel();
        ledgerAccountListIntrest = new JComboBox();
        ledgerAccountListFeeLabel = new JLabel();
        ledgerAccountListFee = new JComboBox();
        ledgerAccountListTempLabel = new JLabel();
        ledgerAccountListTemp = new JComboBox();
        diffLimitLabel = new JLabel();
        diffLimit = new JTextField();
        daysLimitLabel = new JLabel();
        daysLimit = new JTextField();

        ledgerAccountListIntrestLabel.setText("Konto for renter:");
        ledgerAccountListIntrest.setName("ledgerAccountListIntrest"); // NOI18N

        ledgerAccountListFeeLabel.setText("Konto for gebyr:");
        ledgerAccountListFee.setName("ledgerAccountListFee"); // NOI18N

        ledgerAccountListTempLabel.setText("Mellomkonto:");
        ledgerAccountListTemp.setName("ledgerAccountListTemp"); // NOI18N

        diffLimitLabel.setText("Maks differanse:");
        diffLimit.setName("diffLimit"); // NOI18N

        daysLimitLabel.setText("Maks antall dager:");
        daysLimit.setName("daysLimit"); // NOI18N

        // Every component must be placed in both the horizontal and the vertical group.
        // GroupLayout throws an IllegalStateException at layout time for a component missing from
        // either, so adding or removing an input means editing both blocks below.
        GroupLayout layout = new GroupLayout(this);
        setLayout(layout);
        // Horizontally, the five labels share one left-aligned column and the five inputs a second
        // after a related gap. Each input prefers 250 pixels and may widen to Short.MAX_VALUE, so
        // all inputs line up on one left edge and together absorb any extra width.
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addGroup(layout.createSequentialGroup()
                        .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                            .addComponent(ledgerAccountListIntrestLabel)
                            .addComponent(ledgerAccountListFeeLabel)
                            .addComponent(ledgerAccountListTempLabel)
                            .addComponent(diffLimitLabel)
                            .addComponent(daysLimitLabel))
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                            .addComponent(ledgerAccountListIntrest, GroupLayout.DEFAULT_SIZE, 250, Short.MAX_VALUE)
                            .addComponent(ledgerAccountListFee, GroupLayout.DEFAULT_SIZE, 250, Short.MAX_VALUE)
                            .addComponent(ledgerAccountListTemp, GroupLayout.DEFAULT_SIZE, 250, Short.MAX_VALUE)
                            .addComponent(diffLimit, GroupLayout.DEFAULT_SIZE, 250, Short.MAX_VALUE)
                            .addComponent(daysLimit, GroupLayout.DEFAULT_SIZE, 250, Short.MAX_VALUE))))
                .addContainerGap())
        );
        // Vertically, five baseline rows each pair a label with its input so their text lines up,
        // and the inputs stay at preferred height. The trailing container gap may grow to
        // Short.MAX_VALUE, so extra height gathers below the last row and the form stays at the
        // top.
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(ledgerAccountListIntrestLabel)
                    .addComponent(ledgerAccountListIntrest, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(ledgerAccountListFeeLabel)
                    .addComponent(ledgerAccountListFee, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(ledgerAccountListTempLabel)
                    .addComponent(ledgerAccountListTemp, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(diffLimitLabel)
                    .addComponent(diffLimit, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(daysLimitLabel)
                    .addComponent(daysLimit, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );
    }
}
