/*
 * Runs a login as a progress task. run stores the target server and credentials in the shared
 * Constants fields and builds a database pool. If building the pool throws, it retries once
 * against a failover server from Rds1FailoverUtil. Outside cloud mode it then checks whether the
 * client has been moved or migrated, checks the credentials against system users in the selger
 * table, and falls back to a direct JDBC connection to detect a database administrator. Every path
 * that succeeds ends in doLogin, which clears caches, sets the workbench user and company and
 * starts UpdateManager; callers read the outcome afterwards through isInitok and getErrorID.
 */
package com.garrevex.olfi.modules.login;

import com.garrevex.beanproperty.BeanPropertyUtil;
import com.garrevex.core.ApplicationTitleManager;
import com.garrevex.core.Workbench;
import com.garrevex.core.client.ServerUtil;
import com.garrevex.core.progress.ProgressRunnable;
import com.garrevex.db.BasicDbPool;
import com.garrevex.db.Server;
import com.garrevex.db.cloud.Sso;
import com.garrevex.db.jData;
import com.garrevex.db.metaData.dbLoginCheck;
import com.garrevex.gui.actions.AbstractOkAction;
import com.garrevex.gui.dialog.StandardDialog;
import com.garrevex.gui.dialog.ZDialog;
import com.garrevex.gui.dialog.ZProgressDialog;
import com.garrevex.gui.dialog.model.QuestionBox;
import com.garrevex.gui.icons.GarrevexIcons;
import com.garrevex.gui.utilities.MessageBox;
import com.garrevex.mypage.MergeUtil;
import com.garrevex.olfi.domain.Constants;
import com.garrevex.olfi.modules.fakturaweb.FakturaWebOptions;
import com.garrevex.olfi.modules.firma.util.FirmaUtil;
import com.garrevex.olfi.modules.login.util.Rds1FailoverUtil;
import com.garrevex.olfi.modules.login.util.loginUtil;
import com.garrevex.olfi.modules.ordre.utils.OrdreUtils;
import com.garrevex.olfi.modules.regnskap.regnskapUtil;
import com.garrevex.olfi.modules.user.SecurityUtils;
import com.garrevex.olfi.modules.user.utils.UserUtil;
import com.garrevex.olfi.tool.UpdateManager;
import com.garrevex.server.db.DbUtil;
import com.garrevex.systemevents.login.LogEventHandler;

import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.sql.Connection;
import java.sql.DriverManager;

import javax.swing.AbstractAction;

/**
 * <p>Description: Brukt til å utføre diverse sjekker,
 * sjekke om det er riktig brukernavn og passord,
 * init objectpool, etc.</p>
 */

public class login extends ProgressRunnable{
  /**
   * Set to true once the pool starts; failure paths reset it to false, and callers read it
   * together with errorID after run ends.
   */
  private boolean initok=false;
  private String username;
  private String password;
  private Server server;
  /**
   * Zero means no error; run sets networkError (1) or wrongUser (2), and the hosting-merge path
   * sets 3 when the user deletes the server.
   */
  private int errorID=0;
  private static int networkError=1;
  private static int wrongUser=2;
  public static boolean version4 = true;

  /**
   * Only stores the inputs; nothing connects until run is called.
   */
  public login(String username,String password,Server server,ZProgressDialog... dialog) {
    super("Logger på",dialog);
    this.username=username;
    this.password=password;
    this.server=server;
  }

  public login(String username,String password,ZProgressDialog... dialog) {
    super("Logger på",dialog);
    this.username=username;
    this.password=password;
    this.server=server;
  }

