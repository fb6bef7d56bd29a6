/*
 * Builds a balance sheet print from a selection. It reads three yes/no options from a parameter
 * subselection, and year, period, department and project values from the main selection. It then
 * makes one report per year and, when a department bound is given, one per active department in
 * range, merging them all into one print. setParameters adds the option subselection that utskrift
 * later reads back by the same label texts. Each single report is a BalanseXML document compiled
 * against the template named by the report record.
 */
package com.garrevex.olfi.modules.report.special;

import com.garrevex.core.report.ReportQueryObject;
import com.garrevex.customObjects.resultatObject;
import com.garrevex.dataObjects.rapporterObject;
import com.garrevex.db.jData;
import com.garrevex.olfi.modules.regnskap.util.BalanseExcel;
import com.garrevex.olfi.modules.report.ReportView;
import com.garrevex.olfi.modules.report.reportUtil;
import com.garrevex.olfi.modules.report.xml.BalanseXML;
import com.garrevex.olfi.modules.utvalg.UtvalgField;
import com.garrevex.olfi.modules.utvalg.UtvalgObject;
import com.garrevex.olfi.modules.utvalg.UtvalgUtil;

import java.io.StringWriter;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerException;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import net.sf.jasperreports.engine.JRException;
import net.sf.jasperreports.engine.JasperPrint;

import org.w3c.dom.Document;

public class Balanse {

	/**
	 * These labels are both the text the user sees in the selection and the keys utskrift matches,
	 * case-insensitively, to read values back, so changing a text changes both.
	 */
	private static String visKontoMedNullsaldo = "Vis konto med nullsaldo";
	private static String visKontoMedNullsaldoVedEndring = "Vis konto med nullsaldo ved endring i perioden";
	private static String snuFortegn = "Snu fortegn";

	public static JasperPrint getReport(rapporterObject ro, UtvalgObject uo) throws JRException {
		JasperPrint p = null;
		p = utskrift(ro, uo);
		return p;
	}

	public static void balanseToExcel(rapporterObject ro, UtvalgObject uo) {
		resultatObject[] x = Resultat.getResultatReports(ro, uo);
		BalanseExcel.openFile(x);
	}

	public static void setParameters(UtvalgObject u) {
		// Defaults are "0" for zero-balance accounts and for sign flip, and "1" for zero-balance
		// accounts that changed in the period; utskrift reads "1" as true.
		UtvalgObject ux = new UtvalgObject();
		ux.setTablename(UtvalgUtil.parameterTable);

		UtvalgField ff = new UtvalgField(visKontoMedNullsaldo, "0");
		ux.getDefaultvalues().addFromValues(ff);
		ux.getSelectFieldList().add(visKontoMedNullsaldo);

		UtvalgField ff2 = new UtvalgField(visKontoMedNullsaldoVedEndring, "1");
		ux.getDefaultvalues().addFromValues(ff2);
		ux.getSelectFieldList().add(visKontoMedNullsaldoVedEndring);

		UtvalgField ff3 = new UtvalgField(snuFortegn, "0");
		ux.getDefaultvalues().addFromValues(ff3);
		ux.getSelectFieldList().add(snuFortegn);

		u.addUtvalgObject(ux);
	}

	/**
	 * Selve utskriftsmetoden
	 */

