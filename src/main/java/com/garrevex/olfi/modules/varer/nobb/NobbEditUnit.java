/*
 * Builds a fixed grid of text labels for one unit record: caption labels with fixed titles, and
 * placeholder labels whose text and component name both equal their field name. The constructor
 * runs initComponents once. That method creates every label, sets its text and name, and then
 * places it with a GroupLayout in six columns and twelve baseline-aligned rows, with storagestatus
 * below the grid. Nothing here reads or writes data, and no state is kept beyond the label fields.
 * A cell's place on screen comes only from which horizontal column group and which vertical row
 * group it is added to.
 */
package com.garrevex.olfi.modules.varer.nobb;

import javax.swing.GroupLayout;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * Form of one unit in the Nobb unit editor. NobbEditPanel swaps the named placeholders for its
 * live components and reads superName1-3 and sAnt1-3 by name for the level dimensions.
 */
public class NobbEditUnit extends JPanel {
    /**
     * Captions jLabel1 to jLabel19 get a title but never a name, so getName() stays null for them
     * and they cannot be matched by name. Every other label in this class has a name equal to its
     * field name.
     */
    private JLabel jLabel1;
    /**
     * Each PROPERTYNAME_ label starts with text and name both equal to its field name; this one
     * sits in column 2 of row 1, right of the Enhet caption.
     */
    private JLabel PROPERTYNAME_enhetid;
    private JLabel jLabel2;
    private JLabel PROPERTYNAME_faktor;
    /**
     * stdEnhet closes row 1 in column 5, after the factor value, with no caption of its own.
     */
    private JLabel stdEnhet;
    private JLabel jLabel3;
    private JLabel PROPERTYNAME_pak_nr;
    private JLabel jLabel4;
    private JLabel PROPERTYNAME_pak_klasse;
    private JLabel jLabel5;
    private JLabel PROPERTYNAME_gtin_nr;
    /**
     * GETGETIN sits in column 3 of row 3, directly after the GTIN value, and can stretch like the
     * other 120-pixel cells.
     */
    private JLabel GETGETIN;
    private JLabel jLabel6;
    private JLabel PROPERTYNAME_innkjop;
    private JLabel jLabel7;
    private JLabel PROPERTYNAME_salg;
    private JLabel jLabel8;
    /**
     * PROPERTYNAME_aktiv is column 6 of row 4, after the Aktiv caption in column 5.
     */
    private JLabel PROPERTYNAME_aktiv;
    private JLabel jLabel9;
    private JLabel PROPERTYNAME_lagerfort;
    private JLabel jLabel10;
    private JLabel PROPERTYNAME_serienr;
    /**
     * SELVSTENDIG_ENHET, PRECUT and STANDARD fill columns 1 to 3 of row 6, one of the two grid
     * rows with no caption label beside them.
     */
    private JLabel SELVSTENDIG_ENHET;
    private JLabel PRECUT;
    private JLabel STANDARD;
    private JLabel jLabel11;
    /**
     * length_type and weight_type share row 7 in columns 2 and 4, each right after its caption.
     */
    private JLabel length_type;
    private JLabel jLabel12;
    private JLabel weight_type;
    private JLabel jLabel13;
    /**
     * Height, length and width values share row 8 in columns 2, 4 and 6, each after its caption.
     */
    private JLabel PROPERTYNAME_h;
    private JLabel jLabel14;
    private JLabel PROPERTYNAME_l;
    private JLabel jLabel15;
    private JLabel PROPERTYNAME_b;
    private JLabel jLabel16;
    private JLabel PROPERTYNAME_v;
    /**
     * calcvolume shares row 9 with the volume value and sits in column 3, directly after
     * PROPERTYNAME_v.
     */
    private JLabel calcvolume;
    private JLabel jLabel17;
    private JLabel PROPERTYNAME_vekt;
    private JLabel jLabel18;
    private JLabel PROPERTYNAME_vekt_netto;
    /**
     * nettoWeightInfo is the last cell of row 10, in column 5 after the net weight value.
     */
    private JLabel nettoWeightInfo;
    private JLabel jLabel19;
    /**
     * superDropDown is the only cell beside the Nivåer caption in row 11.
     */
    private JLabel superDropDown;
    /**
     * The three name and count pairs fill all six columns of row 12 in the order superName1,
     * sAnt1, superName2, sAnt2, superName3, sAnt3. Pair n therefore sits in columns 2n-1 and 2n;
     * for n = 2, superName2 is column 3 and sAnt2 is column 4.
     */
    private JLabel superName1;
    private JLabel sAnt1;
    private JLabel superName2;
    private JLabel sAnt2;
    private JLabel superName3;
    private JLabel sAnt3;
    /**
     * storagestatus sits outside the six-column grid. It spans the full width under row 12,
     * prefers 300 by 200 pixels and has no upper bound in either direction.
     */
    private JLabel storagestatus;

