/*
 * Runs PostMatcher.matchPost once for each kunde id that has at least one unpaid reskontrotype 0
 * post, found through a join on RESKONTRONR, printing each id and closing the jData cursor in
 * finally.
 */
package com.garrevex.olfi.modules.regnskap.postmatcher;

import com.garrevex.db.jData;

public class PostMatcherTest {
	
	
	public static void doMatch() {
		
		jData jdata = new jData();
		
		try {
		
		jdata.query("select distinct kunde.kundeid as kundeid from kunde, reskontroposter where "
				+ "kunde.kundeid=reskontroposter.RESKONTRONR and "
				+ "reskontroposter.BETALT=0 and reskontroposter.RESKONTROTYPE=0");
		
		if (jdata.gotoFirst()) {
			do {
				int k = jdata.getPropertyint("kundeid");
				
				System.out.println("Skal matche " + k);
				
				PostMatcher.matchPost(k);
				
			} while (jdata.gotoNext());
		}
		} finally {
			jdata.close();
		}
		
		
	}
	
}
