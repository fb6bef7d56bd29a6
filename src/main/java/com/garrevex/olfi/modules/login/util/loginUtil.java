/*
 * Static login helpers: database version and client type queries on system_versjon, a cached user
 * database prefix, login through a progress dialog, logout that clears shared application state,
 * and saving server settings through ServerUtil. login resets the cached prefix and records the
 * last credentials. getLocalVersion(Server) changes Constants.currentserver and the UpdateManager
 * pool before it queries through a default jData.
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
import com.garrevex.olfi.modules.fakturaweb.FakturaWebOptions;
import com.garrevex.olfi.modules.grid.ColumnNameUtil;
import com.garrevex.olfi.modules.login.login;
import com.garrevex.olfi.modules.report.ReportCache;
import com.garrevex.olfi.tool.UpdateManager;
import com.garrevex.olfi.view.MainFrame;
import com.garrevex.pos.posfilesystem.PosUtil;
import com.garrevex.svea.options.SveaOptionsController;

import java.sql.SQLException;

import javax.swing.JFrame;
import javax.swing.SwingUtilities;

public class loginUtil {

    /**
     * Cache for getUserDb; null means not yet read, and login resets it.
     */
    private static String userdb = null;
    public static String lastUsedUserName;
    public static String lastUsedPassword;

    /**
     * Sets the current server and installs a new pool in UpdateManager, then queries; both changes
     * stay in effect after return.
     */
    public static int getLocalVersion(Server server) throws SQLException, java.lang.ClassNotFoundException {

        Constants.currentserver = server;
        BasicDbPool dbpool = new BasicDbPool();
        UpdateManager.INSTANCE.setDbpool(dbpool);
        dbpool.initPool();
        return getLocalVersion();
    }

    /**
     * Returns -1 when no 'dbversjon' row exists; jdata is closed in finally even if the query
     * throws.
     */
    public static int getLocalVersion(JDataProvider provider) {
        // hvilken versjon er det lokalt
        int localVersion = -1;

        jData jdata = provider.createJData();
        try {
            jdata.queryNoWarning("SELECT VERSJON2 FROM system_versjon where NAVN='dbversjon'");

            if (jdata.gotoFirst()) {
                localVersion = jdata.getPropertyint("versjon2");
            }

        } finally {

            jdata.close();
        }
        return localVersion;
    }

    public static int getLocalVersion() {
        // hvilken versjon er det lokalt
        int localVersion = -1;
        jData jdata = new jData();
        try {
            jdata.queryNoWarning("SELECT VERSJON2 FROM system_versjon where NAVN='dbversjon'");

            if (jdata.gotoFirst()) {
                localVersion = jdata.getPropertyint("versjon2");
            }

        } finally {

            jdata.close();
        }
        return localVersion;
    }
    /**
     * Returns 0, not -1, when no 'client' row is found.
     */
    public static int getClientType(JDataProvider provider) {
        int localVersion = 0;
        jData jdata = provider.createJData();
        try {
            jdata.queryNoWarning("SELECT VERSJON2 FROM system_versjon where NAVN='client'");

            if (jdata.gotoFirst()) {
                localVersion = jdata.getPropertyint("versjon2");
            }

        } finally {

            jdata.close();
        }
        return localVersion;
    }

    /**
     * Result is " " (one space) when there is no row or the value is null or empty; otherwise the
     * name plus a dot, e.g. "kunder" gives "kunder.". It is cached until the next login.
     */
    public static String getUserDb() {
        String brukerdatabase="";
        if (userdb==null)
        {
        jData jdata = new jData();
        try {
            jdata.queryNoWarning("SELECT brukerdatabase FROM firma where firmaid=1");

            if (jdata.gotoFirst()) {
                brukerdatabase = jdata.getPropertyString("brukerdatabase");
            }
            if (brukerdatabase == null || brukerdatabase.length() == 0) {
                brukerdatabase = " ";
            } else {
                brukerdatabase += ".";
            }

        } finally {
            jdata.close();
        }
        userdb= brukerdatabase;
        }
        else
        {
            brukerdatabase=userdb;
        }
        return brukerdatabase;
    }

    public static int login(Server server, String username, String password)
    {
     userdb = null;
     lastUsedUserName = username;
     lastUsedPassword = password;
        String title = "Logger p\u00e5...";
       
        ZProgressDialog dialog = MessageBox.createProgressBar(title);
        dialog.setProgressText("Logger p\u00e5 som "+username);
          login log = new login(username,password,server ,dialog);
         dialog.addTask(log);
        dialog.showDialog();
        // Cleared after every attempt, whether it succeeded or not.
        SveaOptionsController.client = null;
        if(log.isInitok()){
            return 0;
        }else{
            // Anything other than 0 is the error id reported by the login task after showDialog
            // returns.
            return log.getErrorID(); 
        }
        
    }

    public static void logout() {
        
        // The pool is closed first, before the workbench user, company and caches are cleared.
        UpdateManager.INSTANCE.getDbpool().close();

        Workbench.setUser(null);
        Workbench.setFirma(null);
        Workbench.clear();
        FakturaWebOptions.clear();
        UpdateManager.INSTANCE.reset();
        ColumnNameUtil.loaded = false;
        Workbench.reportLogo=null;
        Workbench.logoHentet=false;
        ReportCache.clear();
        SveaOptionsController.client = null;
        
        try {
            PosUtil.getPosUpdater().stop();
        } catch (Exception e) {
            // A NullPointerException while stopping the POS updater is ignored; any other
            // exception is shown in an error box.
            if (!(e instanceof NullPointerException)) {
                MessageBox.createErrorMessageBox(Workbench.getMainFrame(), "Feil", "feil under stopping av posupdate.", e);
            }
        }
        // The menu bar is removed only when the main frame is a MainFrame.
        if (Workbench.getMainFrame() != null && Workbench.getMainFrame() instanceof MainFrame) {

            ((JFrame) Workbench.getMainFrame()).setJMenuBar(null);

        }
        
            // UpdateManager is reset again later on the event dispatch thread, in addition to the
            // direct reset above.
            SwingUtilities.invokeLater(new Runnable() {
                @Override
                public void run() {
                    UpdateManager.INSTANCE.reset();
                }
            });
      
        ApplicationTitleManager.updateApplicationTitle();

    }

    public static void lagreServerConfig() {
        // Requires Constants.currentserver to be set, e.g. by getLocalVersion(Server); null fails
        // when the overload reads its fields.
        lagreServerConfig(Constants.currentserver);

    }

    public static void lagreServerConfig(Server server) {

        lagreServerConfig(
                server.getDatabaseName(),
                server.getServerAddress(),
                server.getUserName(),
                server.getPassword(),
                server.getClientName(),
                server.getDatabaseType(),server.getUuid());
    }

    public static void lagreServerConfig(String databaseName, String serverAddress,
            String userName, String password, String clientName, DatabaseType databaseType,String uuid) {

        // An existing entry with this database name and address is updated in place, otherwise a
        // new one is made; all seven fields are overwritten in either case.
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
