/*
 * Converts stock of one item between two of its stocked units, keeping the from and to quantities
 * in step through the ratio of the two unit factors. The item id model drives the flow: its
 * listener rebuilds or resets the unit combos, and the unit and storage combos call back into
 * fromUnitChanged, toUnitChanged and storageChanged. Each of these re-reads factors with
 * updateFactor and zeroes both counts with recalcCount. Combos are swapped in the shared layout by
 * field name, so a field and the shown component must be replaced together. Both buttons run
 * convert and act only when it returns true.
 */
package com.garrevex.olfi.modules.lager.unitconverter;

import com.jgoodies.binding.value.ValueHolder;
import com.jgoodies.binding.value.ValueModel;
import com.garrevex.core.progress.ProgressRunnable;
import com.garrevex.core.progress.ProgressWorker;
import com.garrevex.dataObjects.autosearch.AutoSearchUtil;
import com.garrevex.dataObjects.search.search2011.SearchUtil;
import com.garrevex.dataObjects.utils.CustomComponentFactory;
import com.garrevex.dataObjects.varerObject;
import com.garrevex.db.jData;
import com.garrevex.gui.components.idnamecombotable.DefaultIdNameRow;
import com.garrevex.gui.components.idnamecombotable.IdNameComboTable;
import com.garrevex.gui.components.idnamecombotable.IdNameRow;
import com.garrevex.gui.components.zalert.SimpleAlert;
import com.garrevex.gui.dialog.IntegerStandardDialog;
import com.garrevex.gui.dialog.ZProgressDialog;
import com.garrevex.gui.icons.GarrevexIcons;
import com.garrevex.gui.utilities.GroupUtil;
import com.garrevex.gui.utilities.MessageBox;
import com.garrevex.gui.utilities.UiUtils;
import com.garrevex.olfi.modules.lager.lager;
import com.garrevex.olfi.tool.RecordNameUtil;
import com.garrevex.olfi.tool.components.IdNameJDataComboTable;
import com.garrevex.server.utils.ExistUtils;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.math.BigDecimal;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

import javax.swing.AbstractAction;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

public class UnitConverterDialog extends IntegerStandardDialog{

    /**
     * Item id typed or searched in fromMerchandiseId; an empty string means no item is chosen.
     */
    private ValueModel merchandiseModel = new ValueHolder("");
    /**
     * Quantity in the from unit (toConvert) and in the to unit (newCreated); their listeners in
     * initComponents derive one from the other.
     */
    private ValueModel toConvert = new ValueHolder(BigDecimal.ZERO);
    private ValueModel newCreated = new ValueHolder(BigDecimal.ZERO);

    private JTextField fromMerchandiseId = CustomComponentFactory.createTextField(merchandiseModel);
    private JTextField fromMerchandiseName = new JTextField();
    private JComponent fromUnit = new JComboBox();
    private JLabel fromFactor = new JLabel();
    private JComponent storage = new JComboBox();
    private JLabel numbersInStorage = new JLabel();

    private JComponent toUnit = new JComboBox();
    private JLabel toFactor = new JLabel();
    private JTextField convertFromCount = CustomComponentFactory.createBigDecimalField(toConvert);
    private JLabel fromUnitName = new JLabel();
    private JTextField convertToCount = CustomComponentFactory.createBigDecimalField(newCreated);
    private JLabel toUnitName =new JLabel();
    private final UnitConverterLayout layout = new UnitConverterLayout();

    /**
     * Multipliers from the from unit to the to unit and back, set by updateFactor; both stay zero
     * until two units with non-zero factors are chosen, and while they are equal neither count
     * listener fires.
     */
    private BigDecimal fromFactorRatio = BigDecimal.ZERO;
    private BigDecimal toFactorRatio = BigDecimal.ZERO;

