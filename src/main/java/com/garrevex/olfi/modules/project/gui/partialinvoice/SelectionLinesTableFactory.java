/*
 * Builds the selectable invoice-line table for a partial invoice. createRecipe picks the visible
 * columns by contract type and marks the editable ones. createTable fills the table with one
 * SelectionLineRow per model line and adds a delete action and a select-all checkbox. Each
 * SelectionLineRow is a bean copy of a linjeObject that writes every property change back to the
 * original. When belop changes on a selected line it keeps the model's line sum in step, and it
 * saves the original when an editable field changes.
 */
package com.garrevex.olfi.modules.project.gui.partialinvoice;

import com.garrevex.core.Workbench;
import com.garrevex.dataObjects.changeListeners.linjeListener;
import com.garrevex.dataObjects.linjeObject;
import com.garrevex.db.EntityService;
import com.garrevex.gui.icons.GarrevexIcons;
import com.garrevex.gui.table.api.GarrevexTable;
import com.garrevex.gui.table.api.GarrevexTableFactory;
import com.garrevex.gui.table.api.GarrevexTableToolbars;
import com.garrevex.gui.table.api.recipe.storage.tablesettings.GarrevexTablePersistableRecipe;

import java.awt.event.ActionEvent;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.AbstractAction;
import javax.swing.JCheckBox;
import javax.swing.JToolBar;

import org.apache.commons.beanutils.BeanUtils;

public class SelectionLinesTableFactory {

    /**
     * Names of properties whose change saves the original line at once. belop is handled
     * separately in the row listener.
     */
    private static final Set<String> editableFields = new HashSet<>(Arrays.asList("dg", "salgsenhetspris","rabattprosent"));

    public static GarrevexTablePersistableRecipe createRecipe(final PartialInvoiceModel model) {
        // The recipe key includes the contract type's db value, so each contract type keeps its
        // own stored table settings.
        GarrevexTablePersistableRecipe garrevexTablePersistableRecipe = new GarrevexTablePersistableRecipe("SelectionLinesTable_"+model.getContractType().getDbValue());
        switch (model.getContractType()) {
            // FIXED_PRICE and RUNNING_PRICE_COSTPRICE_BASED show the same eleven columns. Only
            // RUNNING_PRICE_SALESPRICE_BASED adds salgsenhetspris, rabattprosent and belop, and
            // with no default case any other type gets no columns here.
            case FIXED_PRICE:
                garrevexTablePersistableRecipe.getVisibleColumnsInOrder().addAll(Arrays.asList("selected","lagerid","vareid", "varenavn","avsnittnavn", "aktivitetnavn","kostpris", "dg", "enhet","antall", "sumkostpris"));
                break;
            case RUNNING_PRICE_COSTPRICE_BASED:
                garrevexTablePersistableRecipe.getVisibleColumnsInOrder().addAll(Arrays.asList("selected","lagerid","vareid", "varenavn","avsnittnavn", "aktivitetnavn","kostpris", "dg", "enhet","antall", "sumkostpris"));
                break;
            case RUNNING_PRICE_SALESPRICE_BASED:
                garrevexTablePersistableRecipe.getVisibleColumnsInOrder().addAll(Arrays.asList("selected","lagerid","vareid", "varenavn","avsnittnavn", "aktivitetnavn","antall", "kostpris", "dg", "enhet","salgsenhetspris", "rabattprosent", "belop"));
                break;
        }
        // dg is editable only when the company's dg flag is set. salgsenhetspris and rabattprosent
        // are marked editable for every contract type, even where they are not visible.
        if (Workbench.getFirma().getDg()) {
            garrevexTablePersistableRecipe.getEditableColumns().add("dg");
        }
        garrevexTablePersistableRecipe.getEditableColumns().add("selected");
        garrevexTablePersistableRecipe.getEditableColumns().add("salgsenhetspris");
        garrevexTablePersistableRecipe.getEditableColumns().add("rabattprosent");
        return garrevexTablePersistableRecipe;
    }
    
