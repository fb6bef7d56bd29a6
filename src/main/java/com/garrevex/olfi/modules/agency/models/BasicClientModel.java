/*
 * Pairs a client record with its database record; both references are set once in the constructor,
 * never reassigned, and not checked for null.
 */
package com.garrevex.olfi.modules.agency.models;

import com.garrevex.dataObjects.byraa_klientObject;
import com.garrevex.dataObjects.byraa_klient_dbObject;

public class BasicClientModel {

    private final byraa_klientObject client;
    private final byraa_klient_dbObject database;

    public BasicClientModel(byraa_klientObject client, byraa_klient_dbObject database) {
        this.client = client;
        this.database = database;
    }

    public byraa_klientObject getClient() {
        return client;
    }

    public byraa_klient_dbObject getDatabase() {
        return database;
    }

}
