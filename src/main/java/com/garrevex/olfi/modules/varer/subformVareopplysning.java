/*
 * Builds an item detail form on top of dataForm by swapping named placeholder components for unit
 * combos, read-only name fields, a computed net-weight label, search fields and action buttons.
 * Each derived display reads presentation models from the DBService. A listener on the source
 * model recomputes the display text, and each helper is also called once at construction so the
 * view starts in step with the loaded record. The unit combos work both ways: a model change
 * selects the matching unit, and a user pick writes the unit id back. Every button reads the
 * current bean from the presentation when clicked, so it acts on whatever record is loaded at that
 * moment.
 */
package com.garrevex.olfi.modules.varer;

import com.jgoodies.binding.value.AbstractValueModel;
import com.jgoodies.binding.value.ValueHolder;
import com.jgoodies.binding.value.ValueModel;
import com.jidesoft.swing.JideButton;
import com.garrevex.core.Workbench;
import com.garrevex.core.util.NotNull;
import com.garrevex.core.util.Pair;
import com.garrevex.dataObjects.landObject;
import com.garrevex.dataObjects.leverandorObject;
import com.garrevex.dataObjects.provisjonObject;
import com.garrevex.dataObjects.unitObject;
import com.garrevex.dataObjects.utils.CustomComponentFactory;
import com.garrevex.dataObjects.varerObject;
import com.garrevex.db.DBService;
import com.garrevex.gui.actions.AbstractSaveAndCloseAction;
import com.garrevex.gui.components.remembering.RememberingDecimalSelector;
import com.garrevex.gui.dialog.StandardDialog;
import com.garrevex.gui.icons.GarrevexIcons;
import com.garrevex.gui.utilities.MessageBox;
import com.garrevex.olfi.modules.combo.zCombo;
import com.garrevex.olfi.modules.dataForms.dataForm;
import com.garrevex.olfi.modules.varer.unit.UnitConversion;
import com.garrevex.olfi.modules.varer.unit.UnitConversionCache;
import com.garrevex.olfi.modules.varer.unit.UnitRenderer;
import com.garrevex.olfi.modules.varer.unit.UnitType;
import com.garrevex.olfi.modules.varer.utils.vareUtil;
import com.garrevex.olfi.tool.RecordNameUtil;
import com.garrevex.olfi.tool.forms_2;

import java.awt.Desktop;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.io.IOException;
import java.math.BigDecimal;
import java.net.URI;
import java.net.URISyntaxException;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.AbstractAction;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;

/**
 * Everything is wired in the constructor, so the DBService presentation must already expose every
 * model name requested below when the form is built.
 */
public final class subformVareopplysning extends dataForm {

