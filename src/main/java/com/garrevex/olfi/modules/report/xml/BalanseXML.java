/*
 * Builds a dom4j balance-report document rooted at balanse, with an info block describing the
 * selection and then a data block of hovedgruppe, undergruppe and kontogruppe elements taken from
 * the kontosort tree, each kontogruppe holding konto elements with the account's sums. The
 * constructor does all the work, so the document is complete when it returns. Groups are walked
 * top down: each undergruppe and kontogruppe element is added first and removed again if no
 * account below it produced a line. Sums for ordinary accounts come from five per-account
 * Hashtables that are queried once and cached in fields. The result account gets its own queries,
 * which total a wider set of postings.
 */
package com.garrevex.olfi.modules.report.xml;

import com.garrevex.core.Workbench;
import com.garrevex.customObjects.resultatObject;
import com.garrevex.dataObjects.avdelingObject;
import com.garrevex.dataObjects.kontoObject;
import com.garrevex.dataObjects.kontosortObject;
import com.garrevex.dataObjects.prosjektObject;
import com.garrevex.dataObjects.utils.ModelObject;
import com.garrevex.db.DBService;
import com.garrevex.db.jData;

import java.math.BigDecimal;
import java.util.Hashtable;
import java.util.List;

import org.dom4j.DocumentHelper;
import org.dom4j.Element;

public class BalanseXML extends ReportXML {

	/**
	 * Top-level balanse element; info and then data are appended to it, in that order.
	 */
	private Element root;

	/**
	 * Query helpers shared by all group levels, so each method clears the where clause before
	 * adding its own filter.
	 */
	private DBService ksd = new DBService(kontosortObject.class);
	private DBService kd = new DBService(kontoObject.class);

	/**
	 * Report selection: year, period range, and optional avdeling and prosjekt, where an empty
	 * string means no filter.
	 */
	private resultatObject utvalg;

	// Account number of the result account, read from firmakonto 6
	private int resultatkontoid = 0;

	public BalanseXML(resultatObject utvalg) {
		this.utvalg = utvalg;

		document = DocumentHelper.createDocument();
		root = document.addElement("balanse");

		// Must run after root is created, since every element is attached below it.
		buildXML();
	}

	/**
	 * Reads the result account number before any group is walked, because addKontoer compares
	 * every account against it; if no row is found or the query throws, it stays 0.
	 */
	private void buildXML() {

		jData jdata = new jData();
		try {
			jdata.query("select KONTONR from firmakonto where FIRMAKONTOID=6");

			if (jdata.gotoFirst()) {
				resultatkontoid = jdata.getPropertyint("KONTONR");
			}
		} catch (Exception e) {

		} finally {
			jdata.close();
		}

		addInfo();

		//level 1
		ksd.clearWhere();
		// Top-level groups are kontosort rows with parent 0 and type 0, while the lower levels
		// filter on parent only.
		ksd.addWhere("parent", "0", "=");
		ksd.addWhere("type", "0", "=");

		List lvl1 = ksd.getAll(false, 0).getLinjer();

		// A hovedgruppe is kept even when all of its undergrupper are removed.
		Element e = root.addElement("data");

		for (int i = 0; i < lvl1.size(); i++) {
			kontosortObject ks = (kontosortObject) lvl1.get(i);
			Element elem = e.addElement("hovedgruppe").addAttribute("navn", ks.getNavn());

			addUndergrupper(elem, ks);
		}

	}

	/**
	 * Writes the selection's year and period range as attributes, a readable avdeling/prosjekt
	 * line, and the company name.
	 */
	private void addInfo() {

		Element e = root.addElement("info");

		e.addElement("utvalg").addAttribute("aar", "" + utvalg.getAarfra()).addAttribute("fra", "" + utvalg.getPeriodefra()).addAttribute("til", "" + utvalg.getPeriodetil());

		String avdelingProsjekt = "";
		// Each set filter is looked up to show its id and name: with both set, beskrivelse reads
		// "Avdeling: <id> <name>, Prosjekt: <id> <name>", and with neither set it stays empty.
		if (utvalg.getAvdeling().length() != 0) {
			DBService avd = new DBService(avdelingObject.class);
			avd.hente(ModelObject.DATA_EQUAL, utvalg.getAvdeling());
			avdelingProsjekt = "Avdeling: " + ((avdelingObject) avd.getModel()).getAvdelingid() + " " + ((avdelingObject) avd.getModel()).getNavn();
		}
		if (utvalg.getProsjekt().length() != 0) {

			// The separator is added only when an avdeling part already exists.
			if (avdelingProsjekt.length() != 0) {
				avdelingProsjekt += ", ";
			}

			DBService prosjekt = new DBService(prosjektObject.class);
			prosjekt.hente(ModelObject.DATA_EQUAL, utvalg.getProsjekt());
			avdelingProsjekt += "Prosjekt: " + ((prosjektObject) prosjekt.getModel()).getProsjektid() + " " + ((prosjektObject) prosjekt.getModel()).getNavn();
		}

		e.addElement("avdelingprosjekt").addAttribute("beskrivelse", avdelingProsjekt);


		e.addElement("firma").addAttribute("navn", Workbench.getFirma().getNavn());


	}