    public UnitConverterDialog() {
        super("Enhetskonvertering", "Konverter fra en lagerenheter til en annen", GarrevexIcons.getIcon("images/32/package_gear.png"));
        initComponents();
        addAffirmativeButton(new AbstractAction("Konverter", GarrevexIcons.getIcon("images/16/transform.png")) {

            @Override
            public void actionPerformed(ActionEvent e) {
                // On success the item id is cleared, which makes the item listener reset the form
                // for the next conversion.
                if(convert()) merchandiseModel.setValue("");
            }
        });
        addAffirmativeButton(new AbstractAction("Konverter og lukk", GarrevexIcons.getIcon("images/16/close.gif")) {

            @Override
            public void actionPerformed(ActionEvent e) {
                if(convert()) dispose();
            }
        });
        setView(layout);
        setEscapeEnabled(true);
        addDefaultAbortButton();
}
    
    private void initComponents() {
        // Auto-search and the search popup both write the chosen item id into merchandiseModel, so
        // every selection goes through the listener below.
        AutoSearchUtil.installDefaultAutoSearch(fromMerchandiseId, new varerObject(), merchandiseModel);
        SearchUtil.installSearch(fromMerchandiseId, merchandiseModel, "vareid", "varer");
        merchandiseModel.addValueChangeListener(new PropertyChangeListener() {

            @Override
            public void propertyChange(PropertyChangeEvent evt) {
                String newValue = (String) evt.getNewValue();
                String oldValue = (String) evt.getOldValue();
                if(newValue == null || newValue.isEmpty()) {
                    setNoMerchandiseSelectedState();
                }else {
                    // An id that is not found in the item table is rejected by restoring the old
                    // value, which fires this listener again with that previous value.
                    if(ExistUtils.doRecordExist(newValue, "varer")) {
                        merchandiseSelected(newValue);
                    }else {
                        merchandiseModel.setValue(oldValue);
                    }
                }
            }
        });
        fromMerchandiseName.setEditable(false);
        fromMerchandiseName.setFocusable(false);
        fromUnit.setEnabled(false);
        toUnit.setEnabled(false);
        // Binds the layout's components to this dialog's fields by field name; later swaps use
        // replaceComponent with the same names.
        GroupUtil.replaceAllComponentsFromClassBasedOnFieldName(layout, this);
        setNoMerchandiseSelectedState();

        toConvert.addValueChangeListener(new PropertyChangeListener() {

            @Override
            public void propertyChange(PropertyChangeEvent evt) {
                BigDecimal newValue = (BigDecimal) evt.getNewValue();
                // Typing a from quantity fills the to quantity only when the from unit is the
                // larger one, e.g. a from factor of 12 and a to factor of 1 give ratio 12, so 3
                // becomes 36. The opposite test in the other listener keeps the two from
                // re-triggering each other.
                if(fromFactorRatio.compareTo(toFactorRatio)>0) {
                    newCreated.setValue(newValue.multiply(fromFactorRatio));
                }
            }
        });
        newCreated.addValueChangeListener(new PropertyChangeListener() {

            @Override
            public void propertyChange(PropertyChangeEvent evt) {
                BigDecimal newValue = (BigDecimal) evt.getNewValue();
                // The mirror case: from factor 1, to factor 12 gives toFactorRatio 12, so 2
                // entered in the to field sets the from quantity to 24.
                if(fromFactorRatio.compareTo(toFactorRatio)<0) {
                    toConvert.setValue(newValue.multiply(toFactorRatio));
                }
            }
        });
    }

    /**
     * Returns to the empty state with fresh disabled placeholder combos; getFromUnit, getToUnit
     * and getFromStorage report nothing chosen for them because the cast to IdNameComboTable
     * fails.
     */
    private void setNoMerchandiseSelectedState() {
        storage = new JComboBox();
        storage.setEnabled(false);
        GroupUtil.replaceComponent(layout, "storage", storage);
        fromUnit = new JComboBox();
        fromUnit.setEnabled(false);
        GroupUtil.replaceComponent(layout, "fromUnit", fromUnit);
        toUnit = new JComboBox();
        toUnit.setEnabled(false);
        GroupUtil.replaceComponent(layout, "toUnit", toUnit);
        fromUnitName.setText("");
        toUnitName.setText("");
        numbersInStorage.setText("");
        // Zeroing the counts before updateFactor clears the ratios, so no stale quantity survives
        // the reset.
        recalcCount();
        updateFactor();
        layout.updateUI();
    }