	private static JasperPrint utskrift(rapporterObject ro, UtvalgObject uo) throws JRException {

		JasperPrint p = null;

		resultatObject r = new resultatObject();

		// Used when the selection has no year, giving a single 2005 report; the other options keep
		// whatever a new resultatObject holds unless the selection sets them.
		int fra = 2005;
		int til = 2005;

		String avdelingfra = null;
		String avdelingtil = null;

		// Only subselections on the parameter table are read for the three options; any others are
		// passed over here.
		if (uo.getUtvalgObjectList().size() != 0) {

			for (int i = 0; i < uo.getUtvalgObjectList().size(); i++) {
				UtvalgObject u = uo.getUtvalgObjectList().get(i);
				if (u.getTablename().equalsIgnoreCase(UtvalgUtil.parameterTable)) {

					for (int ix = 0; ix < u.getDefaultvalues().getFromValuesList().size(); ix++) {
						UtvalgField gh = (UtvalgField) u.getDefaultvalues().getFromValuesList().get(ix);

						if (gh.getFieldName().equalsIgnoreCase(visKontoMedNullsaldo)) {
							// The stored "1" reads as true, as does "true" in any case; anything
							// else reads as false.
							Boolean b = new Boolean("1".equals(gh.getFieldValue()) || Boolean.parseBoolean(gh.getFieldValue()));
							r.setKontomnull(b);
						} else if (gh.getFieldName().equalsIgnoreCase(visKontoMedNullsaldoVedEndring)) {
							Boolean b = new Boolean("1".equals(gh.getFieldValue()) || Boolean.parseBoolean(gh.getFieldValue()));
							r.setKontomnullhvisendr(b);
						} else if (gh.getFieldName().equalsIgnoreCase(snuFortegn)) {
							Boolean b = new Boolean("1".equals(gh.getFieldValue()) || Boolean.parseBoolean(gh.getFieldValue()));
							r.setSnufortegn(b);
						}

					}
				}
			}

		}

		for (int i = 0; i < uo.getDefaultvalues().getFromValuesList().size(); i++) {
			UtvalgField gh = (UtvalgField) uo.getDefaultvalues().getFromValuesList().get(i);
			// The from-year and to-year come from the same field; if parsing the to-value fails,
			// fra is already set while til stays 2005, and the error is printed, not thrown.
			if (gh.getFieldName().equalsIgnoreCase("foringsaar")) {
				try {
					r.setAarfra(Integer.parseInt(gh.getFieldValue()));
					fra = Integer.parseInt(gh.getFieldValue());
					UtvalgField gg = uo.getDefaultvalues().getTooValueObject("foringsaar");
					r.setAartil(Integer.parseInt(gg.getFieldValue()));
					til = Integer.parseInt(gg.getFieldValue());
				} catch (Exception e) {
					e.printStackTrace();
				}

			}

			// Failures for period, department and project are swallowed silently, leaving those
			// values unset.
			if (gh.getFieldName().equalsIgnoreCase("foringsperiode")) {
				try {
					r.setPeriodefra(Integer.parseInt(gh.getFieldValue()));
					UtvalgField gg = uo.getDefaultvalues().getTooValueObject("foringsperiode");
					r.setPeriodetil(Integer.parseInt(gg.getFieldValue()));
				} catch (Exception e) {
				}

			}

			// Department bounds stay raw text here; getReportAvdeling later turns empty text into
			// an open bound.
			if (gh.getFieldName().equalsIgnoreCase("avdeling")) {
				try {
					avdelingfra = gh.getFieldValue();
					UtvalgField gg = uo.getDefaultvalues().getTooValueObject("avdeling");
					avdelingtil = gg.getFieldValue();
				} catch (Exception e) {
				}

			}

			if (gh.getFieldName().equalsIgnoreCase("prosjekt")) {
				try {
					r.setProsjekt(gh.getFieldValue());
				} catch (Exception e) {
				}

			}

		}

		// A to-year below the from-year, or zero, collapses the range to the from-year alone: fra
		// 2021 with til 2019 gives one 2021 report, while fra 2020 with til 2022 runs three times
		// and merges 2020, 2021 and 2022 in that order.
		if (fra > til)
			til = fra;

		if (til == 0)
			til = fra;

		do {
			// Returns null for a year whose department query finds no rows.
			JasperPrint x = getReportAvdeling(r, fra, avdelingfra, avdelingtil, ro);
			if (p == null) {
				p = x;
			} else {
				p = reportUtil.mergeReports(p, x);
			}
		} while (++fra <= til);

		return p;
	}

