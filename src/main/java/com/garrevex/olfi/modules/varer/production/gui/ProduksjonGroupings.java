/*
 * Defines the production line lists shown to the user. Each constant pairs a title and an icon
 * with a provider that queries linjeObject rows. SUGGESTION filters only on header order type
 * 10005. ONGOING (10006) and both history views (10007) also require linje.synlig=1. HISTORY_NEW
 * also reads search values from static ProduksjonMenu getters on every call and adds a condition
 * for each one that is set. Every provider then marks each returned line as serial-number
 * controlled or not through vareUtil.
 */
package com.garrevex.olfi.modules.varer.production.gui;

import com.garrevex.dataObjects.linjeObject;
import com.garrevex.db.DBOrderType;
import com.garrevex.db.DBService;
import com.garrevex.gui.icons.GarrevexIcons;
import com.garrevex.olfi.modules.varer.utils.vareUtil;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import javax.swing.ImageIcon;

public enum ProduksjonGroupings {
	SUGGESTION(new ProduksjonProvider() {

		@Override
		public List<linjeObject> getProduksjonslinjer() {
			DBService<linjeObject> dbService = new DBService<linjeObject>(linjeObject.class);
			// Unlike the other constants, this filter has no linje.synlig condition.
			dbService.addPersistentWhere("hode.ordretypeid=10005");
			List<linjeObject> result = dbService.getResult();
			for (linjeObject l : result) {
				// Runs one vareUtil lookup per returned line, so the cost grows with the result
				// size.
				l.setSerienrstyrt(vareUtil.isSerienrStyrt(l.getVareid()));
			}
			return result;
		}
	}, "Forslag", GarrevexIcons.getIcon("images/16/check_yellow.png")), ONGOING(new ProduksjonProvider() {

		@Override
		public List<linjeObject> getProduksjonslinjer() {
			DBService<linjeObject> dbService = new DBService<linjeObject>(linjeObject.class);
			dbService.addPersistentWhere("linje.synlig=1 and hode.ordretypeid=10006");
			List<linjeObject> result = dbService.getResult();
			for (linjeObject l : result) {
				l.setSerienrstyrt(vareUtil.isSerienrStyrt(l.getVareid()));
			}
			return result;
		}
	}, "Under arbeid", GarrevexIcons.getIcon("images/16/check.png")), HISTORY(new ProduksjonProvider() {

		@Override
		public List<linjeObject> getProduksjonslinjer() {
			DBService<linjeObject> dbService = new DBService<linjeObject>(linjeObject.class);
			dbService.addPersistentWhere("linje.synlig=1 and hode.ordretypeid=10007");
			// Orders by linje.linjeid from highest to lowest.
			dbService.setOrderBy("linje.linjeid");
			dbService.setOrderType(DBOrderType.DESCENDING.getId());
			List<linjeObject> result = dbService.getResult();
			for (linjeObject l : result) {
				l.setSerienrstyrt(vareUtil.isSerienrStyrt(l.getVareid()));
			}
			return result;
		}
	}, "Historikk old", GarrevexIcons.getIcon("images/16/column-chart.png")), HISTORY_NEW(new ProduksjonProvider() {

		@Override
		public List<linjeObject> getProduksjonslinjer() {
			DBService<linjeObject> dbService = new DBService<linjeObject>(linjeObject.class);
			// baseWhere only seeds the logged text; the next line passes its own copy of the
			// condition, so editing one without the other makes the log differ from the query that
			// runs.
			String baseWhere = "linje.synlig=1 and hode.ordretypeid=10007";
			dbService.addPersistentWhere("linje.synlig=1 and hode.ordretypeid=10007");
			// Read on each call, so results follow whatever the menu holds at that moment.
			String produsertVareid = ProduksjonMenu.getHistoryNewProducedVareId();
			String komponentVareid = ProduksjonMenu.getHistoryNewComponentVareId();
			String serienummer = ProduksjonMenu.getHistoryNewSerialNumber();
			Date fromDate = ProduksjonMenu.getHistoryNewFromDate();
			Date toDate = ProduksjonMenu.getHistoryNewToDate();
			String anleggsregisterid = ProduksjonMenu.getHistoryNewAssetId();
			SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
			StringBuilder debugQuery = new StringBuilder();
			debugQuery.append(baseWhere);
			if (produsertVareid != null && !produsertVareid.trim().isEmpty()) {
				// Trims the value and doubles single quotes so it fits inside a quoted SQL
				// literal; for example, O'Neil becomes O''Neil.
				String escapedProducedVareid = produsertVareid.trim().replace("'", "''");
				// Matches a line whose own vareid is the value, or any line in the same header
				// whose strukturid equals this line's gruppeid and whose vareid is the value.
				String producedWhere = "(linje.vareid='" + escapedProducedVareid
						+ "'" + " or exists (select 1 from linje prodlinje"
						+ " where prodlinje.hodeid = linje.hodeid"
						+ " and prodlinje.strukturid = linje.gruppeid"
						+ " and prodlinje.vareid='" + escapedProducedVareid + "'))";
				dbService.addPersistentWhere(producedWhere);
				debugQuery.append("\nAND ").append(producedWhere);
			}
			if (komponentVareid != null && !komponentVareid.trim().isEmpty()) {
				String escapedComponentVareid = komponentVareid.trim().replace("'", "''");
				// Matches the line itself, or a line in the same header that has the same gruppeid
				// as this line or a gruppeid equal to this line's strukturid, and that carries the
				// component vareid.
				String componentWhere = "(linje.vareid='" + escapedComponentVareid
						+ "'" + " or exists (select 1 from linje komponentlinje"
						+ " where komponentlinje.hodeid = linje.hodeid"
						+ " and (komponentlinje.gruppeid = linje.gruppeid"
						+ " or komponentlinje.gruppeid = linje.strukturid)"
						+ " and komponentlinje.vareid='" + escapedComponentVareid + "'))";
				dbService.addPersistentWhere(componentWhere);
				debugQuery.append("\nAND ").append(componentWhere);
			}
			if (serienummer != null && !serienummer.trim().isEmpty()) {
				String escapedSerialNumber = serienummer.trim().replace("'", "''");
				// Requires a serienrhistorikk row for the serial whose vareid is this line's
				// vareid or belongs to a related line in the same header, under the produced rule
				// or the component rule above.
				String serialWhere = "exists (select 1 from serienrhistorikk where serienrhistorikk.serienr='"
						+ escapedSerialNumber
						+ "'"
						+ " and (serienrhistorikk.vareid = linje.vareid"
						+ " or exists (select 1 from linje serienrlinje"
						+ " where serienrlinje.hodeid = linje.hodeid"
						+ " and serienrlinje.strukturid = linje.gruppeid"
						+ " and serienrlinje.vareid = serienrhistorikk.vareid)"
						+ " or exists (select 1 from linje serienrlinje"
						+ " where serienrlinje.hodeid = linje.hodeid"
						+ " and (serienrlinje.gruppeid = linje.gruppeid"
						+ " or serienrlinje.gruppeid = linje.strukturid)"
						+ " and serienrlinje.vareid = serienrhistorikk.vareid)))";
				dbService.addPersistentWhere(serialWhere);
				debugQuery.append("\nAND ").append(serialWhere);
			}
			if (anleggsregisterid != null && !anleggsregisterid.trim().isEmpty()) {
				String escapedAssetId = anleggsregisterid.trim().replace("'", "''");
				// Joins lines in the same header to produksjonanlegg through fremmedref4 =
				// produksjonid; the strukturid of that line may match either this line's gruppeid
				// or its strukturid.
				String assetWhere = "exists (select 1 from linje prodlinje inner join produksjonanlegg on produksjonanlegg.produksjonid = prodlinje.fremmedref4 where prodlinje.hodeid = linje.hodeid and (prodlinje.strukturid = linje.gruppeid or prodlinje.strukturid = linje.strukturid) and produksjonanlegg.anleggsregisterid='"
						+ escapedAssetId + "')";
				dbService.addPersistentWhere(assetWhere);
				debugQuery.append("\nAND ").append(assetWhere);
			}
			// Shifts the end date by one day to form an exclusive bound: a to-date of day D
			// becomes < D+1, which keeps every time on D. The result is null when toDate is null
			// and is then not used.
			Date toDateInclusive = addDays(toDate, 1);
			if (fromDate != null && toDate != null) {
				// The yyyy-MM-dd format drops the time, so the lower bound starts at midnight of
				// the from-date even when fromDate carries a later time.
				String fromWhere = "linje.fakturert_dato >= '" + simpleDateFormat.format(fromDate) + "'";
				String toWhere = "linje.fakturert_dato < '" + simpleDateFormat.format(toDateInclusive) + "'";
				dbService.addPersistentWhere(fromWhere);
				dbService.addPersistentWhere(toWhere);
				debugQuery.append("\nAND ").append(fromWhere);
				debugQuery.append("\nAND ").append(toWhere);
			} else if (fromDate != null) {
				String fromWhere = "linje.fakturert_dato >= '" + simpleDateFormat.format(fromDate) + "'";
				dbService.addPersistentWhere(fromWhere);
				debugQuery.append("\nAND ").append(fromWhere);
			} else if (toDate != null) {
				String toWhere = "linje.fakturert_dato < '" + simpleDateFormat.format(toDateInclusive) + "'";
				dbService.addPersistentWhere(toWhere);
				debugQuery.append("\nAND ").append(toWhere);
			}
			// Ordering is applied after all the filters, as in HISTORY.
			dbService.setOrderBy("linje.linjeid");
			dbService.setOrderType(DBOrderType.DESCENDING.getId());
			// Writes the filters, the WHERE text, the ordering and the result count to standard
			// output on every call.
			System.out.println("HISTORY_NEW filters: produsertVareid=" + produsertVareid
					+ ", komponentVareid=" + komponentVareid
					+ ", serienummer=" + serienummer
					+ ", anleggsregisterid=" + anleggsregisterid
					+ ", fromDate=" + (fromDate != null ? simpleDateFormat.format(fromDate) : "null")
					+ ", toDate=" + (toDate != null ? simpleDateFormat.format(toDate) : "null")
					+ ", limit=" + ProduksjonMenu.getHistoryNewLimit());
			System.out.println("HISTORY_NEW where:\n" + debugQuery.toString());
			System.out.println("HISTORY_NEW order by: linje.linjeid DESC");
			// Passes the menu's limit value and false to getResult.
			List<linjeObject> result = dbService.getResult(ProduksjonMenu.getHistoryNewLimit(), false);
			System.out.println("HISTORY_NEW result count: " + result.size());
			for (linjeObject l : result) {
				l.setSerienrstyrt(vareUtil.isSerienrStyrt(l.getVareid()));
			}
			return result;
		}
	}, "Historikk Ny", GarrevexIcons.getIcon("images/16/column-chart.png"));

