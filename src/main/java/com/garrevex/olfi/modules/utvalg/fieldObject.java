package com.garrevex.olfi.modules.utvalg;

/**
 * Describes one selectable field: display name, database column, table, Java type and ids.
 */
public class fieldObject {
  private String name;
  private String dbname;	
  private String tablename;
  private Class type;
  private String fieldid;
	/**
	 * Zero when no link id has been set.
	 */
	private int linkid = 0;
  /**
	 * @param name
	 *            the name to set
	 */
	public void setName(String name) {
		this.name = name;
	}
	/**
	 * @param dbname
	 *            the dbname to set
	 */
	public void setDbname(String dbname) {
		this.dbname = dbname;
	}
	/**
	 * @param tablename
	 *            the tablename to set
	 */
	public void setTablename(String tablename) {
		this.tablename = tablename;
	}
	/**
	 * @param type
	 *            the type to set
	 */
	public void setType(Class type) {
		this.type = type;
	}
	/**
	 * @param fieldid
	 *            the fieldid to set
	 */
	public void setFieldid(String fieldid) {
		this.fieldid = fieldid;
	}
	/**
	 * @param linkid
	 *            the linkid to set
	 */
	public void setLinkid(int linkid) {
		this.linkid = linkid;
	}
	/**
	 * @return the name
	 */
	public String getName() {
		return name;
	}
	/**
	 * @return the dbname
	 */
	public String getDbname() {
		return dbname;
	}
	/**
	 * @return the tablename
	 */
	public String getTablename() {
		return tablename;
	}
	/**
	 * @return the type
	 */
	public Class getType() {
		return type;
	}
	/**
	 * @return the fieldid
	 */
	public String getFieldid() {
		return fieldid;
	}
	
	public int getLinkid(){
		return linkid;
	}
	/**
	 * Prints "null" for a missing name or table instead of throwing.
	 */
	public String toString() {
		return getName() + " - " + getTablename();
	}
	  
}
