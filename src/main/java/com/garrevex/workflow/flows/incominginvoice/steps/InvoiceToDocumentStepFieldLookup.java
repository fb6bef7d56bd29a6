/*
 * Resolves workflow rule fields for a document by finding its invoice row in the supplied map and
 * reading the named field from that row by reflection. Both instance lookups funnel into the
 * static reader, which lowercases the name and walks up the class hierarchy until a declared field
 * matches.
 */
package com.garrevex.workflow.flows.incominginvoice.steps;

import com.garrevex.dataObjects.wf_documentObject;
import com.garrevex.workflow.core.rule.StepField;
import com.garrevex.workflow.core.step.StepFieldLookup;
import com.garrevex.workflow.flow.db.InvoiceRow;

import java.lang.reflect.Field;
import java.util.Map;

public class InvoiceToDocumentStepFieldLookup implements StepFieldLookup {

	/**
	 * A document missing from this map yields a null row, which the static reader turns into a
	 * null value.
	 */
	private final Map<wf_documentObject, InvoiceRow> invoiceObjectList;
	
	public InvoiceToDocumentStepFieldLookup(Map<wf_documentObject, InvoiceRow> thisObjectList) {
		this.invoiceObjectList = thisObjectList;
	}

	@Override
	public Object getFieldValue(wf_documentObject documentRow, StepField field) {
		return getFieldValue(documentRow, field.getFieldName());
	}

	@Override
	public Object getFieldValue(wf_documentObject documentRow, String field) {
		return getFieldValue(invoiceObjectList.get(documentRow), field);
	}
	
	/**
	 * Reads a field by reflection, using the lowercased name and searching superclasses.
	 */
	public static Object getFieldValue(Object object, String field) {
		if (object == null) return null;
		// Lowercasing means a rule field "Amount" matches a declared field "amount", but a field
		// declared with capitals is never found.
		Field f = getFieldFromObject(object.getClass(), field.toLowerCase());
		if (f == null) {
			new Exception("Fant ikke felt: " + field).printStackTrace();
			return null;
		}
		f.setAccessible(true);
		try {
			return f.get(object); 
		} catch(Exception ex) {
			ex.printStackTrace();
		}
		return null;
	}

	/**
	 * getDeclaredField sees only the given class's own fields, so each failure retries on the
	 * superclass until Object's null superclass ends the search with null.
	 */
	public static Field getFieldFromObject(Class clas, String fieldName) {
		try {
			return clas.getDeclaredField(fieldName);
		} catch (Exception e) {
			Class superclas = clas.getSuperclass();
			if (superclas != null) {
				return getFieldFromObject(superclas, fieldName);
			}
			return null;
		}			
	}
}
