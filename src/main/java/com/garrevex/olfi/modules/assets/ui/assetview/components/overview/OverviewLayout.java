/*
 * Builds a read-only summary panel of seven caption and value label rows with a "rented" checkbox
 * underneath, arranged by a GroupLayout. Each value label is named and given its own name as
 * visible placeholder text, so an unfilled value shows, for example, "warranty" on screen. The
 * checkbox is the only input component here, and it is named as well. All building happens once in
 * the constructor through initComponents.
 */
package com.garrevex.olfi.modules.assets.ui.assetview.components.overview;

import javax.swing.GroupLayout;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.LayoutStyle;

/**
 * Form of named placeholders; the controller swaps each for its live component of the same
 * name, so every setName value here must stay in step with the controller.
 */
public class OverviewLayout extends JPanel {
    /**
     * Unlike the settings forms, both the captions and the values are JLabels, so the user cannot
     * edit any of the values shown.
     */
    private JLabel groupLabel;
    private JLabel group;
    private JLabel idLabel;
    private JLabel id;
    private JLabel storageLabel;
    private JLabel storage;
    private JLabel departmentLabel;
    private JLabel department;
    private JLabel purchasedLabel;
    private JLabel purchased;
    private JLabel warrantyLabel;
    private JLabel warranty;
    private JLabel timeToLiveLabel;
    private JLabel timeToLive;
    /**
     * rented is the only component that is not a JLabel. It stands alone with its own text instead
     * of being paired with a caption.
     */
    private JCheckBox rented;

    /**
     * The constructor leaves a finished panel; no method changes its texts or layout later.
     */
    public OverviewLayout() {
        initComponents();
    }

    /**
     * Components are created before any text, names or groups are set, so every reference handed
     * to the layout already exists.
     */
    private void initComponents() {
        groupLabel = new JLabel();
        group = new JLabel();
        idLabel = new JLabel();
        id = new JLabel();
        storageLabel = new JLabel();
        storage = new JLabel();
        departmentLabel = new JLabel();
        department = new JLabel();
        purchasedLabel = new JLabel();
        purchased = new JLabel();
        warrantyLabel = new JLabel();
        warranty = new JLabel();
        timeToLiveLabel = new JLabel();
        timeToLive = new JLabel();
        rented = new JCheckBox();

        // The caption holds display text, while the value label on the next line holds both
        // placeholder text and a name equal to its variable, here group.
        groupLabel.setText("Gruppe:");
        // The placeholder text matches the component name. Without it the label would be empty and
        // take up little height until it was filled.
        group.setText("group");
        group.setName("group"); // NOI18N

        idLabel.setText("Serienr:");
        id.setText("id");
        id.setName("id"); // NOI18N

        storageLabel.setText("Lager:");
        storage.setText("storage");
        storage.setName("storage"); // NOI18N

        departmentLabel.setText("Avdeling:");
        department.setText("department");
        department.setName("department"); // NOI18N

        purchasedLabel.setText("Anskaffet:");
        purchased.setText("purchased");
        purchased.setName("purchased"); // NOI18N

        warrantyLabel.setText("Garanti utløper:");
        warranty.setText("warranty");
        warranty.setName("warranty"); // NOI18N

        timeToLiveLabel.setText("Avskrivingstid:");
        timeToLive.setText("timeToLive");
        timeToLive.setName("timeToLive"); // NOI18N

        // The checkbox carries its own caption as its text, so it needs no separate caption label.
        rented.setText("Utleid");
        rented.setName("rented"); // NOI18N

        // Binding the layout to this panel makes it add each grouped component to the panel
        // automatically, so there are no explicit add() calls.
        GroupLayout layout = new GroupLayout(this);
        setLayout(layout);
        // The caption and value columns form a sequence inside a LEADING parallel group that also
        // holds rented. This puts the checkbox's left edge on the captions' left edge, outside
        // both columns. Value labels prefer 250 pixels and may stretch to Short.MAX_VALUE, so
        // placeholder length does not set the column width.
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addGroup(layout.createSequentialGroup()
                        .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                            .addComponent(groupLabel)
                            .addComponent(idLabel)
                            .addComponent(storageLabel)
                            .addComponent(departmentLabel)
                            .addComponent(purchasedLabel)
                            .addComponent(warrantyLabel)
                            .addComponent(timeToLiveLabel))
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                            .addComponent(group, GroupLayout.DEFAULT_SIZE, 250, Short.MAX_VALUE)
                            .addComponent(id, GroupLayout.DEFAULT_SIZE, 250, Short.MAX_VALUE)
                            .addComponent(storage, GroupLayout.DEFAULT_SIZE, 250, Short.MAX_VALUE)
                            .addComponent(department, GroupLayout.DEFAULT_SIZE, 250, Short.MAX_VALUE)
                            .addComponent(purchased, GroupLayout.DEFAULT_SIZE, 250, Short.MAX_VALUE)
                            .addComponent(warranty, GroupLayout.DEFAULT_SIZE, 250, Short.MAX_VALUE)
                            .addComponent(timeToLive, GroupLayout.DEFAULT_SIZE, 250, Short.MAX_VALUE)))
                    .addComponent(rented))
                .addContainerGap())
        );
        // The seven BASELINE rows keep each caption level with its value. The checkbox follows the
        // last row after a related gap, in no baseline group, and the final gap with maximum
        // Short.MAX_VALUE keeps the content at the top.
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(groupLabel)
                    .addComponent(group))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(idLabel)
                    .addComponent(id))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(storageLabel)
                    .addComponent(storage))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(departmentLabel)
                    .addComponent(department))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(purchasedLabel)
                    .addComponent(purchased))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(warrantyLabel)
                    .addComponent(warranty))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(timeToLiveLabel)
                    .addComponent(timeToLive))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(rented)
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );
    }
}
