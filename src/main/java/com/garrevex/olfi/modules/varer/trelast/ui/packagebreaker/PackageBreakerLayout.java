/*
 * Builds a single row: the caption "Pakkenr:" beside a packageNumber slot, a JLabel whose text
 * equals its own name. GroupLayout with automatic gaps places the pair, and the panel holds no
 * state after construction.
 */
package com.garrevex.olfi.modules.varer.trelast.ui.packagebreaker;

import javax.swing.GroupLayout;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * Form of named placeholders; the controller swaps each for its live component of the same
 * name, so every setName value here must stay in step with the controller.
 */
public class PackageBreakerLayout extends JPanel {
    /**
     * jLabel1 is an unnamed caption; packageNumber is the only named slot.
     */
    private JLabel jLabel1;
    private JLabel packageNumber;

    public PackageBreakerLayout() {
        initComponents();
    }

    private void initComponents() {
        jLabel1 = new JLabel();
        packageNumber = new JLabel();

        jLabel1.setText("Pakkenr:");

        packageNumber.setText("packageNumber");
        packageNumber.setName("packageNumber"); // NOI18N

        // Each component must be listed on both axes below, or GroupLayout throws
        // IllegalStateException when laying out.
        GroupLayout layout = new GroupLayout(this);
        setLayout(layout);
        layout.setAutoCreateGaps(true);
        layout.setAutoCreateContainerGaps(true);
        // The slot prefers 120 pixels wide and may widen without limit, so it takes any extra
        // width the row receives.
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(jLabel1))
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(packageNumber, GroupLayout.DEFAULT_SIZE, 120, Short.MAX_VALUE)))
        );
        // Both members align on baseline, and the slot stays at its preferred height, so no member
        // grows vertically.
        layout.setVerticalGroup(
            layout.createSequentialGroup()
            .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                .addComponent(jLabel1)
                .addComponent(packageNumber, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
        );
    }
}
