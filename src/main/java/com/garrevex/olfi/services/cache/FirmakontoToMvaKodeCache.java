/*
 * Derives a VAT code from a company account id arithmetically, with no database access, and caches
 * each result. It registers no login listener, so nothing in this class clears it.
 */
package com.garrevex.olfi.services.cache;

public class FirmakontoToMvaKodeCache extends AbstractCache<Integer,Integer> {

	
	@Override
	protected Integer loadObject(Integer key) {
		// Keys above 30 drop by 60 and the others by 20: 62 gives 2, 30 gives 10 and 25 gives 5.
		if(key > 30){
			return key - 60;
		}
		return key - 20;
	}

	private static class SingletonHolder {

		private static final FirmakontoToMvaKodeCache INSTANCE = new FirmakontoToMvaKodeCache();
	}

	public static FirmakontoToMvaKodeCache getInstance() {
		return SingletonHolder.INSTANCE;
	}

	private FirmakontoToMvaKodeCache() {
	}

}
