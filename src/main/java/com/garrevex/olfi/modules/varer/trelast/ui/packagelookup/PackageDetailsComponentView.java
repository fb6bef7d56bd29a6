/*
 * Builds a details panel for one package from caption labels and named placeholder labels, all
 * created and laid out once by the constructor through initComponents. Each placeholder shows its
 * own field name and carries that string as component name; captions get only display text, except
 * soneLb, which is also named. A GroupLayout arranges them in six columns and nine rows, with
 * captions and values interleaved so one row can hold up to three caption and value pairs. The
 * class has no methods beyond its constructor, and soneLb and sone are its only public fields.
 */
package com.garrevex.olfi.modules.varer.trelast.ui.packagelookup;

import javax.swing.GroupLayout;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * Form of named placeholders; the controller swaps each for its live component of the same
 * name, so every setName value here must stay in step with the controller.
 */
public class PackageDetailsComponentView extends JPanel {
    /**
     * Captions jLabel1 to jLabel15 carry fixed display text and no component name.
     */
    private JLabel jLabel1;
    private JLabel series;
    private JLabel jLabel2;
    private JLabel productionDate;
    private JLabel jLabel3;
    private JLabel averageLength;
    private JLabel jLabel4;
    private JLabel asset;
    /**
     * passive and invalid share a row of their own with no caption: passive sits in the caption
     * column and invalid in the first value column.
     */
    private JLabel passive;
    private JLabel invalid;
    /**
     * soneLb is the one caption that is both public and named, so code outside the class can reach
     * it directly as well as by name; sone, its value, is public too.
     */
    public JLabel soneLb;
    public JLabel sone;
    private JLabel jLabel5;
    private JLabel storage;
    private JLabel jLabel6;
    private JLabel location;
    private JLabel jLabel7;
    /**
     * orderLabel and orderNumber are two separate values on the order row, in the second and third
     * columns.
     */
    private JLabel orderLabel;
    private JLabel orderNumber;
    private JLabel jLabel8;
    /**
     * innkjopsnr lands in the fifth column: because orderNumber fills column three of the order
     * row, its caption jLabel8 shifts to column four.
     */
    private JLabel innkjopsnr;
    private JLabel jLabel9;
    /**
     * customerId and customerName form one id and name pair on the customer row, in columns two
     * and three.
     */
    private JLabel customerId;
    private JLabel customerName;
    private JLabel jLabel10;
    /**
     * The underscore names are copied exactly into the setName strings below; the two must keep
     * matching.
     */
    private JLabel observed_time;
    private JLabel jLabel11;
    private JLabel observed_by_selgerid;
    private JLabel jLabel12;
    private JLabel embalasje;
    private JLabel jLabel13;
    private JLabel embalasje2;
    private JLabel jLabel14;
    private JLabel pakketype;
    private JLabel jLabel15;
    private JLabel fritext1;
    /**
     * saveExtraInfo is a JLabel placeholder like the rest, not a button, and ends the last row in
     * the fifth column.
     */
    private JLabel saveExtraInfo;

    public PackageDetailsComponentView() {
        initComponents();
    }

