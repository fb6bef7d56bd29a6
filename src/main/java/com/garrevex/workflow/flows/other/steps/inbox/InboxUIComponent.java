/*
 * Builds the inbox grid of an invoice workflow step. The constructor calls init(), which attaches
 * popup-menu customizers, default open and delete handlers, toolbar buttons, key bindings and
 * hints to the table inherited from InvoiceStandardAbstractGrid. Documents enter the inbox through
 * the import split button, which runs import jobs, mail accounts, access-point messages and the
 * portal sync, or through split and merge, which create new documents with addData. They leave
 * through the approval actions or through the move buttons of the row editor. Split and the row
 * editor claim a document lock through InvoiceDocumentLockerUtil and release it in a finally block
 * or when the editor window closes; the static lockDocuments, unlockDocuments and LockResult do
 * the same for several documents at once.
 */
package com.garrevex.workflow.flows.other.steps.inbox;

import com.jidesoft.swing.JideSplitButton;
import com.jidesoft.swing.JideSwingUtilities;
import com.sun.media.jai.codec.ImageCodec;
import com.sun.media.jai.codec.ImageDecoder;
import com.sun.media.jai.codec.MemoryCacheSeekableStream;
import com.sun.media.jai.codec.TIFFDecodeParam;
import com.garrevex.cms.core.CmsDbTools;
import com.garrevex.cms.imagesplitter.ImageSplitterDialog;
import com.garrevex.cms.options.PDFViewerOptionsController;
import com.garrevex.cms.viewers.image.defaultimplementation.AbstractViewer;
import com.garrevex.core.Workbench;
import com.garrevex.core.progress.ProgressRunnable;
import com.garrevex.core.progress.ProgressWorker;
import com.garrevex.core.util.FileUtil;
import com.garrevex.dataObjects.rep_nodeObject;
import com.garrevex.dataObjects.wf_documentObject;
import com.garrevex.dataObjects.wf_invoiceObject;
import com.garrevex.dataObjects.wf_stepObject;
import com.garrevex.db.ResourceLockerUtil;
import com.garrevex.gui.actions.AbstractOkAction;
import com.garrevex.gui.components.progress.AbstractSimpleProgressAction;
import com.garrevex.gui.components.remembering.RememberingCheckBox;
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
import com.garrevex.olfi.services.ehf.EhfImporter;
import com.garrevex.olfi.services.ehf.GarrevexEHFUtil2;
import com.garrevex.olfi.services.ehf.ui.options.EhfOptionsPage;
import com.garrevex.olfi.services.fakturaweb.SyncInboundInvoice;
import com.garrevex.olfi.services.fakturaweb.sync.SyncReceipt;
import com.garrevex.olfi.services.hintservice.HintShower;
import com.garrevex.olfi.services.image.ImageOptimizingService;
import com.garrevex.olfi.services.image.OptimizedImage;
import com.garrevex.olfi.services.image.ServerException;
import com.garrevex.options.GarrevexOptionsCategory;
import com.garrevex.options.actions.ShowOptionsAction;
import com.garrevex.options.pages.controller.general.user.UserGeneralSettingsController;
import com.garrevex.workflow.core.Workflow;
import com.garrevex.workflow.core.actionmanager.action.WorkflowStepActionGroup;
import com.garrevex.workflow.core.actionmanager.action.WorkflowStepDocumentActionFactory;
import com.garrevex.workflow.core.step.StepType;
import com.garrevex.workflow.db.AttachmentObject;
import com.garrevex.workflow.flow.db.InvoiceFlowDbUtil;
import com.garrevex.workflow.flow.db.InvoiceRow;
import com.garrevex.workflow.flow.editors.AccrualFieldEditor;
import com.garrevex.workflow.flow.editors.ArtFieldEditor;
import com.garrevex.workflow.flow.editors.CurrencyFieldEditor;
import com.garrevex.workflow.flow.editors.FieldEditor;
import com.garrevex.workflow.flow.editors.PeriodeFieldEditor;
import com.garrevex.workflow.flow.editors.TextFieldEditor;
import com.garrevex.workflow.flows.incominginvoice.steps.inbox.DeleteRowsAction;
import com.garrevex.workflow.flows.incominginvoice.steps.inbox.IncomingInvoiceEmailUtil;
import com.garrevex.workflow.flows.incominginvoice.InvoiceDocumentLockerUtil;
import com.garrevex.workflow.flows.other.steps.approval.ApprovalJobCreationException;
import com.garrevex.workflow.flows.other.steps.approval.InvoiceApprovalDbUtil;
import com.garrevex.workflow.flows.other.steps.approval.InvoiceApprovalUtil;
import com.garrevex.workflow.flows.other.steps.approval.assignapproval.AssignApprovalDialog;
import com.garrevex.workflow.flows.other.steps.approval.fw.FWApprovalTemplateManager;
import com.garrevex.workflow.flows.other.steps.approval.fw.FakturawebApprovalUtil;
import com.garrevex.workflow.flows.other.steps.approval.fw.ui.approval.FWAssignApprovalDialog;
import com.garrevex.workflow.flows.other.steps.approval.model.UserApprovalModel;
import com.garrevex.workflow.flows.other.steps.approval.template.ApprovalTemplateModel;
import com.garrevex.workflow.flows.other.steps.approval.template.IApprovalTemplateManager;
import com.garrevex.workflow.flows.other.steps.approval.template.ui.ApprovalTemplateDialog;
import com.garrevex.workflow.flows.other.steps.approval.waitingforapproval.editor.InvoiceRowEditorDialog;
import com.garrevex.workflow.flows.other.steps.uicustomizers.ApproveDocumentPopupCustomizer;
import com.garrevex.workflow.flows.other.steps.uicustomizers.ExportDocumentPopupCustomizer;
import com.garrevex.workflow.flows.other.ui.InsertNewDocumentAction;
import com.garrevex.workflow.flows.other.util.LineUtil;
import com.garrevex.workflow.ui.WorkflowDocumentPreviewDialog;
import com.garrevex.workflow.ui.grid.ArchivePopupCustomizer;
import com.garrevex.workflow.ui.grid.InvoiceStandardAbstractGrid;
import com.garrevex.workflow.ui.grid.InvoiceStandardAbstractGridUtil;

import eu.brimezo.outbound.api.MessageDTO;
import eu.brimezo.outbound.api.MessageIdListDTO;
import eu.brimezo.outbound.client.AccessPointClient;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.event.ActionEvent;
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
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.KeyStroke;
import javax.swing.SwingUtilities;

/**
 * Relies on the inherited table, workflow and step fields, so every helper here runs after the
 * superclass constructor has set them up.
 */
public class InboxUIComponent extends InvoiceStandardAbstractGrid
{

    /**
     * Column names that, together with "bankkontonr" and the preview-window user setting, send a
     * single-column open to the field editors instead of the full row editor; matching in the
     * default open handler is an exact, case-sensitive comparison with the visible column name.
     */
    public static final String[] supplierFields = {"leverandorid", "orgnr", "leverandornavn", "supplierIdAndName"};
    /**
     * Tried in list order by the default open handler: the first editor whose canHandle accepts
     * the column edits it and the rest are skipped, so when two editors could claim one column the
     * earlier one wins. A column no editor accepts only moves focus one cell forward.
     */
    protected final List<FieldEditor> fieldEditors = Arrays.asList(new FieldEditor[]
    {
        new ArtFieldEditor( "art"),
        new PeriodeFieldEditor(false, "foringsaar", "foring"),
        new CurrencyFieldEditor("valutaid", "valutakurs"),
        new PeriodeFieldEditor(true, "foringsperiode"),
        new AccrualFieldEditor("periodisering_aar", "periodisering_periode", "periodisering_antall", "periodisering"),
        new TextFieldEditor( "notat")
    });
    
    /**
     * init() runs after super(...), so the table exists before customizers and toolbar actions are
     * attached to it. Because init is protected and called from the constructor, an override in a
     * subclass runs before that subclass's own field initializers.
     */
    public InboxUIComponent(Workflow handler, StepType stepType, wf_stepObject step, boolean loadApprovalData, GarrevexTablePersistableRecipe recipe)
    {
        super(handler, stepType, step, loadApprovalData, recipe);
        init();
    }

