package com.garrevex.config;

import com.garrevex.core.SystemProperties;
import com.garrevex.core.Workbench;
import com.garrevex.core.config.Property;
import com.garrevex.core.config.PropertyStore;
import com.garrevex.core.progress.ProgressRunnable;
import com.garrevex.db.jData;
import com.garrevex.olfi.domain.Constants;
import com.garrevex.olfi.tool.UpdateManager;
import com.garrevex.systemevents.login.LogEvent;
import com.garrevex.systemevents.login.LogListener;

import java.math.BigDecimal;
import java.sql.SQLException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;
import java.util.prefs.BackingStoreException;
import java.util.prefs.Preferences;

/**
 * The property store: values go to the conf_props table of the company database (PROP_TYPE_ID
 * "/ziriusprops" and the category, NODE_ID the key, PROP_DESC the value, PROP_DESC2 the user), where
 * the program also reads them directly (e.g. FakturawebSyncIdCacher), or with machineConfig to this
 * machine's preferences through PropertyUtil; with userConfig they belong to the logged-in
 * user. Global values are shared by every database on the machine. Typed values are stored as
 * text. Values read from the database are cached until the next login or logoff, since each
 * database has its own.
 *
 * The interface names its parameters (category, value, displayText) and (category, key); callers
 * pass (key, value, category) and (key, category), and so does this store.
 */
public class PropertyStoreImplementation implements PropertyStore, LogListener {

    private static final String PROPERTYTYPE = "propstor";
    private static final String DB_PROPERTYTYPE = "/ziriusprops";
    private static final String DATE_FORMAT = "yyyy-MM-dd";
    private static final String DATE_TIME_FORMAT = "yyyy-MM-dd HH:mm:ss";

    /**
     * Database values by user, category and key; a stored null means "not there".
     */
    private static final Map<String, String> CACHE = new HashMap<String, String>();

    /**
     * Stores a value for the given user (null for none) in conf_props.
     */
    public static void putValueDB(String key, String value, String user, String category) {
        jData sql = new jData();
        try {
            int updated = user == null
                    ? sql.updatePreparedStatment("UPDATE conf_props SET PROP_DESC = ? WHERE NODE_ID = ? AND PROP_TYPE_ID = ? AND (PROP_DESC2 IS NULL OR PROP_DESC2 = '')", value, key,
                            propertyType(category))
                    : sql.updatePreparedStatment("UPDATE conf_props SET PROP_DESC = ? WHERE NODE_ID = ? AND PROP_TYPE_ID = ? AND PROP_DESC2 = ?",
                            value, key, propertyType(category), user);
            if (updated == 0) {
                sql.updatePreparedStatment("INSERT INTO conf_props (NODE_ID, PROP_TYPE_ID, PROP_DESC, PROP_DESC2) VALUES (?, ?, ?, ?)", key,
                        propertyType(category), value, user);
            }
        } catch (SQLException ex) {
            Logger.getLogger(PropertyStoreImplementation.class.getName()).log(Level.WARNING, null, ex);
        } finally {
            sql.close();
        }
        synchronized (CACHE) {
            CACHE.remove(cacheKey(user, category, key));
        }
    }

    /**
     * The value for the given user; without a user, the shared value (a row with no user).
     */
    public static String getValueDB(String key, String user, String category) {
        try {
            return queryValueDB(key, user, category);
        } catch (SQLException ex) {
            Logger.getLogger(PropertyStoreImplementation.class.getName()).log(Level.WARNING, null, ex);
            return null;
        }
    }

    private static String queryValueDB(String key, String user, String category) throws SQLException {
        jData sql = new jData();
        try {
            if (user == null) {
                sql.queryPreparedStatment("SELECT PROP_DESC FROM conf_props WHERE NODE_ID = ? AND PROP_TYPE_ID = ? AND (PROP_DESC2 IS NULL OR PROP_DESC2 = '')", key, propertyType(category));
            } else {
                sql.queryPreparedStatment("SELECT PROP_DESC FROM conf_props WHERE NODE_ID = ? AND PROP_TYPE_ID = ? AND PROP_DESC2 = ?", key,
                        propertyType(category), user);
            }
            return sql.gotoFirst() ? sql.getPropertyString("PROP_DESC") : null;
        } finally {
            sql.close();
        }
    }

