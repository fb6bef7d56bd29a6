/*
 * Lays out a "Dato:" caption with two named labels, date and show, in one row, and a full-width
 * named label, table, beneath them. It uses GroupLayout with automatic gaps.
 */
package com.garrevex.olfi.modules.lager.snapshot.dynamic;

import javax.swing.GroupLayout;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * Form of named placeholders; the controller swaps each for its live component of the same
 * name, so every setName value here must stay in step with the controller.
 */
public class StorageStatusDynamicTableWrapper extends JPanel {
    private JLabel jLabel1;
    private JLabel date;
    private JLabel show;
    private JLabel table;

    public StorageStatusDynamicTableWrapper() {
        initComponents();
    }

    private void initComponents() {
        jLabel1 = new JLabel();
        date = new JLabel();
        show = new JLabel();
        table = new JLabel();

        jLabel1.setText("Dato:");

        date.setText("date");
        date.setName("date"); // NOI18N

        show.setText("show");
        show.setName("show"); // NOI18N

        // Each label's text and name are the same string. The name, not the Java field, is what
        // identifies the label at run time.
        table.setText("table");
        table.setName("table"); // NOI18N

        GroupLayout layout = new GroupLayout(this);
        setLayout(layout);
        layout.setAutoCreateGaps(true);
        layout.setAutoCreateContainerGaps(true);
        // Each item in the top row gets its own column. date and show prefer 120 pixels and share
        // any spare width. table sits in the outer parallel group and spans the width of the row.
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(jLabel1))
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(date, GroupLayout.DEFAULT_SIZE, 120, Short.MAX_VALUE))
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(show, GroupLayout.DEFAULT_SIZE, 120, Short.MAX_VALUE)))
            .addComponent(table, GroupLayout.DEFAULT_SIZE, 300, Short.MAX_VALUE)
        );
        // Only table can grow vertically beyond its preferred size, which starts at 200. A taller
        // panel gives all its extra height to table.
        layout.setVerticalGroup(
            layout.createSequentialGroup()
            .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                .addComponent(jLabel1)
                .addComponent(date, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addComponent(show, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
            .addComponent(table, GroupLayout.DEFAULT_SIZE, 200, Short.MAX_VALUE)
        );
    }
}
