/*
 * Kinds of measurement unit, each with the type id that unit rows are filtered by and a default
 * unit id.
 */
package com.garrevex.olfi.modules.varer.unit;

public enum UnitType {
	LENGTH(1, "m"),
	WEIGHT(2, "kg");

	private final int typeId;
	private final String defaultUnitId;

	private UnitType(int typeId, String defaultUnitId) {
		this.typeId = typeId;
		this.defaultUnitId = defaultUnitId;
	}

	public String getDefaultUnitId() {
		return defaultUnitId;
	}

	public int getTypeId() {
		return typeId;
	}
}
