/*
 * Contract for supplying a sub-grid's model array and info text.
 */
package com.garrevex.workflow.flows.incominginvoice.steps.approval.waitingforapproval.editor.InvoiceMatching;

public interface SubGridInfoInterface {

	public Object[] findSubGridModel();
	public String findSubGridInfo();
	
}
