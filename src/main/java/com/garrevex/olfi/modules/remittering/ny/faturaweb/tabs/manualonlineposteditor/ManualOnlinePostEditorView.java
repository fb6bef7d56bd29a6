/*
 * Lays out a two-row form, amount and then payment date, each a caption beside a text field, in
 * one GroupLayout bound to the panel. The constructor runs initComponents once, which creates the
 * four components, sets texts and names, and then defines the horizontal and vertical groups. Only
 * the two fields are named, so only they can be found by name.
 */
package com.garrevex.olfi.modules.remittering.ny.faturaweb.tabs.manualonlineposteditor;

import javax.swing.GroupLayout;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.LayoutStyle;

/**
 * Form of named placeholders; the controller swaps each for its live component of the same
 * name, so every setName value here must stay in step with the controller.
 */
public class ManualOnlinePostEditorView extends JPanel {
    private JLabel paymentAmountLabel;
    private JTextField paymentAmount;
    private JLabel paymentDateLabel;
    private JTextField paymentDate;

    public ManualOnlinePostEditorView() {
        initComponents();
    }

    private void initComponents() {
        paymentAmountLabel = new JLabel();
        paymentAmount = new JTextField();
        paymentDateLabel = new JLabel();
        paymentDate = new JTextField();

        // Captions get display text but no name, and the fields get names but no text, so both
        // fields start empty.
        paymentAmountLabel.setText("Beløp:");
        paymentAmount.setName("paymentAmount"); // NOI18N

        paymentDateLabel.setText("Betalingsdato:");
        paymentDate.setName("paymentDate"); // NOI18N

        GroupLayout layout = new GroupLayout(this);
        setLayout(layout);
        // Both captions share one leading-aligned column as wide as the wider caption, so the two
        // fields start at the same x. Each field prefers 250 px and can stretch to
        // Short.MAX_VALUE, so the fields take all extra width and stay equally wide.
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addGroup(layout.createSequentialGroup()
                        .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                            .addComponent(paymentAmountLabel)
                            .addComponent(paymentDateLabel))
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                            .addComponent(paymentAmount, GroupLayout.DEFAULT_SIZE, 250, Short.MAX_VALUE)
                            .addComponent(paymentDate, GroupLayout.DEFAULT_SIZE, 250, Short.MAX_VALUE))))
                .addContainerGap())
        );
        // Each row aligns caption and field on their baseline, with the field pinned to its
        // preferred height. The bottom gap can stretch, so a taller panel keeps both rows at the
        // top.
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(paymentAmountLabel)
                    .addComponent(paymentAmount, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(paymentDateLabel)
                    .addComponent(paymentDate, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );
    }
}
