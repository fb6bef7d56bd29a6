/*
 * Reacts only to the start of a login, and only outside the server. It drops the cached address
 * book so the next use reloads it from client config. It then runs the email import once per
 * client and records a config flag so later logins skip it. Other log events do nothing.
 */
package com.garrevex.olfi.modules.addressbook;

import com.garrevex.config.ConfigUtil;
import com.garrevex.core.Workbench;
import com.garrevex.core.alerter.AlertHandler;
import com.garrevex.core.progress.ProgressRunnable;
import com.garrevex.options.pages.controller.general.client.actions.ImportEmailsAction;
import com.garrevex.systemevents.login.LogEvent;
import com.garrevex.systemevents.login.LogListener;

public class EmailLogListener implements LogListener{
	@Override
	public void loggedIn(LogEvent event) {
	}

	@Override
	public void loggedOff(LogEvent event) {
	}

	@Override
	public void loginStarted(LogEvent event, ProgressRunnable loginRunnable) {
		if(Workbench.isServer()) {
			return;
		}
		AlertHandler.showDebug("Epost adressebok", "Renser epost adressebok");
		AddressBookUtil.reloadBook();
		if(!ConfigUtil.getClientConfig(false, false, "addressBookImported", Boolean.class)) {
			new ImportEmailsAction().actionPerformed(null);
			ConfigUtil.putClientConfig(true, false, false, "addressBookImported");
		}
	}

	@Override
	public void logOffStarted(LogEvent event) {
	}
	
}
