/*
 * For a model class, finds its table name and the name of the field holding a display name, by
 * instantiating the class and scanning its declared fields. One lazily built instance is shared,
 * and any failed lookup yields null.
 */
package com.garrevex.olfi.services.cache;

import com.garrevex.core.util.Pair;
import com.garrevex.dataObjects.utils.GarrevexModel;

import java.lang.reflect.Field;
import java.util.logging.Level;
import java.util.logging.Logger;

public class GarrevexModelClassToTableAndNameFieldCache extends AbstractCache<Class<? extends GarrevexModel>, Pair<String, String>> {

    private static class SingletonHolder {

        private static final GarrevexModelClassToTableAndNameFieldCache INSTANCE = new GarrevexModelClassToTableAndNameFieldCache();
    }

    public static GarrevexModelClassToTableAndNameFieldCache getInstance() {
        return SingletonHolder.INSTANCE;
    }

    private GarrevexModelClassToTableAndNameFieldCache() {
    }

    @Override
    protected Pair<String, String> loadObject(Class<? extends GarrevexModel> entityClass) {
        try {
            // Needs an accessible no-argument constructor; otherwise the reflective exception is
            // logged and null returned.
            final GarrevexModel newInstance = entityClass.newInstance();
            final String table = newInstance.getTable();
            // The varer table is mapped straight to varenavn without scanning fields.
            if ("varer".equals(table)) {
                return new Pair<>(table, "varenavn");
            }
            final Field[] declaredFields = entityClass.getDeclaredFields();
            for (Field f : declaredFields) {
                // Matches navn or the table name plus navn, ignoring case; for example, table
                // kunde matches a field kundenavn. The first match in getDeclaredFields order
                // wins, and that order is not specified by the JVM.
                if ("navn".equalsIgnoreCase(f.getName()) || (table + "navn").equalsIgnoreCase(f.getName())) {
                    return new Pair<>(table, f.getName());
                }
            }
            // Only fields declared on the class itself are checked, not inherited ones.
            return null;
        } catch (InstantiationException | IllegalAccessException ex) {
            Logger.getLogger(GarrevexModelClassToTableAndNameFieldCache.class.getName()).log(Level.SEVERE, null, ex);
        }
        return null;
    }
}
