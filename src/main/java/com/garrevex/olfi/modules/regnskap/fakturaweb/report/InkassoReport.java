/*
 * Holds the data for one collection report: a list of payment lines that starts empty, and a
 * company object that starts null. Both are read and replaced through plain accessors.
 */
package com.garrevex.olfi.modules.regnskap.fakturaweb.report;

import com.garrevex.dataObjects.firmaObject;

import java.util.ArrayList;
import java.util.List;

public class InkassoReport {
	List<InkassoReportLine> payments = new ArrayList<InkassoReportLine>();
	firmaObject firma = null;

	public List<InkassoReportLine> getPayments() {
		return payments;
	}

	public void setPayments(List<InkassoReportLine> payments) {
		this.payments = payments;
	}

	public firmaObject getFirma() {
		return firma;
	}

	public void setFirma(firmaObject firma) {
		this.firma = firma;
	}
	
}
