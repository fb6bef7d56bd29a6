/*
 * Edits one production line in a dialog. It works on a bean copy of the given line whose
 * properties are bound to the text fields through a PresentationModel, so edits reach the caller's
 * line only when SaveProductionLineAction copies them back. A unit picker lists stored, active
 * units for the copy's item and is rebuilt each time the item id changes. A checkbox decides
 * whether the line keeps a unit limit and clears the limit when it is unticked. The getters give
 * the save action the table, the original line, the copy and the new-line flag.
 */
package com.garrevex.olfi.modules.varer.production.editor.ui.merchandise;

import com.jgoodies.binding.PresentationModel;
import com.garrevex.core.exceptions.NotFoundException;
import com.garrevex.dataObjects.autosearch.AutoSearchUtil;
import com.garrevex.dataObjects.changeListeners.produksjonlinjeListener;
import com.garrevex.dataObjects.produksjonlinjeObject;
import com.garrevex.dataObjects.search.search2011.SearchUtil;
import com.garrevex.dataObjects.utils.CustomComponentFactory;
import com.garrevex.dataObjects.varerObject;
import com.garrevex.gui.components.idnamecombotable.IdNameComboTable;
import com.garrevex.gui.dialog.StandardDialog;
import com.garrevex.gui.icons.GarrevexIcons;
import com.garrevex.gui.utilities.GroupUtil;
import com.garrevex.olfi.modules.varer.production.editor.ui.merchandise.actions.SaveProductionLineAction;
import com.garrevex.olfi.tool.components.IdNameJDataComboTable;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.JCheckBox;
import javax.swing.JTextField;

import org.apache.commons.beanutils.BeanUtils;

public class EditProductionLineDialog extends StandardDialog {
    
    private final ProductionLinesTable table;
    /**
     * Line supplied by the caller; only SaveProductionLineAction writes the dialog's edits back
     * into it.
     */
    private final produksjonlinjeObject line;
    private JTextField merchandiseId;
    private JTextField merchandiseName;
    private JTextField count;
    private JTextField shrinkage;
    private JTextField countWithShrinkage;
    private JTextField unitPrice;
    private JCheckBox limitUsage = new JCheckBox("Begrens råmaterialer til");
    /**
     * Null until the first rebuildUnit call and replaced by a new instance on every rebuild, so
     * code must read this field rather than keep its own reference.
     */
    private IdNameComboTable storageControlledUnits = null;
    private JTextField sumCost;
    private PresentationModel<produksjonlinjeObject> presentationModel;
    private final EditProductionLineView editProductionView = new EditProductionLineView();
    /**
     * Bean copy of line that every bound field edits; it is line itself when cloning fails.
     */
    private produksjonlinjeObject lineToEdit;
    /**
     * Chooses on save between adding the copy to the table's model and reporting it as modified.
     */
    private final boolean newLine;
    
    public EditProductionLineDialog(ProductionLinesTable table, produksjonlinjeObject line, boolean newLine) {
        super("Vareforbruk", "Opprett detaljert produksjonsgang for denne produksjonen", GarrevexIcons.getIcon("images/32/package.png"));
        this.table = table;
        this.line = line;
        this.newLine = newLine;
        try {
            // Cloning keeps edits off the caller's line until the save action copies them back.
            lineToEdit = (produksjonlinjeObject) BeanUtils.cloneBean(line);
            produksjonlinjeListener produksjonlinjeListener = new produksjonlinjeListener();
            produksjonlinjeListener.hentet = true;
            lineToEdit.addPropertyChangeListener(produksjonlinjeListener);
            lineToEdit.addPropertyChangeListener(new PropertyChangeListener() {
                public void propertyChange(PropertyChangeEvent evt) {
                    // Any change of the item id rebuilds the unit picker so it lists units for the
                    // new item; the property name is matched case-insensitively.
                    if(evt.getPropertyName().equalsIgnoreCase("vareid")) {
                        rebuildUnit();
                    }
                }
            });
        } catch (Exception ex) {
            // On failure no listeners are attached here, so changing the item does not rebuild the
            // unit picker, and edits go straight into the caller's line.
            ex.printStackTrace();
            Logger.getLogger(EditProductionLineDialog.class.getName()).log(Level.SEVERE,
                    null,
                    ex);
            // Fall back to editing the original line directly
            lineToEdit = line;
        }
        // The model must wrap the final lineToEdit, so it is created only after the
        // clone-or-fallback choice.
        this.presentationModel = new PresentationModel<produksjonlinjeObject>(lineToEdit);
        initComponents();
        
        // Runs after initComponents so the fields read from this dialog already exist.
        GroupUtil.replaceAllComponentsFromClassBasedOnFieldName(editProductionView, this);
        
        setView(editProductionView);
        addAffirmativeButton(new SaveProductionLineAction(this));
        addDefaultAbortButton();
    }

