/*
 * Lays out one label named myAreaAsWelcomePage with GroupLayout, kept at the top left inside the
 * container gaps.
 */
package com.garrevex.olfi.modules.myarea.options;

import javax.swing.GroupLayout;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * Form of named placeholders for the my area options page; MyAreaOptionController swaps the
 * placeholder for its live component of the same name.
 */
public class OptionView extends JPanel {
    private JLabel myAreaAsWelcomePage;

    public OptionView() {
        initComponents();
    }

    private void initComponents() {
        // The label text equals its name, so the raw key is what shows until the label is
        // replaced.
        myAreaAsWelcomePage = new JLabel("myAreaAsWelcomePage");
        myAreaAsWelcomePage.setName("myAreaAsWelcomePage"); // NOI18N

        GroupLayout layout = new GroupLayout(this);
        setLayout(layout);
        // Horizontally the label sits at its preferred width between the leading and trailing
        // container gaps.
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(myAreaAsWelcomePage))
                .addContainerGap())
        );
        // The trailing gap can grow up to Short.MAX_VALUE, so any extra height collects below the
        // label and the label stays at the top.
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(myAreaAsWelcomePage))
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );
    }
}
