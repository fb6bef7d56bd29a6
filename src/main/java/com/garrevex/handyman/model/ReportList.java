/*
 * Stores Report objects in a typed ArrayList in insertion order; getReports returns the live list,
 * not a copy.
 */
package com.garrevex.handyman.model;

import java.util.ArrayList;
import java.util.Collection;

public class ReportList {
	private Collection<Report> reports;
	
	public ReportList() {
		reports = new ArrayList<Report>();
	}
	
	public void addReport(Report report) {
		reports.add(report);
	}

	public Collection<Report> getReports() {
		return reports;
	}
}
