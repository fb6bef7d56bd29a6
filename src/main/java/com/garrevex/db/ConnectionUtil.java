package com.garrevex.db;

import com.garrevex.olfi.tool.UpdateManager;

import java.sql.Connection;
import java.sql.SQLException;
import java.sql.Statement;

/**
 * Lets the background engines check that the database answers before a pass.
 */
public class ConnectionUtil {

    /**
     * Probes the pool with "SELECT 1"; any SQLException or a null connection counts as down.
     */
    public static boolean checkDbConnection() {
        Connection conn = null;
        Statement statement = null;
        try {
            conn = UpdateManager.INSTANCE.getDbpool().getConnection();
            if (conn == null) {
                return false;
            }
            statement = conn.createStatement();
            // The result is never read; getting past this line without an SQLException is the
            // whole test.
            statement.executeQuery("SELECT 1");
            return true;
        } catch (SQLException ex) {
            return false;
        } finally {
            // The statement is closed before the connection, and a failure while closing is
            // swallowed so it cannot replace the answer already decided.
            try {
                if (statement != null) {
                    statement.close();
                }
                if (conn != null) {
                    conn.close();
                }
            } catch (Exception e) {
                // the answer is already known
            }
        }
    }
}
