/*
 * Answers step-field lookups from the one InvoiceRow given at construction and ignores the
 * document argument. Both overloads delegate by field name to InvoiceToDocumentStepFieldLookup, so
 * a StepField resolves exactly as its name string would.
 */
package com.garrevex.workflow.flows.incominginvoice;

import com.garrevex.dataObjects.wf_documentObject;
import com.garrevex.workflow.core.rule.StepField;
import com.garrevex.workflow.core.step.StepFieldLookup;
import com.garrevex.workflow.flow.db.InvoiceRow;
import com.garrevex.workflow.flows.incominginvoice.steps.InvoiceToDocumentStepFieldLookup;

public class SingleStepFieldLookup implements StepFieldLookup {
	private final InvoiceRow row;
	
	public SingleStepFieldLookup(InvoiceRow row){
		this.row = row;
	}

	@Override
	public Object getFieldValue(wf_documentObject document, StepField f) {
		return InvoiceToDocumentStepFieldLookup.getFieldValue(row, f.getFieldName());
	}

	@Override
	public Object getFieldValue(wf_documentObject document, String fieldName) {
		return InvoiceToDocumentStepFieldLookup.getFieldValue(row, fieldName);
	}

}
