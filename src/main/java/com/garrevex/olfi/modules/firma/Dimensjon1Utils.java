/*
 * Reports whether a dimensjon1 row exists for the id, with quotes doubled; a null id is queried as
 * the text null.
 */
package com.garrevex.olfi.modules.firma;

import com.garrevex.db.jData;

public class Dimensjon1Utils {
	public static boolean doDimensjon1Exsist(String dimesjon1id){
		jData d=new jData();
		try{
			d.query("SELECT dimensjon1id FROM dimensjon1 WHERE dimensjon1id ='"+(dimesjon1id==null ? null : dimesjon1id.replace("'", "''"))+"'");
			if (!d.gotoFirst()) return false; 
		}finally{
			d.close();
		}
		return true;
	}
		
}
