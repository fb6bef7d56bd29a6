/*
 * Shows the dialog that assigns approvers to one or more invoice documents. The candidates are the
 * internal and online approval users. For a single document, the project leaders found through its
 * last approval rows are preselected. When the OK action runs, it starts a progress task that
 * calls startApproval. That method appends the entered note to each invoice, saves it, and starts
 * approval with the chosen users and the two check box options. The dialog closes with exit value
 * 1 only when startApproval reports success.
 */
package com.garrevex.workflow.flows.other.steps.approval.assignapproval;

import com.garrevex.core.license.LicenseManager;
import com.garrevex.core.progress.ProgressRunnable;
import com.garrevex.core.progress.ProgressWorker;
import com.garrevex.dataObjects.wf_att_userObject;
import com.garrevex.dataObjects.wf_att_user_dataObject;
import com.garrevex.dataObjects.wf_documentObject;
import com.garrevex.dataObjects.wf_invoiceObject;
import com.garrevex.db.EntityService;
import com.garrevex.db.jData;
import com.garrevex.gui.actions.AbstractOkAction;
import com.garrevex.gui.components.remembering.RememberingCheckBox;
import com.garrevex.gui.dialog.StandardDialog;
import com.garrevex.gui.dialog.ZProgressDialog;
import com.garrevex.gui.icons.GarrevexIcons;
import com.garrevex.gui.utilities.GroupUtil;
import com.garrevex.gui.utilities.MessageBox;
import com.garrevex.olfi.modules.addressbook.AddressBookUtil;
import com.garrevex.olfi.modules.voucherapproval.web.OnlineAddressBook;
import com.garrevex.workflow.core.Workflow;
import com.garrevex.workflow.flows.other.steps.approval.ApprovalJobCreationException;
import com.garrevex.workflow.flows.other.steps.approval.InvoiceApprovalUtil;

import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.swing.AbstractAction;
import javax.swing.JButton;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.SwingUtilities;
import javax.swing.text.JTextComponent;

import org.apache.commons.validator.EmailValidator;

@SuppressWarnings("AnonymousInnerClassMayBeStatic")
public class AssignApprovalDialog extends StandardDialog<Integer> {
    private final AssignApprovalLayout layout = new AssignApprovalLayout();
    private final ApprovalUserSelector users;
    /**
     * Both check boxes remember their state under their own keys, so the previous choice comes
     * back the next time the dialog opens.
     */
    private final RememberingCheckBox sendToAll = new RememberingCheckBox("approvalSendToAll", true, false, false, false);
    private final RememberingCheckBox allHaveToApprove = new RememberingCheckBox("approvalAllHaveToApprove", true, false, false, false);
    private final JTextArea actualNote = new JTextArea();
    private final JScrollPane note = new JScrollPane(actualNote);
    private final JTextComponent email = AddressBookUtil.createEmailTextField(true);
    private final JButton addEmail = new JButton(new AbstractAction("", GarrevexIcons.getIcon("images/16/add.png")) {
        {
            putValue(MNEMONIC_KEY, KeyEvent.VK_PLUS);
        }

        // Trims the typed text before validating it. An invalid address shows an error and selects
        // the text so it can be corrected; only a valid one goes on to users.addEmail.
        @Override
        public void actionPerformed(ActionEvent e) {
            String emailAddress = email.getText().trim();
            if (EmailValidator.getInstance().isValid(emailAddress)) {
                users.addEmail(emailAddress);
            }
            else {
                MessageBox.createErrorMessageBox("Ugyldig epost", "Eposten '" + emailAddress + "' er ugyldig. Skriv inn en gyldig epostadresse").showDialog();
                email.requestFocus();
                email.selectAll();
            }
        }
    });
    private final Workflow workflow;

