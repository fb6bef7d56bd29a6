package com.garrevex.olfi.modules.project.structure.ui.editor;

import com.jgoodies.binding.value.ValueHolder;
import com.garrevex.dataObjects.avsnittObject;
import com.garrevex.dataObjects.prosjektObject;
import com.garrevex.dataObjects.utils.CustomComponentFactory;
import com.garrevex.gui.utilities.GroupUtil;
import com.garrevex.gui.utilities.UiUtils;
import com.garrevex.olfi.modules.project.structure.ProjectCostUtil;
import com.garrevex.olfi.modules.project.structure.ProjectStructure;

import java.awt.Font;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.math.BigDecimal;
import java.math.RoundingMode;

import javax.swing.JComponent;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;

/**
 * Edits the cost part of one section: shows the section's budget costs next to its original budget
 * and keeps a computed total, which is never written back to the section.
 */
class SectionEditorCostController implements SectionEditorComponent {

    private final ProjectCostUtil costUtil;
    /**
     * The holders start at zero so the total listener and the field formatters see a BigDecimal
     * before any section is set.
     */
    final ValueHolder costSubLevelsAdditionHolder = new ValueHolder(BigDecimal.ZERO);
    final ValueHolder costSubLevelsHolder = new ValueHolder(BigDecimal.ZERO);
    final ValueHolder materialCostHolder = new ValueHolder(BigDecimal.ZERO);
    final ValueHolder otherMaterialCostHolder = new ValueHolder(BigDecimal.ZERO);
    final ValueHolder hourCostHolder = new ValueHolder(BigDecimal.ZERO);
    private final ValueHolder totalCostHolder = new ValueHolder(BigDecimal.ZERO);
    final ValueHolder orgCostSubLevelsHolder = new ValueHolder(BigDecimal.ZERO);
    final ValueHolder orgMaterialCostHolder = new ValueHolder(BigDecimal.ZERO);
    final ValueHolder orgOtherMaterialCostHolder = new ValueHolder(BigDecimal.ZERO);
    final ValueHolder orgHourCostHolder = new ValueHolder(BigDecimal.ZERO);
    private final ValueHolder orgTotalCostHolder = new ValueHolder(BigDecimal.ZERO);
    //components
    private final JFormattedTextField costSubLevelsAddition = CustomComponentFactory.createBigDecimalField(costSubLevelsAdditionHolder);
    private final JFormattedTextField costSubLevels = CustomComponentFactory.createBigDecimalField(costSubLevelsHolder);
    private final JFormattedTextField materialCost = CustomComponentFactory.createBigDecimalField(materialCostHolder);
    private final JFormattedTextField otherMaterialCost = CustomComponentFactory.createBigDecimalField(otherMaterialCostHolder);
    private final JFormattedTextField hourCost = CustomComponentFactory.createBigDecimalField(hourCostHolder);
    private final JFormattedTextField totalCost = CustomComponentFactory.createBigDecimalField(totalCostHolder);
    /**
     * Has no holder of its own; replaceAdvanced() uses it only to fill the original column of a
     * sub-level row, and it is kept hidden.
     */
    private final JFormattedTextField orgCostSubLevelsAddition = CustomComponentFactory.createBigDecimalField(new ValueHolder(BigDecimal.ZERO));
    private final JFormattedTextField orgCostSubLevels = CustomComponentFactory.createBigDecimalField(orgCostSubLevelsHolder);
    private final JFormattedTextField orgMaterialCost = CustomComponentFactory.createBigDecimalField(orgMaterialCostHolder);
    private final JFormattedTextField orgOtherMaterialCost = CustomComponentFactory.createBigDecimalField(orgOtherMaterialCostHolder);
    private final JFormattedTextField orgHourCost = CustomComponentFactory.createBigDecimalField(orgHourCostHolder);
    private final JFormattedTextField orgTotalCost = CustomComponentFactory.createBigDecimalField(orgTotalCostHolder);
    private final SectionEditorCostLayout layout = new SectionEditorCostLayout();
    private final JLabel standardSubLevelLabel = new JLabel("Underniv\u00e5");
    private final JLabel additionSubLevelLabel = new JLabel("Underniv\u00e5 tillegg");
    private avsnittObject model;
    

