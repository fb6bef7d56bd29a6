/*
 * Builds a package summary panel from captions and named placeholder labels for product, prefix,
 * package number, length, plank count, volumes, supplier and prices, all created and laid out once
 * by the constructor. Each placeholder shows its field name and carries it as component name;
 * captions carry only text, except prefixLb, which is also named and is the only public field. A
 * GroupLayout arranges them in four columns and six rows, putting each row's second caption in the
 * third column.
 */
package com.garrevex.olfi.modules.varer.trelast.ui.packagelookup;

import javax.swing.GroupLayout;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * Form of named placeholders; the controller swaps each for its live component of the same
 * name, so every setName value here must stay in step with the controller.
 */
public class PackageSimpleInfoComponentLayout extends JPanel {
    private JLabel jLabel1;
    private JLabel merchandiseId;
    /**
     * merchandiseName fills the third column of the product row, where other rows hold their
     * second caption.
     */
    private JLabel merchandiseName;
    /**
     * Public and named, so code outside the class can reach this caption directly or by name.
     */
    public JLabel prefixLb;
    private JLabel prefix;
    private JLabel jLabel2;
    private JLabel packageNumber;
    private JLabel jLabel3;
    private JLabel totalLength;
    private JLabel jLabel4;
    private JLabel numberOfPlanks;
    private JLabel jLabel5;
    /**
     * nominalVolume and actualVolume share a row, in the second and fourth columns.
     */
    private JLabel nominalVolume;
    private JLabel jLabel6;
    private JLabel actualVolume;
    private JLabel jLabel7;
    /**
     * leverandorid and leverandornavn form an id and name pair like the product row, leaving
     * column four empty.
     */
    private JLabel leverandorid;
    private JLabel leverandornavn;
    private JLabel jLabel8;
    /**
     * kostpris and pakkepris share the last row, in the second and fourth columns.
     */
    private JLabel kostpris;
    private JLabel jLabel9;
    private JLabel pakkepris;

    public PackageSimpleInfoComponentLayout() {
        initComponents();
    }

