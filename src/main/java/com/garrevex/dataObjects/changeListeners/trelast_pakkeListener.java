/*
 * Keeps a timber package's average length in step with its running metres and piece count, storing
 * lopemeter divided by antall as snitt_lengde. The inherited hentet flag is set on the loaded or
 * new event and never cleared here, so from then on every property event recomputes the value.
 * Before that, only edits to lopemeter or antall do.
 */
package com.garrevex.dataObjects.changeListeners;

import com.garrevex.dataObjects.trelast_pakkeObject;
import com.garrevex.db.JDataProvider;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.math.BigDecimal;
import java.math.RoundingMode;

public class trelast_pakkeListener extends Listener implements PropertyChangeListener {
	
	public trelast_pakkeListener(JDataProvider jdata) {
		super(jdata);
	}
	public trelast_pakkeListener() {}
	@Override
	public void propertyValueChange(PropertyChangeEvent evt) {
		trelast_pakkeObject trelastPakke=(trelast_pakkeObject) evt.getSource();
		String pname=evt.getPropertyName();
		if (pname.equalsIgnoreCase(evt_hentet) || pname.equalsIgnoreCase(evt_ny)){
			hentet=true;
		}
		// The non-zero guards on both values keep divide from being reached with a zero divisor.
		// compareTo ignores scale, so 0.00 also counts as zero.
		if ((hentet || pname.equalsIgnoreCase("lopemeter") || pname.equalsIgnoreCase("antall"))
				&& trelastPakke.getAntall()!=null && trelastPakke.getAntall().compareTo(BigDecimal.ZERO)!=0
				&& trelastPakke.getLopemeter()!=null && trelastPakke.getLopemeter().compareTo(BigDecimal.ZERO)!=0) {
			try {
				// Uses four decimals with half-up rounding; for example, lopemeter 10 and antall 3
				// give 3.3333.
				trelastPakke.setSnitt_lengde(trelastPakke.getLopemeter().divide(trelastPakke.getAntall(),4,RoundingMode.HALF_UP));
			} catch (Exception e) {
				e.printStackTrace();
			}

		}
	}
}
