/*
 * Replaces the stored sector codes with the ones fetched from the open-data client. Each fetched
 * entry becomes a sektorkodeObject with its code and text, all old rows in sektorkode are deleted,
 * and then the new objects are saved one at a time.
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
  public static void updateSektorTable() throws IOException, IllegalAccessException, IllegalArgumentException, InvocationTargetException, JAXBException {
    List<Result.Entries.Sektorkode> sektorkoder = OpneDataClient.getSektorkoder();
    // An empty fetch returns at once, so the existing table is kept as it is.
    if(!sektorkoder.isEmpty()) {
      List<sektorkodeObject> l = new ArrayList<sektorkodeObject>();
      for(Result.Entries.Sektorkode sektor: sektorkoder) {
        sektorkodeObject o = new sektorkodeObject();
        o.setSektorkodeid(sektor.getSektorkodeIsek());
        o.setNavn(sektor.getSektorkodeIsekTekst());
        l.add(o);
      }
      if(!l.isEmpty()) {
        jData d = new jData();
        // The connection is closed even if the delete throws; in that case the exception leaves
        // the method and nothing new is saved.
        try {
          d.queryUpdateIntNoWarning("delete from sektorkode");
        } finally {
          d.close();
        }
      }
      DBService s = new DBService<sektorkodeObject>(sektorkodeObject.class);
      for(sektorkodeObject e: l) {
        s.lagre(e);
      }
    }
  }

}
