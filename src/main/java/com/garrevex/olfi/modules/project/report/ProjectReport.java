/*
 * Root bean of the project report, serialised to XML so that its nesting matches the record path
 * /ProjectReport/ProjectMainGroup/ReportSecondGroup/ReportDetail used by ReportFactory.
 */
package com.garrevex.olfi.modules.project.report;

import java.util.ArrayList;
import java.util.List;

public class ProjectReport {

	/**
	 * Main groups appear in the order in which their first non-zero row was read.
	 */
	private List<ProjectMainGroup> projectMainGroupList = new ArrayList<ProjectMainGroup>();
	/**
	 * Year and period bounds default to 0. ReportFactory compares each row's accounting year and
	 * period against them to sort amounts into before, inside or after the range.
	 */
	private int fromyear = 0;
	private int toyear = 0;
	private int fromperiod = 0;
	private int toperiod = 0;
	private String projectid = null;
	/**
	 * Filled from RecordNameUtil for the selected project id.
	 */
	private String projectname = null;
	
	

    public String getProjectname() {
		return projectname;
	}


	public void setProjectname(String projectname) {
		this.projectname = projectname;
	}


	public int getFromperiod() {
		return fromperiod;
	}


	public void setFromperiod(int fromperiod) {
		this.fromperiod = fromperiod;
	}


	public int getFromyear() {
		return fromyear;
	}


	public void setFromyear(int fromyear) {
		this.fromyear = fromyear;
	}


	public String getProjectid() {
		return projectid;
	}


	public void setProjectid(String projectid) {
		this.projectid = projectid;
	}


	public int getToperiod() {
		return toperiod;
	}


	public void setToperiod(int toperiod) {
		this.toperiod = toperiod;
	}


	public int getToyear() {
		return toyear;
	}


	public void setToyear(int toyear) {
		this.toyear = toyear;
	}


	public void addProjectMainGroup(ProjectMainGroup projectMainGroup) {
		projectMainGroupList.add(projectMainGroup);
	}


	public List<ProjectMainGroup> getProjectMainGroupList() {
		return projectMainGroupList;
	}


	public void setProjectMainGroupList(List<ProjectMainGroup> projectMainGroupList) {
		this.projectMainGroupList = projectMainGroupList;
	}

}
