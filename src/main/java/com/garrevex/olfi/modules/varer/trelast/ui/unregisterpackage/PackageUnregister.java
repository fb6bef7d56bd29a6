/*
 * Builds the GroupLayout form for package unregistration: three rows of captions, placeholders, a
 * text field and an add button, then a stretchable table area, then the approve button alone at
 * the bottom. Horizontally the rows share five columns, each a parallel group, so each column is
 * as wide as its widest member. The constructor calls initComponents once; it creates thirteen
 * components, sets the caption and button texts, names the placeholders, buttons and text field,
 * and registers each component once on each axis.
 */
package com.garrevex.olfi.modules.varer.trelast.ui.unregisterpackage;

import javax.swing.GroupLayout;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

/**
 * Form of the package unregistration screen. The form swaps the named placeholders for its
 * live components and reads the add and approve buttons and the jallafaen field by name.
 */
public class PackageUnregister extends JPanel {
    private JLabel jLabel1;
    private JLabel date;
    private JLabel jLabel2;
    private JLabel asset;
    private JLabel jLabel3;
    private JLabel seriesNumber;
    private JLabel jLabel4;
    private JLabel merchandiseList;
    /**
     * A field named add does not hide the inherited add methods, since Java keeps field and method
     * names apart.
     */
    private JButton add;
    private JLabel jLabel5;
    /**
     * The one text input here; it gets no text, so it starts empty, and it keeps its preferred
     * height in its row.
     */
    private JTextField jallafaen;
    /**
     * Placeholder for the table; it spans the full width and is set to take extra height.
     */
    private JLabel packageTable;
    /**
     * Placed in the first column, so its width counts toward that column along with the captions.
     */
    private JButton approve;

    public PackageUnregister() {
        initComponents();
    }

    private void initComponents() {
        jLabel1 = new JLabel();
        date = new JLabel();
        jLabel2 = new JLabel();
        asset = new JLabel();
        jLabel3 = new JLabel();
        seriesNumber = new JLabel();
        jLabel4 = new JLabel();
        merchandiseList = new JLabel();
        add = new JButton();
        jLabel5 = new JLabel();
        jallafaen = new JTextField();
        packageTable = new JLabel();
        approve = new JButton();

        jLabel1.setText("Dato:");

        date.setText("date");
        date.setName("date"); // NOI18N

        jLabel2.setText("Anlegg:");

        asset.setText("asset");
        asset.setName("asset"); // NOI18N

        jLabel3.setText("Pakkenr:");

        seriesNumber.setText("seriesNumber");
        seriesNumber.setName("seriesNumber"); // NOI18N

        jLabel4.setText("Vare:");

        merchandiseList.setText("merchandiseList");
        merchandiseList.setName("merchandiseList"); // NOI18N

        add.setText("Legg til");
        add.setName("add"); // NOI18N

        jLabel5.setText("Serienr:");

        // Unlike the placeholders, this field gets a name but no text.
        jallafaen.setName("jallafaen"); // NOI18N

        packageTable.setText("packageTable");
        packageTable.setName("packageTable"); // NOI18N

        approve.setText("Avregistrer");
        approve.setName("approve"); // NOI18N

        // Every component appears once in the horizontal and once in the vertical group;
        // GroupLayout throws at layout time for a component on only one axis.
        GroupLayout layout = new GroupLayout(this);
        setLayout(layout);
        layout.setAutoCreateGaps(true);
        layout.setAutoCreateContainerGaps(true);
        // The first column holds jLabel1, jLabel3, jLabel5 and approve. If the approve button is
        // wider than the three captions, the column widens and date, seriesNumber and jallafaen
        // all shift right. add sits in the fifth column, after the column shared by asset and
        // merchandiseList.
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(jLabel1)
                    .addComponent(jLabel3)
                    .addComponent(jLabel5)
                    .addComponent(approve))
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(date, GroupLayout.DEFAULT_SIZE, 120, Short.MAX_VALUE)
                    .addComponent(seriesNumber, GroupLayout.DEFAULT_SIZE, 120, Short.MAX_VALUE)
                    .addComponent(jallafaen, GroupLayout.DEFAULT_SIZE, 120, Short.MAX_VALUE))
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(jLabel2)
                    .addComponent(jLabel4))
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(asset, GroupLayout.DEFAULT_SIZE, 120, Short.MAX_VALUE)
                    .addComponent(merchandiseList, GroupLayout.DEFAULT_SIZE, 120, Short.MAX_VALUE))
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(add)))
            .addComponent(packageTable, GroupLayout.DEFAULT_SIZE, 300, Short.MAX_VALUE)
        );
        // The first three rows are baseline-aligned with pinned placeholder and field heights.
        // packageTable prefers 200 pixels and can grow to Short.MAX_VALUE, and approve follows it
        // in a row of its own at the bottom.
        layout.setVerticalGroup(
            layout.createSequentialGroup()
            .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                .addComponent(jLabel1)
                .addComponent(date, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addComponent(jLabel2)
                .addComponent(asset, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
            .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                .addComponent(jLabel3)
                .addComponent(seriesNumber, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addComponent(jLabel4)
                .addComponent(merchandiseList, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addComponent(add))
            .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                .addComponent(jLabel5)
                .addComponent(jallafaen, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
            .addComponent(packageTable, GroupLayout.DEFAULT_SIZE, 200, Short.MAX_VALUE)
            .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                .addComponent(approve))
        );
    }
}
