/*
 * Reads, creates, looks up, saves and deletes idtabell rows that act as named prom number series,
 * identified by a FELTNAVN that starts with the prom prefix. Rows are handed out wrapped in
 * PromRow, and callers may attach the shared auto-save listener, which saves a row whenever one of
 * its properties changes. Lookups by display name add the prefix before querying FELTNAVN, and
 * getNameForTable removes it again. The broker helpers turn the next or last used ID of a named
 * series into a string and add a leading zero for series whose name starts with prom_0.
 */
package com.garrevex.olfi.modules.individ.utils;

import com.garrevex.core.util.Pair;
import com.garrevex.dataObjects.idtabellObject;
import com.garrevex.db.DBService;
import com.garrevex.db.EntityService;
import com.garrevex.db.IDBroker;
import com.garrevex.db.jData;
import com.garrevex.gui.components.remembering.RememberingIntegerSelector;

import java.awt.Component;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.ArrayList;
import java.util.List;

public class PromService {

    /**
     * A single shared instance serves every row, since the listener keeps no state and saves
     * whichever row raised the event.
     */
    public static final PromAutoSaveListener PROM_AUTO_SAVE_LISTENER = new PromAutoSaveListener();

    /**
     * The part of FELTNAVN after this prefix is the name shown for the series.
     */
    private static final String promPrefixId = "prom_";

    public static List<PromRow> getAllPromRows(boolean withAutoSave) {
        DBService<idtabellObject> dbService = new DBService<>(idtabellObject.class);
        // Filters FELTNAVN with a LIKE pattern built from the prefix followed by %.
        dbService.addPersistentWhere("FELTNAVN like '" + promPrefixId + "%'");

        List<idtabellObject> result = dbService.getResult();
        List<PromRow> rows = new ArrayList<>();
        for (idtabellObject t : result) {
            PromRow promRow = new PromRow(t);
            if (withAutoSave) {
                // With auto-save, each property change on the wrapper triggers savePromRow on it.
                promRow.addPropertyChangeListener(PROM_AUTO_SAVE_LISTENER);
            }
            rows.add(promRow);
        }
        return rows;
    }

