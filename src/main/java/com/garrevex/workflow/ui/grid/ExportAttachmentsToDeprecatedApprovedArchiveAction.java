/*
 * Moves the invoice documents selected in a grid into the approved-documents archive as a
 * background task with a progress dialog. Each selected document is claimed with a lock first. The
 * user is told about documents that could not be locked and may continue with the rest. The
 * attachments of each locked document are copied into the archive folder, with the invoice fields
 * optionally attached as voucher data. Documents whose attachments all copied are then removed
 * from the workflow, after a confirmation unless a stored setting says always delete. Every
 * claimed lock is released in the finally block, whichever way the run ends.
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
import com.garrevex.olfi.modules.voucherapproval.VoucherRepositoryUtil;
import com.garrevex.olfi.modules.voucherdata.VoucherData;
import com.garrevex.olfi.modules.voucherdata.VoucherDataStorage;
import com.garrevex.olfi.services.ocr.engine.OCRScheduler;
import com.garrevex.workflow.db.AttachmentObject;
import com.garrevex.workflow.flow.db.InvoiceRow;
import com.garrevex.workflow.flows.incominginvoice.InvoiceDocumentLockerUtil;
import com.garrevex.workflow.flows.incominginvoice.steps.inbox.InboxUIComponent;

import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.KeyStroke;

import org.apache.commons.lang.ArrayUtils;

public class ExportAttachmentsToDeprecatedApprovedArchiveAction extends AbstractSimpleProgressAction {

    /**
     * Sorted in place by the constructor, so the array is in ascending order once any instance
     * exists.
     */
    final int[] artsNotToExportSupplierFrom = {8, 10, 11};


    /**
     * Despite its name this is the grid: it supplies the selected rows, the workflow controller
     * used to read attachments and remove documents, and the current step.
     */
    private final InvoiceStandardAbstractGrid exportToArhiveAction;
    /**
     * Controls three things: the title suffix, whether the shortcut keys are registered, and
     * whether invoice fields are written as voucher data onto each archived node.
     */
    private final boolean includeInterpretation;

    public ExportAttachmentsToDeprecatedApprovedArchiveAction(boolean showTitle, InvoiceStandardAbstractGrid exportToArhiveAction, boolean includeInterpretation) {
        // With showTitle false the action gets an empty label and shows only its icon; the suffix
        // is added only to the variant without interpretation.
        super(showTitle ? "Eksporter til dagbok (Arkiv - godkjente dokumenter)" + (!includeInterpretation ? " (Uten tolk)" : "") : "", GarrevexIcons.getIcon("images/16/cabinet.png"));
        Arrays.sort(artsNotToExportSupplierFrom);
        this.exportToArhiveAction = exportToArhiveAction;
        this.includeInterpretation = includeInterpretation;
        // Only the interpreting variant registers the Alt+G mnemonic and accelerator and the
        // tooltip that names them.
        if (includeInterpretation) {
            putValue(Action.SHORT_DESCRIPTION, "Flytt til \"godkjente dokumenter\" (arkiv) (Alt + G)");
            putValue(Action.MNEMONIC_KEY, KeyEvent.VK_G);
            putValue(Action.ACCELERATOR_KEY, KeyStroke.getKeyStroke(KeyEvent.VK_G, InputEvent.ALT_DOWN_MASK));
        }
    }

    @Override
    public ProgressRunnable getProgressRunnable(ZProgressDialog dialog) {
        // The dialog is the only progress worker, so setProgressText inside run reports to it.
        return new ProgressRunnable(new ProgressWorker[]{dialog}) {
            @Override
            public void run() {
                // The selection is copied into a new list once, so later changes to the grid
                // selection do not affect this run.
                List<InvoiceRow> documentsForInboxObjects = new ArrayList<>(exportToArhiveAction.getSelectedObjects());
                if (documentsForInboxObjects.isEmpty()) {
                    return;
                }

                List<InvoiceRow> lockedDocuments = new ArrayList<>();
                // Keyed by document id; exactly the locks in this map are released in the finally
                // block.
                Map<Integer,String> lockIds = new HashMap<>();
                List<Integer> notLocked = new ArrayList<>();
                List<ResourceLockerUtil.DefaultLockMaintainer> lockMaintainers = new ArrayList<>();
                List<InvoiceRow> failedExports = new ArrayList<>();
                try {
                    for (InvoiceRow i : documentsForInboxObjects) {
                        // Each document gets its own maintainer, kept in the list so the finally
                        // block can deactivate all of them. An unexpected lock loss only prints to
                        // standard error and does not stop the export.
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
                            // A returned null and a document that is no longer available are both
                            // treated as not locked, so the document is skipped rather than
                            // aborting the run.
                            lockId = InvoiceDocumentLockerUtil.claimDocument(documentForRow, i, lockMaintainer);
                        } catch (InvoiceDocumentLockerUtil.DocumentNoLongerAvailableException ex) {
                            Logger.getLogger(InboxUIComponent.class.getName()).log(Level.SEVERE, null, ex);
                            lockId = null;
                        }
                        if (lockId != null) {
                            lockedDocuments.add(i);
                            lockIds.put(documentForRow.getWf_document_id(), lockId);
                        } else {
                            notLocked.add(i.getWf_document_id());
                        }
                    }
                    // If nothing could be locked, the error is shown and the run ends. If only
                    // some were locked, declining the question also ends the run; the finally
                    // block still releases the locks already taken.
                    if (!notLocked.isEmpty()) {
                        // The helper methods take the ids as an int array, so the boxed list is
                        // converted first.
                        int[] toPrimitive = ArrayUtils.toPrimitive(notLocked.toArray(new Integer[notLocked.size()]));
                        if (lockedDocuments.isEmpty()) {
                            InvoiceDocumentLockerUtil.createLockedErrorMessage(toPrimitive).showDialog();
                            return;
                        } else {
                            if (!QuestionDialogHelper.showQuestionMessageBox("Låste dokumenter", InvoiceDocumentLockerUtil.getLockErrorMessage(toPrimitive) + "\n\nØnsker du å flytte de andre " + lockedDocuments.size() + " dokumenten(e)?")) {
                                return;
                            }
                        }
                    }
                    for (InvoiceRow i : lockedDocuments) {
                        wf_documentObject document = i.documentRow;
                        List<AttachmentObject> attachmentsForDocument = exportToArhiveAction.getWorkflow().getController().getAttachmentsForDocument(document);
                        // When the document has an image or PDF attachment, only those are exported
                        boolean hasImageAttachment = false;
                        // Example: a document with "invoice.pdf" and "mail.txt" exports only the
                        // PDF, while a document with only "mail.txt" and "data.xml" exports both.
                        for (AttachmentObject attachment : attachmentsForDocument) {
                            if (FileUtil.isFileNamesIndicatingImageOrPDF(new String[]{attachment.getNode().getName()})) {
                                hasImageAttachment = true;
                                break;
                            }
                        }
                        for (AttachmentObject attachment : attachmentsForDocument) {
                            if (hasImageAttachment && !FileUtil.isFileNamesIndicatingImageOrPDF(new String[]{attachment.getNode().getName()})) {
                                continue;
                            }
                            // A failed attachment is logged and the loop goes on, so one bad file
                            // does not stop the batch. A document whose export failed is kept in
                            // the workflow.
                            try {
                                // The document id prefix is only used for the progress text; the
                                // archived node is named with the bare attachment name, for
                                // example document 42 with "a.pdf" shows "42 - a.pdf" but is
                                // stored as "a.pdf".
                                String fileName = i.getWf_document_id() + " - " + attachment.getNode().getName();
                                setProgressText("Eksporter " + fileName);
                                rep_nodeObject node = new rep_nodeObject();
                                node.setName(attachment.getNode().getName());
                                node.setParentpath(VoucherRepositoryUtil.DOCUMENT_CMS_APPROVED_PATH);
                                // The path is built as the approved-archive folder plus "/" plus
                                // the attachment name.
                                node.setPath(node.getParentpath() + "/" + node.getName());
                                // The binary is read from the attachment's own node and saved
                                // under the new node; the attachment itself is not changed here.
                                CmsDbTools.saveCmsNode(node, CmsDbTools.getBinaryFromDocument(attachment.getNode()));

                                // Uses the node id read after the save to drop any OCR scheduling
                                // for the archived node.
                                OCRScheduler.removeScheduleOnNode(node.getNode_id());
                                if (includeInterpretation) {
                                    // The voucher data for the new node is read, filled with
                                    // amount, type, invoice and due dates, KID and invoice number
                                    // from the row, and written back.
                                    VoucherData voucherData = VoucherDataStorage.getVoucherData(node);
                                    voucherData.setAmount(i.getFakturabelop());
                                    voucherData.setArtid(i.getArt());
                                    voucherData.setInvoiceDate(i.getFakturadato());
                                    voucherData.setDueDate(i.getForfallsdato());
                                    voucherData.setKid(i.getKid());
                                    voucherData.setInvoiceId(i.getFakturanr());
                                    VoucherDataStorage.putVoucherData(voucherData, node);
                                }
                            } catch (Exception ex) {
                                Logger.getLogger(InboxUIComponent.class.getName()).log(Level.SEVERE, null, ex);
                                // A document with several failing attachments can be added more
                                // than once; the removal step only checks membership, so this has
                                // no further effect.
                                failedExports.add(i);
                            }
                        }
                    }
                    // The question is skipped when the stored workflow setting
                    // wf_always_delete_on_export is true; otherwise the user must confirm before
                    // anything is removed.
                    if (!ConfigManager.getPropertyStore().getBoolean(true, false, "wf_always_delete_on_export", "workflow", false)) {
                        final StandardDialog<Boolean> createQuestionDialogTemplate = QuestionDialogHelper.createQuestionDialogTemplate("Flyttet til arkiv", "Bekreft sletting", "Dokumentene er flyttet. Ønsker du å slette de opprinnelige" + "tdokumentene fra arbeidsflyten (Attestasjonsdata og kommentarer går tapt)?");
                        // Closing the dialog any way other than the two confirming buttons leaves
                        // the exit value false, which counts as no.
                        createQuestionDialogTemplate.setExitValue(Boolean.FALSE);
                        createQuestionDialogTemplate.setPreferredSize(new Dimension(450, 180));
                        createQuestionDialogTemplate.addHelpButton(new AbstractAction("Alltid slett") {
                            @Override
                            public void actionPerformed(ActionEvent e) {
                                // Stores the setting as true so later exports remove documents
                                // without asking, then confirms this run too.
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
                        // Declining leaves the exported documents in the workflow as well as in
                        // the archive.
                        if (!createQuestionDialogTemplate.showDialogInCenter()) {
                            return;
                        }
                    }
                    for (InvoiceRow i : lockedDocuments) {
                        // Documents with a failed attachment stay in the workflow even though
                        // their other attachments may already be archived.
                        if (failedExports.contains(i)) {
                            continue;
                        }
                        exportToArhiveAction.getWorkflow().getController().removeDocument(i.documentRow, exportToArhiveAction.getStep(), true);
                    }
                } finally {
                    // Runs on every exit path, including the early returns above. Maintainers are
                    // deactivated before the locks are released.
                    for (ResourceLockerUtil.DefaultLockMaintainer lockMaintainer : lockMaintainers) {
                        lockMaintainer.setDocumentActive(false);
                    }
                    for (Integer i : lockIds.keySet()) {
                        // Each lock is released by its lock id together with the document id it
                        // was claimed for.
                        InvoiceDocumentLockerUtil.releaseDocument(lockIds.get(i), i);
                    }
                }
            }
        };
    }
}
