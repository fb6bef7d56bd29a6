package com.garrevex.olfi.modules.kunder;

import com.garrevex.db.jData;

/**
 * Country lookup helper.
 */
public class LandUtil {
	/*
	 * Looks up the name of the country with landid 'NO' in the country list
	 */
	public static String getLandByLandKode(String landkode) {
		jData d = new jData();

		try {
			// The landkode argument is not used; the query always reads the row with landid NO,
			// and null is returned when it is absent.
			d.query("select navn from land where landid='NO'");
			if (d.gotoFirst() == false) {
				return null;
			} else {
				return d.getPropertyString("navn");
			}
		}finally {
			d.close();
		}
	}
}
