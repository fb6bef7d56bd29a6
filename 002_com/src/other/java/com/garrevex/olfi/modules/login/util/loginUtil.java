/*
 * Gathers the login-related helpers: reading the schema version and client type from
 * system_versjon, caching the user-database name from firma, running the login task behind a
 * progress dialog, tearing down session state on logout and saving server connection settings
 * through ServerUtil. getLocalVersion(Server) makes the server current and sets up a pool
 * registered with UpdateManager before it reads the version. The userdb cache is shared static
 * state: login clears it so the next getUserDb call reloads it. lastUsedUserName and
 * lastUsedPassword hold the credentials of the latest login attempt.
 */
package com.garrevex.olfi.modules.login.util;

import com.garrevex.core.ApplicationTitleManager;
import com.garrevex.core.Workbench;
import com.garrevex.core.client.ServerUtil;
import com.garrevex.db.BasicDbPool;
import com.garrevex.db.DatabaseType;
import com.garrevex.db.JDataProvider;
import com.garrevex.db.Server;
import com.garrevex.db.jData;
import com.garrevex.gui.dialog.ZProgressDialog;
import com.garrevex.gui.utilities.MessageBox;
import com.garrevex.olfi.domain.Constants;
import com.garrevex.olfi.modules.grid.ColumnNameUtil;
import com.garrevex.olfi.modules.login.login;
import com.garrevex.olfi.modules.report.ReportCache;
import com.garrevex.olfi.tool.UpdateManager;
import com.garrevex.olfi.view.MainFrame;
import com.garrevex.pos.posfilesystem.PosUtil;

import java.sql.SQLException;

import javax.swing.JFrame;
import javax.swing.SwingUtilities;

public class loginUtil {

    /**
     * Cache for getUserDb, where null means not loaded yet; once loaded it holds either a single
     * space or the database name with a trailing dot.
     */
    private static String userdb = null;
    /**
     * Set by each login call before the attempt runs, so it is updated whether or not the login
     * succeeds.
     */
    public static String lastUsedUserName;
    public static String lastUsedPassword;

    /**
     * Makes the server current in Constants, builds a fresh pool, registers it with UpdateManager
     * and initialises it, then runs the no-argument version query; pool setup failures surface as
     * the declared exceptions.
     */
    public static int getLocalVersion(Server server) throws SQLException, ClassNotFoundException {
        Constants.currentserver = server;

        BasicDbPool dbpool = new BasicDbPool();

        // The pool is registered before initPool; logout later closes it through
        // UpdateManager.getDbpool().
        UpdateManager.INSTANCE.setDbpool(dbpool);
        dbpool.initPool();

        return getLocalVersion();
    }

    /**
     * Reads versjon2 of the 'dbversjon' row through the given provider and returns -1 if no row
     * exists; the finally block closes the jData even when the query throws.
     */
    public static int getLocalVersion(JDataProvider pfdb) {
        int localVersion = -1;

        jData vers = pfdb.createJData();
        try {
            vers.queryNoWarning("SELECT VERSJON2 FROM system_versjon where NAVN='dbversjon'");
            if (vers.gotoFirst()) {
                localVersion = vers.getPropertyint("versjon2");
            }

        } finally {
            vers.close();
        }

        return localVersion;
    }

    /**
     * Same query and -1 default, but on a jData built with the no-argument constructor rather than
     * one taken from a provider.
     */
    public static int getLocalVersion() {
        int localVersion = -1;

        jData vers = new jData();
        try {
            vers.queryNoWarning("SELECT VERSJON2 FROM system_versjon where NAVN='dbversjon'");
            if (vers.gotoFirst()) {
                localVersion = vers.getPropertyint("versjon2");
            }

        } finally {
            vers.close();
        }

        return localVersion;
    }

    /**
     * Reads the 'client' row the same way, but unlike the version readers it returns 0 when the
     * row is missing.
     */
    public static int getClientType(JDataProvider pfdb) {
        int localVersion = 0;

        jData vers = pfdb.createJData();
        try {
            vers.queryNoWarning("SELECT VERSJON2 FROM system_versjon where NAVN='client'");
            if (vers.gotoFirst()) {
                localVersion = vers.getPropertyint("versjon2");
            }

        } finally {
            vers.close();
        }

        return localVersion;
    }

