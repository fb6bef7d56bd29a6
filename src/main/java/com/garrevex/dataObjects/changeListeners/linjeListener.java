/*
 * Keeps an order line's quantities, unit conversions, prices, currency amounts and reference names
 * consistent by reacting to property-change events raised on a linjeObject. Every event passes
 * through one method. First, zero multipliers are forced to one. Then the save, load and new
 * events run bulk recalculations. While the hentet flag is set, single-field changes trigger
 * derived updates through OrdreUtils, OrdreLinjeUtils, EnhetUtil and RecordNameUtil. The hentet
 * flag is cleared by the loading event and set again after the loaded or new event, so field
 * reactions stay quiet while a line is being filled, and some database lookups run on SwingWorker
 * threads that update the line later.
 */
package com.garrevex.dataObjects.changeListeners;

import com.garrevex.core.Workbench;
import com.garrevex.dataObjects.linjeObject;
import com.garrevex.dataObjects.utils.GarrevexModel;
import com.garrevex.dataObjects.v_enhetObject;
import com.garrevex.db.JDataProvider;
import com.garrevex.db.jData;
import com.garrevex.enhet.EnhetUtil;
import com.garrevex.olfi.modules.lager.LagerUtil;
import com.garrevex.olfi.modules.ordre.utils.OrdreLinjeUtils;
import com.garrevex.olfi.modules.ordre.utils.OrdreUtils;
import com.garrevex.olfi.modules.project.settings.ProjectOptionsPage;
import com.garrevex.olfi.modules.varer.trelast.utils.TrelastUtil;
import com.garrevex.olfi.modules.varer.unit.UnitUtil;
import com.garrevex.olfi.modules.varer.utils.vareUtil;
import com.garrevex.olfi.tool.RecordNameUtil;
import com.garrevex.options.pages.controller.orders.OrderVisualController;
import com.garrevex.sertifisering.SertifiseringUtil;
import com.garrevex.server.utils.ExistUtils;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.math.BigDecimal;
import java.math.RoundingMode;

import javax.swing.SwingWorker;

/**
 * Handles every change event of a line in propertyValueChange; one constructor passes a
 * JDataProvider to the Listener base and the other passes nothing.
 */
