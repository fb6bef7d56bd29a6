/*
 * Session-cached account names, looked up by integer id through RecordNameUtil. The single
 * instance is created when the holder interface is first used.
 */
package com.garrevex.olfi.services.cache;

import com.garrevex.olfi.tool.RecordNameUtil;

public class AccountNameCache extends AbstractNameCache<Integer> {

	@Override
	protected String lookupName(Integer id) {
		return RecordNameUtil.getKontoNavn(id);
	}

	public static AccountNameCache getInstance() {
		return SingletonHolder.INSTANCE;
	}

	private AccountNameCache() {
	}

	private static interface SingletonHolder {

		AccountNameCache INSTANCE = new AccountNameCache();
	}

}
