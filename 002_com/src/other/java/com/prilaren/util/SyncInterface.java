package com.prilaren.util;

import com.garrevex.prilaren.PrilarenClient;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.IOException;
import java.util.List;

/**
 * Contract for one sync job; PrilarenSync fills in the shared export loop, count and listener
 * handling.
 */
public interface SyncInterface<T> {

    /**
     * Property name that PrilarenSync uses when it fires its status events.
     */
    public static final String SYNC_STATUS_CHANGED = "status";

    public void addPropertyChangeListener(PropertyChangeListener listener);

    public void removePropertyChangeListener(PropertyChangeListener listener);

    public boolean isExport();

    public String getTable();

    /* Beskriver hvilket data som sendes */
    public String getDescription();

    /* finner klassen */
    public Class getType();

    /* konverter data */
    public Object convertToPrilaren(List allUnsynced);

    /* Send objektet til server */
    public void setValueInServer(PrilarenClient client, Object data, PropertyChangeSupport pcs) throws PrilarenException, IOException;

    // hent meldingen som ble sendt
    public byte[] getLastMessage();

    // henter SQL for å finne totalt antall records
    String getCountSql();

    /**
     * henter antall records som skal sendes
     */
    int getCount(boolean all);

    /* Henter alle records som ikke er synket */
    public List<T> getAllUnsynced(boolean all);

    /**
     * Eksporterer records som ikke er synket og returnerer antallet som ble sendt
     */
    public int doExport(boolean all, PrilarenClient client) throws PrilarenException, IOException;

}
