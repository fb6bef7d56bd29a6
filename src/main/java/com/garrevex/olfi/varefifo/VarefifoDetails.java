package com.garrevex.olfi.varefifo;

import com.garrevex.db.jData;

import java.math.BigDecimal;
import java.sql.SQLException;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Quantities read from the FIFO stock rows (varefifo).
 */
public class VarefifoDetails {

	/**
	 * How many of an order line's items are on a purchase not yet received (FIFO rows of the line
	 * with innkjopstatus above 1); zero when none are.
	 */
	public static BigDecimal getAntallVarerIInnkjop(int linjeid, int hodeid) {
		jData jdata = new jData();
		try {
			// SUM without GROUP BY returns one row even when nothing matches, holding NULL in that
			// case.
			jdata.queryPreparedStatment("SELECT sum(antall) antall FROM varefifo WHERE linjeid = ? AND hodeid = ? AND innkjopstatus > 1", linjeid, hodeid);
			if (jdata.gotoFirst()) {
				return jdata.getPropertyBigDecimalNotNull("antall");
			}
		} catch (SQLException ex) {
			// A database error is logged and reads as zero, the same as no items on purchase.
			Logger.getLogger(VarefifoDetails.class.getName()).log(Level.WARNING, null, ex);
		} finally {
			jdata.close();
		}
		return BigDecimal.ZERO;
	}
}
