/*
 * Builds aged balance lists for customers or suppliers and turns them into printed reports.
 * getReport maps a report type to customer or supplier and a detail level. getAldersfordelt then
 * asks getAldersfordeltDataXml for an XML form of the data, parses it and picks a template. The
 * data comes from getGroupedList, which either calls a REST report service (cloud) or queries the
 * posting table directly through getDetaildList. The local path groups posting rows per
 * reskontronr, adds up their age buckets, and appends a SUM row.
 */
package com.garrevex.olfi.modules.regnskap.aldersfordeltsaldoliste;

import com.garrevex.core.Workbench;
import com.garrevex.core.report.ReportQueryObject;
import com.garrevex.core.util.xml.impl.CleanXMLBeanMapper;
import com.garrevex.core.util.xml.strategy.DateObjectStringConverter;
import com.garrevex.dataObjects.rapporterObject;
import com.garrevex.db.cloud.Sso;
import com.garrevex.db.jData;
import com.garrevex.endpoint.EndpointService;
import com.garrevex.olfi.modules.imports.rutiner.DateFormatter;
import com.garrevex.olfi.modules.report.ReportView;
import com.garrevex.olfi.modules.report.reportUtil;
import com.garrevex.olfi.modules.utvalg.UtvalgObject;
import com.garrevex.restclient.ErpLedgerCustomerSupplierBalance.api.ReportsApi;
import com.garrevex.restclient.ErpLedgerCustomerSupplierBalance.invoker.ApiClient;
import com.garrevex.restclient.ErpLedgerCustomerSupplierBalance.invoker.auth.ApiKeyAuth;
import com.garrevex.restclient.ErpLedgerCustomerSupplierBalance.model.AgeDistributedRequest;
import com.garrevex.restclient.ErpLedgerCustomerSupplierBalance.model.AgeDistributedResponse;
import com.garrevex.restclient.ErpLedgerCustomerSupplierBalance.model.SaldoMasterObject;

import java.io.ByteArrayInputStream;
import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedList;
import java.util.List;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import net.sf.jasperreports.engine.JRException;
import net.sf.jasperreports.engine.JasperPrint;

import org.apache.commons.betwixt.io.BeanWriter;
import org.w3c.dom.Document;

public class AldersFordeltUtil {

	/**
	 * Renders the report date as a yyyy-MM-dd literal inside the SQL built by getDetaildList.
	 */
	private static final SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");

