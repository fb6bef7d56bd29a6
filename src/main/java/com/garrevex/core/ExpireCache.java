package com.garrevex.core;

import java.util.HashMap;
import java.util.Map;

/**
 * A cache whose entries are forgotten a fixed time after they were put: get then gives null, as
 * for a key never put.
 */
public class ExpireCache<K, V> {

	private final long timeToLive;
	private final Map<K, V> values = new HashMap<K, V>();
	private final Map<K, Long> expires = new HashMap<K, Long>();

	/**
	 * @param timeToLive how long an entry lives, in milliseconds
	 */
	public ExpireCache(long timeToLive) {
		this.timeToLive = timeToLive;
	}

	public synchronized void put(K key, V value) {
		values.put(key, value);
		expires.put(key, System.currentTimeMillis() + timeToLive);
	}

	public synchronized V get(K key) {
		Long expire = expires.get(key);
		if (expire == null) {
			return null;
		}
		if (expire < System.currentTimeMillis()) {
			values.remove(key);
			expires.remove(key);
			return null;
		}
		return values.get(key);
	}
}
