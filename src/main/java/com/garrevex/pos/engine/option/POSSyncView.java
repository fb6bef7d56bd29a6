/*
 * Lays out a panel of sync choices: eight checkboxes for data kinds in two columns, an
 * onlyIncludeAlteredData checkbox, and two buttons. It only builds and arranges components; the
 * fields are private and no listeners or accessors are defined here. Each component's label and
 * name are the same string. The layout uses Swing GroupLayout, which needs every component placed
 * in both the horizontal and the vertical group, so a new control must be added to each.
 */
package com.garrevex.pos.engine.option;

import java.awt.Component;

import javax.swing.GroupLayout;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JPanel;
import javax.swing.LayoutStyle;
import javax.swing.SwingConstants;

public class POSSyncView extends JPanel {

    private JCheckBox customers;
    private JButton jButton1;
    private JButton jButton2;
    private JCheckBox jCheckBox1;
    private JCheckBox merchandise;
    private JCheckBox merchandiseCategories;
    private JCheckBox merchandiseGroups;
    private JCheckBox onlyIncludeAlteredData;
    private JCheckBox payment;
    private JCheckBox serialNumbers;
    private JCheckBox vatCodes;

    public POSSyncView() {
        initComponents();
    }

    /**
     * Creates all components before arranging them, since the layout groups below refer to each
     * one.
     */
    private void initComponents() {

        merchandise = new JCheckBox();
        merchandiseGroups = new JCheckBox();
        serialNumbers = new JCheckBox();
        merchandiseCategories = new JCheckBox();
        payment = new JCheckBox();
        customers = new JCheckBox();
        vatCodes = new JCheckBox();
        onlyIncludeAlteredData = new JCheckBox();
        jButton1 = new JButton();
        jButton2 = new JButton();
        jCheckBox1 = new JCheckBox();

        merchandise.setText("merchandise");
        // setName sets the value that getName returns. It is not shown to the user and is kept
        // equal to the label text.
        merchandise.setName("merchandise");

        merchandiseGroups.setText("merchandiseGroups");
        merchandiseGroups.setName("merchandiseGroups");

        serialNumbers.setText("serialNumbers");
        serialNumbers.setName("serialNumbers");

        merchandiseCategories.setText("merchandiseCategories");
        merchandiseCategories.setName("merchandiseCategories");

        payment.setText("payment");
        payment.setName("payment");

        customers.setText("customers");
        customers.setName("customers");

        vatCodes.setText("vatCodes");
        vatCodes.setName("vatCodes");

        onlyIncludeAlteredData.setText("onlyIncludeAlteredData");
        onlyIncludeAlteredData.setName("onlyIncludeAlteredData");

        jButton1.setText("importButton");
        jButton1.setName("importButton");

        jButton2.setText("manualSynch");
        jButton2.setName("manualSynch");

        jCheckBox1.setText("employees");
        jCheckBox1.setName("employees");

        GroupLayout layout = new GroupLayout(this);
        this.setLayout(layout);
        // Horizontally, the button row, the two columns of four checkboxes and
        // onlyIncludeAlteredData share one left-aligned group. The trailing container gap can grow
        // to Short.MAX_VALUE, so extra width goes to the right edge. Order inside a parallel group
        // does not affect position; the vertical group decides top-to-bottom order.
        layout.setHorizontalGroup(
                layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(layout.createSequentialGroup()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(layout.createSequentialGroup()
                .addComponent(jButton1, GroupLayout.PREFERRED_SIZE, 122, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jButton2, GroupLayout.PREFERRED_SIZE, 85, GroupLayout.PREFERRED_SIZE))
                .addGroup(layout.createSequentialGroup()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addComponent(merchandise, GroupLayout.PREFERRED_SIZE, 200, GroupLayout.PREFERRED_SIZE)
                .addComponent(merchandiseGroups)
                .addComponent(merchandiseCategories)
                .addComponent(serialNumbers))
                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addComponent(vatCodes)
                .addComponent(customers)
                .addComponent(payment, GroupLayout.PREFERRED_SIZE, 200, GroupLayout.PREFERRED_SIZE)
                .addComponent(jCheckBox1)))
                .addComponent(onlyIncludeAlteredData))
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                );

        // Linked components share the largest preferred width. merchandise and payment ask for
        // 200, so all eight checkboxes become at least 200 wide and line up as columns.
        layout.linkSize(SwingConstants.HORIZONTAL,
                new Component[]{customers, jCheckBox1, merchandise, merchandiseCategories,
                    merchandiseGroups, payment, serialNumbers, vatCodes});
        // The import button asks for 122 and the other button for 85, so linking makes both 122
        // wide.
        layout.linkSize(SwingConstants.HORIZONTAL,
                new Component[]{jButton1, jButton2});
        // Vertically, the left column runs merchandise, groups, categories and serial numbers,
        // then a gap that prefers 8 and may stretch, then onlyIncludeAlteredData. The right column
        // runs payment, customers, vatCodes and employees. After an unrelated gap the two buttons
        // follow, aligned on their text baseline.
        layout.setVerticalGroup(
                layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(layout.createSequentialGroup()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(layout.createSequentialGroup()
                .addComponent(merchandise)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(merchandiseGroups)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(merchandiseCategories)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(serialNumbers)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, 8, Short.MAX_VALUE)
                .addComponent(onlyIncludeAlteredData))
                .addGroup(layout.createSequentialGroup()
                .addComponent(payment)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(customers)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(vatCodes)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jCheckBox1)))
                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                .addComponent(jButton1)
                .addComponent(jButton2)))
                );
    }

}
