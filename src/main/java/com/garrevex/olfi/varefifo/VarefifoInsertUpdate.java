package com.garrevex.olfi.varefifo;

import com.garrevex.dataObjects.varefifoObject;
import com.garrevex.db.DBService;
import com.garrevex.db.jData;
import com.garrevex.olfi.modules.varer.utils.vareUtil;

import java.math.BigDecimal;
import java.sql.SQLException;
import java.sql.Timestamp;

/**
 * New FIFO stock rows (varefifo), and changes to their cost when the cost of a purchase becomes
 * known.
 */
public class VarefifoInsertUpdate {

	/**
	 * Puts imported stock of a merchandise on a location as one received row (an opening balance,
	 * movement type "saldo") at the given unit cost.
	 */
	public static boolean insertIntoVarefifoFromScenario(String antall, int lagerid, String vareid, int lokasjonid, BigDecimal kostpris) {
		varefifoObject fifo = new varefifoObject();
		fifo.setVareid(vareid);
		// Accepts a decimal comma, e.g. " 12,5 " becomes 12.5; other non-numeric text throws
		// NumberFormatException.
		fifo.setAntall(new BigDecimal(antall.trim().replace(',', '.')));
		fifo.setLagerid(lagerid);
		fifo.setLokasjonid(lokasjonid);
		// A missing cost is stored as zero, not null.
		fifo.setKostpris(kostpris == null ? BigDecimal.ZERO : kostpris);
		fifo.setBevegtxtid(vareUtil.bevegtxtid_saldo);
		fifo.setRegdato(new Timestamp(System.currentTimeMillis()));
		fifo.setInnkjoplinjeid(0);
		fifo.setInnkjopstatus(0);
		fifo.setStatus2(0);
		fifo.setMotatt(true);
		return new DBService<varefifoObject>(varefifoObject.class).lagre(fifo);
	}

	/**
	 * Gives every FIFO row that came in on the purchase line the new unit cost.
	 */
	public static void updateVarefifoKost(int innkjopLinjeid, BigDecimal nykost) throws SQLException {
		jData jdata = new jData();
		try {
			// Only varefifo changes here; updateCostpriceOnLines reads these costs, so it must run
			// after this.
			jdata.updatePreparedStatment("UPDATE varefifo SET kostpris = ? WHERE innkjoplinjeid = ?", nykost, innkjopLinjeid);
		} finally {
			jdata.close();
		}
	}

	/**
	 * Sets the cost price of the order lines that sold items from the purchase line (FIFO rows with
	 * status2 = 2) to the average cost of the FIFO rows each line sold, now that those rows carry
	 * the new cost.
	 */
	public static void updateCostpriceOnLines(int innkjopLinjeid, BigDecimal nykost) throws SQLException {
		jData jdata = new jData();
		try {
			// Weighted average over every FIFO row the line sold, not only this purchase's: 2 at
			// 10 and 3 at 20 give (20 + 60) / 5 = 16. Lines whose sold quantity sums to zero are
			// skipped, so the division never divides by zero.
			jdata.updatePreparedStatment("UPDATE linje SET kostpris = "
					+ "(SELECT sum(f.kostpris * f.antall) / sum(f.antall) FROM varefifo f WHERE f.linjeid = linje.linjeid AND f.status2 = 2) "
					+ "WHERE linjeid IN (SELECT linjeid FROM (SELECT DISTINCT v.linjeid FROM varefifo v WHERE v.innkjoplinjeid = ? AND v.status2 = 2) sold) "
					+ "AND (SELECT sum(f.antall) FROM varefifo f WHERE f.linjeid = linje.linjeid AND f.status2 = 2) <> 0", innkjopLinjeid);
		} finally {
			jdata.close();
		}
	}
}
