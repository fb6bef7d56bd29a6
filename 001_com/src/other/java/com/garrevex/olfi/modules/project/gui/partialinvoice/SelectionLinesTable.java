/*
 * Shows the lines of a partial invoice as a selectable table whose rows are copies of the model's
 * lines. Each row wraps one original line. Ticking a row selects or unselects that line in the
 * shared PartialInvoiceModel, and edits on the copy are written back to the original. Amount
 * changes on selected lines adjust the model's line invoice sum, and edits to the three price
 * fields are saved at once. The delete action marks the chosen lines as invoiced, saves them and
 * drops them from the table.
 */
package com.garrevex.olfi.modules.project.gui.partialinvoice;

import com.garrevex.core.Workbench;
import com.garrevex.dataObjects.changeListeners.linjeListener;
import com.garrevex.dataObjects.linjeObject;
import com.garrevex.db.DBService;
import com.garrevex.gui.components.progress.ProgressListener;
import com.garrevex.gui.icons.GarrevexIcons;
import com.garrevex.olfi.modules.project.util.ContractType;

import java.awt.event.ActionEvent;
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

import org.apache.commons.beanutils.BeanUtils;

class SelectionLinesTable extends AbstractSelectionTable<SelectionLinesTable.SelectionLineRow> {

    private final PartialInvoiceModel model;
    /**
     * Properties whose change on a row saves the original line at once; they are the same columns
     * that are made editable after loading.
     */
    private final static Set<String> editableFields = new HashSet<String>(Arrays.asList("dg", "salgsenhetspris", "rabattprosent"));

    public SelectionLinesTable(PartialInvoiceModel model) {
        // The settings key carries the contract type's database value, so column layout is kept
        // per contract type. The prototype row has a null model and registers no listeners.
        super("SelectionLinesTable_" + model.getContractType().getDbValue(), new SelectionLineRow(null, new linjeObject()));
        this.model = model;
        // Price columns become editable only for these two contract types, and only after loading
        // has finished.
        if (model.getContractType() == ContractType.RUNNING_PRICE_SALESPRICE_BASED || model.getContractType() == ContractType.A_NOTA) {
            addProgressListener(new ProgressListener() {

                public void progressStarted() {
                }

                public void progressFinished() {
                    // The dg column is editable only when the firm has dg enabled.
                    if (Workbench.getFirma().getDg()) {
                        getTableModel().addEditableColumn("dg");
                    }
                    getTableModel().addEditableColumn("salgsenhetspris");
                    getTableModel().addEditableColumn("rabattprosent");
                }
            });
        }
        setDefaultDeleteAction(new AbstractAction("Ikke viderefakturer", GarrevexIcons.getIcon("images/16/cancel.png")) {

            public void actionPerformed(ActionEvent e) {
                // The selection is copied first, so one fixed list is saved and removed while rows
                // are being unselected.
                final List<SelectionLineRow> selectedObjects = new ArrayList<SelectionLineRow>(getSelectedObjects());
                final DBService<linjeObject> dbService = new DBService<linjeObject>(linjeObject.class);
                final List<linjeObject> lagreList = new ArrayList<linjeObject>();
                for (SelectionLineRow s : selectedObjects) {
                    // Unselecting takes the line out of the model's selection before it is flagged
                    // as invoiced. All flagged lines are then saved in one batch.
                    s.setSelected(false);
                    s.orginalLine.setFakturert(true);
                    lagreList.add(s.orginalLine);
                }
                dbService.lagre(lagreList);
                removeRows(selectedObjects);
            }
        });

    }

    @Override
    public List<SelectionLineRow> initializeRows() {
        // Builds one row per model line, in the model's order; each row reads its ticked state
        // from the model.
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
         * Copies all bean properties of line into this row. A failed copy is only printed, and the
         * row stays linked to the original.
         */
        SelectionLineRow(PartialInvoiceModel model, linjeObject line) {
            try {
                BeanUtils.copyProperties(this, line);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
            orginalLine = line;
            this.model = model;
            // Only rows tied to a model get listeners and an initial ticked state; the prototype
            // row stays inert.
            if (model != null) {
                final linjeListener lineListener = new linjeListener();
                lineListener.hentet = true;
                addPropertyChangeListener(lineListener);

                addPropertyChangeListener(new PropertyChangeListener() {

                    @Override
                    public void propertyChange(PropertyChangeEvent evt) {
                        try {
                            // Every property change is first written back to the original line, so
                            // the model and later saves see the edited value.
                            BeanUtils.copyProperty(orginalLine, evt.getPropertyName(), evt.getNewValue());
                        } catch (Exception ex) {
                            Logger.getLogger(SelectionLinesTable.class.getName()).log(Level.SEVERE, null, ex);
                        }
                        if ("belop".equals(evt.getPropertyName())) {
                            // The sum moves by the difference and only for selected lines: a sum
                            // of 500 with belop going from 100 to 80 becomes 480.
                            if (model.isLineSelected(orginalLine)) {
                                model.setLineInvoiceSum(model.getLineInvoiceSum().subtract((BigDecimal) evt.getOldValue()).add((BigDecimal) evt.getNewValue()));
                            }
                        } else if (editableFields.contains(evt.getPropertyName())) {
                            new DBService<linjeObject>(linjeObject.class).lagre(orginalLine);
                        }
                    }
                });
                // The ticked state is read from the model after both listeners are attached.
                selected = model.isLineSelected(line);
            }
        }

        public boolean isSelected() {
            return selected;
        }

        /**
         * Keeps the row flag and the model's selection in step; with a null model only the flag
         * changes.
         */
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
