/*
 * Resolves a workflow rule field by selecting that column from the wf_invoice row whose
 * wf_document_id matches the document, using a fresh jData per lookup that try-with-resources
 * closes.
 */
package com.garrevex.workflow.flows.incominginvoice.steps;

import com.garrevex.dataObjects.wf_documentObject;
import com.garrevex.db.jData;
import com.garrevex.workflow.core.rule.StepField;
import com.garrevex.workflow.core.step.StepFieldLookup;

public class StepFieldLookupFromDb implements StepFieldLookup {

    @Override
    public Object getFieldValue(wf_documentObject documentRow, StepField field) {
        return getFieldValue(documentRow, field.getFieldName());
    }

    @Override
    public Object getFieldValue(wf_documentObject documentRow, String field) {
        try (jData sql = new jData()) {
            sql.query("select " + field + " from wf_invoice where wf_document_id =" + documentRow.getWf_document_id());
            // No matching invoice row gives null.
            if (sql.gotoFirst() == false) return null;
            Object o = sql.getProperty(field);
            // Long values are narrowed to Integer, so 42L comes back as 42; values outside int
            // range wrap.
            if (o instanceof Long) {
                Long v1 = (Long) o;
                return v1.intValue();
            }
            return o;
        }
    }
}
