/*
 * Builds a six-row form of fixed captions and named labels arranged in four columns. Horizontal
 * and vertical groups are built separately: a label's column comes from the first and its row from
 * the second, so both must be changed together. Every named label starts with its name as its
 * text.
 */
package com.garrevex.olfi.modules.lager.unitconverter;

import javax.swing.GroupLayout;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * Form of named placeholders; the controller swaps each for its live component of the same
 * name, so every setName value here must stay in step with the controller.
 */
public class UnitConverterLayout extends JPanel {
    /**
     * The numbered jLabel fields hold fixed captions and get no name, unlike every other label
     * here.
     */
    private JLabel jLabel1;
    /**
     * Each value label gets a name equal to its field name, and the same string as its starting
     * text.
     */
    private JLabel fromMerchandiseId;
    private JLabel fromMerchandiseName;
    private JLabel jLabel2;
    private JLabel storage;
    private JLabel jLabel3;
    private JLabel numbersInStorage;
    private JLabel jLabel4;
    private JLabel fromUnit;
    private JLabel jLabel5;
    private JLabel fromFactor;
    private JLabel jLabel6;
    private JLabel toUnit;
    private JLabel jLabel7;
    private JLabel toFactor;
    private JLabel jLabel8;
    /**
     * convertFromCount sits in row five and convertToCount in row six, each followed by a
     * unit-name label in the third column; the fourth column stays empty on both rows.
     */
    private JLabel convertFromCount;
    private JLabel fromUnitName;
    private JLabel jLabel9;
    private JLabel convertToCount;
    private JLabel toUnitName;

    public UnitConverterLayout() {
        initComponents();
    }

