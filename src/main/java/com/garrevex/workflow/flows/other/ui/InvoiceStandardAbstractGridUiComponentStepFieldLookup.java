/*
 * Answers workflow step field lookups for a document by finding the grid row that shows that
 * document and reading the field from that row. Both overloads take the same route: grid row
 * first, then the shared invoice field reader.
 */
package com.garrevex.workflow.flows.other.ui;

import com.garrevex.dataObjects.wf_documentObject;
import com.garrevex.workflow.core.rule.StepField;
import com.garrevex.workflow.core.step.StepFieldLookup;
import com.garrevex.workflow.flow.db.InvoiceRow;
import com.garrevex.workflow.flows.other.steps.InvoiceToDocumentStepFieldLookup;
import com.garrevex.workflow.ui.grid.InvoiceStandardAbstractGrid;

public class InvoiceStandardAbstractGridUiComponentStepFieldLookup implements StepFieldLookup {

    private final InvoiceStandardAbstractGrid component;

    public InvoiceStandardAbstractGridUiComponentStepFieldLookup(InvoiceStandardAbstractGrid component) {
        this.component = component;
    }

    @Override
    public Object getFieldValue(wf_documentObject document, StepField field) {
        // Uses only the StepField's name, so for the same name it returns the same value as the
        // string overload below.
        InvoiceRow invoiceForDocument = component.getInvoiceForDocument(document);
        return InvoiceToDocumentStepFieldLookup.getFieldValue(invoiceForDocument, field.getFieldName());
    }

    @Override
    public Object getFieldValue(wf_documentObject document, String fieldName) {
        InvoiceRow invoiceForDocument = component.getInvoiceForDocument(document);
        return InvoiceToDocumentStepFieldLookup.getFieldValue(invoiceForDocument, fieldName);
    }

}
