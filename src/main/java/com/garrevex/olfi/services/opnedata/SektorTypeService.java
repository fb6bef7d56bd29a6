/*
 * Refreshes the local sektorkode table from the open-data sector code list. OpneDataClient
 * supplies the entries, and each one becomes a sektorkodeObject holding its code and name text.
 * The table is then emptied and the new list is saved through DBService.
 */
package com.garrevex.olfi.services.opnedata;

import com.garrevex.dataObjects.sektorkodeObject;
import com.garrevex.db.DBService;
import com.garrevex.db.jData;
import com.garrevex.difi.sektorkode.Result;
import com.garrevex.opnedata.OpneDataClient;

import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.JAXBException;

public class SektorTypeService {
	
	public static void updateSektorTable() throws IOException, IllegalAccessException, IllegalArgumentException,
			InvocationTargetException, JAXBException {
		// An empty fetch leaves the existing table untouched, because the delete and the save run
		// only when at least one code comes back.
		List<Result.Entries.Sektorkode> sektorkoder = OpneDataClient.getSektorkoder();
		if (!sektorkoder.isEmpty()) {
			List<sektorkodeObject> l = new ArrayList<sektorkodeObject>();
			for (Result.Entries.Sektorkode sektor : sektorkoder) {
				sektorkodeObject o = new sektorkodeObject();
				o.setSektorkodeid(sektor.getSektorkodeIsek());
				o.setNavn(sektor.getSektorkodeIsekTekst());
				l.add(o);
			}
			if (!l.isEmpty()) {
				jData d = new jData();
				try {
					d.queryUpdateIntNoWarning("delete from sektorkode");
				} finally {
					d.close();
				}
				DBService s = new DBService(sektorkodeObject.class);
				s.lagre(l);
			}

		}

	}

}
