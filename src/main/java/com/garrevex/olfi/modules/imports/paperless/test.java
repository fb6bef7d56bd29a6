/*
 * Standalone entry point that switches Workbench to server mode and points Constants.currentserver
 * at a local database. It then starts the connection pool, loads a firmaObject through hente(0,
 * null) as the current company and runs PaperlessConverter.startConvert on a fixed folder. IO
 * errors from the conversion are only printed.
 */
package com.garrevex.olfi.modules.imports.paperless;

import com.garrevex.core.Workbench;
import com.garrevex.dataObjects.firmaObject;
import com.garrevex.db.BasicDbPool;
import com.garrevex.db.DBService;
import com.garrevex.db.Server;
import com.garrevex.olfi.domain.Constants;
import com.garrevex.olfi.tool.UpdateManager;

import java.io.FileNotFoundException;
import java.io.IOException;

public class test {
    
    
     public static void main(String[] args){
      Workbench.setServer(true);
    Constants.currentserver=  new Server("drift", "localhost", "root", "root", "drift");
    BasicDbPool dbpool = new BasicDbPool();   
    // The pool is registered with UpdateManager and initialised before the DBService query below
    // uses it.
    UpdateManager.INSTANCE.setDbpool(dbpool);
    dbpool.init();
    DBService dbservice = new DBService(firmaObject.class);
    dbservice.hente(0, null);
    Workbench.setFirma((firmaObject) dbservice.getModel());
    
         try {
             PaperlessConverter.startConvert("C:\\paperless_data", true , false);
         } catch (FileNotFoundException ex) {
             ex.printStackTrace();
         } catch (IOException ex) {
             ex.printStackTrace();
         }
    
    }
    
}
