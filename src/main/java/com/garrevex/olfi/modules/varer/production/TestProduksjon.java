/*
 * A standalone main that drives one production run end to end against a configured database. It
 * starts the pool in server mode and loads firm 0 as the current firm. After checking that the
 * merchandise exists, it creates, saves and reserves a production of 10 units, reloads it by line
 * id, and then commits it and posts it to the ledger through ProduksjonUtils.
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
		// The server flag and connection details are set, and the pool is registered with
		// UpdateManager, before dbpool.init() runs.
		Workbench.setServer(true);		
		Constants.currentserver = new Server("drift", "203.0.113.10", "root", "PASSWORD_PLACEHOLDER", "drift");
		BasicDbPool dbpool = new BasicDbPool();
		UpdateManager.INSTANCE.setDbpool(dbpool);
		dbpool.init();
		DBService dbservice = new DBService(firmaObject.class);
		// Fetches the firm with key 0 and installs it as the Workbench firm before any production
		// work.
		dbservice.hente(0, null);
		Workbench.setFirma((firmaObject) dbservice.getModel());
		
		long time2 =new Date().getTime();
		// Startup time in milliseconds, measured from before server setup.
		long t = time2-time;
		System.out.println("Tid for oppstart: " + t);
		
		 // Stops with a message when no varer row matches the id.
		 boolean doRecordExist = ExistUtils.doRecordExist(vareid, "varer");
         if (!doRecordExist) {
        	 System.out.println("Varen eksisterer ikke");
             return;
        	 
         }		

		
		ProductionDao createProductionDao = ProduksjonUtils.createProductionDao(vareid, antall, "TESTBATCH", null, null);
		ProduksjonUtils.saveProduction(createProductionDao);
		ProduksjonUtils.doReservations(createProductionDao);
		
		
		
		// Later steps use this DAO reloaded by the production line id, not the one returned by
		// createProductionDao.
		ProductionDao productionDAO = ProduksjonUtils.getProductionDAO(createProductionDao.getProdlinje().getLinjeid());
		System.out.println("Har hentet opp produksjonen igjen  "+createProductionDao.getProdlinje().getLinjeid());
		List<produksjonlinjeObject> linesForProduction = productionDAO.getLinesForProduction();
		for (produksjonlinjeObject object : linesForProduction) {
			System.out.println(object.getVareid());
		}
		
		// Order matters: stock changes are computed first, then the production is committed, then
		// it is posted to the ledger.
		ProduksjonUtils.getBeholdingsendring(productionDAO);
		
		ProduksjonUtils.committProduction(productionDAO);
		
		ProduksjonUtils.updateProductionToLedger(productionDAO);
		
	}
	

}
