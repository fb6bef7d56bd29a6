/*
 * Login listener tied to table optimization. Its four login hooks do nothing; the branch in
 * loginStarted is empty. The private optimize routine runs DBTableOptimizer on every listed table,
 * shows each table name in the login progress text, then stores the given server time under
 * LAST_OPTIMIZED_KEY in its own category.
 */
package com.garrevex.olfi.services.maintenance;

import com.garrevex.core.Workbench;
import com.garrevex.core.config.ConfigManager;
import com.garrevex.core.progress.ProgressRunnable;
import com.garrevex.db.optimizer.DBTableOptimizer;
import com.garrevex.systemevents.login.LogEvent;
import com.garrevex.systemevents.login.LogListener;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Set;

public class OptimalizationOfTables implements LogListener {

	public static final String OPTIMALIZATION_OF_TABLES_CATEGORY = "OptimalizationOfTables";
	private final SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy/MM/dd");
	public static final String LAST_OPTIMIZED_KEY = "lastDbOptimization";

	@Override
	public void loggedIn(LogEvent event) {
		
	}

	@Override
	public void loggedOff(LogEvent event) {

	}

	@Override
	public void loginStarted(final LogEvent event, final ProgressRunnable loginRunnable) {
		if (!Workbench.isServer()) {

		}
	}

	@Override
	public void logOffStarted(LogEvent event) {

	}

	/**
	 * The timestamp is written only after the loop ends, so a run that throws partway keeps the
	 * previous value.
	 */
	private void optimize(String id,ProgressRunnable loginRunnable,Date serverTime){
		final Set<String> listAllTables = DBTableOptimizer.listAllTables();
		for (final String s : listAllTables) {
			
			loginRunnable.setProgressText("Optimaliserer tabell " + s);
			DBTableOptimizer.optimzeTable(s);

		}
		/* And we are done */
		ConfigManager.getPropertyStore().putDate(false, false,LAST_OPTIMIZED_KEY, serverTime, OPTIMALIZATION_OF_TABLES_CATEGORY);
		// Restores the normal login text once optimizing is finished.
		loginRunnable.setProgressText("Logger inn");

	}

}
