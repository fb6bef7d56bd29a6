/*
 * Fills an order line with data from its item record and works out the line's volumes.
 * setInfoOnLinjeAferEdiImport loads the item by the line's item id through DBService, then copies
 * tax, supplier, stock, cost, size and accounting fields onto the line. calcAktuell turns height,
 * width and ordered quantity into actual and nominal volume. The methods share no state and change
 * only the line passed in.
 */
package com.garrevex.olfi.modules.ordre.utils;

import com.garrevex.core.Workbench;
import com.garrevex.dataObjects.linjeObject;
import com.garrevex.dataObjects.utils.ModelObject;
import com.garrevex.dataObjects.varerObject;
import com.garrevex.db.DBService;
import com.garrevex.olfi.modules.varer.trelast.utils.TrelastUtil;

import java.math.BigDecimal;

public class OrdreLinjeUtils {

	public static void setInfoOnLinjeAferEdiImport(linjeObject linje) {
		// Passing false means Antall_1 is set from the ordered quantity.
		setInfoOnLinjeAferEdiImport(linje, false);
	}
	
	public static void setInfoOnLinjeAferEdiImport(linjeObject linje, boolean isEDIorderGarrevexImport) {
		
		DBService s = new DBService<>(varerObject.class);
		s.hente(ModelObject.DATA_EQUAL, linje.getVareid());
		
		varerObject v = (varerObject) s.getModel();
		// A null dbkey means no item matched; the line is left untouched.
		if(v.getDbkey()==null) {
			System.err.println("Fant ikke vare!!!");
			return;
		}
		
		linje.setSynlig(true);
		linje.setLaasmva(v.getLaasmva());
		linje.setAvgiftkode(v.getAvgiftkode());
		linje.setLeverandorid(v.getLeverandorid());
		linje.setLagerstyring(v.getLagerstyring());
		linje.setAntallipakke(v.getAntipakning());
		linje.setKostpris(v.getKostpris());
		
		linje.setHoyde(v.getHoyde());
		linje.setBredde(v.getBredde());
		
		linje.setMvakodeid(v.getMvakodeid());
		
		linje.setBruksberettiget(v.getBruksberettiget());
		linje.setBbrabatt(v.getBbrabatt());
		// The price is taken from the line's own sales unit price, not from the item.
		linje.setVenhetspris(linje.getSalgsenhetspris());

		// For a Garrevex EDI import, Antall_1 keeps its imported value.
		if(!isEDIorderGarrevexImport) {
			BigDecimal antallbestilt = linje.getAntallbestilt();
			linje.setAntall_1(BigDecimal.ZERO);
			linje.setAntall_1(antallbestilt);
		}
		
		// Antall_2 and Antall_3 are always reset to one.
		linje.setAntall_2(BigDecimal.ONE);
		linje.setAntall_3(BigDecimal.ONE);
		
		if(v.getSerienr()) {
			linje.setSerienrstyrt(true);
		} else {
			linje.setSerienrstyrt(false);
		}
		
		// In trelast mode, package items are serial-number tracked even when the item's own flag
		// is false.
		if(Workbench.isTrelast() && TrelastUtil.isTrelastPakkeVare(v.getVareid(), v.getEnhetid())) {
			linje.setSerienrstyrt(true);
		}
		
		// Accounting fields are copied only when the item has a non-empty value, so otherwise the
		// line keeps its existing value.
		if(v.getAvdelingid()!=null && v.getAvdelingid().length()!=0) {
			
			linje.setAvdelingid(v.getAvdelingid());
		}
		
		if(v.getProsjektid()!=null && v.getProsjektid().length()!=0) {
			
			linje.setProsjektid(v.getProsjektid());
		}
		
		if(v.getDimensjon1id()!=null && v.getDimensjon1id().length()!=0) {
			
			linje.setDimensjon1id(v.getDimensjon1id());
		}
		
		if(v.getDimensjon2id()!=null && v.getDimensjon2id().length()!=0) {
			
			linje.setDimensjon2id(v.getDimensjon2id());
		}
		
		if(v.getAnleggsregisterid()!=null && v.getAnleggsregisterid().length()!=0) {
			
			linje.setAnleggsregisterid(v.getAnleggsregisterid());
		}
	}
	
	public static void calcAktuell(linjeObject l) {
		
		// Every branch below sets calc to true, so only outside trelast mode is the actual volume
		// forced to zero.
		boolean calc = false;
		
		if(Workbench.isTrelast()) {
			
			if(l.getEnhet()!=null) {
			
				if(!l.getEnhet().equalsIgnoreCase("PAK")) {
					
					calc = true;
				} else {
					
					if(l.getPakkenr()!=null && l.getPakkenr().length()!=0) {
						
						calc = true;
					} else {
						
						// KOLLI
						calc = true;
					}
				}
			} else {
				
				calc = true;
			}
		}
		
		if(calc) {
			
			try {
				
				BigDecimal hoyde = l.getV_hoyde();
				BigDecimal bredde = l.getV_bredde();
				
				// If either size is null, neither volume is changed.
				if(hoyde!=null && bredde!=null) {
					
					BigDecimal best = BigDecimal.ZERO;
					if(l.getAntallbestilt()!=null) {
						best = l.getAntallbestilt();
					}
					
					// Height times width times quantity times 1000, divided by 1e9 and rounded to
					// three decimals half up. Example: 48, 148 and 10 give 71,040,000 / 1e9 =
					// 0.07104, which rounds to 0.071.
					l.setAktueltvolum(	hoyde.multiply(bredde).multiply(
										best.multiply(new BigDecimal("1000"))).divide(
										new BigDecimal("1000000000"), 3, BigDecimal.ROUND_HALF_UP));
					
					// Nominal volume adds the nominal allowances to each side first; a null
					// allowance counts as zero.
					BigDecimal tilleggHoyde = l.getNominelt_tillegg_hoyde()!=null ? l.getNominelt_tillegg_hoyde() : BigDecimal.ZERO;
					BigDecimal tilleggBredde = l.getNominelt_tillegg_bredde()!=null ? l.getNominelt_tillegg_bredde() : BigDecimal.ZERO;
					l.setNomineltvolum((hoyde.add(tilleggHoyde)).multiply(
										(bredde.add(tilleggBredde))).multiply(
										best.multiply(new BigDecimal("1000"))).divide(
										new BigDecimal("1000000000"), 3, BigDecimal.ROUND_HALF_UP));
				}
				
			} catch(Exception e) {
				
				// On failure only the actual volume is reset; the nominal volume keeps its
				// previous value.
				l.setAktueltvolum(BigDecimal.ZERO);
				e.printStackTrace();
			}
		} else {
			
			l.setAktueltvolum(BigDecimal.ZERO);
		}
	}
}
