/*
 * Builds the Excel import panel: a fixed label beside a table combo box, a checkbox under the
 * combo box, and an empty panel filling the rest. All of it is created by initComponents from the
 * constructor.
 */
package com.garrevex.olfi.services.excelimport.ui;

import javax.swing.GroupLayout;
import javax.swing.GroupLayout.Alignment;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * Layout of the Excel import; the named components are replaced by the component's fields.
 */
public class ExcelImportView extends JPanel {
    private JLabel tableLabel;
    private JComboBox table;
    private JCheckBox useDefaultTemplateIfAny;
    /**
     * A plain JPanel with no children added here; it only reserves space and carries the name
     * fieldTable.
     */
    private JPanel fieldTable;

    public ExcelImportView() {
        initComponents();
    }

    private void initComponents() {
        tableLabel = new JLabel();
        table = new JComboBox();
        useDefaultTemplateIfAny = new JCheckBox();
        fieldTable = new JPanel();

        tableLabel.setText("Tabell");
        table.setName("table"); // NOI18N

        useDefaultTemplateIfAny.setText("useDefaultTemplateIfAny");
        useDefaultTemplateIfAny.setName("useDefaultTemplateIfAny"); // NOI18N

        fieldTable.setName("fieldTable"); // NOI18N

        GroupLayout layout = new GroupLayout(this);
        setLayout(layout);
        layout.setAutoCreateGaps(true);
        layout.setAutoCreateContainerGaps(true);
        // The combo box and the checkbox share the column right of the label, so the checkbox
        // lines up under the combo box. fieldTable sits outside the row sequence and spans the
        // full width.
        layout.setHorizontalGroup(layout.createParallelGroup(Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addGroup(layout.createParallelGroup(Alignment.LEADING)
                    .addComponent(tableLabel))
                .addGroup(layout.createParallelGroup(Alignment.LEADING)
                    .addComponent(table, GroupLayout.DEFAULT_SIZE, 200, Short.MAX_VALUE)
                    .addComponent(useDefaultTemplateIfAny)))
            .addComponent(fieldTable, GroupLayout.DEFAULT_SIZE, 200, Short.MAX_VALUE));
        // The checkbox gets its own row under the label row, and fieldTable, with a preferred
        // height of 200, takes the remaining height.
        layout.setVerticalGroup(layout.createSequentialGroup()
            .addGroup(layout.createParallelGroup(Alignment.BASELINE)
                .addComponent(tableLabel)
                .addComponent(table))
            .addComponent(useDefaultTemplateIfAny)
            .addComponent(fieldTable, GroupLayout.DEFAULT_SIZE, 200, Short.MAX_VALUE));
    }
}
