/*
 * Collects extracted field values and warnings. It groups both by result row number and also keeps
 * every warning in the order it was added. Values are read back row by row: getRowList gives the
 * row numbers in ascending order, and getValuesForRow returns a copy of one row's values.
 */
package com.garrevex.olfi.services.rowcolumndataimporter.sourceformats.extractor;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class RowColumnDataImportResultSet {
	private final Map<Integer, List<FieldValue>> rows = new HashMap<Integer, List<FieldValue>>();
	
	private final Map<Integer, List<FieldWarning>> warnings = new HashMap<Integer, List<FieldWarning>>();
	private final List<FieldWarning> allWarnings = new ArrayList<FieldWarning>();
	
	public void addFieldValue(FieldValue value) {
		List<FieldValue> valuesForRow = rows.get(value.getRow());
		if (valuesForRow == null) {
			valuesForRow = new ArrayList<FieldValue>();
			rows.put(value.getRow(), valuesForRow);
		}
		valuesForRow.add(value);
	}
	
	public void addFieldWarning(FieldWarning warning) {
		List<FieldWarning> warningsForRow = warnings.get(warning.getRow());
		if (warningsForRow == null) {
			warningsForRow = new ArrayList<FieldWarning>();
			warnings.put(warning.getRow(), warningsForRow);
		}
		warningsForRow.add(warning);
		allWarnings.add(warning);
	}
	
	/**
	 * Only rows that have at least one value are listed; rows that have only warnings are left
	 * out.
	 */
	public List<Integer> getRowList() {
		List<Integer> arrayList = new ArrayList<Integer>(rows.keySet());
		Collections.sort(arrayList);
		return arrayList;
	}
	
	/**
	 * Ask only for rows returned by getRowList. For a row with no values, rows.get returns null
	 * and the ArrayList copy constructor throws NullPointerException.
	 */
	public List<FieldValue> getValuesForRow(int row) {
		return new ArrayList<FieldValue>(rows.get(row));
	}
	


	
	public List<FieldWarning> getWarnings() {
		return new ArrayList<FieldWarning>(allWarnings);
	}
}
