/*
 * Shows a voucher's approval editor in a dialog and turns the user's choice into an approval
 * answer. Approve, reject, "not mine" and delegate all go through giveAnswer, which asks for a
 * comment and then calls saveAnswer. Park asks for its own comment and calls saveAnswer directly.
 * saveAnswer writes the response and the editor's lines into the shared UserApprovalModel, saves
 * the editing model, hands the model to InvoiceApprovalUtil and closes the dialog. Administrators
 * get no not-mine, delegate or park buttons, and their approve and reject first remove an exported
 * invoice from the remote invoice service.
 */
package com.garrevex.workflow.flows.incominginvoice.steps.approval.waitingforapproval.editor;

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
import com.garrevex.gui.components.remembering.RememberingCheckBox;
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
import com.garrevex.workflow.flow.assignapproval.ApprovalUserSelector;
import com.garrevex.workflow.flow.db.InvoiceRow;
import com.garrevex.workflow.flows.incominginvoice.options.approval.ApprovalOptionsController;
import com.garrevex.workflow.flows.incominginvoice.steps.actions.EmailDocumentAndAttachmentsAction;
import com.garrevex.workflow.flows.incominginvoice.steps.actions.ExportDocumentAndAttachmentsToDiskAction;
import com.garrevex.workflow.flows.incominginvoice.steps.actions.PrintDocumentAndAttachmentsAction;
import com.garrevex.workflow.flows.incominginvoice.steps.approval.InvoiceApprovalDbUtil;
import com.garrevex.workflow.flows.incominginvoice.steps.approval.InvoiceApprovalUtil;
import com.garrevex.workflow.flows.incominginvoice.steps.approval.model.UserApprovalModel;
import com.garrevex.workflow.flows.incominginvoice.util.LineUtil;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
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
 * Dialog in which the current approver approves, rejects, delegates, parks or marks a voucher as
 * not theirs; every answer path ends in saveAnswer, which persists and closes the dialog.
 */
public class GiveVoucherApprovalAnswerDialog extends IntegerStandardDialog {

    private final Workflow workflow;
    private final wf_documentObject document;
    /**
     * The row the dialog was opened for. The editor works on createEditingModel instead; this row
     * is handed to the feature actions and reloaded after the answer is saved.
     */
    private final InvoiceRow invoiceObject;
    /**
     * Shared with the editor and the answer helpers. Its user and user_result carry the passive
     * flag, comment and response that saveAnswer hands on.
     */
    private final UserApprovalModel approvalModel;
    private final VoucherAnswerEditor voucherAnswerEditor;
    // Exit value used when the voucher is parked
    public static final int PARKED = 1337;
    /**
     * Editing model built from invoiceObject by LineUtil. The editor is bound to it, and it is the
     * object saveAnswer persists before the approval answer is given.
     */
    final InvoiceRow createEditingModel;
    /**
     * Set to always open as a dropdown in the constructor. It holds the document actions, the
     * attachment picker and the rounding lock checkbox, and is exposed through getFeatureButton.
     */
    private final JideSplitButton featureButton = new JideSplitButton("Funksjoner", GarrevexIcons.getIcon("images/16/extraFeatures.png"));

