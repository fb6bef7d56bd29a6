/*
 * Describes one VAT report: its type, term type, term number, year and post figures, held in two
 * independent holders, the deprecated VATPosts and VATPosts2017; setting one leaves the other
 * unchanged.
 */
package com.garrevex.altinn2.dataobjects.request.rf0002;

public class VATInfo {

	private VATReportType reportType;
	private VATTerminType termType;
	/**
	 * These ints default to 0 when unset, so 0 cannot be told apart from a missing term or year.
	 */
	private int reportTerm;
	private int reportYear;
	@Deprecated
	private VATPosts posts;
	private VATPosts2017 posts2017;
	
	@Deprecated
	public VATPosts getPosts() {
		return posts;
	}
	@Deprecated
	public void setPosts(VATPosts posts) {
		this.posts = posts;
	}
	
	public VATPosts2017 getPosts2017() {
		return posts2017;
	}
	public void setPosts2017(VATPosts2017 posts2017) {
		this.posts2017 = posts2017;
	}

	public int getReportTerm() {
		return reportTerm;
	}
	public void setReportTerm(int reportTerm) {
		this.reportTerm = reportTerm;
	}
	public VATReportType getReportType() {
		return reportType;
	}
	public void setReportType(VATReportType reportType) {
		this.reportType = reportType;
	}
	public int getReportYear() {
		return reportYear;
	}
	public void setReportYear(int reportYear) {
		this.reportYear = reportYear;
	}
	public VATTerminType getTermType() {
		return termType;
	}
	public void setTermType(VATTerminType termType) {
		this.termType = termType;
	}
	
	
}
