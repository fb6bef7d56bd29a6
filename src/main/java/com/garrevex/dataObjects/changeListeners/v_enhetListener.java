/*
 * Keeps a unit's stored dimensions and weight in base units, while the fields ending in _c hold
 * the same values in the unit the user chose. Loading converts base values to _c by dividing by
 * the length or weight factor. Editing a _c field converts back by multiplying. Changing a unit
 * type swaps the factor and redisplays the base values. Volume uses the length factor cubed. On
 * save, and only when UpdateManager reports a price change, non-zero dimensions of a unit with
 * faktor one are copied to the merchandise through vareUtil.
 */
package com.garrevex.dataObjects.changeListeners;

import com.garrevex.dataObjects.v_enhetObject;
import com.garrevex.db.JDataProvider;
import com.garrevex.olfi.modules.varer.unit.UnitUtil;
import com.garrevex.olfi.modules.varer.utils.vareUtil;
import com.garrevex.olfi.tool.UpdateManager;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.math.BigDecimal;
import java.math.RoundingMode;

public class v_enhetListener extends Listener implements PropertyChangeListener {

	
	public v_enhetListener(JDataProvider jdata) {
		super(jdata);
		
	}
	public v_enhetListener() {}
	
	/**
	 * Defaults to true; setting it false stops the save-time copy of dimensions to the merchandise
	 * and leaves the rest of the listener unchanged.
	 */
	private boolean transferDimensionToMerchandise=true;
	
	public boolean isTransferDimensionToMerchandise() {
		return transferDimensionToMerchandise;
	}
	public void setTransferDimensionToMerchandise(boolean transferDimensionToMerchandise) {
		this.transferDimensionToMerchandise = transferDimensionToMerchandise;
	}
	
	
	@Override
	public void propertyValueChange(PropertyChangeEvent evt) {
		v_enhetObject enhet=(v_enhetObject)evt.getSource();
		
		if (evt.getPropertyName().equalsIgnoreCase( Listener.evt_lagrer)) {
			if (UpdateManager.INSTANCE.pricechange) {
				// Only a unit whose faktor equals one, compared by value so 1.00 matches, passes
				// its dimensions on. The copy also needs at least one of H, B and L to be
				// non-zero.
				if (transferDimensionToMerchandise  && enhet.getFaktor().compareTo(BigDecimal.ONE)==0 ) {
					if (enhet.getH().compareTo(BigDecimal.ZERO)!=0 || enhet.getB().compareTo(BigDecimal.ZERO)!=0 || enhet.getL().compareTo(BigDecimal.ZERO)!=0 ) {
						vareUtil.transferUnitDataToMerchandise(enhet, true);
					}					
				}
			}
			
		}
		
		if (evt.getPropertyName().equalsIgnoreCase(Listener.evt_ny)) {
			hentet=true;
			// A new unit starts with factors of one, so its _c fields and base fields hold the
			// same numbers until a unit type is chosen.
			enhet.setWeight_factor_to_basic(BigDecimal.ONE);
			enhet.setLength_factor_to_basic(BigDecimal.ONE);
			
		}
		if (evt.getPropertyName().equalsIgnoreCase(Listener.evt_hentet)) {
			hentet=true;
			// Fills the _c fields from the freshly loaded base values. Nothing in the hentet block
			// below matches this event name, so the conversion runs once.
			setWeightVolume(enhet);
			
		}
		
		if (hentet) {
			if (evt.getPropertyName().equals("length_type")) {
				BigDecimal unitFactor=UnitUtil.getUnitFactor(enhet.getLength_type());
				// Only the factor and the displayed values change here; H, L, B and V keep their
				// base amounts. For example, H 250 with a new factor of 10 is shown as hoyde_c
				// 25.0000.
				enhet.setLength_factor_to_basic(unitFactor);
				setWeightVolume(enhet);
			}
			if (evt.getPropertyName().equals("weight_type")) {
				BigDecimal unitFactor=UnitUtil.getUnitFactor(enhet.getWeight_type());
				enhet.setWeight_factor_to_basic(unitFactor);
				setWeightVolume(enhet);
			}
			if (evt.getPropertyName().equals("hoyde_c")) {
				if (enhet.getHoyde_c().compareTo(BigDecimal.ZERO)!=0) {
					// Entered value times the current length factor becomes the base height. A
					// zero entry sets the base to zero directly.
					enhet.setH(enhet.getHoyde_c().multiply(enhet.getLength_factor_to_basic()));
				}else {
					enhet.setH(BigDecimal.ZERO);
				}
				
			}
			if (evt.getPropertyName().equals("dybde_c")) {
				if (enhet.getDybde_c().compareTo(BigDecimal.ZERO)!=0) {
					enhet.setL(enhet.getDybde_c().multiply(enhet.getLength_factor_to_basic()));
				}else {
					enhet.setL(BigDecimal.ZERO);
				}
				
			}
			if (evt.getPropertyName().equals("bredde_c")) {
				if (enhet.getBredde_c().compareTo(BigDecimal.ZERO)!=0) {
					enhet.setB(enhet.getBredde_c().multiply(enhet.getLength_factor_to_basic()));
				}else {
					enhet.setB(BigDecimal.ZERO);
				}
				
			}
			if (evt.getPropertyName().equals("volum_c")) {
				if (enhet.getVolum_c().compareTo(BigDecimal.ZERO)!=0) {
					// Volume scales by the cube of the length factor; volum_c 2 with factor 10
					// stores V as 2000.
					enhet.setV(enhet.getVolum_c().multiply(enhet.getLength_factor_to_basic().pow(3)));
				}else {
					enhet.setV(BigDecimal.ZERO);
				}
				
			}
			if (evt.getPropertyName().equals("vekt_c")) {
				if (enhet.getVekt_c().compareTo(BigDecimal.ZERO)!=0) {
					// Weight uses its own factor, independent of the length factor.
					enhet.setVekt(enhet.getVekt_c().multiply(enhet.getWeight_factor_to_basic()));
				}else {
					enhet.setVekt(BigDecimal.ZERO);
				}
				
			}
			
		}
	}
	
	
	
