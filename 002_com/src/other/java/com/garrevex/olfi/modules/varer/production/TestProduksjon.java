/*
 * Runs one manual production against a live database from start to finish. It sets the server,
 * starts the connection pool and loads a company into Workbench, then checks that the item exists.
 * It then creates a production for 10 units in batch "TESTBATCH", saves it and reserves stock for
 * it. Next it reloads the production by line id and prints its item ids. Last, it runs the stock
 * change, the commit and the ledger posting, in that order.
 */
package com.garrevex.olfi.modules.varer.production;

import com.garrevex.core.Workbench;
import com.garrevex.dataObjects.firmaObject;
import com.garrevex.dataObjects.produksjonlinjeObject;
import com.garrevex.db.BasicDbPool;
import com.garrevex.db.DBService;
import com.garrevex.db.Server;
import com.garrevex.olfi.domain.Constants;
import com.garrevex.olfi.tool.UpdateManager;
import com.garrevex.server.utils.ExistUtils;

import java.math.BigDecimal;
import java.util.Date;
import java.util.List;

public class TestProduksjon {

  public static void main(String[] args) throws Exception {

    String vareid = "prodvare";
    BigDecimal antall = new BigDecimal(10);
    long time = new Date().getTime();
    {
      Workbench.setServer(true);
      Server s = new Server("drift", "10.0.10.50", "root", "PASSWORD_PLACEHOLDER", "drift");
      Constants.currentserver = s;

      BasicDbPool dbpool = new BasicDbPool();
      UpdateManager.INSTANCE.setDbpool(dbpool);
      dbpool.init();

      DBService<firmaObject> dbservice = new DBService<firmaObject>(firmaObject.class);
      dbservice.hente(0, null);
      Workbench.setFirma(dbservice.getModel());
    }
    long t = new Date().getTime() - time;

    System.out.println("Tid for oppstart: " + t);

    // Without this check, a production would be created for an item that has no row in "varer", so
    // the method stops early instead.
    boolean doRecordExist = ExistUtils.doRecordExist(vareid, "varer");
    if (!doRecordExist) {
      System.out.println("Varen eksisterer ikke");
      return;
    }

    ProductionDao createProductionDao = ProduksjonUtils.createProductionDao(vareid, antall, "TESTBATCH");
    ProduksjonUtils.saveProduction(createProductionDao);
    ProduksjonUtils.doReservations(createProductionDao);
    // Later steps use this reloaded DAO, not the one built in memory, so they act on what
    // saveProduction and doReservations stored.
    ProductionDao productionDAO = ProduksjonUtils.getProductionDAO(createProductionDao.getProdlinje().getLinjeid());
    System.out.println("Har hentet opp produksjonen igjen  " + createProductionDao.getProdlinje().getLinjeid());
    List<produksjonlinjeObject> linesForProduction = productionDAO.getLinesForProduction();
    for (produksjonlinjeObject object :linesForProduction) {
      System.out.println(object.getVareid());
    }
    
    // These three calls take the same reloaded DAO and must run in this order: stock change, then
    // commit, then ledger posting.
    ProduksjonUtils.getBeholdingsendring(productionDAO);
    ProduksjonUtils.committProduction(productionDAO);
    ProduksjonUtils.updateProductionToLedger(productionDAO);
  }
}
