/*
 * Holds one selection definition: a table name, a name, a description and an id, the fields to
 * select, per-field type entries, from/to bounds in two FromTooObject holders, raw SQL fragments,
 * default WHERE fragments and child selections, so objects can form a tree. The add methods skip
 * an entry that is already present by equals, while the set methods replace a whole collection
 * with the caller's one. utvalgPanel builds one form panel per node of this tree and reads only
 * the first default WHERE entry.
 */
package com.garrevex.olfi.modules.utvalg;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class UtvalgObject {
	/**
	 * Receives the bounds given to setFraTilFormel and setFraTilVerdier; values is separate and
	 * changes only through setValues.
	 */
	private FromTooObject defaultvalues = new FromTooObject();	
	private FromTooObject values = new FromTooObject();
	/**
	 * Looked up by field name ignoring case in getSelectFieldTypeObject.
	 */
	private List<SelectFieldTypeObject> SelectFieldTypeObjectList = new ArrayList<SelectFieldTypeObject>(); 
	
	private List sqlList = new ArrayList();
	private List defaultWhere = new ArrayList();
	
	private String tablename = null;
	private String name = null;	
	/**
	 * Child selections; utvalgPanel.addTable visits them depth-first, parent before children.
	 */
	private List<UtvalgObject> utvalgObjectList = new ArrayList<UtvalgObject>();
	private String description = null;
	private List<String> selectFieldList = new ArrayList<String>();	
	private String id = null;
	public void addSelectField(String selectField) {
		// contains compares by equals, so a repeated field name is ignored and the first insertion
		// order is kept.
		if(!selectFieldList.contains(selectField))selectFieldList.add(selectField);
	}
	public void removeSelectField(String field) {
		selectFieldList.remove(field);
	}
	public void addSelectFieldTypeObject(SelectFieldTypeObject selectFieltTypeObject) {
		if(!SelectFieldTypeObjectList.contains(selectFieltTypeObject))SelectFieldTypeObjectList.add(selectFieltTypeObject);
	}
	
	public void removeSelectFieldTypeObject(SelectFieldTypeObject selectFieldTypeObject) {
		SelectFieldTypeObjectList.remove(selectFieldTypeObject);
	}
	
	/**
	 * Linear search that returns the first entry whose field name matches ignoring case, so
	 * "KONTO" finds "konto"; returns null when nothing matches.
	 */
	public SelectFieldTypeObject getSelectFieldTypeObject(String fieldname) {
		Iterator i = SelectFieldTypeObjectList.iterator();
		while(i.hasNext()) {
			SelectFieldTypeObject data = (SelectFieldTypeObject)i.next();
			if(data.getFieldName().equalsIgnoreCase(fieldname)) {
				return data;
			}
		}
		return null;
	}
	
	/**
	 * Replaces the list with a new list holding the array's entries; unlike addSelectField,
	 * duplicates in the array are kept, and fieldList must not be null.
	 */
	public void setSelectFields(String[] fieldList) {
		selectFieldList = new ArrayList<String>();
		for(int i = 0;i < fieldList.length;i++) {
			selectFieldList.add(fieldList[i]);
		}
	}		
	public void setFraTilFormel(String felt,String fra,String til){					
		// A null bound is skipped, so setFraTilFormel("x", null, "y") records only a to-formula
		// for x; setFraTilVerdier does the same for values.
		if(fra!=null)defaultvalues.addFromFormula(felt,fra);		
		if(til!=null)defaultvalues.addTooFormula(felt,til);				
	}
	
	public void setFraTilVerdier(String felt,Object fra,Object til){					
		if(fra!=null)defaultvalues.addFromValue(felt,fra);		
		if(til!=null)defaultvalues.addTooValue(felt,til);				
	}	
	public void addDefaultWhere(String dwhere){		
		defaultWhere.add(dwhere);
	}
	
	/**
	 * @return Returns the defaultvalues.
	 */
	public FromTooObject getDefaultvalues() {
		return defaultvalues;
	}
	/**
	 * @return Returns the values.
	 */
	public FromTooObject getValues() {
		return values;
	}
	
	
	
	/**
	 * @param defaultvalues The defaultvalues to set.
	 */
	public void setDefaultvalues(FromTooObject defaultvalues) {
		this.defaultvalues = defaultvalues;
	}
	/**
	 * @param values The values to set.
	 */
	public void setValues(FromTooObject values) {
		this.values = values;
	}
	
					
	/**
	 * @return the sqlList
	 */
	public List getSqlList() {
		return sqlList;
	}
	/**
	 * @param sqlList
	 *            the sqlList to set
	 */
	public void setSqlList(List sqlList) {		
		this.sqlList = sqlList;
	}
	
	
	/**
	 * @return the defaultWhere
	 */
	public List getDefaultWhere() {
		return defaultWhere;
	}
	/**
	 * @param defaultWhere the defaultWhere to set
	 */
	public void setDefaultWhere(List defaultWhere) {
		
		this.defaultWhere = defaultWhere;
	}
	/**
	 * @param sql the sql to add
	 */
	public void addSql(String sql) {
		sqlList.add(sql);
	}
	
	/**
	 * @return Returns the tablename.
	 */
	public String getTablename() {
		return tablename;
	}
	/**
	 * @param tablename The tablename to set.
	 */
	public void setTablename(String tablename) {
		this.tablename = tablename;
	}
	public List<String> getSelectFieldList() {		
		// Returns the list itself rather than a copy, so a caller that adds to it changes this
		// object.
		return selectFieldList;
	}
	public void setId(String id) {
		this.id = id;
	}
	public String getId() {
		return id;
	}
	public void addUtvalgObject(UtvalgObject utvalgobject) {
		if(!utvalgObjectList.contains(utvalgobject))utvalgObjectList.add(utvalgobject);
	}
	/**
	 * @return the name
	 */
	public String getName() {
		return name;
	}
	/**
	 * @param name the name to set
	 */
	public void setName(String name) {
		this.name = name;
	}
	/**
	 * @return the description
	 */
	public String getDescription() {
		return description;
	}
	/**
	 * @param description the description to set
	 */
	public void setDescription(String description) {
		this.description = description;
	}
	
	/**
	 * @return the utvalgObjectList
	 */
	public List<UtvalgObject> getUtvalgObjectList() {
		return utvalgObjectList;
	}
	/**
	 * @param utvalgObjectList the utvalgObjectList to set
	 */
	public void setUtvalgObjectList(List utvalgObjectList) {
		this.utvalgObjectList = utvalgObjectList;
	}
	/**
	 * @return the selectFieltTypeObjectList
	 */
	public List getSelectFieldTypeObjectList() {
		return SelectFieldTypeObjectList;
	}
	/**
	 * @param selectFieltTypeObjectList the selectFieltTypeObjectList to set
	 */
	public void setSelectFieltTypeObjectList(List selectFieltTypeObjectList) {
		SelectFieldTypeObjectList = selectFieltTypeObjectList;
	}
		
	
	public void setUtvalgsFelter(List utvalgsFelter) {		
		// Replaces the same list as setSelectFields, but keeps the caller's list instead of
		// copying it.
		this.selectFieldList = utvalgsFelter;
	}
	public String toString() {
		// Returns the name, which stays null until setName is called.
		return getName();
	}
}