    @Override
    public <T extends Enum> void putEnum(boolean userConfig, boolean machineConfig, String key, T value, String category) {
        putValue(userConfig, machineConfig, key, value == null ? null : value.name(), category);
    }

    @Override
    public void putBoolean(boolean userConfig, boolean machineConfig, String key, boolean value, String category) {
        putValue(userConfig, machineConfig, key, Boolean.toString(value), category);
    }

    @Override
    public void putDateTime(boolean userConfig, boolean machineConfig, String key, Date value, String category) {
        putValue(userConfig, machineConfig, key, value == null ? null : new SimpleDateFormat(DATE_TIME_FORMAT).format(value), category);
    }

    @Override
    public void putDate(boolean userConfig, boolean machineConfig, String key, Date value, String category) {
        putValue(userConfig, machineConfig, key, value == null ? null : new SimpleDateFormat(DATE_FORMAT).format(value), category);
    }

    @Override
    public void putBigDecimal(boolean userConfig, boolean machineConfig, String key, BigDecimal value, String category) {
        putValue(userConfig, machineConfig, key, value == null ? null : value.toPlainString(), category);
    }

    @Override
    public void putInt(boolean userConfig, boolean machineConfig, String key, int value, String category) {
        putValue(userConfig, machineConfig, key, Integer.toString(value), category);
    }

    @Override
    public void putValue(boolean userConfig, boolean machineConfig, String key, String value, String category) {
        if (!machineConfig && noDatabase()) {
            // Before login there is no company database: the value holds for this session only.
            synchronized (CACHE) {
                CACHE.put(cacheKey(userConfig ? getLoggedInUser() : null, category, key), value);
            }
            return;
        }
        if (machineConfig) {
            PropertyUtil.putValue(userConfig, machineConfig, key, value, category);
        } else {
            putValueDB(key, value, userConfig ? getLoggedInUser() : null, category);
        }
    }

    @Override
    public <T extends Enum> void putGlobalEnum(String key, T value, String category) {
        putGlobalValue(key, value == null ? null : value.name(), category);
    }

    @Override
    public void putGlobalBigDecimal(String key, BigDecimal value, String category) {
        putGlobalValue(key, value == null ? null : value.toPlainString(), category);
    }

    @Override
    public void putGlobalInt(String key, int value, String category) {
        putGlobalValue(key, Integer.toString(value), category);
    }

    @Override
    public void putGlobalBoolean(String key, boolean value, String category) {
        putGlobalValue(key, Boolean.toString(value), category);
    }

    @Override
    public void putGlobalValue(String key, String value, String category) {
        PropertyUtil.putGlobalValue(key, value, category);
    }

    @Override
    @SuppressWarnings("unchecked")
    public <T extends Enum> T getEnum(boolean userConfig, boolean machineConfig, String key, String category, T defaultValue) {
        return toEnum(getValue(userConfig, machineConfig, key, category), defaultValue);
    }

    @Override
    public int getInt(boolean userConfig, boolean machineConfig, String key, String category, int defaultValue) {
        return toInt(getValue(userConfig, machineConfig, key, category), defaultValue);
    }

    @Override
    public BigDecimal getBigDecimal(boolean userConfig, boolean machineConfig, String key, String category, BigDecimal defaultValue) {
        return toBigDecimal(getValue(userConfig, machineConfig, key, category), defaultValue);
    }

    @Override
    public boolean getBoolean(boolean userConfig, boolean machineConfig, String key, String category, boolean defaultValue) {
        return toBoolean(getValue(userConfig, machineConfig, key, category), defaultValue);
    }

    @Override
    public Date getDate(boolean userConfig, boolean machineConfig, String key, String category, Date defaultValue) {
        return toDate(getValue(userConfig, machineConfig, key, category), DATE_FORMAT, defaultValue);
    }

    @Override
    public Date getDateTime(boolean userConfig, boolean machineConfig, String key, String category, Date defaultValue) {
        return toDate(getValue(userConfig, machineConfig, key, category), DATE_TIME_FORMAT, defaultValue);
    }

