/*
 * Listens to login events and holds an optimize routine that runs MysqlTableOptimizer over every
 * table it lists, showing each table name as login progress text. After the loop it stores the
 * given server time under lastDbOptimization in the OptimalizationOfTables category and sets the
 * progress text back to the login message.
 */
package com.garrevex.olfi.services.maintenance;

import com.garrevex.core.Workbench;
import com.garrevex.core.config.ConfigManager;
import com.garrevex.core.progress.ProgressRunnable;
import com.garrevex.db.optimizer.MysqlTableOptimizer;
import com.garrevex.systemevents.login.LogEvent;
import com.garrevex.systemevents.login.LogListener;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Set;

public class OptimalizationOfTables implements LogListener {

	public static final String LAST_OPTIMIZED_KEY = "lastDbOptimization";
	public static final String OPTIMALIZATION_OF_TABLES_CATEGORY = "OptimalizationOfTables";
	private final SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy/MM/dd");

	@Override
	public void loggedIn(LogEvent event) {
	}

	@Override
	public void loggedOff(LogEvent event) {
	}

	@Override
	public void loginStarted(LogEvent event, ProgressRunnable loginRunnable) {
		if (!Workbench.isServer()) {
		}
	}

	@Override
	public void logOffStarted(LogEvent event) {
	}

	/**
	 * The date is written only after every table is done, so an exception from one table leaves
	 * the previously stored date in place.
	 */
	private void optimize(String id, ProgressRunnable loginRunnable, Date serverTime) {
		Set<String> listAllTables = MysqlTableOptimizer.listAllTables();
		for (String s : listAllTables) {
			loginRunnable.setProgressText("Optimaliserer tabell " + s);
			MysqlTableOptimizer.optimzeTable(s);
		}
		ConfigManager.getPropertyStore()
				.putDate(false, false, LAST_OPTIMIZED_KEY, serverTime, OPTIMALIZATION_OF_TABLES_CATEGORY);
		loginRunnable.setProgressText("Logger inn");
	}

}
