/*
 * Static helpers over the anleggsregister table and its depreciation rows in
 * anleggsregisteravskriving. The lookup methods each open a jData cursor, run a query built by
 * string concatenation with escape applied to string ids, read only the first row and close the
 * cursor in a finally block. The three depreciation adjusters spread an amount over periods, round
 * each period amount down to two decimals and add the rounding remainder to the last period. They
 * read the asset id from an AssetModel and persist through DBService, or through
 * DeprecateAccountUpdate for the per-year rebuild.
 */
package com.garrevex.olfi.modules.assets;

import com.garrevex.core.Workbench;
import com.garrevex.dataObjects.anleggsregisterObject;
import com.garrevex.dataObjects.anleggsregisteravskrivingObject;
import com.garrevex.db.DBService;
import com.garrevex.db.jData;
import com.garrevex.olfi.modules.assets.deprecate.DeprecateAccountUpdate;
import com.garrevex.olfi.modules.assets.deprecate.DeprecateFactory;
import com.garrevex.olfi.modules.assets.deprecate.DeprecateUtils;
import com.garrevex.olfi.modules.assets.ui.AssetModel;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class AssetUtils {
	// escapes single quotes for use inside a quoted SQL string literal
	private static String escape(String value) {
		// A null id passes through as null, which string concatenation then writes into the query
		// as the text null.
		return value == null ? null : value.replace("'", "''");
	}

	public static anleggsregisterObject getAnleggFromId(String assetID) {
		return (anleggsregisterObject) DBService
				.getObjectById(assetID, anleggsregisterObject.class);
	}

	/**
	 * Returns the production account code of the first matching row; an empty result makes
	 * gotoFirst false and falls through to the null return after the cursor is closed.
	 */
	public static String getKontokodeForProduksjon(String assetID) {
		jData data = new jData();
		try {
			data.query("select KONTOKODEIDPRODUKSJON from anleggsregister where anleggsregister.ANLEGGSREGISTERID='"
					+ escape(assetID) + "'");
			if (data.gotoFirst()) {

				return data.getPropertyString("KONTOKODEIDPRODUKSJON");
			}
		} finally {
			data.close();
		}
		return null;
	}

	public static boolean doAssetExist(String assetID) {
		jData data = new jData();
		try {
			// Selecting a constant means only the presence of a row matters, not its contents.
			data.query("select 1 from anleggsregister where anleggsregister.ANLEGGSREGISTERID='"
					+ escape(assetID) + "'");
			if (data.gotoFirst()) {

				return true;
			}
		} finally {
			data.close();
		}
		return false;
	}

	public static String getAvdelingFromAssetId(String assetID) {
		jData data = new jData();
		try {
			data.query("select avdelingid from anleggsregister where anleggsregister.ANLEGGSREGISTERID='"
					+ escape(assetID) + "'");
			if (data.gotoFirst()) {

				return data.getPropertyString("avdelingid");
			}
		} finally {
			data.close();
		}
		return null;
	}

	/**
	 * In stock means the row exists with utleid 0, so a missing asset and a rented one both give
	 * false.
	 */
	public static boolean isAssetInStock(String assetID) {
		jData data = new jData();
		try {
			data.query("select 1 from anleggsregister where anleggsregister.ANLEGGSREGISTERID='"
					+ escape(assetID) + "' and anleggsregister.utleid=0");
			if (data.gotoFirst()) {

				return true;
			}
		} finally {
			data.close();
		}
		return false;
	}

	public static boolean doAssetExistId2(int assetID) {
		jData data = new jData();
		try {
			// The key here is the numeric ANLEGGSREGISTERID2, and an int cannot carry quotes, so
			// it is concatenated without escape.
			data.query("select 1 from anleggsregister where anleggsregister.ANLEGGSREGISTERID2="
					+ assetID + "");
			if (data.gotoFirst()) {

				return true;
			}
		} finally {
			data.close();
		}
		return false;
	}

	public static String getAssetIdFromAssetId2(int assetID) {
		jData data = new jData();
		try {
			data.query("select ANLEGGSREGISTERID from anleggsregister where anleggsregister.ANLEGGSREGISTERID2="
					+ assetID + "");
			if (data.gotoFirst()) {

				return data.getPropertyString("ANLEGGSREGISTERID");
			}
		} finally {
			data.close();
		}
		return null;
	}

	public static void setAssetRentStatus(String assetID, boolean rented)
			throws Exception {
		jData data = new jData();
		// Rented is stored as UTLEID 1 and anything else as 0.
		int status = 0;
		if (rented) {
			status = 1;
		}
		try {
			int updated = data
					.queryUpdateInt("UPDATE anleggsregister SET UTLEID="
							+ status + " WHERE (ANLEGGSREGISTERID='" + escape(assetID)
							+ "')");
			// Any update count other than exactly one, zero for an unknown id or more for a
			// repeated id, raises an exception; the finally block still closes the cursor.
			if (updated != 1) {
				throw new Exception("Klarte ikke sette status på asset "
						+ assetID);
			}
		} finally {
			data.close();
		}
	}

	public static BigDecimal getHourCostForProduction(String anleggsregisterid) {
		jData data = new jData();
		try {
			data.query("select prodprisprtime from anleggsregister where anleggsregisterid='"
					+ escape(anleggsregisterid) + "'");
			if (data.gotoFirst()) {

				return data.getPropertyBigDecimalNotNull("prodprisprtime");
			}
		} finally {
			data.close();
		}
		// When no asset matches, the id is logged and zero is returned instead of null.
		System.out.println("Fant ikkeno: " + anleggsregisterid);
		return BigDecimal.ZERO;

	}

	/**
	 * Sets one equal amount on every period from periode_fra in year_from through periode_til in
	 * year_too, creating missing rows and updating existing ones. The range must hold at least one
	 * period: a zero count makes the divide throw ArithmeticException.
	 */
	public static void JusterAvskrivingsBelopAarMnd(AssetModel model,
			int year_from, int year_too, int periode_fra, int periode_til,
			BigDecimal belop) {
		System.err.println("Skal kjøre periode/år avskriving justering");
		// antaar is used only in the closing log line.
		int antaar = year_too - year_from + 1;
		int ant_perioder = 0;
		for (int i = year_from; i < year_too + 1; i++) {
			if (i == year_from) {
				// The first year counts from periode_fra through 12 (or through periode_til when it
				// is also the last year), so with periode_fra 4 that is 13 - 4 = 9 periods.
				int antPerioder = (i == year_too ? periode_til + 1 : 13) - periode_fra;
				ant_perioder += antPerioder;
			} else if (i == year_too) {
				// When year_from equals year_too, only the first branch runs, and it ends the
				// range at periode_til.
				int antPerioder = periode_til;
				ant_perioder += antPerioder;
			} else {
				ant_perioder += 12;
			}

		}

		// Rounding down to cents leaves a remainder; for belop 1000 over 3 periods, maanedsbelop
		// is 333.33, total is 999.99 and diff is 0.01.
		BigDecimal maanedsbelop = belop.divide(new BigDecimal(ant_perioder), 2,
				BigDecimal.ROUND_DOWN);
		BigDecimal total = (maanedsbelop.multiply(new BigDecimal(ant_perioder)));
		BigDecimal diff = belop.subtract(total);
		anleggsregisteravskrivingObject lastObject = null;
		List<anleggsregisteravskrivingObject> modified = new ArrayList();
		for (int i = year_from; i < year_too + 1; i++) {
			if (i == year_from) {
				// Each period is looked up by asset id, year and period; an existing row gets the
				// new amount and a missing one is created, and either way it is queued in modified
				// instead of being saved at once.
				for (int j = periode_fra; j <= (i == year_too ? periode_til : 12); j++) {
					System.out.println(i + ":" + j);
					DBService<anleggsregisteravskrivingObject> service = new DBService(
							anleggsregisteravskrivingObject.class);
					service.addPersistentWhere("anleggsregisterid",
							model.getAssetId());
					service.addPersistentWhere("aar", i, "=");
					service.addPersistentWhere("periode", j, "=");
					List<anleggsregisteravskrivingObject> result = service
							.getResult();
					if (result.isEmpty()) {
						anleggsregisteravskrivingObject generateHistoryObject = generateHistoryObject(
								model, i, j, maanedsbelop);
						modified.add(generateHistoryObject);
						lastObject = generateHistoryObject;
					} else {
						result.get(0).setBelop(maanedsbelop);
						modified.add(result.get(0));
						lastObject = result.get(0);
					}
				}

			} else if (i == year_too) {

				for (int j = 1; j <= periode_til; j++) {
					System.out.println(i + ":" + j);
					DBService<anleggsregisteravskrivingObject> service = new DBService(
							anleggsregisteravskrivingObject.class);
					service.addPersistentWhere("anleggsregisterid",
							model.getAssetId());
					service.addPersistentWhere("aar", i, "=");
					service.addPersistentWhere("periode", j, "=");
					List<anleggsregisteravskrivingObject> result = service
							.getResult();
					if (result.isEmpty()) {
						anleggsregisteravskrivingObject generateHistoryObject = generateHistoryObject(
								model, i, j, maanedsbelop);
						modified.add(generateHistoryObject);
						lastObject = generateHistoryObject;
					} else {
						result.get(0).setBelop(maanedsbelop);
						modified.add(result.get(0));
						lastObject = result.get(0);
					}
				}

			} else {
				// altså normal tilstand behandler hele året.
				for (int j = 1; j < 13; j++) {
					DBService<anleggsregisteravskrivingObject> service = new DBService(
							anleggsregisteravskrivingObject.class);
					service.addPersistentWhere("anleggsregisterid",
							model.getAssetId());
					service.addPersistentWhere("aar", i, "=");
					service.addPersistentWhere("periode", j, "=");
					List<anleggsregisteravskrivingObject> result = service
							.getResult();
					if (result.isEmpty()) {
						anleggsregisteravskrivingObject generateHistoryObject = generateHistoryObject(
								model, i, j, maanedsbelop);
						modified.add(generateHistoryObject);
						lastObject = generateHistoryObject;
					} else {
						result.get(0).setBelop(maanedsbelop);

						modified.add(result.get(0));
						lastObject = result.get(0);
					}
				}
			}
			System.out.println("Behandle år: " + year_from);
		}
		// lastObject is the final period visited, periode_til of year_too, so in the example it
		// becomes 333.34 and the periods add back up to 1000.
		lastObject.setBelop(lastObject.getBelop().add(diff));// lagre det minste restbeløpet
													// som et ekstra beløp i
													// siste periode siste år

		DBService<anleggsregisteravskrivingObject> service = new DBService(
				anleggsregisteravskrivingObject.class);
		// Saving waits until after the remainder is applied, so the last row is stored with its
		// adjusted amount.
		for (anleggsregisteravskrivingObject object : modified) {
			service.lagre(object);
		}
		System.out.println("Antall år: " + antaar + " " + "ant perioder "
				+ ant_perioder);
	}

	/**
	 * Builds an unsaved depreciation row dated now and attributed to the seller id of the current
	 * Workbench user.
	 */
	private static anleggsregisteravskrivingObject generateHistoryObject(
			AssetModel model, int aar, int period, BigDecimal amount) {
		anleggsregisteravskrivingObject history = new anleggsregisteravskrivingObject();
		history.setAar(aar);
		history.setAnleggsregisterid(model.getAssetObjectForEdit()
				.getAnleggsregisterid());
		history.setBelop(amount);
		history.setForingsdato(new Date());
		history.setSelgerid(Workbench.getUser().getSelgerid());
		history.setPeriode(period);
		return history;
	}

	/**
	 * Spreads belop over whole years: first across years in proportion to each year's period
	 * count, then within each year into equal monthly rows that replace the year's existing rows.
	 * Every year in the range must have at least one period, or a divide throws
	 * ArithmeticException.
	 */
	public static void JusterAvskrivingsBelopAar(AssetModel model,
			int year_from, int year_too, BigDecimal belop) throws Exception {
		anleggsregisterObject currentDisplayedAssetObject = model
				.getAssetObjectForEdit();
		int i;
		int perioder = 0;
		// The period count per year comes from DeprecateUtils for the edited asset, so a year can
		// hold fewer than 12 periods.
		for (i = year_from; i < year_too + 1; i++) {
			int antallPerioderDetteAar = DeprecateUtils
					.getAntallPerioderDetteAar(
							model.getAssetObjectForEdit(), i);
			perioder += antallPerioderDetteAar;
		}
		// Eight decimals keep the per-period rate precise before each year total is rounded to
		// cents.
		BigDecimal periodAmount = belop.divide(new BigDecimal(perioder), 8,
				RoundingMode.DOWN);
		BigDecimal total = BigDecimal.ZERO;
		for (i = year_from; i < year_too + 1; i++) {
			int antallPerioderDetteAar = DeprecateUtils
					.getAntallPerioderDetteAar(
							model.getAssetObjectForEdit(), i);
			BigDecimal total_for_aaret = periodAmount.multiply(
					new BigDecimal(antallPerioderDetteAar)).setScale(2,
					BigDecimal.ROUND_HALF_UP);
			// The last year takes whatever earlier years left, so the year totals sum exactly to
			// belop; for 1000 over two 12-period years, the first year rounds 41.66666666 × 12 to
			// 500.00 and the last gets 1000 − 500 = 500.00.
			if (i == year_too) {
				total_for_aaret = belop.subtract(total);
			}
			total = total.add(total_for_aaret);
			// Within a year the total is split into monthly amounts rounded down, e.g. 500.00 / 12
			// gives 41.66 and diff 500.00 − 499.92 = 0.08.
			BigDecimal monthly = total_for_aaret.divide(new BigDecimal(
					antallPerioderDetteAar), 2, BigDecimal.ROUND_DOWN);
			BigDecimal diff = total_for_aaret.subtract(monthly
					.multiply(new BigDecimal(antallPerioderDetteAar)));
			System.out.println("Diff: " + diff);
			// The factory below builds its rows from the currently displayed asset object, not the
			// one read for the period counts.
			currentDisplayedAssetObject = model.getCurrentDisplayedAssetObject();

			List<anleggsregisterObject> assets = new ArrayList<anleggsregisterObject>();
			assets.add(currentDisplayedAssetObject);

			DBService<anleggsregisteravskrivingObject> service = new DBService(
					anleggsregisteravskrivingObject.class);
			service.addPersistentWhere("anleggsregisterid", model.getAssetId());
			service.addPersistentWhere("aar", i, "=");
			// All existing rows of the asset for this year are deleted before new ones are
			// generated, so the year is rebuilt rather than merged.
			List<anleggsregisteravskrivingObject> result = service.getResult();
			for (anleggsregisteravskrivingObject object : result) {
				service.delete(object);
			}
			anleggsregisteravskrivingObject lastObject = null;
			List<anleggsregisteravskrivingObject> generateDepricateObjects = DeprecateFactory
					.generateDepricateObjects(i, 0, assets);
			for (anleggsregisteravskrivingObject generateDepricateObject : generateDepricateObjects) {
				generateDepricateObject.setBelop(monthly);
				lastObject = generateDepricateObject;
			}
			// The remainder goes on the last generated row, so the year adds up to total_for_aaret
			// when the factory returns antallPerioderDetteAar rows.
			if (lastObject != null && diff.compareTo(BigDecimal.ZERO) != 0) {

				lastObject.setBelop(lastObject.getBelop().add(diff));
			}
			// The generated rows are handed to DeprecateAccountUpdate to be stored; this loop does
			// not save them through service.
			DeprecateAccountUpdate.doUpdate(generateDepricateObjects, null,
					false);
		}
	}

	/**
	 * Splits belop evenly over whichever rows already exist for the asset in that year, rounding
	 * down to cents; with no rows the divide by zero throws ArithmeticException.
	 */
	public static void JusterAvskrivingsBelopAarMnd(AssetModel model,
			int year, int perioder, BigDecimal belop) {
		DBService<anleggsregisteravskrivingObject> service = new DBService(
				anleggsregisteravskrivingObject.class);
		service.addPersistentWhere("anleggsregisterid", model.getAssetId());
		service.addPersistentWhere("aar", year, "=");
		List<anleggsregisteravskrivingObject> result = service.getResult();
		BigDecimal monthAmount = belop.divide(new BigDecimal(result.size()), 2,
				BigDecimal.ROUND_DOWN);
		BigDecimal total = BigDecimal.ZERO;
		anleggsregisteravskrivingObject last_object = null;
		for (anleggsregisteravskrivingObject object : result) {
			object.setBelop(monthAmount);
			last_object = object;
			total = total.add(monthAmount);
			// Each row is saved as it is set, so the last row is saved a second time if it needs
			// the remainder.
			service.lagre(object);
		}
		if (last_object != null) {
			if (total.compareTo(belop) != 0) {
				// For belop 100 over 3 rows, each gets 33.33, total is 99.99 and the last row is
				// set to 33.33 + 0.01 = 33.34.
				last_object.setBelop(monthAmount.add(belop.subtract(total)));// difference
												// is added to
												// the last period

				service.lagre(last_object);// RESTBELOPET ER
											// AVVIKS JUSTERING
											// SOM OPPSTÅR
			}

		}

	}
}
