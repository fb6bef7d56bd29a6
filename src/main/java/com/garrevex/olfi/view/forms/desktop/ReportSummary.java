/*
 * Pairs a graph name with a graph id; toString gives the name. getUtvalg looks up the report by id
 * on every call and returns that report's selection list from UtvalgUtil.
 */
package com.garrevex.olfi.view.forms.desktop;

import com.garrevex.olfi.modules.report.reportUtil;
import com.garrevex.olfi.modules.utvalg.UtvalgUtil;

public class ReportSummary {

	private String graphId=null;
	private String graphName=null;

	
	public ReportSummary(){
		
	}
	
	public ReportSummary(String graphName,String graphId){
		this.setGraphName(graphName);
		this.setGraphId(graphId);
	}
	
	public String getGraphId() {
		return graphId;
	}
	
	public void setGraphId(String graphID) {
		this.graphId = graphID;
	}
	
	public String getGraphName() {
		return graphName;
	}
	
	public void setGraphName(String graphName) {
		this.graphName = graphName;
	}
	
	public Object[] getUtvalg(){
		return UtvalgUtil.getUtvalgListForReport(reportUtil.getReportObject(graphId));
	}
	
	
	public String toString(){
		return getGraphName();
	}

}
