/*
 * Checks at login whether the connected database schema matches the version this software expects,
 * and upgrades it when the database is behind. checkVersion first refuses database servers older
 * than 4.1, then reads the stored version through loginUtil. It returns early when the stored
 * version equals the expected one or is 999999999. For an older database it probes create/drop
 * rights and upgrade permission, then runs a dbMetaDiff dry run. It then upgrades either
 * automatically or through showOppgraderBox, reruns the diff, and writes the new version to
 * system_versjon only when no differences remain.
 */
package com.garrevex.db.metaData;

import com.garrevex.backup.ui.UpgradeBackup;
import com.garrevex.core.Workbench;
import com.garrevex.core.config.ResourceManager;
import com.garrevex.core.progress.ProgressRunnable;
import com.garrevex.db.DefaultJDataProvider;
import com.garrevex.db.JDataProvider;
import com.garrevex.db.Server;
import com.garrevex.db.jData;
import com.garrevex.gui.dialog.utilities.QuestionDialogHelper;
import com.garrevex.gui.utilities.MessageBox;
import com.garrevex.olfi.domain.Constants;
import com.garrevex.olfi.modules.login.util.loginUtil;
import com.garrevex.olfi.modules.user.UpgradeUtil;

import java.io.UnsupportedEncodingException;
import java.security.NoSuchAlgorithmException;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

public class dbLoginCheck {
	/**
	 * Number of schema changes found by the last dry-run diff in checkVersion. It is written only
	 * when that list is non-empty, so a later check that finds nothing leaves the earlier count in
	 * place; it is static and shared by every caller.
	 */
	public static int antDiff = 0;

	/**
	 * Always offers the backup, never upgrades without asking, and uses the default data provider.
	 */
	public static boolean checkVersion(ProgressRunnable progress,String username, String password) {
		return checkVersion(true, false, progress,username, password, null);
	}

	/**
	 * Passes null credentials, so if UpgradeUtil.canUpgrade refuses and the stored version is
	 * neither 0 nor -1, the credential fallback below cannot grant the upgrade.
	 */
	public static boolean checkVersion(boolean doBackup, boolean automaticUpgrade, ProgressRunnable progress) {
		return checkVersion(doBackup, automaticUpgrade, progress, null, null, null);
	}