    public subformVareopplysning(DBService dbService) {
        super(forms_2.getForm(forms_2.form_vareopplysning), dbService, forms_2.form_vareopplysning, forms_2.form_vareopplysning, false);

        Gridformat = "bredde";
        // Both registrations have the same shape: a SELECT with one parameter, a result field
        // name, and the id column it is keyed on.
        putDataField("SELECT navn FROM varer_tolltariff where varer_tolltariff_id= ?", "VARER_TOLLTARIFF_NAVN", "varer_tolltariff_id", false);
        putDataField("SELECT navn FROM kunde_hierarki_avtale_gruppe where kunde_hierarki_avtale_gruppe_id= ?", "KUNDE_HIERARKI_AVTALE_GRUPPE_NAVN", "kunde_hierarki_avtale_gruppe_id", false);

        // The length combo is enabled only when Workbench.isTrelast() is false, while the weight
        // combo below is always enabled. In the trelast case, height and width are also made
        // read-only at the end of the constructor.
        replaceComponent("LENGTH_TYPE", createUnitCombo(
                UnitConversionCache.getInstance().get(UnitType.LENGTH),
                "length_type",
                UnitType.LENGTH,
                dbService,
                Workbench.isTrelast() == false));

        replaceComponent("WEIGHT_TYPE", createUnitCombo(
                UnitConversionCache.getInstance().get(UnitType.WEIGHT),
                "weight_type",
                UnitType.WEIGHT,
                dbService,
                true));

        // Both models are captured by the listener below, so the label follows changes to the
        // weight value and to its unit.
        AbstractValueModel nettoWeightModel = dbService.getPresentation().getModel("vekt_netto");
        AbstractValueModel weightTypeModel = dbService.getPresentation().getModel("weight_type");
        JLabel nettoWeightCalculated = new JLabel();
        // One listener instance is shared by both models, and either change rebuilds the whole
        // label text.
        PropertyChangeListener nettoWeightListener = new PropertyChangeListener() {

            @Override
            public void propertyChange(PropertyChangeEvent evt) {
                updateNettoWeightCalculated(nettoWeightModel, weightTypeModel, nettoWeightCalculated);
            }
        };
        // update label on unit or weight value changed
        nettoWeightModel.addPropertyChangeListener(nettoWeightListener);
        weightTypeModel.addPropertyChangeListener(nettoWeightListener);
        // initial calc
        updateNettoWeightCalculated(nettoWeightModel, weightTypeModel, nettoWeightCalculated);

        replaceComponent("NETTOVEKT_CALC", nettoWeightCalculated);

        ValueModel originCountryCode = dbService.getPresentation().getModel("opprinnelsesland_kode");
        // The name holder is only for display: the shown code writes it only from the code model
        // and never copies it back into the record.
        ValueModel originCountryName = new ValueHolder();

        // country name
        replaceReadOnlyTextField("OPPRINNELSESLAND", originCountryName);
        // update on property change
        originCountryCode.addValueChangeListener(new PropertyChangeListener() {

            @Override
            public void propertyChange(PropertyChangeEvent evt) {
                updateLandName(originCountryCode, originCountryName);
            }
        });
        // initial update
        updateLandName(originCountryCode, originCountryName);

        // country code
        addSearch("OPPRINNELSESLAND_KODE", landObject.class.getName(), originCountryCode, "landid");

        ValueModel producerId = dbService.getPresentation().getModel("produsent");
        // As with the country, the producer name lives in a separate holder that is filled from
        // the id model.
        ValueModel producerName = new ValueHolder();

        // producer name
        replaceReadOnlyTextField("PRODUSENTNAVN", producerName);
        // update on property change
        producerId.addValueChangeListener(new PropertyChangeListener() {

            @Override
            public void propertyChange(PropertyChangeEvent evt) {
                updateSupplierName(producerId, producerName);
            }
        });
        // initial update
        updateSupplierName(producerId, producerName);

        // producer search
        addSearch("PRODUSENT", leverandorObject.class.getName(), producerId, "leverandorid");

        JButton calcVolumeButton = new JButton(new AbstractAction("", GarrevexIcons.getIcon("images/16/refresh.png")) {

            @Override
            public void actionPerformed(ActionEvent e) {
                ((JComponent) e.getSource()).transferFocus();
                // set volume calculated
                varerObject vare = (varerObject) dbService.getPresentation().getBean();
                // The remembered-value key is built from the item id, so the last surcharge is
                // kept per record. The starting default is zero.
                Pair<Boolean, BigDecimal> amountSelection = RememberingDecimalSelector.showAmountSelector(subformVareopplysning.this,
                        "Volump\u00e5slag", null, "Fyll inn eventuelt volump\u00e5slag",
                        false, false, false, 
                        "merchVAdd" + vare.getVareid(), BigDecimal.ZERO);
                // The calculation runs only when the first value of the returned pair is true and
                // every dimension is filled in; otherwise the stored volume is left unchanged.
                if(amountSelection.getFirst() && vare.getHoyde_c() != null && vare.getBredde_c() != null
                        && vare.getDybde_c() != null){
                    // Volume is height times width times depth plus the surcharge, e.g. 2 x 3 x 4
                    // with surcharge 1 gives 25. A null second value stops the calculation with
                    // an exception.
                    BigDecimal volume = vare.getHoyde_c()
                            .multiply(vare.getBredde_c())
                            .multiply(vare.getDybde_c())
                            .add(amountSelection.getSecond());
                    // The volume is written directly on the bean, not through a value model.
                    vare.setVolum_c(volume);
                }
            }
        });
        // A non-focusable button does not take focus away from the field being edited when it is
        // clicked.
        calcVolumeButton.setFocusable(false);
        replaceComponent("CALCVOLUME", calcVolumeButton);

        putIntCombo(zCombo.provisjon, "PROVISJONSID_SELGER", "provisjonsid_selger", true, "Ingen", provisjonObject.class);

        JButton imageUrlAction = new JButton(new AbstractAction("", GarrevexIcons.getIcon("images/16/url.png")) {

            @Override
            public void actionPerformed(ActionEvent e) {
                varerObject vare = (varerObject) dbService.getPresentation().getBean();
                String url = vare.getImageurl();
                // The URL opens only when it is non-empty and the desktop supports browsing. In
                // every other case the click does nothing and shows no message.
                if (url != null && !url.isEmpty() && Desktop.isDesktopSupported() && Desktop.getDesktop().isSupported(Desktop.Action.BROWSE)) {
                    try {
                        Desktop.getDesktop().browse(new URI(url));
                    } catch (URISyntaxException ex) {
                        // A malformed URI and a browse failure are both only logged at SEVERE with
                        // a null message. The user sees no dialog.
                        Logger.getLogger(subformVareopplysning.class.getName()).log(Level.SEVERE, null, ex);
                    } catch (IOException ex) {
                        Logger.getLogger(subformVareopplysning.class.getName()).log(Level.SEVERE, null, ex);
                    }
                }
            }
        });
        imageUrlAction.setFocusable(false);
        replaceComponent("IMAGEURLACTION", imageUrlAction);
        JideButton ordrenotat = new JideButton(new AbstractAction("", GarrevexIcons.getIcon("images/16/note.png")) {

            {
                // SHORT_DESCRIPTION is the standard Swing action key used as the button's tooltip.
                // It is set in an instance initializer of the anonymous action.
                putValue(SHORT_DESCRIPTION, "Ordrelinje varetekst");
            }

            @Override
            public void actionPerformed(ActionEvent e) {
                final varerObject vare = (varerObject) dbService.getPresentation().getBean();
                // The order text is read and saved by item id, so a bean with no dbkey stops here
                // with a message box before any dialog is built.
                if (vare.getDbkey() == null) {
                    MessageBox.showMessageBox(subformVareopplysning.this, "Lagre", "Varen m\u00e5 lagres");
                    return;
                }
                final StandardDialog standardDialog = new StandardDialog(subformVareopplysning.this,
                        "Ordrelinje varetekst",
                        "Vedlikehold ordrelinje varetekst",
                        GarrevexIcons.getIcon("images/16/note.png"), true);
                String vareOrdreText = vareUtil.getVareOrdreText(vare.getVareid());
                // A null result becomes an empty string, so the holder and the text area start
                // with text rather than null.
                if (vareOrdreText == null) {
                    vareOrdreText = "";
                }
                // Edits stay in this holder until the affirmative action runs. Aborting discards
                // them without touching the database.
                final ValueModel ordreTextModel = new ValueHolder(vareOrdreText);
                final JTextArea textArea = CustomComponentFactory.createTextArea(ordreTextModel);
                textArea.setRows(15);
                textArea.setColumns(70);
                final JScrollPane scrollPane = new JScrollPane(textArea);
                standardDialog.setView(scrollPane);

                standardDialog.addDefaultAbortButton();
                standardDialog.addAffirmativeButton(new AbstractSaveAndCloseAction() {

                    @Override
                    public void actionPerformed(ActionEvent e) {
                        // update database
                        vareUtil.saveVareOrdreText(vare.getVareid(), (String) ordreTextModel.getValue());
                        // The dialog is closed only after the save call returns, so an exception
                        // from the save leaves it open.
                        standardDialog.dispose();
                    }
                });

                standardDialog.setPreferredSize(new Dimension(640, 480));
                standardDialog.showDialogInCenter();

            }
        });
        ordrenotat.setButtonStyle(JideButton.TOOLBAR_STYLE);
        ordrenotat.setFocusable(false);
        replaceComponent("notat", ordrenotat);

        // Any exception is swallowed, for example a ClassCastException if either component is not
        // a JTextField. In that case the fields simply stay editable.
        try {
            if (Workbench.isTrelast()) {
                ((JTextField) getComponent("HOYDE_C")).setEditable(false);
                ((JTextField) getComponent("BREDDE_C")).setEditable(false);
            }
        } catch (Exception e) {
        }
    }

