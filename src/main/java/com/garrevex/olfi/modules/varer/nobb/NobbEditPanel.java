/*
 * A modal dialog for editing one unit record of a merchandise item, binding each form field to a
 * property of the unit bean through a PresentationModel so that edits write straight into the unit
 * object. The constructor builds the form through initComponents and then adds a save button that
 * calls save. save rejects a GTIN that another unit row already uses, may ask before the stored
 * flag is cleared, copies the dimension widget's values into the unit, stores it and copies unit
 * data onto the merchandise. An exit value of 1 marks a successful save, and the getters expose
 * the edited unit and any GTIN sequence number generated here.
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

/**
 * Dialog for å legge til/redigere en enhet på en vare
 */
public class NobbEditPanel extends IntegerStandardDialog {

    /**
     * Created in initComponents and read again in save, so save depends on the constructor having
     * built the form first.
     */
    private UnitTypeDimension superUnitDimensions = null;

    /**
     * Supplies the dialog title and the base sales unit label, and is the target that save copies
     * unit data into after storing.
     */
    private final varerObject merchandise;
    /**
     * Edited in place: every bound field writes directly into this bean, so it already holds the
     * user's changes when save runs.
     */
    private v_enhetObject unit = null;
    /**
     * Raw sequence number taken from IDBroker; it stays 0 unless the generate button produced a
     * GTIN in this dialog.
     */
    private int GTIN = 0;
    /**
     * Set to true only when the generate button actually assigned a new GTIN.
     */
    private boolean generatedGTIN = false;
    /**
     * Form whose named placeholder components initComponents swaps for bound editors.
     */
    private final NobbEditUnit layout = new NobbEditUnit();

    /**
     * Captured in the constructor before any field is bound, so save can detect a change from
     * stored to not stored.
     */
    private boolean storageKeptInitalValue;

    /**
     * Kept as a field so save can point the user at it when the GTIN is already taken.
     */
    private JTextField gtinField = null;

    /**
     * The unit must be non-null, because its stored flag is read before the form is built.
     */
    public NobbEditPanel(varerObject merchandise, v_enhetObject unit) {
        super("Rediger Enhet", merchandise.getVareid() + " - " + merchandise.getVarenavn(),
                GarrevexIcons.getIcon("images/32/package_gear.png"));
        this.merchandise = merchandise;
        this.unit = unit;
        this.storageKeptInitalValue = unit.getLagerfort();
        initComponents();
        // The dialog closes only when save returns true; on a rejected save it stays open so the
        // user can correct the input.
        addAffirmativeButton(new AbstractSaveAction(true) {

            @Override
            public void actionPerformed(ActionEvent e) {
                if (save()) {
                    setExitValue(1);
                    dispose();
                }
            }

        });
        addDefaultAbortButton();
    }