	/**
	 * Returns true only when the stored version already matches, is 999999999, or was raised after
	 * a diff with no remaining changes. Every other path returns false, usually after showing a
	 * message.
	 */
	public static boolean checkVersion(boolean doBackup, boolean automaticUpgrade, ProgressRunnable progress, String username, String password, JDataProvider provider) {
		if (provider == null) {
			provider = DefaultJDataProvider.getInstance();
		}

		int garrevexVersion = dbMeta.version();
		Server currentserver = Constants.currentserver;
		int dbVersion = -1;

		jData jdata = null;
		jdata = provider.createJData();
		try {
			// Requires server version 4.1 or later. Major below 4, or major 4 with minor 0, shows
			// the old-database message and returns false; for example 4.0 is refused while 4.1 and
			// 5.0 pass. A SQLException here only shows an error, and the check carries on.
			if (jdata.conn.getMetaData().getDatabaseMajorVersion() < 4) {
				oldDataBase(jdata.conn.getMetaData().getDatabaseProductVersion());
				return false;
			} else if (jdata.conn.getMetaData().getDatabaseMajorVersion() == 4 && jdata.conn.getMetaData().getDatabaseMinorVersion() < 1) {
				oldDataBase(jdata.conn.getMetaData().getDatabaseProductVersion());
				return false;
			}
		} catch (SQLException ex) {
			MessageBox.createErrorMessageBox(Workbench.getMainFrame(), "Feil", "Det oppstod en feil under versjonsjekken mot " + currentserver.getClientName(), ex).showDialog();
		} finally {
			// Releases the probe connection on every path, including both early returns.
			jdata.close();
		}

		dbVersion = loginUtil.getLocalVersion(provider);
		// The client type is recorded before any version comparison, so it is set even when the
		// method returns early afterwards.
		Workbench.setClientType(loginUtil.getClientType(provider));

		// This value skips every schema check and reports success.
		if (dbVersion == 999999999) {
			System.err.println("Skal ikke oppdatere - basen er master databasen");
			return true;
		}
		System.err.println("Versjonskontroll: Lokal versjon = " + dbVersion + " Siste versjon = " + garrevexVersion);

		if (dbVersion == garrevexVersion) {
			return true;
		}

		// In developer mode on a client, a database newer than the software can be treated as
		// version 0 on request. That sends it into the upgrade path below, where version 0 also
		// forces canUpgrade to true. Declining keeps the higher version, which ends at the
		// old-software message.
		if (!Workbench.isServer() && Workbench.isDeveloperMode() && dbVersion > garrevexVersion) {
			if (QuestionDialogHelper.showQuestionMessageBox("Feil dbversjon", "Du prøver å koble til en database med versjon: " + garrevexVersion
					+ " mens databasen er versjon: " + dbVersion + ". Ønsker du å fortsette som database versjon var 0?")) {
				dbVersion = 0;
			}
		}

		if (dbVersion < garrevexVersion) {
			// Sjekk rettigheter til brukeren
			if (!checkrights(progress, provider)) {
				return false;
			}

			try {
				boolean canUpgrade = UpgradeUtil.canUpgrade(username, password);

				// Versions 0 and -1 are upgraded without consulting the permission result.
				if (dbVersion == 0 || dbVersion == -1) {
					canUpgrade = true;
				}

				// Falls back to comparing against the current server's stored credentials; a null
				// username or password, as with the three-argument overload, leaves it refused.
				if ((!canUpgrade)) {
					Server s = Constants.currentserver;
					canUpgrade = username != null && password != null && (username.equals(s.getUserName())) && (password.equals(s.getPassword()));
				}

				if (!canUpgrade) {
					UpgradeUtil.getErrorMessage().showDialog();
					return false;
				}
			} catch (NoSuchAlgorithmException ex) {
				java.util.logging.Logger.getLogger(dbLoginCheck.class.getName()).log(Level.SEVERE, null, ex);
			} catch (UnsupportedEncodingException ex) {
				java.util.logging.Logger.getLogger(dbLoginCheck.class.getName()).log(Level.SEVERE, null, ex);
			}

			if (progress != null) {
				progress.setProgressText("Sjekker " + currentserver.getClientName() + " for oppdateringer...");
			}

			// First pass is a dry run (update false). It only collects the changes the live schema
			// needs to match the master definition.
			dbMetaDiff du = null;
			if (progress == null) {
				du = new dbMetaDiff(false, provider);
				du.run();
			} else {
				du = new dbMetaDiff(false, provider, progress.getWorkersAsArray());
				du.run();
			}

			ArrayList endringer = du.getEndringer();
			if (!endringer.isEmpty()) {
				for (int i = 0; i < endringer.size(); i++) {
					System.err.println(endringer.get(i));
				}
				dbLoginCheck.antDiff = endringer.size();
				// With automaticUpgrade the changes are applied at once using the caller's
				// provider. Otherwise the user is asked, and cancelling returns false before the
				// stored version is touched.
				if (automaticUpgrade) {
					dbMetaDiff upgradeDatabaseRunnable = null;
					if (progress == null) {
						upgradeDatabaseRunnable = new dbMetaDiff(true, provider);
					} else {
						upgradeDatabaseRunnable = new dbMetaDiff(true, provider, progress.getWorkersAsArray());
					}

					upgradeDatabaseRunnable.run();

				} else {
					if (!showOppgraderBox(doBackup, progress)) { return false; }
				}
			}

			if (progress != null) {
				progress.setProgressText(currentserver.getClientName() + " er oppgradert, sjekker databasen igjen...");
			}

			// A second dry run verifies the outcome. The version row is written only if no
			// differences remain, so after a partial upgrade the old stored version stays and the
			// next checkVersion call enters this path again.
			dbMetaDiff dux = null;
			if (progress == null) {
				dux = new dbMetaDiff(false, provider);
			} else {
				dux = new dbMetaDiff(false, provider, progress.getWorkersAsArray());
			}
			dux.run();

			List<String> remainingChanges = dux.getEndringer();
			if (remainingChanges.size() == 0) {
				if (progress != null) {
					progress.resetProgress();
					progress.setIndeterminate(true);
					progress.setProgressText("Oppdaterer til versjon " + garrevexVersion + "...");
				}

				System.err.println("Skal oppdatere version til " + garrevexVersion);
				jData version = provider.createJData();
				try {
					// Updates VERSJON2 of the existing dbversjon row, or inserts that row with an
					// empty VERSJON when it is missing; the version number is concatenated into
					// the SQL text.
					version.query("SELECT navn FROM system_versjon where NAVN='dbversjon'");
					if (version.gotoFirst()) {
						version.queryUpdateIntNoWarning("UPDATE system_versjon SET VERSJON2='" + garrevexVersion + "' WHERE NAVN='dbversjon'");
					} else {
						version.queryUpdateIntNoWarning("INSERT INTO system_versjon (NAVN, VERSJON, VERSJON2) VALUES ('dbversjon', '', " + garrevexVersion + ")");
					}
				} finally {
					version.close();
				}
				return true;
			} else {
				StringBuilder changes = new StringBuilder();
				for (String change : remainingChanges) {
					changes.append(change).append("\r\n");
				}

				// Without a progress object the remaining changes are not reported anywhere; only
				// false is returned.
				if (progress != null) {
					progress.addContinueErrorMessage("Det oppstod en feil under oppdatering av " + currentserver.getClientName() + ".\r\n\r\nKontakt din forhandler!",
							"Følgende endringer av databasen mangler:\r\n" + changes.toString());
				}
				return false;
			}

		}

		// Reached only when the database is newer than the software, because equal and older
		// versions returned above. On a server this returns false without any dialog.
		if (!Workbench.isServer()) {
			if (dbVersion > garrevexVersion) {
				showGammelVersjon(dbVersion, garrevexVersion);
				return false;
			}
		}

		return false;
	}


