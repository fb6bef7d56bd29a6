package com.garrevex.db.csv;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.SQLException;
import java.util.Properties;

/**
 * The CSV driver the imports load by name: a URL jdbc:garrevex:csv:&lt;folder&gt; is handed on to
 * csvjdbc's driver as jdbc:relique:csv:&lt;folder&gt;, with the properties (separator, fileExtension)
 * as they are; each file in the folder is a table.
 */
public class CsvDriver extends org.relique.jdbc.csv.CsvDriver {

    public static final String URL_PREFIX = "jdbc:garrevex:csv:";

    static {
        // Registering when the class loads is what lets a caller load the driver by name alone; a
        // failure here stops the class from initialising.
        try {
            DriverManager.registerDriver(new CsvDriver());
        } catch (SQLException e) {
            throw new ExceptionInInitializerError(e);
        }
    }

    @Override
    public Connection connect(String url, Properties info) throws SQLException {
        // For example jdbc:garrevex:csv:/data becomes jdbc:relique:csv:/data. Any other URL gets
        // null, which JDBC expects from a driver that does not handle it.
        return acceptsURL(url) ? super.connect(org.relique.jdbc.csv.CsvDriver.URL_PREFIX + url.substring(URL_PREFIX.length()), info) : null;
    }

    @Override
    public boolean acceptsURL(String url) {
        return url != null && url.startsWith(URL_PREFIX);
    }
}
