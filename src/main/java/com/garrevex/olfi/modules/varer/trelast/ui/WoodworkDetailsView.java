/*
 * Builds a single row: the caption "PEFC:" followed by a pefc slot, a JLabel whose text equals its
 * own name. GroupLayout with automatic gaps places the pair, and the panel keeps no state after
 * construction.
 */
package com.garrevex.olfi.modules.varer.trelast.ui;

import javax.swing.GroupLayout;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * Form of named placeholders; the controller swaps each for its live component of the same
 * name, so every setName value here must stay in step with the controller.
 */
public class WoodworkDetailsView extends JPanel {
    /**
     * jLabel1 is an unnamed caption; pefc is the only named slot.
     */
    private JLabel jLabel1;
    private JLabel pefc;

    public WoodworkDetailsView() {
        initComponents();
    }

    private void initComponents() {
        jLabel1 = new JLabel();
        pefc = new JLabel();

        jLabel1.setText("PEFC:");

        pefc.setText("pefc");
        pefc.setName("pefc"); // NOI18N

        // Both components must be in the horizontal and the vertical group, or GroupLayout throws
        // IllegalStateException during layout.
        GroupLayout layout = new GroupLayout(this);
        setLayout(layout);
        layout.setAutoCreateGaps(true);
        layout.setAutoCreateContainerGaps(true);
        // The slot prefers 120 pixels wide and can stretch to fill the row; the caption keeps its
        // natural width.
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(jLabel1))
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(pefc, GroupLayout.DEFAULT_SIZE, 120, Short.MAX_VALUE)))
        );
        // Caption and slot share a baseline, and the slot is pinned to its preferred height, so
        // nothing in the vertical group stretches.
        layout.setVerticalGroup(
            layout.createSequentialGroup()
            .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                .addComponent(jLabel1)
                .addComponent(pefc, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
        );
    }
}
