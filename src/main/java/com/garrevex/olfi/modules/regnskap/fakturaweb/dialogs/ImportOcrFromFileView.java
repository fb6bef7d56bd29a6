package com.garrevex.olfi.modules.regnskap.fakturaweb.dialogs;

import javax.swing.GroupLayout;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.LayoutStyle;

/**
 * Form of named placeholders; the controller swaps each for its live component of the same
 * name, so every setName value here must stay in step with the controller.
 */
public class ImportOcrFromFileView extends JPanel {
    private JLabel sourceFileLabel;
    private JTextField sourceFile;
    private JButton browse;
    private JLabel myAgreementIdLabel;
    private JTextField myAgreementId;
    private JLabel agreementsInFileLabel;
    private JLabel agreementsInFile;
    private JButton importButton;

    public ImportOcrFromFileView() {
        initComponents();
    }

    private void initComponents() {
        sourceFileLabel = new JLabel();
        sourceFile = new JTextField();
        browse = new JButton();
        myAgreementIdLabel = new JLabel();
        myAgreementId = new JTextField();
        agreementsInFileLabel = new JLabel();
        agreementsInFile = new JLabel();
        importButton = new JButton();

        sourceFileLabel.setText("Fil:");
        sourceFile.setName("sourceFile"); // NOI18N

        browse.setName("browse"); // NOI18N

        myAgreementIdLabel.setText("Vår avtale id:");
        myAgreementId.setName("myAgreementId"); // NOI18N

        agreementsInFileLabel.setText("Avtaler i filen:");
        agreementsInFile.setText("agreementsInFile");
        agreementsInFile.setName("agreementsInFile"); // NOI18N

        importButton.setName("importButton"); // NOI18N

        GroupLayout layout = new GroupLayout(this);
        setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addGroup(layout.createSequentialGroup()
                        .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                            .addComponent(sourceFileLabel)
                            .addComponent(myAgreementIdLabel)
                            .addComponent(agreementsInFileLabel))
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                            .addComponent(sourceFile, GroupLayout.DEFAULT_SIZE, 250, Short.MAX_VALUE)
                            .addComponent(myAgreementId, GroupLayout.DEFAULT_SIZE, 250, Short.MAX_VALUE)
                            .addComponent(agreementsInFile, GroupLayout.DEFAULT_SIZE, 250, Short.MAX_VALUE)))
                    .addComponent(browse)
                    .addComponent(importButton))
                .addContainerGap())
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(sourceFileLabel)
                    .addComponent(sourceFile, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(browse)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(myAgreementIdLabel)
                    .addComponent(myAgreementId, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(agreementsInFileLabel)
                    .addComponent(agreementsInFile, GroupLayout.DEFAULT_SIZE, 200, Short.MAX_VALUE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(importButton)
                .addContainerGap())
        );
    }
}
