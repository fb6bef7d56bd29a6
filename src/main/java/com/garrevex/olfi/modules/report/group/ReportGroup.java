/*
 * Holds a named report group: id, description, front-page flag and an ordered list of
 * ReportGroupItem entries kept in insertion order. The list is a raw List, and getReportGroupItem
 * casts by index, so it must hold only ReportGroupItem objects. setReportGroupItemList stores the
 * given list itself, and getReportGroupItemList returns the live list, so changes made through
 * either reference affect the group. toString gives the name, which is null until set.
 */
package com.garrevex.olfi.modules.report.group;

import java.util.ArrayList;
import java.util.List;

public class ReportGroup {

	private String description; // Beskrivelse av rapportgruppe
	private int id = 0; // Id for rapportgruppe
	private String name; // Navn på rapportgruppe
	private List reportGroupItemList = new ArrayList();
	private boolean frontpage = false;

	public void setName(String name) {
		this.name = name;
	}

	public void setId(int id) {
		this.id = id;
	}

	public void addReportGroupItem(ReportGroupItem reportGroupItem) {
		reportGroupItemList.add(reportGroupItem);
	}

	/**
	 * ReportGroupItem does not override equals, so this removes the first entry that is the same
	 * object.
	 */
	public void removeReportGroupItem(ReportGroupItem reportGroupItem) {
		reportGroupItemList.remove(reportGroupItem);
	}

	public ReportGroupItem getReportGroupItem(int i) {
		return (ReportGroupItem) reportGroupItemList.get(i);
	}

	public void setReportGroupItemList(List reportGroupItemList) {
		this.reportGroupItemList = reportGroupItemList;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public void setFrontpage(boolean frontpage) {
		this.frontpage = frontpage;
	}

	public String getName() {
		return name;
	}

	public int getId() {
		return id;
	}

	public List getReportGroupItemList() {
		return reportGroupItemList;
	}

	public String getDescription() {
		return description;
	}

	public boolean isFrontpage() {
		return frontpage;
	}

	@Override
	public String toString() {
		return getName();
	}
	

}
