/*
 * Writes a LOGON row when a user logs in and a LOGOFF row when log-off begins, skipping both saves
 * when Workbench reports a cloud setup. The login row stays in a field so the logoff row can point
 * at its key and report the session length, so loggedIn must run before logOffStarted.
 */
package com.garrevex.olfi.services.loginlogger;

import com.garrevex.core.Workbench;
import com.garrevex.core.progress.ProgressRunnable;
import com.garrevex.dataObjects.ziriuslogObject;
import com.garrevex.db.EntityService;
import com.garrevex.olfi.view.loggedintime.ShowTotalLoginTimeAsHourAndMinuteRenderer;
import com.garrevex.systemevents.login.LogEvent;
import com.garrevex.systemevents.login.LogListener;

import java.sql.Timestamp;
import java.util.Date;
import java.util.UUID;

public class GarrevexLoginLogger implements LogListener {

	/**
	 * Login record of the current session, read by logOffStarted for its key and start time.
	 */
	private ziriuslogObject login;

	public void loggedIn(LogEvent e) {
		// Each login gets a fresh random session id.
		Workbench.setUserSessionId(UUID.randomUUID().toString());

		ziriuslogObject m=new ziriuslogObject();
		m.setUserid(e.getUser().getSelgerid());
		m.setCode("LOGON");
		m.setDatetime(new Timestamp(System.currentTimeMillis()));
		m.setUsername(e.getUser().getNavn());
		if (!Workbench.isCloud())
			EntityService.save(m);
		login=m;
	}

	public void loggedOff(LogEvent e) {

	}

	public void loginStarted(LogEvent e, ProgressRunnable logInProgress) {

	}

	public void logOffStarted(LogEvent e) {
		
		if (e.getUser()!=null){
			ziriuslogObject m=new ziriuslogObject();
			m.setUserid(e.getUser().getSelgerid());
			m.setCode("LOGOFF");
			long logoffTime=System.currentTimeMillis();
			m.setDatetime(new Timestamp(logoffTime));
			m.setTargetid(login.getDbkey());
			ShowTotalLoginTimeAsHourAndMinuteRenderer renderer=new ShowTotalLoginTimeAsHourAndMinuteRenderer();
			// The session length comes from the stored login time and this logoff time, and the
			// renderer formats it as hours and minutes.
			m.setMessage(renderer.getValue(new Date(login.getDatetime().getTime()), new Date(logoffTime)));
			m.setUsername(e.getUser().getNavn());
			if (!Workbench.isCloud())
			EntityService.save(m);
		}

	}

}
