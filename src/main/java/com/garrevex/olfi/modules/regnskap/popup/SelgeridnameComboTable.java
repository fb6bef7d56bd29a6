/*
 * Id/name combo table over selgerid and navn of selger, limited to ANSATT=1. The package-private
 * constructor also forwards a flag.
 */
package com.garrevex.olfi.modules.regnskap.popup;

import com.garrevex.olfi.tool.components.IdNameJDataComboTable;

public class SelgeridnameComboTable extends IdNameJDataComboTable {
	public SelgeridnameComboTable() {
		super("selgerid", "navn", "selger", "ANSATT=1");
	}

	SelgeridnameComboTable(boolean b) {
		super("selgerid", "navn", "selger", "ANSATT=1", b, null, null, false);
	}
}
