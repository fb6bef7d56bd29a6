/*
 * Top of a result tree: holds an untyped list of Hovedgruppe objects. addHovedgruppe appends to
 * whatever list is current, including one set through setHovedgruppe.
 */
package com.garrevex.olfi.modules.regnskap.resultat;

import java.util.ArrayList;
import java.util.List;

public class Data {
	private List hovedgruppe = new ArrayList();

	public void addHovedgruppe(Hovedgruppe gruppe) {
		this.hovedgruppe.add(gruppe);
	}

	public void setHovedgruppe(List hovedgruppe) {
		this.hovedgruppe = hovedgruppe;
	}

	public List getHovedgruppe() {
		return hovedgruppe;
	}

}