    /**
     * Shows the item name and builds both unit combos from the same filter: active, stocked units
     * of this item with a factor above zero.
     */
    private void merchandiseSelected(String newValue) {
        fromMerchandiseName.setText(RecordNameUtil.getVareNavn(newValue));

        // Doubles single quotes so the id can sit inside the quoted SQL literal of the combo
        // filter.
        String escapedValue = newValue.replace("'", "''");
        fromUnit =
            new IdNameJDataComboTable("EnhetId", "Navn", "v_enhet", "vareid = '"+escapedValue+"' and lagerfort = 1 and faktor>0 and aktiv = 1", true, GarrevexIcons.getIcon("images/16/package_gear.png"), null, false);
            ((IdNameJDataComboTable)fromUnit).addActionListener(new ActionListener() {

            @Override
            public void actionPerformed(ActionEvent e) {
                fromUnitChanged();
            }
        });
        // Enter in the from unit combo moves focus on, and the toUnit combo gets the same handling
        // further down.
        UiUtils.enterNextFocus(fromUnit);
        GroupUtil.replaceComponent(layout, "fromUnit", fromUnit);
        toUnit =
            new IdNameJDataComboTable("EnhetId", "Navn", "v_enhet", "vareid = '"+escapedValue+"' and lagerfort = 1 and faktor>0 and aktiv = 1", true, GarrevexIcons.getIcon("images/16/package_gear.png"), null, false);
        GroupUtil.replaceComponent(layout, "toUnit", toUnit);
        ((IdNameJDataComboTable)toUnit).addActionListener(new ActionListener() {

            @Override
            public void actionPerformed(ActionEvent e) {
                toUnitChanged();
            }
        });
        recalcCount();
        // Deferred so the focus request runs after the swapped-in combo has been laid out.
        SwingUtilities.invokeLater(new Runnable() {
            @Override
            public void run() {
                fromUnit.requestFocus();
            }
        });
        UiUtils.enterNextFocus(toUnit);
        // Usually no unit is selected yet, so this zeroes the ratios and leaves both count fields
        // disabled.
        updateFactor();
        layout.updateUI();
    }

    /**
     * A new from unit rebuilds the storage combo for the storages holding the item in that unit,
     * or restores a disabled placeholder when no unit is chosen.
     */
    private void fromUnitChanged() {
        String fromUnitId = getFromUnit();
        // The label beside the from count shows the unit id itself.
        fromUnitName.setText(fromUnitId);

        if(fromUnitId != null) {
             storage = createStorageIDNameCombo(fromUnitId);
             UiUtils.enterNextFocus(storage);
             GroupUtil.replaceComponent(layout, "storage", storage);
             SwingUtilities.invokeLater(new Runnable() {
            @Override
            public void run() {
                storage.requestFocus();
            }
        });
        }else {
            storage = new JComboBox();
            storage.setEnabled(false);
            GroupUtil.replaceComponent(layout, "storage", storage);
        }
        updateFactor();
        recalcCount();
    }

    private void toUnitChanged() {
        String toUnitId = getToUnit();
        toUnitName.setText(toUnitId);
        updateFactor();
        recalcCount();
    }

    /**
     * Builds a storage combo with one row per storage id, named through RecordNameUtil; selecting
     * a row calls storageChanged.
     */
    private JComponent createStorageIDNameCombo(String unit) {
        List<IdNameRow> rows = new ArrayList<IdNameRow>();
        jData sql = new jData();
        try {
            // Lists the storage ids that hold the selected item in the given unit.
            sql.queryPreparedStatment("select distinct lagerid from varefifo where vareid = ? and package_enhetid = ?", getFromMerchandise(), unit);
            if(sql.gotoFirst()) {
                do{
                    int propertyint = sql.getPropertyint("lagerid");
                    rows.add(new DefaultIdNameRow(propertyint, Integer.toString(propertyint), RecordNameUtil.getLagerNavn(propertyint), GarrevexIcons.getIcon("images/16/storage.png"), false, true));
                }while(sql.gotoNext());
            }
        } catch (SQLException ex) {
            // On a query failure the trace is printed and the combo is built from whatever rows
            // were read, possibly none.
            ex.printStackTrace();
        } finally {
            sql.close();
        }
        final IdNameComboTable idNameComboTable = new IdNameComboTable(rows, false);
        idNameComboTable.addActionListener(new ActionListener() {

            @Override
            public void actionPerformed(ActionEvent e) {
                storageChanged(idNameComboTable);
            }
        });
        return idNameComboTable;
    }

