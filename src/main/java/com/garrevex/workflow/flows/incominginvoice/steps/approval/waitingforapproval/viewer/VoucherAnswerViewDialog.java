/*
 * Shows a non-modal dialog that displays the approval answers for one invoice document and, when
 * opened with a workflow, offers actions that change who approves it. The constructor builds a
 * VouchersAnswerView from the document and its invoice row and places it as the dialog's view. It
 * then adds buttons depending on the document's approval result and on whether
 * VoucherApprovalModule is enabled. Each action reads the user selection from the view's answer
 * list. Actions that change approvers or passive flags save the change, call
 * moveDocumentToCorrectStepInFlow and close the dialog, and the passive and active actions then
 * reopen a fresh copy so the list is reloaded.
 */
package com.garrevex.workflow.flows.incominginvoice.steps.approval.waitingforapproval.viewer;

import com.garrevex.core.Workbench;
import com.garrevex.dataObjects.wf_att_userObject;
import com.garrevex.dataObjects.wf_documentObject;
import com.garrevex.db.DBService;
import com.garrevex.gui.actions.AbstractOkAction;
import com.garrevex.gui.dialog.StandardDialog;
import com.garrevex.gui.icons.GarrevexIcons;
import com.garrevex.gui.utilities.MessageBox;
import com.garrevex.olfi.modules.fakturaweb.modules.FakturawebModuleManager;
import com.garrevex.olfi.modules.fakturaweb.modules.approval.VoucherApprovalModule;
import com.garrevex.olfi.modules.voucherapproval.web.OnlineAddressBook;
import com.garrevex.workflow.core.Workflow;
import com.garrevex.workflow.flow.assignapproval.ApprovalUserSelector;
import com.garrevex.workflow.flow.db.InvoiceFlowDbUtil;
import com.garrevex.workflow.flow.db.InvoiceRow;
import com.garrevex.workflow.flows.incominginvoice.steps.approval.ApprovalResult;
import com.garrevex.workflow.flows.incominginvoice.steps.approval.InvoiceApprovalUtil;
import com.garrevex.workflow.flows.incominginvoice.steps.approval.model.UserApprovalModel;
import com.garrevex.workflow.flows.incominginvoice.steps.approval.waitingforapproval.editor.GiveVoucherApprovalAnswerDialog;

import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.ArrayList;
import java.util.List;

import javax.swing.AbstractAction;
import javax.swing.Action;

public class VoucherAnswerViewDialog extends StandardDialog {

    /**
     * Kept so the button actions, which run long after construction, can still reach the document
     * and its invoice data.
     */
    private final wf_documentObject document;
    private final InvoiceRow invoiceObject;
    private final VouchersAnswerView voucherAnswerViewer;

    public VoucherAnswerViewDialog(final wf_documentObject document) {
        // Loads the invoice row from the database by document id and passes a null workflow, so
        // this dialog offers no editing actions and only the close button.
        this(null, document, new InvoiceRow(InvoiceFlowDbUtil.getInvoiceDataForDocument(document.getWf_document_id()), document, false));
    }

