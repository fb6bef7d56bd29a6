/*
 * A dialog for editing one packaging unit (v_enhetObject) of a merchandise item. Every form field
 * is bound to the unit bean through a PresentationModel, so edits go straight into the unit; there
 * are also buttons to generate a GTIN and to calculate volume, combos for length and weight units,
 * and a storage status pane. The save button calls save, which checks that no other v_enhet row
 * uses the GTIN, asks before removing storage from an existing unit, stores the unit with
 * DBService and copies the unit data onto the merchandise. initComponents runs in the constructor
 * before any save, because save needs superUnitDimensions and gtinField.
 */
package com.garrevex.olfi.modules.varer.nobb;

import com.jgoodies.binding.PresentationModel;
import com.jgoodies.binding.value.AbstractValueModel;
import com.jidesoft.swing.JideButton;
import com.garrevex.core.util.NotNull;
import com.garrevex.core.util.Pair;
import com.garrevex.dataObjects.unitObject;
import com.garrevex.dataObjects.utils.CustomComponentFactory;
import com.garrevex.dataObjects.v_enhetObject;
import com.garrevex.dataObjects.varerObject;
import com.garrevex.db.DBService;
import com.garrevex.db.IDBroker;
import com.garrevex.db.jData;
import com.garrevex.enhet.ui.UnitTypeDimension;
import com.garrevex.gui.actions.AbstractSaveAction;
import com.garrevex.gui.components.remembering.RememberingDecimalSelector;
import com.garrevex.gui.dialog.IntegerStandardDialog;
import com.garrevex.gui.dialog.utilities.QuestionDialogHelper;
import com.garrevex.gui.icons.GarrevexIcons;
import com.garrevex.gui.utilities.GroupUtil;
import com.garrevex.gui.utilities.MessageBox;
import com.garrevex.gui.utilities.UiUtils;
import com.garrevex.olfi.modules.combo.comboUnit;
import com.garrevex.olfi.modules.combo.zCombo;
import com.garrevex.olfi.modules.lager.status.LagerStatusTabbedPane;
import com.garrevex.olfi.modules.varer.gtin.GTINService;
import com.garrevex.olfi.modules.varer.unit.UnitConversion;
import com.garrevex.olfi.modules.varer.unit.UnitConversionCache;
import com.garrevex.olfi.modules.varer.unit.UnitRenderer;
import com.garrevex.olfi.modules.varer.unit.UnitType;
import com.garrevex.olfi.modules.varer.utils.vareUtil;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.math.BigDecimal;

import javax.swing.AbstractAction;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JTextField;

public class NobbEditPanel extends IntegerStandardDialog {

    /**
     * Built in initComponents from the superName and sAnt fields and the antall_type model; save
     * calls setValues on it, so it must exist before save runs.
     */
    private UnitTypeDimension superUnitDimensions = null;
  
    private final varerObject merchandise;
    private v_enhetObject unit = null;

    /**
     * The raw sequence number from IDBroker that was last turned into a GTIN-13; it stays 0 unless
     * the generate button fired while gtin_nr was empty.
     */
    private int GTIN = 0;
    /**
     * Set to true only when this dialog generated the GTIN itself; callers read it through
     * isGeneratedGTIN.
     */
    private boolean generatedGTIN = false;
    /**
     * The form whose named placeholder components are swapped for bound editors by
     * GroupUtil.replaceComponent.
     */
    private final NobbEditUnit layout = new NobbEditUnit();
    /**
     * The lagerfort value captured when the dialog opens, before binding, so save can tell a
     * change from stored to not stored.
     */
    private boolean storageKeptInitalValue;

    /**
     * Kept so save can draw focus to the GTIN field when the number is already taken.
     */
    private JTextField gtinField = null;

    public NobbEditPanel(varerObject merchandise, v_enhetObject unit) {
        super("Rediger Enhet", merchandise.getVareid() + " - " + merchandise.getVarenavn(), GarrevexIcons.getIcon("images/32/package_gear.png"));

        this.merchandise = merchandise;
        this.unit = unit;
        this.storageKeptInitalValue = unit.getLagerfort();

        initComponents();

        // The dialog closes with exit value 1 only when save returns true; otherwise it stays
        // open.
        addAffirmativeButton(new AbstractSaveAction(true) {
            @Override
            public void actionPerformed(ActionEvent e) {
                if (NobbEditPanel.this.save()) {
                    setExitValue(1);
                    dispose();
                }
            }
        });

        addDefaultAbortButton();
    }

