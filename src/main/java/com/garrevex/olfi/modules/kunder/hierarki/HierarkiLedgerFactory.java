/*
 * Turns the hierarchy discounts computed by HierarkiFactory into general-ledger journal lines. For
 * each order line, it fetches the agreements for the item, works out the line's freight share and
 * computes each discount. For each agreement type whose id matches, it emits a pair of lines: the
 * discount on the type's settlement account and its negation on the counter account.
 * getHovedbokForVisualPresentation builds these for display with journal number 0.
 * getHovedbokForLedger also saves a transaction row per discount, which getAvregningForLine later
 * sums back.
 */
package com.garrevex.olfi.modules.kunder.hierarki;

import com.garrevex.dataObjects.hodeObject;
import com.garrevex.dataObjects.hovedbokjournalObject;
import com.garrevex.dataObjects.kunde_hierarki_avtale_typeObject;
import com.garrevex.dataObjects.linjeObject;
import com.garrevex.dataObjects.statlinjeObject;
import com.garrevex.dataObjects.statlinje_hierarki_transObject;
import com.garrevex.db.DBService;
import com.garrevex.olfi.modules.kunder.hierarki.models.AvtaleLinjeBeregnet;
import com.garrevex.olfi.modules.kunder.hierarki.models.VareAvtaleModelList;
import com.garrevex.olfi.modules.kunder.hierarki.models.VisualModelAvtaleLinje;
import com.garrevex.olfi.modules.ordre.utils.OrdreFraktUtils;
import com.garrevex.olfi.modules.regnskap.oppdatering.ordre.OppdateringObject;
import com.garrevex.olfi.modules.regnskap.oppdatering.ordre.OrdreOppdateringUtil;
import com.garrevex.olfi.modules.regnskap.util.OrdreOppdateringObject;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

public class HierarkiLedgerFactory {

	public static List<hovedbokjournalObject> getHovedbokForVisualPresentation(OppdateringObject oo, List<OrdreOppdateringObject> ordreliste) {
		List<hovedbokjournalObject> retur = new ArrayList<hovedbokjournalObject>();
		// The types are loaded once per call, and each discount is matched against the whole list,
		// so two type rows with the same id would each produce a pair.
		DBService<kunde_hierarki_avtale_typeObject> ss = new DBService<kunde_hierarki_avtale_typeObject>(kunde_hierarki_avtale_typeObject.class);
		List<kunde_hierarki_avtale_typeObject> result = ss.getResult();
		
		for (int i = 0; i < ordreliste.size(); i++) {
			// The try covers a whole order. An error is printed and processing moves to the next
			// order, while lines already added for the failed order stay in the result.
			try {
				OrdreOppdateringObject o = ordreliste.get(i);
				VareAvtaleModelList avtalerForOrdre = HierarkiFactory.getAvtalerForOrdre(o.getHode().getHodeid());
				
				// The order's total volume is computed once so that each line's freight share can
				// be taken from it.
				BigDecimal totalM3OnOrder = OrdreFraktUtils.getTotalM3OnOrder(o.getLinjeList());
				for(int u=0;u<o.linjer.getAntLinjer();u++) {
					linjeObject l = (linjeObject)o.linjer.getLinje(u);
					BigDecimal frakt = OrdreFraktUtils.getFraktbelopForLinje(o.getHode(), l, totalM3OnOrder,false);
					// A display row for the line goes into the settlement journal whether or not
					// any agreement applies.
					VisualModelAvtaleLinje visualModelForLinje = VisualModelAvtaleLinjeFactory.getVisualModelForLinje(l, o.getHode(),frakt);
					oo.getAvregningjournal().add(visualModelForLinje);
					
					List<AvtaleLinjeBeregnet> a=HierarkiFactory.getAvtalerBeregnet(l, avtalerForOrdre,frakt);
					for (AvtaleLinjeBeregnet avtaleLinjeBeregnet : a) {
						String avtaletype=avtaleLinjeBeregnet.getAvtaletype();
						for (kunde_hierarki_avtale_typeObject os : result) {
							if(os.getKunde_hierarki_avtale_type_id()==null||avtaletype==null) {
								continue;
							}
							if(avtaletype.equalsIgnoreCase(os.getKunde_hierarki_avtale_type_id())) {
								int avregning_konto = os.getAvregning_konto();
								int avregning_motkonto = os.getAvregning_motkonto();
								System.out.println("Skal sette: "+avtaleLinjeBeregnet.getRabatt());
								// These lines use journal number 0, whereas getHovedbokForLedger
								// passes the real journal number.
								hovedbokjournalObject i1 = OrdreOppdateringUtil.nyHovedboklinje(o.hode.getFakturadato(), l, avregning_konto, avtaleLinjeBeregnet.getRabatt(), 0);
								// A null from nyHovedboklinje skips only that side of the pair.
								if(i1!=null) {
									i1.setVarenr(l.getVareid());
									retur.add(i1);
									System.out.println("I hovedbok: "+i1.getBelop());
								}
								
								hovedbokjournalObject i2 = OrdreOppdateringUtil.nyHovedboklinje(o.hode.getFakturadato(), l, avregning_motkonto, avtaleLinjeBeregnet.getRabatt().negate(), 0);
								if(i2!=null) {
									i2.setVarenr(l.getVareid());
									retur.add(i2);
								}
								
								
							}
						}
					}
				}
				
				}catch(Exception e) {
					e.printStackTrace();
				}
			
		}
		
		return retur;
	}
	
