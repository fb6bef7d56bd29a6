/*
 * Builds a fixed panel with GroupLayout: a wide named area on top, one row of captions and
 * placeholders across the middle, and a second wide area at the bottom. The constructor runs
 * initComponents once; it creates each label, gives the placeholders their text and name, and then
 * places every component once along each axis.
 */
package com.garrevex.olfi.modules.varer.trelast.ui.packagetransfer;

import javax.swing.GroupLayout;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * Form of named placeholders; the controller swaps each for its live component of the same
 * name, so every setName value here must stay in step with the controller.
 */
public class PackageTransferLayout extends JPanel {
    /**
     * Full-width area above the field row; it is one of the two components set to grow in height.
     */
    private JLabel storageLocationPn;
    /**
     * Caption for packageNumber; captions get no setName, so they are not among the named
     * placeholders.
     */
    private JLabel jLabel1;
    private JLabel packageNumber;
    private JLabel jLabel2;
    private JLabel merchandiseList;
    private JLabel ok;
    private JLabel report;

    public PackageTransferLayout() {
        initComponents();
    }

    private void initComponents() {
        storageLocationPn = new JLabel();
        jLabel1 = new JLabel();
        packageNumber = new JLabel();
        jLabel2 = new JLabel();
        merchandiseList = new JLabel();
        ok = new JLabel();
        report = new JLabel();

        storageLocationPn.setText("storageLocationPn");
        storageLocationPn.setName("storageLocationPn"); // NOI18N

        jLabel1.setText("Pakkenr:");

        packageNumber.setText("packageNumber");
        packageNumber.setName("packageNumber"); // NOI18N

        jLabel2.setText("Vare:");

        merchandiseList.setText("merchandiseList");
        merchandiseList.setName("merchandiseList"); // NOI18N

        ok.setText("ok");
        ok.setName("ok"); // NOI18N

        report.setText("report");
        report.setName("report"); // NOI18N

        // GroupLayout throws an IllegalStateException at layout time for any component that is in
        // only one of the horizontal and vertical groups, so each label here must appear in both.
        GroupLayout layout = new GroupLayout(this);
        setLayout(layout);
        // Automatic gaps put the look-and-feel spacing between neighbours and between the outer
        // components and the panel edge, so the groups list components only.
        layout.setAutoCreateGaps(true);
        layout.setAutoCreateContainerGaps(true);
        // The field row and the two areas are siblings in one leading group, so the panel prefers
        // the wider of the row and the areas' 300 pixels. Row fields prefer 120 pixels each and,
        // like the areas, may grow to Short.MAX_VALUE.
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(jLabel1))
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(packageNumber, GroupLayout.DEFAULT_SIZE, 120, Short.MAX_VALUE))
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(jLabel2))
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(merchandiseList, GroupLayout.DEFAULT_SIZE, 120, Short.MAX_VALUE))
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(ok, GroupLayout.DEFAULT_SIZE, 120, Short.MAX_VALUE)))
            .addComponent(storageLocationPn, GroupLayout.DEFAULT_SIZE, 300, Short.MAX_VALUE)
            .addComponent(report, GroupLayout.DEFAULT_SIZE, 300, Short.MAX_VALUE)
        );
        // The row is baseline-aligned and its placeholders are pinned to their preferred height.
        // Extra height goes to the two areas, which each prefer 200 pixels.
        layout.setVerticalGroup(
            layout.createSequentialGroup()
            .addComponent(storageLocationPn, GroupLayout.DEFAULT_SIZE, 200, Short.MAX_VALUE)
            .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                .addComponent(jLabel1)
                .addComponent(packageNumber, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addComponent(jLabel2)
                .addComponent(merchandiseList, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addComponent(ok, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
            .addComponent(report, GroupLayout.DEFAULT_SIZE, 200, Short.MAX_VALUE)
        );
    }
}
