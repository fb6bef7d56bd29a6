/*
 * Pulls id mappings from the invoice web service and rewrites locally stored old ids to the new
 * ids. The entity type of each relation picks what happens. Most types map to a property type
 * path, and matching rep_props rows are updated by the three-argument changeId. "company" instead
 * stores the new company id in config and in a rep_props row. "ziriuspropswebsync_idwf_invoice"
 * first updates wf_document and then also gets the rep_props rewrite. A few types are skipped
 * without any change. Each update opens its own jData and closes it in a finally block.
 */
package com.garrevex.olfi.services.fakturaweb;

import com.garrevex.client.InvoiceClient;
import com.garrevex.core.config.ConfigManager;
import com.garrevex.db.jData;
import com.garrevex.olfi.modules.fakturaweb.FakturaWebOptions;
import com.garrevex.web.client.invoice.EntityMap;
import com.garrevex.web.client.invoice.EntityRelation;

import java.util.List;

/**
 * Fetches new entity relations from Fakturaweb and rewrites the locally stored
 * old ids to the new ids for every known entity type.
 */
public class IdConverter {

    /**
     * Reads the company id from the property store, falling back to the configured web-service
     * company id, and connects with it. After a "company" relation has been converted, the next
     * call uses the new stored id.
     */
    public static List<EntityRelation> getEntityRelations() throws Exception {
        int companyId = ConfigManager.getPropertyStore().getInt(false, false, "34WsCompanyId", "fakturaweb", (int)FakturaWebOptions.getGarrevexWsCompanyId());
        InvoiceClient inv = new InvoiceClient(SyncConUtils.getConnection(companyId, FakturaWebOptions.getGarrevexWsUserName(), FakturaWebOptions.getGarrevexWsPassword(), SyncConUtils.getSuggestedUrl()));
        return inv.getNewEntityRelations();
    }

    /**
     * Handles relations in list order and returns the whole fetched list. A runtime exception from
     * changeId, such as a non-numeric company id, stops the loop, and later relations are left
     * unconverted.
     */
    public static List<EntityRelation> ConvertId() throws Exception {
        List<EntityRelation> entityRelations = getEntityRelations();
        for (EntityRelation newEntityRelation : entityRelations) {
            changeId(newEntityRelation);
        }
        return entityRelations;
    }

