package com.garrevex.olfi.services.fakturaweb.sync;

import com.garrevex.dataObjects.utils.GarrevexModel;

import java.util.Date;
import java.util.HashMap;
import java.util.Map;

/**
 * sporer når ID-er har sist blitt synkronisert mot en server
 */
public abstract class DefaultFWSyncer<T extends GarrevexModel, U> extends ChangesTrackerFWSyncer<T, U>{
	
	/**
	 * senest kjente endringsdato per ID i det eksterne portalsystemet
	 */
	private Map<String, Date> lastModifiedDate =  new HashMap<>();
	/**
	 * senest kjente syncversjon per ID i det eksterne portalsystemet
	 */
	private Map<String, Integer> latestKnownSyncPoint = new HashMap<>();
	
	public DefaultFWSyncer(Class<T> t, String tabell, String keyName) {
		super(t, tabell, keyName);
	}
	
	/**
	 * Synchronized, but getLastModifiedDate hands out the live map without any locking.
	 */
	public synchronized void reset() {
		this.lastModifiedDate.clear();
		this.latestKnownSyncPoint.clear();
	}
	
	public Map<String, Date> getLastModifiedDate() {
		return this.lastModifiedDate;
	}
}
