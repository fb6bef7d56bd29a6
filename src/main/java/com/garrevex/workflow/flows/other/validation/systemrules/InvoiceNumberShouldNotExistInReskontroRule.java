/*
 * Blocking exit rule that fails when leverandorUtil.isRefNoUsedSkipArt reports the document's
 * fakturanr as used for its supplier in the calendar year of fakturadato. The year comes from
 * fakturadato. The art value passed along comes from getRemArt, which reads the current firm
 * through Workbench. Documents with a null or zero supplier, or with no invoice date, pass without
 * the lookup.
 */
package com.garrevex.workflow.flows.other.validation.systemrules;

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
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;

public class InvoiceNumberShouldNotExistInReskontroRule implements CustomRule {

    @Override
    public String getName() {
        return "Fakturanummer må være i unikt innenfor et år i reskontro";
    }

    @Override
    public boolean validate(wf_documentObject document, StepFieldLookup field, wf_stepObject step, Workflow workflow) {
        // The supplier id stays boxed, so a null supplier id is skipped like a zero one.
        Integer leverandorId = (Integer) field.getFieldValue(document, new StepField("leverandorid", FieldType.INTEGER));

        if (leverandorId == null || leverandorId == 0) {
            return true;
        }

        String fakturaNr = (String) field.getFieldValue(document, new StepField("fakturanr", FieldType.STRING));
        Date fakturaDato = (Date) field.getFieldValue(document, new StepField("fakturadato", FieldType.DATE));

        if (fakturaDato != null) {
            // An anonymous GregorianCalendar with an instance initializer sets the time, and YEAR
            // is then read in the default time zone. A fakturadato late on the last day of a year
            // can therefore land in a neighbouring year, depending on that zone.
            int year = new GregorianCalendar() {
                {
                    setTime(fakturaDato);
                }
            }.get(Calendar.YEAR);
            // fakturaNr is passed exactly as read, including null or empty values; how those are
            // treated is up to isRefNoUsedSkipArt.
            boolean isIn = leverandorUtil.isRefNoUsedSkipArt(leverandorId, fakturaNr, year, getRemArt());
            return !isIn;
        }
        // Without an invoice date there is no year to check against, so the rule passes.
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

    /**
     * Returns the firm's rembilagsart, falling back to 31 when the firm has 0 configured.
     * Workbench.getFirma() must therefore be available whenever a dated document with a supplier
     * is validated.
     */
    private int getRemArt() {
        int remArt = Workbench.getFirma().getRembilagsart();
        if (remArt == 0) {
            remArt = 31;
        }
        return remArt;
    }
}