    /**
     * Chooses a property type path from the relation's entity type, then rewrites each old/new id
     * pair under that path. A null entity type throws NullPointerException at the first
     * equalsIgnoreCase.
     */
    private static void changeId(EntityRelation newEntityRelation) {
        List<EntityMap> entityMap = newEntityRelation.getEntityMap();
        String entityType = newEntityRelation.getEntityType();
        // A null path means no rep_props rewrite, and the type is reported on stderr instead.
        // "payment_request" and any unmatched type end up this way.
        String properType = null;
        if (entityType.equalsIgnoreCase("ziriuspropswebsync_idkunde")) {
            properType = "/ziriuspropswebsync_idkunde";
        } else if (entityType.equalsIgnoreCase("ziriuspropswebsync_idprojectactivity")) {
            properType = "/ziriuspropswebsync_idprojectactivity";
        } else if (entityType.equalsIgnoreCase("ziriuspropswebsync_idkontosort")) {
            properType = "/ziriuspropswebsync_idkontosort";
        } else if (entityType.equalsIgnoreCase("payment_request")) {
            properType = null;
        } else if (entityType.equalsIgnoreCase("ziriuspropswebsync_idleverandor")) {
            properType = "/ziriuspropswebsync_idleverandor";
        } else if (entityType.equalsIgnoreCase("ziriuspropswebsync_idprosjekt")) {
            properType = "/ziriuspropswebsync_idprosjekt";
        } else if (entityType.equalsIgnoreCase("ziriuspropswebsync_idanleggsregister")) {
            properType = "/ziriuspropswebsync_idanleggsregister";
        } else if (entityType.equalsIgnoreCase("ziriuspropswebsync_idkontokode")) {
            properType = "/ziriuspropswebsync_idkontokode";
        } else if (entityType.equalsIgnoreCase("ziriuspropswebsync_idbetalingsbet")) {
            properType = "/ziriuspropswebsync_idbetalingsbet";
        } else if (entityType.equalsIgnoreCase("payment_type")) {
            // This entity type is stored under a property type whose name differs from the entity
            // type.
            properType = "/ziriuspropswebsync_idwf_invoice_type";
        } else if (entityType.equalsIgnoreCase("ziriuspropswebsync_idhode")) {
            properType = "/ziriuspropswebsync_idhode";
        } else if (entityType.equalsIgnoreCase("ziriuspropswebsync_idkonto")) {
            properType = "/ziriuspropswebsync_idkonto";
        } else if (entityType.equalsIgnoreCase("company")) {
            jData db = new jData();
            try {
                for (EntityMap entityMap1 : entityMap) {
                    if (entityMap1.getNewId() != null) {

                        // Whitespace is trimmed before parsing, so " 42 " gives 42. Text that is
                        // not a number throws NumberFormatException, and the finally block still
                        // closes db.
                        int companyId = Integer.parseInt(entityMap1.getNewId().toString().trim());

                        // Each map with a new id overwrites the same key, so when there are
                        // several maps the last one wins.
                        ConfigManager.getPropertyStore().putInt(false, false, "34WsCompanyId", companyId, "fakturaweb");
                        
                        // Doubling single quotes keeps the value inside the SQL literal, so O'Neil
                        // is written as O''Neil.
                        db.queryUpdateInt("update rep_props set prop_desc='" + entityMap1.getNewId().toString().replace("'", "''")+"'  where node_id='wsCompany'");

                    }
                }
            } finally {
                db.close();
            }
        } else if (entityType.equalsIgnoreCase("ziriuspropswebsync_idwf_invoice")) {
            jData db = new jData();
            try {
                for (EntityMap entityMap1 : entityMap) {
                    if (entityMap1.getNewId() != null) {
                        // Rows that already have created_by 'ang' are excluded, so a row that was
                        // converted once is not matched again when the same mapping arrives later.
                        // A null old id becomes the text "null" through String.valueOf.
                        String sql = "update wf_document set fakturaweb_id='" + entityMap1.getNewId().toString().replace("'", "''") + "', created_by='ang' where fakturaweb_id='" + String.valueOf(entityMap1.getOldId()).replace("'", "''") + "' and (created_by is null or created_by not like 'ang') ";
                        db.queryUpdateInt(sql);
                    }
                }
            } finally {
                db.close();
            }
            // Setting the path here means the same maps are also applied to rep_props after the
            // wf_document update.
            properType = "/ziriuspropswebsync_idinboundinvoice";
        } else if (entityType.equalsIgnoreCase("ziriuspropswebsync_idenhet")) {
            properType = "/ziriuspropswebsync_idenhet";
        } else if (entityType.equalsIgnoreCase("ziriuspropswebsync_idkontoposter")) {
            properType = "/ziriuspropswebsync_idkontoposter";
        } else if (entityType.equalsIgnoreCase("ziriuspropswebsync_idvaregruppe")) {
            properType = "/ziriuspropswebsync_idvaregruppe";
        } else if (entityType.equalsIgnoreCase("ziriuspropswebsync_idvarer")) {
            properType = "/ziriuspropswebsync_idvarer";
        } else if (entityType.equalsIgnoreCase("ziriuspropswebsync_idselger")) {
            properType = "/ziriuspropswebsync_idselger";
        } else if (entityType.equalsIgnoreCase("ziriuspropswebsync_idtimer")) {
            properType = "/ziriuspropswebsync_idtimer";
        } else if (entityType.equalsIgnoreCase("ziriuspropswebsync_iddimensjon")) {
            // The trailing '%' makes the three-argument changeId use LIKE, so all property types
            // that start with this prefix are rewritten.
            properType = "/ziriuspropswebsync_iddimensjon%";
        } else if (entityType.equalsIgnoreCase("ziriuspropswebsync_idlonnsart")) {
            properType = "/ziriuspropswebsync_idlonnsart";
        } else if (entityType.equalsIgnoreCase("ziriuspropswebsync_idbankkonto")) {
            properType = "/ziriuspropswebsync_idbankkonto";
        } else if (entityType.equalsIgnoreCase("customer_delevery_address")) {
            properType = "/ziriuspropswebsync_idleveringsadr";
        } else if (entityType.equalsIgnoreCase("person")) {
            properType = "/ziriuspropswebsync_idkontaktpers";
        } else if (entityType.equalsIgnoreCase("ziriuspropswebsync_idavdeling")) {
            properType = "/ziriuspropswebsync_idavdeling";
        } else if (entityType.equalsIgnoreCase("budget")) {
            // These types return early, with no update and no stderr message.
            return;
        } else if (entityType.equalsIgnoreCase("tasks")) {
            return;
        } else if (entityType.equalsIgnoreCase("label")) {
            return;
        } else if (entityType.equalsIgnoreCase("currency_conversion")) {
            return;
        }
        if (properType != null) {
            for (EntityMap entityMap1 : entityMap) {
                // A map is applied only when both ids are present. Otherwise it is skipped
                // silently.
                if (entityMap1.getNewId() != null) {
                    if (entityMap1.getOldId() != null) {
                        changeId(properType, entityMap1.getOldId().toString(), entityMap1.getNewId().toString());
                    }
                }
            }
        } else {
            System.err.println("Denne har vi ikke logikk for: " + entityType + " " + entityMap.size());
        }

    }

    /**
     * Replaces old_id with new_id in rep_props rows of the given property type. Converted rows get
     * prop_desc2='angular', and only rows where prop_desc2 is null are matched. So in a chain
     * where 5→7 is applied before 7→9, the row that became 7 is not moved on to 9.
     */
    private static void changeId(String type, String old_id, String new_id) {
        String equal_type = "=";
        // A '%' in the type means a pattern match over several property types
        if (type.contains("%")) {
            equal_type = "like";
        }

        jData db = new jData();
        // Only the ids have their quotes escaped. The type is inserted exactly as the caller gives
        // it.
        String sql = "update rep_props set prop_desc='" + new_id.replace("'", "''") + "',prop_desc2='angular'  where prop_type_id " + equal_type + " '" + type + "' and prop_desc='" + old_id.replace("'", "''") + "' and prop_desc2 is null";
        try {
            db.queryUpdateInt(sql);
        } finally {
            db.close();
        }
    }
}
