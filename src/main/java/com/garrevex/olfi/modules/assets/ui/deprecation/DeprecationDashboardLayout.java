/*
 * Stacks two named table placeholders, details above plan, in one panel; both stretch in width and
 * height, so GroupLayout gives them any extra space.
 */
package com.garrevex.olfi.modules.assets.ui.deprecation;

import javax.swing.GroupLayout;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.LayoutStyle;

/**
 * Form of named placeholders; the controller swaps each for its live component of the same
 * name, so every setName value here must stay in step with the controller.
 */
public class DeprecationDashboardLayout extends JPanel {
    /**
     * Each wrapper is a named label whose placeholder text repeats its name.
     */
    private JLabel detailsTableWrapper;
    private JLabel planTableWrapper;

    public DeprecationDashboardLayout() {
        initComponents();
    }

    private void initComponents() {
        detailsTableWrapper = new JLabel();
        planTableWrapper = new JLabel();

        detailsTableWrapper.setText("detailsTableWrapper");
        detailsTableWrapper.setName("detailsTableWrapper"); // NOI18N

        planTableWrapper.setText("planTableWrapper");
        planTableWrapper.setName("planTableWrapper"); // NOI18N

        GroupLayout layout = new GroupLayout(this);
        setLayout(layout);
        // Both placeholders prefer 400 px wide with no maximum, so the wider panel widens both
        // equally.
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(detailsTableWrapper, GroupLayout.DEFAULT_SIZE, 400, Short.MAX_VALUE)
                    .addComponent(planTableWrapper, GroupLayout.DEFAULT_SIZE, 400, Short.MAX_VALUE))
                .addContainerGap())
        );
        // Each placeholder prefers 200 px high with no maximum, so the preferred content height is
        // 200 + related gap + 200 plus the two container gaps, and extra height is shared between
        // the two.
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(detailsTableWrapper, GroupLayout.DEFAULT_SIZE, 200, Short.MAX_VALUE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(planTableWrapper, GroupLayout.DEFAULT_SIZE, 200, Short.MAX_VALUE)
                .addContainerGap())
        );
    }
}
