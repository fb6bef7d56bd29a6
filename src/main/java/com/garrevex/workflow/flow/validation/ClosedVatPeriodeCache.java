/*
 * Cache keyed by a (year, VAT term) pair. Its value is true when at least one "momsposter" row for
 * that year and term has ALTINNSENDT = '1'.
 */
package com.garrevex.workflow.flow.validation;

import com.garrevex.core.util.Pair;
import com.garrevex.db.jData;
import com.garrevex.olfi.services.cache.AbstractCache;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.logging.Level;
import java.util.logging.Logger;

public class ClosedVatPeriodeCache extends AbstractCache<Pair<Integer, Integer>, Boolean> {

	@Override
	protected Boolean loadObject(Pair<Integer, Integer> key) {
		try (jData sql = new jData()) {
			String query = "SELECT * FROM momsposter WHERE  ALTINNSENDT = '1' and AAR = ? AND TERMIN = ?";
			Object[] params = new Object[] { key.getFirst(), key.getSecond() };
			ResultSet rs = sql.queryPreparedStatment(query, params);
			// first() returns true if the result has at least one row. On an SQLException the
			// error is logged and the method returns false.
			return rs.first();
		} catch (SQLException ex) {
			Logger.getLogger("sql").log(Level.SEVERE, null, ex);
		}
		return false;
	}

}