    /**
     * Only the first call after a login queries firma (row firmaid=1); later calls return the
     * cached value. For example, a brukerdatabase of "abc" becomes "abc.".
     */
    public static String getUserDb() {
        String brukerdatabase = "";
        if (userdb == null) {
            jData firma = new jData();
            try {
                firma.queryNoWarning("SELECT brukerdatabase FROM firma where firmaid=1");
                if (firma.gotoFirst()) {
                    brukerdatabase = firma.getPropertyString("brukerdatabase");
                }
                // A null or empty column, or a missing row, becomes a single space instead of a
                // dotted name.
                if (brukerdatabase == null || "".equals(brukerdatabase) == true) {
                    brukerdatabase = " ";
                } else {
                    brukerdatabase += ".";
                }
            } finally {
                firma.close();
            }
            userdb = brukerdatabase;
        } else {
            brukerdatabase = userdb;
        }
        return brukerdatabase;
    }

    /**
     * Returns 0 when the login task reports isInitok(), and otherwise the task's error ID; both
     * are read as soon as showDialog returns.
     */
    public static int login(Server server, String userName, String password) {
        userdb = null;
        lastUsedUserName = userName;
        lastUsedPassword = password;
        ZProgressDialog progress = MessageBox.createProgressBar("Logger på...");
        progress.setProgressText("Logger på som " + userName);
        login log = new login(userName, password, server, progress);
        progress.addTask(log);
        progress.showDialog();

        if (log.isInitok()) {
            return 0;
        } else {
            return log.getErrorID();
        }
    }

    /**
     * Ends the session in steps: it closes the pool, clears the user and firma, resets
     * UpdateManager and column-name loading, drops the report logo and report cache, stops the POS
     * updater, removes the menu bar, queues a second reset and refreshes the title.
     */
    public static void logout() {

        UpdateManager.INSTANCE.getDbpool().close();

        Workbench.setUser(null);
        Workbench.setFirma(null);

        UpdateManager.INSTANCE.reset();
        ColumnNameUtil.loaded = false;

        Workbench.reportLogo = null;
        Workbench.logoHentet = false;
        ReportCache.clear();
        try {
            PosUtil.getPosUpdater().stop();
        } catch (Exception ex) {
            // A NullPointerException here, such as the one thrown when getPosUpdater() returns
            // null, is ignored; any other exception is shown in an error box and logout carries
            // on.
            if (!(ex instanceof NullPointerException)) {
                MessageBox.createErrorMessageBox(Workbench.getMainFrame(), "Feil", "feil under stopping av posupdate.", ex);
            }
        }


        // The menu bar is removed only when the main frame is a MainFrame.
        if (Workbench.getMainFrame() != null && Workbench.getMainFrame() instanceof MainFrame) {
            ((JFrame) Workbench.getMainFrame()).setJMenuBar(null);
        }


        // This second reset is queued on the Swing event thread, so it runs after the events
        // already waiting there.
        SwingUtilities.invokeLater(new Runnable() {
            @Override
            public void run() {
                UpdateManager.INSTANCE.reset();
            }
        });


        ApplicationTitleManager.updateApplicationTitle();
    }

    /**
     * Saves the settings of Constants.currentserver.
     */
    public static void lagreServerConfig() {
        lagreServerConfig(Constants.currentserver);
    }

    public static void lagreServerConfig(Server server) {
        // The database type is always saved as MYSQL, whatever type the given server carries.
        lagreServerConfig(server.getDatabaseName(), server.getServerAddress(), server.getUserName(), server.getPassword(), server.getClientName(), DatabaseType.MYSQL, server.getUuid());
    }

    /**
     * Updates the entry that ServerUtil already has for this database name and address, or creates
     * one if there is none, overwrites every field and stores it with putServer.
     */
    public static void lagreServerConfig(String databaseName, String serverAddress, String userName, String password, String clientName, DatabaseType databaseType, String uuid) {
        Server cw = ServerUtil.getServer(databaseName, serverAddress);
        if (cw == null) {
            cw = new Server();
        }
        cw.setClientName(clientName);
        cw.setServerAddress(serverAddress);
        cw.setUserName(userName);
        cw.setPassword(password);
        cw.setDatabaseName(databaseName);
        cw.setDatabaseType(databaseType);
        cw.setUuid(uuid);
        ServerUtil.putServer(cw);
    }
}
