/*
 * Swing panel for editing one price rule as a table of segments, with a right-hand menu for
 * adding, editing, saving and loading. The add and edit menu items trigger the table's default
 * insert and open actions, and the factories set here open a PriceManipulationSegmentEditor dialog
 * on a new or focused segment. Save as and open go through PriceManipulationStorage by name.
 * defaultName holds the name last saved or loaded, so it is offered as the default and spared the
 * overwrite question. Each table-model change re-applies the renderer that shows a segment's
 * operations as readable text.
 */
package com.garrevex.olfi.modules.varer.pris.priceadjustment.pricemanipulation;

import com.garrevex.core.progress.ProgressWorker;
import com.garrevex.gui.actions.AbstractOpenAction;
import com.garrevex.gui.actions.AbstractSaveAsAction;
import com.garrevex.gui.dialog.StandardDialog;
import com.garrevex.gui.dialog.ZDialog;
import com.garrevex.gui.dialog.model.InputDialog;
import com.garrevex.gui.dialog.utilities.QuestionDialogHelper;
import com.garrevex.gui.icons.GarrevexIcons;
import com.garrevex.gui.menu.CollapsibleMenu;
import com.garrevex.gui.menu.VerticalMenusWrapper;
import com.garrevex.gui.table.api.GarrevexTable;
import com.garrevex.gui.table.api.GarrevexTableDefaultActionFactory;
import com.garrevex.gui.table.api.GarrevexTableFactory;
import com.garrevex.gui.table.api.GarrevexTableFunctionManagerSelectionData;
import com.garrevex.gui.table.api.recipe.storage.tablesettings.GarrevexTablePersistableRecipe;
import com.garrevex.gui.utilities.InputBox;
import com.garrevex.gui.utilities.MessageBox;
import com.garrevex.olfi.modules.varer.pris.priceadjustment.pricemanipulation.segment.PriceManipulationSegment;
import com.garrevex.olfi.modules.varer.pris.priceadjustment.pricemanipulation.segment.PriceManipulationSegmentEditor;
import com.garrevex.olfi.modules.varer.pris.priceadjustment.pricemanipulation.segment.StoredArithmeticOperation;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.math.BigDecimal;
import java.util.Arrays;
import java.util.Enumeration;
import java.util.List;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.KeyStroke;
import javax.swing.SwingUtilities;
import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;

