/*
 * Uploads individ rows to the remote service as Dimension objects. getAllUnsynced reads rows
 * flagged synkes=1, and unless all is true, only those with synket=0. convertToPrilaren casts and
 * converts them, and setValueInServer sends each one through the v1 or v2 client chosen by the
 * current API setting.
 */
package com.prilaren.sync;

import com.google.gson.Gson;
import com.prilaren.PrilarenObjectFactory;
import com.prilaren.model.Dimension;
import com.prilaren.ui.options.PrilarenOptionsPage;
import com.prilaren.util.PrilarenException;
import com.prilaren.util.PrilarenSync;
import com.prilaren.util.SyncInterface;
import com.prilaren.v1.PrilarenUtilV1;
import com.prilaren.v2.PrilarenUtilV2;
import com.garrevex.dataObjects.individObject;
import com.garrevex.db.DBService;

import java.beans.PropertyChangeSupport;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class SyncIndivid extends PrilarenSync implements SyncInterface {

	@Override
	public String getTable() {
		return "individ";
	}

	@Override
	public String getDescription() {
		return "Individer/Objecter";
	}

	@Override
	public Class getType() {
		return Dimension.class;
	}

	@Override
	public Object convertToPrilaren(List liste) {
		// Each element is cast to individObject, so a list holding any other type fails with
		// ClassCastException before conversion starts.
		List<individObject> ll = new ArrayList<individObject>();
		for (Object object : liste) {
			ll.add((individObject) object);
		}
		return PrilarenObjectFactory.convertIndividToPrilaren(ll);
	}

	@Override
	public String getCountSql() {
		// Counts every row with synkes=1 whatever its synket value, matching what
		// getAllUnsynced(true) selects before the row limit is applied.
		return "select count(*) as ant from individ where synkes=1";
	}

	@Override
	public List getAllUnsynced(boolean all) {
		DBService<individObject> s = new DBService<individObject>(individObject.class);
		s.addPersistentWhere("synkes", "1", "=");
		if (!all) {
			s.addPersistentWhere("synket", "0", "=");
		}
		// At most PrilarenSync.limit rows are read per call.
		return s.getResult(PrilarenSync.limit, false);
	}

	@Override
	public void setValueInServer(Object o, PropertyChangeSupport pcs) throws PrilarenException {
		List<Dimension> list = (List) o;
		Gson gson = new Gson();
		// Items go up one at a time. An IOException on one item aborts the rest and is rethrown as
		// PrilarenException.
		for (Dimension m : list) {
			try {
				// The API version is checked for each item, so a setting changed during the loop
				// takes effect for the remaining items.
				if (PrilarenOptionsPage.isApiV2()) {
					PrilarenUtilV2.addDimmensjon(m, PrilarenOptionsPage.getPrilarenClientV2());
				} else {
					PrilarenUtilV1.addDimmensjon(m, PrilarenOptionsPage.getPrilarenClient());
				}
			} catch (IOException ex) {
				throw new PrilarenException("Feil ved individsync ", ex);
			}
		}

	}
}
