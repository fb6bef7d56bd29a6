/*
 * Wraps the shared FakturawebSyncIdCacher for contact persons, mapping between local primary keys
 * and external sync keys. Each call names its table as kontaktpers_ followed by the supplier
 * number, so each supplier's ids are kept apart.
 */
package com.garrevex.olfi.services.fakturaweb.sync;

import java.util.Map;

public class FakturawebContactPersonSyncIdCacher {
	
	/**
	 * The holder class creates the single instance lazily, on the first getInstance call.
	 */
	private static class SingletonHolder {
		private static final FakturawebContactPersonSyncIdCacher INSTANCE = new FakturawebContactPersonSyncIdCacher();
	}
	
	public static FakturawebContactPersonSyncIdCacher getInstance() {
		return SingletonHolder.INSTANCE;
	}

	private final FakturawebSyncIdCacher instance;
	
	private FakturawebContactPersonSyncIdCacher() {
		this.instance = FakturawebSyncIdCacher.getInstance();
	}
	
	public Long getExternalKey(int supplier, String primaryKey) {
		return instance.getExternalKey("kontaktpers_" + supplier, primaryKey);
	}
	
	public String getPrimaryKeyFromSyncKey(int supplier, Long syncKey) {
		return instance.getPrimaryKeyFromSyncKey("kontaktpers_" + supplier, syncKey);
	}
	
	public void setExternalKey(int supplier, String primaryKey, Long externalKey) {
		instance.setExternalKey("kontaktpers_" + supplier, primaryKey, externalKey);
	}
	
	public Map<Long, String> getAllIdsForTable(int supplier) {
		return instance.getAllIdsForTable("kontaktpers_" + supplier);
	}
	
}
