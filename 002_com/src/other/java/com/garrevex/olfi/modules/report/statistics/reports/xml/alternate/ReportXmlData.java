/*
 * Bean grouping five `ReportXmlPeriodeData` slots for the alternate XML layout: one named `data`
 * and four named `history1` to `history4`. It is the single data child of the alternate
 * `ReportXmlRoot`, and its getters and setters expose each slot for the XML mapper.
 */
package com.garrevex.olfi.modules.report.statistics.reports.xml.alternate;

public class ReportXmlData {

	private ReportXmlPeriodeData data;
	private ReportXmlPeriodeData history1;
	private ReportXmlPeriodeData history2;
	private ReportXmlPeriodeData history3;
	private ReportXmlPeriodeData history4;

	/**
	 * Leaves all five slots null until the setters are called.
	 */
	public ReportXmlData() {
	}

	/**
	 * Arguments map one to one, in order, onto `data` and then `history1` to `history4`; any of
	 * them may be passed as null.
	 */
	public ReportXmlData(ReportXmlPeriodeData data, ReportXmlPeriodeData history1, ReportXmlPeriodeData history2, ReportXmlPeriodeData history3, ReportXmlPeriodeData history4) {
		this.data = data;
		this.history1 = history1;
		this.history2 = history2;
		this.history3 = history3;
		this.history4 = history4;
	}

	public ReportXmlPeriodeData getData() {
		return data;
	}

	public void setData(ReportXmlPeriodeData data) {
		this.data = data;
	}

	public ReportXmlPeriodeData getHistory1() {
		return history1;
	}

	public void setHistory1(ReportXmlPeriodeData history1) {
		this.history1 = history1;
	}

	public ReportXmlPeriodeData getHistory2() {
		return history2;
	}

	public void setHistory2(ReportXmlPeriodeData history2) {
		this.history2 = history2;
	}

	public ReportXmlPeriodeData getHistory3() {
		return history3;
	}

	public void setHistory3(ReportXmlPeriodeData history3) {
		this.history3 = history3;
	}

	public ReportXmlPeriodeData getHistory4() {
		return history4;
	}

	public void setHistory4(ReportXmlPeriodeData history4) {
		this.history4 = history4;
	}
}
