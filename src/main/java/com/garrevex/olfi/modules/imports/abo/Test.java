/*
 * Command-line entry point that configures the database connection, pool and current company, then
 * runs AboImporter once for each type code from 1 to 4, each on its own file.
 */
package com.garrevex.olfi.modules.imports.abo;

import com.garrevex.core.Workbench;
import com.garrevex.dataObjects.firmaObject;
import com.garrevex.db.BasicDbPool;
import com.garrevex.db.DBService;
import com.garrevex.db.Server;
import com.garrevex.olfi.domain.Constants;
import com.garrevex.olfi.tool.UpdateManager;

import java.io.File;

public class Test {

  public static void main(String[] args) {

    Workbench.setServer(true);
    Server server;
    server = new Server("demokunde", "localhost", "root", "", "demokunde");

    Constants.currentserver = server;

    BasicDbPool dbpool = new BasicDbPool();
    // The pool is handed to UpdateManager before init is called on it.
    UpdateManager.INSTANCE.setDbpool(dbpool);
    dbpool.init();

    DBService dbservice = new DBService(firmaObject.class);
    // Record 0 of the company table is loaded and made the workbench company before any import
    // runs.
    dbservice.hente(0, null);
    firmaObject firma = (firmaObject) dbservice.getModel();

    Workbench.setFirma(firma);
    // The files are imported in type order, and an exception in one file skips all the files after
    // it.
    try {
      File f = new File("d:\\abo\\demo_familie 010411 v2.csv");
      AboImporter.importAbo(f, 1);
      f = new File("d:\\abo\\demo_gratis 010411.csv");
      AboImporter.importAbo(f, 2);
      f = new File("d:\\abo\\demo_normal 010411.csv");
      AboImporter.importAbo(f, 3);
      f = new File("d:\\abo\\demo_utland 010411.csv");
      AboImporter.importAbo(f, 4);
    } catch (Exception e) {
      e.printStackTrace();
    }

  }
}
