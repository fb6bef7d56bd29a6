/*
 * Turns raw log values into display text. Table, code and type names are looked up in three
 * properties files loaded once when the class initialises, and messages go through registered
 * LogMessageTranslator instances. Every lookup lowercases its key, so the keys in the files must
 * be lowercase, and each method returns the value it was given when nothing matches. A file that
 * fails to load is logged and left empty, so every lookup against it falls back to the raw value.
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
    /**
     * Candidates are checked in list order; only HeadOrderTypeMessageTranslator is registered.
     */
    private static List<LogMessageTranslator> messageTranslators;
    /**
     * Keyed by the lowercased table;code;type string; nothing removes entries, so each key's
     * translator is chosen once for the life of the class.
     */
    private static Map<String, LogMessageTranslator> messageTranslatorStatus;

    static {
        try {
            tableTranslation.load(ResourceManager.getInputStream("/com/garrevex/olfi/tool/log/translators/TableTranslations.properties"));
        } catch (IOException ex) {
            Logger.getLogger(GarrevexLogTranslator.class.getName()).log(Level.SEVERE, null, ex);
        }
        try {
            typeTranslations.load(ResourceManager.getInputStream("/com/garrevex/olfi/tool/log/translators/TypeTranslations.properties"));
        } catch (IOException ex) {
            Logger.getLogger(GarrevexLogTranslator.class.getName()).log(Level.SEVERE, null, ex);
        }
        try {
            codeTranslations.load(ResourceManager.getInputStream("/com/garrevex/olfi/tool/log/translators/CodeTranslations.properties"));
        } catch (IOException ex) {
            Logger.getLogger(GarrevexLogTranslator.class.getName()).log(Level.SEVERE, null, ex);
        }
        messageTranslators = new ArrayList<>();
        messageTranslators.add(HeadOrderTypeMessageTranslator.getInstance());
        messageTranslatorStatus = new HashMap<>();
    }

    public static String translateTable(String table) {
        String property = tableTranslation.getProperty(table.toLowerCase());
        if (property != null) {
            return property;
        }
        return table;
    }

    /**
     * Tries the table-specific key first, then the code alone: for table Hode and code Change it
     * looks up hode.change, then change, and otherwise returns Change unchanged.
     */
    public static String translateCode(String table, String code) {
        String property = codeTranslations.getProperty((table + "." + code).toLowerCase());
        if (property != null) {
            return property;
        }
        property = codeTranslations.getProperty(code.toLowerCase());
        if (property != null) {
            return property;
        }
        return code;
    }

    /**
     * Falls back from the most to the least specific key: table.code.type, then table.type, then
     * type alone, and finally the raw type.
     */
    public static String translateType(String table, String code, String type) {
        String property = typeTranslations.getProperty((table + "." + code + "." + type).toLowerCase());
        if (property != null) {
            return property;
        }
        property = typeTranslations.getProperty((table + "." + type).toLowerCase());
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
        // The matching translator is cached per key; a null entry means no translator applies
        if (!messageTranslatorStatus.containsKey(key)) {
            boolean found = false;
            for (LogMessageTranslator messageTranslator : messageTranslators) {
                // Arguments are passed as table, type, code to match the interface's parameter
                // order, which differs from this method's own order.
                if (messageTranslator.shouldTranslate(table, type, code)) {
                    if (!found) {
                        messageTranslatorStatus.put(key, messageTranslator);
                        found = true;
                    } else {
                        // When a second translator also matches, the first one stays cached and
                        // the extra match only prints a stack trace.
                        new Exception("Duplicate messagetranslator found for "+key).printStackTrace();
                    }
                }
            }
            if(!found){
                messageTranslatorStatus.put(key, null);
            }
        }
        LogMessageTranslator translator = messageTranslatorStatus.get(key);
        if(translator != null){
            return translator.translateMessage(table, type, code, message);
        }
        return message;
    }
}
