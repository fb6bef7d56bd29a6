package com.garrevex.olfi.modules.varer.trelast.ui.packagepicker;

import javax.swing.GroupLayout;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * Form of named placeholders; the controller swaps each for its live component of the same
 * name, so every setName value here must stay in step with the controller.
 */
public class PackageChooserLayout extends JPanel {
    /**
     * Numbered captions have no name and are never matched. Each named label is a swap slot, and
     * its text repeats the name so an unswapped slot shows which name it expected.
     */
    private JLabel jLabel1;
    private JLabel packageNumber;
    private JLabel jLabel2;
    private JLabel merchandiseList;
    private JLabel ok;
    private JLabel packageDualList;
    private JLabel packageDataViewer;
    private JLabel jLabel3;
    private JLabel totalOrdered;
    private JLabel jLabel4;
    private JLabel totalDelivered;
    private JLabel jLabel5;
    private JLabel totalDifference;

    public PackageChooserLayout() {
        initComponents();
    }

    private void initComponents() {
        jLabel1 = new JLabel();
        packageNumber = new JLabel();
        jLabel2 = new JLabel();
        merchandiseList = new JLabel();
        ok = new JLabel();
        packageDualList = new JLabel();
        packageDataViewer = new JLabel();
        jLabel3 = new JLabel();
        totalOrdered = new JLabel();
        jLabel4 = new JLabel();
        totalDelivered = new JLabel();
        jLabel5 = new JLabel();
        totalDifference = new JLabel();

        jLabel1.setText("Pakkenr:");

        packageNumber.setText("packageNumber");
        packageNumber.setName("packageNumber"); // NOI18N

        jLabel2.setText("Vare:");

        merchandiseList.setText("merchandiseList");
        merchandiseList.setName("merchandiseList"); // NOI18N

        // ok shares the fifth column with the caption Differanse:, so widening either one widens
        // the other.
        ok.setText("ok");
        ok.setName("ok"); // NOI18N

        packageDualList.setText("packageDualList");
        packageDualList.setName("packageDualList"); // NOI18N

        packageDataViewer.setText("packageDataViewer");
        packageDataViewer.setName("packageDataViewer"); // NOI18N

        jLabel3.setText("Bestilt:");

        totalOrdered.setText("totalOrdered");
        totalOrdered.setName("totalOrdered"); // NOI18N

        jLabel4.setText("Levert:");

        totalDelivered.setText("totalDelivered");
        totalDelivered.setName("totalDelivered"); // NOI18N

        jLabel5.setText("Differanse:");

        totalDifference.setText("totalDifference");
        totalDifference.setName("totalDifference"); // NOI18N

        GroupLayout layout = new GroupLayout(this);
        setLayout(layout);
        layout.setAutoCreateGaps(true);
        layout.setAutoCreateContainerGaps(true);
        // The two large slots are added to the outer parallel group, outside the column sequence,
        // so they span the full width. Each prefers 300 and grows without limit. The six columns
        // above are shared by the header row and the totals row. The sixth column holds only
        // totalDifference, so the header row leaves it empty.
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(jLabel1)
                    .addComponent(jLabel3))
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(packageNumber, GroupLayout.DEFAULT_SIZE, 120, Short.MAX_VALUE)
                    .addComponent(totalOrdered, GroupLayout.DEFAULT_SIZE, 120, Short.MAX_VALUE))
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(jLabel2)
                    .addComponent(jLabel4))
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(merchandiseList, GroupLayout.DEFAULT_SIZE, 120, Short.MAX_VALUE)
                    .addComponent(totalDelivered, GroupLayout.DEFAULT_SIZE, 120, Short.MAX_VALUE))
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(ok, GroupLayout.DEFAULT_SIZE, 120, Short.MAX_VALUE)
                    .addComponent(jLabel5))
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(totalDifference, GroupLayout.DEFAULT_SIZE, 120, Short.MAX_VALUE)))
            .addComponent(packageDualList, GroupLayout.DEFAULT_SIZE, 300, Short.MAX_VALUE)
            .addComponent(packageDataViewer, GroupLayout.DEFAULT_SIZE, 300, Short.MAX_VALUE)
        );
        // Vertical order is header row, dual list, data viewer, totals row. The two large slots
        // prefer 200 each, 400 together, and grow without limit, so they take all spare height.
        // Both text rows stay at their preferred height on a shared baseline.
        layout.setVerticalGroup(
            layout.createSequentialGroup()
            .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                .addComponent(jLabel1)
                .addComponent(packageNumber, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addComponent(jLabel2)
                .addComponent(merchandiseList, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addComponent(ok, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
            .addComponent(packageDualList, GroupLayout.DEFAULT_SIZE, 200, Short.MAX_VALUE)
            .addComponent(packageDataViewer, GroupLayout.DEFAULT_SIZE, 200, Short.MAX_VALUE)
            .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                .addComponent(jLabel3)
                .addComponent(totalOrdered, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addComponent(jLabel4)
                .addComponent(totalDelivered, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addComponent(jLabel5)
                .addComponent(totalDifference, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
        );
    }
}
