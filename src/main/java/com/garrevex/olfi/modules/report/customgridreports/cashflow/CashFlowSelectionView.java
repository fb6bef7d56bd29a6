/*
 * Builds a two-column GroupLayout form with caption labels on the left and JLabel placeholders on
 * the right. Each placeholder shows its own field name as text and carries the same string as its
 * component name. includeDocumentFlow is the only placeholder without a caption. It sits alone in
 * the last row of the right column. No field here holds input; the panel only fixes where each
 * named component goes.
 */
package com.garrevex.olfi.modules.report.customgridreports.cashflow;

import javax.swing.GroupLayout;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.LayoutStyle;

/**
 * Form of named placeholders for the cash flow selection; CashFlowSelectionComponent swaps each
 * for its field of the same name.
 */
public class CashFlowSelectionView extends JPanel {
    /**
     * Fields come in caption/placeholder pairs, apart from includeDocumentFlow. Only the
     * placeholders get a component name; the captions stay unnamed.
     */
    private JLabel fromDateLabel;
    private JLabel fromDate;
    private JLabel cashLabel;
    private JLabel cash;
    private JLabel intervalLabel;
    private JLabel interval;
    private JLabel roundingLabel;
    private JLabel rounding;
    /**
     * Having no caption, this placeholder's row has an empty left cell. It still lines up with the
     * other placeholders because it sits in the same parallel column.
     */
    private JLabel includeDocumentFlow;

    public CashFlowSelectionView() {
        initComponents();
    }

    private void initComponents() {
        fromDateLabel = new JLabel("Fra dato:");
        fromDate = new JLabel("fromDate");
        // setName is what Component.getName returns, so anything looking this placeholder up by
        // name matches on "fromDate", not on the visible text. The two strings are the same here
        // only by choice.
        fromDate.setName("fromDate"); // NOI18N
        cashLabel = new JLabel("Kontantbeholdning:");
        cash = new JLabel("cash");
        cash.setName("cash"); // NOI18N
        intervalLabel = new JLabel("Intervall (dager):");
        interval = new JLabel("interval");
        interval.setName("interval"); // NOI18N
        roundingLabel = new JLabel("Avrunding:");
        rounding = new JLabel("rounding");
        rounding.setName("rounding"); // NOI18N
        includeDocumentFlow = new JLabel("includeDocumentFlow");
        includeDocumentFlow.setName("includeDocumentFlow"); // NOI18N

        // GroupLayout needs every child in both the horizontal and the vertical group. A component
        // added to only one of them makes layout fail with an IllegalStateException.
        GroupLayout layout = new GroupLayout(this);
        setLayout(layout);
        // Two parallel columns run in sequence with a RELATED gap between them. Each column is as
        // wide as its widest member, so the left column takes the width of "Kontantbeholdning:".
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(fromDateLabel)
                    .addComponent(cashLabel)
                    .addComponent(intervalLabel)
                    .addComponent(roundingLabel))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(fromDate)
                    .addComponent(cash)
                    .addComponent(interval)
                    .addComponent(rounding)
                    .addComponent(includeDocumentFlow))
                .addContainerGap())
        );
        // Five rows go top to bottom, each BASELINE-aligned so a caption's text sits level with
        // its placeholder's. The closing container gap can grow to Short.MAX_VALUE, so extra
        // height collects below the last row.
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(fromDateLabel)
                    .addComponent(fromDate))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(cashLabel)
                    .addComponent(cash))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(intervalLabel)
                    .addComponent(interval))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(roundingLabel)
                    .addComponent(rounding))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(includeDocumentFlow))
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );
    }
}
