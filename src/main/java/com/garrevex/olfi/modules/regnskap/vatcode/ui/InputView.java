/*
 * Builds a panel with one labelled format drop-down above a large placeholder label, all
 * positioned by a single GroupLayout on this panel. The constructor runs initComponents once. Only
 * the drop-down and the placeholder get names; the label has visible text but no name. No items,
 * model or listener is attached here.
 */
package com.garrevex.olfi.modules.regnskap.vatcode.ui;

import javax.swing.GroupLayout;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.LayoutStyle;

/**
 * Form of named placeholders; the controller swaps each for its live component of the same
 * name, so every setName value here must stay in step with the controller.
 */
public class InputView extends JPanel {
    private JLabel formatDropdownLabel;
    private JComboBox formatDropdown;
    /**
     * Placeholder label; its text "wrapper" is what appears on screen while it stays in the panel.
     */
    private JLabel wrapper;

    public InputView() {
        initComponents();
    }

    private void initComponents() {
        formatDropdownLabel = new JLabel();
        formatDropdown = new JComboBox();
        wrapper = new JLabel();

        formatDropdownLabel.setText("Format:");
        formatDropdown.setName("formatDropdown"); // NOI18N

        wrapper.setText("wrapper");
        wrapper.setName("wrapper"); // NOI18N

        // GroupLayout adds each component to this panel when the component joins a group, so no
        // add calls are needed. Every component must appear in both the horizontal and the
        // vertical group, or layout fails with an IllegalStateException.
        GroupLayout layout = new GroupLayout(this);
        setLayout(layout);
        // The label column, a related gap and then the drop-down, which prefers 250 and stretches.
        // The wrapper spans the full width at 400 preferred, so the wider row sets the preferred
        // width. For example, a 50 px label plus a 6 px gap and 250 gives 306, so the wrapper's
        // 400 wins.
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addGroup(layout.createSequentialGroup()
                        .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                            .addComponent(formatDropdownLabel))
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                            .addComponent(formatDropdown, GroupLayout.DEFAULT_SIZE, 250, Short.MAX_VALUE)))
                    .addComponent(wrapper, GroupLayout.DEFAULT_SIZE, 400, Short.MAX_VALUE))
                .addContainerGap())
        );
        // The label and drop-down share a baseline, and the drop-down is held at its preferred
        // height. The wrapper may grow to Short.MAX_VALUE, and the closing container gap is fixed,
        // so the wrapper takes all extra height.
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(formatDropdownLabel)
                    .addComponent(formatDropdown, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(wrapper, GroupLayout.DEFAULT_SIZE, 200, Short.MAX_VALUE)
                .addContainerGap())
        );
    }
}