    /**
     * Creates all components, then texts and names, then the layout; GroupLayout rejects a null
     * component, so this order is required.
     */
    private void initComponents() {
        jLabel1 = new JLabel();
        merchandiseId = new JLabel();
        merchandiseName = new JLabel();
        prefixLb = new JLabel();
        prefix = new JLabel();
        jLabel2 = new JLabel();
        packageNumber = new JLabel();
        jLabel3 = new JLabel();
        totalLength = new JLabel();
        jLabel4 = new JLabel();
        numberOfPlanks = new JLabel();
        jLabel5 = new JLabel();
        nominalVolume = new JLabel();
        jLabel6 = new JLabel();
        actualVolume = new JLabel();
        jLabel7 = new JLabel();
        leverandorid = new JLabel();
        leverandornavn = new JLabel();
        jLabel8 = new JLabel();
        kostpris = new JLabel();
        jLabel9 = new JLabel();
        pakkepris = new JLabel();

        jLabel1.setText("Vare:");

        // Each placeholder's text and name equal its field name; renaming a field leaves these
        // strings unchanged unless they are edited too.
        merchandiseId.setText("merchandiseId");
        merchandiseId.setName("merchandiseId"); // NOI18N

        merchandiseName.setText("merchandiseName");
        merchandiseName.setName("merchandiseName"); // NOI18N

        // prefixLb is the only caption given a component name.
        prefixLb.setText("Prefiks:");
        prefixLb.setName("prefixLb"); // NOI18N

        prefix.setText("prefix");
        prefix.setName("prefix"); // NOI18N

        jLabel2.setText("Pakkenr:");

        packageNumber.setText("packageNumber");
        packageNumber.setName("packageNumber"); // NOI18N

        jLabel3.setText("Løpemeter:");

        totalLength.setText("totalLength");
        totalLength.setName("totalLength"); // NOI18N

        jLabel4.setText("Antall:");

        numberOfPlanks.setText("numberOfPlanks");
        numberOfPlanks.setName("numberOfPlanks"); // NOI18N

        jLabel5.setText("Nominelt volum:");

        nominalVolume.setText("nominalVolume");
        nominalVolume.setName("nominalVolume"); // NOI18N

        jLabel6.setText("Aktuelt volum:");

        actualVolume.setText("actualVolume");
        actualVolume.setName("actualVolume"); // NOI18N

        jLabel7.setText("Leverandør:");

        leverandorid.setText("leverandorid");
        leverandorid.setName("leverandorid"); // NOI18N

        leverandornavn.setText("leverandornavn");
        leverandornavn.setName("leverandornavn"); // NOI18N

        jLabel8.setText("Kostpris:");

        kostpris.setText("kostpris");
        kostpris.setName("kostpris"); // NOI18N

        jLabel9.setText("Pakkepris:");

        pakkepris.setText("pakkepris");
        pakkepris.setName("pakkepris"); // NOI18N

        // GroupLayout is bound to this panel and adds grouped components to it; every component
        // must be in both groups or layout fails with an IllegalStateException.
        GroupLayout layout = new GroupLayout(this);
        setLayout(layout);
        // Automatic gaps supply spacing between neighbours and at the panel edge, so the groups
        // list no gaps.
        layout.setAutoCreateGaps(true);
        layout.setAutoCreateContainerGaps(true);
        // Four columns: captions, first values, a mixed column of second captions with
        // merchandiseName and leverandornavn, then second values. Columns two to four each hold
        // 120-wide placeholders, so the preferred width is at least 3 × 120 = 360 plus the caption
        // column and gaps.
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(jLabel1)
                    .addComponent(prefixLb)
                    .addComponent(jLabel3)
                    .addComponent(jLabel5)
                    .addComponent(jLabel7)
                    .addComponent(jLabel8))
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(merchandiseId, GroupLayout.DEFAULT_SIZE, 120, Short.MAX_VALUE)
                    .addComponent(prefix, GroupLayout.DEFAULT_SIZE, 120, Short.MAX_VALUE)
                    .addComponent(totalLength, GroupLayout.DEFAULT_SIZE, 120, Short.MAX_VALUE)
                    .addComponent(nominalVolume, GroupLayout.DEFAULT_SIZE, 120, Short.MAX_VALUE)
                    .addComponent(leverandorid, GroupLayout.DEFAULT_SIZE, 120, Short.MAX_VALUE)
                    .addComponent(kostpris, GroupLayout.DEFAULT_SIZE, 120, Short.MAX_VALUE))
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(merchandiseName, GroupLayout.DEFAULT_SIZE, 120, Short.MAX_VALUE)
                    .addComponent(jLabel2)
                    .addComponent(jLabel4)
                    .addComponent(jLabel6)
                    .addComponent(leverandornavn, GroupLayout.DEFAULT_SIZE, 120, Short.MAX_VALUE)
                    .addComponent(jLabel9))
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(packageNumber, GroupLayout.DEFAULT_SIZE, 120, Short.MAX_VALUE)
                    .addComponent(numberOfPlanks, GroupLayout.DEFAULT_SIZE, 120, Short.MAX_VALUE)
                    .addComponent(actualVolume, GroupLayout.DEFAULT_SIZE, 120, Short.MAX_VALUE)
                    .addComponent(pakkepris, GroupLayout.DEFAULT_SIZE, 120, Short.MAX_VALUE)))
        );
        // Six baseline rows: product, prefix with package number, length with plank count, the two
        // volumes, supplier, then the two prices. Placeholders are pinned to preferred height, and
        // a component moved between rows here needs the matching column change above, or cells
        // overlap.
        layout.setVerticalGroup(
            layout.createSequentialGroup()
            .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                .addComponent(jLabel1)
                .addComponent(merchandiseId, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addComponent(merchandiseName, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
            .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                .addComponent(prefixLb)
                .addComponent(prefix, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addComponent(jLabel2)
                .addComponent(packageNumber, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
            .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                .addComponent(jLabel3)
                .addComponent(totalLength, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addComponent(jLabel4)
                .addComponent(numberOfPlanks, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
            .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                .addComponent(jLabel5)
                .addComponent(nominalVolume, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addComponent(jLabel6)
                .addComponent(actualVolume, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
            .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                .addComponent(jLabel7)
                .addComponent(leverandorid, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addComponent(leverandornavn, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
            .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                .addComponent(jLabel8)
                .addComponent(kostpris, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addComponent(jLabel9)
                .addComponent(pakkepris, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
        );
    }
}
