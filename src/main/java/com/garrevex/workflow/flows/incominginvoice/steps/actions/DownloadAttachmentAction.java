/*
 * Swing action that, for the invoice rows selected in a grid, asks for confirmation and then
 * imports attachments for each row's document inside a progress dialog. Each document is imported
 * by its wf_document id on its own, so an exception for one row is printed and the loop moves on
 * to the next. Nothing happens when no rows are selected or the question is declined.
 */
package com.garrevex.workflow.flows.incominginvoice.steps.actions;

import com.garrevex.core.progress.ProgressRunnable;
import com.garrevex.core.progress.ProgressWorker;
import com.garrevex.dataObjects.wf_documentObject;
import com.garrevex.gui.dialog.ZProgressDialog;
import com.garrevex.gui.dialog.utilities.QuestionDialogHelper;
import com.garrevex.gui.utilities.MessageBox;
import com.garrevex.olfi.services.fakturaweb.utils.DocumentUtil;
import com.garrevex.workflow.flow.db.InvoiceRow;
import com.garrevex.workflow.ui.grid.InvoiceStandardAbstractGrid;

import java.awt.event.ActionEvent;
import java.util.ArrayList;
import java.util.List;

import javax.swing.AbstractAction;

public class DownloadAttachmentAction extends AbstractAction {

    private final static String TITLE = "Last ned Zerp.no vedlegg";
    private final static String TOOLTIP = "Last ned Zerp.no vedlegg";

    private final InvoiceStandardAbstractGrid component;

    /**
     * When forKnapp is false the name set just above is replaced by an empty string, so the action
     * carries no label text.
     */
    public DownloadAttachmentAction(InvoiceStandardAbstractGrid component, boolean forKnapp) {
        if (TITLE != null) {
            putValue(NAME, TITLE);
        }
        this.component = component;
        if (!forKnapp) {
            putValue(NAME, "");
        }
    }

    @Override
    public void actionPerformed(ActionEvent ae) {

        // The selection is copied when the action fires, so the background task works on a fixed
        // list even if the grid selection changes meanwhile.
        List<InvoiceRow> selectedObjects = new ArrayList<InvoiceRow>(component.getSelectedObjects());
        if (!selectedObjects.isEmpty()) {
            component.getWorkflow().getController();
            // The noun gets the plural suffix "er" only when more than one row is selected: 1 row
            // reads "1 dokument", 3 rows read "3 dokumenter".
            if (QuestionDialogHelper.showQuestionMessageBox("Laste ned vedlegg", "Ønsker du å hente ned vedlegg for " + selectedObjects.size() + " dokument" + (selectedObjects.size() > 1 ? "er" : ""))) {
                ZProgressDialog dialog = MessageBox.createProgressBar("Henter ned dokumenter");
                // The import loop is registered with the dialog as its progress worker before the
                // dialog is shown.
                dialog.addTask(new ProgressRunnable(new ProgressWorker[]{dialog}) {

                    @Override
                    public void run() {
                        for (InvoiceRow row : selectedObjects) {
                            wf_documentObject wf_document = row.documentRow;
                            try {
                                DocumentUtil.importDocumentsFromZerp(wf_document.getWf_document_id());
                            } catch (Exception ex) {
                                ex.printStackTrace();
                            }
                        }
                    }
                });
                dialog.showDialog();
            }
        }
    }
}
