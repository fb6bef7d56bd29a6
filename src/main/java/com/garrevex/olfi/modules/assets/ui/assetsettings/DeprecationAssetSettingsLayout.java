/*
 * Builds a static Swing form for the depreciation settings of one asset: three account choices
 * (activation, accumulated depreciation and this year's depreciation), then the purchase date and
 * the depreciation time in years. It creates and lays out all ten components once in the
 * constructor with GroupLayout and holds no values or listeners.
 */
package com.garrevex.olfi.modules.assets.ui.assetsettings;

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
public class DeprecationAssetSettingsLayout extends JPanel {
    /**
     * Fields come in label and input pairs, one pair per row, in the order the rows appear.
     */
    private JLabel activationAccountLabel;
    private JComboBox activationAccount;
    private JLabel acumulatedAccountLabel;
    private JComboBox acumulatedAccount;
    private JLabel thisYearsDeprecationAccountLabel;
    private JComboBox thisYearsDeprecationAccount;
    private JLabel purchaseDateLabel;
    private JTextField purchaseDate;
    private JLabel timeToLiveLabel;
    private JTextField timeToLive;

    public DeprecationAssetSettingsLayout() {
        initComponents();
    }

    private void initComponents() {
        activationAccountLabel = new JLabel();
        activationAccount = new JComboBox();
        acumulatedAccountLabel = new JLabel();
        acumulatedAccount = new JComboBox();
        thisYearsDeprecationAccountLabel = new JLabel();
        thisYearsDeprecationAccount = new JComboBox();
        purchaseDateLabel = new JLabel();
        purchaseDate = new JTextField();
        timeToLiveLabel = new JLabel();
        timeToLive = new JTextField();

        // The three account inputs are combo boxes created without items, so any list of accounts
        // must be supplied from outside this class.
        activationAccountLabel.setText("Aktiveringskonto:");
        activationAccount.setName("activationAccount"); // NOI18N

        acumulatedAccountLabel.setText("Akkumulert avskriving:");
        // A name lookup compares the whole string, so any code searching for this input must use
        // acumulatedAccount exactly as written here.
        acumulatedAccount.setName("acumulatedAccount"); // NOI18N

        thisYearsDeprecationAccountLabel.setText("Avskrivingskonto:");
        thisYearsDeprecationAccount.setName("thisYearsDeprecationAccount"); // NOI18N

        purchaseDateLabel.setText("Anskaffet:");
        // purchaseDate and timeToLive reuse names from BasicSettingsLayout; keep both files in
        // step if either name changes.
        purchaseDate.setName("purchaseDate"); // NOI18N

        timeToLiveLabel.setText("Avskrivingstid (år):");
        timeToLive.setName("timeToLive"); // NOI18N

        // All ten components must be placed in both groups below, or GroupLayout rejects the
        // layout with an IllegalStateException.
        GroupLayout layout = new GroupLayout(this);
        setLayout(layout);
        // Horizontally the five labels form one leading column, and the five inputs form another
        // after a related gap; each input prefers 250 pixels and may stretch to Short.MAX_VALUE.
        // With no checkbox rows, the inner parallel group holds only this two-column sequence.
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addGroup(layout.createSequentialGroup()
                        .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                            .addComponent(activationAccountLabel)
                            .addComponent(acumulatedAccountLabel)
                            .addComponent(thisYearsDeprecationAccountLabel)
                            .addComponent(purchaseDateLabel)
                            .addComponent(timeToLiveLabel))
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                            .addComponent(activationAccount, GroupLayout.DEFAULT_SIZE, 250, Short.MAX_VALUE)
                            .addComponent(acumulatedAccount, GroupLayout.DEFAULT_SIZE, 250, Short.MAX_VALUE)
                            .addComponent(thisYearsDeprecationAccount, GroupLayout.DEFAULT_SIZE, 250, Short.MAX_VALUE)
                            .addComponent(purchaseDate, GroupLayout.DEFAULT_SIZE, 250, Short.MAX_VALUE)
                            .addComponent(timeToLive, GroupLayout.DEFAULT_SIZE, 250, Short.MAX_VALUE))))
                .addContainerGap())
        );
        // Vertically the five rows are baseline groups with inputs fixed at preferred height and
        // four related gaps between them. The bottom container gap grows to Short.MAX_VALUE, so
        // extra height stays below the last row.
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(activationAccountLabel)
                    .addComponent(activationAccount, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(acumulatedAccountLabel)
                    .addComponent(acumulatedAccount, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(thisYearsDeprecationAccountLabel)
                    .addComponent(thisYearsDeprecationAccount, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(purchaseDateLabel)
                    .addComponent(purchaseDate, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(timeToLiveLabel)
                    .addComponent(timeToLive, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );
    }
}
