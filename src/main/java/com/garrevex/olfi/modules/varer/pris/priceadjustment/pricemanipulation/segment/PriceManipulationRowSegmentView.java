/*
 * Builds a JPanel of five JLabels with GroupLayout: two captions with fixed text and three named
 * placeholder labels. The captions and the two price values share one row, and arithmethicTable
 * sits beneath them at full width and takes any spare height. All of the work happens in the
 * constructor, and the panel keeps no other state.
 */
package com.garrevex.olfi.modules.varer.pris.priceadjustment.pricemanipulation.segment;

import javax.swing.GroupLayout;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * Form of named placeholders; the controller swaps each for its live component of the same
 * name, so every setName value here must stay in step with the controller.
 */
public class PriceManipulationRowSegmentView extends JPanel {
    /**
     * jLabel1 and jLabel2 get caption text but no name. Only startPrice, endPrice and
     * arithmethicTable carry a name.
     */
    private JLabel jLabel1;
    private JLabel startPrice;
    private JLabel jLabel2;
    private JLabel endPrice;
    private JLabel arithmethicTable;

    public PriceManipulationRowSegmentView() {
        initComponents();
    }

    /**
     * Every label is created before the layout groups refer to it, because the groups take the
     * component instances directly.
     */
    private void initComponents() {
        jLabel1 = new JLabel();
        startPrice = new JLabel();
        jLabel2 = new JLabel();
        endPrice = new JLabel();
        arithmethicTable = new JLabel();

        jLabel1.setText("Fra pris:");

        // The placeholder text is the same as the name, so a label that stays on screen shows
        // which slot it is.
        startPrice.setText("startPrice");
        startPrice.setName("startPrice"); // NOI18N

        jLabel2.setText("Til pris:");

        endPrice.setText("endPrice");
        endPrice.setName("endPrice"); // NOI18N

        arithmethicTable.setText("arithmethicTable");
        arithmethicTable.setName("arithmethicTable"); // NOI18N

        // There are no add() calls because putting a component into a group adds it to this panel.
        // Each component must appear in both the horizontal and the vertical group, or GroupLayout
        // throws an IllegalStateException when it lays out.
        GroupLayout layout = new GroupLayout(this);
        setLayout(layout);
        // Automatic gaps put standard spacing between neighbours and at the panel edge, so the
        // groups below list no gaps.
        layout.setAutoCreateGaps(true);
        layout.setAutoCreateContainerGaps(true);
        // arithmethicTable runs in parallel with the whole caption/value row. The panel's
        // preferred width is therefore the larger of the row and 300, where the row is two
        // captions, two 120-wide values and gaps.
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(jLabel1))
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(startPrice, GroupLayout.DEFAULT_SIZE, 120, Short.MAX_VALUE))
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(jLabel2))
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(endPrice, GroupLayout.DEFAULT_SIZE, 120, Short.MAX_VALUE)))
            .addComponent(arithmethicTable, GroupLayout.DEFAULT_SIZE, 300, Short.MAX_VALUE)
        );
        // The value labels are fixed at their preferred height because their min and max are both
        // PREFERRED_SIZE. arithmethicTable starts at 200 and can grow to Short.MAX_VALUE, so it
        // absorbs all extra height.
        layout.setVerticalGroup(
            layout.createSequentialGroup()
            .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                .addComponent(jLabel1)
                .addComponent(startPrice, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addComponent(jLabel2)
                .addComponent(endPrice, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
            .addComponent(arithmethicTable, GroupLayout.DEFAULT_SIZE, 200, Short.MAX_VALUE)
        );
    }
}
