/*
 * Keeps a production hour line's hours, minutes and cost sum consistent. On load, minutes are
 * derived from hours. Once loaded, editing minutes recomputes hours and the sum, editing hours
 * recomputes the sum, and choosing a wage type fetches its name and cost price. evt_henter clears
 * the inherited hentet flag and evt_hentet or evt_ny set it, so edits arriving between those
 * events are not acted on.
 */
package com.garrevex.dataObjects.changeListeners;

import com.garrevex.dataObjects.produksjontimerObject;
import com.garrevex.db.JDataProvider;
import com.garrevex.olfi.modules.timer.LonnsartUtil;
import com.garrevex.olfi.tool.RecordNameUtil;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.math.BigDecimal;

public class produksjontimerListener extends Listener implements PropertyChangeListener
{
	public produksjontimerListener(JDataProvider ds) { super(ds); }
	public produksjontimerListener(){}
	public void propertyValueChange(PropertyChangeEvent evt)
	{
		String pname = evt.getPropertyName();
		produksjontimerObject time = (produksjontimerObject) evt.getSource();
		
		if ( evt.getPropertyName().equalsIgnoreCase(Listener.evt_lagrer) ) 
		{
		}

		if ( evt.getPropertyName().equalsIgnoreCase(Listener.evt_henter) ) 
			this.hentet=false;
		
		if ( evt.getPropertyName().equalsIgnoreCase(Listener.evt_hentet) ) {
			this.hentet=true;
			// Example: 7.5 hours gives 450.00 minutes, while zero hours gives an unscaled zero.
			if ( time.getAntall_timer().compareTo( BigDecimal.ZERO ) != 0 ) 
			{
				BigDecimal minutter =  time.getAntall_timer().multiply( new BigDecimal(60) );
				time.setAntall_minutter( minutter.setScale(2, BigDecimal.ROUND_HALF_UP) );
			} else {
				time.setAntall_minutter( BigDecimal.ZERO );
			}
		}
		if ( evt.getPropertyName().equalsIgnoreCase(Listener.evt_ny) )
			this.hentet = true;
		
		if ( hentet ) 
		{
			if(evt.getPropertyName().equals("antall_minutter") ){
				if ( time.getAntall_minutter().compareTo( BigDecimal.ZERO ) != 0 ){
					// 450 minutes gives 7.500000 hours, and the six decimals keep 20 minutes as
					// 0.333333.
					BigDecimal timer =  time.getAntall_minutter().divide( new BigDecimal(60), 6, BigDecimal.ROUND_HALF_UP );
					time.setAntall_timer( timer );
					setPrice( time );
				} else {
					time.setAntall_timer( BigDecimal.ZERO );
					setPrice( time );
				}
			}
			if(evt.getPropertyName().equals("antall_timer") ){
				setPrice( time );
			}
			if(evt.getPropertyName().equals("lonnsartid") ){
				time.setLonnsartnavn( RecordNameUtil.getLonnsArtNavn( time.getLonnsartid() ) );
				// The sum cost is not recomputed in this branch.
				time.setKostpris( LonnsartUtil.getKostpris( time.getLonnsartid() ));
			}

		}
	}
	/**
	 * Sum cost is hours times cost price, rounded half up to five decimals; for example, 7.5 × 300
	 * gives 2250.00000.
	 */
	private static void setPrice(produksjontimerObject time)
	{
		BigDecimal kost =  time.getAntall_timer().multiply( time.getKostpris() ).setScale(5, BigDecimal.ROUND_HALF_UP);
		time.setSum_kostpris( kost );
	}

}
