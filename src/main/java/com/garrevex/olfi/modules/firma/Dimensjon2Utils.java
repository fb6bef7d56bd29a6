/*
 * Reports whether a dimensjon2 row exists for the id, with quotes doubled; a null id is queried as
 * the text null.
 */
package com.garrevex.olfi.modules.firma;

import com.garrevex.db.jData;

public class Dimensjon2Utils {
	public static boolean doDimensjon2Exsist(String dimesjon2id){
		jData d=new jData();
		try{
			d.query("SELECT dimensjon2id FROM dimensjon2 WHERE dimensjon2id ='"+(dimesjon2id==null ? null : dimesjon2id.replace("'", "''"))+"'");
			if (!d.gotoFirst()) return false; 
		}finally{
			d.close();
		}
		return true;
	}
	

	
	
}