    /**
     * This is used for the two derived name fields. The text field is bound to the given model and
     * cannot be typed in.
     */
    private void replaceReadOnlyTextField(String componentName, ValueModel valueModel) {
        JTextField textField = CustomComponentFactory.createTextField(valueModel);
        textField.setEditable(false);
        replaceComponent(componentName, textField);
    }

    /**
     * A null code clears the name to an empty string. Any other value is looked up by its toString
     * form.
     */
    private void updateLandName(ValueModel countryCode, ValueModel countryName) {
        Object countryCodeValue = countryCode.getValue();
        countryName.setValue(countryCodeValue == null ? "" : RecordNameUtil.getLandNavn(countryCodeValue.toString()));
    }

    private void updateSupplierName(ValueModel supplierId, ValueModel supplierName) {
        Object producerIdValue = supplierId.getValue();
        // Only a Number greater than zero is looked up. Zero, negatives, null or any non-Number
        // value clear the name; for example, an id of 0 gives "".
        if (producerIdValue instanceof Number
                && ((Number) producerIdValue).intValue() > 0) {
            supplierName.setValue(RecordNameUtil.getLeverandorNavn(((Number) producerIdValue).intValue()));
        } else {
            supplierName.setValue("");
        }
    }

    private void updateNettoWeightCalculated(AbstractValueModel nettoWeightModel, AbstractValueModel weightTypeModel, JLabel nettoWeightCalculated) {
        // The stored weight is taken to be in the basic unit and is converted into the unit chosen
        // in the weight type model.
        Object nettoWeightVal = nettoWeightModel.getValue();
        UnitConversion cache = UnitConversionCache.getInstance().get(UnitType.WEIGHT);
        // A null unit value becomes "" before the lookup. If that lookup yields null, the label is
        // cleared below.
        final unitObject convertTo = cache.fromString(NotNull.notNull(weightTypeModel.getValue(), "").toString());
        if (nettoWeightVal instanceof BigDecimal && convertTo != null) {
            BigDecimal calculatedWeight = UnitConversion.fromBasic((BigDecimal) nettoWeightVal, convertTo);
            String unitName = convertTo.getNoname();
            // The decimal point is replaced by a comma and the first letter of the unit name is
            // capitalized. For example, 1.5 with the unit name "gram" shows as "1,5 Gram".
            nettoWeightCalculated.setText(calculatedWeight.toPlainString().replace('.', ',') + " " + unitName.substring(0, 1).toUpperCase() + unitName.substring(1));
        } else {
            nettoWeightCalculated.setText("");
        }
    }

