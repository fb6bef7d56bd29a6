/*
 * Stores and looks up customer-specific alternative merchandise numbers as rows of the generic
 * conf_props table. Each mapping is one row: prop_type_id holds ALTERNATIVEMERCHTYPEID, node_id
 * the customer id, prop_desc the merchandise id and prop_desc2 the alternative number, and every
 * method filters on that type id. Writes go through addAltMerchNumber, which updates an existing
 * row instead of adding a second one. The getters wrap rows in AltMerchNumber objects with
 * customer and merchandise names from RecordNameUtil. Deletes work per merchandise, per customer
 * or for one pair, and return a row count.
 */
package com.garrevex.olfi.modules.varer.altvarenr;

import com.garrevex.dataObjects.conf_propsObject;
import com.garrevex.db.DBService;
import com.garrevex.db.EntityService;
import com.garrevex.db.jData;
import com.garrevex.olfi.tool.RecordNameUtil;

import java.util.ArrayList;
import java.util.List;

public class AltMerchNumberUtil {

    /**
     * Type value that marks a conf_props row as an alternative merchandise number.
     */
    public static String ALTERNATIVEMERCHTYPEID = "KUNDEVARENR";

    public static void addAltMerchNumber(String merchandiseId, int customerId, String altMerchNumber) {
        // Invalid input is ignored without error; customer id 0 passes this check.
        if (merchandiseId == null || customerId < 0 || altMerchNumber == null) {
            return;
        }

        DBService s = new DBService(conf_propsObject.class);
        s.addPersistentWhere("node_id", customerId, "=");
        s.addPersistentWhere("prop_type_id", ALTERNATIVEMERCHTYPEID, "=");
        s.addPersistentWhere("prop_desc", merchandiseId, "=");
        // Works as an upsert: with no match a new row is inserted, otherwise only the alternative
        // number of the first matching row is replaced.
        if (s.getAll().getAntLinjer() == 0) {
            conf_propsObject rep = new conf_propsObject();
            // node_id takes a string, so customer 42 is stored as "42"; the SQL delete by customer
            // compares against this same quoted form.
            rep.setNode_id(String.valueOf(customerId));
            rep.setProp_type_id(ALTERNATIVEMERCHTYPEID);
            rep.setProp_desc(merchandiseId);
            rep.setProp_desc2(altMerchNumber);
            s.lagre(rep);
        } else {
            conf_propsObject rep = (conf_propsObject) s.getAll().getLinjer().get(0);
            rep.setProp_desc2(altMerchNumber);
            s.lagre(rep);
        }
    }

    public static void addAltMerchNumber(AltMerchNumber altMerchNumber) {
        addAltMerchNumber(altMerchNumber.getOriginaMerchId(), altMerchNumber.getCustomerId(), altMerchNumber.getAltMerchId());
    }

