/*
 * Reads valid ids and names for each distribution type straight from that type's table. The table,
 * key column and name column come from caches keyed by the type's model class, and the type's
 * optional filter is appended as a where clause. Every call opens its own connection and runs its
 * own query. SQL errors are rethrown as unchecked exceptions.
 */
package com.garrevex.workflow.flows.other.distribution;

import com.garrevex.core.util.Pair;
import com.garrevex.db.EntityService;
import com.garrevex.db.jData;
import com.garrevex.olfi.services.cache.GarrevexModelClassToTableAndNameFieldCache;
import com.garrevex.olfi.services.cache.GarrevexModelClassToTableAndPrimaryKeyCache;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

public class DistributionTypeService {

    /**
     * Support means the table holds at least one row, so every call runs a query, and the result
     * can change as data changes.
     */
    public static boolean isSupported(DistributionType type) {
        return getSuggestedId(type) != null;
    }

    public static String getSuggestedId(DistributionType type) {
        Pair<String, String> get = GarrevexModelClassToTableAndPrimaryKeyCache.getInstance().get(type.getClazz());
        try (jData sql = new jData()) {
            String query = "select " + get.getSecond() + " from " + get.getFirst();
            if (type.getCustomWhere() != null) {
                query += " where " + type.getCustomWhere();
            }
            // The query has no ordering, so which row comes back as the suggestion is left to the
            // database.
            query += " limit 1";
            ResultSet rs = sql.queryPreparedStatment(query, new Object[0]);
            if (rs.first()) {
                return rs.getString(1);
            } else {
                return null;
            }
        } catch (SQLException ex) {
            throw new EntityService.RuntimeSQLException(ex);
        }
    }

    public static List<String> getAllIds(DistributionType type) {
        List<String> ids = new ArrayList<>();
        Pair<String, String> get = GarrevexModelClassToTableAndPrimaryKeyCache.getInstance().get(type.getClazz());
        try (jData sql = new jData()) {
            String query = "select " + get.getSecond() + " from " + get.getFirst();
            if (type.getCustomWhere() != null) {
                query += " where " + type.getCustomWhere();
            }
            ResultSet rs = sql.queryPreparedStatment(query, new Object[0]);
            // first() is checked before the do-while so the first row is read and not skipped, and
            // an empty table yields an empty list.
            if (rs.first()) {
                do {
                    ids.add(rs.getString(1));
                } while (rs.next());
            }
        } catch (SQLException ex) {
            throw new EntityService.RuntimeSQLException(ex);
        }
        return ids;
    }

    public static List<Pair<String, String>> getAllIdNamePairs(DistributionType type) {
        List<Pair<String, String>> ids = new ArrayList<>();
        Pair<String, String> tableAndId = GarrevexModelClassToTableAndPrimaryKeyCache.getInstance().get(type.getClazz());
        // The name column comes from a second cache, while the table name is taken from the
        // primary-key entry.
        Pair<String, String> tableAndName = GarrevexModelClassToTableAndNameFieldCache.getInstance().get(type.getClazz());
        try (jData sql = new jData()) {
            String query = "select " + tableAndId.getSecond() + ", " + tableAndName.getSecond() + " from " + tableAndId.getFirst();
            if (type.getCustomWhere() != null) {
                query += " where " + type.getCustomWhere();
            }
            ResultSet rs = sql.queryPreparedStatment(query, new Object[0]);
            if (rs.first()) {
                do {
                    ids.add(new Pair<>(rs.getString(1), rs.getString(2)));
                } while (rs.next());
            }
        } catch (SQLException ex) {
            throw new EntityService.RuntimeSQLException(ex);
        }
        return ids;
    }

    public static String getName(DistributionType type, String id) {
        return EntityService.getName(type.getClazz(), id);
    }

    /**
     * Runs one query per enum value, and the result keeps the enum's declaration order.
     */
    public static List<DistributionType> getSupportedTypes() {
        List<DistributionType> supported = new ArrayList<>();
        for (DistributionType t : DistributionType.values()) {
            if (isSupported(t)) {
                supported.add(t);
            }
        }
        return supported;
    }
}
