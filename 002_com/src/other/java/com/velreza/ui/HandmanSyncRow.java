/*
 * Holds one syncer together with the values shown in its table row. update fills the name, execute
 * flag, state and count from the syncer and the property store, and clears results; during a sync,
 * the sync code writes state, counts, errors and warnings through the setters. The execute flag is
 * stored per table under the key "sync" plus the table name, so ticks persist between sessions.
 */
package com.velreza.ui;

import com.velreza.utils.HandmanSyncState;
import com.velreza.utils.SyncInterface;
import com.garrevex.core.config.ConfigManager;

public class HandmanSyncRow {
	public final SyncInterface syncer;
    private boolean execute;
    private String name;
    private HandmanSyncState state;
    private int rowsToExport;
    private int rowsExported ;
    private int rowsImported ;
    private String errorMessage;

    /**
     * Copied once from the syncer. It decides the name prefix and whether a sync result is
     * recorded as exported or imported.
     */
    private boolean Export = true;

    /**
     * Set from WARNING events during a sync; a non-null value after doExport marks the row
     * FINISHED_WITH_ERROR.
     */
    private String warnings = null;

    public String getWarnings() {
        return warnings;
    }

    public void setWarnings(String warnings) {
        this.warnings = warnings;
    }

    public boolean IsExport() {
        return Export;
    }

    /**
     * Export must be set before update, because update uses it to build the name.
     */
    public HandmanSyncRow(SyncInterface syncer) {
        this.syncer = syncer;
        this.Export = syncer.isExport();

        update(true);
    }

    public boolean isExecute() {
        return execute;
    }

    /**
     * Writes through to the property store, and update reads this value back on every refresh.
     */
    public void setExecute(boolean execute) {
        this.execute = execute;
        ConfigManager.getPropertyStore().putBoolean(false, false, "sync" + syncer.getTable(), execute, "handymanSync");
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public HandmanSyncState getState() {
        return state;
    }

    public void setState(HandmanSyncState state) {
        System.out.println("Setter state: " + state);
        this.state = state;
    }

    public String getErrorMessage() {
        return errorMessage;
    }

    public void setErrorMessage(String errorMessage) {
        this.errorMessage = errorMessage;
    }

    public int getRowsToExport() {
        return rowsToExport;
    }

    public void setRowsToExport(int rowsToExport) {
        this.rowsToExport = rowsToExport;
    }

    public int getRowsExported() {
        return rowsExported;
    }

    public void setRowsExported(int rowsExported) {
        this.rowsExported = rowsExported;
    }

    public int getRowsImported() {
        return rowsImported;
    }

    public void setRowsImported(int rowsImported) {
        this.rowsImported = rowsImported;
    }

    public void update(boolean onlyChanges) {
        if (IsExport()) {
            name = "Eksport av " + syncer.getTable();
        }
        else {
            name = "Import av " + syncer.getTable();
        }

        // Defaults to true, so a table with no stored choice starts ticked.
        execute = ConfigManager.getPropertyStore().getBoolean(false,false, "sync" + syncer.getTable(),
                "handymanSync", true);
        state = HandmanSyncState.NOT_STARTED;
        // The sync action uses this count to skip export rows with zero rows.
        rowsToExport = syncer.getCount(!onlyChanges);//Teller alle rader når onlyChanges er av
        rowsExported = 0;
        rowsImported = 0;
        errorMessage = null;
    }
}
