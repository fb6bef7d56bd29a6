/*
 * Builds a selection form with GroupLayout in four columns: caption, value, second caption, second
 * value. The first row holds storage and location. Four rows follow with from-to pairs for item
 * number, item group and two search groups. Next come three storageManaged labels side by side,
 * and generate sits alone on the last row. Every label other than a caption is named with its own
 * text.
 */
package com.garrevex.olfi.modules.lager.storagelocations.ui.maintenance.dialogs.merchandiseatlocation;

import javax.swing.GroupLayout;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * Form of named placeholders; the controller swaps each for its live component of the same
 * name, so every setName value here must stay in step with the controller.
 */
public class MerchandiseAtLocationSelectionView extends JPanel {
    /**
     * jLabel1 to jLabel10 are the unnamed captions. The odd-numbered ones sit in the first column
     * and the even-numbered ones in the third.
     */
    private JLabel jLabel1;
    private JLabel storage;
    private JLabel jLabel2;
    private JLabel location;
    private JLabel jLabel3;
    private JLabel merchandiseIdFrom;
    private JLabel jLabel4;
    private JLabel merchandiseIdTo;
    private JLabel jLabel5;
    private JLabel merchandiseGroupFrom;
    private JLabel jLabel6;
    private JLabel merchandiseGroupTo;
    private JLabel jLabel7;
    private JLabel merchandiseSearchGroup1From;
    private JLabel jLabel8;
    private JLabel merchandiseSearchGroup1To;
    private JLabel jLabel9;
    private JLabel merchandiseSearchGroup2From;
    private JLabel jLabel10;
    private JLabel merchandiseSearchGroup2To;
    /**
     * These three labels each take one cell in the first three columns of a shared row, rather
     * than forming a caption-value pair.
     */
    private JLabel storageManagedOn;
    private JLabel storageManagedOff;
    private JLabel storageManagedAll;
    /**
     * generate sits alone on the last row, in the first column.
     */
    private JLabel generate;

    public MerchandiseAtLocationSelectionView() {
        initComponents();
    }

