/*
 * Lists the model's hours as checkable rows, each a bean copy of a timerObject that stays linked
 * to its original. A listener on each copy writes every changed property back to the original. A
 * "belop" change on a selected hour shifts the model's hour invoice sum by the difference, and a
 * change to an editable field saves the original. The editable columns are turned on once the
 * table reports that progress has finished. The delete action marks the chosen hours as invoiced,
 * saves them and removes their rows.
 */
package com.garrevex.olfi.modules.project.gui.partialinvoice;

import com.garrevex.dataObjects.changeListeners.timerListener;
import com.garrevex.dataObjects.timerObject;
import com.garrevex.db.DBService;
import com.garrevex.gui.components.progress.ProgressListener;
import com.garrevex.gui.icons.GarrevexIcons;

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

class SelectionHoursTable extends AbstractSelectionTable<SelectionHoursTable.SelectionHoursRow> {

    private final PartialInvoiceModel model;
    /**
     * Columns made editable after loading; changes to these properties also save the original
     * hour.
     */
    private static final Set<String> editableFields = new HashSet<String>(Arrays.asList("salgspris", "tidfakturert", "rabattprosent", "info"));

    public SelectionHoursTable(PartialInvoiceModel model) {
        // The base table name carries the contract type's database value, so each contract type
        // gets its own name; the prototype row has a null model and therefore no listeners.
        super("SelectionHoursTable" + model.getContractType().getDbValue(), new SelectionHoursRow(null, new timerObject()));
        this.model = model;
        addProgressListener(new ProgressListener() {
            @Override
            public void progressStarted() {
            }

            @Override
            public void progressFinished() {
                for (String s : editableFields) {
                    getTableModel().addEditableColumn(s);
                }
            }
        });
        setDefaultDeleteAction(new AbstractAction("Ikke viderefakturer", GarrevexIcons.getIcon("images/16/cancel.png")) {
            @Override
            public void actionPerformed(ActionEvent e) {
                // Each row is first unchecked, which removes it from the model's selection. Its
                // original is then flagged as invoiced and saved, and finally all the rows are
                // removed from the table together.
                List<SelectionHoursRow> selectedObjects = new ArrayList<SelectionHoursRow>(getSelectedObjects());
                DBService<timerObject> dbService = new DBService<>(timerObject.class);
                for (SelectionHoursRow s : selectedObjects) {
                    s.setSelected(false);
                    s.orginalLine.setFakturert(true);
                    dbService.lagre(s.orginalLine);
                }
                removeRows(selectedObjects);
            }
        });
    }

    @Override
    public List<SelectionHoursRow> initializeRows() {
        List<timerObject> allLines = model.getAllHours();
        List<SelectionHoursRow> arrayList = new ArrayList<>(allLines.size());
        for (timerObject l : allLines) {
            arrayList.add(new SelectionHoursRow(model, l));
        }
        return arrayList;
    }

    public static class SelectionHoursRow extends timerObject implements SelectableRow {

        private boolean selected = false;
        private final PartialInvoiceModel model;
        private final timerObject orginalLine;

        /**
         * The listeners are attached only when a model is given, so the prototype row never writes
         * back or saves.
         */
        SelectionHoursRow(PartialInvoiceModel model, timerObject line) {
            try {
                BeanUtils.copyProperties(this, line);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
            this.orginalLine = line;
            this.model = model;
            if (model != null) {
                // A timerListener with hentet set to true is registered before the write-back
                // listener.
                timerListener linjeListener = new timerListener();
                linjeListener.hentet = true;
                addPropertyChangeListener(linjeListener);
                addPropertyChangeListener(new PropertyChangeListener() {
                    @Override
                    public void propertyChange(PropertyChangeEvent evt) {
                        try {
                            // Copies each change to the original; a failed copy is logged, and the
                            // sum or save steps below still run.
                            BeanUtils.copyProperty(orginalLine, evt.getPropertyName(), evt.getNewValue());
                        } catch (Exception ex) {
                            Logger.getLogger(SelectionLinesTable.class.getName()).log(Level.SEVERE, null, ex);
                        }
                        if ("belop".equals(evt.getPropertyName())) {
                            if (model.isHourSelected(orginalLine)) {
                                // Applies only the difference. For example, with a sum of 1000, a
                                // belop change from 100 to 150 makes it 1000 - 100 + 150 = 1050.
                                // Unselected hours leave the sum unchanged, and a belop change is
                                // not saved here.
                                model.setHourInvoiceSum(model.getHourInvoiceSum().subtract((BigDecimal) evt.getOldValue()).add((BigDecimal) evt.getNewValue())
                                );
                            }
                        } else if (editableFields.contains(evt.getPropertyName())) {
                            // A new DBService is made for each saved change.
                            new DBService<timerObject>(timerObject.class).lagre(orginalLine);
                        }
                    }
                });
                selected = model.isHourSelected(line);
            }
        }

        @Override
        public boolean isSelected() {
            return selected;
        }

        @Override
        public void setSelected(boolean selected) {
            // The flag is set first, then the model's hour selection is updated with the original
            // object.
            this.selected = selected;
            if (model != null) {
                if (selected) {
                    model.selectHour(orginalLine);
                } else {
                    model.unselectHour(orginalLine);
                }
            }
        }
    }
}
