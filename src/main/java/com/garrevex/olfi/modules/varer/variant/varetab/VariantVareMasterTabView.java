/*
 * Builds a GroupLayout form with a top row of captions and placeholders, a filter row under it,
 * and a stretchable table area below both. Horizontally the two rows share seven columns, each a
 * parallel group, with the table spanning the full width beneath them; vertically the rows are two
 * baseline rows above the table. The constructor calls initComponents once; it creates ten labels,
 * names six of them as placeholders and registers each one once on each axis.
 */
package com.garrevex.olfi.modules.varer.variant.varetab;

import javax.swing.GroupLayout;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * Form of named placeholders; the controller swaps each for its live component of the same
 * name, so every setName value here must stay in step with the controller.
 */
public class VariantVareMasterTabView extends JPanel {
    private JLabel jLabel1;
    /**
     * Shares the second column with filter, so both start at the same x and the column takes the
     * wider of the two.
     */
    private JLabel variantCombo;
    private JLabel openVariant;
    private JLabel jLabel2;
    private JLabel priceCombo;
    private JLabel jLabel3;
    /**
     * Last placeholder of the top row; its column holds nothing else.
     */
    private JLabel showCombo;
    private JLabel jLabel4;
    /**
     * Only placeholder in the second row besides its caption jLabel4.
     */
    private JLabel filter;
    /**
     * Full-width area below both rows and the component set to take extra height.
     */
    private JLabel variantTable;

    public VariantVareMasterTabView() {
        initComponents();
    }

    private void initComponents() {
        jLabel1 = new JLabel();
        variantCombo = new JLabel();
        openVariant = new JLabel();
        jLabel2 = new JLabel();
        priceCombo = new JLabel();
        jLabel3 = new JLabel();
        showCombo = new JLabel();
        jLabel4 = new JLabel();
        filter = new JLabel();
        variantTable = new JLabel();

        jLabel1.setText("Variant:");

        variantCombo.setText("variantCombo");
        variantCombo.setName("variantCombo"); // NOI18N

        openVariant.setText("openVariant");
        openVariant.setName("openVariant"); // NOI18N

        jLabel2.setText("Pris:");

        priceCombo.setText("priceCombo");
        priceCombo.setName("priceCombo"); // NOI18N

        jLabel3.setText("Vis:");

        showCombo.setText("showCombo");
        showCombo.setName("showCombo"); // NOI18N

        jLabel4.setText("Filter:");

        filter.setText("filter");
        filter.setName("filter"); // NOI18N

        variantTable.setText("variantTable");
        variantTable.setName("variantTable"); // NOI18N

        // Each of the ten labels must appear in both groups; GroupLayout throws at layout time for
        // one missing from either axis.
        GroupLayout layout = new GroupLayout(this);
        setLayout(layout);
        // Auto gaps add spacing between neighbours and at the panel edges, so no gaps are listed
        // in the groups.
        layout.setAutoCreateGaps(true);
        layout.setAutoCreateContainerGaps(true);
        // Column one holds jLabel1 and jLabel4, so it is as wide as the wider caption. Columns
        // three to seven have members only in the top row, so the filter row ends after the second
        // column. The four top-row placeholders prefer 4 × 120 = 480 pixels before captions and
        // gaps, which exceeds the table's 300, so the row sets the preferred width.
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(jLabel1)
                    .addComponent(jLabel4))
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(variantCombo, GroupLayout.DEFAULT_SIZE, 120, Short.MAX_VALUE)
                    .addComponent(filter, GroupLayout.DEFAULT_SIZE, 120, Short.MAX_VALUE))
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(openVariant, GroupLayout.DEFAULT_SIZE, 120, Short.MAX_VALUE))
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(jLabel2))
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(priceCombo, GroupLayout.DEFAULT_SIZE, 120, Short.MAX_VALUE))
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(jLabel3))
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(showCombo, GroupLayout.DEFAULT_SIZE, 120, Short.MAX_VALUE)))
            .addComponent(variantTable, GroupLayout.DEFAULT_SIZE, 300, Short.MAX_VALUE)
        );
        // The top and filter rows are baseline-aligned with placeholders pinned to their preferred
        // height. The table prefers 200 pixels and can grow to Short.MAX_VALUE.
        layout.setVerticalGroup(
            layout.createSequentialGroup()
            .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                .addComponent(jLabel1)
                .addComponent(variantCombo, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addComponent(openVariant, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addComponent(jLabel2)
                .addComponent(priceCombo, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addComponent(jLabel3)
                .addComponent(showCombo, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
            .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                .addComponent(jLabel4)
                .addComponent(filter, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
            .addComponent(variantTable, GroupLayout.DEFAULT_SIZE, 200, Short.MAX_VALUE)
        );
    }
}
