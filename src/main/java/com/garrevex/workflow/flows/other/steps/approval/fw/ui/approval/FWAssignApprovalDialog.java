/*
 * Dialog for sending a set of invoice documents to online approval. The OK action runs
 * startApproval inside a progress dialog, and when that succeeds it sets exit value 1337 and
 * closes. startApproval sets the approval type on each chosen user, appends the entered note to
 * each invoice and saves it, starts approval for each document, and then fires a "startFWSync"
 * event. The help button opens the selector's saved e-mail settings.
 */
package com.garrevex.workflow.flows.other.steps.approval.fw.ui.approval;

import com.garrevex.core.eventqueue.GlobalEvent;
import com.garrevex.core.eventqueue.GlobalEventHandler;
import com.garrevex.core.progress.ProgressRunnable;
import com.garrevex.core.progress.ProgressWorker;
import com.garrevex.dataObjects.wf_att_userObject;
import com.garrevex.dataObjects.wf_documentObject;
import com.garrevex.dataObjects.wf_invoiceObject;
import com.garrevex.db.EntityService;
import com.garrevex.gui.actions.AbstractOkAction;
import com.garrevex.gui.dialog.StandardDialog;
import com.garrevex.gui.dialog.ZProgressDialog;
import com.garrevex.gui.icons.GarrevexIcons;
import com.garrevex.gui.utilities.MessageBox;
import com.garrevex.workflow.core.Workflow;
import com.garrevex.workflow.flows.incominginvoice.steps.approval.ApprovalJobCreationException;
import com.garrevex.workflow.flows.incominginvoice.steps.approval.InvoiceApprovalUtil;

import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.io.IOException;
import java.util.List;
import java.util.Map;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.SwingUtilities;

public class FWAssignApprovalDialog extends StandardDialog<Integer> {

    /**
     * Built as a field initializer, so an IOException from fetching users leaves the constructor
     * and no dialog is created.
     */
    private final AssignApprovalComponent assignApprovalComponent = new AssignApprovalComponent();
    private final Map<wf_documentObject, ? extends wf_invoiceObject> documentsForApproval;
    private final Workflow workflow;

    public FWAssignApprovalDialog(Map<wf_documentObject, ? extends wf_invoiceObject> documentsForApproval, final Workflow workflow) throws IOException {
        // The subtitle ends with the number of documents, e.g. "(3)" for three invoices.
        super("Tilegn attestanter", "Velg brukere som skal attestere de valgte fakturaene (" + documentsForApproval.size() + ")", GarrevexIcons.getIcon("images/32/voucher_preferences.png"));
        this.documentsForApproval = documentsForApproval;
        this.workflow = workflow;
        setView(assignApprovalComponent);
        addAffirmativeButton(new AbstractOkAction("Send til attestasjon") {
            @Override
            public void actionPerformed(ActionEvent e) {
                ZProgressDialog createProgressBar = MessageBox.createProgressBar(FWAssignApprovalDialog.this, "Oppretter attesasjon");
                createProgressBar.addTask(new ProgressRunnable(new ProgressWorker[]{createProgressBar}) {

                    @Override
                    public void run() {
                        setProgressText("Behandler data");
                        // When no user was selected startApproval returns false, so the dialog
                        // stays open and no exit value is set.
                        if (startApproval()) {
                            FWAssignApprovalDialog.this.setExitValue(1337);
                            // Disposal is queued on the Swing event thread rather than done in the
                            // task itself.
                            SwingUtilities.invokeLater(new Runnable() {

                                @Override
                                public void run() {
                                    FWAssignApprovalDialog.this.dispose();
                                }
                            });

                        }
                    }
                });
                createProgressBar.showDialog();
            }

        });
        addHelpButton(new AbstractAction("Lagrede eposter", GarrevexIcons.getIcon("images/16/mail_preferences.png")) {
            {
                putValue(Action.MNEMONIC_KEY, KeyEvent.VK_L);
            }

            @Override
            public void actionPerformed(ActionEvent e) {
                assignApprovalComponent.getUsers().showEmailConfig();
            }
        });
        addDefaultAbortButton();

    }

    /**
     * Returns false only when no approver is chosen; a document whose approval job fails shows an
     * error, the loop moves on, and the method still returns true.
     */
    private boolean startApproval() {
        //Setup users to be approvalusers
        List<wf_att_userObject> users = assignApprovalComponent.getUsers().getVoucherUsers();
        if (users.isEmpty()) {
            return false;
        }
        for (wf_att_userObject user : users) {
            // Approval type 1 becomes 3, and any other value becomes 2; e.g. a user of type 0 or 2
            // ends up as 2.
            user.setApprovaltype(user.getApprovaltype() == 1 ? 3 : 2);
        }
        for (wf_documentObject document : documentsForApproval.keySet()) {
            try {
                wf_invoiceObject get = (wf_invoiceObject) documentsForApproval.get(document);
                // An existing non-empty note gets the new text after a CRLF, so "A" plus "B" gives
                // "A\r\nB"; a null or empty note is simply replaced.
                if (get.getNotat() != null && !get.getNotat().isEmpty()) {
                    get.setNotat(get.getNotat() + "\r\n" + assignApprovalComponent.getActualNote().getText());
                } else {
                    get.setNotat(assignApprovalComponent.getActualNote().getText());
                }
                // The invoice is saved with its new note before approval is started for its
                // document.
                EntityService.save(get);
                InvoiceApprovalUtil.startApprovalForDocument(workflow, document, documentsForApproval.get(document), users, true, true);
            } catch (ApprovalJobCreationException ex) {
                MessageBox.createErrorMessageBox("Feil under attestasjon", "Det oppstod en feil under opprettelse av attestasjonen mot dokument " + document.getWf_document_id() + ": " + ex.getMessage(), ex, false).showDialog();

            }
        }
        // Fired once after the loop, with this class's simple name as the event source.
        GlobalEventHandler.getInstance().fireGlobalEvent(new GlobalEvent("startFWSync", this.getClass().getSimpleName(), null));
        return true;
    }

}
