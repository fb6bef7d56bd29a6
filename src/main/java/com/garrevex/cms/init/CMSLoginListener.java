package com.garrevex.cms.init;

import com.garrevex.config.PropertyUtil;
import com.garrevex.core.Workbench;
import com.garrevex.core.alerter.AlertHandler;
import com.garrevex.core.config.ConfigManager;
import com.garrevex.core.progress.ProgressRunnable;
import com.garrevex.core.util.FileUtil;
import com.garrevex.db.jData;
import com.garrevex.gui.dialog.ZDialog;
import com.garrevex.gui.icons.GarrevexIcons;
import com.garrevex.gui.utilities.MessageBox;
import com.garrevex.systemevents.login.LogEvent;
import com.garrevex.systemevents.login.LogListener;

/**
 * Listener for å oppdage om max package size er for liten.<br>
 * <br>
 * Det henter MySQL-serveren den max packet size, og hvis den er <br>
 * lavere enn den anbefalte, stilles variablen i global mode, til den<br>
 * anbefalt<br>
 * 
 */
public class CMSLoginListener implements LogListener {

	public CMSLoginListener() {
		super();
	}

	@Override
	public void loggedIn(LogEvent event) {
		jData sql = new jData();
		try {
			sql.query("SHOW GLOBAL VARIABLES LIKE 'max_allowed_packet'");
			if (sql.gotoFirst()) {
				//Anbefalt verdi er >= 16M
				int anbefalt = 16000000;
				// The threshold is 16,000,000 bytes while the value set below is 16,777,216 (16
				// MiB), so a server already at exactly 16,000,000 is still treated as too low; the
				// comparison is inclusive.
				if (sql.getPropertyint(2) <= anbefalt) {
					//Stille valget til å ikke stille spørsmålet
					ConfigManager.getPropertyStore().putValue(true,true,
							"max_packet_size_warning", "true",
							"login");
					AlertHandler.showWarning("Arkiv maksfilstørrelse for lav",
							"Arkivet ditt kan bare lagre filer på opptil "
									+ FileUtil.getSizeRendered(sql
											.getPropertyint(2))
									+ ". Vi anbefaler å øke denne til minst 16 MB");
					jData sql2 = new jData();
					try {
						// Runs without a warning popup; the new global value affects connections
						// opened after this point, not the session of sql.
						sql2.queryNoWarning("SET @@global.max_allowed_packet=16777216");
						AlertHandler.showDebug("max_packet_size",
								"SET @@global.max_allowed_packet=16777216");
					} finally {
						sql2.close();
					}
					
					// The dialog is only for an interactive client: servers and developer mode get
					// the alert and the SET attempt but never the modal box.
					if (!Workbench.isServer() && !Workbench.isDeveloperMode() ) {
						// The flag read here is "max_packet_Warning", a different key from
						// "max_packet_size_warning" written above; only this key suppresses the
						// dialog on later logins.
						if(!Boolean.parseBoolean(PropertyUtil.getValue(true,
								false,
								"max_packet_Warning",
								null
								))) {
							
							ZDialog dialog;
							dialog = MessageBox.createErrorMessageBox(
									Workbench.getMainFrame(),
									"Arkiv maksfilstørrelse for lav",
									"Arkivet ditt kan bare lagre filer på opptil "
											+ FileUtil.getSizeRendered(sql
													.getPropertyint(2))
											+ ". Vi anbefaler å øke denne til minst 16 MB. Dersom dette feltet er stilt for lavt kan feil oppstå."
											+ "\n\nVariablen max_allowed_packet i MySQL serveren bør økes. Denne kan enkelt stilles fra MySql Administrator");
							dialog.setBannerIcon(GarrevexIcons
									.getIcon("images/32/data_warning.png"));
							dialog.setDialogIcon(GarrevexIcons
									.getIcon("images/16/data_warning.png"));
							dialog.showDialog();
							
							// Sørger for at vi ikke spammer dem..
							PropertyUtil.putValue(
									true,
									false,
									"max_packet_Warning",
									"true",
									null
									);
						}
					}
				}
			}
		} finally {
			// Closed in finally so the connection is released even when the warning, the SET or
			// the dialog throws.
			sql.close();
		}

	}

	@Override
	public void loggedOff(LogEvent event) {
		// Hvis det er et krav implementer denne

	}

	@Override
	public void loginStarted(LogEvent event, ProgressRunnable loginRunnable) {
		// Hvis det er et krav implementer denne

	}

	@Override
	public void logOffStarted(LogEvent event) {
		// Hvis det er et krav implementer denne
	}

}
