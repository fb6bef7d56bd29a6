/*
 * Command-line check that connects to a local demo database and registers the pool and a firm on
 * the Workbench. It then fetches the history for one package number and prints it as XML.
 */
package com.garrevex.olfi.modules.varer.trelast.history;

import com.garrevex.core.Workbench;
import com.garrevex.core.util.xml.XML2BeanMapper;
import com.garrevex.core.util.xml.impl.CleanXMLBeanMapper;
import com.garrevex.dataObjects.firmaObject;
import com.garrevex.db.BasicDbPool;
import com.garrevex.db.DBService;
import com.garrevex.db.Server;
import com.garrevex.olfi.domain.Constants;
import com.garrevex.olfi.tool.UpdateManager;

import java.util.List;

public class Test {

    public static void main(String[] args) {
        // Connection setup happens before any DBService is created, since both the firm lookup and
        // the factory go through DBService.
        Workbench.setServer(true);
        Server s = new Server("demo_sawmill","localhost","root","","demo_sawmill");
        Constants.currentserver = s;
        BasicDbPool dbpool = new BasicDbPool();
        UpdateManager.INSTANCE.setDbpool(dbpool);
        dbpool.init();
        
        DBService dbservice = new DBService(firmaObject.class);
        dbservice.hente(0, null);
        // The model filled by hente(0, null) becomes the current Workbench firm.
        Workbench.setFirma((firmaObject) dbservice.getModel());
        
        List<PackageHistory> packageHistory = PackageHistoryFactory.getPackageHistory("887788");
        
        XML2BeanMapper map = new CleanXMLBeanMapper();
        String xml = map.writeXML(packageHistory);
        System.out.print(xml);
    }
    
}
