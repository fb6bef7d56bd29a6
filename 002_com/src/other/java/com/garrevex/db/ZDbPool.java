/*
 * Contract for a database connection pool that hands out JDBC connections and a DataSource, tracks
 * the number of open connections and their cap, and exposes the ddlutils Database model and
 * Platform for the connected server.
 */
package com.garrevex.db;

import java.sql.Connection;
import java.sql.SQLException;

import javax.sql.DataSource;

import org.apache.ddlutils.Platform;
import org.apache.ddlutils.model.Database;

public interface ZDbPool {

    public DataSource getDataSource();
    public Connection getConnection() throws SQLException;
    public void setMaxCon(int maxCon);
    public int getMaxCon();
    public int getOpenConnectionsCount();
    public void setLog(boolean log);
    public boolean init();
    public boolean isLog();
    public void close();
    public Database getDatabase();
    public Platform getPlatform();
    public boolean initPool() throws ClassNotFoundException, SQLException;
    public boolean initPool(String username, String password, String url, String jdbcClass) throws ClassNotFoundException, SQLException;
}