    /**
     * Returns false only on a GTIN collision; in every other case it stores the unit, updates the
     * merchandise and returns true.
     */
    public boolean save() {
        // A null or empty GTIN skips the lookup entirely, so several units may be saved without a
        // GTIN.
        if (unit.getGtin_nr() != null && !unit.getGtin_nr().isEmpty()) { // Hvis vi har et GTIN, sjekker vi om det kolliderer med en annen enhet
            jData sql = new jData();
            try {
                // Excluding the unit's own venhetid means that re-saving a unit with its unchanged
                // GTIN does not count as a collision, and doubled single quotes keep the value
                // inside the SQL literal.
                sql.query("select vareid, enhetid from v_enhet where gtin_nr = '" + unit.getGtin_nr().replace("'", "''") + "' and venhetid <> " + unit.getVenhetid());
                // Only the first matching row is reported, even if several units share the number.
                if (sql.gotoFirst()) {
                    MessageBox.createErrorMessageBox(this, "GTIN i bruk", "GTIN nummeret er i bruk på varen " +
                            sql.getPropertyString("vareid") + " enhet: " + sql.getPropertyString("enhetid"))
                            .showDialog();
                    UiUtils.startFocusIllustrationAnimation(gtinField, null, true, false);
                    return false;
                }
            } finally {
                // Runs on both the collision return and the normal path, so the query is always
                // closed.
                sql.close();
            }
        }
        System.out.println("save: " + storageKeptInitalValue);
        // Only the change from stored to not stored is handled here; turning the flag on, or
        // leaving it unchanged, passes through untouched.
        if (storageKeptInitalValue
                && (storageKeptInitalValue != unit.getLagerfort())) {
            // The question is only asked for units that already exist in the database (dbkey set);
            // a new unit saves its flag as entered.
            if (unit.getDbkey() != null) {
                if (QuestionDialogHelper.showQuestionMessageBox("Lagerført vare", "Er du sikker på at du ønsker å fjerne lagerføring fra denne enhetstypen?")) {
                    new Exception("Gjør stash her kes!").printStackTrace();
                } else {
                    // Declining the question restores the flag, so the unit is saved still marked
                    // as stored.
                    unit.setLagerfort(true);
                }
            }

        }
        // Must come before lagre so that the counts and names shown in the dimension widget are
        // part of the stored unit.
        superUnitDimensions.setValues(unit);
        DBService dbService = new DBService<v_enhetObject>(v_enhetObject.class);
        dbService.lagre(unit);
        // Runs after the unit is stored, so the merchandise receives the values that were just
        // saved.
        vareUtil.transferUnitDataToMerchandise(unit, merchandise);
        return true;
    }

    public boolean isGeneratedGTIN() {
        return generatedGTIN;
    }

    public v_enhetObject getEnhet() {
        return unit;
    }

    /**
     * Returns the sequence number, not the formatted GTIN-13 string written to the unit; it is 0
     * when nothing was generated.
     */
    public int getGTIN() {
        return GTIN;
    }

