/*
 * Lays out six placeholder labels as three rows of two columns for AbstractPayersController to
 * fill. The labels are looked up by name, and each name n_row_col gives the row and the column, 1
 * for the days text and 2 for the payer name.
 */
package com.garrevex.olfi.modules.purre.gadgets.payers;

import java.awt.Color;

import javax.swing.GroupLayout;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.LayoutStyle;

public class PayersView extends JPanel {

    private JLabel jLabel23;
    private JLabel jLabel24;
    private JLabel jLabel25;
    private JLabel jLabel26;
    private JLabel jLabel27;
    private JLabel jLabel28;

    public PayersView() {
        initComponents();
    }

    /**
     * Field numbering does not follow the rows: row 0 is jLabel24 and jLabel28, row 1 is jLabel25
     * and jLabel26, row 2 is jLabel23 and jLabel27, as set by the names and the vertical group.
     */
    private void initComponents() {
        jLabel23 = new JLabel();
        jLabel24 = new JLabel();
        jLabel25 = new JLabel();
        jLabel26 = new JLabel();
        jLabel28 = new JLabel();
        jLabel27 = new JLabel();

        setBackground(new Color(255, 255, 255));

        // Each label shows a dash until a refresh sets its text, so a row not filled by any
        // refresh stays a dash.
        jLabel23.setText("-");
        jLabel23.setName("n_2_1");

        jLabel24.setText("-");
        jLabel24.setName("n_0_1");

        jLabel25.setText("-");
        jLabel25.setName("n_1_1");

        jLabel26.setText("-");
        jLabel26.setName("n_1_2");

        jLabel28.setText("-");
        jLabel28.setName("n_0_2");

        jLabel27.setText("-");
        jLabel27.setName("n_2_2");

        GroupLayout layout = new GroupLayout(this);
        setLayout(layout);
        // Horizontally, the days column's group is not resizable, so it keeps its preferred width
        // while its stretchable labels fill it; then comes a fixed 10-pixel gap and a name column
        // whose labels prefer 250 pixels and may grow without limit.
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING, false)
                    .addComponent(jLabel23, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(jLabel24, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(jLabel25))
                .addGap(10, 10, 10)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(jLabel26, GroupLayout.DEFAULT_SIZE, 250, Short.MAX_VALUE)
                    .addComponent(jLabel28, GroupLayout.DEFAULT_SIZE, 250, Short.MAX_VALUE)
                    .addComponent(jLabel27, GroupLayout.Alignment.TRAILING, GroupLayout.DEFAULT_SIZE, 250, Short.MAX_VALUE))));
        // Vertically, each row aligns its two labels on a shared baseline, with the
        // related-component gap between rows.
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(jLabel24)
                    .addComponent(jLabel28))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(jLabel25)
                    .addComponent(jLabel26))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(jLabel23)
                    .addComponent(jLabel27))));
    }
}