  public void run() {
    setIndeterminate(true);
    if (server != null) {
      Constants.server = server.getServerAddress();
      Constants.currentserver=server;
      Constants.klient = server.getDatabaseName();
    }
    Constants.bruker = username;
    Constants.passord = password;

    boolean isPoolInit = false;
    // Kept so the failover branch can restore the configured server and tell Rds1FailoverUtil
    // which server it replaced.
    Server configuredServer = server;
    try {
    	setProgressText("Sjekker databasen...");
    	BasicDbPool dbpool = new BasicDbPool();
    	UpdateManager.INSTANCE.setDbpool(dbpool);
    	isPoolInit = dbpool.initPool();
    } catch (Exception e) {
      // Only reached when building the pool throws; a false return from initPool is handled
      // further down instead.
      Server failoverServer = Rds1FailoverUtil.createFailoverServer(configuredServer);
      if (failoverServer != null) {
        try {
          server = failoverServer;
          Constants.server = server.getServerAddress();
          Constants.currentserver = server;
          Constants.klient = server.getDatabaseName();
          setProgressText("Prøver alternativ databaseserver...");
          BasicDbPool dbpool = new BasicDbPool();
          UpdateManager.INSTANCE.setDbpool(dbpool);
          isPoolInit = dbpool.initPool();
          // The failover choice is stored locally only after the alternative pool has actually
          // started.
          if (isPoolInit) {
            Rds1FailoverUtil.persistLocalFailover(configuredServer, failoverServer);
          }
        } catch (Exception failoverException) {
          // Undoes the switch so the error box and the shared state name the configured server,
          // not the failed alternative.
          server = configuredServer;
          Constants.server = server.getServerAddress();
          Constants.currentserver = server;
          Constants.klient = server.getDatabaseName();
        }
      }
      // Shows the first exception, not any from the failover attempt, and returns with initok
      // still false.
      if (!isPoolInit) {
        MessageBox.createErrorMessageBox(Workbench.getMainFrame(), "Feil, Database",
        		"Det oppstod en feil under tilkobling til databasen.\n\n"+
    			"Server: "+(server != null ? server.getServerAddress() : "")+"\n"+
    			"Database: "+(server != null ? server.getDatabaseName() : "")+"\n"+
    			e.getMessage(),e).showDialog();
        e.printStackTrace();
        return;
      }
    }
    // In cloud mode a pool that did not start does not stop the login; initok stays false but the
    // user step below still runs.
    if (!isPoolInit) {
		if (!Workbench.isCloud()) {
			errorID=networkError;
			System.err.println("Klarte ikke å init pool");
			showNoConnectionBox();
			return;
		}
	} else {
		initok=true;
	}

    setProgressText("Verifiserer bruker...");
    if (!Workbench.isCloud()) {
		jData jd = new jData();
		
		// Zero or more means the client has moved to hosting. run returns here whatever the
		// answer, and only a yes sets errorID 3 and removes the server from the list.
		int clientHostingMerged = MergeUtil.isClientHostingMerged((BasicDbPool)UpdateManager.INSTANCE.getDbpool());
		if (clientHostingMerged >= 0) {
			QuestionBox createQuestionMessageBox = MessageBox.createQuestionMessageBox("Feilmelding", "Klienten er flyttet til Garrevex hosting. Ønsker du å slette denne fra Server listen?", true);
			createQuestionMessageBox.showDialog();
			int result = createQuestionMessageBox.getResult();
			if (result == ZDialog.YES) {
				setErrorID(3);
				setInitok(false);
				ServerUtil.deleteServer(server.getUuid());
			}
			return;
		}

		int clientMerged = MergeUtil.isClientMerged((BasicDbPool)UpdateManager.INSTANCE.getDbpool());
		System.err.println("\n\nSkal sjeke om merge startet.... : "+clientMerged);
		if (clientMerged >= 0) {
			System.err.println("XXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXX  skal komme med dialog...");
			// One-element array so the anonymous button action can set a flag that run reads after
			// the dialog closes; closing with abort leaves it false and ends the login.
			final boolean[] continueToClient = new boolean[]{false};
			final StandardDialog createErrorMessageBox = new StandardDialog("Klienten er migrert til Garrevex+ - kun oppslag", "VIKTIG: Denne klienten er migrert til Garrevex+ og skal nå kun brukes til oppslag.\nIkke opprett eller endre data i ERP-klienten. Gjør videre arbeid i Garrevex+.", GarrevexIcons.getIcon("images/32/warning.png"), true);
			createErrorMessageBox.setPreferredSize(new Dimension(500, 500));
			createErrorMessageBox.addDefaultAbortButton();
			createErrorMessageBox.addAffirmativeButton(new AbstractOkAction("Fortsett til klient") {
				@Override
				public void actionPerformed(ActionEvent e) {
					continueToClient[0] = true;
					createErrorMessageBox.dispose();
				}
			});
			if (Workbench.isDeveloperMode()) {
				// This developer-only button clears the merge tag but does not set the flag, so
				// the login still stops.
				createErrorMessageBox.addHelpButton(new AbstractAction("Avbryt migrering") {
					@Override
					public void actionPerformed(ActionEvent e) {
						MergeUtil.unTagClientAsCloudMergeStarted((BasicDbPool)UpdateManager.INSTANCE.getDbpool());
						createErrorMessageBox.dispose();
					}
				});
			}
			createErrorMessageBox.showDialogInCenter();
			if (!continueToClient[0]) {
				return;
			}
		}

		try {
		  // If any system user exists in selger, the credentials must be checked; if there is
		  // none, the version is checked and doLogin runs with no password check.
		  jd.queryNoWarning("select BRUKERNAVN from "+loginUtil.getUserDb()+"selger where systembruker=1");
		  if (!jd.gotoFirst()) { // Ingen systembrukere finnes.. prøv å logg inn..
			setProgressText("Kontrollerer versjon...");
			if (!dbLoginCheck.checkVersion(this, username, password)) {
				return;
			}
			// doLogin checks the version again itself.
			doLogin();
			return;
		  } else {
			  // Escaper apostrofer og bakstreker så brukernavnet ikke kan bryte ut av SQL-strengen
			  String safeUsername = username == null ? null : DbUtil.addEscapes(username, false);
			  // A query that fails is treated as a lost connection, not as a wrong password.
			  if (!jd.queryNoWarning("SELECT PASSORD FROM "+loginUtil.getUserDb()+"selger WHERE brukernavn='"+safeUsername+"' and systembruker=1")) {
				showNoConnectionBox();
			  } else {
				if (jd.gotoFirst()) {
				  String shaPwd=password;
				  if (!login.version4 || password.length()<35)
					shaPwd=SecurityUtils.obfuscatePassword(password);
				  if (shaPwd.equals(jd.getPropertyString("PASSORD"))) {
					doLogin();
				  } else {
					// After a mismatch, if no system user row is found the login goes on as
					// DefaultBruker; otherwise the credentials are tried as a database
					// administrator.
					jd.queryNoWarning("SELECT selgerid FROM "+loginUtil.getUserDb()+"selger WHERE SYSTEMBRUKER=1");
					if (!jd.gotoFirst()) {
					  setUsername("DefaultBruker");
					  doLogin();
					} else {
					  showWrongLoginBox();
					}
				  }
				} else
				  showWrongLoginBox();
			  }
		  }
		} catch (Exception e) {
		  // Any exception during verification is reported as a network error, whichever step threw
		  // it.
		  e.printStackTrace();
		  initok=false;
		  errorID=networkError;
		  MessageBox.createErrorMessageBox(Workbench.getMainFrame(), "Feil under innlogging", "Det oppstod en feil.", e).showDialog();
		} finally {
		  // Runs on every path, including the early returns above.
		  jd.close();
		}
	} else {
	    // Setter bruker..
	    Workbench.setUser(UserUtil.getUserByUsername(username));
		// Cloud mode skips the selger password check; doLogin looks the user up by name again.
		doLogin();
	}
  }

