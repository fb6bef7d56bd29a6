/*
 * Logs a user in as a background progress task. It writes the chosen server and credentials into
 * Constants, opens a database pool and registers it with UpdateManager. It then checks the
 * credentials against the system-user rows of the selger table, and every accepted path ends in
 * doLogin. When the name is not accepted as a system user, showWrongLoginBox tries a direct JDBC
 * connection with the typed credentials. The result is left in initok and errorID, which callers
 * read through the getters after run returns.
 */
package com.garrevex.olfi.modules.login;

import com.garrevex.beanproperty.BeanPropertyUtil;
import com.garrevex.core.ApplicationTitleManager;
import com.garrevex.core.Workbench;
import com.garrevex.core.progress.ProgressRunnable;
import com.garrevex.db.BasicDbPool;
import com.garrevex.db.Server;
import com.garrevex.db.jData;
import com.garrevex.db.metaData.dbLoginCheck;
import com.garrevex.gui.dialog.ZDialog;
import com.garrevex.gui.dialog.ZProgressDialog;
import com.garrevex.gui.utilities.MessageBox;
import com.garrevex.olfi.domain.Constants;
import com.garrevex.olfi.modules.firma.util.FirmaUtil;
import com.garrevex.olfi.modules.login.util.loginUtil;
import com.garrevex.olfi.modules.ordre.utils.OrdreUtils;
import com.garrevex.olfi.modules.regnskap.regnskapUtil;
import com.garrevex.olfi.modules.user.SecurityUtils;
import com.garrevex.olfi.modules.user.utils.UserUtil;
import com.garrevex.olfi.tool.UpdateManager;
import com.garrevex.systemevents.login.LogEventHandler;

import java.sql.Connection;
import java.sql.DriverManager;

public class login extends ProgressRunnable {

	private boolean initok = false;
	private String username;
	private String password;
	/**
	 * 0 means no error has been recorded; run and showWrongLoginBox set it to networkError (1) or
	 * wrongUser (2).
	 */
	private int errorID = 0;

	private Server server;

	/**
	 * Codes written into errorID: 1 for connection and unexpected failures, 2 for rejected
	 * credentials.
	 */
	private static int networkError = 1;
	private static int wrongUser = 2;

	public login(String user, String pass, Server server, ZProgressDialog... progressDialog) {
		super("Logger på", progressDialog);
		this.username = user;
		this.password = pass;
		this.server = server;
	}

	@Override
	public void run() {
		setIndeterminate(true);
		// Written first, so every later step of this login, none of which takes a server argument,
		// finds the selected server and credentials in Constants.
		Constants.server = server.getServerAddress();
		Constants.currentserver = server;
		Constants.klient = server.getDatabaseName();
		System.out.println("setter klient til " + server.getDatabaseName());
		Constants.bruker = username;
		Constants.passord = password;
		BasicDbPool dbpool;
		boolean isPoolInit = false;
		try {
			setProgressText("Sjekker databasen...");
			dbpool = new BasicDbPool();
			// The pool is handed to UpdateManager before initPool runs, so it is registered even
			// when initialisation then returns false.
			UpdateManager.INSTANCE.setDbpool(dbpool);
			isPoolInit = dbpool.initPool();

		} catch (Exception e) {
			MessageBox
					.createErrorMessageBox(
							Workbench.getMainFrame(),
							"Feil, MySql",
							"Det oppstod en feil under tilkobling til databasen.\n\n"
									+ "Server: "
									+ server.getServerAddress()
									+ "\nDatabase: "
									+ server.getDatabaseName()
									+ "\n"
									+ e.getMessage(), e).showDialog();
			e.printStackTrace();
			// Returns with initok still false and errorID still 0.
			return;
		}

		if (!isPoolInit) {
			errorID = networkError;
			System.err.println("Klarte ikke å init pool");
			showNoConnectionBox();
			return;
		}
		// Set once the pool is up. The catch below and showWrongLoginBox reset it to false, but a
		// failed version check or a failed password query leaves it true.
		initok = true;
		setProgressText("Verifiserer bruker...");
		jData jd = new jData();

		try {

			jd.queryNoWarning("select BRUKERNAVN from " + loginUtil.getUserDb()
					+ "selger where systembruker=1");
			// When there are no system users, the version check runs here and, if it passes,
			// doLogin runs it a second time.
			if (!jd.gotoFirst()) {
				setProgressText("Kontrollerer versjon...");
				if (!dbLoginCheck.checkVersion(this, username,
						password)) {
					return;
				}
				doLogin();
			} else {
				// A false result is reported as a connection problem, while an empty result falls
				// through to showWrongLoginBox.
				if (!jd.queryNoWarning("SELECT PASSORD FROM "
						+ loginUtil.getUserDb()
						+ "selger WHERE brukernavn='" + escapeSql(username)
						+ "' and systembruker=1")) {
					showNoConnectionBox();
				} else {
					if (jd.gotoFirst()) {
						// Login succeeds only when the stored PASSORD equals the value
						// SecurityUtils derives from the typed password.
						String shaPwd = SecurityUtils
								.obfuscatePassword(password);
						if (shaPwd.equals(jd.getPropertyString("PASSORD"))) {
							doLogin();
						} else {
							jd.queryNoWarning("SELECT selgerid FROM "
									+ loginUtil.getUserDb()
									+ "selger WHERE SYSTEMBRUKER=1");
							// If this recheck finds no system user, login goes ahead as
							// DefaultBruker; otherwise the credentials are tried directly against
							// the database.
							if (!jd.gotoFirst()) {
								setUsername("DefaultBruker");
								doLogin();
							} else {
								showWrongLoginBox();
							}
						}
					} else {
						showWrongLoginBox();
					}
				}
			}
		} catch (Exception e1) {
			e1.printStackTrace();
			initok = false;
			errorID = networkError;
			MessageBox.createErrorMessageBox(Workbench.getMainFrame(),
					"Feil under innlogging", "Det oppstod en feil.", e1)
					.showDialog();
		} finally {
			// Runs on every path out of the try, including the early return after a failed version
			// check.
			jd.close();
		}

	}