    private void initComponents() {
        jLabel1 = new JLabel();
        fromMerchandiseId = new JLabel();
        fromMerchandiseName = new JLabel();
        jLabel2 = new JLabel();
        storage = new JLabel();
        jLabel3 = new JLabel();
        numbersInStorage = new JLabel();
        jLabel4 = new JLabel();
        fromUnit = new JLabel();
        jLabel5 = new JLabel();
        fromFactor = new JLabel();
        jLabel6 = new JLabel();
        toUnit = new JLabel();
        jLabel7 = new JLabel();
        toFactor = new JLabel();
        jLabel8 = new JLabel();
        convertFromCount = new JLabel();
        fromUnitName = new JLabel();
        jLabel9 = new JLabel();
        convertToCount = new JLabel();
        toUnitName = new JLabel();

        jLabel1.setText("Vare:");

        fromMerchandiseId.setText("fromMerchandiseId");
        fromMerchandiseId.setName("fromMerchandiseId"); // NOI18N

        fromMerchandiseName.setText("fromMerchandiseName");
        fromMerchandiseName.setName("fromMerchandiseName"); // NOI18N

        jLabel2.setText("Lager:");

        storage.setText("storage");
        storage.setName("storage"); // NOI18N

        // This caption sits in the third column of the storage row, after the storage label rather
        // than on the left; its value, numbersInStorage, is in the fourth column.
        jLabel3.setText("På lager:");

        numbersInStorage.setText("numbersInStorage");
        numbersInStorage.setName("numbersInStorage"); // NOI18N

        jLabel4.setText("Fra enhet:");

        fromUnit.setText("fromUnit");
        fromUnit.setName("fromUnit"); // NOI18N

        // Two captions read "Faktor:"; only their rows tell them apart, this one beside fromUnit
        // and jLabel7 beside toUnit.
        jLabel5.setText("Faktor:");

        fromFactor.setText("fromFactor");
        fromFactor.setName("fromFactor"); // NOI18N

        jLabel6.setText("Til enhet:");

        toUnit.setText("toUnit");
        toUnit.setName("toUnit"); // NOI18N

        jLabel7.setText("Faktor:");

        toFactor.setText("toFactor");
        toFactor.setName("toFactor"); // NOI18N

        jLabel8.setText("Konverter antall:");

        convertFromCount.setText("convertFromCount");
        convertFromCount.setName("convertFromCount"); // NOI18N

        fromUnitName.setText("fromUnitName");
        fromUnitName.setName("fromUnitName"); // NOI18N

        jLabel9.setText("Blir:");

        convertToCount.setText("convertToCount");
        convertToCount.setName("convertToCount"); // NOI18N

        toUnitName.setText("toUnitName");
        toUnitName.setName("toUnitName"); // NOI18N

        // The layout is created for this panel and installed before groups are defined;
        // GroupLayout adds each grouped label to the panel.
        GroupLayout layout = new GroupLayout(this);
        setLayout(layout);
        // Automatic gaps space neighbours and pad the border, so no gap is written into the
        // groups.
        layout.setAutoCreateGaps(true);
        layout.setAutoCreateContainerGaps(true);
        // Four leading-aligned columns in sequence: the left captions; the first values; a mixed
        // column holding fromMerchandiseName, the "På lager:" caption, both "Faktor:" captions and
        // the two unit names; then numbersInStorage and the two factors. Stretchable labels prefer
        // 120 px and may grow to Short.MAX_VALUE while captions stay at natural width, so extra
        // width is spread over the columns holding values.
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(jLabel1)
                    .addComponent(jLabel2)
                    .addComponent(jLabel4)
                    .addComponent(jLabel6)
                    .addComponent(jLabel8)
                    .addComponent(jLabel9))
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(fromMerchandiseId, GroupLayout.DEFAULT_SIZE, 120, Short.MAX_VALUE)
                    .addComponent(storage, GroupLayout.DEFAULT_SIZE, 120, Short.MAX_VALUE)
                    .addComponent(fromUnit, GroupLayout.DEFAULT_SIZE, 120, Short.MAX_VALUE)
                    .addComponent(toUnit, GroupLayout.DEFAULT_SIZE, 120, Short.MAX_VALUE)
                    .addComponent(convertFromCount, GroupLayout.DEFAULT_SIZE, 120, Short.MAX_VALUE)
                    .addComponent(convertToCount, GroupLayout.DEFAULT_SIZE, 120, Short.MAX_VALUE))
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(fromMerchandiseName, GroupLayout.DEFAULT_SIZE, 120, Short.MAX_VALUE)
                    .addComponent(jLabel3)
                    .addComponent(jLabel5)
                    .addComponent(jLabel7)
                    .addComponent(fromUnitName, GroupLayout.DEFAULT_SIZE, 120, Short.MAX_VALUE)
                    .addComponent(toUnitName, GroupLayout.DEFAULT_SIZE, 120, Short.MAX_VALUE))
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(numbersInStorage, GroupLayout.DEFAULT_SIZE, 120, Short.MAX_VALUE)
                    .addComponent(fromFactor, GroupLayout.DEFAULT_SIZE, 120, Short.MAX_VALUE)
                    .addComponent(toFactor, GroupLayout.DEFAULT_SIZE, 120, Short.MAX_VALUE)))
        );
        // Six baseline-aligned rows, top to bottom: "Vare:" with id and name; "Lager:" with
        // storage plus "På lager:" and numbersInStorage; "Fra enhet:" with fromUnit and its
        // factor; "Til enhet:" with toUnit and its factor; "Konverter antall:" with
        // convertFromCount and fromUnitName; "Blir:" with convertToCount and toUnitName. Each
        // named label's height is pinned to its preferred size, and moving a label between rows
        // here without moving it between columns above can put two labels in the same cell.
        layout.setVerticalGroup(
            layout.createSequentialGroup()
            .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                .addComponent(jLabel1)
                .addComponent(fromMerchandiseId, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addComponent(fromMerchandiseName, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
            .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                .addComponent(jLabel2)
                .addComponent(storage, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addComponent(jLabel3)
                .addComponent(numbersInStorage, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
            .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                .addComponent(jLabel4)
                .addComponent(fromUnit, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addComponent(jLabel5)
                .addComponent(fromFactor, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
            .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                .addComponent(jLabel6)
                .addComponent(toUnit, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addComponent(jLabel7)
                .addComponent(toFactor, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
            .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                .addComponent(jLabel8)
                .addComponent(convertFromCount, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addComponent(fromUnitName, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
            .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                .addComponent(jLabel9)
                .addComponent(convertToCount, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addComponent(toUnitName, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
        );
    }
}