  /**
   * Only shows a message; errorID and initok are set by the paths that call it.
   */
  private void showNoConnectionBox() {
    try {
      ZDialog noConnection = MessageBox.createErrorMessageBox(Workbench.getMainFrame(), "Nettverksproblem","Oppnår ikke kontakt med server");
      noConnection.showDialog();
    } catch (Exception e) {
      MessageBox.createErrorMessageBox(Workbench.getMainFrame(), "Feil under innlogging", "Det oppstod en feil.", e);
    }
  }

    private void doLogin() {
        setProgressText("Logger inn...");
        // Static caches are cleared first so that values loaded for an earlier login are not
        // reused.
        BeanPropertyUtil.STATICOBJECTS.clear();
        OrdreUtils.clearOrdreStatusnames();
        if (!Workbench.isCloud()) {
			Workbench.setUser(UserUtil.getUserByUsername(username));
		} else {
			System.err.println("Hvilken brukerid her vi her da? Må mappe pga settings! !!!!");
			Workbench.setUser(UserUtil.getUserByUsername(username));
		}
        // A failed version check returns before UpdateManager is reset or started, leaving initok
        // as it was.
        if (!dbLoginCheck.checkVersion(this, username, password))
            return;
        
       	UpdateManager.INSTANCE.reset();

        
        Workbench.setFirma(FirmaUtil.getFirma());
        // Fetches the user a second time when the first lookup returned one without a database
        // key.
        if(Workbench.getUser().getDbkey()==null)
        	Workbench.setUser(UserUtil.getUserByUsername(username));
        
        ApplicationTitleManager.updateApplicationTitle();

        // Listeners hear that the login has started before UpdateManager.Login receives this
        // task's workers.
        LogEventHandler.instance.fireLogInStarted(this);
        
        UpdateManager.INSTANCE.Login(getWorkersAsArray());
        setProgressText("Laster inn innstillinger");
        regnskapUtil.firmakonto.clear();
        if (!Workbench.isCloud()) {
			// Outside cloud mode the SSO company id comes from the FakturaWeb options.
			Sso.setCompanyid(String.valueOf(FakturaWebOptions.getGarrevexWsCompanyId()));
			System.err.println("Er ikke Cloud setter Sso.companyid her fra fakturawebinstans: "+Sso.getCompanyid());
		}
        System.err.println("Sso.companyid : "+Sso.getCompanyid());
    }

