/*
 * Produces a Jasper balance list for accounts, customers or suppliers, with one print per year in
 * the selected range merged into one. setParameters registers three flags under the parameter
 * table, and utskrift reads them back together with the year and period range. Department, project
 * and two dimension ranges are read again in hentData directly from the selection. For each year,
 * saldoregnskapData is configured with flags, period, type and dimensions, its rows with a
 * non-zero id become the data source, and the template named by the report's id is compiled with
 * the type as a parameter. A failure while fetching or compiling yields null for that year.
 */
package com.garrevex.olfi.modules.report.special;

import com.jgoodies.binding.beans.Model;
import com.garrevex.core.report.CoreReportUtil;
import com.garrevex.core.report.ReportQueryObject;
import com.garrevex.customObjects.resultatObject;
import com.garrevex.customObjects.saldoregnskapData;
import com.garrevex.customObjects.saldoregnskapObject;
import com.garrevex.dataObjects.rapporterObject;
import com.garrevex.olfi.modules.regnskap.data.SaldoRegnskapObjectList;
import com.garrevex.olfi.modules.report.reportUtil;
import com.garrevex.olfi.modules.utvalg.UtvalgField;
import com.garrevex.olfi.modules.utvalg.UtvalgObject;
import com.garrevex.olfi.modules.utvalg.UtvalgUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import net.sf.jasperreports.engine.JRDataSource;
import net.sf.jasperreports.engine.JasperPrint;

public class Saldo {

	/**
	 * Same labels as in Resultat; they serve both as selection field names and as lookup keys.
	 */
	private static String visKontoNullsaldo = "Vis konto med nullsaldo";
	private static String visKontoNullsaldoEndring = "Vis konto med nullsaldo ved endring i perioden";
	private static String snuFortegn = "Snu fortegn";

	public static JasperPrint getReport(rapporterObject ro, UtvalgObject uo) {
		return utskrift(ro, uo);
	}

	/**
	 * Unlike the other two defaults, the change flag is stored as a Boolean object rather than as
	 * text.
	 */
	public static void setParameters(UtvalgObject u) {

		UtvalgObject ux = new UtvalgObject();
		ux.setTablename(UtvalgUtil.parameterTable);

		UtvalgField nullsaldoField = new UtvalgField(visKontoNullsaldo, "0");
		ux.getDefaultvalues().addFromValues(nullsaldoField);
		ux.getSelectFieldList().add(visKontoNullsaldo);

		boolean b = true;

		UtvalgField endringField = new UtvalgField(visKontoNullsaldoEndring, Boolean.valueOf(b));
		ux.getDefaultvalues().addFromValues(endringField);
		ux.getSelectFieldList().add(visKontoNullsaldoEndring);

		UtvalgField fortegnField = new UtvalgField(snuFortegn, "0");
		ux.getDefaultvalues().addFromValues(fortegnField);
		ux.getSelectFieldList().add(snuFortegn);

		u.addUtvalgObject(ux);
	}

