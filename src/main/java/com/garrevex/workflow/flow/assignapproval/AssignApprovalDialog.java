/*
 * Builds a dialog for assigning approvers to one or more invoice documents and starting approval
 * for each of them. The constructor gathers internal and online approval users, and for a single
 * document preselects the project leaders from its last approval result. It then wires a user
 * selector, an e-mail entry field, two persisted checkboxes and a note area into the layout.
 * Confirming runs startApproval inside a progress dialog, which appends the note to every invoice,
 * saves it and starts approval with the chosen users. A true result sets exit value 1 and closes
 * the dialog.
 */
package com.garrevex.workflow.flow.assignapproval;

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
import com.garrevex.workflow.flows.incominginvoice.steps.approval.ApprovalJobCreationException;
import com.garrevex.workflow.flows.incominginvoice.steps.approval.InvoiceApprovalUtil;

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
import javax.swing.text.JTextComponent;

import org.apache.commons.validator.EmailValidator;

public class AssignApprovalDialog extends StandardDialog<Integer> {

    private final AssignApprovalLayout layout = new AssignApprovalLayout();
    /**
     * Keyed by workflow document. Each value is the invoice whose note is updated and saved before
     * its approval is started.
     */
    private final Map<wf_documentObject, wf_invoiceObject> documentsForApproval;
    private final ApprovalUserSelector users;
    /**
     * Both checkbox values are read in startApproval and passed unchanged to
     * InvoiceApprovalUtil.startApprovalForDocument for every document.
     */
    private final RememberingCheckBox sendToAll = new RememberingCheckBox("approvalSendToAll", true, false, false, false);
    private final RememberingCheckBox allHaveToApprove = new RememberingCheckBox("approvalAllHaveToApprove", true, false, false, false);
    /**
     * Its text goes into every invoice's note. The scroll pane wrapping it is what the layout
     * shows.
     */
    private final JTextArea actualNote = new JTextArea();
    private final JScrollPane note = new JScrollPane(actualNote);

    private final JTextComponent email = AddressBookUtil.createEmailTextField(true);
    /**
     * Adds a typed address to the user selector. The text is trimmed first, so an address with
     * surrounding spaces still passes the commons EmailValidator check.
     */
    private final JButton addEmail = new JButton(new AbstractAction("", GarrevexIcons.getIcon("images/16/add.png")) {

        {
            putValue(MNEMONIC_KEY, KeyEvent.VK_PLUS);
        }

        @Override
        public void actionPerformed(final ActionEvent e) {
            String emailAddress = email.getText().trim();
            if (EmailValidator.getInstance().isValid(emailAddress)) {
                users.addEmail(emailAddress);
            } else {
                MessageBox.createErrorMessageBox("Ugyldig epost", "Eposten '" + emailAddress + "' er ugyldig. Skriv inn en gyldig epostadresse").showDialog();
                // On invalid input the focus goes back to the field and its text is selected, so
                // the next keystroke replaces the bad address.
                email.requestFocus();
                email.selectAll();
            }
        }
    });
    private final Workflow workflow;

