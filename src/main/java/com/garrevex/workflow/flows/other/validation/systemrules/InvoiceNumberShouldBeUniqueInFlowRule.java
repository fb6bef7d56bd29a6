/*
 * Blocking exit rule that rejects an invoice whose fakturanr is already used by another
 * non-archived invoice of the same supplier in the incomingInvoice workflow. The supplier id, the
 * invoice number and the current wf_invoice_id are read through the step field lookup. They are
 * then bound as parameters into one query joining wf_invoice to wf_document. A missing lookup or
 * supplier skips the check, while a blank or "0" invoice number fails it.
 */
package com.garrevex.workflow.flows.other.validation.systemrules;

import com.garrevex.dataObjects.wf_documentObject;
import com.garrevex.dataObjects.wf_stepObject;
import com.garrevex.db.jData;
import com.garrevex.workflow.core.Workflow;
import com.garrevex.workflow.core.rule.CustomRule;
import com.garrevex.workflow.core.rule.FieldType;
import com.garrevex.workflow.core.rule.StepField;
import com.garrevex.workflow.core.step.StepFieldLookup;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Arrays;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

public class InvoiceNumberShouldBeUniqueInFlowRule implements CustomRule {

    @Override
    public String getName() {
        return "Fakturanummer må være unikt innenfor arbeidsflyten";
    }

    @Override
    public boolean validate(wf_documentObject document, StepFieldLookup field, wf_stepObject step, Workflow workflow) {

        // Without a lookup no field can be read, so the rule passes instead of failing.
        if (field == null) {
            return true;
        }

        Integer leverandorId = (Integer) field.getFieldValue(document, new StepField("leverandorid", FieldType.INTEGER));
        if (leverandorId == null || leverandorId == 0) {
            return true;
        }

        String fakturanr = (String) field.getFieldValue(document, new StepField("fakturanr", FieldType.STRING));

        // Blank, whitespace-only or literal "0" numbers count as missing and fail. A missing
        // supplier, by contrast, passes.
        if (fakturanr == null || fakturanr.trim().isEmpty() || "0".equals(fakturanr)) {
            return false;
        }

        // The current invoice's own id is excluded in the query, so the invoice never matches
        // itself as a duplicate.
        int wf_invoice_id = (int) field.getFieldValue(document, new StepField("wf_invoice_id", FieldType.INTEGER));

        // try-with-resources closes the jData instance on return and on exception.
        try (jData sql = new jData()) {
            String sqlStatement = "select \n"
                    + "1\n"
                    + "from \n"
                    + "wf_invoice,\n"
                    + "wf_document\n"
                    + "where \n"
                    + "wf_invoice.WF_DOCUMENT_ID=wf_document.WF_DOCUMENT_ID and\n"
                    + "fakturanr = ? and \n"
                    + "WF_INVOICE_ID <> ? and \n"
                    + "leverandorid = ? and \n"
                    + "WORKFLOWID ='incomingInvoice' and\n"
                    + "arkivert= 0\n"
                    + "limit 1";

            Object[] params = {fakturanr, wf_invoice_id, leverandorId};
            ResultSet rs = sql.queryPreparedStatment(sqlStatement, params);
            // Any row at all means a duplicate exists, and limit 1 stops at the first one. So
            // first() returning true makes the rule return false.
            return !rs.first();
        } catch (final SQLException ex) {
            Logger.getLogger("sql").log(Level.SEVERE, null, ex);
        }

        // Reached only after a logged SQLException, in which case the rule passes.
        return true;
    }

    @Override
    public List<String> indicatorField() {
        return Arrays.asList("FAKTURANR");
    }

    @Override
    public boolean isWarning() {
        return false;
    }

    @Override
    public boolean isExitRule() {
        return true;
    }
}