public class PriceManipulationView extends VerticalMenusWrapper {
    private final GarrevexTable<PriceManipulationSegment> table;
    /**
     * Name tied to the current table contents; proposed in Save as and replaced after each save or
     * load.
     */
    private String defaultName;
    /**
     * defaultName must not be null, since Save as calls equalsIgnoreCase on it; rows become the
     * initial table rows.
     */
    public PriceManipulationView(final List<PriceManipulationSegment> rows, String defaultName) {
        this.defaultName = defaultName;
        final CollapsibleMenu collapsibleMenu = getRightMenu().getCollapsibleMenu("functions", "Rutiner", GarrevexIcons.getIcon("images/24/gears.png"));
        collapsibleMenu.addMenuAction(new AbstractAction("Legg til rad", GarrevexIcons.getIcon("images/16/document_new.png")){{
            // Binding the Insert key as accelerator lets the key add a row just like the menu
            // item.
            putValue(ACCELERATOR_KEY, KeyStroke.getKeyStroke(KeyEvent.VK_INSERT, 0));
        }
        @Override
        public void actionPerformed(ActionEvent e) {
            // Runs the insert factory set further down; table is assigned later in this
            // constructor, but the action only fires after construction.
            table.getFunctionManager().runDefaultInsert();
        }
        });
        collapsibleMenu.addMenuAction(new AbstractAction("Endre rad", GarrevexIcons.getIcon("images/16/edit.png")){{
            // Enter opens the editor for the focused row through the default open factory set
            // below.
            putValue(ACCELERATOR_KEY, KeyStroke.getKeyStroke(KeyEvent.VK_ENTER, 0));
        }
        @Override
        public void actionPerformed(ActionEvent e) {
            table.getFunctionManager().runDefaultOpen();
        }
        });
        collapsibleMenu.addMenuAction(new AbstractSaveAsAction("Lagre som") {
            @Override
            public void actionPerformed(ActionEvent e) {
                String showTextInputBoxSingleLine = InputBox.showTextInputBoxSingleLine(collapsibleMenu, "Velg navn", "Skriv inn malnavn", null, PriceManipulationView.this.defaultName);
                // null means the prompt was cancelled, so nothing is saved.
                if (showTextInputBoxSingleLine == null) {
                    return;
                }
                // Confirmation is asked only for a different name, ignoring case, that already
                // exists. Example: with current name "Std", typing "std" saves silently, while
                // typing "Sale" asks first if "Sale" is stored.
                if (!PriceManipulationView.this.defaultName.equalsIgnoreCase(showTextInputBoxSingleLine) && PriceManipulationStorage.isPriceManipulationExisting(showTextInputBoxSingleLine)) {
                    if (!QuestionDialogHelper.showQuestionMessageBox(collapsibleMenu, "Finnes fra før", showTextInputBoxSingleLine + " finnes fra før, ønsker du å overskrive?")) {
                        return;
                    }
                }

                // All table rows are written to the node, replacing whatever it held.
                PriceManipulationStorage.savePriceManipulation(table.getRowManager().getAllRows(), showTextInputBoxSingleLine);
                // Remembered so the next Save as proposes this name and skips the overwrite
                // question for it.
                PriceManipulationView.this.defaultName = showTextInputBoxSingleLine;
            }
        });
        collapsibleMenu.addMenuAction(new AbstractOpenAction("Hent opp") {
                                    @Override
                                    public void actionPerformed(ActionEvent e) {
                                        List<String> listPriceManipulators = PriceManipulationStorage.listPriceManipulators();
                                        // With no stored rules an error message is shown instead
                                        // of an empty choice.
                                        if (listPriceManipulators.isEmpty()) {
                                            MessageBox.createErrorMessageBox(collapsibleMenu, "Ingen lagrede maler", "Det er ikke lagret noen maler").showDialog();
                                            return;
                                        }
                                        final InputDialog createInputBox = InputBox.createInputBox(collapsibleMenu, "Velg mal");
                                        final JComboBox jComboBox = new JComboBox(listPriceManipulators.toArray());
                                        createInputBox.addInputField("", jComboBox);
                                        // Only OK loads; cancelling leaves both the table and
                                        // defaultName untouched.
                                        if (createInputBox.showDialog() == ZDialog.OK) {
                                            final String selectedItem = (String) jComboBox.getSelectedItem();
                                            // Loading happens before the table is touched, so a
                                            // load that throws leaves the current rows in place.
                                            final List<PriceManipulationSegment> loadPriceManipulation = PriceManipulationStorage.loadPriceManipulation(selectedItem);
                                            // Replacing rows is queued on the event thread and
                                            // runs after this handler returns; removing first
                                            // makes the loaded rows replace the old ones rather
                                            // than append to them.
                                            SwingUtilities.invokeLater(new Runnable() {
                                                @Override
                                                public void run() {
                                                    table.getRowManager().removeAllRows();
                                                    table.getRowManager().addRows(loadPriceManipulation);
                                                }
                                            });
                                            // The loaded name becomes the default for the next
                                            // Save as.
                                            PriceManipulationView.this.defaultName = selectedItem;
                                        }

                                    }
                                }
        );

        GarrevexTablePersistableRecipe garrevexTablePersistableRecipe = new GarrevexTablePersistableRecipe("PriceManipulation");
        // The operations column is shown but not edited in the cell; only the two prices are
        // edited inline, and operations change through the editor dialog.
        garrevexTablePersistableRecipe.getVisibleColumnsInOrder().addAll(Arrays.asList("startPrice", "endPrice", "aritmethicOperations"));
        garrevexTablePersistableRecipe.getEditableColumns().addAll(Arrays.asList("startPrice", "endPrice"));
        garrevexTablePersistableRecipe.setSortingColumn("startPrice");

        table = GarrevexTableFactory.createTable(garrevexTablePersistableRecipe, rows, new PriceManipulationSegment());


        table.getFunctionManager().setDefaultOpenActionFactory(new GarrevexTableDefaultActionFactory<PriceManipulationSegment>() {
            // template only supplies name and icon through getValue; its own actionPerformed does
            // nothing.
            final Action template = new AbstractAction("Endre", GarrevexIcons.getIcon("images/16/edit.png")) {
                @Override
                public void actionPerformed(ActionEvent e) {

                }
            };

            @Override
            public Object getValue(String key) {
                return template.getValue(key);
            }

            @Override
            public boolean isWithProgress() {
                return false;
            }

            @Override
            public boolean beforeRunnable(GarrevexTableFunctionManagerSelectionData<PriceManipulationSegment> selectionData) {
                PriceManipulationSegment focusedRow = selectionData.getFocusedRow();

                // Without a focused row nothing opens. The editor works on the row object itself,
                // so its changes land directly in that table row.
                if (focusedRow != null) {
                    StandardDialog standardDialog = new StandardDialog("Endring av prisregel", null, GarrevexIcons.getIcon("images/32/edit.png"));
                    PriceManipulationSegmentEditor priceManipulationRowEditor = new PriceManipulationSegmentEditor(focusedRow);
                    standardDialog.setView(priceManipulationRowEditor.getView());
                    standardDialog.addDefaultAbortButton("Lukk");
                    standardDialog.showDialogInCenter();
                }
                // The dialog is the entire action: this returns false and getRunnableForRows
                // supplies no runnable.
                return false;
            }

            @Override
            public Runnable getRunnableForRows(GarrevexTableFunctionManagerSelectionData<PriceManipulationSegment> selectionData, ProgressWorker worker) {
                return null;
            }

            @Override
            public void afterRunnable(GarrevexTableFunctionManagerSelectionData<PriceManipulationSegment> selectionData, Runnable runnable) {
            }
        });

        table.getFunctionManager().setDefaultInsertActionFactory(new GarrevexTableDefaultActionFactory<PriceManipulationSegment>() {
            final Action template = new AbstractAction("Ny", GarrevexIcons.getIcon("images/16/document_new.png")) {
                @Override
                public void actionPerformed(ActionEvent e) {

                }
            };

            @Override
            public Object getValue(String key) {
                return template.getValue(key);
            }

            @Override
            public boolean isWithProgress() {
                return false;
            }

            @Override
            public boolean beforeRunnable(GarrevexTableFunctionManagerSelectionData<PriceManipulationSegment> selectionData) {
                final PriceManipulationSegment priceManipulationSegment = new PriceManipulationSegment();

                List<PriceManipulationSegment> allRows = selectionData.getAllRows();
                // The start is the largest end price among existing rows, or zero, and the end is
                // start plus one. Example: rows ending at 100 and 250 give a new segment 250 to
                // 251; an empty table gives 0 to 1.
                BigDecimal suggestedStart = BigDecimal.ZERO;
                for (PriceManipulationSegment p : allRows) {
                    if (p.getEndPrice().compareTo(suggestedStart) > 0) {
                        suggestedStart = p.getEndPrice();
                    }
                }
                priceManipulationSegment.setStartPrice(suggestedStart);
                priceManipulationSegment.setEndPrice(suggestedStart.add(BigDecimal.ONE));

                StandardDialog standardDialog = new StandardDialog("Ny prisregel", null, GarrevexIcons.getIcon("images/32/edit.png"));
                PriceManipulationSegmentEditor priceManipulationRowEditor = new PriceManipulationSegmentEditor(priceManipulationSegment);
                priceManipulationRowEditor.addNewOperationBefore(null);
                // The new row is added by a queued event-thread task, not at once, and it is the
                // same object the editor changes, so edits in the dialog show in that row.
                SwingUtilities.invokeLater(new Runnable() {
                    @Override
                    public void run() {

                        table.getRowManager().addRow(priceManipulationSegment);
                    }
                });


                standardDialog.setView(priceManipulationRowEditor.getView());
                standardDialog.addDefaultAbortButton("Lukk");
                standardDialog.setPreferredSize(new Dimension(800, 600));
                standardDialog.showDialogInCenter();
                // invokeLater runs tasks in queue order, so this resize comes after the addRow
                // queued above.
                SwingUtilities.invokeLater(new Runnable() {
                    @Override
                    public void run() {
                        table.resizeColumns();
                    }
                });
                // As in the open factory, all work is done here and no runnable follows.
                return false;
            }

            @Override
            public Runnable getRunnableForRows(GarrevexTableFunctionManagerSelectionData<PriceManipulationSegment> selectionData, ProgressWorker worker) {
                return null;
            }

            @Override
            public void afterRunnable(GarrevexTableFunctionManagerSelectionData<PriceManipulationSegment> selectionData, Runnable runnable) {
            }
        });

        // Any model change, such as adding, loading or editing rows, re-installs the operations
        // renderer and resizes the columns.
        table.getMainTable().getModel().addTableModelListener(new TableModelListener() {
            @Override
            public void tableChanged(TableModelEvent e) {
                setCustomRenderers(table);
            }
        });
        setContentWrapped(table.getView());
    }

