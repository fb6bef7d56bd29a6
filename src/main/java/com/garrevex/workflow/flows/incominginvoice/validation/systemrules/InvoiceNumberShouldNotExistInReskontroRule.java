/*
 * Fails an incoming invoice when leverandorUtil.isRefNoUsedSkipArt reports its invoice number as
 * already used for the same supplier in the calendar year of its invoice date. A document passes
 * without any lookup when it has no supplier, has supplier 0 or has no invoice date. The rule is
 * not a warning, is flagged as an exit rule and points at the FAKTURANR field.
 */
package com.garrevex.workflow.flows.incominginvoice.validation.systemrules;

import com.garrevex.core.Workbench;
import com.garrevex.dataObjects.wf_documentObject;
import com.garrevex.dataObjects.wf_stepObject;
import com.garrevex.olfi.modules.leverandor.leverandorUtil;
import com.garrevex.workflow.core.Workflow;
import com.garrevex.workflow.core.rule.CustomRule;
import com.garrevex.workflow.core.rule.FieldType;
import com.garrevex.workflow.core.rule.StepField;
import com.garrevex.workflow.core.step.StepFieldLookup;

import java.util.Arrays;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;

/**
 * Valideringsregel som sjekker om fakturanummer er unik innenfor et år
 * for en leverandør
 */
public class InvoiceNumberShouldNotExistInReskontroRule implements CustomRule {

    @Override
    public String getName() {
        return "Fakturanummer må være unikt innenfor et år på en leverandør i reskontro";
    }

    @Override
    public boolean validate(wf_documentObject document,
            StepFieldLookup field, wf_stepObject currentStep,
            Workflow workflow) {

        // The value is cast to Integer, so the lookup must return an Integer for INTEGER fields.
        // Null and 0 both count as no supplier, and the rule passes.
        Object o = field.getFieldValue(document, new StepField(
                "leverandorid", FieldType.INTEGER));
        if (o == null) {
            return true;
        }
        int supplier = (Integer) o;
        if (supplier == 0) {
            return true;
        }
        // The invoice number is not null-checked here and goes to the lookup as read.
        String invoiceNumber = (String) field.getFieldValue(document,
                new StepField("fakturanr", FieldType.STRING));
        final Date invoiceDate = (Date) field.getFieldValue(document,
                new StepField("fakturadato", FieldType.DATE));
        if (invoiceDate == null) {
            return true;
        }

        // The anonymous GregorianCalendar subclass sets the invoice date in its initializer, so
        // only the calendar year of that date reaches the lookup and month and day play no part.
        int year = new GregorianCalendar() {
            {
                setTime(invoiceDate);
            }
        }.get(GregorianCalendar.YEAR);

        boolean refNoUsedSkipArt = leverandorUtil.isRefNoUsedSkipArt(supplier,
                invoiceNumber, year, getRemArt());

        // The rule passes only when the lookup reports the number as unused for that supplier,
        // year and rembilagsart.
        return !refNoUsedSkipArt;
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

    /**
     * Uses the company's rembilagsart and falls back to 31 when it is 0, so the lookup never
     * receives 0 from here.
     */
    private int getRemArt() {
        int rembilagsart = Workbench.getFirma().getRembilagsart();
        if (rembilagsart == 0) {
            return 31;
        }
        return rembilagsart;
    }
}