    /**
     * Returns false only when another v_enhet row already has this GTIN; otherwise it stores the
     * unit and returns true. A null or empty GTIN skips the uniqueness check.
     */
    public boolean save() {
        if (unit.getGtin_nr() != null && !unit.getGtin_nr().isEmpty()) {
            jData sql = new jData();
            try {
                // Single quotes are doubled so the GTIN stays inside the SQL literal. The venhetid
                // filter excludes the row being edited, so saving a unit with its own GTIN is not
                // a conflict.
                sql.query("select vareid, enhetid from v_enhet where gtin_nr = '" + unit.getGtin_nr().replace("'", "''") + "' and venhetid <> " + unit.getVenhetid());
                // One match is enough to refuse; the vareid and enhetid of the first matching row
                // are named in the error message.
                if (sql.gotoFirst()) {
                    MessageBox.createErrorMessageBox(this, "GTIN i bruk", "GTIN nummeret er i bruk på varen " + sql.getPropertyString("vareid") + " enhet: " + sql.getPropertyString("enhetid")).showDialog();
                    UiUtils.startFocusIllustrationAnimation(gtinField, null, true, false);
                    return false;
                }
            } finally {
                sql.close();
            }
        }

        System.out.println("save: " + storageKeptInitalValue);

        // Applies only to a unit already in the database (dbkey set) that was stored when opened
        // and is now unchecked. If the user declines the question, lagerfort is set back to true
        // before saving.
        if (storageKeptInitalValue == true && storageKeptInitalValue != unit.getLagerfort() && unit.getDbkey() != null) {

            if (QuestionDialogHelper.showQuestionMessageBox("Lagerført vare", "Er du sikker på at du ønsker å fjerne lagerføring fra denne enhetstypen?")) {
                new Exception("Gjør stash her kes!").printStackTrace();
            } else {
                unit.setLagerfort(true);
            }
            
        }

        // Runs after the storage question has settled lagerfort and right before the unit is
        // stored.
        superUnitDimensions.setValues(unit);
        DBService s = new DBService<v_enhetObject>(v_enhetObject.class);

        s.lagre(unit);
        // After storing, the unit's data is carried over to the merchandise object held by this
        // dialog.
        vareUtil.transferUnitDataToMerchandise(unit, merchandise);

        return true;
    }

    public boolean isGeneratedGTIN() {
        return generatedGTIN;
    }

    public v_enhetObject getEnhet() {
        return unit;
    }

    public int getGTIN() {
        return GTIN;
    }

