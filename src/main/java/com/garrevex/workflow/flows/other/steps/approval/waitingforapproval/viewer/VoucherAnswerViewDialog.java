/*
 * Shows the approval answers for one voucher document in a dialog and, when a workflow is given,
 * adds buttons that change the approval chain. The one-argument constructor loads the invoice data
 * itself and passes a null workflow, so that dialog has only the close button. With a workflow,
 * the approve button appears unless the document's result is already APPROVED. Three
 * user-management buttons appear only while the voucher approval web module is disabled. The
 * actions that change users recompute the document's flow step through InvoiceApprovalUtil and
 * then dispose this dialog; the passive and active actions then reopen a fresh copy.
 */
package com.garrevex.workflow.flows.other.steps.approval.waitingforapproval.viewer;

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
import com.garrevex.workflow.flow.db.InvoiceFlowDbUtil;
import com.garrevex.workflow.flow.db.InvoiceRow;
import com.garrevex.workflow.flows.other.steps.approval.ApprovalResult;
import com.garrevex.workflow.flows.other.steps.approval.InvoiceApprovalUtil;
import com.garrevex.workflow.flows.other.steps.approval.assignapproval.ApprovalUserSelector;
import com.garrevex.workflow.flows.other.steps.approval.model.UserApprovalModel;
import com.garrevex.workflow.flows.other.steps.approval.waitingforapproval.editor.GiveVoucherApprovalAnswerDialog;

import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.ArrayList;
import java.util.List;

import javax.swing.AbstractAction;

public class VoucherAnswerViewDialog extends StandardDialog{

  private final wf_documentObject document;
  private final InvoiceRow invoiceObject;
  /**
   * Embedded panel whose answer list supplies the selection for the user-management actions; it is
   * closed from windowClosed.
   */
  private final VouchersAnswerView voucherAnswerViewer;
  
  public VoucherAnswerViewDialog(wf_documentObject document) {
    // Builds the invoice row from the stored invoice data for the document's id; the null workflow
    // means none of the action buttons below are added.
    this(null, document, new InvoiceRow(InvoiceFlowDbUtil.getInvoiceDataForDocument(document.getWf_document_id()), document, false) ); 
  } 

