/*
 * Keeps a project's derived fields current: the margin in kroner, the names of its department,
 * project leader, group and type, and its contract type title. The margin and title are computed
 * on every matching event. The name lookups run only after evt_hentet or evt_ny has set the
 * inherited hentet flag, which nothing in this class clears.
 */
package com.garrevex.dataObjects.changeListeners;

import com.garrevex.dataObjects.prosjektObject;
import com.garrevex.db.JDataProvider;
import com.garrevex.olfi.modules.project.util.ContractType;
import com.garrevex.olfi.tool.RecordNameUtil;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.math.BigDecimal;

public class prosjektListener extends Listener implements PropertyChangeListener
{
	public prosjektListener(JDataProvider ds) { super(ds);}
	public prosjektListener(){}
	public void propertyValueChange(PropertyChangeEvent evt)
	{
		prosjektObject prosjekt = (prosjektObject) evt.getSource();
		String pname = evt.getPropertyName();

		if ( evt.getPropertyName().equalsIgnoreCase(Listener.evt_hentet) || evt.getPropertyName().equalsIgnoreCase(Listener.evt_ny) )
			this.hentet = true;

		// This is not gated by hentet. db_prosent does not enter the formula, so a change to it
		// only recomputes db_kr from the current amount and cost.
		if ( (pname.equalsIgnoreCase(Listener.evt_hentet)) || (pname.equalsIgnoreCase("db_prosent")) || (pname.equalsIgnoreCase("prosjektbelop")) ) {
			// dekningsbidrag = prosjektbeløp minus budsjettert totalkost
			try {
				// Example: an amount of 100000 with a budgeted cost of 80000 gives db_kr 20000. A
				// null amount or cost throws inside the try; the exception is printed and db_kr
				// keeps its previous value.
				BigDecimal cost = prosjekt.getBud_kost_total();
				BigDecimal db_kr = prosjekt.getProsjektbelop().subtract( cost );
				prosjekt.setDb_kr(db_kr);
			}catch (Exception e) {
				e.printStackTrace();
			}
		}

		if(hentet)
		{
			if(pname.equalsIgnoreCase("avdelingid"))
				prosjekt.setAvdelingnavn(RecordNameUtil.getAvdelingNavn(prosjekt.getAvdelingid()));
			if(pname.equalsIgnoreCase("prosjektleder"))
				prosjekt.setProsjektledernavn(RecordNameUtil.getSelgerNavn(prosjekt.getProsjektleder()));
			if(pname.equalsIgnoreCase("prosjektgruppeid"))
				prosjekt.setProsjektgruppenavn(RecordNameUtil.getProsjektgruppeNavn(prosjekt.getProsjektgruppeid()));
			if(pname.equalsIgnoreCase("prosjekttypeid"))
				prosjekt.setProsjekttypenavn(RecordNameUtil.getProsjektTypeNavn(prosjekt.getProsjekttypeid()));
		}
			if ( evt.getPropertyName().equalsIgnoreCase(Listener.evt_hentet) ) {
				// Runs on load regardless of hentet; the title comes from the ContractType matched
				// to the stored kontraktstype.
				prosjekt.setKontraktstypenavn( ContractType.getContractType( prosjekt.getKontraktstype() ).getTitle() );
			}
		
		if( evt.getPropertyName().equalsIgnoreCase(evt_lagret))
		{
		}
			
	
	}
}
