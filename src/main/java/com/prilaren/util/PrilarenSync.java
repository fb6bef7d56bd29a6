/*
 * Base for export jobs that send unsynced database rows to the Prilaren side. doExport first
 * counts pending rows with getCount, then runs getAllUnsynced and doExportObjects once per block
 * of limit counted rows. Each non-empty list is converted by the subclass, sent with
 * setValueInServer, and only then flagged SYNKET = 1 through SyncStatus. Listeners on the shared
 * PropertyChangeSupport receive status events between these steps. Subclasses supply the table
 * name, count SQL, row query, conversion and sending.
 */
package com.prilaren.util;

import com.garrevex.db.jData;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.util.ArrayList;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.xml.bind.JAXBException;

public abstract class PrilarenSync implements SyncInterface {
    
    /**
     * Subclasses receive this through setValueInServer, so they can fire further status events to
     * the same listeners.
     */
    public final PropertyChangeSupport pcs = new PropertyChangeSupport(this);
    
    private String lastSentMessage = null;
    
    /**
     * This is static, so changing it alters the number of passes for every subclass at once.
     */
    public static int limit = 5000;
    
    @Override public boolean isExport() {
        return true;
    }
    
    /**
     * @return the lastSentMessage
     */
    public String getLastSentMessage() {
        return lastSentMessage;
    }
    
    /**
     * @param lastSentMessage the lastSentMessage to set
     */
    public void setLastSentMessage(String lastSentMessage) {
        this.lastSentMessage = lastSentMessage;
    }
    
    @Override public void addPropertyChangeListener(PropertyChangeListener listener) {
        pcs.addPropertyChangeListener(listener);
    }
    
    @Override public void removePropertyChangeListener(PropertyChangeListener listener) {
        pcs.removePropertyChangeListener(listener);
    }
    
    /**
     * Stores a fixed placeholder text as the last sent message and returns it.
     */
    private String convertListToXml(Object data, Class type) throws JAXBException {
        String xml = "XXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXX";
        lastSentMessage = xml;
        return xml;
    }
    
    @Override public int doExport(boolean all) throws PrilarenException {
        int ant = 0;
        int count = getCount(all);
        // Integer division plus one: a count of 12000 with limit 5000 gives 2 + 1 = 3 passes. A
        // count of 0 still gives one pass, which returns 0 when the list is empty.
        int i = count / limit + 1;
        
        System.out.println("Limit: " + i + "  all: " + all);
        
        for (int j = 0; j < i; j++) {
            // The query runs afresh on each pass with no offset, so which rows come next depends
            // entirely on the subclass query.
            List allUnsynced = getAllUnsynced(all);
            
            try {
                ant += doExportObjects(allUnsynced);
            } catch (IOException ex) {
                Logger.getLogger(PrilarenSync.class.getName()).log(Level.SEVERE, null, ex);
                // This override declares only PrilarenException, so the IOException is logged and
                // rethrown unchecked, which ends the remaining passes.
                throw new UncheckedIOException(ex);
            }
            
            System.out.println(getTable() + " ant  : " + ant);
        }
        
        return ant;
    }
    
    public int doExportObjects(List allUnsynced) throws PrilarenException, IOException {
        if (!allUnsynced.isEmpty()) {
            // The old value is a progress text and the new value the stage, so listeners read the
            // text from getOldValue.
            pcs.firePropertyChange(SYNC_STATUS_CHANGED, "Konverterer til Prilaren modell",
                                   PrilarenSyncState.GENERATING_MESSAGE);
            Object o = convertToPrilaren(allUnsynced);
            pcs.firePropertyChange(SYNC_STATUS_CHANGED, "Sender endrede modeller tilbake SC server",
                                   PrilarenSyncState.SENDING_DATA);
            setValueInServer(o, pcs);
            // setSyncStatus casts each element to ObjectDataKey, so getAllUnsynced must return
            // such keys. Because it runs after sending, a failed send leaves the rows unflagged.
            SyncStatus.setSyncStatus(allUnsynced);
        }
        return allUnsynced.size();
    }
    
    @Override public int getCount(boolean all) {
        jData jdata = new jData();
        String sql;
        
        try {
            sql = " ";
            // This table is always counted in full, whatever the caller passed.
            if ("Lagerbeholdnig".equals(getTable())) {
                all = true;
            }
            
            if (!all) {
                // The count SQL must already end inside a WHERE clause so that the appended "and"
                // stays valid.
                sql = getCountSql() + " and " + getTable() + ".synket =0 ";
            } else {
                sql = getCountSql();
            }
            jdata.query(" " + sql);
            if (!jdata.gotoFirst()) {
                return 0;
            } else {
                // The count query must name its count column ant.
                return jdata.getPropertyint("ant");
            }
        } finally {
            jdata.close();
        }
    }
    
    /**
     * The raw text is echoed to stderr and wrapped as a one-element list. Null or empty text gives
     * an empty list, never null.
     */
    public static List<String> parseMessages(String error_messages) {
        System.err.println(error_messages);
        List<String> message;
        
        if (error_messages != null && error_messages.length() != 0) {
            message = new ArrayList<>();
            
            message.add(error_messages);
            return message;
        } else {
            message = new ArrayList<>();
            return message;
        }
    }
    
    /**
     * The text is encoded in the platform default charset, and null is returned while no message
     * is set.
     */
    @Override public byte[] getLastMessage() {
        if (lastSentMessage != null) {
            return lastSentMessage.getBytes();
        }
        return null;
    }
}
