/*
 * Caches tax slabs from the configuration server by slab id, holding one shared instance that is
 * cleared whenever a login starts. A cache miss fetches every slab in one call and stores them
 * all, so later lookups for other ids hit the cache; tax codes are then found by scanning the
 * codes of a cached slab.
 */
package com.garrevex.olfi.services.fakturaweb.cache;

import com.garrevex.client.ConfigClient;
import com.garrevex.client.security.ConnectionInformation;
import com.garrevex.core.progress.ProgressRunnable;
import com.garrevex.olfi.services.cache.AbstractCache;
import com.garrevex.olfi.services.fakturaweb.SyncConUtils;
import com.garrevex.systemevents.login.LogEvent;
import com.garrevex.systemevents.login.LogEventHandler;
import com.garrevex.systemevents.login.LogListener;
import com.garrevex.web.client.config.TaxCodeDTO;
import com.garrevex.web.client.config.TaxSlabDTO;

import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.xml.soap.SOAPException;

public class TaxSlabCache extends AbstractCache<Long, TaxSlabDTO> implements LogListener {

	private static class SingletonHolder {
		private SingletonHolder() {
			// Registers the shared instance as a login listener. This runs when the
			// static initializer below constructs a SingletonHolder object.
			LogEventHandler.instance.addLogListener(INSTANCE);
		}

		/**
		 * INSTANCE is declared before the static block, so it is already built when the holder's
		 * constructor registers it; putting the block first would register null.
		 */
		private static final TaxSlabCache INSTANCE = new TaxSlabCache();

		static {
			new SingletonHolder();
		}
	}

	public static TaxSlabCache getInstance() {
		return SingletonHolder.INSTANCE;
	}

	@Override
	protected TaxSlabDTO loadObject(Long key) {
		// Stays null when no slab matches or the fetch fails, and the caller then gets null; with
		// duplicate ids the last match is kept.
		TaxSlabDTO target = null;
		try {
			ConnectionInformation con = SyncConUtils.getConnection();
			ConfigClient c = new ConfigClient(con);
			List<TaxSlabDTO> taxSlabs = c.getTaxSlabs();
			// Loads all tax slabs into the cache while looking for the requested one
			for (TaxSlabDTO taxSlab : taxSlabs) {
				if (taxSlab.getTaxSlabId().equals(key)) {
					target = taxSlab;
				}
				super.put(taxSlab.getTaxSlabId(), taxSlab);
			}
		} catch (SOAPException ex) {
			Logger.getLogger(TaxSlabCache.class.getName()).log(Level.SEVERE, null, ex);
		} catch (Exception ex) {
			Logger.getLogger(TaxSlabCache.class.getName()).log(Level.SEVERE, null, ex);
		}
		return target;

	}

	@Override
	public List<TaxSlabDTO> getAllCachedValues() {
		// Triggers a load of all tax slabs before returning the cached values
		super.get(Long.MAX_VALUE);
		return super.getAllCachedValues();
	}

	@Override
	public void loginStarted(LogEvent event, ProgressRunnable loginRunnable) {
		// Drops slabs fetched under an earlier login so the next lookup fetches them again.
		clearCache();

	}

	@Override
	public void loggedIn(LogEvent event) {

	}

	@Override
	public void logOffStarted(LogEvent event) {

	}

	@Override
	public void loggedOff(LogEvent event) {

	}

	public TaxCodeDTO getTaxCodeFromTaxSlabIdAndTaxCodeId(Long taxSlabId, Long taxCodeId) {
		TaxSlabDTO get = get(taxSlabId);
		List<TaxCodeDTO> taxCode = get.getTaxCode();
		// Linear scan that returns the first code with a matching id, or null if the slab has
		// none.
		for (TaxCodeDTO d : taxCode) {
			if (d.getTaxCodeId().equals(taxCodeId)) {
				return d;
			}
		}
		return null;
	}

}