    /**
     * A null workflow gives a read-only viewer, because every action below is added only inside
     * the workflow check.
     */
    public VoucherAnswerViewDialog(final Workflow workflow, final wf_documentObject document, final InvoiceRow invoiceData) {
        super("Attestasjon av bilag", null, GarrevexIcons.getIcon("images/32/voucher_preferences.png"), false);
        this.document = document;
        this.invoiceObject = invoiceData;

        this.voucherAnswerViewer = new VouchersAnswerView(document, invoiceData);

        this.voucherAnswerViewer.setPreferredSize(new Dimension(1020, 700));
        this.getBanner().setVisible(false);
        this.setView(this.voucherAnswerViewer);

        // Looked up once when the dialog is built, so a result that changes while the dialog is
        // open does not add or remove the approve button.
        final ApprovalResult approvalResultForDocument = InvoiceApprovalUtil.getApprovalResultForDocument(document);

        if (workflow != null) {
            // The approve button is offered for any result other than APPROVED, including a
            // document with no result at all.
            if (approvalResultForDocument == null || approvalResultForDocument != ApprovalResult.APPROVED) {
                final Action giveRestApprovalAction = new AbstractAction("Attester", GarrevexIcons.getIcon("images/16/voucher_gear.png")) {
                    {
                        putValue(AbstractAction.MNEMONIC_KEY, KeyEvent.VK_A);
                    }

                    @Override
                    public void actionPerformed(final ActionEvent e) {
                        // This dialog is disposed before the answer dialog opens, which also fires
                        // the closing listener at the end of the constructor.
                        VoucherAnswerViewDialog.this.dispose();

                        // Builds the approval input for the logged-in user, taken from Workbench,
                        // rather than for a user picked in the list.
                        final UserApprovalModel approvalJobInputModelForAdminUser = InvoiceApprovalUtil.getApprovalJobInputModelForAdminUser(document.getWf_document_id(), Workbench.getUser().getSelgerid(), true);

                        final GiveVoucherApprovalAnswerDialog voucherAnswerDialog = new GiveVoucherApprovalAnswerDialog(workflow, document, invoiceObject, approvalJobInputModelForAdminUser);
                        voucherAnswerDialog.showDialog();
                    }
                };

                this.addAffirmativeButton(giveRestApprovalAction);
            }

            // The approver-editing actions are only offered while that module is disabled.
            if (FakturawebModuleManager.isModuleEnabled(VoucherApprovalModule.getInstance()) == false) {
                final Action addApproverAction = new AbstractAction("Legg til attestant", GarrevexIcons.getIcon("images/16/redo.png")) {
                    @Override
                    public void actionPerformed(final ActionEvent e) {
                        // Takes a single selected entry; the users chosen in the next dialog are
                        // inserted after this user in the approval order.
                        final UserApprovalModel selectedValue = ((UserApprovalModel)VoucherAnswerViewDialog.this.voucherAnswerViewer.getAnswerList().getSelectedValue());

                        if (selectedValue == null) {
                            MessageBox.createErrorMessageBox("Velg bruker i listen", "Du må velge hvilken bruker attestantene skal legges etter ved å trykke på et navn i listen til høyre!").showDialog();
                        }
                        else {
                            final StandardDialog standardDialog = new StandardDialog(VoucherAnswerViewDialog.this, "Legg til attestanter", "Flytt attestanter du vil legge til til høyre", GarrevexIcons.getIcon("images/32/voucher_preferences.png"), true);
                            // The selector starts with the internal approval users as candidates,
                            // an empty chosen list and a copy of the users OnlineAddressBook
                            // reports.
                            final ApprovalUserSelector approvalUserSelector = new ApprovalUserSelector(InvoiceApprovalUtil.getInternalApprovalUsersAsVoucherApprovalUser(), new ArrayList<wf_att_userObject>(), new ArrayList<>(OnlineAddressBook.getOnlineUsers()));
                            standardDialog.setView(approvalUserSelector);

                            standardDialog.addAffirmativeButton(new AbstractOkAction("Legg til") {
                                @Override
                                public void actionPerformed(final ActionEvent e) {
                                    // The selector dialog is closed first; the chosen users are
                                    // read from the selector object afterwards, which is still
                                    // usable.
                                    standardDialog.dispose();
                                    final List<wf_att_userObject> voucherUsers = approvalUserSelector.getVoucherUsers();
                                    // Approvers are added before the document is moved, so the
                                    // step is worked out from the updated approver list.
                                    InvoiceApprovalUtil.addUsersToApprovalAfter(selectedValue, voucherUsers, true);

                                    InvoiceApprovalUtil.moveDocumentToCorrectStepInFlow(workflow, document);

                                    // This viewer closes without reopening, so the user must open
                                    // it again to see the new approvers.
                                    VoucherAnswerViewDialog.this.dispose();
                                }
                            });
                            standardDialog.addDefaultAbortButton();
                            standardDialog.setHelpURL("https://docs.example/document/pub?id=voucher-approval-help");
                            standardDialog.showDialogInCenter();
                        }
                    }
                };
                // The approver actions are added through addHelpButton rather than
                // addAffirmativeButton.
                this.addHelpButton(addApproverAction);

                final Action setUserPassivAction = new AbstractAction("Sett bruker passiv", GarrevexIcons.getIcon("images/16/garbage.png")) {
                    @Override
                    public void actionPerformed(final ActionEvent e) {
                        final Object[] selectedValues = VoucherAnswerViewDialog.this.voucherAnswerViewer.getAnswerList().getSelectedValues();

                        // Handles both a null result and an empty selection with the same error
                        // message.
                        if (selectedValues == null || selectedValues.length == 0) {
                            MessageBox.createErrorMessageBox("Velg bruker i listen", "Du må velge en eller flere brukere som skal merkes passive i listen til høyre!").showDialog();
                        }
                        else {
                            final DBService<wf_att_userObject> dBService = new DBService(wf_att_userObject.class);
                            boolean modified = false;
                            // Each selected entry is handled on its own: one blocked user shows an
                            // error but does not stop the others from being saved.
                            for (final Object object : selectedValues) {
                                final UserApprovalModel model = (UserApprovalModel)object;
                                // Users that are already passive are skipped without a message and
                                // do not set modified. For example, selecting one active internal
                                // user and one type 2 user shows one error, saves the first user
                                // and still counts as a change.
                                if (!model.getUser().getPassiv()) {
                                    // Approval types 2 and 3 are Fakturaweb users and cannot be set passive
                                    if (model.getUser().getApprovaltype() == 2 || model.getUser().getApprovaltype() == 3) {
                                        MessageBox.createErrorMessageBox("Fakturaweb bruker", "Man kan ikke sette fakturaweb som en passiv bruker!").showDialog();
                                    }
                                    else {
                                        model.getUser().setPassiv(true);
                                        dBService.lagre(model.getUser());
                                        modified = true;
                                    }
                                }
                            }

                            // The flow step is recomputed only when at least one user was saved.
                            if (modified) {
                                InvoiceApprovalUtil.moveDocumentToCorrectStepInFlow(workflow, document);
                                VoucherAnswerViewDialog.this.dispose();
                                // The dialog is rebuilt from the same workflow, document and
                                // invoice row so the answer list shows the new flags. The approval
                                // result is also read again, so the set of buttons may differ.
                                new VoucherAnswerViewDialog(workflow, document, VoucherAnswerViewDialog.this.invoiceObject).showDialog();
                            }
                            else {
                                // Reached when every selected user was already passive or could
                                // not be made passive.
                                MessageBox.createMessageBox("Sett bruker passiv", "Ingen brukere ble endret!").showDialog();
                            }
                        }
                    }
                };

                this.addHelpButton(setUserPassivAction);

                final Action setUserActivAction = new AbstractAction("Sett bruker aktiv", GarrevexIcons.getIcon("images/16/check_blue.png")) {
                    @Override
                    public void actionPerformed(final ActionEvent e) {
                        final Object[] selectedValues = VoucherAnswerViewDialog.this.voucherAnswerViewer.getAnswerList().getSelectedValues();

                        if (selectedValues == null || selectedValues.length == 0) {
                            MessageBox.createErrorMessageBox("Velg bruker i listen", "Du må velge en eller flere brukere som skal merkes aktive i listen til høyre!").showDialog();
                        }
                        else {
                            final DBService<wf_att_userObject> dBService = new DBService(wf_att_userObject.class);
                            boolean modified = false;
                            for (final Object object : selectedValues) {
                                final UserApprovalModel model = (UserApprovalModel)object;
                                // Only passive users are changed. This action has no approval-type
                                // check, so any passive user in the selection is made active
                                // again.
                                if (model.getUser().getPassiv()) {
                                    model.getUser().setPassiv(false);
                                    dBService.lagre(model.getUser());
                                    modified = true;
                                }
                            }

                            // Same refresh sequence as the passive action: move the document,
                            // close this dialog and reopen a fresh one.
                            if (modified) {
                                InvoiceApprovalUtil.moveDocumentToCorrectStepInFlow(workflow, document);
                                VoucherAnswerViewDialog.this.dispose();
                                new VoucherAnswerViewDialog(workflow, document, VoucherAnswerViewDialog.this.invoiceObject).showDialog();
                            }
                            else {
                                MessageBox.createMessageBox("Sett bruker aktiv", "Ingen brukere ble endret!").showDialog();
                            }
                        }
                    }
                };

                this.addHelpButton(setUserActivAction);
            }
        }

        // The window size and location are stored under this key, so every instance, including the
        // reopened ones, shares one saved size and position.
        this.setRememberWindowPreferences("VoucherAnswerViewDialog");
        this.setRememberSize(true);
        this.setRememberLocation(true);
        // Added after all other buttons, so the close button is present in every mode, including
        // the read-only one.
        this.addDefaultAbortButton("Lukk");

        // windowClosed fires on dispose as well as on a user close, so the viewer is released on
        // every path above that closes or replaces this dialog.
        this.addWindowListener(new WindowAdapter() {
            @Override
            public void windowClosed(final WindowEvent e) {
                VoucherAnswerViewDialog.this.voucherAnswerViewer.closeViewer();
            }
        });
    }
}
