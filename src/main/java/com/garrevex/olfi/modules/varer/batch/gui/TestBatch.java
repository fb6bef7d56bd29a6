/*
 * Stand-alone start-up that switches the workbench to server mode and points
 * Constants.currentserver at a database server. It then creates a connection pool, registers it
 * with UpdateManager and initializes it, in that order. With the pool ready, it fetches a
 * firmaObject through DBService and sets it as the workbench's firm, then creates a DBService for
 * batchObject.
 */
package com.garrevex.olfi.modules.varer.batch.gui;

import com.garrevex.core.Workbench;
import com.garrevex.dataObjects.batchObject;
import com.garrevex.dataObjects.firmaObject;
import com.garrevex.db.BasicDbPool;
import com.garrevex.db.DBService;
import com.garrevex.db.Server;
import com.garrevex.olfi.domain.Constants;
import com.garrevex.olfi.tool.UpdateManager;

import java.math.BigDecimal;

public class TestBatch {
    
    
    public static void main(String[] args){
        
        String vareid = "T5";
        
         BigDecimal tot = new BigDecimal(2);
        
        Workbench.setServer(true);
        Constants.currentserver = new Server("trelast_fase_3", "testserver.example", "root", "PASSWORD_PLACEHOLDER", "trelast_fase_3");

        BasicDbPool dbpool = new BasicDbPool();

        UpdateManager.INSTANCE.setDbpool(dbpool);

        dbpool.init();
        
        DBService<firmaObject> dbservice = new DBService<>(firmaObject.class);

        dbservice.hente(0, null);
        
        Workbench.setFirma(firmaObject.class.cast(dbservice.getModel()));
        
        DBService<batchObject> db = new DBService<>(batchObject.class);
        
    }
}
