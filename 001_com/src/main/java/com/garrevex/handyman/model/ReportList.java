package com.garrevex.handyman.model;

import java.util.ArrayList;
import java.util.Collection;

/**
 * Grows in insertion order and keeps nulls and duplicates.
 */
public class ReportList {
	private Collection reports;
	
	public ReportList() {
		reports = new ArrayList();
	}
	
	public void addReport(Report report) {
		reports.add(report);
	}

	public Collection getReports() {
		return reports;
	}
}
