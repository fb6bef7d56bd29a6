/*
 * Id/name combo table over prosjektid and navn of prosjekt, limited to PASSIV=0. The
 * package-private constructor also forwards a flag.
 */
package com.garrevex.olfi.modules.regnskap.popup;

import com.garrevex.olfi.tool.components.IdNameJDataComboTable;

public class ProjectidNameComboTable extends IdNameJDataComboTable {

	public ProjectidNameComboTable() {
		super("prosjektid", "navn", "prosjekt", "PASSIV=0");
	}

	ProjectidNameComboTable(boolean b) {
		super("prosjektid", "navn", "prosjekt", "PASSIV=0", b, null, null, false);
	}
}
