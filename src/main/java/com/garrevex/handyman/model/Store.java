/*
 * Pairs a store number with a store name, both text stored as given by the setters.
 */
package com.garrevex.handyman.model;

/**
 * A Handyman store (warehouse).
 */
public class Store {

    private String storeNo;
    private String storeName;

    public void setStoreNo(String storeNo) {
        this.storeNo = storeNo;
    }

    public void setStoreName(String storeName) {
        this.storeName = storeName;
    }
}
