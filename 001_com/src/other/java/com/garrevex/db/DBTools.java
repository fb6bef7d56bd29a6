/*
 * Static helpers for the database layer. They copy bean properties into a DynaBean and fill in
 * audit fields, fire property events on a PresentationModel, detect MyISAM support, route external
 * lookups by an id code, build next and previous page conditions, and read server time or deletion
 * dates. putObjectInDynaBean calls getTimeStampFromDatabase, which caches the local-minus-server
 * offset in a static field, so the server is queried again only after resetServerTimeDiff or while
 * the offset is 0. Each query helper opens its own jData and closes it in a finally block.
 */
package com.garrevex.db;

import com.jgoodies.binding.PresentationModel;
import com.jgoodies.binding.beans.Model;
import com.selrivo.export.NobbExportUtil;
import com.garrevex.core.Workbench;
import com.garrevex.core.config.ResourceManager;
import com.garrevex.dataObjects.changeListeners.Listener;
import com.garrevex.dataObjects.kontaktpersObject;
import com.garrevex.dataObjects.kundeObject;
import com.garrevex.dataObjects.leverandorObject;
import com.garrevex.dataObjects.utils.whereStatement;
import com.garrevex.dataObjects.ziriuslogObject;
import com.garrevex.olfi.services.eniro.EniroUtil;
import com.garrevex.olfi.tool.ConvertObject;
import com.garrevex.server.db.WhereObject;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.sql.Timestamp;
import java.util.Date;
import java.util.List;
import java.util.Map;

import org.apache.commons.beanutils.BeanUtils;
import org.apache.commons.beanutils.DynaBean;
import org.apache.commons.beanutils.DynaProperty;
import org.apache.commons.beanutils.WrapDynaBean;
import org.apache.commons.lang.StringEscapeUtils;

public class DBTools {

    public static void putObjectInDynaBean(Object o, DynaBean dynb) {
       putObjectInDynaBean(o,  dynb,  false);
    }
    
    /**
     * Copies a value for each target property whose lowercased name is a property of o, writing it
     * under the uppercased name. Typed values are read through a WrapDynaBean; the string map from
     * describe is used only to test whether a property exists. Unless inmem is true, ENDRETDATO,
     * ENDRETAV and SYNKET are then overwritten with server time, the current user's selgerid and
     * false. A failing property is logged and skipped, and any other failure is logged and the
     * method returns normally.
     */
    public static void putObjectInDynaBean(Object o, DynaBean dynb, boolean inmem) {
        try {
            Map map = org.apache.commons.beanutils.BeanUtils.describe(o);
            WrapDynaBean bean = new WrapDynaBean(o);
            DynaProperty[] pp = dynb.getDynaClass().getDynaProperties();

            // The session id is set after describe has run, but it is still copied, because
            // WrapDynaBean reads the live value.
            if (o instanceof ziriuslogObject) {  //setter usesessionid for alle som bruker denne
                ((ziriuslogObject) o).setUsersessionid(Workbench.getUserSessionId());
            }


            for (int i = 0; i < pp.length; i++) {
                String name = pp[i].getName();
                // A target property matches only when its lowercase form equals a bean property
                // name exactly; for example, target NAVN matches bean property navn.
                if (map.containsKey((String) name.toLowerCase())) {
                    try {

                        if (inmem && name.toUpperCase().equals("ENDRETDATO") && !inmem) {
                            dynb.set("ENDRETDATO", new java.sql.Timestamp((new java.util.Date().getTime())));
                        }

                        // The target DynaClass must declare uppercase property names; the audit
                        // overrides below replace this copied value.
                        dynb.set(name.toUpperCase(), ((DynaBean) bean).get((String) name.toLowerCase()));
                        //disse gjelder bare for database
                        if (name.toUpperCase().equals("GENERATED") && !inmem) {
                            System.err.println("Jalla felt GENERATED");
                        } else if (name.toUpperCase().equals("ENDRETDATO") && !inmem) {
                            dynb.set("ENDRETDATO", getTimeStampFromDatabase());
                        } else if (name.toUpperCase().equals("ENDRETAV") && !inmem) {
                            dynb.set("ENDRETAV", Workbench.getUser().getSelgerid());
                        } else if (name.toUpperCase().equals("SYNKET") & !inmem) {
                            dynb.set("SYNKET", false);
                        }
                    } catch (Exception e) {
                        System.err.println("her går det feil:  "
                                + pp[i].getName() + " "
                                + pp[i].getType() + "\n"
                                + name + "\n");
                        e.printStackTrace();
                    }
                }
            }
        } catch (Exception exx) {
            exx.printStackTrace();
        }
    }

