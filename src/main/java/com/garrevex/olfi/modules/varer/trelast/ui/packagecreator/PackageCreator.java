/*
 * Builds the package creator form from placeholder labels and two real buttons. A storage location
 * slot runs across the top. Below it, four rows of captions and slots cover asset, supplier,
 * merchandise, package number, production date and three length totals. A distribution matrix slot
 * and a package table slot follow, with the approve button last. The four rows share a column
 * grid, so members stacked in one column take the width of its widest member.
 */
package com.garrevex.olfi.modules.varer.trelast.ui.packagecreator;

import javax.swing.GroupLayout;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * Form of the package creator. The dialog swaps the named placeholders for its live
 * components, and reads the add and approve buttons and some labels by name.
 */
public class PackageCreator extends JPanel {
    /**
     * storageLocationPn, fordelingsMatrise and packageTable are full-width slots; the other named
     * labels are single-line slots inside the grid.
     */
    private JLabel storageLocationPn;
    private JLabel jLabel1;
    private JLabel asset;
    private JLabel jLabel2;
    private JLabel leverandorList;
    private JLabel jLabel3;
    private JLabel merchandiseId;
    private JLabel merchandiseName;
    private JLabel jLabel4;
    private JLabel packageNumber;
    private JLabel jLabel5;
    private JLabel productionDate;
    /**
     * These three captions carry names, unlike jLabel1 to jLabel5, and their text is the caption
     * itself rather than a copy of the name.
     */
    private JLabel lopemeterLb;
    private JLabel totalLength;
    private JLabel antalllengderLb;
    private JLabel lengthCount;
    private JLabel lengdetypeLb;
    private JLabel lengthTypeCount;
    /**
     * add and approve are JButtons whose text is a Norwegian caption, so, for example, add shows
     * "Legg til" rather than its name.
     */
    private JButton add;
    private JLabel fordelingsMatrise;
    private JLabel packageTable;
    private JButton approve;

    public PackageCreator() {
        initComponents();
    }

