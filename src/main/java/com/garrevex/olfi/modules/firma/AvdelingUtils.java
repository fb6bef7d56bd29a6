/*
 * Answers lookups about a department row by its id: whether it exists, whether its bank account
 * flag is set, and which bank account it uses. Each method opens its own jData, runs one query,
 * checks for a first row and closes the connection in finally.
 */
package com.garrevex.olfi.modules.firma;

import com.garrevex.db.jData;

public class AvdelingUtils {
	public static boolean doAvdelingExsist(String avdelingid){
		// Null, empty and "0" count as no department and never reach the database.
		if (avdelingid==null || avdelingid.length()==0 || avdelingid.equals("0")){

			return false;
		}
		jData d=new jData();
		try{
			d.query("SELECT avdelingid FROM avdeling WHERE avdelingid ='"+avdelingid.replace("'", "''")+"'");
			if (!d.gotoFirst()) return false; 
		}finally{
			d.close();
		}
		return true;
	}
	
	public static boolean doAvdelingUseBankaccount(String avdelingid){
		if (avdelingid==null || avdelingid.length()==0 || avdelingid.equals("0")){
			return false;
		}
		jData d=new jData();
		try{
			d.query("SELECT 1 FROM avdeling WHERE avdelingid ='"+avdelingid.replace("'", "''")+"' and BRUK_BANKKONTO=1");
			if (!d.gotoFirst()) return false; 
		}finally{
			d.close();
		}
		return true;
	}	
	
	public static int getBankaccountForAvdeling(String avdelingid){
		if (avdelingid==null || avdelingid.length()==0 || avdelingid.equals("0")){
			return 0;
		}
		jData d=new jData();
		try{
			d.query("SELECT BANKKONTOID FROM avdeling WHERE avdelingid ='"+avdelingid.replace("'", "''")+"' and BRUK_BANKKONTO=1");
			if (!d.gotoFirst()) return 0;
			return d.getPropertyint("BANKKONTOID");
		}finally{
			d.close();
		}
		
	}	
	
}