	/**
	 * Copies the shared options into a fresh resultatObject for each report, so each covers one
	 * year and at most one department.
	 */
	private static JasperPrint getReportAvdeling(resultatObject r, int aar, String avdelingfra, String avdelingtil, rapporterObject ro) throws JRException {

		JasperPrint p = null;

		/* If no department filter, report for the whole company and return */
		if (avdelingfra == null && avdelingtil == null) {

			resultatObject b = new resultatObject();
			b.setAarfra(aar);
			b.setAartil(aar);
			b.setPeriodefra(r.getPeriodefra());
			b.setPeriodetil(r.getPeriodetil());
			b.setSnufortegn(r.getSnufortegn());
			b.setKontomnull(r.getKontomnull());
			b.setKontomnullhvisendr(r.getKontomnullhvisendr());
			b.setProsjekt(r.getProsjekt());

			return getReport(b, ro);
		}

		// This emptiness check comes after the whole-company test, so two empty bounds skip that
		// path: they give an empty where clause and one report per active department.
		if (avdelingfra != null) {
			if (avdelingfra.length() == 0) {
				avdelingfra = null;
			}
		}

		if (avdelingtil != null) {
			if (avdelingtil.length() == 0) {
				avdelingtil = null;
			}
		}

		jData jdata = new jData();

		// Bounds are inclusive, and each one left open drops its half of the range.
		String where = "";
		if (avdelingfra == null && avdelingtil != null) {
			where = "and avdelingid <= '" + escapeSql(avdelingtil) + "' ";
		}
		if (avdelingfra != null && avdelingtil == null) {
			where = "and avdelingid >= '" + escapeSql(avdelingfra) + "' ";
		}
		if (avdelingfra != null && avdelingtil != null) {
			where = "and avdelingid >= '" + escapeSql(avdelingfra) + "' and avdelingid <= '" + escapeSql(avdelingtil) + "' ";
		}

		// Only active departments (passiv = 0) are reported, ordered by name, which is also the
		// page order in the merged print.
		jdata.query("SELECT avdelingid, navn FROM avdeling where passiv = 0 " + where + " order by navn");

		if (jdata.gotoFirst()) {
			do {

				resultatObject b = new resultatObject();
				b.setAarfra(aar);
				b.setAartil(aar);
				b.setAvdeling(jdata.getPropertyString("avdelingid"));
				b.setPeriodefra(r.getPeriodefra());
				b.setPeriodetil(r.getPeriodetil());
				b.setSnufortegn(r.getSnufortegn());
				b.setKontomnull(r.getKontomnull());
				b.setKontomnullhvisendr(r.getKontomnullhvisendr());
				b.setProsjekt(r.getProsjekt());

				JasperPrint x = getReport(b, ro);
				if (p == null) {
					p = x;
				} else {
					p = reportUtil.mergeReports(p, x);
				}

			} while (jdata.gotoNext());
		}

		jdata.close();

		// Null when no department matched.
		return p;
	}

	/* Doubles single quotes so a value can be placed inside an SQL string literal */
	private static String escapeSql(String value) {
		return value.replace("'", "''");
	}

	/**
	 * The XML path selects konto nodes under hovedgruppe, undergruppe and kontogruppe as the rows
	 * fed to the template.
	 */
	private static JasperPrint getReport(resultatObject r, rapporterObject ro) throws JRException {

		ReportQueryObject rqo = new ReportQueryObject();
		rqo.setXml(true);
		rqo.setTemplatename(ro.getRapporterid());
		rqo.setXmlPath("/balanse/data/hovedgruppe/undergruppe/kontogruppe/konto");
		rqo.setXmldocument(new BalanseXML(r).getDocument());

		return ReportView.CompileReport(rqo);

	}

	/**
	 * Serializes the whole DOM through a default Transformer with indentation on, returning the
	 * text rather than writing it anywhere.
	 */
	public static String getXmlFromDocument(Document d) throws ParserConfigurationException, TransformerException {

		DOMSource domSource = new DOMSource(d);
		StringWriter writer = new StringWriter();
		StreamResult result = new StreamResult(writer);
		TransformerFactory tf = TransformerFactory.newInstance();
		Transformer transformer = tf.newTransformer();
		transformer.setOutputProperty(OutputKeys.INDENT, "yes");
		transformer.transform(domSource, result);

		return writer.toString();

	}

}
