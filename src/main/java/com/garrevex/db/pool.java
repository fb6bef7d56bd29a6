/*
 * Static front for the connection pool held by UpdateManager.INSTANCE. Each accessor looks up the
 * current pool on every call, so a pool installed by initPool takes effect for later callers at
 * once. The no-argument initPool reads its connection settings from Constants.currentserver.
 */
package com.garrevex.db;

import com.garrevex.olfi.domain.Constants;
import com.garrevex.olfi.tool.UpdateManager;

import java.sql.Connection;
import java.sql.SQLException;

import javax.sql.DataSource;

import org.apache.ddlutils.Platform;
import org.apache.ddlutils.model.Database;

public class pool {

    public static boolean log = false;
    public static int maxCon = 10; // Maximum opening jData connections

    public static DataSource getDataSource() {
        return UpdateManager.INSTANCE.getDbpool().getDataSource();
    }

    public static Connection getConnection() throws SQLException {
        return UpdateManager.INSTANCE.getDbpool().getConnection();
    }

    public static void close() {
        UpdateManager.INSTANCE.getDbpool().close();
    }

    public static Database getDatabase() {
        return UpdateManager.INSTANCE.getDbpool().getDatabase();
    }

    public static Platform getPlatform() {
        return UpdateManager.INSTANCE.getDbpool().getPlatform();
    }

    /**
     * Turns driver-loading and SQL failures into a printed stack trace and a false result instead
     * of an exception.
     */
    public static boolean init() {
        try {
            return initPool();
        } catch (ClassNotFoundException ex) {
            ex.printStackTrace();
            return false;
        }catch (SQLException ex) {
            ex.printStackTrace();
            return false;
        }
    }

    public static int getOpenConnectionsCount() {
        return UpdateManager.INSTANCE.getDbpool().getOpenConnectionsCount();
    }

    public static boolean initPool() throws ClassNotFoundException, SQLException {
        return initPool(
                Constants.currentserver.getUserName(),
                Constants.currentserver.getPassword(),
                Constants.currentserver.getDatabaseType().getServerAddress(Constants.currentserver),
                Constants.currentserver.getDatabaseType().getDriver());
    }

    /**
     * The new BasicDbPool is registered with UpdateManager before its own initPool runs, so it
     * replaces the previous pool even when initialisation then fails or throws.
     */
    public static boolean initPool(String username, String password, String url, String jdbcClass) throws ClassNotFoundException, SQLException {
        BasicDbPool pool = new BasicDbPool();
        UpdateManager.INSTANCE.setDbpool(pool);
        return pool.initPool();
    }
}