    SectionEditorCostController(ProjectCostUtil costUtil) {
        this.costUtil = costUtil;

        // Must run after every field initializer above, since the fields are the components put
        // into the layout.
        replace();
        
        orgCostSubLevelsAddition.setVisible(false);

        // Sub-level, material and total values are derived and read-only here; only the
        // other-material and hour fields can be switched to editable.
        costSubLevels.setEditable(false);
        materialCost.setEditable(false);
        totalCost.setEditable(false);
        costSubLevelsAddition.setEditable(false);


        UiUtils.removeFocusableButAllowFocusFromMouse(costSubLevels,
                materialCost,
                totalCost,
                costSubLevelsAddition);

        // The total depends on these four holders only; a change to the sub-level addition holder
        // alone does not recompute the total.
        TotalCostCalculatorListener costCalculator = new TotalCostCalculatorListener();
        costSubLevelsHolder.addPropertyChangeListener(costCalculator);
        materialCostHolder.addPropertyChangeListener(costCalculator);
        otherMaterialCostHolder.addPropertyChangeListener(costCalculator);
        hourCostHolder.addPropertyChangeListener(costCalculator);

        // Assumes the root node of the cost model holds a ProjectStructure; any other user object
        // fails with a ClassCastException.
        prosjektObject p = ((ProjectStructure)costUtil.getModel().getRootNode().getUserObject()).getProjectObject();

        // In this state the whole original-budget column, with its heading, is hidden instead of
        // shown read-only.
        boolean offer = p.getTilbud() && p.getPassiv() && !p.getIkkeaksepterttilbud();

        if (offer) {
            GroupUtil.getComponentByName(layout, "orgLabel").setVisible(false);
            orgCostSubLevels.setVisible(false);
            orgMaterialCost.setVisible(false);
            orgOtherMaterialCost.setVisible(false);
            orgHourCost.setVisible(false);
            orgTotalCost.setVisible(false);
        } else {
            orgCostSubLevels.setEditable(false);
            orgMaterialCost.setEditable(false);
            orgOtherMaterialCost.setEditable(false);
            orgHourCost.setEditable(false);
            orgTotalCost.setEditable(false);

            UiUtils.removeFocusableButAllowFocusFromMouse(orgCostSubLevels,
                    orgMaterialCost,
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
        // Only these four values are written; the addition value and all original values are shown
        // but never saved.
        model.setBud_kost_sub_level((BigDecimal) costSubLevelsHolder.getValue());
        model.setBud_kost_materiell((BigDecimal) materialCostHolder.getValue());
        model.setBud_kost_div_materiell((BigDecimal) otherMaterialCostHolder.getValue());
        model.setBud_kost_div_timer((BigDecimal) hourCostHolder.getValue());
        
    }

    /**
     * The section must not be null; every later method reads the stored model without a check
     * except the two total calculations.
     */
    @Override
    public void setModel(avsnittObject sectionModel) {
        model = sectionModel;
        
        costSubLevelsAdditionHolder.setValue(sectionModel.getBud_kost_sub_level_tillegg());
        // Each setValue can fire the total listener, so the total may be computed several times
        // here before the last value lands.
        costSubLevelsHolder.setValue(sectionModel.getBud_kost_sub_level());
        materialCostHolder.setValue(sectionModel.getBud_kost_materiell());
        otherMaterialCostHolder.setValue(sectionModel.getBud_kost_div_materiell());
        hourCostHolder.setValue(sectionModel.getBud_kost_div_timer());
        orgCostSubLevelsHolder.setValue(sectionModel.getOrg_bud_kost_sub_level());
        orgMaterialCostHolder.setValue(sectionModel.getOrg_bud_kost_materiell());
        orgOtherMaterialCostHolder.setValue(sectionModel.getOrg_bud_kost_div_materiell());
        orgHourCostHolder.setValue(sectionModel.getOrg_bud_kost_div_timer());
        orgTotalCostHolder.setValue(sectionModel.getOrg_bud_kost_total());
        // Writes the loaded values straight back, so right after loading the editor and the
        // section hold the same values and hasUnsavedChanges() starts out false.
        saveToModel();

        // Needs the model set above, because it reads the section's addition flag.
        replaceAdvanced();
        calcOrgTotal();
    }
    
    /**
     * Puts either the standard or the addition sub-level row in the active position, with a plain
     * label, and the other in the passive position, in italics, depending on the section's
     * addition flag.
     */
    private void replaceAdvanced() {
        boolean addition = model.getTillegg();
        
        JComponent passivSubLevelLabel;
        JComponent passivSubLevel;
        JComponent orgPassivSubLevel;
        
        JComponent subLevelLabel;
        JComponent subLevel;
        JComponent orgSubLevel;
        
        // Both rows are always placed; only their position and label style change with the flag.
        if(addition) {
            passivSubLevelLabel = standardSubLevelLabel;
            passivSubLevel = costSubLevels;
            orgPassivSubLevel = orgCostSubLevels;
            
            subLevelLabel = additionSubLevelLabel;
            subLevel = costSubLevelsAddition;
            orgSubLevel = orgCostSubLevelsAddition;
        } else  {
           subLevelLabel = standardSubLevelLabel;
            subLevel = costSubLevels;
            orgSubLevel = orgCostSubLevels;
            
            passivSubLevelLabel = additionSubLevelLabel;
            passivSubLevel = costSubLevelsAddition;
            orgPassivSubLevel = orgCostSubLevelsAddition;
        }
        
        UiUtils.deriveAndSetFontStyle(Font.PLAIN, subLevelLabel);
        UiUtils.deriveAndSetFontStyle(Font.ITALIC, passivSubLevelLabel);
        
        // The names are the placeholder names set in SectionEditorCostLayout; a name not found
        // there leaves its placeholder in place.
        GroupUtil.replaceComponent(layout, "passivSubLevelLabel", passivSubLevelLabel);
        GroupUtil.replaceComponent(layout, "passivSubLevel", passivSubLevel);
        GroupUtil.replaceComponent(layout, "orgPassivSubLevel", orgPassivSubLevel);
        GroupUtil.replaceComponent(layout, "subLevelLabel", subLevelLabel);
        GroupUtil.replaceComponent(layout, "subLevel", subLevel);
        GroupUtil.replaceComponent(layout, "orgSubLevel", orgSubLevel);
    }

    /**
     * Replaces each layout placeholder whose name equals a field name of this class with that
     * field's component.
     */
    protected void replace() {
        GroupUtil.replaceAllComponentsFromClassBasedOnFieldName(layout, this);
    }

    @Override
    public void refresh() {
        // Reloads every value from the current section, dropping edits made in the editor.
        setModel(model);
    }

    @Override
    public boolean hasUnsavedChanges() {
        // Only the two fields that can be made editable are compared; a null value from the editor
        // throws here. Equality is BigDecimal.equals, so 5.0 and 5.00 count as different.
        boolean equals = otherMaterialCostHolder.getValue().equals(model.getBud_kost_div_materiell());
        if(equals)
            equals = hourCostHolder.getValue().equals(model.getBud_kost_div_timer());
        
        System.out.println("hasUnsavedChanges: "+!equals);
        return !equals;
    }

    @Override
    public void setBudgetNumbersEditable(boolean editable) {
        // Only other material and hour cost follow this flag; every other field stays read-only.
        UiUtils.setEditable(editable, otherMaterialCost, hourCost);
    }

    /**
     * Calculates the current total cost from the sub levels, material and hour costs
     */
    private class TotalCostCalculatorListener implements PropertyChangeListener {

        public TotalCostCalculatorListener() {
        }

        @Override
        public void propertyChange(PropertyChangeEvent evt) {
            updateCost();
        }

        /**
         * Addition sections count the addition sub-level, others the standard one. Example: 100 +
         * 20 + 5.5 + 10.005 gives 135.505, stored as 135.51. Without a model the total is 0.00.
         */
        private void updateCost() {
            BigDecimal calcedCost = BigDecimal.ZERO;
            
            if(model!=null) {
                boolean addition = model.getTillegg();   
                if(addition)
                    calcedCost = calcedCost.add((BigDecimal) costSubLevelsAdditionHolder.getValue());
                else
                    calcedCost = calcedCost.add((BigDecimal) costSubLevelsHolder.getValue());
                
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
        
        if(model!=null) {
            boolean addition = model.getTillegg();
            if(!addition)
                calcedCost = calcedCost.add((BigDecimal) orgCostSubLevelsHolder.getValue());
            
            calcedCost = calcedCost.add((BigDecimal) orgMaterialCostHolder.getValue());
            calcedCost = calcedCost.add((BigDecimal) orgOtherMaterialCostHolder.getValue());
            calcedCost = calcedCost.add((BigDecimal) orgHourCostHolder.getValue());
        }
        

        // Overwrites the original total loaded from the section in setModel, so the shown total is
        // always recomputed.
        orgTotalCostHolder.setValue(calcedCost.setScale(2, RoundingMode.HALF_UP));
    }
}
