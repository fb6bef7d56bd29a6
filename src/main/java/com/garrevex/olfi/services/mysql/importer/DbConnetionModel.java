/*
 * A mutable settings holder for an external database import. It carries JDBC connection settings
 * (driver class, URL, user, password), the SQL texts the importers run, and a few id and default
 * values. The importers read the URL, user, password and driver to open their connection.
 * ImportSqlVareGrupper also executes categorySql exactly as stored. Each field starts with a
 * default, and no setter validates or trims what it is given.
 */
package com.garrevex.olfi.services.mysql.importer;

public class DbConnetionModel {
    /**
     * These name the columns each kind of query must return. The invoice importer's order-list
     * query uses these same aliases: EXTERNAL_ORDRENR, ORDRETYPE_NAVN and KUNDEID.
     */
    public static final String[] REQUIRED_ORDRELISTE_FIELDS = new String[]{"ORDRETYPE_NAVN", "KUNDEID", "EXTERNAL_ORDRENR"};
    public static final String[] REQUIRED_HODE_FIELDS = new String[]{"KUNDEID", "EXTERNAL_ORDRENR"};
    public static final String[] REQUIRED_LINJE_FIELDS = new String[]{"KUNDEID", "EXTERNAL_ORDRENR"};
    public static final String[] REQUIRED_PRODUCT_FIELDS = new String[]{"VAREID", "SALGSPRIS"};

    private String name = "ConnectionName";
    /**
     * Defaults to 2000. The setter accepts any int, including zero or negative values.
     */
    private int sqllimit = 2000;
    /**
     * Defaults to a MySQL database on localhost, port 3306. It is passed unchanged to
     * DriverManager.getConnection.
     */
    private String url = "jdbc:mysql://localhost:3306/testklient";
    /**
     * User and password default to empty strings and go to DriverManager exactly as stored.
     */
    private String user = "";
    private String password = "";
    private int importedOrdreTypeId= 350;
    /**
     * The importers hand this class name to Class.forName before connecting. A name that cannot be
     * loaded ends the run before any connection is opened.
     */
    private String JDBC_DRIVER = "com.mysql.jdbc.Driver";
    private String format = "garrevex";
    /**
     * All SQL texts default to empty. categorySql is executed verbatim and must return the columns
     * VAREGRUPPEID, PARENTID and NAVN.
     */
    private String orderListSql= "";
    private String orderHodeSql= "";
    private String orderLinjeSql= "";
    private String productSql= "";
    private String categorySql= "";
    private String updateWeborderSql= "";
    /**
     * Default product ids for freight and discount lines, "FRAKT" and "RABATT"; a setter can
     * replace either one.
     */
    private String vareidFrakt = "FRAKT";
    private String vareidRabatt = "RABATT";

    /**
     * The no-argument constructor leaves every field at the default declared above.
     */
    public DbConnetionModel() {
    }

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