    /**
     * This selects the combo entry for the unit id held in the model. If the id is unknown, it
     * falls back to the unit type's default unit, which must be present in the cache or a
     * RuntimeException is thrown.
     */
    public static void setUnitToComboFromMerchandise(JComboBox combo, AbstractValueModel lengthValueModel, UnitConversion cache, UnitType unitType, DBService dbService) {
        // if the value in the model is not in the cache, set the default from unit type
        final unitObject convertTo = cache.fromString(NotNull.notNull(lengthValueModel.getValue(), "").toString());
        final unitObject unitToSet;
        if (convertTo == null) {
            // The default is written back to the model only for a loaded record, so an empty form
            // is not marked as changed.
            unitToSet = cache.fromString(unitType.getDefaultUnitId());
            if (unitToSet == null) {
                throw new RuntimeException("default unit '" + unitType.getDefaultUnitId() + " is not in cache!");
            } else if (dbService.isHentet()) {
                // only write the default back when a record is loaded
                lengthValueModel.setValue(unitToSet.getUnitid());
            }
        } else {
            // A known unit is selected as is, and the model is left untouched.
            unitToSet = convertTo;
        }

        // set to combobox
        combo.setSelectedItem(unitToSet);
    }

    /**
     * This builds a combo of the cache's supported units. Model values are unit id strings, which
     * are mapped to unit objects through fromString.
     */
    public static JComboBox createUnitCombo(final UnitConversion cache, String property, final UnitType unitType, final DBService dbService, boolean enabled) {
        // The combo's items are unit objects, and UnitRenderer controls how each one is displayed.
        final JComboBox combo = new JComboBox(cache.getSupportedUnits().toArray());
        combo.setRenderer(new UnitRenderer());

        // initial value from the model
        final AbstractValueModel lengthValueModel = dbService.getPresentation().getModel(property);

        // The first selection is made before the listeners are attached, so it does not trigger
        // the action listener's write-back.
        setUnitToComboFromMerchandise(combo, lengthValueModel, cache, unitType, dbService);

        // listener for property changed
        lengthValueModel.addPropertyChangeListener(new PropertyChangeListener() {

            @Override
            public void propertyChange(PropertyChangeEvent evt) {
                setUnitToComboFromMerchandise(combo, lengthValueModel, cache, unitType, dbService);
            }
        });

        // listener for change by gui events
        combo.addActionListener(new ActionListener() {

            @Override
            public void actionPerformed(ActionEvent e) {
                // This listener also runs when the model listener selects an item
                // programmatically. In that case it writes the same unit id back into the model.
                final unitObject selectedItem = (unitObject) combo.getSelectedItem();
                lengthValueModel.setValue(selectedItem.getUnitid());
            }
        });
        combo.setFocusable(false);
        // A disabled combo still follows the model through the property listener. It only blocks
        // user changes.
        combo.setEnabled(enabled);
        return combo;
    }

}
