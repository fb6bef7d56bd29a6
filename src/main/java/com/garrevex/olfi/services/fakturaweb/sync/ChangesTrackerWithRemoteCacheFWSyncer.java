/*
 * Syncer that loads the remote data once and then serves lookups by key from that cache. The first
 * call to getCachedObjects runs loadRemoteChangedData while holding the instance lock. The private
 * field is only assigned while it is null, so the loaded list is kept for the life of the
 * instance. getRemoteDataByKey searches the cache in a linear scan and only calls the subclass's
 * uncached lookup when nothing matches. Local new and changed keys come from rep_props links and
 * ENDRETDATO, as in the other tracker, but nothing here stamps rows whose ENDRETDATO is null.
 */
package com.garrevex.olfi.services.fakturaweb.sync;

import com.garrevex.dataObjects.utils.GarrevexModel;
import com.garrevex.db.jData;
import com.garrevex.olfi.services.fakturaweb.SyncUtils;

import java.util.ArrayList;
import java.util.List;

public abstract class ChangesTrackerWithRemoteCacheFWSyncer<T extends GarrevexModel, U> extends AbstractFWSyncer<T, U> {
	
	/**
	 * bufrede remote data, lastes ved første bruk
	 */
	private List<U> cachedObjects = null;
	
	public synchronized List<U> getCachedObjects() throws Exception{
		if(this.cachedObjects == null) {
			this.cachedObjects = this.loadRemoteChangedData();
		}
		return this.cachedObjects;
	}

	public ChangesTrackerWithRemoteCacheFWSyncer(Class<T> t, String tabell, String keyName) {
		super(t, tabell, keyName);
	}
	
	@Override
	public U getRemoteDataByKey(Long primaryKey) throws Exception {
		if(primaryKey != null) {
			for(U u: this.getCachedObjects()) {
				// Long.equals compares by value, so a null key from getKey never matches.
				if(primaryKey.equals(this.getKey(u))) {
					return u;
				}
			}
			return this.getUncachedRemoteDataByKey(primaryKey);
		}
		return null;
	}
	
	@Override
	public List<String> getLocalyNewIds() throws Exception {
		List<String> r = new ArrayList<>();
		try(jData d = new jData()){
			d.query("select "+this.getKeyName()+" from "+this.getTable()+" where "+this.getTable()+"."+this.getKeyName()
					+" not in ( select distinct node_id from rep_props where PROP_TYPE_ID = '/ziriuspropswebsync_id"+this.getTable()+"')");
			if(d.gotoFirst()) {
				do {
					r.add(d.getPropertyString(this.getKeyName()));
				}while(d.gotoNext());
			}
		}
		return r;
	}
	
	@Override
	public List<String> getLocalyChangedIds() throws Exception {
		List<String> r = new ArrayList<>();
		
		String sql = "select "+this.getKeyName()+", prop_desc from "+this.getTable()+",rep_props where "+this.getTable()+"."+this.getKeyName()
					+" = node_id and PROP_TYPE_ID = '/ziriuspropswebsync_id"+this.getTable()+"' and "+this.getTable()+".ENDRETDATO > ?";
		
		
		System.out.println("changed: "+sql);
		try(jData ds = new jData()){
			ds.queryPreparedStatment(sql, SyncUtils.getLastSyncDate(this.table));
			if(ds.gotoFirst()) {
				do {
					String primaryKey = ds.getPropertyString(this.getKeyName());
					r.add(primaryKey);
				}while(ds.gotoNext());
			}
		}
		
		return r;
	}

	public abstract List<U> loadRemoteChangedData() throws Exception;
	
	public abstract Long getKey(U u);
	
	public abstract U getUncachedRemoteDataByKey(Long key) throws Exception;
}