    /**
     * Splits one attachment of parent into several new inbox documents. It locks parent, decodes
     * the attachment into page images, and lets the user group the pages in an
     * ImageSplitterDialog. Each group becomes a new TIFF document through addData, and the user
     * may then delete the original. The lock is released in the finally block after
     * showDialogInCenter returns, whichever way the method exits.
     */
    private void split(final AttachmentObject a, final wf_documentObject parent)
    {
        // The maintainer only logs an unexpected loss and ignores a graceful one. The finally
        // block switches it off with setDocumentActive(false) so it stops tracking once the split
        // is done.
        ResourceLockerUtil.DefaultLockMaintainer lockMaintainer = new ResourceLockerUtil.DefaultLockMaintainer()
        {

            @Override
            public void lockLostUnexpectedly()
            {
                System.err.println("mista lock!");
            }

            @Override
            public void lockLostGracefully()
            {
            }
        };

        // Taken before the try so that the locked-error message and the finally block can use the
        // id even when the claim fails.
        int documentIdToLock = parent.getWf_document_id();
        String lockId;
        try
        {
            // No invoice is passed with the claim. A document that is no longer available is
            // logged and treated like a failed claim (lockId null), which leads to the
            // locked-document message rather than an exception.
            lockId = InvoiceDocumentLockerUtil.claimDocument(parent, null, lockMaintainer);
        } catch (InvoiceDocumentLockerUtil.DocumentNoLongerAvailableException ex)
        {
            Logger.getLogger(InboxUIComponent.class.getName()).log(Level.SEVERE, null, ex);
            lockId = null;
        }

        try
        {
            if (lockId != null)
            {

                byte[] binaryFromDocument = CmsDbTools.getBinaryFromDocument(a.getNode());
                // A PDF is first turned into a multi-page TIFF at the configured quality, so the
                // TIFF decoder below can handle PDFs and TIFFs the same way. The file-name check
                // is case-insensitive, so "SCAN.PDF" is converted too.
                if (a.getNode().getName().toLowerCase().endsWith(".pdf"))
                {
                    binaryFromDocument = ImageUtil.convertPdfToTiff(binaryFromDocument, PDFViewerOptionsController.getPdfToTiffQuality(), -1);
                }
                // The decoder reads from an in-memory seekable stream over the bytes, and a null
                // TIFFDecodeParam means default decoding. If the bytes cannot be decoded, the
                // exception reaches the outer catch, which shows a split error, and the finally
                // block still releases the lock.
                ImageDecoder decoder = ImageCodec.createImageDecoder("tiff", new MemoryCacheSeekableStream(new ByteArrayInputStream(binaryFromDocument)), (TIFFDecodeParam) null);
                List<BufferedImage> pages = new ArrayList<BufferedImage>();
                int numPages = decoder.getNumPages();
                for (int i = 0; i < numPages; i++)
                {
                    RenderedImage renderedImage = decoder.decodeAsRenderedImage(i);
                    BufferedImage bufferedImage;
                    // JAI may return a RenderedImage that is not a BufferedImage. Such pages are
                    // converted, because the splitter dialog takes a BufferedImage array.
                    if (renderedImage instanceof BufferedImage)
                    {
                        bufferedImage = (BufferedImage) renderedImage;
                    } else
                    {
                        bufferedImage = AbstractViewer.convertRenderedImage(renderedImage);
                    }
                    pages.add(bufferedImage);
                }
                // Checked only after every page is decoded. With zero or one page the user gets an
                // error and the method returns, and the finally block still releases the lock.
                if (numPages < 2)
                {
                    MessageBox.createErrorMessageBox("Splitt sider", "Dokumentet kan ikke splittes, det har ikke nok sider!").showDialog();
                    return;
                }
                // splitPages receives the user's grouping as a list of page lists, one list for
                // each new document to create.
                new ImageSplitterDialog(pages.toArray(new BufferedImage[pages.size()]), false, 0)
                {
                    @Override
                    public void splitPages(List<List<BufferedImage>> documentsWithPages)
                    {
                        //opprett et dokument for hver side i imagesplitteren
                        boolean failed = false;
                        for (List<BufferedImage> image : documentsWithPages)
                        {
                            try
                            {

                                // The invoice of the parent is looked up for each group, and its
                                // source gets a "[Splitt] - " prefix. For example, a parent with
                                // source "Mail" produces new documents with source "[Splitt] -
                                // Mail". The attachment's node description is copied as each new
                                // document's description.
                                InvoiceRow invoiceForDocument = getInvoiceForDocument(parent);
                                String source = "[Splitt] - " + invoiceForDocument.getSource();
                                byte[] createDocument = createDocument(image);
                                // A random UUID with a ".tif" suffix gives each new document a
                                // distinct file name, because createDocument always produces TIFF
                                // bytes whatever the original format was.
                                addData(UUID.randomUUID().toString() + ".tif", createDocument, source, a.getNode().getDescription());
                            } catch (IOException ex)
                            {
                                Logger.getLogger(InboxUIComponent.class.getName()).log(Level.SEVERE, null, ex);
                                // A failed group does not stop the loop, so later groups are still
                                // created. The flag only blocks the offer to delete the original,
                                // which leaves the source in place whenever any part failed.
                                failed = true;
                                MessageBox.createErrorMessageBox("Kunne ikke splitte", "Det oppstod en feil under splitting: " + ex.getMessage(), ex).showDialog();
                            }
                        }

                        // The question is asked only when every group succeeded. On "yes", the
                        // invoice data is removed before the document is taken out of the step, so
                        // no invoice row is left pointing at a removed document.
                        if (!failed && QuestionDialogHelper.showQuestionMessageBox("Slett dokument", "Ønsker du å slette det opprinnelige dokumentet?"))
                        {
                            //slett dokumentet fra innboksen
                            InvoiceFlowDbUtil.removeInvoiceDataForDocument(parent);
                            workflow.getController().removeDocument(parent, getStep(), true);
                        }

                        // Disposes the splitter dialog after all groups are handled, including
                        // when some of them failed.
                        dispose();
                    }
                }.showDialogInCenter();
            } else
            {
                // Reached when the claim failed or the document was no longer available; the
                // message names the single document id.
                InvoiceDocumentLockerUtil.createLockedErrorMessage(new int[]
                        {
                            documentIdToLock
                        }).showDialog();

            }
        } catch (Exception ex)
        {
            MessageBox.createErrorMessageBox("Kunne ikke splitte", "Det oppstod en feil under splitting: " + ex.getMessage(), ex).showDialog();
        } finally
        {
            // Runs on every exit, including the early return for a single page and any caught
            // exception. The maintainer is always switched off, and the lock is released only when
            // a lock id was actually obtained.
            lockMaintainer.setDocumentActive(false);
            if (lockId != null)
            {
                InvoiceDocumentLockerUtil.releaseDocument(lockId, documentIdToLock);
            }
        }
    }

    /**
     * Packs the given pages, in order, into one multi-page TIFF byte array. Split uses it for each
     * new document and merge for each page group, so both store ".tif" files.
     */
    public static byte[] createDocument(List<BufferedImage> images) throws IOException
    {
        return ImageUtil.createTiff(images);
    }

