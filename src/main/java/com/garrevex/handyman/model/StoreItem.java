package com.garrevex.handyman.model;

/**
 * An item of a Handyman store.
 */
public class StoreItem {

}