    private void initComponents() {
        // Build fields
        merchandiseId = CustomComponentFactory.createTextField(presentationModel.getModel("vareid"));
        AutoSearchUtil.installDefaultAutoSearch(merchandiseId, new varerObject(), presentationModel.getModel("vareid"));
        SearchUtil.installSearch(merchandiseId, presentationModel.getModel("vareid"), "vareid", "varer");
        merchandiseName = CustomComponentFactory.createTextField(presentationModel.getModel("varenavn"));
        // Name, unit price and sum are shown only: they stay bound but cannot be edited or
        // focused.
        merchandiseName.setEditable(false);
        merchandiseName.setFocusable(false);
        // Count, shrinkage percent and count with shrinkage are bound to three separate
        // properties; this dialog does not compute one from another.
        count = CustomComponentFactory.createBigDecimalField(presentationModel.getModel("antall_eks_kapp"));
        shrinkage = CustomComponentFactory.createBigDecimalField(presentationModel.getModel("kapp_prosent"));
        countWithShrinkage = CustomComponentFactory.createBigDecimalField(presentationModel.getModel("antall"));
        unitPrice = CustomComponentFactory.createBigDecimalField(presentationModel.getModel("kostpris"));
        unitPrice.setEditable(false);
        unitPrice.setFocusable(false);
        sumCost = CustomComponentFactory.createBigDecimalField(presentationModel.getModel("sum_kost"));
        sumCost.setEditable(false);
        sumCost.setFocusable(false);
        
        // Which unit to use – select from these...?
        rebuildUnit();

        // Possibility to limit usage
        limitUsage.setOpaque(false);
        limitUsage.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                limitUsageChanged();
            }
        });
        System.out.println("pakcage_enhetid: " + lineToEdit.getPackage_enhetid());
        // Starts ticked only when the line already has a non-null, non-empty unit id; with a blank
        // id it stays unticked and the next call sets the id to null.
        limitUsage.setSelected(lineToEdit.getPackage_enhetid() != null && !lineToEdit.getPackage_enhetid().isEmpty());
        // Must follow rebuildUnit, because limitUsageChanged dereferences storageControlledUnits,
        // which is null before the first rebuild.
        limitUsageChanged();
    }

    /**
     * Matches the picker's enabled state to the checkbox and, when unticked, drops the copy's unit
     * limit. Ticking again does not restore the old id; it stays null until a unit is picked.
     */
    private void limitUsageChanged() {
        storageControlledUnits.setEnabled(limitUsage.isSelected());
        
        // Clear the unit limit when limiting is turned off
        if(!storageControlledUnits.isEnabled()) {
            lineToEdit.setPackage_enhetid(null);
        }
    }

    public ProductionLinesTable getTable() {
        return table;
    }

    public produksjonlinjeObject getLine() {
        return line;
    }

    public produksjonlinjeObject getLineToEdit() {
        return lineToEdit;
    }

    /**
     * Builds a fresh picker for v_enhet filtered to stored, active units of the copy's current
     * item. Single quotes in the item id are doubled so the id stays inside its quoted literal.
     * The copy's unit id is preselected and the picker is swapped into the view's unit slot.
     */
    private void rebuildUnit() {
        // Then replace with the real IdNameComboTable...
        storageControlledUnits = new IdNameJDataComboTable(
                "enhetid",
                "navn", "v_enhet", "lagerfort = 1 and vareid = '" + String.valueOf(lineToEdit.getVareid()).replace("'", "''")
                + "' and aktiv=1",
                false,
                null,
                lineToEdit.getPackage_enhetid(),
                false);
        storageControlledUnits.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                // Get the current limit, if we're limiting
                if (limitUsage.isSelected()) {
                    try {
                        lineToEdit.setPackage_enhetid(storageControlledUnits.getSelectedId());
                        System.out.println("setter: " + storageControlledUnits.getSelectedId());
                    } catch (NotFoundException ex) {
                    }
                }
            }
        });
        GroupUtil.replaceComponent(editProductionView, "unit", storageControlledUnits);
        
        // A new picker takes its enabled state from the checkbox, the same state limitUsageChanged
        // would set.
        storageControlledUnits.setEnabled(limitUsage.isSelected());
    }

    public boolean isNewLine() {
        return newLine;
    }
}