    public void setCustomRenderers(final GarrevexTable<PriceManipulationSegment> table) {
        // Work is queued on the event thread, so it runs after the current model event has
        // finished.
        SwingUtilities.invokeLater(new Runnable() {
            @Override
            public void run() {
                TableColumnModel columnModel = table.getMainTable().getColumnModel();
                for (Enumeration<TableColumn> columns = columnModel.getColumns(); columns.hasMoreElements(); ) {
                    TableColumn column = columns.nextElement();
                    // Columns are matched by model name, not position, so the operations column is
                    // found wherever it sits.
                    String realColumnName = table.getTranslatedModel().getRealColumnName(column.getModelIndex());

                    // Only the operations column gets the custom renderer; the others keep theirs.
                    if ("aritmethicOperations".equalsIgnoreCase(realColumnName)) {
                        column.setCellRenderer(new DefaultTableCellRenderer() {
                            @Override
                            public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
                                JLabel label = (JLabel) super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
                                // The cell value is taken to be the segment's list of
                                // StoredArithmeticOperation.
                                List<StoredArithmeticOperation> operations = (List<StoredArithmeticOperation>) value;
                                StringBuilder stringBuilder = new StringBuilder();
                                for (StoredArithmeticOperation s : operations) {
                                    stringBuilder.append(s.getOp().toHumanReadable(s.getSettings())).append(", ");
                                }
                                // Example: operations reading "A" and "B" build "A, B, " and the
                                // last ", " is cut, giving "A, B"; Math.max keeps an empty list at
                                // "" instead of a negative end index.
                                label.setText(stringBuilder.substring(0, Math.max(0, stringBuilder.length() - 2)));

                                return label;
                            }
                        });
                    }

                }
                // Resizing after the renderer is installed lets column widths follow the new text.
                table.resizeColumns();

            }

        });
    }


}
