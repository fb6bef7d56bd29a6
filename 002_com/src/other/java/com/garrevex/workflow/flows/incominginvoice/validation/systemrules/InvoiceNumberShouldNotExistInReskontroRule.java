/*
 * Checks that an incoming invoice's number has not already been used for the same supplier in the
 * calendar year of its invoice date. It asks leverandorUtil.isRefNoUsedSkipArt, passing the
 * supplier id, the invoice number, the year and a type number from getRemArt, and fails if that
 * returns true. The rule passes without querying when the supplier id is zero or the invoice date
 * is missing. It is a blocking exit rule, not a warning.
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
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;

public class InvoiceNumberShouldNotExistInReskontroRule implements CustomRule {

    @Override
    public String getName() {
        return "Fakturanummer må være unikt innenfor et år på en leverandør i reskontro";
    }

    @Override
    public boolean validate(wf_documentObject doc, StepFieldLookup field, wf_stepObject currentStep, Workflow workflow) {
        int leverandorId = (int)field.getFieldValue(doc, new StepField("leverandorid", FieldType.INTEGER));
        // A supplier id of zero means no supplier is chosen, so there is nothing to compare
        // against and the rule passes.
        if(leverandorId == 0) {
            return true;
        }
        String invoiceNo = (String)field.getFieldValue(doc, new StepField("fakturanr", FieldType.STRING));
        Date invoiceDate = (Date)field.getFieldValue(doc, new StepField("fakturadato", FieldType.DATE));
        int year;
        if (invoiceDate != null) {
            // The anonymous GregorianCalendar sets its time in an instance initializer and uses
            // the default time zone. All dates in one calendar year map to the same year value, so
            // the same number on either side of a year boundary passes.
            Calendar c = new GregorianCalendar() {
                {
                    setTime(invoiceDate);
                }
            };
            year = c.get(Calendar.YEAR);
        } else {
            // If we have no date, we cannot verify
            return true;
        }

        // The year limits the search to one calendar year, and getRemArt supplies the type number
        // handed over for skipping.
        boolean refNoUsedSkipArt = leverandorUtil.isRefNoUsedSkipArt(leverandorId, invoiceNo, year, getRemArt());
        return !refNoUsedSkipArt;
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

    /**
     * Reads the type number from the current company in Workbench. Zero means the company has none
     * set, and any non-zero value is returned unchanged.
     */
    private int getRemArt() {
        int firmaRemArt = Workbench.getFirma().getRembilagsart();
        if (firmaRemArt == 0) {
            return 31; // Fall-back when the company has none set
        }

        return firmaRemArt;
    }
}
