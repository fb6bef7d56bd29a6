/*
 * Groups project merchandise lines by the supplier of their merchandise, looking up each supplier
 * with one query per line against the varer table. Lines without a merchandise id are dropped, and
 * merchandise with no matching row falls under supplier 0.
 */
package com.garrevex.olfi.modules.project.merchandise.purchase;

import com.garrevex.db.jData;
import com.garrevex.olfi.modules.project.merchandise.ProjectStructureMerchandiseLine;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ProjectPurchaseUtil {

	/**
	 * Returns a HashMap, so key order is unspecified and callers sort the ids themselves; an empty
	 * input list gives an empty map.
	 */
	public static Map<Integer, List<ProjectStructureMerchandiseLine>> sortLinesBySupplier(List<ProjectStructureMerchandiseLine> lines) {
		Map<Integer, List<ProjectStructureMerchandiseLine>> mapping = new HashMap<Integer, List<ProjectStructureMerchandiseLine>>();
		
		for (ProjectStructureMerchandiseLine line : lines) {
			String merchandiseId = line.getVareid();
			if (merchandiseId == null || merchandiseId.isEmpty()) {
				continue;
			}
		
			int supplier = getSupplierForMerchandise(merchandiseId);
			List<ProjectStructureMerchandiseLine> supplierLines = mapping.get(supplier);
			if (supplierLines == null) {
				supplierLines = new ArrayList<ProjectStructureMerchandiseLine>();
				mapping.put(supplier, supplierLines);
			}
			
			supplierLines.add(line);
		}
		
		return mapping;
	}
	
	/**
	 * Yields 0 when no row matches, which callers treat as no supplier; the connection is closed
	 * in finally even if the query throws.
	 */
	public static int getSupplierForMerchandise(String vareid) {
		jData sql = new jData();
		int supplierId = 0;
		// Escape quotes so the id cannot break out of the SQL string literal
		String escapedVareid = vareid == null ? null : vareid.replace("'", "''");
		
		try {
			sql.query("select leverandorid from varer where vareid = '"+ escapedVareid +"'");
			if (sql.gotoFirst()) {
				supplierId = sql.getPropertyint("leverandorid");
			}
		} finally {
			sql.close();
		}
		
		return supplierId;
	}
	
}
