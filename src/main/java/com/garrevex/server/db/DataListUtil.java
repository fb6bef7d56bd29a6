/*
 * Reads database rows into model beans. The typed overloads fill in defaults and reach the
 * six-argument form, which appends WHERE, ORDER BY and LIMIT clauses to the class's select SQL,
 * runs it through a jData from the provider, maps rows with ZBeanProcessor and copies each bean's
 * key property into dbkey. The WhereObject form runs the SQL DataObjectUtil builds from it,
 * records the sort values of its first and last rows on the WhereObject as page bounds, and
 * reverses rows for order type 1. Each jData is closed in a finally block.
 */
package com.garrevex.server.db;

import com.garrevex.dataObjects.utils.DataObjectUtil;
import com.garrevex.dataObjects.utils.ObjectDataKey;
import com.garrevex.dataObjects.utils.GarrevexModel;
import com.garrevex.db.DefaultJDataProvider;
import com.garrevex.db.JDataProvider;
import com.garrevex.db.jData;
import com.garrevex.db.util.ZBeanProcessor;

import java.lang.reflect.InvocationTargetException;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.apache.commons.beanutils.BeanUtils;
import org.apache.commons.lang.ArrayUtils;

public class DataListUtil {

    public static <T extends GarrevexModel> List<T> getAll(Class<T> clazz, String where)
            throws SQLException {
        return getAll(clazz, where, null);
    }

    public static <T extends GarrevexModel> List<T> getAll(Class<T> clazz, String where,
            String orderby) throws SQLException {
        // A too of 0 adds no LIMIT clause, so this returns every matching row.
        return getAll(clazz, where, orderby, 0, 0);
    }

    public static <T extends GarrevexModel> List<T> getAll(Class<T> clazz, String where,
            String orderby, int limit) throws SQLException {
        return getAll(clazz, where, orderby, 0, limit);
    }

    public static <T extends GarrevexModel> List<T> getAll(Class<T> clazz, String where,
            String orderby, int from, int too) throws SQLException {

        return getAll(clazz, where, orderby, from, too, DefaultJDataProvider.getInstance());

    }

    /**
     * The shorter overloads pass the default provider.
     */
    public static <T extends GarrevexModel> List<T> getAll(Class<T> clazz, String where,
            String orderby, int from, int too, JDataProvider provider) throws SQLException {
        jData jdata = provider.createJData();
        try {

            StringBuilder query = new StringBuilder();
            query.append(DataObjectUtil.getSelectSql(clazz));
            if (where != null && !where.isEmpty()) {
                query.append("\n\nWHERE\n").append(where);
            }
            if (orderby != null) {
                query.append("\n\nORDER BY\n" + orderby);
            }
            // The clause has offset, count form: from 20 and too 10 gives "LIMIT 20, 10", rows 21
            // to 30; from is ignored whenever too is 0.
            if (too != 0) {
                query.append("\n\nLIMIT\n " + from + ", " + too);
            }
            ResultSet queryPreparedStatment = null;
            try {
                try {
                    // Any failure is rethrown as an SQLException carrying only the message, so the
                    // catch below prints the SQL for every query failure.
                    jdata.querySelectServer(query.toString(), 0, true);
                } catch (Exception e) {
                    throw new SQLException(e.getMessage());
                }

                queryPreparedStatment = jdata.getResult();
                ZBeanProcessor processor = new ZBeanProcessor();
                List<T> resultList = processor.toBeanList(queryPreparedStatment, clazz);
                for (T t : resultList) {
                    try {
                        // getKey names the key property; its value is read by reflection and
                        // stored as dbkey, which SaveUtil treats as marking an existing row. A
                        // reflection failure is logged and that bean is returned without dbkey
                        // being set here.
                        t.setDbkey(BeanUtils.getProperty(t, t.getKey()));

                    } catch (IllegalAccessException ex) {
                        Logger.getLogger(DataListUtil.class.getName()).log(Level.SEVERE, null, ex);
                    } catch (InvocationTargetException ex) {
                        Logger.getLogger(DataListUtil.class.getName()).log(Level.SEVERE, null, ex);
                    } catch (NoSuchMethodException ex) {
                        Logger.getLogger(DataListUtil.class.getName()).log(Level.SEVERE, null, ex);
                    }

                }

                return resultList;
            } catch (SQLException ex) {
                System.err.println(query.toString());
                throw ex;
            }
        } finally {
            jdata.close();
        }

    }

    public static Object[] getAll(WhereObject wo) throws Exception {
        String orderBy = wo.getOrderBy();
        // The table prefix is stripped so the sort column matches a bean property: with table
        // "item", "item.price" becomes "price", later lowercased for the lookup.
        String replace = wo.getTablename() + ".";
        orderBy = orderBy.replace(replace, "");
        jData jdata = new jData();
        try {

            int recordLimit = wo.getRecordCountLimit();
            String sql = DataObjectUtil.getSelectSql(wo);
            List resultList = new ArrayList();
            // The record limit reaches jData.query only when useLimit is set; otherwise 0 is
            // passed.
            if (!wo.isUseLimit()) {
                recordLimit = 0;
            }
            jdata.query(sql, recordLimit);
            ZBeanProcessor processor = new ZBeanProcessor();

            List beans = processor.toBeanList(jdata.getResult(), wo.getClasstype());

            if (beans != null && beans.size() > 0) {
                Object first = beans.get(0);

                try {

                    // The first row's sort value becomes pageFrom; any failure, such as a missing
                    // property, is ignored and pageFrom keeps its previous value.
                    String k = BeanUtils.getProperty(first, orderBy.toLowerCase());

                    wo.setPageFrom(k);
                } catch (Exception e) {
                }

            }
            for (int i = 0; i < beans.size(); i++) {
                ObjectDataKey f = ((ObjectDataKey) beans.get(i));
                // Each bean must implement ObjectDataKey; dbkey is set only when the key property
                // name is non-null.
                if (f.getKey() != null) {
                    String key = BeanUtils.getProperty(beans.get(i), f.getKey());
                    f.setDbkey(key);
                }
                resultList.add(beans.get(i));

            }

            try {

                if (beans.size() != 0) {
                    // The last row's sort value becomes pageToo.
                    wo.setPageToo(BeanUtils.getProperty(beans.get(beans.size() - 1), orderBy.toLowerCase()));
                }
            } catch (Exception e) {
            }

            Object[] arr = new Object[resultList.size()];
            for (int i = 0; i < resultList.size(); i++) {
                arr[i] = resultList.get(i);
            }
            // For order type 1, once pageFrom is known, rows are reversed and the bounds swapped
            // to match: sort values 9, 7, 5 give pageFrom 9 and pageToo 5, then the array becomes
            // 5, 7, 9 with pageFrom 5 and pageToo 9.
            if (wo.getOrdertype() == 1 && wo.getPageFrom() != null) {
                ArrayUtils.reverse(arr);
                String tmp1 = wo.getPageFrom();
                wo.setPageFrom(wo.getPageToo());
                wo.setPageToo(tmp1);

            }

            return arr;
        } finally {
            jdata.close();
        }
    }
}
