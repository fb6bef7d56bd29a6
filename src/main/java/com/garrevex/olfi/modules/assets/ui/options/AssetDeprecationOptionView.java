/*
 * Lays out the deprecation settings as five caption/field rows (art, distributionAccount,
 * activationAccount, accumulatedDeprecationAccount, deprecationTime) followed by the
 * accumulateMonthly checkbox. The first four inputs are combo boxes, deprecationTime is a text
 * field, and only the inputs and the checkbox are named. The form does not stretch vertically;
 * extra height is left as empty space below the checkbox.
 */
package com.garrevex.olfi.modules.assets.ui.options;

import javax.swing.GroupLayout;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.LayoutStyle;

/**
 * Form of named placeholders; the controller swaps each for its live component of the same
 * name, so every setName value here must stay in step with the controller.
 */
public class AssetDeprecationOptionView extends JPanel {
    /**
     * Four combo boxes, one text field and one checkbox are the inputs; every other field is a
     * caption label.
     */
    private JLabel artLabel;
    private JComboBox art;
    private JLabel distributionAccountLabel;
    private JComboBox distributionAccount;
    private JLabel activationAccountLabel;
    private JComboBox activationAccount;
    private JLabel accumulatedDeprecationAccountLabel;
    private JComboBox accumulatedDeprecationAccount;
    private JLabel deprecationTimeLabel;
    private JTextField deprecationTime;
    /**
     * The checkbox carries its own text, so it needs no separate caption and sits outside the
     * two-column grid.
     */
    private JCheckBox accumulateMonthly;

    public AssetDeprecationOptionView() {
        initComponents();
    }

    private void initComponents() {
        artLabel = new JLabel();
        art = new JComboBox();
        distributionAccountLabel = new JLabel();
        distributionAccount = new JComboBox();
        activationAccountLabel = new JLabel();
        activationAccount = new JComboBox();
        accumulatedDeprecationAccountLabel = new JLabel();
        accumulatedDeprecationAccount = new JComboBox();
        deprecationTimeLabel = new JLabel();
        deprecationTime = new JTextField();
        accumulateMonthly = new JCheckBox();

        artLabel.setText("Bilagsart:");
        art.setName("art"); // NOI18N

        distributionAccountLabel.setText("Fordelingskonto:");
        // The caption here matches the one on fordelingsKonto in the deprecation forms, but the
        // name is distributionAccount. The names are separate strings, and changing one does not
        // change the other.
        distributionAccount.setName("distributionAccount"); // NOI18N

        activationAccountLabel.setText("Aktiveringskonto:");
        activationAccount.setName("activationAccount"); // NOI18N

        accumulatedDeprecationAccountLabel.setText("Akkumulert avskriving:");
        accumulatedDeprecationAccount.setName("accumulatedDeprecationAccount"); // NOI18N

        deprecationTimeLabel.setText("Avskrivingstid (år):");
        // deprecationTime is a free text field; nothing in this form limits it to numbers.
        deprecationTime.setName("deprecationTime"); // NOI18N

        accumulateMonthly.setText("Avskriv månedlig");
        // The checkbox is the only named component that shows its own text.
        accumulateMonthly.setName("accumulateMonthly"); // NOI18N

        GroupLayout layout = new GroupLayout(this);
        setLayout(layout);
        // Horizontally the five captions form one column sized to the longest caption. The fields
        // prefer 250 px and stretch to fill the width, and the checkbox starts at the left edge
        // under the captions.
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addGroup(layout.createSequentialGroup()
                        .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                            .addComponent(artLabel)
                            .addComponent(distributionAccountLabel)
                            .addComponent(activationAccountLabel)
                            .addComponent(accumulatedDeprecationAccountLabel)
                            .addComponent(deprecationTimeLabel))
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                            .addComponent(art, GroupLayout.DEFAULT_SIZE, 250, Short.MAX_VALUE)
                            .addComponent(distributionAccount, GroupLayout.DEFAULT_SIZE, 250, Short.MAX_VALUE)
                            .addComponent(activationAccount, GroupLayout.DEFAULT_SIZE, 250, Short.MAX_VALUE)
                            .addComponent(accumulatedDeprecationAccount, GroupLayout.DEFAULT_SIZE, 250, Short.MAX_VALUE)
                            .addComponent(deprecationTime, GroupLayout.DEFAULT_SIZE, 250, Short.MAX_VALUE)))
                    .addComponent(accumulateMonthly))
                .addContainerGap())
        );
        // Each row is baseline-aligned, with its field fixed at preferred height. The last
        // container gap may grow without limit, so extra height lands below the checkbox and the
        // rows keep their size: a panel 150 px taller than preferred shows 150 px of blank space
        // at the bottom.
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(artLabel)
                    .addComponent(art, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(distributionAccountLabel)
                    .addComponent(distributionAccount, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(activationAccountLabel)
                    .addComponent(activationAccount, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(accumulatedDeprecationAccountLabel)
                    .addComponent(accumulatedDeprecationAccount, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(deprecationTimeLabel)
                    .addComponent(deprecationTime, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(accumulateMonthly)
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );
    }
}
