package com.garrevex.inventory.shared.db;

public class StorageRow {

}