	/**
	 * Adds the second level for one hovedgruppe and drops any undergruppe whose kontogrupper
	 * produced no account line.
	 */
	private void addUndergrupper(Element elem, kontosortObject ks) {

		//level 2
		ksd.clearWhere();
		ksd.addWhere("parent", "" + ks.getKontosortid(), "=");
		List<kontosortObject> lvl2 = ksd.getAll(false, 0).getLinjer();

		for (int i = 0; i < lvl2.size(); i++) {
			kontosortObject kso = lvl2.get(i);
			Element e = elem.addElement("undergruppe").addAttribute("navn", kso.getNavn());

			if (addKontogrupper(e, kso) == false) {
				elem.remove(e);
			}
		}
	}

	/**
	 * Returns true if at least one kontogruppe under ks kept an account line; empty kontogrupper
	 * are removed as the loop goes.
	 */
	private boolean addKontogrupper(Element elem, kontosortObject ks) {
		boolean ok = false;

		//level 3
		ksd.clearWhere();
		ksd.addWhere("parent", "" + ks.getKontosortid(), "=");
		List<kontosortObject> lvl2 = ksd.getAll(false, 0).getLinjer();

		for (int i = 0; i < lvl2.size(); i++) {
			kontosortObject kso = lvl2.get(i);
			Element e = elem.addElement("kontogruppe").addAttribute("navn", kso.getNavn());

			if (addKontoer(e, kso) == false) {
				elem.remove(e);
			} else {
				ok = true;
			}
		}

		return ok;
	}

	/**
	 * Lists the accounts whose rapportgruppeid equals this kontosort id and writes a konto element
	 * for each one with valid sums; returns whether any was written.
	 */
	private boolean addKontoer(Element elem, kontosortObject ks) {
		boolean ok = false;

		kd.clearWhere();
		kd.addWhere("rapportgruppeid", "" + ks.getKontosortid(), "=");
		List<kontoObject> kontoer = kd.getAll(false, 0).getLinjer();

		for (int i = 0; i < kontoer.size(); i++) {
			kontoObject ko = kontoer.get(i);

			KontoBalanseSummer summer;

			// The result account is summed over a wider set of postings, so it takes a separate
			// path.
			if (ko.getKontoid() == resultatkontoid) {
				summer = getResultatKontoSummer(ko);
			} else {
				summer = getKontoSummer(ko);
			}

			if (summer.isValid()) {
				ok = true;

				elem.addElement("konto")
					.addAttribute("navn", ko.getNavn())
					.addAttribute("kontoid", "" + ko.getKontoid())
					.addAttribute("sum1", "" + summer.getSum1())
					.addAttribute("sum2", "" + summer.getSum2())
					.addAttribute("sum3", "" + summer.getSum3())
					.addAttribute("ing", "" + summer.getIng())
					.addAttribute("utg", "" + summer.getUtg())
					.addAttribute("sum4", "" + summer.getSum4());
			}
		}
		return ok;
	}

