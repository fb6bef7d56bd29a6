/*
 * Builds a dom4j report tree under a "resultat" root element from a resultatObject selection. An
 * "info" element describes the year, the periods, the department or project and the company. A
 * "data" element nests kontosort groups three levels deep, with accounts below them. Each account
 * element gets four actual sums from KontoSummer and two budget sums from BudgetSums. Accounts
 * where neither is valid are skipped, and undergruppe or kontogruppe elements left with no
 * accounts are removed. The whole tree is built in the constructor, and the one ksd service has
 * its filter cleared and reset before every group query.
 */
package com.garrevex.olfi.modules.report.xml;

import com.garrevex.core.Workbench;
import com.garrevex.core.exceptions.NotFoundException;
import com.garrevex.customObjects.resultatObject;
import com.garrevex.dataObjects.avdelingObject;
import com.garrevex.dataObjects.budsjettObject;
import com.garrevex.dataObjects.kontoObject;
import com.garrevex.dataObjects.kontosortObject;
import com.garrevex.dataObjects.prosjektObject;
import com.garrevex.dataObjects.utils.ModelObject;
import com.garrevex.db.DBService;
import com.garrevex.db.jData;
import com.garrevex.olfi.modules.budget.model.BudgetUtil;
import com.garrevex.olfi.modules.regnskap.resultat.Data;
import com.garrevex.olfi.modules.regnskap.resultat.Info;
import com.garrevex.olfi.modules.regnskap.resultat.Resultat;

import java.math.BigDecimal;
import java.util.List;

import org.dom4j.DocumentHelper;
import org.dom4j.Element;

/**
 * Må få vite om avdeling og/eller prosjekt
 * 1 sum - periode i år
 * 2 sum - periodfe i fjor
 * 3 sum - sum-i-år
 * 4 sum - sum-i-fjor
 *
 *
 */

public class ResultatXML extends ReportXML {
	private Element			root;
	@SuppressWarnings("unused")
	private DBService		ksd			= new DBService<>(kontosortObject.class);
	@SuppressWarnings("unused")
	private DBService		kd			= new DBService<>(kontoObject.class);
	private Resultat		res			= new Resultat();
	private resultatObject	utvalg;

