package com.garrevex.olfi.modules.varer.vgr;

import com.garrevex.db.jData;

public class VaregruppeUtil {
	/**
	 * Sjekker at en varegruppe tilhører NOBB eller eget varesortiment.
	 * @param vgrid
	 * @return <b>true</b> viss varegruppen finnes<br><b>false</b>viss varegruppen ikke finnes
	 */
	public static boolean doVaregruppeExist(String vgrid){
		return doVaregruppeExist(vgrid,false);
	}
	
	/**
	 * Follows the parentid chain upward, reading nobb_varegruppe when nobb is true. Returns true
	 * only if the chain reaches a group whose parentid is "0". Returns false if any group in the
	 * chain is missing.
	 */
	public static boolean doVaregruppeExist(String vgrid,boolean nobb){
		String table = "varegruppe";
		if(nobb){
			table = "nobb_varegruppe";
		}
		boolean vgr=false;
		jData jdata = new jData();
		try{
			jdata.query("select varegruppeid, parentid from "+table+" where varegruppeid='"+escapeSql(vgrid)+"'");
			if(jdata.gotoFirst()){
				// Gruppen finnes. Sjekker at det ikkje er toppnivå
				String parent = jdata.getPropertyString("parentid");
				if(parent.equalsIgnoreCase("0"))vgr = true;
				else {
					System.out.println("Sjekke parent "+parent+"  nobb  :"+nobb);
					vgr=doVaregruppeExist(parent,nobb);
				}
			}else{
				// Varegruppe finnes ikkje
				vgr = false;
			}
		}finally{
			// Each recursion level keeps its own jData open until the deeper calls have returned.
			jdata.close();
		}
		if(!vgr){
			System.out.println("Finner ikke noen varegrupe!!!"+vgrid);
		}
		return vgr;
	}

	// Escapes a value for use inside a quoted SQL string literal
	private static String escapeSql(String value){
		if(value==null)return null;
		// For example, O'Brien becomes O''Brien. A null input returns null, which string
		// concatenation turns into the text null.
		return value.replace("\\", "\\\\").replace("'", "''");
	}
}
