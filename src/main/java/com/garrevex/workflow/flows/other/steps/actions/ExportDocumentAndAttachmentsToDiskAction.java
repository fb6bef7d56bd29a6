/*
 * Swing action that writes a document's stored attachments and two generated text reports into a
 * new subfolder of a user-chosen directory, then opens that folder with the desktop shell.
 * actionPerformed shows a directory chooser first and starts the progress work only when the
 * choice is approved; the runnable then reads the chosen directory back from the same
 * FileChooserAction. As with the email action, it works on a fixed invoice and document pair or,
 * in grid mode, on the grid row focused at run time, and checks isStop between stages.
 */
package com.garrevex.workflow.flows.other.steps.actions;

import com.garrevex.cms.core.CmsDbTools;
import com.garrevex.core.progress.ProgressRunnable;
import com.garrevex.core.progress.ProgressWorker;
import com.garrevex.core.util.FileUtil;
import com.garrevex.dataObjects.wf_documentObject;
import com.garrevex.dataObjects.wf_invoiceObject;
import com.garrevex.gui.actions.FileChooserAction;
import com.garrevex.gui.components.progress.AbstractSimpleProgressAction;
import com.garrevex.gui.dialog.ZProgressDialog;
import com.garrevex.gui.icons.GarrevexIcons;
import com.garrevex.workflow.core.Workflow;
import com.garrevex.workflow.db.AttachmentObject;
import com.garrevex.workflow.flow.db.InvoiceRow;
import com.garrevex.workflow.ui.grid.InvoiceStandardAbstractGrid;

import java.awt.Desktop;
import java.awt.event.ActionEvent;
import java.io.File;
import java.io.IOException;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;
import java.util.zip.DataFormatException;

import javax.swing.JFileChooser;

public class ExportDocumentAndAttachmentsToDiskAction extends AbstractSimpleProgressAction{

    private final Workflow workflow;
    private wf_invoiceObject  invoiceDocument;
    private wf_documentObject parentDocument;
    /**
     * True means the invoice and document are read from the focused grid row when the runnable
     * runs, instead of from the constructor.
     */
    private boolean gridMode = false;
    private InvoiceStandardAbstractGrid grid;
    /**
     * Shared between actionPerformed and the runnable: the runnable takes the target directory
     * from its selected file.
     */
    private final FileChooserAction fileChooserAction = new FileChooserAction("wf_export");

    public ExportDocumentAndAttachmentsToDiskAction(Workflow workflow, wf_invoiceObject  invoiceDocument, wf_documentObject parentDocument) {
        init();
        this.workflow = workflow;
        this.invoiceDocument = invoiceDocument;
        this.parentDocument = parentDocument;
    }

    public ExportDocumentAndAttachmentsToDiskAction(Workflow workflow, InvoiceStandardAbstractGrid grid) {
        init();
        this.workflow = workflow;
        this.grid = grid;
        this.gridMode = true;
    }

    private void init() {
        putValue(NAME, "Til Mappe");
        putValue(SHORT_DESCRIPTION, "Send dokumentet til mappe p\u00e5 maskinen");
        putValue(SMALL_ICON, GarrevexIcons.getIcon("images/16/folder_into.png"));
        // Only directories can be picked, and the chooser is shown as a save dialog.
        fileChooserAction.setSelectionMode(JFileChooser.DIRECTORIES_ONLY);
        fileChooserAction.setTitle("Velg mappe \u00e5 eksportere til");
        fileChooserAction.setSaveDialog(true);
    }
    
    @Override
    public void actionPerformed(ActionEvent e) {
        fileChooserAction.actionPerformed(e);
        // If the chooser is cancelled, super.actionPerformed is never called, so no progress
        // dialog or export starts.
        if(fileChooserAction.isResultApproved()) {
            super.actionPerformed(e);
        }
    }

    public ProgressRunnable getProgressRunnable(ZProgressDialog progressDialog) {
        return new ProgressRunnable(new ProgressWorker[]{progressDialog}) {
            @Override
            public void run() {
                setProgressText("Henter inn vedlegg");
                if (gridMode) {
                    // The focused row is cast to wf_invoiceObject and then InvoiceRow; with no
                    // focused row the run ends without creating any folder.
                    invoiceDocument = (wf_invoiceObject) grid.getTable().getRowManager().getFocusedRow();
                    if (invoiceDocument == null) {
                        return;
                    }
                    parentDocument = ((InvoiceRow) invoiceDocument).documentRow;
                }

                // Each document gets its own subfolder, for example id 42 under the chosen
                // directory gives "Dokument 42"; an existing folder of that name is reused.
                File folder = new File(fileChooserAction.getSelectedFile(), "Dokument " + invoiceDocument.getWf_document_id());
                if (!folder.exists()) {
                    folder.mkdirs();
                }
                List<AttachmentObject> attachmentsForDocument = workflow.getController().getAttachmentsForDocument(parentDocument);
                for (AttachmentObject attachment : attachmentsForDocument) {
                    if (isStop()) {
                        return;
                    }
                    try {
                        // Attachment names are passed through removeIllegalChars before being used
                        // as file names in the folder.
                        FileUtil.writeBytes(new File(folder, FileUtil.removeIllegalChars(attachment.getNode().getName())), CmsDbTools.getBinaryFromDocument(attachment.getNode()));
                    } catch (IOException ex) {
                        // An IOException is recorded as a continue-error message and the loop
                        // moves on to the next attachment.
                        addContinueErrorMessage("Det oppstod en feil ved eksportering: " + ex.getLocalizedMessage(), ex);
                    } catch (DataFormatException ex) {
                        // A DataFormatException while reading the stored bytes is only logged, and
                        // that attachment gets no file.
                        Logger.getLogger(ExportDocumentAndAttachmentsToDiskAction.class.getName()).log(Level.SEVERE, null, ex);
                    }
                }
                if (isStop()) {
                    return;
                }

                String textual_invoice_data = PrintDocumentAndAttachmentsAction.createObjectReport(invoiceDocument);
                try {
                    // The UnsupportedEncodingException from getBytes is an IOException, so this
                    // catch also covers it.
                    FileUtil.writeBytes(new File(folder, FileUtil.removeIllegalChars("Dokument " + invoiceDocument.getWf_document_id() + ".txt")), textual_invoice_data.getBytes("UTF-8"));
                } catch (IOException ex) {
                    addContinueErrorMessage("Det oppstod en feil ved eksportering: " + ex.getLocalizedMessage(), ex);
                }
                if (isStop()) {
                    return;
                }

                setProgressText("Henter inn attestasjon");
                // A null approval report means no approval file is written.
                String approval = PrintDocumentAndAttachmentsAction.createApprovalReport(invoiceDocument);
                if (approval != null) {
                    try {
                        FileUtil.writeBytes(new File(folder, FileUtil.removeIllegalChars("Attestasjon" + invoiceDocument.getWf_document_id() + ".txt")), approval.getBytes("UTF-8"));
                    } catch (IOException ex) {
                        addContinueErrorMessage("Det oppstod en feil ved eksportering: " + ex.getLocalizedMessage(), ex);
                    }
                }
                if (isStop()) {
                    return;
                }

                try {
                    // Failures to open the folder, for example when desktop actions are not
                    // supported, are only logged; the files already written stay on disk.
                    Desktop.getDesktop().open(folder);
                } catch (Exception ex) {
                    Logger.getLogger(ExportDocumentAndAttachmentsToDiskAction.class.getName()).log(Level.SEVERE, null, ex);
                }
            }
        };
    }

}