    @Override
    public String getValue(boolean userConfig, boolean machineConfig, String key, String category) {
        if (machineConfig) {
            return PropertyUtil.getValue(userConfig, machineConfig, key, category);
        }
        String cacheKey = cacheKey(userConfig ? getLoggedInUser() : null, category, key);
        synchronized (CACHE) {
            if (CACHE.containsKey(cacheKey)) {
                return CACHE.get(cacheKey);
            }
        }
        if (noDatabase()) {
            return null;
        }
        String value;
        try {
            value = queryValueDB(key, userConfig ? getLoggedInUser() : null, category);
        } catch (SQLException ex) {
            Logger.getLogger(PropertyStoreImplementation.class.getName()).log(Level.WARNING, null, ex);
            return null;
        }
        synchronized (CACHE) {
            CACHE.put(cacheKey, value);
        }
        return value;
    }

    @Override
    public String getValueNotNull(boolean userConfig, boolean machineConfig, String key, String category, String defaultValue) {
        String value = getValue(userConfig, machineConfig, key, category);
        return value == null ? defaultValue : value;
    }

    /**
     * The key under which the value is stored in the category (in conf_props); null when none is.
     */
    @Override
    public String getKey(boolean userConfig, String value, String category) {
        jData sql = new jData();
        try {
            StringBuilder query = new StringBuilder("SELECT NODE_ID FROM conf_props WHERE PROP_DESC = ? AND PROP_TYPE_ID = ?");
            if (userConfig) {
                query.append(" AND PROP_DESC2 = ?");
                sql.queryPreparedStatment(query.toString(), value, propertyType(category), getLoggedInUser());
            } else {
                sql.queryPreparedStatment(query.toString(), value, propertyType(category));
            }
            if (sql.gotoFirst()) {
                return sql.getPropertyString("NODE_ID");
            }
            return null;
        } catch (SQLException ex) {
            Logger.getLogger(PropertyStoreImplementation.class.getName()).log(Level.WARNING, null, ex);
            return null;
        } finally {
            sql.close();
        }
    }

    @Override
    public String getKeyNotNull(boolean userConfig, String value, String category, String defaultKey) {
        String key = getKey(userConfig, value, category);
        return key == null ? defaultKey : key;
    }

    @Override
    @SuppressWarnings("unchecked")
    public <T extends Enum> T getGlobalEnum(String key, String category, T defaultValue) {
        return toEnum(getGlobalValue(key, category), defaultValue);
    }

    @Override
    public int getGlobalInt(String key, String category, int defaultValue) {
        return toInt(getGlobalValue(key, category), defaultValue);
    }

    @Override
    public BigDecimal getGlobalBigDecimal(String key, String category, BigDecimal defaultValue) {
        return toBigDecimal(getGlobalValue(key, category), defaultValue);
    }

    @Override
    public boolean getGlobalBoolean(String key, String category, boolean defaultValue) {
        return toBoolean(getGlobalValue(key, category), defaultValue);
    }

    @Override
    public String getGlobalValue(String key, String category, String defaultValue) {
        return PropertyUtil.getGlobalValue(key, category, defaultValue);
    }

    @Override
    public String getGlobalValue(String key, String category) {
        return PropertyUtil.getGlobalValue(key, category);
    }

    @Override
    public void removeValue(boolean userConfig, boolean machineConfig, String key, String category) {
        if (machineConfig) {
            PropertyUtil.removeValueFromRegistry(key, userConfig ? getLoggedInUser() : null, category);
            return;
        }
        synchronized (CACHE) {
            CACHE.remove(cacheKey(userConfig ? getLoggedInUser() : null, category, key));
        }
        jData sql = new jData();
        try {
            if (userConfig) {
                sql.updatePreparedStatment("DELETE FROM conf_props WHERE NODE_ID = ? AND PROP_TYPE_ID = ? AND PROP_DESC2 = ?", key,
                        propertyType(category), getLoggedInUser());
            } else {
                sql.updatePreparedStatment("DELETE FROM conf_props WHERE NODE_ID = ? AND PROP_TYPE_ID = ?", key, propertyType(category));
            }
        } catch (SQLException ex) {
            Logger.getLogger(PropertyStoreImplementation.class.getName()).log(Level.WARNING, null, ex);
        } finally {
            sql.close();
        }
    }

