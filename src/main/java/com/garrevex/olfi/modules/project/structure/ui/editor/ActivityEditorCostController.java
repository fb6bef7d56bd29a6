/*
 * Shows an activity's budget costs (material, other material, hours) beside its original budget
 * and keeps a running total. On setModel, values pass from the aktivitetObject into value holders,
 * and saveToModel copies the three budget holders back. One shared listener recomputes the budget
 * total whenever a budget holder changes. The original total is recomputed once per setModel. The
 * project flags, read in the constructor from the root node of the cost model, decide whether the
 * original-budget column is shown at all.
 */
package com.garrevex.olfi.modules.project.structure.ui.editor;

import com.jgoodies.binding.value.ValueHolder;
import com.garrevex.dataObjects.aktivitetObject;
import com.garrevex.dataObjects.prosjektObject;
import com.garrevex.dataObjects.utils.CustomComponentFactory;
import com.garrevex.gui.utilities.GroupUtil;
import com.garrevex.gui.utilities.UiUtils;
import com.garrevex.olfi.modules.project.structure.ProjectCostUtil;
import com.garrevex.olfi.modules.project.structure.ProjectStructure;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.math.BigDecimal;
import java.math.RoundingMode;

import javax.swing.JComponent;
import javax.swing.JFormattedTextField;

/**
 * Edits the cost part of one activity: shows the activity's budget costs next to its original
 * budget and keeps a computed total, which is never written back to the activity. An activity has
 * no sub levels, so unlike the section's there is no sub-level row.
 */
class ActivityEditorCostController implements ActivityEditorComponent {

    private final ProjectCostUtil costUtil;
    /**
     * Each holder starts at BigDecimal.ZERO, so the fields and totals show zero until setModel
     * loads real values.
     */
    final ValueHolder materialCostHolder = new ValueHolder(BigDecimal.ZERO);
    final ValueHolder otherMaterialCostHolder = new ValueHolder(BigDecimal.ZERO);
    final ValueHolder hourCostHolder = new ValueHolder(BigDecimal.ZERO);
    private final ValueHolder totalCostHolder = new ValueHolder(BigDecimal.ZERO);
    final ValueHolder orgMaterialCostHolder = new ValueHolder(BigDecimal.ZERO);
    final ValueHolder orgOtherMaterialCostHolder = new ValueHolder(BigDecimal.ZERO);
    final ValueHolder orgHourCostHolder = new ValueHolder(BigDecimal.ZERO);
    /**
     * Set from the activity in setModel, then at once overwritten by calcOrgTotal with the sum of
     * the three original parts.
     */
    private final ValueHolder orgTotalCostHolder = new ValueHolder(BigDecimal.ZERO);
    //components
    private final JFormattedTextField materialCost = CustomComponentFactory.createBigDecimalField(materialCostHolder);
    private final JFormattedTextField otherMaterialCost = CustomComponentFactory.createBigDecimalField(otherMaterialCostHolder);
    private final JFormattedTextField hourCost = CustomComponentFactory.createBigDecimalField(hourCostHolder);
    private final JFormattedTextField totalCost = CustomComponentFactory.createBigDecimalField(totalCostHolder);
    private final JFormattedTextField orgMaterialCost = CustomComponentFactory.createBigDecimalField(orgMaterialCostHolder);
    private final JFormattedTextField orgOtherMaterialCost = CustomComponentFactory.createBigDecimalField(orgOtherMaterialCostHolder);
    private final JFormattedTextField orgHourCost = CustomComponentFactory.createBigDecimalField(orgHourCostHolder);
    private final JFormattedTextField orgTotalCost = CustomComponentFactory.createBigDecimalField(orgTotalCostHolder);
    private final ActivityEditorCostLayout layout = new ActivityEditorCostLayout();
    private aktivitetObject model;

