/*
 * Saves and loads form templates: chosen property values for a table, kept as a serialized
 * Hashtable in rows of system_mal, together with an XML copy of the whole bean stored as a CMS
 * node. saveMal gathers the values and writes the CMS copy, then lagre updates the row with the
 * same name and table or inserts a new one. The two getmal methods read the model column back, one
 * as a raw Hashtable and one by pushing each value into a PresentationModel. Each method opens its
 * own jData and closes it when done.
 */
package com.garrevex.olfi.modules.dataForms;

import com.jgoodies.binding.PresentationModel;
import com.jgoodies.binding.beans.PropertyNotFoundException;
import com.garrevex.cms.core.CmsDbTools;
import com.garrevex.core.util.xml.XML2BeanMapper;
import com.garrevex.core.util.xml.impl.CleanXMLBeanMapper;
import com.garrevex.dataObjects.rep_nodeObject;
import com.garrevex.dataObjects.utils.ObjectDataKey;
import com.garrevex.db.jData;

import java.sql.PreparedStatement;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;

public class malData {
    /**
     * A failed delete is ignored, and the connection is still closed.
     */
    public static void slettMal(int id) {
        jData db = new jData();
        try {
            db.queryUpdateInt("DELETE FROM system_mal WHERE malid=" + id);
        }
        catch (Exception e) {
        }

        db.close();
    }

    /**
     * Returns null when no row has this id or the model column cannot be read as a Hashtable.
     */
    public static Hashtable getmal(int id) {
        Hashtable props = null;
        jData db = new jData();

        try {
            db.query("SELECT model,defaultmal, navn FROM  system_mal  where malID = " + id);

            if (db.gotoFirst()) {
                try {
                    props = db.getPropertyHashtable("model");
                }
                catch (Exception e) {
                    System.err.println("Gikk feil i parsing til HSH i MAL: " + e);
                }
            }
        }
        catch (Exception e) {
            e.printStackTrace();
        }

        db.close();

        return props;
    }

    /**
     * The list holds the name at index 0 and the defaultmal value at index 1 only when the model
     * was read; otherwise it is empty.
     */
    public static List getmal(int id, PresentationModel model) {
        List result = new ArrayList();
        Hashtable props;
        String navn = "";

        jData db = new jData();

        try {
            db.query("SELECT model,defaultmal, navn FROM  system_mal  where malID = " + id);

            if (db.gotoFirst()) {
                navn = db.getPropertyString("navn");
                props = null;

                try {
                    props = db.getPropertyHashtable("model");
                }
                catch (Exception e) {
                    e.printStackTrace();
                }

                if (props != null) {
                    Enumeration enums = props.keys();

                    result.add(0, navn); // navn
                    result.add(1, db.getPropertyString("defaultmal")); //defaultmal

                    while (enums.hasMoreElements()) {
                        Object propKey = enums.nextElement();

                        // The "table" entry is skipped, and a key the model has no property for is
                        // ignored.
                        if (!(propKey + "").equalsIgnoreCase("table")) {
                            try {
                                model.getModel("" + propKey).setValue(props.get(propKey));
                            }
                            catch (Exception e) {
                            }
                        }
                    }
                }

                // The changed flag is reset after loading so that loaded values do not count as
                // user edits; this also runs when the model could not be read.
                model.resetChanged();
            }
        }
        catch (Exception e) {
            e.printStackTrace();
        }

        db.close();

        return result;
    }

    /**
     * Stores the bean as XML under /garrevexRoot/mal/<TABLE>/<node name>. For example, table "ordre"
     * and name "x.mal" give /garrevexRoot/mal/ORDRE/x.mal. Nothing is saved when the key has no
     * table.
     */
    public static void saveCMSMal(rep_nodeObject node, Object data) throws Exception {
        // data must be an ObjectDataKey, or the cast throws to the caller.
        String table = ((ObjectDataKey) data).getTable();

        if (table == null) {
            return;
        }

        XML2BeanMapper map = new CleanXMLBeanMapper();
        String xml = map.writeXML(data);
        // The parent path is set first because the full path is built from it.
        node.setParentpath("/garrevexRoot/mal/" + table.toUpperCase());
        node.setPath(node.getParentpath() + "/" + node.getName());
        CmsDbTools.saveCmsNode(node, xml.getBytes());
        CmsDbTools.addCategory(node, "MAL");
    }

    public static void saveMal(PresentationModel model, List list, String key, String table, String malnavn,
                               int defaultMal) {
        Object bean = model.getBean();

        rep_nodeObject node = new rep_nodeObject();
        node.setName(malnavn + ".mal");
        node.setDescription(malnavn);

        try {
            // A failed CMS save is printed, and the database row is still written.
            saveCMSMal(node, bean);
        }
        catch (Exception e) {
            e.printStackTrace();
        }

        Iterator iterator = list.iterator();

        // A null key is turned into an empty string so that equalsIgnoreCase below has something
        // to compare.
        if (key == null) {
            key = "";
        }

        Hashtable values = new Hashtable();

        while (iterator.hasNext()) {
            // Field names are lower-cased both for the model lookup and as keys in the stored
            // table, which getmal later uses as property names.
            String field = ((String) iterator.next()).toLowerCase();

            if (!field.equalsIgnoreCase(key)) {
                try {
                    Object value = model.getModel(field).getValue();

                    // Null values are left out, so loading the template never clears those fields.
                    if (value != null) {
                        values.put(field, value);
                    }
                }
                catch (PropertyNotFoundException e) {
                }
            }
        }

        lagre(values, malnavn, table, defaultMal);
    }

    // Doubles single quotes so the value can be placed inside an SQL string literal
    private static String sqlText(String value) {
        return value == null ? null : value.replace("'", "''");
    }

    private static void lagre(Hashtable props, String navn, String table, int defaultmal) {
        jData db = new jData();

        // Setting a new default first clears the flag on every row of the table, including this
        // one; the update or insert below then sets it again.
        if (defaultmal == 1) {
            db.queryUpdateInt("UPDATE system_mal SET defaultmal=0 where tabell='" + sqlText(table) + "'");
        }

        try {
            db.query("SELECT * FROM  system_mal  where navn='" + sqlText(navn) + "' and tabell='" + sqlText(table) +
                "'");

            String sql;
            PreparedStatement pstmt;

            // A row is matched by name together with table, so the same name can exist once per
            // table.
            if (db.gotoFirst()) {
                int malid = db.getPropertyint("MALID");
                sql = "UPDATE  system_mal set  model=? , defaultmal=? where malid = ?";
                pstmt = db.conn.prepareStatement(sql);
                pstmt.setInt(2, defaultmal);
                pstmt.setObject(1, props);
                pstmt.setInt(3, malid);
                pstmt.executeUpdate();
                pstmt.close();
            }
            else {
                sql = "INSERT INTO system_mal (navn, tabell, model, defaultmal) VALUES(?,?,?,?)";
                pstmt = db.conn.prepareStatement(sql);
                pstmt.setString(2, table);
                pstmt.setString(1, navn);
                pstmt.setObject(3, props);
                pstmt.setInt(4, defaultmal);
                pstmt.executeUpdate();
                pstmt.close();
            }
        }
        catch (Exception e) {
            // Any failure in the select or write is printed without the exception, and the
            // connection is still closed.
            System.err.println("Her gikk det feil ja.. ");
        }

        db.close();
    }
}
