/*
 * Stores, reads and deletes per-customer alternative item numbers as rows of the rep_props table.
 * Each row carries a fixed property type, the customer id in node_id, the original item id in
 * prop_desc and the alternative number in prop_desc2. Lookups and the upsert go through DBService
 * filters on those columns, while the three deletes send DELETE statements through jData and close
 * it in a finally block. Read methods wrap each row in an AltMerchNumber and fill in the customer
 * and item names through RecordNameUtil, so every returned entry costs two name lookups on top of
 * the query.
 */
package com.garrevex.olfi.modules.varer.altvarenr;

import com.garrevex.dataObjects.rep_propsObject;
import com.garrevex.db.DBService;
import com.garrevex.db.jData;
import com.garrevex.olfi.tool.RecordNameUtil;

import java.util.ArrayList;
import java.util.List;

public class AltMerchNumberUtil {
    
    /**
     * Property type that marks a rep_props row as an alternative item number; every query and
     * delete in this class filters on it. It is public and not final, so reassigning it changes
     * which rows all methods see.
     */
    public static String ALTERNATIVEMERCHTYPEID = "KUNDEVARENR";
    
    public AltMerchNumberUtil() {
        
    }
    
    /**
     * Insert-or-update: with no stored row for this customer and item a new row is saved,
     * otherwise the first match gets the new number. Null ids or a negative customer id return
     * silently without touching the database; customer id 0 is accepted.
     */
    public static void addAltMerchNumber(String merchandiseId, int customerId, String altMerchNumber) {
        if (merchandiseId == null || customerId < 0 || altMerchNumber == null) {
            return;
        }
        DBService<rep_propsObject> s = new DBService(rep_propsObject.class);
        s.addPersistentWhere("node_id", customerId, "=");
        s.addPersistentWhere("prop_type_id", ALTERNATIVEMERCHTYPEID, "=");
        s.addPersistentWhere("prop_desc", merchandiseId, "=");
        if (s.getAll().getAntLinjer() == 0) {
            rep_propsObject rep = new rep_propsObject();
            // node_id is stored as text, which is why the delete statements below quote the
            // customer id.
            rep.setNode_id(String.valueOf(customerId));
            rep.setProp_type_id(ALTERNATIVEMERCHTYPEID);
            rep.setProp_desc(merchandiseId);
            rep.setProp_desc2(altMerchNumber);
            s.lagre(rep);
        } else {
            // If duplicate rows exist for the pair, only the first returned row is changed.
            rep_propsObject rep = s.getAll().getLinjer().get(0);
            rep.setProp_desc2(altMerchNumber);
            s.lagre(rep);
        }
    }
    
    public static void addAltMerchNumber(AltMerchNumber altMerchNumber) {
        addAltMerchNumber(altMerchNumber.getOriginaMerchId(), altMerchNumber.getCustomerId(), altMerchNumber.getAltMerchId());
    }
    
    /**
     * True when at least one row exists for the customer and item pair; a null item id or negative
     * customer id gives false without a query.
     */
    public static boolean isAltMerchNumberExist(String merchandiseId, int customerID) {
        if (merchandiseId == null || customerID < 0) {
            return false;
        }
        DBService<rep_propsObject> s = new DBService(rep_propsObject.class);
        s.addPersistentWhere("node_id", customerID, "=");
        s.addPersistentWhere("prop_type_id", ALTERNATIVEMERCHTYPEID, "=");
        s.addPersistentWhere("prop_desc", merchandiseId, "=");
        if (s.getAll().getAntLinjer() > 0) {
            return true;
        }
        return false;
    }
    
    // Doubles single quotes so the value can be embedded in an SQL string literal
    private static String escapeSql(String value) {
        return value == null ? null : value.replace("'", "''");
    }
    
    /**
     * Removes this item's entries across all customers and returns what queryUpdateInt reports. If
     * the statement throws, jData is still closed and the exception propagates.
     */
    public static int deleteAllAltMerchNumbers(String merchandiseId) {
        jData jdata = new jData();
        int deleted = 0;
        try {
            deleted = jdata.queryUpdateInt("DELETE FROM rep_props WHERE prop_type_id='"+ALTERNATIVEMERCHTYPEID+"' AND prop_desc='"+escapeSql(merchandiseId)+"'");
        } finally {
            jdata.close();
        }
        return deleted;
    }
    
    /**
     * Same pattern for every item of one customer; the int id is concatenated as quoted text to
     * match the text node_id.
     */
    public static int deleteAllAltMercNumbers(int customerId) {
        jData jdata = new jData();
        int deleted = 0;
        try {
            deleted = jdata.queryUpdateInt("DELETE FROM rep_props WHERE prop_type_id='"+ALTERNATIVEMERCHTYPEID+"' AND node_id='"+customerId+"'");
        } finally {
            jdata.close();
        }
        return deleted;
    }
    
