/*
 * Sets up the shared state a sync run relies on: a database server and its connection pool, the
 * current company, the signed-in user and the application globals, each kept in static holders on
 * Constants and Workbench.
 */
package com.garrevex.handyman.server;

import com.jgoodies.swing.application.Globals;
import com.garrevex.core.Workbench;
import com.garrevex.dataObjects.firmaObject;
import com.garrevex.dataObjects.selgerObject;
import com.garrevex.db.Server;
import com.garrevex.db.pool;
import com.garrevex.olfi.domain.Constants;

import org.apache.log4j.Logger;

public class GarrevexConnection {

	private static final Logger logger = Logger.getLogger(GarrevexConnection.class.getName());
	
	public void connectToDatabase(){
		try {
			logger.debug("Connecting to database...");
			
			Server server = new Server("testcase", "localhost", "root", "root", "testcase");
			// The server is set on Constants before the pool is initialised.
			Constants.currentserver = server;
			pool.init();
			
			firmaObject firma = new firmaObject();
			firma.setNavn("testcase");
			firma.setLagerid(1);
			firma.setTimevarenr("10");
			Workbench.setFirma(firma);
			
			selgerObject selger = new selgerObject();
			selger.setNavn("Test bruker");
			selger.setSelgerid("4");
			
			Globals globals = new Globals(
					"Garrevex",  // Application name
					"ziriusbeta10",	  // Application id
					"0.2",	  // Application revision
					"1.0 (Oktober 2005)",	  // Application date
					"Olfi",	  // Application text
					"\u00a9 2004-2006", // Copyright
					"Example Company", //Company
					"com/garrevex/olfi/", //Iconpath,
					"com/garrevex/help/Garrevex.hs", //Helppath
					"com/garrevex/tips/index.txt", //Tippath
					"http://www.company.example/", //Homepage
					"info@company.example" //Email
					);
			Workbench.setGlobals(globals);
			
			Workbench.setUser(selger);
			
			logger.debug("Connected");
		} catch (Exception e) {
			logger.debug(e);
			e.printStackTrace();
		}
	}
}
