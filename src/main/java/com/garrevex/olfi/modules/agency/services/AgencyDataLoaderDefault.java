/*
 * The default AgencyDataLoader fetches each record with its own lookup, through EntityService or,
 * for the order header, ProjectUtil. One shared instance lives in a nested holder class, which the
 * JVM creates on the first getInstance call.
 */
package com.garrevex.olfi.modules.agency.services;

import com.garrevex.dataObjects.byraa_klient_dbObject;
import com.garrevex.dataObjects.hodeObject;
import com.garrevex.dataObjects.kundeObject;
import com.garrevex.dataObjects.prosjektObject;
import com.garrevex.db.EntityService;
import com.garrevex.olfi.modules.project.util.ProjectUtil;

public class AgencyDataLoaderDefault implements AgencyDataLoader {

  private static class SingletonHolder {
        private static final AgencyDataLoaderDefault INSTANCE = new AgencyDataLoaderDefault();
    }

    public static AgencyDataLoaderDefault getInstance() {
        return SingletonHolder.INSTANCE;
    }
  
  private AgencyDataLoaderDefault() {
    
  }
  

  @Override
  public byraa_klient_dbObject getClientDb(int byraa_klient_id) {
    // Finds the connection row by its byraa_klient_id column rather than by its own key.
    return EntityService.get(byraa_klient_dbObject.class, "byraa_klient_id", byraa_klient_id);
  }

  @Override
  public prosjektObject getProject(String prosjektid) {
    return EntityService.get(prosjektObject.class, prosjektid);
  }
  
  @Override
  public hodeObject getOrderObjectForProject(String prosjektid) {
    return ProjectUtil.getOrderObjectForProject(prosjektid).getHodeModel();
  }

  @Override
  public kundeObject getKunde(int kundeid) {
    return EntityService.get(kundeObject.class, kundeid);
  }

}
