/*
 * Holds the settings of one form as a bindable bean: its form file, DAO table, id, name and
 * whether a toolbar is shown. Each setter fires a property change under a name matching the
 * PROPERTYNAME constants, so bound components update. Through ObjectDataKey it exposes its id as
 * the key under the fixed key column "ID".
 */
package com.garrevex.olfi.modules.dataForms;

import com.jgoodies.binding.beans.Model;
import com.garrevex.dataObjects.utils.ObjectDataKey;

public class FormObject extends Model implements ObjectDataKey {
	private String jrfmFormFile;
	private String daoTable;
	private String id;
	private String name;
	/**
	 * The toolbar is on by default, so a new object shows a toolbar until it is switched off.
	 */
	private boolean toolbar = true;
	
	public static final String PROPERTYNAME_jrfmFormFile = "jrfmFormFile";

	public static final String PROPERTYNAME_daoTable = "daoTable";

	public static final String PROPERTYNAME_id = "id";

	public static final String PROPERTYNAME_name = "name";
	
	public static final String PROPERTYNAME_toolbar = "toolbar";

	public String getJrfmFormFile() {
		return this.jrfmFormFile;
	}

	public String getDaoTable() {
		return this.daoTable;
	}

	public String getId() {
		return this.id;
	}

	public String getName() {
		return this.name;
	}

	public boolean isToolbar() {
		return this.toolbar;
	}

	public void setJrfmFormFile(String jrfmFormFile) {
		String OldValue = this.jrfmFormFile;
		this.jrfmFormFile = jrfmFormFile;
		firePropertyChange("jrfmFormFile", OldValue, jrfmFormFile);
	}

	public void setDaoTable(String daoTable) {
		String OldValue = this.daoTable;
		this.daoTable = daoTable;
		firePropertyChange("daoTable", OldValue, daoTable);
	}

	public void setId(String id) {
		String OldValue = this.id;
		this.id = id;
		firePropertyChange("id", OldValue, id);
	}

	public void setName(String name) {
		String OldValue = this.name;
		this.name = name;
		firePropertyChange("name", OldValue, name);
	}

	/**
	 * The key column is fixed to "ID", so a value passed in here is discarded.
	 */
	public void setDbkey(String dbkey) {
	}

	public void setToolbar(boolean toolbar) {
		boolean OldValue = this.toolbar;
		this.toolbar = toolbar;
		firePropertyChange("toolbar", OldValue, toolbar);
	}
	
	/**
	 * Lists and combos display the form by its name; an unnamed object gives null.
	 */
	public String toString() {
		return getName();
	}

	/**
	 * Lets outside code raise a change event for any property name with the old and new values it
	 * supplies.
	 */
	public void fireChange(String field, Object value1, Object value2) {
		firePropertyChange(field, value1, value2);
	}

	public String getKey() {
		return this.id;
	}

	public String getDbkey() {
		return "ID";
	}

	public String getTable() {
		return "";
	}
}
