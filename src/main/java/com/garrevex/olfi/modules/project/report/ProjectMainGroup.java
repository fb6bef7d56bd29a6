/*
 * Top level of the project report tree, with one group per D1OVER value. It holds its second-level
 * groups and the summed amounts that ReportFactory builds up row by row.
 */
package com.garrevex.olfi.modules.project.report;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

public class ProjectMainGroup {
	
	String id;
	String navn;
	/**
	 * Amounts start at zero so that additions need no null check. ibBelop collects rows before the
	 * selected range, perBelop rows inside it, ubBelop the sum of the two, and hittilBelop every
	 * non-zero row.
	 */
	BigDecimal ibBelop = BigDecimal.ZERO;
	BigDecimal perBelop = BigDecimal.ZERO;
	BigDecimal ubBelop = BigDecimal.ZERO;
	BigDecimal hittilBelop = BigDecimal.ZERO;

	public BigDecimal getHittilBelop() {
		return hittilBelop;
	}


	public void setHittilBelop(BigDecimal hittilBelop) {
		this.hittilBelop = hittilBelop;
	}

	/**
	 * Package-private because ReportFactory reads it directly when looking up groups.
	 */
	List<ReportSecondGroup> reportSecondGroupList = new ArrayList<ReportSecondGroup>();
	
	public void addReportSecondGroup(ReportSecondGroup reportSecondGroup){
		reportSecondGroupList.add(reportSecondGroup);
	}
	
	public List<ReportSecondGroup> getReportSecondGroupList() {
		return reportSecondGroupList;
	}

	public void setReportSecondGroupList(List<ReportSecondGroup> reportSecondGroupList) {
		this.reportSecondGroupList = reportSecondGroupList;
	}

	public BigDecimal getIbBelop() {
		return ibBelop;
	}


	public void setIbBelop(BigDecimal ibBelop) {
		this.ibBelop = ibBelop;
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

}
