/*
 * Resolves a step field by reading the column of the same name from the document's wf_invoice row
 * in the database.
 */
package com.garrevex.workflow.flows.other.steps;

import com.garrevex.dataObjects.wf_documentObject;
import com.garrevex.db.jData;
import com.garrevex.workflow.core.rule.StepField;
import com.garrevex.workflow.core.step.StepFieldLookup;

public class StepFieldLookupFromDb implements StepFieldLookup {
    @Override
    public Object getFieldValue(wf_documentObject document, StepField field) {
        return getFieldValue(document, field.getFieldName());
    }

    @Override
    public Object getFieldValue(wf_documentObject document, String field) {
        // The field name is put straight into the SQL, so only plain column names are allowed
        if (field == null || !field.matches("[A-Za-z_][A-Za-z0-9_]*")) {
            return null;
        }
        // The try-with-resources closes the jData connection on every return path.
        try (jData sql = new jData()) {
            sql.query("select " + field + " from wf_invoice where wf_document_id =" + document.getWf_document_id());
            // No row for this document gives null.
            if (!sql.gotoFirst()) {
                return null;
            }
            Object property = sql.getProperty(field);
            // Long values come back as Integer, so callers get an int for integer columns.
            if (property instanceof Long) {
                return ((Number) property).intValue();
            }
            return property;
        }
    }
}
