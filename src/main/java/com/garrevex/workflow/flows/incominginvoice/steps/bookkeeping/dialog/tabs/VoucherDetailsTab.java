package com.garrevex.workflow.flows.incominginvoice.steps.bookkeeping.dialog.tabs;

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
import java.util.Objects;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.apache.commons.beanutils.BeanUtils;

/**
 * Tab to display voucher answers and account details
 *
 */
public class VoucherDetailsTab extends ZPanel {

    private final Workflow workflow;
    private final wf_documentObject document;
    private final InvoiceRow invoiceObject;
    private final UserApprovalModel approvalJob;
    private final VoucherAnswerEditor voucherAnswerEditor;
    private final List<wf_att_user_dataObject> savedData;//Used to compare the data on last approved user
    private final wf_stepObject step;
    private final StepType stepType;

    /**
     * Creates the voucher answer tab
     *
     * @param document The document
     * @param invoiceObject Invoice object
     * @param window The parent window
     */
    public VoucherDetailsTab(Workflow workflow, wf_stepObject step, StepType stepType, wf_documentObject document, InvoiceRow invoiceObject, Window window) {
        this.workflow = workflow;
        this.step = step;
        this.stepType = stepType;
        this.document = document;
        this.invoiceObject = invoiceObject;

        // Loads the current user's approval model for the document; the user is marked passive and
        // given a fixed change comment.
        approvalJob = InvoiceApprovalUtil.getApprovalJobInputModelForAdminUser(document.getWf_document_id(), Workbench.getUser().getSelgerid(), true);
        approvalJob.getUser().setPassiv(true);//Always mark user as passive

        approvalJob.getUser_result().setComment("Endring av bilagslinjer før bokføring");
        //Clone the data list
        savedData = new ArrayList<>(approvalJob.getLines().size());
        // Lines are cloned before the editor is built so that savedData keeps the pre-edit values
        // for comparison in save(). A line that fails to clone is logged and left out, so it will
        // later count as changed.
        for (wf_att_user_dataObject line : approvalJob.getLines()) {
            try {
                wf_att_user_dataObject cloneBean = (wf_att_user_dataObject) BeanUtils.cloneBean(line);
                savedData.add(cloneBean);
            } catch (Exception ex) {
                Logger.getLogger(VoucherDetailsTab.class.getName()).log(Level.SEVERE, null, ex);
            }
        }

        //Creating the editor after cloning the data.
        voucherAnswerEditor = new VoucherAnswerEditor(workflow, document, invoiceObject, approvalJob, window, step, stepType, true);
        this.add(voucherAnswerEditor);
    }

    public VoucherAnswerEditor getVoucherAnswerEditor() {
        return voucherAnswerEditor;
    }

    public List<wf_att_user_dataObject> getUserDataList() {
        return voucherAnswerEditor.getUserDataList();
    }

    /**
     * Saves the data into workflow and document objects.
     */
    public void save() {

        // The line list is read before focus is moved, so it is the same list object the editor
        // keeps updating.
        List<wf_att_user_dataObject> userDataList = voucherAnswerEditor.getRowComponent().getUserDataList();
        Window findWindow = UiUtils.findWindow(voucherAnswerEditor);
        if (findWindow != null) {
            // Moving focus forward and back makes any cell or field still being edited commit its
            // value before the lines are read.
            Component focusOwner = findWindow.getFocusOwner();
            if (focusOwner != null) {
                focusOwner.transferFocus();
                focusOwner.transferFocusBackward();
            }
        }

        //Set edited lines into the approvaljob
        approvalJob.setLines(userDataList);
        // The invoice is saved here every time, before and regardless of the complaint check
        // below.
        EntityService.save(invoiceObject);

        boolean requireSave = false;

        //Save the complaint (will update invoiceObject if changed).
        requireSave = saveComplaint();

        //If complaint was not updated by the above method, check if anything has changed since last user.
        if (!requireSave) {
            // A line counts as unchanged if it equals any saved line, regardless of position.
            // A changed number of lines always counts as a change.
            requireSave = userDataList.size() != savedData.size();
            for (wf_att_user_dataObject userData : userDataList) {
                //Check that the line is unchanged. If it is unchanged skip it.
                boolean found = false;
                for (wf_att_user_dataObject savedLine : savedData) {
                    if (isEqual(userData, savedLine)) {
                        //Equal found!
                        found = true;
                        break;
                    }
                }
                if (!found) {
                    //Found edited line. Update answer
                    requireSave = true;
                    break;
                }
            }
        }

        if (requireSave) {
            // The answer is stored only when the complaint or at least one line differs, and the
            // flow does not move on.
            InvoiceApprovalUtil.saveAnswerWithoutFlowmovement(approvalJob);
        }
    }

