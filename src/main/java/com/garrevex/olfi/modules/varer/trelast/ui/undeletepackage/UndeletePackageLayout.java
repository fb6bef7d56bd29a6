/*
 * Builds a GroupLayout form with a stretchable named area on top and two rows of captions and
 * placeholders below it, arranged in shared columns. Horizontally the rows fall into six columns,
 * each a parallel group; vertically they are two baseline rows, so components in the same column
 * share its width. The constructor calls initComponents once; it creates ten labels, names seven
 * of them as placeholders and registers each one once on each axis.
 */
package com.garrevex.olfi.modules.varer.trelast.ui.undeletepackage;

import javax.swing.GroupLayout;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * Form of named placeholders; the controller swaps each for its live component of the same
 * name, so every setName value here must stay in step with the controller.
 */
public class UndeletePackageLayout extends JPanel {
    /**
     * Full-width area above both rows and the component set to take extra height.
     */
    private JLabel storageLocationPn;
    private JLabel jLabel1;
    private JLabel reason;
    /**
     * maintainReason sits in the third column, above the jLabel3 caption of the second row.
     */
    private JLabel maintainReason;
    private JLabel jLabel2;
    private JLabel packageNumber;
    /**
     * Caption in the second row; it gets no name, like jLabel1 and jLabel2.
     */
    private JLabel jLabel3;
    private JLabel merchandiseList;
    /**
     * Named placeholder in the second row; its column holds nothing else.
     */
    private JLabel inklBruktPkChBx;
    private JLabel ok;

    public UndeletePackageLayout() {
        initComponents();
    }

    private void initComponents() {
        storageLocationPn = new JLabel();
        jLabel1 = new JLabel();
        reason = new JLabel();
        maintainReason = new JLabel();
        jLabel2 = new JLabel();
        packageNumber = new JLabel();
        jLabel3 = new JLabel();
        merchandiseList = new JLabel();
        inklBruktPkChBx = new JLabel();
        ok = new JLabel();

        storageLocationPn.setText("storageLocationPn");
        storageLocationPn.setName("storageLocationPn"); // NOI18N

        jLabel1.setText("Årsak:");

        reason.setText("reason");
        reason.setName("reason"); // NOI18N

        maintainReason.setText("maintainReason");
        maintainReason.setName("maintainReason"); // NOI18N

        jLabel2.setText("Pakkenr:");

        packageNumber.setText("packageNumber");
        packageNumber.setName("packageNumber"); // NOI18N

        jLabel3.setText("Vare:");

        merchandiseList.setText("merchandiseList");
        merchandiseList.setName("merchandiseList"); // NOI18N

        inklBruktPkChBx.setText("inklBruktPkChBx");
        inklBruktPkChBx.setName("inklBruktPkChBx"); // NOI18N

        ok.setText("ok");
        ok.setName("ok"); // NOI18N

        // Each of the ten labels must be in both the horizontal and the vertical group; leaving
        // one out of either makes GroupLayout throw when it lays out the panel.
        GroupLayout layout = new GroupLayout(this);
        setLayout(layout);
        // Auto gaps supply the spacing between neighbours and at the edges, so no gaps are listed
        // in the groups.
        layout.setAutoCreateGaps(true);
        layout.setAutoCreateContainerGaps(true);
        // A column is as wide as its widest member. jLabel1 and jLabel2 share the first column, so
        // reason and packageNumber both start where the wider caption ends. Columns four to six
        // hold only second-row placeholders, so the first row is empty beyond maintainReason.
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(jLabel1)
                    .addComponent(jLabel2))
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(reason, GroupLayout.DEFAULT_SIZE, 120, Short.MAX_VALUE)
                    .addComponent(packageNumber, GroupLayout.DEFAULT_SIZE, 120, Short.MAX_VALUE))
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(maintainReason, GroupLayout.DEFAULT_SIZE, 120, Short.MAX_VALUE)
                    .addComponent(jLabel3))
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(merchandiseList, GroupLayout.DEFAULT_SIZE, 120, Short.MAX_VALUE))
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(inklBruktPkChBx, GroupLayout.DEFAULT_SIZE, 120, Short.MAX_VALUE))
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(ok, GroupLayout.DEFAULT_SIZE, 120, Short.MAX_VALUE)))
            .addComponent(storageLocationPn, GroupLayout.DEFAULT_SIZE, 300, Short.MAX_VALUE)
        );
        // The area comes first and the two rows follow it, with the row placeholders pinned to
        // their preferred heights. Extra height goes to storageLocationPn, which prefers 200
        // pixels, so the rows stay at the bottom.
        layout.setVerticalGroup(
            layout.createSequentialGroup()
            .addComponent(storageLocationPn, GroupLayout.DEFAULT_SIZE, 200, Short.MAX_VALUE)
            .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                .addComponent(jLabel1)
                .addComponent(reason, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addComponent(maintainReason, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
            .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                .addComponent(jLabel2)
                .addComponent(packageNumber, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addComponent(jLabel3)
                .addComponent(merchandiseList, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addComponent(inklBruktPkChBx, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addComponent(ok, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
        );
    }
}
