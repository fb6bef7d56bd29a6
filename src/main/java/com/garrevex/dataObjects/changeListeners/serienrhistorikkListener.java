/*
 * Maintains derived fields of a serial-number history record: it fills the item name from the item
 * id, logs deletions, and keeps t_snitt as t_lopemeter divided by t_antall. The inherited hentet
 * flag is set on load or creation and gates the recalculation on later edits of those two inputs.
 */
package com.garrevex.dataObjects.changeListeners;

import com.garrevex.dataObjects.serienrhistorikkObject;
import com.garrevex.dataObjects.utils.DeleteLog;
import com.garrevex.db.JDataProvider;
import com.garrevex.olfi.modules.varer.utils.vareUtil;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.math.BigDecimal;

  public class serienrhistorikkListener extends Listener implements PropertyChangeListener {

	  public serienrhistorikkListener(JDataProvider dataProvider) {
	      super(dataProvider);
	  }

	  public serienrhistorikkListener() {

		  }

	  public void propertyValueChange(PropertyChangeEvent evt) {

		  serienrhistorikkObject historikk = (serienrhistorikkObject) evt.getSource();
		  String pname = evt.getPropertyName();

		  // The name is looked up only while it is still null, so an existing name survives a
		  // later vareid change. A null or empty vareid skips the lookup.
		  if (historikk.getVarenavn() == null && (pname.equals("vareid") || pname.equalsIgnoreCase(evt_hentet))
				  && historikk.getVareid() != null && historikk.getVareid().length() > 0) {
			  historikk.setVarenavn(vareUtil.getVarenavn(historikk.getVareid()));
		  }
		  if(evt.getPropertyName().equalsIgnoreCase(evt_slettet)) {
			  DeleteLog.logDeleteEvent(historikk.getDbkey(), historikk.getTable());
		  }
		  if(pname.equalsIgnoreCase(evt_hentet) || pname.equalsIgnoreCase(evt_ny) ) {
			  hentet = true;
			  try {
				  // A zero t_antall leaves t_snitt unchanged; otherwise the quotient is rounded
				  // half-up to two decimals, so 10 / 3 gives 3.33. A null input throws inside the
				  // try, and the exception is only printed.
				  if(historikk.getT_antall().compareTo(BigDecimal.ZERO) != 0) {
					  historikk.setT_snitt(historikk.getT_lopemeter().divide(historikk.getT_antall(),2,BigDecimal.ROUND_HALF_UP));
				  }
			  }catch(Exception e){
				  e.printStackTrace();
			  }
		  }
		  if(hentet &&(evt.getPropertyName().equals("t_antall") || evt.getPropertyName().equals("t_lopemeter")))
		  {
			  try {
				  if(historikk.getT_antall().compareTo(BigDecimal.ZERO) != 0) {
					  historikk.setT_snitt(historikk.getT_lopemeter().divide(historikk.getT_antall(),2,BigDecimal.ROUND_HALF_UP));
				  }
			  }catch(Exception e){
				  e.printStackTrace();
			  }
		  }
	  }
}
