package com.garrevex.olfi.modules.ordre.ordertext;

import javax.swing.GroupLayout;
import javax.swing.GroupLayout.Alignment;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.LayoutStyle.ComponentPlacement;

/**
 * Form for inserting a stored text into an order: the text to use and the text itself. The
 * components are placeholders, replaced by name with the fields of OrderTextInserterDialog.
 */
public class OrderTextInserterLayout extends JPanel {

    public OrderTextInserterLayout() {
        initComponents();
    }

    private void initComponents() {

        jLabel1 = new JLabel("Tekst");
        orderTextIdName = new JComboBox();
        orderTextIdName.setName("orderTextIdName");
        text = new JPanel();
        text.setName("text");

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
                                .addComponent(orderTextIdName, GroupLayout.DEFAULT_SIZE, 200, Short.MAX_VALUE)))
                .addComponent(text, GroupLayout.DEFAULT_SIZE, 400, Short.MAX_VALUE));
        layout.setVerticalGroup(layout.createSequentialGroup()
                .addGroup(layout.createParallelGroup(Alignment.BASELINE)
                        .addComponent(jLabel1)
                        .addComponent(orderTextIdName, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addComponent(text, GroupLayout.DEFAULT_SIZE, 150, Short.MAX_VALUE));
    }

    private JLabel jLabel1;
    private JComboBox orderTextIdName;
    private JPanel text;
}
