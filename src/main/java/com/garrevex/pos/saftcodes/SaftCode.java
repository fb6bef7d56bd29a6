/*
 * Shared contract for code enums: a numeric id and a target table name.
 */
package com.garrevex.pos.saftcodes;

public interface SaftCode {

	int getId();

	String getTargetTable();

}
