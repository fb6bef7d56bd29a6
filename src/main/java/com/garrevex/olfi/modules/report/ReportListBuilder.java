package com.garrevex.olfi.modules.report;

import com.garrevex.core.config.ResourceManager;
import com.garrevex.dataObjects.rapportdirekteObject;
import com.garrevex.db.DBService;
import com.garrevex.gui.utilities.StringUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Properties;

public class ReportListBuilder {

	public static HashMap reportlist = new HashMap();
	

	private ReportListBuilder() { }
	
	/**
	 * Hent kandidater
	 * @param formName
	 * @return Kandidater liste
	 */
	public static List getReportList(String formName) {
		// Cached per form name, including default-file results; the cache is not refreshed.
		if (!reportlist.containsKey(formName)) {
			List l = load(formName);
			// Database entries take precedence; the properties file is used only when the database
			// has none.
			if(l == null || l.size() == 0)
				l = loadListFromDefault(formName);
			// null (form missing from the file) is not cached, so both sources are queried again
			// on the next call.
			if (l == null)
				return null;
			reportlist.put(formName,l);
		}
		return (List)reportlist.get(formName);
	}
	
	/**
	 * Hent kandidater
	 * @param formName
	 * @return Kandidater array
	 */
	public static rapportdirekteObject[] getReportArray(String formName) {
		List l = getReportList(formName);
		if (l == null) return null;
		rapportdirekteObject[] m = new rapportdirekteObject[l.size()];
		for(int i = 0; i < l.size(); i++)
			m[i] = (rapportdirekteObject)l.get(i);
		return m;
	}
	
	/**
	 * Henter listen med direkteutskrifter fra databasen.
	 * @param formName
	 * @return liste med direkteutskrifter
	 */
	private static List load(String formName) {
		DBService rd = new DBService(rapportdirekteObject.class);
		// The form name is quoted directly into the condition, so a name containing a quote breaks
		// the query.
		rd.addWhere("FORMID","'"+formName+"'","=");
		rd.setOrderBy("sortering");
		return rd.getAll(false).getLinjer();
	}

	/**
	 * Henter listen med direkteutskrifter fra default propertyfil.
	 * @param formName 
	 * @return liste med direkteutskrifter, eller null hvis skjemaet ikke finnes i filen
	 */
	public static List loadListFromDefault(String formName){
		List l = new ArrayList();
		Properties prop = new Properties();
		try {
			prop.load(ResourceManager.getInputStream("resources/commons/Direkteutskrifter.properties"));
			// The key is looked up with Norwegian characters removed.
			String b = prop.getProperty(StringUtil.removeNorwegianChar(formName));
			if(b == null) 
				return null;
			// Format: entries separated by ';', each "rapporterid,formid,sortering", e.g.
			// "R1,ordre,1;R2,ordre,2".
			String[] x = b.split(";");
			for(int i = 0; x.length > i; i++){
				String ra = x[i];
				if(ra.length() != 0){
					String[] ve = ra.split(","); 	
					rapportdirekteObject dir = new rapportdirekteObject();
					try {
						dir.setRapporterid(ve[0]);
						dir.setFormid(ve[1]);
						dir.setSortering(Integer.parseInt(ve[2]));
						l.add(dir);
					} catch (Exception e) {
						e.printStackTrace();
					}					
				}	
			}
		} catch (Exception e) {
			e.printStackTrace();
		} 
		// A read failure returns the entries parsed so far, possibly an empty list, rather than
		// null.
		return l;
	}	
	
}
