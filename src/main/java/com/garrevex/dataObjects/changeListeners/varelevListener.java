/*
 * Reacts to property-change events on a varelevObject to keep its derived cost fields current,
 * fill lookup fields from the currency and supplier tables, and, after a save, write the computed
 * intake cost back to the matching varerObject. Load events drive the inherited hentet flag: a
 * load-start event clears it, a load-done event runs the full calc chain and then sets it, and a
 * new-record event sets it. Per-field recalculation runs only while hentet is set. The calc chain
 * has a fixed order: the discount gives vkost, the currency factor gives kost, freight and duty
 * are percentages of kost, and inntakskost is their sum.
 */
package com.garrevex.dataObjects.changeListeners;

import com.garrevex.core.Workbench;
import com.garrevex.dataObjects.utils.ModelObject;
import com.garrevex.dataObjects.utils.ObjectDataKey;
import com.garrevex.dataObjects.varelevObject;
import com.garrevex.db.DBService;
import com.garrevex.db.JDataProvider;
import com.garrevex.db.jData;
import com.garrevex.olfi.modules.ordre.utils.OrdreUtils;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.math.BigDecimal;

public class varelevListener extends Listener implements PropertyChangeListener{
	public varelevListener(JDataProvider jdata){
		super(jdata);
	}
	public varelevListener(){
		
	}
	/**
	 * Gates the write-back after a save; an IKKE_OPPDATER event clears it, and nothing in this
	 * class sets it back to true.
	 */
	boolean oppdater = true;
	public void propertyValueChange(PropertyChangeEvent evt) {
		String pname = evt.getPropertyName();
		varelevObject varelev = (varelevObject) evt.getSource();
		if (evt.getPropertyName().equalsIgnoreCase("IKKE_OPPDATER")) {
			oppdater = false;
		}
		// Clearing hentet while a load runs makes the per-field branches below skip every event
		// until the load-done event arrives.
		if (evt.getPropertyName().equalsIgnoreCase(evt_henter)) {
			hentet = false;
		}
		if (evt.getPropertyName().equalsIgnoreCase(evt_hentet)) {
			calc(varelev);
			hentet = true;
		}
		if (evt.getPropertyName().equalsIgnoreCase(evt_lagret) && oppdater) {				
			// With exactly one supplier for the item, the item's leverandorid is also set to this
			// supplier and its prisfaktor is rescaled to 8 decimals; with any other count, only
			// the price update runs.
			int ant = OrdreUtils.getAntLeverandor(varelev.getVareid());
			if (ant == 1) {
					try {
					DBService d = new DBService(com.garrevex.dataObjects.varerObject.class);
					d.hente(ModelObject.DATA_EQUAL, varelev.getVareid());
					// A null dbkey means no item row matched the vareid, so nothing is written.
					if(((ObjectDataKey)d.getModel()).getDbkey() != null){
						((com.garrevex.dataObjects.varerObject)d.getModel()).setLeverandorid(varelev.getLeverandorid());
						oppdaterPris(varelev, (com.garrevex.dataObjects.varerObject)d.getModel());
						((com.garrevex.dataObjects.varerObject)d.getModel()).setPrisfaktor((((com.garrevex.dataObjects.varerObject)d.getModel()).getPrisfaktor().setScale(8, BigDecimal.ROUND_HALF_UP)));
						d.lagre(d.getModel());
					}
				} catch (Exception e) {
				}
			}else{
				DBService d = new DBService(com.garrevex.dataObjects.varerObject.class);
				d.hente(ModelObject.DATA_EQUAL, varelev.getVareid());
				if(((ObjectDataKey)d.getModel()).getDbkey() != null){
					oppdaterPris(varelev, (com.garrevex.dataObjects.varerObject)d.getModel());
					d.lagre(d.getModel());
				}
			}

		}
		if (evt.getPropertyName().equalsIgnoreCase(evt_ny)) {
			hentet = true;
		}
		if (hentet) {
			// An unknown currency falls back to the name "ukjent", rate 1 and enhettype true,
			// which makes getValutaFaktor return 1.
			if (pname.equalsIgnoreCase("valutaid")) {				
				DBService data = new DBService(com.garrevex.dataObjects.valutaObject.class);
				data.hente(ModelObject.DATA_EQUAL, "" +evt.getNewValue());
				if (((ObjectDataKey)data.getModel()).getDbkey() != null) {
					varelev.setValutaenhettype(((com.garrevex.dataObjects.valutaObject) data.getModel()).getEnhettype());
					varelev.setValutanavn(((com.garrevex.dataObjects.valutaObject) data.getModel()).getNavn());
					varelev.setValutakurs(((com.garrevex.dataObjects.valutaObject) data.getModel()).getKurs());
				}else{
					varelev.setValutanavn("ukjent");
					varelev.setValutakurs(new BigDecimal("1"));
					varelev.setValutaenhettype(true);
				}
			}
			if (pname.equalsIgnoreCase("innkjopspris") || pname.equalsIgnoreCase("rabattprosent")) {
				endringInnkjop_rabatt(varelev);
			}
			if (pname.equalsIgnoreCase("vkost") || pname.equalsIgnoreCase("valutakurs")) {
				endringvkost_valuta(varelev);
			}
			// Freight and duty are recomputed before the sum because sumtot reads fraktbelop and
			// tollbelop.
			if (pname.equalsIgnoreCase("kost")) {
				fraktAndToll(varelev);
				sumtot(varelev);
			}
			if (pname.equalsIgnoreCase("tollkost") || pname.equalsIgnoreCase("fraktkost")) {
				fraktAndToll(varelev);
				sumtot(varelev);
			}
			if (pname.equalsIgnoreCase("leverandorid")) {
				jData jdata = new jData();
				try {
					// tallverdi turns a non-numeric id into null, so the query finds no row and
					// the else branch applies.
					jdata.query("SELECT navn, valutaid from leverandor where leverandorid=" + tallverdi(evt.getNewValue()));
					if (jdata.gotoFirst() ) {
						varelev.setLeverandornavn(jdata.getPropertyString("navn"));
						// A supplier with a blank valutaid takes the company's currency.
						if(jdata.getPropertyString("valutaid") != null && jdata.getPropertyString("valutaid").length() != 0)
							varelev.setValutaid(jdata.getPropertyString("valutaid"));
						else
							varelev.setValutaid(Workbench.getFirma().getValutaid());
						
					}else{
						varelev.setLeverandornavn("ukjent");
						varelev.setValutaid(Workbench.getFirma().getValutaid());
					}


				} finally { 
					jdata.close(); 
				}
			} 
			if (pname.equalsIgnoreCase("vareid")) {
				varelev.setVarenavn(evt.getNewValue()+"");
			}
		}

	}

