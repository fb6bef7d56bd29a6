/*
 * Answers workflow rule field lookups for a document. It finds that document's invoice row in the
 * grid and reads the field through InvoiceToDocumentStepFieldLookup, so rules see the values the
 * grid's row currently holds.
 */
package com.garrevex.workflow.flows.incominginvoice.ui;

import com.garrevex.dataObjects.wf_documentObject;
import com.garrevex.workflow.core.rule.StepField;
import com.garrevex.workflow.core.step.StepFieldLookup;
import com.garrevex.workflow.flow.db.InvoiceRow;
import com.garrevex.workflow.flows.incominginvoice.steps.InvoiceToDocumentStepFieldLookup;
import com.garrevex.workflow.ui.grid.InvoiceStandardAbstractGrid;

public class InvoiceStandardAbstractGridUiComponentStepFieldLookup implements StepFieldLookup {

    private final InvoiceStandardAbstractGrid component;

    public InvoiceStandardAbstractGridUiComponentStepFieldLookup(InvoiceStandardAbstractGrid component) {
        this.component = component;
        component.getTable();
    }

    @Override
    public Object getFieldValue(wf_documentObject document, StepField stepField) {
        InvoiceRow invoiceForDocument = component.getInvoiceForDocument(document);
        return InvoiceToDocumentStepFieldLookup.getFieldValue(invoiceForDocument, stepField.getFieldName());
    }

    @Override
    public Object getFieldValue(wf_documentObject document, String fieldName) {
        InvoiceRow invoiceForDocument = component.getInvoiceForDocument(document);
        return InvoiceToDocumentStepFieldLookup.getFieldValue(invoiceForDocument, fieldName);
    }

}
