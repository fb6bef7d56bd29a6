/*
 * Blocks an incoming invoice whose number is already used by another unarchived invoice from the
 * same supplier in the incomingInvoice workflow. It passes when there is no field lookup or no
 * supplier. It fails when the invoice number is missing, blank or "0". Otherwise it runs one
 * database query, fails if any matching row exists, and passes if the query throws an
 * SQLException.
 */
package com.garrevex.workflow.flows.incominginvoice.validation.systemrules;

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
    public boolean validate(wf_documentObject doc, StepFieldLookup field, wf_stepObject currentStep, Workflow workflow) {

        // Without a lookup no field can be read, so the rule passes instead of failing.
        if (field == null) {
            return true;
        }
        
        Integer leverandorId = (Integer)field.getFieldValue(doc, new StepField("leverandorid", FieldType.INTEGER));
        if (leverandorId == null || leverandorId == 0) {
            return true;
        }
        String invoiceNo = (String)field.getFieldValue(doc, new StepField("fakturanr", FieldType.STRING));
        // Whitespace-only numbers are treated as missing. For example, "  " trims to empty and
        // fails, and so does the literal "0".
        if ((invoiceNo == null || invoiceNo.trim().isEmpty()) || "0".equals(invoiceNo)) {
            return false;
        }
        // The invoice's own id is passed to the query so that the current invoice never matches
        // itself.
        int wf_invoice_id = (Integer)field.getFieldValue(doc, new StepField("wf_invoice_id", FieldType.INTEGER));

        // Look for another non-archived invoice in the flow with the same number from the same supplier
        try (jData sql = new jData()) {
            // try-with-resources closes the jData connection on every return path. The number is
            // compared exactly as read, without trimming, and limit 1 is enough because only
            // existence matters.
            ResultSet rez = sql.queryPreparedStatment("select \n" +
                    "1\n" +
                    "from \n" +
                    "wf_invoice,\n" + 
                    "wf_document\n" +
                    "where \n" +
                    "wf_invoice.WF_DOCUMENT_ID=wf_document.WF_DOCUMENT_ID and\n" +
                    "fakturanr = ? and \n" +
                    "WF_INVOICE_ID <> ? and \n" + 
                    "leverandorid = ? and \n" + 
                    "WORKFLOWID ='incomingInvoice' and\n" +
                    "arkivert= 0\n" +
                    "limit 1" , new Object[] {
                invoiceNo, 
                wf_invoice_id,
                leverandorId
            });
            // Any returned row means a duplicate exists, and the rule fails.
            if (rez.first()) {
                return false;
            }

        } catch (SQLException ex) {
            // A database error is logged to the "sql" logger and falls through to a pass, so an
            // error never blocks the invoice.
            Logger.getLogger("sql").log(Level.SEVERE, null, ex);
        }
        
        return true;
    }

    @Override
    public List<String> indicatorField() {
        return Arrays.asList(new String[]{"FAKTURANR"});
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
