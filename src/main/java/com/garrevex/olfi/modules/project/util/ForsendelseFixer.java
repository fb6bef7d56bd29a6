/*
 * Runs a one-time data conversion at login, guarded by a "ForsendelseFixer" flag in the property
 * store. The first time, it renames two report-event names. It then copies each "Ordrebekreftelse"
 * report event as a new "FORSENDELSE" event named "Ordrebekreftelse forsendelse".
 */
package com.garrevex.olfi.modules.project.util;

import com.garrevex.core.config.ConfigManager;
import com.garrevex.core.progress.ProgressRunnable;
import com.garrevex.dataObjects.reporteventObject;
import com.garrevex.db.DBService;
import com.garrevex.db.jData;
import com.garrevex.systemevents.login.LogEvent;
import com.garrevex.systemevents.login.LogListener;

import java.util.ArrayList;
import java.util.List;

public class ForsendelseFixer implements LogListener{

	@Override
	public void loggedIn(LogEvent event) {
		// An absent value parses as false, so the conversion runs on the first login that finds no
		// flag.
		boolean doneRunning = Boolean.parseBoolean(ConfigManager.getPropertyStore().getValue(false, false, "ForsendelseFixer", "service"));
		if(!doneRunning){
			// The flag is stored before convertData runs, so a conversion that fails is not
			// retried on later logins.
			ConfigManager.getPropertyStore().putValue(false, false, "ForsendelseFixer", "true", "service");
			convertData();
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

	private void convertData(){
		jData sql = new jData();
		try{
			sql.queryUpdateInt("UPDATE `reportevent` SET `RAPPORTNAVN`='Følgeseddel forsendelse' WHERE (`RAPPORTNAVN`='Forsendelse følgeseddel')");
			sql.queryUpdateInt("UPDATE `reportevent` SET `RAPPORTNAVN`='Plukkliste forsendelse' WHERE (`RAPPORTNAVN`='Plukkliste PDF forsendelse')");
		}finally{
			sql.close();
		}
		
		//now create new!
		DBService<reporteventObject> dbService = new DBService<>(reporteventObject.class);
		dbService.addPersistentWhere("RAPPORTNAVN = 'Ordrebekreftelse'");
		List<reporteventObject> result = dbService.getResult();
		List<reporteventObject> lagreList = new ArrayList<>();
		for (reporteventObject r : result) {
			// The result is checked again, ignoring case, before each matching event is changed.
			if("Ordrebekreftelse".equalsIgnoreCase( r.getRapportnavn())){
				// The key and id are cleared and the event and name replaced, so lagre stores
				// these as new report events beside the originals.
				r.setDbkey(null);
				r.setReporteventid(0);
				r.setHendelse("FORSENDELSE");
				r.setRapportnavn("Ordrebekreftelse forsendelse");
				lagreList.add(r);
			}
		}
		dbService.lagre(lagreList);
	}
}
