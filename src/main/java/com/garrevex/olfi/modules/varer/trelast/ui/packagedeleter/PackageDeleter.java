/*
 * Builds the package deletion panel from caption labels, named placeholder labels and two buttons,
 * all created and arranged once by the constructor through initComponents. Each placeholder shows
 * its own field name as text and carries that same string as its component name, while the
 * captions carry only display text. A GroupLayout sets the placeholders in a grid of rows and
 * columns above a wide packageTable placeholder, with approve alone in a row beneath it.
 */
package com.garrevex.olfi.modules.varer.trelast.ui.packagedeleter;

import javax.swing.GroupLayout;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * Form of the package deletion screen. The form swaps the named placeholders for its live
 * components and reads the add and approve buttons by name.
 */
public class PackageDeleter extends JPanel {
    /**
     * Captions jLabel1 to jLabel3 get display text but no setName, so only the other fields carry
     * a component name.
     */
    private JLabel jLabel1;
    private JLabel deletionReason;
    private JLabel maintainDeletionReasions;
    private JLabel jLabel2;
    private JLabel seriesNumber;
    private JLabel jLabel3;
    private JLabel merchandiseList;
    /**
     * add and approve are the only JButton fields; every other field, packageTable included, is a
     * JLabel.
     */
    private JButton add;
    /**
     * Table-sized placeholder that prefers 300 wide and 200 tall and may grow both ways, so it
     * takes most of any extra space.
     */
    private JLabel packageTable;
    private JButton approve;

    public PackageDeleter() {
        initComponents();
    }

    /**
     * Creates every component first, then sets texts and names, then builds the layout; the groups
     * read each field, and GroupLayout rejects a null component, so construction must come before
     * the layout step.
     */
    private void initComponents() {
        jLabel1 = new JLabel();
        deletionReason = new JLabel();
        maintainDeletionReasions = new JLabel();
        jLabel2 = new JLabel();
        seriesNumber = new JLabel();
        jLabel3 = new JLabel();
        merchandiseList = new JLabel();
        add = new JButton();
        packageTable = new JLabel();
        approve = new JButton();

        jLabel1.setText("Sletteårsak:");

        // Text and name both equal the field name, so renaming a field leaves these strings
        // unchanged unless both are edited too.
        deletionReason.setText("deletionReason");
        deletionReason.setName("deletionReason"); // NOI18N

        maintainDeletionReasions.setText("maintainDeletionReasions");
        maintainDeletionReasions.setName("maintainDeletionReasions"); // NOI18N

        jLabel2.setText("Pakkenr:");

        seriesNumber.setText("seriesNumber");
        seriesNumber.setName("seriesNumber"); // NOI18N

        jLabel3.setText("Vare:");

        merchandiseList.setText("merchandiseList");
        merchandiseList.setName("merchandiseList"); // NOI18N

        add.setText("Legg til");
        add.setName("add"); // NOI18N

        packageTable.setText("packageTable");
        packageTable.setName("packageTable"); // NOI18N

        approve.setText("Slett");
        approve.setName("approve"); // NOI18N

        // GroupLayout is bound to this panel and adds each component named in its groups to it, so
        // no add calls appear; every component must sit in both the horizontal and the vertical
        // group or layout fails with an IllegalStateException.
        GroupLayout layout = new GroupLayout(this);
        setLayout(layout);
        // Automatic gaps space neighbours and the panel edge with the look and feel's preferred
        // gaps, so the groups hold no explicit gaps.
        layout.setAutoCreateGaps(true);
        layout.setAutoCreateContainerGaps(true);
        // Five leading-aligned columns side by side, with packageTable spanning the full width
        // beneath them. Example: columns two to four each hold a 120-wide placeholder, so the row
        // prefers at least 360 plus captions, the add button and gaps, which beats the table's
        // 300, so the row sets the preferred width.
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(jLabel1)
                    .addComponent(jLabel2)
                    .addComponent(approve))
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(deletionReason, GroupLayout.DEFAULT_SIZE, 120, Short.MAX_VALUE)
                    .addComponent(seriesNumber, GroupLayout.DEFAULT_SIZE, 120, Short.MAX_VALUE))
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(maintainDeletionReasions, GroupLayout.DEFAULT_SIZE, 120, Short.MAX_VALUE)
                    .addComponent(jLabel3))
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(merchandiseList, GroupLayout.DEFAULT_SIZE, 120, Short.MAX_VALUE))
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(add)))
            .addComponent(packageTable, GroupLayout.DEFAULT_SIZE, 300, Short.MAX_VALUE)
        );
        // Rows from top: reason, package number with product and add, the table, then approve.
        // Baseline alignment lines up the text in a row, placeholders are pinned to preferred
        // height, and the table's Short.MAX_VALUE maximum lets it take extra height.
        layout.setVerticalGroup(
            layout.createSequentialGroup()
            .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                .addComponent(jLabel1)
                .addComponent(deletionReason, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addComponent(maintainDeletionReasions, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
            .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                .addComponent(jLabel2)
                .addComponent(seriesNumber, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addComponent(jLabel3)
                .addComponent(merchandiseList, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addComponent(add))
            .addComponent(packageTable, GroupLayout.DEFAULT_SIZE, 200, Short.MAX_VALUE)
            .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                .addComponent(approve))
        );
    }
}