	private static JasperPrint utskrift(rapporterObject ro, UtvalgObject uo) {

		JasperPrint p = null;

		resultatObject r = new resultatObject();

		int fra = 2005;
		int til = 2005;

		// Flag values below are parsed with new Boolean, which is true only for the text "true" in
		// any case; "1", "0" and null all give false.
		if (uo.getUtvalgObjectList().size() != 0) {

			for (int i = 0; i < uo.getUtvalgObjectList().size(); i++) {

				UtvalgObject u = uo.getUtvalgObjectList().get(i);

				if (u.getTablename().equalsIgnoreCase(UtvalgUtil.parameterTable) == true) {
					for (int ix = 0; ix < u.getDefaultvalues().getFromValuesList().size(); ix++) {

						UtvalgField gh = (UtvalgField) u.getDefaultvalues().getFromValuesList().get(ix);

						if (gh.getFieldName().equalsIgnoreCase(visKontoNullsaldo)) {
							Boolean b = new Boolean(gh.getFieldValue());
							r.setKontomnull(b);
						}

						else if (gh.getFieldName().equalsIgnoreCase(visKontoNullsaldoEndring)) {
							Boolean b = new Boolean(gh.getFieldValue());
							r.setKontomnullhvisendr(b);
						}

						else if (gh.getFieldName().equalsIgnoreCase(snuFortegn)) {
							Boolean b = new Boolean(gh.getFieldValue());
							r.setSnufortegn(b);
						}
					}
				}
			}
		}

		for (int i = 0; i < uo.getDefaultvalues().getFromValuesList().size(); i++) {

			UtvalgField gh = (UtvalgField) uo.getDefaultvalues().getFromValuesList().get(i);

			System.err.println(gh.getFieldName());
			if (gh.getFieldName().equalsIgnoreCase("foringsaar")) {
				try {
					r.setAarfra(Integer.parseInt(gh.getFieldValue()));
					fra = Integer.parseInt(gh.getFieldValue());

					// With no to-year, gg is null and the exception is printed after aarfra and
					// fra were set, so til stays 2005.
					UtvalgField gg = uo.getDefaultvalues().getTooValueObject("foringsaar");
					r.setAartil(Integer.parseInt(gg.getFieldValue()));
					til = Integer.parseInt(gg.getFieldValue());
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

			if (gh.getFieldName().equalsIgnoreCase("foringsperiode")) {
				try {
					r.setPeriodefra(Integer.parseInt(gh.getFieldValue()));
					UtvalgField gg = uo.getDefaultvalues().getTooValueObject("foringsperiode");
					r.setPeriodetil(Integer.parseInt(gg.getFieldValue()));

				} catch (Exception e) {
				}
			}
		}

		// Example: a from-year of 2008 alone leaves til at 2005, so til becomes 2008 and one year
		// is printed.
		if (fra > til)
			til = fra;

		if (til == 0) {
			til = fra;
		}

		// The first year's print becomes p, and later years are merged onto it in year order.
		do {

			JasperPrint x = getReportAvdeling(r, fra, ro, uo);

			if (p == null) {
				p = x;
			} else {
				p = reportUtil.mergeReports(p, x);
			}
		} while (++fra <= til);

		return p;

	}

	/**
	 * Copies only year, period and flags. Department and dimension ranges are not carried on b but
	 * are re-read from uo in hentData.
	 */
	private static JasperPrint getReportAvdeling(resultatObject r, int aar, rapporterObject ro, UtvalgObject uo) {
		JasperPrint p = null;

		resultatObject b = new resultatObject();

		b.setAarfra(aar);
		b.setAartil(aar);
		b.setPeriodefra(r.getPeriodefra());
		b.setPeriodetil(r.getPeriodetil());
		b.setSnufortegn(r.getSnufortegn());
		b.setKontomnull(r.getKontomnull());
		b.setKontomnullhvisendr(r.getKontomnullhvisendr());

		return getReport(b, uo, ro);

	}

	/**
	 * Maps the report type to 0 for accounts, 1 for customers and 2 for suppliers; any other type
	 * falls back to 0. Returns null when there are no rows or when building the data source or
	 * compiling fails.
	 */
	private static JasperPrint getReport(resultatObject r, UtvalgObject uo, rapporterObject ro) {

		int type = 0;

		if (ro.getType().equalsIgnoreCase(reportUtil.saldoliste_konto)) {
			type = 0;
		} else if (ro.getType().equalsIgnoreCase(reportUtil.saldoliste_kunde)) {
			type = 1;
		} else if (ro.getType().equalsIgnoreCase(reportUtil.saldoliste_leverandor)) {
			type = 2;
		}
		Model[] m = hentData(r, uo, type);

		if (m == null || m.length == 0) {
			return null;
		} else {
			SaldoRegnskapObjectList list = new SaldoRegnskapObjectList();

			ArrayList collection = new ArrayList();
			for (int i = 0; i < m.length; i++) {
				saldoregnskapObject dd = (saldoregnskapObject) m[i];
				// Rows with id 0 are left out of the data source.
				if (dd.getId() != 0) {
					collection.add(dd);
				}
			}
			list.setDataset(collection);

			try {
				JRDataSource data = list.create();

				ReportQueryObject rr = new ReportQueryObject();
				rr.setTemplatename(ro.getRapporterid());

				Map parameters = new HashMap();
				// The integer type is autoboxed and passed to the template as the parameter named
				// type.
				parameters.put("type", type);

				rr.setParameters(parameters);

				return CoreReportUtil.CompileReport(data, rr);

			} catch (Exception ex) {
				return null;
			}

		}
	}

	/**
	 * Returns null on any exception, and getReport treats that like an empty result.
	 */
	private static Model[] hentData(resultatObject o, UtvalgObject uo, int type) {
		try {
			saldoregnskapData s = new saldoregnskapData();

			s.setParameters(o.getKontomnull(), o.getKontomnullhvisendr(), o
					.getSnufortegn());
			// Only aarfra is passed as the year; getReportAvdeling sets aarfra and aartil to the
			// same year.
			s.setPeriod(o.getAarfra(), o.getPeriodefra(), o.getPeriodetil());

			s.setType(type);

			String avdelingfra = null;
			String avdelingtil = null;

			String prosjektfra = null;
			String prosjekttil = null;

			String dimensjon1til = null;
			String dimensjon1fra = null;
			String dimensjon2fra = null;
			String dimensjon2til = null;

			// From-values and to-values are read in two separate passes, so a bound can be present
			// on either side alone. Bounds that are not set stay null.
			for (int i = 0; i < uo.getDefaultvalues().getFromValuesList().size(); i++) {

				UtvalgField gh = (UtvalgField) uo.getDefaultvalues().getFromValuesList().get(i);

				if (gh.getFieldName().equalsIgnoreCase("avdeling")) {
					try {

						avdelingfra = gh.getFieldValue();

					} catch (Exception e) {
						e.printStackTrace();
					}
				}

				if (gh.getFieldName().equalsIgnoreCase("prosjekt")) {
					try {
						prosjektfra = gh.getFieldValue();

					} catch (Exception e) {
						e.printStackTrace();
					}
				}

				if (gh.getFieldName().equalsIgnoreCase("dimensjon1")) {
					try {
						dimensjon1fra = gh.getFieldValue();

					} catch (Exception e) {
						e.printStackTrace();
					}
				}

				if (gh.getFieldName().equalsIgnoreCase("dimensjon2")) {
					try {
						dimensjon2fra = gh.getFieldValue();

					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}

			for (int i = 0; i < uo.getDefaultvalues().getTooValuesList().size(); i++) {

				UtvalgField gh = (UtvalgField) uo.getDefaultvalues().getTooValuesList().get(i);

				if (gh.getFieldName().equalsIgnoreCase("avdeling")) {
					try {

						avdelingtil = gh.getFieldValue();

					} catch (Exception e) {
						e.printStackTrace();
					}
				}

				if (gh.getFieldName().equalsIgnoreCase("prosjekt")) {
					try {
						prosjekttil = gh.getFieldValue();

					} catch (Exception e) {
						e.printStackTrace();
					}
				}

				if (gh.getFieldName().equalsIgnoreCase("dimensjon1")) {
					try {
						dimensjon1til = gh.getFieldValue();

					} catch (Exception e) {
						e.printStackTrace();
					}
				}

				if (gh.getFieldName().equalsIgnoreCase("dimensjon2")) {
					try {
						dimensjon2til = gh.getFieldValue();

					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}

			// Arguments go from then to for each of department, project, dimension 1 and dimension
			// 2.
			s.setDimansjoner(avdelingfra, avdelingtil, prosjektfra,
					prosjekttil, dimensjon1fra, dimensjon1til, dimensjon2fra,
					dimensjon2til);

			return s.getListFromModel();
		} catch (Exception e) {
			return null;
		}
	}

}
