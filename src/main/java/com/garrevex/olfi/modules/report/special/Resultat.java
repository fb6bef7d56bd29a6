/*
 * Turns a user's selection into one resultatObject per year, and per active department when a
 * department range is given, then renders them as merged Jasper prints or hands them to
 * ResultatExcel. setParameters registers three flag fields under the parameter table, and
 * getResultatReports reads them back by the same names. It also reads the year, period, department
 * and project ranges from the main selection. Each resultatObject becomes an XML document through
 * ResultatXML, which is compiled against the template named by the report's id, and the pages of
 * all objects are merged in order. xmlToString serializes a DOM node to text.
 */
package com.garrevex.olfi.modules.report.special;

import com.garrevex.core.report.ReportQueryObject;
import com.garrevex.customObjects.resultatObject;
import com.garrevex.dataObjects.rapporterObject;
import com.garrevex.db.jData;
import com.garrevex.olfi.modules.regnskap.util.ResultatExcel;
import com.garrevex.olfi.modules.report.ReportView;
import com.garrevex.olfi.modules.report.reportUtil;
import com.garrevex.olfi.modules.report.xml.ResultatXML;
import com.garrevex.olfi.modules.utvalg.UtvalgField;
import com.garrevex.olfi.modules.utvalg.UtvalgObject;
import com.garrevex.olfi.modules.utvalg.UtvalgUtil;

import java.io.StringWriter;
import java.util.ArrayList;
import java.util.List;

import javax.xml.transform.Result;
import javax.xml.transform.Source;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerConfigurationException;
import javax.xml.transform.TransformerException;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import net.sf.jasperreports.engine.JRException;
import net.sf.jasperreports.engine.JasperPrint;

import org.w3c.dom.Node;

public class Resultat {

	/**
	 * These labels are both the field names shown in the parameter selection and the keys
	 * getResultatReports matches ignoring case, so renaming one changes both.
	 */
	private static String visKontoNullsaldo = "Vis konto med nullsaldo";
	private static String visKontoNullsaldoEndring = "Vis konto med nullsaldo ved endring i perioden";
	private static String snuFortegn = "Snu fortegn";

	/**
	 * Treats "1" and "true" in any case as true, and null, "0" and any other text as false, so the
	 * "0"/"1" defaults from setParameters read back correctly.
	 */
	private static Boolean parseFlag(String v) {
		return Boolean.valueOf("1".equals(v) || Boolean.valueOf(v).booleanValue());
	}

	/**
	 * Adds a sub-selection on the parameter table holding the three flags with defaults off, on,
	 * off. Each flag is added both as a default value and as a selectable field.
	 */
	public static void setParameters(UtvalgObject u) {

		UtvalgObject ux = new UtvalgObject();
		ux.setTablename(UtvalgUtil.parameterTable);

		UtvalgField nullsaldoField = new UtvalgField(visKontoNullsaldo, "0");
		ux.getDefaultvalues().addFromValues(nullsaldoField);
		ux.getSelectFieldList().add(visKontoNullsaldo);

		UtvalgField endringField = new UtvalgField(
				visKontoNullsaldoEndring, "1");
		ux.getDefaultvalues().addFromValues(endringField);
		ux.getSelectFieldList().add(visKontoNullsaldoEndring);

		UtvalgField fortegnField = new UtvalgField(snuFortegn, "0");
		ux.getDefaultvalues().addFromValues(fortegnField);
		ux.getSelectFieldList().add(snuFortegn);

		u.addUtvalgObject(ux);
	}

	/**
	 * Delegates to utskrift, which returns null when the selection yields no resultatObject.
	 */
	public static JasperPrint getReport(rapporterObject ro, UtvalgObject uo) throws JRException {

		return utskrift(ro, uo);
	}

	/**
	 * Builds the same resultatObject array as the printed report and hands it to ResultatExcel
	 * instead of compiling it.
	 */
	public static void resultatToExcel(rapporterObject ro, UtvalgObject uo) {
		resultatObject[] x = getResultatReports(ro, uo);
		ResultatExcel.openFile(x);

	}

	private static JasperPrint utskrift(rapporterObject report, UtvalgObject uo) throws JRException {

		resultatObject[] x = getResultatReports(report, uo);

		JasperPrint p = null;

		// Pages are merged in array order, which is by year and then by department name. With an
		// empty array p stays null.
		for (int i = 0; i < x.length; i++) {

			resultatObject utvalg = x[i];
			JasperPrint xx = getReport(utvalg, report);

			if (p == null) {
				p = xx;

			} else {
				p = reportUtil.mergeReports(p, xx);
			}
		}

		return p;
	}

