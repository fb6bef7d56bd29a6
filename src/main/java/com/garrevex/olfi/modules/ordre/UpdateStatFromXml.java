/*
 * Rebuilds the statistics heads of one fiscal year from deleted orders archived in the CMS. Each
 * stathode is matched to a CMS node by the "fakturanr:stathodeid" key and turned back into a
 * DeletedOrderObject. Its head is converted to a new stathode that keeps the journal number, and
 * that stathode is saved.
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

    public static void doProcessfaktjournal(int regnskapsaar) {

	try {
	    DBService<stathodeObject> s = new DBService(stathodeObject.class);
	    // Any exception ends the whole loop, so the heads after it are left unprocessed.
	    s.addPersistentWhere("regnskapsaar", regnskapsaar, "=");

	    List<stathodeObject> result = s.getResult();

	    for (stathodeObject object : result) {
		System.out.println(object.getFakturanr());

		DeletedOrderObject x = getOrdreDaoFromstatHode(object);
		if (x != null) {
		    if (x != null) {
			if (x.getHead() != null) {
			    if (x.getHead().getDbkey() != null) {
				stathodeObject stathodeFromHode = OrdreStattOverforing.getStathodeFromHode(x.getHead(), object.getJournalnr(), object);
				// A null department is stored as an empty string.
				if (stathodeFromHode.getAvdelingid() == null) {
				    stathodeFromHode.setAvdelingid("");
				}

				s.lagre(stathodeFromHode);

			    }
			}
		    }
		}
	    }
	} catch (Exception ex) {
	    ex.printStackTrace();
	}

    }

    private static DeletedOrderObject getOrdreDaoFromstatHode(stathodeObject s) throws DataFormatException {

	// Only the first matching node is used, and no match gives null.
	List<rep_nodeObject> nodesByProperty = CmsDbTools.getNodesByProperty("fakturahodeid", s.getFakturanr() + ":" + s.getStathodeid());

	if (nodesByProperty != null && !nodesByProperty.isEmpty()) {
	    return CmsUtil.getObjectFromCms(nodesByProperty.get(0), DeletedOrderObject.class);
	}

	return null;
    }

}
