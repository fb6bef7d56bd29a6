/*
 * Root bean for the report XML: the report's name, description and formula, plus a list of
 * per-period entries that `ReportXmlService` appends to through `getData()` before the whole tree
 * is serialised.
 */
package com.garrevex.olfi.modules.report.statistics.reports.xml;

import java.util.ArrayList;
import java.util.List;

public class ReportXmlRoot {

	private String reportName;
	private String reportDescription;
	private String reportFormula;

	/**
	 * Starts as an empty list so callers can append through `getData()` without setting it first;
	 * `setData` replaces the list itself.
	 */
	private List<ReportXmlPeriodeData> data = new ArrayList<ReportXmlPeriodeData>();

	public ReportXmlRoot() {
	}

	/**
	 * Sets only the three text fields; the data list keeps its empty initial value.
	 */
	public ReportXmlRoot(String reportName, String reportDescription, String reportFormula) {
		this.reportName = reportName;
		this.reportDescription = reportDescription;
		this.reportFormula = reportFormula;

	}

	public String getReportName() {
		return reportName;
	}

	public void setReportName(String reportName) {
		this.reportName = reportName;
	}

	public String getReportDescription() {
		return reportDescription;
	}

	public void setReportDescription(String reportDescription) {
		this.reportDescription = reportDescription;
	}

	public String getReportFormula() {
		return reportFormula;
	}

	public void setReportFormula(String reportFormula) {
		this.reportFormula = reportFormula;
	}

	public List<ReportXmlPeriodeData> getData() {
		return data;
	}

	public void setData(List<ReportXmlPeriodeData> data) {
		this.data = data;
	}
}
