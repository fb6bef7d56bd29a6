/*
 * Shows an approval dialog for one invoice document and records the current approver's answer in
 * the workflow. The constructor builds a VoucherAnswerEditor on an editing copy of the invoice
 * row. It then adds the buttons: "Godkjenn" and "Avvis" for everyone, and "Angår ikke meg",
 * "Deleger" and "Parker" only for non-admin users. Every answering path ends in giveAnswer. That
 * method asks for a comment, writes the response and edited lines into the shared
 * UserApprovalModel, saves the editing copy, passes the answer to InvoiceApprovalUtil, reloads the
 * original row and disposes the dialog. Attachments can be added from a file browser or by drag
 * and drop.
 */
package com.garrevex.workflow.flows.other.steps.approval.waitingforapproval.editor;

import com.jidesoft.swing.JideSplitButton;
import com.garrevex.client.InvoiceClient;
import com.garrevex.core.FilePathManager;
import com.garrevex.core.Workbench;
import com.garrevex.core.license.LicenseManager;
import com.garrevex.core.util.FileUtil;
import com.garrevex.core.util.FormatHelper;
import com.garrevex.dataObjects.wf_att_jobObject;
import com.garrevex.dataObjects.wf_att_userObject;
import com.garrevex.dataObjects.wf_att_user_dataObject;
import com.garrevex.dataObjects.wf_documentObject;
import com.garrevex.dataObjects.wf_stepObject;
import com.garrevex.db.EntityService;
import com.garrevex.gui.actions.AbstractOkAction;
import com.garrevex.gui.dialog.IntegerStandardDialog;
import com.garrevex.gui.dialog.StandardDialog;
import com.garrevex.gui.icons.GarrevexIcons;
import com.garrevex.gui.utilities.InputBox;
import com.garrevex.gui.utilities.MessageBox;
import com.garrevex.olfi.modules.fakturaweb.modules.FakturawebModuleManager;
import com.garrevex.olfi.modules.fakturaweb.modules.approval.VoucherApprovalModule;
import com.garrevex.olfi.modules.voucherapproval.web.OnlineAddressBook;
import com.garrevex.olfi.services.fakturaweb.SyncConUtils;
import com.garrevex.olfi.tool.dnd.FileDrop;
import com.garrevex.workflow.core.Workflow;
import com.garrevex.workflow.core.step.StepType;
import com.garrevex.workflow.db.WorkflowDatabaseUtil;
import com.garrevex.workflow.flow.db.InvoiceRow;
import com.garrevex.workflow.flows.other.options.approval.ApprovalOptionsController;
import com.garrevex.workflow.flows.other.steps.actions.EmailDocumentAndAttachmentsAction;
import com.garrevex.workflow.flows.other.steps.actions.ExportDocumentAndAttachmentsToDiskAction;
import com.garrevex.workflow.flows.other.steps.actions.PrintDocumentAndAttachmentsAction;
import com.garrevex.workflow.flows.other.steps.approval.InvoiceApprovalDbUtil;
import com.garrevex.workflow.flows.other.steps.approval.InvoiceApprovalUtil;
import com.garrevex.workflow.flows.other.steps.approval.assignapproval.ApprovalUserSelector;
import com.garrevex.workflow.flows.other.steps.approval.model.UserApprovalModel;
import com.garrevex.workflow.flows.other.util.LineUtil;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import javax.swing.AbstractAction;
import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;
import javax.xml.soap.SOAPException;

/**
 * Its exit value lets the caller tell a parked voucher apart from other outcomes, because the
 * "Parker" button sets PARKED.
 */