	/**
	 * Fixed per constant, so every use of a grouping shares the same provider instance.
	 */
	private final ProduksjonProvider provider;

	private final String title;

	private final ImageIcon icon;

	/**
	 * Constructs an enum
	 * @param provider A linjeObject provider
	 * @param title the title
	 * @param icon the icon
	 */
	ProduksjonGroupings(ProduksjonProvider provider, String title, ImageIcon icon) {
		this.provider = provider;
		this.title = title;
		this.icon = icon;	
	}

	/**
	 * Get provider
	 * @return a provider
	 */
	public ProduksjonProvider getProvider() {
		return provider;
	}

	public String getTitle() {
		return title;
	}

	public ImageIcon getIcon() {
		return icon;
	}

	/**
	 * Returns a new Date shifted in the default calendar and time zone; the input is not changed.
	 * Passing the last day of a month rolls over into the next month.
	 */
	private static Date addDays(Date date, int days) {
		if (date == null) {
			return null;
		}

		Calendar calendar = Calendar.getInstance();
		calendar.setTime(date);
		calendar.add(Calendar.DAY_OF_MONTH, days);
		return calendar.getTime();
	}

	/**
	 * Implemented by each constant's anonymous class; each call runs a new database query instead
	 * of returning a cached list.
	 */
	public interface ProduksjonProvider {
		/**
		 * Get Produksjonslinjer
		 * @return the production lines
		 */
		List<linjeObject> getProduksjonslinjer();
	}
}
