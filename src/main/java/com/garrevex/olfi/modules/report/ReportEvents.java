package com.garrevex.olfi.modules.report;

import com.garrevex.dataObjects.ordretypeObject;
import com.garrevex.dataObjects.reporteventObject;
import com.garrevex.dataObjects.utils.ModelList;
import com.garrevex.db.DBService;

import java.util.ArrayList;
import java.util.List;

/**
 * Static cache of report events, loaded lazily on first use; reload replaces it with all rows
 * without a row limit.
 */
public class ReportEvents {

	private static ModelList actionliste;

	public static ModelList getActionliste() {
		return actionliste;
	}

	public static void setActionliste(ModelList actionliste) {
		ReportEvents.actionliste = actionliste;
	}

	public static void reload() {

		DBService reporteventDBs = new DBService(reporteventObject.class);
		reporteventDBs.useLimit(false);
		actionliste = reporteventDBs.getAll();
	}


	/**
	 * Reports to print on entering status; see filterOutEvents.
	 */
	public static String[] getTilAction(int status, String hendelse, int origFra, int origTil) {
		return filterOutEvents(status, hendelse, origFra, origTil, false);
	}

	/**
	 * Collects report names for events matching the event name case-insensitively and the given
	 * status. For "onlyonfinal" events the status must also equal origFra (from side) or origTil
	 * (to side); a null event name returns an empty array.
	 */
	private static String[] filterOutEvents(int status, String retunValue, int origFra, int origTil, boolean from) {
		if (retunValue == null) {
			return new String[]{};
		}
		if (actionliste == null) {
			reload();
		}

		List<String> retur = new ArrayList();
		for (int i = 0; i < actionliste.getAntLinjer(); i++) {
			reporteventObject re = (reporteventObject) actionliste.getLinje(i);
			if (re != null && retunValue.equalsIgnoreCase(re.getHendelse())) {
				// Vil ikke ha med da kun skal rapport skrives ut ved endelig oppdatering av status
				if (re.getOnlyonfinal()) {
					// Hvis den skal benyttes fra
					if (from && re.getFra()) {
						if (status == re.getStatus() && status == origFra) {
							retur.add(re.getRapportnavn());
						}
						// og dermed til
					} else if (!from && re.getTil()) {
						if (status == re.getStatus() && status == origTil) {
							retur.add(re.getRapportnavn());
						}
					}
				} else if (from && re.getFra()) {
					if (status == re.getStatus()){
						retur.add(re.getRapportnavn());
					}
				// og dermed til
				} else if (!from && re.getTil()) {
					if (status == re.getStatus()){
						retur.add(re.getRapportnavn());
					}
				}
			}
				
		}
		// Duplicate report names are kept in order.
		return retur.toArray(new String[retur.size()]);
	}

	/**
	 * Henter ut fralisten....
	 * Fra-listen skal inneholde alle aktuelle fra status som et fra, men ikke hvis
	 * onlyFinal rapport som dekker start og slutten
	 * eks: er start 10 og slutt 30 og onlyFinal er Ja, så skal det "gå" raport for 20!
	 */
	public static String[] getFraActionReports(int status, String retunValue, int origFra, int origTil) {

		return filterOutEvents(status, retunValue, origFra, origTil, true);
	}

	/**
	 * Denne programerte er det samme for alle, men sorterer ut de som skal vises som menu og de som ikke skal vises.
	 * og kun for status nå denne er aktuell
	 */
	public static String[] getMenuForStatus(int status) {

		// Uses the cached list even if stale; call reload to refresh.
		if (actionliste == null) {
			reload();
		}

		try {
			List retur = new ArrayList();
			int count = actionliste.getAntLinjer();
			for (int i = 0; i < count; i++) {
				reporteventObject re = (reporteventObject) actionliste.getLinje(i);
				// Only menu events for this status whose event name is "UTSKRIFT".
				if (re != null && re.getMeny() && re.getStatus() == status) {
					// Men bruker bare utskrift...
					if (re.getHendelse() != null && re.getHendelse().equalsIgnoreCase("UTSKRIFT")) {
						retur.add(re.getRapportnavn());
					}
				}
			}
			String[] r = new String[retur.size()];
			for (int i = 0; i < retur.size(); i++) {
				r[i] = retur.get(i).toString();
			}
			return r;
		} catch (Exception e) {
			e.printStackTrace();
			return new String[]{};
		}
	}

	/**
	 * Lists the order types whose statuses in statusFra..statusTil have this report defined, as
	 * lines "\n- name", or "" when none; equal statuses give "".
	 */
	public static String getIFrapportDefinedInOrdreFlytt(String hendelse, String rapportNavn, int statusFra, int statusTil, int statusFinal) {
		if (statusFra == statusTil) {
			return "";
		}
		DBService<reporteventObject> reporteventListDBs = new DBService<>(reporteventObject.class);
		reporteventListDBs.addPersistentWhere("hendelse", hendelse, "=");
		reporteventListDBs.addPersistentWhere("rapportnavn", rapportNavn, "=");
		// Both bounds are inclusive, so statusFra must be less than or equal to statusTil for any
		// row to match.
		reporteventListDBs.addPersistentWhere("status", statusFra, ">=");
		reporteventListDBs.addPersistentWhere("status", statusTil, "<=");

		List<reporteventObject> result = reporteventListDBs.getResult();

		if (result.isEmpty()) {
			return "";
		}
		String ordereStatusList = "";
		for (reporteventObject reportevent : result) {
			// A to-event on the final target status counts only when statusTil is the final
			// status; other to-events count unless on statusFra, from-events unless on statusTil.
			if (reportevent.getTil() && reportevent.getStatus() == statusTil && reportevent.getOnlyonfinal() && statusTil == statusFinal) {
				ordereStatusList += "," + reportevent.getStatus();
			} else if (reportevent.getTil() && reportevent.getStatus() != statusFra && !reportevent.getOnlyonfinal()) {
				ordereStatusList += "," + reportevent.getStatus();
			} else if (reportevent.getFra() && reportevent.getStatus() != statusTil) {
				ordereStatusList += "," + reportevent.getStatus();
			}
		}
		if (ordereStatusList.trim().equals("")) {
			return "";
		}

		DBService<ordretypeObject> ordeTypeListDBs = new DBService<>(ordretypeObject.class);
		// substring(1) drops the leading comma, e.g. ",20,30" becomes "20,30"; statuses are
		// matched as order type ids.
		ordeTypeListDBs.addPersistentWhere("ordretypeid in ( " + ordereStatusList.trim().substring(1) + " )");
		List<ordretypeObject> result1 = ordeTypeListDBs.getResult();
		if (result1.isEmpty()) {
			return "";
		}

		String ordretypeList = "";
		for (ordretypeObject ordretype : result1) {
			ordretypeList += "\n- " + ordretype.getNavn();
		}
		return ordretypeList;

	}
}
