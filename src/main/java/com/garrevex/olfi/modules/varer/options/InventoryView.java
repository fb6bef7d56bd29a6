package com.garrevex.olfi.modules.varer.options;

import javax.swing.GroupLayout;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * Form of named placeholders; the controller swaps each for its live component of the same
 * name, so every setName value here must stay in step with the controller.
 */
public class InventoryView extends JPanel {
    private JLabel inventoryChange;

    public InventoryView() {
        initComponents();
    }

    /**
     * This is the only placeholder. Its setName value must match the name the controller swaps by.
     */
    private void initComponents() {
        inventoryChange = new JLabel();

        inventoryChange.setText("inventoryChange");
        inventoryChange.setName("inventoryChange"); // NOI18N

        GroupLayout layout = new GroupLayout(this);
        setLayout(layout);
        layout.setAutoCreateGaps(true);
        layout.setAutoCreateContainerGaps(true);
        // The placeholder starts 120 wide and stretches to any width, but stays at its preferred
        // height in the vertical group.
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(inventoryChange, GroupLayout.DEFAULT_SIZE, 120, Short.MAX_VALUE)))
        );
        layout.setVerticalGroup(
            layout.createSequentialGroup()
            .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                .addComponent(inventoryChange, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
        );
    }
}
