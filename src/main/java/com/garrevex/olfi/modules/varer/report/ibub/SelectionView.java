/*
 * Builds a selection panel with three captions and six named placeholders in a three-row
 * GroupLayout: from and to dates in row one, storage, groupByMerchandiseGroup and kunMedBevegelse
 * in row two, and showReport in row three. The constructor runs initComponents, which creates the
 * labels, sets identical text and name on each placeholder, and installs the layout. Only the
 * three captions lack a name.
 */
package com.garrevex.olfi.modules.varer.report.ibub;

import javax.swing.GroupLayout;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * Form of named placeholders; the controller swaps each for its live component of the same
 * name, so every setName value here must stay in step with the controller.
 */
public class SelectionView extends JPanel {
    /**
     * jLabel1 to jLabel3 are unnamed captions; the other six fields are the named placeholders.
     */
    private JLabel jLabel1;
    private JLabel fromDate;
    private JLabel jLabel2;
    private JLabel toDate;
    private JLabel jLabel3;
    private JLabel storage;
    private JLabel groupByMerchandiseGroup;
    private JLabel kunMedBevegelse;
    private JLabel showReport;

    public SelectionView() {
        initComponents();
    }

    private void initComponents() {
        jLabel1 = new JLabel();
        fromDate = new JLabel();
        jLabel2 = new JLabel();
        toDate = new JLabel();
        jLabel3 = new JLabel();
        storage = new JLabel();
        groupByMerchandiseGroup = new JLabel();
        kunMedBevegelse = new JLabel();
        showReport = new JLabel();

        jLabel1.setText("Fra dato:");

        fromDate.setText("fromDate");
        fromDate.setName("fromDate"); // NOI18N

        jLabel2.setText("Til dato:");

        toDate.setText("toDate");
        toDate.setName("toDate"); // NOI18N

        jLabel3.setText("Lager:");

        storage.setText("storage");
        storage.setName("storage"); // NOI18N

        groupByMerchandiseGroup.setText("groupByMerchandiseGroup");
        groupByMerchandiseGroup.setName("groupByMerchandiseGroup"); // NOI18N

        // kunMedBevegelse takes the fourth slot of row two, under toDate.
        kunMedBevegelse.setText("kunMedBevegelse");
        kunMedBevegelse.setName("kunMedBevegelse"); // NOI18N

        showReport.setText("showReport");
        showReport.setName("showReport"); // NOI18N

        // GroupLayout needs each label in both the horizontal and vertical groups below; one left
        // out of either fails at layout time with an IllegalStateException.
        GroupLayout layout = new GroupLayout(this);
        setLayout(layout);
        layout.setAutoCreateGaps(true);
        layout.setAutoCreateContainerGaps(true);
        // Four columns: captions with showReport, then fromDate and storage, then jLabel2 with
        // groupByMerchandiseGroup, then toDate with kunMedBevegelse. Each placeholder starts at
        // 120 pixels and can grow to Short.MAX_VALUE, and every column holds one, so each column
        // can widen when the panel does.
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(jLabel1)
                    .addComponent(jLabel3)
                    .addComponent(showReport, GroupLayout.DEFAULT_SIZE, 120, Short.MAX_VALUE))
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(fromDate, GroupLayout.DEFAULT_SIZE, 120, Short.MAX_VALUE)
                    .addComponent(storage, GroupLayout.DEFAULT_SIZE, 120, Short.MAX_VALUE))
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(jLabel2)
                    .addComponent(groupByMerchandiseGroup, GroupLayout.DEFAULT_SIZE, 120, Short.MAX_VALUE))
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(toDate, GroupLayout.DEFAULT_SIZE, 120, Short.MAX_VALUE)
                    .addComponent(kunMedBevegelse, GroupLayout.DEFAULT_SIZE, 120, Short.MAX_VALUE)))
        );
        // Row two aligns four components on one baseline; a label added there also needs a
        // matching column slot in the horizontal group, and placeholder heights stay at their
        // preferred size.
        layout.setVerticalGroup(
            layout.createSequentialGroup()
            .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                .addComponent(jLabel1)
                .addComponent(fromDate, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addComponent(jLabel2)
                .addComponent(toDate, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
            .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                .addComponent(jLabel3)
                .addComponent(storage, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addComponent(groupByMerchandiseGroup, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addComponent(kunMedBevegelse, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
            .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                .addComponent(showReport, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
        );
    }
}
