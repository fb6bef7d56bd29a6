/*
 * Sort directions, each with a numeric id: 1 for descending, 0 for ascending.
 */
package com.garrevex.db;

public enum DBOrderType {

	DESCENDING(1), ASCENDING(0);

	private int id;

	private DBOrderType(int value) {
		this.id = value;
	}

	public int getId() {
		return id;
	}

}
