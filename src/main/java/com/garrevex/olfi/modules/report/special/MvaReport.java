/*
 * Runs the selection against VAT records and builds a VAT report for each record found, merging
 * them in query order into one print; the result is null when nothing matches.
 */
package com.garrevex.olfi.modules.report.special;

import com.jgoodies.binding.beans.Model;
import com.garrevex.dataObjects.momsposterObject;
import com.garrevex.dataObjects.rapporterObject;
import com.garrevex.db.DBService;
import com.garrevex.olfi.modules.regnskap.mva.MvaUtil;
import com.garrevex.olfi.modules.regnskap.terminObject;
import com.garrevex.olfi.modules.report.reportUtil;
import com.garrevex.olfi.modules.utvalg.UtvalgObject;
import com.garrevex.olfi.modules.utvalg.UtvalgUtil;

import net.sf.jasperreports.engine.JRException;
import net.sf.jasperreports.engine.JasperPrint;

public class MvaReport {

	private static String periodeParam = "Periode";
	private static String aarParam = "År";

	public static JasperPrint getReport(rapporterObject ro, UtvalgObject uo) throws JRException {
		return utskrift(ro, uo);
	}

	/**
	 * Adds no parameters, so this report offers no extra options in the selection.
	 */
	public static void setParameters(UtvalgObject u) {
	}

	private static JasperPrint utskrift(rapporterObject ro, UtvalgObject uo) throws JRException {

		JasperPrint ppx = null;
		
		DBService c = new DBService(momsposterObject.class);
		// generateSqlWhere runs before getDataSql so the data query uses the selection's
		// conditions.
		UtvalgUtil.generateSqlWhere(uo);
		UtvalgUtil.getDataSql(uo, c);
		
		Model[] m = c.getListFromModel();
		 
		
			for (int i = 0; i < m.length; i++) {
				momsposterObject g = (momsposterObject)m[i];
				// Each record's year, counter and term are copied into a terminObject, which
				// MvaUtil.getMvaReport takes along with the record.
				terminObject termin = new terminObject();
				termin.setAar(g.getAar());
				termin.setTeller(g.getTeller());
				termin.setTermin(g.getTermin());
	
				JasperPrint pp = MvaUtil.getMvaReport(termin, g);
				if (ppx == null) {
					ppx = pp;
				} else {
					ppx = reportUtil.mergeReports(ppx, pp);
				}
						
		    }
					
					
		return ppx;
	}
}
