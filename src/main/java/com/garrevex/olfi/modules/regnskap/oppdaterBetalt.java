/*
 * Settles ledger rows in reskontroposter. First, each row whose motpostnr is '0' gets its own
 * referansenr as counter number. Then unpaid rows are grouped by counter number, ledger type and
 * account, and every group that sums to zero is marked paid.
 */
package com.garrevex.olfi.modules.regnskap;

import com.garrevex.db.jData;

import java.math.BigDecimal;

public class oppdaterBetalt {
		public static void oppdater(){
			oppdater(0);
		}
		public static void oppdater(int kundeid){
			   jData jdata = new jData();
			   jData jdata2 = new jData();
			   String kunde="";
			   // A kundeid of 0 means all accounts; the filter limits only the first pass.
			   if(kundeid!=0)
				   kunde=" and reskontronr = "+kundeid+" ";
				   
			   try {
				   	jdata.query("select reskontroposterid, referansenr,motpostnr from reskontroposter where motpostnr='0' "+kunde);
				   	if (jdata.gotoFirst()) {
				   		do {
				   		jdata2.queryUpdateIntNoWarning("UPDATE reskontroposter SET motpostnr = '"+escape(jdata.getPropertyString("referansenr"))+"' where reskontroposterid = "+jdata.getPropertyint("reskontroposterid")+"");
				   		} while (jdata.gotoNext());}
				   	
			   } finally {
			   jdata.close();jdata2.close();
			   }
			   // Mark entries as paid where the open amount per counter entry sums to zero
			   jData jdata3=new jData();
			   jData jdata4 = new jData();
			   try{
			   jdata3.query("SELECT sum(belop) as b,motpostnr,reskontrotype,reskontronr FROM reskontroposter where betalt=0 group by motpostnr,reskontrotype,reskontronr");
			   if (jdata3.gotoFirst()) {
				   do {
					   try{
						   	// compareTo ignores scale, so a sum of 0.00 counts as zero; a group
						   	// that fails is logged and skipped.
						   	if(jdata3.getPropertyBigDecimal("b")!=null && jdata3.getPropertyBigDecimal("b").compareTo(BigDecimal.ZERO)==0){
								  jdata4.queryUpdateInt("UPDATE reskontroposter SET betalt=1 where reskontronr = "+jdata3.getPropertyint("reskontronr")+" and motpostnr = '"+escape(jdata3.getPropertyString("motpostnr"))+"' and reskontrotype="+jdata3.getPropertyint("reskontrotype"));
						   	}
					   }catch(Exception e){e.printStackTrace();}
			   }while (jdata3.gotoNext());}
		   }finally{
				   jdata3.close();
				   jdata4.close();
			   }}

		// Doubles single quotes so the value can be placed in a quoted SQL literal
		private static String escape(String value){
			return value==null ? null : value.replace("'", "''");
		}
}