    /**
     * The map is copied, so later changes to the caller's map do not affect which documents are
     * sent.
     */
    public AssignApprovalDialog(Map<wf_documentObject, ? extends wf_invoiceObject> documentsForApproval, Workflow workflow) {
        super("Tilegn attestanter", "Velg brukere som skal attestere de valgte fakturaene (" + documentsForApproval.size() + ")", GarrevexIcons.getIcon("images/32/voucher_preferences.png"));
        this.documentsForApproval = new HashMap<>(documentsForApproval);
        this.workflow = workflow;
        sendToAll.setText("Send til alle attestanter samtidig");
        allHaveToApprove.setText("Alle attestanter må godkjenne");
        actualNote.setWrapStyleWord(true);
        actualNote.setLineWrap(true);
        final List<wf_att_userObject> allUsers = InvoiceApprovalUtil.getInternalApprovalUsersAsVoucherApprovalUser();
        allUsers.addAll(InvoiceApprovalUtil.getOnlineApprovalUsersAsVoucherApprovalUser());

        // LinkedHashSet keeps the first-found order and drops a leader reached through several
        // projects, so each one is preselected only once.
        Set<wf_att_userObject> approvalUsers = new LinkedHashSet<>();
        // Preselection runs only when exactly one document is given; with several documents, no
        // users start out chosen.
        if (documentsForApproval.size() == 1) {
            // Preselect the project leaders of the document's projects when they are approval users
            final wf_invoiceObject get = documentsForApproval.get(documentsForApproval.keySet().iterator().next());
            List<wf_att_user_dataObject> lastResultForDocument = InvoiceApprovalUtil.getLastResultForDocument(get.getWf_document_id());
            for (wf_att_user_dataObject w : lastResultForDocument) {
                String prosjektid = w.getProsjektid();
                if (prosjektid != null && !prosjektid.isEmpty()) {
                    final jData sql = new jData();
                    try {
                        // Doubling each single quote keeps a project id that contains quotes
                        // inside the SQL string literal.
                        sql.query("select prosjektleder from prosjekt where prosjektId = '" + prosjektid.replace("'", "''") + "'");
                        if (sql.gotoFirst()) {
                            String propertyString = sql.getPropertyString("prosjektleder");
                            if (propertyString != null && !propertyString.isEmpty()) {
                                for (wf_att_userObject t : allUsers) {
                                    if (t.getSelgerid().equals(propertyString)) {
                                        approvalUsers.add(t);
                                        break;
                                    }
                                }
                            }

                        }
                    }
                    finally {
                        // Closed in finally so the query is released even when reading the result
                        // throws.
                        sql.close();
                    }
                }
            }


        }
        // Passes copies, so the selector's own list of online users is separate from the address
        // book's list.
        users = new ApprovalUserSelector(allUsers, new ArrayList<>(approvalUsers), new ArrayList<>(OnlineAddressBook.getOnlineUsers()));

        // Runs after users is assigned, so every field of this dialog is set when the dialog is
        // handed over together with the layout.
        GroupUtil.replaceAllComponentsFromClassBasedOnFieldName(layout, AssignApprovalDialog.this);

        addAffirmativeButton(new AbstractOkAction("Send til attestasjon") {


            @Override
            @SuppressWarnings("AnonymousInnerClassMayBeStatic")
            public void actionPerformed(ActionEvent e) {
                final ZProgressDialog createProgressBar = MessageBox.createProgressBar(AssignApprovalDialog.this, "Oppretter attesasjon");
                // startApproval runs inside the progress task, so the saves and job creation take
                // place while the progress dialog is showing.
                createProgressBar.addTask(new ProgressRunnable(new ProgressWorker[]{createProgressBar}) {

                    @Override
                    public void run() {
                        setProgressText("Behandler data");
                        if (startApproval()) {
                            // The exit value is set before disposal, and the disposal is queued
                            // with invokeLater so the window closes on the Swing event thread and
                            // not from the task.
                            AssignApprovalDialog.this.setExitValue(1);
                            SwingUtilities.invokeLater(new Runnable() {
                                @Override
                                public void run() {
                                    AssignApprovalDialog.this.dispose();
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
                putValue(MNEMONIC_KEY, (KeyEvent.VK_L));
            }

            @Override
            public void actionPerformed(ActionEvent e) {
                // The stored email list can be opened only when the license check passes;
                // otherwise an explanatory message is shown.
                if (LicenseManager.isProductBoughtWithCurrentLicense("34003")) {
                    users.showEmailConfig();
                }
                else {
                    MessageBox.showMessageBox(layout, "Mangler lisens", "Du har ikke lisens for onlineattestasjon");
                }
            }
        });
        addDefaultAbortButton();


        setView(layout);
        setRememberWindowPreferences("AssignApprovalDialog");
        setRememberLocation(true);
        setRememberSize(true);
        setHelpURL("https://docs.example/document/pub?id=assign-approval");
    }

    final private Map<wf_documentObject, wf_invoiceObject> documentsForApproval;


    /**
     * Returns false, without touching any document, when no user is chosen. Otherwise it handles
     * each document and returns true even if some of them failed, because each failure is reported
     * in its own dialog.
     */
    private boolean startApproval() {
        final List<wf_att_userObject> voucherUsers = users.getVoucherUsers();
        if (voucherUsers.isEmpty()) {
            MessageBox.createErrorMessageBox("Ingen attestanter", "Det må velges minst en attestant!").showDialog();
            return false;
        }
        for (Map.Entry<wf_documentObject, wf_invoiceObject> document : documentsForApproval.entrySet()) {
            try {

                wf_invoiceObject get = document.getValue();
                // An existing note gets the new text after a blank line. For example, "A" plus "B"
                // becomes "A\r\n\r\nB", and an empty or null note is replaced by "B".
                if (get.getNotat() != null && !get.getNotat().isEmpty()) {
                    get.setNotat(get.getNotat() + "\r\n\r\n" + actualNote.getText());
                }
                else {
                    get.setNotat(actualNote.getText());
                }
                EntityService.save(get);
                InvoiceApprovalUtil.startApprovalForDocument(workflow, document.getKey(), document.getValue(), voucherUsers, sendToAll.isSelected(), allHaveToApprove.isSelected());

            }
            catch (ApprovalJobCreationException ex) {
                MessageBox.createErrorMessageBox("Feil under attestasjon", "Det oppstod en feil under opprettelse av attestasjonen mot dokument " + document.getKey().getWf_document_id() + ": " + ex.getMessage(), ex, false).showDialog();

            }


        }
        return true;
    }

}
