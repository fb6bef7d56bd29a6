/*
 * Resolves a step field for a workflow document by finding the InvoiceRow mapped to that document
 * and reading the same-named Java field from it by reflection. Both interface overloads funnel
 * into the static getFieldValue, which lowercases the name and uses getFieldFromObject to search
 * the class and then each superclass in turn.
 */
package com.garrevex.workflow.flows.other.steps;

import com.garrevex.dataObjects.wf_documentObject;
import com.garrevex.workflow.core.rule.StepField;
import com.garrevex.workflow.core.step.StepFieldLookup;
import com.garrevex.workflow.flow.db.InvoiceRow;

import java.lang.reflect.Field;
import java.util.Map;

/**
 * Denne klassen slår opp et felt i wf_invoice-raden som hører til
 * dokumentet, ved å lete i klassen og dens superklasser.
 * 
 */

public class InvoiceToDocumentStepFieldLookup implements StepFieldLookup {

    /**
     * Keyed by document, so a lookup only finds a row when the document passed in matches a key
     * under the map's equals and hashCode.
     */
    private final Map<wf_documentObject, InvoiceRow> map;

    public InvoiceToDocumentStepFieldLookup(Map<wf_documentObject, InvoiceRow> map) {
        this.map = map;
    }
    
    @Override
    public Object getFieldValue(wf_documentObject document, StepField field) {
        return getFieldValue(document, field.getFieldName());
    }

    @Override
    public Object getFieldValue(wf_documentObject document, String fieldName) {
        InvoiceRow get = map.get(document);
        // A document with no entry gives a null row, which the static overload turns into a null
        // result without printing anything.
        return getFieldValue(get, fieldName);
    }

    public static Object getFieldValue(Object document, String fieldName) {
        if (document != null) {
            // The name is lowercased before the search, so "Amount" only matches a field declared
            // as "amount".
            Field fieldFromObject = getFieldFromObject(document.getClass(), fieldName.toLowerCase());
            if (fieldFromObject != null) {
                // Needed for private or protected fields declared on the row classes.
                fieldFromObject.setAccessible(true);
                try {
                    return fieldFromObject.get(document);
                } catch (Exception ex) {
                    ex.printStackTrace();
                    return null;
                }
            }
            else {
                // A missing field is reported as a printed stack trace rather than thrown, and the
                // caller just gets null.
                new Exception("Fant ikke felt: "+fieldName).printStackTrace();
                return null;
            }
        }
        return null;
    }

    public static Field getFieldFromObject(Class clazz, String fieldName) {
        try {
            Field field = clazz.getDeclaredField(fieldName);
            return field;
        } catch (Exception e) {
            // No such field here, so the search moves up one class and returns null once it passes
            // the top of the hierarchy.
            Class<? extends Object> superclass = clazz.getSuperclass();
            if (superclass != null) {
                return getFieldFromObject(superclass, fieldName);
            }
            else {
                return null;
            }
        }
    }

}
