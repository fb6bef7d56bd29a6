/*
 * Gives varelev rows their own sync id namespace by forwarding every id call to the shared
 * FakturawebSyncIdCacher singleton with the table name "varelev_" followed by the supplier id, so
 * supplier 12 reads and writes category "websync_idvarelev_12". getVarelevFor works differently:
 * it resolves a remote supplier and product pair to a local varelev row through the plain
 * "leverandor" and "varer" id tables.
 */
package com.garrevex.olfi.services.fakturaweb.sync;

import com.garrevex.client.bag.SupplierProductDTO;
import com.garrevex.dataObjects.varelevObject;
import com.garrevex.db.DBService;

import java.util.List;
import java.util.Map;

import org.apache.commons.lang.StringEscapeUtils;

/**
 * Handles sync ids of varelev objects. The ids are stored per supplier, in the table "varelev_" + supplierId.
 * A varelev object is identified locally by its two keys LEVERANDORID and VAREID.
 */
public class FakturawebVarelevSyncIdCacher {
	
	private static class SingletonHolder {
		private static final FakturawebVarelevSyncIdCacher INSTANCE = new FakturawebVarelevSyncIdCacher();
	}

	private final FakturawebSyncIdCacher instance;

	public static FakturawebVarelevSyncIdCacher getInstance(){
		return SingletonHolder.INSTANCE;
	}

	private FakturawebVarelevSyncIdCacher () {
		instance = FakturawebSyncIdCacher.getInstance();
	}

	public Long getExternalKey(int supplierId, int primaryKey) {
		return instance.getExternalKey("varelev_" + supplierId, Integer.toString(primaryKey));
	}

	/**
	 * Returns null both when no local key is stored and when the stored key is not a number, since
	 * Integer.parseInt throws NumberFormatException for null as well as for text.
	 */
	public Integer getPrimaryKeyFromSyncKey (int supplierId, Long syncKey) {
		try {
			return Integer.parseInt(instance.getPrimaryKeyFromSyncKey("varelev_" + supplierId, syncKey));
		} catch (NumberFormatException e) {
			e.printStackTrace();
		}
		return null;
	}

	public void setExternalKey(int supplierId, int primaryKey, Long externalKey) {
		instance.setExternalKey("varelev_" + supplierId, Integer.toString(primaryKey), externalKey);
	}

	public Map<Long, String> getAllIdsForTable (int supplierId){
		return instance.getAllIdsForTable("varelev_" + supplierId);
	}

	// finds the varelev via the local keys of the supplier and the product
	public static varelevObject getVarelevFor (SupplierProductDTO dto) {
		Long supplierId = dto.getSupplierId();
		// Each step maps a remote id back to a local key and stops with null at the first one that
		// has no mapping, so a row is returned only when both supplier and product are known
		// locally.
		String primaryKeyFromSyncKey = FakturawebSyncIdCacher.getInstance().getPrimaryKeyFromSyncKey("leverandor", supplierId);
		if(primaryKeyFromSyncKey != null){
			long supplierKey;
			try {
				// The stored supplier key is trimmed before parsing; a value that still isn't a
				// number ends the lookup with null.
				supplierKey = Long.parseLong(primaryKeyFromSyncKey.trim());
			} catch (NumberFormatException e) {
				return null;
			}
			// local key of the product
			String merchandiseId = FakturawebSyncIdCacher.getInstance().getPrimaryKeyFromSyncKey("varer", dto.getRefProductId());
			if(merchandiseId != null){
				// finds the varelev object
				DBService<varelevObject> dbService = new DBService<>(varelevObject.class);
				dbService.addPersistentWhere("varelev.LEVERANDORID = " + supplierKey 
						+ " AND varelev.VAREID = '" + StringEscapeUtils.escapeSql(merchandiseId) + "'");
				List<varelevObject> result = dbService.getResult();
				if(!result.isEmpty()){
					return result.get(0);
				}
			}
		}
		return null;
	}

	public static void main(String[] args) {
		long base = 1L;
		long offset = 1L;
		System.out.println (base << 32);
		System.out.println ((base << 32) + offset);
	}
}
