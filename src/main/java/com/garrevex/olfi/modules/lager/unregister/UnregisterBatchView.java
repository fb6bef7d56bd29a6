/*
 * Builds a panel with one row of three caption-value pairs ("Totalt:", "Valgt:", "Gjenstår:")
 * above a grid area that spans the full width. The top row keeps its natural height while the grid
 * area takes the remaining space.
 */
package com.garrevex.olfi.modules.lager.unregister;

import javax.swing.GroupLayout;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * Form of named placeholders; the controller swaps each for its live component of the same
 * name, so every setName value here must stay in step with the controller.
 */
public class UnregisterBatchView extends JPanel {
    /**
     * Captions have fixed text and no name; the four other labels are each named after their
     * field.
     */
    private JLabel jLabel1;
    private JLabel total;
    private JLabel jLabel2;
    private JLabel selected;
    private JLabel jLabel3;
    private JLabel remaining;
    private JLabel grid;

    public UnregisterBatchView() {
        initComponents();
    }

    private void initComponents() {
        jLabel1 = new JLabel();
        total = new JLabel();
        jLabel2 = new JLabel();
        selected = new JLabel();
        jLabel3 = new JLabel();
        remaining = new JLabel();
        grid = new JLabel();

        jLabel1.setText("Totalt:");

        total.setText("total");
        total.setName("total"); // NOI18N

        jLabel2.setText("Valgt:");

        selected.setText("selected");
        selected.setName("selected"); // NOI18N

        jLabel3.setText("Gjenstår:");

        remaining.setText("remaining");
        remaining.setName("remaining"); // NOI18N

        // Named "grid", this label is the large slot below the counters and the only one here that
        // grows in both directions.
        grid.setText("grid");
        grid.setName("grid"); // NOI18N

        // Created for this panel and installed at once; the groups below both place the labels and
        // add them to the panel.
        GroupLayout layout = new GroupLayout(this);
        setLayout(layout);
        layout.setAutoCreateGaps(true);
        layout.setAutoCreateContainerGaps(true);
        // The six counter components sit side by side, one per column, with only the three values
        // stretching from 120 px; grid, in the outer parallel group, prefers 300 px and spans
        // beneath them.
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(jLabel1))
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(total, GroupLayout.DEFAULT_SIZE, 120, Short.MAX_VALUE))
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(jLabel2))
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(selected, GroupLayout.DEFAULT_SIZE, 120, Short.MAX_VALUE))
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(jLabel3))
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(remaining, GroupLayout.DEFAULT_SIZE, 120, Short.MAX_VALUE)))
            .addComponent(grid, GroupLayout.DEFAULT_SIZE, 300, Short.MAX_VALUE)
        );
        // The counters share one baseline row of preferred height; grid follows with a 200 px
        // preferred height and a Short.MAX_VALUE limit, so added height all goes to it.
        layout.setVerticalGroup(
            layout.createSequentialGroup()
            .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                .addComponent(jLabel1)
                .addComponent(total, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addComponent(jLabel2)
                .addComponent(selected, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addComponent(jLabel3)
                .addComponent(remaining, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
            .addComponent(grid, GroupLayout.DEFAULT_SIZE, 200, Short.MAX_VALUE)
        );
    }
}
