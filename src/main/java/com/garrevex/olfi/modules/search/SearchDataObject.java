/*
 * Describes one search data set: an ObjectData table, the owning config, a return field, a default
 * search field and an array of where statements. Data is either given directly or built from a
 * class through DBService, and only the class route fills dataModel. toString shows the table
 * name.
 */
package com.garrevex.olfi.modules.search;

import com.garrevex.dataObjects.utils.ObjectData;
import com.garrevex.dataObjects.utils.whereStatement;
import com.garrevex.db.DBService;

public class SearchDataObject {

	private whereStatement where[] = null;
	private ObjectData data = null;
	private SearchConfigObject configObject = null;
	private String returField = null;
	private String defaultSokeField = null;

	public SearchDataObject() {
	}

	/**
	 * Reads the table from data, so data must be set first; the no-argument constructor leaves it
	 * null.
	 */
	public String toString() {
		return data.getTable();
	}

	public SearchDataObject(ObjectData data, SearchConfigObject configObject,
			String returField, whereStatement where[]) {
		this.data = data;
		this.configObject = configObject;
		this.returField = returField;
		this.where = where;
	}

	public SearchDataObject(Class data, SearchConfigObject configObject,
			String returField, whereStatement where[]) {
		setData(data);
		this.configObject = configObject;
		this.returField = returField;
		this.where = where;
	}

	public void setData(ObjectData data) {
		this.data = data;
	}

	public void setReturField(String returField) {
		this.returField = returField;
	}

	/**
	 * Wraps the single statement in a one-element array, so getWhere returns the same array form
	 * as the array setter.
	 */
	public void setWhere(whereStatement where) {
		whereStatement where2[] = new whereStatement[1];
		where2[0] = where;
		this.where = where2;
	}

	public void setWhere(whereStatement where[]) {
		this.where = where;
	}

	public void setConfigObject(SearchConfigObject configObject) {
		this.configObject = configObject;
	}

	public void setDefaultSokeField(String defaultSokeField) {
		this.defaultSokeField = defaultSokeField;
	}

	/**
	 * Stays "" unless setData(Class) succeeds; the ObjectData setter and constructor leave it
	 * unchanged.
	 */
	public String dataModel = "";

	public void setData(Class c) {
		// If DBService construction fails, the error is printed and data and dataModel keep their
		// earlier values; the caller gets no exception.
		try {
			data = new DBService(c);
			dataModel = data.getTable();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public ObjectData getData() {
		return this.data;
	}

	public String getReturField() {
		return this.returField;
	}

	public whereStatement[] getWhere() {
		return this.where;
	}

	public SearchConfigObject getConfigObject() {
		return this.configObject;
	}

	public String getDefaultSokeField() {
		return defaultSokeField;
	}

}
