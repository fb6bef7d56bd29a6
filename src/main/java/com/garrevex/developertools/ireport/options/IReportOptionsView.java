/*
 * Lays out a two-row form: a label, text field and browse button for the program, and the same
 * three for the report folder. The labels share a column, so both fields start at the same x. The
 * fields grow with the panel while the buttons keep their preferred size. Field values and button
 * actions are not set here; only texts and component names are.
 */
package com.garrevex.developertools.ireport.options;

import javax.swing.GroupLayout;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.LayoutStyle;

/**
 * IReport options form; IReportOptionsController finds its fields and buttons by name and sets
 * the browse actions on the buttons.
 */
public class IReportOptionsView extends JPanel {
    private JLabel executableLabel;
    private JTextField executable;
    private JButton exeBrowse;
    private JLabel reportFolderLabel;
    private JTextField reportFolder;
    private JButton repBrowse;

    public IReportOptionsView() {
        initComponents();
    }

    private void initComponents() {
        executableLabel = new JLabel("Program:");
        executable = new JTextField();
        // The four setName values are the keys the controller looks components up by. Changing one
        // means the controller no longer finds that field or button.
        executable.setName("executable"); // NOI18N
        exeBrowse = new JButton("...");
        exeBrowse.setName("exeBrowse"); // NOI18N
        reportFolderLabel = new JLabel("Rapportmappe:");
        reportFolder = new JTextField();
        reportFolder.setName("reportFolder"); // NOI18N
        repBrowse = new JButton("...");
        repBrowse.setName("repBrowse"); // NOI18N

        GroupLayout layout = new GroupLayout(this);
        setLayout(layout);
        // Horizontally: a container gap, then a column holding both labels (as wide as the wider
        // one), then a related gap. Each field then prefers 200 pixels, stretches up to
        // Short.MAX_VALUE, and is followed by its button after a related gap.
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(executableLabel)
                    .addComponent(reportFolderLabel))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addGroup(layout.createSequentialGroup()
                        .addComponent(executable, GroupLayout.DEFAULT_SIZE, 200, Short.MAX_VALUE)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(exeBrowse))
                    .addGroup(layout.createSequentialGroup()
                        .addComponent(reportFolder, GroupLayout.DEFAULT_SIZE, 200, Short.MAX_VALUE)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(repBrowse)))
                .addContainerGap())
        );
        // Vertically, each row aligns its label, field and button on the text baseline. The
        // closing container gap may grow to Short.MAX_VALUE, so spare height collects below the
        // second row and both rows stay at the top.
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(executableLabel)
                    .addComponent(executable)
                    .addComponent(exeBrowse))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(reportFolderLabel)
                    .addComponent(reportFolder)
                    .addComponent(repBrowse))
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );
    }
}
