/*
 * Static helpers for the single company record and the oksort upgrade flag. The company is read
 * and written through DBService with firmaObject, while the name and the flag use direct jData
 * queries that are closed in finally.
 */
package com.garrevex.olfi.modules.firma.util;

import com.garrevex.dataObjects.firmaObject;
import com.garrevex.dataObjects.utils.ModelObject;
import com.garrevex.db.DBService;
import com.garrevex.db.jData;

public class FirmaUtil {
	
	
	public static String getFirmaName(){
		jData jdata = new jData();
		try{
			String query = new String("SELECT navn FROM firma");
			jdata.query(query);
			// Returns null when the firma table has no rows; otherwise it returns the name of the
			// first row returned.
			if (!jdata.gotoFirst()) return null; 
			return jdata.getPropertyString("navn");
		}finally{
			jdata.close();
		}
	}
	
	/**
	 * returnerer true om firma har kundeordre
	 */
	public static boolean displayMultipleOrderWarning(){
		return getFirma().getKundeordreexist();
	}
	
	public static firmaObject getFirma(){
		DBService<firmaObject> d=new DBService<firmaObject>(firmaObject.class);
		// DATA_FIRST loads the first stored record into the service's model, which is what gets
		// returned.
		d.hente(ModelObject.DATA_FIRST, null);
		return d.getModel();
	}
	
	public static boolean putFirma(firmaObject firma){
		DBService<firmaObject> d=new DBService<firmaObject>(firmaObject.class);
		return d.lagre(firma);
	}
	
	/**
	 * Sjekker om oksort er satt
	 */
	public static boolean isOKSort(){
		jData jdata = new jData();
		try{
			jdata.query("select id  from system_uppgrade where id = 'oksort' and utfort=1");
			if (!jdata.gotoFirst()) return false; 
		}finally{
			jdata.close();
		}
		return true;
		
	}

	/**
	 * Setter System_uppgrade om OK sort har blitt kjørt
	 */
	public static void setOKSort(boolean b){
		String verdi = "0";
		if (b)verdi = "1";
		jData jdata = new jData();
		try {
			jdata.query("select id  from system_uppgrade where id = 'oksort'");
			// Updates the oksort row when it exists and inserts it otherwise, storing the flag as
			// '1' or '0'.
			if (jdata.gotoFirst()) {
				jdata.queryUpdateIntNoWarning("UPDATE system_uppgrade SET UTFORT='"+verdi+"' WHERE (ID='oksort')");
			} else {
				jdata.queryUpdateIntNoWarning("INSERT INTO system_uppgrade (ID,UTFORT) VALUES ('oksort','"+verdi+"')");
			}
		} finally {
			jdata.close();
		}
	}
	
}