	/**
	 * Returns the value as a plain long string, or the literal "null" for null or non-numeric
	 * input; for example, " 42 " gives "42" and "4a" gives "null".
	 */
	private static String tallverdi(Object verdi) {
		if (verdi == null) {
			return "null";
		}
		try {
			return String.valueOf(Long.parseLong(verdi.toString().trim()));
		} catch (NumberFormatException e) {
			return "null";
		}
	}

	private void calc(varelevObject varelev) {
		endringInnkjop_rabatt(varelev);
		endringvkost_valuta(varelev);
		fraktAndToll(varelev);
		sumtot(varelev);
	}

	/**
	 * vkost is innkjopspris minus the discount, with the discount rounded to 2 decimals; for
	 * example, 200 at 12.5% gives 25.00 off, so vkost is 175.00.
	 */
	private void endringInnkjop_rabatt (varelevObject varelev) {
		varelev.setVkost(
				varelev.getInnkjopspris().subtract(
						(varelev.getInnkjopspris().multiply(
								varelev.getRabattprosent()).divide(new BigDecimal(
										100), 2, BigDecimal.ROUND_HALF_UP))));


	}

	/**
	 * Both the gross and the discounted price are converted to the system currency and rounded to
	 * 6 decimals.
	 */
	private void endringvkost_valuta(varelevObject varelev) {		
		BigDecimal vfaktor = getValutaFaktor(varelev);
		varelev.setInnkjopsprissystemvaluta((varelev
				.getInnkjopspris().multiply(vfaktor))
				.setScale(6, BigDecimal.ROUND_HALF_UP));
		varelev.setKost((varelev.getVkost().multiply(
				vfaktor)).setScale(6,BigDecimal.ROUND_HALF_UP));
	}