	/**
	 * Returns true when an upgrade ran. A null dialog runs the upgrade without progress workers.
	 * Result 3 upgrades directly, 2 takes a backup first; any other result cancels. These upgrades
	 * use the default provider, not the one passed to checkVersion.
	 */
	private static boolean showOppgraderBox(boolean backup, ProgressRunnable dialog) {
		boolean upgraded = false;

		// On a server no dialog is shown, and the upgrade always runs.
		if (Workbench.isServer()) {
			dbMetaDiff upgradeDatabaseRunnable = dialog == null ? new dbMetaDiff(true, DefaultJDataProvider.getInstance()) : new dbMetaDiff(true, dialog.getWorkersAsArray());
			upgradeDatabaseRunnable.run();
			upgraded = true;
		} else {
			UpgradeDatabaseQuestionDialog backupDiag = new UpgradeDatabaseQuestionDialog(backup);
			backupDiag.showDialog();

			if (backupDiag.getResult() == 3) {
				dbMetaDiff upgradeDatabaseRunnable = dialog == null ? new dbMetaDiff(true, DefaultJDataProvider.getInstance()) : new dbMetaDiff(true, dialog.getWorkersAsArray());
				upgradeDatabaseRunnable.run();
				upgraded = true;

			} else if (backupDiag.getResult() == 2) {
				// Ta backup før oppgradering
				UpgradeBackup backupRunnable = new UpgradeBackup(dialog == null ? null : dialog.getWorkersAsArray());
				// The backup runs to completion before the upgrade starts, and both use the same
				// progress workers.
				backupRunnable.run();
				dbMetaDiff upgradeDatabaseRunnable = dialog == null ? new dbMetaDiff(true, DefaultJDataProvider.getInstance()) : new dbMetaDiff(true, dialog.getWorkersAsArray());
				upgradeDatabaseRunnable.run();

				upgraded = true;
			}
		}
		return upgraded;

	}

	/**
	 * Shown when the database version is higher than the software version; both numbers appear in
	 * the text.
	 */
	private static void showGammelVersjon(int db, int software) {
		MessageBox.createErrorMessageBox(Workbench.getMainFrame(), "Versjonsfeil",
				"Din versjon av Nordlys er for gammel til å kjøres mot denne klienten.\r\nDin versjon er: " + software + "\r\nKlienten har versjon: " + db + "")
				.showDialog();
	}

	private static void oldDataBase(String versjon) {
		MessageBox.createErrorMessageBox(Workbench.getMainFrame(), "Database versjon",
				"Du har en gammel versjon av MySql, versjon: " + versjon + "\r\n Gå inn på www.vendor.example for hjelp med oppgradering.").showDialog();
	}

	/**
	 * Returns true when the account can create and drop a table, probed with a scratch table named
	 * tmp. The first drop clears a leftover tmp, and its failure is ignored. A failure of the
	 * create or the final drop shows the no-access message with the SQL error code and returns
	 * false. The connection is closed in every case.
	 */
	private static boolean checkrights(ProgressRunnable progress, JDataProvider provider) {
		if (progress != null) {
			progress.setProgressText("Sjekker rettigheter...");
		}

		// Prøver å opprette og slette en tabell for å sjekke at brukeren har tilgang
		jData jdata = provider.createJData();
		try {
			Statement statement = jdata.conn.createStatement(ResultSet.TYPE_SCROLL_SENSITIVE, ResultSet.CONCUR_UPDATABLE);
			try {
				statement.executeUpdate("drop table tmp");
			} catch (SQLException ex) {
				// tabellen finnes kanskje ikke
			}
			statement.executeUpdate("CREATE TABLE tmp( ID int(11) unsigned NOT NULL default '0' , PRIMARY KEY  (ID))");
			statement.executeUpdate("drop table tmp");
			if (statement != null) {
				statement.close();
			}
		} catch (SQLException ex) {
			ex.printStackTrace();
			MessageBox.createErrorMessageBox(Workbench.getMainFrame(), ResourceManager.getString("db.upgrade.dbLoginCheck.noAccess.title"),
					ResourceManager.getString("db.upgrade.dbloginCheck.noAccess.message") + ex.getErrorCode() + "\r\n" + ex.getMessage()).showDialog();

			return false;
		} finally {
			jdata.close();
		}
		return true;
	}
}
