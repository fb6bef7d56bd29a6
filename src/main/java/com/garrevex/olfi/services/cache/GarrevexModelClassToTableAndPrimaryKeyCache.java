/*
 * Derives a model class's table name and primary key column by building a throwaway instance and
 * asking it for getTable and getKey. A single lazily built instance is shared, and unlike the
 * login-aware caches it registers no login listener.
 */
package com.garrevex.olfi.services.cache;

import com.garrevex.core.util.Pair;
import com.garrevex.dataObjects.utils.GarrevexModel;

import java.util.logging.Level;
import java.util.logging.Logger;

public class GarrevexModelClassToTableAndPrimaryKeyCache extends AbstractCache<Class<? extends GarrevexModel>, Pair<String, String>> {

    private static class SingletonHolder {

        private static final GarrevexModelClassToTableAndPrimaryKeyCache INSTANCE = new GarrevexModelClassToTableAndPrimaryKeyCache();
    }

    public static GarrevexModelClassToTableAndPrimaryKeyCache getInstance() {
        return SingletonHolder.INSTANCE;
    }

    private GarrevexModelClassToTableAndPrimaryKeyCache() {
    }

    @Override
    protected Pair<String, String> loadObject(Class<? extends GarrevexModel> entityClass) {
        try {
            // Requires an accessible no-argument constructor; reflective failures are logged at
            // SEVERE and give null.
            final GarrevexModel newInstance = entityClass.newInstance();
            return new Pair<>(newInstance.getTable(), newInstance.getKey());
        } catch (InstantiationException | IllegalAccessException ex) {
            Logger.getLogger(GarrevexModelClassToTableAndPrimaryKeyCache.class.getName()).log(Level.SEVERE, null, ex);
        }
        return null;
    }
}
