/*
 * Static ledger-entry lookups through DBService: one fetches a single entry by its id, and the
 * other collects the entries that match a ledger number, a counter-entry number and ledger type 0.
 */
package com.garrevex.olfi.modules.regnskap.fakturaweb.report;

import com.garrevex.dataObjects.reskontroposterObject;
import com.garrevex.db.DBService;

import java.util.List;

public class InkassoReportUtil {

	public static reskontroposterObject getReskontropost(int reskontropostid) {
		DBService<reskontroposterObject> service = new DBService<reskontroposterObject>(reskontroposterObject.class);
		return service.getObjectbyId(reskontropostid);
	}

	public static List<reskontroposterObject> getReskontroposter(String motpostnr, int kundeid) {
		DBService<reskontroposterObject> service = new DBService<reskontroposterObject>(reskontroposterObject.class);
		service.addPersistentWhere("reskontronr", kundeid, "=");
		service.addPersistentWhere("motpostnr", motpostnr, "=");
		// Type 0 is the value the forms here treat as a customer ledger entry, so only customer
		// entries are returned.
		service.addPersistentWhere("reskontrotype", 0, "=");

		List<reskontroposterObject> result = service.getResult();
		return result;
	}
}
