/*
 * Panel that edits the voucher lines and complaint data of an invoice document and stores them
 * without moving the workflow on. The constructor loads an approval job for the document and the
 * logged-in user's seller id, presets its result, snapshots its lines as clones and embeds a
 * VoucherAnswerEditor over the same job. save() takes the edited lines back, writes the invoice
 * row and records any complaint change. It then stores the approval answer only when the complaint
 * changed or some edited line has no equal in the snapshot.
 */
package com.garrevex.workflow.flows.utlegg.ui.dialog.tabs;

import com.garrevex.core.Workbench;
import com.garrevex.dataObjects.wf_att_user_dataObject;
import com.garrevex.dataObjects.wf_documentObject;
import com.garrevex.dataObjects.wf_stepObject;
import com.garrevex.db.EntityService;
import com.garrevex.gui.components.ZPanel;
import com.garrevex.gui.utilities.UiUtils;
import com.garrevex.workflow.core.Workflow;
import com.garrevex.workflow.core.step.StepType;
import com.garrevex.workflow.flow.db.InvoiceFlowDbUtil;
import com.garrevex.workflow.flow.db.InvoiceRow;
import com.garrevex.workflow.flows.incominginvoice.steps.approval.InvoiceApprovalUtil;
import com.garrevex.workflow.flows.incominginvoice.steps.approval.model.UserApprovalModel;
import com.garrevex.workflow.flows.incominginvoice.steps.approval.waitingforapproval.editor.VoucherAnswerEditor;

import java.awt.Component;
import java.awt.Window;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.apache.commons.beanutils.BeanUtils;

public class VoucherDetailsTab extends ZPanel {

    private final Workflow workflow;

    private final wf_documentObject document;

    private final InvoiceRow invoiceObject;

    private final UserApprovalModel approvalJob;

    private final VoucherAnswerEditor voucherAnswerEditor;

    /**
     * Baseline copies of the job's lines, taken before the editor can change them; save() compares
     * edited lines against these.
     */
    private final List<wf_att_user_dataObject> savedData;

    private final wf_stepObject step;
    private final StepType stepType;

    public VoucherDetailsTab(Workflow workflow, wf_stepObject step, StepType stepType, wf_documentObject document, InvoiceRow invoiceObject,Window window) {

        this.workflow = workflow;
        this.step = step;
        this.stepType = stepType;
        this.document = document;
        this.invoiceObject = invoiceObject;
        
        approvalJob = InvoiceApprovalUtil.getApprovalJobInputModelForAdminUser(document.getWf_document_id(), Workbench.getUser().getSelgerid(), true);
        // The result comment is preset here, and saveComplaint appends further lines to it, so a
        // stored answer always starts with this text.
        approvalJob.getUser().setPassiv(true);
        approvalJob.getUser_result().setComment("Endring av bilagslinjer f\u00f8r bokf\u00f8ring");

        // Clones rather than references are kept, so edits made through the editor to the live
        // lines do not change the baseline. A line whose clone fails is logged and left out of the
        // baseline, so its edited copy can never find a match, and every save then stores the
        // answer.
        savedData = new ArrayList<>(approvalJob.getLines().size());
        for (wf_att_user_dataObject b : approvalJob.getLines()) {
            try {
                wf_att_user_dataObject cloneBean = (wf_att_user_dataObject) BeanUtils.cloneBean(b);
                savedData.add(cloneBean);
            } catch (Exception ex) {
                Logger.getLogger(VoucherDetailsTab.class.getName()).log(Level.SEVERE, null, ex);
            }
        }

        // The editor gets the same approvalJob, so it works on the job's lines and not on the
        // snapshot.
        voucherAnswerEditor = new VoucherAnswerEditor(workflow, document, invoiceObject, approvalJob, window, step, stepType, true);
        add(voucherAnswerEditor);
    }

    public VoucherAnswerEditor getVoucherAnswerEditor() {
        return voucherAnswerEditor;
    }

    public List<wf_att_user_dataObject> getUserDataList() {
        return voucherAnswerEditor.getUserDataList();
    }

