/*
 * Arranges a two-row grid of captions and slots with a report slot below it. The first row holds
 * "Lager:" with the storage slot and "Lokasjon:" with the location slot. The second row holds
 * "Pakkenr:" with the package number slot, "Vare:" with the merchandise list slot, and an ok slot.
 * The two rows share columns, so each column is as wide as its wider member. The report slot spans
 * the full width underneath. Every named slot is a JLabel whose text equals its name, and
 * construction does all the work.
 */
package com.garrevex.olfi.modules.varer.trelast.ui.packagebreaker;

import javax.swing.GroupLayout;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * Form of named placeholders; the controller swaps each for its live component of the same
 * name, so every setName value here must stay in step with the controller.
 */
public class PackageListBreakerLayout extends JPanel {
    /**
     * jLabel1 to jLabel4 are unnamed captions; the six remaining labels are named slots.
     */
    private JLabel jLabel1;
    private JLabel storageId;
    private JLabel jLabel2;
    private JLabel locationId;
    private JLabel jLabel3;
    private JLabel packageNumber;
    private JLabel jLabel4;
    private JLabel merchandiseList;
    private JLabel ok;
    private JLabel report;

    public PackageListBreakerLayout() {
        initComponents();
    }

    private void initComponents() {
        jLabel1 = new JLabel();
        storageId = new JLabel();
        jLabel2 = new JLabel();
        locationId = new JLabel();
        jLabel3 = new JLabel();
        packageNumber = new JLabel();
        jLabel4 = new JLabel();
        merchandiseList = new JLabel();
        ok = new JLabel();
        report = new JLabel();

        jLabel1.setText("Lager:");

        storageId.setText("storageId");
        storageId.setName("storageId"); // NOI18N

        jLabel2.setText("Lokasjon:");

        locationId.setText("locationId");
        locationId.setName("locationId"); // NOI18N

        // jLabel3 opens the second row; it shares a column with jLabel1, not with jLabel2.
        jLabel3.setText("Pakkenr:");

        packageNumber.setText("packageNumber");
        packageNumber.setName("packageNumber"); // NOI18N

        jLabel4.setText("Vare:");

        merchandiseList.setText("merchandiseList");
        merchandiseList.setName("merchandiseList"); // NOI18N

        ok.setText("ok");
        ok.setName("ok"); // NOI18N

        report.setText("report");
        report.setName("report"); // NOI18N

        // Every component must be placed on both axes below; GroupLayout throws
        // IllegalStateException at layout time for one found on only one.
        GroupLayout layout = new GroupLayout(this);
        setLayout(layout);
        layout.setAutoCreateGaps(true);
        layout.setAutoCreateContainerGaps(true);
        // Each column is a parallel group holding the first-row and second-row members at the same
        // position, which lines the two rows up. Column one holds jLabel1 and jLabel3; column two
        // holds storageId and packageNumber; column three holds jLabel2 and jLabel4; column four
        // holds locationId and merchandiseList. The fifth column holds only ok, so the first row
        // leaves that position empty. Every slot prefers 120 pixels and may stretch. The report
        // slot joins the outer group directly and spans every column.
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(jLabel1)
                    .addComponent(jLabel3))
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(storageId, GroupLayout.DEFAULT_SIZE, 120, Short.MAX_VALUE)
                    .addComponent(packageNumber, GroupLayout.DEFAULT_SIZE, 120, Short.MAX_VALUE))
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(jLabel2)
                    .addComponent(jLabel4))
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(locationId, GroupLayout.DEFAULT_SIZE, 120, Short.MAX_VALUE)
                    .addComponent(merchandiseList, GroupLayout.DEFAULT_SIZE, 120, Short.MAX_VALUE))
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(ok, GroupLayout.DEFAULT_SIZE, 120, Short.MAX_VALUE)))
            .addComponent(report, GroupLayout.DEFAULT_SIZE, 300, Short.MAX_VALUE)
        );
        // Two baseline-aligned rows come first, with the slots pinned to preferred height. The
        // second row includes ok, which lines up with its own fifth column. The report slot comes
        // last; it prefers 200 pixels and is the only member that absorbs extra height.
        layout.setVerticalGroup(
            layout.createSequentialGroup()
            .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                .addComponent(jLabel1)
                .addComponent(storageId, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addComponent(jLabel2)
                .addComponent(locationId, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
            .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                .addComponent(jLabel3)
                .addComponent(packageNumber, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addComponent(jLabel4)
                .addComponent(merchandiseList, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addComponent(ok, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
            .addComponent(report, GroupLayout.DEFAULT_SIZE, 200, Short.MAX_VALUE)
        );
    }
}
