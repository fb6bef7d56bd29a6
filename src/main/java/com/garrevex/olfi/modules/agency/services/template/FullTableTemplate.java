/*
 * Template for a register table, built as a PartOfTableTemplate whose sixth constructor argument
 * is always null. The second constructor also forwards the clear flag, and both pass every other
 * value through unchanged.
 */
package com.garrevex.olfi.modules.agency.services.template;

import java.util.List;

public class FullTableTemplate extends PartOfTableTemplate{

	public FullTableTemplate(String name, boolean allowAfterCreation, int minimumDbVersion, String tableName, List<String> columnsInKeyTemplate) {
		super(name, allowAfterCreation, minimumDbVersion, tableName, columnsInKeyTemplate, null);
	}
	public FullTableTemplate(String name, boolean allowAfterCreation, int minimumDbVersion, String tableName, List<String> columnsInKeyTemplate, boolean clear) {
		super(name, allowAfterCreation, minimumDbVersion, tableName, columnsInKeyTemplate, null, clear);
	}

}