public class GiveVoucherApprovalAnswerDialog
        extends IntegerStandardDialog {

    private final Workflow workflow;
    private final wf_documentObject document;
    private final InvoiceRow invoiceObject;
    private final UserApprovalModel approvalModel;
    private final VoucherAnswerEditor voucherAnswerEditor;

    /**
     * Exit value set by the "Parker" button before the answer is given.
     */
    public static final int PARKED = 1337;
    /**
     * Working copy of the invoice row that the editor changes; giveAnswer saves it before the
     * original invoiceObject is reloaded.
     */
    final InvoiceRow createEditingModel;

    /**
     * Dropdown holding the e-mail, print, export and add-attachment actions; the getter exposes it
     * to outside code.
     */
    private final JideSplitButton featureButton = new JideSplitButton("Funksjoner", GarrevexIcons.getIcon("images/16/extraFeatures.png"));

    public GiveVoucherApprovalAnswerDialog(Workflow workflow,
                                           wf_documentObject document,
                                           InvoiceRow invoiceObject,
                                           UserApprovalModel approvalModel) {
        // Both dates pass through formatDate, so a missing date shows "Ukjent" instead of failing
        // while the title is built.
        super("Attester bilag Fakturadato: " + formatDate(invoiceObject.getFakturadato()) + " Forfallsdato: " + formatDate(invoiceObject.getForfallsdato()), null, GarrevexIcons.getIcon("images/32/voucher_preferences.png"));
        this.workflow = workflow;
        this.document = document;
        this.invoiceObject = invoiceObject;
        this.approvalModel = approvalModel;

        createEditingModel = LineUtil.createEditingModel(invoiceObject, false);

        // The step for step type 100 and its StepType are handed to the editor; a missing step
        // would fail at getWf_step_id.
        wf_stepObject stepForStepType = workflow.getWorkflowModel().getStepForStepType(100);

        StepType stepTypeFromStepId = workflow.getWorkflowModel().getStepTypeFromStepId(stepForStepType.getWf_step_id());
        voucherAnswerEditor = new VoucherAnswerEditor(workflow, document, createEditingModel, approvalModel, this, stepForStepType, stepTypeFromStepId);

        voucherAnswerEditor.setPreferredSize(new Dimension(1020, 700));

        // Admin mode applies when the model's user has no database key or the user result is
        // flagged as an admin response; it tints the button panel, prefixes the title and changes
        // the answer labels.
        final boolean admin = approvalModel.getUser().getDbkey() == null
                || approvalModel.getUser_result().getAdmin_response();
        if (admin) {
            getButtonPanel().setBackground(new Color(255, 174, 174));
            getButtonPanel().setOpaque(true);
            setTitle("[ADMINISTRATOR] - " + getTitle());
        }

        getBanner().setVisible(false);
        setView(voucherAnswerEditor);

        // Releases the editor's viewer once the window has actually closed, whichever button
        // closed it.
        addWindowListener(new WindowAdapter() {
            @Override
            public void windowClosed(WindowEvent e) {
                if (voucherAnswerEditor != null) {
                    voucherAnswerEditor.disposeViewer();
                }
            }
        });

        addOtherButton(new AbstractAction("Kommentar", GarrevexIcons.getIcon("images/16/note.png")) {
            {
                putValue(MNEMONIC_KEY, KeyEvent.VK_K);
            }

            public void actionPerformed(ActionEvent e) {
                setComment();
            }

        });

        // Approve: for admins the invoice may first have to be deleted from fakturaweb, and the
        // answer is only recorded if that succeeds.
        addAffirmativeButton(new AbstractAction("Godkjenn" + (admin ? " som administrator" : ""), GarrevexIcons.getIcon("images/16/check.png")) {
            {
                putValue(MNEMONIC_KEY, KeyEvent.VK_O);
            }

            public void actionPerformed(ActionEvent e) {
                ((JComponent) e.getSource()).requestFocus();

                // Deferred to a later event-queue turn, so the focus change requested just above
                // is processed before the answer is read and recorded.
                SwingUtilities.invokeLater(new Runnable() {
                    @Override
                    public void run() {

                        if (admin) {
                            wf_att_jobObject approvalJobForDocument = InvoiceApprovalUtil.getApprovalJobForDocument(document.getWf_document_id());
                            // Only when the voucher approval module is enabled and the approval
                            // job was exported does the invoice exist remotely and need deleting.
                            if (FakturawebModuleManager.isModuleEnabled(VoucherApprovalModule.getInstance()) && approvalJobForDocument.getExported()) {
                                InvoiceClient client;
                                try {
                                    client = new InvoiceClient(SyncConUtils.getConnection());
                                    String fakturaweb_id = document.getFakturaweb_id();
                                    // With no stored fakturaweb id there is nothing to delete, and
                                    // approval goes ahead directly.
                                    if (fakturaweb_id != null && !fakturaweb_id.isEmpty()) {
                                        try {
                                            // A non-numeric id throws NumberFormatException, which
                                            // the outer catch reports as a connection error and
                                            // which stops the approval.
                                            client.deleteInboundInvoice(Long.parseLong(fakturaweb_id));
                                            // The id is cleared and saved only after a successful
                                            // remote delete, so the document no longer points at
                                            // the removed invoice.
                                            document.setFakturaweb_id(null);
                                            EntityService.save(document);
                                        } catch (SOAPException ex) {
                                            // Returning here leaves the dialog open with no answer
                                            // recorded.
                                            MessageBox.createErrorMessageBox("Feil", "Dokumentet " + approvalJobForDocument.getWf_document_id() + " kunne ikke modifiseres på fakturaweb: " + ex.getMessage(), ex).showDialog();
                                            return;
                                        }
                                    }
                                } catch (Exception ex) {
                                    MessageBox.createErrorMessageBox("Feil", "Feil i tilkobling mot fakturaweb: " + ex.getMessage(), ex).showDialog();
                                    return;
                                }
                            }

                        }

                        giveAnswer(true);
                    }
                });
            }
        });

        // Reject runs the same remote-delete check as approve, but synchronously on the event
        // thread with no focus step first.
        addAffirmativeButton(new AbstractAction("Avvis" + (admin ? " som administrator" : ""), GarrevexIcons.getIcon("images/16/check_red.png")) {
            {
                putValue(MNEMONIC_KEY, KeyEvent.VK_A);
            }

            public void actionPerformed(ActionEvent e) {

                if (admin) {
                    wf_att_jobObject approvalJobForDocument = InvoiceApprovalUtil.getApprovalJobForDocument(document.getWf_document_id());
                    if (FakturawebModuleManager.isModuleEnabled(VoucherApprovalModule.getInstance()) && approvalJobForDocument.getExported()) {

                        InvoiceClient client;
                        try {
                            client = new InvoiceClient(SyncConUtils.getConnection());
                            String fakturaweb_id = document.getFakturaweb_id();
                            if (fakturaweb_id != null && !fakturaweb_id.isEmpty()) {
                                try {
                                    client.deleteInboundInvoice(Long.parseLong(fakturaweb_id));
                                    document.setFakturaweb_id(null);
                                    EntityService.save(document);
                                } catch (SOAPException ex) {
                                    MessageBox.createErrorMessageBox("Feil", "Dokumentet " + approvalJobForDocument.getWf_document_id() + " kunne ikke modifiseres på fakturaweb: " + ex.getMessage(), ex).showDialog();
                                    return;
                                }
                            }
                        } catch (Exception ex) {
                            MessageBox.createErrorMessageBox("Feil", "Feil i tilkobling mot fakturaweb: " + ex.getMessage(), ex).showDialog();
                            return;
                        }
                    }
                }
                // Reached only when no admin cleanup was needed or the cleanup succeeded.
                giveAnswer(false);
            }
        });

        // Passive, delegating and parking options are not offered in admin mode.
        if (!admin) {
            addHelpButton(new AbstractAction("Angår ikke meg", GarrevexIcons.getIcon("images/16/flag_red.png")) {
                public void actionPerformed(ActionEvent e) {
                    // Marks the current user passive and fills in a default comment only when none
                    // exists, then goes through the normal approval path.
                    approvalModel.getUser().setPassiv(true);
                    if (approvalModel.getUser_result().getComment() == null || approvalModel.getUser_result().getComment().trim().isEmpty()) {
                        approvalModel.getUser_result().setComment("Angår ikke meg");
                    }
                    giveAnswer(true);
                }
            });

            addHelpButton(new AbstractAction("Deleger", GarrevexIcons.getIcon("images/16/redo.png")) {

                public void actionPerformed(ActionEvent e) {
                    // The selection dialog is owned by this dialog; picked users are inserted
                    // after the current approver.
                    final StandardDialog standardDialog = new StandardDialog(GiveVoucherApprovalAnswerDialog.this, "Legg til brukere etter meg", "Flytt attestanter du vil legge til til høyre", GarrevexIcons.getIcon("images/32/voucher_preferences.png"), true);
                    List<wf_att_userObject> allUsers = InvoiceApprovalUtil.getInternalApprovalUsersAsVoucherApprovalUser();
                    // The candidate list merges internal and online approval users; the selector
                    // starts with nothing selected and gets the online address-book users
                    // separately.
                    allUsers.addAll(InvoiceApprovalUtil.getOnlineApprovalUsersAsVoucherApprovalUser());
                    final ApprovalUserSelector approvalUserSelector = new ApprovalUserSelector(allUsers,
                            new ArrayList<wf_att_userObject>(),
                            new ArrayList<>(OnlineAddressBook.getOnlineUsers()));
                    standardDialog.setView(approvalUserSelector);
                    standardDialog.addAffirmativeButton(new AbstractOkAction("Legg til") {

                        public void actionPerformed(ActionEvent e) {
                            // The selector dialog closes before validation, so an empty choice
                            // shows the error and the user must open "Deleger" again.
                            standardDialog.dispose();

                            // The current user is set passive before the empty-selection check, so
                            // it stays set even when delegation is refused.
                            approvalModel.getUser().setPassiv(true);
                            List<wf_att_userObject> voucherUsers = approvalUserSelector.getVoucherUsers();
                            if (voucherUsers.isEmpty()) {
                                MessageBox.createErrorMessageBox("Delegering", "Du må velge minst en bruker å delegere til!").showDialog();
                                return;
                            }
                            // The chosen users are added after the current approver in the
                            // approval chain, and the answer is then given as an approval.
                            InvoiceApprovalUtil.addUsersToApprovalAfter(approvalModel, voucherUsers, false);

                            if (approvalModel.getUser_result().getComment() == null || approvalModel.getUser_result().getComment().trim().isEmpty()) {
                                approvalModel.getUser_result().setComment("Delegert til nye attestanter");
                            }

                            giveAnswer(true);

                        }
                    });

                    standardDialog.addHelpButton(new AbstractAction("Lagrede eposter", GarrevexIcons.getIcon("images/16/mail_preferences.png")) {
                        {
                            putValue(MNEMONIC_KEY, KeyEvent.VK_L);
                        }

                        public void actionPerformed(ActionEvent e) {
                            // Saved e-mail settings need the licensed product checked here;
                            // without it only a message is shown.
                            if (LicenseManager.isProductBoughtWithCurrentLicense("34003")) {
                                approvalUserSelector.showEmailConfig();
                            } else {
                                MessageBox.showMessageBox(standardDialog, "Mangler lisens", "Du har ikke lisens for onlineattestasjon");
                            }
                        }
                    });

                    standardDialog.addDefaultAbortButton();
                    standardDialog.setHelpURL("https://docs.example/document/pub?id=DOCUMENT_ID");
                    standardDialog.setPreferredSize(new Dimension(640, 480));
                    standardDialog.showDialogInCenter();
                }
            });

            addHelpButton(new AbstractAction("Parker", GarrevexIcons.getIcon("images/16/media_pause.png")) {

                public void actionPerformed(ActionEvent e) {
                    // Parking hands the voucher back to the logged-in workbench user by inserting
                    // a new approval user built from their seller id and name after the current
                    // approver.
                    approvalModel.getUser().setPassiv(true);
                    List<wf_att_userObject> voucherUsers = new ArrayList<wf_att_userObject>();
                    wf_att_userObject newUser = new wf_att_userObject();
                    newUser.setSelgerid(Workbench.getUser().getSelgerid());
                    newUser.setNavn(Workbench.getUser().getNavn());
                    voucherUsers.add(newUser);
                    InvoiceApprovalUtil.addUsersToApprovalAfter(approvalModel, voucherUsers, false);

                    if (approvalModel.getUser_result().getComment() == null || approvalModel.getUser_result().getComment().trim().isEmpty()) {
                        approvalModel.getUser_result().setComment("Parkert");
                    }

                    // Set before giveAnswer, so the exit value is already PARKED when the dialog
                    // is disposed.
                    setExitValue(PARKED);

                    giveAnswer(true);

                }
            });
        }

        // The dropdown always opens on click instead of running a default action.
        featureButton.setAlwaysDropdown(true);
        featureButton.add(new EmailDocumentAndAttachmentsAction(this, workflow, invoiceObject, document)).setAccelerator(null);
        featureButton.add(new PrintDocumentAndAttachmentsAction(workflow, invoiceObject, document)).setAccelerator(null);
        featureButton.add(new ExportDocumentAndAttachmentsToDiskAction(workflow, invoiceObject, document));
        featureButton.add(new AbstractAction("Legg til vedlegg", GarrevexIcons.getIcon("images/16/mail_attachment.png")) {
            public void actionPerformed(ActionEvent e) {
                // A null result means the browse was cancelled, and then nothing is added.
                File browseForOpenFile = FilePathManager.browseForOpenFile(rootPane, FilePathManager.getComputerStore(),
                        FilePathManager.getUserHomeFolder(), "addAttachment", "Velg vedlegg",
                        null);
                if (browseForOpenFile != null) {
                    addAttachment(browseForOpenFile);
                }
            }
        });

        featureButton.setMnemonic(KeyEvent.VK_T);
        featureButton.addSeparator();

        // A white BorderLayout panel is added as the last dropdown entry, below the separator.
        final JPanel jPanel = new JPanel(new BorderLayout());
        jPanel.setBackground(Color.WHITE);
        featureButton.add(jPanel);

        addHelpComponent(featureButton);

        addDefaultAbortButton();
        // Size and location are stored under the "VoucherAnswerDialog" key and restored on the
        // next opening.
        setRememberWindowPreferences("VoucherAnswerDialog");
        setRememberSize(true);
        setRememberLocation(true);
        // Escape handling is switched off for this dialog.
        setEscapeEnabled(false);
        // Set up for multiple files

        new FileDrop(getContentPane(), new FileDrop.Listener() {

            // Each file is handled on its own, so one unreadable file shows an error while the
            // remaining files are still attached.
            public void filesDropped(File[] files, Object source) {
                for (File f : files) {
                    addAttachment(f);
                }
            }   // end filesDropped

        }); // end FileDrop.Listener

    }

    public JideSplitButton getFeatureButton() {
        return featureButton;
    }

    /**
     * Copies the editor's current user-data lines into the approval model; giveAnswer calls it
     * before the model is passed on.
     */
    private void setLinesToModel() {
        List<wf_att_user_dataObject> userDataList = voucherAnswerEditor.getUserDataList();
        approvalModel.setLines(userDataList);
    }

    /**
     * Reads the whole file into memory, stores it as an attachment of the document under its file
     * name, then refreshes the viewer so it shows up.
     */
    public void addAttachment(File fileToAdd) {
        try {
            byte[] readBytes = FileUtil.readBytes(fileToAdd);
            WorkflowDatabaseUtil.addAttachmentForDocument(document, fileToAdd.getName(), readBytes, false);
            voucherAnswerEditor.refreshViewer();
        } catch (IOException ex) {
            MessageBox.createErrorMessageBox(voucherAnswerEditor , "Feil", "Det oppstod en feil ved innleggelse av vedlegg", ex).showDialog();
        }
    }

    private String getComment() {
        return approvalModel.getUser_result().getComment();


    }

    /**
     * Opens an input box filled with the existing comment; any confirmed text, even empty, is
     * stored and gives true, while cancelling leaves the comment unchanged and gives false.
     */
    private boolean setComment() {
        String comment = getComment();

        String showTextInputBoxSingleLine = InputBox.showTextInputBox(this, "Attestasjonskommentar", "Skriv inn kommentar til attestasjonen", null, comment);
        if (showTextInputBoxSingleLine != null) {
            approvalModel.getUser_result().setComment(showTextInputBoxSingleLine);
            return true;
        }
        return false;
    }

    public UserApprovalModel getApprovalModel() {
        return approvalModel;
    }

    /**
     * Returns false and leaves the dialog open when the comment box is cancelled; returns true
     * after the answer is stored and the dialog is disposed.
     */
    private boolean giveAnswer(boolean answer) {
        // With the skip option on, an approval skips the comment box, because && binds tighter
        // than ||; a rejection always opens it. For example, answer=false always leads to
        // setComment.
        if (ApprovalOptionsController.isSkipApprovalComment() && answer || setComment()) {
            // A rejection needs a non-empty comment. Confirming an empty box shows a notice and
            // calls giveAnswer(false) again, which reopens the box until text is entered or the
            // box is cancelled.
            if (!answer && getComment().isEmpty()) {
                MessageBox.createMessageBox(this, "Notat påkrevd", "Du må fylle inn notat når du avviser").showDialog();
                return giveAnswer(false);
            }

            // The response and edited lines must be in the model before giveApprovalAnswer reads
            // it.
            approvalModel.getUser_result().setResponse(answer);

            setLinesToModel();

            // The editing copy is saved through the old EntityService, then the original row is
            // reloaded from the database after the workflow has processed the answer.
            com.garrevex.db.old.EntityService.save(createEditingModel);

            InvoiceApprovalUtil.giveApprovalAnswer(workflow, approvalModel, document);
            InvoiceApprovalDbUtil.reloadRow(invoiceObject);

            dispose();

            return true;
        }
        return false;
    }

    /**
     * Formats with a per-thread date formatter instance and returns "Ukjent" for a null date.
     */
    private static String formatDate(Date date) {
        if (date != null) {
            return FormatHelper.DEFAULT_DATE_THREADED_INSTANCE.get().format(date);
        } else {
            return "Ukjent";
        }
    }
}