    /**
     * Each editor is built on p.getModel(property), so the unit bean holds every edit and save
     * needs no copy step. superUnitDimensions is built only after the superName fields are placed,
     * because it looks them up by name in the layout.
     */
    private void initComponents() {
        final PresentationModel<v_enhetObject> p = new PresentationModel<>(unit);

        GroupUtil.replaceComponent(layout, "PROPERTYNAME_pak_nr", CustomComponentFactory.createIntegerField(p.getModel("pak_nr")));

        // The pak_klasse combo stores the codes F, D, T or PSE; both an empty string and null are
        // shown as "Ingen".
        zCombo com1 = new zCombo(p.getModel("pak_klasse"));
        com1.setNullValue("Ingen");

        com1.addUnit(new comboUnit("", "Ingen"));
        com1.addUnit(new comboUnit("F", "F-PAK - Forbrukerpakning"));
        com1.addUnit(new comboUnit("D", "D-PAK - Detaljistforpakning"));
        com1.addUnit(new comboUnit("T", "T-PAK - Transportforpakning"));
        com1.addUnit(new comboUnit("PSE", "PSE-PAK - PSE pakning"));

        GroupUtil.replaceComponent(layout, "PROPERTYNAME_pak_klasse", com1);
        // The current pak_klasse value is selected explicitly once the combo is in the layout.
        com1.setVerdi(p.getValue("pak_klasse"));

        zCombo com2 = new zCombo(p.getModel("enhetid"), zCombo.basisenhet, null, false);
        // The unit type can be chosen only for a unit that has not been stored yet (no dbkey).
        com2.setEnabled(unit.getDbkey() == null);  //Kan ikke endre enhet i en eksisterende vare.

        GroupUtil.replaceComponent(layout, "PROPERTYNAME_enhetid", com2);
        com2.setVerdi(p.getModel("enhetid").getValue());

        GroupUtil.replaceComponent(layout, "PROPERTYNAME_faktor", CustomComponentFactory.createBigDecimalField(p.getModel("faktor")));
        GroupUtil.replaceComponent(layout, "stdEnhet", new JLabel(merchandise.getEnhetsalg()));
        gtinField = CustomComponentFactory.createTextField(p.getModel("gtin_nr"));
        GroupUtil.replaceComponent(layout, "PROPERTYNAME_gtin_nr", gtinField);

        GroupUtil.replaceComponent(layout, "PROPERTYNAME_innkjop", CustomComponentFactory.createCheckBox(p.getModel("innkjop"), ""));
        GroupUtil.replaceComponent(layout, "PROPERTYNAME_salg", CustomComponentFactory.createCheckBox(p.getModel("salg"), ""));

        GroupUtil.replaceComponent(layout, "PROPERTYNAME_aktiv", CustomComponentFactory.createCheckBox(p.getModel("aktiv"), ""));
        GroupUtil.replaceComponent(layout, "PROPERTYNAME_lagerfort", CustomComponentFactory.createCheckBox(p.getModel("lagerfort"), ""));

        GroupUtil.replaceComponent(layout, "PROPERTYNAME_serienr", CustomComponentFactory.createCheckBox(p.getModel("serienr"), ""));

        GroupUtil.replaceComponent(layout, "PROPERTYNAME_h", CustomComponentFactory.createBigDecimalField(p.getModel("hoyde_c")));
        GroupUtil.replaceComponent(layout, "PROPERTYNAME_l", CustomComponentFactory.createBigDecimalField(p.getModel("dybde_c")));
        GroupUtil.replaceComponent(layout, "PROPERTYNAME_b", CustomComponentFactory.createBigDecimalField(p.getModel("bredde_c")));
        GroupUtil.replaceComponent(layout, "PROPERTYNAME_v", CustomComponentFactory.createBigDecimalField(p.getModel("volum_c")));
        GroupUtil.replaceComponent(layout, "PROPERTYNAME_vekt", CustomComponentFactory.createBigDecimalField(p.getModel("vekt_c")));

        GroupUtil.replaceComponent(layout, "superName1", CustomComponentFactory.createTextField(p.getModel("antall_1_navn")));
        GroupUtil.replaceComponent(layout, "superName2", CustomComponentFactory.createTextField(p.getModel("antall_2_navn")));
        GroupUtil.replaceComponent(layout, "superName3", CustomComponentFactory.createTextField(p.getModel("antall_3_navn")));

        GroupUtil.replaceComponent(layout, "SELVSTENDIG_ENHET", CustomComponentFactory.createCheckBox(p.getModel("selvstendig_enhet"), "Selvstendig kolli"));
        GroupUtil.replaceComponent(layout, "PRECUT", CustomComponentFactory.createCheckBox(p.getModel("precut"), "Precut i ordreregistrering"));
        GroupUtil.replaceComponent(layout, "STANDARD", CustomComponentFactory.createCheckBox(p.getModel("standard"), "Standard"));


        // Each combo lists the units that UnitConversionCache holds for its type, and keeps
        // length_type or weight_type in step in both directions.
        GroupUtil.replaceComponent(layout, "length_type", createUnitCombo(p, UnitConversionCache.getInstance().get(UnitType.LENGTH), "length_type", "LENGTH_TYPE", UnitType.LENGTH));
        GroupUtil.replaceComponent(layout, "weight_type", createUnitCombo(p, UnitConversionCache.getInstance().get(UnitType.WEIGHT), "weight_type", "WEIGHT_TYPE", UnitType.WEIGHT));

        //Oppdaterer volumet manuelt: hoyde * bredde * dybde + eventuelt påslag
        JButton jButton = new JButton(new AbstractAction("", GarrevexIcons.getIcon("images/16/refresh.png")) {
            @Override
            public void actionPerformed(ActionEvent e) {
                ((JComponent) e.getSource()).transferFocus();

                // The bean comes from the presentation model, so the new volume lands in the same
                // unit object that save stores.
                v_enhetObject bean = (v_enhetObject) p.getBean();
                // The surcharge prompt remembers its last value under a key built per item
                // ("merchVAdd" plus vareid) and defaults to zero.
                Pair<Boolean, BigDecimal> showAmountSelector = RememberingDecimalSelector.showAmountSelector(NobbEditPanel.this, "Volumpåslag", null, "Fyll inn eventuelt volumpåslag", false, false, false, "merchVAdd" + bean.getVareid(), BigDecimal.ZERO);

                // A false first value means the prompt was cancelled, and the volume is left
                // unchanged. Example: height 2, width 3, depth 4 and surcharge 1 give 25, written
                // to both v and volum_c.
                if (showAmountSelector.getFirst()) {
                    BigDecimal volume = bean.getHoyde_c().multiply(bean.getBredde_c()).multiply(bean.getDybde_c()).add(showAmountSelector.getSecond());
                    bean.setV(volume);
                    bean.setVolum_c(volume);
                }
            }
        });
        jButton.setFocusable(false);
        GroupUtil.replaceComponent(layout, "calcvolume", jButton);

        // Built from the three name fields and three count fields already placed, with at most 3
        // levels, and bound to antall_type. Its counter component then takes the superDropDown
        // slot.
        this.superUnitDimensions = new UnitTypeDimension(GroupUtil.getComponentByName(layout, "superName1"), GroupUtil.getComponentByName(layout, "superName2"), GroupUtil.getComponentByName(layout, "superName3"),
                GroupUtil.getComponentByName(layout, "sAnt1"), GroupUtil.getComponentByName(layout, "sAnt2"), GroupUtil.getComponentByName(layout, "sAnt3"), 3, p.getModel("antall_type"));

        GroupUtil.replaceComponent(layout, "superDropDown", this.superUnitDimensions.getDimensionCounter());
        this.superUnitDimensions.setValues(null);

        setView(layout);

        // The GTIN button only fills an empty gtin_nr; an existing number is never overwritten.
        // The next GTIN sequence number from IDBroker is kept in GTIN and made into a GTIN-13 by
        // GTINService.
        final JideButton gtin = new JideButton();
        gtin.setText("");
        gtin.setButtonStyle(0);
        GroupUtil.replaceComponent(layout, "GETGETIN", gtin);
        gtin.setFocusable(false);
        gtin.setAction(new AbstractAction("", GarrevexIcons.getIcon("images/16/refresh.png")) {
            @Override
            public void actionPerformed(ActionEvent es) {
                if (unit.getGtin_nr() == null || unit.getGtin_nr().length() == 0) {
                    GTIN = IDBroker.getInstance().getNextGTIN();
                    unit.setGtin_nr(GTINService.generateGTIN13(GTIN));
                    generatedGTIN = true;
                }
            }
        });

        // The pane is loaded with the whole merchandise item; it is narrowed to one unit below
        // only for an existing unit.
        LagerStatusTabbedPane lagerStatusTabbedPane = new LagerStatusTabbedPane(null);
        lagerStatusTabbedPane.setvarenr(merchandise);

        //Eksisterende enhet: vis kun lagerstatus for denne enheten.
        if (unit.getDbkey() != null) {
            lagerStatusTabbedPane.hideAllTabsBut(unit.getEnhetid());
        }

        GroupUtil.replaceComponent(layout, "storagestatus", lagerStatusTabbedPane);

    }

