package com.velreza.ui.options;

import javax.swing.GroupLayout;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * The layout of the Handyman options page.
 */
public class HandymanOptionsView extends JPanel {

    /**
     * The components whose names the controller uses; it puts its own components in their place
     * (GroupUtil swaps components only in a GroupLayout).
     */
    private static final String[] NAMES = {"clientId", "connectionString", "useDepartmentFromUser", "isOnlyUseRegUsers", "useXMLLogging", "useVeilPriceOnAllSuppliers", "path", "browse", "phaseType", "restDepartmentPilot"};
    private static final String[] LABELS = {"Klient-id", "Tilkoblingsstreng", "", "", "", "", "Loggmappe", "", "Fase fra", ""};

    public HandymanOptionsView() {
        GroupLayout layout = new GroupLayout(this);
        setLayout(layout);
        layout.setAutoCreateGaps(true);
        layout.setAutoCreateContainerGaps(true);
        GroupLayout.ParallelGroup labels = layout.createParallelGroup();
        GroupLayout.ParallelGroup fields = layout.createParallelGroup();
        GroupLayout.SequentialGroup rows = layout.createSequentialGroup();
        for (int i = 0; i < NAMES.length; i++) {
            JLabel label = new JLabel(LABELS[i]);
            JLabel placeholder = new JLabel();
            placeholder.setName(NAMES[i]);
            labels.addComponent(label);
            fields.addComponent(placeholder, 0, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE);
            rows.addGroup(layout.createParallelGroup(GroupLayout.Alignment.CENTER).addComponent(label).addComponent(placeholder));
        }
        layout.setHorizontalGroup(layout.createSequentialGroup().addGroup(labels).addGroup(fields));
        layout.setVerticalGroup(rows);
    }
}
