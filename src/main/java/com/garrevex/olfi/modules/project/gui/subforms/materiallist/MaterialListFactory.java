/*
 * Builds the material list table for a project order and wires up its editing and attachment
 * behaviour. Rows are loaded once from the database and adjusted by MaterialListUtil before the
 * table is built. Attachment lookup, cell editability and the right-click menu all work on those
 * same in-memory MaterialRecord objects. Menu actions change quantity or unit price on rows that
 * are not invoiced and recompute line sums. They then hand the rows to saveRowsLater, which saves
 * them on the Swing event queue and fires table model events so the view repaints without querying
 * the database again.
 */
package com.garrevex.olfi.modules.project.gui.subforms.materiallist;

import com.garrevex.gui.dialog.ZDialog;
import com.jgoodies.binding.value.ValueHolder;
import com.garrevex.cms.core.CmsDbTools;
import com.garrevex.core.progress.ProgressRunnable;
import com.garrevex.dataObjects.hodeObject;
import com.garrevex.dataObjects.prosjektObject;
import com.garrevex.dataObjects.rep_nodeObject;
import com.garrevex.dataObjects.utils.CustomComponentFactory;
import com.garrevex.db.DBService;
import com.garrevex.db.EntityService;
import com.garrevex.gui.components.progress.AbstractSimpleProgressAction;
import com.garrevex.gui.dialog.ZProgressDialog;
import com.garrevex.gui.dialog.model.InputDialog;
import com.garrevex.gui.icons.GarrevexIcons;
import com.garrevex.gui.table.api.GarrevexTable;
import com.garrevex.gui.table.api.GarrevexTableFactory;
import com.garrevex.gui.table.api.GarrevexTableFunctionManagerSelectionData;
import com.garrevex.gui.table.api.GarrevexTableMenuCustomizer;
import com.garrevex.gui.table.api.models.GarrevexTableEditableModelEditableQuerier;
import com.garrevex.gui.table.api.models.GarrevexTableSumFooterModel;
import com.garrevex.gui.table.api.recipe.storage.tablesettings.GarrevexTablePersistableRecipe;
import com.garrevex.gui.table.helper.GarrevexTableHelper;
import com.garrevex.gui.utilities.InputBox;
import com.garrevex.gui.utilities.MessageBox;
import com.garrevex.gui.utilities.UiUtils;
import com.garrevex.olfi.modules.ordre.OrderLockerUtil;
import com.garrevex.olfi.modules.ordre.OrdreDAO;
import com.garrevex.olfi.modules.ordre.OrdreForm;
import com.garrevex.olfi.modules.ordre.utils.OrdreUtils;
import com.garrevex.olfi.modules.project.settings.ProjectOptionsPage;
import com.garrevex.olfi.services.tableservice.CmsTableHelper;

import java.awt.event.ActionEvent;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.swing.AbstractAction;
import javax.swing.JLabel;
import javax.swing.JPopupMenu;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