	/**
	 * Any exception is only printed, so the object is still created with whatever part of the tree
	 * was built before the failure.
	 */
	public ResultatXML(resultatObject utvalg) {
		this.utvalg = utvalg;

		try {
			document = DocumentHelper.createDocument();
			root = document.addElement("resultat");

			buildXML();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * The info element is added first so it precedes data in document order. Top-level groups are
	 * those with parent 0 and type 1.
	 */
	private void buildXML() {
		addInfo();
		ksd.clearWhere();
		ksd.addWhere("parent", "0", "=");
		ksd.addWhere("type", "1", "=");
		List lvl1 = ksd.getAll(false, 0).getLinjer();
		new Data();

		Element e = root.addElement("data");
		for (int i = 0; i < lvl1.size(); i++) {
			kontosortObject ks = (kontosortObject) lvl1.get(i);
			// A hovedgruppe element is kept even when all of its undergrupper are later removed.
			Element elem = e.addElement("hovedgruppe").addAttribute("navn", ks.getNavn());
			addUndergrupper(elem, ks);
		}
	}

	private void addInfo() {
		Info info = new Info();
		info.setAar(utvalg.getAarfra());
		info.setPeriodefra(utvalg.getPeriodefra());
		info.setPeriodetil(utvalg.getPeriodetil());
		info.setFirmanavn(Workbench.getFirma().getNavn());

		res.setInfo(info);
		Element e = root.addElement("info");
		// The aar, fra and til attributes come straight from the selection's year and period
		// bounds.
		e.addElement("utvalg").addAttribute("aar", "" + utvalg.getAarfra()).addAttribute("fra", "" + utvalg.getPeriodefra()).addAttribute("til", "" + utvalg.getPeriodetil());
		String avdelingProsjekt = "";
		// An empty avdeling or prosjekt means no filter, the same convention KontoSummer uses.
		// With both set, the description reads "Avdeling: <id> <name>, Prosjekt: <id> <name>", and
		// with neither it stays empty.
		if (utvalg.getAvdeling().length() != 0) {
			DBService avd = new DBService<avdelingObject>(avdelingObject.class);
			avd.hente(ModelObject.DATA_EQUAL, utvalg.getAvdeling());
			avdelingProsjekt = "Avdeling: " + ((avdelingObject) avd.getModel()).getAvdelingid() + " " + ((avdelingObject) avd.getModel()).getNavn();
		}
		if (utvalg.getProsjekt().length() != 0) {
			// The comma is added only when a department part has already been written.
			if (avdelingProsjekt.length() != 0) {
				avdelingProsjekt += ", ";
			}
			DBService prosjekt = new DBService<prosjektObject>(prosjektObject.class);
			prosjekt.hente(ModelObject.DATA_EQUAL, utvalg.getProsjekt());
			avdelingProsjekt += "Prosjekt: " + ((prosjektObject) prosjekt.getModel()).getProsjektid() + " " + ((prosjektObject) prosjekt.getModel()).getNavn();
		}

		e.addElement("avdelingprosjekt").addAttribute("beskrivelse", avdelingProsjekt);
		e.addElement("firma").addAttribute("navn", Workbench.getFirma().getNavn());
	}

	@SuppressWarnings("unchecked")
	private void addUndergrupper(Element elem, kontosortObject ks) {
		ksd.clearWhere();
		ksd.addWhere("parent", ks.getKontosortid() + "", "=");
		List lvl2 = ksd.getAll(false, 0).getLinjer();
		for (int i = 0; i < lvl2.size(); i++) {
			kontosortObject kso = (kontosortObject) lvl2.get(i);
			Element e = elem.addElement("undergruppe").addAttribute("navn", kso.getNavn());
			if (addKontogrupper(e, kso) == false) {
				elem.remove(e);
			}
		}
	}

	@SuppressWarnings("unchecked")
	private boolean addKontogrupper(Element elem, kontosortObject ks) {
		boolean ok = false;
		ksd.clearWhere();
		ksd.addWhere("parent", ks.getKontosortid() + "", "=");
		List lvl2 = ksd.getAll(false, 0).getLinjer();
		for (int i = 0; i < lvl2.size(); i++) {
			kontosortObject kso = (kontosortObject) lvl2.get(i);

			Element e = elem.addElement("kontogruppe").addAttribute("navn", kso.getNavn());
			if (addKontoer(e, kso) == false) {
				elem.remove(e);
			} else {
				ok = true;
			}
		}
		return ok;
	}

	private boolean addKontoer(Element elem, kontosortObject ks) {
		boolean ok = false;

		jData jdata = new jData();
		try {
			// Accounts belong to the group through rapportgruppeid and are listed in kontoid
			// order. When no rows come back, false is returned and the caller removes the
			// kontogruppe.
			jdata.query("select kontoid, navn from konto where rapportgruppeid = " + ks.getKontosortid() + " order by kontoid");
			if (jdata.gotoFirst()) {
				ok = createAccountElements(elem, jdata);
			}

		} finally {
			jdata.close();
		}

		return ok;
	}

	private boolean createAccountElements(Element elem, jData jdata) {
		boolean ok = false;

		// The default budget for the selected year is looked up once per account group. When none
		// is found, budgetId stays -1 and is passed on to BudgetSums unchanged.
		int budgetId = -1;
		try {
			budsjettObject budget = BudgetUtil.getDefaultBudget(utvalg.getAarfra());
			budgetId = budget.getBudsjettid();
		} catch (NotFoundException ex) {
			// ignore
		}

		// A do-while fits because the caller has already moved to the first row, so the current
		// row is read before gotoNext advances. Each account runs its own KontoSummer queries on a
		// separate connection.
		do {
			int accountId = jdata.getPropertyint("kontoid");
			String accountName = jdata.getPropertyString("navn");

			KontoSummer accountSums = getKontoSummer(accountId);
			BudgetSums budgetSums = getBudgetSummer(budgetId, accountId, accountName);

			// An account is written when either its actual totals or its budget totals are valid.
			if (accountSums.isValid() || budgetSums.isValid()) {
				ok = true;

				Element accountElement = createAccountElement(elem, accountName, accountId, accountSums);
				addBudgetAttributes(accountElement, budgetSums);
			}
		} while (jdata.gotoNext());

		return ok;
	}

	private Element createAccountElement(Element elem, String accountName, int kontoid, KontoSummer accountSums) {
		BigDecimal periodThisYear = accountSums.getPeriodThisYear();
		BigDecimal periodLastyear = accountSums.getPeriodLastYear();
		BigDecimal sumSoFarThisYear = accountSums.getSumSoFarThisYear();
		BigDecimal sumSoFarLastYear = accountSums.getSumSoFarLastYear();

		Element account = elem.addElement("konto");
		account.addAttribute("navn", accountName);
		account.addAttribute("kontoid", "" + kontoid);

		// The snufortegn flag flips the sign of all four sums, so a stored -1500 is written as
		// 1500. addBudgetAttributes applies the same flag to the budget values.
		if (utvalg.getSnufortegn()) {
			periodThisYear = periodThisYear.negate();
			periodLastyear = periodLastyear.negate();
			sumSoFarThisYear = sumSoFarThisYear.negate();
			sumSoFarLastYear = sumSoFarLastYear.negate();
		}

		// sum1 and sum2 are the period this year and last year, and sum3 and sum4 are the totals
		// up to toPeriod this year and last year. They are written with BigDecimal.toString.
		account.addAttribute("sum1", "" + periodThisYear);
		account.addAttribute("sum2", "" + periodLastyear);
		account.addAttribute("sum3", "" + sumSoFarThisYear);
		account.addAttribute("sum4", "" + sumSoFarLastYear);

		return account;
	}

	private Element addBudgetAttributes(Element account, BudgetSums budgetSums) {
		BigDecimal periodThisYear = budgetSums.getPeriodThisYear();
		BigDecimal sumSoFarThisYear = budgetSums.getSumSoFarThisYear();

		if (utvalg.getSnufortegn()) {
			periodThisYear = periodThisYear.negate();
			sumSoFarThisYear = sumSoFarThisYear.negate();
		}

		// Only this year's budget values are written, for the selected period and up to toPeriod.
		account.addAttribute("budgetPeriod", "" + periodThisYear);
		account.addAttribute("budgetYear", "" + sumSoFarThisYear);

		return account;
	}

	private KontoSummer getKontoSummer(int konto) {
		KontoSummer kontoSummer;
		kontoSummer = new KontoSummer(utvalg, konto);

		// The four queries run here, so the totals and isValid are ready when this method returns.
		kontoSummer.calculateSums();

		return kontoSummer;
	}

	private BudgetSums getBudgetSummer(int budgetId, int kontoId, String kontonavn) {
		BudgetSums budgetSums;
		budgetSums = new BudgetSums(budgetId, utvalg, kontoId, kontonavn);

		// calculateSums must run before isValid is read in createAccountElements.
		budgetSums.calculateSums();

		return budgetSums;
	}
}
