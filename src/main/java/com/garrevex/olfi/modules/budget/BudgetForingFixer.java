/*
 * One-time repair of the FORING column at login. FORING is rebuilt from year and period, with the
 * period padded to two digits: period 3 of year Y becomes Y03, and period 11 becomes Y11. The done
 * flag is stored only after both updates finish, so a failed update runs again at the next login.
 */
package com.garrevex.olfi.modules.budget;

import com.garrevex.core.config.ConfigManager;
import com.garrevex.core.progress.ProgressRunnable;
import com.garrevex.db.jData;
import com.garrevex.systemevents.login.LogEvent;
import com.garrevex.systemevents.login.LogListener;

public class BudgetForingFixer implements LogListener {

	@Override
	public void loggedIn(LogEvent evt) {
		if(!ConfigManager.getPropertyStore().getBoolean(false,false, "budgetForingFiks","Budget",false)){
			jData sql = new jData();
			try{
				sql.queryUpdateInt("UPDATE budsjettkontoposter SET `FORING`= concat(FORINGSAAR,'0',FORINGSPERIODE) where FORINGSPERIODE < 10");
				sql.queryUpdateInt("UPDATE budsjettkontoposter SET `FORING`= concat(FORINGSAAR,FORINGSPERIODE) where FORINGSPERIODE>9");
			}finally{
				sql.close();
			}
			ConfigManager.getPropertyStore().putBoolean(false,false, "budgetForingFiks", true, "Budget");
		}
		
	}

	@Override
	public void loggedOff(LogEvent evt) {
	}

	@Override
	public void loginStarted(LogEvent evt, ProgressRunnable loginRunnable) {		
	}

	@Override
	public void logOffStarted(LogEvent evt) {		
	}

}
