/*
 * Stores string properties either in the rep_props table or in preferences, optionally per user
 * and category. In the table, NODE_ID holds the key, PROP_TYPE_ID holds "propstor" plus the
 * category, PROP_DESC holds the value, and PROP_DESC2 holds the user, or null or empty for shared
 * rows. putValue checks length limits for the table path, then picks a store; a table write looks
 * the row up first and then runs an UPDATE or an INSERT. Preference values for the table-free path
 * sit under the client's database name, while global values skip that level.
 */
package com.garrevex.config;

import com.garrevex.core.SystemProperties;
import com.garrevex.core.Workbench;
import com.garrevex.db.jData;
import com.garrevex.olfi.domain.Constants;

import java.util.prefs.Preferences;

public class PropertyUtil {
    /**
     * The category is appended with no separator, so category "print" gives PROP_TYPE_ID
     * "propstorprint". The constant also names the root preference node.
     */
    private static final String PROPERTYTYPE = "propstor";

    private PropertyUtil() {
    }

    /**
     * The table path allows a value of up to 255 characters, a key of up to 40, and a category of
     * up to 32, because "propstor" takes 8 of the 40. For example, a 33-character category gives
     * 41 and is rejected with the message "> 32". Preference writes skip these checks, but a null
     * key is rejected on both paths.
     */
    public static void putValue(final boolean userSpecific, boolean registrySpecific, final String key, final String value, final String category) {
        if (key == null) {
            throw new NullPointerException("Key can not be null");
        }

        if ((value != null) && (value.length() > 255) && !registrySpecific) {
            throw new IllegalArgumentException("'" + value + "' is longer than 255");
        }

        if ((key.length() > 40) && !registrySpecific) {
            throw new IllegalArgumentException("Out of bounds: keylength of " + key.length() + " > 40");
        }

        if ((category != null) && (category.length() + PROPERTYTYPE.length() > 40) && !registrySpecific) {
            throw new IllegalArgumentException("Out of bounds: categorylength of " + category.length() + " > " + (40 - PROPERTYTYPE.length()));
        }
        
        if (registrySpecific) {
            // userSpecific resolves to the logged-in user's key, or "UNKNOWN_USER"; otherwise null
            // selects the shared entry.
            putValueRegistry(key, value, userSpecific?getLoggedInUser():null, category);
        }
        else {
            putValueDB(key, value, userSpecific?getLoggedInUser():null, category);
        }
    }
    
    public static void putGlobalValue(final String key, final String value, final String category) {
    	// Not under a client database node, so every client shares these values; a null value
    	// removes the key.
    	Preferences path = Workbench.userPreferences().node(PROPERTYTYPE).node("SHARED_RESOURCES");
    	if (category != null) {
            path = path.node(category);
        }
        
        if (value == null) {
            path.remove(key);
        } else {
            path.put(key, value);
        }
    }
    
    public static String getValue(final boolean userSpecific, boolean registrySpecific, final String key, final String category) {
        if (registrySpecific) {
            return getValueFromRegistry(key, userSpecific?getLoggedInUser():null, category);
        }
        else {
            return getValue(key, userSpecific?getLoggedInUser():null, category);
        }
    }
    
    public static String getValueNotNull(final boolean userSpecific, boolean registrySpecific, final String key, final String category, final String defaultValue) {
        String value = getValue(userSpecific, registrySpecific, key, category);
        if (value == null) {
        	// A stored null and a missing entry both give defaultValue.
        	return defaultValue;
        }
        return value;
    }
    
    public static String getGlobalValue(final String key, final String category) {
    	Preferences path = Workbench.userPreferences().node(PROPERTYTYPE).node("SHARED_RESOURCES");
    	if (category != null) {
            path = path.node(category);
        }
    	
    	return path.get(key, null);
    }
    
    public static String getGlobalValue(final String key, final String category, final String defaultValue) {
    	String value = getGlobalValue(key, category);
        if (value == null) {
        	return defaultValue;
        }
        return value;
    }

    private static void putValueDB(final String key, final String value, final String user, final String category) {
		// The existence check uses the same key, type and user conditions as the UPDATE, so a
		// shared write never touches user rows.
		if (keyExist(key, user, category)) {
			updateValue(key, value, user, category);
		} else {
			newValue(key, value, user, category);
		}
	}
    
    private static String getClient() {
    	// Before login, preference values land under "unknown" instead of a database name, apart
    	// from the logged-in values.
    	if (SystemProperties.isLoggedIn()) {
    		return Constants.currentserver.getDatabaseName();
    	}
    	return "unknown";
    }

    private static void putValueRegistry(final String key, final String value, final String user, final String category) {
    	// Example: propstor/<database>/SHARED_RESOURCES/<category>/<user>, with category before
    	// user. Preferences.node creates missing nodes.
    	Preferences path = Workbench.userPreferences().node(PROPERTYTYPE).node(getClient()).node("SHARED_RESOURCES");
        if (category != null) {
            path = path.node(category);
        }
        
        if (user != null) {
            path = path.node(user);
        }
        
        if (value == null) {
            path.remove(key);
        } else {
            path.put(key, value);
        }
    }

    public static String getValueFromRegistry(final String key, final String user, final String category) {
        Preferences path = Workbench.userPreferences().node(PROPERTYTYPE).node(getClient()).node("SHARED_RESOURCES");
        if (category != null) {
            path = path.node(category);
        }
        
        if (user != null) {
            path = path.node(user);
        }
        
        // A null key returns null instead of being passed to Preferences.get.
        if (key != null) {
        	return path.get(key, null);
        }
        
        return null;
    }
    
