/*
 * Provides location names by id through RecordNameUtil on top of AbstractNameCache, with a single
 * lazily created instance.
 */
package com.garrevex.olfi.services.cache;

import com.garrevex.olfi.tool.RecordNameUtil;

public class LocationNameCache extends AbstractNameCache<Integer> {

    private LocationNameCache() {
    }

    @Override
    protected String lookupName(Integer id) {
        // The id is passed unchanged to getLokasjonsNavn.
        return RecordNameUtil.getLokasjonsNavn(id);
    }

    private static class SingletonHolder {

        private static final LocationNameCache INSTANCE = new LocationNameCache();
    }

    public static LocationNameCache getInstance() {
        return SingletonHolder.INSTANCE;
    }
}
