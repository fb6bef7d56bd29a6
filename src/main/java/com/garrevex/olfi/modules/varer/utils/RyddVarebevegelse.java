/*
 * Walks the varebevegelse rows with bevegtxtid 4 and, for each one whose bevegrefnr and regdato
 * year match a stathode row with that stathodeid and fakturadato year, reloads the row through a
 * shared DBService, copies fakturanr, ordrenr, stathodeid, kundeid and navn from stathode onto it,
 * sets reskontrotype false and navn from vareUtil, and passes it to lagre.
 */
package com.garrevex.olfi.modules.varer.utils;

import com.garrevex.dataObjects.utils.ModelObject;
import com.garrevex.dataObjects.utils.ObjectDataKey;
import com.garrevex.dataObjects.varebevegelseObject;
import com.garrevex.db.DBService;
import com.garrevex.db.jData;

public class RyddVarebevegelse {
	public static void startRydding() {
		jData jdata = new jData();
		// A second jData serves the inner lookups, so the outer result being walked is not
		// replaced by them.
		jData jdata2 = new jData();
		try {
			jdata.query("SELECT varebevegelseid, bevegrefnr, YEAR(regdato) as aar FROM varebevegelse where bevegtxtid = 4");
			if (jdata.gotoFirst()) {
				do {
					fixBeveg(jdata2, jdata.getPropertyint("varebevegelseid"),
							jdata.getPropertyint("aar"),
							jdata.getPropertyint("bevegrefnr"));
				} while (jdata.gotoNext());
			}
		} finally {
			jdata.close();
			jdata2.close();
		}
	}

	private static DBService da = new DBService<varebevegelseObject>(
			varebevegelseObject.class);

	private static void fixBeveg(jData d, int id, int aar, int refnr) {
		// Any exception for one row is caught here, so startRydding goes on with the next row.
		try {
			d.query("select stathodeid, ordrenr,fakturanr,kundeid,navn FROM stathode where stathodeid= "
					+ refnr + " and YEAR(fakturadato) = " + aar);
			if (d.gotoFirst()) {
				da.hente(ModelObject.DATA_EQUAL, id + "");
				if (((ObjectDataKey) da.getModel()).getDbkey() != null) {
					((varebevegelseObject) da.getModel()).setFakturanr(d.getPropertyint("fakturanr"));
					((varebevegelseObject) da.getModel()).setOrdrenr(d.getPropertyint("ordrenr"));
					((varebevegelseObject) da.getModel()).setHodeid(d.getPropertyint("stathodeid"));
					((varebevegelseObject) da.getModel()).setReskontrotype(false);
					((varebevegelseObject) da.getModel()).setReskontronr(d.getPropertyint("kundeid"));
					((varebevegelseObject) da.getModel()).setReskontronavn(d.getPropertyString("navn"));
					((varebevegelseObject) da.getModel())
							.setNavn(
									vareUtil.getVareBevegelseTxt(((varebevegelseObject) da.getModel())
											.getBevegtxtid()));
					da.lagre(da.getModel());
					da.getPresentation().resetChanged();

				}
			}
		} catch (Exception e) {

		}

	}

}
