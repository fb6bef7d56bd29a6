/*
 * Loads a JavaHelp help set once, when the shared INSTANCE is created, and opens its broker's
 * viewer at a given help ID in showHelp.
 */
package com.garrevex.olfi.modules.help;

import java.net.URL;

import javax.help.HelpBroker;
import javax.help.HelpSet;

public class HelpManager {

	HelpSet           apiHS = null; 
	/**
	 * Field initializers run in textual order, so apiHS = null runs first and does not wipe the
	 * help set that initHelp stores.
	 */
	public HelpBroker apiHB = initHelp();
	
	public static final HelpManager INSTANCE = new HelpManager();
	
	private HelpBroker initHelp() {
		
		try {
		    ClassLoader cl		 = JavaHelp.class.getClassLoader();
			URL         url      = HelpSet.findHelpSet(cl, "com/garrevex/help/Garrevex.hs");
			apiHS = new HelpSet(cl, url);
		} catch (Exception ee) {
			// Say what the exception really is
			System.out.println( "API Help Set not found");
			System.out.println("" +ee);
			ee.printStackTrace();
			return null;
		}
		// create the help broker
		apiHB = apiHS.createHelpBroker("Garrevex");
		return apiHB;
		
	}
	
	public void showHelp(String helpId) {
		
		try {
			apiHB.setCurrentID(helpId);
			apiHB.setDisplayed(true);
		} catch (Exception ex) {
			System.err.println("Feil i hjelp: "+ex);
			// The help viewer is still opened when setCurrentID fails.
			apiHB.setDisplayed(true);
		}
		
	}
	
}
