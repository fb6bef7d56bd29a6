/*
 * Shared helpers for the SmartDok sync. They build the service client, store the mapping between
 * local ids and SmartDok ids in the config property store, convert dates for SOAP, and record last
 * successful sync times. Key mappings live in one category per sync class.
 */
package com.garrevex.olfi.modules.project.smartdoc.soap.util;

import com.garrevex.core.config.ConfigManager;
import com.garrevex.dataObjects.utils.GarrevexModel;
import com.garrevex.olfi.modules.project.smartdoc.options.SmartdokWSOptionsPage;
import com.garrevex.olfi.modules.project.smartdoc.soap.SyncException;

import java.sql.Timestamp;
import java.util.Date;
import java.util.GregorianCalendar;

import javax.xml.datatype.DatatypeConfigurationException;
import javax.xml.datatype.DatatypeFactory;
import javax.xml.datatype.XMLGregorianCalendar;

import no.smartdok.ReturnObjectAPI;
import no.smartdok.SmartDokAPI;

public class SmartdokWSHelper {

    private static final String syncTimeCategory = "smartdok_sync_times";
    private static final String category_prefix = "smartdokKey_";

    /**
     * A new client is built per call, so a change to the logging option applies from the next call
     * on; the handler resolver is set only when logging is on.
     */
    public static SmartDokAPI getService() {
        SmartDokAPI service = new SmartDokAPI();
        if (SmartdokWSOptionsPage.isLog()) {
            service.setHandlerResolver(new SmartdokHandlerResolver());
        }
        return service;
    }

    /**
     * Local ids are lowercased before lookup and storage, so "P10" and "p10" share one mapping.
     */
    public static String getExternalKey(Class syncClass, String id) {
        return ConfigManager.getPropertyStore().getValue(false, false, id.toLowerCase(), buildCategory(syncClass));
    }

    public static String getExternalKey(Class syncClass, int id) {
        return getExternalKey(syncClass, Integer.toString(id));
    }

    public static void setExternalKey(Class syncClass, int id, String externalKey) {
        setExternalKey(syncClass, Integer.toString(id), externalKey);
    }

    public static void setExternalKey(Class syncClass, String id, String externalKey) {
        new Exception(syncClass.getSimpleName()+" - "+id+" , "+externalKey).printStackTrace();
        ConfigManager.getPropertyStore().putValue(false, false, id.toLowerCase(), externalKey, buildCategory(syncClass));
    }

    public static String getInternalKey(Class syncClass, int externalKey) {
        return getInternalKey(syncClass, Integer.toString(externalKey));
    }

    /**
     * Reverse lookup: finds the stored local id whose value is the given SmartDok id within the
     * class's category. The import treats a null result as an unmapped record.
     */
    public static String getInternalKey(Class syncClass, String externalKey) {
        return ConfigManager.getPropertyStore().getKey(false, externalKey, buildCategory(syncClass));
    }

    public static String handleResult(GarrevexModel entity, ReturnObjectAPI wsResult) throws SyncException {
        if (wsResult.isResult()) {
            return wsResult.getId();
        } else {
            throw new SyncException(entity, wsResult.getMessage());
        }
    }

    /**
     * Uses the default time zone of a new GregorianCalendar. A missing XML datatype factory is
     * rethrown as an unchecked exception.
     */
    public static XMLGregorianCalendar convertDate(Date date) {
        try {
            GregorianCalendar c = new GregorianCalendar();
            c.setTime(date);
            return DatatypeFactory.newInstance().newXMLGregorianCalendar(c);
        } catch (DatatypeConfigurationException ex) {
            throw new RuntimeException(ex);
        }
    }

    public static Date getLastSuccessFullSync(Class syncClass) {
        // Returns the epoch when no time has been stored for the class.
        return new Timestamp(ConfigManager.getPropertyStore().getDateTime(false, false, syncClass.getSimpleName(), syncTimeCategory, new Date(0)).getTime());
    }

    public static void setLastSuccessFullSync(Class syncClass, Date date) {
        ConfigManager.getPropertyStore().putDateTime(false, false, syncClass.getSimpleName(), date, syncTimeCategory);
    }

    /**
     * Null, empty or blank input becomes "N/A", so "  " gives "N/A"; any other string is returned
     * untrimmed.
     */
    public static String notEmpty(String input) {
        return input == null || input.trim().isEmpty() ? "N/A" : input;
    }

    /**
     * For example, SmartdokProjectService gives "smartdokKey_smartdokprojectservice".
     */
    private static String buildCategory(Class syncClass) {
        return category_prefix + syncClass.getSimpleName().toLowerCase();
    }

}
