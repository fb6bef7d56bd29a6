/*
 * Material line for the project material list, adding display labels and invoice details to
 * linjeObject. MaterialListUtil fills these fields and MaterialListFactory reads them for columns,
 * attachments and menu.
 */
package com.garrevex.olfi.modules.project.gui.subforms.materiallist;

import com.garrevex.dataObjects.linjeObject;

public class MaterialRecord extends linjeObject {

	private String sectionIdAndName;
	private String activityIdAndName;
	private int invoiceNumber;
	private String invoiceType;

	/**
	 * Stays 0 unless the lookup query sets it. With 0, the attachment key is just the head id, and
	 * the "Åpne ordre" entry can appear.
	 */
	private int journalnr = 0;
	private int ordrestatus = 0;

	public String getSectionIdAndName() {
		return sectionIdAndName;
	}

	public void setSectionIdAndName(String sectionIdAndName) {
		this.sectionIdAndName = sectionIdAndName;
	}

	public String getActivityIdAndName() {
		return activityIdAndName;
	}

	public void setActivityIdAndName(String activityIdAndName) {
		this.activityIdAndName = activityIdAndName;
	}

	public int getInvoiceNumber() {
		return invoiceNumber;
	}

	public void setInvoiceNumber(int invoiceNumber) {
		this.invoiceNumber = invoiceNumber;
	}

	public String getInvoiceType() {
		return invoiceType;
	}

	public void setInvoiceType(String invoiceType) {
		this.invoiceType = invoiceType;
	}

	public int getJournalnr() {
		return journalnr;
	}

	public void setJournalnr(int journalnr) {
		this.journalnr = journalnr;
	}

}