    private void initComponents() {
        jLabel1 = new JLabel();
        storage = new JLabel();
        jLabel2 = new JLabel();
        location = new JLabel();
        jLabel3 = new JLabel();
        merchandiseIdFrom = new JLabel();
        jLabel4 = new JLabel();
        merchandiseIdTo = new JLabel();
        jLabel5 = new JLabel();
        merchandiseGroupFrom = new JLabel();
        jLabel6 = new JLabel();
        merchandiseGroupTo = new JLabel();
        jLabel7 = new JLabel();
        merchandiseSearchGroup1From = new JLabel();
        jLabel8 = new JLabel();
        merchandiseSearchGroup1To = new JLabel();
        jLabel9 = new JLabel();
        merchandiseSearchGroup2From = new JLabel();
        jLabel10 = new JLabel();
        merchandiseSearchGroup2To = new JLabel();
        storageManagedOn = new JLabel();
        storageManagedOff = new JLabel();
        storageManagedAll = new JLabel();
        generate = new JLabel();

        // Captions get text but no name. Only the value labels and the option labels get setName
        // below.
        jLabel1.setText("Lager:");

        storage.setText("storage");
        // For each named label, text and name are identical. The string passed to setName, not the
        // Java field, is what identifies the label.
        storage.setName("storage"); // NOI18N

        jLabel2.setText("Lokasjon:");

        location.setText("location");
        location.setName("location"); // NOI18N

        jLabel3.setText("Varenr fra:");

        merchandiseIdFrom.setText("merchandiseIdFrom");
        merchandiseIdFrom.setName("merchandiseIdFrom"); // NOI18N

        // Each "til:" caption goes in the third column beside the matching "fra" value. The row
        // then reads as a from-to range.
        jLabel4.setText("til:");

        merchandiseIdTo.setText("merchandiseIdTo");
        merchandiseIdTo.setName("merchandiseIdTo"); // NOI18N

        jLabel5.setText("Varegruppe fra:");

        merchandiseGroupFrom.setText("merchandiseGroupFrom");
        merchandiseGroupFrom.setName("merchandiseGroupFrom"); // NOI18N

        jLabel6.setText("til:");

        merchandiseGroupTo.setText("merchandiseGroupTo");
        merchandiseGroupTo.setName("merchandiseGroupTo"); // NOI18N

        jLabel7.setText("Søkegruppe 1 fra:");

        merchandiseSearchGroup1From.setText("merchandiseSearchGroup1From");
        merchandiseSearchGroup1From.setName("merchandiseSearchGroup1From"); // NOI18N

        jLabel8.setText("til:");

        merchandiseSearchGroup1To.setText("merchandiseSearchGroup1To");
        merchandiseSearchGroup1To.setName("merchandiseSearchGroup1To"); // NOI18N

        jLabel9.setText("Søkegruppe 2 fra:");

        merchandiseSearchGroup2From.setText("merchandiseSearchGroup2From");
        merchandiseSearchGroup2From.setName("merchandiseSearchGroup2From"); // NOI18N

        jLabel10.setText("til:");

        merchandiseSearchGroup2To.setText("merchandiseSearchGroup2To");
        merchandiseSearchGroup2To.setName("merchandiseSearchGroup2To"); // NOI18N

        // The three storageManaged labels differ only by suffix. Each has its own name, so each
        // can be found separately.
        storageManagedOn.setText("storageManagedOn");
        storageManagedOn.setName("storageManagedOn"); // NOI18N

        storageManagedOff.setText("storageManagedOff");
        storageManagedOff.setName("storageManagedOff"); // NOI18N

        storageManagedAll.setText("storageManagedAll");
        storageManagedAll.setName("storageManagedAll"); // NOI18N

        generate.setText("generate");
        generate.setName("generate"); // NOI18N

        // GroupLayout is tied to this panel. Placing a component in a group adds it to the panel,
        // so no separate add calls are needed.
        GroupLayout layout = new GroupLayout(this);
        setLayout(layout);
        // Automatic gaps supply spacing between neighbours and at the panel edges.
        layout.setAutoCreateGaps(true);
        layout.setAutoCreateContainerGaps(true);
        // Horizontally, there are four parallel groups in sequence. Column one holds the
        // odd-numbered captions, storageManagedOn and generate. Column two holds storage, the From
        // values and storageManagedOff. Column three holds the even-numbered captions and
        // storageManagedAll. Column four holds location and the To values. Each column is as wide
        // as its widest member, and components whose maximum is Short.MAX_VALUE stretch to that
        // width.
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(jLabel1)
                    .addComponent(jLabel3)
                    .addComponent(jLabel5)
                    .addComponent(jLabel7)
                    .addComponent(jLabel9)
                    .addComponent(storageManagedOn, GroupLayout.DEFAULT_SIZE, 120, Short.MAX_VALUE)
                    .addComponent(generate, GroupLayout.DEFAULT_SIZE, 120, Short.MAX_VALUE))
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(storage, GroupLayout.DEFAULT_SIZE, 120, Short.MAX_VALUE)
                    .addComponent(merchandiseIdFrom, GroupLayout.DEFAULT_SIZE, 120, Short.MAX_VALUE)
                    .addComponent(merchandiseGroupFrom, GroupLayout.DEFAULT_SIZE, 120, Short.MAX_VALUE)
                    .addComponent(merchandiseSearchGroup1From, GroupLayout.DEFAULT_SIZE, 120, Short.MAX_VALUE)
                    .addComponent(merchandiseSearchGroup2From, GroupLayout.DEFAULT_SIZE, 120, Short.MAX_VALUE)
                    .addComponent(storageManagedOff, GroupLayout.DEFAULT_SIZE, 120, Short.MAX_VALUE))
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(jLabel2)
                    .addComponent(jLabel4)
                    .addComponent(jLabel6)
                    .addComponent(jLabel8)
                    .addComponent(jLabel10)
                    .addComponent(storageManagedAll, GroupLayout.DEFAULT_SIZE, 120, Short.MAX_VALUE))
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(location, GroupLayout.DEFAULT_SIZE, 120, Short.MAX_VALUE)
                    .addComponent(merchandiseIdTo, GroupLayout.DEFAULT_SIZE, 120, Short.MAX_VALUE)
                    .addComponent(merchandiseGroupTo, GroupLayout.DEFAULT_SIZE, 120, Short.MAX_VALUE)
                    .addComponent(merchandiseSearchGroup1To, GroupLayout.DEFAULT_SIZE, 120, Short.MAX_VALUE)
                    .addComponent(merchandiseSearchGroup2To, GroupLayout.DEFAULT_SIZE, 120, Short.MAX_VALUE)))
        );
        // Vertically, there are seven baseline rows: storage with location, four from-to rows, the
        // storageManaged row and generate. Every component is held at preferred height, so extra
        // vertical space is left below. Any component added horizontally must also appear here,
        // because GroupLayout rejects a component placed on only one axis.
        layout.setVerticalGroup(
            layout.createSequentialGroup()
            .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                .addComponent(jLabel1)
                .addComponent(storage, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addComponent(jLabel2)
                .addComponent(location, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
            .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                .addComponent(jLabel3)
                .addComponent(merchandiseIdFrom, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addComponent(jLabel4)
                .addComponent(merchandiseIdTo, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
            .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                .addComponent(jLabel5)
                .addComponent(merchandiseGroupFrom, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addComponent(jLabel6)
                .addComponent(merchandiseGroupTo, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
            .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                .addComponent(jLabel7)
                .addComponent(merchandiseSearchGroup1From, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addComponent(jLabel8)
                .addComponent(merchandiseSearchGroup1To, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
            .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                .addComponent(jLabel9)
                .addComponent(merchandiseSearchGroup2From, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addComponent(jLabel10)
                .addComponent(merchandiseSearchGroup2To, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
            .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                .addComponent(storageManagedOn, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addComponent(storageManagedOff, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addComponent(storageManagedAll, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
            .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                .addComponent(generate, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
        );
    }
}
