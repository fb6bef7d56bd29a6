/*
 * Holds the display and progress state of one syncer in the sync table: its label, whether it
 * should run, its current PrilarenSyncState, row counts and messages. The constructor fixes the
 * direction from the syncer and then calls update. update rebuilds the label, reloads the saved
 * run choice and resets progress. setExecute writes that choice back under the same store key.
 */
package com.prilaren.ui;

import com.prilaren.util.PrilarenSyncState;
import com.prilaren.util.SyncInterface;
import com.garrevex.core.config.ConfigManager;

public class PrilarenSyncRow {
    public final SyncInterface syncer;
    private boolean execute;
    private String name;
    private PrilarenSyncState state;
    private int rowsToExport;
    private int rowsExported;
    private int rowsImported;
    private String errorMessage;
    private boolean Export =  true;
    private String warnings =  null;

    public String getWarnings() {
        return warnings;
    }

    public void setWarnings(String warnings) {
        this.warnings = warnings;
    }

    public boolean IsExport() {
        return Export;
    }

    public PrilarenSyncRow(SyncInterface syncer) {
        this.syncer = syncer;
        // Must come before update(true), which reads IsExport to choose between an export label
        // and an import label.
        Export =  syncer.isExport();
        update(true);
     }

    public boolean isExecute() {
        return execute;
    }

    public void setExecute(boolean execute) {
        this.execute = execute;
        System.out.println("sync"+syncer.getTable()+"  Setter execute : "+execute);
        // The choice is saved so update() restores it on the next load. Both use the same key and
        // the "prilarenSync" category.
        ConfigManager.getPropertyStore().putBoolean(false,false,"sync"+syncer.getTable(),execute,"prilarenSync");
        System.out.println("propstore execute : "+ConfigManager.getPropertyStore().getBoolean(false,false,"sync"+syncer.getTable(),"prilarenSync",false));
    }


    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public PrilarenSyncState getState() {
        return state;
    }

    public void setState(PrilarenSyncState state) {
        System.out.println("Setter state: "+state);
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

    /**
     * Resets the row for a new run. A description of "hode", in any case, is shown as "Ordre". For
     * example, an export syncer described as "Kunder" gets the label "Eksport av Kunder", and an
     * import syncer described as "HODE" gets "Import av Ordre".
     */
    public void update(boolean onlyChanges){
        String table = syncer.getDescription();
        if(table.equalsIgnoreCase("hode")){
            table = "Ordre";
        }

        if(IsExport())
            name = "Eksport av "+table;
        else
            name = "Import av "+table;

        // With no stored value the row runs by default. warnings is not cleared here, so it
        // survives a reload.
        execute = ConfigManager.getPropertyStore().getBoolean(false,false,"sync"+syncer.getTable(), "prilarenSync", true);
        state = PrilarenSyncState.NOT_STARTED;
        // The flag is inverted: update(true) asks for getCount(false) and update(false) asks for
        // getCount(true).
        rowsToExport = syncer.getCount(!onlyChanges);
        rowsExported = 0;
        rowsImported = 0;
        errorMessage = null;
    }
}
