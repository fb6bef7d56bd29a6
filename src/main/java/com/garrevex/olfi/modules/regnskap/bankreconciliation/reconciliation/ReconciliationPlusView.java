package com.garrevex.olfi.modules.regnskap.bankreconciliation.reconciliation;

import javax.swing.GroupLayout;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.LayoutStyle;

/**
 * Form of named placeholders; the controller swaps each for its live component of the same
 * name, so every setName value here must stay in step with the controller.
 */
public class ReconciliationPlusView extends JPanel {
    private JLabel accountListLabel;
    private JComboBox accountList;
    private JLabel fromPeriodLabel;
    private JTextField fromPeriod;
    private JLabel fromYearLabel;
    private JTextField fromYear;
    private JLabel toPeriodLabel;
    private JTextField toPeriod;
    private JLabel toYearLabel;
    private JTextField toYear;
    private JButton reconciliation;
    private JButton autoReconButton;
    private JButton config;
    private JLabel infoPanel;
    private JLabel selected;
    private JLabel reconGrids;

    public ReconciliationPlusView() {
        initComponents();
    }

    private void initComponents() {
        accountListLabel = new JLabel();
        accountList = new JComboBox();
        fromPeriodLabel = new JLabel();
        fromPeriod = new JTextField();
        fromYearLabel = new JLabel();
        fromYear = new JTextField();
        toPeriodLabel = new JLabel();
        toPeriod = new JTextField();
        toYearLabel = new JLabel();
        toYear = new JTextField();
        reconciliation = new JButton();
        autoReconButton = new JButton();
        config = new JButton();
        infoPanel = new JLabel();
        selected = new JLabel();
        reconGrids = new JLabel();

        accountListLabel.setText("Bankkonto:");
        accountList.setName("accountList"); // NOI18N

        fromPeriodLabel.setText("Fra periode:");
        fromPeriod.setName("fromPeriod"); // NOI18N

        fromYearLabel.setText("Fra år:");
        fromYear.setName("fromYear"); // NOI18N

        toPeriodLabel.setText("Til periode:");
        toPeriod.setName("toPeriod"); // NOI18N

        toYearLabel.setText("Til år:");
        toYear.setName("toYear"); // NOI18N

        reconciliation.setName("reconciliation"); // NOI18N

        autoReconButton.setName("autoReconButton"); // NOI18N

        config.setName("config"); // NOI18N

        infoPanel.setText("infoPanel");
        infoPanel.setName("infoPanel"); // NOI18N

        selected.setText("selected");
        selected.setName("selected"); // NOI18N

        reconGrids.setText("reconGrids");
        reconGrids.setName("reconGrids"); // NOI18N

        GroupLayout layout = new GroupLayout(this);
        setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addGroup(layout.createSequentialGroup()
                        .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                            .addComponent(accountListLabel)
                            .addComponent(fromPeriodLabel)
                            .addComponent(fromYearLabel)
                            .addComponent(toPeriodLabel)
                            .addComponent(toYearLabel))
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                            .addComponent(accountList, GroupLayout.DEFAULT_SIZE, 250, Short.MAX_VALUE)
                            .addComponent(fromPeriod, GroupLayout.DEFAULT_SIZE, 250, Short.MAX_VALUE)
                            .addComponent(fromYear, GroupLayout.DEFAULT_SIZE, 250, Short.MAX_VALUE)
                            .addComponent(toPeriod, GroupLayout.DEFAULT_SIZE, 250, Short.MAX_VALUE)
                            .addComponent(toYear, GroupLayout.DEFAULT_SIZE, 250, Short.MAX_VALUE)))
                    .addComponent(reconciliation)
                    .addComponent(autoReconButton)
                    .addComponent(config)
                    .addComponent(infoPanel, GroupLayout.DEFAULT_SIZE, 400, Short.MAX_VALUE)
                    .addComponent(selected, GroupLayout.DEFAULT_SIZE, 400, Short.MAX_VALUE)
                    .addComponent(reconGrids, GroupLayout.DEFAULT_SIZE, 400, Short.MAX_VALUE))
                .addContainerGap())
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(accountListLabel)
                    .addComponent(accountList, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(fromPeriodLabel)
                    .addComponent(fromPeriod, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(fromYearLabel)
                    .addComponent(fromYear, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(toPeriodLabel)
                    .addComponent(toPeriod, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(toYearLabel)
                    .addComponent(toYear, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(reconciliation)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(autoReconButton)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(config)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(infoPanel, GroupLayout.DEFAULT_SIZE, 200, Short.MAX_VALUE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(selected, GroupLayout.DEFAULT_SIZE, 200, Short.MAX_VALUE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(reconGrids, GroupLayout.DEFAULT_SIZE, 200, Short.MAX_VALUE)
                .addContainerGap())
        );
    }
}
