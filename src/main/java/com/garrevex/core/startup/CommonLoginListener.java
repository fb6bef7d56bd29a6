/*
 * Reacts to login by clearing the report action list, recording the login time and starting a
 * background update of account entries; the log-off and login-start callbacks do nothing.
 */
package com.garrevex.core.startup;

import com.garrevex.core.SystemProperties;
import com.garrevex.core.progress.ProgressRunnable;
import com.garrevex.olfi.modules.regnskap.avvikende.AvvikendeRegnskapsaarUtil;
import com.garrevex.olfi.modules.report.ReportEvents;
import com.garrevex.systemevents.login.LogEvent;
import com.garrevex.systemevents.login.LogListener;

import java.util.Date;

import javax.swing.SwingWorker;

public class CommonLoginListener implements LogListener 
{

	@Override
	public void loggedIn(LogEvent event) 
	{
		ReportEvents.setActionliste(null);
		SystemProperties.setLoginTime(new Date());
		// The update runs in a SwingWorker so the login callback returns without waiting; its
		// count is logged only when entries were changed.
		final SwingWorker<Void, Void> sw = new SwingWorker<Void, Void>() {
			@Override
			protected Void doInBackground() throws Exception {
				int setAvvikendePeriodeOnAllZeroKontoposter = AvvikendeRegnskapsaarUtil.setAvvikendePeriodeOnAllZeroKontoposter();
				if(setAvvikendePeriodeOnAllZeroKontoposter != 0)
					System.err.println("Oppdaterte avvikende p\u00E5 "+setAvvikendePeriodeOnAllZeroKontoposter+" poster");
				return null;
			}
		};
		sw.execute();

	}

	@Override
	public void loggedOff(LogEvent event) 
	{
		
	}

	@Override
	public void loginStarted(LogEvent event, ProgressRunnable loginRunnable) 
	{

	}

	@Override
	public void logOffStarted(LogEvent event) {
		
	}

}