    /**
     * Initialiserer de store grafiske komponentene for innleggingen av data, og knytter dem til relevante objekter
     */
    private void initComponents() {
        // Every pm.getModel(name) below is an adapter that reads and writes the named property of
        // unit, which is how the form and the bean stay in sync.
        PresentationModel<v_enhetObject> pm = new PresentationModel<v_enhetObject>(unit);

        GroupUtil.replaceComponent(layout, "PROPERTYNAME_pak_nr", CustomComponentFactory.createIntegerField(pm.getModel("pak_nr")));

        // The empty code and a null value both display as "Ingen", so a unit with no packaging
        // class still shows a sensible choice.
        zCombo cmbpakk = new zCombo(pm.getModel("pak_klasse"));
        cmbpakk.setNullValue("Ingen");
        cmbpakk.addUnit(new comboUnit("", "Ingen"));
        cmbpakk.addUnit(new comboUnit("F", "F-PAK - Forbrukerpakning"));
        cmbpakk.addUnit(new comboUnit("D", "D-PAK - Detaljistforpakning"));
        cmbpakk.addUnit(new comboUnit("T", "T-PAK - Transportforpakning"));
        cmbpakk.addUnit(new comboUnit("PSE", "PSE-PAK - PSE pakning"));
        GroupUtil.replaceComponent(layout, "PROPERTYNAME_pak_klasse", cmbpakk);
        // The value is set only after all entries are added, so the current code can be matched
        // against the list.
        cmbpakk.setVerdi(pm.getValue("pak_klasse"));
        zCombo cmbEnh = new zCombo(pm.getModel("enhetid"), zCombo.basisenhet, null, false);
        // The unit id can be chosen only for a new unit (dbkey null); an existing unit keeps its
        // id.
        cmbEnh.setEnabled(unit.getDbkey() == null);
        GroupUtil.replaceComponent(layout, "PROPERTYNAME_enhetid", cmbEnh);
        cmbEnh.setVerdi(pm.getModel("enhetid").getValue());
        GroupUtil.replaceComponent(layout, "PROPERTYNAME_faktor", CustomComponentFactory.createBigDecimalField(pm.getModel("faktor")));
        GroupUtil.replaceComponent(layout, "stdEnhet", new JLabel(merchandise.getEnhetsalg()));
        gtinField = CustomComponentFactory.createTextField(pm.getModel("gtin_nr"));
        GroupUtil.replaceComponent(layout, "PROPERTYNAME_gtin_nr", gtinField);
        GroupUtil.replaceComponent(layout, "PROPERTYNAME_innkjop", CustomComponentFactory.createCheckBox(pm.getModel("innkjop"), ""));
        GroupUtil.replaceComponent(layout, "PROPERTYNAME_salg", CustomComponentFactory.createCheckBox(pm.getModel("salg"), ""));
        GroupUtil.replaceComponent(layout, "PROPERTYNAME_aktiv", CustomComponentFactory.createCheckBox(pm.getModel("aktiv"), ""));
        GroupUtil.replaceComponent(layout, "PROPERTYNAME_lagerfort", CustomComponentFactory.createCheckBox(pm.getModel("lagerfort"), ""));
        GroupUtil.replaceComponent(layout, "PROPERTYNAME_serienr", CustomComponentFactory.createCheckBox(pm.getModel("serienr"), ""));
        GroupUtil.replaceComponent(layout, "PROPERTYNAME_h", CustomComponentFactory.createBigDecimalField(pm.getModel("hoyde_c")));
        GroupUtil.replaceComponent(layout, "PROPERTYNAME_l", CustomComponentFactory.createBigDecimalField(pm.getModel("dybde_c")));
        GroupUtil.replaceComponent(layout, "PROPERTYNAME_b", CustomComponentFactory.createBigDecimalField(pm.getModel("bredde_c")));
        GroupUtil.replaceComponent(layout, "PROPERTYNAME_v", CustomComponentFactory.createBigDecimalField(pm.getModel("volum_c")));
        GroupUtil.replaceComponent(layout, "PROPERTYNAME_vekt", CustomComponentFactory.createBigDecimalField(pm.getModel("vekt_c")));
        GroupUtil.replaceComponent(layout, "PROPERTYNAME_vekt_netto", CustomComponentFactory.createBigDecimalField(pm.getModel("vekt_netto")));

        // Both the net weight and the weight unit feed the calculated label, so a change to either
        // one refreshes it.
        AbstractValueModel nettVvektModel = pm.getModel("vekt_netto");
        AbstractValueModel unitModel = pm.getModel("weight_type");


        final JLabel nettVektBeregnet = new JLabel();
        PropertyChangeListener listener = new PropertyChangeListener() {
            @Override
            public void propertyChange(PropertyChangeEvent e) {
                updateNettoWeightCalculated(nettVvektModel, unitModel, nettVektBeregnet);
            }
        };

        nettVvektModel.addPropertyChangeListener(listener);
        unitModel.addPropertyChangeListener(listener);

        // Called once by hand so that the label shows the starting values before any change event
        // arrives.
        updateNettoWeightCalculated(nettVvektModel, unitModel, nettVektBeregnet);

        GroupUtil.replaceComponent(layout, "nettoWeightInfo", nettVektBeregnet);


        GroupUtil.replaceComponent(layout, "superName1", CustomComponentFactory.createTextField(pm.getModel("antall_1_navn")));
        GroupUtil.replaceComponent(layout, "superName2", CustomComponentFactory.createTextField(pm.getModel("antall_2_navn")));
        GroupUtil.replaceComponent(layout, "superName3", CustomComponentFactory.createTextField(pm.getModel("antall_3_navn")));
        GroupUtil.replaceComponent(layout, "SELVSTENDIG_ENHET", CustomComponentFactory.createCheckBox(pm.getModel("selvstendig_enhet"), "Selvstendig kolli"));
        GroupUtil.replaceComponent(layout, "PRECUT", CustomComponentFactory.createCheckBox(pm.getModel("precut"), "Precut i ordreregistrering"));
        GroupUtil.replaceComponent(layout, "STANDARD", CustomComponentFactory.createCheckBox(pm.getModel("standard"), "Standard"));

        GroupUtil.replaceComponent(layout, "length_type", createUnitCombo(pm, UnitConversionCache.getInstance().get(UnitType.LENGTH), "length_type", "LENGTH_TYPE", UnitType.LENGTH));
        GroupUtil.replaceComponent(layout, "weight_type", createUnitCombo(pm, UnitConversionCache.getInstance().get(UnitType.WEIGHT), "weight_type", "WEIGHT_TYPE", UnitType.WEIGHT));

        // Volume is height times width times depth plus an optional addition; for example 2, 3 and
        // 4 with an addition of 1 give 25, which is written to both v and volum_c.
        JButton beregnV = new JButton(new AbstractAction("", GarrevexIcons.getIcon("images/16/refresh.png")) {
            @Override
            public void actionPerformed(ActionEvent e) {
                ((JComponent) e.getSource()).transferFocus();
                v_enhetObject enhetObject = pm.getBean();
                // The selector is keyed with the item id and starts from zero.
                Pair<Boolean, BigDecimal> p = RememberingDecimalSelector.showAmountSelector(NobbEditPanel.this, "Volumpåslag", null,
                        "Fyll inn eventuelt volumpåslag", false, false,
                        false, "merchVAdd" + enhetObject.getVareid(),
                        BigDecimal.ZERO);
                // Nothing changes if the selector is cancelled or if any of the three dimensions
                // is missing.
                if (p.getFirst() && enhetObject.getHoyde_c() != null && enhetObject.getBredde_c() != null
                        && enhetObject.getDybde_c() != null) {
                    BigDecimal newVol = enhetObject.getHoyde_c()
                            .multiply(enhetObject.getBredde_c())
                            .multiply(enhetObject.getDybde_c()).add(p.getSecond());
                    enhetObject.setV(newVol);
                    enhetObject.setVolum_c(newVol);
                }
            }
        });
        beregnV.setFocusable(false);

        GroupUtil.replaceComponent(layout, "calcvolume", beregnV);
        // Three name fields, three count components and the antall_type model are combined into
        // one widget, whose counter replaces the superDropDown placeholder.
        superUnitDimensions = new UnitTypeDimension(
                GroupUtil.getComponentByName(layout, "superName1"),
                GroupUtil.getComponentByName(layout, "superName2"),
                GroupUtil.getComponentByName(layout, "superName3"),
                GroupUtil.getComponentByName(layout, "sAnt1"),
                GroupUtil.getComponentByName(layout, "sAnt2"),
                GroupUtil.getComponentByName(layout, "sAnt3"), 3, pm.getModel("antall_type"));
        GroupUtil.replaceComponent(layout, "superDropDown", superUnitDimensions.getDimensionCounter());
        superUnitDimensions.setValues(null);
        setView(layout);

        // Knapp for å generere et nytt GTIN når enheten ikke har et
        JideButton calcGTIN = new JideButton();
        calcGTIN.setText("");
        calcGTIN.setButtonStyle(JideButton.TOOLBAR_STYLE);

        GroupUtil.replaceComponent(layout, "GETGETIN", calcGTIN);
        calcGTIN.setFocusable(false);

        calcGTIN.setAction(new AbstractAction("", GarrevexIcons.getIcon("images/16/refresh.png")) {
            @Override
            public void actionPerformed(ActionEvent es) {
                // A new number is drawn only when the unit has no GTIN, so the button never
                // overwrites an existing one.
                if (unit.getGtin_nr() == null || unit.getGtin_nr().length() == 0) {
                    GTIN = IDBroker.getInstance().getNextGTIN();
                    // The sequence number is kept in GTIN, while the unit receives the GTIN-13
                    // string built from it.
                    unit.setGtin_nr(GTINService.generateGTIN13(GTIN));
                    generatedGTIN = true;
                }
            }
        });
        LagerStatusTabbedPane lagerPanel = new LagerStatusTabbedPane(null);
        lagerPanel.setvarenr(merchandise.getVareid());
        // For an existing unit the stock panel is narrowed to that unit's tab; a new unit shows
        // every tab.
        if (unit.getDbkey() != null)
            lagerPanel.hideAllTabsBut(unit.getEnhetid());
        GroupUtil.replaceComponent(layout, "storagestatus", lagerPanel);
    }

