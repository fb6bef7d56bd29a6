package com.garrevex.olfi.modules.ordre.packaging.ui;

import javax.swing.GroupLayout;
import javax.swing.GroupLayout.Alignment;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.LayoutStyle.ComponentPlacement;

/**
 * Packing of an order: the line or item input with its add button, and the tabs of the order's
 * packages. The components are placeholders, replaced by name with the fields of OrderPickComponent.
 */
public class OrderPickView extends JPanel {

    public OrderPickView() {
        initComponents();
    }

    private void initComponents() {

        jLabel1 = new JLabel("Vare");
        inputCombo = new JComboBox();
        inputCombo.setName("inputCombo");
        add = new JButton("add");
        add.setName("add");
        containerTabs = new JPanel();
        containerTabs.setName("containerTabs");

        GroupLayout layout = new GroupLayout(this);
        this.setLayout(layout);
        layout.setAutoCreateGaps(true);
        layout.setAutoCreateContainerGaps(true);
        layout.setHorizontalGroup(layout.createParallelGroup(Alignment.LEADING)
                .addGroup(layout.createSequentialGroup()
                        .addGroup(layout.createParallelGroup(Alignment.LEADING)
                                .addComponent(jLabel1))
                        .addPreferredGap(ComponentPlacement.RELATED)
                        .addGroup(layout.createParallelGroup(Alignment.LEADING)
                                .addComponent(inputCombo, GroupLayout.DEFAULT_SIZE, 200, Short.MAX_VALUE)
                                .addComponent(add)))
                .addComponent(containerTabs, GroupLayout.DEFAULT_SIZE, 400, Short.MAX_VALUE));
        layout.setVerticalGroup(layout.createSequentialGroup()
                .addGroup(layout.createParallelGroup(Alignment.BASELINE)
                        .addComponent(jLabel1)
                        .addComponent(inputCombo, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addComponent(add, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addComponent(containerTabs, GroupLayout.DEFAULT_SIZE, 150, Short.MAX_VALUE));
    }

    private JLabel jLabel1;
    private JComboBox inputCombo;
    private JButton add;
    private JPanel containerTabs;
}
