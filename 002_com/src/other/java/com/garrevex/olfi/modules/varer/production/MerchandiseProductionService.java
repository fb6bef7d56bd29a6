/*
 * Reads, creates, saves and deletes production records for a merchandise, along with their lines,
 * hours and assets, and tracks which production is the merchandise's standard one. Lookups and
 * saves go through a fresh DBService from the private factories. Flag changes, deletes and cost
 * writes use jData statements that are closed in finally blocks. Saving or deleting a production
 * can move the STANDARD flag. Moving the flag can write INNKJOPSPRIS on the varer row and fire a
 * cost-changed global event, but only when that row's BRUKFIFOKOST is 2.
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
import java.util.List;

public class MerchandiseProductionService {
	
	/**
	 * Returns every production whose varenr matches, in the order DBService yields them.
	 */
	public static List<produksjonObject> getProductionsForMerchandise(String vareid) {
		DBService<produksjonObject> productionObjectService = getProductionObjectService();
		productionObjectService.setWhere("varenr", vareid);
		return productionObjectService.getResult();
	}
	
	/**
	 * Looks up one production by its id rather than by merchandise, returning the first match or
	 * null when no row has that id.
	 */
	public static produksjonObject getProductionsForMerchandise(int productionId) {
		DBService<produksjonObject> productionObjectService = getProductionObjectService();
		productionObjectService.setWhere("produksjonid", productionId);
		List<produksjonObject> result = productionObjectService.getResult();
		if (!result.isEmpty()) {
			return result.get(0);
		}
		return null;
	}
	
	/**
	 * Prefers the production flagged STANDARD = 1. If none is flagged it falls back to the first
	 * production of any kind, so null comes back only when the merchandise has no productions at
	 * all.
	 */
	public static produksjonObject getStandardProductionsForMerchandise(String vareid) {
		DBService<produksjonObject> productionObjectService = getProductionObjectService();
		productionObjectService.setWhere("varenr", vareid);
		productionObjectService.setWhere("standard", 1);
		List<produksjonObject> result = productionObjectService.getResult();
		if (!result.isEmpty()) {
			return result.get(0);
		} 
		List<produksjonObject> productionsForMerchandise = getProductionsForMerchandise(vareid);
		if (!productionsForMerchandise.isEmpty()) {
			return productionsForMerchandise.get(0);
		}
		return null;
	}
	
	public static List<produksjonlinjeObject> getLinesForProduction(produksjonObject productionObject) {
		DBService<produksjonlinjeObject> productionLineObjectService = getProductionLineObjectService();
		productionLineObjectService.setWhere("produksjonid", productionObject.getProduksjonid());
		return productionLineObjectService.getResult();
	}
	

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
	
	/**
	 * The model comes from ny() on a fresh service with only varenr filled in, and is handed back
	 * for the caller to complete and pass to saveProduction.
	 */
	public static produksjonObject createProductionObject(String merchandiseId) {
		DBService productionObjectService = getProductionObjectService();
		productionObjectService.ny();
		produksjonObject p = (produksjonObject) productionObjectService.getModel();
		p.setVarenr(merchandiseId);
		return p;
	}
	
	/**
	 * Same pattern for lines, hours and assets, except that no field is set on the returned model.
	 */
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
	
	

	/**
	 * The object overloads here and below only pass the record's id on to the int versions.
	 */
	public static void deleteProduction(produksjonObject production) {
		deleteProduction(production.getProduksjonid());
	}
	
	/**
	 * VARENR is read first, and only if this production is standard, because after the delete the
	 * row and its flag can no longer be checked. Lines are removed with raw SQL before the
	 * production row itself goes through DBService.slett.
	 */
	public static void deleteProduction(int productionId) {
		jData sql = new jData();
		try {
			sql.query("select VARENR from produksjon where PRODUKSJONID = "+productionId+" and STANDARD = 1");
			String merchandiseId = null;
			if (sql.gotoFirst()) {
				merchandiseId = sql.getPropertyString("VARENR");
			}
			sql.queryUpdateInt("delete from produksjonlinje where PRODUKSJONID = "+productionId);
			getProductionObjectService().slett(productionId);
			if (merchandiseId != null) {//we need to set new standard oppskrift if this was standard
				// Takes whichever remaining production the database returns first, makes it
				// standard and recalculates the cost from it. If none remain, the merchandise is
				// left with no standard and its cost is not touched.
				sql.query("select PRODUKSJONID from produksjon where VARENR = '"+escapeSql(merchandiseId)+"' limit 1");
				if (sql.gotoFirst()) {
					setStandardProduction(sql.getPropertyint("PRODUKSJONID"), merchandiseId, true);
				} 
			}
		} finally {
			sql.close();
		}
	}
	
	public static void deleteProductionLine(produksjonlinjeObject productionLine) {
		deleteProductionLine(productionLine.getProdlinjeid());
	}
	
	public static void deleteProductionLine(int lineId) {
		jData sql = new jData();
		try {
			sql.queryUpdateInt("delete from produksjonlinje where PRODLINJEID = "+lineId);
		} finally {
			sql.close();
		}
	}
	
	public static void deleteProductionHour(produksjontimerObject productionHour) {
		deleteProductionHour(productionHour.getProduksjonlonnsartid());
	}
	
	/**
	 * Despite the parameter name, this deletes by PRODUKSJONLONNSARTID, the key the object
	 * overload above reads.
	 */
	public static void deleteProductionHour(int lineId) {
		jData sql = new jData();
		try {
			sql.queryUpdateInt("delete from produksjontimer where PRODUKSJONLONNSARTID = "+lineId);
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
			sql.queryUpdateInt("delete from produksjonanlegg where PRODUKSJONANLEGGID = "+lineId);
		} finally {
			sql.close();
		}
	}
	

	public static void saveProduction(produksjonObject productionObject) {
		// Saved first so the row exists when the STANDARD flag is set on it below.
		getProductionObjectService().lagre(productionObject);
		// The first saved production for a merchandise becomes its standard one. Any later save
		// updates the cost from this production's unit price only when it is the standard.
		int standardProductionId = getStandardProductionForMerchandise(productionObject.getVarenr());
		// -1 is the sentinel from getStandardProductionForMerchandise for no standard row.
		// Example: saving the first production of a merchandise gets -1, so it is flagged and its
		// unit price is pushed as cost. Saving a second, non-standard one after that changes
		// neither.
		if (standardProductionId == -1) {
			setStandardProduction(productionObject);
		} else if (standardProductionId == productionObject.getProduksjonid()) {
			updateMerchandiseCost(productionObject.getVarenr(),productionObject.getEnhetspris());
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
	
	/**
	 * Uses the in-memory enhetspris as the new cost, so the flag update is called with updateCost
	 * false and does not also write the database-computed total.
	 */
	public static void setStandardProduction(produksjonObject productionObject) {
		setStandardProduction(productionObject.getProduksjonid(), productionObject.getVarenr(),false);
		updateMerchandiseCost(productionObject.getVarenr(),productionObject.getEnhetspris());
	}
	
	/**
	 * Clears the flag on every production of the merchandise, then sets it on the given one. The
	 * order matters: the reverse would clear the flag just set. If productionId does not belong to
	 * merchandiseId, the second update matches nothing and no production stays standard. With
	 * updateCost, the cost comes from ProductionPriceFactory's total for that production.
	 */
	public static void setStandardProduction(int productionId, String merchandiseId, boolean updateCost) {
		jData sql = new jData();
		try {
			sql.queryUpdateInt("update produksjon set STANDARD = 0 where VARENR = '"+escapeSql(merchandiseId)+"'");
			sql.queryUpdateInt("update produksjon set STANDARD = 1 where VARENR = '"+escapeSql(merchandiseId)+"' and PRODUKSJONID = "+productionId);
			if (updateCost) {
				updateMerchandiseCostWithProductionCost(productionId,merchandiseId);
			} 
		} finally {
			sql.close();
		}
	}
	
	
	
	/**
	 * Returns the id of one standard production, or -1 when the merchandise has none, which is the
	 * value saveProduction tests for.
	 */
	public static int getStandardProductionForMerchandise(String merchandiseId) {
		jData sql = new jData();
		try {
			sql.query("select PRODUKSJONID from produksjon where VARENR = '"+escapeSql(merchandiseId)+"' and STANDARD=1 limit 1");
			if (!sql.gotoFirst()) {
				return -1;
			}
			return sql.getPropertyint("PRODUKSJONID");
			
		} finally {
			sql.close();
		}
	}

	
	/**
	 * Each call returns a new DBService with useLimit(false), so the where conditions set by one
	 * lookup never carry into another.
	 */
	private static DBService getProductionObjectService() {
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

	/**
	 * Returns without writing unless the varer row exists and its BRUKFIFOKOST is 2. Otherwise it
	 * writes the production's total cost as read from the database, but only when
	 * ProductionPriceFactory returns a price.
	 */
	public static void updateMerchandiseCostWithProductionCost(int productionId, String merchandiseId) {
		jData sql = new jData();
		try {
			sql.query("select BRUKFIFOKOST from varer where VAREID='"+escapeSql(merchandiseId)+"' limit 1");
			if (!sql.gotoFirst() || !(sql.getPropertyint("BRUKFIFOKOST") == 2)) {
				return;
			}
			ProductionPrice productionPriceFromDB = ProductionPriceFactory.getProductionPriceFromDB(productionId);
			if (productionPriceFromDB != null) {
				setMerchandiseCost(merchandiseId, productionPriceFromDB.getTotalCost());
			}
		} finally {
			sql.close();
		}
	}
	
	/**
	 * Same BRUKFIFOKOST = 2 gate as above, but it writes a cost the caller already holds and does
	 * no lookup of the production.
	 */
	private static void updateMerchandiseCost(String merchandiseId, BigDecimal newCost) {
		jData sql = new jData();
		try {
			sql.query("select BRUKFIFOKOST from varer where VAREID='"+escapeSql(merchandiseId)+"' limit 1");
			if (!sql.gotoFirst() || !(sql.getPropertyint("BRUKFIFOKOST") == 2)) {
				return;
			}
			setMerchandiseCost(merchandiseId,newCost);
		} finally {
			sql.close();
		}
	}
	
	public static produksjonObject getProduction(int productionId) {
		return (produksjonObject) getProductionObjectService().getObjectbyId(productionId);
	}

	/**
	 * Announces the change through GlobalEventHandler with the command name, this class's simple
	 * name as source, and the merchandise id and new cost as payload.
	 */
	private static void fireGlobalEventPriceUpdate(String merchandiseId, BigDecimal totalCost) {
		GlobalEventHandler.getInstance().fireGlobalEvent(GlobalEventFactory.createGlobalEvent("MERCHANDISE_COST_PRICE_CHANGED_GLOBALEVENT_COMMAND", MerchandiseProductionService.class.getSimpleName(), new PurchasePriceUpdatedEventData(merchandiseId, totalCost)));
	}

	/**
	 * Writes the cost into INNKJOPSPRIS and only then fires the event, so an update that throws
	 * fires no event. The statement is closed either way.
	 */
	private static void setMerchandiseCost(
			String merchandiseId, BigDecimal totalCost) {
		jData sql = new jData();
		try {
			sql.queryUpdateInt("update varer set INNKJOPSPRIS = "+totalCost+" where VAREID='"+escapeSql(merchandiseId)+"'");
			fireGlobalEventPriceUpdate(merchandiseId,totalCost);
		} finally {
			sql.close();
		}
		
	}

	// Doubles single quotes so the value can be embedded in a quoted SQL literal
	private static String escapeSql(String value) {
		// A null id passes through as null, and string concatenation then puts the text null
		// inside the quotes. Example: O'Hara becomes O''Hara.
		return value == null ? null : value.replace("'", "''");
	}
	
	
}
