package com.garrevex.olfi.modules.project.gui.partialinvoice;

/**
 * Notified after the model changes one of the invoiced sums, so views can refresh the matching
 * field.
 */
public interface PartialInvoiceModelListener {
	
	/**
	 * Called when the sum of lines has changed
	 */
	void lineSumChanged();
	
	/**
	 * Called when the sum of hours has changed 
	 */
	void hourSumChanged();
	
	/**
	 * Called when the sum of posts has changed
	 */
	void postSumChanged();
	
	/**
	 * Called when the sum of additional amount has changed 
	 */
	void additionSumChanged();

}
