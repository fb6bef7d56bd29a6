/*
 * Warns when the VAT data on an incoming invoice does not agree with its voucher lines. It builds
 * an approval model for the document through InvoiceApprovalUtil. If that model has lines, it gets
 * the invoice from the inbox step or from stored data and hands both to
 * VoucherDataEditorComponent.validateVatAmount. A document with no lines passes.
 */
package com.garrevex.workflow.flows.incominginvoice.validation.systemrules;

import com.garrevex.core.util.Pair;
import com.garrevex.dataObjects.wf_documentObject;
import com.garrevex.dataObjects.wf_invoiceObject;
import com.garrevex.dataObjects.wf_stepObject;
import com.garrevex.workflow.core.Workflow;
import com.garrevex.workflow.core.rule.CustomRule;
import com.garrevex.workflow.core.step.StepFieldLookup;
import com.garrevex.workflow.flow.db.InvoiceFlowDbUtil;
import com.garrevex.workflow.flows.incominginvoice.steps.approval.InvoiceApprovalUtil;
import com.garrevex.workflow.flows.incominginvoice.steps.approval.model.UserApprovalModel;
import com.garrevex.workflow.flows.incominginvoice.steps.approval.waitingforapproval.editor.VoucherDataEditorComponent;
import com.garrevex.workflow.flows.incominginvoice.steps.inbox.InboxStep;

import java.math.BigDecimal;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

public class VatAmountMustMatchLines implements CustomRule {

    /**
     * The inbox step supplies the invoice object for the current row, so header values still being
     * edited in that step are checked.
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
    public boolean validate(wf_documentObject doc, StepFieldLookup field, wf_stepObject currentStep, Workflow workflow) {

		UserApprovalModel jobModel = InvoiceApprovalUtil.getApprovalJobInputModelForAdminUser(doc.getWf_document_id(), "999", true);
		// Without lines there is nothing to compare, so the rule passes and no invoice is loaded.
		if(!jobModel.getLines().isEmpty()) {
    
            wf_invoiceObject inv = step.getObjectForRow(currentStep, doc);
            // A null result from the step means no row object is available.
            if (inv == null) {
                // Fall back to the stored invoice data for the document
                inv = InvoiceFlowDbUtil.getInvoiceDataForDocument(doc, workflow);
            }
            Pair<Boolean, Map<Integer, BigDecimal>> validateVatAmount = VoucherDataEditorComponent.validateVatAmount(jobModel.getLines(), inv);
            // The rule fails only when the first element of the returned pair is true.
            if(validateVatAmount.getFirst()) {
                return false;
            }
        }
        return true;
    }

    @Override
    public List<String> indicatorField() {
        return Arrays.asList(new String[]{"fakturabelop", "mva_1_belop", "mva_2_belop", "mva_3_belop", "mva_1_grl", "mva_2_grl", "mva_3_grl", "mva_4_grl", "mva_5_grl", "mva_6_grl", "mva_sum"});
    }

    @Override
    public boolean isWarning() {
        // A mismatch notifies the user but does not block.
        return true;
    }

    @Override
    public boolean isExitRule() {
        return true;
    }

}