    /**
     * Resolves the weight unit from its string id and shows the net weight converted by
     * UnitConversion.fromBasic, with a comma decimal separator and a capitalised unit name; if
     * fromBasic gives 2.5 and the name is "kilogram", the label reads "2,5 Kilogram". A
     * non-BigDecimal weight or an unresolved unit clears the label.
     */
    private void updateNettoWeightCalculated(AbstractValueModel nettVvektModel, AbstractValueModel unitModel, JLabel nettVektBeregnet) {
        Object value = nettVvektModel.getValue();
        UnitConversion conversion = UnitConversionCache.getInstance().get(UnitType.WEIGHT);
        String unitType = NotNull.notNull(unitModel.getValue(), "").toString();
        unitObject unitObj = conversion.fromString(unitType);
        if (value instanceof BigDecimal && unitObj != null) {
            BigDecimal nettVektInBasic = UnitConversion.fromBasic((BigDecimal) value, unitObj);
            String noname = unitObj.getNoname();
            nettVektBeregnet.setText(nettVektInBasic.toPlainString().replace('.', ',') + " " + noname.substring(0, 1).toUpperCase() + noname.substring(1));
        } else {
            nettVektBeregnet.setText("");
        }
    }

    /**
     * Selects the combo entry that matches the stored unit id. An unknown or empty id falls back
     * to the unit type's default, which is written back into the model so the bean holds it too.
     * If the default is not cached, a RuntimeException is thrown. Writing the default triggers the
     * model listener, which calls this method again; the id now resolves, so no further write-back
     * follows.
     */
    private void setUnitToComboFromMerchandise(JComboBox combo, AbstractValueModel unitModel, UnitConversion conversion,
                                               UnitType unitType) {
        String unitStr = NotNull.notNull(unitModel.getValue(), "").toString();
        unitObject unit = conversion.fromString(unitStr);
        if (unit == null) {
            // fall back to the default unit of the unit type
            unit = conversion.fromString(unitType.getDefaultUnitId());
            if (unit == null) {
                throw new RuntimeException("default unit '" + unitType.getDefaultUnitId() + " is not in cache!");
            }
            unitModel.setValue(unit.getUnitid());
        }
        combo.setSelectedItem(unit);
    }