    @Override
    public ArrayList<Property> getAllPropertiesFromCategory(boolean userConfig, boolean machineConfig, String category) {
        ArrayList<Property> properties = new ArrayList<Property>();
        if (machineConfig) {
            try {
                Preferences node = registryNode(userConfig, category);
                for (String key : node.keys()) {
                    properties.add(new Property(key, node.get(key, null)));
                }
            } catch (BackingStoreException ex) {
                Logger.getLogger(PropertyStoreImplementation.class.getName()).log(Level.WARNING, null, ex);
            }
            return properties;
        }
        jData sql = new jData();
        try {
            if (userConfig) {
                sql.queryPreparedStatment("SELECT NODE_ID, PROP_DESC FROM conf_props WHERE PROP_TYPE_ID = ? AND PROP_DESC2 = ?",
                        propertyType(category), getLoggedInUser());
            } else {
                sql.queryPreparedStatment("SELECT NODE_ID, PROP_DESC FROM conf_props WHERE PROP_TYPE_ID = ?", propertyType(category));
            }
            if (sql.gotoFirst()) {
                do {
                    properties.add(new Property(sql.getPropertyString("NODE_ID"), sql.getPropertyString("PROP_DESC")));
                } while (sql.gotoNext());
            }
        } catch (SQLException ex) {
            Logger.getLogger(PropertyStoreImplementation.class.getName()).log(Level.WARNING, null, ex);
        } finally {
            sql.close();
        }
        return properties;
    }

    @Override
    public void putAllPropertiesIntoCategory(boolean userConfig, boolean machineConfig, String category, List<Property> properties) {
        for (Property p : properties) {
            putValue(userConfig, machineConfig, p.getKey(), p.getValue(), category);
        }
    }

    @Override
    public void removeAllValuesFromCategory(boolean userConfig, boolean machineConfig, String category) {
        for (Property p : getAllPropertiesFromCategory(userConfig, machineConfig, category)) {
            removeValue(userConfig, machineConfig, p.getKey(), category);
        }
    }

    @Override
    public void loginStarted(LogEvent event, ProgressRunnable runnable) {
    }

    @Override
    public void loggedIn(LogEvent event) {
        clearCache();
    }

    @Override
    public void logOffStarted(LogEvent event) {
    }

    @Override
    public void loggedOff(LogEvent event) {
        clearCache();
    }

    private static void clearCache() {
        synchronized (CACHE) {
            CACHE.clear();
        }
    }

    /**
     * True before login, when no company database is open (the cloud reads through its service).
     */
    private static boolean noDatabase() {
        return UpdateManager.INSTANCE.getDbpool() == null && !Workbench.isCloud();
    }

    private static String cacheKey(String user, String category, String key) {
        return user + "\u0000" + category + "\u0000" + key;
    }

    private static String propertyType(String category) {
        return category == null ? DB_PROPERTYTYPE : DB_PROPERTYTYPE + category;
    }

    /**
     * The same preference node PropertyUtil writes machine values to.
     */
    private static Preferences registryNode(boolean userConfig, String category) {
        String client = SystemProperties.isLoggedIn() ? Constants.currentserver.getDatabaseName() : "unknown";
        Preferences path = Workbench.userPreferences().node(PROPERTYTYPE).node(client).node("SHARED_RESOURCES");
        if (category != null) {
            path = path.node(category);
        }
        if (userConfig) {
            path = path.node(getLoggedInUser());
        }
        return path;
    }

    private static String getLoggedInUser() {
        if (Workbench.getUser().getDbkey() != null) {
            return Workbench.getUser().getDbkey();
        }
        return "UNKNOWN_USER";
    }

    @SuppressWarnings({ "unchecked", "rawtypes" })
    private static <T extends Enum> T toEnum(String value, T defaultValue) {
        if (value == null || defaultValue == null) {
            return defaultValue;
        }
        try {
            return (T) Enum.valueOf(defaultValue.getDeclaringClass(), value);
        } catch (IllegalArgumentException ex) {
            return defaultValue;
        }
    }

    private static int toInt(String value, int defaultValue) {
        try {
            return value == null ? defaultValue : Integer.parseInt(value.trim());
        } catch (NumberFormatException ex) {
            return defaultValue;
        }
    }

    private static BigDecimal toBigDecimal(String value, BigDecimal defaultValue) {
        try {
            return value == null ? defaultValue : new BigDecimal(value.trim());
        } catch (NumberFormatException ex) {
            return defaultValue;
        }
    }

    private static boolean toBoolean(String value, boolean defaultValue) {
        return value == null ? defaultValue : Boolean.parseBoolean(value.trim());
    }

    private static Date toDate(String value, String format, Date defaultValue) {
        try {
            return value == null ? defaultValue : new SimpleDateFormat(format).parse(value);
        } catch (ParseException ex) {
            return defaultValue;
        }
    }
}
