/*
 * Root bean for the alternate XML layout: name, description and formula, plus a single
 * `ReportXmlData` in place of a list of period entries. The alternate `ReportXmlService` builds it
 * with the four-argument constructor.
 */
package com.garrevex.olfi.modules.report.statistics.reports.xml.alternate;

public class ReportXmlRoot {

	private String reportName;
	private String reportDescription;
	private String reportFormula;

	private ReportXmlData data;

	public ReportXmlRoot() {
	}

	/**
	 * The no-argument constructor above leaves every field null, while this one fills all four at
	 * once.
	 */
	public ReportXmlRoot(String reportName, String reportDescription, String reportFormula, ReportXmlData data) {
		this.reportName = reportName;
		this.reportDescription = reportDescription;
		this.reportFormula = reportFormula;
		this.data = data;
	}

	/**
	 * Returns the same field as `getReportFormula`.
	 */
	public String gsetReportFormula() {
		return reportFormula;
	}

	public String getReportFormula() {
		return reportFormula;
	}

	public void setReportFormula(String reportFormula) {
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

	public ReportXmlData getData() {
		return data;
	}

	public void setData(ReportXmlData data) {
		this.data = data;
	}
}
