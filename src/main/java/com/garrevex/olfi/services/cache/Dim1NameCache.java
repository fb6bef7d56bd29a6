/*
 * Session-cached names for the first dimension, looked up by string id through RecordNameUtil in
 * one lazily created instance.
 */
package com.garrevex.olfi.services.cache;

import com.garrevex.olfi.tool.RecordNameUtil;

public class Dim1NameCache extends AbstractNameCache<String> {

	private static class SingletonHolder {

		private static final Dim1NameCache INSTANCE = new Dim1NameCache();
	}

	public static Dim1NameCache getInstance() {
		return SingletonHolder.INSTANCE;
	}

	private Dim1NameCache() {

	}

	@Override
	protected String lookupName(String id) {
		return RecordNameUtil.getDimensjon1Navn(id);
	}

}
