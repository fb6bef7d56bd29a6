/*
 * Builds the table where hours are picked for a partial invoice, from a persisted column recipe
 * and one row per hour in the PartialInvoiceModel. Each row copies an hour entry and stays linked
 * to it. Ticking a row selects the hour in the model, and edits flow back to the original, with
 * editable fields saved at once. Amount changes on selected hours shift the model's hour invoice
 * sum. The table's delete action marks hours as invoiced, its open action previews the attachments
 * of the focused hour, and a toolbar check box ticks or clears every row.
 */
package com.garrevex.olfi.modules.project.gui.partialinvoice;

import com.garrevex.cms.core.CmsDbTools;
import com.garrevex.core.documentpreview.PreviewDialog;
import com.garrevex.dataObjects.changeListeners.timerListener;
import com.garrevex.dataObjects.rep_nodeObject;
import com.garrevex.dataObjects.timerObject;
import com.garrevex.dataObjects.wf_documentObject;
import com.garrevex.db.DBService;
import com.garrevex.gui.actions.AbstractOpenAction;
import com.garrevex.gui.components.TabbedPane;
import com.garrevex.gui.components.progress.ProgressPanel;
import com.garrevex.gui.dialog.StandardDialog;
import com.garrevex.gui.icons.GarrevexIcons;
import com.garrevex.gui.table.api.GarrevexTable;
import com.garrevex.gui.table.api.GarrevexTableFactory;
import com.garrevex.gui.table.api.GarrevexTableToolbars;
import com.garrevex.gui.table.api.recipe.storage.tablesettings.GarrevexTablePersistableRecipe;
import com.garrevex.gui.utilities.MessageBox;
import com.garrevex.gui.viewer.ViewerController;
import com.garrevex.gui.viewer.ViewerFactory;
import com.garrevex.olfi.modules.timer.service.LonnsartType;
import com.garrevex.workflow.db.WorkflowDatabaseUtil;
import com.garrevex.workflow.flow.db.InvoiceFlowDbUtil;
import com.garrevex.workflow.flow.db.InvoiceRow;
import com.garrevex.workflow.flows.incominginvoice.steps.approval.waitingforapproval.viewer.VouchersAnswerView;

import java.awt.Component;
import java.awt.Dimension;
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

public class SelectionHoursTableFactory {

    /**
     * Columns that createRecipe marks editable and whose changes a row saves at once; the selected
     * column is editable too but is handled through setSelected.
     */
    private static final Set<String> editableFields = new HashSet<>(Arrays.asList("salgspris", "tidfakturert", "rabattprosent", "info"));

    public static GarrevexTablePersistableRecipe createRecipe(PartialInvoiceModel model) {
        // The recipe key includes the contract type's database value, so each contract type keeps
        // its own column settings.
        GarrevexTablePersistableRecipe r = new GarrevexTablePersistableRecipe("SelectionHoursTable__" + model.getContractType().getDbValue());
        // Column ids match the row's bean properties, including lonnsartenhetnavn, which the row
        // computes from the original hour.
        r.getVisibleColumnsInOrder().addAll(Arrays.asList("selected", "selgerid", "selgernavn", "avsnittnavn", "aktivitetnavn", "lonnsartenhet", "lonnsartenhetnavn", "kostpris", "tidbrukt", "salgspris", "tidfakturert", "rabattprosent", "belop", "info"));
        r.getEditableColumns().add("selected");
        for (String s : editableFields) {
            r.getEditableColumns().add(s);
        }
        return r;
    }

