/*
 * Builds the inbox grid of the incoming-invoice workflow. It is a table of invoice rows that the
 * user imports, interprets by OCR, edits, splits, merges and sends to approval. The constructor
 * calls init, which registers popup-menu customizers, the default open and delete handlers, the
 * toolbar buttons and a Ctrl+Enter key handler on the table. Most actions that change documents
 * first claim a per-document lock through InvoiceDocumentLockerUtil, then release it in a finally
 * block or when the editing dialog closes; lockDocuments and unlockDocuments do the same for a
 * batch through a LockResult. The pre-registration editor opened by
 * registerVoucherLinesForSelectedRow can chain to the next row after saving, and it uses the
 * lastLockId and lastDocumentIds fields to release its own earlier lock when the same row is
 * opened again.
 */
package com.garrevex.workflow.flows.incominginvoice.steps.inbox;

import com.jidesoft.swing.JideSplitButton;
import com.jidesoft.swing.JideSwingUtilities;
import com.sun.media.jai.codec.ImageCodec;
import com.sun.media.jai.codec.ImageDecoder;
import com.sun.media.jai.codec.MemoryCacheSeekableStream;
import com.garrevex.cms.core.CmsDbTools;
import com.garrevex.cms.imagesplitter.ImageSplitterDialog;
import com.garrevex.cms.options.PDFViewerOptionsController;
import com.garrevex.cms.viewers.image.defaultimplementation.AbstractViewer;
import com.garrevex.core.Workbench;
import com.garrevex.core.alerter.AlertHandler;
import com.garrevex.core.eventqueue.GlobalEventFactory;
import com.garrevex.core.eventqueue.GlobalEventHandler;
import com.garrevex.core.progress.ProgressRunnable;
import com.garrevex.core.progress.ProgressWorker;
import com.garrevex.core.util.FileUtil;
import com.garrevex.dataObjects.rep_nodeObject;
import com.garrevex.dataObjects.wf_documentObject;
import com.garrevex.dataObjects.wf_invoiceObject;
import com.garrevex.dataObjects.wf_stepObject;
import com.garrevex.db.DBService;
import com.garrevex.db.ResourceLockerUtil;
import com.garrevex.gui.components.progress.AbstractSimpleProgressAction;
import com.garrevex.gui.components.remembering.RememberingCheckBox;
import com.garrevex.gui.dialog.StandardDialog;
import com.garrevex.gui.dialog.ZProgressDialog;
import com.garrevex.gui.dialog.utilities.QuestionDialogHelper;
import com.garrevex.gui.icons.GarrevexIcons;
import com.garrevex.gui.table.api.GarrevexTableDefaultActionFactory;
import com.garrevex.gui.table.api.GarrevexTableFunctionManagerSelectionData;
import com.garrevex.gui.table.api.GarrevexTableMenuCustomizer;
import com.garrevex.gui.table.api.GarrevexTableToolbars;
import com.garrevex.gui.table.api.recipe.storage.tablesettings.GarrevexTablePersistableRecipe;
import com.garrevex.gui.table.helper.GarrevexTableHelper;
import com.garrevex.gui.utilities.MessageBox;
import com.garrevex.image.util.ImageUtil;
import com.garrevex.olfi.modules.email.MailAccount;
import com.garrevex.olfi.modules.email.gui.EmailAccountDialog;
import com.garrevex.olfi.modules.email.tools.MailUtil;
import com.garrevex.olfi.modules.fakturaweb.FakturaWebOptions;
import com.garrevex.olfi.modules.fakturaweb.modules.FakturawebModuleManager;
import com.garrevex.olfi.modules.fakturaweb.modules.approval.VoucherApprovalModule;
import com.garrevex.olfi.modules.fakturaweb.modules.portal.PortalModule;
import com.garrevex.olfi.modules.fakturaweb.ui.SyncModuleAction;
import com.garrevex.olfi.modules.importer.job.ImportJob;
import com.garrevex.olfi.modules.importer.menu.ImportMenuBuilder;
import com.garrevex.olfi.modules.importer.menu.ImportMenuBuilderCallback;
import com.garrevex.olfi.modules.leverandor.formLeverandor;
import com.garrevex.olfi.services.ehf.EhfImporter;
import com.garrevex.olfi.services.ehf.GarrevexEHFUtil2;
import com.garrevex.olfi.services.ehf.ui.options.EhfOptionsPage;
import com.garrevex.olfi.services.fakturaweb.SyncInboundInvoice;
import com.garrevex.olfi.services.fakturaweb.sync.SyncReceipt;
import com.garrevex.olfi.services.hintservice.HintShower;
import com.garrevex.olfi.services.image.ImageOptimizingService;
import com.garrevex.olfi.services.image.OptimizedImage;
import com.garrevex.olfi.services.image.ServerException;
import com.garrevex.olfi.services.ocr.OcrUtil;
import com.garrevex.olfi.services.ocr.engine.OCRScheduler;
import com.garrevex.olfi.services.ocr.interpreter.InterpreterUtil;
import com.garrevex.olfi.services.ocr.interpreter.xml.OCRDocument;
import com.garrevex.olfi.view.forms.TopMenu;
import com.garrevex.options.GarrevexOptionsCategory;
import com.garrevex.options.actions.ShowOptionsAction;
import com.garrevex.options.pages.controller.general.user.UserGeneralSettingsController;
import com.garrevex.workflow.core.Workflow;
import com.garrevex.workflow.core.actionmanager.action.WorkflowStepActionGroup;
import com.garrevex.workflow.core.actionmanager.action.WorkflowStepDocumentActionFactory;
import com.garrevex.workflow.core.step.StepType;
import com.garrevex.workflow.db.AttachmentObject;
import com.garrevex.workflow.flow.assignapproval.AssignApprovalDialog;
import com.garrevex.workflow.flow.db.InvoiceFlowDbUtil;
import com.garrevex.workflow.flow.db.InvoiceRow;
import com.garrevex.workflow.flow.editors.AccrualFieldEditor;
import com.garrevex.workflow.flow.editors.ArtFieldEditor;
import com.garrevex.workflow.flow.editors.BankAccountField;
import com.garrevex.workflow.flow.editors.CurrencyFieldEditor;
import com.garrevex.workflow.flow.editors.DueDateFieldEditor;
import com.garrevex.workflow.flow.editors.FieldEditor;
import com.garrevex.workflow.flow.editors.InvoiceDateFieldEditor;
import com.garrevex.workflow.flow.editors.KidField;
import com.garrevex.workflow.flow.editors.PeriodeFieldEditor;
import com.garrevex.workflow.flow.editors.StandardEditableNoteField;
import com.garrevex.workflow.flow.editors.StandardEditableStringField;
import com.garrevex.workflow.flow.editors.SupplierFieldEditor;
import com.garrevex.workflow.flows.incominginvoice.InvoiceDocumentLockerUtil;
import com.garrevex.workflow.flows.incominginvoice.WFInvoiceOCRHook;
import com.garrevex.workflow.flows.incominginvoice.options.ocr.IncomingInvoiceInterpretationSettingsOptions;
import com.garrevex.workflow.flows.incominginvoice.options.ocr.OcrOptionsController;
import com.garrevex.workflow.flows.incominginvoice.steps.approval.ApprovalJobCreationException;
import com.garrevex.workflow.flows.incominginvoice.steps.approval.InvoiceApprovalDbUtil;
import com.garrevex.workflow.flows.incominginvoice.steps.approval.InvoiceApprovalUtil;
import com.garrevex.workflow.flows.incominginvoice.steps.approval.fw.FWApprovalTemplateManager;
import com.garrevex.workflow.flows.incominginvoice.steps.approval.fw.FakturawebApprovalUtil;
import com.garrevex.workflow.flows.incominginvoice.steps.approval.fw.ui.approval.FWAssignApprovalDialog;
import com.garrevex.workflow.flows.incominginvoice.steps.approval.model.UserApprovalModel;
import com.garrevex.workflow.flows.incominginvoice.steps.approval.template.ApprovalTemplateModel;
import com.garrevex.workflow.flows.incominginvoice.steps.approval.template.IApprovalTemplateManager;
import com.garrevex.workflow.flows.incominginvoice.steps.approval.template.ui.ApprovalTemplateDialog;
import com.garrevex.workflow.flows.incominginvoice.steps.approval.waitingforapproval.editor.PreRegisterApprovalAnswerLinesDialog;
import com.garrevex.workflow.flows.incominginvoice.steps.approval.waitingforapproval.editor.VoucherDataEditorComponent;
import com.garrevex.workflow.flows.incominginvoice.steps.uicustomizers.ApproveDocumentPopupCustomizer;
import com.garrevex.workflow.flows.incominginvoice.steps.uicustomizers.CreatePaymentPopupCustomizer;
import com.garrevex.workflow.flows.incominginvoice.steps.uicustomizers.ExportDocumentPopupCustomizer;
import com.garrevex.workflow.flows.incominginvoice.ui.InsertNewDocumentAction;
import com.garrevex.workflow.flows.incominginvoice.ui.fieldeditors.FullLineFieldEditor;
import com.garrevex.workflow.flows.incominginvoice.util.LineUtil;
import com.garrevex.workflow.ui.WorkflowDocumentPreviewDialog;
import com.garrevex.workflow.ui.grid.ArchivePopupCustomizer;
import com.garrevex.workflow.ui.grid.ExportAttachmentsToDeprecatedApprovedArchiveAction;
import com.garrevex.workflow.ui.grid.InvoiceStandardAbstractGrid;
import com.garrevex.workflow.ui.grid.InvoiceStandardAbstractGridUtil;

import eu.brimezo.outbound.api.MessageDTO;
import eu.brimezo.outbound.api.MessageIdListDTO;
import eu.brimezo.outbound.client.AccessPointClient;

import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.InputEvent;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.awt.image.BufferedImage;
import java.awt.image.RenderedImage;
import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.logging.Level;
import java.util.logging.Logger;
import java.util.zip.DataFormatException;

import javax.imageio.ImageIO;
import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JMenu;
import javax.swing.JPopupMenu;
import javax.swing.KeyStroke;
import javax.swing.SwingUtilities;

/**
 * The superclass constructor runs first, then the field initializers below, then init(). So
 * fieldEditors and interpretSelectedDocuments already exist when init adds them to menus and
 * toolbars.
 */
public class InboxUIComponent extends InvoiceStandardAbstractGrid {

