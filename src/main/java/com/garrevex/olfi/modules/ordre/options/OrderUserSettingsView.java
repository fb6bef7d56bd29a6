package com.garrevex.olfi.modules.ordre.options;

import javax.swing.GroupLayout;
import javax.swing.GroupLayout.Alignment;
import javax.swing.JCheckBox;
import javax.swing.JPanel;

/**
 * Page of the user's order form settings. The check boxes are placeholders, replaced by name by
 * OrderUserSettingsPage.
 */
public class OrderUserSettingsView extends JPanel {

    public OrderUserSettingsView() {
        initComponents();
    }

    private void initComponents() {

        showNotEnoughInStorageAlert = new JCheckBox("showNotEnoughInStorageAlert");
        showNotEnoughInStorageAlert.setName("showNotEnoughInStorageAlert");
        hideDB = new JCheckBox("hideDB");
        hideDB.setName("hideDB");

        GroupLayout layout = new GroupLayout(this);
        this.setLayout(layout);
        layout.setAutoCreateGaps(true);
        layout.setAutoCreateContainerGaps(true);
        layout.setHorizontalGroup(layout.createParallelGroup(Alignment.LEADING)
                .addGroup(layout.createSequentialGroup()
                        .addGroup(layout.createParallelGroup(Alignment.LEADING)
                                .addComponent(showNotEnoughInStorageAlert)
                                .addComponent(hideDB))));
        layout.setVerticalGroup(layout.createSequentialGroup()
                .addComponent(showNotEnoughInStorageAlert, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addComponent(hideDB, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE));
    }

    private JCheckBox showNotEnoughInStorageAlert;
    private JCheckBox hideDB;
}
