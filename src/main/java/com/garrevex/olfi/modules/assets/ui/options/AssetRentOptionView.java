/*
 * Builds a four-row form in which each row is a label beside an empty input: two text fields and
 * two combo boxes, each given a name and no content. The constructor does all its work through
 * initComponents. That method creates every component, then sets the label texts and input names,
 * then places everything with one GroupLayout. The horizontal plan puts every label in one column
 * and every input in a second column. The vertical plan pairs each label with its input on a
 * shared baseline, one row at a time.
 */
package com.garrevex.olfi.modules.assets.ui.options;

import javax.swing.GroupLayout;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.LayoutStyle;

/**
 * Form of named placeholders; the controller swaps each for its live component of the same
 * name, so every setName value here must stay in step with the controller.
 */
public class AssetRentOptionView extends JPanel {
    private JLabel merchIdLabel;
    private JTextField merchId;
    private JLabel merchNameLabel;
    private JTextField merchName;
    private JLabel accountCodeLabel;
    private JComboBox accountCode;
    private JLabel artLabel;
    private JComboBox art;

    public AssetRentOptionView() {
        initComponents();
    }

    /**
     * Creation must come before setText and setName, and both must come before the layout calls.
     * Each component here sits in both the horizontal and the vertical plan, which GroupLayout
     * requires: a component added to only one plan makes layout throw IllegalStateException.
     */
    private void initComponents() {
        merchIdLabel = new JLabel();
        merchId = new JTextField();
        merchNameLabel = new JLabel();
        merchName = new JTextField();
        accountCodeLabel = new JLabel();
        accountCode = new JComboBox();
        artLabel = new JLabel();
        art = new JComboBox();

        merchIdLabel.setText("Utleievare:");
        merchId.setName("merchId"); // NOI18N

        merchNameLabel.setText("Varenavn:");
        merchName.setName("merchName"); // NOI18N

        accountCodeLabel.setText("Kontokode:");
        accountCode.setName("accountCode"); // NOI18N

        artLabel.setText("Bilagsart:");
        art.setName("art"); // NOI18N

        GroupLayout layout = new GroupLayout(this);
        setLayout(layout);
        // The label column is as wide as its widest label, and each input prefers 250 pixels but
        // may grow without limit. When the panel is 100 pixels wider than preferred, all four
        // inputs widen by 100 while the labels keep their width.
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addGroup(layout.createSequentialGroup()
                        .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                            .addComponent(merchIdLabel)
                            .addComponent(merchNameLabel)
                            .addComponent(accountCodeLabel)
                            .addComponent(artLabel))
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                            .addComponent(merchId, GroupLayout.DEFAULT_SIZE, 250, Short.MAX_VALUE)
                            .addComponent(merchName, GroupLayout.DEFAULT_SIZE, 250, Short.MAX_VALUE)
                            .addComponent(accountCode, GroupLayout.DEFAULT_SIZE, 250, Short.MAX_VALUE)
                            .addComponent(art, GroupLayout.DEFAULT_SIZE, 250, Short.MAX_VALUE))))
                .addContainerGap())
        );
        // Each row keeps its input at preferred height, and the closing container gap may grow up
        // to Short.MAX_VALUE. Spare height therefore collects below the last row, and the rows
        // stay packed at the top.
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(merchIdLabel)
                    .addComponent(merchId, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(merchNameLabel)
                    .addComponent(merchName, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(accountCodeLabel)
                    .addComponent(accountCode, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(artLabel)
                    .addComponent(art, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );
    }
}