  /**
   * Tries a direct JDBC connection with the typed credentials. If the database accepts them, the
   * user is treated as a database administrator and logged in; otherwise the wrong-password box is
   * shown.
   */
  private void showWrongLoginBox() {
    Connection con = null;
    try {
      // The connection URL comes from the current server's database type, built for this task's
      // server.
      con = DriverManager.getConnection(Constants.currentserver.getDatabaseType().getServerAddress(server), username, password);
      try {
        if (!Workbench.isDeveloperMode()) {
          MessageBox.createMessageBox(Workbench.getMainFrame(), "Systembruker",
                                      "Du logger inn som en Database administrator.\r\nDenne brukeren kan kun brukes til endring av brukere.").showDialog();
        }
        doLogin();
      } catch (Exception e) {
        // loginUtil.login reports success for errorID 0, so the failure needs an error id too.
        errorID=wrongUser;
        initok=false;
        e.printStackTrace();
      } finally {
        try {
          // The connection only proves the credentials; it is closed whether doLogin worked or
          // not.
          con.close();
        } catch (Exception e) {
        }
      }
    } catch (Exception e) {
      try {
        MessageBox.createMessageBox(Workbench.getMainFrame(), "Ugyldig brukernavn/passord",
                                    "Du har skrevet inn galt brukernavn eller passord").
            showDialog();
        // Set after the box closes; if showing the box throws, errorID and initok are left
        // unchanged.
        errorID=wrongUser;
        initok=false;
      } catch (Exception e1) {
      }
    }
  }

  /**
   * These setters let the merge path and callers override the outcome of run.
   */
  public void setInitok(boolean initok) {
    this.initok = initok;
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