    /**
     * Lock id from the most recent successful claim in registerVoucherLinesForSelectedRow. It is
     * released there before a new claim when the same row key comes up again. A failed claim
     * leaves the previous value in place.
     */
    private String lastLockId;
    /**
     * Row key from the last open, written as the focused row's document id, a dash and the edited
     * document id, for example "512-512". It is only replaced when a different key comes in, so
     * repeated opens of one row keep matching.
     */
    private String lastDocumentIds;
    /**
     * Column names that SupplierFieldEditor edits together. The default-open handler also checks
     * this list, so these columns go to their field editor even when the preview-window setting is
     * off.
     */
    public static final String[] supplierFields = {"leverandorid", "orgnr", "leverandornavn", "supplierIdAndName"};
    /**
     * The default-open handler tries these editors in this order, and the first one whose
     * canHandle accepts the column does the edit. Changing the order can change which editor a
     * column gets. Invoice-level editors come first. Each FullLineFieldEditor opens the voucher
     * line editor with focus on one part (complaint, account, gross, net, dimensions, department,
     * VAT code, user, asset or project) for the listed columns. Those editors take this grid, so
     * each instance gets its own list.
     */
    protected final List<FieldEditor> fieldEditors = Arrays.asList(
            //invoice
            new ArtFieldEditor("art"),
            new StandardEditableStringField("fakturanr"),
            new BankAccountField("bankkontonr"),
            new KidField("kid"),
            new PeriodeFieldEditor(false, "foringsaar", "foring"),
            new InvoiceDateFieldEditor("fakturadato"),
            new DueDateFieldEditor("forfallsdato"),
            new StandardEditableNoteField("notat", "reklamasjon_notat"),
            new SupplierFieldEditor(supplierFields),
            new CurrencyFieldEditor("valutaid", "valutakurs"),
            new PeriodeFieldEditor(true, "foringsperiode"),
            new AccrualFieldEditor("periodisering_aar", "periodisering_periode", "periodisering_antall", "periodisering"),
            //linedata
            new FullLineFieldEditor(this, VoucherDataEditorComponent.FocusStart.complaint, "reklamasjon_belop"),
            new FullLineFieldEditor(this, VoucherDataEditorComponent.FocusStart.account, "fakturabelop", "account", "mva_1_grl", "mva_2_grl", "mva_3_grl", "mva_4_grl", "mva_5_grl", "mva_6_grl", "oresavrunding", "mva_1_belop", "mva_2_belop", "mva_3_belop", "mva_3_belop"),
            new FullLineFieldEditor(this, VoucherDataEditorComponent.FocusStart.gross, "grossAmount"),
            new FullLineFieldEditor(this, VoucherDataEditorComponent.FocusStart.net, "netAmount", "mva_grl_sum"),
            new FullLineFieldEditor(this, VoucherDataEditorComponent.FocusStart.dim1, "dimension1"),
            new FullLineFieldEditor(this, VoucherDataEditorComponent.FocusStart.dim2, "dimension2"),
            new FullLineFieldEditor(this, VoucherDataEditorComponent.FocusStart.department, "department"),
            new FullLineFieldEditor(this, VoucherDataEditorComponent.FocusStart.vatcode, "vatCode"),
            new FullLineFieldEditor(this, VoucherDataEditorComponent.FocusStart.user, "user"),
            new FullLineFieldEditor(this, VoucherDataEditorComponent.FocusStart.asset, "assets"),
            new FullLineFieldEditor(this, VoucherDataEditorComponent.FocusStart.project, "project"));
    /**
     * Interprets the selected rows by OCR inside a progress dialog. One instance is shared by the
     * toolbar and the OCR popup submenu, and Alt+T is its accelerator.
     */
    private final Action interpretSelectedDocuments = new AbstractSimpleProgressAction("Tolk nå", GarrevexIcons.getIcon("images/16/ocr.png")) {

        {
            putValue(SHORT_DESCRIPTION, "Tolk dokumenter nå (Alt + T)");
            putValue(ACCELERATOR_KEY, KeyStroke.getKeyStroke('T', InputEvent.ALT_DOWN_MASK));
            putValue(MNEMONIC_KEY, (int) 'T');
        }

        @Override
        public ProgressRunnable getProgressRunnable(ZProgressDialog dialog) {
            return new ProgressRunnable(dialog) {

                @Override
                public void run() {

                    List<InvoiceRow> selectedObjects = getSelectedObjects();
                    // With nothing selected the task ends before any lock is taken.
                    if (selectedObjects.isEmpty()) {
                        return;
                    }
                    // The loop below reads this list and selectedObjects at the same index, so it
                    // depends on both lists keeping the same order.
                    List<wf_documentObject> documentsForInboxObjects = getDocumentsForInvoiceRows(selectedObjects);
                    try {
                        // Because abortIfAnyCantBeLocked is true, locking stops at the first
                        // document that cannot be claimed. The message then lists only that
                        // document, and nothing at all is interpreted.
                        LockResult lockDocuments = lockDocuments(true, documentsForInboxObjects, selectedObjects);
                        try {
                            if (!lockDocuments.nonLockedDocuments.isEmpty()) {
                                addErrorMessage("Dokumentene " + getDocumentIdListString(lockDocuments.nonLockedDocuments) + " er i bruk og kan ikke endres");
                            } else {
                                for (int i = 0; i < documentsForInboxObjects.size(); i++) {
                                    wf_documentObject r = documentsForInboxObjects.get(i);
                                    wf_invoiceObject inv = selectedObjects.get(i);
                                    // Fetches the invoice again by id through DBService, and the
                                    // interpreted values are written onto that object rather than
                                    // onto the table row.
                                    inv = (wf_invoiceObject) new DBService(wf_invoiceObject.class).getObjectbyId(inv.getWf_invoice_id());
                                    // A missing invoice ends the whole run, not only this
                                    // document. The finally block still releases every lock that
                                    // was claimed.
                                    if (inv == null) {
                                        return;
                                    }
                                    AttachmentObject ocrAttachment = InvoiceFlowDbUtil.getOCRAttachment(r);
                                    if (ocrAttachment != null) {
                                        try {
                                            // Drops any queued background interpretation for this
                                            // node before interpreting it here. It then fires
                                            // OCR_STARTED on the global event bus, keyed by the
                                            // node id.
                                            OCRScheduler.removeScheduleOnNode(ocrAttachment.getNode().getNode_id());
                                            GlobalEventHandler.getInstance().fireGlobalEvent(GlobalEventFactory.createGlobalEvent("OCR_STARTED", "OCR", ocrAttachment.getNode().getNode_id()));
                                            setProgressText("Henter tekst fra bilde for dokument " + r.getWf_document_id());
                                            // Passes 0 when the setting to interpret only the
                                            // first page is on, and -1 otherwise. The text is then
                                            // parsed into an OCRDocument, and its interpreted
                                            // values are copied onto the reloaded invoice.
                                            String documentText = OcrUtil.interpretDocument(IncomingInvoiceInterpretationSettingsOptions.isInterpretOnlyFirstPage() ? 0 : -1, ocrAttachment.getNode());
                                            setProgressText("Omformer tekst til faktura for dokument " + r.getWf_document_id());
                                            OCRDocument ocrDocument = InterpreterUtil.interpretInvoiceDocument(documentText, ocrAttachment.getNode());
                                            WFInvoiceOCRHook.transferInterpretedDataToInvoice(ocrDocument.getInterpretedValues(), inv);
                                        } catch (Exception e) {
                                            // A failure on one document shows an alert and fires
                                            // OCR_FINISHED for that node. The loop then moves on
                                            // to the next document.
                                            AlertHandler.showError("Tolkingsfeil", "Kunne ikke tolke dokument " + r.getWf_document_id() + ":\n" + e.toString(), e);
                                            GlobalEventHandler.getInstance().fireGlobalEvent(GlobalEventFactory.createGlobalEvent("OCR_FINISHED", "OCR", ocrAttachment.getNode().getNode_id()));
                                        }
                                    }
                                }
                            }
                        } finally {
                            // Runs whether interpretation succeeded, failed or returned early, so
                            // every claimed lock is released.
                            unlockDocuments(lockDocuments);
                        }
                    } catch (Exception ex) {
                        // Catches errors from locking or unlocking and records them on the
                        // progress dialog instead of throwing.
                        addErrorMessage("Det oppstod en feil under tolking", ex);
                    }
                }
            };
        }
    };

    public InboxUIComponent(Workflow handler, StepType stepType, wf_stepObject step, boolean loadApprovalData, GarrevexTablePersistableRecipe recipe) {
        // The superclass builds the table; init() then attaches menus, actions and toolbars to it.
        super(handler, stepType, step, loadApprovalData, recipe);
        init();
    }

    /**
     * Splits one image or PDF attachment into several new inbox documents, grouped by the user in
     * ImageSplitterDialog. The parent document is locked first, and the finally block releases
     * that lock on every way out of this method.
     */
    private void split(AttachmentObject a, wf_documentObject parent) {
        // A lost lock only prints a message; it does not stop the split.
        ResourceLockerUtil.DefaultLockMaintainer lockMaintainer = new ResourceLockerUtil.DefaultLockMaintainer() {
            @Override
            public void lockLostUnexpectedly() {
                System.err.println("mista lock!");
            }

            @Override
            public void lockLostGracefully() {
            }
        };
        int documentIdToLock = parent.getWf_document_id();
        String lockId;
        try {
            // Passes a null invoice because only the document is locked here. A
            // DocumentNoLongerAvailableException is logged and handled like a failed claim, which
            // shows the locked-document message.
            lockId = InvoiceDocumentLockerUtil.claimDocument(parent, null, lockMaintainer);
        } catch (InvoiceDocumentLockerUtil.DocumentNoLongerAvailableException ex) {
            Logger.getLogger(InboxUIComponent.class.getName()).log(Level.SEVERE, null, ex);
            lockId = null;
        }
        try {
            if (lockId != null) {
                byte[] binaryFromDocument = CmsDbTools.getBinaryFromDocument(a.getNode());
                // A PDF is converted to TIFF first, so that the single TIFF decoder below can read
                // every page. The extension check ignores case.
                if (a.getNode().getName().toLowerCase().endsWith(".pdf")) {
                    binaryFromDocument = ImageUtil.convertPdfToTiff(binaryFromDocument, PDFViewerOptionsController.getPdfToTiffQuality(), -1);
                }
                // The JAI TIFF decoder reads the bytes from an in-memory seekable stream; no file
                // is written.
                ImageDecoder decoder = ImageCodec.createImageDecoder("tiff", new MemoryCacheSeekableStream(new ByteArrayInputStream(binaryFromDocument)), null);
                List<BufferedImage> pages = new ArrayList<BufferedImage>();
                int numPages = decoder.getNumPages();
                for (int i = 0; i < numPages; i++) {
                    // Pages that JAI does not return as a BufferedImage are converted, so the
                    // splitter dialog always gets BufferedImage pages.
                    RenderedImage renderedImage = decoder.decodeAsRenderedImage(i);
                    BufferedImage bufferedImage;
                    if (renderedImage instanceof BufferedImage) {
                        bufferedImage = (BufferedImage) renderedImage;
                    } else {
                        bufferedImage = AbstractViewer.convertRenderedImage(renderedImage);
                    }
                    pages.add(bufferedImage);
                }
                // All pages are decoded before this check. A single-page document is still decoded
                // in full before the error is shown, and the return still goes through finally and
                // frees the lock.
                if (numPages < 2) {
                    MessageBox.createErrorMessageBox("Splitt sider", "Dokumentet kan ikke splittes, det har ikke nok sider!").showDialog();
                    return;
                }
                new ImageSplitterDialog(pages.toArray(new BufferedImage[pages.size()]), false, 0) {
                    @Override
                    public void splitPages(List<List<BufferedImage>> documentsWithPages) {
                        boolean failed = false;
                        for (List<BufferedImage> image : documentsWithPages) {
                            try {
                                // The parent's invoice row is looked up again for each group, and
                                // its source text is reused for every new document.
                                InvoiceRow invoiceForDocument = InboxUIComponent.this.getInvoiceForDocument(parent);
                                String source = "[Splitt] - " + invoiceForDocument.getSource();
                                byte[] createDocument = InboxUIComponent.createDocument(image);
                                InboxUIComponent.this.addData(UUID.randomUUID().toString() + ".tif", createDocument, source, a.getNode().getDescription());
                            } catch (IOException ex) {
                                Logger.getLogger(InboxUIComponent.class.getName()).log(Level.SEVERE, null, ex);
                                // A failed group does not stop the remaining groups from being
                                // added. It does set failed, which later blocks the offer to
                                // delete the original.
                                failed = true;
                                MessageBox.createErrorMessageBox("Kunne ikke splitte", "Det oppstod en feil under splitting: " + ex.getMessage(), ex).showDialog();
                            }
                        }
                        // Only when every group was added and the user agrees are the parent's
                        // invoice data and the parent document removed from this step.
                        if (!failed && QuestionDialogHelper.showQuestionMessageBox("Slett dokument", "Ønsker du å slette det opprinnelige dokumentet?")) {
                            InvoiceFlowDbUtil.removeInvoiceDataForDocument(parent);
                            InboxUIComponent.this.workflow.getController().removeDocument(parent, InboxUIComponent.this.getStep(), true);
                        }
                        dispose();
                    }
                }.showDialogInCenter();
            } else {
                // The claim failed, so the locked-document message is shown for the parent id and
                // nothing is decoded.
                InvoiceDocumentLockerUtil.createLockedErrorMessage(documentIdToLock).showDialog();
            }
        } catch (Exception ex) {
            MessageBox.createErrorMessageBox("Kunne ikke splitte", "Det oppstod en feil under splitting: " + ex.getMessage(), ex).showDialog();
            return;
        } finally {
            // Runs on every exit, including the early returns and the error path. The maintainer
            // is marked inactive, and the lock is released only when one was actually taken.
            lockMaintainer.setDocumentActive(false);
            if (lockId != null) {
                InvoiceDocumentLockerUtil.releaseDocument(lockId, documentIdToLock);
            }

        }
    }