    /**
     * Calls each listener directly with an event whose old and new values are equal, so delivery
     * does not depend on PropertyChangeSupport dropping events with equal values. A null
     * presentation, a null listener array and null entries are skipped. A listener exception is
     * printed and ends the loop for the remaining listeners.
     */
    public static void fireObjectChange(String type, String value, PresentationModel presentation, Object source) {
        try {

            if (presentation == null) {
                return;
            }
            PropertyChangeEvent evt = new PropertyChangeEvent(source, type, value, value);
            PropertyChangeListener[] listeners = presentation.getPropertyChangeListeners();
            if (listeners == null) {
                return;
            }
            for (int i = 0; i < listeners.length; i++) {
                if (listeners[i] != null) {
                    listeners[i].propertyChange(evt);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Scans the SHOW ENGINES rows for MyISAM with both Support and Create equal to YES, ignoring
     * case. The returned fragment is padded with spaces so it can be spliced straight into SQL
     * text.
     */
    public static String getIsamEngine() {
        jData j = new jData();
        //Checking if MyISAM is supported
        try {
            j.query("SHOW ENGINES");
            if(j.gotoFirst()){
                do {
                    String engine = j.getPropertyString("Engine");
                    String support = j.getPropertyString("Support");
                    String create = j.getPropertyString("Create");
                    if ("MyISAM".equalsIgnoreCase(engine)
                            && "YES".equalsIgnoreCase(support)
                            && "YES".equalsIgnoreCase(create)) {
                        return " ENGINE=MyISAM ";
                    }
                }while(j.gotoNext());
            }
            return ""; //konfigurerer bare hvis MyISAM funnet
        } finally {
            j.close();
        }
    }

    /**
     * Routes a lookup by id and table name. Ids 200 and 300 search EniroUtil with the first
     * persistent where value and differ only in the extra query flags appended. Id 400 runs a Nobb
     * lookup with the first where statement's field and value, and id 500 only logs. Id 500 and
     * any unmatched combination return null. whereObject must not be null, and ids 400 and 500
     * need at least one persistent where statement.
     */
    public static Model[] getListFromModel(int id, String table, WhereObject whereObject) {
        String where = "";
        if (!whereObject.getPersistentWhereList().isEmpty()) {
            where = ((whereStatement) whereObject.getPersistentWhereList().get(0)).getValue();
        }
        if (id == 200 && table.equalsIgnoreCase("kunde")) {
            where = where.replaceAll("&", " ");
            List o = EniroUtil.getKunde(where + "&Qpriv=0&Qnliv=0&Qoff=0&Qbrreg=1").getResult().getRecords();
            Model[] ml = new Model[o.size()];
            for (int i = 0; i < o.size(); i++) {
                ml[i] = (Model) o.get(i);
            }
            return ml;
        } else if (id == 200 && table.equalsIgnoreCase("leverandor")) {
            where = where.replaceAll("&", " ");
            List o = EniroUtil.getKunde(where + "&Qpriv=0&Qnliv=0&Qoff=0&Qbrreg=1").getResult().getRecords();
            Model[] ml = new Model[o.size()];
            for (int i = 0; i < o.size(); i++) {
                leverandorObject lev = new leverandorObject();
                // The lookup returns kundeObject rows, so supplier and contact models are built by
                // conversion rather than by a cast.
                ConvertObject.kundeObjectToLeverandorObject((kundeObject) o.get(i), lev);
                ml[i] = lev;
            }
            return ml;
        } else if (id == 300 && table.equalsIgnoreCase("kunde")) {
            where = where.replaceAll("&", " ");
            List o = EniroUtil.getKunde(where).getResult().getRecords();
            Model[] ml = new Model[o.size()];
            for (int i = 0; i < o.size(); i++) {
                ml[i] = (Model) o.get(i);
            }
            return ml;
        } else if (id == 300 && table.equalsIgnoreCase("leverandor")) {
            where = where.replaceAll("&", " ");
            List o = EniroUtil.getKunde(where).getResult().getRecords();
            Model[] ml = new Model[o.size()];
            for (int i = 0; i < o.size(); i++) {
                leverandorObject lev = new leverandorObject();
                ConvertObject.kundeObjectToLeverandorObject((kundeObject) o.get(i), lev);
                ml[i] = lev;
            }
            return ml;
        } else if (id == 300 && table.equalsIgnoreCase("kontaktpers")) {
            where = where.replaceAll("&", " ");
            List o = EniroUtil.getKunde(where + "&Qpriv=1&Qoff=0&Qnliv=0").getResult().getRecords();
            Model[] ml = new Model[o.size()];
            for (int i = 0; i < o.size(); i++) {
                kontaktpersObject lev = new kontaktpersObject();
                ConvertObject.kundeObjectToKontaktpersObject((kundeObject) o.get(i), lev);
                ml[i] = lev;
            }
            return ml;
        } else if (id == 400) {
            whereStatement ws = ((whereStatement) whereObject.getPersistentWhereList().get(0));
            Model[] ml = NobbExportUtil.getNobbresultWithProgress(ws.getField(), ws.getValue());
            return ml;
        } else if (id == 500) {
            whereStatement ws = ((whereStatement) whereObject.getPersistentWhereList().get(0));
            System.err.println("Støtter ikke leverandørsøk på Nobb lenger må bygges om. Søk : " + ws.getValue());
        }
        return null;
    }

    /**
     * Does nothing when k is null. Otherwise k is registered on h and receives the optional extra
     * event, whose property name is the message, followed by evt_henter.
     */
    public static void setDataInModel(Model h, Listener k, String extraEventMessage) {
        if (k != null) {
            h.addPropertyChangeListener(k);
            if (extraEventMessage !=null) k.propertyChange(new PropertyChangeEvent(h, extraEventMessage, null, null));
            
            k.propertyChange(new PropertyChangeEvent(h, Listener.evt_henter, null, null));
        }
    }

    /**
     * Any type other than 2 or 3 leaves wo unchanged. For type 2 with pageToo 150, the old
     * conditions are cleared and one condition is added on the order-by column with the value
     * '150' and the operator >. The value is escaped and quoted as text.
     */
    public static void page(int type, WhereObject wo) {
        // 2: neste side, 3: forrige side
        if (type == 2) {
            wo.clearWhere();
            wo.insertWhere(wo.getOrderBy(), "'" + StringEscapeUtils.escapeSql(String.valueOf(wo.getPageToo())) + "'", ">");
            wo.setOrdertype(0);
        }
        if (type == 3) {
            wo.clearWhere();
            wo.insertWhere(wo.getOrderBy(), "'" + StringEscapeUtils.escapeSql(String.valueOf(wo.getPageFrom())) + "'", "<");
            wo.setOrdertype(1);
        }

    }

    public static BufferedReader readDatabaseFile() {
        // Decodes with the platform default charset; the caller owns the reader and must close it.
        return new BufferedReader(new InputStreamReader(ResourceManager.getInputStream("resources/dbmetadata/db_new.xml")));

    }

    public static void resetServerTimeDiff() {
        serverTimeDiff = 0;
    }
    /**
     * Local clock minus server clock in milliseconds; 0 means not yet measured.
     */
    private static long serverTimeDiff = 0;  //tar ikke hensyn til tidszoner

    /**
     * Once an offset is cached, returns local time minus that offset without a query. Example: the
     * query sees server 10:00:00.000 while local time is 10:00:05.000, so the offset is 5000, and
     * a later local 11:00:05.000 yields 11:00:00.000. A measured offset of exactly 0 looks
     * unmeasured, so the server is queried again on the next call.
     */
    public static java.sql.Timestamp getTimeStampFromDatabase() {
        if (serverTimeDiff != 0) {
            java.sql.Timestamp t = new java.sql.Timestamp((new java.util.Date().getTime()));
            long time = t.getTime() - serverTimeDiff;

            return new java.sql.Timestamp(time);
        }

        java.sql.Timestamp l = null;
        jData d = new jData();
        try {
            d.query("select now() as da ");
            if (d.gotoFirst()) {
                l = d.getPropertyTimeStamp("da");
            }
        } finally {
            d.close();
        }
        java.sql.Timestamp t = new java.sql.Timestamp((new java.util.Date().getTime()));

        long diff = t.getTime() - l.getTime();
        serverTimeDiff = diff;
        return l;

    }

        /**
         * Always queries the server, never touches the cached offset, and returns 0 when no row
         * comes back.
         */
        public static long getTimeFromDatabase(){
        long l = 0;
        jData d = new jData();
        try {
            d.query("select now() as da ");
            if (d.gotoFirst()) {
                l = d.getPropertyTimeStamp("da").getTime();
            }
        } finally {
            d.close();
        }
        return l;

    }

    
    /**
     * Returns the latest deletion time in milliseconds recorded in deletelog for the table and
     * primary key, or 0 when there is none. Both values are escaped before being quoted into the
     * SQL.
     */
    public static long isDeleted(String table, String id ) {
        jData d = new jData();
        try {
            d.query("select slettet_dato from deletelog where tabell='" + StringEscapeUtils.escapeSql(table) + "' and primarykey='" + StringEscapeUtils.escapeSql(id) + "' ORDER BY SLETTET_DATO DESC LIMIT 1" );
           if (!d.gotoFirst())  return 0;
                return d.getPropertyTimeStamp("slettet_dato" ).getTime();
        } finally {
            d.close();
        }
    }
    
}
