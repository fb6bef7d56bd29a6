/*
 * Normalises currency fields on ledger and sub-ledger postings before they are updated. Postings
 * with no currency code or with "NOK" take the firm's currency and rate 1, with the currency
 * amount copied from the amount. Foreign-currency postings keep their currency amount's size but
 * take the sign of the amount. Both methods apply the same rules to their own posting type.
 */
package com.garrevex.olfi.modules.regnskap.oppdatering;

import com.garrevex.core.Workbench;
import com.garrevex.dataObjects.kontoposterObject;
import com.garrevex.dataObjects.reskontroposterObject;

import java.math.BigDecimal;
import java.util.List;

public class KontoReskontroCleaner {
	
		
	public static void cleanKontoposter(List<kontoposterObject> l) {
		
		l.forEach(o ->{
			
			String valutakode = o.getValutakode();
			// A blank or whitespace-only code counts as missing, and "nok" in any case matches
			// too.
			if(valutakode==null || valutakode.trim().length()==0 || valutakode.equalsIgnoreCase("NOK")) {
				
				String valutaid = Workbench.getFirma().getValutaid();
				// When the firm has no currency id, "NOK" is used, so the code is never left
				// empty.
				if(valutaid==null || valutaid.trim().length()==0) valutaid="NOK";
				o.setValutakode(valutaid);
				o.setValutakurs(BigDecimal.ONE);
				o.setValutabelop(o.getBelop());
				o.setValutaenhettype(true);
			
			}else {
				
				// For example, belop -250 and valutabelop 30 give signum -1, so valutabelop
				// becomes -30. A zero amount leaves valutabelop as it is.
				int signum = o.getBelop().compareTo(BigDecimal.ZERO);
				if(signum!=0) {
					o.setValutabelop(  o.getValutabelop().abs().multiply(new BigDecimal(signum)) );
				}
				
			}
			
		});

	}
	

	public static void cleanReskontroposter(List<reskontroposterObject> l) {

		l.forEach(o ->{
			
			String valutakode = o.getValutakode();
			// Same rules as cleanKontoposter, applied to reskontro postings.
			if(valutakode==null || valutakode.trim().length()==0 || valutakode.equalsIgnoreCase("NOK")) {
				
				String valutaid = Workbench.getFirma().getValutaid();
				if(valutaid==null || valutaid.trim().length()==0) valutaid="NOK";
				o.setValutakode(valutaid);
				o.setValutakurs(BigDecimal.ONE);
				o.setValutabelop(o.getBelop());
				o.setValutaenhettype(true);
			
			}else {
				
				int signum = o.getBelop().compareTo(BigDecimal.ZERO);
				if(signum!=0) {
					
					System.out.println("Her har vi negate factor: " + signum);
					
					o.setValutabelop(  o.getValutabelop().abs().multiply(new BigDecimal(signum)) );
					
					System.out.println(  o.getValutabelop().abs() + " * " +  signum);
					
				}
				
			}
			
		});

	}
	
	
}
