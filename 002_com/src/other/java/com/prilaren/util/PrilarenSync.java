/*
 * Exports the rows of one table to a Prilaren client in batches. doExport asks getCount for the
 * number of rows and runs count/limit + 1 passes. Each pass takes rows from getAllUnsynced and
 * hands them to doExportObjects, which converts them with convertToPrilaren, sends them with
 * setValueInServer and then marks them with SyncStatus. Listeners added here receive "status"
 * events on the shared pcs while a batch is built and sent.
 */
package com.prilaren.util;

import com.garrevex.db.jData;
import com.garrevex.prilaren.PrilarenClient;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.xml.bind.JAXBException;

/**
 * Base for tables exported to the PrilaRen server; subclasses supply the table, the SQL and the
 * conversion, and listeners get "status" events while a batch is built and sent.
 */
public abstract class PrilarenSync implements SyncInterface {

    /**
     * Public and passed to setValueInServer, so subclasses can fire their own events to the same
     * listeners.
     */
    public final PropertyChangeSupport pcs = new PropertyChangeSupport(this);
    private String lastSentMessage = null;
    /**
     * Static, so one value is shared by every subclass; here it only decides how many passes
     * doExport makes.
     */
    public static int limit = 5000;

    @Override
    public boolean isExport() {
        return true;
    }

    public String getLastSentMessage() {
        return lastSentMessage;
    }

    public void setLastSentMessage(String lastSentMessage) {
        this.lastSentMessage = lastSentMessage;
    }

    @Override
    public void addPropertyChangeListener(PropertyChangeListener listener) {
        pcs.addPropertyChangeListener(listener);
    }

    @Override
    public void removePropertyChangeListener(PropertyChangeListener listener) {
        pcs.removePropertyChangeListener(listener);
    }

    private String convertListToXml(Object d, Class c) throws JAXBException {
        String xml = "XXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXX";
        this.lastSentMessage = xml;
        return xml;
    }

    @Override
    public int doExport(boolean all, PrilarenClient client) throws PrilarenException {
        int ant = 0;
        int count = getCount(all);
        // A count of 12000 with limit 5000 gives 3 passes; a count of 0 still gives 1 pass, whose
        // batch may be empty.
        int i = (count / limit) + 1;
        System.out.println("Limit: " + i + "  all: " + all);
        for (int j = 0; j < i; j++) {
            List allUnsynced = getAllUnsynced(all);
            try {
                ant += doExportObjects(allUnsynced, client);
            } catch (IOException ex) {
                // A failed batch is logged and skipped: its rows add nothing to ant, and the next
                // pass still runs.
                Logger.getLogger(PrilarenSync.class.getName()).log(Level.SEVERE, null, ex);
            }
            System.out.println(getTable() + " ant  : " + ant);
        }

        return ant;
    }

    public int doExportObjects(List allUnsynced, PrilarenClient client) throws PrilarenException, IOException {

        // An empty batch fires no events, sends nothing and returns 0.
        if (!allUnsynced.isEmpty()) {
            /* Varsler lytterne om at meldingen genereres */
            pcs.firePropertyChange("status", null, PrilarenSyncState.GENERATING_MESSAGE);
            Object o = convertToPrilaren(allUnsynced);
            /* Sender objektet til PrilaRen serveren */
            pcs.firePropertyChange("status", "Sender endrede ordre tilbake SC server", PrilarenSyncState.SENDING_DATA);
            setValueInServer(client, o, pcs);
            // Rows are marked only after the send returns; if setValueInServer throws, this line
            // is skipped.
            SyncStatus.setSyncStatus(allUnsynced);
        }
        return allUnsynced.size();
    }

    @Override
    public int getCount(boolean all) {
        jData d = new jData();
        try {
            String sql = " ";
            // This table is always counted in full, whatever the caller passed.
            if ("Lagerbeholdnig".equals(getTable())) {
                all = true;
            }
            if (!all) {
                // The unsynced filter is appended with "and", so getCountSql must already contain
                // a where clause.
                sql = getCountSql() + " and " + getTable() + ".synket =0 ";
            } else {
                sql = getCountSql();
            }
            d.query(" " + sql);
            if (!d.gotoFirst()) {
                return 0;
            }
            // The count SQL must name its result column "ant"; no row gives 0, and the data object
            // is closed in finally either way.
            int ant = d.getPropertyint("ant");
            return ant;
        } finally {
            d.close();
        }
    }

    public static List<String> parseMessages(String error_messages) {
        System.err.println(error_messages);
        // Null or empty input gives an empty list; any other text becomes a one-element list
        // holding the whole string.
        if (error_messages == null || error_messages.length() == 0) {
            List<String> message = new ArrayList<>();
            return message;
        } else {
            List<String> message = new ArrayList<>();
            message.add(error_messages);
            return message;
        }
    }

    @Override
    public byte[] getLastMessage() {
        if (lastSentMessage != null) {
            // Encoded with the platform default charset; the result is null until a message has
            // been stored.
            return lastSentMessage.getBytes();
        }
        return null;
    }
}
