/*
 * For one accounting year, rebuilds each stored statistics head from the order archived in CMS
 * when that order was deleted, and saves the result. The archive is found by a fakturahodeid
 * property made from the invoice number and the statistics head id. Heads with no archive entry,
 * or whose archived head has no dbkey, are left untouched. One try block wraps the whole loop, so
 * the first exception is printed and ends processing of the remaining heads.
 */
package com.garrevex.olfi.modules.ordre;

import com.garrevex.cms.CmsUtil;
import com.garrevex.cms.core.CmsDbTools;
import com.garrevex.dataObjects.rep_nodeObject;
import com.garrevex.dataObjects.stathodeObject;
import com.garrevex.db.DBService;
import com.garrevex.olfi.modules.ordre.deletedorders.DeletedOrderObject;
import com.garrevex.olfi.modules.ordre.utils.OrdreStattOverforing;

import java.util.List;
import java.util.zip.DataFormatException;

public class UpdateStatFromXml {
	
	
	public static void doProcessfaktjournal(int regnskapsaar){
		
		 try {
			
			DBService<stathodeObject> s = new DBService<stathodeObject>(stathodeObject.class);
			s.addPersistentWhere("regnskapsaar",regnskapsaar,"=");
			List<stathodeObject> result = s.getResult();
			for(stathodeObject object : result){
				System.out.println(object.getFakturanr());
				DeletedOrderObject x = getOrdreDaoFromstatHode(object);
				// Only an archive that has a head with a non-null dbkey is used. A null result
				// from the lookup skips this head.
				if(x != null && x.getHead() != null && x.getHead().getDbkey() != null){
					stathodeObject stathodeFromHode = OrdreStattOverforing.getStathodeFromHode(x.getHead(), object.getJournalnr(),object); 
					// A null avdelingid is replaced with an empty string before the save.
					if(stathodeFromHode.getAvdelingid() == null )stathodeFromHode.setAvdelingid("");
					s.lagre(stathodeFromHode);
				}
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}
	
	
	private static DeletedOrderObject getOrdreDaoFromstatHode(stathodeObject s) throws DataFormatException{
		// The key joins invoice number and head id with a colon. Example: fakturanr 1005 and
		// stathodeid 42 give "1005:42".
		List<rep_nodeObject> nodesByProperty = CmsDbTools.getNodesByProperty("fakturahodeid", s.getFakturanr() + ":" + s.getStathodeid());
		// ingen arkivert ordre for denne fakturaen
		if(nodesByProperty == null || nodesByProperty.isEmpty())return null;
		// When several nodes match, only the first one is read.
		DeletedOrderObject deletedOrder = (DeletedOrderObject) CmsUtil.getObjectFromCms(nodesByProperty.get(0),DeletedOrderObject.class);
		return deletedOrder;
	}
}
