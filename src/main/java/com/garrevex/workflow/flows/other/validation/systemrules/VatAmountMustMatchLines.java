/*
 * Warning-level exit rule comparing an invoice's approval lines with its header amounts. It builds
 * the approval model for the document. Only when that model has lines does it fetch the header
 * invoice object, first from the InboxStep given to the constructor and then, if that yields null,
 * from InvoiceFlowDbUtil. VoucherDataEditorComponent.validateVatAmount does the comparison, and a
 * true first flag fails the rule. Documents whose model has no lines pass.
 */
package com.garrevex.workflow.flows.other.validation.systemrules;

import com.garrevex.core.util.Pair;
import com.garrevex.dataObjects.wf_documentObject;
import com.garrevex.dataObjects.wf_invoiceObject;
import com.garrevex.dataObjects.wf_stepObject;
import com.garrevex.workflow.core.Workflow;
import com.garrevex.workflow.core.rule.CustomRule;
import com.garrevex.workflow.core.step.StepFieldLookup;
import com.garrevex.workflow.flow.db.InvoiceFlowDbUtil;
import com.garrevex.workflow.flows.other.steps.approval.InvoiceApprovalUtil;
import com.garrevex.workflow.flows.other.steps.approval.model.UserApprovalModel;
import com.garrevex.workflow.flows.other.steps.approval.waitingforapproval.editor.VoucherDataEditorComponent;
import com.garrevex.workflow.flows.other.steps.inbox.InboxStep;

import java.math.BigDecimal;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

public class VatAmountMustMatchLines implements CustomRule {

    /**
     * Fixed at construction, so each instance is bound to one inbox step. The currentStep passed
     * to validate is only used to pick the row from it.
     */
    private final InboxStep step;

    public VatAmountMustMatchLines(InboxStep step) {
        this.step = step;
    }

    @Override
    public String getName() {

        return "Momsgrunnlag på linjer må stemme med momsgrunnlag på hode";
    }

    @Override
    public boolean validate(wf_documentObject document, StepFieldLookup field, wf_stepObject currentStep, Workflow flow) {

        // A fresh model is requested on every call, keyed by the document id, with the other two
        // arguments passed as given.
        UserApprovalModel userApprovalModel = InvoiceApprovalUtil.getApprovalJobInputModelForAdminUser(document.getWf_document_id(), "999", true);

        if (!userApprovalModel.getLines().isEmpty()) {
            // The header is only looked up when there are lines to compare it with, which skips
            // both lookups for documents without lines.
            wf_invoiceObject wfInvoiceObject = step.getObjectForRow(currentStep, document);

            // Fall back to the stored invoice data when the step has no object for this row
            if (wfInvoiceObject == null) {
                wfInvoiceObject = InvoiceFlowDbUtil.getInvoiceDataForDocument(document, flow);
            }

            Pair<Boolean, Map<Integer, BigDecimal>> validateVatAmount = VoucherDataEditorComponent.validateVatAmount(userApprovalModel.getLines(), wfInvoiceObject);
            // A true first element fails the rule. The map in the second element is not used by
            // this rule.
            if (validateVatAmount.getFirst()) {
                return false;
            }
        }

        return true;
    }

    @Override
    public List<String> indicatorField() {
        // A failure marks fakturabelop, the three mva_n_belop fields, the six mva_n_grl fields and
        // mva_sum.
        return Arrays.asList("fakturabelop", "mva_1_belop", "mva_2_belop", "mva_3_belop",
                "mva_1_grl", "mva_2_grl", "mva_3_grl", "mva_4_grl", "mva_5_grl", "mva_6_grl", "mva_sum");
    }

    @Override
    public boolean isWarning() {
        return true;
    }

    @Override
    public boolean isExitRule() {
        return true;
    }

}
