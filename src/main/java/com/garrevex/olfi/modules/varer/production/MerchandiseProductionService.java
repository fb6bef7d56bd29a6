/*
 * Static helpers for the production recipes of a merchandise and their lines, hours and assets.
 * Reads, new-model creation and saves go through a fresh DBService per call with the row limit
 * turned off. Deletes and standard-flag changes run raw SQL through jData, which is always closed
 * in a finally block. setStandardProduction clears STANDARD on all of a merchandise's productions
 * and then sets it on one. saveProduction and deleteProduction call it so a merchandise keeps a
 * standard production while any exist. When the standard production changes or is saved, the
 * merchandise's INNKJOPSPRIS is rewritten and a global event is fired, but only when its
 * BRUKFIFOKOST is 2.
 */
package com.garrevex.olfi.modules.varer.production;

import com.garrevex.core.eventqueue.GlobalEventFactory;
import com.garrevex.core.eventqueue.GlobalEventHandler;
import com.garrevex.dataObjects.produksjonObject;
import com.garrevex.dataObjects.produksjonanleggObject;
import com.garrevex.dataObjects.produksjonlinjeObject;
import com.garrevex.dataObjects.produksjontimerObject;
import com.garrevex.db.DBService;
import com.garrevex.db.jData;
import com.garrevex.olfi.modules.varer.globalevents.PurchasePriceUpdatedEventData;
import com.garrevex.olfi.modules.varer.production.price.ProductionPrice;
import com.garrevex.olfi.modules.varer.production.price.ProductionPriceFactory;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

/**
 * Service for handling merchandise production.
 */
public class MerchandiseProductionService {

	// ======================================================================
	// START GETTERS
	// ======================================================================
	public static List<produksjonObject> getProductionsForMerchandise(String vareid) {
		// Because of useLimit(false), all productions of the merchandise are returned, not just a
		// first page.
		DBService<produksjonObject> productionObjectService = getProductionObjectService();
		productionObjectService.setWhere("varenr", vareid);
		return productionObjectService.getResult();
	}

	/**
	 * Lookup by primary key. Returns the first match, or null when there is none.
	 */
	public static produksjonObject getProductionsForMerchandise(int productionId) {
		DBService<produksjonObject> productionObjectService = getProductionObjectService();
		productionObjectService.setWhere("produksjonid", productionId);
		List<produksjonObject> result = productionObjectService.getResult();
		if (!result.isEmpty())
			return result.get(0);
		return null;
	}

	/**
	 * Prefers a production flagged STANDARD=1. If none is found it falls back to the first
	 * production of the merchandise, and returns null if the merchandise has none.
	 */
	public static produksjonObject getStandardProductionsForMerchandise(String vareid) {
		DBService<produksjonObject> productionObjectService = getProductionObjectService();
		productionObjectService.setWhere("varenr", vareid);
		productionObjectService.setWhere("standard", 1);
		List<produksjonObject> result = productionObjectService.getResult();
		if (!result.isEmpty())
			return result.get(0);

		// If we can't find a standard production, we just pick the first we find.
		List<produksjonObject> productionsForMerchandise = getProductionsForMerchandise(vareid);
		if (!productionsForMerchandise.isEmpty())
			return productionsForMerchandise.get(0);

		// If that didn't exist either, the merchandise has no productions
		// associated with it.
		return null;
	}

	public static List<produksjonlinjeObject> getLinesForProduction(produksjonObject productionObject) {
		// A null production yields an empty list without querying.
		if (productionObject == null) {
			return new ArrayList<produksjonlinjeObject>();
		}
		DBService<produksjonlinjeObject> productionLineObjectService = getProductionLineObjectService();
		productionLineObjectService.setWhere("produksjonid", productionObject.getProduksjonid());
		return productionLineObjectService.getResult();
	}

	/**
	 * Unlike getLinesForProduction, this and getAssetsForProduction dereference the production
	 * directly, so it must not be null.
	 */
	public static List<produksjontimerObject> getHoursForProduction(produksjonObject productionObject) {
		DBService<produksjontimerObject> dbs = getProductionHourObjectService();
		dbs.setWhere("produksjonid", productionObject.getProduksjonid());
		return dbs.getResult();
	}

	public static List<produksjonanleggObject> getAssetsForProduction(produksjonObject productionObject) {
		DBService<produksjonanleggObject> dbs = getProductionAssetObjectService();
		dbs.setWhere("produksjonid", productionObject.getProduksjonid());
		return dbs.getResult();
	}

	// ======================================================================
	// END GETTERS
	// ======================================================================
	// ======================================================================
	// START CREATE
	// ======================================================================

	public static produksjonObject createProductionObject(String merchandiseId) {
		// ny() prepares an unsaved model on a raw DBService, so the result is cast. Nothing
		// reaches the database until saveProduction.
		DBService productionObjectService = getProductionObjectService();
		productionObjectService.ny();
		produksjonObject p = (produksjonObject) productionObjectService.getModel();
		p.setVarenr(merchandiseId);
		return p;
	}

