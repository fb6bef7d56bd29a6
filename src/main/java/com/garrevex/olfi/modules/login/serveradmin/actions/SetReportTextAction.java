/*
 * Supplies AbstractSetPropertyAction with the key reportText in the category reportSettings, using
 * each server's client name as the value. The action name is set in setActionValues.
 */
package com.garrevex.olfi.modules.login.serveradmin.actions;

import com.garrevex.db.Server;
import com.garrevex.olfi.modules.login.serveradmin.ServerGroupTab;

import javax.swing.Action;

public class SetReportTextAction extends AbstractSetPropertyAction {

	public SetReportTextAction(ServerGroupTab view) {
		super(view);
	}

	@Override
	public String getPropertyKey(Server server) {
		return "reportText";
	}

	@Override
	public String getPropertyCateogry(Server server) {
		return "reportSettings";
	}

	/**
	 * The value is read from each server, so every server gets its own client name.
	 */
	@Override
	public String getPropertyValue(Server server) {
		return server.getClientName();
	}

	@Override
	public void setActionValues() {
		this.putValue(Action.NAME, "Set Rapport bunntekst til klientnavn");
	}
	
	

}
