/*
 * Copies the attachments of the selected invoice rows into a fixed inbox folder in the CMS
 * repository, then removes the originals from the workflow once the user confirms or a stored
 * preference says to. One progress runnable does the work in order: it snapshots the selection,
 * locks each document, and asks the user whether to go on when only some locks succeed. It then
 * exports each document's attachments, asks about deletion, and removes the locked documents that
 * exported without error. The lock ids, maintainers and failure list are local to one run, and the
 * finally block releases every lock this run obtained, including on early returns.
 */
package com.garrevex.workflow.ui.grid;

import com.garrevex.cms.core.CmsDbTools;
import com.garrevex.core.config.ConfigManager;
import com.garrevex.core.progress.ProgressRunnable;
import com.garrevex.core.progress.ProgressWorker;
import com.garrevex.core.util.FileUtil;
import com.garrevex.dataObjects.rep_nodeObject;
import com.garrevex.dataObjects.wf_documentObject;
import com.garrevex.db.ResourceLockerUtil;
import com.garrevex.gui.actions.AbstractOkAction;
import com.garrevex.gui.components.progress.AbstractSimpleProgressAction;
import com.garrevex.gui.dialog.StandardDialog;
import com.garrevex.gui.dialog.ZProgressDialog;
import com.garrevex.gui.dialog.utilities.QuestionDialogHelper;
import com.garrevex.gui.icons.GarrevexIcons;
import com.garrevex.olfi.services.ocr.OCRRequest;
import com.garrevex.workflow.db.AttachmentObject;
import com.garrevex.workflow.flow.db.InvoiceRow;
import com.garrevex.workflow.flows.incominginvoice.InvoiceDocumentLockerUtil;
import com.garrevex.workflow.flows.incominginvoice.steps.inbox.InboxUIComponent;

import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.AbstractAction;

import org.apache.commons.lang.ArrayUtils;

/**
 * Same flow as the approved-archive export, but the copies go to the inbox folder, and no voucher
 * data is written here.
 */
public class ExportAttachmentsToDeprecatedArchiveAction extends AbstractSimpleProgressAction {

    /**
     * The grid supplies the rows to export, the workflow controller used to read attachments and
     * remove documents, and the step passed to removeDocument.
     */
    private final InvoiceStandardAbstractGrid inbox;
    /**
     * The flag changes only the action title and whether OCR scheduling is removed from the new
     * inbox nodes.
     */
    private final boolean includeInterpretation;

    /**
     * Unlike the approved variant, this action always has a title and has no keyboard shortcut.
     */
    public ExportAttachmentsToDeprecatedArchiveAction(InvoiceStandardAbstractGrid inbox, boolean includeInterpretation) {
        // For example, includeInterpretation false gives the title "Eksporter til arkiv innboks
        // (Uten tolk)", and true gives the title with no suffix.
        super("Eksporter til arkiv innboks" + (!includeInterpretation ? " (Uten tolk)" : ""), GarrevexIcons.getIcon("images/16/cabinet.png"));
        this.inbox = inbox;
        this.includeInterpretation = includeInterpretation;
    }

