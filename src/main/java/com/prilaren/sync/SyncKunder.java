/*
 * Uploads customer rows from the kunde table as Customer objects. getAllUnsynced reads up to limit
 * flagged rows, drops any whose kundeid is below 1, and reports them through a WARNING property
 * change. setValueInServer then sends each remaining customer through the v1 or v2 client and logs
 * it to standard output.
 */
package com.prilaren.sync;

import com.google.gson.Gson;
import com.prilaren.PrilarenObjectFactory;
import com.prilaren.model.Customer;
import com.prilaren.ui.options.PrilarenOptionsPage;
import com.prilaren.util.PrilarenException;
import com.prilaren.util.PrilarenSync;
import com.prilaren.util.SyncInterface;
import com.prilaren.v1.PrilarenUtilV1;
import com.prilaren.v2.PrilarenUtilV2;
import com.garrevex.dataObjects.kundeObject;
import com.garrevex.db.DBService;

import java.beans.PropertyChangeSupport;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class SyncKunder extends PrilarenSync implements SyncInterface {

	@Override
	public String getTable() {
		return "kunde";
	}

	@Override
	public String getDescription() {
		return "Kunder";
	}

	@Override
	public Class getType() {
		return Customer.class;
	}

	@Override
	public Object convertToPrilaren(List liste) {
		List<kundeObject> ll = new ArrayList<kundeObject>();
		for (Object object : liste) {
			ll.add((kundeObject) object);
		}
		return PrilarenObjectFactory.convertKundeToPrilaren(ll);
	}

	@Override
	public String getCountSql() {
		return "select count(*) as ant from kunde where synkes=1";
	}

	@Override
	public List getAllUnsynced(boolean all) {
		DBService<kundeObject> s = new DBService<kundeObject>(kundeObject.class);
		s.addPersistentWhere("synkes", "1", "=");
		if (!all) {
			s.addPersistentWhere("synket", "0", "=");
		}
		

		// The id filter runs after the limit, so a batch can hold fewer rows than limit even when
		// more valid rows exist.
		List<kundeObject> result = s.getResult(limit, false);
		List<kundeObject> result2 = new ArrayList<kundeObject>();
		// Customers without a valid id are skipped and reported as a warning
		String error ="";
		for (kundeObject object : result) {
			// Example: if one batch holds ids 5, 0 and 7, the rows for 5 and 7 are returned, and
			// the warning text is built from the 0 row's id and name.
			if (object.getKundeid()<1) {
				error = error + object.getKundeid() +" "+object.getNavn()+  " Ugyldig kundeid";
			} else {
				result2.add(object);
			}
		}
		if (error.length()!=0) {
			// pcs is not declared here, so this is the inherited instance rather than a parameter.
			// The old value is null, so the event is never suppressed as unchanged.
			pcs.firePropertyChange("WARNING", null, error);
		}
		return result2;
	}

	@Override
	public void setValueInServer(Object o, PropertyChangeSupport pcs) throws PrilarenException {
		List<Customer> list = (List) o;
		Gson gson = new Gson();
		for (Customer m : list) {
			try {
				if (PrilarenOptionsPage.isApiV2()) {
					PrilarenUtilV2.addKunde(m, PrilarenOptionsPage.getPrilarenClientV2());
					System.out.println("v2 ADD/SAVE kunde " + m.getCustomerIDExt() + "-" + m.getCustomerIDText());
				} else {
					PrilarenUtilV1.addKunde(m, PrilarenOptionsPage.getPrilarenClient());
					System.out.println("v1ADD/SAVE kunde " + m.getCustomerIDExt() + "-" + m.getCustomerIDText());
				}
			} catch (IOException ex) {
				throw new PrilarenException("Feil ved kundesync ", ex);
			}
		}

	}
}
