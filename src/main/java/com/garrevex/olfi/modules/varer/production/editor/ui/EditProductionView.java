/*
 * Builds a production editing form as a JPanel of JLabels: seven caption labels and ten named
 * placeholders. GroupLayout arranges them in three baseline-aligned caption/value rows over six
 * columns, with table and costViewer stacked beneath at full width. table and costViewer are the
 * only members that grow vertically. All of the work happens in the constructor through
 * initComponents, and the panel keeps no other state afterwards.
 */
package com.garrevex.olfi.modules.varer.production.editor.ui;

import javax.swing.GroupLayout;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * Form of named placeholders; the controller swaps each for its live component of the same
 * name, so every setName value here must stay in step with the controller.
 */
public class EditProductionView extends JPanel {
    /**
     * jLabel1 to jLabel7 are captions with text only. The other ten fields are the placeholders
     * that receive a name.
     */
    private JLabel jLabel1;
    private JLabel id;
    private JLabel jLabel2;
    private JLabel name;
    /**
     * passiv has no caption label of its own and comes last in the first row.
     */
    private JLabel passiv;
    private JLabel jLabel3;
    private JLabel location;
    private JLabel jLabel4;
    private JLabel minimumBatch;
    private JLabel jLabel5;
    private JLabel minForStartup;
    private JLabel jLabel6;
    private JLabel minPerUnit;
    private JLabel jLabel7;
    private JLabel minForShutdown;
    private JLabel table;
    private JLabel costViewer;

    public EditProductionView() {
        initComponents();
    }

    /**
     * All labels are created first, then given text and names, then laid out. The layout groups
     * need the component instances to exist already.
     */
    private void initComponents() {
        jLabel1 = new JLabel();
        id = new JLabel();
        jLabel2 = new JLabel();
        name = new JLabel();
        passiv = new JLabel();
        jLabel3 = new JLabel();
        location = new JLabel();
        jLabel4 = new JLabel();
        minimumBatch = new JLabel();
        jLabel5 = new JLabel();
        minForStartup = new JLabel();
        jLabel6 = new JLabel();
        minPerUnit = new JLabel();
        jLabel7 = new JLabel();
        minForShutdown = new JLabel();
        table = new JLabel();
        costViewer = new JLabel();

        jLabel1.setText("Id:");

        // The placeholder text is the same as the name, so any label still showing reveals which
        // slot it fills.
        id.setText("id");
        id.setName("id"); // NOI18N

        jLabel2.setText("Navn:");

        name.setText("name");
        name.setName("name"); // NOI18N

        passiv.setText("passiv");
        passiv.setName("passiv"); // NOI18N

        jLabel3.setText("Lokasjon:");

        location.setText("location");
        location.setName("location"); // NOI18N

        jLabel4.setText("Min. produksjon:");

        minimumBatch.setText("minimumBatch");
        minimumBatch.setName("minimumBatch"); // NOI18N

        jLabel5.setText("Oppstart (min):");

        minForStartup.setText("minForStartup");
        minForStartup.setName("minForStartup"); // NOI18N

        jLabel6.setText("Per enhet (min):");

        minPerUnit.setText("minPerUnit");
        minPerUnit.setName("minPerUnit"); // NOI18N

        jLabel7.setText("Avslutning (min):");

        minForShutdown.setText("minForShutdown");
        minForShutdown.setName("minForShutdown"); // NOI18N

        table.setText("table");
        table.setName("table"); // NOI18N

        costViewer.setText("costViewer");
        costViewer.setName("costViewer"); // NOI18N

        // Referencing a component in a group adds it to this panel, so there are no add() calls.
        // Every component must be listed in both the horizontal and the vertical group, or layout
        // fails with an IllegalStateException.
        GroupLayout layout = new GroupLayout(this);
        setLayout(layout);
        // Automatic gaps insert standard spacing between neighbours and at the container edge, so
        // no explicit gaps appear below.
        layout.setAutoCreateGaps(true);
        layout.setAutoCreateContainerGaps(true);
        // The six columns, left to right, are: captions 1/3/5; id/location/minForStartup; captions
        // 2/4/6; name/minimumBatch/minPerUnit; passiv with jLabel7; and minForShutdown. Each value
        // label takes its own minimum, prefers 120 and can grow to Short.MAX_VALUE, and a column
        // is as wide as its widest member. For example, column five is at least 120 wide because
        // of passiv, which also gives jLabel7 that width. table and costViewer sit in parallel
        // with the whole grid, each preferring 300.
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(jLabel1)
                    .addComponent(jLabel3)
                    .addComponent(jLabel5))
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(id, GroupLayout.DEFAULT_SIZE, 120, Short.MAX_VALUE)
                    .addComponent(location, GroupLayout.DEFAULT_SIZE, 120, Short.MAX_VALUE)
                    .addComponent(minForStartup, GroupLayout.DEFAULT_SIZE, 120, Short.MAX_VALUE))
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(jLabel2)
                    .addComponent(jLabel4)
                    .addComponent(jLabel6))
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(name, GroupLayout.DEFAULT_SIZE, 120, Short.MAX_VALUE)
                    .addComponent(minimumBatch, GroupLayout.DEFAULT_SIZE, 120, Short.MAX_VALUE)
                    .addComponent(minPerUnit, GroupLayout.DEFAULT_SIZE, 120, Short.MAX_VALUE))
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(passiv, GroupLayout.DEFAULT_SIZE, 120, Short.MAX_VALUE)
                    .addComponent(jLabel7))
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(minForShutdown, GroupLayout.DEFAULT_SIZE, 120, Short.MAX_VALUE)))
            .addComponent(table, GroupLayout.DEFAULT_SIZE, 300, Short.MAX_VALUE)
            .addComponent(costViewer, GroupLayout.DEFAULT_SIZE, 300, Short.MAX_VALUE)
        );
        // Rows here and columns above are independent. Moving a label to another row without
        // moving it to a matching column can place two labels in the same cell, where they
        // overlap. The value labels are pinned at their preferred height. table and costViewer
        // each start at 200 high and share any extra height.
        layout.setVerticalGroup(
            layout.createSequentialGroup()
            .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                .addComponent(jLabel1)
                .addComponent(id, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addComponent(jLabel2)
                .addComponent(name, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addComponent(passiv, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
            .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                .addComponent(jLabel3)
                .addComponent(location, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addComponent(jLabel4)
                .addComponent(minimumBatch, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
            .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                .addComponent(jLabel5)
                .addComponent(minForStartup, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addComponent(jLabel6)
                .addComponent(minPerUnit, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addComponent(jLabel7)
                .addComponent(minForShutdown, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
            .addComponent(table, GroupLayout.DEFAULT_SIZE, 200, Short.MAX_VALUE)
            .addComponent(costViewer, GroupLayout.DEFAULT_SIZE, 200, Short.MAX_VALUE)
        );
    }
}
