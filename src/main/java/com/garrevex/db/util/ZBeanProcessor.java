/*
 * Turns JDBC rows into JavaBeans by reflection. mapColumns builds a map from column index to
 * writable bean property. populate reads each mapped column through getValue, which picks the
 * ResultSet getter that matches the property type, and then calls the setter. toBeanList repeats
 * this into a new instance for each remaining row, while toBean fills a bean the caller already
 * has. Reflection and introspection failures are rethrown as SQLException.
 */
package com.garrevex.db.util;

import java.beans.BeanInfo;
import java.beans.IntrospectionException;
import java.beans.Introspector;
import java.beans.PropertyDescriptor;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.math.BigDecimal;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Fills beans from result set rows. A column goes to the bean property whose name equals the
 * column label, ignoring case; columns without such a property are skipped. A SQL NULL leaves a
 * primitive property at 0 or false.
 */
public class ZBeanProcessor {

    /**
     * One bean per row, from the row after the cursor's position to the last.
     */
    public <T> List<T> toBeanList(ResultSet rs, Class<T> type) throws SQLException {
        List<T> results = new ArrayList<T>();
        Map<Integer, PropertyDescriptor> columns = null;
        while (rs.next()) {
            // The column map is built from the metadata on the first row and reused for later
            // rows, since every row has the same columns. An empty result set never reads the
            // metadata and gives an empty list.
            if (columns == null) {
                columns = mapColumns(rs.getMetaData(), type);
            }
            results.add(populate(rs, newInstance(type), columns));
        }
        return results;
    }

    /**
     * Fills the given bean from the row the cursor stands on and returns it.
     */
    public <T> T toBean(ResultSet rs, Class<T> type, T bean) throws SQLException {
        return populate(rs, bean, mapColumns(rs.getMetaData(), type));
    }

    private <T> T newInstance(Class<T> type) throws SQLException {
        try {
            // The type needs a no-argument constructor that can be reached. A missing,
            // inaccessible or throwing constructor becomes an SQLException carrying the reflective
            // message.
            return type.getDeclaredConstructor().newInstance();
        } catch (ReflectiveOperationException ex) {
            throw new SQLException("Cannot create " + type.getName() + ": " + ex.getMessage());
        }
    }

    private Map<Integer, PropertyDescriptor> mapColumns(ResultSetMetaData md, Class<?> type) throws SQLException {
        Map<String, PropertyDescriptor> props = new HashMap<String, PropertyDescriptor>();
        try {
            BeanInfo info = Introspector.getBeanInfo(type);
            for (PropertyDescriptor pd : info.getPropertyDescriptors()) {
                // Properties without a setter are left out, so a column that matches a getter-only
                // property is skipped. Keys are lower-cased so that property fooBar meets column
                // FOOBAR; if two properties differ only in case, the one put last replaces the
                // other.
                if (pd.getWriteMethod() != null) {
                    props.put(pd.getName().toLowerCase(), pd);
                }
            }
        } catch (IntrospectionException ex) {
            throw new SQLException("Cannot read the properties of " + type.getName() + ": " + ex.getMessage());
        }
        Map<Integer, PropertyDescriptor> columns = new HashMap<Integer, PropertyDescriptor>();
        for (int col = 1; col <= md.getColumnCount(); col++) {
            String name = md.getColumnLabel(col);
            // When the driver gives no label, the column name is used instead.
            if (name == null || name.isEmpty()) {
                name = md.getColumnName(col);
            }
            PropertyDescriptor pd = props.get(name.toLowerCase());
            if (pd != null) {
                columns.put(col, pd);
            }
        }
        return columns;
    }

    private <T> T populate(ResultSet rs, T bean, Map<Integer, PropertyDescriptor> columns) throws SQLException {
        for (Map.Entry<Integer, PropertyDescriptor> e : columns.entrySet()) {
            PropertyDescriptor pd = e.getValue();
            Class<?> propType = pd.getPropertyType();
            Object value = getValue(rs, e.getKey(), propType);
            // getValue gives null for SQL NULL, and a primitive setter cannot take null. The
            // property therefore keeps its current value: 0 or false on a new bean, or whatever a
            // bean passed to toBean already held.
            if (value == null && propType.isPrimitive()) {
                continue;
            }
            Method setter = pd.getWriteMethod();
            try {
                setter.invoke(bean, value);
            } catch (IllegalAccessException | InvocationTargetException | IllegalArgumentException ex) {
                throw new SQLException("Cannot set " + pd.getName() + " on " + bean.getClass().getName() + ": " + ex);
            }
        }
        return bean;
    }

    private Object getValue(ResultSet rs, int col, Class<?> type) throws SQLException {
        Object value;
        if (type == String.class) {
            value = rs.getString(col);
        } else if (type == int.class || type == Integer.class) {
            value = rs.getInt(col);
        } else if (type == boolean.class || type == Boolean.class) {
            value = rs.getBoolean(col);
        } else if (type == BigDecimal.class) {
            value = rs.getBigDecimal(col);
        } else if (type == long.class || type == Long.class) {
            value = rs.getLong(col);
        } else if (type == double.class || type == Double.class) {
            value = rs.getDouble(col);
        } else if (type == float.class || type == Float.class) {
            value = rs.getFloat(col);
        } else if (type == short.class || type == Short.class) {
            value = rs.getShort(col);
        } else if (type == Timestamp.class || type == java.util.Date.class) {
            // A java.util.Date property receives a Timestamp, which is a subclass of it, so the
            // setter accepts it.
            value = rs.getTimestamp(col);
        } else if (type == java.sql.Date.class) {
            value = rs.getDate(col);
        } else if (type == java.sql.Time.class) {
            value = rs.getTime(col);
        } else if (type == byte[].class) {
            value = rs.getBytes(col);
        } else {
            value = rs.getObject(col);
            // For any other type, the object is passed on only if it is already an instance of the
            // property type. For example, an Integer read for a String-free custom type gives
            // null: a reference property is then set to null and a primitive one is left as it is.
            if (value != null && !type.isInstance(value)) {
                return null;
            }
        }
        // wasNull has to be checked after the getter, because getInt, getBoolean and the like
        // return 0 or false for SQL NULL. Without this check, a NULL would set an Integer property
        // to 0 instead of null.
        return rs.wasNull() ? null : value;
    }
}
