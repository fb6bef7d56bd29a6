/*
 * Fills in defaults and keeps cost totals consistent on a FIFO stock record. Saving a record with
 * no lagerid assigns the first existing warehouse, creating warehouse 1 "Standard Lager" if none
 * exists. It then picks a default location when lokasjonid is still zero. Loading copies whichever
 * customer name is present and computes sumkost. After loading, edits to sumkost update kostpris,
 * and edits to antall or kostpris update sumkost. The inherited hentet flag is cleared by the
 * loading event and set by the loaded event.
 */
package com.garrevex.dataObjects.changeListeners;

import com.garrevex.dataObjects.lagerObject;
import com.garrevex.dataObjects.utils.ModelObject;
import com.garrevex.dataObjects.varefifoObject;
import com.garrevex.db.DBService;
import com.garrevex.db.JDataProvider;
import com.garrevex.olfi.modules.lager.LagerUtil;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.math.BigDecimal;

public class varefifoListener extends Listener implements PropertyChangeListener {

	public varefifoListener(JDataProvider jdata) {
		super(jdata);
	}
	public varefifoListener() {}
	@Override
	public void propertyValueChange(PropertyChangeEvent evt) {
		varefifoObject fifo=(varefifoObject) evt.getSource();
		String pname=evt.getPropertyName();
		if (pname.equalsIgnoreCase(evt_lagret)){
		}
		if (pname.equalsIgnoreCase(evt_slettet)){

		}
		if (pname.equalsIgnoreCase(evt_lagrer)){
			if (fifo.getLagerid()==0){
				// sjekk om noen lager eksisterer ellers oprett standardlager
				DBService lagerService=new DBService<lagerObject>(lagerObject.class);
				// Fetches the first warehouse record. A null model afterwards means the table has
				// no warehouses, and only then is a new one created and saved.
				lagerService.hente(ModelObject.DATA_FIRST, "0");
				if (lagerService.getModel()==null){
					lagerService.ny();
					((lagerObject) lagerService.getModel()).setLagerid(1);
					((lagerObject) lagerService.getModel()).setNavn("Standard Lager");
					lagerService.lagre(lagerService.getModel());
					fifo.setLagerid(((lagerObject) lagerService.getModel()).getLagerid());
				}
				else{
					fifo.setLagerid(((lagerObject) lagerService.getModel()).getLagerid());
				}
				
			}
			
			try{
				// Runs only once a warehouse is known; a default location id of zero leaves
				// lokasjonid unset. Any failure here only prints a message, so the save still goes
				// ahead.
				if (fifo.getLokasjonid()==0 && fifo.getLagerid()!=0 ){
					int lokasjonid=LagerUtil.getDefaultLokasjon(fifo.getVareid(),fifo.getLagerid());
					if (lokasjonid!=0){
						fifo.setLokasjonid(lokasjonid);
					}
				}
				
			}
			catch (Exception e){
				System.err.println("Feil ved setting av standard lokasjon p\u00e5 fiforecord");
			}
		}
		if (pname.equalsIgnoreCase(Listener.evt_henter)){
			hentet=false;
		}
		if (pname.equalsIgnoreCase(Listener.evt_hentet)){
			// Kundenavn is copied only when exactly one of okundenavn and skundenavn is set; if
			// both or neither are set it is left as it is.
			if (fifo.getOkundenavn()==null && fifo.getSkundenavn()!=null){
				fifo.setKundenavn(fifo.getSkundenavn());
			}
			if (fifo.getOkundenavn()!=null && fifo.getSkundenavn()==null){
				fifo.setKundenavn(fifo.getOkundenavn());
			}
			BigDecimal sum;
			try {
				// Rounded to two decimals with half-up rounding; for example, antall 3 and
				// kostpris 12.345 give 37.04. A null antall or kostpris throws, the exception is
				// swallowed, and sumkost keeps its loaded value.
				sum=fifo.getAntall().multiply(fifo.getKostpris()).setScale(2,java.math.RoundingMode.HALF_UP);
				fifo.setSumkost(sum);
			} catch (Exception e) {
			}
			// Set after the derived fields are written, so those writes are not handled as user
			// edits by the hentet block.
			hentet=true;
		}
		if (hentet){
			if (pname.equalsIgnoreCase("sumkost")){
				try{
					// Two decimals with half-up rounding; for example, sumkost 100 and antall 3
					// give kostpris 33.33. A zero or null antall throws inside the try, and
					// kostpris is left unchanged.
					BigDecimal kostpris=fifo.getSumkost().divide(fifo.getAntall(),2,java.math.RoundingMode.HALF_UP);
					fifo.setKostpris(kostpris);
				}catch(Exception ex){

				}
			}
			if (pname.equalsIgnoreCase("kostpris") || pname.equalsIgnoreCase("antall")){
				try{
					BigDecimal sum;
					sum=fifo.getAntall().multiply(fifo.getKostpris()).setScale(2,java.math.RoundingMode.HALF_UP);
					fifo.setSumkost(sum);
				}catch(Exception ex){

				}
			}
		}
	}

}