    /**
     * Shows the available quantity of the item in the chosen storage and unit, or a prompt when no
     * storage is selected; counts are reset either way.
     */
    private void storageChanged(IdNameComboTable storageTable) {
        String fromUnit = getFromUnit();
        if(fromUnit != null) {
            int fromStorage = getFromStorage();
            if(fromStorage != 0) {
                BigDecimal antallpaaLager = lager.getAntallpaaLager(getFromMerchandise(), fromStorage, fromUnit);
                numbersInStorage.setText(" ("+antallpaaLager+" "+fromUnit+" ledig på lageret)");
            }else {
                numbersInStorage.setText("Velg lager å produsere fra");
            }
        }else {
            numbersInStorage.setText("");
        }
        numbersInStorage.updateUI();
        recalcCount();
    }

    private String getFromMerchandise() {
        return (String) merchandiseModel.getValue();
    }

    /**
     * Zero stands for no storage: a placeholder combo, no selection or an id that is not an
     * integer all end here.
     */
    private int getFromStorage() {
        try {
            return Integer.parseInt(((IdNameComboTable)storage).getSelectedId());
        }catch(final Exception ex) {
            return 0;
        }
    }

    /**
     * Any failure, including the cast of a placeholder JComboBox, yields null, which callers treat
     * as no unit chosen.
     */
    private String getFromUnit() {
        try {
            return ((IdNameComboTable)fromUnit).getSelectedId();
        }catch(final Exception ex) {
            return null;
        }
    }
    private String getToUnit() {
        try {
            return ((IdNameComboTable)toUnit).getSelectedId();
        }catch(final Exception ex) {
            return null;
        }
    }

    /**
     * Setting both values to zero also fires the count listeners, which only recompute zero.
     */
    private void recalcCount() {
        toConvert.setValue(BigDecimal.ZERO);
        newCreated.setValue(BigDecimal.ZERO);
    }

    /**
     * Starts disabled with zero ratios so that every exit path leaves no stale ratio behind;
     * exactly one count field is re-enabled when both factors are non-zero.
     */
    private void updateFactor() {
        convertFromCount.setEnabled(false);
        convertToCount.setEnabled(false);
        String fromUnitId = getFromUnit();
        String toUnitId = getToUnit();
        String fromMerchandise = getFromMerchandise();
        fromFactorRatio = BigDecimal.ZERO;
        toFactorRatio = BigDecimal.ZERO;
        if(fromUnitId != null && !fromUnitId.isEmpty() && toUnitId != null && !toUnitId.isEmpty() && fromMerchandise != null) {
            BigDecimal fromFactor = getFactor(fromUnitId, fromMerchandise);
            BigDecimal toFactor = getFactor(toUnitId, fromMerchandise);
            // A zero factor from either unit, including a unit with no factor row, puts a message
            // naming the offending unit in both labels and keeps conversion disabled.
            if(toFactor.compareTo(BigDecimal.ZERO) !=0) {
                if(fromFactor.compareTo(BigDecimal.ZERO) !=0) {
                    fromFactorRatio = getFactorRatio(fromFactor, toFactor);
                    toFactorRatio = getFactorRatio(toFactor, fromFactor);
                    // For from factor 12 and to factor 1 the labels read "1 KART = 12 STK" and "1
                    // STK = 0 KART" when the factors have scale 0, because of how getFactorRatio
                    // rounds.
                    this.fromFactor.setText("1 "+fromUnitId+" =  "+fromFactorRatio.toString()+" "+toUnitId);
                    this.toFactor.setText("1 "+toUnitId+" =  "+toFactorRatio.toString()+" "+fromUnitId);
                    // Editing is allowed only on the side of the larger unit, so the smaller
                    // quantity is always derived by multiplication.
                    if(toFactor.compareTo(fromFactor)>0){
                        convertToCount.setEnabled(true);
                    }else {
                        convertFromCount.setEnabled(true);
                    }
                }else {
                    this.toFactor.setText(fromUnitId+" har 0 i faktor!");
                    this.fromFactor.setText(fromUnitId+" har 0 i faktor!");
                }
            }else {
                if(fromFactor.compareTo(BigDecimal.ZERO) !=0) {
                    this.fromFactor.setText(toUnitId+" har 0 i faktor!");
                    this.toFactor.setText(toUnitId+" har 0 i faktor!");
                }else {
                    this.fromFactor.setText(fromUnitId+" har 0 i faktor!");
                    this.toFactor.setText(toUnitId+" har 0 i faktor!");
                }
            }
        }else {
            // Without both units and an item, only the from-factor label is cleared.
            this.fromFactor.setText("");
        }
    }

