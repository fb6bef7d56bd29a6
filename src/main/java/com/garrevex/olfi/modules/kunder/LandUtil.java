package com.garrevex.olfi.modules.kunder;

import com.garrevex.db.jData;

import java.sql.SQLException;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Country lookup helper.
 */
public class LandUtil {
	/*
	 * Looks up the name of the country with landid landkode in the country list
	 */
	public static String getLandByLandKode(String landkode) {
		jData d = new jData();

		try {
			// null is returned when no country has the code.
			d.queryPreparedStatment("select navn from land where landid=?", landkode);
			if (d.gotoFirst() == false) {
				return null;
			} else {
				return d.getPropertyString("navn");
			}
		} catch (SQLException ex) {
			Logger.getLogger(LandUtil.class.getName()).log(Level.SEVERE, null, ex);
			return null;
		}finally {
			d.close();
		}
	}
}