	public static produksjonlinjeObject createProductionLineObject() {
		DBService productionObjectService = getProductionLineObjectService();
		productionObjectService.ny();
		return (produksjonlinjeObject) productionObjectService.getModel();
	}

	public static produksjontimerObject createProductionHourObject() {
		DBService productionObjectService = getProductionHourObjectService();
		productionObjectService.ny();
		return (produksjontimerObject) productionObjectService.getModel();
	}

	public static produksjonanleggObject createProductionAssetObject() {
		DBService productionObjectService = getProductionAssetObjectService();
		productionObjectService.ny();
		return (produksjonanleggObject) productionObjectService.getModel();
	}

	// ======================================================================
	// END CREATE
	// ======================================================================
	// ======================================================================
	// START DELETE
	// ======================================================================

	public static void deleteProduction(produksjonObject production) {
		deleteProduction(production.getProduksjonid());
	}

	public static void deleteProduction(int productionId) {
		jData sql = new jData();
		try {
			// VARENR is found only if the production being deleted is the standard one. Otherwise
			// merchandiseId stays null and no new standard is chosen.
			sql.query("select VARENR from produksjon where PRODUKSJONID = " + productionId + " and STANDARD = 1");
			String merchandiseId = null;
			if (sql.gotoFirst())
				merchandiseId = sql.getPropertyString("VARENR");

			// The production's lines are removed before the production row itself.
			sql.queryUpdateInt("delete from produksjonlinje where PRODUKSJONID = " + productionId);
			getProductionObjectService().slett(productionId);

			// After deleting a standard production, the first remaining production of the
			// merchandise becomes standard, and its cost is recomputed from the database. If no
			// production remains, nothing is flagged.
			if (merchandiseId != null) {
				// Set another production as standard.
				sql.query("select PRODUKSJONID from produksjon where VARENR = '" + escapeSql(merchandiseId) + "' limit 1");
				if (sql.gotoFirst())
					setStandardProduction(sql.getPropertyint("PRODUKSJONID"), merchandiseId, true);
			}
		} finally {
			sql.close();
		}
	}

	public static void deleteProductionLine(produksjonlinjeObject productionLine) {
		deleteProductionLine(productionLine.getProdlinjeid());
	}

	/**
	 * Deletes a single line by PRODLINJEID. This and the hour and asset deletes touch only their
	 * own table.
	 */
	public static void deleteProductionLine(int lineId) {
		jData sql = new jData();
		try {
			sql.queryUpdateInt("delete from produksjonlinje where PRODLINJEID = " + lineId);
		} finally {
			sql.close();
		}
	}

	public static void deleteProductionHour(produksjontimerObject productionHour) {
		// Hours are keyed by PRODUKSJONLONNSARTID.
		deleteProductionHour(productionHour.getProduksjonlonnsartid());
	}

	public static void deleteProductionHour(int lineId) {
		jData sql = new jData();
		try {
			sql.queryUpdateInt("delete from produksjontimer where PRODUKSJONLONNSARTID = " + lineId);
		} finally {
			sql.close();
		}
	}

	public static void deleteProductionAsset(produksjonanleggObject productionLine) {
		deleteProductionAsset(productionLine.getProduksjonanleggid());
	}

	public static void deleteProductionAsset(int lineId) {
		jData sql = new jData();
		try {
			sql.queryUpdateInt("delete from produksjonanlegg where PRODUKSJONANLEGGID = " + lineId);
		} finally {
			sql.close();
		}
	}

	// ======================================================================
	// END DELETE
	// ======================================================================

	// ======================================================================
	// START SAVE
	// ======================================================================
	public static void saveProduction(produksjonObject productionObject) {
		// lagre runs first so the row exists before the standard check.
		getProductionObjectService().lagre(productionObject);

		// The first saved production of a merchandise becomes standard; otherwise only the
		// standard production's unit price updates the merchandise cost.
		int standardProductionId = getStandardProductionForMerchandise(productionObject.getVarenr());
		if (standardProductionId == -1) {
			setStandardProduction(productionObject);
		} else if (standardProductionId == productionObject.getProduksjonid()) {
			updateMerchandiseCost(productionObject.getVarenr(), productionObject.getEnhetspris());
		}
	}

	public static void saveProductionLine(produksjonlinjeObject l) {
		getProductionLineObjectService().lagre(l);
	}

	public static void saveProductionHour(produksjontimerObject l) {
		getProductionHourObjectService().lagre(l);
	}

	public static void saveProductionAsset(produksjonanleggObject l) {
		getProductionAssetObjectService().lagre(l);
	}

	// ======================================================================
	// END SAVE
	// ======================================================================

	public static void setStandardProduction(produksjonObject productionObject) {
		// The flag is set without a database cost lookup, and the cost comes from the object's own
		// enhetspris instead.
		setStandardProduction(productionObject.getProduksjonid(), productionObject.getVarenr(), false);
		updateMerchandiseCost(productionObject.getVarenr(), productionObject.getEnhetspris());
	}