    public static GarrevexTable<SelectionLineRow> createTable(GarrevexTablePersistableRecipe recipe, final PartialInvoiceModel model){
        // Rows are built once from the model's current lines. The null/null row passed last
        // carries no data and no listeners.
        final GarrevexTable<SelectionLineRow> createTable = GarrevexTableFactory.createTable(recipe, getLinesAvailable(model),new SelectionLineRow(null, null));
        createTable.getFunctionManager().setDefaultDeleteAction(new AbstractAction("Ikke viderefakturer", GarrevexIcons.getIcon("images/16/cancel.png")) {
            @Override
            public void actionPerformed(ActionEvent e) {
                // Each selected row is unselected in the model, its original line is marked
                // fakturert and saved, and then the row is removed from the table.
                for (SelectionLineRow s : createTable.getRowManager().getSelectedRows()) {
                    s.setSelected(false);
                    s.orginalLine.setFakturert(true);
                    EntityService.save(s.orginalLine);
                    createTable.getRowManager().removeRow(s);
                }
            }
        });

        JToolBar toolbar = createTable.getToolbar(GarrevexTableToolbars.TopLeft);
        final JCheckBox jCheckBox = new JCheckBox("");
        jCheckBox.setFocusable(false);
        toolbar.add(jCheckBox);
        // Sets every row to the checkbox state, and each setSelected also updates the model. The
        // repaint makes the selected column show the new values.
        jCheckBox.addItemListener(new ItemListener() {
            @Override
            public void itemStateChanged(ItemEvent e) {
                for (SelectionLineRow s : createTable.getRowManager().getAllRows()) {
                    s.setSelected(jCheckBox.isSelected());
                }
                createTable.getMainTable().revalidate();
                createTable.getMainTable().repaint();
            }
        });

        return createTable;
    }

    /**
     * One row per model line in the model's order, each reading its initial selection from the
     * model.
     */
    public static List<SelectionLineRow> getLinesAvailable(final PartialInvoiceModel model) {
        List<linjeObject> allLines = model.getAllLines();
        List<SelectionLineRow> arrayList = new ArrayList<SelectionLineRow>(allLines.size());
        for (linjeObject l : allLines) {
            arrayList.add(new SelectionLineRow(model, l));
        }
        return arrayList;
    }

    public static class SelectionLineRow extends linjeObject implements SelectableRow {
        private boolean selected = false;
        private final PartialInvoiceModel model;
        private final linjeObject orginalLine;
        
        /**
         * With a null model no listeners are added and selection stays false.
         */
        SelectionLineRow(final PartialInvoiceModel model, linjeObject line) {
            if(line!=null)
                try {
                    // Copying happens before the listeners are added, so the copy's setters send
                    // nothing back to the original or to the model.
                    BeanUtils.copyProperties(this, line);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
            this.orginalLine = line;
            this.model = model;
            if (model != null) {
                linjeListener linjeListener = new linjeListener();
                linjeListener.hentet = true;
                addPropertyChangeListener(linjeListener);
                addPropertyChangeListener(new PropertyChangeListener() {
                    @Override
                    public void propertyChange(PropertyChangeEvent evt) {
                        try {
                            // Every changed property, of any name, is copied onto the original
                            // line by name. Failures are logged and the remaining steps still run.
                            BeanUtils.copyProperty(orginalLine, evt.getPropertyName(), evt.getNewValue());
                        } catch (Exception ex) {
                            Logger.getLogger(SelectionLinesTable.class.getName()).log(Level.SEVERE, null, ex);
                        }
                        // For a selected line the sum is adjusted by the difference. For example,
                        // a sum of 1000 with belop going from 200 to 250 becomes 1000 - 200 + 250
                        // = 1050. For an unselected line the sum is left unchanged.
                        if ("belop".equals(evt.getPropertyName())) {
                            if (model.isLineSelected(orginalLine)) {
                                model.setLineInvoiceSum(model.getLineInvoiceSum().subtract((BigDecimal) evt.getOldValue()).add((BigDecimal) evt.getNewValue()));
                            }
                        } else if (editableFields.contains(evt.getPropertyName())) {
                            EntityService.save(orginalLine);
                        }
                    }
                });
                selected = model.isLineSelected(line);
            }
        }

        @Override
        public boolean isSelected() {
            return selected;
        }

        /**
         * The model is keyed by the original line, the same object isLineSelected and the belop
         * handler use.
         */
        @Override
        public void setSelected(boolean selected) {
            this.selected = selected;
            if (model != null) {
                if (selected) {
                    model.selectLine(orginalLine);
                } else {
                    model.unselectLine(orginalLine);
                }
            }
        }

    }
}