	/**
	 * Derives every _c field from its base value, rounding each to four decimals with half-up
	 * rounding.
	 */
	private void setWeightVolume(v_enhetObject enhet) {
		// A zero factor is replaced by one before any division, which avoids a divide-by-zero and
		// writes the corrected factor back to the unit.
		if (enhet.getLength_factor_to_basic().compareTo(BigDecimal.ZERO)==0){
			enhet.setLength_factor_to_basic(BigDecimal.ONE);
		}
		if (enhet.getWeight_factor_to_basic().compareTo(BigDecimal.ZERO)==0){
			enhet.setWeight_factor_to_basic(BigDecimal.ONE);
		}
		if (enhet.getH().compareTo(BigDecimal.ZERO)!=0) {
			enhet.setHoyde_c(enhet.getH().divide(enhet.getLength_factor_to_basic(),4,RoundingMode.HALF_UP));
		}else {
			enhet.setHoyde_c(BigDecimal.ZERO);
		}
		 
		if (enhet.getL().compareTo(BigDecimal.ZERO)!=0) {
			enhet.setDybde_c(enhet.getL().divide(enhet.getLength_factor_to_basic(),4,RoundingMode.HALF_UP));
		}else {
			enhet.setDybde_c(BigDecimal.ZERO);
		}
		
		if (enhet.getB().compareTo(BigDecimal.ZERO)!=0) {
			enhet.setBredde_c(enhet.getB().divide(enhet.getLength_factor_to_basic(),4,RoundingMode.HALF_UP));
		}else {
			enhet.setBredde_c(BigDecimal.ZERO);
		}
		
		if (enhet.getV().compareTo(BigDecimal.ZERO)!=0) {
			// Divides by the cube of the length factor; V 2000 with factor 10 gives volum_c
			// 2.0000.
			enhet.setVolum_c(enhet.getV().divide(enhet.getLength_factor_to_basic().pow(3),4,RoundingMode.HALF_UP));
		}else {
			enhet.setVolum_c(BigDecimal.ZERO);
		}
		
		if (enhet.getVekt().compareTo(BigDecimal.ZERO)!=0) {
			enhet.setVekt_c(enhet.getVekt().divide(enhet.getWeight_factor_to_basic(),4,RoundingMode.HALF_UP));
		}else {
			enhet.setVekt_c(BigDecimal.ZERO);
		}
	}

}
