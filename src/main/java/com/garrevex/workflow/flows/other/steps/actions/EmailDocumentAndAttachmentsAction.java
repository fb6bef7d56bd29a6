/*
 * Swing action that collects a document's stored attachments plus two generated text reports and
 * opens an email composer with all of them attached. It works either on a fixed invoice and
 * document pair given at construction, or in grid mode on whichever grid row is focused at the
 * moment it runs. The work runs inside the ProgressRunnable returned by getProgressRunnable, which
 * updates the progress dialog text per stage and checks isStop between stages, so a cancel returns
 * before the composer is shown.
 */
package com.garrevex.workflow.flows.other.steps.actions;

import com.garrevex.cms.core.CmsDbTools;
import com.garrevex.core.progress.ProgressRunnable;
import com.garrevex.core.progress.ProgressWorker;
import com.garrevex.dataObjects.wf_documentObject;
import com.garrevex.dataObjects.wf_invoiceObject;
import com.garrevex.gui.components.progress.AbstractSimpleProgressAction;
import com.garrevex.gui.dialog.ZProgressDialog;
import com.garrevex.gui.icons.GarrevexIcons;
import com.garrevex.olfi.modules.emailcomposer.EmailComposerController;
import com.garrevex.olfi.modules.emailcomposer.attachments.EmailAttachment;
import com.garrevex.workflow.core.Workflow;
import com.garrevex.workflow.db.AttachmentObject;
import com.garrevex.workflow.flow.db.InvoiceRow;
import com.garrevex.workflow.ui.grid.InvoiceStandardAbstractGrid;

import java.awt.Component;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.io.UnsupportedEncodingException;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;
import java.util.zip.DataFormatException;

import javax.swing.KeyStroke;

public class EmailDocumentAndAttachmentsAction extends AbstractSimpleProgressAction
{
    private final Component parent;
    private final Workflow workflow;
    /**
     * Not final because grid mode overwrites this and parentDocument on every run.
     */
    private wf_invoiceObject  invoiceDocument;
    private wf_documentObject parentDocument;
    /**
     * Selects where the invoice and document come from: true reads the focused grid row at run
     * time, false uses the constructor arguments.
     */
    private boolean gridMode = false;
    private InvoiceStandardAbstractGrid grid;

    public EmailDocumentAndAttachmentsAction(Component parent, Workflow workflow, wf_invoiceObject  invoiceDocument, wf_documentObject parentDocument) {
        // init only sets action properties, so calling it before the fields are assigned is fine.
        init();
        this.parent = parent;
        this.workflow = workflow;
        this.invoiceDocument = invoiceDocument;
        this.parentDocument = parentDocument;
    }

    public EmailDocumentAndAttachmentsAction(Component parent, Workflow workflow, InvoiceStandardAbstractGrid grid) {
        init();
        this.parent = parent;
        this.workflow = workflow;
        this.grid = grid;
        this.gridMode = true;
    }

    /**
     * Alt+M is both mnemonic and accelerator, matching the hint in the tooltip text.
     */
    protected void init() {
        putValue(NAME, "EMail");
        putValue(SHORT_DESCRIPTION, "Send dokumentet p\u00e5 epost (Alt + M)");
        putValue(SMALL_ICON, GarrevexIcons.getIcon("images/16/mail.png"));
        putValue(MNEMONIC_KEY, KeyEvent.VK_M);
        putValue(ACCELERATOR_KEY, KeyStroke.getKeyStroke(KeyEvent.VK_M, InputEvent.ALT_DOWN_MASK));
    }

    public ProgressRunnable getProgressRunnable(ZProgressDialog progressDialog) {
        return new ProgressRunnable(new ProgressWorker[]{progressDialog}) {
            @Override
            public void run() {
                setProgressText("Henter inn vedlegg");
                if (gridMode) {
                    // The focused row is cast to wf_invoiceObject here and to InvoiceRow below, so
                    // the grid's rows must be both.
                    invoiceDocument = (wf_invoiceObject) grid.getTable().getRowManager().getFocusedRow();
                    // With no focused row the run ends quietly and no composer opens.
                    if (invoiceDocument == null) {
                        return;
                    }
                    // The attachments are looked up through this parent document, not through the
                    // invoice itself.
                    parentDocument = ((InvoiceRow) invoiceDocument).documentRow;
                }
                List<AttachmentObject> attachmentsForDocument = workflow.getController().getAttachmentsForDocument(parentDocument);
                EmailComposerController emailComposerController = new EmailComposerController("vedlegg");
                // The composer also accepts dropped files and its default attachment sources, so
                // the user can add more before sending.
                emailComposerController.addDNDFileDrop();
                emailComposerController.addDefaultAttachmentAdders();
                for (AttachmentObject attachment : attachmentsForDocument) {
                    // Checked before each attachment, so a cancel in the middle of a long list
                    // stops at the next one.
                    if (isStop()) {
                        return;
                    }
                    try {
                        // A DataFormatException while reading one attachment's bytes is logged and
                        // only that attachment is left out.
                        EmailAttachment emailAttachment = new EmailAttachment(attachment.getNode().getName(), CmsDbTools.getBinaryFromDocument(attachment.getNode()));
                        emailComposerController.getEmailMessageController().addAttachment(emailAttachment);
                    } catch (DataFormatException ex) {
                        Logger.getLogger(EmailDocumentAndAttachmentsAction.class.getName()).log(Level.SEVERE, null, ex);
                    }
                }

                setProgressText("Oversetter data til tekst");
                // The report becomes a UTF-8 text attachment named after the document id, for
                // example id 42 gives "Dokument42.txt".
                String textual_invoice_data = PrintDocumentAndAttachmentsAction.createObjectReport(invoiceDocument);
                try {
                    emailComposerController.getEmailMessageController().addAttachment(new EmailAttachment("Dokument" + invoiceDocument.getWf_document_id() + ".txt", textual_invoice_data.getBytes("UTF-8")));
                } catch (UnsupportedEncodingException ex) {
                    Logger.getLogger(EmailDocumentAndAttachmentsAction.class.getName()).log(Level.SEVERE, null, ex);
                }
                if (isStop()) {
                    return;
                }

                setProgressText("Henter inn attestasjon");
                // A null approval report means no approval attachment is added.
                String approval = PrintDocumentAndAttachmentsAction.createApprovalReport(invoiceDocument);
                if (approval != null) {
                    try {
                        emailComposerController.getEmailMessageController().addAttachment(new EmailAttachment("Attestasjon" + invoiceDocument.getWf_document_id() + ".txt", approval.getBytes("UTF-8")));
                    } catch (UnsupportedEncodingException ex) {
                        Logger.getLogger(EmailDocumentAndAttachmentsAction.class.getName()).log(Level.SEVERE, null, ex);
                    }
                }
                if (isStop()) {
                    return;
                }


                // Reached only when no stop was requested after the last stage.
                emailComposerController.showComposer(parent);
                
            }
        };
    }

}
