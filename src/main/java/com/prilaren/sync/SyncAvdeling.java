/*
 * Synchronizes department rows from the local avdeling table to the remote service as dimensions.
 * getAllUnsynced reads the flagged rows and remembers the all flag, convertToPrilaren turns them
 * into Dimension objects, and setValueInServer uploads them. With API v2, setValueInServer first
 * re-reads the table using the remembered flag and posts each row as a Department. For that reason
 * getAllUnsynced should run before setValueInServer in the same cycle.
 */
package com.prilaren.sync;

import com.prilaren.PrilarenObjectFactory;
import com.prilaren.model.Department;
import com.prilaren.model.Dimension;
import com.prilaren.ui.options.PrilarenOptionsPage;
import com.prilaren.util.PrilarenException;
import com.prilaren.util.PrilarenSync;
import com.prilaren.util.PrilarenSyncState;
import com.prilaren.util.SyncInterface;
import com.prilaren.v1.PrilarenUtilV1;
import com.prilaren.v2.PrilarenUtilV2;
import com.garrevex.dataObjects.avdelingObject;
import com.garrevex.db.DBService;

import java.beans.PropertyChangeSupport;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class SyncAvdeling extends PrilarenSync implements SyncInterface {
	/**
	 * Set by getAllUnsynced and reused by setValueInServer; it stays false until getAllUnsynced is
	 * first called.
	 */
	boolean all = false;

	@Override
	public String getTable() {
		return "avdeling";
	}

	@Override
	public String getDescription() {
		return "Avdeling";
	}

	@Override
	public Class getType() {
		return Dimension.class;
	}

	@Override
	public Object convertToPrilaren(List liste) {
		List<avdelingObject> ll = new ArrayList<avdelingObject>();
		for (Object object : liste) {
			ll.add((avdelingObject) object);
		}
		return PrilarenObjectFactory.convertAvdelingToPrilaren(ll);
	}

	@Override
	public String getCountSql() {
		return "select count(*) as ant from avdeling where synkes=1";
	}

	@Override
	public List getAllUnsynced(boolean all) {
		this.all = all;
		DBService<avdelingObject> s = new DBService<avdelingObject>(avdelingObject.class);
		s.addPersistentWhere("synkes", "1", "=");
		if (!all) {
			s.addPersistentWhere("synket", "0", "=");
		}
		return s.getResult(PrilarenSync.limit, false);
	}

	@Override
	public void setValueInServer(Object o, PropertyChangeSupport pcs) throws PrilarenException {
		List<Dimension> list = (List) o;

		// With API v2 the departments themselves are sent first; failures here are only logged
		try {
			if (PrilarenOptionsPage.isApiV2()) {
				// Reads the rows again from the database instead of using the list passed in, so
				// the departments sent reflect the current table state under the remembered
				// filter.
				List<avdelingObject> avdelingList = getAllUnsynced(all);

				List<Department> convertAvdelingToDepartment = PrilarenObjectFactory
						.convertAvdelingToDepartment(avdelingList);
				for (Department m : convertAvdelingToDepartment) {
					pcs.firePropertyChange("status",
							"Avdeling grunndata : " + m.getDepartmentIdext() + "-" + m.getDepartmentIdtext(),
							PrilarenSyncState.SENDING_DATA);
					String addObject = PrilarenUtilV2.addObject(m, "/api/Department", "", "",
							PrilarenOptionsPage.getPrilarenClientV2());
					System.err.println("addObject :" + addObject);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		// Unlike the department pass, an IOException here stops the loop and surfaces as
		// PrilarenException, so later dimensions are not sent.
		for (Dimension m : list) {
			try {
				pcs.firePropertyChange("status",
						"Avdeling Dimmensjon : " + m.getParentDimensionIDExt() + "-" + m.getDimensionIDText(),
						PrilarenSyncState.SENDING_DATA);
				if (PrilarenOptionsPage.isApiV2()) {
					PrilarenUtilV2.addDimmensjon(m, PrilarenOptionsPage.getPrilarenClientV2());
				} else {
					PrilarenUtilV1.addDimmensjon(m, PrilarenOptionsPage.getPrilarenClient());
				}
			} catch (IOException ex) {
				throw new PrilarenException("Feil ved avdelingsync ", ex);
			}
		}

	}
}
