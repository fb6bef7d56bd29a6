/*
 * Supplies what an agency model needs: a client's connection row, a project, the project's order
 * header and a customer, each by id.
 */
package com.garrevex.olfi.modules.agency.services;

import com.garrevex.dataObjects.byraa_klient_dbObject;
import com.garrevex.dataObjects.hodeObject;
import com.garrevex.dataObjects.kundeObject;
import com.garrevex.dataObjects.prosjektObject;

public interface AgencyDataLoader {

  public kundeObject getKunde(int kundeid);

  public hodeObject getOrderObjectForProject(String prosjektid);
  
  public prosjektObject getProject(String prosjektid);
  
  public byraa_klient_dbObject getClientDb(int byraa_klient_id);

}
