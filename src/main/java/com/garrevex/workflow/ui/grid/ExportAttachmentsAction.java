/*
 * Exports the attachments of the grid's selected rows into a directory the user picks.
 * actionPerformed shows a directory chooser, and the export goes ahead only if the user approves a
 * directory. The export itself is the runnable from getProgressRunnable, which writes one file per
 * attachment and reports each file name as its progress text. After that the user is offered to
 * open the directory.
 */
package com.garrevex.workflow.ui.grid;

import com.garrevex.cms.core.CmsDbTools;
import com.garrevex.core.progress.ProgressRunnable;
import com.garrevex.core.progress.ProgressWorker;
import com.garrevex.core.util.FileUtil;
import com.garrevex.dataObjects.wf_documentObject;
import com.garrevex.gui.actions.FileChooserAction;
import com.garrevex.gui.components.progress.AbstractSimpleProgressAction;
import com.garrevex.gui.dialog.ZProgressDialog;
import com.garrevex.gui.dialog.utilities.QuestionDialogHelper;
import com.garrevex.gui.icons.GarrevexIcons;
import com.garrevex.workflow.db.AttachmentObject;
import com.garrevex.workflow.flow.db.InvoiceRow;
import com.garrevex.workflow.flows.incominginvoice.steps.inbox.InboxUIComponent;

import java.awt.Desktop;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.io.File;
import java.io.IOException;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.JFileChooser;

public class ExportAttachmentsAction extends AbstractSimpleProgressAction {

    /**
     * Keeps the chosen directory, which both actionPerformed and the runnable read through
     * getSelectedFile.
     */
    FileChooserAction fileChooserAction = new FileChooserAction("wf_invoice_export");
    private final InvoiceStandardAbstractGrid stepUi;

    public ExportAttachmentsAction(InvoiceStandardAbstractGrid stepUi) {
        super("Eksporter vedlegg", GarrevexIcons.getIcon("images/16/export.png"));
        this.stepUi = stepUi;
        putValue(SHORT_DESCRIPTION, "Eksporter vedlegg");
        putValue(MNEMONIC_KEY, KeyEvent.VK_E);

    }

    @Override
    public void actionPerformed(ActionEvent e) {
        fileChooserAction.setSaveDialog(true);
        fileChooserAction.setSelectionMode(JFileChooser.DIRECTORIES_ONLY);
        fileChooserAction.actionPerformed(e);
        if (fileChooserAction.isResultApproved()) {
            super.actionPerformed(e);
            // Asked whenever a directory was approved, even if some files failed to write.
            if (QuestionDialogHelper.showQuestionMessageBox("Åpne mappe", "Ønsker du å åpne mappen?")) {
                try {
                    Desktop.getDesktop().open(fileChooserAction.getSelectedFile());
                } catch (IOException ex) {
                    Logger.getLogger(InboxUIComponent.class.getName()).log(Level.SEVERE, null, ex);
                }
            }
        }

    }

    @Override
    public ProgressRunnable getProgressRunnable(ZProgressDialog dialog) {
        return new ProgressRunnable(new ProgressWorker[]{dialog}) {
            @Override
            public void run() {
                // The selection is read from the grid when the runnable runs.
                List<InvoiceRow> documentsForInboxObjects = stepUi.getSelectedObjects();
                for (InvoiceRow i : documentsForInboxObjects) {
                    wf_documentObject get = i.documentRow;
                    List<AttachmentObject> attachmentsForDocument = stepUi.getWorkflow().getController().getAttachmentsForDocument(get);
                    for (AttachmentObject f : attachmentsForDocument) {
                        try {
                            // Example: attachment scan.pdf on document 42 is written as "42 -
                            // scan.pdf" in the chosen directory.
                            String fileName = i.getWf_document_id() + " - " + f.getNode().getName();
                            setProgressText("Eksporter " + fileName);
                            FileUtil.writeBytes(new File(fileChooserAction.getSelectedFile(), fileName), CmsDbTools.getBinaryFromDocument(f.getNode()));
                        } catch (Exception ex) {
                            Logger.getLogger(InboxUIComponent.class.getName()).log(Level.SEVERE, null, ex);
                        }

                    }
                }
            }
        };
    }

}
