/*
 * Holds an employee license's two flags, an int handheld and a store reference. Every field has
 * only a setter. The int and both booleans are primitives, so a body always includes them, as 0 or
 * false when never set.
 */
package com.garrevex.restclient.handyman.models;

public class HandymanSyncEntitiesHandymanApiModelsEmployeesEmployeeLicense {
    private boolean allowStoreChanges;
    private int handheld;
    private boolean inventoryControlAvailable;
    private HandymanSyncEntitiesHandymanApiModelsEntity storeReference;

    public void setAllowStoreChanges(boolean allowStoreChanges) {
        this.allowStoreChanges = allowStoreChanges;
    }

    public void setHandheld(int handheld) {
        this.handheld = handheld;
    }

    public void setInventoryControlAvailable(boolean inventoryControlAvailable) {
        this.inventoryControlAvailable = inventoryControlAvailable;
    }

    public void setStoreReference(HandymanSyncEntitiesHandymanApiModelsEntity storeReference) {
        this.storeReference = storeReference;
    }

}
