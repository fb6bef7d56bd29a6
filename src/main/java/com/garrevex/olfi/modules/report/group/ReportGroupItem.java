/*
 * Describes one entry in a report group: which report to run (a string id), which selection to use
 * (-1 until set) and how many copies to make (1 by default).
 */
package com.garrevex.olfi.modules.report.group;

public class ReportGroupItem {

	private String reportid; // Id til rapport
	private int utvalgid = -1; // Id til tilhørende utvalg
	private int copies = 1; // Antall kopier

	public void setReportid(String reportid) {
		this.reportid = reportid;
	}
	
	public void setUtvalgid(int utvalgid) {
		this.utvalgid = utvalgid;
	}
	
	public void setCopies(int copies) {
		this.copies = copies;
	}

	public String getReportid() {
		return reportid;
	}

	public int getUtvalgid() {
		return utvalgid;
	}

	public int getCopies() {
		return copies;
	}
}
