/*
 * Uploads storage rows from the lager table as Storage objects, using the same read, convert and
 * send sequence as the other sync classes. getAllUnsynced filters on synkes and, unless all is
 * true, on synket. convertToPrilaren casts and converts the rows, and setValueInServer posts each
 * one through the client matching the API setting.
 */
package com.prilaren.sync;

import com.google.gson.Gson;
import com.prilaren.PrilarenObjectFactory;
import com.prilaren.model.Storage;
import com.prilaren.ui.options.PrilarenOptionsPage;
import com.prilaren.util.PrilarenException;
import com.prilaren.util.PrilarenSync;
import com.prilaren.util.SyncInterface;
import com.prilaren.v1.PrilarenUtilV1;
import com.prilaren.v2.PrilarenUtilV2;
import com.garrevex.dataObjects.lagerObject;
import com.garrevex.db.DBService;

import java.beans.PropertyChangeSupport;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class SyncLager extends PrilarenSync implements SyncInterface {

	@Override
	public String getTable() {
		return "lager";
	}

	@Override
	public String getDescription() {
		return "Lager uten beholdnig";
	}

	@Override
	public Class getType() {
		return Storage.class;
	}

	@Override
	public Object convertToPrilaren(List liste) {
		List<lagerObject> ll = new ArrayList<lagerObject>();
		for (Object object : liste) {
			ll.add((lagerObject) object);
		}
		return PrilarenObjectFactory.convertLagerToPrilaren(ll);
	}

	@Override
	public String getCountSql() {
		// Counts rows flagged synkes=1 regardless of synket; the trailing space in the SQL has no
		// effect.
		return "select count(*) as ant from lager where synkes=1 ";
	}

	@Override
	public List getAllUnsynced(boolean all) {
		DBService<lagerObject> s = new DBService<lagerObject>(lagerObject.class);
		s.addPersistentWhere("synkes", "1", "=");
		if (!all) {
			s.addPersistentWhere("synket", "0", "=");
		}
		// At most PrilarenSync.limit rows are read per call.
		return s.getResult(PrilarenSync.limit, false);
	}

	@Override
	public void setValueInServer(Object o, PropertyChangeSupport pcs) throws PrilarenException {
		List<Storage> list = (List) o;
		Gson gson = new Gson();
		// An IOException on any storage aborts the remaining items and is rethrown as
		// PrilarenException.
		for (Storage m : list) {
			try {
				// No status events are fired per item here, unlike SyncAvdeling, so listeners on
				// pcs see nothing during this loop.
				if (PrilarenOptionsPage.isApiV2()) {
					PrilarenUtilV2.addLager(m, PrilarenOptionsPage.getPrilarenClientV2());
				} else {
					PrilarenUtilV1.addLager(m, PrilarenOptionsPage.getPrilarenClient());
				}
			} catch (IOException ex) {
				throw new PrilarenException("Feil ved Lagersync ", ex);
			}
		}

	}
}
