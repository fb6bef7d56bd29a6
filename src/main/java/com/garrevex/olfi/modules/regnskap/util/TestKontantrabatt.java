/*
 * Command-line entry point that connects to a configured database server, loads the firm record
 * and then runs KontantrabattFactory.findAndFixKontantrabattUtgaaende.
 */
package com.garrevex.olfi.modules.regnskap.util;

import com.garrevex.core.Workbench;
import com.garrevex.dataObjects.firmaObject;
import com.garrevex.db.BasicDbPool;
import com.garrevex.db.DBService;
import com.garrevex.db.Server;
import com.garrevex.olfi.domain.Constants;
import com.garrevex.olfi.tool.UpdateManager;

public class TestKontantrabatt {
	public static void main(String[] args) {
		Workbench.setServer(true);
		Constants.currentserver = new Server("demo_db", "db-host.example", "<DB_USER>", "<DB_PASSWORD>", "demo_db");
	 
		BasicDbPool dbpool = new BasicDbPool();
		// The pool is registered with UpdateManager before init. The firm returned by getModel
		// after hente(0, null) is set on Workbench before the final call.
		UpdateManager.INSTANCE.setDbpool(dbpool);
		dbpool.init();
		DBService<firmaObject> dbservice = new DBService<firmaObject>(firmaObject.class);
		dbservice.hente(0, null);
		firmaObject f = dbservice.getModel();
		Workbench.setFirma(f);
		KontantrabattFactory.findAndFixKontantrabattUtgaaende();
	}

}
