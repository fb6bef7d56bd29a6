package com.garrevex.olfi.modules.report.graph.GraphDataMaker;

import org.jfree.chart.entity.CategoryItemEntity;
import org.jfree.chart.entity.ChartEntity;
import org.jfree.chart.entity.PieSectionEntity;
import org.jfree.data.category.CategoryDataset;
import org.jfree.data.general.PieDataset;

public class DrillDownData {
	/*
	 * this is used to store what will be required for the new report: - type of the new report -
	 * identification as to what data put into the report initially
	 */
	private String nextReport = null;
	private String drillDownObject = null;
	private String drillDownField = null;

	/**
	 * Get the field name associated with the drill down.
	 * 
	 * @return the name of the database field.
	 */
	public String getDrillDownField() {
		return drillDownField;
	}

	/**
	 * Set the field name associated with the drill down
	 * 
	 * @param drillDownField
	 *            the name of the filed, given as tablename.fieldname
	 */
	public void setDrillDownField(String drillDownField) {
		this.drillDownField = drillDownField;
	}

	/**
	 * Get the unique id of the record to drill down first.
	 * 
	 * @return the ID. This is the raw database value of the specified field.
	 */
	public String getDrillDownObject() {
		return drillDownObject;
	}

	/**
	 * Set the unique id to be used for the first record to be included in the drill down.
	 * 
	 * @param drillDownObject
	 *            the ID of objects associated with the record to drill down.
	 */
	public void setDrillDownObject(String drillDownObject) {
		this.drillDownObject = drillDownObject;
	}

	/**
	 * The name of the report that follows this one if the user selects a specific bar.
	 * 
	 * @return the ID of the next report.
	 */
	public String getNextReport() {
		return nextReport;
	}

	/**
	 * The name of the report that follows this one if the user selects a specific bar.
	 * 
	 * @param nextReport
	 *            the ID of the next report.
	 */
	public void setNextReport(String nextReport) {
		this.nextReport = nextReport;
	}

	/**
	 * Get the associated table name for a record of this type.
	 * 
	 * @return the name of the table.
	 */
	public String getTableName() {
		// Throws NullPointerException if no drill-down field was set; returns null when the value
		// has no dot. For "kunde.id" this returns "kunde".
		if (drillDownField.contains(".")) {
			String[] s = drillDownField.split("\\.");
			return s[0];
		} else {
			return null;
		}
	}

	/**
	 * Get the associated field name for a record of this type.
	 * 
	 * @return the name of the field.
	 */
	public String getFieldName() {
		// Same rules as getTableName; for "kunde.id" this returns "id". Any part after a second
		// dot is ignored.
		if (drillDownField.contains(".")) {
			String[] s = drillDownField.split("\\.");
			return s[1];
		} else {
			return null;
		}
	}

	/**
	 * Build the drill down data from the chart entity the user selected.
	 * 
	 * @param nextReport
	 *            the ID of the new report to draw.
	 * @param entitiy
	 *            the entity passed to this class.
	 * @param drillDownField
	 *            the name of the field, given as tablename.fieldname
	 */
	public DrillDownData(String nextReport, ChartEntity entitiy, String drillDownField) {
		setNextReport(nextReport);
		// Matching on the exact class name means subclasses of these entity types are not
		// recognised and leave every drill-down value null.
		if (entitiy.getClass().getName().equals("org.jfree.chart.entity.PieSectionEntity")) {
			PieSectionEntity item = (PieSectionEntity) entitiy;
			PieDataset pds = item.getDataset();
			// The pie group is read but not used, so a pie selection sets only the next report.
			pds.getGroup();
		}
		if (entitiy.getClass().getName().equals("org.jfree.chart.entity.CategoryItemEntity")) {
			CategoryItemEntity item = (CategoryItemEntity) entitiy;
			CategoryDataset cds = item.getDataset();
			// The row key must be a GarrevexKey, or this cast throws ClassCastException. Its
			// drill-down ID is null unless the three-argument GarrevexKey constructor was used.
			GarrevexKey temp = (GarrevexKey) cds.getRowKey(item.getSeries());
			setDrillDownObject(temp.getDrillDownID());
			setDrillDownField(drillDownField);
			setNextReport(nextReport);
		}
	}

}
