/*
 * Three static batch jobs that walk stored orders and items through DBService and rewrite prices
 * in place. Each job loads its records, changes only the rows that match its test, and saves each
 * row through the same service that loaded it. The two order jobs load the heads whose ordretypeid
 * is below 900 and then that head's lines. setSalgsprisOnVarer turns
 * UpdateManager.INSTANCE.pricechange off while it runs and back on when it ends.
 */
package com.garrevex.olfi.modules.ordre;

import com.jgoodies.binding.beans.Model;
import com.garrevex.core.Workbench;
import com.garrevex.dataObjects.hodeObject;
import com.garrevex.dataObjects.linjeObject;
import com.garrevex.dataObjects.varerObject;
import com.garrevex.db.DBService;
import com.garrevex.olfi.modules.ordre.utils.OrdreUtils;
import com.garrevex.olfi.modules.varer.pris.prisObject;
import com.garrevex.olfi.modules.varer.pris.prisavtaleOppslag;
import com.garrevex.olfi.modules.varer.utils.vareUtil;
import com.garrevex.olfi.tool.UpdateManager;

import java.math.BigDecimal;
import java.util.ArrayList;

public class OrderTools {
	
	//beregn kostpris på linjer
	public static void setInnkjopsprisOnLinje(){
		DBService<hodeObject> s = new DBService<hodeObject>(hodeObject.class);
		s.addPersistentWhere("ordretypeid","900","<");
		for(Model o: s.getListFromModel()){
			hodeObject h = (hodeObject) o;
			DBService<linjeObject> ls = new DBService<linjeObject>(linjeObject.class);
			ls.addPersistentWhere("hodeid", h.getHodeid(),"=");
			for(Model ox: ls.getListFromModel()){
				linjeObject c = (linjeObject) ox;
				BigDecimal kost = vareUtil.getKostPris(c.getLeverandorid(), c.getVareid());
				// A zero cost from the lookup is skipped, so a stored cost is never overwritten
				// with zero. compareTo is used rather than equals, so 10.0 and 10.00 count as the
				// same value and no save happens.
				if(kost.compareTo(BigDecimal.ZERO) != 0){
				 if(kost.compareTo(c.getKostpris())!=0){
				 c.setKostpris(kost);
				ls.lagre(c);
				 }
				}
			}
		}
	}
	
	public static void setSalgsprisOnVarer(){
		// The shared pricechange flag stays false for the whole loop and is set back to true only
		// after the last save.
		UpdateManager.INSTANCE.pricechange = false;
		DBService<varerObject> s = new DBService<varerObject>(varerObject.class);
		s.addPersistentWhere("salgspris","0","=");
		s.useLimit(false);
		// The loop changes no field; each item with salgspris 0 is only passed back to lagre.
		for(Model o: s.getListFromModel()){
		 varerObject h = (varerObject) o;
		 s.lagre(h);
		}
		UpdateManager.INSTANCE.pricechange = true;
	}
	
	public static void setSalgsprisOnLinjeSomErnull(){
		DBService<hodeObject> s = new DBService<hodeObject>(hodeObject.class);
		s.addPersistentWhere("ordretypeid","900","<");
		for(Model o: s.getListFromModel()){
			hodeObject h = (hodeObject) o;
			DBService<linjeObject> ls = new DBService<linjeObject>(linjeObject.class);
			ls.addPersistentWhere("hodeid", h.getHodeid(),"=");
			// Every line of the head goes into this list, changed or not, so the head totals below
			// are built from the full order.
			ArrayList<linjeObject> l = new ArrayList<linjeObject>();
			for(Model ox: ls.getListFromModel()){
				linjeObject c = (linjeObject) ox;
				l.add(c);
				// A line is repriced only if its unit price is zero, its vareid is not the firm's
				// timevarenr (compared ignoring case) and the item exists. Example: a line at 0
				// for an existing item gets the price from the agreement lookup.
				if(c.getEnhetspris().compareTo(new BigDecimal("0")) == 0 &&
						!Workbench.getFirma().getTimevarenr().equalsIgnoreCase(c.getVareid()) &&
								vareUtil.vareExist(c.getVareid())){
					prisObject p = prisavtaleOppslag.getPris(c.getVareid(), h.getKundeid(), h.getPrisavtaleid(), null);
					c.setEnhetspris(p.getPris());
					// Line sums are recomputed from the new unit price before the line is saved.
					OrdreUtils.calcLinjeSummer(c);
					ls.lagre(c);
				}
			}
			// Head totals are recomputed and saved for every head, even when none of its lines
			// changed.
			OrdreUtils.calcOrdreSummer(h, l);
			s.lagre(h);
		}
	}

}