    public AssignApprovalDialog(Map<wf_documentObject, ? extends wf_invoiceObject> documentsForApproval, Workflow workflow) {
        super("Tilegn attestanter", "Velg brukere som skal attestere de valgte fakturaene (" + documentsForApproval.size() + ")", GarrevexIcons.getIcon("images/32/voucher_preferences.png"));
        // Copied into a new HashMap, so later changes to the caller's map do not alter the
        // documents processed here.
        this.documentsForApproval = new HashMap<wf_documentObject, wf_invoiceObject>(documentsForApproval);
        this.workflow = workflow;
        sendToAll.setText("Send til alle attestanter samtidig");
        allHaveToApprove.setText("Alle attestanter må godkjenne");
        actualNote.setWrapStyleWord(true);
        actualNote.setLineWrap(true);
        List<wf_att_userObject> allUsers = InvoiceApprovalUtil.getInternalApprovalUsersAsVoucherApprovalUser();
        // Internal users come first, then online users. The preselection loop stops at the first
        // user whose selgerid matches, so this order decides which user is chosen when both lists
        // hold the same id.
        allUsers.addAll(InvoiceApprovalUtil.getOnlineApprovalUsersAsVoucherApprovalUser());

        // A LinkedHashSet keeps the first-seen order and drops repeats. If three result rows carry
        // projects P1, P1 and P2, the leader of P1 is added once, followed by the leader of P2.
        Set<wf_att_userObject> approvalUsers = new LinkedHashSet<wf_att_userObject>();
        //Preselect the project leaders of a single document as approvers
        if(documentsForApproval.size() == 1){
           // With exactly one entry, the first key of the iterator is the only document. Its
           // invoice supplies the document id for the lookup of the last approval result.
           wf_invoiceObject invoice = documentsForApproval.get(documentsForApproval.keySet().iterator().next());
           List<wf_att_user_dataObject> lastResultForDocument = InvoiceApprovalUtil.getLastResultForDocument(invoice.getWf_document_id());
           for(wf_att_user_dataObject result : lastResultForDocument){
            String prosjektid = result.getProsjektid();
            // Rows with no project id are skipped. Only rows that have a project can yield a
            // preselected leader.
            if(prosjektid != null && !prosjektid.isEmpty()){
                jData sql = new jData();
                try {

                    // Single quotes are doubled so the project id stays inside the quoted SQL
                    // literal. For example, O'Hara becomes O''Hara.
                    sql.query("select prosjektleder from prosjekt where prosjektId = '"+prosjektid.replace("'", "''")+"'");
                    if(sql.gotoFirst()){
                        String propertyString = sql.getPropertyString("prosjektleder");
                        if(propertyString != null && !propertyString.isEmpty()){
                            for(wf_att_userObject user : allUsers){
                                if(user.getSelgerid().equals(propertyString)){
                                    approvalUsers.add(user);
                                    break;
                                }
                            }
                        }

                    }

                } finally {
                    // Closed in finally, so the query object is released even if the lookup
                    // throws.
                    sql.close();
                }

            }
           }
        }


        // The preselected users become the selector's initial choice, and the online address book
        // users are handed over as a separate list.
        users = new ApprovalUserSelector(allUsers, new ArrayList<wf_att_userObject>(approvalUsers), new ArrayList<>(OnlineAddressBook.getOnlineUsers()));
        GroupUtil.replaceAllComponentsFromClassBasedOnFieldName(layout, this);
        addAffirmativeButton(new AbstractOkAction("Send til attestasjon") {

            @Override
            public void actionPerformed(final ActionEvent e) {
                ZProgressDialog createProgressBar = MessageBox.createProgressBar(AssignApprovalDialog.this, "Oppretter attesasjon");

                createProgressBar.addTask(new ProgressRunnable(new ProgressWorker[]{createProgressBar}) {

                    @Override
                    public void run() {
                        setProgressText("Behandler data");
                        // Only a true result sets exit value 1 and disposes the dialog. When no
                        // approver is chosen it returns false and the dialog stays open so the
                        // user can fix the selection.
                        if (startApproval()) {
                            setExitValue(1);
                            // dispose is queued with invokeLater so that it runs on the Swing
                            // event thread instead of inside the progress task.
                            javax.swing.SwingUtilities.invokeLater(new Runnable() {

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
                putValue(MNEMONIC_KEY, KeyEvent.VK_L);
            }

            @Override
            public void actionPerformed(final ActionEvent e) {
                // The saved-e-mails button opens the e-mail configuration only when the current
                // license includes this product code. Otherwise it shows a message box.
                if (LicenseManager.isProductBoughtWithCurrentLicense("34003")) {
                    users.showEmailConfig();
                } else {
                    MessageBox.showMessageBox(layout, "Mangler lisens", "Du har ikke lisens for onlineattestasjon");
                }
            }
        });
        addDefaultAbortButton();

        setView(layout);
        setRememberWindowPreferences("AssignApprovalDialog");
        setRememberLocation(true);
        setRememberSize(true);
        setHelpURL("https://help.example/assign-approval");
    }

    /**
     * Returns false only when no approver is selected. Otherwise every document is processed and
     * true is returned, even if some of them failed with an ApprovalJobCreationException.
     */
    private boolean startApproval() {
        List<wf_att_userObject> voucherUsers = users.getVoucherUsers();
        if (voucherUsers.isEmpty()) {
            MessageBox.createErrorMessageBox("Ingen attestanter", "Det må velges minst en attestant!").showDialog();
            return false;
        }
        for (Map.Entry<wf_documentObject, wf_invoiceObject> document : documentsForApproval.entrySet()) {
            try {
                wf_invoiceObject invoice = document.getValue();
                if (invoice.getNotat() != null && !invoice.getNotat().isEmpty()) {
                    // An existing note is kept, and the new text follows it after a blank line.
                    // For example, an old note "A" and new text "B" give "A\r\n\r\nB".
                    invoice.setNotat(invoice.getNotat() + "\r\n\r\n" + actualNote.getText());
                } else {
                    invoice.setNotat(actualNote.getText());
                }
                // The invoice is saved before approval starts, so the note is stored even if the
                // approval job for this document cannot be created.
                EntityService.save(invoice);
                InvoiceApprovalUtil.startApprovalForDocument(workflow, document.getKey(), document.getValue(), voucherUsers, sendToAll.isSelected(), allHaveToApprove.isSelected());
            } catch (ApprovalJobCreationException ex) {
                // A failure is reported for that document only, using its document id. The loop
                // then goes on to the remaining documents.
                MessageBox.createErrorMessageBox("Feil under attestasjon", "Det oppstod en feil under opprettelse av attestasjonen mot dokument " + document.getKey().getWf_document_id() + ": " + ex.getMessage(), ex, false).showDialog();
            }
        }
        return true;
    }
}
