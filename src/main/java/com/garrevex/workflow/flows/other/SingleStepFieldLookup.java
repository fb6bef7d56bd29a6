/*
 * Answers rule-engine field lookups from one fixed invoice row and ignores the document passed in.
 * Both getFieldValue overloads delegate to InvoiceToDocumentStepFieldLookup with the field name,
 * so a StepField and its name give the same value.
 */
package com.garrevex.workflow.flows.other;

import com.garrevex.dataObjects.wf_documentObject;
import com.garrevex.workflow.core.rule.StepField;
import com.garrevex.workflow.core.step.StepFieldLookup;
import com.garrevex.workflow.flow.db.InvoiceRow;
import com.garrevex.workflow.flows.other.steps.InvoiceToDocumentStepFieldLookup;

/**
 * Tilknytter regelmotoren til en faktura
 */
public class SingleStepFieldLookup implements StepFieldLookup {

	/**
	 * Fixed at construction; every lookup reads from this row.
	 */
	private final InvoiceRow row;

	public SingleStepFieldLookup(InvoiceRow row) {
		super();
		this.row = row;
	}

	@Override
	public Object getFieldValue(wf_documentObject document, StepField field) {
		return InvoiceToDocumentStepFieldLookup.getFieldValue(row, field.getFieldName());
	}

	@Override
	public Object getFieldValue(wf_documentObject document, String fieldName) {
		return InvoiceToDocumentStepFieldLookup.getFieldValue(row, fieldName);
	}
}
