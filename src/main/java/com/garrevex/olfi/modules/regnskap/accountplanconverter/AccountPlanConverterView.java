/*
 * Builds the account-plan conversion form: two labelled account drop-downs, an add button, a
 * placeholder label where the grid goes, then import, export and ok buttons stacked below. The
 * constructor does all setup through initComponents. GroupLayout then sizes each part: the
 * drop-downs and the placeholder stretch with the panel, and the buttons and labels keep their
 * natural size.
 */
package com.garrevex.olfi.modules.regnskap.accountplanconverter;

import javax.swing.GroupLayout;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.LayoutStyle;

/**
 * Form of named placeholders; the controller swaps each for its live component of the same
 * name, so every setName value here must stay in step with the controller.
 */
public class AccountPlanConverterView extends JPanel {
    /**
     * Within this class the fields are only used while the components are created, named and laid
     * out. The buttons get a name but no text here, so they show no caption unless given one.
     */
    private JLabel orginalAccountLabel;
    private JComboBox orginalAccount;
    private JLabel newAccountLabel;
    private JComboBox newAccount;
    private JButton add;
    private JLabel grid;
    private JButton importButton;
    private JButton exportButton;
    private JButton ok;

    public AccountPlanConverterView() {
        initComponents();
    }

    private void initComponents() {
        orginalAccountLabel = new JLabel();
        orginalAccount = new JComboBox();
        newAccountLabel = new JLabel();
        newAccount = new JComboBox();
        add = new JButton();
        grid = new JLabel();
        importButton = new JButton();
        exportButton = new JButton();
        ok = new JButton();

        orginalAccountLabel.setText("Gammel konto:");
        orginalAccount.setName("orginalAccount"); // NOI18N

        newAccountLabel.setText("Ny konto:");
        newAccount.setName("newAccount"); // NOI18N

        add.setName("add"); // NOI18N

        // Unlike the buttons, this placeholder gets visible text as well as a name, so it shows
        // the word grid while it stays in the panel.
        grid.setText("grid");
        grid.setName("grid"); // NOI18N

        importButton.setName("importButton"); // NOI18N

        exportButton.setName("exportButton"); // NOI18N

        ok.setName("ok"); // NOI18N

        // GroupLayout needs every component placed in both the horizontal and the vertical group.
        // One left out of either makes layout fail with an IllegalStateException, so add or remove
        // a component in both.
        GroupLayout layout = new GroupLayout(this);
        setLayout(layout);
        // Horizontally, the labels form one left-aligned column and the drop-downs a second one
        // after a related gap. Each drop-down prefers 250 pixels but may grow to Short.MAX_VALUE,
        // so together they take the extra width. The placeholder prefers 400 and also stretches,
        // and the buttons keep their own width.
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addGroup(layout.createSequentialGroup()
                        .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                            .addComponent(orginalAccountLabel)
                            .addComponent(newAccountLabel))
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                            .addComponent(orginalAccount, GroupLayout.DEFAULT_SIZE, 250, Short.MAX_VALUE)
                            .addComponent(newAccount, GroupLayout.DEFAULT_SIZE, 250, Short.MAX_VALUE)))
                    .addComponent(add)
                    .addComponent(grid, GroupLayout.DEFAULT_SIZE, 400, Short.MAX_VALUE)
                    .addComponent(importButton)
                    .addComponent(exportButton)
                    .addComponent(ok))
                .addContainerGap())
        );
        // Vertically, each label shares a baseline row with its drop-down. The drop-downs keep
        // their preferred height because their minimum and maximum are PREFERRED_SIZE. Only the
        // placeholder, preferring 200 pixels, can grow, so extra height goes to it and the three
        // buttons stay stacked directly under it.
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(orginalAccountLabel)
                    .addComponent(orginalAccount, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(newAccountLabel)
                    .addComponent(newAccount, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(add)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(grid, GroupLayout.DEFAULT_SIZE, 200, Short.MAX_VALUE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(importButton)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(exportButton)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(ok)
                .addContainerGap())
        );
    }
}
