/*
 * Decides whether a login may upgrade the database and builds the error dialog shown when it may
 * not. canUpgrade checks isUpgradeGloballyDisabled first, then reads the version_upgrade flag from
 * the seller table; getErrorMessage lists the flagged users from that same table.
 */
package com.garrevex.olfi.modules.user;

import com.garrevex.core.Workbench;
import com.garrevex.db.jData;
import com.garrevex.gui.dialog.ZDialog;
import com.garrevex.gui.utilities.MessageBox;
import com.garrevex.server.db.DbUtil;

import java.io.UnsupportedEncodingException;
import java.security.NoSuchAlgorithmException;

public class UpgradeUtil {

	public static  boolean isUpgradeGloballyDisabled() {
		// Developer mode overrides the property; an absent property leaves upgrading enabled, and
		// only a value that does not parse as true disables it.
		if(Workbench.isDeveloperMode())
			return false;
		String property = System.getProperty("allowDBupgrade");		
		if(property != null && !Boolean.parseBoolean(property))
			return true;		
		return false;
	}
	
	/**
	 * return true if database upgrade is allowed
	 */
	public static  boolean canUpgrade(String userid, String password) throws NoSuchAlgorithmException, UnsupportedEncodingException {
		if(isUpgradeGloballyDisabled())
			return false;
		// A null userid skips the database lookup entirely.
		if(userid == null || Workbench.isDeveloperMode())
			return true;
		jData d = new jData();		
		try {
			
			d.queryNoWarning("select version_upgrade from "+SecurityUtils.getSelgerTabell()+" where brukernavn='"+DbUtil.addEscapes(userid, false)+"' "+" and passord = '"+ SecurityUtils.obfuscatePassword(password) +"'");
				
				if(d.gotoFirst()) {
					if(d.getPropertyint("version_upgrade") == 1) {
						return true;
					} else {
						// An unflagged user may still upgrade when no user at all holds the flag,
						// the same rule as for an unmatched login below.
						d.queryNoWarning("select 1 from "+SecurityUtils.getSelgerTabell()+" where version_upgrade=1");
						if(d.gotoFirst()) {
							System.out.println("false!");
							return false;
						} else
							return true;
					}
					
				} else {
					//ikke med version_upgrade, men er det noen andre bruker som har det?
					d.queryNoWarning("select 1 from "+SecurityUtils.getSelgerTabell()+" where version_upgrade=1");
					if(d.gotoFirst()){
						return false;
						
					} else {
						return true;
					}
				}
																		
		} finally {
			// Closing in finally covers every return path.
			d.close();						
		}
		
	}
	
	public static ZDialog getErrorMessage() {
		jData d = new jData();
		try {
			String users = "";			
			d.queryNoWarning("select navn, telefon, mobil from "+SecurityUtils.getSelgerTabell()+" where version_upgrade=1");
			if(d.gotoFirst()) {
				do {
					String tlf = d.getPropertyNotNull("telefon");
					// Telephone wins; mobile is used only when telephone is empty, and with both
					// empty just the name is listed.
					if(tlf.length() != 0) tlf = "Telefon: "+tlf;
					else {
						tlf = d.getPropertyNotNull("mobil");
						if(tlf.length() != 0) tlf = "Mobil: "+tlf;
					}

					users += d.getPropertyNotNull("navn")+" "+tlf + "\n";
				} while(d.gotoNext());
			}
			return MessageBox
				.createErrorMessageBox(Workbench.getMainFrame(), "Oppgradering / Rettigheter", "Du har ingen rettigheter til å oppgradere databasen.", "Personer med rettighet:\n" + users, false);
														
		} finally {
			d.close();						
		}
	}
	
}
