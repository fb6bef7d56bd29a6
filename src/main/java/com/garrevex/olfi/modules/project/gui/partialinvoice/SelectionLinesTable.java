/*
 * Lists the model's invoice lines as checkable rows, each a bean copy of a linjeObject linked to
 * its original. A listener on each copy writes every changed property back to the original. A
 * "belop" change on a selected line shifts the model's line invoice sum by the difference, and a
 * change to dg, unit sales price or discount saves the original. Those columns become editable
 * only for the sales-price-based running-price and A_NOTA contract types, and only after the table
 * reports that progress has finished. The delete action marks the chosen lines as invoiced, saves
 * them and removes their rows.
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
     * Properties whose change saves the original line; this holds even for contract types where
     * the columns stay read-only.
     */
    private static final Set<String> editableFields = new HashSet<String>(Arrays.asList("dg", "salgsenhetspris", "rabattprosent"));

    public SelectionLinesTable(PartialInvoiceModel model) {
        // The base table name is suffixed with the contract type's database value, so each
        // contract type gets its own name. The prototype row has a null model and so gets no
        // listeners.
        super("SelectionLinesTable_" + model.getContractType().getDbValue(), new SelectionLineRow(null, new linjeObject()));
        this.model = model;
        // For any other contract type, no column is made editable here.
        if (model.getContractType() == ContractType.RUNNING_PRICE_SALESPRICE_BASED || model.getContractType() == ContractType.A_NOTA) {
            addProgressListener(new ProgressListener() {
                @Override
                public void progressStarted() {
                }

                @Override
                public void progressFinished() {
                    // The dg column is editable only when the current firm's getDg flag is true;
                    // the price and discount columns are editable for either listed contract type.
                    if (Workbench.getFirma().getDg()) {
                        getTableModel().addEditableColumn("dg");
                    }
                    getTableModel().addEditableColumn("salgsenhetspris");
                    getTableModel().addEditableColumn("rabattprosent");
                }
            }
            );
        }
        setDefaultDeleteAction(new AbstractAction("Ikke viderefakturer", GarrevexIcons.getIcon("images/16/cancel.png")) {
            @Override
            public void actionPerformed(ActionEvent e) {
                // Each row is first unchecked, which removes it from the model's selection. Its
                // original is then flagged as invoiced and saved, and finally all the rows are
                // removed from the table together.
                List<SelectionLineRow> selectedObjects = new ArrayList<>(getSelectedObjects());
                DBService<linjeObject> dbService = new DBService<>(linjeObject.class);
                for (SelectionLineRow s : selectedObjects) {
                    s.setSelected(false);
                    s.orginalLine.setFakturert(true);
                    dbService.lagre(s.orginalLine);
                }
                removeRows(selectedObjects);
            }
        });
    }

    @Override
    public List<SelectionLineRow> initializeRows() {
        List<linjeObject> allLines = model.getAllLines();
        List<SelectionLineRow> arrayList = new ArrayList<>(allLines.size());
        for (linjeObject l : allLines) {
            arrayList.add(new SelectionLineRow(model, l));
        }
        return arrayList;
    }

    public static class SelectionLineRow extends linjeObject implements SelectableRow {

        private boolean selected = false;
        private final PartialInvoiceModel model;
        private final linjeObject orginalLine;

        SelectionLineRow(PartialInvoiceModel model, linjeObject line) {
            try {
                BeanUtils.copyProperties(this, line);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
            this.orginalLine = line;
            this.model = model;
            // The listeners are attached only when a model is given, so the prototype row never
            // writes back or saves.
            if (model != null) {
                // A linjeListener with hentet set to true is registered before the write-back
                // listener.
                linjeListener linjeListener = new linjeListener();
                linjeListener.hentet = true;
                addPropertyChangeListener(linjeListener);
                addPropertyChangeListener(new PropertyChangeListener() {
                    @Override
                    public void propertyChange(PropertyChangeEvent evt) {
                        try {
                            // Copies each change to the original; a failed copy is logged under
                            // SelectionLinesTable, and the sum or save steps below still run.
                            BeanUtils.copyProperty(orginalLine, evt.getPropertyName(), evt.getNewValue());
                        } catch (Exception ex) {
                            Logger.getLogger(SelectionLinesTable.class.getName()).log(Level.SEVERE, null, ex);
                        }
                        if ("belop".equals(evt.getPropertyName())) {
                            if (model.isLineSelected(orginalLine)) {
                                // Applies only the difference. For example, with a line sum of
                                // 500, a belop change from 80 to 20 makes it 500 - 80 + 20 = 440.
                                // Unselected lines leave the sum unchanged, and a belop change is
                                // not saved here.
                                model.setLineInvoiceSum(model.getLineInvoiceSum().subtract((BigDecimal) evt.getOldValue()).add((BigDecimal) evt.getNewValue())
                                );
                            }
                        } else if (editableFields.contains(evt.getPropertyName())) {
                            new DBService<linjeObject>(linjeObject.class).lagre(orginalLine);
                        }
                    }
                });
                // The initial checked state comes from the model's line selection.
                selected = model.isLineSelected(line);
            }
        }

        @Override
        public boolean isSelected() {
            return selected;
        }

        @Override
        public void setSelected(boolean selected) {
            // The flag is set first, then the model's line selection is updated with the original
            // object, not this copy.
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