	/**
	 * Collects all settings into one template object r, then expands it over the year range and
	 * the departments. Example: foringsaar 2019 to 2021 with no department range yields three
	 * objects, and a range matching four active departments yields twelve.
	 */
	public static resultatObject[] getResultatReports(rapporterObject ro,
			UtvalgObject uo) {

		List listen = new ArrayList();

		resultatObject r = new resultatObject();

		// Both years stay 2005 when the selection has no foringsaar field.
		int fra = 2005;
		int til = 2005;

		String avdelingfra = null;
		String avdelingtil = null;

		String prosjektfra = null;
		String prosjekttil = null;

		// Only sub-selections on the parameter table carry the flags; other sub-selections are not
		// read here.
		if (uo.getUtvalgObjectList().isEmpty() == false) {

			for (int i = 0; i < uo.getUtvalgObjectList().size(); i++) {

				UtvalgObject u = uo.getUtvalgObjectList().get(i);

				if (u.getTablename().equalsIgnoreCase(
						UtvalgUtil.parameterTable) == true) {
					for (int ix = 0; ix < u.getDefaultvalues()
							.getFromValuesList().size(); ix++) {

						UtvalgField gh = (UtvalgField) u.getDefaultvalues()
								.getFromValuesList().get(ix);

						if (gh.getFieldName().equalsIgnoreCase(visKontoNullsaldo)) {
							Boolean b = parseFlag(gh.getFieldValue());
							r.setKontomnull(b);
						}

						else if (gh.getFieldName().equalsIgnoreCase(visKontoNullsaldoEndring)) {
							Boolean b = parseFlag(gh.getFieldValue());
							r.setKontomnullhvisendr(b);
						}

						else if (gh.getFieldName().equalsIgnoreCase(snuFortegn)) {
							Boolean b = parseFlag(gh.getFieldValue());
							r.setSnufortegn(b);
						}
					}
				}
			}

		}

		for (int i = 0; i < uo.getDefaultvalues().getFromValuesList().size(); i++) {

			UtvalgField gh = (UtvalgField) uo.getDefaultvalues()
					.getFromValuesList().get(i);

			// A missing to-year leaves til at 2005. A non-numeric value is printed and skipped,
			// possibly after aarfra and fra were already set.
			if (gh.getFieldName().equalsIgnoreCase("foringsaar")) {

				try {
					r.setAarfra(Integer.parseInt(gh.getFieldValue()));
					fra = Integer.parseInt(gh.getFieldValue());

					UtvalgField gg = uo.getDefaultvalues()
							.getTooValueObject("foringsaar");
					if (gg != null && gg.getFieldValue() != null) {
						r.setAartil(Integer.parseInt(gg.getFieldValue()));
						til = Integer.parseInt(gg.getFieldValue());
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

			// A missing or non-numeric to-period throws inside the try and is swallowed, so
			// periodefra can be set while periodetil is not.
			if (gh.getFieldName().equalsIgnoreCase("foringsperiode")) {

				try {
					r.setPeriodefra(Integer.parseInt(gh.getFieldValue()));
					UtvalgField gg = uo.getDefaultvalues().getTooValueObject(
							"foringsperiode");
					r.setPeriodetil(Integer.parseInt(gg.getFieldValue()));
				} catch (Exception e) {

				}
			}

			// The from value is kept even when the to-field is missing; avdelingtil then stays
			// null and only a lower bound applies.
			if (gh.getFieldName().equalsIgnoreCase("avdeling")) {
				try {

					avdelingfra = gh.getFieldValue();

					UtvalgField gg = uo.getDefaultvalues().getTooValueObject(
							"avdeling");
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

		// Example: a from-year of 2010 with no to-year gives fra 2010 and til 2005, so til becomes
		// 2010 and one year is produced. A from-year of 2003 with no to-year runs 2003 through
		// 2005.
		if (fra > til)
			til = fra;

		if (til == 0) {
			til = fra;
		}

		// A do-while loop, so at least one year is always processed.
		do {

			resultatObject[] f = getResultatAvdeling(r, fra, avdelingfra,
					avdelingtil, ro);
			for (int i = 0; i < f.length; i++) {
				listen.add(f[i]);
			}

		} while (++fra <= til);

		resultatObject[] rr = new resultatObject[listen.size()];
		for (int i = 0; i < listen.size(); i++) {
			rr[i] = (resultatObject) listen.get(i);

		}

		return rr;
	}

	/**
	 * With no department bounds, returns a single object for the year with no department set.
	 * Otherwise returns one object per active department in the range, ordered by name, or an
	 * empty array when none match, so that year then adds nothing.
	 */
	private static resultatObject[] getResultatAvdeling(resultatObject r,
			int aar, String avdelingfra, String avdelingtil, rapporterObject ro) {

		List listen = new ArrayList();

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
			return new resultatObject[] { b };

		} else {

			// Empty bounds count as open. If both end up null, the where clause stays empty and
			// every active department is used.
			if (avdelingfra != null && avdelingfra.length() == 0)
				avdelingfra = null;

			if (avdelingtil != null && avdelingtil.length() == 0)
				avdelingtil = null;

			// escape quotes for the SQL literals below
			if (avdelingfra != null)
				avdelingfra = avdelingfra.replace("'", "''");

			if (avdelingtil != null)
				avdelingtil = avdelingtil.replace("'", "''");

			jData jdata = new jData();
			String where = "";

			// At most one of these three conditions holds, so where gets at most one range clause.
			if (avdelingfra == null && avdelingtil != null) {
				where = "and avdelingid <= '" + avdelingtil + "' ";
			}

			if (avdelingfra != null && avdelingtil == null) {
				where = "and avdelingid >= '" + avdelingfra + "' ";
			}

			if (avdelingfra != null && avdelingtil != null) {
				where = "and avdelingid >= '" + avdelingfra
						+ "' and avdelingid <= '" + avdelingtil + "' ";
			}

			jdata.query("SELECT avdelingid, navn FROM avdeling where passiv = 0 "
					+ where + " order by navn");
			if (jdata.gotoFirst()) {
				do {

					// Each department copy carries the same period, flags and project as r, but
					// its own year and department id.
					resultatObject b = new resultatObject();

					b.setAarfra(aar);
					b.setAartil(aar);
					b.setAvdeling(jdata.getPropertyString("avdelingid"));
					b.setPeriodefra(r.getPeriodefra());
					b.setPeriodetil(r.getPeriodetil());
					b.setSnufortegn(r.getSnufortegn());
					b.setKontomnull(r.getKontomnull());
					b.setProsjekt(r.getProsjekt());
					b.setKontomnullhvisendr(r.getKontomnullhvisendr());

					listen.add(b);
				} while (jdata.gotoNext());
			}
			jdata.close();

			resultatObject[] rr = new resultatObject[listen.size()];
			for (int i = 0; i < listen.size(); i++) {
				rr[i] = (resultatObject) listen.get(i);

			}

			return rr;
		}
	}

	/**
	 * Builds an XML-driven query whose template is the report's id. Each record of the data source
	 * is a konto node under the hovedgruppe/undergruppe/kontogruppe path of the ResultatXML
	 * document.
	 */
	private static JasperPrint getReport(resultatObject utvalg,
			rapporterObject report) throws JRException {
		ReportQueryObject rqo = new ReportQueryObject();
		rqo.setXml(true);

		rqo.setTemplatename( report.getRapporterid());
		rqo.setXmlPath("/resultat/data/hovedgruppe/undergruppe/kontogruppe/konto");

		ResultatXML xml = new ResultatXML(utvalg);
		rqo.setXmldocument(xml.getDocument());

		return ReportView.CompileReport(rqo);
	}

	/**
	 * Serializes the node with a default Transformer. Returns null, after printing the stack
	 * trace, if the transformer cannot be created or the transform fails.
	 */
	public static String xmlToString(Node node) {
		try {
			Source source = new DOMSource(node);
			StringWriter stringWriter = new StringWriter();
			Result result = new StreamResult(stringWriter);
			TransformerFactory factory = TransformerFactory.newInstance();
			Transformer transformer = factory.newTransformer();
			transformer.transform(source, result);
			return stringWriter.getBuffer().toString();
		} catch (TransformerConfigurationException e) {
			e.printStackTrace();
		} catch (TransformerException e) {
			e.printStackTrace();
		}

		return null;
	}
}
