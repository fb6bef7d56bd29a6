/*
 * A configuration bean stored under CONFIG_ID that holds one flag. A newly constructed instance
 * has the flag set to true.
 */
package com.garrevex.olfi.modules.varer.options;

public class InventorySettings {

	public static final String CONFIG_ID = "inventorySettings";
	
	private boolean inventoryChange;
    
	public InventorySettings() {
		inventoryChange = true;
	}     
	
	public boolean isInventoryChange() {        
        return inventoryChange;
    }
    
    public void setInventoryChange(boolean inventoryChange) {
        this.inventoryChange = inventoryChange;
    }
	
}