	/**
	 * Handles one order line in a posting run. It reads agreements for that line's item only,
	 * saves a statlinje_hierarki_trans row per matched discount under journalnr, and returns the
	 * journal lines for them. linjeList is used only to spread freight over the order.
	 */
	public static List<hovedbokjournalObject> getHovedbokForLedger(hodeObject h,linjeObject l,int journalnr,List<linjeObject> linjeList) {
		BigDecimal total = BigDecimal.ZERO;
		List<hovedbokjournalObject> retur = new ArrayList<hovedbokjournalObject>();
		DBService<kunde_hierarki_avtale_typeObject> ss = new DBService<kunde_hierarki_avtale_typeObject>(kunde_hierarki_avtale_typeObject.class);
		List<kunde_hierarki_avtale_typeObject> result = ss.getResult();
		
		try {
			
			VareAvtaleModelList avtalerForOrdre = HierarkiFactory.getAvtalerForOrdre(h.getHodeid(), l.getVareid());
			
			// Freight comes from the full line list, so the FAS deduction follows the order's
			// freight split.
			BigDecimal frakt = OrdreFraktUtils.getFraktbelopForLinje(h, l, linjeList,false);
			DBService s = new DBService<statlinje_hierarki_transObject>(statlinje_hierarki_transObject.class);
			
			List<AvtaleLinjeBeregnet> a=HierarkiFactory.getAvtalerBeregnet(l, avtalerForOrdre,frakt);
				for (AvtaleLinjeBeregnet avtaleLinjeBeregnet : a) {
					String avtaletype=avtaleLinjeBeregnet.getAvtaletype();
					for (kunde_hierarki_avtale_typeObject os : result) {
						// Agreement lines or types without a type id never match.
						if(os.getKunde_hierarki_avtale_type_id()==null||avtaletype==null) continue;
						if(avtaletype.equalsIgnoreCase(os.getKunde_hierarki_avtale_type_id())) {
							try {
								// The transaction row is saved before the ledger pair. A failed
								// save is printed and the ledger pair for it is skipped, so no
								// ledger lines are produced without a matching row.
								statlinje_hierarki_transObject d = new statlinje_hierarki_transObject();
								// The row is keyed by line id, header id and journal number, the
								// three fields getAvregningForLine filters on.
								d.setStatlinjeid(l.getLinjeid());
								d.setStathodeid(l.getHodeid());
								d.setKunde_hierarki_avtale_id(avtaleLinjeBeregnet.getAvtaleid());
								d.setKunde_hierarki_avtale_linje_id(avtaleLinjeBeregnet.getAvtalelinjeid());
								d.setAvtale_prosent(avtaleLinjeBeregnet.getPercentage());
								d.setBelop(avtaleLinjeBeregnet.getRabatt());
								total = total.add(avtaleLinjeBeregnet.getRabatt());
								d.setFakturadato(h.getFakturadato());
								d.setFakturanr(h.getFakturanr());
								d.setJournalnr(journalnr);
								d.setVareid(l.getVareid());
								s.lagre(d);
							}catch(Exception ef) {
								ef.printStackTrace();
								continue;
							}
							
							int avregning_konto = os.getAvregning_konto();
							int avregning_motkonto = os.getAvregning_motkonto();
							hovedbokjournalObject i1 = OrdreOppdateringUtil.nyHovedboklinje(h.getFakturadato(), l, avregning_konto, avtaleLinjeBeregnet.getRabatt(), journalnr);
							
							
							if(i1!=null) {
								i1.setVarenr(l.getVareid());
								retur.add(i1);
							}
							
							// The counter account gets the negated discount, so each pair nets to
							// zero.
							hovedbokjournalObject i2 = OrdreOppdateringUtil.nyHovedboklinje(h.getFakturadato(), l, avregning_motkonto, avtaleLinjeBeregnet.getRabatt().negate(), journalnr);
							if(i2!=null) {
								i2.setVarenr(l.getVareid());
								retur.add(i2);
							}
						}
					}
				}
			
			}catch(Exception e) {
				// Any other failure is printed and rethrown, so the caller gets none of the
				// journal lines built so far.
				e.printStackTrace();
				throw new RuntimeException(e);
			}
		
		
		return retur;
		
	}
	
	/**
	 * Sums the discount amounts saved by getHovedbokForLedger for one line, header and journal
	 * number. With no rows, the result is zero.
	 */
	public static BigDecimal getAvregningForLine(statlinjeObject l,int journalnr) {
		DBService<statlinje_hierarki_transObject> ss = new DBService<statlinje_hierarki_transObject>(statlinje_hierarki_transObject.class);
		ss.addPersistentWhere("statlinjeid", l.getLinjeid(), "=");
		ss.addPersistentWhere("stathodeid", l.getStathodeid(), "=");
		ss.addPersistentWhere("journalnr", journalnr, "=");
		List<statlinje_hierarki_transObject> result = ss.getResult();
		BigDecimal tot = BigDecimal.ZERO;
		for (statlinje_hierarki_transObject object : result) {
			tot = tot.add(object.getBelop());
		}
		return tot;
	}
	
}
