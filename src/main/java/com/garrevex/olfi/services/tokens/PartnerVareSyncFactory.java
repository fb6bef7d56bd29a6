/*
 * Fetches the partner's item list with the configured token and matches each item against the
 * local supplier's item records by supplier item number. Both outcomes become LocalVare rows.
 * getVarer drives the work: getAllLocalVarer loads the local records, and the loop splits partner
 * items into matched local records and unmatched partner items. The two builder methods then
 * convert each group, with matched rows first in the result.
 */
package com.garrevex.olfi.services.tokens;

import com.garrevex.client.PartnerClient;
import com.garrevex.client.partner.Vare;
import com.garrevex.client.partner.Varer;
import com.garrevex.dataObjects.leverandorObject;
import com.garrevex.dataObjects.varelevObject;
import com.garrevex.olfi.modules.leverandor.leverandorUtil;
import com.garrevex.olfi.services.tokens.gui.model.LocalVare;
import com.garrevex.olfi.services.tokens.options.TokensOptionsPage;
import com.garrevex.olfi.tool.RecordNameUtil;
import com.garrevex.olfi.tool.UpdateManager;

import java.net.MalformedURLException;
import java.util.ArrayList;
import java.util.List;

public class PartnerVareSyncFactory {
	
	
	/**
	 * Returns matched items with garrevex true first, then partner items with no local supplier item
	 * number.
	 */
	public static List<LocalVare> getVarer() throws MalformedURLException, Exception{
		
		PartnerClient p = UpdateManager.INSTANCE.getPartnersync();
		
		// The token comes from the options page, and the returned Varer wraps the partner item
		// list used below.
		Varer varer = p.getVarer(TokensOptionsPage.getToken());
		
		List<Vare> varer1=varer.getVarer();
		
		// Loaded once before the loop, so every partner item is checked against the same in-memory
		// list; n partner items and m local records cost up to n×m comparisons.
		List<varelevObject> allLocalVarer = getAllLocalVarer();
		List<Vare> doNotExist=new ArrayList();
		List<varelevObject> exist = new ArrayList();
		
		for (Vare vare : varer1) {
			boolean found = false;
			String vareid=vare.getVareid();
			
		
			for (varelevObject o : allLocalVarer) {
				// Matching ignores case; the first local record whose supplier item number matches
				// wins.
				if(o.getLeverandorvarenr()!= null && o.getLeverandorvarenr().equalsIgnoreCase(vareid)){
					// Changes the shared local record in memory only; nothing here saves it.
					o.setLeverandorvarenavn(vare.getVarenavn());
					// A local record can be added twice if two partner items match it ignoring
					// case, for example "ab1" and "AB1".
					exist.add(o);
					found=true;
					break;
				}
			}
			
			if(!found){
				doNotExist.add(vare);
			}
			
		}
		
		List<LocalVare> allNonValidVarer = getAllNonValidVarer(doNotExist);
		List<LocalVare> allValidVarer = getAllvalidVarer(exist);
		
		// Reuses the matched list as the result, so unmatched rows follow matched ones.
		allValidVarer.addAll(allNonValidVarer);
		
		return allValidVarer;
	}
	
	private static List<LocalVare> getAllNonValidVarer(List<Vare> doNotExist){

		List<LocalVare> l=new ArrayList();
		
		for (Vare es : doNotExist) {
			LocalVare lv=new LocalVare();
			// Unmatched rows carry only the partner id and name, and their local item fields stay
			// unset.
			lv.setTransVareid(es.getVareid());
			lv.setTransVarenavn(es.getVarenavn());
			lv.setGarrevex(false);
			l.add(lv);
		}
		
		return l;
		
	}
	
	private static List<LocalVare> getAllvalidVarer(List<varelevObject> exist){

		List<LocalVare> l=new ArrayList();
		
		for (varelevObject o : exist) {
			LocalVare x=new LocalVare();
			// The partner name read here was already overwritten from the partner item in
			// getVarer.
			x.setTransVareid(o.getLeverandorvarenr());
			x.setTransVarenavn(o.getLeverandorvarenavn());
			x.setVareid(o.getVareid());
			// The local item name is looked up separately for each record by its item id.
			x.setVarenavn(RecordNameUtil.getVareNavn(o.getVareid()));
			x.setGarrevex(true);
			l.add(x);
		}
		return l;
		
	}
	

	
	private static List<varelevObject> getAllLocalVarer() throws MalformedURLException, Exception {

		// Throws when no local supplier exists, so no item list is returned at all.
		leverandorObject localSupplier = PartnerLeverandorSyncFactory.getLocalSupplier();
		
		if ( localSupplier == null )
			throw new Exception("Leverandør eksisterer ikke");
		
		return leverandorUtil.getVarelevForLeverandor(localSupplier.getLeverandorid());
	}


}