  public VoucherAnswerViewDialog(Workflow workflow, final wf_documentObject document, InvoiceRow invoiceData) {
    super("Attestasjon av bilag", null, GarrevexIcons.getIcon("images/32/voucher_preferences.png"), false);
    this.document = document;
    
    this.invoiceObject = invoiceData;
    this.voucherAnswerViewer = new VouchersAnswerView(document, invoiceData);
    
    voucherAnswerViewer.setPreferredSize(new Dimension(1020, 700));
    getBanner().setVisible(false);
    
    setView(voucherAnswerViewer);
    
    // Looked up once, at construction. The approve button is shown for a null result or any result
    // other than APPROVED, so an approval made while this dialog is open does not hide it.
    ApprovalResult approvalResultForDocument = InvoiceApprovalUtil.getApprovalResultForDocument(document);
    
    if (workflow != null) {
      
      if (approvalResultForDocument == null || approvalResultForDocument != ApprovalResult.APPROVED) {
        addAffirmativeButton(new AbstractAction("Attester", GarrevexIcons.getIcon("images/16/voucher_gear.png")) {

          {
            putValue(AbstractAction.MNEMONIC_KEY, (int) 'A');
          }

          @Override
          public void actionPerformed(ActionEvent e) {
            // This dialog is disposed before the editor opens, so only the answer editor stays on
            // screen. The editor's model comes from the admin-user lookup for this document and
            // the current user's getSelgerid().
            dispose();

            final UserApprovalModel approvalJobInputModel = InvoiceApprovalUtil.getApprovalJobInputModelForAdminUser(document.getWf_document_id(), Workbench.getUser().getSelgerid(), true);
            GiveVoucherApprovalAnswerDialog voucherAnswerDialog = new GiveVoucherApprovalAnswerDialog(workflow, document, invoiceObject, approvalJobInputModel);
            voucherAnswerDialog.showDialog();
          }
        });
      }

      
      
      // Manual editing of the approval chain is offered only while the voucher approval web module
      // is disabled.
      if (!FakturawebModuleManager.isModuleEnabled(VoucherApprovalModule.getInstance())) {
        addHelpButton(new AbstractAction("Legg til attestant", GarrevexIcons.getIcon("images/16/redo.png")) {

          @Override
          public void actionPerformed(ActionEvent e) {
            // Single selection: the chosen entry is the anchor after which the new approvers are
            // inserted. Without a selection the action stops with an error.
            final UserApprovalModel selectedValue = (UserApprovalModel) voucherAnswerViewer.getAnswerList().getSelectedValue();
            if (selectedValue == null) {
              MessageBox.createErrorMessageBox("Velg bruker i listen", "Du må velge hvilken bruker attestantene skal legges etter ved å trykke på et navn i listen til høyre!").showDialog();
              return;
            }

            final StandardDialog standardDialog = new StandardDialog(VoucherAnswerViewDialog.this, "Legg til attestanter", "Flytt attestanter du vil legge til til høyre", GarrevexIcons.getIcon("images/32/voucher_preferences.png"), true);

            // The selector starts with the internal approval users as candidates and an empty
            // chosen list. It also gets the online address book users, copied into a new list.
            final ApprovalUserSelector approvalUserSelector = new ApprovalUserSelector(InvoiceApprovalUtil.getInternalApprovalUsersAsVoucherApprovalUser(), new ArrayList<>(), new ArrayList<>(OnlineAddressBook.getOnlineUsers()));
            standardDialog.setView(approvalUserSelector);
            standardDialog.addAffirmativeButton(new AbstractOkAction("Legg til") {
              @Override
              public void actionPerformed(ActionEvent e) {
                // Order matters: the users are inserted after the anchor, then the document is
                // moved to the step that matches the updated chain, and only then is the viewer
                // closed.
                standardDialog.dispose();

                final List<wf_att_userObject> voucherUsers = approvalUserSelector.getVoucherUsers();
                InvoiceApprovalUtil.addUsersToApprovalAfter(selectedValue, voucherUsers, true);
                InvoiceApprovalUtil.moveDocumentToCorrectStepInFlow(workflow, document);

                VoucherAnswerViewDialog.this.dispose();
              }
            });
            standardDialog.addDefaultAbortButton();

            standardDialog.setHelpURL("https://docs.example/document/pub?id=approval-help");

            standardDialog.showDialogInCenter();
          }
        });

        addHelpButton(new AbstractAction("Sett bruker passiv", GarrevexIcons.getIcon("images/16/garbage.png")) {

          @Override
          public void actionPerformed(ActionEvent e) {
            // Multi-selection: every selected entry is handled, and an empty selection only shows
            // an error.
            final Object[] selectedValues = voucherAnswerViewer.getAnswerList().getSelectedValues();
            if (selectedValues == null || selectedValues.length == 0) {
              MessageBox.createErrorMessageBox("Velg bruker i listen", "Du må velge en eller flere brukere som skal merkes passive i listen til høyre!").showDialog();
            } else {
              DBService<wf_att_userObject> dBService = new DBService<>(wf_att_userObject.class);
              boolean modified = false;
              for (Object selectedValue : selectedValues) {
                UserApprovalModel model = (UserApprovalModel) selectedValue;

                // Users that are already passive are skipped, so they never count as a change.
                if (!model.getUser().getPassiv()) {
                  // Users with approval type 2 or 3 are refused with an error for each such user,
                  // and the loop continues with the rest of the selection.
                  if (model.getUser().getApprovaltype() == 2 || model.getUser().getApprovaltype() == 3) {
                    MessageBox.createErrorMessageBox("Fakturaweb bruker", "Man kan ikke sette fakturaweb som en passiv bruker!").showDialog();
                  } else {
                    model.getUser().setPassiv(true);
                    // Each changed user is saved on its own inside the loop, not in one batch at
                    // the end.
                    dBService.lagre(model.getUser());
                    modified = true;
                  }
                }
              }

              // Only if at least one user changed is the flow step recomputed. The dialog is then
              // replaced by a new instance with the same workflow, document and invoice row, which
              // rebuilds the answer view from the saved state.
              if (modified) {

                InvoiceApprovalUtil.moveDocumentToCorrectStepInFlow(workflow, document);
                VoucherAnswerViewDialog.this.dispose();
                new VoucherAnswerViewDialog(workflow, document, invoiceObject).showDialog();
              } else {
                MessageBox.createMessageBox("Sett bruker passiv", "Ingen brukere ble endret!").showDialog();
              }
            }
          }
        });

        addHelpButton(new AbstractAction("Sett bruker aktiv", GarrevexIcons.getIcon("images/16/check_blue.png")) {

          @Override
          public void actionPerformed(ActionEvent e) {
            final Object[] selectedValues = voucherAnswerViewer.getAnswerList().getSelectedValues();
            if (selectedValues == null || selectedValues.length == 0) {
              MessageBox.createErrorMessageBox("Velg bruker i listen", "Du må velge en eller flere brukere som skal merkes aktive i listen til høyre!").showDialog();
            } else {
              DBService<wf_att_userObject> dBService = new DBService<>(wf_att_userObject.class);
              boolean modified = false;
              for (Object selectedValue : selectedValues) {
                UserApprovalModel model = (UserApprovalModel) selectedValue;

                // Mirror of the passive action without the approval-type check: only passive users
                // are switched back and saved.
                if (model.getUser().getPassiv()) {
                  model.getUser().setPassiv(false);
                  dBService.lagre(model.getUser());
                  modified = true;
                }
              }

              // Same refresh path as the passive action, so the step is recomputed only when
              // something was saved.
              if (modified) {

                InvoiceApprovalUtil.moveDocumentToCorrectStepInFlow(workflow, document);
                VoucherAnswerViewDialog.this.dispose();
                new VoucherAnswerViewDialog(workflow, document, invoiceObject).showDialog();
              } else {
                MessageBox.createMessageBox("Sett bruker aktiv", "Ingen brukere ble endret!").showDialog();
              }
            }
          }
        });
      }
    }
    
    // Size and location are stored under this fixed key, so every instance of this dialog shares
    // one remembered window state.
    setRememberWindowPreferences("VoucherAnswerViewDialog");
    setRememberSize(true);
    setRememberLocation(true);
    addDefaultAbortButton("Lukk");
    
    // windowClosed fires after dispose(), which the actions above call, so the embedded viewer is
    // also closed when an action replaces or closes this dialog.
    addWindowListener(new WindowAdapter(){
      @Override
      public void windowClosed(WindowEvent e) {
        voucherAnswerViewer.closeViewer();
      }
    });
  }
  
}