    ActivityEditorCostController(ProjectCostUtil costUtil) {
        this.costUtil = costUtil;

        // Runs after all field initializers, so every component field is already non-null here; it
        // also runs before the editability and visibility settings below, which act on these same
        // field objects.
        GroupUtil.replaceAllComponentsFromClassBasedOnFieldName(layout, this);

        // Material and total values are derived and read-only here; only the other-material and
        // hour fields can be switched to editable.
        materialCost.setEditable(false);
        totalCost.setEditable(false);
        UiUtils.removeFocusableButAllowFocusFromMouse(materialCost, totalCost);

        // One listener instance serves all three budget holders; any change re-sums the current
        // holder values in full rather than applying a difference.
        TotalCostCalculatorListener costCalculator = new TotalCostCalculatorListener();
        materialCostHolder.addPropertyChangeListener(costCalculator);
        otherMaterialCostHolder.addPropertyChangeListener(costCalculator);
        hourCostHolder.addPropertyChangeListener(costCalculator);

        // The cast assumes the root node's user object is a ProjectStructure; any other type
        // throws ClassCastException here.
        prosjektObject p = ((ProjectStructure) costUtil.getModel().getRootNode().getUserObject()).getProjectObject();

        // A passive offer that was not rejected has no original budget, so that column is hidden.
        boolean offer = p.getTilbud() && p.getPassiv() && !p.getIkkeaksepterttilbud();

        // Example: getTilbud true, getPassiv true and getIkkeaksepterttilbud false give offer
        // true, which hides the label and all four original fields; if any of the three differs,
        // the fields stay visible but read-only.
        if (offer) {
            // The label is found by its component name rather than through a field, so the layout
            // must name it orgLabel.
            GroupUtil.getComponentByName(layout, "orgLabel").setVisible(false);
            orgMaterialCost.setVisible(false);
            orgOtherMaterialCost.setVisible(false);
            orgHourCost.setVisible(false);
            orgTotalCost.setVisible(false);
        } else {
            orgMaterialCost.setEditable(false);
            orgOtherMaterialCost.setEditable(false);
            orgHourCost.setEditable(false);
            orgTotalCost.setEditable(false);

            UiUtils.removeFocusableButAllowFocusFromMouse(orgMaterialCost,
                    orgOtherMaterialCost,
                    orgHourCost,
                    orgTotalCost);
        }
    }

    @Override
    public JComponent getView() {
        return layout;
    }

    @Override
    public void saveToModel() {
        // Material cost is written back too although its field is read-only; the computed total is
        // never written.
        model.setBud_kost_materiell((BigDecimal) materialCostHolder.getValue());
        model.setBud_kost_div_materiell((BigDecimal) otherMaterialCostHolder.getValue());
        model.setBud_kost_div_timer((BigDecimal) hourCostHolder.getValue());
    }

    @Override
    public void setModel(aktivitetObject activityModel) {
        model = activityModel;

        // model is assigned above before these holders change, so the total listener, which sums
        // only when model is non-null, yields the real total as they load.
        materialCostHolder.setValue(activityModel.getBud_kost_materiell());
        otherMaterialCostHolder.setValue(activityModel.getBud_kost_div_materiell());
        hourCostHolder.setValue(activityModel.getBud_kost_div_timer());
        orgMaterialCostHolder.setValue(activityModel.getOrg_bud_kost_materiell());
        orgOtherMaterialCostHolder.setValue(activityModel.getOrg_bud_kost_div_materiell());
        orgHourCostHolder.setValue(activityModel.getOrg_bud_kost_div_timer());
        orgTotalCostHolder.setValue(activityModel.getOrg_bud_kost_total());
        // Writes the loaded values straight back, so hasUnsavedChanges() starts out false.
        saveToModel();

        // Runs last, so the original total shown is the rounded sum of the three original parts,
        // not the stored value set just above.
        calcOrgTotal();
    }

    @Override
    public void refresh() {
        // Reloads from the same object, so edits not yet saved are replaced by the model's values.
        setModel(model);
    }

    @Override
    public boolean hasUnsavedChanges() {
        // Only other-material and hour costs are compared, the two fields that can be made
        // editable; BigDecimal.equals also compares scale, so 5.0 against 5.00 counts as a change.
        boolean equals = otherMaterialCostHolder.getValue().equals(model.getBud_kost_div_materiell());
        if (equals)
            equals = hourCostHolder.getValue().equals(model.getBud_kost_div_timer());
        return !equals;
    }

    @Override
    public void setBudgetNumbersEditable(boolean editable) {
        // Material, total and original fields are not passed here, so they stay read-only whatever
        // the flag.
        UiUtils.setEditable(editable, otherMaterialCost, hourCost);
    }

    /**
     * Calculates the current total cost from the material and hour costs
     */
    private class TotalCostCalculatorListener implements PropertyChangeListener {

        @Override
        public void propertyChange(PropertyChangeEvent evt) {
            // With no model the total stays zero; example: 100.005 + 20 + 30.1 = 150.105, which
            // HALF_UP at scale 2 rounds to 150.11.
            BigDecimal calcedCost = BigDecimal.ZERO;
            if (model != null) {
                calcedCost = calcedCost.add((BigDecimal) materialCostHolder.getValue());
                calcedCost = calcedCost.add((BigDecimal) otherMaterialCostHolder.getValue());
                calcedCost = calcedCost.add((BigDecimal) hourCostHolder.getValue());
            }
            totalCostHolder.setValue(calcedCost.setScale(2, RoundingMode.HALF_UP));
        }
    }

    /**
     * Calculates the original budget total
     */
    private void calcOrgTotal() {
        BigDecimal calcedCost = BigDecimal.ZERO;
        calcedCost = calcedCost.add((BigDecimal) orgMaterialCostHolder.getValue());
        calcedCost = calcedCost.add((BigDecimal) orgOtherMaterialCostHolder.getValue());
        calcedCost = calcedCost.add((BigDecimal) orgHourCostHolder.getValue());
        orgTotalCostHolder.setValue(calcedCost.setScale(2, RoundingMode.HALF_UP));
    }
}
