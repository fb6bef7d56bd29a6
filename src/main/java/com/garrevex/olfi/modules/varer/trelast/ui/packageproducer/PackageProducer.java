package com.garrevex.olfi.modules.varer.trelast.ui.packageproducer;

import javax.swing.ButtonGroup;
import javax.swing.GroupLayout;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;

/**
 * Form of the package production screen. The form swaps the named placeholders for its live
 * components, reads the add and approve buttons by name and asks viaVarenummerRB how packages
 * are picked.
 */
public class PackageProducer extends JPanel {
    private JLabel storageLocationPn;
    private JLabel jLabel1;
    private JLabel merchandiseIdFrom;
    private JLabel merchandiseNameFrom;
    private JLabel jLabel2;
    private JLabel merchandiseIdTo;
    private JLabel merchandiseNameTo;
    public JRadioButton viaPakkenummerRB;
    public JRadioButton viaVarenummerRB;
    private JLabel jLabel3;
    private JLabel packageNumber;
    private JLabel jLabel4;
    private JLabel merchandiseList;
    private JButton add;
    private JLabel packageNumberList;
    private JLabel packageTable;
    private JButton approve;

    public PackageProducer() {
        initComponents();
    }

    private void initComponents() {
        storageLocationPn = new JLabel();
        jLabel1 = new JLabel();
        merchandiseIdFrom = new JLabel();
        merchandiseNameFrom = new JLabel();
        jLabel2 = new JLabel();
        merchandiseIdTo = new JLabel();
        merchandiseNameTo = new JLabel();
        viaPakkenummerRB = new JRadioButton();
        viaVarenummerRB = new JRadioButton();
        jLabel3 = new JLabel();
        packageNumber = new JLabel();
        jLabel4 = new JLabel();
        merchandiseList = new JLabel();
        add = new JButton();
        packageNumberList = new JLabel();
        packageTable = new JLabel();
        approve = new JButton();

        storageLocationPn.setText("storageLocationPn");
        storageLocationPn.setName("storageLocationPn"); // NOI18N

        jLabel1.setText("Fra vare:");

        merchandiseIdFrom.setText("merchandiseIdFrom");
        merchandiseIdFrom.setName("merchandiseIdFrom"); // NOI18N

        merchandiseNameFrom.setText("merchandiseNameFrom");
        merchandiseNameFrom.setName("merchandiseNameFrom"); // NOI18N

        jLabel2.setText("Til vare:");

        merchandiseIdTo.setText("merchandiseIdTo");
        merchandiseIdTo.setName("merchandiseIdTo"); // NOI18N

        merchandiseNameTo.setText("merchandiseNameTo");
        merchandiseNameTo.setName("merchandiseNameTo"); // NOI18N

        viaPakkenummerRB.setText("via Pakkenummer");
        viaPakkenummerRB.setName("viaPakkenummerRB"); // NOI18N
        viaPakkenummerRB.setSelected(true);

        viaVarenummerRB.setText("via Varenummer");
        viaVarenummerRB.setName("viaVarenummerRB"); // NOI18N

        jLabel3.setText("Pakkenr:");

        packageNumber.setText("packageNumber");
        packageNumber.setName("packageNumber"); // NOI18N

        jLabel4.setText("Vare:");

        merchandiseList.setText("merchandiseList");
        merchandiseList.setName("merchandiseList"); // NOI18N

        add.setText("Legg til");
        add.setName("add"); // NOI18N

        packageNumberList.setText("packageNumberList");
        packageNumberList.setName("packageNumberList"); // NOI18N

        packageTable.setText("packageTable");
        packageTable.setName("packageTable"); // NOI18N

        approve.setText("Produser");
        approve.setName("approve"); // NOI18N

        ButtonGroup pickGroup = new ButtonGroup();
        pickGroup.add(viaPakkenummerRB);
        pickGroup.add(viaVarenummerRB);

        GroupLayout layout = new GroupLayout(this);
        setLayout(layout);
        layout.setAutoCreateGaps(true);
        layout.setAutoCreateContainerGaps(true);
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(jLabel1)
                    .addComponent(jLabel2)
                    .addComponent(viaPakkenummerRB)
                    .addComponent(jLabel3)
                    .addComponent(approve))
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(merchandiseIdFrom, GroupLayout.DEFAULT_SIZE, 120, Short.MAX_VALUE)
                    .addComponent(merchandiseIdTo, GroupLayout.DEFAULT_SIZE, 120, Short.MAX_VALUE)
                    .addComponent(viaVarenummerRB)
                    .addComponent(packageNumber, GroupLayout.DEFAULT_SIZE, 120, Short.MAX_VALUE))
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(merchandiseNameFrom, GroupLayout.DEFAULT_SIZE, 120, Short.MAX_VALUE)
                    .addComponent(merchandiseNameTo, GroupLayout.DEFAULT_SIZE, 120, Short.MAX_VALUE)
                    .addComponent(jLabel4))
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(merchandiseList, GroupLayout.DEFAULT_SIZE, 120, Short.MAX_VALUE))
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(add)))
            .addComponent(storageLocationPn, GroupLayout.DEFAULT_SIZE, 300, Short.MAX_VALUE)
            .addComponent(packageNumberList, GroupLayout.DEFAULT_SIZE, 300, Short.MAX_VALUE)
            .addComponent(packageTable, GroupLayout.DEFAULT_SIZE, 300, Short.MAX_VALUE)
        );
        layout.setVerticalGroup(
            layout.createSequentialGroup()
            .addComponent(storageLocationPn, GroupLayout.DEFAULT_SIZE, 200, Short.MAX_VALUE)
            .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                .addComponent(jLabel1)
                .addComponent(merchandiseIdFrom, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addComponent(merchandiseNameFrom, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
            .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                .addComponent(jLabel2)
                .addComponent(merchandiseIdTo, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addComponent(merchandiseNameTo, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
            .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                .addComponent(viaPakkenummerRB)
                .addComponent(viaVarenummerRB))
            .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                .addComponent(jLabel3)
                .addComponent(packageNumber, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addComponent(jLabel4)
                .addComponent(merchandiseList, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addComponent(add))
            .addComponent(packageNumberList, GroupLayout.DEFAULT_SIZE, 200, Short.MAX_VALUE)
            .addComponent(packageTable, GroupLayout.DEFAULT_SIZE, 200, Short.MAX_VALUE)
            .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                .addComponent(approve))
        );
    }
}
