/*
 * Loads storage status rows for an item, optionally for one batch, and maps each result row to a
 * StorageStatus with derived on-storage, free, reserved and sold-but-not-received flags. Each
 * public getStorageStatus overload prepares a statement on its own jData, passes it to the private
 * mapper, which reads the result through that same jData, and closes it in finally. The item-only
 * overload first asks testExternal whether varefifo_vmp has rows and, if so, runs the SQL unioned
 * with a copy against that table. The class also reads and saves the client
 * StorageStatusConfiguration under one key.
 */
package com.garrevex.olfi.modules.lager.status.utils;

import com.garrevex.core.config.ConfigManager;
import com.garrevex.core.exceptions.NotFoundException;
import com.garrevex.db.jData;
import com.garrevex.olfi.modules.lager.status.StorageStatus;
import com.garrevex.olfi.modules.lager.status.options.StorageStatusConfiguration;
import com.garrevex.olfi.modules.varer.utils.vareUtil;
import com.garrevex.options.pages.controller.orders.OrderVisualController;

import java.math.BigDecimal;
import java.sql.PreparedStatement;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class StorageStatusUtil {
	/**
	 * Returns an empty list for items vareUtil.isDiversevare accepts, the mapped rows otherwise,
	 * and null if an exception escapes, so callers must tell null apart from empty.
	 */
	public static List<StorageStatus> getStorageStatus(String vareid, String batchnr) {
		List<StorageStatus> rows = new ArrayList<>();

		if (vareUtil.isDiversevare(vareid)) {
			return rows;
		}

		jData d = new jData();
		try {
			// The lagerstatus_batch statement takes vareid and batchnr in alternating positions,
			// with odd indexes getting the item and even indexes the batch.
			PreparedStatement pstmt = d.getpreparedStatementFromFile("lagerstatus_batch");
			pstmt.setString(1, vareid);
			pstmt.setString(2, batchnr);
			pstmt.setString(3, vareid);
			pstmt.setString(4, batchnr);
			pstmt.setString(5, vareid);
			pstmt.setString(6, batchnr);
			pstmt.setString(7, vareid);
			pstmt.setString(8, batchnr);
			pstmt.setString(7, vareid);
			pstmt.setString(8, batchnr);
			pstmt.setString(9, vareid);
			pstmt.setString(10, batchnr);

			// The mapper reads its result through d, so d is closed in finally only after every
			// row has been mapped.
			return getStorageStatus(pstmt, d);
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		} finally {
			d.close();
		}
	}

	/**
	 * Same contract as the batch overload, but an exception yields null without printing a stack
	 * trace.
	 */
	public static List<StorageStatus> getStorageStatus(String vareid) {
		List<StorageStatus> rows = new ArrayList<>();

		if (vareUtil.isDiversevare(vareid)) {
			return rows;
		}

		jData d = new jData();
		try {
			String sql = jData.getSqlFromFile("lagerstatus");
			// A null from testExternal means varefifo_vmp is empty, so the plain SQL with six
			// vareid placeholders is used.
			String sql2 = testExternal(sql);
			PreparedStatement pstmt = null;
			if (sql2 == null) {
				pstmt = d.conn.prepareStatement(sql);
				pstmt.setString(1, vareid);
				pstmt.setString(2, vareid);
				pstmt.setString(3, vareid);
				pstmt.setString(4, vareid);
				pstmt.setString(5, vareid);
				pstmt.setString(6, vareid);
			} else {
				// The union query has every parameter twice
				pstmt = d.conn.prepareStatement(sql2);
				pstmt.setString(1, vareid);
				pstmt.setString(2, vareid);
				pstmt.setString(3, vareid);
				pstmt.setString(4, vareid);
				pstmt.setString(5, vareid);
				pstmt.setString(6, vareid);
				pstmt.setString(7, vareid);
				pstmt.setString(8, vareid);
				pstmt.setString(9, vareid);
				pstmt.setString(10, vareid);
				pstmt.setString(11, vareid);
				pstmt.setString(12, vareid);
			}

			return getStorageStatus(pstmt, d);
		} catch (Exception e) {
			return null;
		} finally {
			d.close();
		}
	}

	/**
	 * Returns the query unioned with a copy reading from varefifo_vmp when that table has rows,
	 * otherwise null.
	 */
	private static String testExternal(String sql) {
		jData d = new jData();
		try {
			d.queryNoWarning("select 1 from varefifo_vmp limit 1");
			if (d.gotoFirst()) {
				System.out.println("Exist;");
				String sql2 = sql;
				// replaceAll treats its first argument as a regular expression and rewrites every
				// occurrence, including inside longer names.
				sql2 = sql2.replaceAll("varefifo","varefifo_vmp");
				sql = sql + " union " + sql2;  
				return sql;
			} else {
				System.out.println("dont;");
				return null;
			}
		} finally {
			d.close();
		}
	}

	/**
	 * Executes the statement, loads its result set into jdata and maps each row; any exception is
	 * printed and the rows mapped so far are returned, so the list is never null but may be
	 * partial.
	 */
	private static List<StorageStatus> getStorageStatus(PreparedStatement pstmt, jData jdata) {
		List<StorageStatus> rows = new ArrayList<>();

		long t1 = Calendar.getInstance().getTimeInMillis();
		try {
			pstmt.execute();

			jdata.setResult(pstmt.getResultSet());
			long t2 = Calendar.getInstance().getTimeInMillis();
			if (jdata.gotoFirst()) {
				do {
					int leverandorId = jdata.getPropertyint("leverandorid");

					int lagerid = jdata.getPropertyint("lagerid");
					String lagernavn = jdata.getPropertyString("lagernavn");

					int lokasjonid = jdata.getPropertyint("lokasjonid");
					String lokasjonsnavn = jdata.getPropertyString("lokasjonsnavn");

					int ordretypeid = jdata.getPropertyint("ordretypeid");
					String ordretypenavn = jdata.getPropertyString("navn");

					BigDecimal count = jdata.getPropertyBigDecimalNotNull("antall");
					int status2 = jdata.getPropertyint("status2");
					int innkjoplinjeid = jdata.getPropertyint("innkjoplinjeid");
					int innkjopstatus = jdata.getPropertyint("innkjopstatus");
					int hodeid = jdata.getPropertyint("hodeid");
					int linjeid = jdata.getPropertyint("linjeid");
					String enhet = jdata.getPropertyString("ENHET");
					BigDecimal enhetAntall = jdata.getPropertyBigDecimalNotNull("enhetantall");

					int innkjopordretypeid = jdata.getPropertyint("innkjopordretypeid");
					int innkjopsnr = jdata.getPropertyint("innkjopsnr");
					int ordrenr = jdata.getPropertyint("ordrenr");

					String prosjektid = jdata.getPropertyString("prosjektid");

					int type = jdata.getPropertyint("type");
					
					StorageStatus status = new StorageStatus();
					status.setAntall(count);
					status.setHodeid(hodeid);
					status.setInnkjoplinjeid(innkjoplinjeid);
					status.setLagerid(lagerid);
					status.setLagernavn(lagernavn);
					status.setLinjeid(linjeid);
					status.setLokasjonid(lokasjonid);
					status.setLokasjonnavn(lokasjonsnavn);
					status.setOrdretypeid(ordretypeid);
					// Rows with ordretypeid 20000 get the fixed name Prosjekt and carry
					// prosjektid; all others take their name from the navn column.
					if (ordretypeid == 20000) {
						status.setOrdretypenavn("Prosjekt");
						status.setProsjektid(prosjektid);
					} else {
						status.setOrdretypenavn(ordretypenavn);
					}
					status.setLeverandorId(leverandorId);
					status.setEnhet(enhet);
					status.setEnhetAntall(enhetAntall);

					// Worked cases: innkjopstatus 1 with status2 0 gives on storage and free;
					// innkjopstatus 3 with status2 2 gives only sold but not received;
					// innkjopstatus exactly 2 sets none of the three.
					status.setPaalager(innkjopstatus < 2 && status2 != 2);
					status.setLedig(innkjopstatus < 2 && status2 == 0);
					status.setSolgtMenIkkeMottatt(innkjopstatus > 2 && status2 == 2);

					try {
						// ORDRE rows are reserved when status2 is 1 and innkjopstatus is not 3,
						// VAREFIFO rows when status2 is 1 and innkjopstatus is 3, and both
						// TOTALSOLD types never; if getType throws, neither type nor reservation
						// is set here.
						StorageStatusType statusType = StorageStatusType.getType(type);
						status.setType(statusType);
						if (statusType == StorageStatusType.ORDRE) {
							status.setReservert(status2 == 1 && innkjopstatus != 3);
						} else if (statusType == StorageStatusType.VAREFIFO) {
							status.setReservert(status2 == 1 && innkjopstatus == 3);
						} else if (statusType == StorageStatusType.TOTALSOLD_THIS_YEAR) {
							status.setReservert(false);
						} else if (statusType == StorageStatusType.TOTALSOLD_12_MONTHS) {
							status.setReservert(false);
						}
					} catch (NotFoundException ex) {
						ex.printStackTrace();
					}
					/**
					 * Sjekker om ordren er med aktuell ordre, dvs å ikke medninnkjøpsdelen eller prosjekt
					 */
					boolean remove = false;
					// Rows at or above the OrderVisualController threshold, except 20000, are
					// dropped unless type is 0, in which case they are rewritten as
					// TOTALSOLD_THIS_YEAR with ordretypeid 0 and stock flags cleared, overriding
					// the type switch above.
					if (ordretypeid >= OrderVisualController.getVarerUtAvLagerFraOrdretype()
							&& ordretypeid != 20000) {
						if (type == 0) {
							status.setReservert(false);
							status.setType(StorageStatusType.TOTALSOLD_THIS_YEAR);
							status.setOrdretypeid(0);
							status.setPaalager(false);
							status.setLedig(false);
						} else {
							remove = true;
						}
					}
					// Set after the rewrite so these values survive on rewritten rows.
					status.setInnkjopordretypeid(innkjopordretypeid);
					status.setInnkjopsnr(innkjopsnr);
					status.setOrdrenr(ordrenr);
					
					if (!remove) {
						rows.add(status);
					}

				} while (jdata.gotoNext());

			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		return rows;
	}

	/**
	 * Reads with the same key and flag values that saveStorageStatusConfig writes with.
	 */
	public static StorageStatusConfiguration getStorageStatusConfig() {
		StorageStatusConfiguration config = (StorageStatusConfiguration) ConfigManager.getConfigStore()
				.getClientConfig(true, false, "storageStatusConfiguration", StorageStatusConfiguration.class);
		return config;
	}

	public static void saveStorageStatusConfig(StorageStatusConfiguration config) {
		ConfigManager.getConfigStore().putClientConfig(config, true, false, "storageStatusConfiguration");
	}

}