    private void initComponents() {
        storageLocationPn = new JLabel();
        jLabel1 = new JLabel();
        asset = new JLabel();
        jLabel2 = new JLabel();
        leverandorList = new JLabel();
        jLabel3 = new JLabel();
        merchandiseId = new JLabel();
        merchandiseName = new JLabel();
        jLabel4 = new JLabel();
        packageNumber = new JLabel();
        jLabel5 = new JLabel();
        productionDate = new JLabel();
        lopemeterLb = new JLabel();
        totalLength = new JLabel();
        antalllengderLb = new JLabel();
        lengthCount = new JLabel();
        lengdetypeLb = new JLabel();
        lengthTypeCount = new JLabel();
        add = new JButton();
        fordelingsMatrise = new JLabel();
        packageTable = new JLabel();
        approve = new JButton();

        // The storage location slot is the only one placed above the grid rows.
        storageLocationPn.setText("storageLocationPn");
        storageLocationPn.setName("storageLocationPn"); // NOI18N

        jLabel1.setText("Anlegg:");

        asset.setText("asset");
        asset.setName("asset"); // NOI18N

        jLabel2.setText("Leverandør:");

        leverandorList.setText("leverandorList");
        leverandorList.setName("leverandorList"); // NOI18N

        jLabel3.setText("Vare:");

        merchandiseId.setText("merchandiseId");
        merchandiseId.setName("merchandiseId"); // NOI18N

        merchandiseName.setText("merchandiseName");
        merchandiseName.setName("merchandiseName"); // NOI18N

        jLabel4.setText("Pakkenr:");

        packageNumber.setText("packageNumber");
        packageNumber.setName("packageNumber"); // NOI18N

        jLabel5.setText("Produsert:");

        productionDate.setText("productionDate");
        productionDate.setName("productionDate"); // NOI18N

        // The totals row has three caption and slot pairs, and the add button closes it.
        lopemeterLb.setText("Løpemeter:");
        lopemeterLb.setName("lopemeterLb"); // NOI18N

        totalLength.setText("totalLength");
        totalLength.setName("totalLength"); // NOI18N

        antalllengderLb.setText("Antall lengder:");
        antalllengderLb.setName("antalllengderLb"); // NOI18N

        lengthCount.setText("lengthCount");
        lengthCount.setName("lengthCount"); // NOI18N

        lengdetypeLb.setText("Antall lengdetyper:");
        lengdetypeLb.setName("lengdetypeLb"); // NOI18N

        lengthTypeCount.setText("lengthTypeCount");
        lengthTypeCount.setName("lengthTypeCount"); // NOI18N

        add.setText("Legg til");
        add.setName("add"); // NOI18N

        fordelingsMatrise.setText("fordelingsMatrise");
        fordelingsMatrise.setName("fordelingsMatrise"); // NOI18N

        packageTable.setText("packageTable");
        packageTable.setName("packageTable"); // NOI18N

        approve.setText("Opprett pakker");
        approve.setName("approve"); // NOI18N

        // Every component must be listed on both axes below; GroupLayout throws
        // IllegalStateException at layout time for any component that appears on only one.
        GroupLayout layout = new GroupLayout(this);
        setLayout(layout);
        layout.setAutoCreateGaps(true);
        layout.setAutoCreateContainerGaps(true);
        // Seven columns follow each other in one sequential group. Column one stacks jLabel1,
        // jLabel3, jLabel4, lopemeterLb and approve, so the approve button lines up under the
        // captions. Column two stacks asset, merchandiseId, packageNumber and totalLength. Column
        // three mixes jLabel2, merchandiseName, jLabel5 and antalllengderLb, so the width of
        // merchandiseName also moves where leverandorList begins. Column four holds
        // leverandorList, productionDate and lengthCount. Columns five to seven hold single
        // totals-row members: lengdetypeLb, lengthTypeCount and add.
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(jLabel1)
                    .addComponent(jLabel3)
                    .addComponent(jLabel4)
                    .addComponent(lopemeterLb)
                    .addComponent(approve))
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(asset, GroupLayout.DEFAULT_SIZE, 120, Short.MAX_VALUE)
                    .addComponent(merchandiseId, GroupLayout.DEFAULT_SIZE, 120, Short.MAX_VALUE)
                    .addComponent(packageNumber, GroupLayout.DEFAULT_SIZE, 120, Short.MAX_VALUE)
                    .addComponent(totalLength, GroupLayout.DEFAULT_SIZE, 120, Short.MAX_VALUE))
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(jLabel2)
                    .addComponent(merchandiseName, GroupLayout.DEFAULT_SIZE, 120, Short.MAX_VALUE)
                    .addComponent(jLabel5)
                    .addComponent(antalllengderLb))
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(leverandorList, GroupLayout.DEFAULT_SIZE, 120, Short.MAX_VALUE)
                    .addComponent(productionDate, GroupLayout.DEFAULT_SIZE, 120, Short.MAX_VALUE)
                    .addComponent(lengthCount, GroupLayout.DEFAULT_SIZE, 120, Short.MAX_VALUE))
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(lengdetypeLb))
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(lengthTypeCount, GroupLayout.DEFAULT_SIZE, 120, Short.MAX_VALUE))
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(add)))
            .addComponent(storageLocationPn, GroupLayout.DEFAULT_SIZE, 300, Short.MAX_VALUE)
            .addComponent(fordelingsMatrise, GroupLayout.DEFAULT_SIZE, 300, Short.MAX_VALUE)
            .addComponent(packageTable, GroupLayout.DEFAULT_SIZE, 300, Short.MAX_VALUE)
        );
        // From top to bottom the rows are: the storage location slot, four baseline rows at
        // preferred height, the matrix and table slots, and approve alone. The storage, matrix and
        // table slots each prefer 200 pixels and may stretch, so extra height goes only to them.
        // The merchandise row has no caption in column three, so merchandiseName sits where
        // jLabel2 and jLabel5 sit in the neighbouring rows.
        layout.setVerticalGroup(
            layout.createSequentialGroup()
            .addComponent(storageLocationPn, GroupLayout.DEFAULT_SIZE, 200, Short.MAX_VALUE)
            .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                .addComponent(jLabel1)
                .addComponent(asset, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addComponent(jLabel2)
                .addComponent(leverandorList, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
            .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                .addComponent(jLabel3)
                .addComponent(merchandiseId, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addComponent(merchandiseName, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
            .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                .addComponent(jLabel4)
                .addComponent(packageNumber, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addComponent(jLabel5)
                .addComponent(productionDate, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
            .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                .addComponent(lopemeterLb)
                .addComponent(totalLength, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addComponent(antalllengderLb)
                .addComponent(lengthCount, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addComponent(lengdetypeLb)
                .addComponent(lengthTypeCount, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addComponent(add))
            .addComponent(fordelingsMatrise, GroupLayout.DEFAULT_SIZE, 200, Short.MAX_VALUE)
            .addComponent(packageTable, GroupLayout.DEFAULT_SIZE, 200, Short.MAX_VALUE)
            .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                .addComponent(approve))
        );
    }
}
