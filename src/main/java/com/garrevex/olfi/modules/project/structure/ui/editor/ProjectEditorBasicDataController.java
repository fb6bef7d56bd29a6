/*
 * Binds one project object to a form with a responsible-person combo, start and end date pickers
 * backed by value holders, a default voucher account combo and three checkboxes. setModel loads
 * the widgets from the object and then writes them straight back. saveToModel copies widget state
 * into the object, and hasUnsavedChanges compares the two field by field. The model stays null
 * until setModel runs, so every method that reads it must come after that first call.
 */
package com.garrevex.olfi.modules.project.structure.ui.editor;

import com.jgoodies.binding.value.ValueHolder;
import com.garrevex.core.exceptions.NotFoundException;
import com.garrevex.dataObjects.prosjektObject;
import com.garrevex.dataObjects.utils.CustomComponentFactory;
import com.garrevex.gui.icons.GarrevexIcons;
import com.garrevex.gui.utilities.GroupUtil;
import com.garrevex.olfi.tool.components.IdNameJDataComboTable;

import java.util.Date;
import java.util.Objects;

import javax.swing.JCheckBox;
import javax.swing.JComponent;

/**
 * Controller for the project's basic data. Its fields replace the placeholders in
 * ProjectEditorBasicDataLayout by matching field names, so each field name must equal a component
 * name in the layout.
 */
public class ProjectEditorBasicDataController implements ProjectEditorComponent {

    private final ProjectEditorBasicDataLayout layout = new ProjectEditorBasicDataLayout();
    final IdNameJDataComboTable responsible = new IdNameJDataComboTable("SELGERID", "NAVN", "selger", true, GarrevexIcons.getIcon("images/16/user1.png"), null);
    /**
     * Both holders start at the current date. setModel then replaces that with the model's dates,
     * which may be null.
     */
    final ValueHolder startDateHolder = new ValueHolder(new Date());
    final ValueHolder endDateHolder = new ValueHolder(new Date());
    /**
     * Package-visible and set only by setModel. Until then, saveToModel, refresh and
     * hasUnsavedChanges throw NullPointerException.
     */
    prosjektObject model;
    /**
     * The filter string passed here limits which accounts the combo offers. The chosen id is later
     * parsed to the int kontoid.
     */
    private IdNameJDataComboTable defaultVoucherAccount = new IdNameJDataComboTable("kontoid", "navn", "konto", "(prosjekt = 1 or TVPROSJEKT =1) and avsnitt = 1 and aktivitet = 1", true, GarrevexIcons.getIcon("images/16/address_book.png"), null, true);
    private final JComponent startDate = CustomComponentFactory.createDateComboBox(startDateHolder);
    private final JComponent endDate = CustomComponentFactory.createDateComboBox(endDateHolder);
    private JCheckBox lockContractSum = new JCheckBox("Lås kontraktsum");
    private JCheckBox lockAdditionSum = new JCheckBox("Lås tillegssum");
    private JCheckBox hideMerchandise = new JCheckBox("Skjul underdetaljer");

    public ProjectEditorBasicDataController() {
        // This swap must happen before the checkboxes are configured. The swap puts these same
        // instances into the layout.
        GroupUtil.replaceAllComponentsFromClassBasedOnFieldName(layout, this);
        hideMerchandise.setOpaque(false);
        lockContractSum.setOpaque(false);
        lockAdditionSum.setOpaque(false);
    }

    @Override
    public void saveToModel() {
        try {
            // When nothing is selected, getSelectedId throws NotFoundException, and the
            // responsible person is then cleared to null.
            model.setAnsvarlig(responsible.getSelectedId());
        } catch (NotFoundException ex) {
            model.setAnsvarlig(null);
        }
        // The holders hold whatever the date pickers wrote into them, so this cast relies on those
        // values being Date or null.
        model.setStartdato((Date) startDateHolder.getValue());
        model.setSluttdato((Date) endDateHolder.getValue());
        model.setLaastpris_tillegg(lockAdditionSum.isSelected());
        model.setLaastpris(lockContractSum.isSelected());
        model.setSkjul_undernivaa(hideMerchandise.isSelected());
        try {
            // An account selection that is empty or not numeric is stored as kontoid 0.
            model.setKontoid(Integer.parseInt(defaultVoucherAccount.getSelectedId()));
        } catch (Exception e) {
            model.setKontoid(0);
        }
    }

