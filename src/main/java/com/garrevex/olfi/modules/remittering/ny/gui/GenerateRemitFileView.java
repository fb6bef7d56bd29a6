/*
 * Builds a panel with a checkbox on top, a payment-date row beneath it and a button under that, in
 * one GroupLayout bound to the panel. The constructor runs initComponents once, which names the
 * checkbox, the date field and the button but not the caption, and then defines both axes.
 */
package com.garrevex.olfi.modules.remittering.ny.gui;

import javax.swing.GroupLayout;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.LayoutStyle;

/**
 * Form of named placeholders; the controller swaps each for its live component of the same
 * name, so every setName value here must stay in step with the controller.
 */
public class GenerateRemitFileView extends JPanel {
    private JCheckBox payPostsOnPaymentDate;
    private JLabel paymentDateLabel;
    private JTextField paymentDate;
    private JButton paymentDateHelp;

    public GenerateRemitFileView() {
        initComponents();
    }

    private void initComponents() {
        payPostsOnPaymentDate = new JCheckBox();
        paymentDateLabel = new JLabel();
        paymentDate = new JTextField();
        paymentDateHelp = new JButton();

        // The checkbox gets a name but no text, so as built it shows an unlabelled box.
        payPostsOnPaymentDate.setName("payPostsOnPaymentDate"); // NOI18N

        paymentDateLabel.setText("Betalingsdato:");
        paymentDate.setName("paymentDate"); // NOI18N

        // The button likewise gets a name but no text or icon.
        paymentDateHelp.setName("paymentDateHelp"); // NOI18N

        GroupLayout layout = new GroupLayout(this);
        setLayout(layout);
        // The checkbox and button sit in the outer leading group, so they start at the left margin
        // at natural width. The date field fills the width past its caption, preferring 250 px and
        // growing to Short.MAX_VALUE.
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addGroup(layout.createSequentialGroup()
                        .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                            .addComponent(paymentDateLabel))
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                            .addComponent(paymentDate, GroupLayout.DEFAULT_SIZE, 250, Short.MAX_VALUE)))
                    .addComponent(payPostsOnPaymentDate)
                    .addComponent(paymentDateHelp))
                .addContainerGap())
        );
        // The horizontal nesting sets only x positions, and this group fixes the top-to-bottom
        // order of checkbox, date row and button. Extra height goes to the stretchable bottom gap.
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(payPostsOnPaymentDate)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(paymentDateLabel)
                    .addComponent(paymentDate, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(paymentDateHelp)
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );
    }
}
