/*
 * A one-time maintenance step, identified as "UnitInstaller", that gives every product length type
 * m and weight type kg. On trelast installations it then sets mm for products having an LM unit,
 * and copies both types onto their v_enhet rows. It always reports success.
 */
package com.garrevex.olfi.modules.varer.unit;

import com.garrevex.core.Workbench;
import com.garrevex.db.SqlUtil;
import com.garrevex.olfi.services.maintenance.OneTimeMaintenance;

public class UnitInstaller extends OneTimeMaintenance {

	@Override
	public String getId() {
		return "UnitInstaller";
	}

	@Override
	public boolean executeMaintenance() {
		SqlUtil.execUpdate("update varer set LENGTH_TYPE = ?", "m");
		SqlUtil.execUpdate("update varer set WEIGHT_TYPE = ?", "kg");

		if (Workbench.isTrelast()) {

			/*
			 * Set length type to mm for products that have an LM unit
			 */
			SqlUtil.execUpdate("UPDATE varer v\n" +
					"INNER JOIN v_enhet e ON v.VAREID = e.VAREID\n" +
					"SET v.LENGTH_TYPE = 'mm'\n" +
					"WHERE\n" +
					"	e.ENHETID = 'LM'");
			// The copy comes last, so v_enhet rows receive the final mm or m value of their
			// product.
			SqlUtil.execUpdate("update v_enhet, varer set v_enhet.LENGTH_TYPE=varer.LENGTH_TYPE, v_enhet.WEIGHT_TYPE=varer.WEIGHT_TYPE where v_enhet.VAREID=varer.VAREID");
		}
		return true;
	}
}
