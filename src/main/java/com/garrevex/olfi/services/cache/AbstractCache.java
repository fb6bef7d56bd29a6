/*
 * Memoizes loadObject results per key in a HashMap, with every public method synchronized on the
 * instance, so loads and reads never overlap. A null result is stored too, so a missing key is
 * looked up only once until it is removed or the cache is cleared.
 */
package com.garrevex.olfi.services.cache;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public abstract class AbstractCache<T, U>{

	protected final Map<T, U> cachedObjects = new HashMap();

	public synchronized U get(T key) {
		U get = cachedObjects.get(key);
		// containsKey tells a cached null apart from an absent key, which keeps known misses from
		// being reloaded.
		if (get == null && !cachedObjects.containsKey(key)) {
			get = loadObject(key);
			cachedObjects.put(key, get);
		}
		return get;
	}

	public synchronized Map<T, U> getCachedObjects() {
		// Returns the backing map itself, whereas getAllCachedValues returns a copy.
		return cachedObjects;
	}

	public synchronized U remove(T key) {
		return cachedObjects.remove(key);
	}

	protected abstract U loadObject(T key);

	public synchronized void clearCache() {
		cachedObjects.clear();
	}

	public synchronized U put(T key, U value) {
		return cachedObjects.put(key, value);
	}
        
        public synchronized List<U> getAllCachedValues(){
            return new ArrayList(cachedObjects.values());
        }
}
