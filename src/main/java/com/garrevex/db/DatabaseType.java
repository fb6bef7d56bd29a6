/*
 * Describes the supported database kinds, each holding a title, JDBC driver class name and URL
 * prefix, and builds connection URLs from a server and database name. Enum constants are shared
 * instances, so each setter changes the value for every caller.
 */
package com.garrevex.db;

public enum DatabaseType {

    /**
     * A MySQL server run on this machine beside the program; it is reached like MYSQL.
     */
    EMBEDDED_MYSQL("Embedded MySql", "org.mariadb.jdbc.Driver", "jdbc:mariadb://"),
    MARIADB("MariaDB", "org.mariadb.jdbc.Driver", "jdbc:mariadb://"),
    MYSQL("MySql", "org.mariadb.jdbc.Driver", "jdbc:mariadb://");

    private String title;
    private String driver;
    private final String serverAddress;

    /**
     * Defaults to true for each constant; only the MARIADB branch of getServerAddress reads it.
     */
    private boolean ssl = true;

    DatabaseType(String title, String driver, String serverAddress) {
        this.title = title;
        this.driver = driver;
        this.serverAddress = serverAddress;
    }

    public boolean isSsl() {
        return ssl;
    }

    public void setSsl(boolean ssl) {
        this.ssl = ssl;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDriver() {
        return driver;
    }

    public void setDriver(String driver) {
        this.driver = driver;
    }

    public String getServerAddress(Server server) {
        return getServerAddress(server.getServerAddress(), server.getDatabaseName());
    }

    public String getServerAddress(String server, String databaseName) {
        String ssls = "";
        if (ssl) {
            ssls = "&useSSL=true";
        }
        String returnAddress = serverAddress;
        if (this == MARIADB) {
            returnAddress = serverAddress + server + "/" + databaseName + "?&usePipelineAuth=false&jdbcCompliantTruncation=false&zeroDateTimeBehavior=convertToNull" + ssls;
        } else if (this == MYSQL || this == EMBEDDED_MYSQL) {
            returnAddress = serverAddress + server + "/" + databaseName + "?&usePipelineAuth=false&jdbcCompliantTruncation=false&zeroDateTimeBehavior=convertToNull";
        }
        return returnAddress;
    }

    /**
     * Matches case-insensitively against current titles, so a title changed by setTitle replaces
     * the declared one; the first match in declaration order wins, an unknown title gives null and
     * a null title throws NullPointerException.
     */
    public static DatabaseType getDatabaseType(String title) {
        DatabaseType[] databaseTypes = DatabaseType.values();
        for (DatabaseType databaseType : databaseTypes) {
            if (title.equalsIgnoreCase(databaseType.getTitle())) {
                return databaseType;
            }
        }
        return null;
    }

}