    /**
     * All labels and the layout are built here, so the panel is complete once constructed; no
     * other method of this class touches them.
     */
    public NobbEditUnit() {
        initComponents();
    }

    /**
     * Works in three passes: create every label, set texts and names, then build the layout. The
     * first pass must come before the layout pass, since addComponent needs the label objects. A
     * label left out of either the horizontal or the vertical group makes GroupLayout throw an
     * IllegalStateException when the panel is laid out.
     */
    private void initComponents() {
        jLabel1 = new JLabel();
        PROPERTYNAME_enhetid = new JLabel();
        jLabel2 = new JLabel();
        PROPERTYNAME_faktor = new JLabel();
        stdEnhet = new JLabel();
        jLabel3 = new JLabel();
        PROPERTYNAME_pak_nr = new JLabel();
        jLabel4 = new JLabel();
        PROPERTYNAME_pak_klasse = new JLabel();
        jLabel5 = new JLabel();
        PROPERTYNAME_gtin_nr = new JLabel();
        GETGETIN = new JLabel();
        jLabel6 = new JLabel();
        PROPERTYNAME_innkjop = new JLabel();
        jLabel7 = new JLabel();
        PROPERTYNAME_salg = new JLabel();
        jLabel8 = new JLabel();
        PROPERTYNAME_aktiv = new JLabel();
        jLabel9 = new JLabel();
        PROPERTYNAME_lagerfort = new JLabel();
        jLabel10 = new JLabel();
        PROPERTYNAME_serienr = new JLabel();
        SELVSTENDIG_ENHET = new JLabel();
        PRECUT = new JLabel();
        STANDARD = new JLabel();
        jLabel11 = new JLabel();
        length_type = new JLabel();
        jLabel12 = new JLabel();
        weight_type = new JLabel();
        jLabel13 = new JLabel();
        PROPERTYNAME_h = new JLabel();
        jLabel14 = new JLabel();
        PROPERTYNAME_l = new JLabel();
        jLabel15 = new JLabel();
        PROPERTYNAME_b = new JLabel();
        jLabel16 = new JLabel();
        PROPERTYNAME_v = new JLabel();
        calcvolume = new JLabel();
        jLabel17 = new JLabel();
        PROPERTYNAME_vekt = new JLabel();
        jLabel18 = new JLabel();
        PROPERTYNAME_vekt_netto = new JLabel();
        nettoWeightInfo = new JLabel();
        jLabel19 = new JLabel();
        superDropDown = new JLabel();
        superName1 = new JLabel();
        sAnt1 = new JLabel();
        superName2 = new JLabel();
        sAnt2 = new JLabel();
        superName3 = new JLabel();
        sAnt3 = new JLabel();
        storagestatus = new JLabel();

        // Captions get only visible text; their position comes from the layout groups below, not
        // from this order of setup.
        jLabel1.setText("Enhet:");

        // Text equal to the name means a placeholder that is never swapped shows its own name on
        // screen.
        PROPERTYNAME_enhetid.setText("PROPERTYNAME_enhetid");
        // The string literal, not the Java field identifier, is what getName() returns, so
        // renaming the field leaves this value, and any match on it, unchanged.
        PROPERTYNAME_enhetid.setName("PROPERTYNAME_enhetid"); // NOI18N

        jLabel2.setText("Faktor:");

        PROPERTYNAME_faktor.setText("PROPERTYNAME_faktor");
        PROPERTYNAME_faktor.setName("PROPERTYNAME_faktor"); // NOI18N

        stdEnhet.setText("stdEnhet");
        stdEnhet.setName("stdEnhet"); // NOI18N

        jLabel3.setText("Pakningsnr:");

        PROPERTYNAME_pak_nr.setText("PROPERTYNAME_pak_nr");
        PROPERTYNAME_pak_nr.setName("PROPERTYNAME_pak_nr"); // NOI18N

        jLabel4.setText("Pakningsklasse:");

        PROPERTYNAME_pak_klasse.setText("PROPERTYNAME_pak_klasse");
        PROPERTYNAME_pak_klasse.setName("PROPERTYNAME_pak_klasse"); // NOI18N

        jLabel5.setText("GTIN:");

        PROPERTYNAME_gtin_nr.setText("PROPERTYNAME_gtin_nr");
        PROPERTYNAME_gtin_nr.setName("PROPERTYNAME_gtin_nr"); // NOI18N

        GETGETIN.setText("GETGETIN");
        GETGETIN.setName("GETGETIN"); // NOI18N

        jLabel6.setText("Innkjøp:");

        PROPERTYNAME_innkjop.setText("PROPERTYNAME_innkjop");
        PROPERTYNAME_innkjop.setName("PROPERTYNAME_innkjop"); // NOI18N

        jLabel7.setText("Salg:");

        PROPERTYNAME_salg.setText("PROPERTYNAME_salg");
        PROPERTYNAME_salg.setName("PROPERTYNAME_salg"); // NOI18N

        jLabel8.setText("Aktiv:");

        PROPERTYNAME_aktiv.setText("PROPERTYNAME_aktiv");
        PROPERTYNAME_aktiv.setName("PROPERTYNAME_aktiv"); // NOI18N

        jLabel9.setText("Lagerført:");

        PROPERTYNAME_lagerfort.setText("PROPERTYNAME_lagerfort");
        PROPERTYNAME_lagerfort.setName("PROPERTYNAME_lagerfort"); // NOI18N

        jLabel10.setText("Serienr:");

        PROPERTYNAME_serienr.setText("PROPERTYNAME_serienr");
        PROPERTYNAME_serienr.setName("PROPERTYNAME_serienr"); // NOI18N

        SELVSTENDIG_ENHET.setText("SELVSTENDIG_ENHET");
        SELVSTENDIG_ENHET.setName("SELVSTENDIG_ENHET"); // NOI18N

        PRECUT.setText("PRECUT");
        PRECUT.setName("PRECUT"); // NOI18N

        STANDARD.setText("STANDARD");
        STANDARD.setName("STANDARD"); // NOI18N

        jLabel11.setText("Lengdeenhet:");

        length_type.setText("length_type");
        length_type.setName("length_type"); // NOI18N

        jLabel12.setText("Vektenhet:");

        weight_type.setText("weight_type");
        weight_type.setName("weight_type"); // NOI18N

        jLabel13.setText("Høyde:");

        PROPERTYNAME_h.setText("PROPERTYNAME_h");
        PROPERTYNAME_h.setName("PROPERTYNAME_h"); // NOI18N

        jLabel14.setText("Lengde:");

        PROPERTYNAME_l.setText("PROPERTYNAME_l");
        PROPERTYNAME_l.setName("PROPERTYNAME_l"); // NOI18N

        jLabel15.setText("Bredde:");

        PROPERTYNAME_b.setText("PROPERTYNAME_b");
        PROPERTYNAME_b.setName("PROPERTYNAME_b"); // NOI18N

        jLabel16.setText("Volum:");

        PROPERTYNAME_v.setText("PROPERTYNAME_v");
        PROPERTYNAME_v.setName("PROPERTYNAME_v"); // NOI18N

        calcvolume.setText("calcvolume");
        calcvolume.setName("calcvolume"); // NOI18N

        jLabel17.setText("Vekt:");

        PROPERTYNAME_vekt.setText("PROPERTYNAME_vekt");
        PROPERTYNAME_vekt.setName("PROPERTYNAME_vekt"); // NOI18N

        jLabel18.setText("Nettovekt:");

        PROPERTYNAME_vekt_netto.setText("PROPERTYNAME_vekt_netto");
        PROPERTYNAME_vekt_netto.setName("PROPERTYNAME_vekt_netto"); // NOI18N

        nettoWeightInfo.setText("nettoWeightInfo");
        nettoWeightInfo.setName("nettoWeightInfo"); // NOI18N

        jLabel19.setText("Nivåer:");

        superDropDown.setText("superDropDown");
        superDropDown.setName("superDropDown"); // NOI18N

        superName1.setText("superName1");
        superName1.setName("superName1"); // NOI18N

        // Unlike the other named labels, the sAnt labels show the text Antall rather than their
        // name, so only getName() tells sAnt1, sAnt2 and sAnt3 apart.
        sAnt1.setText("Antall");
        sAnt1.setName("sAnt1"); // NOI18N

        superName2.setText("superName2");
        superName2.setName("superName2"); // NOI18N

        sAnt2.setText("Antall");
        sAnt2.setName("sAnt2"); // NOI18N

        superName3.setText("superName3");
        superName3.setName("superName3"); // NOI18N

        sAnt3.setText("Antall");
        sAnt3.setName("sAnt3"); // NOI18N

        storagestatus.setText("storagestatus");
        storagestatus.setName("storagestatus"); // NOI18N

        // The layout is built for this panel and installed on it; a GroupLayout serves only the
        // container passed to its constructor.
        GroupLayout layout = new GroupLayout(this);
        setLayout(layout);
        // Automatic gaps put the look-and-feel's preferred spacing between neighbouring cells and
        // between cells and the panel edges, so the groups below list no explicit gaps.
        layout.setAutoCreateGaps(true);
        layout.setAutoCreateContainerGaps(true);
        // Horizontally, a sequential group of six parallel groups forms the left-aligned columns.
        // storagestatus is added beside that sequence in the outer parallel group, so it spans all
        // the columns. Cells sized DEFAULT_SIZE, 120, Short.MAX_VALUE prefer 120 pixels and may
        // grow, so extra width is shared among them. Moving a cell to another column means moving
        // it to another of these parallel groups while keeping its row below in step; for example,
        // PROPERTYNAME_aktiv is column 6 here and row 4 below.
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(jLabel1)
                    .addComponent(jLabel3)
                    .addComponent(jLabel5)
                    .addComponent(jLabel6)
                    .addComponent(jLabel9)
                    .addComponent(SELVSTENDIG_ENHET, GroupLayout.DEFAULT_SIZE, 120, Short.MAX_VALUE)
                    .addComponent(jLabel11)
                    .addComponent(jLabel13)
                    .addComponent(jLabel16)
                    .addComponent(jLabel17)
                    .addComponent(jLabel19)
                    .addComponent(superName1, GroupLayout.DEFAULT_SIZE, 120, Short.MAX_VALUE))
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(PROPERTYNAME_enhetid, GroupLayout.DEFAULT_SIZE, 120, Short.MAX_VALUE)
                    .addComponent(PROPERTYNAME_pak_nr, GroupLayout.DEFAULT_SIZE, 120, Short.MAX_VALUE)
                    .addComponent(PROPERTYNAME_gtin_nr, GroupLayout.DEFAULT_SIZE, 120, Short.MAX_VALUE)
                    .addComponent(PROPERTYNAME_innkjop, GroupLayout.DEFAULT_SIZE, 120, Short.MAX_VALUE)
                    .addComponent(PROPERTYNAME_lagerfort, GroupLayout.DEFAULT_SIZE, 120, Short.MAX_VALUE)
                    .addComponent(PRECUT, GroupLayout.DEFAULT_SIZE, 120, Short.MAX_VALUE)
                    .addComponent(length_type, GroupLayout.DEFAULT_SIZE, 120, Short.MAX_VALUE)
                    .addComponent(PROPERTYNAME_h, GroupLayout.DEFAULT_SIZE, 120, Short.MAX_VALUE)
                    .addComponent(PROPERTYNAME_v, GroupLayout.DEFAULT_SIZE, 120, Short.MAX_VALUE)
                    .addComponent(PROPERTYNAME_vekt, GroupLayout.DEFAULT_SIZE, 120, Short.MAX_VALUE)
                    .addComponent(superDropDown, GroupLayout.DEFAULT_SIZE, 120, Short.MAX_VALUE)
                    .addComponent(sAnt1))
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(jLabel2)
                    .addComponent(jLabel4)
                    .addComponent(GETGETIN, GroupLayout.DEFAULT_SIZE, 120, Short.MAX_VALUE)
                    .addComponent(jLabel7)
                    .addComponent(jLabel10)
                    .addComponent(STANDARD, GroupLayout.DEFAULT_SIZE, 120, Short.MAX_VALUE)
                    .addComponent(jLabel12)
                    .addComponent(jLabel14)
                    .addComponent(calcvolume, GroupLayout.DEFAULT_SIZE, 120, Short.MAX_VALUE)
                    .addComponent(jLabel18)
                    .addComponent(superName2, GroupLayout.DEFAULT_SIZE, 120, Short.MAX_VALUE))
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(PROPERTYNAME_faktor, GroupLayout.DEFAULT_SIZE, 120, Short.MAX_VALUE)
                    .addComponent(PROPERTYNAME_pak_klasse, GroupLayout.DEFAULT_SIZE, 120, Short.MAX_VALUE)
                    .addComponent(PROPERTYNAME_salg, GroupLayout.DEFAULT_SIZE, 120, Short.MAX_VALUE)
                    .addComponent(PROPERTYNAME_serienr, GroupLayout.DEFAULT_SIZE, 120, Short.MAX_VALUE)
                    .addComponent(weight_type, GroupLayout.DEFAULT_SIZE, 120, Short.MAX_VALUE)
                    .addComponent(PROPERTYNAME_l, GroupLayout.DEFAULT_SIZE, 120, Short.MAX_VALUE)
                    .addComponent(PROPERTYNAME_vekt_netto, GroupLayout.DEFAULT_SIZE, 120, Short.MAX_VALUE)
                    .addComponent(sAnt2))
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(stdEnhet, GroupLayout.DEFAULT_SIZE, 120, Short.MAX_VALUE)
                    .addComponent(jLabel8)
                    .addComponent(jLabel15)
                    .addComponent(nettoWeightInfo, GroupLayout.DEFAULT_SIZE, 120, Short.MAX_VALUE)
                    .addComponent(superName3, GroupLayout.DEFAULT_SIZE, 120, Short.MAX_VALUE))
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(PROPERTYNAME_aktiv, GroupLayout.DEFAULT_SIZE, 120, Short.MAX_VALUE)
                    .addComponent(PROPERTYNAME_b, GroupLayout.DEFAULT_SIZE, 120, Short.MAX_VALUE)
                    .addComponent(sAnt3)))
            .addComponent(storagestatus, GroupLayout.DEFAULT_SIZE, 300, Short.MAX_VALUE)
        );
        // Vertically, twelve parallel groups stacked in sequence form the rows, each aligned on
        // the text baseline. The named cells sized PREFERRED_SIZE, DEFAULT_SIZE, PREFERRED_SIZE
        // are held at their preferred height, while storagestatus prefers 200 pixels and may grow
        // without limit. Each component appears once here and once in the horizontal group, and
        // the order of groups here is the top-to-bottom order on screen.
        layout.setVerticalGroup(
            layout.createSequentialGroup()
            .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                .addComponent(jLabel1)
                .addComponent(PROPERTYNAME_enhetid, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addComponent(jLabel2)
                .addComponent(PROPERTYNAME_faktor, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addComponent(stdEnhet, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
            .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                .addComponent(jLabel3)
                .addComponent(PROPERTYNAME_pak_nr, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addComponent(jLabel4)
                .addComponent(PROPERTYNAME_pak_klasse, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
            .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                .addComponent(jLabel5)
                .addComponent(PROPERTYNAME_gtin_nr, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addComponent(GETGETIN, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
            .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                .addComponent(jLabel6)
                .addComponent(PROPERTYNAME_innkjop, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addComponent(jLabel7)
                .addComponent(PROPERTYNAME_salg, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addComponent(jLabel8)
                .addComponent(PROPERTYNAME_aktiv, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
            .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                .addComponent(jLabel9)
                .addComponent(PROPERTYNAME_lagerfort, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addComponent(jLabel10)
                .addComponent(PROPERTYNAME_serienr, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
            .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                .addComponent(SELVSTENDIG_ENHET, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addComponent(PRECUT, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addComponent(STANDARD, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
            .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                .addComponent(jLabel11)
                .addComponent(length_type, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addComponent(jLabel12)
                .addComponent(weight_type, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
            .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                .addComponent(jLabel13)
                .addComponent(PROPERTYNAME_h, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addComponent(jLabel14)
                .addComponent(PROPERTYNAME_l, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addComponent(jLabel15)
                .addComponent(PROPERTYNAME_b, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
            .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                .addComponent(jLabel16)
                .addComponent(PROPERTYNAME_v, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addComponent(calcvolume, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
            .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                .addComponent(jLabel17)
                .addComponent(PROPERTYNAME_vekt, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addComponent(jLabel18)
                .addComponent(PROPERTYNAME_vekt_netto, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addComponent(nettoWeightInfo, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
            .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                .addComponent(jLabel19)
                .addComponent(superDropDown, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
            .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                .addComponent(superName1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addComponent(sAnt1)
                .addComponent(superName2, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addComponent(sAnt2)
                .addComponent(superName3, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addComponent(sAnt3))
            .addComponent(storagestatus, GroupLayout.DEFAULT_SIZE, 200, Short.MAX_VALUE)
        );
    }
}