    /**
     * Packs an ordered list of page images into one TIFF byte array. Split and merge use it for
     * every new document and attachment they write.
     */
    public static byte[] createDocument(List<BufferedImage> images) throws IOException {
        return ImageUtil.createTiff(images);
    }

    /**
     * Builds the toolbar split button. Its main click runs every import source, and its drop-down
     * lists the sources one by one: new document, the registered import jobs, e-mail, a
     * per-account submenu when there are several accounts, EHF and, when it is enabled, the portal
     * sync.
     */
    private JideSplitButton createImportButton() {

        Action getEmail = new AbstractAction("Hent EPost", GarrevexIcons.getIcon("images/16/mail_into.png")) {

            {
                putValue(SHORT_DESCRIPTION, "Hent EPost");
            }

            @Override
            public void actionPerformed(ActionEvent e) {
                final ZProgressDialog dialog = MessageBox.createProgressBar("Mail");
                dialog.setBannerIcon(GarrevexIcons.getIcon("images/32/mail_into.png"));
                dialog.setDialogIcon(GarrevexIcons.getIcon("images/16/mail_into.png"));
                dialog.addTask(new ProgressRunnable("Sjekker etter mail", dialog) {

                    @Override
                    public void run() {

                        // Polls every account from getAccounts(false) in turn and checks the stop
                        // flag before each one. An error on one account is recorded on the dialog,
                        // and the next account is still tried.
                        List<MailAccount> c = MailUtil.getAccounts(false);
                        int result = 0;
                        for (MailAccount mailAccount : c) {
                            if (isStop()) {
                                return;
                            }
                            try {
                                setProgressText("Kobler til " + mailAccount.getName());
                                result = getMail(mailAccount, this);
                            } catch (Exception e) {
                                addErrorMessage("Det oppstod en feil under nedlasting av mail.", e);
                            }
                        }
                    }
                });
                dialog.showDialog();
            }
        };
        Action emailSettings = new AbstractAction("EPost oppsett", GarrevexIcons.getIcon("images/16/mail_preferences.png")) {

            @Override
            public void actionPerformed(ActionEvent e) {
                EmailAccountDialog dialog = new EmailAccountDialog();
                dialog.showDialog();
            }
        };
        Action ehfSettings = new AbstractAction("EHF oppsett", GarrevexIcons.getIcon("images/16/preferences.png")) {

            @Override
            public void actionPerformed(ActionEvent e) {
                new ShowOptionsAction(GarrevexOptionsCategory.GENERAL, EhfOptionsPage.NAME, false).actionPerformed(e);
            }
        };
        Action getEHF = new AbstractAction("Hent EHF", GarrevexIcons.getIcon("images/16/ehf.png")) {

            {
                putValue(SHORT_DESCRIPTION, "Hent EHF faktura");
            }

            @Override
            public void actionPerformed(ActionEvent e) {
                // Without a configured recipient id the EHF action does nothing and opens no
                // dialog.
                String ehfRecipientId = EhfOptionsPage.getEhfRecipientId();
                if (ehfRecipientId == null) {
                    return;
                }
                final ZProgressDialog dialog = MessageBox.createProgressBarCancel("EHF");
                dialog.setBannerIcon(GarrevexIcons.getIcon("images/32/ehf.png"));
                dialog.setDialogIcon(GarrevexIcons.getIcon("images/16/ehf.png"));
                dialog.addTask(new ProgressRunnable("Henter EHF", dialog) {

                    @Override
                    public void run() {
                        try {
                            EhfImporter e = new EhfImporter();
                            // setAPUrl is called before any AccessPointClient request made in this
                            // task.
                            GarrevexEHFUtil2.setAPUrl();
                            String r9908 = "";
                            String r0192 = "";

                            String rec = EhfOptionsPage.getEhfRecipientId();

                            // Builds both forms of the recipient id by swapping the prefix. An id
                            // containing "9908:" is kept as r9908, and r0192 gets the "0192:"
                            // form; any other id is taken as r0192, and r9908 gets the reverse
                            // swap. For example, "9908:123" yields r0192 = "0192:123". With a null
                            // id both stay empty strings.
                            if (rec != null) {
                                if (rec.contains("9908:")) {
                                    r9908 = rec;
                                    r0192 = rec.replaceAll("9908:", "0192:");
                                } else {
                                    r0192 = rec;
                                    r9908 = rec.replaceAll("0192:", "9908:");
                                }
                            }
                            // Lists the pending message ids for r9908 with the configured EHF user
                            // and password hash. Each message is then fetched and imported on its
                            // own.
                            MessageIdListDTO messageId = AccessPointClient.getMessageId(r9908, EhfOptionsPage.getEHFUser(), EhfOptionsPage.getEHFPasswordHash());
                            List<String> messageIdList = messageId.getMessageIdList();
                            for (String string : messageIdList) {
                                try {
                                    MessageDTO message = AccessPointClient.getMessage(string, EhfOptionsPage.getEHFUser(), EhfOptionsPage.getEHFPasswordHash());
                                    // The message file data is imported as XML into this workflow
                                    // and step, with "Access Point" as the source label.
                                    wf_documentObject importFormat = e.importFormat(message.getFileData(), "xml", "XML", InboxUIComponent.this.workflow, InboxUIComponent.this.step, "Access Point");
                                    // A message is marked as read only when the import returned a
                                    // document. A null result leaves the message unmarked.
                                    if (importFormat != null) {
                                        List<String> b = new ArrayList<String>();
                                        b.add(string);
                                        AccessPointClient.markAsRead(b, EhfOptionsPage.getEHFUser(), EhfOptionsPage.getEHFPasswordHash());
                                    }
                                } catch (Exception es) {
                                    // A failure on one message is recorded on the dialog and
                                    // printed, and the loop continues with the next id.
                                    dialog.addErrorMessage(es.getMessage(), es);
                                    es.printStackTrace();

                                }
                            }
                        } catch (Exception ex) {
                            String message = ex.getMessage();
                            // Access failures are recognised by text in the exception message (an
                            // HTTP 403 status or an authentication-required message) and reported
                            // as missing access. Any other error is reported together with the
                            // exception.
                            if (message != null && (message.contains("HTTP Status 403") || message.contains("This request requires HTTP authentication"))) {
                                dialog.addErrorMessage("EHF import gikk feil", "Din bruker har ingen tilgang.");
                            } else {
                                dialog.addErrorMessage("EHF import gikk feil", ex);
                            }
                            ex.printStackTrace();
                        }
                    }
                });
                dialog.showDialog();
            }
        };

        // Both module flags are read once, when the button is built. The portal callback below
        // uses these captured values, so a change to the module settings only takes effect when
        // the button is built again.
        boolean portalEnabled = FakturawebModuleManager.isModuleEnabled(PortalModule.getInstance());
        boolean approvalEnabled = FakturawebModuleManager.isModuleEnabled(VoucherApprovalModule.getInstance());

        Action getFromFakturaWeb;
        // The portal action exists only when a non-zero company id is set and at least one of the
        // two modules is enabled. Otherwise it stays null and is left out of both the menu and
        // run-all.
        if (FakturaWebOptions.getGarrevexWsCompanyId() != 0 && (portalEnabled || approvalEnabled)) {
            getFromFakturaWeb = new AbstractAction("Garrevex Portal", GarrevexIcons.getIcon("images/16/garrevex_web_add.png")) {
                {
                    putValue(SHORT_DESCRIPTION, "Hent Bilag og Attestering fra Garrevex portal");
                }

                @Override
                public void actionPerformed(ActionEvent e) {
                    // Returns without syncing when neither local nor remote changes are reported.
                    if (!FakturawebApprovalUtil.isAnyChangesLocally() && !FakturawebApprovalUtil.isAnyChangesOnFw()) {
                        return;
                    }
                    new SyncModuleAction(VoucherApprovalModule.getInstance(), new SyncModuleAction.SyncCompletedCallback() {
                        @Override
                        public void syncCompleted(SyncReceipt receipt) {
                        }

                        @Override
                        public void beforeReport(SyncReceipt receipt, ZProgressDialog dialog) {
                            // The download itself happens here, inside the sync's progress dialog.
                            // With the approval module on, it fetches both vouchers and approvals
                            // (true, true); with only the portal module, it fetches vouchers alone
                            // (true, false). Errors in the first branch show a message box, while
                            // errors in the second are only printed.
                            dialog.setIndeterminate(true);
                            if (approvalEnabled) {
                                dialog.setProgressText("Henter ned bilag og attestasjon");
                                try {
                                    SyncInboundInvoice.getUpdatesFromFakturaweb(getWorkflow(), true, true);
                                } catch (Exception ex) {
                                    MessageBox.createErrorMessageBox("Feil", ex.getMessage(), ex).showDialog();
                                }
                            } else if (portalEnabled) {
                                dialog.setProgressText("Henter ned bilag");
                                try {
                                    SyncInboundInvoice.getUpdatesFromFakturaweb(getWorkflow(), true, false);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                    }).actionPerformed(null);
                }
            };
            // When EHF is set to arrive through the portal, the direct EHF action is disabled. A
            // disabled getEHF is then left out of the menu and skipped by run-all.
            if (EhfOptionsPage.isUsePortalEhfReceive()) {
                getEHF.setEnabled(false);
            }
        } else {
            getFromFakturaWeb = null;
        }

        final List<Action> importActions = new ArrayList<Action>();
        // Collects the import actions registered under "Fakturaflyt". The callback ignores the
        // ImportJob and keeps only the action, in the order the builder supplies them.
        ImportMenuBuilder.buildMenu("Fakturaflyt", new ImportMenuBuilderCallback() {
            @Override
            public void addImportAction(Action action, ImportJob job) {
                importActions.add(action);
            }
        });

        Action getAll = new AbstractAction("Kjør alle importrutinene", GarrevexIcons.getIcon("images/16/import.png")) {

            {
                putValue(SHORT_DESCRIPTION, "Kjør alle importrutinene (Alt + N)");
                putValue(MNEMONIC_KEY, (int) 'N');
                putValue(ACCELERATOR_KEY, KeyStroke.getKeyStroke('N', InputEvent.ALT_DOWN_MASK));
            }

            @Override
            public void actionPerformed(ActionEvent e) {
                // Runs every registered import action, then the mail fetch, then EHF if it is
                // enabled, then the portal sync if it exists, each with the same event. Each one
                // opens its own dialog or task.
                for (Action a : importActions) {
                    a.actionPerformed(e);
                }
                getEmail.actionPerformed(e);
                if (getEHF.isEnabled()) {
                    getEHF.actionPerformed(e);
                }
                if (getFromFakturaWeb != null) {
                    getFromFakturaWeb.actionPerformed(e);
                }
            }
        };
        JideSplitButton button = new JideSplitButton(getAll);
        // The button's own text is cleared, so only the icon shows. getAll is both the main click
        // and the first drop-down entry.
        button.setText("");
        button.setMnemonic(KeyEvent.VK_N);
        button.setFocusable(false);
        button.add(getAll);
        button.addSeparator();

        button.add(new InsertNewDocumentAction(this, true));
        if (importActions != null && !importActions.isEmpty()) {
            button.addSeparator();
            for (Action a : importActions) {
                button.add(a);
            }
        }
        button.addSeparator();
        button.add(getEmail);
        button.add(emailSettings);
        // Accounts are read again at build time. The per-account submenu appears only when there
        // are at least two, and each entry fetches from that single account in its own progress
        // task.
        List<MailAccount> accounts = MailUtil.getAccounts(false);
        if (accounts.size() > 1) {
            JMenu jMenu = new JMenu("Fra EPostkonto");
            for (final MailAccount a : accounts) {
                jMenu.add(new AbstractSimpleProgressAction(a.getName()) {
                    @Override
                    public ProgressRunnable getProgressRunnable(ZProgressDialog dialog) {
                        return new ProgressRunnable() {

                            @Override
                            public void run() {
                                setProgressText("Kobler til " + a.getName());
                                getMail(a, this);
                            }
                        };
                    }
                });
            }
            button.add(jMenu);
        }
        button.addSeparator();
        // Uses the same enabled check as run-all, so the EHF entry is hidden whenever portal EHF
        // receiving has disabled it.
        if (getEHF.isEnabled()) {
            button.add(getEHF);
        }
        button.add(ehfSettings);
        if (getFromFakturaWeb != null) {
            button.addSeparator();
            button.add(getFromFakturaWeb);
        }
        return button;
    }

    /**
     * Delegates to IncomingInvoiceEmailUtil with this grid as the target for new documents and
     * returns whatever that call returns.
     */
    public int getMail(MailAccount ac, ProgressRunnable dialog) {
        return IncomingInvoiceEmailUtil.readEmail(ac, dialog, this);
    }

    /**
     * Fills the right-click menu for the selected rows. It adds the approval actions and the
     * template submenu first, then the step actions, then split or merge, add-as-attachment, the
     * supplier editor for the first row and the OCR submenu. The template entries read
     * documentsForInboxObjects and selectedObjects at the same index.
     */
    protected void customizePopupMenu(JPopupMenu menu, List<InvoiceRow> selectedObjects, List<wf_documentObject> documentsForInboxObjects) {
        if (selectedObjects.isEmpty()) {

            return;

        }
        if (menu.getComponentCount() > 0) {
            JideSwingUtilities.addSeparatorIfNecessary(menu);
        }
        JideSwingUtilities.addSeparatorIfNecessary(menu);

        // Step actions are fetched now but added only after the template submenu, so they appear
        // below the approval items.
        List<WorkflowStepActionGroup> actionsForDocument = WorkflowStepDocumentActionFactory.getAllActionsForDocument(documentsForInboxObjects, workflow, step);
        menu.add(new MoveAndShowAssignApprovalAction(documentsForInboxObjects, selectedObjects, step, workflow));

        menu.add(new SendApprovalWithDefaultTemplateAction(documentsForInboxObjects, selectedObjects, step, workflow));
        JMenu approvalMenu = new JMenu("Attestasjonsmaler");
        approvalMenu.setToolTipText("Attestasjonsmaler");
        approvalMenu.setIcon(GarrevexIcons.getIcon("images/16/document_pinned.png"));
        approvalMenu.setMnemonic('j');
        menu.add(approvalMenu);

        approvalMenu.add(new AbstractAction("Vedlikehold maler", GarrevexIcons.getIcon("images/16/wrench.png")) {
            @Override
            public void actionPerformed(ActionEvent e) {
                // Template maintenance uses the portal template manager when the approval module
                // is enabled, and the local manager otherwise. An IOException is shown in the
                // first case and only logged in the second.
                if (FakturawebModuleManager.isModuleEnabled(VoucherApprovalModule.getInstance())) {
                    try {
                        new ApprovalTemplateDialog(FWApprovalTemplateManager.getInstance()).showDialogInCenter();
                    } catch (IOException ex) {
                        MessageBox.createErrorMessageBox("Feil", ex.getMessage(), ex).showDialog();
                    }
                } else {
                    try {
                        new ApprovalTemplateDialog(IApprovalTemplateManager.getTemplateManager()).showDialogInCenter();
                    } catch (IOException ex) {
                        Logger.getLogger(InboxUIComponent.class.getName()).log(Level.SEVERE, null, ex);
                    }
                }
            }

        });
        // Template holders always come from the local manager. They are sorted by name with
        // String.compareTo, which is case-sensitive, so "Zeta" sorts before "alfa".
        List<rep_nodeObject> allTemplateHolders = IApprovalTemplateManager.getTemplateManager().getAllTemplateHolders();
        Collections.sort(allTemplateHolders, new Comparator<rep_nodeObject>() {
            @Override
            public int compare(rep_nodeObject o1, rep_nodeObject o2) {
                return o1.getName().compareTo(o2.getName());
            }
        });
        if (!allTemplateHolders.isEmpty()) {
            approvalMenu.addSeparator();
            for (final rep_nodeObject r : allTemplateHolders) {
                approvalMenu.add(new AbstractAction(r.getName()) {
                    @Override
                    public void actionPerformed(ActionEvent e) {
                        // Starts approval for every selected document with the chosen template's
                        // users, pairing each document and row by index. An error on one document
                        // is shown, and the loop goes on with the rest.
                        ApprovalTemplateModel users = IApprovalTemplateManager.getTemplateManager().getTemplate(r);
                        for (int i = 0; i < documentsForInboxObjects.size(); i++) {
                            wf_documentObject document = documentsForInboxObjects.get(i);
                            InvoiceRow invoice = selectedObjects.get(i);
                            try {
                                InvoiceApprovalUtil.startApprovalForDocument(workflow, document, invoice, users.getUsers(), false, true);
                            } catch (ApprovalJobCreationException ex) {
                                MessageBox.createErrorMessageBox("Feil under attestasjon", "Det oppstod en feil under opprettelse av attestasjonen mot dokument " + document.getWf_document_id() + ": " + ex.getMessage(), ex, false).showDialog();
                            }
                        }
                    }

                });
            }
        }
        for (WorkflowStepActionGroup wsag : actionsForDocument) {
            // Groups without actions are skipped. The default group's actions go straight into the
            // menu, and every other group gets its own submenu with its title, description and
            // icon.
            if (!wsag.getActions().isEmpty()) {
                if (!wsag.isDefaultGroup()) {
                    JMenu jMenu = new JMenu();
                    jMenu.setText(wsag.getTitle());
                    jMenu.setToolTipText(wsag.getDescription());
                    jMenu.setIcon(wsag.getSmallIcon());
                    for (Action a : wsag.getActions()) {
                        jMenu.add(a);
                    }
                    menu.add(jMenu);
                } else {
                    for (Action a : wsag.getActions()) {
                        menu.add(a);
                    }
                }
            }
        }

        menu.addSeparator();
        // Exactly one selected row offers split; two or more offer merge.
        if (selectedObjects.size() == 1) {
            menu.add(new SplitDocumentsAction());
        } else {
            menu.add(new MergeDocumentsAction());
        }
        menu.add(new AddAsAttachmentAction(this));
        menu.addSeparator();
        // focusedRow is the first selected row. The supplier item appears only when that row has a
        // non-zero supplier id.
        final InvoiceRow focusedRow = selectedObjects.isEmpty() ? null : selectedObjects.get(0);
        if (!(focusedRow == null) && focusedRow.getLeverandorid()!=0) {
            menu.add(new AbstractAction("Endre leverandør", GarrevexIcons.getIcon("images/16/factory.png")) {
                @Override
                public void actionPerformed(ActionEvent e) {
                    final StandardDialog dialog = new StandardDialog(getTable().getView(), true);
                    formLeverandor view = new formLeverandor() {
                        @Override
                        public void menuAction(String action) {
                            super.menuAction(action);
                            if (action.equals(TopMenu.menuButton_save_and_close)) {
                                dialog.dispose();
                                data.lagre(data.getModel());
                            }
                        }
                    };
                    view.setPreferredSize(new Dimension(850, 650));
                    // Adds a where clause on this row's supplier id to the form data, then calls
                    // neste(), setEditBar() and activate() before the view goes into the dialog.
                    view.data.addPersistentWhere("leverandor.leverandorid = " + focusedRow.getLeverandorid());
                    view.neste();
                    dialog.setTitle("Leverandør " + focusedRow.getSupplierIdAndName());
                    view.setEditBar();
                    view.activate();
                    dialog.setView(view);
                    dialog.getButtonPanel().setVisible(false);
                    // The dialog stores its size and location under the key "editSupplierWf", and
                    // its button panel is hidden, so the form's own menu closes it.
                    dialog.setRememberWindowPreferences("editSupplierWf");
                    dialog.setRememberLocation(true);
                    dialog.setRememberSize(true);
                    dialog.showDialog();
                }
            });

        }


        // The OCR submenu is added only when the workbench reports OCR support.
        if (Workbench.isOcr() && !selectedObjects.isEmpty()) {

            JMenu jMenu = new JMenu("Fakturatolk Tolk");

            menu.add(jMenu);
            jMenu.add(interpretSelectedDocuments);

            jMenu.add(new AbstractAction("Merk for ny tolking", GarrevexIcons.getIcon("images/16/ocr.png")) {

                @Override
                public void actionPerformed(ActionEvent e) {
                    // Schedules background interpretation of each selected document's OCR
                    // attachment node. Documents with no OCR attachment or no node are skipped
                    // silently.
                    for (wf_documentObject r : documentsForInboxObjects) {
                        AttachmentObject ocrAttachment = InvoiceFlowDbUtil.getOCRAttachment(r);
                        if (ocrAttachment != null) {
                            rep_nodeObject node = ocrAttachment.getNode();
                            if (node != null) {
                                OCRScheduler.scheduleInterpretationOfImageNode(node.getNode_id());
                            }
                        }
                    }
                }
            });
            jMenu.addSeparator();
            jMenu.add(new AbstractAction("Tolkingsoppsett", GarrevexIcons.getIcon("images/16/ocr_preferences.png")) {
                @Override
                public void actionPerformed(ActionEvent e) {
                    StandardDialog standardDialog = new StandardDialog(getTable().getView(), "Ocr oppsett", "Still innstillinger for ocr tolking mot leverandør", GarrevexIcons.getIcon("images/32/ocr_preferences.png"), true);
                    // The OCR settings open for the first selected row's organisation number when
                    // a row is selected, and without one otherwise.
                    if (!selectedObjects.isEmpty()) {
                        standardDialog.setView(new OcrOptionsController(selectedObjects.get(0).getOrgnr()));
                    } else {
                        standardDialog.setView(new OcrOptionsController());
                    }
                    standardDialog.addDefaultAbortButton("Lukk");
                    standardDialog.setHelpURL("https://help.example/ocr-oppsett");
                    standardDialog.showDialogInCenter();
                }
            });
        }

    }

    /**
     * Carries the outcome of lockDocuments to unlockDocuments. unlockDocuments marks each
     * maintainer in lockMaintainers inactive and releases each id in lockIds. The getters return
     * the live collections, not copies.
     */
    public static class LockResult {

        final List<wf_documentObject> lockedDocuments = new ArrayList<wf_documentObject>();
        final Map<wf_documentObject, ResourceLockerUtil.DefaultLockMaintainer> lockMaintainers = new HashMap<wf_documentObject, ResourceLockerUtil.DefaultLockMaintainer>();
        /**
         * Maps each document that lockDocuments claimed to its lock id. unlockDocuments releases
         * exactly these entries.
         */
        final Map<wf_documentObject, String> lockIds = new HashMap<wf_documentObject, String>();
        /**
         * Documents whose claim failed, in the order they were tried.
         */
        final List<wf_documentObject> nonLockedDocuments = new ArrayList<wf_documentObject>();

        public List<wf_documentObject> getNonLockedDocuments() {
            return nonLockedDocuments;
        }

        public List<wf_documentObject> getLockedDocuments() {
            return lockedDocuments;
        }

        public Map<wf_documentObject, ResourceLockerUtil.DefaultLockMaintainer> getLockMaintainers() {
            return lockMaintainers;
        }

        public Map<wf_documentObject, String> getLockIds() {
            return lockIds;
        }
    }

    /**
     * Claims the documents in order, each with a fresh maintainer, and puts the lock id into
     * lockIds or the document into nonLockedDocuments. With abortIfAnyCantBeLocked the first
     * failure returns at once, and locks already claimed stay in lockIds, so callers still pass
     * the result to unlockDocuments. For example, with three documents where the second is busy
     * and abort is on, the result holds lockIds={first} and nonLocked={second}, and the third is
     * never tried; with abort off, the third is claimed as well.
     */
    public static LockResult lockDocuments(boolean abortIfAnyCantBeLocked, List<wf_documentObject> documentsToLock, List<? extends wf_invoiceObject> invoice) {
        LockResult lockResult = new LockResult();
        for (int i = 0; i < documentsToLock.size(); i++) {
            wf_documentObject o = documentsToLock.get(i);
            wf_invoiceObject inv = invoice.get(0);
            ResourceLockerUtil.DefaultLockMaintainer lockMaintainer = new ResourceLockerUtil.DefaultLockMaintainer() {
                @Override
                public void lockLostUnexpectedly() {
                    System.err.println("mista lock!");
                }

                @Override
                public void lockLostGracefully() {
                }
            };
            String lockId;
            try {
                // A DocumentNoLongerAvailableException is logged and counted like any other failed
                // claim.
                lockId = InvoiceDocumentLockerUtil.claimDocument(o, inv, lockMaintainer);
            } catch (InvoiceDocumentLockerUtil.DocumentNoLongerAvailableException ex) {
                Logger.getLogger(InboxUIComponent.class.getName()).log(Level.SEVERE, null, ex);
                lockId = null;
            }
            if (lockId != null) {
                lockResult.getLockIds().put(o, lockId);
            } else {
                lockResult.nonLockedDocuments.add(o);
                if (abortIfAnyCantBeLocked) {
                    return lockResult;
                }
            }

        }
        return lockResult;
    }

    /**
     * Marks every maintainer inactive first, then releases each lock id with its document. It also
     * works on a partial result from an aborted lockDocuments, because only claimed ids are in
     * lockIds.
     */
    public static void unlockDocuments(LockResult result) {
        for (ResourceLockerUtil.DefaultLockMaintainer lockers : result.lockMaintainers.values()) {
            lockers.setDocumentActive(false);
        }
        for (wf_documentObject w : result.lockIds.keySet()) {
            InvoiceDocumentLockerUtil.releaseDocument(result.lockIds.get(w), w);
        }
    }

    /**
     * Joins the document ids with ", " for messages. For example, ids 12, 15 and 31 give "12, 15,
     * 31", and an empty list gives an empty string. The initial capacity only sizes the builder
     * and does not limit the length.
     */
    public String getDocumentIdListString(List<wf_documentObject> documents) {
        StringBuilder builder = new StringBuilder(documents.size() * 6 + 15);
        boolean first = true;
        for (wf_documentObject d : documents) {
            if (first) {
                first = false;
            } else {
                builder.append(", ");
            }
            builder.append(d.getWf_document_id());
        }
        return builder.toString();
    }

    /**
     * Same joining as getDocumentIdListString, but it reads the document id of each invoice
     * object.
     */
    public String getInvoiceIdListString(List<? extends wf_invoiceObject> documents) {
        StringBuilder builder = new StringBuilder(documents.size() * 6 + 15);
        boolean first = true;
        for (wf_invoiceObject d : documents) {
            if (first) {
                first = false;
            } else {
                builder.append(", ");
            }
            builder.append(d.getWf_document_id());
        }
        return builder.toString();
    }

    @Override
    public void registerVoucherLinesForSelectedRow() {
        GarrevexTableFunctionManagerSelectionData<InvoiceRow> selectionData = getTable().getFunctionManager().getSelectionData();
        final InvoiceRow invoice = selectionData.getFocusedRow();
        // With no focused row nothing happens and no lock is claimed.
        if (invoice != null) {
            final int documentId = invoice.getWf_document_id();
            // Its callbacks do nothing. The maintainer is only marked inactive next to each
            // release below.
            final ResourceLockerUtil.DefaultLockMaintainer lockMaintainer = new ResourceLockerUtil.DefaultLockMaintainer() {
                @Override
                public void lockLostUnexpectedly() {
                }

                @Override
                public void lockLostGracefully() {
                }
            };
            wf_documentObject document = invoice.documentRow;
            String claimedLockId;
            try {
                boolean sjekk = true;
                if (sjekk) {
                    try {

                        // The key joins the table's focused document id and the edited document
                        // id, for example "512-512". When it equals the previous key, the lock
                        // from the previous open (lastLockId) is released before claiming again;
                        // otherwise the new key is stored. Any failure in this comparison is only
                        // printed, and the claim still goes ahead.
                        String lastDocumentIdsTmp = getTable().getRowManager().getFocusedRow().getWf_document_id() + "-" + document.getWf_document_id();
                        System.out.println("lastDocumentIdsTmp: " + lastDocumentIdsTmp + " lastLockId : " + lastLockId);
                        if (lastDocumentIds != null && lastDocumentIds.equals(lastDocumentIdsTmp)) {
                            if (lastLockId != null) {
                                System.err.println("RELEASER DOCUMENT :" + document.getWf_document_id());
                                InvoiceDocumentLockerUtil.releaseDocument(lastLockId, document.getWf_document_id());
                                lockMaintainer.setDocumentActive(false);

                            }
                        } else {
                            lastDocumentIds = lastDocumentIdsTmp;
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                // lastLockId changes only when the claim succeeds. A
                // DocumentNoLongerAvailableException counts as a failed claim.
                claimedLockId = InvoiceDocumentLockerUtil.claimDocument(document, invoice, lockMaintainer);
                lastLockId = claimedLockId;
            } catch (InvoiceDocumentLockerUtil.DocumentNoLongerAvailableException ex) {
                Logger.getLogger(InboxUIComponent.class.getName()).log(Level.SEVERE, null, ex);
                claimedLockId = null;
            }
            final String lockId = claimedLockId;
            if (lockId != null) {
                // The preview dialog is hidden before the editor is shown.
                WorkflowDocumentPreviewDialog.getPreviewDialog().hidePreview();
                // Builds an approval answer model for the current user on this document, marks
                // that user passive and sets a fixed comment before the model is handed to the
                // editor.
                UserApprovalModel approvalJobInputModelForAdminUser = InvoiceApprovalUtil.getApprovalJobInputModelForAdminUser(document.getWf_document_id(), Workbench.getUser().getSelgerid(), true);
                approvalJobInputModelForAdminUser.getUser().setPassiv(true);
                approvalJobInputModelForAdminUser.getUser_result().setComment("Preregistrering av data");
                // The editor works on a model created from the row by LineUtil.createEditingModel,
                // and afterSave reloads the row itself from the database.
                InvoiceRow createEditingModel = LineUtil.createEditingModel(invoice, false);
                // Only one editor is kept open: an editor that is already showing is disposed
                // first. Disposing a shown window fires its windowClosed listener, which releases
                // that editor's own lock.
                PreRegisterApprovalAnswerLinesDialog diag = PreRegisterApprovalAnswerLinesDialog.showingDialog;
                if (diag != null) {
                    diag.dispose();
                }
                PreRegisterApprovalAnswerLinesDialog preRegisterApprovalAnswerLinesDialog = new PreRegisterApprovalAnswerLinesDialog(workflow, document, createEditingModel, approvalJobInputModelForAdminUser) {
                    @Override
                    protected void saved() {
                        super.saved();
                        afterSave();
                        InboxUIComponent.this.validateRow(invoice);
                    }

                    @Override
                    protected void savedAndMoved() {
                        afterSave();
                    }

                    // Reloads the row, sets its dimensions from the database data and saves the
                    // invoice data for the document, in that order.
                    private void afterSave() {
                        InvoiceApprovalDbUtil.reloadRow(invoice);
                        InvoiceApprovalDbUtil.setDimensionsFromDbData(invoice);
                        InvoiceFlowDbUtil.saveInvoiceDataForDocument(invoice);
                        // When the remembered "wfShowNext" option is on, a background thread waits
                        // 222 ms and then, on the Swing event thread, advances the selection and
                        // opens the editor again.
                        if (RememberingCheckBox.getValue(false, false, true, "wfShowNext", false)) {
                            new Thread(new Runnable() {
                                @Override
                                public void run() {
                                    try {
                                        Thread.sleep(222);
                                        SwingUtilities.invokeLater(new Runnable() {
                                            @Override
                                            public void run() {
                                                InvoiceRow focusedRow = InboxUIComponent.this.getTable().getRowManager().getFocusedRow();
                                                // The selection advances only while the focused row
                                                // is still the document just edited. If the focus
                                                // moved in the meantime, the editor opens for
                                                // whichever row now has focus.
                                                if (focusedRow != null && document != null && focusedRow.getWf_document_id() == document.getWf_document_id()) {
                                                    int selectedRow = InboxUIComponent.this.getTable().getMainTable().getSelectedRow();
                                                    int rowCount = InboxUIComponent.this.getTable().getMainTable().getRowCount();
                                                    // Stops at the end of the table. The check
                                                    // catches the last row and anything past it.
                                                    if (selectedRow >= rowCount - 1) {
                                                        return;
                                                    }
                                                    // For example, with 10 rows and row 3 selected, the
                                                    // selection moves to row 4 and the editor opens for
                                                    // it. With row 9 selected, the check above returns
                                                    // and no editor opens.
                                                    InboxUIComponent.this.getTable().getMainTable().setRowSelectionInterval(selectedRow + 1, selectedRow + 1);
                                                }
                                                InboxUIComponent.this.registerVoucherLinesForSelectedRow();
                                            }
                                        });
                                    } catch (InterruptedException ex) {
                                        Logger.getLogger(InboxUIComponent.class.getName()).log(Level.SEVERE, null, ex);
                                    }
                                }
                            }).start();
                        }
                    }
                };
                // Releases this editor's lock and marks its maintainer inactive when the window
                // closes. documentId was captured before the dialog opened, so it does not depend
                // on the current selection.
                preRegisterApprovalAnswerLinesDialog.addWindowListener(new WindowAdapter() {
                    @Override
                    public void windowClosed(WindowEvent e) {
                        super.windowClosed(e);
                        if (lockId != null) {
                            InvoiceDocumentLockerUtil.releaseDocument(lockId, documentId);
                            lockMaintainer.setDocumentActive(false);

                        }
                    }
                });
                preRegisterApprovalAnswerLinesDialog.showDialog();
            } else {
                // The claim failed, so the locked-document message is shown for the row's document
                // id and no editor opens.
                InvoiceDocumentLockerUtil.createLockedErrorMessage(documentId).showDialog();
            }
        }
    }

    /**
     * Wires the table. It adds the popup customizers (approve, payment, this class's own menu,
     * archive, export and, in developer mode, a debug submenu), the default open and delete
     * factories, the toolbar buttons, the Ctrl+Enter key handler and the hint shower.
     */
    protected void init() {
        this.getTable().getFunctionManager().addGarrevexTableMenuCustomizer(new ApproveDocumentPopupCustomizer(this));
        this.getTable().getFunctionManager().addGarrevexTableMenuCustomizer(new CreatePaymentPopupCustomizer(this));

        getTable().getFunctionManager().addGarrevexTableMenuCustomizer(new GarrevexTableMenuCustomizer() {
            @Override
            public void populatePopupMenu(JPopupMenu menu, GarrevexTableFunctionManagerSelectionData selectionData) {
                // Supplies this class's own menu entries from customizePopupMenu, using the
                // selected rows and their documents.
                customizePopupMenu(menu, selectionData.getSelectedObjects(), getDocumentsForInvoiceRows(selectionData.getSelectedObjects()));
            }
        });
        // Performing this action does nothing. It only supplies the name and icon returned by the
        // default-open factory's getValue.
        final AbstractAction editBasicInvoiceDataAction = new AbstractAction("Editer grunndata (Ctrl + Enter)", GarrevexIcons.getIcon("images/16/edit.png")) {
            @Override
            public void actionPerformed(ActionEvent e) {
            }
        };
        getTable().getFunctionManager().setDefaultOpenActionFactory(new GarrevexTableDefaultActionFactory<InvoiceRow>() {


            @Override
            public Object getValue(String key) {
                return editBasicInvoiceDataAction.getValue(key);
            }

            @Override
            public boolean isWithProgress() {
                return false;
            }

            @Override
            public boolean beforeRunnable(final GarrevexTableFunctionManagerSelectionData<InvoiceRow> selectionData) {
                // Uses the focused row rather than the whole selection. Without a focused row
                // nothing opens.
                InvoiceRow selectedObject = getTable().getRowManager().getFocusedRow();
                if (selectedObject == null) {
                    return false;
                }
                System.out.println("inn!");
                // The work is posted to the event queue, and beforeRunnable returns false at once.
                // getRunnableForRows returns null, so all the work happens in this posted
                // runnable.
                SwingUtilities.invokeLater(new Runnable() {
                    @Override
                    public void run() {
                        try {

                            int[] selectedColumns = getTable().getMainTable().getSelectedColumns();
                            System.out.println(selectionData.getKeyEvent());
                            System.out.println(selectionData.getMouseEvent());
                            // Column-specific editing is tried only when exactly one column is
                            // selected and the open came from a key without Ctrl or from an Alt or
                            // AltGr mouse click. Every other case falls through to the full
                            // editor.
                            if (selectedColumns.length == 1 && ((selectionData.getKeyEvent() != null && !selectionData.getKeyEvent().isControlDown()) || (selectionData.getMouseEvent() != null && (selectionData.getMouseEvent().isAltDown() || selectionData.getMouseEvent().isAltGraphDown())))) {//én kolonne valgt, åpnet med tast uten ctrl eller med alt-klikk

                                String columnName = getTable().getMainTable().getColumnName(selectedColumns[0]);
                                String realNameForTranslatedName = getTable().getTranslatedModel().getRealNameForTranslatedName(columnName);

                                // Field editors are used when the preview-window setting is on,
                                // and always for the bank account and supplier columns. The first
                                // editor whose canHandle accepts the column does the edit. If none
                                // accepts it, focus moves one cell on and the full editor is not
                                // opened either.
                                if (UserGeneralSettingsController.isUsePreviewWindow() || "bankkontonr".equals(columnName) || Arrays.asList(supplierFields).contains(columnName)) {
                                    boolean handled = false;
                                    for (FieldEditor e : fieldEditors) {
                                        if (e.canHandle(InboxUIComponent.this, selectedObject, columnName, realNameForTranslatedName)) {
                                            e.editColumn(InboxUIComponent.this, selectedObject, columnName, realNameForTranslatedName);
                                            handled = true;
                                            System.out.println("retrun");
                                            return;
                                        }
                                    }
                                    if (!handled) {
                                        GarrevexTableHelper.moveFocus(getTable().getMainTable(), 1, true);
                                    }
                                    System.out.println("return");
                                    return;
                                }
                            }

                            // Reached when no column rule applied. It opens the full
                            // pre-registration editor under its document lock.
                            registerVoucherLinesForSelectedRow();

                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                });
                return false;
            }

            @Override
            public Runnable getRunnableForRows(GarrevexTableFunctionManagerSelectionData<InvoiceRow> selectionData, ProgressWorker progressWorker) {
                return null;
            }

            @Override
            public void afterRunnable(GarrevexTableFunctionManagerSelectionData<InvoiceRow> selectionData, Runnable runnable) {
            }
        });

        // Delete runs DeleteRowsAction directly with a null event, and the factory takes its name
        // and icon from that action.
        final DeleteRowsAction deleteRows = new DeleteRowsAction(this, true);
        getTable().getFunctionManager().setDefaultDeleteActionFactory(new GarrevexTableDefaultActionFactory<InvoiceRow>() {


            @Override
            public Object getValue(String key) {
                return deleteRows.getValue(key);
            }

            @Override
            public boolean isWithProgress() {
                return false;
            }

            @Override
            public boolean beforeRunnable(GarrevexTableFunctionManagerSelectionData<InvoiceRow> selectionData) {
                deleteRows.actionPerformed(null);
                return false;
            }

            @Override
            public Runnable getRunnableForRows(GarrevexTableFunctionManagerSelectionData<InvoiceRow> selectionData, ProgressWorker progressWorker) {
                return null;
            }

            @Override
            public void afterRunnable(GarrevexTableFunctionManagerSelectionData<InvoiceRow> selectionData, Runnable runnable) {
            }
        });
        // The last step of step type 100 becomes the target of the three approve-and-bookkeep
        // toolbar actions. The workflow model therefore needs at least one step of that type, or
        // get(size - 1) throws.
        List<wf_stepObject> stepsInStepType = getWorkflow().getWorkflowModel().getStepsInStepType(100);
        getTable().getToolbar(GarrevexTableToolbars.TopLeft).add(createImportButton());
        getTable().getToolbar(GarrevexTableToolbars.TopLeft).add(new AbstractAction("", GarrevexIcons.getIcon("images/16/edit.png")) {
            {
                this.putValue(MNEMONIC_KEY, 0);
                this.putValue(SHORT_DESCRIPTION, "Innboks behandlingsbilde (Ctrl + Enter)");
            }

            @Override
            public void actionPerformed(ActionEvent e) {
                // Runs the open handler set by setDefaultOpenActionFactory above.
                getTable().getFunctionManager().runDefaultOpen();
            }
        });
        getTable().getToolbar(GarrevexTableToolbars.TopLeft).add(new AbstractAction("", GarrevexIcons.getIcon("images/16/voucher_preferences.png")) {
            {
                putValue(SHORT_DESCRIPTION, "Til attestasjon (Alt + E)");
                putValue(MNEMONIC_KEY, (int) 'E');
            }

            @Override
            public void actionPerformed(ActionEvent e) {
                // The approval toolbar buttons build a new action from the current selection on
                // each click, so they always act on the rows selected at that moment.
                final GarrevexTableFunctionManagerSelectionData<InvoiceRow> selectionData = getTable().getFunctionManager().getSelectionData();
                new MoveAndShowAssignApprovalAction(getDocumentsForInvoiceRows(selectionData.getSelectedObjects()), selectionData.getSelectedObjects(), step, workflow).actionPerformed(e);
            }
        });
        getTable().getToolbar(GarrevexTableToolbars.TopLeft).add(new AbstractAction("", GarrevexIcons.getIcon("images/16/voucher_gear.png")) {
            {
                putValue(SHORT_DESCRIPTION, "Standard Attestasjon (Alt + D)");
                putValue(MNEMONIC_KEY, (int) 'D');
            }

            @Override
            public void actionPerformed(ActionEvent e) {
                final GarrevexTableFunctionManagerSelectionData<InvoiceRow> selectionData = getTable().getFunctionManager().getSelectionData();
                new SendApprovalWithDefaultTemplateAction(getDocumentsForInvoiceRows(selectionData.getSelectedObjects()), selectionData.getSelectedObjects(), step, workflow).actionPerformed(e);
            }
        });
        getTable().getToolbar(GarrevexTableToolbars.TopLeft).add(new ApproveDocumentPopupCustomizer.ApproveAndShowBookkeepingDocumentAction(this, stepsInStepType.get(stepsInStepType.size() - 1)));
        getTable().getToolbar(GarrevexTableToolbars.TopLeft).add(new ApproveDocumentPopupCustomizer.ApproveAndAutoBookkeepDocumentAction(this, stepsInStepType.get(stepsInStepType.size() - 1),true));
        getTable().getToolbar(GarrevexTableToolbars.TopLeft).add(new ApproveDocumentPopupCustomizer.ApproveAndBookkeepAction(this, stepsInStepType.get(stepsInStepType.size() - 1)));

        // The same OCR action instance as in the popup submenu, so both share its Alt+T
        // accelerator.
        getTable().getToolbar(GarrevexTableToolbars.TopLeft).add(interpretSelectedDocuments);
        getTable().getMainTable().addKeyListener(new KeyAdapter() {
            @Override
            public void keyPressed(KeyEvent e) {
                // Ctrl+Enter without Shift or Alt opens the full line editor on the selected
                // object, with empty column names, and consumes the event.
                if (KeyEvent.VK_ENTER == e.getKeyCode() && !e.isConsumed() && e.isControlDown() && !e.isShiftDown() && !e.isAltDown()) {
                    System.out.println("ok her!");
                    new FullLineFieldEditor(InboxUIComponent.this).editColumn(InboxUIComponent.this, getSelectedObject(), "", "");
                    e.consume();
                } else if (KeyEvent.VK_ENTER == e.getKeyCode() && !e.isConsumed() && e.isControlDown() && !e.isShiftDown() && !e.isAltDown()) {
                    registerVoucherLinesForSelectedRow();
                    e.consume();
                }
            }
        });
        getTable().getToolbar(GarrevexTableToolbars.TopLeft).add(new ExportAttachmentsToDeprecatedApprovedArchiveAction(false, this, true));

        getTable().getFunctionManager().addGarrevexTableMenuCustomizer(new ArchivePopupCustomizer(this));
        getTable().getFunctionManager().addGarrevexTableMenuCustomizer(new ExportDocumentPopupCustomizer(this, true));
        if (Workbench.isDeveloperMode()) {
            // The developer-mode submenu force-unlocks the selected documents, or sends each image
            // or PDF attachment to the image optimizing service and saves the result.
            getTable().getFunctionManager().addGarrevexTableMenuCustomizer(new GarrevexTableMenuCustomizer<InvoiceRow>() {
                @Override
                public void populatePopupMenu(JPopupMenu menu, final GarrevexTableFunctionManagerSelectionData<InvoiceRow> selectionData) {
                    menu.addSeparator();
                    JMenu jMenu = new JMenu("Developermode");
                    menu.add(jMenu);
                    jMenu.add(new AbstractAction("Lås Opp", GarrevexIcons.getIcon("images/logos/logo_16x16.png")) {
                        @Override
                        public void actionPerformed(ActionEvent e) {
                            for (InvoiceRow r : selectionData.getSelectedObjects()) {
                                // Frees each selected document's lock by id without a lock id.
                                InvoiceDocumentLockerUtil.forceFreeDocument(r.getWf_document_id());
                            }
                        }
                    });
                    jMenu.add(new AbstractSimpleProgressAction("Optimaliser vedlegg", GarrevexIcons.getIcon("images/logos/logo_16x16.png")) {
                        @Override
                        public ProgressRunnable getProgressRunnable(ZProgressDialog dialog) {
                            return new ProgressRunnable(dialog) {
                                @Override
                                public void run() {
                                    for (InvoiceRow r : selectionData.getSelectedObjects()) {
                                        System.out.println("sjekker: " + r.getWf_document_id());
                                        wf_documentObject documentForRow = r.documentRow;
                                        List<AttachmentObject> attachmentsForDocument = workflow.getController().getAttachmentsForDocument(documentForRow);
                                        System.out.println(" vedlegg: " + attachmentsForDocument.size());
                                        for (AttachmentObject a : attachmentsForDocument) {
                                            System.out.println("  " + a.getNode().getName());
                                            if (FileUtil.isFileNamesIndicatingImageOrPDF(a.getNode().getName())) {
                                                System.out.println("   er bilde");
                                                try {
                                                    setProgressText("Behandler dokument: " + documentForRow.getWf_document_id() + " vedlegg: " + a.getNode().getName());
                                                    System.out.println("    sender request");
                                                    byte[] binaryFromDocument = CmsDbTools.getBinaryFromDocument(a.getNode());
                                                    OptimizedImage optimizeImage = ImageOptimizingService.optimizeImage(binaryFromDocument, a.getNode().getName());
                                                    System.out.println("    request ferdig!");
                                                    // The node is renamed so that its extension matches
                                                    // the format the service returned, and then the
                                                    // optimized bytes are saved into the same node.
                                                    a.getNode().setName(FileUtil.ensureFileNameExtension(a.getNode().getName(), optimizeImage.getFormat()));

                                                    CmsDbTools.saveCmsNode(a.getNode(), optimizeImage.getResponseBody());
                                                } catch (DataFormatException ex) {
                                                    // Each attachment is handled on its own. A
                                                    // data-format error is only logged, network and
                                                    // server errors are shown, and the loop continues
                                                    // either way.
                                                    Logger.getLogger(InboxUIComponent.class.getName()).log(Level.SEVERE, null, ex);
                                                } catch (IOException ex) {

                                                    MessageBox.createErrorMessageBox(getTable().getView(), "Nettverksfeil", "Det oppstod en nettverksfeil: " + ex.getMessage(), ex).showDialog();
                                                } catch (ServerException ex) {
                                                    MessageBox.createErrorMessageBox(getTable().getView(), "Serverfeil", "Det oppstod en serverfeil: " + ex.getMessage(), ex).showDialog();
                                                }
                                            }
                                        }

                                    }
                                }
                            };
                        }
                    });

                }
            });
        }
        // Hints are looked up by these keys. showHintIfAny runs once during init, and the help
        // button on the top-right toolbar shows all of them.
        final HintShower hintShower = new HintShower(Workbench.getMainFrame(), "dokumentflyt_endre_grunndata", "dokumentflyt_foringsaar", "dokumentflyt_periodisering", "dokumentflyt_brutto", "dokumentflyt_ocroppsett");
        hintShower.showHintIfAny(false);


        // Adds the entries for moving rows to other flows under the key "otherDocuments".
        InvoiceStandardAbstractGridUtil.addMoveToOtherFlows(this, "otherDocuments");
        getTable().getToolbar(GarrevexTableToolbars.TopRight).add(new AbstractAction("", GarrevexIcons.getIcon("images/16/help2.png")) {
            {
                putValue(SHORT_DESCRIPTION, "Vis hint");
            }

            @Override
            public void actionPerformed(ActionEvent e) {
                hintShower.showAllHints(false);
            }
        });

    }

    /**
     * Action du trykker på split.
     */
    private class SplitDocumentsAction extends AbstractAction {

        SplitDocumentsAction() {
            super("Splitt sider til nye dokumenter", GarrevexIcons.getIcon("images/16/split.png"));
            putValue(SHORT_DESCRIPTION, "Splitt sider til nye dokumenter");
            putValue(MNEMONIC_KEY, (int) 'L');
        }

        @Override
        public void actionPerformed(ActionEvent e) {

            List<InvoiceRow> documentsForInboxObjects = getSelectedObjects();
            if (documentsForInboxObjects.size() == 1) {
                wf_documentObject get = documentsForInboxObjects.get(0).documentRow;
                List<AttachmentObject> attachmentsForDocument = workflow.getController().getAttachmentsForDocument(get);
                List<AttachmentObject> imageAttachments = new ArrayList<AttachmentObject>();
                for (AttachmentObject o : attachmentsForDocument) {
                    // An attachment counts as splittable if its name indicates an image or ends in
                    // ".pdf", ignoring case.
                    if (FileUtil.isFileNameIndicatingImage(o.getNode().getName())) {
                        imageAttachments.add(o);
                    } else if (o.getNode().getName().toLowerCase().endsWith(".pdf")) {
                        imageAttachments.add(o);
                    }
                }
                if (imageAttachments.size() == 1 && attachmentsForDocument.size() > 1) {
                    if (!QuestionDialogHelper.showQuestionMessageBoxWithAlwaysYes("Splitt dokument", "Dette dokumentet inneholder vedlegg som ikke kan splittes, ønsker du å ignorere disse å fortsette splittingen av bildefilene?", "wfAlwaysSplit")) {
                        return;
                    }
                }
                if (imageAttachments.size() == 1) {
                    AttachmentObject a = imageAttachments.get(0);
                    split(a, get);
                } else {
                    MessageBox.createErrorMessageBox("Splitt dokument", "Dette dokumentet kan ikke splittes!").showDialog();
                }
            } else {
                MessageBox.createErrorMessageBox("Splitt dokument", "Du må velge et dokument for å splitte.").showDialog();
            }

        }
    }

    /**
     * Merges the attachments of several selected rows into one new document. Image and PDF pages
     * are gathered, regrouped by the user in ImageSplitterDialog and written as TIFFs; all other
     * attachments are copied onto the new document.
     */
    private class MergeDocumentsAction extends AbstractAction {

        MergeDocumentsAction() {
            super("Slå sammen dokumenter", GarrevexIcons.getIcon("images/16/transform.png"));
            putValue(SHORT_DESCRIPTION, "Slå sammen vedlegg");
            putValue(MNEMONIC_KEY, (int) 'U');
        }

        @Override
        public void actionPerformed(ActionEvent e) {
            // Works on a copy of the selection, so changes to the selection during the dialogs do
            // not alter which rows are merged or deleted.
            final List<InvoiceRow> documentsForInboxObjects = new ArrayList<InvoiceRow>(getSelectedObjects());
            if (documentsForInboxObjects.isEmpty()) {
                return;
            }
            final List<byte[]> newImageattachments = new ArrayList<byte[]>();
            List<BufferedImage> pages = new ArrayList<BufferedImage>();
            final List<AttachmentObject> imageAttachments = new ArrayList<AttachmentObject>();
            final List<AttachmentObject> otherAttachments = new ArrayList<AttachmentObject>();
            // A one-element array lets the progress task report failure to the code that runs
            // after showDialog.
            final boolean[] failed = {false};

            ZProgressDialog dialog = MessageBox.createProgressBar("Slår sammen");
            dialog.setDialogIcon(GarrevexIcons.getIcon("images/32/transform.png"));
            dialog.setBannerIcon(GarrevexIcons.getIcon("images/32/transform.png"));
            dialog.addTask(new ProgressRunnable(dialog) {
                @Override
                public void run() {
                    // Attachments are gathered only when more than one row is selected. With a
                    // single row both lists stay empty, and the merge ends further down without
                    // creating anything.
                    if (documentsForInboxObjects.size() > 1) {
                        for (InvoiceRow i : documentsForInboxObjects) {
                            wf_documentObject document = i.documentRow;
                            List<AttachmentObject> attachmentsForDocument = workflow.getController().getAttachmentsForDocument(document);
                            for (AttachmentObject o : attachmentsForDocument) {
                                if (FileUtil.isFileNamesIndicatingImageOrPDF(o.getNode().getName())) {
                                    imageAttachments.add(o);
                                } else {
                                    otherAttachments.add(o);
                                }
                            }
                        }
                    }
                    // Pages are appended in document order and then attachment order. A failing
                    // attachment ends the task, and then the merge stops.
                    for (AttachmentObject a : imageAttachments) {
                        setProgressText("Behandler " + a.getNode().getName());
                        try {
                            String fileExtension = FileUtil.getFileExtension(a.getNode().getName());
                            byte[] binaryFromDocument = CmsDbTools.getBinaryFromDocument(a.getNode());
                            // A PDF is converted to TIFF and then decoded page by page like any
                            // TIFF. Any other image is read by ImageIO as a single page.
                            if ("pdf".equalsIgnoreCase(fileExtension)) {
                                binaryFromDocument = ImageUtil.convertPdfToTiff(binaryFromDocument);
                                fileExtension = "tiff";
                            }
                            if ("tiff".equalsIgnoreCase(fileExtension) || "tif".equalsIgnoreCase(fileExtension)) {
                                ImageDecoder decoder = ImageCodec.createImageDecoder("tiff", new MemoryCacheSeekableStream(new ByteArrayInputStream(binaryFromDocument)), null);
                                int numPages = decoder.getNumPages();
                                for (int i = 0; i < numPages; i++) {
                                    RenderedImage renderedImage = decoder.decodeAsRenderedImage(i);
                                    BufferedImage bufferedImage;
                                    if (renderedImage instanceof BufferedImage) {
                                        bufferedImage = (BufferedImage) renderedImage;
                                    } else {
                                        bufferedImage = AbstractViewer.convertRenderedImage(renderedImage);
                                    }
                                    pages.add(bufferedImage);
                                }
                            } else {
                                BufferedImage read = ImageIO.read(new ByteArrayInputStream(binaryFromDocument));
                                pages.add(read);
                            }
                        } catch (Exception ex) {
                            MessageBox.createErrorMessageBox("Slå sammen dokumenter", "Kan ikke slå sammen grunnet feil", ex).showDialog();
                            failed[0] = true;
                            return;
                        }

                    }
                }
            });
            // The code below reads pages and failed[0], so it depends on showDialog returning only
            // after the task has finished.
            dialog.showDialog();
            if (failed[0]) {
                return;
            }
            if (!pages.isEmpty()) {
                new ImageSplitterDialog(pages.toArray(new BufferedImage[pages.size()]), false, 1) {
                    @Override
                    public void splitPages(List<List<BufferedImage>> documentsWithPages) {
                        int i = 0;
                        for (List<BufferedImage> image : documentsWithPages) {
                            try {
                                // Each page group the user made becomes one TIFF. On an error the
                                // list keeps the groups finished so far, and the dialog is
                                // disposed.
                                newImageattachments.add(InboxUIComponent.createDocument(image));
                            } catch (IOException ex) {
                                MessageBox.createErrorMessageBox("Slå sammen dokumenter", "Kan ikke slå sammen grunnet feil", ex).showDialog();
                                dispose();
                                return;
                            }
                        }
                        dispose();
                    }
                }.showDialog();
                // If no TIFF was produced, the merge stops here, even when non-image attachments
                // exist.
                if (newImageattachments.isEmpty()) {
                    return;
                }
            }
            wf_documentObject newDocument;
            // Without any image output, the first non-image attachment becomes the new document.
            // If there are no other attachments either, nothing is merged.
            if (newImageattachments.isEmpty()) {
                if (otherAttachments.isEmpty()) {
                    return;
                }
                try {
                    AttachmentObject a = otherAttachments.get(0);
                    // The first non-image attachment becomes the body of the new document with
                    // source "Slått sammen". It is removed from the list so it is not attached a
                    // second time.
                    newDocument = addData(a.getNode().getName(), CmsDbTools.getBinaryFromDocument(a.getNode()), "Slått sammen", null);
                    otherAttachments.remove(0);
                } catch (DataFormatException ex) {
                    MessageBox.createErrorMessageBox("Slå sammen dokumenter", "Kunne ikke slå smamen grunnet feil: " + ex.getMessage(), ex).showDialog();
                    return;
                }
            } else {
                // The first TIFF becomes the document body, and the remaining ones are attached
                // below under random UUID .tif names.
                newDocument = addData(UUID.randomUUID().toString() + ".tif", newImageattachments.get(0), "Slått sammen", null);
                newImageattachments.remove(0);
            }
            for (byte[] attachment : newImageattachments) {
                workflow.getController().addAttachment(newDocument, UUID.randomUUID().toString() + ".tif", attachment, false);
            }
            for (AttachmentObject a : otherAttachments) {
                try {
                    workflow.getController().addAttachment(newDocument, a.getNode().getName(), CmsDbTools.getBinaryFromDocument(a.getNode()), false);
                } catch (Exception ex) {
                    // A failed copy returns before the delete question, so the original documents
                    // are kept.
                    MessageBox.createErrorMessageBox("Slå sammen dokumenter", "Kunne ikke legge til vedlegget: " + a.getNode().getName(), ex).showDialog();
                    return;
                }
            }
            if (QuestionDialogHelper.showQuestionMessageBox("Slett fra arbeidsflyten", "Ønsker du å slette de orginale dokumentene fra arbeidsflyten?")) {
                // Only when the user agrees is each original row's document removed from the
                // current step.
                for (InvoiceRow i : documentsForInboxObjects) {
                    workflow.getController().removeDocument(i.documentRow, step, true);
                }
            }
        }
    }

    /**
     * Passes the current step and the workflow's step for step type 40 to MoveDocumentToStep.
     * handleDocuments pairs each document with its row by document id, then shows the portal
     * approval dialog when a company id is set and the approval module is on, and the local dialog
     * otherwise. When the dialog returns null, it runs a second MoveDocumentToStep built from this
     * action's target and start steps, with lock acquiring turned off.
     */
    public static class MoveAndShowAssignApprovalAction extends WorkflowStepDocumentActionFactory.MoveDocumentToStep {

        private final List<InvoiceRow> selectedObjects;
        private final Workflow workflow;

        public MoveAndShowAssignApprovalAction(List<wf_documentObject> documents, List<InvoiceRow> selectedObjects, wf_stepObject currentStep, Workflow workflow) {
            super(workflow.getController(), documents, currentStep, workflow.getWorkflowModel().getStepForStepType(40));
            this.selectedObjects = selectedObjects;
            this.workflow = workflow;
            this.putValue(MNEMONIC_KEY, (int) 'D');
            this.putValue(NAME, "Til attestasjon");
            this.putValue(SHORT_DESCRIPTION, "Til attestasjon (Alt + E)");
            this.putValue(SMALL_ICON, GarrevexIcons.getIcon("images/16/voucher_preferences.png"));
            this.putValue(ACCELERATOR_KEY, KeyStroke.getKeyStroke('E', InputEvent.ALT_DOWN_MASK));
        }

        @Override
        protected void handleDocuments(List<wf_documentObject> documents) {
            // With no documents, no dialog is shown.
            if (documents.isEmpty()) {
                return;
            }

            Map<wf_documentObject, wf_invoiceObject> rows = new HashMap<wf_documentObject, wf_invoiceObject>();
            for (wf_documentObject o : documents) {
                // A document with no matching selected row is mapped to null.
                rows.put(o, findDocument(selectedObjects, o.getWf_document_id()));
            }
            if (FakturaWebOptions.getGarrevexWsCompanyId() != 0 && FakturawebModuleManager.isModuleEnabled(VoucherApprovalModule.getInstance())) {
                try {
                    FWAssignApprovalDialog fwAssignApprovalDialog = new FWAssignApprovalDialog(rows, workflow);

                    // A null result from showDialog starts the follow-up move; any other result
                    // ends the handling without moving anything.
                    if (fwAssignApprovalDialog.showDialog() == null) {
                        WorkflowStepDocumentActionFactory.MoveDocumentToStep moveDocumentToStep = new WorkflowStepDocumentActionFactory.MoveDocumentToStep(getController(), documents, getTargetStep(), getStartStep());
                        moveDocumentToStep.setAquireLock(false);
                        moveDocumentToStep.actionPerformed(null);

                    }
                } catch (IOException ex) {
                    MessageBox.createErrorMessageBox("Feil fra fakturaweb", ex.getMessage(), ex).showDialog();
                }
            } else {
                AssignApprovalDialog assignApprovalDialog = new AssignApprovalDialog(rows, workflow);

                if (assignApprovalDialog.showDialog() == null) {
                    WorkflowStepDocumentActionFactory.MoveDocumentToStep moveDocumentToStep = new WorkflowStepDocumentActionFactory.MoveDocumentToStep(getController(), documents, getTargetStep(), getStartStep());
                    moveDocumentToStep.setAquireLock(false);
                    moveDocumentToStep.actionPerformed(null);

                }
            }
        }

        /**
         * Linear search by document id that returns the first match, or null when no row matches.
         */
        private wf_invoiceObject findDocument(List<InvoiceRow> selectedObjects, int wf_document_id) {
            for (wf_invoiceObject o : selectedObjects) {
                if (o.getWf_document_id() == wf_document_id) {
                    return o;
                }
            }
            return null;
        }
    }

    /**
     * Flytt videre
     */
    public static class SendApprovalWithDefaultTemplateAction extends WorkflowStepDocumentActionFactory.MoveDocumentToStep {

        private final List<InvoiceRow> selectedObjects;
        private final Workflow workflow;
        /**
         * Set in actionPerformed before the progress task starts, and read by handleDocument for
         * each document.
         */
        private ApprovalTemplateModel templateToUse;

        public SendApprovalWithDefaultTemplateAction(List<wf_documentObject> documents, List<InvoiceRow> selectedObjects, wf_stepObject currentStep, Workflow workflow) {
            super(workflow.getController(), documents, currentStep, workflow.getWorkflowModel().getStepForStepType(40));
            this.selectedObjects = selectedObjects;
            this.workflow = workflow;
            putValue(MNEMONIC_KEY, (int) 'D');
            putValue(NAME, "Standard attestasjon");
            putValue(SHORT_DESCRIPTION, "Standard attestasjon (Alt + D)");
            putValue(SMALL_ICON, GarrevexIcons.getIcon("images/16/voucher_gear.png"));
            putValue(ACCELERATOR_KEY, KeyStroke.getKeyStroke('D', InputEvent.ALT_DOWN_MASK));
        }

        @Override
        public void actionPerformed(ActionEvent e) {
            // A missing default template holder, or a holder without a template, shows the same
            // message and moves nothing.
            rep_nodeObject template = IApprovalTemplateManager.getTemplateManager().getDefaultTemplateHolder();
            if (template == null) {
                MessageBox.createMessageBox("Ingen standard", "Du har ikke satt opp noen standardmal!").showDialog();
                return;
            }
            templateToUse = IApprovalTemplateManager.getTemplateManager().getTemplate(template);
            if (templateToUse == null) {
                MessageBox.createMessageBox("Ingen standard", "Du har ikke satt opp noen standardmal!").showDialog();
                return;
            }
            // The move runs through doMove inside a progress task, with progress text saying that
            // the default approval is in use.
            ZProgressDialog dialog = MessageBox.createProgressBar("Standardattestasjon");
            dialog.setDialogIcon(GarrevexIcons.getIcon("images/32/voucher_gear.png"));
            dialog.setBannerIcon(GarrevexIcons.getIcon("images/32/voucher_gear.png"));
            dialog.addTask(new ProgressRunnable(dialog) {
                @Override
                public void run() {
                    setProgressText("Bruker standardattestasjon");
                    doMove();
                }
            });
            dialog.showDialog();
        }

        @Override
        protected void handleDocument(wf_documentObject document) {

            // Starts approval with the default template's users for the row matching this
            // document's id. Any exception is shown for this document only and does not stop the
            // other documents.
            try {
                wf_invoiceObject findDocument = findDocument(selectedObjects, document.getWf_document_id());
                InvoiceApprovalUtil.startApprovalForDocument(workflow, document, findDocument, templateToUse.getUsers(), false, true);
            } catch (Exception ex) {
                MessageBox.createErrorMessageBox("Feil", "Kunne ikke starte attestasjon av dokument: " + document.getWf_document_id(), ex).showDialog();

            }
        }

        /**
         * Same lookup as in MoveAndShowAssignApprovalAction: the first row with a matching
         * document id, or null when there is none.
         */
        private wf_invoiceObject findDocument(List<InvoiceRow> selectedObjects, int wf_document_id) {
            for (wf_invoiceObject o : selectedObjects) {
                if (o.getWf_document_id() == wf_document_id) {
                    return o;
                }
            }
            return null;
        }
    }

}