    /**
     * Selects the unitObject whose id matches the model value, treating null as "". If no unit
     * matches, it falls back to the type's default unit and writes that id back to the model, so
     * the bean is never left with an unknown unit. It throws if the default unit is also missing
     * from the cache.
     */
    private void setUnitToComboFromMerchandise(JComboBox jComboBox, AbstractValueModel model, UnitConversion conversion, UnitType unitType) {
        unitObject fromString = conversion.fromString(NotNull.notNull(model.getValue(), "").toString());

        if (fromString == null) {
            fromString = conversion.fromString(unitType.getDefaultUnitId());

            if (fromString == null) {
                throw new RuntimeException("default unit '" + unitType.getDefaultUnitId() + " is not in cache!");
            }

            model.setValue(fromString.getUnitid());
        }

        jComboBox.setSelectedItem(fromString);
    }

    /**
     * The combo lists the supported units drawn by UnitRenderer. A change to the model reselects
     * the matching unit, and choosing a unit writes its unitid into the model. The initial
     * selection happens before the listener is attached, so a fallback write at that point does
     * not run the listener.
     */
    private JComboBox createUnitCombo(PresentationModel<v_enhetObject> pm, UnitConversion conversion, String propertyName, String fieldName, UnitType lengthType) {
        final JComboBox combo = new JComboBox(conversion.getSupportedUnits().toArray());

        combo.setRenderer(new UnitRenderer());
        final AbstractValueModel lengthValueModel = pm.getModel(propertyName);
        setUnitToComboFromMerchandise(combo, lengthValueModel, conversion, lengthType);

        lengthValueModel.addPropertyChangeListener(new PropertyChangeListener() {
            @Override
            public void propertyChange(PropertyChangeEvent evt) {
                setUnitToComboFromMerchandise(combo, lengthValueModel, conversion, lengthType);
            }
        });

        combo.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                unitObject selectedItem = (unitObject) combo.getSelectedItem();
                lengthValueModel.setValue(selectedItem.getUnitid());
            }
        });
        combo.setFocusable(false);

        return combo;
    }
}