public class linjeListener extends Listener implements PropertyChangeListener {
	public linjeListener(JDataProvider provider) {
		super(provider);
	}
	public linjeListener(){
		
	}
	/**
	 * Treats null, an empty String and an Integer of 0 as empty. Any other object, including a
	 * zero BigDecimal or a String of spaces, counts as present. Used to tell a cleared id field
	 * from a real one.
	 */
	private boolean isNullOrEmpty(Object o){
		if (o == null)
			return true;
		if (o instanceof String)
			return ((String)o).isEmpty();
		if (o instanceof Integer)
			return 0 == ((Integer)o);
		return false;
	}
	
@Override
@SuppressWarnings("null")
public void propertyValueChange(PropertyChangeEvent evt) {
	
	// The lifecycle constants from Listener are matched ignoring case, while most field names are
	// matched exactly.
	String pname = evt.getPropertyName();
    final linjeObject linje = (linjeObject) evt.getSource();
    
    // Zero multipliers and a zero unit factor are forced to one on every event, before anything
    // else runs. This keeps the later divisions by antall_2, antall_3 and enhetsfaktor from
    // dividing by zero; for example, a line loaded with antall_3 = 0 gets antall_3 = 1.
    if (linje.getAntall_2().compareTo(BigDecimal.ZERO) == 0) {
    	linje.setAntall_2(BigDecimal.ONE);
    }
    if (linje.getEnhetsfaktor().compareTo(BigDecimal.ZERO) == 0) {
    	linje.setEnhetsfaktor(BigDecimal.ONE);
    }
    if (linje.getAntall_3().compareTo(BigDecimal.ZERO) == 0) {
    	linje.setAntall_3(BigDecimal.ONE);
    }
    if (linje.getEnhetsfaktor().compareTo(BigDecimal.ZERO) == 0) {
    	linje.setEnhetsfaktor(BigDecimal.ONE);
    }
    
	//Lagrer 
	if (evt.getPropertyName().equalsIgnoreCase(Listener.evt_lagrer)){
		// Save work is only done when GarrevexModel reports the line as changed; an unchanged line
		// keeps its valutafaktor, location and header state.
		if (GarrevexModel.isObjectChanged(linje, linjeObject.class)) {
			if (0 == linje.getValutafaktor().compareTo(BigDecimal.ZERO)){
				linje.setValutafaktor(BigDecimal.ONE);
			}
			
			//Sjekk at LokasjonID fortsatt er i lageret, hvis ikke sette default id!?
			if (!LagerUtil.doLokasjonBelongToStorage(linje.getLokasjonid(), linje.getLagerid())) {
				// A location that no longer belongs to the line's storage is swapped for that
				// storage's default location for the ware, but a location id of 0 stays 0.
				if (linje.getLokasjonid() != 0) {
					linje.setLokasjonid(LagerUtil.getDefaultLokasjon(linje.getVareid(), linje.getLagerid()));
				}
			}
			
			
			//Sett hode unsync!
			if (0 != linje.getHodeid()){
				final SwingWorker<Void, Void> sw = new SwingWorker<Void, Void>() {
			          @Override
			    	protected Void doInBackground() throws Exception {
			        	  jData d = new jData();
			          try{
				             d.queryUpdateInt("UPDATE hode SET SYNKET='0' WHERE (HODEID=" + linje.getHodeid()+")");
			          }finally{
			        	  d.close();  
			          }
				        return null;
			          }
			    	};
			    	sw.execute();
			}
		}
	}

	
	if (evt.getPropertyName().equalsIgnoreCase(Listener.evt_henter)){
		// Clearing hentet while the line is being loaded keeps the field reactions further down
		// from firing on each value copied in.
		hentet = false;
	}
	
	if (evt.getPropertyName().equalsIgnoreCase(Listener.evt_hentet)){
		// After loading, delivered units are derived from the delivered base quantity:
		// antalllevert 10 with enhetsfaktor 4 gives antall_enhet_levert 2.5, at scale 10 with
		// half-up rounding.
		OrdreLinjeUtils.calcAktuell(linje);
		if (linje.getAntalllevert().compareTo(BigDecimal.ZERO) != 0){
			linje.setAntall_enhet_levert(linje.getAntalllevert().divide(linje.getEnhetsfaktor(), 10, BigDecimal.ROUND_HALF_UP));
		}else{
			linje.setAntall_enhet_levert(BigDecimal.ZERO);
		}
		
		//Set varenavnid / enhetline
		if (linje.getEnhetsstyring() && linje.getEnhet() != null && linje.getEnhet().length() != 0){
			//vi har enhet, sett pris og id
			EnhetUtil.setEnhetIdPaaLinje(linje);
		}
		
		// In timber mode, a line with a unit id is serial-number controlled when the ware and unit
		// form a timber package or the ware itself is serial-controlled; otherwise the flag is
		// cleared. Outside timber mode, or with venhetid 0, the flag keeps its loaded value.
		if (Workbench.isTrelast() && linje.getVenhetid() != 0){
			if (TrelastUtil.isTrelastPakkeVare(linje.getVareid(), linje.getVenhetid())){
				linje.setSerienrstyrt(true);
			}else if (vareUtil.isSerienrStyrt(linje.getVareid())){
				linje.setSerienrstyrt(true);
			}else{
				linje.setSerienrstyrt(false);
			}
		}
		
		// The purchase total and perimeter are computed for loaded lines here; line sums and the
		// perimeter follow below for both loaded and new lines.
		calcInnkjopSum(linje);
		//calculate omkrets
		calcOmkrets(linje);
	}
	
	// Both loaded and new lines get line sums and perimeter, and hentet is set only after that, so
	// single-field reactions start from a fully calculated line.
	if (evt.getPropertyName().equalsIgnoreCase(Listener.evt_hentet) || evt.getPropertyName().equalsIgnoreCase(Listener.evt_ny)){
		OrdreUtils.calcLinjeSummer(linje);
		calcOmkrets(linje);
		hentet = true;
		}
	if (evt.getPropertyName().equalsIgnoreCase(Listener.evt_ny)) {
		linje.setSynlig(true);
	}
	
	
	// A line without a ware id stops here. For such a line, neither the field reactions nor the
	// currency and stock-control steps further down run, even on the loaded event.
	if (linje.getVareid() == null){
		return;
	}
		
		
		if (hentet){
			//antall, gjør nedtrekk
			
			if (evt.getPropertyName().equals("antalllevert")){
				// Delivered base quantity is turned into delivered units, then snapped to a
				// multiple of the unit factor using three decimals of units.
				if (linje.getAntalllevert().compareTo(BigDecimal.ZERO) != 0){
					//Bruker vareenhet
					linje.setAntall_enhet_levert(linje.getAntalllevert().divide(linje.getEnhetsfaktor(), 10, BigDecimal.ROUND_HALF_UP));
					
					//Next step, avrund
					try{
						if (linje.getEnhetsfaktor() != null && 
								linje.getEnhetsfaktor().compareTo(BigDecimal.ZERO)!=0 &&
								linje.getEnhetsfaktor().compareTo(BigDecimal.ONE)!=0
							){
							
							
							// Example: antalllevert 10 with enhetsfaktor 3 gives 3.333 × 3 =
							// 9.999, which differs, so antalllevert becomes 9.999. With
							// enhetsfaktor 2.5 it gives 4.000 × 2.5 = 10.0000, which compares
							// equal to 10 and is left alone.
							BigDecimal multiply = linje.getAntalllevert().divide(linje.getEnhetsfaktor(),3, BigDecimal.ROUND_HALF_UP).multiply(linje.getEnhetsfaktor());
							if (multiply.compareTo(linje.getAntalllevert()) != 0){
								linje.setAntalllevert(multiply);
								
							}
						}		
					}catch(Exception e){
						e.printStackTrace();
					}
				}else{
					linje.setAntall_enhet_levert(BigDecimal.ZERO);
				}
			}
			
			// The reverse direction: delivered units times the unit factor give the delivered base
			// quantity, with no rounding.
			if (evt.getPropertyName().equals("antall_enhet_levert")){
				//Gjøre foroverført
				linje.setAntalllevert(linje.getAntall_enhet_levert().multiply(linje.getEnhetsfaktor()));
			}
			
			//vise summen her også, som en oppberegningsting...
			if (evt.getPropertyName().equals("rabattprosent") || evt.getPropertyName().equals("enhetspris") || evt.getPropertyName().equals("belop") || evt.getPropertyName().equals("innkjop_regnskap_frakt") || evt.getPropertyName().equals("innkjop_regnskap_toll")){
				// The purchase accounting total depends on these fields and is rebuilt whenever
				// one of them changes.
				calcInnkjopSum(linje);
			}
			
			
			
			//Sjekk diverse kobling mot prosjekt, dimensjon etc.
			if (evt.getPropertyName().equals("selgerid")){
				// Each reference id below is validated the same way. If the new id exists, its
				// display name is filled in; otherwise the previous id is restored if it exists;
				// otherwise the id is cleared. An empty new id only clears the name. Salesperson
				// ids are cleared to an empty string, the others to null.
				final Object newValue = evt.getNewValue();
				if (!isNullOrEmpty(newValue)){
					// The salesperson check runs on a SwingWorker thread, so the name or the
					// rollback is applied after this method has returned.
					SwingWorker<Void, Void> sw = new SwingWorker<Void, Void>() {
				          @Override
				    	protected Void doInBackground() throws Exception {
						      if (ExistUtils.doRecordExist((String)newValue, "selger")){
						    	  linje.setSelgernavn(RecordNameUtil.getSelgerNavn(linje.getSelgerid()));
						      }else if (ExistUtils.doRecordExist((String)evt.getOldValue(), "selger")){
						    	  linje.setSelgerid((String)evt.getOldValue());
						      }else{
						    	  linje.setSelgerid("");
						      }
				        return null;
				          }
				    	};
				    	sw.execute();
					
				}else{
					linje.setSelgernavn(null);
				}				
			}else if (evt.getPropertyName().equals("avdelingid")){
				final Object newValue = evt.getNewValue();
				if (!isNullOrEmpty(newValue)){
				      if (ExistUtils.doRecordExist((String)newValue, "avdeling")){
				    	  linje.setAvdelingnavn(RecordNameUtil.getAvdelingNavn(linje.getAvdelingid()));
				      }else if (ExistUtils.doRecordExist((String)evt.getOldValue(), "avdeling")){
				    	  linje.setAvdelingid((String)evt.getOldValue());
				      }else{
				    	  linje.setAvdelingid(null);
				      }
				}else{
					linje.setAvdelingnavn(null);
				}
			}else if (evt.getPropertyName().equals("prosjektid")){
				final Object newValue = evt.getNewValue();
				if (!isNullOrEmpty(newValue)){
					SwingWorker<Void, Void> sw = new SwingWorker<Void, Void>() {
				          @Override
				    	protected Void doInBackground() throws Exception {
						      if (ExistUtils.doRecordExist(linje.getProsjektid(), "prosjekt")){
						    	  linje.setProsjektnavn(RecordNameUtil.getProsjektNavn(linje.getProsjektid()));
						      }else if (ExistUtils.doRecordExist((String)evt.getOldValue(), "prosjekt")){
						    	  linje.setProsjektid((String)evt.getOldValue());
						      }else{
						    	  linje.setProsjektid(null);
						      }
				        return null;
				          }
				    	};
				    	sw.execute();
				}else{
					linje.setProsjektnavn(null);
				}
				// Changing the project always clears the section id, on the calling thread, before
				// the background project check has run.
				linje.setAvsnittid(null);
			}else if (evt.getPropertyName().equals("dimensjon1id")){
				final Object newValue = evt.getNewValue();
				if (!isNullOrEmpty(newValue)){
				      if (ExistUtils.doRecordExist((String)newValue, "dimensjon1")){
				    	  linje.setDimensjon1navn(RecordNameUtil.getDimensjon1Navn(linje.getDimensjon1id()));
				    	  // With a project set, a valid dimension-1 id may also select the section
				    	  // and activity.
				    	  if ((linje.getProsjektid() != null) && !linje.getProsjektid().isEmpty()){
				    		  setSectionAndActivityFromDimensionOne(evt, linje);
				    	  }
				      }else if (ExistUtils.doRecordExist((String)evt.getOldValue(), "dimensjon1")){
				    	  linje.setDimensjon1id((String)evt.getOldValue());
				      }else{
				    	  linje.setDimensjon1id(null);
				      }
				}else{
					linje.setDimensjon1navn(null);
				}
			}else if (evt.getPropertyName().equals("dimensjon2id")){
				final Object newValue = evt.getNewValue();
				if (!isNullOrEmpty(newValue)){
				      if (ExistUtils.doRecordExist((String)newValue, "dimensjon2")){
				    	  linje.setDimensjon2navn(RecordNameUtil.getDimensjon2Navn(linje.getDimensjon2id()));
				      }else if (ExistUtils.doRecordExist((String)evt.getOldValue(), "dimensjon2")){
				    	  linje.setDimensjon2id((String)evt.getOldValue());
				      }else{
				    	  linje.setDimensjon2id(null);
				      }
				}else{
					linje.setDimensjon2navn(null);
				}
			}else if (evt.getPropertyName().equals("anleggsregisterid")){
				final Object newValue = evt.getNewValue();
				if (!isNullOrEmpty(newValue)){
				      if (ExistUtils.doRecordExist(linje.getAnleggsregisterid(), "anleggsregister")){
				    	  linje.setAnleggsregisternavn(RecordNameUtil.getAnleggsregisterName(linje.getAnleggsregisterid()));
				      }else if (ExistUtils.doRecordExist((String)evt.getOldValue(), "anleggsregister")){
				    	  linje.setAnleggsregisterid((String)evt.getOldValue());
				      }else{
				    	  linje.setAnleggsregisterid(null);
				      }
				}else{
					linje.setAnleggsregisternavn(null);
				}
			}else if (evt.getPropertyName().equals("individid")){
				final Object newValue = evt.getNewValue();
				if (!isNullOrEmpty(newValue)){
				      if (ExistUtils.doRecordExist(linje.getIndividid(), "individ")){
				    	  System.err.println("Sette individnavn her!! Felt eksisterer ikke.");
				      }else if (ExistUtils.doRecordExist((String)evt.getOldValue(), "individ")){
				    	  linje.setIndividid((String)evt.getOldValue());
				      }else{
				    	  linje.setIndividid(null);
				      }
				}
			}else if (evt.getPropertyName().equals("vareid")){
				// A ware change refreshes the search name on a SwingWorker thread.
				final SwingWorker<Void, Void> sw = new SwingWorker<Void, Void>() {
			          @Override
			    	protected Void doInBackground() throws Exception {
			    	      
			        	  linje.setVaresokenavn(RecordNameUtil.getVareSokeNavn(linje.getVareid()));
			        	  
			        return null;
			          }
			    	};
			    	sw.execute();
			}if (evt.getPropertyName().equals("avsnittid")){
				final Object newValue = evt.getNewValue();
				if (!isNullOrEmpty(newValue)){
				      if (ExistUtils.avsnittExists(linje.getProsjektid(), linje.getAvsnittid())){
				    	  linje.setAvsnittnavn(RecordNameUtil.getAvsnittName(linje.getAvsnittid(), linje.getProsjektid()));
				      }else if (ExistUtils.avsnittExists(linje.getProsjektid(), (String)evt.getOldValue())){
				    	  linje.setAvsnittid((String)evt.getOldValue());
				      }else{
				    	  linje.setAvsnittid(null);
				      }
				}else{
					linje.setAvsnittnavn(null);
				}
				linje.setAktivitetid(null);
			}if (evt.getPropertyName().equals("aktivitetid")){
				final Object newValue = evt.getNewValue();
				if (!isNullOrEmpty(newValue)){
				      if (ExistUtils.aktivitetExists(linje.getProsjektid(), linje.getAvsnittid(), linje.getAktivitetid())){
				    	  linje.setAktivitetnavn(RecordNameUtil.getAktivitetName(linje.getAktivitetid(), linje.getAvsnittid(), linje.getProsjektid()));
				      }else if (ExistUtils.aktivitetExists(linje.getProsjektid(), linje.getAvsnittid(), (String)evt.getOldValue())){
				    	  linje.setAktivitetid((String)evt.getOldValue());
				      }else{
				    	  linje.setAktivitetid(null);
				      }
				}else{
					linje.setAktivitetnavn(null);
				}
			}
		}
	
	// For a loaded line, a zero valutafaktor is set to one before the currency amount, the unit
	// price including VAT and the VAT-inclusive sum are derived. An exception stops the remaining
	// ones of these three steps but is only printed.
	if (evt.getPropertyName().equalsIgnoreCase(Listener.evt_hentet)){
		if (0 == linje.getValutafaktor().compareTo(new BigDecimal("0"))){
			linje.setValutafaktor(new BigDecimal("1"));
		}
		try{
			OrdreUtils.setValutaBelopOnLinje(linje);
			OrdreUtils.setEnhetsprisInkMva(linje);
			OrdreUtils.setSumInkMva(linje);
		}catch(Exception e)  {
			e.printStackTrace(); 
			}
		
	}
	
	// A currency factor change recomputes the currency amount even before the line is marked
	// loaded.
	if (pname.equals("valutafaktor")){
		OrdreUtils.setValutaBelopOnLinje(linje);
	}
	
	if (hentet){
		try{
			
			// Dimension, unit or ordered-quantity changes re-resolve the unit id when a unit is
			// set, and always recompute the current value through calcAktuell.
			if (pname.equals("hoyde") || pname.equals("bredde") || pname.equals("enhet") ||
					pname.equals("nominelt_tillegg_bredde") || pname.equals("nominelt_tillegg_hoyde") || pname.equals("antallbestilt")){
				if (linje.getEnhet() != null && linje.getEnhet().length() != 0){
					//vi har enhet, sett pris og id
					EnhetUtil.setEnhetIdPaaLinje(linje);
				}
					//calculate aktuell
					OrdreLinjeUtils.calcAktuell(linje);
			}
			// Editing pefc replaces the stored original hash with the marker EDITED.
			if (pname.equals("pefc")){
				//sett til rediget!
				linje.setOrginalHash("EDITED");
			}
			
			
			// Unit cost is vkostpris = kostpris × enhetsfaktor at enhetdecimals places, so
			// kostpris 12.50 with factor 4 gives 50.000000. In timber mode, a factor of -1 is
			// treated as 1 here and in the other price and quantity conversions below.
			if (pname.equals("kostpris") || pname.equals("enhetsfaktor")){
				if (linje.getKostpris().compareTo(BigDecimal.ZERO) == 0){
					linje.setVkostpris(BigDecimal.ZERO);
				}else{
					BigDecimal faktor = linje.getEnhetsfaktor();
					if (Workbench.isTrelast()){
						if(faktor.compareTo(new BigDecimal("-1")) == 0){
							faktor = BigDecimal.ONE;
						}
					}
					linje.setVkostpris(linje.getKostpris().multiply(faktor).setScale(linjeListener.enhetdecimals,linjeListener.enhetRounding));
				}
			}
			//selv om feltet er readonly, kan alle setters reagere!?
			if (pname.equals("vkostpris")){
				// The inverse is kostpris = vkostpris ÷ factor at two decimals, so 50 ÷ 3 gives
				// 16.67. A zero on either side sets the other to zero without dividing.
				if (linje.getVkostpris().compareTo(BigDecimal.ZERO) == 0){
					linje.setKostpris(BigDecimal.ZERO);
				}else{
					BigDecimal faktor = linje.getEnhetsfaktor();
					if (Workbench.isTrelast()){
						if(faktor.compareTo(new BigDecimal("-1")) == 0){
							faktor = BigDecimal.ONE;
						}
					}
					linje.setKostpris(linje.getVkostpris().divide(faktor,2,BigDecimal.ROUND_HALF_UP));
				}
			}
			
		// The total quantity is the product of the three multipliers at three decimals, so 2 × 3 ×
		// 4 gives 24.000; the perimeter is then recalculated from antall_1 and antall_2.
		if (pname.equals("antall_1") || pname.equals("antall_2") || pname.equals("antall_3")){
			//Regn ut totalen!
			linje.setAntall(linje.getAntall_1().multiply(linje.getAntall_2().multiply(linje.getAntall_3())).setScale(3,BigDecimal.ROUND_HALF_UP));
			calcOmkrets(linje);
			
		}
		//når skriver et tall
		if (pname.equals("antall")){
			// Typing a total back-solves the first multiplier: antall 24 with antall_2 3 and
			// antall_3 4 gives 24 ÷ 3 = 8.000, then ÷ 4 = 2.000. Both divisors were forced nonzero
			// at the start of the method.
			BigDecimal antall = linje.getAntall().divide(linje.getAntall_2(),3,BigDecimal.ROUND_HALF_UP).divide(linje.getAntall_3(),3, BigDecimal.ROUND_HALF_UP).setScale(3,BigDecimal.ROUND_HALF_UP);
			linje.setAntall_1(antall);
		}
		
			// The ordered base quantity is antall × unit factor at three decimals, for example 2 ×
			// 1.5 = 3.000.
			if (pname.equals("antall") || pname.equals("enhetsfaktor")){
				BigDecimal faktor = linje.getEnhetsfaktor();
				if (Workbench.isTrelast()){
					if(faktor.compareTo(new BigDecimal("-1")) == 0){
						faktor = BigDecimal.ONE;
					}
				}
				
				linje.setAntallbestilt(linje.getAntall().multiply(faktor).setScale(3,BigDecimal.ROUND_HALF_UP));
			}
			
			// A unit found by UnitUtil supplies both the unit id and its factor. A new value that
			// is not an Integer fails the cast and lands in the catch below.
			if (pname.equalsIgnoreCase("venhetid")){
				//lese enhet faktor og ID
				v_enhetObject u = UnitUtil.getUnit((Integer)evt.getNewValue());
				if (null != u){
					linje.setEnhet(u.getEnhetid());
					linje.setEnhetsfaktor(u.getFaktor());
				}
			}
			
			// The sales unit price is enhetspris × factor at enhetdecimals places, for example 10
			// × 2.5 = 25.000000; the same conversion runs when the factor changes.
			if (pname.equalsIgnoreCase("enhetspris")){
				//Calc all other prices!
				BigDecimal faktor = linje.getEnhetsfaktor();
				if (Workbench.isTrelast()){
					if(faktor.compareTo(new BigDecimal("-1")) == 0){
						faktor = BigDecimal.ONE;
					}
				}
				linje.setSalgsenhetspris(linje.getEnhetspris().multiply(faktor).setScale(enhetdecimals, enhetRounding));
			
			}
			
			// For example, antallbestilt 3 with factor 1.5 gives antall 2.000; a nonzero antall is
			// left untouched.
			if (pname.equalsIgnoreCase("antallbestilt")){
				// While the quantity is zero, it is derived from the ordered sum (sum / factor);
				// the reaction to antall above then sets antall_1.
				if (linje.getAntall().compareTo(BigDecimal.ZERO) == 0){
					BigDecimal faktor = linje.getEnhetsfaktor();
					if (Workbench.isTrelast()){
						if(faktor.compareTo(new BigDecimal("-1")) == 0){
							faktor = BigDecimal.ONE;
						}
					}
					linje.setAntall(linje.getAntallbestilt().divide(faktor, 3, BigDecimal.ROUND_HALF_UP));
				}
			}
			
			if (pname.equalsIgnoreCase("enhetsfaktor")){
				//Calc all other prices!
				BigDecimal faktor = linje.getEnhetsfaktor();
				if (Workbench.isTrelast()){
					if(faktor.compareTo(new BigDecimal("-1")) == 0){
						faktor = BigDecimal.ONE;
					}
				}
				linje.setSalgsenhetspris(linje.getEnhetspris().multiply(faktor).setScale(enhetdecimals, enhetRounding));
			}
			
			// The reverse conversion is enhetspris = salgsenhetspris ÷ factor at six decimals,
			// followed by the unit price including VAT.
			if (pname.equalsIgnoreCase("salgsenhetspris")){
				//Calc all other prices!
				BigDecimal faktor = linje.getEnhetsfaktor();
				if (Workbench.isTrelast()){
					if(faktor.compareTo(new BigDecimal("-1")) == 0){
						faktor = BigDecimal.ONE;
					}
				}
				linje.setEnhetspris(linje.getSalgsenhetspris().divide(faktor, 6, BigDecimal.ROUND_HALF_UP));
				OrdreUtils.setEnhetsprisInkMva(linje);
			}
			
			// At most one branch of this chain runs per event, chosen by the property name.
			if (pname.equalsIgnoreCase("leverandorid")){
				linje.setLeverandornavn(RecordNameUtil.getLeverandorNavn(linje.getLeverandorid()));
				
			}else if (pname.equals("belopeksrabatt")){
				// The currency amount excluding discount is belopeksrabatt ÷ valutafaktor at two
				// decimals, for example 250 ÷ 10 = 25.00. It is skipped when the factor is zero.
				if (linje.getValutafaktor().compareTo(BigDecimal.ZERO) != 0){
					linje.setVbelopeksrabatt(linje.getBelopeksrabatt().divide(linje.getValutafaktor(),2,BigDecimal.ROUND_HALF_UP));
				}
			}else if (pname.equals("salgsenhetspris")){
				// enhetspris is read before the currency fields are written and put back
				// afterwards, so it ends with the value set by the salgsenhetspris reaction above.
				// A zero currency factor is replaced by one first; a positive or negative factor
				// is used as it is.
				BigDecimal b = linje.getEnhetspris();
				if (linje.getValutafaktor().compareTo(new BigDecimal("0")) == 1){
					linje.setVenhetspris(linje.getSalgsenhetspris().divide(linje.getValutafaktor(), enhetdecimals, BigDecimal.ROUND_HALF_UP));
				}else{
					if (linje.getValutafaktor().compareTo(new BigDecimal("0")) == 0){
						linje.setValutafaktor(new BigDecimal("1"));
					}
					linje.setVenhetspris(linje.getSalgsenhetspris().divide(linje.getValutafaktor(), enhetdecimals, BigDecimal.ROUND_HALF_UP));
				}
				linje.setVbelopeksrabatt(linje.getBelopeksrabatt().divide(linje.getValutafaktor(),2,BigDecimal.ROUND_HALF_UP));
				linje.setEnhetspris(b);
			}else if (pname.equals("vbelopeksrabatt")){
				OrdreUtils.setSumInkMva(linje);
			}else if (pname.equals("venhetspris")){
				// The currency unit price times the currency factor gives the sales unit price,
				// for example 12.5 × 8 = 100.000000.
				linje.setSalgsenhetspris(linje.getVenhetspris().multiply(linje.getValutafaktor()).setScale(enhetdecimals, BigDecimal.ROUND_HALF_UP).setScale(enhetdecimals, BigDecimal.ROUND_HALF_UP));
			}
			//Endret mva sats/pris
			else if (pname.equals("venhetspris") || pname.equals("mvaprosent")){
				OrdreUtils.setEnhetsprisInkMva(linje);
			}else if (pname.equals("venhetsprisinkmva")){
				setEnhetsprisEndringMvaPris(linje);
			}
			
		}catch(Exception e){
			e.printStackTrace();
		}
		
		// Any of these fields can change the line totals, so the line sums are recomputed after
		// the field reactions above have run.
		if (pname.equals("venhetid") || pname.equals("antallbestilt") || pname.equals("antall") || pname.equals("rabattkr") || pname.equals("paaslagprosent") || pname.equals("rabattprosent2") || pname.equals("rabattprosent") || pname.equals("enhetspris") || pname.equals("vareid") || pname.equals("mvakodeid") || pname.equals("mvaprosent") || pname.equals("kostpris") || pname.equals("fakturarabattprosent")){
			OrdreUtils.calcLinjeSummer(linje);
		}
			//sertifiseringer
			try {
				// When certification is enabled system-wide and also used in order views, removing
				// PEFC from the certificate list zeroes the pefc value.
				if (pname.equals("sertifiseringer") && SertifiseringUtil.isSertifiseringSystem() && OrderVisualController.isUseSertifisering()){
					if (!SertifiseringUtil.isPEFCsertDefinedInList(linje.getSertifiseringer())){
						linje.setPefc(BigDecimal.ZERO);
					}
				}
			} catch (Exception e) {
				
				e.printStackTrace();
			}
		}

	// Stock control is active only when lagerstyring is on and the ordered quantity is positive:
	// antallbestilt 5 gives true, while 0 or -2 gives false. For these two fields this step does
	// not depend on hentet.
	if (pname.equals("antallbestilt") || pname.equals("lagerstyring") || evt.getPropertyName().equalsIgnoreCase(Listener.evt_hentet)){
		if (!linje.getLagerstyring()){
			linje.setLagerstyring2(false);//auto
			}else{
				//Lagerstyring er true
				if (linje.getAntallbestilt().compareTo(new BigDecimal("0")) != 1){
					linje.setLagerstyring2(false);	
				}else{//Antall positiv and lagerstyring is true
					linje.setLagerstyring2(true);//auto
				}
			}
			
		}
	}

/**
 * Removes VAT from the VAT-inclusive currency price as venhetsprisinkmva × 100 ÷ (100 +
 * mvaprosent) at six decimals, so 125 with 25 % VAT gives 100.000000. The result is stored as
 * salgsenhetspris.
 */
private void setEnhetsprisEndringMvaPris(linjeObject o) {
	BigDecimal p = o.getVenhetsprisinkmva().multiply(new BigDecimal("100")).divide((new BigDecimal(100).add(o.getMvaprosent())), 6, BigDecimal.ROUND_HALF_UP);
	o.setSalgsenhetspris(p);
}

/**
 * Reads a dimension-1 value of the form section or section:activity, split at the first colon, so
 * "A10:B2" gives section A10 and activity B2, and "A10:B2:C" gives activity "B2:C". Nothing
 * happens unless the project option is on and both the project id and the new value are non-empty.
 * The section is set only if it exists in the project, and the activity only if it then exists in
 * that section; single quotes are doubled in the SQL literals.
 */
private void setSectionAndActivityFromDimensionOne(PropertyChangeEvent evt, final linjeObject linje) {
	if (!ProjectOptionsPage.isProjectStructureFromDimensionOne()){
		return;
	}
	final String prosjektid = linje.getProsjektid();
	if ((prosjektid == null) ||prosjektid.isEmpty()){
		return;
	}
	final String value = (String) evt.getNewValue();
	if ((null == value) || value.isEmpty()){
		return;
	}
	String[] split = value.split(":", 2);
	String possibleSection = split[0];
	jData sql = new jData();
	try {
		sql.query("select 1 from avsnitt where avsnittid = '" + possibleSection.replace("'", "''") +"' and prosjektid = '" + prosjektid.replace("'", "''")+"'");
		if (sql.gotoFirst()){
			System.out.println("setter!");
			linje.setAvsnittid(possibleSection);
			if (split.length > 1){
				String possibleActivity = split[1];
				sql.query("select 1 from aktivitet where avsnittid = '" + possibleSection.replace("'", "''") +"' and prosjektid = '" + prosjektid.replace("'", "''")+"' and aktivitetid ='" + possibleActivity.replace("'", "''") +"'");
				if (sql.gotoFirst()){
					linje.setAktivitetid(possibleActivity);
				}
			}
		}
	} finally {
		sql.close();
	}
}
	/**
	 * Scale and rounding mode for the unit and cost prices derived in this listener: vkostpris,
	 * salgsenhetspris and venhetspris.
	 */
	public static int enhetdecimals = 6;
	public static int enhetRounding = BigDecimal.ROUND_HALF_UP;
	/**
	 * Perimeter is 2 × antall_1 + 2 × antall_2, rounded up to two decimals, so 1.234 and 0.5 give
	 * 2.468 + 1.0 = 3.468, stored as 3.47. Any exception, such as one from a null multiplier,
	 * leaves omkrets unchanged.
	 */
	private static void calcOmkrets(linjeObject l){
	try{
		//2*(bredde+høyde)
		BigDecimal multiply = l.getAntall_1().multiply(new BigDecimal(2));
		BigDecimal multiply2 = l.getAntall_2().multiply(new BigDecimal(2));
		BigDecimal omkrets =  multiply.add(multiply2);
		l.setOmkrets(omkrets.setScale(2, RoundingMode.UP));
		}catch(Exception e){
	}
}
		/**
		 * The purchase accounting total is vbelopeksrabatt + toll + frakt, unrounded, for example
		 * 100 + 12.5 + 30 = 142.5.
		 */
		private static void calcInnkjopSum(linjeObject l){
				//Oppdatere totalen!
				l.setInnkjop_regnskap_sum(
						l.getVbelopeksrabatt().add(l.getInnkjop_regnskap_toll().add(l.getInnkjop_regnskap_frakt()))
						);
		}

}
