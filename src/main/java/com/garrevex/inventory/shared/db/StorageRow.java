package com.garrevex.inventory.shared.db;

/**
 * A storage (warehouse) sent to the hand terminal: its id and name.
 */
public class StorageRow {

    /**
     * Both fields are null until set.
     */
    private String storageID;
    private String name;

    public String getStorageID() {
        return storageID;
    }

    public void setStorageID(String storageID) {
        this.storageID = storageID;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
