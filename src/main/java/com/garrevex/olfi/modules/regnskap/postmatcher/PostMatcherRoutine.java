/*
 * Registers the Motpost reparering action and runs a fixed chain of passes over unpaid reskontro
 * posts, each marking posts betalt with a motpostnr whose first letter (S, U, Z or Y) shows which
 * pass set it. Every pass loops over all ids from kunde (paired with reskontrotype 0) or
 * leverandor (reskontrotype 1), loads that reskontronr's posts with betalt 0 through DBService and
 * hands changed posts to lagre, closing the jData cursor in finally. Since each pass queries only
 * betalt 0 posts, its input depends on what earlier passes handed to lagre. The progress action
 * and reparer run the same sequence.
 */
package com.garrevex.olfi.modules.regnskap.postmatcher;

import com.garrevex.core.progress.ProgressRunnable;
import com.garrevex.core.progress.ProgressWorker;
import com.garrevex.dataObjects.reskontroposterObject;
import com.garrevex.db.DBService;
import com.garrevex.db.jData;
import com.garrevex.gui.components.progress.AbstractSimpleProgressAction;
import com.garrevex.gui.dialog.ZProgressDialog;
import com.garrevex.gui.icons.GarrevexIcons;
import com.garrevex.olfi.modules.commonroutines.ActionGroup;
import com.garrevex.olfi.modules.commonroutines.DefaultActionRoutine;
import com.garrevex.olfi.modules.regnskap.Saldoutil;
import com.garrevex.olfi.modules.regnskap.oppdaterBetalt;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class PostMatcherRoutine extends DefaultActionRoutine {
	public PostMatcherRoutine() {
		setGroupId("Accounting");
		setTitle("Motpost reparering");
		setSubtitle("Rutine for å fikse opp feil motpostnr");
		
		
		setLargeIconPath("images/32/address_book.png");
		setSmallIconPath("images/16/address_book.png");
		
		
		
		// The dialog is passed as the runnable's ProgressWorker; setProgressText only labels
		// stages, and several passes run under one label.
		addActionGroup(new ActionGroup("Finn, opprett eller rydd opp i motposter som er gale", new AbstractSimpleProgressAction("Reparer",GarrevexIcons.getIcon("images/16/arrowGreen.gif")) {
			@Override
			public ProgressRunnable getProgressRunnable(
					ZProgressDialog dialog) {
				return new ProgressRunnable(new ProgressWorker[]{dialog}) {
					@Override
					public void run() {
						setProgressText("Reparerer motposter");
						fixBetalt_1();
						oppdaterBetalt.oppdater();
						setProgressText("Finner like poster");
						fixBetalt_1_lev();
						setProgressText("Alders-sortert summering");
						fixBetalt_2();
						fixBetalt_2_lev();
						fixBetalt_3_1();
						fixBetalt_3_1_lev();
						fixBetalt_3();
						fixBetalt_3_lev();
						Saldoutil.oppdaterReskontro();
					}
				};
			}
			
		}));
		
		
	}
	
	
	
	/**
	 * Same order of passes as the Reparer action, without a dialog or progress text.
	 */
	public static void reparer() {
		fixBetalt_1();
		oppdaterBetalt.oppdater();
		fixBetalt_1_lev();
		fixBetalt_2();
		fixBetalt_2_lev();
		fixBetalt_3_1();
		fixBetalt_3_1_lev();
		fixBetalt_3();
		fixBetalt_3_lev();
		Saldoutil.oppdaterReskontro();
	}
	
	
	
	
	
	
	/**
	 * Pairs unpaid posts whose belop values cancel exactly. Example: +250 with id 7 and -250 with
	 * id 9 both get motpostnr S7 and betalt true. Setting betalt in memory makes the outer loop
	 * skip a post already paired, so each post joins at most one pair, and the break stops at the
	 * first partner in result order.
	 */
	private static void fixBetalt_1() {
		
		jData d = new jData();
		
		
		
		String s_str = "select kundeid from kunde";
		
		try {
		d.query(s_str);
		
		if (d.gotoFirst()) {
			
			do {
				
				
				
				int kundeid = d.getPropertyint("kundeid");
				
				
				// Finn alle som har minus og pluss på samme beløp og markere som betalt med motpostnr "Sxxx"
				DBService<reskontroposterObject> s = new DBService<reskontroposterObject>(reskontroposterObject.class);
				// Rows of reskontrotype 0 are read per kundeid here; the _lev variant uses 1 with
				// leverandor ids.
				s.addPersistentWhere("reskontrotype","0","=");
				s.addPersistentWhere("betalt","0","=");
				s.addPersistentWhere("reskontronr",kundeid,"=");
				
				
				List<reskontroposterObject> result = s.getResult();
				
				
				
				for (reskontroposterObject post : result) {
					// Sjekkar etter motpost (eider at posten er satt betalt)
					if (!post.getBetalt()) {
						
						
						
						
						for (reskontroposterObject other : result) {
							
							// The id test keeps a zero-belop post from pairing with itself; two
							// distinct zero posts still pair.
							if (!other.getBetalt() && other.getReskontroposterid()!=post.getReskontroposterid()) {
								BigDecimal sum = post.getBelop().add(other.getBelop());
								
								
								if (sum.compareTo(BigDecimal.ZERO)==0) {
									other.setMotpostnr("S" + Integer.toString(post.getReskontroposterid()));

									// Both sides take the outer post's id, so the pair shares one
									// S value.
									post.setMotpostnr("S" + Integer.toString(post.getReskontroposterid()));
									
									
									//  Funnet en..
									other.setBetalt(true);
									post.setBetalt(true);

									s.lagre(post);
									s.lagre(other);
								
									break;
								
								} // if
							} // if
						} // for
					} // if
				}  // for
			} while (d.gotoNext());
		} 
		
		
		
		
		} finally {
			// Closes the cursor even when a query or lagre throws.
			d.close();
		}
		
		
		
	}

	/**
	 * Same pairing as fixBetalt_1 over leverandor ids and reskontrotype 1; kundeid holds a
	 * leverandor id here.
	 */
	private static void fixBetalt_1_lev() {
		
		jData d = new jData();
		
		
		
		String s_str = "select leverandorid from leverandor";
		
		try {
		d.query(s_str);
		
		if (d.gotoFirst()) {
			
			do {
				
				
				
				int kundeid = d.getPropertyint("leverandorid");
				
				
				// Finn alle som har minus og pluss på samme beløp og markere som betalt med motpostnr "Sxxx"
				DBService<reskontroposterObject> s = new DBService<reskontroposterObject>(reskontroposterObject.class);
				s.addPersistentWhere("reskontrotype","1","=");
				s.addPersistentWhere("betalt","0","=");
				s.addPersistentWhere("reskontronr",kundeid,"=");
				
				
				List<reskontroposterObject> result = s.getResult();
				
				
				
				for (reskontroposterObject post : result) {
					// Sjekkar etter motpost (eider at posten er satt betalt)
					if (!post.getBetalt()) {
						
						
						
						
						for (reskontroposterObject other : result) {
							
							if (!other.getBetalt() && other.getReskontroposterid()!=post.getReskontroposterid()) {
								BigDecimal sum = post.getBelop().add(other.getBelop());
								
								
								if (sum.compareTo(BigDecimal.ZERO)==0) {
									other.setMotpostnr("S" + Integer.toString(post.getReskontroposterid()));

									post.setMotpostnr("S" + Integer.toString(post.getReskontroposterid()));
									
									
									//  Funnet en..
									other.setBetalt(true);
									post.setBetalt(true);

									s.lagre(post);
									s.lagre(other);
								
									break;
								
								} // if
							} // if
						} // for
					} // if
				}  // for
			} while (d.gotoNext());
		} 
		
		
		
		
		} finally {
			d.close();
		}
		
		
		
	}
	
	
	/**
	 * Y pass: keeps open the shortest run of positives, in walk order, whose total equals the
	 * whole unpaid balance, and closes everything else. Example: walk order +150, +200, -200 gives
	 * sum 150; the first positive alone reaches 150, so +200 and -200 get Y plus the +150 post's
	 * id. The closed posts always total zero, since they are sum minus saldo.
	 */
	private static void fixBetalt_3_lev() {

		jData d = new jData();
		
		
		
		String s_str = "select leverandorid from leverandor";
		
		try {
		d.query(s_str);
		
		if (d.gotoFirst()) {
			
			do {
				BigDecimal sum = BigDecimal.ZERO;
				
				
				int kundeid = d.getPropertyint("leverandorid");
				
				
				// Summer positive poster til de dekker saldo, og marker resten som betalt med motpostnr "Yxxx"
				DBService<reskontroposterObject> s = new DBService<reskontroposterObject>(reskontroposterObject.class);
				s.addPersistentWhere("reskontrotype","1","=");
				s.addPersistentWhere("betalt","0","=");
				s.addPersistentWhere("reskontronr",kundeid,"=");
				// Walk order is the reverse of the order DBService returns for foringsdato with
				// order type 1.
				s.setOrderType(1);
				s.setOrderBy("foringsdato");
				
				List<reskontroposterObject> result = s.getResult();
				
				Collections.reverse(result);
				
				for (reskontroposterObject post : result) {
					sum = sum.add(post.getBelop());
				}
				
				
				
				
				BigDecimal saldo = BigDecimal.ZERO;
				
				List<reskontroposterObject> ss = new ArrayList<reskontroposterObject>();
				
				
				for (reskontroposterObject post : result) {
					
				
					// Only positives build saldo, so a match needs a positive sum; with sum zero
					// or below nothing is marked.
					if (post.getBelop().compareTo(BigDecimal.ZERO)==1) {
						
					
						
						saldo = saldo.add(post.getBelop());
						
						ss.add(post);
						
						
						
						if (saldo.compareTo(sum)==0) {

							// The code carries the id of the positive that completed the match.
							String motpost = "Y" + post.getReskontroposterid();
							for (reskontroposterObject other : result) {
								// Zero-belop posts and positives after the match point are closed
								// too, since they are not in ss.
								if (!ss.contains(other)) {
									other.setMotpostnr(motpost);
									other.setBetalt(true);
									
									s.lagre(other);
								}
							}

							
							break;
						}
					}
				}
				
				
				
			

			} while (d.gotoNext());
		} 
		
		
		
		
		} finally {
			d.close();
		}
		
	}
	
	
	/**
	 * Z pass: cuts the walk into consecutive runs that total zero and closes each run. Example:
	 * +100, -60, -40, +30 closes the first three with Z plus the -40 post's id and leaves +30,
	 * whose run never returns to zero. A zero-belop post met while saldo is zero forms a run by
	 * itself.
	 */
	private static void fixBetalt_3_1() {

		jData d = new jData();
		
		
		
		String s_str = "select kundeid from kunde";
		
		try {
		d.query(s_str);
		
		if (d.gotoFirst()) {
			
			do {
				
				int kundeid = d.getPropertyint("kundeid");
				
				
				// Grupper poster som summerer til null og marker dem som betalt med motpostnr "Zxxx"
				DBService<reskontroposterObject> s = new DBService<reskontroposterObject>(reskontroposterObject.class);
				s.addPersistentWhere("reskontrotype","0","=");
				s.addPersistentWhere("betalt","0","=");
				s.addPersistentWhere("reskontronr",kundeid,"=");
				s.setOrderType(1);
				s.setOrderBy("foringsdato");
				
				List<reskontroposterObject> result = s.getResult();
				
				
				Collections.reverse(result);
				
				
				BigDecimal saldo = BigDecimal.ZERO;
				
				List<reskontroposterObject> ss = new ArrayList<reskontroposterObject>();
				
				
				for (reskontroposterObject post : result) {
					
				
					if (!post.getBetalt()) {
					
						
						saldo = saldo.add(post.getBelop());
						
						ss.add(post);
						
						
						
						if (saldo.compareTo(BigDecimal.ZERO)==0) {

							String motpost = "Z" + post.getReskontroposterid();
							for (reskontroposterObject other : ss) {
								other.setMotpostnr(motpost);
								other.setBetalt(true);
								
								s.lagre(other);
							}
							
							System.out.println("Her er en z gruppe!! " + kundeid);

							
							// Resetting saldo and ss starts the next run fresh; a trailing run
							// that never reaches zero is left untouched.
							saldo = BigDecimal.ZERO;
							
							ss = new ArrayList<reskontroposterObject>();
							
						}
					}
				}
				
				
				
			

			} while (d.gotoNext());
		} 
		
		
		
		
		} finally {
			d.close();
		}
		
	}
	
/**
 * Same Z pass over leverandor ids with reskontrotype 1.
 */
private static void fixBetalt_3_1_lev() {

		jData d = new jData();
		
		
		
		String s_str = "select leverandorid from leverandor";
		
		try {
		d.query(s_str);
		
		if (d.gotoFirst()) {
			
			do {
				
				int kundeid = d.getPropertyint("leverandorid");
				
				
				// Grupper poster som summerer til null og marker dem som betalt med motpostnr "Zxxx"
				DBService<reskontroposterObject> s = new DBService<reskontroposterObject>(reskontroposterObject.class);
				s.addPersistentWhere("reskontrotype","1","=");
				s.addPersistentWhere("betalt","0","=");
				s.addPersistentWhere("reskontronr",kundeid,"=");
				s.setOrderType(1);
				s.setOrderBy("foringsdato");
				
				List<reskontroposterObject> result = s.getResult();
				
				
				Collections.reverse(result);
				
				
				BigDecimal saldo = BigDecimal.ZERO;
				
				List<reskontroposterObject> ss = new ArrayList<reskontroposterObject>();
				
				
				for (reskontroposterObject post : result) {
					
				
					if (!post.getBetalt()) {
					
						
						saldo = saldo.add(post.getBelop());
						
						ss.add(post);
						
						
						
						if (saldo.compareTo(BigDecimal.ZERO)==0) {

							String motpost = "Z" + post.getReskontroposterid();
							for (reskontroposterObject other : ss) {
								other.setMotpostnr(motpost);
								other.setBetalt(true);
								
								s.lagre(other);
							}
							
							System.out.println("Her er en z gruppe!! " + kundeid);

							
							saldo = BigDecimal.ZERO;
							
							ss = new ArrayList<reskontroposterObject>();
							
						}
					}
				}
				
				
				
			

			} while (d.gotoNext());
		} 
		
		
		
		
		} finally {
			d.close();
		}
		
	}

	
	/**
	 * Y pass for kunde ids and reskontrotype 0, with the same logic as fixBetalt_3_lev.
	 */
	private static void fixBetalt_3() {

		jData d = new jData();
		
		
		
		String s_str = "select kundeid from kunde";
		
		try {
		d.query(s_str);
		
		if (d.gotoFirst()) {
			
			do {
				BigDecimal sum = BigDecimal.ZERO;
				
				
				int kundeid = d.getPropertyint("kundeid");
				
				
				// Summer positive poster til de dekker saldo, og marker resten som betalt med motpostnr "Yxxx"
				DBService<reskontroposterObject> s = new DBService<reskontroposterObject>(reskontroposterObject.class);
				s.addPersistentWhere("reskontrotype","0","=");
				s.addPersistentWhere("betalt","0","=");
				s.addPersistentWhere("reskontronr",kundeid,"=");
				s.setOrderType(1);
				s.setOrderBy("foringsdato");
				
				List<reskontroposterObject> result = s.getResult();
				
				
				Collections.reverse(result);
				
				// sum is the whole unpaid balance that the kept positives must reproduce.
				for (reskontroposterObject post : result) {
					sum = sum.add(post.getBelop());
				}
				
				
				
				
				BigDecimal saldo = BigDecimal.ZERO;
				
				List<reskontroposterObject> ss = new ArrayList<reskontroposterObject>();
				
				
				for (reskontroposterObject post : result) {
					
				
					if (post.getBelop().compareTo(BigDecimal.ZERO)==1) {
						
					
						
						saldo = saldo.add(post.getBelop());
						
						ss.add(post);
						
						
						
						if (saldo.compareTo(sum)==0) {

							String motpost = "Y" + post.getReskontroposterid();
							for (reskontroposterObject other : result) {
								if (!ss.contains(other)) {
									other.setMotpostnr(motpost);
									other.setBetalt(true);
									
									s.lagre(other);
								}
							}

							
							break;
						}
					}
				}
				
				
				
			

			} while (d.gotoNext());
		} 
		
		
		
		
		} finally {
			d.close();
		}
		
	}
	
	
	
	/**
	 * U pass: finds the first post, in walk order, whose belop equals the whole unpaid balance,
	 * and closes all other posts under U plus the id of the first other post met. Example: with
	 * +500, +200 and -200 the sum is 500, so the +500 post stays open and the other two are closed
	 * together. With a zero balance, a zero-belop post is the one kept open.
	 */
	private static void fixBetalt_2() {
		
		jData d = new jData();
		
		
		
		String s_str = "select kundeid from kunde";
		
		try {
		d.query(s_str);
		
		if (d.gotoFirst()) {
			
			do {
				BigDecimal sum = BigDecimal.ZERO;
				
				
				int kundeid = d.getPropertyint("kundeid");
				
				
				// Finn en post lik saldo og marker de andre, som summerer til null, som betalt med motpostnr "Uxxx"
				DBService<reskontroposterObject> s = new DBService<reskontroposterObject>(reskontroposterObject.class);
				s.addPersistentWhere("reskontrotype","0","=");
				s.addPersistentWhere("betalt","0","=");
				s.addPersistentWhere("reskontronr",kundeid,"=");
				s.setOrderType(1);
				s.setOrderBy("foringsdato");
				
				List<reskontroposterObject> result = s.getResult();
				
				
				Collections.reverse(result);
				
				for (reskontroposterObject post : result) {
					sum = sum.add(post.getBelop());
				}
				
						
				
			
						
			
				
				for (reskontroposterObject post : result) {
				
					if (post.getBelop().compareTo(sum)==0) {
						
					
						List<reskontroposterObject> ss = new ArrayList<reskontroposterObject>();
						
						int motpost = 0;
						
						BigDecimal sanert = BigDecimal.ZERO;
						
						for (reskontroposterObject other : result) {
							// Posts are told apart by reskontroposterid, not by object identity.
							if (other.getReskontroposterid()!=post.getReskontroposterid()) {
								if (motpost==0) motpost = other.getReskontroposterid();
								
								sanert = sanert.add(other.getBelop());
								
							
								other.setMotpostnr("U" + Integer.toString(motpost));
								other.setBetalt(true);
								
								ss.add(other);
							}
						}
						
						// Posts go to lagre only when the others net to zero; otherwise the
						// motpostnr and betalt changes stay on the in-memory objects alone.
						if (sanert.compareTo(BigDecimal.ZERO)==0) {
							for (reskontroposterObject other : ss) {
								s.lagre(other);
							}
						}
						
						// Only the first post equal to sum is used, even if several match.
						break;
					}
					
				
				}
				
					

			} while (d.gotoNext());
		} 
		
		
		
		
		} finally {
			d.close();
		}
		
		
		
	}
	
	/**
	 * Same U pass over leverandor ids with reskontrotype 1.
	 */
	private static void fixBetalt_2_lev() {
		
		jData d = new jData();
		
		
		
		String s_str = "select leverandorid from leverandor";
		
		try {
		d.query(s_str);
		
		if (d.gotoFirst()) {
			
			do {
				BigDecimal sum = BigDecimal.ZERO;
				
				
				int kundeid = d.getPropertyint("leverandorid");
				
				
				// Finn en post lik saldo og marker de andre, som summerer til null, som betalt med motpostnr "Uxxx"
				DBService<reskontroposterObject> s = new DBService<reskontroposterObject>(reskontroposterObject.class);
				s.addPersistentWhere("reskontrotype","1","=");
				s.addPersistentWhere("betalt","0","=");
				s.addPersistentWhere("reskontronr",kundeid,"=");
				s.setOrderType(1);
				s.setOrderBy("foringsdato");
				
				List<reskontroposterObject> result = s.getResult();
				
				
				Collections.reverse(result);
				
				for (reskontroposterObject post : result) {
					sum = sum.add(post.getBelop());
				}
				
						
				
			
						
			
				
				for (reskontroposterObject post : result) {
				
					if (post.getBelop().compareTo(sum)==0) {
						
					
						List<reskontroposterObject> ss = new ArrayList<reskontroposterObject>();
						
						int motpost = 0;
						
						BigDecimal sanert = BigDecimal.ZERO;
						
						for (reskontroposterObject other : result) {
							if (other.getReskontroposterid()!=post.getReskontroposterid()) {
								if (motpost==0) motpost = other.getReskontroposterid();
								
								sanert = sanert.add(other.getBelop());
								
							
								other.setMotpostnr("U" + Integer.toString(motpost));
								other.setBetalt(true);
								
								ss.add(other);
							}
						}
						
						if (sanert.compareTo(BigDecimal.ZERO)==0) {
							for (reskontroposterObject other : ss) {
								s.lagre(other);
							}
						}
						
						break;
					}
					
				
				}
				
					

			} while (d.gotoNext());
		} 
		
		
		
		
		} finally {
			d.close();
		}
		
		
		
	}
	
	
}