    public static void removeValueFromRegistry(final String key, final String user, final String category) {
    	// Builds the same path as putValueRegistry, which creates any missing nodes even though
    	// only a removal follows.
    	Preferences path = Workbench.userPreferences().node(PROPERTYTYPE).node(getClient()).node("SHARED_RESOURCES");
        if (category != null) {
            path = path.node(category);
        }
        
        if (user != null) {
            path = path.node(user);
        }

        try {
        	path.remove(key);
        } catch (final Throwable t) {
        	// feil ved fjerning ignoreres
        }
    }

    /**
     * Dobler enkle anførselstegn slik at teksten kan brukes trygt inne i en SQL-streng.
     */
    private static String quote(final String text) {
        // Each single quote is doubled, so "O'Neil" becomes "O''Neil". A null stays null, and
        // StringBuffer appends it as the text "null".
        if (text == null) {
            return null;
        }
        return text.replace("'", "''");
    }

    private static String getValue(final String key, 
        		final String user, final String category) {
        final jData sql = new jData();
        try {
        	StringBuffer query = new StringBuffer(150);
        	// For key "size", category "print" and user "42" this builds: NODE_ID='size' AND
        	// PROP_TYPE_ID='propstorprint' AND PROP_DESC2='42'. Only the first matching row is
        	// read.
        	query.append("SELECT PROP_DESC FROM rep_props WHERE NODE_ID='");
        	query.append(quote(key));
        	query.append("' AND PROP_TYPE_ID='");
        	query.append(PROPERTYTYPE);
        	if (category != null) {
        		query.append(quote(category));
        	}
        	query.append("'");
        	// Without a user the query matches only shared rows, which have no user.
        	if (user != null) {
        		query.append(" AND PROP_DESC2='");
        		query.append(quote(user));
        		query.append("'");
        	} else {
        		query.append(" AND (PROP_DESC2 IS NULL OR PROP_DESC2='')");
        	}
        	sql.query(query.toString());
            if (!sql.gotoFirst()) {
                return null;
            }
            return sql.getPropertyString("PROP_DESC");
        } finally {
            sql.close();
        }
    }
    
    private static boolean keyExist(final String key, final String user, 
                final String category) {
        final jData sql = new jData();
        try {
        	StringBuffer query = new StringBuffer(150);
        	query.append("SELECT 1 FROM rep_props WHERE NODE_ID='");
        	query.append(quote(key));
        	query.append("' AND PROP_TYPE_ID='");
        	query.append(PROPERTYTYPE);
        	if (category != null) {
        		query.append(quote(category));
        	}
        	query.append("'");
        	if (user != null) {
        		query.append(" AND PROP_DESC2='");
        		query.append(quote(user));
        		query.append("'");
        	}  
        	// Shared rows are matched by both NULL and '', because newValue leaves PROP_DESC2
        	// unset and updateValue writes ''.
        	if (user == null) {
        		query.append(" AND (PROP_DESC2 IS NULL OR PROP_DESC2='')");
        	}
        	// Only whether a row exists matters, so one row is enough.
        	query.append(" limit 1");  
        	sql.query(query.toString());
            return sql.gotoFirst();
        } finally {
            sql.close();
        }
    }

    private static void newValue(final String key, final String value, 
        		final String user, final String category) {
        final jData sql = new jData();
        try {
            StringBuffer query = new StringBuffer(600);
            query.append("INSERT INTO rep_props (NODE_ID, PROP_TYPE_ID, PROP_DESC");
            // For shared rows PROP_DESC2 is left out of the column list and gets the column
            // default.
            if (user != null) {
            	query.append(", PROP_DESC2");
            }
            query.append(") VALUES ('");
            query.append(quote(key));
            query.append("', '");
            query.append(PROPERTYTYPE);
            if (category != null) {
                query.append(quote(category));
            }
            query.append("', ");
            // A null value is stored as SQL NULL.
            query.append(value == null ? "NULL" : "'" + quote(value) + "'");
            if (user != null) {
                query.append(", '");
                query.append(quote(user));
                query.append("'");
            }
            query.append(")");
            sql.queryUpdateInt(query.toString());
        } finally {
            sql.close();
        }
    }

    private static void updateValue(final String key, final String value, 
                                     String user, final String category) {
        final jData sql = new jData();
        try {
        	// Remembered before user is replaced by "", so the WHERE clause keeps only shared rows
        	// when none was given.
        	final boolean userGiven = user != null;
        	StringBuffer query = new StringBuffer(150);
            query.append("UPDATE rep_props SET PROP_DESC=");
            query.append(value == null ? "NULL" : "'" + quote(value) + "'");
            // A shared update also sets PROP_DESC2 to "" on the shared rows it touches.
            query.append(", PROP_DESC2='");
            // userGiven was taken before this point, so the WHERE clause below still tells shared
            // from user rows.
            if (user == null) {
            	user = "";
            }
            query.append(quote(user));
            query.append("' WHERE NODE_ID='");
            query.append(quote(key));
            query.append("' AND PROP_TYPE_ID='");
            query.append(PROPERTYTYPE);
            if (category != null) {
            	query.append(quote(category));
            }
            query.append("'");
            if (userGiven) {
            	query.append(" AND PROP_DESC2='");
            	query.append(quote(user));
            	query.append("'");
            } else {
            	query.append(" AND (PROP_DESC2 IS NULL OR PROP_DESC2='')");
            }
            sql.queryUpdateInt(query.toString());
        } finally {
            sql.close();
        }
    }

	/**
	 * Same fallback as in ConfigUtil2, so user specific properties of users without a key share
	 * "UNKNOWN_USER".
	 */
	private static String getLoggedInUser() {
        if (Workbench.getUser().getDbkey() != null) {
            return Workbench.getUser().getDbkey();
        } else {
            return "UNKNOWN_USER";
        }
    }
}
