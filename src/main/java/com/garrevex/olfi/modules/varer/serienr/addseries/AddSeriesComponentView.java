/*
 * Builds a one-row form above a table. The row holds the caption "Antall:" with a count slot, then
 * "Serienr:" with a series number slot, then an add slot. A table slot fills the space below the
 * row. Each slot is a JLabel whose text equals its own name, so any slot that is not replaced
 * shows that name on screen. The constructor does all the work through GroupLayout, and the panel
 * keeps no state after that.
 */
package com.garrevex.olfi.modules.varer.serienr.addseries;

import javax.swing.GroupLayout;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * Form of named placeholders; the controller swaps each for its live component of the same
 * name, so every setName value here must stay in step with the controller.
 */
public class AddSeriesComponentView extends JPanel {
    /**
     * Only jLabel1 and jLabel2 are plain captions with no name; the four other labels are named
     * slots.
     */
    private JLabel jLabel1;
    private JLabel count;
    private JLabel jLabel2;
    private JLabel seriesNumber;
    private JLabel add;
    private JLabel table;

    public AddSeriesComponentView() {
        initComponents();
    }

    private void initComponents() {
        jLabel1 = new JLabel();
        count = new JLabel();
        jLabel2 = new JLabel();
        seriesNumber = new JLabel();
        add = new JLabel();
        table = new JLabel();

        jLabel1.setText("Antall:");

        count.setText("count");
        count.setName("count"); // NOI18N

        jLabel2.setText("Serienr:");

        seriesNumber.setText("seriesNumber");
        seriesNumber.setName("seriesNumber"); // NOI18N

        add.setText("add");
        add.setName("add"); // NOI18N

        table.setText("table");
        table.setName("table"); // NOI18N

        // Every component must appear in both the horizontal and the vertical group below;
        // GroupLayout throws IllegalStateException at layout time for a component placed on only
        // one axis.
        GroupLayout layout = new GroupLayout(this);
        setLayout(layout);
        layout.setAutoCreateGaps(true);
        layout.setAutoCreateContainerGaps(true);
        // The row and the table sit in one leading parallel group, so the table spans the full row
        // width. Each of the three slots prefers 120 pixels and may stretch without limit, while
        // the captions keep their natural width.
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(jLabel1))
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(count, GroupLayout.DEFAULT_SIZE, 120, Short.MAX_VALUE))
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(jLabel2))
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(seriesNumber, GroupLayout.DEFAULT_SIZE, 120, Short.MAX_VALUE))
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(add, GroupLayout.DEFAULT_SIZE, 120, Short.MAX_VALUE)))
            .addComponent(table, GroupLayout.DEFAULT_SIZE, 300, Short.MAX_VALUE)
        );
        // The top row is aligned on text baseline and held at preferred height. The table prefers
        // 200 pixels and takes all extra height.
        layout.setVerticalGroup(
            layout.createSequentialGroup()
            .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                .addComponent(jLabel1)
                .addComponent(count, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addComponent(jLabel2)
                .addComponent(seriesNumber, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addComponent(add, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
            .addComponent(table, GroupLayout.DEFAULT_SIZE, 200, Short.MAX_VALUE)
        );
    }
}