public class MaterialListFactory {
    /**
     * Filters on the order's hodeid, accepted = 1 and prosjektres = 0, then returns a configured
     * table over the resulting list. The list is never reloaded here, so later edits reach the
     * screen only through the model events fired in saveRowsLater.
     */
    public static GarrevexTable<MaterialRecord> createTable(final prosjektObject prosjekt, final OrdreDAO odao) {
        DBService<MaterialRecord> dbService = new DBService<>(MaterialRecord.class);
        dbService.addPersistentWhere("hodeid", odao.getHodeModel().getHodeid(), "=");
        dbService.addPersistentWhere("accepted", "1", "=");
        dbService.addPersistentWhere("prosjektres", "0", "=");
        
        List<MaterialRecord> records = dbService.getResult(0, true);
        // Runs before GarrevexTableFactory.createTable, so the table and its sum footer see the
        // adjusted rows from the start.
        MaterialListUtil.fixMaterialList(records, prosjekt.getProsjektid());
        
        GarrevexTablePersistableRecipe garrevexTablePersistableRecipe = new GarrevexTablePersistableRecipe("ProjectMaterialList");
        garrevexTablePersistableRecipe.getVisibleColumnsInOrder().addAll(Arrays.asList(new String[] {"vareid", "varenavn", "kostpris", "antallbestilit", "sumkostpris", "belop"}));
        // Marking BigDecimal fields as summable gives the table a sum footer row, which is why the
        // editability check below rejects CustomizeableSumRow instances.
        GarrevexTableHelper.setAllBigDecimalFieldsSummable(garrevexTablePersistableRecipe, MaterialRecord.class);
        garrevexTablePersistableRecipe.getFilterPaneColumnsInOrder().addAll(Arrays.asList(new String[] {"sectionIdAndName", "activityIdAndName"}));
        
        // The recipe only makes these two columns candidates for editing; the querier registered
        // further down still refuses them on invoiced rows and on the sum row.
        if (ProjectOptionsPage.isGridEditEnabled()) {
            garrevexTablePersistableRecipe.getEditableColumns().add("enhetspris");
            garrevexTablePersistableRecipe.getEditableColumns().add("rabattprosent");
        }
        
        GarrevexTable<MaterialRecord> createTable = GarrevexTableFactory.createTable(garrevexTablePersistableRecipe, records, new MaterialRecord());
        
        // The node lists passed in are ignored; the title depends only on the row's vareid and
        // varenavn.
        CmsTableHelper.TitleBuilder<MaterialRecord> titleBuilder = new CmsTableHelper.TitleBuilder<MaterialRecord>() {
            @Override
            public String buildTitle(MaterialRecord row, List<rep_nodeObject> relatedNodesTooObject, List<rep_nodeObject> enhancedList) {
                return "Vedlegg til vareforbruk av " + row.getVareid() + " - " + row.getVarenavn();
            }
        };
        
        // Collects attachments from two sources into one list and returns an empty list when
        // neither applies. For an invoiced row with fakturert_hodeid 345 and journalnr 12, the key
        // is "12:345"; with journalnr 0 it is just "345", both looked up under the row's invoice
        // type. A nonzero innkjopsnr is then looked up under "innkjopstathode", and only if that
        // finds nothing under "hode".
        CmsTableHelper.AttachmentFinder<MaterialRecord> attachmentFinder = new CmsTableHelper.AttachmentFinder<MaterialRecord>() {
            @Override
            public List<rep_nodeObject> getAttachments(MaterialRecord row) {
                List<rep_nodeObject> relatedNodesTooObject = new ArrayList<rep_nodeObject>();
                if(row.getFakturert() && row.getFakturert_hodeid() != 0) {
                    if (row.getJournalnr() != 0) {
                        relatedNodesTooObject = CmsDbTools.getRelatedNodesTooObject(row.getJournalnr() + ":" + row.getFakturert_hodeid(), row.getInvoiceType());
                    } else {
                        relatedNodesTooObject = CmsDbTools.getRelatedNodesTooObject("" + row.getFakturert_hodeid(), row.getInvoiceType());
                    }
                }
                if (row.getInnkjopsnr() != 0) {
                    List<rep_nodeObject> relatedNodesTooObject1 = CmsDbTools.getRelatedNodesTooObject("" + row.getInnkjopsnr(), "innkjopstathode");
                    if(!relatedNodesTooObject1.isEmpty()) {
                        relatedNodesTooObject.addAll(relatedNodesTooObject1);
                    } else {
                        relatedNodesTooObject1 = CmsDbTools.getRelatedNodesTooObject("" + row.getInnkjopsnr(), "hode");
                        if(!relatedNodesTooObject1.isEmpty()) {
                            relatedNodesTooObject.addAll(relatedNodesTooObject1);
                        }
                    }
                }
                return relatedNodesTooObject;
            }
        };
        
        // The same finder serves both the selection preview and the attachment menu, so both show
        // the same nodes for a row.
        CmsTableHelper.addPreviewOnSelection(createTable, attachmentFinder, titleBuilder);
        createTable.getFunctionManager().addGarrevexTableMenuCustomizer(CmsTableHelper.getAttachmentMenu(createTable, attachmentFinder));
        
        createTable.getEditableModel().addEditableHandler(new GarrevexTableEditableModelEditableQuerier<MaterialRecord>() {
            @Override
            public boolean isEditable(MaterialRecord row, String columnName) {
                if (row instanceof GarrevexTableSumFooterModel.CustomizeableSumRow) {
                    return false;
                }
                
                // Only non-invoiced rows can be edited, and only in enhetspris and rabattprosent;
                // every other column and every invoiced row falls through to false.
                if (row.getFakturert() == false && ("enhetspris".equals(columnName) || "rabattprosent".equals(columnName))) {
                    return true;
                }
                
                return false;
            }
        });
        
        createTable.getFunctionManager().addGarrevexTableMenuCustomizer(new GarrevexTableMenuCustomizer<MaterialRecord>() {
            public void populatePopupMenu(JPopupMenu menu, GarrevexTableFunctionManagerSelectionData<MaterialRecord> selectionData) {
                // With no focused row the menu gets no items from this customizer.
                final MaterialRecord focusedRow = selectionData.getFocusedRow();
                if(focusedRow != null) {

                    // Both edit actions are added only for non-invoiced rows, so they cannot
                    // change amounts on an invoiced line.
                    if (focusedRow.getFakturert() == false) {
                        
                        menu.add(new AbstractAction("Endre antall", GarrevexIcons.getIcon("images/16/edit.png")) {
                            public void actionPerformed(ActionEvent e) {
                                // The field is prefilled through getCurrentQuantity, so a row with
                                // a nonzero delivered quantity shows that rather than antall.
                                ValueHolder nyttAntallHolder = new ValueHolder(getCurrentQuantity(focusedRow));
                                JTextField nyttAntallField = CustomComponentFactory.createBigDecimalField(nyttAntallHolder);
                                UiUtils.enterNextFocus(nyttAntallField);
                                UiUtils.selectAllText(nyttAntallField);
                                
                                InputDialog createInputBox = InputBox.createInputBox("Endre antall");
                                createInputBox.setSubTitle("Endre antall pÃ¥ ikke fakturert varelinje");
                                createInputBox.setTitleIcon(GarrevexIcons.getIcon("images/32/edit.png"));
                                createInputBox.addInputField("Vare", new JLabel(focusedRow.getVareid() + " - " + focusedRow.getVarenavn()));
                                createInputBox.addInputField("Linjeid", new JLabel("" + focusedRow.getLinjeid()));
                                createInputBox.addInputField("Nytt antall", nyttAntallField);
                                
                                if (createInputBox.showDialog() == ZDialog.OK) {
                                    try {
                                        BigDecimal nyttAntall = (BigDecimal) nyttAntallHolder.getValue();
                                        // Zero is allowed, while a negative or empty value only
                                        // shows an error and leaves the row untouched.
                                        if (nyttAntall != null && nyttAntall.compareTo(BigDecimal.ZERO) >= 0) {
                                            // The old values are captured before any setter runs,
                                            // because the antallrest rule below compares against
                                            // them; null quantities count as zero.
                                            BigDecimal gammeltAntall = focusedRow.getAntall() != null ? focusedRow.getAntall() : BigDecimal.ZERO;
                                            BigDecimal gammeltAntallLevert = focusedRow.getAntalllevert() != null ? focusedRow.getAntalllevert() : BigDecimal.ZERO;
                                            BigDecimal gammeltAntallRest = focusedRow.getAntallrest();
                                            
                                            // Ordered and delivered quantity are both set to the
                                            // same new value.
                                            focusedRow.setAntall(nyttAntall);
                                            focusedRow.setAntalllevert(nyttAntall);
                                            // antallrest follows the new quantity only when it
                                            // matched the old ordered or delivered amount. With
                                            // antall 10, antalllevert 10 and antallrest 10,
                                            // entering 7 sets the rest to 7. If the rest was 4 it
                                            // stays 4, and a null rest stays null.
                                            if (gammeltAntallRest != null && (gammeltAntallRest.compareTo(gammeltAntall) == 0 || gammeltAntallRest.compareTo(gammeltAntallLevert) == 0)) {
                                                focusedRow.setAntallrest(nyttAntall);
                                            }
                                            
                                            // Line sums must be recomputed before saving,
                                            // otherwise the stored totals would still reflect the
                                            // old quantity.
                                            OrdreUtils.calcLinjeSummer(focusedRow);
                                            saveRowsLater(createTable, Arrays.asList(focusedRow), "Endre antall");
                                        } else {
                                            MessageBox.createErrorMessageBox("Endre antall", "Du mÃ¥ skrive inn et gyldig antall som er 0 eller hÃ¸yere.").showDialog();
                                        }
                                    } catch (RuntimeException ex) {
                                        MessageBox.createErrorMessageBox("Endre antall", "Klarte ikke Ã¥ oppdatere linjen.", ex).showDialog();
                                    }
                                }
                            }
                        });
                        
                        // The selection is captured when the menu is built, and the action's
                        // label, subtitle and bulk check all depend on it. With nothing selected
                        // it falls back to the focused row alone.
                        final List<MaterialRecord> selectedRows = getSelectedRows(selectionData, focusedRow);
                        final boolean multipleRowsSelected = selectedRows.size() > 1;
                        menu.add(new AbstractAction(multipleRowsSelected ? "Endre enhetspris på valgte linjer" : "Endre enhetspris",
                                                    GarrevexIcons.getIcon("images/16/edit.png")) {
                            public void actionPerformed(ActionEvent e) {
                                // The bulk rule is checked only for multiple rows; a single row
                                // needs no extra check because this block is reached only for a
                                // non-invoiced focused row.
                                if (multipleRowsSelected && !canBulkUpdateUnitPrice(selectedRows)) {
                                    MessageBox.createErrorMessageBox("Endre enhetspris",
                                                                     "For å endre enhetspris pÃ¥ flere linjer mÃ¥ alle valgte linjer ha samme vareid og ikke vÃ¦re fakturert.").showDialog();
                                    return;
                                }

                                final List<MaterialRecord> rowsToUpdate = multipleRowsSelected ? selectedRows : Arrays.asList(focusedRow);
                                // Even in bulk mode the field starts with the focused row's price,
                                // not a value taken from the other selected rows.
                                ValueHolder nyEnhetsprisHolder = new ValueHolder(getCurrentUnitPrice(focusedRow));
                                JTextField nyEnhetsprisField = CustomComponentFactory.createBigDecimalField(nyEnhetsprisHolder);
                                UiUtils.enterNextFocus(nyEnhetsprisField);
                                UiUtils.selectAllText(nyEnhetsprisField);
                                
                                InputDialog createInputBox = InputBox.createInputBox("Endre enhetspris");
                                createInputBox.setSubTitle(multipleRowsSelected ? "Endre enhetspris på ikke fakturerte varelinjer" : "Endre enhetspris på ikke fakturert varelinje");
                                createInputBox.setTitleIcon(GarrevexIcons.getIcon("images/32/edit.png"));
                                createInputBox.addInputField("Vare", new JLabel(focusedRow.getVareid() + " - " + focusedRow.getVarenavn()));
                                createInputBox.addInputField("Antall linjer", new JLabel("" + rowsToUpdate.size()));
                                if (!multipleRowsSelected) {
                                    createInputBox.addInputField("Linjeid", new JLabel("" + focusedRow.getLinjeid()));
                                }
                                createInputBox.addInputField("Ny enhetspris", nyEnhetsprisField);
                                
                                if (createInputBox.showDialog() == ZDialog.OK) {
                                    try {
                                        BigDecimal nyEnhetspris = (BigDecimal) nyEnhetsprisHolder.getValue();
                                        if (nyEnhetspris != null && nyEnhetspris.compareTo(BigDecimal.ZERO) >= 0) {
                                            // Every row gets the same price and its sums
                                            // recomputed in memory first, then all of them are
                                            // saved together in one deferred call.
                                            for (MaterialRecord rowToUpdate : rowsToUpdate) {
                                                rowToUpdate.setEnhetspris(nyEnhetspris);
                                                OrdreUtils.calcLinjeSummer(rowToUpdate);
                                            }
                                            saveRowsLater(createTable, rowsToUpdate, "Endre enhetspris");
                                        } else {
                                            MessageBox.createErrorMessageBox("Endre enhetspris", "Du mÃ¥ skrive inn en gyldig enhetspris som er 0 eller hÃ¸yere.").showDialog();
                                        }
                                    } catch (RuntimeException ex) {
                                        MessageBox.createErrorMessageBox("Endre enhetspris", "Klarte ikke Ã¥ oppdatere linjen.", ex).showDialog();
                                    }
                                }
                            }
                        });
                        menu.addSeparator();
                    }
                    
                    // Offered only when the row points to an invoice head, has no journal number
                    // and has an ordretypeid below 900; the check does not depend on the fakturert
                    // flag.
                    if (focusedRow.getFakturert_hodeid() != 0 && focusedRow.getJournalnr() == 0 && focusedRow.getOrdretypeid() < 900) {
                        menu.add(new AbstractSimpleProgressAction("Ã…pne ordre", GarrevexIcons.getIcon("images/16/edit.png")) {
                            @Override
                            public ProgressRunnable getProgressRunnable(ZProgressDialog dialog) {
                                return new ProgressRunnable() {
                                    @Override
                                    public void run() {
                                        setProgressText("Ã…pner ordre " + focusedRow.getFakturert_hodeid());
                                        
                                        try {
                                            // The where clause must be added before activate,
                                            // since activate loads the form against it; a locked
                                            // order surfaces as OrderLockedException and is shown
                                            // as an error instead of an overlay.
                                            OrdreForm form = new OrdreForm(true);
                                            form.data.addPersistentWhere("hodeid", focusedRow.getFakturert_hodeid(), "=");
                                            form.activate();
                                            // The overlay title reads ordrenr from the model that
                                            // activate loaded, so it must come after that call.
                                            createTable.getView().showOverlay(form, "Ordre " + ((hodeObject) form.data.getModel()).getOrdrenr());
                                        } catch (OrderLockerUtil.OrderLockedException ex) {
                                            MessageBox.createErrorMessageBox("LÃ¥st", ex.getMessage()).showDialog();
                                        }
                                    }
                                };
                            }
                        });
                    }
                }
            }
        });
        
        return createTable;
    }
    