    /**
     * The quotient keeps the dividend's scale with half-up rounding: 1 divided by 12 gives 0 at
     * scale 0 and 0.08 at scale 2.
     */
    private BigDecimal getFactorRatio(BigDecimal fromFactor, BigDecimal toFactor) {
        return fromFactor.divide(toFactor, BigDecimal.ROUND_HALF_UP);
    }

    /**
     * Reads the item's factor for this unit from v_enhet, quoting both values as SQL literals; a
     * missing row gives zero.
     */
    private BigDecimal getFactor(String unit,String merchandise) {
        jData sql = new jData();
        try {
            sql.query("select faktor from v_enhet where enhetid = '"+unit.replace("'", "''")+"' and vareid = '"+merchandise.replace("'", "''")+"'");
            if(sql.gotoFirst()) {
                return sql.getPropertyBigDecimalNotNull("faktor");
            }
        }finally {
            sql.close();
        }
        return BigDecimal.ZERO;
    }

    /**
     * Validates item and units in order, stopping at the first missing one with an alert on its
     * field, then runs the conversion task in a progress dialog.
     */
    private boolean convert(){
        String fromMerchandise = getFromMerchandise();
        String fromUnit = getFromUnit();
        String toUnit = getToUnit();
        BigDecimal fromUnitCount = (BigDecimal) toConvert.getValue();
        BigDecimal toUnitCount = (BigDecimal) newCreated.getValue();
        // The item id must be non-empty and still present in the item table at the moment of
        // conversion.
        if(fromMerchandise != null && !fromMerchandise.isEmpty() && ExistUtils.doRecordExist(fromMerchandise, "varer")) {
            if(fromUnit != null && !fromUnit.isEmpty()) {
                if(toUnit != null && !toUnit.isEmpty()) {
                    if(fromUnitCount.compareTo(BigDecimal.ZERO)<=0) {
                        SimpleAlert.showAlert("Ugyldig antall", convertFromCount);
                    }
                    if(toUnitCount.compareTo(BigDecimal.ZERO)<=0) {
                        SimpleAlert.showAlert("Ugyldig antall", convertToCount);
                    }
                    boolean isEnoughInStorage = false;
                    if(!isEnoughInStorage) {
                        SimpleAlert.showAlert("Det er ikke nok varer på lager til å utføre operasjonen", convertFromCount);
                        return false;
                    }
                    // The task records success by setting this dialog's exit value to 1, which is
                    // read once the progress dialog returns.
                    ZProgressDialog createProgressBar = MessageBox.createProgressBar("Konverterer enheter");
                    createProgressBar.addTask(new ProgressRunnable(new ProgressWorker[0]) {

                        @Override
                        public void run() {
                            setProgressText("Konvereter");
                            new Exception("Utfører konvertering!");
                            UnitConverterDialog.this.setExitValue(1);
                        }
                    });
                    createProgressBar.showDialog();
                    // Only exit value 1 counts as success; the buttons then clear the item or
                    // close the dialog.
                    if(getExitValue()==1) {
                        return true;
                    }
                    return false;
                }else {
                    SimpleAlert.showAlert("Du må velge enhet", this.toUnit);
                    return false;
                }
            }else {
                SimpleAlert.showAlert("Du må velge enhet", this.fromUnit);
            }
            return false;
        }else {
            SimpleAlert.showAlert("Det er ikke nok varer på lager til å utføre operasjonen", fromMerchandiseId);
        }
        return false;
    }
}