    /**
     * Deletes the entry for one customer and item pair and returns what queryUpdateInt reports;
     * the connection is closed even when the statement fails.
     */
    public static int deleteAltMerchNumber(String originalMerchId, int customerId) {
        jData jdata = new jData();
        int deleted = 0;
        try {
            deleted = jdata.queryUpdateInt("DELETE FROM rep_props WHERE prop_type_id='"+ALTERNATIVEMERCHTYPEID+"' AND prop_desc ='"+escapeSql(originalMerchId)+"' AND node_id='"+customerId+"'");
        } finally {
            jdata.close();
        }
        return deleted;
    }
    
    public static int deleteAltMerchNumber(AltMerchNumber altMerchNumber) {
        return deleteAltMerchNumber(altMerchNumber.getOriginaMerchId(), altMerchNumber.getCustomerId());
    }
    
    /**
     * Builds an in-memory entry with looked-up names; nothing is read from or written to rep_props
     * here.
     */
    public static AltMerchNumber createAltMerchNumber(String merchandiseId, int customerId, String altMerchandiseId) {
        AltMerchNumber amn = new AltMerchNumber(merchandiseId, customerId);
        amn.setCustomerName(RecordNameUtil.getKundenavn(customerId));
        amn.setOriginaMerchName(RecordNameUtil.getVareNavn(merchandiseId));
        amn.setAltMerchId(altMerchandiseId);
        return amn;
    }
    
    /**
     * For valid input an entry is always returned, even when no row is stored; then the
     * alternative id stays null while both names are set. A null item id or negative customer id
     * returns null instead.
     */
    public static AltMerchNumber getAltMerchNumber(String merchandiseId, int customerId) {
        if (merchandiseId == null || customerId < 0) {
            return null;
        }
        AltMerchNumber amn = new AltMerchNumber(merchandiseId, customerId);
        amn.setCustomerName(RecordNameUtil.getKundenavn(customerId));
        amn.setOriginaMerchName(RecordNameUtil.getVareNavn(merchandiseId));
        
        DBService<rep_propsObject> s = new DBService(rep_propsObject.class);
        s.addPersistentWhere("node_id", customerId, "=");
        s.addPersistentWhere("prop_type_id", ALTERNATIVEMERCHTYPEID, "=");
        s.addPersistentWhere("prop_desc", merchandiseId, "=");
        if (s.getAll().getAntLinjer() > 0) {
            rep_propsObject rep = s.getAll().getLinje(0);
            amn.setAltMerchId(rep.getProp_desc2());
        }
        return amn;
    }
    
    /**
     * One entry per customer that has an alternative for this item, or an empty list when none
     * match. There is no null check here, and node_id must hold an integer or Integer.parseInt
     * throws NumberFormatException.
     */
    public static List<AltMerchNumber> getAltMerchNumber(String merchandiseID) {
        List<AltMerchNumber> changes = new ArrayList<AltMerchNumber>();
        
        DBService<rep_propsObject> s = new DBService(rep_propsObject.class);
        s.addPersistentWhere("prop_type_id", ALTERNATIVEMERCHTYPEID, "=");
        s.addPersistentWhere("prop_desc", merchandiseID, "=");
        for (int i=0; i<s.getAll().getAntLinjer(); i++) {
            rep_propsObject rep = s.getAll().getLinje(i);
            AltMerchNumber amn = AltMerchNumberUtil.createAltMerchNumber(merchandiseID, Integer.parseInt(rep.getNode_id()), rep.getProp_desc2());
            changes.add(amn);
        }
        return changes;
    }
    
    /**
     * Entries for every item of the customer; a negative id returns null rather than the empty
     * list, so callers must handle both.
     */
    public static List<AltMerchNumber> getAltMerchNumber(int customerId) {
        List<AltMerchNumber> changes = new ArrayList<AltMerchNumber>();
        if (customerId < 0) {
            return null;
        }
        DBService<rep_propsObject> s = new DBService(rep_propsObject.class);
        s.addPersistentWhere("prop_type_id", ALTERNATIVEMERCHTYPEID, "=");
        s.addPersistentWhere("node_id", customerId, "=");
        for (int i=0; i<s.getAll().getAntLinjer(); i++) {
            rep_propsObject rep = s.getAll().getLinje(i);
            AltMerchNumber amn = AltMerchNumberUtil.createAltMerchNumber(rep.getProp_desc(), customerId, rep.getProp_desc2());
            changes.add(amn);
        }
        return changes;
    }
    
}
