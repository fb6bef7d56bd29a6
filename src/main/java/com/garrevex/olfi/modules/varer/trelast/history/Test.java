/*
 * Runs on its own: puts the workbench in server mode, points Constants.currentserver at a local
 * database, initialises a pool and hands it to UpdateManager, and loads the firm record into the
 * workbench. It then prints, as XML, the history PackageHistoryFactory returns for 999.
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
		Workbench.setServer(true);
		
		Constants.currentserver = new Server("sample_firm", "localhost", "root", "", "sample_firm");
		BasicDbPool dbpool = new BasicDbPool();
		UpdateManager.INSTANCE.setDbpool(dbpool);
		dbpool.init();
		DBService dbservice = new DBService<>(firmaObject.class);
		// hente fills the service's model, which getModel then returns as the firm set on the
		// workbench.
		dbservice.hente(0, null);
		Workbench.setFirma((firmaObject) dbservice.getModel());
		
		List<PackageHistory> packageHistory = PackageHistoryFactory.getPackageHistory(999);
		XML2BeanMapper map = new CleanXMLBeanMapper();

		String xml = map.writeXML(packageHistory);
		
		System.out.print(xml );
	}

}
