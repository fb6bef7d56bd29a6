/*
 * Holds one lazily created, process-wide cache that maps each UnitType to a UnitConversion.
 * loadObject builds that value from every unit row whose unittype column equals the key's typeId.
 * Construction registers the cache with LogEventHandler, and loggedOff calls clearCache, so cached
 * entries do not outlive the session. The other login callbacks do nothing.
 */
package com.garrevex.olfi.modules.varer.unit;

import com.garrevex.core.progress.ProgressRunnable;
import com.garrevex.dataObjects.unitObject;
import com.garrevex.db.EntityService;
import com.garrevex.olfi.services.cache.AbstractCache;
import com.garrevex.systemevents.login.LogEvent;
import com.garrevex.systemevents.login.LogEventHandler;
import com.garrevex.systemevents.login.LogListener;

public class UnitConversionCache extends AbstractCache<UnitType, UnitConversion> implements LogListener {

	@Override
	public void loggedIn(LogEvent event) {

	}

	@Override
	public void loggedOff(LogEvent event) {
		clearCache();
	}

	@Override
	public void loginStarted(LogEvent event, ProgressRunnable loginRunnable) {

	}

	@Override
	public void logOffStarted(LogEvent event) {

	}

	/**
	 * The holder class is initialised by the JVM on the first getInstance call, which creates the
	 * instance once and thread-safely.
	 */
	private static class SingletonHolder {
		private final static UnitConversionCache INSTANCE = new UnitConversionCache();
	}

	public static UnitConversionCache getInstance() {
		return SingletonHolder.INSTANCE;
	}

	private UnitConversionCache() {
		LogEventHandler.getInstance().addLogListener(this);
	}

	@Override
	protected UnitConversion loadObject(UnitType key) {
		return new UnitConversion(EntityService.getAll(unitObject.class, "unittype=" + key.getTypeId(), false));
	}

}