    /**
     * Builds the toolbar split button that pulls new documents into the inbox. Clicking the button
     * body runs getAll, which triggers every source; the drop-down offers each source on its own
     * plus the mail and EHF settings. Which items appear depends on configuration read once, when
     * the button is built.
     */
    private JideSplitButton createImportButton()
    {
        // Fetches mail from every configured account inside one progress dialog.
        Action getEmail = new AbstractAction("Hent EPost", GarrevexIcons.getIcon("images/16/mail_into.png")) //NOI18N
        {
            {
                putValue(Action.SHORT_DESCRIPTION, "Hent EPost");
            }

            @Override
            public void actionPerformed(ActionEvent e)
            {
                ZProgressDialog dialog = MessageBox.createProgressBar("Mail");
                dialog.setBannerIcon(GarrevexIcons.getIcon("images/32/mail_into.png"));
                dialog.setDialogIcon(GarrevexIcons.getIcon("images/16/mail_into.png"));

                // The task goes through the accounts in turn and checks isStop() before each one,
                // so a stop request takes effect between accounts, not during one. An exception
                // from one account is added to the dialog and the loop goes on with the next
                // account.
                dialog.addTask(new ProgressRunnable("Sjekker etter mail", dialog)
                {

                    @Override
                    public void run()
                    {
                        // The account list is read when the task runs, not when the button is
                        // built, so accounts added since then are included.
                        List<MailAccount> c = MailUtil.getAccounts(false);
                        int result = 0;
                        for (MailAccount mailAccount : c)
                        {
                            if (isStop())
                            {
                                return;
                            }
                            try
                            {
                                setProgressText("Kobler til " + mailAccount.getName());
                                // getMail passes this runnable as the progress sink, so
                                // IncomingInvoiceEmailUtil can update the same dialog for each
                                // account.
                                result = getMail(mailAccount, this);

                            } catch (Exception e)
                            {
                                addErrorMessage("Det oppstod en feil under nedlasting av mail.", e);
                            }
                        }
                    }
                });
                dialog.showDialog();
            }
        };

        Action emailSettings = new AbstractAction("EPost oppsett", GarrevexIcons.getIcon("images/16/mail_preferences.png")) //NOI18N
        {
            @Override
            public void actionPerformed(ActionEvent e)
            {
                EmailAccountDialog dialog = new EmailAccountDialog();
                dialog.showDialog();
            }
        };
        // Opens the general options category at the EHF options page, using the same event that
        // triggered this action.
        Action ehfSettings = new AbstractAction("EHF oppsett", GarrevexIcons.getIcon("images/16/preferences.png")) //NOI18N
        {
            @Override
            public void actionPerformed(ActionEvent e)
            {
                new ShowOptionsAction(GarrevexOptionsCategory.GENERAL, EhfOptionsPage.NAME, false).actionPerformed(e);
            }
        };
        // Downloads waiting messages from the access point and imports each into this workflow
        // step. It is built before the portal check below, which may disable it; a disabled action
        // is left out of both getAll and the menu.
        Action getEHF = new AbstractAction("Hent EHF", GarrevexIcons.getIcon("images/16/ehf.png")) //NOI18N
        {
            {
                putValue(Action.SHORT_DESCRIPTION, "Hent EHF faktura");
            }

            @Override
            public void actionPerformed(ActionEvent e)
            {

                String ehfRecipientId = EhfOptionsPage.getEhfRecipientId();
                // Without a configured recipient id the action returns silently, without opening a
                // dialog.
                if (ehfRecipientId == null)
                {
                    return;
                }
                // Unlike the mail fetch, this progress dialog offers cancel. The dialog is final
                // because the task's error handlers report to it directly.
                final ZProgressDialog dialog = MessageBox.createProgressBarCancel("EHF");
                dialog.setBannerIcon(GarrevexIcons.getIcon("images/32/ehf.png"));
                dialog.setDialogIcon(GarrevexIcons.getIcon("images/16/ehf.png"));

                dialog.addTask(new ProgressRunnable("Henter EHF", dialog)
                {

                    @Override
                    public void run()
                    {

                        try
                        {
                            EhfImporter e = new EhfImporter();

                            // Sets the access-point URL before any AccessPointClient call in this
                            // task.
                            GarrevexEHFUtil2.setAPUrl();
                            String r9908 = "", r0192 = "";
                            //	Henter meldingsider og filnavn på filer med EHF for en mottaker
                            String rec = EhfOptionsPage.getEhfRecipientId();
                            // The stored recipient id is normalised by swapping the prefix. For
                            // example, "9908:123" gives r9908 "9908:123" and r0192 "0192:123",
                            // while "0192:987" gives r9908 "9908:987". The message query below is
                            // made with the 9908 form.
                            if (rec != null)
                            {
                                if (rec.contains("9908:"))
                                {
                                    r9908 = rec;
                                    r0192 = rec.replaceAll("9908:", "0192:");
                                } else
                                {
                                    r0192 = rec;
                                    r9908 = rec.replaceAll("0192:", "9908:");
                                }
                            }

                            // Asks the access point for the ids of messages waiting for this
                            // recipient, using the configured user and password hash.
                            MessageIdListDTO messageId = AccessPointClient.getMessageId(
                                    r9908, //recipient
                                    EhfOptionsPage.getEHFUser(),
                                    EhfOptionsPage.getEHFPasswordHash());

                            List<String> messageIdList = messageId.getMessageIdList();
                            // Each message is fetched and imported on its own. It is marked read
                            // only when importFormat returns a document, so a message whose import
                            // returns null or throws is left unread on the access point.
                            for (String string : messageIdList)
                            {
                                //-- loop through each message
                                try
                                {
                                    MessageDTO message = AccessPointClient.getMessage(string, EhfOptionsPage.getEHFUser(), EhfOptionsPage.getEHFPasswordHash());
                                    //-- import it into workflow
                                    wf_documentObject importFormat = e.importFormat(message.getFileData(), "xml", "XML", workflow, step, "Access Point");
                                    //-- and mark as read if import is successfull
                                    if (importFormat != null)
                                    {
                                        List<String> b = new ArrayList<String>();
                                        b.add(string);
                                        AccessPointClient.markAsRead(b, EhfOptionsPage.getEHFUser(), EhfOptionsPage.getEHFPasswordHash());
                                    }
                                } catch (Exception es)
                                {
                                    dialog.addErrorMessage(es.getMessage(), es);
                                    es.printStackTrace();
                                }
                            }
                        } catch (Exception ex)
                        {
                            String message = ex.getMessage();
                            if (message != null && (message.contains("HTTP Status 403") || message.contains("This request requires HTTP authentication")))
                            {
                                dialog.addErrorMessage("EHF import gikk feil", "Din bruker har ingen tilgang.");
                            } else
                            {
                                dialog.addErrorMessage("EHF import gikk feil", ex);
                            }
                            ex.printStackTrace();

                        }
                    }
                });
                dialog.showDialog();

            }
        };

        // Read once when the button is built and kept in final locals so the portal action and its
        // sync callback can read them later.
        final boolean portalEnabled = FakturawebModuleManager.isModuleEnabled(PortalModule.getInstance());
        final boolean approvalEnabled = FakturawebModuleManager.isModuleEnabled(VoucherApprovalModule.getInstance());

        Action getFromFakturaWeb;
        // The portal action exists only when a non-zero web-service company id is set and the
        // portal or the approval module is enabled. Otherwise it stays null, and getAll and the
        // menu both skip it.
        if (FakturaWebOptions.getGarrevexWsCompanyId() != 0L && (portalEnabled || approvalEnabled))
        {
            getFromFakturaWeb = new AbstractAction("Garrevex Portal", GarrevexIcons.getIcon("images/16/garrevex_web_add.png"))
            {

                {
                    putValue(Action.SHORT_DESCRIPTION, "Hent Bilag og Attestering fra Garrevex portal");
                }

                @Override
                public void actionPerformed(ActionEvent e)
                {

                    // When neither the local side nor the remote side has changes, the action
                    // returns without starting a sync.
                    if (!FakturawebApprovalUtil.isAnyChangesLocally() && !FakturawebApprovalUtil.isAnyChangesOnFw())
                    {
                        return;
                    }
                    // beforeReport runs the actual download while the sync dialog is open.
                    // Approval takes precedence: with the approval module enabled, documents and
                    // approval data are fetched (true, true); with only the portal module,
                    // documents alone (true, false). An approval-branch error is shown in a
                    // message box, while a portal-only error is only printed.
                    new SyncModuleAction(VoucherApprovalModule.getInstance(), new SyncModuleAction.SyncCompletedCallback()
                    {

                        @Override
                        public void syncCompleted(SyncReceipt receipt)
                        {
                        }

                        @Override
                        public void beforeReport(SyncReceipt receipt, ZProgressDialog dialog)
                        {
                            dialog.setIndeterminate(true);
                            if (approvalEnabled)
                            {
                                dialog.setProgressText("Henter ned bilag og attestasjon"); //NOI18N
                                try
                                {
                                    SyncInboundInvoice.getUpdatesFromFakturaweb(getWorkflow(), true, true);
                                } catch (Exception ex)
                                {
                                    MessageBox.createErrorMessageBox("Feil", ex.getMessage(), ex).showDialog();
                                }
                            } else if (portalEnabled)
                            {
                                dialog.setProgressText("Henter ned bilag"); //NOI18N
                                try
                                {
                                    SyncInboundInvoice.getUpdatesFromFakturaweb(getWorkflow(), true, false);
                                } catch (Exception e)
                                {
                                    e.printStackTrace();
                                }

                            }
                        }

                    }).actionPerformed(null);
                }
            };
            // When the portal delivers EHF, the direct EHF fetch is disabled, which removes it
            // from getAll and from the drop-down.
            if (EhfOptionsPage.isUsePortalEhfReceive())
            {
                getEHF.setEnabled(false);
            }
        } else
        {
            getFromFakturaWeb = null;
        }

        // ImportMenuBuilder reports each import action for "Fakturaflyt" through the callback, and
        // only the action is kept; the ImportJob is ignored. The list is filled here, before
        // getAll and the menu use it.
        final List<Action> importActions = new ArrayList<Action>();
        ImportMenuBuilder.buildMenu("Fakturaflyt", new ImportMenuBuilderCallback()
        {

            @Override
            public void addImportAction(Action action, ImportJob job)
            {
                importActions.add(action);
            }
        });

        // Runs the sources in a fixed order: every import action, then mail, then EHF if enabled,
        // then the portal if present. Alt+N triggers it through the accelerator and through the
        // button mnemonic set below.
        Action getAll = new AbstractAction("Kjør alle importrutinene", GarrevexIcons.getIcon("images/16/import.png")) //NOI18N
        {
            {
                putValue(Action.SHORT_DESCRIPTION, "Kjør alle importrutinene (Alt + N)"); //NOI18N
                putValue(Action.MNEMONIC_KEY, KeyEvent.VK_N);
                putValue(Action.ACCELERATOR_KEY, KeyStroke.getKeyStroke(KeyEvent.VK_N, KeyEvent.ALT_DOWN_MASK));
            }

            @Override
            public void actionPerformed(ActionEvent e)
            {
                for (Action a : importActions)
                {
                    a.actionPerformed(e);
                }
                getEmail.actionPerformed(e);
                if (getEHF.isEnabled())
                {
                    getEHF.actionPerformed(e);
                }
                if(getFromFakturaWeb != null) {
                    getFromFakturaWeb.actionPerformed(e);
                }
            }
        };

        // The button body is bound to getAll and its text is cleared so only the icon shows;
        // getAll is also added as the first drop-down item.
        JideSplitButton button = new JideSplitButton(getAll);
        button.setText("");
        button.setMnemonic(KeyEvent.VK_N);
        button.setFocusable(false);
        button.add(getAll);
        button.addSeparator();

        button.add(new InsertNewDocumentAction(this, true));

        // importActions is never null at this point, so the separator depends only on whether any
        // import action was reported.
        if (importActions != null && !importActions.isEmpty())
        {
            button.addSeparator();
        }
        for (Action a : importActions)
        {
            button.add(a);
        }
        button.addSeparator();
        button.add(getEmail);
        button.add(emailSettings);

        // A submenu with one entry per mail account appears only when there are two or more
        // accounts; with a single account, the general mail fetch already covers it. The list is
        // read here, so accounts added later appear only after the button is rebuilt.
        List<MailAccount> accounts = MailUtil.getAccounts(false);
        if (accounts.size() > 1)
        {
            JMenu jMenu = new JMenu("Fra EPostkonto"); //NOI18N
            for (final MailAccount a : accounts)
            {
                jMenu.add(new AbstractSimpleProgressAction(a.getName())
                {

                    // Each entry fetches mail for its own account in a progress runnable supplied
                    // by AbstractSimpleProgressAction.
                    public ProgressRunnable getProgressRunnable(ZProgressDialog dialog)
                    {
                        return new ProgressRunnable()
                        {

                            @Override
                            public void run()
                            {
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
        // The disabled state set for portal EHF receive is checked here as well, so the item is
        // left out of the menu instead of being shown greyed out.
        if (getEHF.isEnabled())
        {
            button.add(getEHF);
        }
        button.add(ehfSettings);
        if(getFromFakturaWeb != null) {
            button.addSeparator();
            button.add(getFromFakturaWeb);
        }
        return button;
    }

    /**
     * Delegates to IncomingInvoiceEmailUtil.readEmail with this grid as the target for imported
     * documents, and returns whatever readEmail returns.
     */
    public int getMail(MailAccount ac, ProgressRunnable dialog)
    {
        return IncomingInvoiceEmailUtil.readEmail(ac, dialog, this);
    }

    
    
    /**
     * Adds the inbox entries to the table's right-click menu. The template actions pair
     * documentsForInboxObjects and selectedObjects by index, so the two lists must be the same
     * length and in the same order. With an empty selection nothing is added.
     */
    protected void customizePopupMenu(JPopupMenu menu, List<InvoiceRow> selectedObjects, List<wf_documentObject> documentsForInboxObjects)
    {
        if (selectedObjects.isEmpty())
        {
            return;
        }
        // Keeps these entries apart from items added by customizers that ran earlier.
        if (menu.getComponentCount() > 0)
        {
            JideSwingUtilities.addSeparatorIfNecessary(menu);
        }


        JideSwingUtilities.addSeparatorIfNecessary(menu);
        // Collected before the menu items are added, but appended only after the approval and
        // template entries, so the step's own actions appear below them.
        List<WorkflowStepActionGroup> actionsForDocument = WorkflowStepDocumentActionFactory.getAllActionsForDocument(documentsForInboxObjects, workflow, step);


        menu.add(new MoveAndShowAssignApprovalAction(documentsForInboxObjects, selectedObjects, step, workflow));
        menu.add(new SendApprovalWithDefaultTemplateAction(documentsForInboxObjects, selectedObjects, step, workflow));
        JMenu approvalMenu = new JMenu("Attestasjonsmaler");
        approvalMenu.setToolTipText("Attestasjonsmaler");
        approvalMenu.setIcon(GarrevexIcons.getIcon("images/16/document_pinned.png"));
        approvalMenu.setMnemonic('j'); //NOI18N
        menu.add(approvalMenu);
        // Chooses the template manager at click time: the portal-side manager when the
        // voucher-approval module is enabled, otherwise the local one. An IOException from the
        // portal manager is shown to the user, while one from the local manager is only logged.
        approvalMenu.add(new AbstractAction("Vedlikehold maler", GarrevexIcons.getIcon("images/16/wrench.png")) //NOI18N
        {

            @Override
            public void actionPerformed(ActionEvent e)
            {
                if (FakturawebModuleManager.isModuleEnabled(VoucherApprovalModule.getInstance()))
                {
                    try
                    {
                        new ApprovalTemplateDialog(FWApprovalTemplateManager.getInstance()).showDialogInCenter();
                    } catch (IOException ex)
                    {
                        MessageBox.createErrorMessageBox("Feil", ex.getMessage(), ex).showDialog();
                    }
                } else
                {
                    try
                    {
                        new ApprovalTemplateDialog(IApprovalTemplateManager.getTemplateManager()).showDialogInCenter();
                    } catch (IOException ex)
                    {
                        Logger.getLogger(InboxUIComponent.class.getName()).log(Level.SEVERE, null, ex);
                    }
                }
            }
        });
        // Sorted in place by name with String.compareTo, which is case-sensitive: "Bank" sorts
        // before "avgift" because upper-case letters come first.
        List<rep_nodeObject> allTemplateHolders = IApprovalTemplateManager.getTemplateManager().getAllTemplateHolders();
        Collections.sort(allTemplateHolders, new Comparator<rep_nodeObject>()
        {

            @Override
            public int compare(rep_nodeObject o1, rep_nodeObject o2)
            {
                return o1.getName().compareTo(o2.getName());
            }
        });
        // The separator and template entries are added only when at least one template exists, so
        // the submenu otherwise holds just the maintenance item.
        if (!allTemplateHolders.isEmpty())
        {
            approvalMenu.addSeparator();

            for (final rep_nodeObject r : allTemplateHolders)
            {
                AbstractAction ac = new AbstractAction(r.getName()) //NOI18N
                {

                    @Override
                    public void actionPerformed(ActionEvent e)
                    {
                        // The template is loaded when the entry is clicked, not when the menu is
                        // built. Each document i is then sent for approval with
                        // selectedObjects.get(i) as its invoice. A failure shows an error for that
                        // document id and the loop goes on with the next one.
                        ApprovalTemplateModel users = IApprovalTemplateManager.getTemplateManager().getTemplate(r);

                        for (int i = 0; i < documentsForInboxObjects.size(); i++)
                        {
                            wf_documentObject document = documentsForInboxObjects.get(i);
                            InvoiceRow invoice = selectedObjects.get(i);
                            try
                            {
                                InvoiceApprovalUtil.startApprovalForDocument(workflow, document, invoice, users.getUsers(), false, true);
                            } catch (ApprovalJobCreationException ex)
                            {
                                MessageBox.createErrorMessageBox("Feil under attestasjon", "Det oppstod en feil under opprettelse av attestasjonen mot dokument " + document.getWf_document_id() + ": " + ex.getMessage(), ex, false).showDialog(); //NOI18N
                            }
                        }
                    }
                };
                approvalMenu.add(ac);
            }
        }
        // Groups without actions are skipped. The default group's actions go straight into the
        // menu, and every other group becomes a submenu with its title, tooltip and icon.
        for (WorkflowStepActionGroup wsag : actionsForDocument)
        {
            if (!wsag.getActions().isEmpty())
            {
                if (!wsag.isDefaultGroup())
                {
                    JMenu jMenu = new JMenu();
                    jMenu.setText(wsag.getTitle());
                    jMenu.setToolTipText(wsag.getDescription());
                    jMenu.setIcon(wsag.getSmallIcon());
                    for (Action a : wsag.getActions())
                    {
                        jMenu.add(a);
                    }
                    menu.add(jMenu);
                } else
                {
                    for (Action a : wsag.getActions())
                    {
                        menu.add(a);
                    }
                }
            }
        }

        menu.addSeparator();
        // The empty selection returned early above, so split is offered for exactly one row and
        // merge for two or more.
        if (selectedObjects.size() == 1)
        {
            menu.add(new SplitDocumentsAction());
        } else
        {
            menu.add(new MergeDocumentsAction());
        }
        menu.add(new AddAsAttachmentAction(this));

        menu.addSeparator();
    }

    /**
     * Tries to claim each document in list order. Successful lock ids are stored in lockIds, keyed
     * by document, and failures go to nonLockedDocuments. With abortIfAnyCantBeLocked set, the
     * loop stops at the first failure: for three documents where the second is locked elsewhere,
     * lockIds holds the first, nonLockedDocuments holds the second, and the third is never tried.
     * Locks already taken stay held, so the caller must still pass the result to unlockDocuments.
     */
    public static LockResult lockDocuments(boolean abortIfAnyCantBeLocked, List<wf_documentObject> documentsToLock, List<? extends wf_invoiceObject> invoice)
    {
        LockResult lockResult = new LockResult();
        for (int i = 0; i < documentsToLock.size(); i++)
        {
            final wf_documentObject o = documentsToLock.get(i);
            wf_invoiceObject inv = invoice.get(0);
            ResourceLockerUtil.DefaultLockMaintainer lockMaintainer = new ResourceLockerUtil.DefaultLockMaintainer()
            {

                @Override
                public void lockLostUnexpectedly()
                {
                    System.err.println("mista lock!");
                }

                @Override
                public void lockLostGracefully()
                {
                }
            };
            String lockId;
            try
            {
                lockId = InvoiceDocumentLockerUtil.claimDocument(o, inv, lockMaintainer);
            } catch (InvoiceDocumentLockerUtil.DocumentNoLongerAvailableException ex)
            {
                // A document that is no longer available counts as not locked, and the abort rule
                // applies to it as well.
                Logger.getLogger(InboxUIComponent.class.getName()).log(Level.SEVERE, null, ex);
                lockId = null;
            }
            if (lockId != null)
            {
                lockResult.getLockIds().put(o, lockId);
            } else
            {
                lockResult.nonLockedDocuments.add(o);
                if (abortIfAnyCantBeLocked)
                {
                    break;
                }
            }
        }
        return lockResult;
    }

    /**
     * Switches off every maintainer in the result first, then releases each stored lock id for its
     * document. An empty result does nothing.
     */
    public static void unlockDocuments(LockResult result)
    {
        for (ResourceLockerUtil.DefaultLockMaintainer lockers : result.lockMaintainers.values())
        {
            lockers.setDocumentActive(false);
        }


        for (wf_documentObject w : result.lockIds.keySet())
        {
            String get = result.lockIds.get(w);
            InvoiceDocumentLockerUtil.releaseDocument(get, w);
        }
    }

    /**
     * Joins document ids with ", ", so [12, 345] gives "12, 345" and an empty list gives "". The
     * capacity of six characters per id plus 15 is only a starting size; the builder grows when
     * the ids are longer.
     */
    public String getDocumentIdListString(List<wf_documentObject> documents)
    {

        StringBuilder builder = new StringBuilder(documents.size() * 6 + 15);

        boolean first = true;
        for (wf_documentObject d : documents)
        {
            if (first)
            {
                first = false;
            } else
            {
                builder.append(", "); //NOI18N
            }

            builder.append(d.getWf_document_id());
        }

        return builder.toString();
    }

    /**
     * Same joining as getDocumentIdListString, using the document id held by each invoice object.
     */
    public String getInvoiceIdListString(List<? extends wf_invoiceObject> documents)
    {

        StringBuilder builder = new StringBuilder(documents.size() * 6 + 15);

        boolean first = true;
        for (wf_invoiceObject d : documents)
        {
            if (first)
            {
                first = false;
            } else
            {
                builder.append(", "); //NOI18N
            }

            builder.append(d.getWf_document_id());
        }

        return builder.toString();
    }


    /**
     * Opens the full row editor for the focused row, and does nothing when no row has focus. It
     * claims the document lock, closes any editor already open, and wires the OK, move and close
     * handlers. The lock is released only in windowClosed, so every path that disposes the dialog
     * also frees the document.
     */
    @Override
    public void registerVoucherLinesForSelectedRow()
    {

        GarrevexTableFunctionManagerSelectionData<InvoiceRow> selectionData = getTable().getFunctionManager().getSelectionData();
        final InvoiceRow invoice = selectionData.getFocusedRow();
        if (invoice != null)
        {
            int documentId = invoice.getWf_document_id();
            // Both callbacks are empty, so losing the lock is silent here; the maintainer is
            // switched off when the editor window closes.
            ResourceLockerUtil.DefaultLockMaintainer lockMaintainer = new ResourceLockerUtil.DefaultLockMaintainer()
            {
                @Override
                public void lockLostUnexpectedly()
                {
                }

                @Override
                public void lockLostGracefully()
                {
                }
            };

            final wf_documentObject document = invoice.documentRow;
            String l;
            try
            {
                l = InvoiceDocumentLockerUtil.claimDocument(document, invoice, lockMaintainer);
            } catch (InvoiceDocumentLockerUtil.DocumentNoLongerAvailableException ex)
            {
                Logger.getLogger(InboxUIComponent.class.getName()).log(Level.SEVERE, null, ex);
                l = null;
            }
            // A final copy of the lock id for the window listener, which releases it later.
            final String lockId = l;
            if (lockId != null)
            {
                // The preview is hidden before the editor opens.
                WorkflowDocumentPreviewDialog.getPreviewDialog().hidePreview();

                // Builds the approval input model for the current user's selgerid, then marks that
                // user passive and sets the result comment before the dialog receives the model.
                UserApprovalModel approvalJobInputModelForAdminUser = InvoiceApprovalUtil.getApprovalJobInputModelForAdminUser(document.getWf_document_id(), Workbench.getUser().getSelgerid(), true);
                approvalJobInputModelForAdminUser.getUser().setPassiv(true);
                approvalJobInputModelForAdminUser.getUser_result().setComment("Preregistrering av data");
                // The dialog edits the model returned by createEditingModel. The OK handler
                // afterwards reloads the original invoice row from the database instead of reading
                // the dialog's model back.
                InvoiceRow createEditingModel = LineUtil.createEditingModel(invoice, false);
                // A static reference to the editor that is currently showing; any such editor is
                // disposed first, so only one stays open.
                InvoiceRowEditorDialog diag = InvoiceRowEditorDialog.showingDialog;
                if (diag != null)
                {
                    diag.dispose();
                }
                final InvoiceRowEditorDialog invoiceRowEditorDialog = new InvoiceRowEditorDialog(workflow, document, createEditingModel, approvalJobInputModelForAdminUser);

                // The order matters: the dialog saves first, then the row is reloaded from the
                // database, its dimensions are set from that data, its invoice data is saved, and
                // only then is it validated. Validating or saving before the reload would use
                // stale values.
                invoiceRowEditorDialog.addAffirmativeButton(new AbstractOkAction()
                {

                    @Override
                    public void actionPerformed(ActionEvent e)
                    {

                        invoiceRowEditorDialog.save();

                        InvoiceApprovalDbUtil.reloadRow(invoice);
                        InvoiceApprovalDbUtil.setDimensionsFromDbData(invoice);
                        InvoiceFlowDbUtil.saveInvoiceDataForDocument(invoice);
                        validateRow(invoice);
                        invoiceRowEditorDialog.dispose();
                        // Reads the same "wfShowNext" preference as the checkbox added below. When
                        // it is set, a background thread waits 222 ms and then, on the event
                        // thread, moves on to the next row and opens the editor again.
                        if (RememberingCheckBox.getValue(false, false, true, "wfShowNext", false))
                        {
                            //vis den neste i listen!
                            new Thread(new Runnable()
                            {
                                @Override
                                public void run()
                                {
                                    try
                                    {
                                        Thread.sleep(222);
                                        // Table selection and the editor are Swing work, so they
                                        // are posted to the event thread; only the wait runs on
                                        // the background thread.
                                        SwingUtilities.invokeLater(new Runnable()
                                        {

                                            @Override
                                            public void run()
                                            {
                                                InvoiceRow focusedRow = getTable().getRowManager().getFocusedRow();
                                                // The selection moves only if focus is still on the
                                                // document just saved; otherwise the editor opens
                                                // for whatever row is focused now. On the last row
                                                // nothing reopens: with five rows and index 4
                                                // selected, 4 + 1 >= 5 returns.
                                                if (focusedRow.getWf_document_id() == document.getWf_document_id())
                                                {
                                                    //bytt til neste rad
                                                    int selectedRow = getTable().getMainTable().getSelectedRow();
                                                    int rowCount = getTable().getMainTable().getRowCount();
                                                    if (selectedRow + 1 >= rowCount)
                                                    {
                                                        return;
                                                    }
                                                    getTable().getMainTable().setRowSelectionInterval(selectedRow + 1, selectedRow + 1);




                                                }

                                                registerVoucherLinesForSelectedRow();
                                            }
                                        });
                                    } catch (InterruptedException ex)
                                    {
                                        Logger.getLogger(InboxUIComponent.class.getName()).log(Level.SEVERE, null, ex);
                                    }
                                }
                            }).start();
                        }
                    }
                });
                // windowClosed fires after dispose, so every path that disposes the dialog (OK,
                // either move button, or closing the window) releases the lock and switches the
                // maintainer off.
                invoiceRowEditorDialog.addWindowListener(new WindowAdapter()
                {

                    @Override
                    public void windowClosed(WindowEvent e)
                    {
                        super.windowClosed(e);
                        if (lockId != null)
                        {
                            InvoiceDocumentLockerUtil.releaseDocument(lockId, documentId);
                            lockMaintainer.setDocumentActive(false);
                        }
                    }
                });

                // Shares the "wfShowNext" key with the OK handler, so ticking it here controls
                // whether the next row opens automatically after saving.
                RememberingCheckBox rememberingCheckBox = new RememberingCheckBox("wfShowNext", false, false, false, true, "Vis neste automatisk"); //NOI18N
                rememberingCheckBox.setOpaque(false);
                rememberingCheckBox.setFocusable(false);
                JPanel jPanel = new JPanel(new BorderLayout());

                jPanel.setBackground(Color.WHITE);
                jPanel.add(rememberingCheckBox);
                invoiceRowEditorDialog.getFeatureButton().add(jPanel);

                // Saves, then moves the document to system step 40. Only when the move succeeds is
                // a one-entry map built and an approval assignment dialog shown: the portal one
                // when a company id is set and the voucher-approval module is on, otherwise the
                // local one. The editor is disposed after that dialog; a failed move leaves the
                // editor open.
                invoiceRowEditorDialog.addOtherButton(new AbstractAction("Til attestasjon", GarrevexIcons.getIcon("images/16/voucher_preferences.png"))
                {
                    {
                        putValue(Action.MNEMONIC_KEY, KeyEvent.VK_E);
                    }

                    @Override
                    public void actionPerformed(ActionEvent e)
                    {
                        invoiceRowEditorDialog.save();
                        if (invoiceRowEditorDialog.moveDocumentToSystemStep(workflow, 40, document))
                        {
                            Map<wf_documentObject, InvoiceRow> documentMap = new HashMap<wf_documentObject, InvoiceRow>();
                            documentMap.put(document, invoiceRowEditorDialog.getInvoiceObject());
                            if (FakturaWebOptions.getGarrevexWsCompanyId() != 0L && FakturawebModuleManager.isModuleEnabled(VoucherApprovalModule.getInstance()))
                            {
                                try
                                {
                                    FWAssignApprovalDialog fwAssignApprovalDialog = new FWAssignApprovalDialog(documentMap, workflow);
                                    fwAssignApprovalDialog.showDialog();
                                } catch (IOException ex)
                                {
                                    MessageBox.createErrorMessageBox("Feil fra fakturaweb", ex.getMessage(), ex).showDialog();
                                }
                            } else
                            {
                                AssignApprovalDialog assignApprovalDialog = new AssignApprovalDialog(documentMap, workflow);
                                assignApprovalDialog.showDialog();
                            }
                            invoiceRowEditorDialog.dispose();
                        }
                    }
                });
                // Saves, then moves the document to system step 100. The editor is disposed only
                // when the move succeeds.
                invoiceRowEditorDialog.addOtherButton(new AbstractAction("Til Bokføring", GarrevexIcons.getIcon("images/16/address_book.png"))
                {
                    {
                        putValue(Action.MNEMONIC_KEY, KeyEvent.VK_B);
                    }

                    @Override
                    public void actionPerformed(ActionEvent e)
                    {
                        invoiceRowEditorDialog.save();
                        if (invoiceRowEditorDialog.moveDocumentToSystemStep(workflow, 100, document))
                        {
                            invoiceRowEditorDialog.dispose();
                        }
                    }
                });
                invoiceRowEditorDialog.showDialog();

            } else
            {
                // Shown when the claim fails or the document is no longer available, naming the
                // document id.
                InvoiceDocumentLockerUtil.createLockedErrorMessage(new int[]
                        {
                            documentId
                        }).showDialog();
            }
        }
    }

    /**
     * Wires everything onto the inherited table. Customizers run when a popup menu opens, the open
     * and delete factories replace the table's defaults, and the toolbar gets the import button
     * plus the open and approval actions. Hints are shown once at the end.
     */
    protected void init()
    {
        getTable().getFunctionManager().addGarrevexTableMenuCustomizer(new ApproveDocumentPopupCustomizer(this));


        getTable().getFunctionManager().addGarrevexTableMenuCustomizer(new GarrevexTableMenuCustomizer()
        {

            public void populatePopupMenu(JPopupMenu menu, GarrevexTableFunctionManagerSelectionData selectionData)
            {

                // Adapts the generic customizer call by mapping the selected rows to their
                // documents in the same order, which customizePopupMenu's index pairing relies on.
                customizePopupMenu(menu, selectionData.getSelectedObjects(), getDocumentsForInvoiceRows(selectionData.getSelectedObjects()));
            }
        });



        // Its actionPerformed is empty; the action only supplies its name and icon through
        // getValue to the default open factory below.
        AbstractAction editBasicInvoiceDataAction = new AbstractAction("Editer grunndata (Ctrl + Enter)", GarrevexIcons.getIcon("images/16/edit.png"))
        {
            @Override
            public void actionPerformed(ActionEvent e)
            {
            }
        };

        getTable().getFunctionManager().setDefaultOpenActionFactory(
                new GarrevexTableDefaultActionFactory<InvoiceRow>()
        {
            public Object getValue(String key)
            {
                return editBasicInvoiceDataAction.getValue(key);
            }

            public boolean isWithProgress()
            {
                return false;
            }

            // Returns false on every path, so the table never runs a progress runnable for an
            // open. The real work is posted with invokeLater, and a missing focused row returns at
            // once without posting anything.
            public boolean beforeRunnable(final GarrevexTableFunctionManagerSelectionData<InvoiceRow> selectionData)
            {
                InvoiceRow selectedObject = getTable().getRowManager().getFocusedRow();
                if (selectedObject == null)
                {
                    return false;
                }
                SwingUtilities.invokeLater(new Runnable()
                {

                    @Override
                    public void run()
                    {
                        try
                        {
                            int[] selectedColumns = getTable().getMainTable().getSelectedColumns();
                            // The field-editor path needs exactly one selected column and either a
                            // key event without Ctrl or a mouse event with Alt or AltGr. So
                            // Ctrl+Enter and a plain double-click both open the full editor, while
                            // Enter or Alt+double-click on a single cell may edit that field
                            // alone.
                            if (selectedColumns.length == 1 && ((selectionData.getKeyEvent() != null && !selectionData.getKeyEvent().isControlDown()) || (selectionData.getMouseEvent() != null && (selectionData.getMouseEvent().isAltDown() || selectionData.getMouseEvent().isAltGraphDown()))))
                            {
                                String columnName = getTable().getMainTable().getColumnName(selectedColumns[0]);
                                // The translated model maps the visible column heading back to its
                                // underlying column name, and the field editors receive both
                                // names.
                                String realNameForTranslatedName = getTable().getTranslatedModel().getRealNameForTranslatedName(columnName);



                                // Field editing applies only when the preview-window setting is
                                // on, or the column is "bankkontonr" or a supplier column; any
                                // other column opens the full editor.
                                if (UserGeneralSettingsController.isUsePreviewWindow() || "bankkontonr".equals(columnName) || Arrays.asList(supplierFields).contains(columnName))
                                {
                                    boolean handled = false;
                                    for (FieldEditor e : fieldEditors)
                                    {
                                        if (e.canHandle(InboxUIComponent.this, selectedObject, columnName, realNameForTranslatedName))
                                        {
                                            e.editColumn(InboxUIComponent.this, selectedObject, columnName, realNameForTranslatedName);
                                            handled = true;
                                            break;
                                        }
                                    }
                                    // No editor accepted the column, so focus moves one cell
                                    // forward instead of opening anything.
                                    if (!handled)
                                    {
                                        GarrevexTableHelper.moveFocus(getTable().getMainTable(), 1, true);
                                    }
                                } else
                                {
                                    registerVoucherLinesForSelectedRow();
                                }
                            } else
                            {
                                registerVoucherLinesForSelectedRow();
                            }
                        } catch (Exception e)
                        {
                            e.printStackTrace();
                        }
                    }
                });

                return false;
            }

            public Runnable getRunnableForRows(GarrevexTableFunctionManagerSelectionData<InvoiceRow> selectionData, ProgressWorker worker)
            {
                return null;
            }

            public void afterRunnable(GarrevexTableFunctionManagerSelectionData<InvoiceRow> theInvocationData, Runnable runnable)
            {
            }
        });
        // Delete runs DeleteRowsAction directly with a null event and returns false, so the table
        // runs no progress runnable of its own.
        final DeleteRowsAction deleteRows = new DeleteRowsAction(this, true);
        getTable().getFunctionManager().setDefaultDeleteActionFactory(new GarrevexTableDefaultActionFactory<InvoiceRow>()
        {

            public Object getValue(String key)
            {
                return deleteRows.getValue(key);
            }

            public boolean isWithProgress()
            {
                return false;
            }

            public boolean beforeRunnable(GarrevexTableFunctionManagerSelectionData<InvoiceRow> selectionData)
            {
                deleteRows.actionPerformed(null);
                return false;
            }

            public Runnable getRunnableForRows(GarrevexTableFunctionManagerSelectionData<InvoiceRow> selectionData, ProgressWorker worker)
            {
                return null;
            }

            public void afterRunnable(GarrevexTableFunctionManagerSelectionData<InvoiceRow> theInvocationData, Runnable runnable)
            {

            }
        });
        // Only the last step of type 100 is used, for the approve-yourself button below. The
        // workflow model must contain at least one such step, or get() throws while the grid is
        // being built.
        List<wf_stepObject> stepsInStepType = getWorkflow().getWorkflowModel().getStepsInStepType(100);

        getTable().getToolbar(GarrevexTableToolbars.TopLeft).add(createImportButton());

        // Runs the same default open as Ctrl+Enter, so the toolbar button and the key go through
        // the same column checks.
        getTable().getToolbar(GarrevexTableToolbars.TopLeft).add(new AbstractAction("", GarrevexIcons.getIcon("images/16/edit.png"))
        {
            {
                putValue(Action.MNEMONIC_KEY, 0);
                putValue(Action.SHORT_DESCRIPTION, "Innboks behandlingsbilde (Ctrl + Enter)");
            }

            @Override
            public void actionPerformed(ActionEvent e)
            {
                getTable().getFunctionManager().runDefaultOpen();
            }
        });


        getTable().getToolbar(GarrevexTableToolbars.TopLeft).add(new AbstractAction("", GarrevexIcons.getIcon("images/16/voucher_preferences.png")) //NOI18N
        {
            {
                putValue(Action.SHORT_DESCRIPTION, "Til attestasjon (Alt + E)");
                putValue(Action.MNEMONIC_KEY, KeyEvent.VK_E);
            }

            @Override
            public void actionPerformed(ActionEvent e)
            {
                // The documents and rows are read from the selection at click time and passed in
                // the same order.
                GarrevexTableFunctionManagerSelectionData<InvoiceRow> selectionData = getTable().getFunctionManager().getSelectionData();
                new MoveAndShowAssignApprovalAction(getDocumentsForInvoiceRows(selectionData.getSelectedObjects()), selectionData.getSelectedObjects(), step, workflow).actionPerformed(e);
            }
        });
        getTable().getToolbar(GarrevexTableToolbars.TopLeft).add(new AbstractAction("", GarrevexIcons.getIcon("images/16/voucher_gear.png"))
        {
            {
                putValue(Action.SHORT_DESCRIPTION, "Standard Attestasjon (Alt + D)");
                putValue(Action.MNEMONIC_KEY, KeyEvent.VK_D);
            }

            @Override
            public void actionPerformed(ActionEvent e)
            {
                // Built from the current selection at click time, like the approval button above.
                GarrevexTableFunctionManagerSelectionData<InvoiceRow> selectionData = getTable().getFunctionManager().getSelectionData();
                new SendApprovalWithDefaultTemplateAction(getDocumentsForInvoiceRows(selectionData.getSelectedObjects()), selectionData.getSelectedObjects(), step, workflow).actionPerformed(e);
            }
        });

        getTable().getToolbar(GarrevexTableToolbars.TopLeft).add(new ApproveDocumentPopupCustomizer.ApproveYourselfAction(this, stepsInStepType.get(stepsInStepType.size() - 1)));

        // Ctrl+Enter runs the default open and Shift+Enter opens the full editor directly; other
        // modifier mixes are ignored. Consuming the event stops the table's own Enter key binding,
        // which Swing skips for consumed key events.
        getTable().getMainTable().addKeyListener(new KeyAdapter()
        {
            @Override
            public void keyPressed(KeyEvent e)
            {
                if (KeyEvent.VK_ENTER == e.getKeyCode() && !e.isConsumed() && e.isControlDown() && !e.isShiftDown() && !e.isAltDown())
                {

                    getTable().getFunctionManager().runDefaultOpen();

                    e.consume();
                } else if (KeyEvent.VK_ENTER == e.getKeyCode() && !e.isConsumed() && !e.isControlDown() && e.isShiftDown() && !e.isAltDown())
                {
                    registerVoucherLinesForSelectedRow();

                    e.consume();
                }
            }
        });


        // Added after the inbox customizers, so archive and export entries come from separate
        // customizers, registered last.
        getTable().getFunctionManager().addGarrevexTableMenuCustomizer(new ArchivePopupCustomizer(this));
        getTable().getFunctionManager().addGarrevexTableMenuCustomizer(new ExportDocumentPopupCustomizer(this, true));

        // Developer mode adds a submenu that force-frees the lock of each selected document and
        // re-stores its image and PDF attachments in optimized form.
        if (Workbench.isDeveloperMode())
        {

            getTable().getFunctionManager().addGarrevexTableMenuCustomizer(new GarrevexTableMenuCustomizer<InvoiceRow>()
            {

                public void populatePopupMenu(JPopupMenu menu, final GarrevexTableFunctionManagerSelectionData<InvoiceRow> selectionData)
                {
                    menu.addSeparator();
                    JMenu jMenu = new JMenu("Developermode");
                    menu.add(jMenu);
                    jMenu.add(new AbstractAction("Lås Opp", GarrevexIcons.getIcon("images/logos/logo_16x16.png"))
                    {
                        @Override
                        public void actionPerformed(ActionEvent e)
                        {
                            for (InvoiceRow r : selectionData.getSelectedObjects())
                            {
                                InvoiceDocumentLockerUtil.forceFreeDocument(r.getWf_document_id());
                            }
                        }
                    });
                    jMenu.add(new AbstractSimpleProgressAction("Optimaliser vedlegg", GarrevexIcons.getIcon("images/logos/logo_16x16.png"))
                    {
                        public ProgressRunnable getProgressRunnable(ZProgressDialog dialog)
                        {
                            return new ProgressRunnable(dialog)
                            {
                                @Override
                                public void run()
                                {
                                    for (InvoiceRow r : selectionData.getSelectedObjects())
                                    {
                                        System.out.println("sjekker: " + r.getWf_document_id());
                                        wf_documentObject documentForRow = r.documentRow;
                                        List<AttachmentObject> attachmentsForDocument = workflow.getController().getAttachmentsForDocument(documentForRow);
                                        System.out.println(" vedlegg: " + attachmentsForDocument.size());
                                        for (AttachmentObject a : attachmentsForDocument)
                                        {
                                            System.out.println("  " + a.getNode().getName());
                                            // Attachments whose names do not indicate an image or
                                            // PDF are skipped.
                                            if (FileUtil.isFileNamesIndicatingImageOrPDF(a.getNode().getName()))
                                            {
                                                System.out.println("   er bilde");
                                                try
                                                {
                                                    setProgressText("Behandler dokument: " + documentForRow.getWf_document_id() + " vedlegg: " + a.getNode().getName());
                                                    System.out.println("    sender request");
                                                    byte[] binaryFromDocument = CmsDbTools.getBinaryFromDocument(a.getNode());

                                                    OptimizedImage optimizeImage = ImageOptimizingService.optimizeImage(binaryFromDocument, a.getNode().getName());

                                                    System.out.println("    request ferdig!");


                                                    // The extension is adjusted to the format the
                                                    // service returned, and the node is saved with the
                                                    // optimized bytes in place of the original content.
                                                    a.getNode().setName(FileUtil.ensureFileNameExtension(a.getNode().getName(), optimizeImage.getFormat()));
                                                    CmsDbTools.saveCmsNode(a.getNode(), optimizeImage.getResponseBody());
                                                } catch (DataFormatException ex)
                                                {
                                                    Logger.getLogger(InboxUIComponent.class.getName()).log(Level.SEVERE, null, ex);
                                                } catch (IOException ex)
                                                {
                                                    MessageBox.createErrorMessageBox(getTable().getView(), "Nettverksfeil", "Det oppstod en nettverksfeil: " + ex.getMessage(), ex);
                                                } catch (ServerException ex)
                                                {
                                                    MessageBox.createErrorMessageBox(getTable().getView(), "Serverfeil", "Det oppstod en serverfeil: " + ex.getMessage(), ex);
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

        // The listed hint keys are shown once after setup through showHintIfAny(false); the help
        // button below shows all of them on request.
        final HintShower hintShower = new HintShower(Workbench.getMainFrame(), "dokumentflyt_endre_grunndata", "dokumentflyt_foringsaar", "dokumentflyt_periodisering", "dokumentflyt_brutto", "dokumentflyt_ocroppsett");

        hintShower.showHintIfAny(false);
        // Adds the actions for moving documents to other flows, passing "incomingInvoice" as the
        // flow name.
        InvoiceStandardAbstractGridUtil.addMoveToOtherFlows(this, "incomingInvoice");
        getTable().getToolbar(GarrevexTableToolbars.TopRight).add(new AbstractAction("", GarrevexIcons.getIcon("images/16/help2.png"))
        {
            {
                putValue(Action.SHORT_DESCRIPTION, "Vis hint");
            }

            @Override
            public void actionPerformed(ActionEvent e)
            {
                hintShower.showAllHints(false);
            }
        });
    }
    
    /**
     * Splits the single selected document. It needs exactly one selected row and exactly one image
     * or PDF attachment. For example, a document holding scan.pdf and notes.txt triggers a
     * question (which the user can answer once for good under "wfAlwaysSplit") and then splits
     * scan.pdf; a document with two PDFs gets the "cannot be split" error.
     */
    private class SplitDocumentsAction extends AbstractAction
    {

        SplitDocumentsAction()
        {
            super("Splitt sider til nye dokumenter", GarrevexIcons.getIcon("images/16/split.png")); //NOI18N
            putValue(Action.SHORT_DESCRIPTION, "Splitt sider til nye dokumenter");
            putValue(Action.MNEMONIC_KEY, KeyEvent.VK_L);

        }

        @Override
        public void actionPerformed(ActionEvent e)
        {
            List<InvoiceRow> documentsForInboxObjects = getSelectedObjects();
            if (documentsForInboxObjects.size() == 1)
            {
                wf_documentObject get = documentsForInboxObjects.get(0).documentRow;
                List<AttachmentObject> attachmentsForDocument = workflow.getController().getAttachmentsForDocument(get);
                List<AttachmentObject> imageAttachments = new ArrayList<AttachmentObject>();
                for (AttachmentObject o : attachmentsForDocument)
                {
                    if (FileUtil.isFileNameIndicatingImage(o.getNode().getName()))
                    {
                        imageAttachments.add(o);
                    } else if (o.getNode().getName().toLowerCase().endsWith(".pdf"))
                    {
                        imageAttachments.add(o);
                    }
                }

                // The question is asked only when non-image attachments sit beside the single
                // image; those attachments are not carried into the split documents.
                if (imageAttachments.size() == 1 && attachmentsForDocument.size() > 1)
                {
                    if (!QuestionDialogHelper.showQuestionMessageBoxWithAlwaysYes("Splitt dokument", "Dette dokumentet inneholder vedlegg som ikke kan splittes, ønsker du å ignorere disse å fortsette splittingen av bildefilene?", "wfAlwaysSplit"))
                    {
                        return;
                    }
                }
                if (imageAttachments.size() == 1)
                {
                    AttachmentObject a = imageAttachments.get(0);
                    split(a, get);
                } else
                {
                    MessageBox.createErrorMessageBox("Splitt dokument", "Dette dokumentet kan ikke splittes!").showDialog();
                }
            } else
            {
                MessageBox.createErrorMessageBox("Splitt dokument", "Du må velge et dokument for å splitte.").showDialog();
            }
        }
    }

    /**
     * Merges the selected documents' attachments. A progress task decodes every image and PDF page
     * into one page list, and ImageSplitterDialog lets the user regroup the pages. Each group
     * becomes a TIFF; the first is stored as a new document and the rest, together with every
     * non-image attachment, are added to it. The user may then remove the originals.
     */
    private class MergeDocumentsAction extends AbstractAction
    {

        MergeDocumentsAction()
        {
            super("Slå sammen dokumenter", GarrevexIcons.getIcon("images/16/transform.png")); // NOI18N
            putValue(Action.SHORT_DESCRIPTION, "Slå sammen vedlegg"); // NOI18N
            putValue(Action.MNEMONIC_KEY, KeyEvent.VK_U);
        }

        @Override
        public void actionPerformed(ActionEvent e)
        {
            // Copies the selection so that later table changes cannot alter the list the task and
            // the final removal go through.
            final List<InvoiceRow> documentsForInboxObjects = new ArrayList<InvoiceRow>(getSelectedObjects());
            if (documentsForInboxObjects.isEmpty())
            {
                return;
            }
            final List<byte[]> newImageattachments = new ArrayList<byte[]>();
            final List<BufferedImage> pages = new ArrayList<BufferedImage>();
            final List<AttachmentObject> imageAttachments = new ArrayList<AttachmentObject>();
            final List<AttachmentObject> otherAttachments = new ArrayList<AttachmentObject>();
            // A one-element array so the anonymous task can set the flag. It is read after
            // showDialog returns, so the merge relies on that call returning only when the task
            // has finished.
            final boolean[] failed = {false};
            ZProgressDialog dialog = MessageBox.createProgressBar("Slår sammen");
            dialog.setDialogIcon(GarrevexIcons.getIcon("images/32/transform.png"));
            dialog.setBannerIcon(GarrevexIcons.getIcon("images/32/transform.png"));

            dialog.addTask(new ProgressRunnable(dialog)
            {
                @Override
                public void run()
                {
                    // With a single selected row nothing is collected, so pages, the new TIFF list
                    // and otherAttachments all stay empty and the method later returns without
                    // creating anything.
                    if (documentsForInboxObjects.size() > 1)
                    {
                        for (InvoiceRow i : documentsForInboxObjects)
                        {
                            wf_documentObject document = i.documentRow;
                            List<AttachmentObject> attachmentsForDocument = workflow.getController().getAttachmentsForDocument(document);
                            for (AttachmentObject o : attachmentsForDocument)
                            {

                                if (FileUtil.isFileNamesIndicatingImageOrPDF(o.getNode().getName()))
                                {
                                    imageAttachments.add(o);
                                } else
                                {
                                    otherAttachments.add(o);
                                }
                            }
                        }
                    }

                    for (AttachmentObject a : imageAttachments)
                    {
                        setProgressText("Behandler " + a.getNode().getName());
                        try
                        {

                            String fileExtension = FileUtil.getFileExtension(a.getNode().getName());

                            byte[] binaryFromDocument = CmsDbTools.getBinaryFromDocument(a.getNode());
                            // A PDF is converted to a multi-page TIFF with default settings and
                            // relabelled "tiff", so the TIFF branch decodes all of its pages. Any
                            // other image is read with ImageIO as one page.
                            if ("pdf".equalsIgnoreCase(fileExtension))
                            {

                                binaryFromDocument = ImageUtil.convertPdfToTiff(binaryFromDocument);
                                fileExtension = "tiff";
                            }
                            if ("tiff".equalsIgnoreCase(fileExtension) || "tif".equalsIgnoreCase(fileExtension))
                            {
                                ImageDecoder decoder = ImageCodec.createImageDecoder("tiff", new MemoryCacheSeekableStream(new ByteArrayInputStream(binaryFromDocument)), (TIFFDecodeParam) null);
                                int numPages = decoder.getNumPages();
                                for (int i = 0; i < numPages; i++)
                                {
                                    RenderedImage renderedImage = decoder.decodeAsRenderedImage(i);
                                    BufferedImage bufferedImage;
                                    if (renderedImage instanceof BufferedImage)
                                    {
                                        bufferedImage = (BufferedImage) renderedImage;
                                    } else
                                    {
                                        bufferedImage = AbstractViewer.convertRenderedImage(renderedImage);
                                    }
                                    pages.add(bufferedImage);
                                }
                            } else
                            {

                                BufferedImage read = ImageIO.read(new ByteArrayInputStream(binaryFromDocument));
                                pages.add(read);
                            }

                        } catch (Exception ex)
                        {
                            MessageBox.createErrorMessageBox("Slå sammen dokumenter", "Kan ikke slå sammen grunnet feil", ex).showDialog();
                            // The first failing attachment ends the whole task, and then the
                            // merge stops.
                            failed[0] = true;
                            return;
                        }
                    }
                }
            });
            dialog.showDialog();
            if (failed[0])
            {
                return;
            }
            if (!pages.isEmpty())
            {
                // The pages are passed in attachment order, and each group the user forms becomes
                // one TIFF through createDocument.
                new ImageSplitterDialog(pages.toArray(new BufferedImage[pages.size()]), false, 1)
                {
                    @Override
                    public void splitPages(List<List<BufferedImage>> documentsWithPages)
                    {
                        int i = 0;
                        for (List<BufferedImage> image : documentsWithPages)
                        {
                            try
                            {
                                newImageattachments.add(createDocument(image));
                            } catch (IOException ex)
                            {
                                MessageBox.createErrorMessageBox("Slå sammen dokumenter", "Kan ikke slå sammen grunnet feil", ex).showDialog();
                                dispose();
                                return;
                            }
                        }
                        dispose();
                    }
                }.showDialog();
                // If no TIFF was produced, the merge stops here, so other attachments are not
                // merged alone while image pages were present.
                if (newImageattachments.isEmpty())
                {
                    return;
                }
            }

            // The first TIFF, or with no images the first other attachment, becomes the new
            // document and is removed from its list so it is not added again. For example, two
            // rows giving three page groups and one .xml file produce a document from the first
            // TIFF, with the second and third TIFFs and the .xml added as attachments.
            wf_documentObject newDocument;
            if (newImageattachments.isEmpty())
            {
                //ingen bilder, velg den første
                if (otherAttachments.isEmpty())
                {
                    return;
                }
                AttachmentObject a = otherAttachments.get(0);
                try
                {
                    newDocument = addData(a.getNode().getName(), CmsDbTools.getBinaryFromDocument(a.getNode()), "Slått sammen", null);
                    otherAttachments.remove(0);
                } catch (DataFormatException ex)
                {
                    MessageBox.createErrorMessageBox("Slå sammen dokumenter", "Kunne ikke slå smamen grunnet feil: " + ex.getMessage(), ex).showDialog();
                    return;
                }
            } else
            {
                newDocument = addData(UUID.randomUUID().toString() + ".tif", newImageattachments.get(0), "Slått sammen", null);
                newImageattachments.remove(0);
            }
            for (byte[] attachment : newImageattachments)
            {
                // Every remaining TIFF gets its own random file name, so attachments never clash
                // with one another.
                workflow.getController().addAttachment(newDocument, UUID.randomUUID().toString() + ".tif", attachment, false);
            }

            // The first attachment that fails to copy stops the merge: the new document keeps what
            // was added so far, and the originals are not offered for removal.
            for (AttachmentObject a : otherAttachments)
            {
                try
                {
                    workflow.getController().addAttachment(newDocument, a.getNode().getName(), CmsDbTools.getBinaryFromDocument(a.getNode()), false);
                } catch (Exception ex)
                {
                    MessageBox.createErrorMessageBox("Slå sammen dokumenter", "Kunne ikke legge til vedlegget: " + a.getNode().getName(), ex).showDialog();
                    return;
                }
            }
            // Originals are removed from the step only on "yes"; otherwise the new document and
            // the originals both stay in the inbox.
            if (QuestionDialogHelper.showQuestionMessageBox("Slett fra arbeidsflyten", "Ønsker du å slette de orginale dokumentene fra arbeidsflyten?"))
            {
                for (InvoiceRow i : documentsForInboxObjects)
                {
                    workflow.getController().removeDocument(i.documentRow, step, true);
                }

            }
        }
    }

    /**
     * Moves the documents to the step of type 40 through the parent move action, then shows an
     * approval assignment dialog for them. When that dialog's showDialog returns null, the
     * documents are moved back from the target step to the start step without acquiring a lock
     * again.
     */
    public static class MoveAndShowAssignApprovalAction extends WorkflowStepDocumentActionFactory.MoveDocumentToStep
    {

        private final List<InvoiceRow> selectedObjects;
        private final Workflow workflow;

        public MoveAndShowAssignApprovalAction(List<wf_documentObject> documents, List<InvoiceRow> selectedObjects, wf_stepObject currentStep, Workflow workflow)
        {
            // The parent constructor takes the current step and then the target step; the reverse
            // move in handleDocuments passes them the other way round.
            super(workflow.getController(), documents, currentStep, workflow.getWorkflowModel().getStepForStepType(40));
            this.selectedObjects = selectedObjects;
            this.workflow = workflow;
            putValue(Action.MNEMONIC_KEY, KeyEvent.VK_D);
            putValue(Action.NAME, "Til attestasjon");
            putValue(Action.SHORT_DESCRIPTION, "Til attestasjon (Alt + E)");
            putValue(Action.SMALL_ICON, GarrevexIcons.getIcon("images/16/voucher_preferences.png"));
            putValue(Action.ACCELERATOR_KEY, KeyStroke.getKeyStroke(KeyEvent.VK_E, KeyEvent.ALT_DOWN_MASK));
        }

        @Override
        protected void handleDocuments(List<wf_documentObject> documents)
        {
            if (documents.isEmpty())
            {
                return;
            }
            // Each document is paired with the selected row that has the same document id; a
            // document with no matching row maps to null.
            Map<wf_documentObject, wf_invoiceObject> rows = new HashMap<wf_documentObject, wf_invoiceObject>();
            for (wf_documentObject o : documents)
            {
                rows.put(o, findDocument(selectedObjects, o.getWf_document_id()));
            }
            // The portal assignment dialog is used when a company id is set and the
            // voucher-approval module is on, otherwise the local one. An IOException from the
            // portal dialog is shown, and the documents stay in the target step.
            if (FakturaWebOptions.getGarrevexWsCompanyId() != 0L && FakturawebModuleManager.isModuleEnabled(VoucherApprovalModule.getInstance()))
            {
                try
                {
                    FWAssignApprovalDialog fwAssignApprovalDialog = new FWAssignApprovalDialog(rows, workflow);
                    if (fwAssignApprovalDialog.showDialog() == null)
                    {
                        WorkflowStepDocumentActionFactory.MoveDocumentToStep moveDocumentToStep = new WorkflowStepDocumentActionFactory.MoveDocumentToStep(getController(), documents, getTargetStep(), getStartStep());
                        moveDocumentToStep.setAquireLock(false);
                        moveDocumentToStep.actionPerformed(null);
                    }
                } catch (IOException ex)
                {
                    MessageBox.createErrorMessageBox("Feil fra fakturaweb", ex.getMessage(), ex).showDialog();
                }
            } else
            {
                AssignApprovalDialog assignApprovalDialog = new AssignApprovalDialog(rows, workflow);
                if (assignApprovalDialog.showDialog() == null)
                {
                    WorkflowStepDocumentActionFactory.MoveDocumentToStep moveDocumentToStep = new WorkflowStepDocumentActionFactory.MoveDocumentToStep(getController(), documents, getTargetStep(), getStartStep());
                    moveDocumentToStep.setAquireLock(false);
                    moveDocumentToStep.actionPerformed(null);
                }
            }
        }

        /**
         * A linear search by document id that returns the first matching row, or null when none
         * matches.
         */
        private wf_invoiceObject findDocument(List<InvoiceRow> selectedObjects, int wf_document_id)
        {
            for (wf_invoiceObject o : selectedObjects)
            {
                if (o.getWf_document_id() == wf_document_id)
                {
                    return o;
                }
            }
            return null;
        }
    }

    /**
     * Starts approval with the default template for each document being moved to the step of type
     * 40. actionPerformed is overridden so the template can be resolved and checked before any
     * move, and the move then runs inside a progress dialog.
     */
    public static class SendApprovalWithDefaultTemplateAction extends WorkflowStepDocumentActionFactory.MoveDocumentToStep
    {

        private final List<InvoiceRow> selectedObjects;
        private final Workflow workflow;
        /**
         * Set in actionPerformed before the move starts, and read by handleDocument for each
         * document.
         */
        private ApprovalTemplateModel templateToUse;

        public SendApprovalWithDefaultTemplateAction(List<wf_documentObject> documents, List<InvoiceRow> selectedObjects, wf_stepObject currentStep, Workflow workflow)
        {
            super(workflow.getController(), documents, currentStep, workflow.getWorkflowModel().getStepForStepType(40));
            this.selectedObjects = selectedObjects;
            this.workflow = workflow;
            putValue(Action.MNEMONIC_KEY, KeyEvent.VK_D);
            putValue(Action.NAME, "Standard attestasjon");
            putValue(Action.SHORT_DESCRIPTION, "Standard attestasjon (Alt + D)");
            putValue(Action.SMALL_ICON, GarrevexIcons.getIcon("images/16/voucher_gear.png"));
            putValue(Action.ACCELERATOR_KEY, KeyStroke.getKeyStroke(KeyEvent.VK_D, KeyEvent.ALT_DOWN_MASK));
        }

        @Override
        public void actionPerformed(ActionEvent e)
        {
            // A missing default holder, or a holder whose template does not resolve, shows the
            // same message and stops before any document is moved.
            rep_nodeObject template = IApprovalTemplateManager.getTemplateManager().getDefaultTemplateHolder();
            if (template == null)
            {
                MessageBox.createMessageBox("Ingen standard", "Du har ikke satt opp noen standardmal!").showDialog(); //NOI18N
                return;
            }
            templateToUse = IApprovalTemplateManager.getTemplateManager().getTemplate(template);
            if (templateToUse == null)
            {
                MessageBox.createMessageBox("Ingen standard", "Du har ikke satt opp noen standardmal!").showDialog(); //NOI18N
                return;
            }
            final ZProgressDialog dialog = MessageBox.createProgressBar("Standardattestasjon");
            dialog.setDialogIcon(GarrevexIcons.getIcon("images/32/voucher_gear.png"));
            dialog.setBannerIcon(GarrevexIcons.getIcon("images/32/voucher_gear.png"));

            dialog.addTask(new ProgressRunnable(dialog)
            {

                @Override
                public void run()
                {
                    setProgressText("Bruker standardattestasjon"); //NOI18N
                    // doMove comes from the parent move action, and its per-document hook
                    // handleDocument starts approval with templateToUse.
                    doMove();
                }
            });

            dialog.showDialog();


        }

        @Override
        protected void handleDocument(wf_documentObject document)
        {
            // Errors are caught for each document, shown with its id, and not passed on, so one
            // failure does not end the move of the others.
            try
            {
                wf_invoiceObject findDocument = findDocument(selectedObjects, document.getWf_document_id());
                InvoiceApprovalUtil.startApprovalForDocument(workflow, document, findDocument, templateToUse.getUsers(), false, true);
            } catch (Exception ex)
            {
                MessageBox.createErrorMessageBox("Feil", "Kunne ikke starte attestasjon av dokument: " + document.getWf_document_id(), ex).showDialog(); //NOI18N
            }
        }

        /**
         * Same id lookup as in MoveAndShowAssignApprovalAction: the first row with a matching
         * document id, or null.
         */
        private wf_invoiceObject findDocument(List<InvoiceRow> selectedObjects, int wf_document_id)
        {
            for (wf_invoiceObject o : selectedObjects)
            {
                if (o.getWf_document_id() == wf_document_id)
                {
                    return o;
                }
            }
            return null;
        }
    }

    /**
     * Holds the outcome of lockDocuments and is handed back to unlockDocuments. The getters return
     * the live collections, so a caller that changes them also changes what unlockDocuments will
     * release.
     */
    public static class LockResult
    {

        final List<wf_documentObject> lockedDocuments = new ArrayList<wf_documentObject>();
        final Map<wf_documentObject, ResourceLockerUtil.DefaultLockMaintainer> lockMaintainers = new HashMap<wf_documentObject, ResourceLockerUtil.DefaultLockMaintainer>();
        /**
         * Maps each locked document to the lock id that unlockDocuments later passes to
         * releaseDocument.
         */
        final Map<wf_documentObject, String> lockIds = new HashMap<wf_documentObject, String>();
        /**
         * Documents whose claim failed or that were no longer available, in the order they were
         * tried.
         */
        final List<wf_documentObject> nonLockedDocuments = new ArrayList<wf_documentObject>();

        public List<wf_documentObject> getNonLockedDocuments()
        {
            return nonLockedDocuments;
        }

        public List<wf_documentObject> getLockedDocuments()
        {
            return lockedDocuments;
        }

        public Map<wf_documentObject, ResourceLockerUtil.DefaultLockMaintainer> getLockMaintainers()
        {
            return lockMaintainers;
        }

        public Map<wf_documentObject, String> getLockIds()
        {
            return lockIds;
        }
    }
}
