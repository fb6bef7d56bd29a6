/*
 * Defines two column kinds, each with a fixed integer id that getId returns.
 */
package com.garrevex.core.config.table;

public enum BeanTableColumnType {
	PROPERTY(1), PROPERTY_THEN_NAME(2);

	private int id;

	private BeanTableColumnType(int id) {
		this.id = id;
	}

	public int getId() {
		return id;
	}
}
