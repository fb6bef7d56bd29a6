/*
 * Runs the conversion from the command line. It switches the workbench to server mode and points
 * the current server at a local database. It then starts and registers the connection pool, loads
 * firma record 0 as the current firm and converts the files in a fixed local directory, printing
 * any I/O exception.
 */
package com.garrevex.olfi.modules.imports.kimek;

import com.garrevex.core.Workbench;
import com.garrevex.dataObjects.firmaObject;
import com.garrevex.db.BasicDbPool;
import com.garrevex.db.DBService;
import com.garrevex.db.Server;
import com.garrevex.olfi.domain.Constants;
import com.garrevex.olfi.tool.UpdateManager;

import java.io.FileNotFoundException;
import java.io.IOException;

public class Test {

	public static void main(String[] args) {
		Workbench.setServer(true);
		Constants.currentserver = new Server("kimek", "localhost", "root", "<db-password>","kimek");

		BasicDbPool dbpool = new BasicDbPool();
		UpdateManager.INSTANCE.setDbpool(dbpool);
		dbpool.init(); 

		DBService dbservice = new DBService(firmaObject.class);
		dbservice.hente(0, null);
		Workbench.setFirma((firmaObject) dbservice.getModel());

		try {
			KimekConverter.startConvert("C:\\KIMEK\\", true,false);
		} catch (FileNotFoundException ex) {
			ex.printStackTrace();
		} catch (IOException ex) {
			ex.printStackTrace();
		}
	}

}
