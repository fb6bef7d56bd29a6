/*
 * Reads ids and names for each distribution type directly from that type's database table. The
 * table and primary-key column come from a cache keyed by the type's class. Each query is built by
 * concatenating strings, with the type's custom where clause added when it has one. A type counts
 * as supported only when its table returns at least one row, so isSupported and getSupportedTypes
 * query the database on every call. SQL errors are rethrown wrapped in RuntimeSQLException.
 */
package com.garrevex.workflow.flows.incominginvoice.distribution;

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
     * An empty table, a custom filter that matches nothing, or a null first value all make a type
     * unsupported.
     */
    public static boolean isSupported(DistributionType type) {
        return getSuggestedId(type) != null;
    }
    
    public static String getSuggestedId(DistributionType type) {
        // In this pair, first is the table name and second is the key column.
        Pair<String, String> get = GarrevexModelClassToTableAndPrimaryKeyCache.getInstance().get(type.getClazz());
        
        try(jData sql = new jData()) {
            String query = "select " + get.getSecond() + " from " + get.getFirst();
            if (type.getCustomWhere() != null) query += " where " + type.getCustomWhere();
            // There is no order by, so the suggested id is simply the first row the database
            // returns.
            query += " limit 1";
            Object[] params = new Object[0];
            ResultSet rs = sql.queryPreparedStatment(query, params);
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
        
        try(jData sql = new jData()) {
            String query = "select " + get.getSecond() + " from " + get.getFirst();
            if (type.getCustomWhere() != null) query += " where " + type.getCustomWhere();
            Object[] params = new Object[0];
            ResultSet rs = sql.queryPreparedStatment(query, params);
            // A do-while loop is used because first() has already moved to row one. An empty
            // result leaves the list empty.
            if (rs.first()) {
                do {
                    ids.add(rs.getString(1));
                } while (rs.next());
            }
            
            return ids;
        } catch (SQLException ex) {
            throw new EntityService.RuntimeSQLException(ex);
        }
    }
    
    public static List<Pair<String, String>> getAllIdNamePairs(DistributionType type) {
        List<Pair<String, String>> ids = new ArrayList<>();
        Pair<String, String> tableAndId = GarrevexModelClassToTableAndPrimaryKeyCache.getInstance().get(type.getClazz());
        Pair<String, String> tableAndName = GarrevexModelClassToTableAndNameFieldCache.getInstance().get(type.getClazz());
        
        try(jData sql = new jData()) {
            // The table name comes from the primary-key pair. Only the column is taken from the
            // name-field pair.
            String query = "select " + tableAndId.getSecond() + ", " + tableAndName.getSecond() + " from " + tableAndId.getFirst();
            if (type.getCustomWhere() != null) query += " where " + type.getCustomWhere();
            Object[] params = new Object[0];
            ResultSet rs = sql.queryPreparedStatment(query, params);
            if (rs.first()) {
                do {
                    ids.add(new Pair<>(
                        rs.getString(1),
                        rs.getString(2)
                    ));
                } while (rs.next());
            }
            
            return ids;
        } catch (SQLException ex) {
            throw new EntityService.RuntimeSQLException(ex);
        }
    }
    
    public static String getName(DistributionType type, String id) {
        return EntityService.getName(type.getClazz(), id);
    }
    
    /**
     * Runs one query per constant, and the result keeps the enum's declaration order.
     */
    public static List<DistributionType> getSupportedTypes() {
        List<DistributionType> supported = new ArrayList<>();
        for (DistributionType t : DistributionType.values()) {
            if (DistributionTypeService.isSupported(t)) supported.add(t);
        }
        return supported;
    }

}
