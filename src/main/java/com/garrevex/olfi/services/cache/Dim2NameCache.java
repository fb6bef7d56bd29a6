/*
 * Session-cached names for the second dimension, looked up by string id through RecordNameUtil in
 * one lazily created instance.
 */
package com.garrevex.olfi.services.cache;

import com.garrevex.olfi.tool.RecordNameUtil;

public class Dim2NameCache extends AbstractNameCache<String> {

	private static class SingletonHolder {

		private static final Dim2NameCache INSTANCE = new Dim2NameCache();
	}

	public static Dim2NameCache getInstance() {
		return SingletonHolder.INSTANCE;
	}

	private Dim2NameCache() {

	}

	@Override
	protected String lookupName(String id) {
		return RecordNameUtil.getDimensjon2Navn(id);
	}

}