	/**
	 * Totals the postings on every account with RESULTATBALANSE 2, together with the result
	 * account itself, filtered by avdeling and prosjekt, using five queries on one jData. valid
	 * keeps its default of true, so this account is written whenever the queries succeed; on an
	 * exception the error is printed and null is returned.
	 */
	private KontoBalanseSummer getResultatKontoSummer(kontoObject ko) {


		KontoBalanseSummer summer = new KontoBalanseSummer();

		jData jd = null;

		// FORING is compared as the year followed by a two-digit period, so a one-digit period is
		// zero-padded: periodetil 3 becomes "03", and the bound reads as the year followed by 03.
		String periodeNy = "" + utvalg.getPeriodetil();
		if (periodeNy.length() == 1) {
			periodeNy = "0" + periodeNy;
		}

		String periodefrax = "" + utvalg.getPeriodefra();
		if (periodefrax.length() == 1) {
			periodefrax = "0" + periodefrax;
		}

		String avdelingSql2 = "";
		String prosjektSql2 = "";

		// Single quotes are doubled so the names fit inside a SQL string literal; both filters are
		// joined into avdelingSql2, which is appended to every query.
		if (utvalg.getAvdeling().length() != 0) {
			avdelingSql2 = " AND kontoposter.avdeling = '" + utvalg.getAvdeling().replace("'", "''") + "'";
		}
		if (utvalg.getProsjekt().length() != 0) {
			prosjektSql2 = " AND kontoposter.prosjekt = '" + utvalg.getProsjekt().replace("'", "''") + "'";
		}
		avdelingSql2 += (prosjektSql2);


		try {
			jd = new jData();

			/*sum1*/
			jd.query("select SUM(BELOP) as BELOP "
				+ "from kontoposter, konto where kontoposter.KONTOID=konto.KONTOID and (konto.RESULTATBALANSE=2"
				+ " or kontoposter.KONTOID=" + resultatkontoid + ")"
				+ " and foring > " + (utvalg.getAarfra()) + "00"
				+ " AND kontoposter.FORING<=" + utvalg.getAarfra() + periodeNy
				+ " " + avdelingSql2
			);
			// sum1 takes FORING above year00 up to the year plus the padded periodetil, that is,
			// periods from the start of the selected year through periodetil.
			if (jd.gotoFirst()) {
				summer.setSum1(jd.getPropertyBigDecimalNotNull("BELOP"));
			}


			/*sum2*/
			jd.query("select SUM(BELOP) as BELOP "
				+ "from kontoposter, konto where kontoposter.KONTOID=konto.KONTOID and (konto.RESULTATBALANSE=2"
				+ " or kontoposter.KONTOID=" + resultatkontoid + ")"
				+ " AND kontoposter.FORINGSAAR=" + utvalg.getAarfra()
				+ " AND kontoposter.FORINGSPERIODE>=" + utvalg.getPeriodefra()
				+ " AND kontoposter.FORINGSPERIODE<=" + utvalg.getPeriodetil() + " " + avdelingSql2);
			// sum2 uses FORINGSAAR and FORINGSPERIODE instead of FORING and covers periodefra
			// through periodetil of the selected year.
			if (jd.gotoFirst()) {
				summer.setSum2(jd.getPropertyBigDecimalNotNull("BELOP"));
			}


			/*sum3*/
			jd.query("select SUM(BELOP) as BELOP "
				+ "from kontoposter, konto where kontoposter.KONTOID=konto.KONTOID and (konto.RESULTATBALANSE=2"
				+ " or kontoposter.KONTOID=" + resultatkontoid + ")"
				+ " and foring > " + (utvalg.getAarfra() - 1) + "00"
				+ " AND kontoposter.FORING<=" + (utvalg.getAarfra() - 1) + periodeNy
				+ " " + avdelingSql2
			);
			// sum3 repeats the sum1 range for the year before aarfra.
			if (jd.gotoFirst()) {
				summer.setSum3(jd.getPropertyBigDecimalNotNull("BELOP"));
			}


			/*sum4*/
			jd.query("select SUM(BELOP) as BELOP "
				+ "from kontoposter, konto where kontoposter.KONTOID=konto.KONTOID and (konto.RESULTATBALANSE=2"
				+ " or kontoposter.KONTOID=" + resultatkontoid + ")"
				+ " AND kontoposter.FORINGSAAR=" + (utvalg.getAarfra() - 1)
				+ " AND kontoposter.FORINGSPERIODE>=" + utvalg.getPeriodefra()
				+ " AND kontoposter.FORINGSPERIODE<=" + utvalg.getPeriodetil() + " " + avdelingSql2);
			// sum4 repeats the sum2 range for the year before aarfra.
			if (jd.gotoFirst()) {
				summer.setSum4(jd.getPropertyBigDecimalNotNull("BELOP"));
			}


			/*ing*/
			jd.query("select SUM(BELOP) as BELOP "
				+ "from kontoposter, konto where kontoposter.KONTOID=konto.KONTOID and (konto.RESULTATBALANSE=2"
				+ " or kontoposter.KONTOID=" + resultatkontoid + ")"
				+ " and foring < " + utvalg.getAarfra() + "00"
				+ "" + ""
				+ " " + avdelingSql2
			);
			if (resultatkontoid == 2090 || resultatkontoid == 2050) {
				System.out.println("select SUM(BELOP) as BELOP "
					+ "from kontoposter, konto where kontoposter.KONTOID=konto.KONTOID and (konto.RESULTATBALANSE=2"
					+ " or kontoposter.KONTOID=" + resultatkontoid + ")"
					+ " and foring < " + utvalg.getAarfra() + "00"
					+ "" + ""
					+ " " + avdelingSql2
				);
			}
			// ing has no lower bound: it takes every posting with FORING below year00, that is,
			// all earlier years.
			if (jd.gotoFirst()) {
				summer.setIng(jd.getPropertyBigDecimalNotNull("BELOP"));
			}


			// utg must be set after ing and sum1 are read; for example, ing 100 and sum1 25 give
			// utg 125.
			summer.setUtg(summer.getIng().add(summer.getSum1()));

			return summer;
		} catch (Exception e) {
			System.err.println("Her går det feil: " + e);
			return null;
		} finally {
			if (jd != null) {
				jd.close();
			}
		}
	}