    public static GarrevexTable<SelectionHoursRow> createTable(final PartialInvoiceModel model) {
        GarrevexTablePersistableRecipe recipe = createRecipe(model);
        // Rows are built once here. The prototype row has a null model and line, so it carries no
        // listeners.
        final GarrevexTable<SelectionHoursRow> createTable = GarrevexTableFactory.createTable(recipe, getLinesAvailable(model), new SelectionHoursRow(null, null));

        createTable.getFunctionManager().setDefaultDeleteAction(new AbstractAction("Ikke viderefakturer", GarrevexIcons.getIcon("images/16/cancel.png")) {

            // For each selected row this clears it from the model's selection, flags the hour as
            // invoiced and takes the row out of the table. All flagged hours are then saved in one
            // call.
            public void actionPerformed(ActionEvent e) {
                final DBService<timerObject> dbService = new DBService<timerObject>(timerObject.class);
                final List<timerObject> lagreList = new ArrayList<>();
                for (SelectionHoursRow s : createTable.getRowManager().getSelectedRows()) {
                    s.setSelected(false);
                    s.orginalLine.setFakturert(true);
                    lagreList.add(s.orginalLine);
                    createTable.getRowManager().removeRow(s);
                }
                dbService.lagre(lagreList);
            }
        });
        createTable.getFunctionManager().setDefaultOpenAction(new AbstractOpenAction() {

            public void actionPerformed(ActionEvent e) {

                try {
                    // The preview is for the row with focus, not for every selected row.
                    final SelectionHoursRow selectedObject = createTable.getRowManager().getFocusedRow();
                    StandardDialog standardDialog = new StandardDialog("visning av " + selectedObject.getLonnsartid() + " " + selectedObject.getKundenavn(), "", GarrevexIcons.getIcon("images/16/view.png"));
                    standardDialog.getBanner().setVisible(false);
                    standardDialog.setButtonPanelVisible(false);
                    standardDialog.setPreferredSize(new Dimension(800, 600));

                    VouchersAnswerView voucherAnswerViewDialog = null;
                    int documentId = 0;

                    // Collects the repository nodes tied to the hour, then orders them together
                    // with their image list before the tab pane is built.
                    List<rep_nodeObject> values = CmsDbTools.getRelatedNodesTooObject(selectedObject);
                    List<rep_nodeObject> listeImages = PreviewDialog.createEnhancedListFromImagesForList(values);
                    PreviewDialog.sortNodes(values, listeImages);

                    TabbedPane createEnhancedTabbedPane = PreviewDialog.createEnhancedTabbedPane(values);

                    if (documentId != 0) {
                        final wf_documentObject documentById = WorkflowDatabaseUtil.getDocumentById(documentId);
                        InvoiceRow invoiceRow = new InvoiceRow(InvoiceFlowDbUtil.getInvoiceDataForDocument(documentById.getWf_document_id()), documentById, false);

                        voucherAnswerViewDialog = new VouchersAnswerView(documentById, invoiceRow);

                        createEnhancedTabbedPane.addTab("Attestasjon", voucherAnswerViewDialog);
                    }
                    // Adds one preview tab per node, titled with the node's translated name.
                    for (rep_nodeObject n : values) {
                        createEnhancedTabbedPane.addTab(PreviewDialog.translateName(n.getName()), createDefaultPreviewComponent(n));
                    }

                    // The dialog opens only if there is something to show; otherwise the user gets
                    // a no-attachments message. Any failure in building it is logged, not shown.
                    if (voucherAnswerViewDialog != null || !values.isEmpty()) {
                        standardDialog.setView(createEnhancedTabbedPane);
                        standardDialog.showDialogInCenter();
                    } else {
                        MessageBox.createMessageBox("Ingen vedlegg", "Dokumentet har ingen vedlegg å vise!").showDialog();
                    }
                } catch (Exception ex) {
                    Logger.getLogger(SelectionAttachmentTable.class.getName()).log(Level.SEVERE, null, ex);
                }
            }


            // Each tab builds its viewer inside the progress panel's initializeContent, so the
            // node is loaded when the panel fills its content.
            private Component createDefaultPreviewComponent(final rep_nodeObject n) {
                return new ProgressPanel() {

                    public Component initializeContent() {
                        ViewerController documentViewer = ViewerFactory.createViewer("DocumentPreviewDialog");
                        documentViewer.addDefaultViewerCustomizers();
                        documentViewer.viewNodeWithProgress(n);
                        return documentViewer.getViewerComponent();
                    }
                };
            }
        });
        JToolBar toolbar = createTable.getToolbar(GarrevexTableToolbars.TopLeft);
        // Ticking or clearing the box applies the same state to every row, so all hours are
        // selected or unselected in the model.
        final JCheckBox jCheckBox = new JCheckBox("");
        jCheckBox.setFocusable(false);
        toolbar.add(jCheckBox);
        jCheckBox.addItemListener(new ItemListener() {

            public void itemStateChanged(ItemEvent e) {
                for (SelectionHoursRow s : createTable.getRowManager().getAllRows()) {
                    s.setSelected(jCheckBox.isSelected());
                }
                // setSelected only sets a field and calls the model, so the table is revalidated
                // and repainted to show the new check marks.
                createTable.getMainTable().revalidate();
                createTable.getMainTable().repaint();
            }
        });
        return createTable;

    }