    public static boolean isAltMerchNumberExist(String merchandiseId, int customerId) {
        // Null or negative input returns false without querying.
        if (merchandiseId == null || customerId < 0) {
            return false;
        }

        DBService s = new DBService(conf_propsObject.class);
        s.addPersistentWhere("node_id", customerId, "=");
        s.addPersistentWhere("prop_type_id", ALTERNATIVEMERCHTYPEID, "=");
        s.addPersistentWhere("prop_desc", merchandiseId, "=");
        if (s.getAll().getAntLinjer() > 0) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Removes this merchandise's mapping for every customer.
     */
    public static int deleteAllAltMerchNumbers(String merchandiseId) {

        DBService s = new DBService(conf_propsObject.class);
        s.addPersistentWhere("prop_type_id", ALTERNATIVEMERCHTYPEID, "=");
        s.addPersistentWhere("prop_desc", merchandiseId, "=");
        return deleteMatching(s);
    }

    /**
     * Loads the matching rows and deletes them one at a time through EntityService; the returned
     * count is the number of rows loaded.
     */
    private static int deleteMatching(DBService s) {
        List<conf_propsObject> rows = s.getResult();
        for (conf_propsObject rep : rows) {
            EntityService.del(rep, conf_propsObject.class);
        }
        return rows.size();
    }

    public static int deleteAllAltMercNumbers(int customerId) {
        jData jdata = new jData();
        int deleted = 0;
        // One SQL statement deletes all of the customer's mappings and returns the affected row
        // count; the connection is closed even if the statement throws, and the exception still
        // propagates.
        try {
            deleted = jdata.queryUpdateInt("DELETE FROM conf_props WHERE prop_type_id='" + ALTERNATIVEMERCHTYPEID + "' AND node_id='" + customerId + "'");
        } finally {
            jdata.close();
        }
        return deleted;
    }

    /**
     * Removes only the mapping for one merchandise and customer pair.
     */
    public static int deleteAltMerchNumber(String originalMerchId, int customerId) {

        DBService s = new DBService(conf_propsObject.class);
        s.addPersistentWhere("prop_type_id", ALTERNATIVEMERCHTYPEID, "=");
        s.addPersistentWhere("prop_desc", originalMerchId, "=");
        s.addPersistentWhere("node_id", customerId, "=");
        return deleteMatching(s);
    }

    public static int deleteAltMerchNumber(AltMerchNumber altMerchNumber) {
        return deleteAltMerchNumber(altMerchNumber.getOriginaMerchId(), altMerchNumber.getCustomerId());
    }

    public static AltMerchNumber createAltMerchNumber(String merchandiseId, int customerId, String altMerchandiseId) {
        // Builds the object without touching conf_props; only the names are looked up.
        AltMerchNumber amn = new AltMerchNumber(merchandiseId, customerId);
        amn.setCustomerName(RecordNameUtil.getKundenavn(customerId));
        amn.setOriginaMerchName(RecordNameUtil.getVareNavn(merchandiseId));
        amn.setAltMerchId(altMerchandiseId);
        return amn;
    }

    public static AltMerchNumber getAltMerchNumber(String merchandiseId, int customerId) {
        if (merchandiseId == null || customerId < 0) {
            return null;
        }
        // Null comes back only for invalid input; otherwise an object with names is returned, and
        // its alternative id is set only when a stored row exists, so a missing mapping shows in
        // the alternative id, not as null.
        AltMerchNumber amn = new AltMerchNumber(merchandiseId, customerId);
        amn.setCustomerName(RecordNameUtil.getKundenavn(customerId));
        amn.setOriginaMerchName(RecordNameUtil.getVareNavn(merchandiseId));

        DBService s = new DBService(conf_propsObject.class);
        s.addPersistentWhere("node_id", customerId, "=");
        s.addPersistentWhere("prop_type_id", ALTERNATIVEMERCHTYPEID, "=");
        s.addPersistentWhere("prop_desc", merchandiseId, "=");
        if (s.getAll().getAntLinjer() > 0) {
            conf_propsObject rep = (conf_propsObject) s.getAll().getLinje(0);
            amn.setAltMerchId(rep.getProp_desc2());
        }
        return amn;
    }

    public static List<AltMerchNumber> getAltMerchNumber(String merchandiseID) {
        List<AltMerchNumber> changes = new ArrayList<AltMerchNumber>();

        DBService s = new DBService(conf_propsObject.class);
        s.addPersistentWhere("prop_type_id", ALTERNATIVEMERCHTYPEID, "=");
        s.addPersistentWhere("prop_desc", merchandiseID, "=");
        for (int i = 0; i < s.getAll().getAntLinjer(); i++) {
            conf_propsObject rep = (conf_propsObject) s.getAll().getLinje(i);
            // node_id is parsed back to an int, so a non-numeric value throws
            // NumberFormatException.
            AltMerchNumber amn = createAltMerchNumber(merchandiseID, Integer.parseInt(rep.getNode_id()), rep.getProp_desc2());
            changes.add(amn);
        }
        return changes;

    }

    public static List<AltMerchNumber> getAltMerchNumber(int customerId) {
        List<AltMerchNumber> changes = new ArrayList<AltMerchNumber>();
        // A negative id returns null, while a customer with no mappings gets an empty list.
        if (customerId < 0) {
            return null;
        }

        DBService s = new DBService(conf_propsObject.class);
        s.addPersistentWhere("prop_type_id", ALTERNATIVEMERCHTYPEID, "=");
        s.addPersistentWhere("node_id", customerId, "=");
        for (int i = 0; i < s.getAll().getAntLinjer(); i++) {
            conf_propsObject rep = (conf_propsObject) s.getAll().getLinje(i);
            AltMerchNumber amn = createAltMerchNumber(rep.getProp_desc(), customerId, rep.getProp_desc2());
            changes.add(amn);
        }
        return changes;

    }

    /**
     * Reverse lookup from a customer's alternative number to the merchandise id. It returns the
     * first match, or null if there is none; if two merchandise share an alternative number for
     * one customer, the result depends on the query's row order.
     */
    public static String getMerchNumberFraAltMerchNumber(int kundeid, String altMerchandiseID) {

        DBService s = new DBService(conf_propsObject.class);
        s.addPersistentWhere("prop_type_id", ALTERNATIVEMERCHTYPEID, "=");
        s.addPersistentWhere("node_id", kundeid, "=");
        s.addPersistentWhere("prop_desc2", altMerchandiseID, "=");
        List<conf_propsObject> result = s.getResult();
        if(result.isEmpty()){
            return null;
        }
        return result.get(0).getProp_desc();

    }
}
