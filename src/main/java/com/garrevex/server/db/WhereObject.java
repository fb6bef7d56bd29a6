/*
 * Carries the settings for a query on one table: plain and persistent where conditions, ordering,
 * a record limit, paging bounds, a read-only flag, an SQL error code, the target class and the
 * table name. The insert methods build whereStatement entries. They prefix the field with the
 * table name unless it already contains a dot, and convert the value through
 * DbUtil.getSQLStringValue using the class type. Because the table name and class type are read at
 * insert time, they must be set before conditions are inserted. The plain list can be cleared by
 * field or as a whole; the persistent list only as a whole.
 */
package com.garrevex.server.db;

import com.garrevex.dataObjects.utils.whereStatement;

import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

public class WhereObject {
	private int recordCountLimit = 0;
	private String orderBy = "";
	private int ordertype = 0;
	private boolean useLimit = true;
	private boolean readonly = false;
	private int sqlErrorCode = 0;
	/**
	 * Read by the insert methods when converting values. It stays null until setClasstype is
	 * called.
	 */
	private Class classtype;
	private String pageFrom = null;
	private String pageToo = null;
	
	public int getRecordCountLimit() {
		return recordCountLimit;
	}

	public void setRecordCountLimit(int recordCountLimit) {
		this.recordCountLimit = recordCountLimit;
	}
	
	public WhereObject() {}

	public String getPageFrom() {
		return pageFrom;
	}

	public void setPageFrom(String pageFrom) {
		this.pageFrom = pageFrom;
	}

	public String getPageToo() {
		return pageToo;
	}

	public void setPageToo(String pageToo) {
		this.pageToo = pageToo;
	}
	
	public void addWhereStatement(whereStatement w){
		whereList.add(w);
	}
	
	public void addPersistentWhereStatement(whereStatement w){
		persistentWhereList.add(w);
	}

	public List<whereStatement> getPersistentWhereList() {
		return persistentWhereList;
	}

	public void setPersistentWhereList(List<whereStatement> persistentWhereList) {
		this.persistentWhereList = persistentWhereList;
	}

	public List<whereStatement> getWhereList() {
		return whereList;
	}

	public void setWhereList(List<whereStatement> whereList) {
		this.whereList = whereList;
	}

	public Class getClasstype() {
		return classtype;
	}

	public void setClasstype(Class classtype) {
		this.classtype = classtype;
	}

	/**
	 * Both lists are public and are also returned by their getters, so callers can change them
	 * directly. The setters replace the list objects rather than copying into them.
	 */
	public List<whereStatement> whereList = new Vector<whereStatement>();
	public List<whereStatement> persistentWhereList = new Vector<whereStatement>();
	
	public int getSqlErrorCode() {
		return sqlErrorCode;
	}

	public void setSqlErrorCode(int sqlErrorCode) {
		this.sqlErrorCode = sqlErrorCode;
	}

	/**
	 * Prefixed to fields at insert time. Changing it later does not rewrite conditions that are
	 * already stored.
	 */
	private String tablename = "";

	public String getTablename() {
		return tablename;
	}

	public void setTablename(String tablename) {
		this.tablename = tablename;
	}

	public boolean isReadonly() {
		return readonly;
	}

	public void setReadonly(boolean readonly) {
		this.readonly = readonly;
	}
	
	public boolean isUseLimit() {
		return useLimit;
	}

	public void setUseLimit(boolean useLimit) {
		this.useLimit = useLimit;
	}

	public int getOrdertype() {
		return ordertype;
	}

	public void setOrdertype(int ordertype) {
		this.ordertype = ordertype;
	}

	public String getOrderBy() {
		return orderBy;
	}

	public void setOrderBy(String orderBy) {
		this.orderBy = orderBy;
	}
	
	public void insertWhere(String field,String value){
		// Uses "=" as the comparison operator.
		insertWhere(field, value,"=");
	}
	
	public void insertWhere(String field,String value, String equaltype){
		try
		{
			String table = getTablename() + ".";
			// Any dot marks the field as already qualified. With table "kunde", "navn" becomes
			// "kunde.navn", while "k.navn" is kept as it is.
			if (field.indexOf(".")!=-1){
				table = "";
			}
			
			whereStatement statement = new whereStatement();
			// The value is converted per field and class type. If this or any later step throws,
			// the exception is printed and the condition is not added.
			statement.setValue(DbUtil.getSQLStringValue(value, field, getClasstype()));
			statement.setField(table + field);
			statement.setEqualtype(equaltype);
			addWhereStatement(statement);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Builds a condition the same way as insertWhere, but stores it in the list that clearWhere()
	 * leaves alone.
	 */
	public void insertPersistentWhere(String field,String value, String equaltype){
		try
		{
			String table = getTablename() + ".";
			if (field.indexOf(".")!=-1){
				table = "";
			}
			
			whereStatement statement = new whereStatement();
			statement.setValue(DbUtil.getSQLStringValue(value, field, getClasstype()));
			statement.setField(table + field);
			statement.setEqualtype(equaltype);
			addPersistentWhereStatement(statement);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * The SQL is stored exactly as given, with no table prefix or value conversion, so the caller
	 * is responsible for its quoting.
	 */
	public void insertPersistentWhere(String sql){
		whereStatement statement = new whereStatement();
		// type 1: the statement holds a complete where clause
		statement.setType(1);
		statement.setCompleteWhere(sql);
		addPersistentWhereStatement(statement);
	}
	
	public void clearWhere(){
		getWhereList().clear();
	}

	/**
	 * Matches against the stored field, which includes the table prefix, so the caller must pass
	 * the qualified name, e.g. "kunde.navn"; case is ignored.
	 */
	public void clearWhere(String field){
		List<whereStatement> whereList = getWhereList();
		// Matches are collected first and removed after the loop, because removing from the list
		// while the for-each iterates it would throw a ConcurrentModificationException.
		List<whereStatement> slettes = new ArrayList<whereStatement>(); 
		for (whereStatement whereStatement : whereList) {
			String field1 = whereStatement.getField();
			if (field1.equalsIgnoreCase(field)){
				slettes.add(whereStatement);
			}
		}
		if (!(slettes.isEmpty())) {
			getWhereList().removeAll(slettes);
		}
	}
	
	/**
	 * Only way, besides the setter, to drop persistent conditions; clearWhere() does not touch
	 * them.
	 */
	public void clearPersistentWhere(){
		getPersistentWhereList().clear();
	}

}