    /**
     * Compares complaint / reclaimed amount and notice and saves the update.
     *
     * @return saveRequired
     */
    private boolean saveComplaint() {
        //Compare complaint
        BigDecimal reklamasjon_belop = invoiceObject.getReklamasjon_belop();
        BigDecimal complaintAmount = voucherAnswerEditor.getInvoiceObject().getReklamasjon_belop();
        String reklamasjon_notat = invoiceObject.getReklamasjon_notat();
        String complaintNote = voucherAnswerEditor.getInvoiceObject().getReklamasjon_notat();

        // Both amounts must be non-null; compareTo ignores scale, so 10.0 and 10.00 count as
        // equal.
        if (reklamasjon_belop.compareTo(complaintAmount) != 0) {
            //Complaint amount changed. Add the change to the comment of the user.
            String comment = approvalJob.getUser_result().getComment();
            if (comment != null) {
                comment = comment + "\r\n";
            } else {
                comment = "";
            }
            // Example: "Endret reklamasjonsbeløp fra 100.00 til 150.00", on a new line after any
            // existing comment.
            comment = comment + "Endret reklamasjonsbeløp fra " + reklamasjon_belop + " til " + complaintAmount;
            approvalJob.getUser_result().setComment(comment);
        }

        // The editor's values are always copied onto the invoice, even when nothing changed.
        invoiceObject.setReklamasjon_belop(complaintAmount);
        invoiceObject.setReklamasjon_notat(complaintNote);
        // Only the amount is written to the user comment, but a change to the note alone also
        // triggers a save.
        if ((complaintAmount.compareTo(reklamasjon_belop) == 0) && Objects.equals(reklamasjon_notat, complaintNote)) {
            //No complaint does NOT require save
            return false;
        } else {
            InvoiceFlowDbUtil.saveInvoiceDataForDocument(invoiceObject);
            //New complaint DOES require save
            return true;
        }

    }

    /**
     * Compares only the fields that affect posting: account, VAT code, the dimension ids, seller
     * and amount.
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
        // Account and VAT ids are compared with !=, which matches values only if they are
        // primitives.
        if (e1.getKontoid() != e2.getKontoid()) {
            return false;
        }
        if (e1.getMvakodeid() != e2.getMvakodeid()) {
            return false;
        }
        if (e1.getAvdelingid() == null ? e2.getAvdelingid() != null : !e1.getAvdelingid().equals(e2.getAvdelingid())) {
            return false;
        }
        if (e1.getProsjektid() == null ? e2.getProsjektid() != null : !e1.getProsjektid().equals(e2.getProsjektid())) {
            return false;
        }
        if (e1.getAvsnittid() == null ? e2.getAvsnittid() != null : !e1.getAvsnittid().equals(e2.getAvsnittid())) {
            return false;
        }
        if (e1.getAktivitetid() == null ? e2.getAktivitetid() != null : !e1.getAktivitetid().equals(e2.getAktivitetid())) {
            return false;
        }
        if (e1.getDimensjon1id() == null ? e2.getDimensjon1id() != null : !e1.getDimensjon1id().equals(e2.getDimensjon1id())) {
            return false;
        }
        if (e1.getDimensjon2id() == null ? e2.getDimensjon2id() != null : !e1.getDimensjon2id().equals(e2.getDimensjon2id())) {
            return false;
        }
        if (e1.getAnleggsmiddelid() == null ? e2.getAnleggsmiddelid() != null : !e1.getAnleggsmiddelid().equals(e2.getAnleggsmiddelid())) {
            return false;
        }
        if (e1.getSelgerid() == null ? e2.getSelgerid() != null : !e1.getSelgerid().equals(e2.getSelgerid())) {
            return false;
        }
        // The amount is compared by value, so 5.0 equals 5.00; two nulls are equal, and exactly
        // one null is not.
        if (e1.getBelop() != e2.getBelop() && (e1.getBelop() == null || e2.getBelop() == null || e1.getBelop().compareTo(e2.getBelop()) != 0)) {
            return false;
        }
        return true;
    }

    public InvoiceRow getInvoiceObject() {
        return invoiceObject;
    }

}
