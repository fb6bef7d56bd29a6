package com.garrevex.olfi.modules.ordre.transferlines;

import javax.swing.GroupLayout;
import javax.swing.GroupLayout.Alignment;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.LayoutStyle.ComponentPlacement;

/**
 * Choice of the order to move lines to: its number and the list of orders. The components are
 * placeholders, replaced by name by TransferLinesDialog.
 */
public class OrderChooserLayout extends JPanel {

    public OrderChooserLayout() {
        initComponents();
    }

    private void initComponents() {

        jLabel1 = new JLabel("Ordrenr");
        orderNumber = new JTextField();
        orderNumber.setName("orderNumber");
        table = new JPanel();
        table.setName("table");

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
                                .addComponent(orderNumber, GroupLayout.DEFAULT_SIZE, 200, Short.MAX_VALUE)))
                .addComponent(table, GroupLayout.DEFAULT_SIZE, 400, Short.MAX_VALUE));
        layout.setVerticalGroup(layout.createSequentialGroup()
                .addGroup(layout.createParallelGroup(Alignment.BASELINE)
                        .addComponent(jLabel1)
                        .addComponent(orderNumber, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addComponent(table, GroupLayout.DEFAULT_SIZE, 150, Short.MAX_VALUE));
    }

    private JLabel jLabel1;
    private JTextField orderNumber;
    private JPanel table;
}
