package com.garrevex.olfi.modules.project.report;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

/**
 * Second report grouping, below ProjectMainGroup; it holds the detail rows and sums the same four
 * amounts from them.
 */
public class ReportSecondGroup {

	String id;
	String navn;
	BigDecimal ibBelop = BigDecimal.ZERO;
	BigDecimal perBelop = BigDecimal.ZERO;
	BigDecimal ubBelop = BigDecimal.ZERO;
	BigDecimal hittilBelop = BigDecimal.ZERO;

	List<ReportDetail> reportDetailList = new ArrayList<ReportDetail>();

	public void addReportDetail(ReportDetail reportDetail) {
		reportDetailList.add(reportDetail);
	}

	public List<ReportDetail> getReportDetailList() {
		return reportDetailList;
	}

	public void setReportDetailList(List<ReportDetail> reportDetailList) {
		this.reportDetailList = reportDetailList;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getNavn() {
		return navn;
	}

	public void setNavn(String navn) {
		this.navn = navn;
	}

	public BigDecimal getIbBelop() {
		return ibBelop;
	}

	public void setIbBelop(BigDecimal ibBelop) {
		this.ibBelop = ibBelop;
	}

	public BigDecimal getPerBelop() {
		return perBelop;
	}

	public void setPerBelop(BigDecimal perBelop) {
		this.perBelop = perBelop;
	}

	public BigDecimal getUbBelop() {
		return ubBelop;
	}

	public void setUbBelop(BigDecimal ubBelop) {
		this.ubBelop = ubBelop;
	}

	public BigDecimal getHittilBelop() {
		return hittilBelop;
	}

	public void setHittilBelop(BigDecimal hittilBelop) {
		this.hittilBelop = hittilBelop;
	}
}
