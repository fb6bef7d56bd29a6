/*
 * Builds a two-row GroupLayout form of three named JLabel placeholders and no captions. input and
 * help share the first row, with help to the right. validationIcon sits on its own row below,
 * starting at input's left edge. Each component name equals the label's text.
 */
package com.garrevex.olfi.modules.report.statistics.ui.selection;

import javax.swing.GroupLayout;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.LayoutStyle;

/**
 * Form of named placeholders for the account formula dialog; StatisticalAccountTypeSelectionDialog
 * swaps each for its field of the same name.
 */
public class StatisticalAccountTypeSelectionView extends JPanel {
    /**
     * All three are placeholders. None has a caption label.
     */
    private JLabel input;
    private JLabel help;
    private JLabel validationIcon;

    public StatisticalAccountTypeSelectionView() {
        initComponents();
    }

    private void initComponents() {
        input = new JLabel("input");
        // The name given here is what a getName lookup matches. The visible text plays no part in
        // that.
        input.setName("input"); // NOI18N
        help = new JLabel("help");
        help.setName("help"); // NOI18N
        validationIcon = new JLabel("validationIcon");
        validationIcon.setName("validationIcon"); // NOI18N

        GroupLayout layout = new GroupLayout(this);
        setLayout(layout);
        // validationIcon and the input/help pair start at the same leading edge. The column is as
        // wide as the larger of input + gap + help and validationIcon.
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addGroup(layout.createSequentialGroup()
                        .addComponent(input)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(help))
                    .addComponent(validationIcon))
                .addContainerGap())
        );
        // The first row baseline-aligns input with help. The closing container gap takes extra
        // height, so both rows stay at the top.
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(input)
                    .addComponent(help))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(validationIcon))
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );
    }
}