	/**
	 * All productions of the merchandise are cleared first, then one is set, so at most one stays
	 * flagged. If productionId belongs to another merchandise, none ends up flagged.
	 */
	public static void setStandardProduction(int productionId, String merchandiseId, boolean updateCost) {
		jData sql = new jData();
		try {
			sql.queryUpdateInt("update produksjon set STANDARD = 0 where VARENR = '" + escapeSql(merchandiseId) + "'");
			sql.queryUpdateInt("update produksjon set STANDARD = 1 where VARENR = '" + escapeSql(merchandiseId) + "' and PRODUKSJONID = " + productionId);

			// With updateCost, the cost is the total cost that ProductionPriceFactory builds from
			// the stored production.
			if (updateCost)
				updateMerchandiseCostWithProductionCost(productionId, merchandiseId);
		} finally {
			sql.close();
		}
	}

	/**
	 * Returns -1 as a sentinel when the merchandise has no standard production.
	 */
	public static int getStandardProductionForMerchandise(String merchandiseId) {
		jData sql = new jData();
		try {
			sql.query("select PRODUKSJONID from produksjon where VARENR = '" + escapeSql(merchandiseId) + "' and STANDARD=1 limit 1");
			if (!sql.gotoFirst())
				return -1;

			return sql.getPropertyint("PRODUKSJONID");
		} finally {
			sql.close();
		}
	}

	// ======================================================================
	// START DBSERVICES
	// ======================================================================
	private static DBService getProductionObjectService() {
		// useLimit(false) is set on every service built here, so queries are not capped.
		DBService<produksjonObject> productionObjectService = new DBService<produksjonObject>(produksjonObject.class);
		productionObjectService.useLimit(false);
		return productionObjectService;
	}

	private static DBService getProductionLineObjectService() {
		DBService productionLineObjectService = new DBService<produksjonlinjeObject>(produksjonlinjeObject.class);
		productionLineObjectService.useLimit(false);
		return productionLineObjectService;
	}

	private static DBService getProductionHourObjectService() {
		DBService productionLineObjectService = new DBService<produksjontimerObject>(produksjontimerObject.class);
		productionLineObjectService.useLimit(false);
		return productionLineObjectService;
	}

	private static DBService getProductionAssetObjectService() {
		DBService productionLineObjectService = new DBService<produksjonanleggObject>(produksjonanleggObject.class);
		productionLineObjectService.useLimit(false);
		return productionLineObjectService;
	}

	// ======================================================================
	// END DBSERVICES
	// ======================================================================

	public static void updateMerchandiseCostWithProductionCost(int productionId, String merchandiseId) {
		jData sql = new jData();
		try {
			sql.query("select BRUKFIFOKOST from varer where VAREID='" + escapeSql(merchandiseId) + "' limit 1");
			if (sql.gotoFirst()) {
				if (sql.getPropertyint("BRUKFIFOKOST") == 2) {
					ProductionPrice productionPriceFromDB = ProductionPriceFactory.getProductionPriceFromDB(productionId);
					if (productionPriceFromDB != null)
						setMerchandiseCost(merchandiseId, productionPriceFromDB.getTotalCost());
				}
			}
		} finally {
			sql.close();
		}
	}

	/**
	 * Applies the same BRUKFIFOKOST == 2 rule as above, but with a cost supplied by the caller.
	 */
	private static void updateMerchandiseCost(String merchandiseId, BigDecimal newCost) {
		jData sql = new jData();
		try {
			sql.query("select BRUKFIFOKOST from varer where VAREID='" + escapeSql(merchandiseId) + "' limit 1");
			if (sql.gotoFirst()) {
				if (sql.getPropertyint("BRUKFIFOKOST") == 2) {
					setMerchandiseCost(merchandiseId, newCost);
				}
			}
		} finally {
			sql.close();
		}
	}

	public static produksjonObject getProduction(int productionId) {
		return (produksjonObject) getProductionObjectService().getObjectbyId(productionId);
	}

	private static void fireGlobalEventPriceUpdate(String merchandiseId, BigDecimal totalCost) {
		// The event carries the merchandise id and the new cost, and names this class as its
		// source.
		GlobalEventHandler.getInstance().fireGlobalEvent(GlobalEventFactory.createGlobalEvent("MERCHANDISE_COST_PRICE_CHANGED_GLOBALEVENT_COMMAND",
				MerchandiseProductionService.class.getSimpleName(), new PurchasePriceUpdatedEventData(merchandiseId, totalCost)));
	}

	private static void setMerchandiseCost(String merchandiseId, BigDecimal totalCost) {
		jData sql = new jData();
		try {
			// BigDecimal's toString is spliced into the SQL. The event below fires whatever row
			// count the update returns.
			sql.queryUpdateInt("update varer set INNKJOPSPRIS = " + totalCost + " where VAREID='" + escapeSql(merchandiseId) + "'");
			fireGlobalEventPriceUpdate(merchandiseId, totalCost);
		} finally {
			sql.close();
		}
	}

	// Escapes a value for use inside a single-quoted SQL string literal.
	private static String escapeSql(String value) {
		// Null passes through unchanged. Otherwise backslashes are doubled and each quote becomes
		// two, so O'Brien becomes O''Brien.
		if (value == null)
			return null;
		return value.replace("\\", "\\\\").replace("'", "''");
	}
}
