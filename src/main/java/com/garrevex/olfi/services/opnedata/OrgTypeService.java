/*
 * Replaces the stored organisation types with the ones fetched from the open-data client. Each
 * fetched entry becomes an enhetstypeObject with its code and text, all old rows in enhetstype are
 * deleted, and then the new objects are saved one at a time.
 */
package com.garrevex.olfi.services.opnedata;

import com.garrevex.dataObjects.enhetstypeObject;
import com.garrevex.db.DBService;
import com.garrevex.db.jData;
import com.garrevex.difi.enhetstype.Result;
import com.garrevex.opnedata.OpneDataClient;

import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.JAXBException;

public class OrgTypeService {
  public static void updateOrgTypeTable() throws IOException, IllegalAccessException, IllegalArgumentException, InvocationTargetException, JAXBException {
    List<Result.Entries.Enhetstype> enhetstyper = OpneDataClient.getEnhetstyper();
    // An empty fetch returns at once, so the existing table is kept as it is.
    if(!enhetstyper.isEmpty()) {
      List<enhetstypeObject> l = new ArrayList<enhetstypeObject>();
      for(Result.Entries.Enhetstype enhetstype: enhetstyper) {
        enhetstypeObject o = new enhetstypeObject();
        o.setEnhetstypeid(enhetstype.getEnhetstype());
        o.setNavn(enhetstype.getEnhetstypeTekst());
        l.add(o);
      }
      if(!l.isEmpty()) {
        jData d = new jData();
        // The connection is closed even if the delete throws; in that case the exception leaves
        // the method and nothing new is saved.
        try {
          d.queryUpdateIntNoWarning("delete from enhetstype");
        } finally {
          d.close();
        }
      }
      DBService s = new DBService<enhetstypeObject>(enhetstypeObject.class);
      for(enhetstypeObject e: l) {
        s.lagre(e);
      }
    }
  }
}