    public static void savePromRow(idtabellObject t) {
        try {
            // A nesteid of 0 is treated as not yet set and is seeded from minid, so a series with
            // minid 1000 and nesteid 0 is saved with nesteid 1000; if reading or setting fails,
            // the trace is printed and the row is still saved.
            if (t.getNesteid() == 0) {
                t.setNesteid(t.getMinid());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        EntityService.save(t);
    }

    public static void deletePromRow(idtabellObject t) {
        EntityService.del(t);
    }

    /**
     * Builds an unsaved row named prefix plus name, so "abc" becomes "prom_abc"; nothing is stored
     * until a save, which with auto-save happens on the first property change.
     */
    public static PromRow createPromRow(String name, boolean withAutoSave) {
        idtabellObject idtabell = new idtabellObject();
        idtabell.setFeltnavn(promPrefixId + name);
        PromRow promRow = new PromRow(idtabell);
        if (withAutoSave) {
            promRow.addPropertyChangeListener(PROM_AUTO_SAVE_LISTENER);
        }
        return promRow;
    }

    /**
     * Drops as many leading characters as the prefix has without checking that they match, so
     * "prom_abc" gives "abc"; null, or a value of at most the prefix length, gives "".
     */
    static String getNameForTable(idtabellObject source) {
        if (source.getFeltnavn() != null && source.getFeltnavn().length() > promPrefixId.length()) {
            return source.getFeltnavn().substring(promPrefixId.length());
        }
        return "";
    }

    /**
     * Expects a non-null string; a name is accepted only when it is shorter than 200 characters
     * and no row with the prefixed name exists yet.
     */
    public static boolean validateName(String showTextInputBoxSingleLine) {
        if (showTextInputBoxSingleLine.length() < 200) {
            return getPromByName(showTextInputBoxSingleLine, false) == null;
        }
        return false;
    }

    /**
     * Each call builds a new PromRow, so two lookups of the same name give separate wrappers.
     */
    public static PromRow getPromByFullName(String promName, boolean withAutoSave) {
        // The full name is looked up in the FELTNAVN column. Returns null when there is no match.
        idtabellObject get = EntityService.get(idtabellObject.class, "feltnavn", promName);
        if (get != null) {
            PromRow promRow = new PromRow(get);
            if (withAutoSave) {
                promRow.addPropertyChangeListener(PROM_AUTO_SAVE_LISTENER);
            }
            return promRow;
        } else {
            return null;
        }
    }

    /**
     * The prefix is added here, so callers pass the display name, e.g. "abc" looks up "prom_abc".
     */
    public static PromRow getPromByName(String promName, boolean withAutoSave) {
        return getPromByFullName(promPrefixId + promName, withAutoSave);
    }

    private static class PromAutoSaveListener implements PropertyChangeListener {

        public PromAutoSaveListener() {
        }

        @Override
        public void propertyChange(PropertyChangeEvent evt) {
            // Compares references, not equals: a new value equal to the old one but a different
            // object still saves, while the same reference or two nulls does not.
            if (evt.getNewValue() != evt.getOldValue()) {
                System.err.println("PromAutoSaveListener propertyChange " + evt.getNewValue());
                // The listener is only registered on PromRow instances, so the event source can be
                // cast to idtabellObject.
                savePromRow((idtabellObject) evt.getSource());
            }
        }
    }

    /**
     * A series whose name starts with prom_0 gets a leading zero, so a next ID of 42 is returned
     * as "042".
     */
    public static String newPromNrForBroker(String individPromBrokerName) {
        IDBroker broker = IDBroker.getInstance();
        String id = broker.getNextID(individPromBrokerName) + "";
        if (individPromBrokerName.startsWith("prom_0")) {
            id = "0" + id;
        }
        return id;
    }

    /**
     * Applies the same leading-zero rule as newPromNrForBroker, to the last used ID.
     */
    public static String getLastUsedPromNrForBroker(String individPromBrokerName) {
        IDBroker broker = IDBroker.getInstance();
        String id = broker.getLastUsedId(individPromBrokerName) + "";
        if (individPromBrokerName.startsWith("prom_0")) {
            id = "0" + id;
        }
        return id;
    }

    /**
     * If no idtabell row exists for the series name, asks the user for a start value, offering 1
     * as the default; on confirmation it stores a row whose nesteid and minid both hold that
     * value.
     */
    private void newBroker(String individPromBrokerName, Component parent) {

        jData sql = new jData();
        try {
            // Single quotes in the name are doubled so that it stays inside the SQL string
            // literal.
            sql.query("SELECT * FROM idtabell where feltnavn='" + individPromBrokerName.replace("'", "''") + "'");
            if (!sql.gotoFirst()) {
                Pair<Boolean,Integer> showIntegerSelector = RememberingIntegerSelector.showIntegerSelector(parent, "Ubrukt nummer serie for sentraltype", "Anngi startverdi for nummer serien", "eks. 1000",null, 1);
                System.out.println("showIntegerSelector.getFirst() : " + showIntegerSelector.getFirst());
                if (showIntegerSelector.getFirst()) {
                    DBService<idtabellObject> dbs = new DBService<>(idtabellObject.class);
                    idtabellObject ny1 = dbs.ny();
                    ny1.setFeltnavn(individPromBrokerName);
                    ny1.setNesteid(showIntegerSelector.getSecond());
                    ny1.setMinid(showIntegerSelector.getSecond());
                    dbs.lagre(ny1);
                }
            }
        } catch (Exception ex) {
        } finally {
            // The query handle is closed on every path, including after an exception.
            sql.close();
        }

    }

}