    /**
     * Prefers a nonzero delivered quantity, then antall, then zero. A row with antalllevert 0 and
     * antall 5 yields 5, and one with antalllevert 3 yields 3 whatever antall is.
     */
    private static BigDecimal getCurrentQuantity(MaterialRecord focusedRow) {
        if (focusedRow.getAntalllevert() != null && focusedRow.getAntalllevert().compareTo(BigDecimal.ZERO) != 0) {
            return focusedRow.getAntalllevert();
        }
        
        if (focusedRow.getAntall() != null) {
            return focusedRow.getAntall();
        }
        
        return BigDecimal.ZERO;
    }
    
    /**
     * A null enhetspris is shown as zero so the BigDecimal field always starts with a number.
     */
    private static BigDecimal getCurrentUnitPrice(MaterialRecord focusedRow) {
        if (focusedRow.getEnhetspris() != null) {
            return focusedRow.getEnhetspris();
        }
        
        return BigDecimal.ZERO;
    }
    
    /**
     * Copies the list and defers the work with invokeLater, so saving runs after the calling
     * action returns and later changes to the caller's list have no effect. Rows are saved one by
     * one. If one save throws, earlier rows stay saved, later ones are skipped, no model event
     * fires and an error box is shown.
     */
    private static void saveRowsLater(final GarrevexTable<MaterialRecord> createTable, List<MaterialRecord> rowsToSave, final String title) {
        final List<MaterialRecord> copy = new ArrayList<>(rowsToSave);
        SwingUtilities.invokeLater(new Runnable() {
            @Override
            public void run() {
                try {
                    for (MaterialRecord rowToSave : copy) {
                        EntityService.save(rowToSave);
                    }

                    if (copy.size() == 1) {
                        // A single row found in the root model gets a one-row update event; a row
                        // not found (index -1) or several rows fall through to a full data-changed
                        // event.
                        int indexOf = createTable.getRootModel().indexOf(copy.get(0));
                        if (indexOf >= 0) {
                            createTable.getRootModel().fireTableRowsUpdated(indexOf, indexOf);
                            return;
                        }
                    }

                    createTable.getRootModel().fireTableDataChanged();
                } catch (RuntimeException ex) {
                    MessageBox.createErrorMessageBox(title, "Klarte ikke Ã¥ oppdatere linjen.", ex).showDialog();
                }
            }
        });
    }
    
