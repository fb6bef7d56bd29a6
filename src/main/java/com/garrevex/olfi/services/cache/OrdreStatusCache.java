/*
 * Looks up the ordretypeid of a hode row by id with a prepared query. try-with-resources closes
 * the connection on every path, and SQL errors are logged to the sql logger.
 */
package com.garrevex.olfi.services.cache;

import com.garrevex.db.jData;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.logging.Level;
import java.util.logging.Logger;

public class OrdreStatusCache extends AbstractCache<Integer, Integer> {

    @Override
    protected Integer loadObject(Integer ordreid) {
        try {
            try (jData sql = new jData()) {
                String query = "select ordretypeid from hode where hodeid = ?";
                ResultSet queryPreparedStatment = sql.queryPreparedStatment(query, ordreid);
                if (queryPreparedStatment.first()) {
                    return queryPreparedStatment.getInt("ordretypeid");
                }
            }

        } catch (SQLException ex) {
            Logger.getLogger("sql").log(Level.SEVERE, null, ex);
        }
        // null covers both a missing hode row and a failed query.
        return null;
    }
}
