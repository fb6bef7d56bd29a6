/*
 * Reads and writes pick records in the vare_plukk table and derives pick status per order line.
 * getAntallPlukket sums a line's picked quantities, and getVarePlukkStatus combines that sum with
 * the reserved quantity from lager. setAntallPlukket inserts one new pick record per call.
 * fixReservasjon loads an order and passes each line's picked sum to lager.setLinjeTilPlukket.
 */
package com.garrevex.olfi.modules.lager;

import com.garrevex.dataObjects.linjeObject;
import com.garrevex.dataObjects.utils.ModelObject;
import com.garrevex.dataObjects.vare_plukkObject;
import com.garrevex.db.EntityService;
import com.garrevex.db.jData;
import com.garrevex.olfi.modules.ordre.OrdreDAO;

import java.math.BigDecimal;
import java.sql.Timestamp;
import java.util.List;

public class VarePlukkUtils {

	public static VarePlukkStatusObject getVarePlukkStatus(linjeObject linje) {
		VarePlukkStatusObject status = new VarePlukkStatusObject();
		status.setAntall_plukket(getAntallPlukket(linje.getLinjeid()));
		BigDecimal antallLagervarerReservertMotLinje = lager.getAntallLagervarerReservertMotLinje(linje);
		// Example: 5 reserved and 3 picked gives 2 not yet picked.
		status.setAntall_ikke_plukket(antallLagervarerReservertMotLinje.subtract(status.getAntall_plukket()));
		status.setAntall_reservert(antallLagervarerReservertMotLinje);
		status.setHodeid(linje.getHodeid());
		status.setLinjeid(linje.getLinjeid());
		status.setVareid(linje.getVareid());
		return status;
	}

	public static BigDecimal getAntallPlukket(int linjeid) {
		jData data = new jData();
		try {
			// sum plukket for linjeid
			data.query("select sum(antall) as ant from vare_plukk where vare_plukk.linjeid=" + linjeid);
			if (data.gotoFirst()) {
				return data.getPropertyBigDecimalNotNull("ant");
			}
		} finally {
			// The connection is closed in finally, on the early return as well.
			data.close();
		}
		return BigDecimal.ZERO;
	}

	/**
	 * dbkey is left null so each call saves a new record; picks therefore accumulate and
	 * getAntallPlukket sums them. Returns false after printing the stack trace on any exception.
	 */
	public static boolean setAntallPlukket(int hodeid, int linjeid, BigDecimal antall, String selgerid, int lagerid, int loksjonid) {

		try {
			
			vare_plukkObject vp = new vare_plukkObject();
			vp.setDbkey(null);
			vp.setHodeid(hodeid);
			vp.setLinjeid(linjeid);
			vp.setAntall(antall);
			vp.setBrukerid(selgerid);
			vp.setLagerid(lagerid);
			vp.setLokasjonid(loksjonid);
			vp.setTidspunkt(new Timestamp(System.currentTimeMillis()));
			
			EntityService.save(vp);
			return true;
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}

	}
	
	
	/**
	 * Oppdaterer reservasjonen på alle linjer i ordren ut fra antall plukket.
	 * 
	 * @param hodeid
	 * @return Always returns BigDecimal.ZERO.
	 */
	public static BigDecimal fixReservasjon(int hodeid) {
		// reparer reservert antall
		OrdreDAO dao = new OrdreDAO();
		dao.hente(ModelObject.DATA_EQUAL, Integer.toString(hodeid));

		// Each line is reset using its own summed picks from vare_plukk, so the result depends
		// only on recorded pick rows.
		java.util.List<linjeObject> linjer = dao.getOrdreLinjer().linjer;
		for (linjeObject object : linjer) {
			BigDecimal antallPlukket = VarePlukkUtils.getAntallPlukket(object.getLinjeid());
			lager.setLinjeTilPlukket(object, false, 0, false, antallPlukket);
		}
		return BigDecimal.ZERO;
	}


	
}