    /**
     * Each invocation builds a fresh runnable, so the state lists below are never shared between
     * two runs.
     */
    @Override
    public ProgressRunnable getProgressRunnable(ZProgressDialog dialog) {
        // The progress dialog is the only worker, and setProgressText calls inside run update it
        // as each attachment is exported.
        return new ProgressRunnable(new ProgressWorker[]{dialog}) {
            @Override
            public void run() {
                // Snapshot of the selection, so the run is not affected if the grid changes
                // meanwhile.
                List<InvoiceRow> documentsForInboxObjects = new ArrayList<>(inbox.getSelectedObjects());
                if (documentsForInboxObjects.isEmpty()) {
                    return;
                }

                // Rows whose lock succeeded; only these are exported and later removed.
                List<InvoiceRow> lockedDocuments = new ArrayList<>();
                // Maps each document id to its lock id, and the finally block releases exactly the
                // entries stored here.
                Map<Integer,String> lockIds = new HashMap<>();
                // Ids of documents that could not be locked, used only to build the lock messages.
                List<Integer> notLocked = new ArrayList<>();
                // Holds one maintainer per selected row, whether or not its lock succeeded.
                List<ResourceLockerUtil.DefaultLockMaintainer> lockMaintainers = new ArrayList<>();
                // A row is added once for each attachment that fails, so it can appear more than
                // once; contains still finds it, which is all the removal loop needs.
                List<InvoiceRow> failedExports = new ArrayList<>();
                try {
                    // Each maintainer is added before its claim is attempted, so the finally block
                    // cleans up after partial failures as well.
                    for (InvoiceRow i : documentsForInboxObjects) {
                        // Reacts to lock-loss callbacks; a graceful loss needs no action, so that
                        // method is empty.
                        ResourceLockerUtil.DefaultLockMaintainer lockMaintainer = new ResourceLockerUtil.DefaultLockMaintainer() {
                            @Override
                            public void lockLostUnexpectedly() {
                                System.err.println("mista lock!");
                            }

                            @Override
                            public void lockLostGracefully() {
                            }
                        };
                        lockMaintainers.add(lockMaintainer);
                        wf_documentObject documentForRow = i.documentRow;
                        String lockId;
                        try {
                            // A null lock id is handled the same way as a vanished document: the
                            // row goes to notLocked.
                            lockId = InvoiceDocumentLockerUtil.claimDocument(documentForRow, i, lockMaintainer);
                        } catch (InvoiceDocumentLockerUtil.DocumentNoLongerAvailableException ex) {
                            Logger.getLogger(InboxUIComponent.class.getName()).log(Level.SEVERE, null, ex);
                            lockId = null;
                        }
                        if (lockId != null) {
                            lockedDocuments.add(i);
                            // The lock is stored under the row's document id, which is the id
                            // later passed to releaseDocument.
                            lockIds.put(i.getWf_document_id(), lockId);
                        } else {
                            notLocked.add(i.getWf_document_id());
                        }
                    }
                    // With no successful locks there is nothing to move, so the user sees only an
                    // error.
                    if (!notLocked.isEmpty()) {
                        // The locker helpers take primitive ints, so for example notLocked [12,
                        // 40] becomes int[]{12, 40}.
                        int[] toPrimitive = ArrayUtils.toPrimitive(notLocked.toArray(new Integer[notLocked.size()]));
                        if (lockedDocuments.isEmpty()) {
                            InvoiceDocumentLockerUtil.createLockedErrorMessage(toPrimitive).showDialog();
                            return;
                        } else {
                            // Declining returns through finally, which releases every lock already
                            // taken.
                            if (!QuestionDialogHelper.showQuestionMessageBox("Låste dokumenter", InvoiceDocumentLockerUtil.getLockErrorMessage(toPrimitive) + "\n\nØnsker du å flytte de andre " + lockedDocuments.size() + " dokumenten(e)?")) {
                                return;
                            }
                        }
                    }
                    for (InvoiceRow i : lockedDocuments) {
                        wf_documentObject document = i.documentRow;
                        // Attachments are read per document here, after locking, so the export
                        // sees the current list.
                        List<AttachmentObject> attachmentsForDocument = inbox.getWorkflow().getController().getAttachmentsForDocument(document);
                        // When the document has an image or PDF attachment, only those are exported
                        boolean hasImageAttachment = false;
                        // Image and PDF files take priority; other attachments are exported only
                        // when a document has none of them.
                        for (AttachmentObject attachment : attachmentsForDocument) {
                            // The helper takes an array of names, so each name is checked on its
                            // own in a one-element array. For example, with a.pdf and b.xml only
                            // a.pdf is exported, while a document with only b.xml exports b.xml.
                            if (FileUtil.isFileNamesIndicatingImageOrPDF(new String[]{attachment.getNode().getName()})) {
                                hasImageAttachment = true;
                                break;
                            }
                        }
                        for (AttachmentObject attachment : attachmentsForDocument) {
                            if (hasImageAttachment && !FileUtil.isFileNamesIndicatingImageOrPDF(new String[]{attachment.getNode().getName()})) {
                                continue;
                            }
                            // Per-attachment failures are logged and keep that document from being
                            // removed; later attachments still run.
                            try {
                                // The id-prefixed name feeds only the progress text; the stored
                                // node uses the attachment's own name.
                                String fileName = i.getWf_document_id() + " - " + attachment.getNode().getName();
                                setProgressText("Eksporter " + fileName);
                                rep_nodeObject node = new rep_nodeObject();
                                node.setName(attachment.getNode().getName());
                                // All exported nodes go into the same fixed parent folder, and the
                                // full path is the parent path plus "/" plus the name.
                                node.setParentpath("/garrevexRoot/garrevexClient/garrevexInbox");
                                node.setPath(node.getParentpath() + "/" + node.getName());
                                // The binary content is read from the workflow attachment and
                                // saved with the new node; node_id is read from that node
                                // afterwards.
                                CmsDbTools.saveCmsNode(node, CmsDbTools.getBinaryFromDocument(attachment.getNode()));
                                // OCR scheduling is removed only in the non-interpreting variant;
                                // with interpretation any OCR schedule on the inbox node is
                                // kept.
                                if (!includeInterpretation) {
                                    OCRRequest.removeScheduleOnNode(node.getNode_id());
                                }
                            } catch (Exception ex) {
                                Logger.getLogger(InboxUIComponent.class.getName()).log(Level.SEVERE, null, ex);
                                // Recording the row here keeps the document in the workflow even
                                // if its other attachments were exported.
                                failedExports.add(i);
                            }
                        }
                    }
                    // The stored "always delete" preference skips the confirmation dialog.
                    if (!ConfigManager.getPropertyStore().getBoolean(true, false, "wf_always_delete_on_export", "workflow", false)) {
                        final StandardDialog<Boolean> createQuestionDialogTemplate = QuestionDialogHelper.createQuestionDialogTemplate("Flyttet til arkiv", "Bekreft sletting", "Dokumentene er flyttet. Ønsker du å slette de opprinnelige" + "tdokumentene fra arbeidsflyten (Attestasjonsdata og kommentarer går tapt)?");
                        // Only the Ja and Alltid slett actions below set the exit value to TRUE,
                        // so any other way of closing keeps the originals.
                        createQuestionDialogTemplate.setExitValue(Boolean.FALSE);
                        createQuestionDialogTemplate.setPreferredSize(new Dimension(450, 180));
                        // Alltid slett both answers yes for this run and stores the flag, so later
                        // exports skip the dialog.
                        createQuestionDialogTemplate.addHelpButton(new AbstractAction("Alltid slett") {
                            @Override
                            public void actionPerformed(ActionEvent e) {
                                // The preference is written before the dialog closes, so it is
                                // saved even though this run continues straight to removal.
                                ConfigManager.getPropertyStore().putBoolean(true, false, "wf_always_delete_on_export", true, "workflow");
                                createQuestionDialogTemplate.setExitValue(Boolean.TRUE);
                                createQuestionDialogTemplate.dispose();
                            }
                        });
                        createQuestionDialogTemplate.addDefaultAbortButton("Nei");
                        createQuestionDialogTemplate.addAffirmativeButton(new AbstractOkAction("Ja") {
                            @Override
                            public void actionPerformed(ActionEvent e) {
                                createQuestionDialogTemplate.setExitValue(Boolean.TRUE);
                                createQuestionDialogTemplate.dispose();
                            }
                        });
                        // Cancelling keeps the originals, and the archive inbox copies remain as
                        // well.
                        if (!createQuestionDialogTemplate.showDialogInCenter()) {
                            return;
                        }
                    }
                    // Only documents locked by this run and exported without errors are removed.
                    for (InvoiceRow i : lockedDocuments) {
                        if (!failedExports.contains(i)) {
                            // Removal happens only after the user has answered yes or the stored
                            // flag applies; a no answer returns before this loop.
                            inbox.getWorkflow().getController().removeDocument(i.documentRow, inbox.getStep(), true);
                        }
                    }
                } finally {
                    // The maintainers are switched off first, and only then are the locks
                    // released.
                    for (ResourceLockerUtil.DefaultLockMaintainer lockMaintainer : lockMaintainers) {
                        lockMaintainer.setDocumentActive(false);
                    }
                    // Each lock is released with the document id it was recorded under.
                    for (Integer i : lockIds.keySet()) {
                        InvoiceDocumentLockerUtil.releaseDocument(lockIds.get(i), i);
                    }
                }
            }
        };
    }
}
