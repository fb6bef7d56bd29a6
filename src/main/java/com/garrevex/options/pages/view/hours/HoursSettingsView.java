/*
 * Builds the export settings form: one labelled text field in a two-column row, then two
 * checkboxes, all placed by GroupLayout in the constructor. The text field and the checkboxes are
 * named after their fields; only the label has text.
 */
package com.garrevex.options.pages.view.hours;

import javax.swing.GroupLayout;
import javax.swing.GroupLayout.Alignment;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

/**
 * Layout of the Huldt & Lillevik export settings page; its named components are replaced by the
 * HoursSettingsController's fields of the same name.
 */
public class HoursSettingsView extends JPanel {
    private JLabel clientNumberSystem4Label;
    private JTextField clientNumberSystem4;
    private JCheckBox exportDepartment;
    private JCheckBox exportProject;

    public HoursSettingsView() {
        initComponents();
    }

    private void initComponents() {
        clientNumberSystem4Label = new JLabel();
        clientNumberSystem4 = new JTextField();
        exportDepartment = new JCheckBox();
        exportProject = new JCheckBox();

        clientNumberSystem4Label.setText("Klientnummer i System 4");
        clientNumberSystem4.setName("clientNumberSystem4"); // NOI18N

        exportDepartment.setName("exportDepartment"); // NOI18N

        exportProject.setName("exportProject"); // NOI18N

        GroupLayout layout = new GroupLayout(this);
        setLayout(layout);
        layout.setAutoCreateGaps(true);
        layout.setAutoCreateContainerGaps(true);
        // Each column is a parallel group with a single member. Another labelled row is added by
        // putting its label and input into these two inner groups and adding a matching baseline
        // row to the vertical group. The text field stretches to any extra width.
        layout.setHorizontalGroup(layout.createParallelGroup(Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addGroup(layout.createParallelGroup(Alignment.LEADING)
                    .addComponent(clientNumberSystem4Label))
                .addGroup(layout.createParallelGroup(Alignment.LEADING)
                    .addComponent(clientNumberSystem4, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)))
            .addComponent(exportDepartment)
            .addComponent(exportProject));
        // The order here decides what runs from top to bottom: the field row first, then the two
        // checkboxes, each on its own row.
        layout.setVerticalGroup(layout.createSequentialGroup()
            .addGroup(layout.createParallelGroup(Alignment.BASELINE)
                .addComponent(clientNumberSystem4Label)
                .addComponent(clientNumberSystem4))
            .addComponent(exportDepartment)
            .addComponent(exportProject));
    }
}
