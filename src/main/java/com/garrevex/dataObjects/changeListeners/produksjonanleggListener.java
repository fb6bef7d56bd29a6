/*
 * Keeps a production asset line's hours, minutes and cost sum consistent. On load, minutes are
 * derived from hours. Once loaded, editing minutes recomputes hours and then the sum, editing
 * hours recomputes the sum, and choosing an asset fetches its name and hourly cost. evt_henter
 * clears the hentet flag and evt_hentet or evt_ny set it, so edits arriving between those events
 * are not acted on.
 */
package com.garrevex.dataObjects.changeListeners;

import com.garrevex.dataObjects.produksjonanleggObject;
import com.garrevex.db.JDataProvider;
import com.garrevex.olfi.modules.assets.AssetUtils;
import com.garrevex.olfi.tool.RecordNameUtil;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.math.BigDecimal;

public class produksjonanleggListener extends Listener implements PropertyChangeListener
{
	public produksjonanleggListener(JDataProvider ds) {
		super(ds);
	}
	public produksjonanleggListener(){ }
	public void propertyValueChange(PropertyChangeEvent evt)
	{
		String pname = evt.getPropertyName();
		produksjonanleggObject anlegg = (produksjonanleggObject) evt.getSource();
		
		if ( evt.getPropertyName().equalsIgnoreCase(Listener.evt_lagrer) ) 
		{
		}

		if ( evt.getPropertyName().equalsIgnoreCase(Listener.evt_henter) ) 
			this.hentet=false;
		
		if ( evt.getPropertyName().equalsIgnoreCase(Listener.evt_hentet) ) {
			this.hentet=true;
			// Example: 1.5 hours gives 90.00 minutes, while zero hours gives an unscaled zero.
			if ( anlegg.getAntall_timer().compareTo( BigDecimal.ZERO ) != 0 ) 
			{
				BigDecimal minutter =  anlegg.getAntall_timer().multiply( new BigDecimal(60) );
				anlegg.setAntall_minutter( minutter.setScale(2, BigDecimal.ROUND_HALF_UP) );
			} else {
				anlegg.setAntall_minutter( BigDecimal.ZERO );
			}
		}
		if ( evt.getPropertyName().equalsIgnoreCase(Listener.evt_ny) )
			this.hentet = true;
		
		if ( hentet ) 
		{
			if(evt.getPropertyName().equals("antall_minutter") ){
				if ( anlegg.getAntall_minutter().compareTo( BigDecimal.ZERO ) != 0 ){
					// Six decimals keep short durations precise: 10 minutes gives 0.166667 hours
					// and 90 minutes gives 1.500000.
					BigDecimal timer =  anlegg.getAntall_minutter().divide( new BigDecimal(60), 6, BigDecimal.ROUND_HALF_UP );
					anlegg.setAntall_timer( timer );
					setPrice( anlegg );
				} else {
					anlegg.setAntall_timer( BigDecimal.ZERO );
					setPrice( anlegg );
				}
			}
			if(evt.getPropertyName().equals("antall_timer") ){
				setPrice( anlegg );
			}
			if(evt.getPropertyName().equals("anleggsregisterid") ){
				anlegg.setAnleggsregisternavn( RecordNameUtil.getAnleggsregisterName( anlegg.getAnleggsregisterid() ) );
				// Only the hourly cost changes here; setPrice is not called in this branch.
				anlegg.setKostpris( AssetUtils.getHourCostForProduction(anlegg.getAnleggsregisterid()) );
			}

		}
	}
	/**
	 * Sum cost is hours times hourly cost, rounded half up to five decimals; for example, 1.5 ×
	 * 400 gives 600.00000.
	 */
	private static void setPrice(produksjonanleggObject anlegg)
	{
		BigDecimal kost =  anlegg.getAntall_timer().multiply( anlegg.getKostpris() ).setScale(5, BigDecimal.ROUND_HALF_UP);
		anlegg.setSum_kostpris( kost );
	}

}