	/**
	 * Returns one saldoMasterObject per reskontronr, each holding its posting rows in
	 * getDetailedList. The cloud path returns null on any failure. The local path drops accounts
	 * whose bucket total is zero, reshuffles customer buckets through cleanup, and ends the list
	 * with a SUM row.
	 */
	public static List<saldoMasterObject> getGroupedList(Date d, boolean kunde, int daysPerInterval,
			boolean setParent, String avdeling) {

		if (Workbench.isCloud()) {

			try {

				// Key used to look up the API-key authentication entry configured on the generated
				// client.
				String authId = "ageReportsLamdaAuth";

				// ---- Configuration sert SSO
				ReportsApi reportsApi = new ReportsApi();
				ApiClient apiClient = reportsApi.getApiClient();
				apiClient.setDebugging(false);
				apiClient.setBasePath(EndpointService.getEndpointAuto("rest.erpreports"));
				// Both formats carry milliseconds and a zone offset, so dates sent in the request
				// keep their time zone.
				apiClient.setDateFormat(new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSZ"));
				apiClient.setSqlDateFormat(new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSZ"));

				ApiKeyAuth apiKeyauthCategory = (ApiKeyAuth) apiClient.getAuthentications().get(authId);
				// The id token of the current cloud session is sent as the API key.
				apiKeyauthCategory.setApiKey(Workbench.getCloudToken().getId_token());

				AgeDistributedRequest r = new AgeDistributedRequest();
				r.setCustomer(kunde);
				r.setDepartment(avdeling);
				r.setIntervalDays(daysPerInterval);
				r.setReportDate(d);

				List<saldoMasterObject> result = new ArrayList<saldoMasterObject>();

				// The company id from Sso selects which company's ledger the service reports on.
				AgeDistributedResponse ageDistributedResponse = reportsApi
						.getAgeDistributedReport(Sso.getCompanyid(), r);
				List<SaldoMasterObject> ageDistributedResult = ageDistributedResponse.getAgeDistributedResult();

				// Copies each REST model record field by field into the local types, so the XML
				// and report code see the same classes on both paths.
				for (com.garrevex.restclient.ErpLedgerCustomerSupplierBalance.model.SaldoMasterObject sa : ageDistributedResult) {

					saldoMasterObject sm = new saldoMasterObject();
					sm.setKundenr(sa.getKundenr());
					sm.setNavn(sa.getNavn());
					sm.setSaldo(sa.getSaldo());
					sm.setIkkeforfalt(sa.getIkkeforfalt());
					sm.setForfalt1_30(sa.getForfalt130());
					sm.setForfalt31_60(sa.getForfalt3160());
					sm.setForfalt61_90(sa.getForfalt6190());
					sm.setEldre(sa.getEldre());

					// Detaljer
					List<com.garrevex.restclient.ErpLedgerCustomerSupplierBalance.model.SaldoDetailObject> detailedList = sa
							.getDetailedList();

					// A record without a detail list still yields a master row with an empty
					// detail list.
					if (detailedList != null) {

						for (com.garrevex.restclient.ErpLedgerCustomerSupplierBalance.model.SaldoDetailObject se : detailedList) {

							SaldoDetailObject sd = new SaldoDetailObject();
							sd.setReskoId(se.getReskoId());
							sd.setMotpostnr(se.getMotpostnr());
							sd.setBilagsdato(se.getBilagsdato());
							sd.setForfallsdato(se.getForfallsdato());
							sd.setBilagsnr(se.getBilagsnr());

							sd.setArt(se.getArt());
							sd.setRefnr(se.getRefnr());
							sd.setEldre(se.getEldre());
							sd.setForfalt1_30(se.getForfalt130());
							sd.setForfalt31_60(se.getForfalt3160());
							sd.setForfalt61_90(se.getForfalt6190());
							sd.setIkkeforfalt(se.getIkkeforfalt());

							sd.setSaldo(se.getSaldo());
							sd.setKundenr(se.getKundenr());
							sd.setNavn(se.getNavn());

							sm.getDetailedList().add(sd);
						}

					}

					result.add(sm);
				}

				return result;

			} catch (Exception e) {
				e.printStackTrace();
			}

			return null;
		} else {
			// Start time in milliseconds, used for the elapsed time printed before returning.
			Long ls = new Date().getTime();

			// A department of "0" means no department filter, the same as null.
			if (avdeling != null && avdeling.equals("0")) {
				avdeling = null;
			}
			List<SaldoDetailObject> result = getDetaildList(d, kunde, daysPerInterval, avdeling);
			List<saldoMasterObject> groupedResult = new ArrayList<saldoMasterObject>();
			// Distinct reskontronr values in order of first appearance; since the SQL orders by
			// reskontronr, this is ascending account order.
			List<Integer> reskos = new ArrayList<Integer>();
			for (saldolisteObject object : result) {
				if (!reskos.contains(object.getKundenr())) {
					reskos.add(object.getKundenr());
				}
			}
			for (Integer integer : reskos) {
				// rl is never null after the inner loop, because every key in reskos came from at
				// least one row of result.
				saldoMasterObject rl = null;
				for (SaldoDetailObject object : result) {
					if (object.getKundenr() == integer.intValue()) {
						// Replaces the row's saldo with the sum of its five buckets, so master
						// totals built below agree with the buckets.
						object.setSaldo(getTotal(object));
						if (rl == null) {
							try {
								rl = new saldoMasterObject();
								rl.setEldre(object.getEldre());
								rl.setForfalt1_30(object.getForfalt1_30());
								rl.setForfalt31_60(object.getForfalt31_60());
								rl.setForfalt61_90(object.getForfalt61_90());
								rl.setIkkeforfalt(object.getIkkeforfalt());
								rl.setKundenr(object.getKundenr());
								rl.setNavn(object.getNavn());
								rl.setSaldo(object.getSaldo());
								rl.getDetailedList().add(object);
							} catch (Exception e1) {
								e1.printStackTrace();
							}
						} else {
							rl.setEldre(rl.getEldre().add(object.getEldre()));
							rl.setForfalt1_30(rl.getForfalt1_30().add(object.getForfalt1_30()));
							rl.setForfalt31_60(rl.getForfalt31_60().add(object.getForfalt31_60()));
							rl.setForfalt61_90(rl.getForfalt61_90().add(object.getForfalt61_90()));
							rl.setIkkeforfalt(rl.getIkkeforfalt().add(object.getIkkeforfalt()));
							rl.setSaldo(rl.getSaldo().add(object.getSaldo()));
							rl.getDetailedList().add(object);
						}

					}
				}
				// Recomputes saldo from the summed buckets. Accounts netting to exactly zero are
				// left out of the list and out of the SUM row.
				rl.setSaldo(getTotal(rl));
				if (rl.getSaldo().compareTo(new BigDecimal(0)) != 0) {
					if (kunde) {
						groupedResult.add(cleanup(rl, kunde));
					} else {
						groupedResult.add(rl);
					}
				}
			}
			 // The SUM row is built only from the accounts kept above, and it is added even when
			 // the list is otherwise empty.
			 groupedResult.add(getTotalobject(groupedResult));
			System.out.println("Aldersfordelt: " + (new Date().getTime() - ls));
			return groupedResult;
		}
	}

	/**
	 * Serialises getAldersfordeltData with dates written as dd.MM.yyyy. A type of 1 selects
	 * suppliers and anything else selects customers.
	 */
	public static String getAldersfordeltDataXml(int type, Date d, int days) {
		CleanXMLBeanMapper xmlMapper = new CleanXMLBeanMapper() {
			public void initCustomConverter(BeanWriter b) {
				b.getBindingConfiguration().setObjectStringConverter(new DateObjectStringConverter("dd.MM.yyyy", true));
			}

			@Override
			public String writeXML(Object object) {
				String xml = super.writeXML(object);
				return xml;
			}

		};
		return xmlMapper.writeXML(getAldersfordeltData(type, d, days, false));
	}

	/**
	 * Reads the report date from the "Dato" selection value as yyyy-MM-dd. The two customer types
	 * map to 0 and the two supplier types to 1, each with or without details, always with 30-day
	 * intervals; any other type returns null.
	 */
	public static JasperPrint getReport(rapporterObject ro, UtvalgObject uo) throws JRException {
		String type = ro.getType();
		Date fra = DateFormatter.format(uo.getDefaultvalues().getFromValue("Dato").toString(), "yyyy-MM-dd");

		if (type != null && type.equals(reportUtil.aldersfordelt_kunder_spesifisert_xml)) {
			return getAldersfordelt(fra, 0, true, 30);
		} else if (type != null && type.equals(reportUtil.aldersfordelt_kunder_xml)) {
			return getAldersfordelt(fra, 0, false, 30);
		} else if (type != null && type.equals(reportUtil.aldersfordelt_leverandor_spesifisert_xml)) {
			return getAldersfordelt(fra, 1, true, 30);
		} else if (type != null && type.equals(reportUtil.aldersfordelt_leverandor_xml)) {
			return getAldersfordelt(fra, 1, false, 30);
		}
		return null;
	}


	 // Moves an amount of the opposite sign into the next older non-empty interval of the expected sign
	 private static saldoMasterObject cleanup(saldoMasterObject s, boolean kunde) {
		 // v1 is the unexpected sign and v2 the expected sign, as returned by compareTo against
		 // zero.
		 int v1 = -1;
		 int v2 = 1;
		 if (!kunde)
		 {
			 v1 = 1;
			 v2 = -1;
		 }
		 if (s.getIkkeforfalt().compareTo(new BigDecimal(0))==v1) {
		 if (s.getForfalt1_30().compareTo(new BigDecimal(0)) == v2) {
		 s.setForfalt1_30(s.getForfalt1_30().add(s.getIkkeforfalt()));
		 s.setIkkeforfalt(new BigDecimal(0));
		 }
		 else if (s.getForfalt31_60().compareTo( new BigDecimal(0))==v2) {
		 s.setForfalt31_60( s.getForfalt31_60().add(s.getIkkeforfalt()));
		 s.setIkkeforfalt(new BigDecimal(0));
		 }
		 else if (s.getForfalt61_90().compareTo( new BigDecimal(0))==v2) {
		 s.setForfalt61_90( s.getForfalt61_90().add(s.getIkkeforfalt()));
		 s.setIkkeforfalt(new BigDecimal(0));
		 }
		 else if (s.getEldre().compareTo( new BigDecimal(0))==v2) {
		 s.setEldre( s.getEldre().add(s.getIkkeforfalt()));
		 s.setIkkeforfalt(new BigDecimal(0));
		 }
		 }
		 // Runs after the step above, so a forfalt1_30 that just absorbed a negative amount and
		 // became negative is itself moved further back.
		 if (s.getForfalt1_30().compareTo(new BigDecimal(0))==v1) {
		      if (s.getForfalt31_60().compareTo(new BigDecimal(0))==v2) {
		    	  s.setForfalt31_60(s.getForfalt31_60().add(s.getForfalt1_30()));
		    	  s.setForfalt1_30(new BigDecimal(0));
		      }
		      else if (s.getForfalt61_90().compareTo(new BigDecimal(0))==v2) {
		    	  s.setForfalt61_90(s.getForfalt61_90().add(s.getForfalt1_30()));
		    	  s.setForfalt1_30(new BigDecimal(0));
		      }
		      else if (s.getEldre().compareTo(new BigDecimal(0))==v2) {
		    	  s.setEldre(s.getEldre().add(s.getForfalt1_30()));
		    	  s.setForfalt1_30(new BigDecimal(0));
		      }
			 }
		 if (s.getForfalt31_60().compareTo(new BigDecimal(0))==v1) {
		      if (s.getForfalt61_90().compareTo(new BigDecimal(0))==v2) {
		    	  s.setForfalt61_90(s.getForfalt61_90().add(s.getForfalt31_60()));
		    	  s.setForfalt31_60(new BigDecimal(0));
		      }
		      else if (s.getEldre().compareTo(new BigDecimal(0))==v2) {
		    	  s.setEldre(s.getEldre().add(s.getForfalt31_60()));
		    	  s.setForfalt31_60(new BigDecimal(0));
		      }
			 }
		      // Eldre is the oldest bucket, so a negative forfalt61_90 stays where it is unless
		      // eldre is positive.
		      if (s.getForfalt61_90().compareTo(new BigDecimal(0))==v1) {
		      if (s.getEldre().compareTo(new BigDecimal(0))==v2) {
		    	  s.setEldre(s.getEldre().add(s.getForfalt61_90()));
		    	  s.setForfalt61_90(new BigDecimal(0));
		      }
			 }
		 return s;
	 }

	
	/**
	 * Sums every bucket and saldo of the given rows into a row named SUM with kundenr 0.
	 */
	private static saldoMasterObject getTotalobject(List<saldoMasterObject> gl) {
		saldoMasterObject rl = new saldoMasterObject();
		rl.setNavn("SUM");
		rl.setKundenr(0);
		for (saldoMasterObject object : gl) {
			rl.setEldre(rl.getEldre().add(object.getEldre()));
			rl.setForfalt1_30(rl.getForfalt1_30().add(object.getForfalt1_30()));
			rl.setForfalt31_60(rl.getForfalt31_60().add(object.getForfalt31_60()));
			rl.setForfalt61_90(rl.getForfalt61_90().add(object.getForfalt61_90()));
			rl.setIkkeforfalt(rl.getIkkeforfalt().add(object.getIkkeforfalt()));
			rl.setSaldo(rl.getSaldo().add(object.getSaldo()));
		}
		return rl;
	}

	/**
	 * Adds the five age buckets; used as the saldo of both posting and master rows.
	 */
	private static BigDecimal getTotal(saldolisteObject s) {
		BigDecimal d = s.getEldre()
				.add(s.getForfalt1_30().add(s.getForfalt31_60().add(s.getForfalt61_90().add(s.getIkkeforfalt()))));
		return d;
	}


	/**
	 * Returns posting rows dated on or before d for customers or suppliers, each with its amount
	 * rounded to two decimals and placed in exactly one age bucket.
	 */
	private static List<SaldoDetailObject> getDetaildList(Date d, boolean kunde, int daysPerInterval, String avdeling) {

		List<SaldoDetailObject> result = new LinkedList<SaldoDetailObject>();
		jData jdata2 = new jData();
		try {

			String avd = "";
			if (avdeling != null && avdeling.length() != 0) {
				// Single quotes in the department are doubled before it is embedded in the SQL
				// literal.
				avd = "reskontroposter.avdeling='" + avdeling.replace("'", "''") + "' and";
			}

			String table = "kunde";
			String key = "kundeid";
			String stringDate = format.format(d);

			if (!kunde) {
				table = "leverandor";
				key = "leverandorid";
			}

			// Sums amounts per reskontronr and motpostnr and keeps only the pairs whose sum is not
			// zero, so fully matched groups are dropped.
			String ss3 = "SELECT sum(reskontroposter.belop) as belop, reskontroposter.motpostnr, reskontroposter.reskontronr FROM reskontroposter, "
					+ table + "  " + "where " + avd + "  reskontroposter.reskontronr=" + table + "."
					+ key + " and reskontroposter.foringsdato <=  '" + stringDate + "' "
					+ "group by reskontroposter.reskontronr ,reskontroposter.motpostnr " + "having belop <> 0";

			// Lists every posting of the chosen ledger type up to the report date, ordered by
			// account, then by posting date, then by due date.
			String ss2 = " SELECT reskontroposter.RESKONTROPOSTERID id, reskontroposter.reskontronr, reskontroposter.belop, reskontroposter.forfallsdato, reskontroposter.motpostnr,"
					+ table + ".navn , reskontroposter.FORINGSDATO, reskontroposter.BILAGSNR, reskontroposter.FORFALLSDATO as forfall,reskontroposter.ART,reskontroposter.REFERANSENR "
					+ " FROM reskontroposter, " + table + " " + " where " + avd + " reskontroposter.reskontronr=" + table
					+ "." + key + "" + " and reskontroposter.reskontrotype = " + (kunde ? "0" : "1")
					+ " and reskontroposter.foringsdato <=  '" + stringDate + "' "
					+ " order by reskontroposter.reskontronr, reskontroposter.foringsdato,reskontroposter.forfallsdato ";

			List<String> keylist = new ArrayList<String>();

			jdata2.query(ss3);

			if (jdata2.gotoFirst())
				do {
					// create list with valid customer+motpost
					keylist.add(jdata2.getPropertyint("reskontronr") + ":" + jdata2.getPropertyString("motpostnr"));

				} while (jdata2.gotoNext());

			jdata2.query(ss2);

			if (jdata2.gotoFirst())
				do {
					// add motposters if valid
					if (jdata2.getPropertyString("motpostnr").equals("0")
							|| keylist.contains(jdata2.getPropertyint("reskontronr") + ":"
									+ jdata2.getPropertyString("motpostnr"))) {
						SaldoDetailObject b = new SaldoDetailObject();
						b.setReskoId(jdata2.getPropertyint("id"));
						b.setKundenr(jdata2.getPropertyint("reskontronr"));
						b.setMotpostnr(jdata2.getPropertyString("motpostnr"));
						b.setBilagsnr(jdata2.getPropertyNotNull("bilagsnr"));
						b.setForfallsdato(jdata2.getPropertyDate("forfall"));
						b.setArt(jdata2.getPropertyint("art"));
						b.setRefnr(jdata2.getPropertyNotNull("referansenr"));
						b.setBilagsdato(jdata2.getPropertyDate("foringsdato"));
						b.setSaldo(jdata2.getPropertyBigDecimalNotNull("belop"));
						b.setNavn(jdata2.getPropertyString("navn"));

						// --- aldersfordelt saldoliste
						BigDecimal delsum = new BigDecimal("0.00");

						BigDecimal ny = jdata2.getPropertyBigDecimalNotNull("belop");
						ny = ny.add(new BigDecimal("0.00"));
						// Rounding mode 4 is half-up, so 10.005 becomes 10.01.
						ny = ny.setScale(2, 4);
						delsum = delsum.add(ny);

						Date date = jdata2.getPropertyDate("forfallsdato");
						Date date2 = d;
						long ds = date.getTime() - date2.getTime();
						// Integer division truncates whole days toward zero, and the extra day
						// makes a due date equal to the report date give 1, which counts as not
						// due. Example with 30-day intervals: due 40 days before gives -40 + 1 =
						// -39, which falls in the second interval.
						long days = ds / 86400000;
						days = days + 1;

						// The thresholds use multiples of daysPerInterval, so the forfalt1_30,
						// forfalt31_60 and forfalt61_90 buckets only match their names when the
						// interval is 30.
						if (days >= 0) {
							b.setIkkeforfalt(b.getIkkeforfalt().add(ny));
						} else if (days >= -daysPerInterval) {
							b.setForfalt1_30(b.getForfalt1_30().add(ny));
						} else if (days >= -(daysPerInterval * 2)) {
							b.setForfalt31_60(b.getForfalt31_60().add(ny));
						} else if (days >= -(daysPerInterval * 3)) {
							b.setForfalt61_90(b.getForfalt61_90().add(ny));
						} else {
							b.setEldre(b.getEldre().add(ny));
						}
						result.add(b);
					}
				} while (jdata2.gotoNext());
		} finally {
			// The connection is closed even when a query or a row read throws.
			jdata2.close();

		}
		return result;

	}

	/**
	 * Builds the XML in memory and hands the parsed DOM to the report engine. The XML path selects
	 * posting rows for a detailed report and master rows otherwise, and the template depends on
	 * type and detail level.
	 */
	private static JasperPrint getAldersfordelt(Date dato, int type, boolean detailed, int days) throws JRException {
		ReportQueryObject rqo = new ReportQueryObject();
		rqo.setXml(true);

		if (detailed)
			rqo.setXmlPath("/AldersfordeltObject/SaldolisteObject/SaldoDetailObject");
		else
			rqo.setXmlPath("/AldersfordeltObject/SaldolisteObject");

		// -- Convert Object to XML
		try {
			// getBytes uses the platform default charset, which the parser then has to read back.
			ByteArrayInputStream dis = new ByteArrayInputStream(getAldersfordeltDataXml(type, dato, days).getBytes());

			DocumentBuilderFactory docBuilderFactory = DocumentBuilderFactory.newInstance();
			docBuilderFactory.setIgnoringComments(true);
			docBuilderFactory.setValidating(false);

			DocumentBuilder docBuilder;

			docBuilder = docBuilderFactory.newDocumentBuilder();
			Document document = docBuilder.parse(dis);
			rqo.setXmldocument(document);

			if (type == 0) {
				if (detailed)
					rqo.setTemplatename("Aldersfordeltsaldolistespesifisert");
				else
					rqo.setTemplatename("Aldersfordeltsaldolistekun");
			} else {
				if (detailed)
					rqo.setTemplatename("Aldersfordeltsaldolistespesifisert_lev");
				else
					rqo.setTemplatename("Aldersfordeltsaldolistelev");
			}
		} catch (Exception e) {
			// A failure while building the XML is printed and passed on as a JRException.
			e.printStackTrace();
			throw new JRException(e);
		}

		JasperPrint p = ReportView.CompileReport(rqo);
		return p;
	}
	/**
	 * Passes a null department, so all departments are included. interactiveReport is forwarded as
	 * the setParent argument of getGroupedList.
	 */
	private static AldersfordeltObject getAldersfordeltData(int type, Date d, int days,boolean interactiveReport) {

		boolean kunde = true;
		if (type == 1)
			kunde = false;
		// Generate aldersfordelt list
		List<saldoMasterObject> ll = getGroupedList(d, kunde, days, interactiveReport,null);
		if (ll == null)
			throw new IllegalStateException("Aldersfordelt saldoliste could not be loaded");

		AldersfordeltObject v = new AldersfordeltObject();

		if (kunde)
			v.setType("Aldersfordelt saldoliste kunder");
		else
			v.setType("Aldersfordelt saldoliste leverandør");

		SimpleDateFormat c = new SimpleDateFormat("dd.MM.yyyy");
		v.setDato(c.format(d));

		// Add all aldersfordelt list to XML
		for (saldolisteObject object : ll) {
			// The SUM row from the local path is added like any other row, so it appears last in
			// the XML.
			v.addSaldolisteObject(object);
		}

		return v;
	}
}