    /**
     * Returns a fresh copy of the selected objects, or a one-element list of the focused row when
     * the selection is null or empty.
     */
    private static List<MaterialRecord> getSelectedRows(GarrevexTableFunctionManagerSelectionData<MaterialRecord> selectionData,
                                                        MaterialRecord focusedRow) {
        if (selectionData.getSelectedObjects() != null && !selectionData.getSelectedObjects().isEmpty()) {
            return new ArrayList<MaterialRecord>(selectionData.getSelectedObjects());
        }

        return Arrays.asList(focusedRow);
    }
    
    /**
     * Allows bulk price edits only for two or more rows that are all non-null, not invoiced and
     * share one vareid; a null vareid matches only other nulls. Rows with vareid "A", "A" pass,
     * while "A", "B" fail, as does any list where one row is invoiced.
     */
    private static boolean canBulkUpdateUnitPrice(List<MaterialRecord> rows) {
        if (rows == null || rows.size() <= 1) {
            return false;
        }

        // The first row's vareid is the reference; the loop still visits that row, so its invoiced
        // flag is checked as well.
        String vareid = rows.get(0).getVareid();
        for (MaterialRecord row : rows) {
            if (row == null || row.getFakturert()) {
                return false;
            }

            if (vareid == null) {
                if (row.getVareid() != null) {
                    return false;
                }
            } else if (!vareid.equals(row.getVareid())) {
                return false;
            }
        }

        return true;
    }
}
