/*
 * Copies an invoice or credit-note head into a new factoring journal row that is not yet printed,
 * ready for setBuntNr to batch it.
 */
package com.garrevex.olfi.modules.regnskap.factoring;

import com.garrevex.core.Workbench;
import com.garrevex.dataObjects.factoringjournalObject;
import com.garrevex.dataObjects.stathodeObject;
import com.garrevex.dataObjects.utils.ModelObject;
import com.garrevex.dataObjects.utils.ObjectDataKey;
import com.garrevex.dataObjects.valutaObject;
import com.garrevex.db.DBService;

public class FactoringOppdatering {
	
	@SuppressWarnings("unchecked")
	public static void transferStattHodeToFactoring(stathodeObject hode){
		DBService<factoringjournalObject> fs = new DBService<factoringjournalObject>(factoringjournalObject.class);
		fs.ny();
		// Only the type "K" counts as a credit note, and a null type is treated as an invoice.
		if(hode.getFakturatype()!=null && hode.getFakturatype().equalsIgnoreCase("K")){
			fs.getModel().setKreditnota(true);
		}else{
			fs.getModel().setKreditnota(false);
		}
		fs.getModel().setStathodeid(hode.getStathodeid());
		fs.getModel().setUtskrevet(false);
		fs.getModel().setFakturadato(hode.getFakturadato());
		fs.getModel().setFakturanr(hode.getFakturanr());

		// A foreign currency stores the currency's factoring id. An unknown currency falls back to
		// valutaid 1, the same default that getBuntValuta returns.
		if(hode.getValutaid().equalsIgnoreCase(Workbench.getFirma().getValutaid())){
			fs.getModel().setValuta(false);
		}else{
			DBService<valutaObject> vs = new DBService<valutaObject>(valutaObject.class);
			vs.hente(ModelObject.DATA_EQUAL, hode.getValutaid());
			if(((ObjectDataKey) vs.getModel()).getDbkey()!=null){
				fs.getModel().setValuta(true);
				fs.getModel().setValutaid(vs.getModel().getFactoringid());
			}else{
				fs.getModel().setValuta(false);
				fs.getModel().setValutaid(1);
			}
		}
		fs.lagre(fs.getModel());


	}
	
	
	

}