    /**
     * Constructs all components, then sets texts and names, then lays out; the groups read every
     * field and GroupLayout rejects a null component, so this order is required.
     */
    private void initComponents() {
        jLabel1 = new JLabel();
        series = new JLabel();
        jLabel2 = new JLabel();
        productionDate = new JLabel();
        jLabel3 = new JLabel();
        averageLength = new JLabel();
        jLabel4 = new JLabel();
        asset = new JLabel();
        passive = new JLabel();
        invalid = new JLabel();
        soneLb = new JLabel();
        sone = new JLabel();
        jLabel5 = new JLabel();
        storage = new JLabel();
        jLabel6 = new JLabel();
        location = new JLabel();
        jLabel7 = new JLabel();
        orderLabel = new JLabel();
        orderNumber = new JLabel();
        jLabel8 = new JLabel();
        innkjopsnr = new JLabel();
        jLabel9 = new JLabel();
        customerId = new JLabel();
        customerName = new JLabel();
        jLabel10 = new JLabel();
        observed_time = new JLabel();
        jLabel11 = new JLabel();
        observed_by_selgerid = new JLabel();
        jLabel12 = new JLabel();
        embalasje = new JLabel();
        jLabel13 = new JLabel();
        embalasje2 = new JLabel();
        jLabel14 = new JLabel();
        pakketype = new JLabel();
        jLabel15 = new JLabel();
        fritext1 = new JLabel();
        saveExtraInfo = new JLabel();

        jLabel1.setText("Serienr:");

        // Each placeholder's text and name both equal its field name; renaming a field leaves
        // these strings unchanged unless they are edited too.
        series.setText("series");
        series.setName("series"); // NOI18N

        jLabel2.setText("Produsert:");

        productionDate.setText("productionDate");
        productionDate.setName("productionDate"); // NOI18N

        jLabel3.setText("Snittlengde:");

        averageLength.setText("averageLength");
        averageLength.setName("averageLength"); // NOI18N

        jLabel4.setText("Anlegg:");

        asset.setText("asset");
        asset.setName("asset"); // NOI18N

        passive.setText("passive");
        passive.setName("passive"); // NOI18N

        invalid.setText("invalid");
        invalid.setName("invalid"); // NOI18N

        // soneLb is the only caption given a name, so it stays addressable by name alongside the
        // placeholders.
        soneLb.setText("Sone:");
        soneLb.setName("soneLb"); // NOI18N

        sone.setText("sone");
        sone.setName("sone"); // NOI18N

        jLabel5.setText("Lager:");

        storage.setText("storage");
        storage.setName("storage"); // NOI18N

        jLabel6.setText("Lokasjon:");

        location.setText("location");
        location.setName("location"); // NOI18N

        jLabel7.setText("Ordre:");

        orderLabel.setText("orderLabel");
        orderLabel.setName("orderLabel"); // NOI18N

        orderNumber.setText("orderNumber");
        orderNumber.setName("orderNumber"); // NOI18N

        jLabel8.setText("Innkjøpsnr:");

        innkjopsnr.setText("innkjopsnr");
        innkjopsnr.setName("innkjopsnr"); // NOI18N

        jLabel9.setText("Kunde:");

        customerId.setText("customerId");
        customerId.setName("customerId"); // NOI18N

        customerName.setText("customerName");
        customerName.setName("customerName"); // NOI18N

        jLabel10.setText("Observert:");

        observed_time.setText("observed_time");
        observed_time.setName("observed_time"); // NOI18N

        jLabel11.setText("Observert av:");

        observed_by_selgerid.setText("observed_by_selgerid");
        observed_by_selgerid.setName("observed_by_selgerid"); // NOI18N

        jLabel12.setText("Emballasje:");

        embalasje.setText("embalasje");
        embalasje.setName("embalasje"); // NOI18N

        jLabel13.setText("Emballasje 2:");

        embalasje2.setText("embalasje2");
        embalasje2.setName("embalasje2"); // NOI18N

        jLabel14.setText("Pakketype:");

        pakketype.setText("pakketype");
        pakketype.setName("pakketype"); // NOI18N

        jLabel15.setText("Fritekst:");

        fritext1.setText("fritext1");
        fritext1.setName("fritext1"); // NOI18N

        saveExtraInfo.setText("saveExtraInfo");
        saveExtraInfo.setName("saveExtraInfo"); // NOI18N

        // GroupLayout is bound to this panel and adds each component in its groups to it, so no
        // add calls appear; every component must be in both the horizontal and the vertical group,
        // or layout fails with an IllegalStateException.
        GroupLayout layout = new GroupLayout(this);
        setLayout(layout);
        // Automatic gaps give neighbours and the panel edge the look and feel's preferred spacing,
        // so no explicit gaps are needed.
        layout.setAutoCreateGaps(true);
        layout.setAutoCreateContainerGaps(true);
        // Six leading columns: column one holds captions plus passive, and the later columns mix
        // values with the captions of each row's later pairs. Each column takes its widest
        // preferred member, and every column holds a 120-wide placeholder, so the panel prefers at
        // least 6 × 120 = 720 plus gaps, and the placeholders may grow to Short.MAX_VALUE.
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(jLabel1)
                    .addComponent(jLabel3)
                    .addComponent(passive, GroupLayout.DEFAULT_SIZE, 120, Short.MAX_VALUE)
                    .addComponent(soneLb)
                    .addComponent(jLabel7)
                    .addComponent(jLabel9)
                    .addComponent(jLabel10)
                    .addComponent(jLabel12)
                    .addComponent(jLabel14))
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(series, GroupLayout.DEFAULT_SIZE, 120, Short.MAX_VALUE)
                    .addComponent(averageLength, GroupLayout.DEFAULT_SIZE, 120, Short.MAX_VALUE)
                    .addComponent(invalid, GroupLayout.DEFAULT_SIZE, 120, Short.MAX_VALUE)
                    .addComponent(sone, GroupLayout.DEFAULT_SIZE, 120, Short.MAX_VALUE)
                    .addComponent(orderLabel, GroupLayout.DEFAULT_SIZE, 120, Short.MAX_VALUE)
                    .addComponent(customerId, GroupLayout.DEFAULT_SIZE, 120, Short.MAX_VALUE)
                    .addComponent(observed_time, GroupLayout.DEFAULT_SIZE, 120, Short.MAX_VALUE)
                    .addComponent(embalasje, GroupLayout.DEFAULT_SIZE, 120, Short.MAX_VALUE)
                    .addComponent(pakketype, GroupLayout.DEFAULT_SIZE, 120, Short.MAX_VALUE))
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(jLabel2)
                    .addComponent(jLabel4)
                    .addComponent(jLabel5)
                    .addComponent(orderNumber, GroupLayout.DEFAULT_SIZE, 120, Short.MAX_VALUE)
                    .addComponent(customerName, GroupLayout.DEFAULT_SIZE, 120, Short.MAX_VALUE)
                    .addComponent(jLabel11)
                    .addComponent(jLabel13)
                    .addComponent(jLabel15))
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(productionDate, GroupLayout.DEFAULT_SIZE, 120, Short.MAX_VALUE)
                    .addComponent(asset, GroupLayout.DEFAULT_SIZE, 120, Short.MAX_VALUE)
                    .addComponent(storage, GroupLayout.DEFAULT_SIZE, 120, Short.MAX_VALUE)
                    .addComponent(jLabel8)
                    .addComponent(observed_by_selgerid, GroupLayout.DEFAULT_SIZE, 120, Short.MAX_VALUE)
                    .addComponent(embalasje2, GroupLayout.DEFAULT_SIZE, 120, Short.MAX_VALUE)
                    .addComponent(fritext1, GroupLayout.DEFAULT_SIZE, 120, Short.MAX_VALUE))
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(jLabel6)
                    .addComponent(innkjopsnr, GroupLayout.DEFAULT_SIZE, 120, Short.MAX_VALUE)
                    .addComponent(saveExtraInfo, GroupLayout.DEFAULT_SIZE, 120, Short.MAX_VALUE))
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(location, GroupLayout.DEFAULT_SIZE, 120, Short.MAX_VALUE)))
        );
        // Nine baseline rows: series and production date, average length and asset, passive and
        // invalid, zone with storage and location, order with purchase number, customer,
        // observation time and observer, the two packaging fields, then package type with free
        // text and saveExtraInfo. Placeholders are pinned to preferred height; since each axis is
        // laid out on its own, moving a component to another row needs a matching column change
        // above, or two components overlap.
        layout.setVerticalGroup(
            layout.createSequentialGroup()
            .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                .addComponent(jLabel1)
                .addComponent(series, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addComponent(jLabel2)
                .addComponent(productionDate, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
            .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                .addComponent(jLabel3)
                .addComponent(averageLength, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addComponent(jLabel4)
                .addComponent(asset, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
            .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                .addComponent(passive, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addComponent(invalid, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
            .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                .addComponent(soneLb)
                .addComponent(sone, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addComponent(jLabel5)
                .addComponent(storage, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addComponent(jLabel6)
                .addComponent(location, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
            .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                .addComponent(jLabel7)
                .addComponent(orderLabel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addComponent(orderNumber, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addComponent(jLabel8)
                .addComponent(innkjopsnr, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
            .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                .addComponent(jLabel9)
                .addComponent(customerId, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addComponent(customerName, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
            .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                .addComponent(jLabel10)
                .addComponent(observed_time, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addComponent(jLabel11)
                .addComponent(observed_by_selgerid, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
            .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                .addComponent(jLabel12)
                .addComponent(embalasje, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addComponent(jLabel13)
                .addComponent(embalasje2, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
            .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                .addComponent(jLabel14)
                .addComponent(pakketype, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addComponent(jLabel15)
                .addComponent(fritext1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addComponent(saveExtraInfo, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
        );
    }
}
