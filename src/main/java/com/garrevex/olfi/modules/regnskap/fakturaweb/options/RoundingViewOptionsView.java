package com.garrevex.olfi.modules.regnskap.fakturaweb.options;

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
public class RoundingViewOptionsView extends JPanel {
    private JCheckBox allowDiff;
    private JLabel diffAbsoluteAmountLabel;
    private JTextField diffAbsoluteAmount;
    private JLabel roundingAccountLabel;
    private JComboBox roundingAccount;

    public RoundingViewOptionsView() {
        initComponents();
    }

    private void initComponents() {
        allowDiff = new JCheckBox();
        diffAbsoluteAmountLabel = new JLabel();
        diffAbsoluteAmount = new JTextField();
        roundingAccountLabel = new JLabel();
        roundingAccount = new JComboBox();

        allowDiff.setName("allowDiff"); // NOI18N

        diffAbsoluteAmountLabel.setText("Maks differanse:");
        diffAbsoluteAmount.setName("diffAbsoluteAmount"); // NOI18N

        roundingAccountLabel.setText("Konto for øresavrunding:");
        roundingAccount.setName("roundingAccount"); // NOI18N

        GroupLayout layout = new GroupLayout(this);
        setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addGroup(layout.createSequentialGroup()
                        .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                            .addComponent(diffAbsoluteAmountLabel)
                            .addComponent(roundingAccountLabel))
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                            .addComponent(diffAbsoluteAmount, GroupLayout.DEFAULT_SIZE, 250, Short.MAX_VALUE)
                            .addComponent(roundingAccount, GroupLayout.DEFAULT_SIZE, 250, Short.MAX_VALUE)))
                    .addComponent(allowDiff))
                .addContainerGap())
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(allowDiff)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(diffAbsoluteAmountLabel)
                    .addComponent(diffAbsoluteAmount, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(roundingAccountLabel)
                    .addComponent(roundingAccount, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );
    }
}
