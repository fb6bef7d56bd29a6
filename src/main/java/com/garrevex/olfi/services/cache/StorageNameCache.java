/*
 * Supplies storage names by id via RecordNameUtil through AbstractNameCache, using one lazily
 * created shared instance.
 */
package com.garrevex.olfi.services.cache;

import com.garrevex.olfi.tool.RecordNameUtil;

public class StorageNameCache extends AbstractNameCache<Integer> {

    private StorageNameCache() {
    }

    @Override
    protected String lookupName(Integer id) {
        // The id goes unchanged to getLagerNavn.
        return RecordNameUtil.getLagerNavn(id);
    }

    private static class SingletonHolder {

        private static final StorageNameCache INSTANCE = new StorageNameCache();
    }

    public static StorageNameCache getInstance() {
        return SingletonHolder.INSTANCE;
    }
}