    @Override
    public JComponent getView() {
        return layout;
    }

    @Override
    public void setModel(prosjektObject model) {
        this.model = model;
        responsible.selectValue(model.getAnsvarlig());
        startDateHolder.setValue(model.getStartdato());
        endDateHolder.setValue(model.getSluttdato());
        // The int kontoid is selected by its decimal text. For example, kontoid 42 selects the row
        // with id "42".
        defaultVoucherAccount.selectValue(Integer.toString(model.getKontoid()));
        lockContractSum.setSelected(model.getLaastpris());
        lockAdditionSum.setSelected(model.getLaastpris_tillegg());
        hideMerchandise.setSelected(model.getSkjul_undernivaa());
        // Writing straight back evens out the values the widgets hold. For example, kontoid 0 with
        // no matching row is stored again as 0, so hasUnsavedChanges starts out false.
        saveToModel();
    }

    @Override
    public void setBudgetNumbersEditable(boolean editable) {
    }

    @Override
    public void refresh() {
        // Reloads every widget from the same object, which discards any widget edits not yet
        // saved.
        setModel(model);
    }

    @Override
    public boolean hasUnsavedChanges() {
        // Each later check runs only while all earlier ones matched, so the first difference
        // decides the result.
        boolean equals = true;
        try {
            String selectedId = responsible.getSelectedId();
            String fromModel = model.getAnsvarlig();
            equals = isStringsTheSame(selectedId, fromModel);
        } catch (NotFoundException ex) {
            // An empty selection counts as unchanged when the stored responsible person is null or
            // empty.
            equals = (model.getAnsvarlig() == null || model.getAnsvarlig().isEmpty());
        }
        if (equals) {
            // The dates are compared by value, so two nulls match. A null in only one of them
            // counts as a change.
            equals = Objects.equals(startDateHolder.getValue(), model.getStartdato());
        }
        if (equals) {
            equals = Objects.equals(endDateHolder.getValue(), model.getSluttdato());
        }
        if (equals) {
            equals = hideMerchandise.isSelected() == model.getSkjul_undernivaa();
        }
        if (equals) {
            equals = lockContractSum.isSelected() == model.getLaastpris();
        }
        if (equals) {
            equals = lockAdditionSum.isSelected() == model.getLaastpris_tillegg();
        }
        if (equals) {
            try {
                int selectedId = Integer.parseInt(defaultVoucherAccount.getSelectedId());
                equals = selectedId == model.getKontoid();
            } catch (Exception e) {
                // This follows saveToModel. A selection that cannot be parsed counts as unchanged
                // only when the stored kontoid is 0. For example, an empty selection with kontoid
                // 0 gives no change.
                equals = model.getKontoid() == 0;
            }
        }
        // Inverted so that true means at least one widget differs from the model.
        return !equals;
    }

    /**
     * A null string and an empty string count as equal. For example, null and "" give true, while
     * null and "a" give false.
     */
    private boolean isStringsTheSame(String first, String second) {
        if (first == null) {
            if (second == null) {
                return true;
            } else {
                return second.isEmpty();
            }
        } else {
            if (second == null) {
                return first.isEmpty();
            } else {
                return first.equals(second);
            }
        }
    }

    /**
     * These getters return the same checkbox instances that sit in the layout. A change made
     * through them is therefore seen by saveToModel and hasUnsavedChanges.
     */
    public JCheckBox getLockContractSum() {
        return lockContractSum;
    }

    public JCheckBox getLockAdditionSum() {
        return lockAdditionSum;
    }

    public JCheckBox getHideMerchandise() {
        return hideMerchandise;
    }

    void takeFocus() {
        // Focus goes to the responsible combo, which is the first input row in the layout.
        responsible.requestFocusInWindow();
        responsible.requestFocus();
    }
}