    public static List<SelectionHoursRow> getLinesAvailable(PartialInvoiceModel model) {
        // Builds one row per hour from the model, each taking its ticked state from the model's
        // selection.
        List<timerObject> allLines = model.getAllHours();
        List<SelectionHoursRow> arrayList = new ArrayList<SelectionHoursRow>(allLines.size());
        for (timerObject l : allLines) {
            arrayList.add(new SelectionHoursRow(model, l));
        }
        return arrayList;
    }

    public static class SelectionHoursRow extends timerObject implements SelectableRow {

        private boolean selected = false;
        private final PartialInvoiceModel model;
        private final timerObject orginalLine;
        private String lonnsartenhetnavn;

        /**
         * Bean properties are copied from the hour. A failed copy is printed, and the row still
         * links to the original.
         */
        SelectionHoursRow(PartialInvoiceModel model, timerObject line) {
            try {
                BeanUtils.copyProperties(this, line);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
            orginalLine = line;
            this.model = model;
            // Only rows with a model get listeners; the prototype row stays inert.
            if (model != null) {
                timerListener linjeListener = new timerListener();
                linjeListener.hentet = true;
                addPropertyChangeListener(linjeListener);
                // Mirror edits to the original line, keep the invoice sum in step and persist editable fields
                addPropertyChangeListener(new PropertyChangeListener() {

                    @Override
                    public void propertyChange(PropertyChangeEvent evt) {

                        try {
                            // Each change is written back to the original hour first, so the save
                            // below and the model see the new value.
                            BeanUtils.copyProperty(orginalLine, evt.getPropertyName(), evt.getNewValue());
                        } catch (Exception ex) {
                            Logger.getLogger(SelectionLinesTable.class.getName()).log(Level.SEVERE, null, ex);
                        }
                        if ("belop".equals(evt.getPropertyName())) {
                            // The invoice sum changes only for selected hours, by the difference
                            // in amount: a sum of 1000 with belop going from 200 to 250 becomes
                            // 1050. A null amount counts as zero.
                            if (model.isHourSelected(orginalLine)) {
                                BigDecimal oldBelop = evt.getOldValue() == null ? BigDecimal.ZERO : (BigDecimal) evt.getOldValue();
                                BigDecimal newBelop = evt.getNewValue() == null ? BigDecimal.ZERO : (BigDecimal) evt.getNewValue();
                                model.setHourInvoiceSum(model.getHourInvoiceSum().subtract(oldBelop).add(newBelop));
                            }
                        } else if (editableFields.contains(evt.getPropertyName())) {
                            // Changing an editable field saves the original hour immediately, with
                            // one save per change.
                            new DBService<timerObject>(timerObject.class).lagre(orginalLine);
                        }
                    }
                });
                // The ticked state is read from the model after the listeners are attached.
                selected = model.isHourSelected(line);
            }
        }

        public boolean isSelected() {
            return selected;
        }

        /**
         * Keeps the flag and the model's hour selection in step; with a null model only the flag
         * changes.
         */
        public void setSelected(boolean selected) {
            this.selected = selected;
            if (model != null) {
                if (selected) {
                    model.selectHour(orginalLine);
                } else {
                    model.unselectHour(orginalLine);
                }
            }
        }

        public String getLonnsartenhetnavn() {
            // The stored unit is a numeric string that is compared against LonnsartType ordinals,
            // so "2" gives Antall(Km) when KILOMETER has ordinal 2. A null or non-numeric unit
            // keeps 999, which yields the unknown label unless some ordinal equals 999.
            int lonnsartenhet = 999;
            try {
                lonnsartenhet = Integer.parseInt(orginalLine.getLonnsartenhet());
            } catch (Exception ex) {
            }
            if (lonnsartenhet == LonnsartType.TIMER.ordinal()) {
                return "Timer";
            }
            if (lonnsartenhet == LonnsartType.ANNET.ordinal()) {
                return "Beløp";
            }
            if (lonnsartenhet == LonnsartType.KILOMETER.ordinal()) {
                return "Antall(Km)";
            }
            if (lonnsartenhet == LonnsartType.OVERTID.ordinal()) {
                return "Overtid";
            }
            if (lonnsartenhet == LonnsartType.DIETT.ordinal()) {
                return "Diett";
            }
            if (lonnsartenhet == LonnsartType.ANLEGGSMIDDEL.ordinal()) {
                return "Anleggsmiddel";
            }
            return "UKJENT TIMEENHET";
        }
    }

}