    public void save() {

        // Lines come from the editor's row component, not from getUserDataList above.
        List<wf_att_user_dataObject> userDataList = voucherAnswerEditor.getRowComponent().getUserDataList();
        // Moving focus forward and straight back sends the focused field through focus loss and
        // gain. Components that commit pending text on focus loss then write it before the lines
        // are stored.
        Window transferFocusWindow = UiUtils.findWindow(voucherAnswerEditor);
        if (transferFocusWindow != null) {
            Component focusOwner = transferFocusWindow.getFocusOwner();
            if (focusOwner != null) {
                focusOwner.transferFocus();
                focusOwner.transferFocusBackward();
            }
        }
        approvalJob.setLines(userDataList);

        // The invoice row is written on every save, whether or not anything below counts as
        // changed.
        EntityService.save(invoiceObject);
        // A complaint change alone forces the answer save; otherwise each edited line is looked up
        // in the baseline. Example: two lines, the first matching and the second with a new
        // kontoid, gives no match for the second and sets requireSave.
        boolean requireSave = saveComplaint();
        if (!requireSave) {
            for (wf_att_user_dataObject n : userDataList) {
                boolean found = false;
                for (wf_att_user_dataObject c : savedData) {
                    if (isEqual(n, c)) {
                        found = true;
                        break;
                    }
                }

                if (!found) {
                    requireSave = true;
                    break;
                }
            }
        }
        if (requireSave) {
            // Stores the job's answer and lines while the document stays at its current step.
            InvoiceApprovalUtil.saveAnswerWithoutFlowmovement(approvalJob);
        }
    }

    // Return true if something was saved
    private boolean saveComplaint() {
        // Both amounts must be non-null, since they are compared with compareTo.
        BigDecimal reklamasjon_belop = invoiceObject.getReklamasjon_belop();
        BigDecimal complaintAmount = voucherAnswerEditor.getInvoiceObject().getReklamasjon_belop();

        String reklamasjon_notat = invoiceObject.getReklamasjon_notat();
        String complaintNote = voucherAnswerEditor.getInvoiceObject().getReklamasjon_notat();

        // Comment complaint amount in work description
        if (reklamasjon_belop.compareTo(complaintAmount) != 0) {
            String comment = approvalJob.getUser_result().getComment();

            if (comment != null) {
                comment += "\r\n";
            } else {
                comment = "";
            }
            comment += "Endret reklamasjonsbel\u00f8p fra " + reklamasjon_belop + " til " + complaintAmount;

            approvalJob.getUser_result().setComment(comment);
        }

        // The editor's values are copied onto the row before the check, so the row ends up holding
        // them even when false is returned.
        invoiceObject.setReklamasjon_belop(complaintAmount);
        invoiceObject.setReklamasjon_notat(complaintNote);
        if (complaintAmount.compareTo(reklamasjon_belop) == 0
                && (reklamasjon_notat == null ? complaintNote == null : reklamasjon_notat.equals(complaintNote))) {
            return false;
        }
        InvoiceFlowDbUtil.saveInvoiceDataForDocument(invoiceObject);
        return true;
    }

    /**
     * Two lines match when kontoid and mvakodeid agree under != and every other id agrees
     * null-safely through equals; ids that are both null count as equal.
     */
    private boolean isEqual(wf_att_user_dataObject e1, wf_att_user_dataObject e2) {
        if (e1 == e2) {
            return true;
        }

        if (e1 == null) {
            return false;
        }

        if (e2 == null) {
            return false;
        }

        if (e1.getKontoid() != e2.getKontoid()) {
            return false;
        }

        if (e1.getMvakodeid() != e2.getMvakodeid()) {
            return false;
        }

        if (e1.getAvdelingid() == null ? (e2.getAvdelingid() != null) : !e1.getAvdelingid().equals(e2.getAvdelingid())) {
            return false;
        }

        if (e1.getProsjektid() == null ? (e2.getProsjektid() != null) : !e1.getProsjektid().equals(e2.getProsjektid())) {
            return false;
        }

        if (e1.getAvsnittid() == null ? (e2.getAvsnittid() != null) : !e1.getAvsnittid().equals(e2.getAvsnittid())) {
            return false;
        }

        if (e1.getAktivitetid() == null ? (e2.getAktivitetid() != null) : !e1.getAktivitetid().equals(e2.getAktivitetid())) {
            return false;
        }

        if (e1.getDimensjon1id() == null ? (e2.getDimensjon1id() != null) : !e1.getDimensjon1id().equals(e2.getDimensjon1id())) {
            return false;
        }

        if (e1.getDimensjon2id() == null ? (e2.getDimensjon2id() != null) : !e1.getDimensjon2id().equals(e2.getDimensjon2id())) {
            return false;
        }

        if (e1.getAnleggsmiddelid() == null ? (e2.getAnleggsmiddelid() != null) : !e1.getAnleggsmiddelid().equals(e2.getAnleggsmiddelid())) {
            return false;
        }

        if (e1.getSelgerid() == null ? (e2.getSelgerid() != null) : !e1.getSelgerid().equals(e2.getSelgerid())) {
            return false;
        }

        // Amounts match when they are the same reference, or both non-null and numerically equal:
        // 10.0 and 10.00 match, while null against 0 does not.
        if (e1.getBelop() != e2.getBelop()
                && (e1.getBelop() == null
                || e2.getBelop() == null
                || e1.getBelop().compareTo(e2.getBelop()) != 0)) {
            return false;
        }

        return true;
    }

    public InvoiceRow getInvoiceObject() {
        return invoiceObject;
    }

}
