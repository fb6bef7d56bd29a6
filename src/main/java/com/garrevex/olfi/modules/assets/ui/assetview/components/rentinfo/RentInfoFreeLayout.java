/*
 * Builds the panel for an asset with no current rental: one named label holding a fixed notice,
 * placed by GroupLayout at the top of the panel across its full width.
 */
package com.garrevex.olfi.modules.assets.ui.assetview.components.rentinfo;

import javax.swing.GroupLayout;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * Shown while the asset is free for rent; it holds only the notice.
 */
public class RentInfoFreeLayout extends JPanel {
    private JLabel free;

    public RentInfoFreeLayout() {
        initComponents();
    }

    private void initComponents() {
        free = new JLabel();

        free.setText("Ledig for utleie");
        free.setName("free"); // NOI18N

        GroupLayout layout = new GroupLayout(this);
        setLayout(layout);
        // The notice prefers 400 px wide and has no maximum, so it widens with the panel.
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(free, GroupLayout.DEFAULT_SIZE, 400, Short.MAX_VALUE))
                .addContainerGap())
        );
        // The closing container gap may grow without limit, so extra height collects below the
        // notice and the label keeps its own height at the top.
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(free)
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );
    }
}