	/**
	 * Relies on fraktbelop and tollbelop already being computed from the current kost.
	 */
	private void sumtot(varelevObject varelev) {
		varelev.setInntakskost(
				varelev.getKost().add(varelev.getTollbelop().add(varelev.getFraktbelop()))
				);
	}

	private void fraktAndToll(varelevObject varelev) {
		fraktbelop(varelev);
		tollBelop(varelev);
	}

	/**
	 * Freight is a percentage of kost; for example, kost 175 at 4% gives 7.00.
	 */
	private void fraktbelop(varelevObject varelev) {
		varelev.setFraktbelop(varelev.getKost().multiply(varelev.getFraktkost()).divide(new BigDecimal(
						100), 2, BigDecimal.ROUND_HALF_UP));
	}

	private void tollBelop(varelevObject varelev) {
		varelev.setTollbelop(varelev.getKost().multiply(varelev.getTollkost()).divide(new BigDecimal(100), 2, BigDecimal.ROUND_HALF_UP));
	}

	/**
	 * A missing or zero rate gives a factor of 1. With enhettype true the rate is used per unit;
	 * with enhettype false it is per 100 units, so 95.5 gives 0.955.
	 */
	public static BigDecimal getValutaFaktor(varelevObject varelev){
		{
			BigDecimal vfaktor = new BigDecimal("1");
			if ((varelev.getValutakurs() == null) || (varelev.getValutakurs().compareTo(new BigDecimal("0"))  == 0)) {
				return vfaktor;
			}

			if (varelev.getValutaenhettype()) {
				vfaktor = varelev.getValutakurs();
			} else {
				try {
					vfaktor = varelev.getValutakurs().divide(new BigDecimal("100"), 8, BigDecimal.ROUND_HALF_UP);
				} catch (Exception ae) {
					vfaktor = new BigDecimal("1.0");
				}
			}
			return vfaktor;
		}
	}

	public static void oppdaterPris(varelevObject varelev, com.garrevex.dataObjects.varerObject v ){

		// Runs only when the item has this supplier or no supplier (0). For a stock-controlled
		// item, brukfifokost 0 always updates, 1 updates only if the weighted FIFO cost is absent
		// or zero, and 2 never updates.
		if( (varelev.getLeverandorid() == v.getLeverandorid()) || (v.getLeverandorid() == 0)){
			if(!v.getLagerstyring()){
				oppdaterprisReal(varelev, v);
			}else{				
				if(v.getBrukfifokost() == 0){
					oppdaterprisReal(varelev, v);
				}
				if(v.getBrukfifokost() == 1 && (v.getKostprisveidfifo() == null || v.getKostprisveidfifo().compareTo(new BigDecimal("0")) == 0)){
					oppdaterprisReal(varelev, v);
				}
				if(v.getBrukfifokost() == 2){
					// do nothing
				}
			}
		}
	}
	
	/**
	 * Copies the intake cost as the item's purchase price and zeroes its discount. It returns
	 * early when the supplier id is 0 or brukfifokost is 2.
	 */
	private static void oppdaterprisReal (varelevObject varelev, com.garrevex.dataObjects.varerObject v){		
		if(varelev.getLeverandorid() == 0) return;
		if(v.getBrukfifokost() == 2) return;
		v.setInnkjopspris(	(varelev.getInntakskost()));
		v.setInnkjoprabatt(new BigDecimal("0"));
			v.setLeverandorvarenavn(varelev.getLeverandorvarenavn());
			v.setLeverandorvarenr(varelev.getLeverandorvarenr());
	}

}
