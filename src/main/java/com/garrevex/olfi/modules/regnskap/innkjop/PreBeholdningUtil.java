/*
 * Moves the goods-receipt log rows of a line to another purchase head. The rows are found by the
 * line's own hodeid and linjeid, so the line must still carry its old head id when this is called.
 */
package com.garrevex.olfi.modules.regnskap.innkjop;

import com.garrevex.dataObjects.hodeObject;
import com.garrevex.dataObjects.linjeObject;
import com.garrevex.dataObjects.varemottak_logObject;
import com.garrevex.db.DBService;

import java.util.List;

public class PreBeholdningUtil {

	public static void fixPreBeholdningAfterMerge(hodeObject hode, linjeObject linje) {
		DBService s = new DBService(varemottak_logObject.class);
		s.addPersistentWhere("hodeid", linje.getHodeid(), "=");
		s.addPersistentWhere("linjeid", linje.getLinjeid(), "=");
		List linjer = s.getAll(false).getLinjer();
		for (Object object : linjer) {
			varemottak_logObject l = (varemottak_logObject)object;
			l.setHodeid(hode.getHodeid());
			s.lagre(l);
		}
	}
	
	
}
