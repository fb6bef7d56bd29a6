/*
 * Static database helpers built on DBService. systemUsingVelreza makes order type 150 exist and be
 * visible, or hides it. getuseKlient and getKlient read the two "HANDYMAN" properties that
 * VelrezaConfig writes. getDeltagere loads every deltagerObject for a given hodeid. Each call
 * creates its own DBService and keeps no state between calls.
 */
package com.garrevex.olfi.modules.velreza;

import com.garrevex.dataObjects.utils.ModelObject;
import com.jgoodies.binding.beans.Model;
import com.garrevex.dataObjects.deltagerObject;
import com.garrevex.dataObjects.ordretypeObject;
import com.garrevex.dataObjects.rep_propsObject;
import com.garrevex.dataObjects.utils.ModelList;
import com.garrevex.db.DBService;

import java.util.ArrayList;
import java.util.List;

public class VelrezaUtil {

    /**
     * This is public, static and not final, so any code can change the name given to order type
     * 150 afterwards.
     */
    public static String VelrezaOrdreStatusNavn = "Velreza";

    /**
     * With true, order type 150 is updated if found or else created with ID 150, and in both cases
     * gets this name, next 300, and visible, system and utfor set to true. With false, an existing
     * type 150 is only made invisible, and no row is created.
     */
    public static void systemUsingVelreza(boolean b) {
        DBService d = new DBService<ordretypeObject>(ordretypeObject.class);
        if (b) {
            //legg til status hvis den ikke finnes
            d.hente(ModelObject.DATA_EQUAL, "150");
            ordretypeObject y = (ordretypeObject) d.getModel();
            // Existence is judged by whether the fetched model's ID is 150; any other ID leads to
            // the create branch.
            if (y.getOrdretypeid() == 150) {
                y.setNavn(VelrezaOrdreStatusNavn);
                y.setNeste(300);
                y.setSynlig(true);
                y.setSystem(true);
                y.setUtfor(true);
                d.lagre(d.getModel());
            } else {
                d.ny();
                ordretypeObject y2 = (ordretypeObject) d.getModel();
                y2.setOrdretypeid(150);
                y2.setNavn(VelrezaOrdreStatusNavn);
                y2.setNeste(300);
                y2.setSynlig(true);
                y2.setSystem(true);
                y2.setUtfor(true);
                d.lagre(d.getModel());
            }

        } else {
            d.hente(ModelObject.DATA_EQUAL, "150");
            ordretypeObject y = (ordretypeObject) d.getModel();
            // When type 150 is not found, nothing is saved.
            if (y.getOrdretypeid() == 150) {
                y.setSynlig(false);
                d.lagre(d.getModel());
            }
        }
    }

    /**
     * Returns true only when the first matching row's prop_desc equals "1", ignoring case. A
     * missing row, a null value or any other text such as "0" gives false.
     */
    public static boolean getuseKlient() {
        DBService s = new DBService<rep_propsObject>(rep_propsObject.class);
        s.addPersistentWhere("node_id", "HanymanUseKlient", "=");
        s.addPersistentWhere("prop_type_id", "HANDYMAN", "=");
        Model[] m = s.getListFromModel();
        if (m.length != 0) {
            String u = ((rep_propsObject) m[0]).getProp_desc();
            if (u != null && u.equalsIgnoreCase("1")) {
                return true;
            } else {
                return false;
            }
        }
        return false;
    }

    public static String getKlient() {
        DBService s = new DBService<rep_propsObject>(rep_propsObject.class);
        s.addPersistentWhere("node_id", "HanymanKlient", "=");
        s.addPersistentWhere("prop_type_id", "HANDYMAN", "=");
        Model[] m = s.getListFromModel();
        if (m.length == 0) {
            // With no stored row this returns "x"; a stored null is returned as null.
            return "x";
        } else {
            return ((rep_propsObject) m[0]).getProp_desc();
        }
    }



    /**
     * Filters on hodeid as a string, so 42 becomes "42". Each result row is cast into a new list,
     * which is empty when nothing matches.
     */
    public static List<deltagerObject> getDeltagere(int hodeid) {
        List<deltagerObject> l = new ArrayList<deltagerObject>();
        DBService d = new DBService<deltagerObject>(deltagerObject.class);
        d.addPersistentWhere("hodeid", hodeid + "", "=");
        ModelList m = d.getAll(true);
        for (Object object : m.getLinjer()) {
            l.add((deltagerObject) object);
        }
        return l;
    }
}
