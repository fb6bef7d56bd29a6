/*
 * Shows, for one customer, the agreements in a given hierarchy group on which the customer is a
 * recipient. The recipient rows supply the agreement ids, these ids filter a query on agreements,
 * and the result is shown in a table built by HierarkiUtils.
 */
package com.garrevex.olfi.modules.kunder.hierarki;

import com.garrevex.dataObjects.kunde_hierarki_avtaleObject;
import com.garrevex.dataObjects.kunde_hierarki_mottakerObject;
import com.garrevex.db.EntityService;
import com.garrevex.gui.components.overlay.OverlayPanel;
import com.garrevex.gui.table.api.GarrevexTable;

import java.util.List;

public class AvtaleMainComponent extends OverlayPanel {

	/**
	 * Comma list of agreement ids. Starting at "0" keeps the in() list non-empty: recipients on
	 * agreements 5 and 9 give "0,5,9", and no recipients give "0".
	 */
	private String avtaler = "0";
	

    public AvtaleMainComponent(int kundeid,String gruppeID) {
		List<kunde_hierarki_mottakerObject> list = EntityService.getAll(kunde_hierarki_mottakerObject.class, "kunde_hierarki_mottaker.KUNDEID=" + kundeid);
		if (list != null && !list.isEmpty()) {
			for (kunde_hierarki_mottakerObject o : list) {
				avtaler += "," + o.getKunde_hierarki_avtale_id();
			}
		}
		System.out.println("avtaler : "+avtaler);
		// escape quotes so the group id cannot break out of the SQL string literal
		String safeGruppeID = gruppeID == null ? null : gruppeID.replace("'", "''");
		List<kunde_hierarki_avtaleObject> heads = EntityService.getAll(kunde_hierarki_avtaleObject.class,
				"kunde_hierarki_avtale.KUNDE_HIERARKI_GRUPPE_ID='" + safeGruppeID + "' and kunde_hierarki_avtale.KUNDE_HIERARKI_AVTALE_ID in(" + avtaler + ")");
		GarrevexTable<kunde_hierarki_avtaleObject> tableHead = HierarkiUtils.getAvtaleTable(heads);
		add(tableHead.getView());
	
    }
}
