/*
 * Settles one reskontronr's unpaid posts by merging groups, then hands every remaining post to
 * DBService.lagre. Groups come from PostmatcherUtil and are sorted by bilagsdato. A first pass
 * absorbs positive groups into each negative group until its balance is covered, carries an
 * unmatched negative forward, and splits any leftover with a pair of cloned Fordeling posts. A
 * second pass lets each positive group absorb negatives that fit its remaining balance.
 */
package com.garrevex.olfi.modules.regnskap.postmatcher;

import com.garrevex.dataObjects.reskontroposterObject;
import com.garrevex.db.DBService;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.apache.commons.beanutils.BeanUtils;

public class PostMatcher {
	
	
	/**
	 * Works on the group objects in place; poster_utgaar collects groups whose posts moved
	 * elsewhere, and negused holds negative groups the second pass must leave alone.
	 */
	public static void matchPost(int kundeid) {
		
		List<ReskontroPosterGroup> komplett_liste = PostmatcherUtil.getGroupedReskontroposter(kundeid);
		
		List<ReskontroPosterGroup> positive_poster = new ArrayList<ReskontroPosterGroup>();
		List<ReskontroPosterGroup> negative_poster = new ArrayList<ReskontroPosterGroup>();
		List<ReskontroPosterGroup> poster_utgaar = new ArrayList<ReskontroPosterGroup>();
		List<ReskontroPosterGroup> negused = new ArrayList<ReskontroPosterGroup>();
		
		
		
		Collections.sort(komplett_liste,new DateGroupComperator());
		
		for (ReskontroPosterGroup u : komplett_liste) {
			// Zero-sum groups fail the greater-than-zero test and go with the negatives.
			if (u.getBelop().compareTo(BigDecimal.ZERO)==1) {
				positive_poster.add(u);
			} else {
				negative_poster.add(u);
			}
		}
		
		// Holds a negative group that matched nothing; the next negative group visited takes its
		// posts, and it is then removed from komplett_liste. If no later negative group exists, it
		// stays in the list.
		ReskontroPosterGroup overfores_til_neste = null;
		
		
		
		// Groups added to negative_poster inside this loop are still visited, because it indexes
		// the live list. A group added to positive_poster is seen from the next negative group on.
		for (int ni = 0; ni < negative_poster.size(); ni++) {
			ReskontroPosterGroup g = negative_poster.get(ni);
			if (overfores_til_neste != null) {
				g.getResontroposter().addAll(overfores_til_neste.getResontroposter());
				komplett_liste.remove(overfores_til_neste); 
				overfores_til_neste = null;
			}
			
			
			// saldo starts at the negative group sum and rises toward zero as positives are
			// absorbed; orgsaldo keeps the start value for the Fordeling check.
			BigDecimal saldo = g.getBelop();

			BigDecimal orgsaldo = g.getBelop();
			
			ReskontroPosterGroup lastbigpositive = null;

			boolean found = false;		
			
			boolean breakx = false;
			
			
			
			try {
				
				for (ReskontroPosterGroup s : positive_poster) {
					
					if (!poster_utgaar.contains(s)) {
						if (saldo.compareTo(BigDecimal.ZERO)!=0) {
							if (!breakx) {
								// A positive strictly larger than the outstanding amount takes
								// over all of g, and breakx stops further matching for g. An equal
								// positive goes to the else branch instead, which brings saldo to
								// exactly zero.
								if (saldo.abs().compareTo(s.getBelop())==-1) {
									System.out.println("Den negative er St\u00f8rre enn saldo: " + saldo + " - " + s.getBelop());
									
									s.getResontroposter().addAll(g.getResontroposter());
									
									s.setEqualMotpostnr();
									
									saldo = BigDecimal.ZERO;
									
									positive_poster.add(g); // overfører
									
									negused.add(g);
									
									found = false;
									
									lastbigpositive = s;
									
									breakx = true;
									
								} else {

									System.out.println("Den negative er mindre enn saldo: " + saldo + " - " + s.getBelop());
									
									
	
									// g absorbs s, and s goes to poster_utgaar so no later
									// negative group and neither later pass uses it again.
									g.getResontroposter().addAll(s.getResontroposter());
									
									saldo = saldo.add(s.getBelop());
									
									poster_utgaar.add(s);
									
									found = true;
									
								}
							}
								
						}
					} 
					
				}
			} catch (Exception reee) {
				
			}
			
			
			// A group that took the breakx branch is already in negused and is not carried
			// forward.
			if (!found) {
				
				if (!breakx) {
					overfores_til_neste = g;
				}
				
			} else {
				overfores_til_neste = null;
				negused.add(g);
			}
			
			
			
			System.out.println("Saldo: " + saldo + " " + orgsaldo);
			// Fordeling
			if (saldo.abs().compareTo(BigDecimal.ZERO)==1 && saldo.compareTo(orgsaldo)!=0 && found) {

				
				try {
				System.out.println("Skal fordele..");
				// Runs only when positives were absorbed but left part of the negative uncovered.
				// Example: g at -100 absorbs +30 and +50, leaving saldo -20; a clone of g's
				// negative object with belop 20 joins g, and one with belop -20 goes to a group of
				// its own.
				reskontroposterObject na = g.getNegativeObject();
				
				reskontroposterObject ny = (reskontroposterObject)BeanUtils.cloneBean(na);
				
				ny.setBelop(saldo.abs());
				
				ny.setTekst(ny.getTekst() + " Fordeling");
				
				// Both clones drop the dbkey and reskontroposterid of the post they copy.
				ny.setDbkey(null);
				ny.setReskontroposterid(0);
				
				g.addResontropost(ny);
				
				reskontroposterObject py = (reskontroposterObject)BeanUtils.cloneBean(na);
				
				
				py.setBelop(saldo.abs().negate());
				
				py.setTekst(py.getTekst() + " Fordeling");
				
				py.setDbkey(null);
				py.setReskontroposterid(0);

				if (lastbigpositive != null) {
					lastbigpositive.addResontropost(py);
				} else {
					
					ReskontroPosterGroup nygruppe = new ReskontroPosterGroup();
					

					nygruppe.addResontropost(py);
					
					komplett_liste.add(nygruppe);
					// Appending to negative_poster makes the outer loop visit this new group later
					// like any other negative group.
					negative_poster.add(nygruppe);
				}
				
				} catch (Exception fsgs) {
					fsgs.printStackTrace();
				}
				
			}

			
			
		}
		
		// Absorbed groups are dropped before the re-sort; their posts already sit in the group
		// that took them.
		for (ReskontroPosterGroup g :  poster_utgaar) {
			komplett_liste.remove(g);
		}
		
		
		Collections.sort(komplett_liste,new DateGroupComperator());
		
		for (ReskontroPosterGroup s : komplett_liste) {
			if (!poster_utgaar.contains(s)) {
				if (s.getBelop().compareTo(BigDecimal.ZERO)==1) {
					BigDecimal saldo = s.getBelop();
				
					
					for (ReskontroPosterGroup su : komplett_liste) {
						if (!negused.contains(su) && !poster_utgaar.contains(su)) {
							if (su.getBelop().compareTo(BigDecimal.ZERO)==-1) {
								// Greedy fit in date order: a negative is taken only if it does
								// not exceed what is left. Example: s at 100 with -40, -70, -50
								// takes -40 (60 left), skips -70, takes -50 (10 left).
								if (su.getBelop().abs().compareTo(saldo)!=1) {
									saldo = saldo.add(su.getBelop());
									
									
									s.getResontroposter().addAll(su.getResontroposter());
									
									poster_utgaar.add(su);
									
									s.setEqualMotpostnr();
								}

							} 
						}
						
					}
				}
			}
			
		}
		
		for (ReskontroPosterGroup g :  poster_utgaar) {
			komplett_liste.remove(g);
		}
		
		DBService dbc = new DBService(reskontroposterObject.class);
		
		for (ReskontroPosterGroup g :  komplett_liste) {
			// Each surviving group gets one shared motpostnr before every post in it, Fordeling
			// clones included, goes to lagre.
			g.setEqualMotpostnr();
			
			for (reskontroposterObject s: g.getResontroposter()) {
				dbc.lagre(s);
			}
		}
		
	}
	

	
	/**
	 * Orders groups by ascending bilagsdato; Collections.sort is stable, so equal dates keep their
	 * order.
	 */
	public static class DateGroupComperator implements Comparator {
		@Override
		public int compare(Object first, Object second) {
			return ((ReskontroPosterGroup) first).getBilagsdato().compareTo(((ReskontroPosterGroup) second).getBilagsdato());
		}

	}
	
	
	
}
