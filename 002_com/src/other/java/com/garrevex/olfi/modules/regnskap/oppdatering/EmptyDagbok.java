/*
 * Deletes journal (dagbok) entries, either as given objects through DBService or by SQL filtered
 * on login id plus journal or voucher number, then removes index rows left without an entry.
 */
package com.garrevex.olfi.modules.regnskap.oppdatering;

import com.garrevex.dataObjects.dagbokObject;
import com.garrevex.db.DBService;
import com.garrevex.db.jData;

import java.util.List;

public class EmptyDagbok {

	// Alle feil kastes videre til kaller

	public static void doEmpty(List<dagbokObject> dagbokList) throws Exception {
		DBService dagbokDb = new DBService(dagbokObject.class);
		for (dagbokObject object : dagbokList) {
			dagbokDb.delete(object);
		}
	}


	public static void doEmpty(String selgerid, int bilagsnr, int journalnr) throws Exception {
		jData data = new jData();

		int antall = 0;
		// Each single quote is doubled so the id stays inside the quoted SQL literal.
		selgerid = selgerid == null ? null : selgerid.replace("'", "''");
		try {
			// Journal number takes precedence over voucher number; when both are 0, every entry
			// for the login id is deleted.
			if (journalnr != 0) {

				antall = data.queryUpdateInt("DELETE FROM dagbok where loginid='" + selgerid + "' and " + "fakturajournalnr" + " = " + journalnr);
			} else if (bilagsnr == 0)
				antall = data.queryUpdateInt("DELETE FROM dagbok where loginid='" + selgerid + "'");
			else
				antall = data.queryUpdateInt("DELETE FROM dagbok where loginid='" + selgerid + "' and bilagsnr=" + bilagsnr);
			// Runs after whichever delete ran and drops rep_zindex rows of type dagbok whose id is
			// no longer in dagbok.
			data.queryUpdateInt("delete from rep_zindex where type='dagbok' and id not in ( select dagbokid from dagbok )");
		} finally {
			data.close();
		}
	}

	public static void doBackup(int id) {

	}

}
