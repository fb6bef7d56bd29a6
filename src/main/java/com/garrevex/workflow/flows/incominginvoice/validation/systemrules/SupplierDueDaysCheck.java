/*
 * Warns when an invoice's due date comes earlier than the due date derived from the supplier's
 * payment terms. The rule reads the invoice date, due date and supplier id from the document and
 * looks up the supplier's payment terms id. OrdreUtils.getForfallDato then computes the expected
 * due date. The rule fails only when the document's due date lies strictly before that computed
 * date. A missing supplier id, a missing document due date or no computed date all pass.
 */
package com.garrevex.workflow.flows.incominginvoice.validation.systemrules;

import com.garrevex.dataObjects.wf_documentObject;
import com.garrevex.dataObjects.wf_stepObject;
import com.garrevex.olfi.modules.leverandor.leverandorUtil;
import com.garrevex.olfi.modules.ordre.utils.OrdreUtils;
import com.garrevex.workflow.core.Workflow;
import com.garrevex.workflow.core.rule.CustomRule;
import com.garrevex.workflow.core.rule.FieldType;
import com.garrevex.workflow.core.rule.StepField;
import com.garrevex.workflow.core.step.StepFieldLookup;

import java.util.Arrays;
import java.util.Date;
import java.util.List;

public class SupplierDueDaysCheck implements CustomRule {

    @Override
    public String getName() {
        return "Forfallsdato på faktura er ikke innenfor betalingsbetingelse på leverandør";
    }

    @Override
    public boolean validate(wf_documentObject document, StepFieldLookup field, wf_stepObject currentStep, Workflow workflow) {

        Date invoiceDate = (Date) field.getFieldValue(document, new StepField("fakturadato", FieldType.DATE));
        Date forfallsdato = (Date) field.getFieldValue(document, new StepField("forfallsdato", FieldType.DATE));

        // A missing supplier id passes, as no payment terms can be looked up.
        Integer supplierId = (Integer) field.getFieldValue(document, new StepField("leverandorid", FieldType.INTEGER));
        if (supplierId == null) {
            return true;
        }
        int supplier = supplierId;
        int paymentTermsId = leverandorUtil.getLeverandorbetbet(supplier);
        // The invoice date goes in without a null check here, so OrdreUtils decides what an absent
        // invoice date yields; a null result passes below.
        Date calculatedForfallDato = OrdreUtils.getForfallDato(invoiceDate, paymentTermsId);

        if (calculatedForfallDato == null) {
            //no calculated forfall date
            return true;
        }
        // The comparison is strict, so a due date equal to or after the computed one passes, and
        // so does a document with no due date.
        if (forfallsdato != null && forfallsdato.before(calculatedForfallDato)) {
            return false; //due date before calculated due date, fail rule
        }

        return true;
    }

    @Override
    public List<String> indicatorField() {
        return Arrays.asList("forfallsdato");
    }

    @Override
    public boolean isWarning() {
        // A failure is reported as a warning on the forfallsdato indicator field, not as a
        // blocking error.
        return true;
    }

    @Override
    public boolean isExitRule() {
        return true;
    }
}
