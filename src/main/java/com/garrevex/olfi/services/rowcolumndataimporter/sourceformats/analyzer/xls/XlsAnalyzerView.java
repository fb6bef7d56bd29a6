/*
 * Lays out a small form with two captioned text fields for row numbers and a checkbox beneath
 * them. initComponents builds the components, names both fields and the checkbox, and arranges
 * them in a GroupLayout with captions in one column and inputs in a second, one row per input.
 */
package com.garrevex.olfi.services.rowcolumndataimporter.sourceformats.analyzer.xls;

import javax.swing.GroupLayout;
import javax.swing.GroupLayout.Alignment;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

/**
 * Layout of the spreadsheet analyser; the named components are replaced by the controller's fields.
 */
public class XlsAnalyzerView extends JPanel {
    private JLabel startRowLabel;
    private JTextField startRow;
    private JLabel dataStartRowLabel;
    private JTextField dataStartRow;
    private JCheckBox usesHeader;

    public XlsAnalyzerView() {
        initComponents();
    }

    private void initComponents() {
        startRowLabel = new JLabel();
        // A JTextField accepts any text, so nothing here keeps the row number numeric or positive;
        // whoever reads it has to parse and check it.
        startRow = new JTextField();
        dataStartRowLabel = new JLabel();
        dataStartRow = new JTextField();
        usesHeader = new JCheckBox();

        startRowLabel.setText("Overskriftsrad");
        startRow.setName("startRow"); // NOI18N

        dataStartRowLabel.setText("Første datarad");
        dataStartRow.setName("dataStartRow"); // NOI18N

        // The checkbox shows its own component name as its text and starts unticked.
        usesHeader.setText("usesHeader");
        usesHeader.setName("usesHeader"); // NOI18N

        GroupLayout layout = new GroupLayout(this);
        setLayout(layout);
        layout.setAutoCreateGaps(true);
        layout.setAutoCreateContainerGaps(true);
        // Both text fields prefer 200 pixels of width and may grow without limit. The checkbox
        // keeps its own size and lines up under them in the input column.
        layout.setHorizontalGroup(layout.createParallelGroup(Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addGroup(layout.createParallelGroup(Alignment.LEADING)
                    .addComponent(startRowLabel)
                    .addComponent(dataStartRowLabel))
                .addGroup(layout.createParallelGroup(Alignment.LEADING)
                    .addComponent(startRow, GroupLayout.DEFAULT_SIZE, 200, Short.MAX_VALUE)
                    .addComponent(dataStartRow, GroupLayout.DEFAULT_SIZE, 200, Short.MAX_VALUE)
                    .addComponent(usesHeader))));
        // Each caption shares a baseline with its field so their text lines up; the checkbox has
        // no caption and follows as the last row.
        layout.setVerticalGroup(layout.createSequentialGroup()
            .addGroup(layout.createParallelGroup(Alignment.BASELINE)
                .addComponent(startRowLabel)
                .addComponent(startRow))
            .addGroup(layout.createParallelGroup(Alignment.BASELINE)
                .addComponent(dataStartRowLabel)
                .addComponent(dataStartRow))
            .addComponent(usesHeader));
    }
}
