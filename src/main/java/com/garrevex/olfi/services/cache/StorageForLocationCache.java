/*
 * Looks up the lagerid of a location with a prepared query, with the connection closed by
 * try-with-resources on every path.
 */
package com.garrevex.olfi.services.cache;

import com.garrevex.db.jData;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.logging.Level;
import java.util.logging.Logger;

public class StorageForLocationCache extends AbstractCache<Integer, Integer> {

    @Override
    protected Integer loadObject(Integer locationId) {
        try {
            try (jData sql = new jData()) {
                String query = "select lagerid from lokasjon where lokasjonid = ?";
                ResultSet rs = sql.queryPreparedStatment(query, locationId);
                if (rs.first()) {
                    return rs.getInt("lagerid");
                }
            }
        } catch (SQLException ex) {
            Logger.getLogger("sql").log(Level.SEVERE, null, ex);
        }
        // -1 covers both a missing lokasjon row and a failed query.
        return -1;
    }
}
