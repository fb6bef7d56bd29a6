/*
 * Contract for one sync job: status-listener registration, table and description, count SQL and
 * count, the unsynced-row query, conversion and sending of rows, the export entry point and the
 * last message sent.
 */
package com.prilaren.util;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.IOException;
import java.util.List;

public interface SyncInterface<T> {

    /**
     * Property name that PrilarenSync uses for its status events.
     */
    final String SYNC_STATUS_CHANGED = "status";
   void addPropertyChangeListener(PropertyChangeListener listener);

   void removePropertyChangeListener(PropertyChangeListener listener);

   public boolean isExport();

   String getTable();

   String getDescription();

   Class getType();

   Object convertToPrilaren(List items);

   void setValueInServer(Object value, PropertyChangeSupport pcs) throws PrilarenException, IOException;

   String getCountSql();

   /**
    * In PrilarenSync, true counts every row and false only rows whose synket column is 0.
    */
   int getCount(boolean all);

   List<T> getAllUnsynced(boolean all);

   int doExport(boolean all) throws PrilarenException, IOException;

   byte[] getLastMessage();
}
