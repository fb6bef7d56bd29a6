/*
 * Turns raw log table names, codes, types and messages into display text. Table, code and type
 * lookups read three properties files that are loaded once when the class initialises. Keys are
 * lower-cased and tried from most to least specific, and the raw value is returned when no key
 * matches. Messages go through the registered LogMessageTranslator instances, and the one chosen
 * for each table, code and type combination is cached in a shared map so the search runs only once
 * per combination.
 */
package com.garrevex.olfi.tool.log.translators;

import com.garrevex.core.config.ResourceManager;
import com.garrevex.olfi.tool.log.translators.messagetranslators.HeadOrderTypeMessageTranslator;
import com.garrevex.olfi.tool.log.translators.messagetranslators.LogMessageTranslator;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.logging.Level;
import java.util.logging.Logger;

public class GarrevexLogTranslator {
    
    private final static Properties tableTranslation = new Properties();
    private final static Properties codeTranslations = new Properties();
    private final static Properties typeTranslations = new Properties();
    private static List<LogMessageTranslator> messageTranslators = new ArrayList<>();
    /**
     * Maps a lower-cased "table;code;type" key to the translator chosen for it, or to null when
     * none applies; containsKey distinguishes a cached null from a key that has not been searched
     * yet.
     */
    private static Map<String, LogMessageTranslator> messageTranslatorStatus;
    

    
    static {
        // If a file fails to load, the error is logged and its Properties stays empty, so every
        // lookup against it returns the input unchanged.
        try {
            tableTranslation.load(ResourceManager.getInputStream("com/garrevex/olfi/tool/log/translators/TableTranslations.properties"));
        } catch (IOException ex) {
            Logger.getLogger(GarrevexLogTranslator.class.getName()).log(Level.SEVERE, null, ex);
        }
        try {
            typeTranslations.load(ResourceManager.getInputStream("com/garrevex/olfi/tool/log/translators/TypeTranslations.properties"));
        } catch (IOException ex) {
            Logger.getLogger(GarrevexLogTranslator.class.getName()).log(Level.SEVERE, null, ex);
        }
        try {
            codeTranslations.load(ResourceManager.getInputStream("com/garrevex/olfi/tool/log/translators/CodeTranslations.properties"));
        } catch (IOException ex) {
            Logger.getLogger(GarrevexLogTranslator.class.getName()).log(Level.SEVERE, null, ex);
        }
        // This is the only translator registered, so it is the only one translateMessage can pick.
        messageTranslators.add(HeadOrderTypeMessageTranslator.getInstance());
        messageTranslatorStatus = new HashMap<>();
    }
    
    public static String translateTable(String table) {
        // Keys in the table file must be lower-case to match, because the name is lower-cased
        // before lookup.
        String property = tableTranslation.getProperty(table.toLowerCase());
        if (property != null) {
            return property;
        }
        return table;
    }

    public static String translateCode(String table, String code) {
        // The table-qualified key is tried first; for example, table "Order" and code "NEW" look
        // up "order.new" and then "new", so a table-specific entry overrides the general one.
        String property = codeTranslations.getProperty((table+"."+code).toLowerCase());
        if (property != null) {
            return property;
        }
        property = codeTranslations.getProperty(code.toLowerCase());
        if (property != null) {
            return property;
        }
        return code;
    }
    public static String translateType(String table, String code, String type) {
        // Three levels are tried, each lower-cased: table.code.type, then table.type, then the
        // type alone.
        String property = typeTranslations.getProperty((table+"."+code+"."+type).toLowerCase());
        if (property != null) {
            return property;
        }
        property = typeTranslations.getProperty((table+"."+type).toLowerCase());
        if (property != null) {
            return property;
        }
        property = typeTranslations.getProperty(type.toLowerCase());
        if (property != null) {
            return property;
        }
        return type;
    }

    public static String translateMessage(String table, String code, String type, String message) {
        String key = (table + ";" + code + ";" + type).toLowerCase();
        // The search runs only the first time a key is seen; later calls reuse the cached choice,
        // including a cached null.
        if (!messageTranslatorStatus.containsKey(key)) {
            boolean found = false;
            for (LogMessageTranslator l : messageTranslators) {
                // Arguments are passed in the order table, type, code, which differs from the
                // order used in the key.
                if (l.shouldTranslate(table, type, code)) {
                    // The first matching translator wins; any later match only prints a stack
                    // trace and is not used.
                    if (!found) {
                        messageTranslatorStatus.put(key, l);
                        found = true;
                    } else {
                        new Exception("Duplicate messagetranslator found for " + key).printStackTrace();
                    }

                }
            }
            if (!found) {
                messageTranslatorStatus.put(key, null);
            }
            
        }
        //else we have already looked for translator of this type to use.
        LogMessageTranslator get = messageTranslatorStatus.get(key);
        // Without a translator, the message is returned as stored.
        if (get != null) {
            return get.translateMessage(table, type, code, message);
        }
        return message;
    }
}
