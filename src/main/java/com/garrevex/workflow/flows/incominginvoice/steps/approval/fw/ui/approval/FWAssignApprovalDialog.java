/*
 * Dialog that sends one or more incoming-invoice documents to approval by the users picked in an
 * AssignApprovalComponent. When exactly one document is given, the constructor looks up the
 * project leader of the projects on that document's last approval lines and passes it on, so that
 * user starts out selected. The OK action runs startApproval inside a progress dialog.
 * startApproval appends the typed note to each invoice, saves it, starts approval for each
 * document and then fires a startFWSync global event. The dialog closes only if at least one
 * approver was chosen.
 */
package com.garrevex.workflow.flows.incominginvoice.steps.approval.fw.ui.approval;

import com.garrevex.core.eventqueue.GlobalEvent;
import com.garrevex.core.eventqueue.GlobalEventHandler;
import com.garrevex.core.progress.ProgressRunnable;
import com.garrevex.core.progress.ProgressWorker;
import com.garrevex.dataObjects.wf_att_userObject;
import com.garrevex.dataObjects.wf_att_user_dataObject;
import com.garrevex.dataObjects.wf_documentObject;
import com.garrevex.dataObjects.wf_invoiceObject;
import com.garrevex.db.EntityService;
import com.garrevex.db.jData;
import com.garrevex.gui.actions.AbstractOkAction;
import com.garrevex.gui.dialog.StandardDialog;
import com.garrevex.gui.dialog.ZProgressDialog;
import com.garrevex.gui.icons.GarrevexIcons;
import com.garrevex.gui.utilities.MessageBox;
import com.garrevex.workflow.core.Workflow;
import com.garrevex.workflow.flows.incominginvoice.steps.approval.ApprovalJobCreationException;
import com.garrevex.workflow.flows.incominginvoice.steps.approval.InvoiceApprovalUtil;

import java.awt.event.ActionEvent;
import java.io.IOException;
import java.util.List;
import java.util.Map;

import javax.swing.AbstractAction;
import javax.swing.SwingUtilities;

public class FWAssignApprovalDialog extends StandardDialog<Integer> {

  private final AssignApprovalComponent assignApprovalComponent;
  private final Map<wf_documentObject, ? extends wf_invoiceObject> documentsForApproval;
  private final Workflow workflow;

  public FWAssignApprovalDialog(Map<wf_documentObject, ? extends wf_invoiceObject> documentsForApproval, Workflow workflow) throws IOException {
    super("Tilegn attestanter", "Velg brukere som skal attestere de valgte fakturaene (" + documentsForApproval.size() + ")",
            GarrevexIcons.getIcon("images/32/voucher_preferences.png"));
    this.documentsForApproval = documentsForApproval;
    this.workflow = workflow;
    String prosjektlederid = null;
    System.out.println("documentsForApproval.size() :" + documentsForApproval.size());
    // Preselection only happens for a single document; with several documents, prosjektlederid
    // stays null and nobody is preselected.
    if (documentsForApproval.size() == 1) {
        wf_invoiceObject get = documentsForApproval.get(documentsForApproval.keySet().iterator().next());
        List<wf_att_user_dataObject> lastResultForDocument = InvoiceApprovalUtil.getLastResultForDocument(get.getWf_document_id());
        // Each line with a project id overwrites the result, so the leader from the last matching
        // line wins; a project with no row keeps the earlier value.
        for (wf_att_user_dataObject w : lastResultForDocument) {
            String prosjektid = w.getProsjektid();
            System.out.println("prosjektid : " + prosjektid);
            if (prosjektid != null && !prosjektid.isEmpty()) {
                jData sql = new jData();
                try {
                    // Single quotes in the id are doubled so the id stays a single SQL string
                    // literal.
                    sql.query("select prosjektleder from prosjekt where prosjektId = '" + prosjektid.replace("'", "''") + "'");
                    if (sql.gotoFirst()) {
                        prosjektlederid = sql.getPropertyString("prosjektleder");
                        System.out.println("Finner prosjektlederid: "+ prosjektlederid);
                    }
                } finally {
                    sql.close();
                }
            }
        }        
    }
    assignApprovalComponent = new AssignApprovalComponent(prosjektlederid);
    setView(assignApprovalComponent);

    addAffirmativeButton(new AbstractOkAction("Send til attestasjon") {

      @Override
      public void actionPerformed(ActionEvent e) {
        ZProgressDialog createProgressBar = MessageBox.createProgressBar(FWAssignApprovalDialog.this, "Oppretter attesasjon");
        createProgressBar.addTask(new ProgressRunnable(createProgressBar) {

          @Override
          public void run() {
            setProgressText("Behandler data");
            if (startApproval()) {
              // Runs only after startApproval returned true; the dispose is then queued with
              // invokeLater so that it runs on the Swing event thread.
              setExitValue(1337);
              SwingUtilities.invokeLater(new Runnable() {

                @Override
                public void run() {
                  dispose();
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
        putValue(MNEMONIC_KEY, (int) 'L');
      }

      @Override
      public void actionPerformed(ActionEvent e) {
        // Opens the selector's stored email configuration.
        assignApprovalComponent.getUsers().showEmailConfig();
      }
    });
    addDefaultAbortButton();
  }

  /**
   * Returns false without touching any document when no approvers are selected, which keeps the
   * dialog open. Otherwise it returns true, even if some documents failed.
   */
  private boolean startApproval() {
    List<wf_att_userObject> users = assignApprovalComponent.getUsers().getVoucherUsers();
    if (users.isEmpty()) {
      return false;
    }

    for (wf_att_userObject u : users) {
      // Changes approval type 1 to 3 and every other value to 2 on the shared user objects, before
      // they are used for all documents.
      u.setApprovaltype((u.getApprovaltype() == 1) ? 3 : 2);
    }

    for (wf_documentObject document : documentsForApproval.keySet()) {

      try {
          wf_invoiceObject get = documentsForApproval.get(document);
          // An existing note gets the typed text after a CRLF, so "Paid" plus "Check" becomes
          // "Paid\r\nCheck". An empty text area still appends the line break.
          if (get.getNotat() != null && !get.getNotat().isEmpty()) {
              get.setNotat(get.getNotat() + "\r\n" + assignApprovalComponent.getActualNote().getText());
          } else {
              get.setNotat(assignApprovalComponent.getActualNote().getText());
          }
          EntityService.save(get);
          InvoiceApprovalUtil.startApprovalForDocument(workflow, document, documentsForApproval.get(document), users, true, true);
      } 
      catch (ApprovalJobCreationException ex) {
        // A failure for one document is shown in an error box and the loop moves on; this
        // document's note was already saved before the failure.
        MessageBox.createErrorMessageBox("Feil under attestasjon", "Det oppstod en feil under opprettelse av attestasjonen mot dokument " + document.getWf_document_id() + ": " + ex.getMessage(), ex, false).showDialog();
      }
    }

    // Fired once after all documents, whatever their outcome.
    GlobalEventHandler.getInstance().fireGlobalEvent(new GlobalEvent("startFWSync", getClass().getSimpleName(), null));

    return true;
  }

}