	// Escapes a value for use inside a single-quoted SQL string literal.
	private static String escapeSql(String value) {
		if (value == null) {
			return null;
		}
		// Example: O'Brien becomes O''Brien and a\b becomes a\\b.
		return value.replace("\\", "\\\\").replace("'", "''");
	}

	private void showNoConnectionBox() {
		try {
			ZDialog noConnection;
			noConnection = MessageBox.createErrorMessageBox(
					Workbench.getMainFrame(), "Nettverksproblem",
					"Oppnår ikke kontakt med server");
			noConnection.showDialog();
		} catch (Exception e3) {
			MessageBox.createErrorMessageBox(
					Workbench.getMainFrame(),
					"Feil under innlogging", "Det oppstod en feil.", e3);
		}
	}

	/**
	 * Final step of every successful path. It clears the static caches in BeanPropertyUtil and
	 * OrdreUtils before the user is loaded, and it stops if the version check fails.
	 */
	private void doLogin() {
		setProgressText("Logger inn...");
		BeanPropertyUtil.STATICOBJECTS.clear();
		OrdreUtils.clearOrdreStatusnames();
		Workbench.setUser(UserUtil.getUserByUsername(username));
		if (!dbLoginCheck.checkVersion(this, username,
				password)) {
			return;
		}
		UpdateManager.INSTANCE.reset();
		Workbench.setFirma(FirmaUtil.getFirma());

		// If the user found before the version check has no dbkey, it is looked up again now that
		// the check has run.
		if ((Workbench.getUser()).getDbkey() == null) {
			Workbench.setUser(UserUtil.getUserByUsername(username));
		}
		ApplicationTitleManager.updateApplicationTitle();
		LogEventHandler.instance.fireLogInStarted(this);

		UpdateManager.INSTANCE.Login(getWorkersAsArray());
		setProgressText("Laster inn innstillinger");

		regnskapUtil.firmakonto.clear();
	}

	private void showWrongLoginBox() {
		Connection con;
		try {
			// If the database accepts the typed name and password on a direct connection, they are
			// treated as database administrator credentials and login continues.
			con = DriverManager.getConnection(Constants.currentserver
					.getDatabaseType().getServerAddress(server), username,
					password);
			try {
				if (!Workbench.isDeveloperMode()) {
					MessageBox
							.createMessageBox(
									Workbench.getMainFrame(),
									"Systembruker",
									"Du logger inn som en Database administrator.\r\n"
											+ "Denne brukeren kan kun brukes til endring av brukere.")
							.showDialog();
				}

				doLogin();

				// The connection only serves to prove the credentials and is closed once doLogin
				// returns.
				con.close();
			} catch (Exception e) {
				e.printStackTrace();
				initok = false;
				errorID = networkError;
				MessageBox.createErrorMessageBox(Workbench.getMainFrame(),
						"Feil under innlogging", "Det oppstod en feil.", e)
						.showDialog();
			}

		} catch (Exception exc) {
			// Any failure to connect, network failures included, is reported as a wrong user name
			// or password.
			try {
				MessageBox.createMessageBox(Workbench.getMainFrame(),
						"Ugyldig brukernavn/passord",
						"Du har skrevet inn galt brukernavn eller passord")
						.showDialog();
				// Records wrongUser and undoes the initok set in run.
				errorID = wrongUser;
				initok = false;
			} catch (Exception exc2) {
			}
		}
	}

	// Setters and getters for the info the login thread retrieved.
	public void setInitok(boolean init) {
		initok = init;
	}

	public void setUsername(String username) {
		this.username = username;
	}

	public void setPassword(String password) {
		this.password = password;
	}

	public void setErrorID(int errorID) {
		this.errorID = errorID;
	}

	public boolean isInitok() {
		return initok;
	}

	public String getUsername() {
		return username;
	}

	public String getPassword() {
		return password;
	}

	public int getErrorID() {
		return errorID;
	}
}
