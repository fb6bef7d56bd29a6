/*
 * A modal dialog that shows the cost adjustment groups of one item in an editable table and
 * applies the edits on OK. The models are loaded once in the constructor by the dialog's own
 * helper, and the table edits them in place. Popup actions set the new unit cost or the percent
 * change on every selected row. The OK action passes only the models whose unit cost changed to
 * adjustRecords and then closes the dialog.
 */
package com.garrevex.olfi.modules.varer.fifocost;

import com.garrevex.core.util.Pair;
import com.garrevex.gui.actions.AbstractOkAction;
import com.garrevex.gui.components.remembering.RememberingDecimalSelector;
import com.garrevex.gui.dialog.IntegerStandardDialog;
import com.garrevex.gui.icons.GarrevexIcons;
import com.garrevex.gui.table.api.GarrevexTable;
import com.garrevex.gui.table.api.GarrevexTableFactory;
import com.garrevex.gui.table.api.GarrevexTableFunctionManagerSelectionData;
import com.garrevex.gui.table.api.GarrevexTableMenuCustomizer;
import com.garrevex.gui.table.api.recipe.storage.tablesettings.GarrevexTablePersistableRecipe;
import com.garrevex.olfi.tool.RecordNameUtil;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.swing.AbstractAction;
import javax.swing.JPopupMenu;
import javax.swing.SwingUtilities;

public class FifoCostAdjustmentDialog extends IntegerStandardDialog {

    private GarrevexTable<FifoCostAdjustmentModel> table;
    private final FifoCostAdjustmentHelper fifoCostAdjustmentHelper = new FifoCostAdjustmentHelper();
    private final List<FifoCostAdjustmentModel> adjustmentModels;

    public FifoCostAdjustmentDialog(final String merchandiseID) {
        this(null, merchandiseID);
    }

    public FifoCostAdjustmentDialog(final Component parent, final String merchandiseID) {
        // The title shows the quoted item id followed by the item name.
        super(parent, "Kostjustering for '" + merchandiseID + "' - " + RecordNameUtil.getVareNavn(merchandiseID),
                null, GarrevexIcons.getIcon("images/32/money_envelope.png"), true);

        // This list is both the table's data and the source the OK action filters, so edits in the
        // table are what get saved.
        adjustmentModels = fifoCostAdjustmentHelper.getAdjustmentModels(merchandiseID);

        GarrevexTablePersistableRecipe garrevexTablePersistableRecipe = new GarrevexTablePersistableRecipe("fifoCostAdjustmentTable");

        garrevexTablePersistableRecipe.getVisibleColumnsInOrder().addAll(Arrays.asList("purchaseNumber", "inDate", "storageIdAndName", "orignalCostPerUnit", "units", "newCostPerUnit", "unitCostChange", "orginalCost", "newCost", "costChange", "percentChange"));
        // Only the new-cost and change columns are editable. The original figures stay fixed
        // because grouping and logging rely on them.
        garrevexTablePersistableRecipe.getEditableColumns().addAll(Arrays.asList("newCostPerUnit", "unitCostChange", "newCost", "costChange", "percentChange"));

        // Footer rows show the average of percentChange and the sums of costChange and units.
        garrevexTablePersistableRecipe.getColumnAverage().put("percentChange", true);
        garrevexTablePersistableRecipe.getColumnSum().put("costChange", true);
        garrevexTablePersistableRecipe.getColumnSum().put("units", true);

        garrevexTablePersistableRecipe.getFilterPaneColumnsInOrder().addAll(Arrays.asList("purchaseId", "inDate", "storageIdAndName"));

        // Binds the table to the loaded list. The extra empty model is passed to the factory
        // together with the recipe.
        table = GarrevexTableFactory.createTable(garrevexTablePersistableRecipe, adjustmentModels, new FifoCostAdjustmentModel());

        table.getFunctionManager().addGarrevexTableMenuCustomizer(new GarrevexTableMenuCustomizer<FifoCostAdjustmentModel>() {

            @Override
            public void populatePopupMenu(JPopupMenu menu, GarrevexTableFunctionManagerSelectionData<FifoCostAdjustmentModel> selectionData) {

                // Bulk actions are offered only when at least one row is selected.
                if (!selectionData.getSelectedObjects().isEmpty()) {
                    menu.add(new AbstractAction("Masseendring av enhetspris") {

                        @Override
                        public void actionPerformed(ActionEvent e) {
                            // The selector is prefilled with the focused row's new unit cost. On
                            // confirm, the value goes through each selected model's setter, so its
                            // property change event fires.
                            Pair<Boolean, BigDecimal> showAmountSelector = RememberingDecimalSelector.showAmountSelector(table.getView(), "Ny enhetspris", "Fyll inn ønsket enhetspris", null, false, false, false, null, selectionData.getFocusedRow().getNewCostPerUnit());

                            if (showAmountSelector.getFirst()) {
                                for (FifoCostAdjustmentModel f : selectionData.getSelectedObjects()) {
                                    f.setNewCostPerUnit(showAmountSelector.getSecond());
                                }
                            }

                            // The refresh is queued on the event thread so the table repaints
                            // after the models have been changed.
                            SwingUtilities.invokeLater(new Runnable() {
                                @Override
                                public void run() {
                                    table.getMainTable().updateUI();
                                }
                            });
                        }
                    });

                    menu.add(new AbstractAction("Masseendring av prosentendring") {

                        @Override
                        public void actionPerformed(ActionEvent e) {
                            // The prompt says 100 means 100%, and the entered value is passed
                            // unchanged to setPercentChange on each selected row.
                            Pair<Boolean, BigDecimal> showAmountSelector = RememberingDecimalSelector.showAmountSelector(table.getView(), "Prosentmessig endring", "Fyll inn ønsket prosentendring 100 betyr 100%", null, false, false, false, null, selectionData.getFocusedRow().getPercentChange());

                            if (showAmountSelector.getFirst()) {
                                for (FifoCostAdjustmentModel f : selectionData.getSelectedObjects()) {
                                    f.setPercentChange(showAmountSelector.getSecond());
                                }
                            }

                            SwingUtilities.invokeLater(new Runnable() {
                                @Override
                                public void run() {
                                    table.getMainTable().updateUI();
                                }
                            });
                        }
                    });
                }
            }
        });

        setView(table.getView());

        addAffirmativeButton(new AbstractOkAction() {

            @Override
            public void actionPerformed(ActionEvent e) {
                // Repeats the helper's filter, keeping only models with a non-null, nonzero unit
                // cost change, so unchanged groups produce no log, movement or accounting entries.
                List<FifoCostAdjustmentModel> models = new ArrayList<FifoCostAdjustmentModel>();
                for (FifoCostAdjustmentModel m : adjustmentModels) {
                    if (m.getUnitCostChange() != null && m.getUnitCostChange().compareTo(BigDecimal.ZERO) != 0) {
                        models.add(m);
                    }
                }
                fifoCostAdjustmentHelper.adjustRecords(models);

                setExitValue(1337);
                dispose();
            }
        });

        addDefaultAbortButton();
    }
}
