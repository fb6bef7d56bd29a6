package com.garrevex.olfi.modules.report;

import java.util.Hashtable;

import net.sf.jasperreports.engine.JasperReport;

/**
 * Cacher rapporter
 *
 */
public class ReportCache {

	
	public static Hashtable reporttemplates = new Hashtable();
	
	/**
	 * Tømmer cachen
	 */
	public static void clear() {
		// The map is also replaced, so references obtained earlier keep the old, emptied map.
		reporttemplates.clear();
		reporttemplates = new Hashtable();
	}


	/**
	 * Legg til en rapport i cachen
	 * @param r
	 * @param id
	 */
	public static void addTemplate(JasperReport r, String id) {
		reporttemplates.put(id, r);
	}

	/**
	 * Hent rapport i cachen
	 * @param id
	 * @return JasperReport
	 */
	public static JasperReport getTemplate(String id) {
		// An unknown id returns null; callers treat null as a cache miss.
		if (reporttemplates.containsKey(id))
			return (JasperReport) reporttemplates.get(id);
		return null;
	}

	
}
