/*
 * Holds the settings for importing orders from another database over JDBC: connection url, user
 * and password, driver class name, format tag, SQL texts for order list, head, lines, products,
 * categories and web-order updates, and the item ids used for freight and discount. Every field
 * has a default and a plain getter and setter with no checks. ImportSqlInvoice reads only the url,
 * user and password to open its connection. Instances are mutable and carry no state beyond these
 * fields.
 */
package com.garrevex.olfi.services.mysql.importer;

/**
 * Model to import orders from other db connection  
 */
public class DbConnetionModel {
	/**
	 * Column names a result set is expected to carry; the order-list query in ImportSqlInvoice
	 * aliases its columns to exactly these three names.
	 */
	public final static String[] REQUIRED_ORDRELISTE_FIELDS = new String[] { "ORDRETYPE_NAVN", "KUNDEID", "EXTERNAL_ORDRENR" };
	public final static String[] REQUIRED_HODE_FIELDS = new String[] { "KUNDEID", "EXTERNAL_ORDRENR" };
	public final static String[] REQUIRED_LINJE_FIELDS = new String[] { "KUNDEID", "EXTERNAL_ORDRENR" };
	public final static String[] REQUIRED_PRODUCT_FIELDS = new String[] { "VAREID", "SALGSPRIS" };
	
	/**
	 * Display name, defaulting to a placeholder until setName is called.
	 */
	private String name = "ConnectionName";
	
	/**
	 * Defaults to 2000 and is stored as given by setSqllimit, including zero or negative values.
	 */
	private int sqllimit = 2000;
	/**
	 * Defaults to a local MariaDB JDBC url and is passed unchanged to DriverManager.getConnection
	 * by the import jobs.
	 */
	private String url = "jdbc:mariadb://localhost:3306/testklient";
	private String user = "";
	private String password = "";
	
	private int importedOrdreTypeId = 350;
	/**
	 * Driver class name kept only as text; the shown callers open connections with url, user and
	 * password alone.
	 */
	private String JDBC_DRIVER = "org.mariadb.jdbc.Driver";
	
	private String format="garrevex";
	
	/**
	 * Each SQL text below starts empty and is held exactly as set, with no validation.
	 */
	private String orderListSql = "";
	private String orderHodeSql = "";
	private String orderLinjeSql = "";

	private String productSql = "";


	private String categorySql="";
	private String updateWeborderSql = "";
	/**
	 * Item ids default to FRAKT and RABATT and can be replaced per connection.
	 */
	private String vareidFrakt="FRAKT";
	private String vareidRabatt="RABATT";
	
	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public int getSqllimit() {
		return sqllimit;
	}

	public void setSqllimit(int sqllimit) {
		this.sqllimit = sqllimit;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public String getUser() {
		return user;
	}

	public void setUser(String user) {
		this.user = user;
	}

	public String getPassword() {
		return password;
	}

	public void setPassword(String password) {
		this.password = password;
	}

	public int getImportedOrdreTypeId() {
		return importedOrdreTypeId;
	}

	public void setImportedOrdreTypeId(int importedOrdreTypeId) {
		this.importedOrdreTypeId = importedOrdreTypeId;
	}

	public String getFormat() {
		return format;
	}

	public void setFormat(String format) {
		this.format = format;
	}

	public String getJDBC_DRIVER() {
		return JDBC_DRIVER;
	}

	public void setJDBC_DRIVER(String JDBC_DRIVER) {
		this.JDBC_DRIVER = JDBC_DRIVER;
	}

	public String getOrderListSql() {
		return orderListSql;
	}

	public void setOrderListSql(String orderListSql) {
		this.orderListSql = orderListSql;
	}

	public String getOrderHodeSql() {
		return orderHodeSql;
	}

	public void setOrderHodeSql(String orderHodeSql) {
		this.orderHodeSql = orderHodeSql;
	}

	public String getOrderLinjeSql() {
		return orderLinjeSql;
	}

	public void setOrderLinjeSql(String orderLinjeSql) {
		this.orderLinjeSql = orderLinjeSql;
	}

	public String getProductSql() {
		return productSql;
	}

	public void setProductSql(String productSql) {
		this.productSql = productSql;
	}

	public String getUpdateWeborderSql() {
		return updateWeborderSql;
	}

	public void setUpdateWeborderSql(String updateWeborderSql) {
		this.updateWeborderSql = updateWeborderSql;
	}

	public String getVareidFrakt() {
		return vareidFrakt;
	}

	public void setVareidFrakt(String vareidFrakt) {
		this.vareidFrakt = vareidFrakt;
	}
	public String getVareidRabatt() {
		return vareidRabatt;
	}

	public void setVareidRabatt(String vareidRabatt) {
		this.vareidRabatt = vareidRabatt;
	}

	public String getCategorySql() {
		return categorySql;
	}

	public void setCategorySql(String categorySql) {
		this.categorySql = categorySql;
	}

}
