package com.velreza.ui;

import com.velreza.utils.HandmanSyncState;
import com.velreza.utils.SyncInterface;
import com.selmevik.sync.RestImportOrdre;
import com.garrevex.core.config.ConfigManager;

/**
 * Radobjekt for en synkroniseringsrutine
 *
 */
public class HandmanSyncRow {

	/**
	 * The syncer is set once in the constructor; this row shows its state in the table.
	 */
	public final SyncInterface syncer;

	private boolean execute;
	private String name;
	private HandmanSyncState state;
	private int rowsToExport;
	private int rowsExported;
	private int rowsImported;
	private String errorMessage;
	//true = Export, false = Import
	private boolean Export = true;
	private String warnings = null;

        
	public String getWarnings() {
            return warnings;
        }

	
	public void setWarnings(String warnings) {
            this.warnings = warnings;
        }

	
        public boolean IsExport(){
            return Export;
        }
	/**
	 * Formaterer radobjekt
	 *
	 * @param syncer
	 */
	public HandmanSyncRow(SyncInterface syncer) {
		super();
		this.syncer = syncer;
                Export = syncer.isExport();
		// The constructor counts all rows, not only the changed ones; the panel refreshes
		// afterwards with the setting of the checkbox.
		update(true);
	}

	/**
	 * @return the execute
	 */
	public boolean isExecute() {
		return execute;
	}
	/**
	 * @param execute the execute to set
	 */
	public void setExecute(boolean execute) {
		this.execute = execute;
		// The choice is saved under "sync" plus the table name, which is the key that update reads
		// back.
		ConfigManager.getPropertyStore().putBoolean(false, false, "sync" + syncer.getTable(), execute, "handymanSync");
	}
	/**
	 * @return the name
	 */
	public String getName() {
		return name;
	}
	/**
	 * @param name the name to set
	 */
	public void setName(String name) {
		this.name = name;
	}
	/**
	 * @return the state
	 */
	public HandmanSyncState getState() {
		return state;
	}
	/**
	 * @param state the state to set
	 */
	public void setState(HandmanSyncState state) {
		System.out.println("Setter state: " + state);
		this.state = state;
	}
	/**
	 * @return the errorMessage
	 */
	public String getErrorMessage() {
		return errorMessage;
	}
	/**
	 * @param errorMessage the errorMessage to set
	 */
	public void setErrorMessage(String errorMessage) {
		this.errorMessage = errorMessage;
	}
	/**
	 * @return the rowsToExport
	 */
	public int getRowsToExport() {
		return rowsToExport;
	}
	/**
	 * @param rowsToExport the rowsToExport to set
	 */
	public void setRowsToExport(int rowsToExport) {
		this.rowsToExport = rowsToExport;
	}
	/**
	 * @return the rowsExported
	 */
	public int getRowsExported() {
		return rowsExported;
	}
	/**
	 * @param rowsExported the rowsExported to set
	 */
	public void setRowsExported(int rowsExported) {
		this.rowsExported = rowsExported;
	}
	/**
	 * @return the rowsImported
	 */
	public int getRowsImported() {
		return rowsImported;
	}
	/**
	 * @param rowsImported the rowsImported to set
	 */
	public void setRowsImported(int rowsImported) {
		this.rowsImported = rowsImported;
	}
	
	/**
	 * Resets the state of the row for a new run and reloads the saved execute flag and the pending
	 * count.
	 */
	public void update(boolean onlyChanges) {
		if(IsExport()){
                    name = "Eksport av " + syncer.getTable();
                }
		else{
                    name = "Import av " + syncer.getTable();
                }
		// With no saved value, every routine except RestImportOrdre is selected by default.
		execute = ConfigManager.getPropertyStore().getBoolean(false, false, "sync" + syncer.getTable(), "handymanSync", !(syncer instanceof RestImportOrdre));
		state = HandmanSyncState.NOT_STARTED;
		// getCount takes "all rows", so it is the opposite of onlyChanges.
		rowsToExport = syncer.getCount(!onlyChanges);
		rowsExported = 0;
		rowsImported = 0;
		errorMessage = null;
	}
}
