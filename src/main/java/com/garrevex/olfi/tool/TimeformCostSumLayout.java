/*
 * Lays out one row: the "Total kostnad" label followed by a text field, arranged with GroupLayout.
 * The field takes all the extra width, and the two share a text baseline. Only the label has a
 * getter, so the field can be reached only through its component name.
 */
package com.garrevex.olfi.tool;

import javax.swing.GroupLayout;
import javax.swing.GroupLayout.Alignment;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

/**
 * Layout of the cost sum line of the hour forms; its named components are replaced by the
 * FormTotalSumCalculator's fields of the same name.
 */
public class TimeformCostSumLayout extends JPanel {
    private JLabel jLabel1;
    private JTextField totalCost;

    public TimeformCostSumLayout() {
        initComponents();
    }

    private void initComponents() {
        jLabel1 = new JLabel();
        totalCost = new JTextField();

        jLabel1.setText("Total kostnad");
        // The field has no getter, so its component name "totalCost" is how code outside the class
        // finds it.
        totalCost.setName("totalCost"); // NOI18N

        GroupLayout layout = new GroupLayout(this);
        setLayout(layout);
        layout.setAutoCreateGaps(true);
        layout.setAutoCreateContainerGaps(true);
        // The label keeps its preferred width, and the field's maximum of Short.MAX_VALUE makes it
        // absorb all the width the row gains.
        layout.setHorizontalGroup(layout.createParallelGroup(Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addGroup(layout.createParallelGroup(Alignment.LEADING)
                    .addComponent(jLabel1))
                .addGroup(layout.createParallelGroup(Alignment.LEADING)
                    .addComponent(totalCost, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))));
        // BASELINE alignment puts the label's text on the same line as the text inside the field,
        // whatever their heights.
        layout.setVerticalGroup(layout.createSequentialGroup()
            .addGroup(layout.createParallelGroup(Alignment.BASELINE)
                .addComponent(jLabel1)
                .addComponent(totalCost)));
    }

    /**
     * The only accessor, so callers can change the label's text without knowing the layout.
     */
    public JLabel getjLabel1() {
        return jLabel1;
    }
}
