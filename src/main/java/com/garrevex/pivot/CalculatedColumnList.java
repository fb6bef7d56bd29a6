/*
 * Wraps a modifiable list of CalculatedColumn, which starts empty.
 */
package com.garrevex.pivot;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds the calculated columns of a pivot.
 */
public class CalculatedColumnList {

	/**
	 * The field is package-private, so PivotColumnView reads it directly. The getter returns this
	 * same list, so changes made through it reach the pivot.
	 */
	List<CalculatedColumn> CalculatedColumnList = new ArrayList<CalculatedColumn>();

	public List<CalculatedColumn> getCalculatedColumnList() {
		return CalculatedColumnList;
	}

	public void setCalculatedColumnList(List<CalculatedColumn> calculatedColumnList) {
		this.CalculatedColumnList = calculatedColumnList;
	}
}
