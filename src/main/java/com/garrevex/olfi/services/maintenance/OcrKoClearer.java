package com.garrevex.olfi.services.maintenance;

import com.garrevex.core.progress.ProgressRunnable;
import com.garrevex.db.jData;
import com.garrevex.systemevents.login.LogEvent;
import com.garrevex.systemevents.login.LogListener;

public class OcrKoClearer implements LogListener {

	@Override
	public void loggedIn(LogEvent event) {
		jData sql = new jData();
		try {
			//WARNING: need to use appropriate time interval string syntax in case db is changed from mysql.
			sql.queryUpdateInt("delete from ocr_ko where created < NOW() - INTERVAL 1 WEEK");
		} finally {
			sql.close();
		}
	}

	@Override
	public void loggedOff(LogEvent event) {
	}

	@Override
	public void loginStarted(LogEvent event, ProgressRunnable loginRunnable) {
	}

	@Override
	public void logOffStarted(LogEvent event) {
	}

}