	// Per-account sums, loaded once for all accounts and keyed by account id
	private Hashtable sum1 = null;
	private Hashtable sum2 = null;
	private Hashtable sum3 = null;
	private Hashtable sum4 = null;
	private Hashtable sum5 = null;

	/**
	 * Padded period bounds and the avdeling SQL clause, built on the first getKontoSummer call and
	 * reused for every later account.
	 */
	private String ptil = null;
	private String pfra = null;
	private String avdeling = null;

	/**
	 * Looks up one ordinary account's figures. The first call runs five grouped queries over all
	 * accounts and caches the results, and later calls only read those tables, so the selection
	 * must not change while the document is built. Unlike the result-account path, only avdeling
	 * filters the postings here, not prosjekt.
	 */
	private KontoBalanseSummer getKontoSummer(kontoObject ko) {
		// Get sums from all accounts at the same time. Put in HashTables.

		if (ptil == null) {
			ptil = "" + utvalg.getPeriodetil();
			if (ptil.length() == 1) {
				ptil = "0" + ptil;
			}
		}

		if (pfra == null) {
			pfra = "" + utvalg.getPeriodefra();
			if (pfra.length() == 1) {
				pfra = "0" + pfra;
			}
		}

		// A null or empty avdeling yields an empty clause, so the cache test checks for null
		// rather than empty.
		if (avdeling == null) {
			String avdelingName = utvalg.getAvdeling();
			avdeling = "";
			if (avdelingName != null && avdelingName.length() != 0) {
				avdeling = " and kontoposter.avdeling='" + avdelingName.replace("'", "''") + "' ";
			}
		}

		// sum1 holds, per account, the postings in the selected year up to ptil.
		if (sum1 == null) {
			jData jdata = new jData();
			try {
				jdata.query("select kontoposter.kontoid as id , sum(kontoposter.belop) as belop from kontoposter "
					+ " WHERE kontoposter.foringsaar = " + utvalg.getAarfra()
					+ "  AND kontoposter.foringsperiode <= " + ptil + " " + avdeling
					+ " group by kontoposter.kontoid ");

				sum1 = new Hashtable();
				if (jdata.gotoFirst()) {
					do {
						// Each key is the account id joined to the avdeling clause, and the
						// lookups below build the same key; for example, account 1920 with no
						// avdeling filter has the key "1920".
						sum1.put(jdata.getPropertyint("id") + avdeling, jdata.getPropertyBigDecimalNotNull("belop"));
					} while (jdata.gotoNext());
				}
			} finally {
				jdata.close();
			}
		}

		// sum2 holds the selected year, periods pfra through ptil.
		if (sum2 == null) {
			jData jdata = new jData();
			try {
				jdata.query("select kontoposter.kontoid as id , sum(kontoposter.belop) as belop from kontoposter"
					+ " WHERE kontoposter.foringsaar >= " + utvalg.getAarfra()
					+ "  AND kontoposter.foringsperiode >= " + pfra
					+ "  AND kontoposter.foringsaar <= " + utvalg.getAarfra()
					+ "  AND kontoposter.foringsperiode <= " + ptil
					+ "" + "  " + avdeling
					+ " group by kontoposter.kontoid ");

				sum2 = new Hashtable();
				if (jdata.gotoFirst()) {
					do {
						sum2.put(jdata.getPropertyint("id") + avdeling, jdata.getPropertyBigDecimalNotNull("belop"));
					} while (jdata.gotoNext());
				}
			} finally {
				jdata.close();
			}
		}

		// sum3 holds the previous year, periods up to ptil.
		if (sum3 == null) {
			jData jdata = new jData();
			try {
				jdata.query("select  kontoposter.kontoid as id ,sum(kontoposter.belop) as belop from kontoposter "
					+ " WHERE kontoposter.foringsaar = " + (utvalg.getAarfra() - 1)
					+ "  AND kontoposter.foringsperiode <= " + ptil + " " + "  " + avdeling
					+ " group by kontoposter.kontoid ");

				sum3 = new Hashtable();
				if (jdata.gotoFirst()) {
					do {
						sum3.put(jdata.getPropertyint("id") + avdeling, jdata.getPropertyBigDecimalNotNull("belop"));
					} while (jdata.gotoNext());
				}
			} finally {
				jdata.close();
			}
		}

		// sum4 holds the previous year, periods pfra through ptil.
		if (sum4 == null) {
			jData jdata = new jData();
			try {
				jdata.query("select kontoposter.kontoid as id , sum(kontoposter.belop) as belop from kontoposter "
					+ " WHERE kontoposter.foringsaar >= " + (utvalg.getAarfra() - 1)
					+ "  AND kontoposter.foringsperiode >= " + pfra + " "
					+ " AND kontoposter.foringsaar <= " + (utvalg.getAarfra() - 1)
					+ "  AND kontoposter.foringsperiode <= " + ptil
					+ ""
					+ "  " + avdeling
					+ " group by kontoposter.kontoid ");

				sum4 = new Hashtable();
				if (jdata.gotoFirst()) {
					do {
						sum4.put(jdata.getPropertyint("id") + avdeling, jdata.getPropertyBigDecimalNotNull("belop"));
					} while (jdata.gotoNext());
				}
			} finally {
				jdata.close();
			}
		}

		// sum5 holds everything posted before the selected year and is passed to getSummer as the
		// opening amount.
		if (sum5 == null) {
			jData jdata = new jData();
			try {
				jdata.query("select kontoposter.kontoid as id , sum(kontoposter.belop) as belop from kontoposter "
					+ " WHERE kontoposter.foring < "
					+ utvalg.getAarfra() + "00"
					+ "  " + avdeling
					+ " group by kontoposter.kontoid ");

				sum5 = new Hashtable();
				if (jdata.gotoFirst()) {
					do {
						sum5.put(jdata.getPropertyint("id") + avdeling, jdata.getPropertyBigDecimalNotNull("belop"));
					} while (jdata.gotoNext());
				}
			} finally {
				jdata.close();
			}
		}

		// Hent summer fra HashTable
		KontoBalanseSummer summer = new KontoBalanseSummer(
			utvalg.getAarfra(),
			utvalg.getPeriodefra(),
			utvalg.getAarfra(),
			utvalg.getPeriodetil(),
			utvalg.getAvdeling(),
			utvalg.getProsjekt());

		// An account with no postings in a range is missing from that table and counts as zero.
		BigDecimal s1 = BigDecimal.ZERO;
		if (sum1.containsKey(ko.getKontoid() + avdeling)) {
			s1 = (BigDecimal) sum1.get(ko.getKontoid() + avdeling);
		}

		BigDecimal s2 = BigDecimal.ZERO;
		if (sum2.containsKey(ko.getKontoid() + avdeling)) {
			s2 = (BigDecimal) sum2.get(ko.getKontoid() + avdeling);
		}

		BigDecimal s3 = BigDecimal.ZERO;
		if (sum3.containsKey(ko.getKontoid() + avdeling)) {
			s3 = (BigDecimal) sum3.get(ko.getKontoid() + avdeling);
		}

		BigDecimal s4 = BigDecimal.ZERO;
		if (sum4.containsKey(ko.getKontoid() + avdeling)) {
			s4 = (BigDecimal) sum4.get(ko.getKontoid() + avdeling);
		}

		BigDecimal s5 = BigDecimal.ZERO;
		if (sum5.containsKey(ko.getKontoid() + avdeling)) {
			s5 = (BigDecimal) sum5.get(ko.getKontoid() + avdeling);
		}

		// getSummer fills in the fields and clears valid when the relevant figures are all zero.
		summer.getSummer(ko, s1, s2, s3, s4, s5);

		return summer;
	}
}
