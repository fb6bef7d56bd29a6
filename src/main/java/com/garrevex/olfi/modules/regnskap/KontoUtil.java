/*
 * Returns true only when the account looked up by id has report group id 19.
 */
package com.garrevex.olfi.modules.regnskap;

import com.garrevex.dataObjects.kontoObject;

public class KontoUtil {
	public static boolean isKontoBankKonto(int kontoid) {
		kontoObject k = regnskapUtil.getKontoById(kontoid);
		if (k.getRapportgruppeid() == 19)
			return true;
		else
			return false;
	}
}