    public GiveVoucherApprovalAnswerDialog(Workflow workflow, wf_documentObject document, final InvoiceRow invoiceObject, final UserApprovalModel approvalModel) {
        // Both dates go through formatDate, so a missing date shows as "Ukjent" in the title
        // instead of failing.
        super("Attester bilag Fakturadato: " + formatDate(invoiceObject.getFakturadato()) + " Forfallsdato: " + formatDate(invoiceObject.getForfallsdato()), null, GarrevexIcons.getIcon("images/32/voucher_preferences.png"));
        this.workflow = workflow;
        this.document = document;
        this.invoiceObject = invoiceObject;
        this.approvalModel = approvalModel;
        createEditingModel = LineUtil.createEditingModel(invoiceObject, false);
        // getStepForStepType must return a step here, because its id is read on the next line.
        final wf_stepObject stepForStepType = workflow.getWorkflowModel().getStepForStepType(100);
        StepType stepTypeFromStepId = workflow.getWorkflowModel().getStepTypeFromStepId(stepForStepType.getWf_step_id());
        voucherAnswerEditor = new VoucherAnswerEditor(workflow, document, createEditingModel, approvalModel, this, stepForStepType, stepTypeFromStepId);
        voucherAnswerEditor.setPreferredSize(new Dimension(1020, 700));
        // A user without a dbkey, or a result flagged as an admin response, counts as
        // administrator. This gives a red button panel, an "[ADMINISTRATOR]" title prefix, "som
        // administrator" button labels and the remote removal before answering, and it leaves out
        // the not-mine, delegate and park buttons.
        final boolean admin = approvalModel.getUser().getDbkey() == null || approvalModel.getUser_result().getAdmin_response();
        if (admin) {
            getButtonPanel().setBackground(new Color(255, 174, 174));
            getButtonPanel().setOpaque(true);
            setTitle("[ADMINISTRATOR] - " + getTitle());
        }
        getBanner().setVisible(false);
        setView(voucherAnswerEditor);

        // saveAnswer ends with dispose(), which fires windowClosed, so the viewer is released on
        // every answer path as well as on abort.
        addWindowListener(new WindowAdapter() {

            @Override
            public void windowClosed(WindowEvent e) {
                if (voucherAnswerEditor != null) {
                    voucherAnswerEditor.disposeViewer();
                }
            }
        });
        // Only edits the comment in the model. Nothing is saved until an answer is given, and a
        // cancelled prompt leaves the old comment in place.
        addOtherButton(new AbstractAction("Kommentar", GarrevexIcons.getIcon("images/16/note.png")) {

            {
                putValue(MNEMONIC_KEY, KeyEvent.VK_K);
            }

            @Override
            public void actionPerformed(ActionEvent e) {
                setComment();
            }
        });

        addAffirmativeButton(new AbstractAction("Godkjenn" + (admin ? " som administrator" : ""), GarrevexIcons.getIcon("images/16/check.png")) {

            {
                putValue(MNEMONIC_KEY, KeyEvent.VK_O);
            }

            @Override
            public void actionPerformed(ActionEvent e) {
                ((JComponent) e.getSource()).requestFocus();
                SwingUtilities.invokeLater(new Runnable() {

                    @Override
                    public void run() {
                        if (admin) {
                            // When the approval module is enabled and the approval job was
                            // exported, the remote inbound invoice with the stored id is deleted
                            // and the cleared id is saved on the document. A null or empty id
                            // skips the deletion, and the approval goes ahead.
                            final wf_att_jobObject approvalJobForDocument = InvoiceApprovalUtil.getApprovalJobForDocument(document.getWf_document_id());
                            if (FakturawebModuleManager.isModuleEnabled(VoucherApprovalModule.getInstance()) && approvalJobForDocument.getExported()) {
                                try {
                                    InvoiceClient client = new InvoiceClient(SyncConUtils.getConnection());
                                    String fakturaweb_id = document.getFakturaweb_id();
                                    if (fakturaweb_id != null && !fakturaweb_id.isEmpty()) {
                                        try {
                                            // A SOAP failure shows an error naming the document
                                            // and aborts the approval. A non-numeric id throws
                                            // NumberFormatException, which the outer catch reports
                                            // as a connection error, again without answering.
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
                        // The approval can still be dropped here if the comment prompt is
                        // cancelled.
                        giveAnswer(true);
                    }
                });
            }
        });
        addAffirmativeButton(new AbstractAction("Avvis" + (admin ? " som administrator" : ""), GarrevexIcons.getIcon("images/16/check_red.png")) {

            {
                putValue(MNEMONIC_KEY, KeyEvent.VK_A);
            }

            @Override
            public void actionPerformed(ActionEvent e) {
                // Same remote removal as approve, but it runs directly on the event thread,
                // without the focus step.
                if (admin) {
                    final wf_att_jobObject approvalJobForDocument = InvoiceApprovalUtil.getApprovalJobForDocument(document.getWf_document_id());
                    if (FakturawebModuleManager.isModuleEnabled(VoucherApprovalModule.getInstance()) && approvalJobForDocument.getExported()) {
                        try {
                            InvoiceClient client = new InvoiceClient(SyncConUtils.getConnection());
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
                // A rejection always prompts for a comment, even with the skip-comment option on,
                // and the comment must not be empty.
                giveAnswer(false);
            }
        });


        if (!admin) {
            addHelpButton(new AbstractAction("Angår ikke meg", GarrevexIcons.getIcon("images/16/flag_red.png")) {

                @Override
                public void actionPerformed(ActionEvent e
                ) {
                    // The current user is marked passive and given a default comment only when
                    // theirs is blank. giveAnswer then pre-fills that text in the prompt, or saves
                    // it unprompted when the skip-comment option is on.
                    approvalModel.getUser().setPassiv(true);
                    if (approvalModel.getUser_result().getComment() == null || approvalModel.getUser_result().getComment().trim().isEmpty()) {
                        approvalModel.getUser_result().setComment("Angår ikke meg");
                    }
                    giveAnswer(true);
                }
            }
            );

            addHelpButton(
                    new AbstractAction("Deleger", GarrevexIcons.getIcon("images/16/redo.png")) {

                @Override
                public void actionPerformed(ActionEvent e
                ) {
                    // The selector offers internal and online approval users together and starts
                    // with no one chosen.
                    final StandardDialog standardDialog = new StandardDialog(GiveVoucherApprovalAnswerDialog.this, "Legg til brukere etter meg", "Flytt attestanter du vil legge til til høyre", GarrevexIcons.getIcon("images/32/voucher_preferences.png"), true);
                    List<wf_att_userObject> allUsers = InvoiceApprovalUtil.getInternalApprovalUsersAsVoucherApprovalUser();
                    allUsers.addAll(InvoiceApprovalUtil.getOnlineApprovalUsersAsVoucherApprovalUser());

                    final ApprovalUserSelector approvalUserSelector = new ApprovalUserSelector(allUsers, new ArrayList<wf_att_userObject>(), new ArrayList<>(OnlineAddressBook.getOnlineUsers()));
                    standardDialog.setView(approvalUserSelector);
                    standardDialog.addAffirmativeButton(new AbstractOkAction("Legg til") {

                        @Override
                        public void actionPerformed(ActionEvent e
                        ) {
                            // The selector dialog is closed before the check, so an empty
                            // selection ends the delegation and Deleger must be pressed again.
                            standardDialog.dispose();
                            final List<wf_att_userObject> voucherUsers = approvalUserSelector.getVoucherUsers();
                            if (voucherUsers.isEmpty()) {
                                MessageBox.createErrorMessageBox("Delegering", "Du må velge minst en bruker å delegere til!").showDialog();
                                return;
                            }
                            // The current user is made passive before the chosen users are added.
                            // The delegation is then recorded as an approval, with a default
                            // comment only when none was written.
                            approvalModel.getUser().setPassiv(true);
                            InvoiceApprovalUtil.addUsersToApprovalAfter(approvalModel, voucherUsers, false);
                            if (approvalModel.getUser_result().getComment() == null || approvalModel.getUser_result().getComment().trim().isEmpty()) {
                                approvalModel.getUser_result().setComment("Delegert til nye attestanter");
                            }
                            giveAnswer(true);
                        }

                    }
                    );
                    standardDialog.addHelpButton(new AbstractAction("Lagrede eposter", GarrevexIcons.getIcon("images/16/mail_preferences.png")) {
                        {
                            putValue(MNEMONIC_KEY, KeyEvent.VK_L);
                        }

                        @Override
                        public void actionPerformed(ActionEvent e) {
                            // Email settings open only when the license check passes. Otherwise a
                            // message is shown and the selector is left unchanged.
                            if (LicenseManager.isProductBoughtWithCurrentLicense("34003")) {
                                approvalUserSelector.showEmailConfig();
                            } else {
                                MessageBox.showMessageBox(standardDialog, "Mangler lisens", "Du har ikke lisens for onlineattestasjon");
                            }
                        }
                    });
                    standardDialog.addDefaultAbortButton();
                    standardDialog.setHelpURL("https://help.example/document/pub?id=delegation-help");
                    standardDialog.setPreferredSize(new Dimension(640, 480));
                    standardDialog.showDialogInCenter();
                }

            }
            );
            addHelpButton(
                    new AbstractAction("Parker", GarrevexIcons.getIcon("images/16/media_pause.png")) {

                @Override
                public void actionPerformed(ActionEvent e
                ) {
                    // Unless the skip-comment option is on, a comment prompt comes first, and
                    // cancelling it ends parking before anything in the model is changed.
                    if (!ApprovalOptionsController.isSkipApprovalComment() && !setComment()) {
                        return;
                    }
                    approvalModel.getUser().setPassiv(true);
                    final List<wf_att_userObject> voucherUsers = new ArrayList<>();
                    // A new approval user is built from the logged-in user's seller id and name
                    // and added through addUsersToApprovalAfter, so the same person appears again
                    // in the list passed on.
                    final wf_att_userObject newUser = new wf_att_userObject();
                    newUser.setSelgerid(Workbench.getUser().getSelgerid());
                    newUser.setNavn(Workbench.getUser().getNavn());
                    voucherUsers.add(newUser);
                    InvoiceApprovalUtil.addUsersToApprovalAfter(approvalModel, voucherUsers, false);
                    if (approvalModel.getUser_result().getComment() == null || approvalModel.getUser_result().getComment().trim().isEmpty()) {
                        approvalModel.getUser_result().setComment("Parkert");
                    }
                    // Set before saveAnswer because saveAnswer disposes the dialog, and the caller
                    // reads the exit value afterwards.
                    setExitValue(PARKED);
                    // Calls saveAnswer directly instead of giveAnswer, so no second comment prompt
                    // appears and the response is stored as true.
                    saveAnswer(true);
                }
            }
            );
        }

        featureButton.setAlwaysDropdown(true);
        featureButton.add(new EmailDocumentAndAttachmentsAction(this, workflow, invoiceObject, document)).setAccelerator(null);
        featureButton.add(new PrintDocumentAndAttachmentsAction(workflow, invoiceObject, document)).setAccelerator(null);
        featureButton.add(new ExportDocumentAndAttachmentsToDiskAction(workflow, invoiceObject, document));
        featureButton.add(new AbstractAction("Legg til vedlegg", GarrevexIcons.getIcon("images/16/mail_attachment.png")) {

            @Override
            public void actionPerformed(ActionEvent e) {
                // A cancelled file chooser returns null, and nothing is added.
                File browseForOpenFile = FilePathManager.browseForOpenFile(rootPane, FilePathManager.getComputerStore(), FilePathManager.getUserHomeFolder(), "addAttachment", "Velg vedlegg", null);
                if (browseForOpenFile != null) {
                    addAttachment(browseForOpenFile);
                }
            }
        });
        featureButton.setMnemonic(KeyEvent.VK_T);
        featureButton.addSeparator();
        // The checked state is remembered under the key wfUseRoundingBuffer and switches the row
        // component's rounding buffer mode on each click.
        final RememberingCheckBox rememberingCheckBox = new RememberingCheckBox("wfUseRoundingBuffer", false, false, false, true, "Lås fakturabeløp");
        rememberingCheckBox.addActionListener(new ActionListener() {

            @Override
            public void actionPerformed(ActionEvent e) {
                voucherAnswerEditor.getRowComponent().setRoundingAmountBufferMode(rememberingCheckBox.isSelected());
            }
        });
        // Applies the restored checkbox state once, so the row component matches the setting
        // before any click.
        voucherAnswerEditor.getRowComponent().setRoundingAmountBufferMode(rememberingCheckBox.isSelected());
        JPanel jPanel = new JPanel(new BorderLayout());
        jPanel.setBackground(Color.WHITE);
        jPanel.add(rememberingCheckBox);
        featureButton.add(jPanel);
        addHelpComponent(featureButton);
        addDefaultAbortButton();
        setRememberWindowPreferences("VoucherAnswerDialog");
        setRememberSize(true);
        setRememberLocation(true);
        // Escape does not close the dialog. It closes only through the abort button, the window
        // close or an answer.
        setEscapeEnabled(false);
        // Each dropped file is added in turn through addAttachment. A failure on one file shows an
        // error, and the remaining files are still added.
        new FileDrop(getContentPane(), new FileDrop.Listener() {

            @Override
            public void filesDropped(File[] files, Object source) {
                for (File f : files) {
                    addAttachment(f);
                }
            }
        });
    }

    public JideSplitButton getFeatureButton() {
        return featureButton;
    }

    /**
     * Replaces the model's lines with the editor's current list. saveAnswer calls this before the
     * model is passed to giveApprovalAnswer, so edits made in the editor travel with the answer.
     */
    private void setLinesToModel() {
        final List<wf_att_user_dataObject> userDataList = voucherAnswerEditor.getUserDataList();
        approvalModel.setLines(userDataList);
    }

    /**
     * Reads the whole file into memory and stores it on the document under its file name, then
     * refreshes the viewer. An IOException shows an error and leaves the viewer as it was.
     */
    public void addAttachment(File fileToAdd) {
        try {
            byte[] readBytes = FileUtil.readBytes(fileToAdd);
            WorkflowDatabaseUtil.addAttachmentForDocument(document, fileToAdd.getName(), readBytes, false);
            voucherAnswerEditor.refreshViewer();
        } catch (IOException ex) {
            MessageBox.createErrorMessageBox(voucherAnswerEditor, "Feil", "Det oppstod en feil ved innleggelse av vedlegg", ex).showDialog();
        }
    }

    private String getComment() {
        return approvalModel.getUser_result().getComment();
    }

    /**
     * The prompt is pre-filled with the current comment. OK stores the entered text, which may be
     * empty, and returns true. Cancel returns false and leaves the model unchanged.
     */
    private boolean setComment() {
        final String comment = getComment();
        final String showTextInputBoxSingleLine = InputBox.showTextInputBox(this, "Attestasjonskommentar", "Skriv inn kommentar til attestasjonen", null, comment);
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
     * With the skip-comment option on, approving saves without a prompt. In every other case
     * setComment must succeed, and a cancel returns false without saving. Example: rejecting with
     * an empty comment shows "Notat påkrevd" and recurses into a new prompt, until a non-empty
     * comment is saved or the prompt is cancelled.
     */
    private boolean giveAnswer(boolean answer) {
        if ((ApprovalOptionsController.isSkipApprovalComment() && answer) || setComment()) {
            if (!answer) {
                // A rejection requires a comment; ask again until one is given or the input is cancelled
                if (getComment().isEmpty()) {
                    MessageBox.createMessageBox(this, "Notat påkrevd", "Du må fylle inn notat når du avviser").showDialog();
                    return giveAnswer(false);
                }
            }
            saveAnswer(answer);
            return true;
        } else {
            return false;
        }
    }

    /**
     * The order matters: the response and lines go into the model, the editing model is saved, the
     * answer is given, the invoice row is reloaded, and only then is the dialog disposed, so a
     * caller that reads the exit value sees the finished state.
     */
    private void saveAnswer(boolean answer) {
        approvalModel.getUser_result().setResponse(answer);
        setLinesToModel();
        com.garrevex.db.old.EntityService.save(createEditingModel);
        InvoiceApprovalUtil.giveApprovalAnswer(workflow, approvalModel, document);
        InvoiceApprovalDbUtil.reloadRow(invoiceObject);
        dispose();
    }

    /**
     * Formats with the shared default date format. A null date gives "Ukjent".
     */
    private static String formatDate(Date date) {
        if (date != null) {
            return FormatHelper.DEFAULT_DATE_THREADED_INSTANCE.get().format(date);
        }
        return "Ukjent";
    }
}