    /**
     * Creates a two-way binding: a model change reselects the combo entry through
     * setUnitToComboFromMerchandise, and a user selection writes the chosen unit id back to the
     * model. The initial call selects the stored or default unit before any listener is attached.
     */
    private JComboBox createUnitCombo(PresentationModel<v_enhetObject> pm, UnitConversion conversion, String propertyName,
                                      String fieldName, UnitType unitType) {
        final JComboBox combo = new JComboBox(conversion.getSupportedUnits().toArray());
        combo.setRenderer(new UnitRenderer());
        AbstractValueModel unitModel = pm.getModel(propertyName);

        setUnitToComboFromMerchandise(combo, unitModel, conversion, unitType);

        unitModel.addPropertyChangeListener(new PropertyChangeListener() {
            @Override
            public void propertyChange(PropertyChangeEvent evt) {
                setUnitToComboFromMerchandise(combo, unitModel, conversion, unitType);
            }
        });

        combo.addActionListener(new ActionListener() {

            @Override
            public void actionPerformed(ActionEvent e) {
                // The cast relies on the combo holding only the unitObject entries from
                // getSupportedUnits.
                unitObject sel = (unitObject) combo.getSelectedItem();
                unitModel.setValue(sel.getUnitid());
            }
        });
        combo.setFocusable(false);
        return combo;
    }

}
