/*
 * Decides at login whether the connected database holds the schema version this build expects, and
 * upgrades it when it is behind. checkVersion first rejects a MySQL server older than 4.1, then
 * reads the stored version and returns at once on a match. When the database is behind, it checks
 * table-creation rights and upgrade permission, then runs a dry dbMetaDiff to list the changes.
 * Those changes are applied either directly or through showOppgraderBox, and a second dry diff
 * must come back empty before the new version is written to system_versjon. antDiff is static
 * state shared with callers.
 */
package com.garrevex.db.metaData;

import com.garrevex.backup.ui.UpgradeBackup;
import com.garrevex.core.Workbench;
import com.garrevex.core.config.ResourceManager;
import com.garrevex.core.progress.ProgressRunnable;
import com.garrevex.core.progress.ProgressWorker;
import com.garrevex.db.DefaultJDataProvider;
import com.garrevex.db.JDataProvider;
import com.garrevex.db.Server;
import com.garrevex.db.jData;
import com.garrevex.gui.dialog.ZDialog;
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
     * Holds the number of changes the first dry diff found in the latest checkVersion call that
     * found any; it is not reset by calls that find none or return earlier.
     */
    public static int antDiff=0;

    /**
     * Login overload: offers the backup choice, never upgrades automatically and uses the default
     * provider; the credentials feed the upgrade permission check.
     */
    public static boolean checkVersion(ProgressRunnable progress, String username, String password) {
        return checkVersion(true, false, progress, username, password, null);
    }

    /**
     * Overload without credentials, so the stored-login fallback can never match; only
     * UpgradeUtil.canUpgrade or a stored version of 0 or -1 can allow an upgrade.
     */
    public static boolean checkVersion(boolean doBackup, boolean automaticUpgrade, ProgressRunnable progress) {
        return checkVersion(doBackup, automaticUpgrade, progress, null, null, null);
    }

    /**
     * Returns true when the database can be used as it is or has been brought fully up to date. It
     * returns false for a server that is too old, missing DDL rights, refused permission, a
     * cancelled upgrade, changes left over after upgrading, or a database newer than the software.
     * Cloud mode skips every check.
     */
    public static boolean checkVersion(boolean doBackup, boolean automaticUpgrade, ProgressRunnable progress, String username, String password, JDataProvider provider) {
        if (Workbench.isCloud()) {
            return true;
        }
        if (provider == null) {
            provider = DefaultJDataProvider.getInstance();
        }
        int garrevexVersion = dbMeta.version();
        Server currentServer = Constants.currentserver;
        int dbVersion = -1;

        // This jData serves only the server version probe and is closed in finally; every later
        // step opens its own from the same provider.
        jData jdata = provider.createJData();
        try {
            // Sjekk for gammel mysql versjon FØR vi prøver å sjekke rettigheter
            if (jdata.conn.getMetaData().getDatabaseMajorVersion() < 4) {
                oldDataBase(jdata.conn.getMetaData().getDatabaseProductVersion());
                return false;
            } else if (jdata.conn.getMetaData().getDatabaseMajorVersion() == 4) {
                if (jdata.conn.getMetaData().getDatabaseMinorVersion() < 1) {
                    oldDataBase(jdata.conn.getMetaData().getDatabaseProductVersion());
                    return false;
                }
            }
        } catch (SQLException ex) {
            // An SQL error in the probe only shows a message; execution still goes on to read the
            // stored version.
            MessageBox.createErrorMessageBox(Workbench.getMainFrame(), "Feil", "Det oppstod en feil under versjonsjekken mot " + currentServer.getClientName(), ex).showDialog();
        } finally {
            jdata.close();
        }
        // The client type is read from the same provider right after the version.
        dbVersion = loginUtil.getLocalVersion(provider);
        Workbench.setClientType(loginUtil.getClientType(provider));

        // Master-databasen er merket med denne versjonen
        if (dbVersion == 999999999) {
            System.err.println("Skal ikke oppdatere - basen er master databasen");
            return true;
        }

        System.err.println("Versjonskontroll: Lokal versjon = " + dbVersion + " Siste versjon = " + garrevexVersion);

        // With equal versions no diff runs at all.
        if (dbVersion == garrevexVersion) {
            return true;
        }
        // Only on a developer client, and only if the user agrees, a newer database is treated as
        // version 0. That sends it into the upgrade branch below whenever the software version is
        // above 0, and also lifts the permission check.
        if (!Workbench.isServer() && Workbench.isDeveloperMode() && dbVersion > garrevexVersion) {
            if (QuestionDialogHelper.showQuestionMessageBox("Feil dbversjon", "Du prøver å koble til en database med versjon: " + garrevexVersion +
					    " mens databasen er versjon: " + dbVersion + ". Ønsker du å fortsette som database versjon var 0?")) {
                dbVersion = 0;
            }
        }
        if (dbVersion < garrevexVersion) {
            // Rights are tested before permission, so a user lacking DDL rights sees the no-access
            // message rather than the permission error.
            if (!checkrights(progress, provider)) {
                return false;
            }

            try {
                boolean canUpgrade = UpgradeUtil.canUpgrade(username, password);
                // A stored version of 0 or -1 allows the upgrade whatever UpgradeUtil.canUpgrade
                // returned.
                if (dbVersion==0 || dbVersion==-1) {
                    canUpgrade = true;
                }
                // Falls back to the server's stored login. A null username or password, as from the
                // three-argument overload, does not match.
                if (!canUpgrade) {
                    Server s = Constants.currentserver;
                    canUpgrade = username != null && password != null && username.equals(s.getUserName()) && password.equals(s.getPassword());
                }
                if (!canUpgrade) {
                    UpgradeUtil.getErrorMessage().showDialog();
                    return false;
                }
            } catch (NoSuchAlgorithmException ex) {
                Logger.getLogger(dbLoginCheck.class
                    .getName()).log(Level.SEVERE, null, ex);
            } catch (UnsupportedEncodingException ex) {
                Logger.getLogger(dbLoginCheck.class
                    .getName()).log(Level.SEVERE, null, ex);
            }

            // oppdater
            if (progress != null) {
                progress.setProgressText("Sjekker " + currentServer.getClientName() + " for oppdateringer...");
            }

            dbMetaDiff du = null;

            // update=false: this pass only fills the change list and touches no table definitions.
            if (progress == null) {
                du = new dbMetaDiff(false, provider);
                du.run();
            } else {
                du = new dbMetaDiff(false, provider, progress.getWorkersAsArray());
                du.run();
            }
            ArrayList endringer = du.getEndringer();

            // With an empty list no upgrade runs, but the verifying diff and the version write
            // below still happen.
            if (!endringer.isEmpty()) {
                for (int i = 0; i < endringer.size(); i++) {
                    System.err.println(endringer.get(i));
                }
                antDiff = endringer.size();
                // The automatic path upgrades through the given provider. showOppgraderBox builds
                // its dbMetaDiff without one, so it works on the default provider.
                if (automaticUpgrade) {
                    dbMetaDiff upgradeDatabaseRunnable = null;

                    if (progress == null) {
                        upgradeDatabaseRunnable = new dbMetaDiff(true, provider);
                    } else {
                        upgradeDatabaseRunnable = new dbMetaDiff(true, provider, progress.getWorkersAsArray());
                    }
                    upgradeDatabaseRunnable.run();
                } else if (!showOppgraderBox(doBackup, progress)) {
                    return false;
                }
            }

            if (progress != null) {
                progress.setProgressText(currentServer.getClientName() + " er oppgradert, sjekker databasen igjen...");
            }

            // The verifying pass is also dry; any entry left in it means the upgrade did not reach
            // the master definition.
            dbMetaDiff dux = null;
            if (progress == null) {
                dux = new dbMetaDiff(false, provider);
            } else {
                dux = new dbMetaDiff(false, provider, progress.getWorkersAsArray());
            }
            dux.run();
            List<String> remaining = dux.getEndringer();

            // The version is written only when nothing remains. An existing dbversjon row has its
            // VERSJON2 updated; otherwise a new row is inserted with an empty VERSJON.
            if (remaining.size() == 0) {
                if (progress != null) {
                    progress.resetProgress();
                    progress.setIndeterminate(true);
                    progress.setProgressText("Oppdaterer til versjon " + garrevexVersion + "...");
                }

                // Fix database version
                System.err.println("Skal oppdatere version til " + garrevexVersion);
                jData updateData = provider.createJData();
                try {
                    updateData.query("SELECT navn FROM system_versjon where NAVN='dbversjon'");
                    if (updateData.gotoFirst()) {
                        updateData.queryUpdateIntNoWarning("UPDATE system_versjon SET VERSJON2='" + garrevexVersion + "' WHERE NAVN='dbversjon'");
                    } else {
                        updateData.queryUpdateIntNoWarning("INSERT INTO system_versjon (NAVN, VERSJON, VERSJON2) VALUES ('dbversjon', '', " + garrevexVersion + ")");
                    }
                } finally {
                    updateData.close();
                }
                // dbVersion here is the starting version, or 0 after the developer override.
                DatabaseUpgradeSizeLogger.logAfterSuccessfulUpgrade(provider, currentServer.getDatabaseName(), currentServer.getClientName(), dbVersion, garrevexVersion);
                return true;
            } else {
                // Remaining changes are joined with CRLF and reported only through progress; with
                // a null progress the call just returns false.
                StringBuilder changes = new StringBuilder();
                for (String change : remaining) {
                    changes.append(change).append("\r\n");
                }
                if (progress != null) {
                    progress.addContinueErrorMessage("Det oppstod en feil under oppdatering av " + currentServer.getClientName() + ".\r\n\r\nKontakt din forhandler!", "Følgende endringer av databasen mangler:\r\n" + changes.toString());
                }
            }
            return false;
        } else {
            // Reached only when dbVersion is above the software version. Clients get the too-old
            // message, and both paths return false.
            if (!Workbench.isServer() && dbVersion > garrevexVersion) {
                showGammelVersjon(dbVersion, garrevexVersion);
                return false;
            }
            return false;
        }
    }

    /**
     * Returns true once the upgrade has run. On a server the upgrade runs without asking. On a
     * client the dialog result decides: 3 upgrades directly, 2 takes a backup first, and any other
     * value cancels. A null dialog runs them without progress workers.
     */
    private static boolean showOppgraderBox(boolean backup, ProgressRunnable dialog) {
        ProgressWorker[] workers = dialog == null ? null : dialog.getWorkersAsArray();

        boolean upgraded = false;
        // A server upgrades without a dialog and without a backup, and always reports success.
        if (Workbench.isServer()) {

            dbMetaDiff upgradeDatabaseRunnable = new dbMetaDiff(true, workers);
            upgradeDatabaseRunnable.run();
            upgraded = true;
            return upgraded;
        }

        UpgradeDatabaseQuestionDialog backupDiag = new UpgradeDatabaseQuestionDialog(backup);
        backupDiag.showDialog();

        if (backupDiag.getResult() == ZDialog.OK) // Alternativ tre, oppgrader uten backup
        {
            dbMetaDiff upgradeDatabaseRunnable = new dbMetaDiff(true, workers);
            upgradeDatabaseRunnable.run();
            upgraded = true;
        } else if (backupDiag.getResult() == ZDialog.YES) // Alternativ to tar backup av database before upgrade
        {
            // The backup runs to completion with the same workers before the upgrade starts.
            UpgradeBackup backupRunnable = new UpgradeBackup(workers);
            backupRunnable.run();
            dbMetaDiff upgradeDatabaseRunnable = new dbMetaDiff(true, workers);
            upgradeDatabaseRunnable.run();
            upgraded = true;
        }
        return upgraded;
    }

    /**
     * The message shows the software version first and the database version second.
     */
    private static void showGammelVersjon(int db, int software) {
        MessageBox.createErrorMessageBox(Workbench.getMainFrame(), "Versjonsfeil", "Din versjon av Garrevex er for gammel til å kjøres mot denne klienten.\r\nDin versjon er: " + software + "\r\nKlienten har versjon: " + db + "").showDialog();
    }

    private static void oldDataBase(String versjon) {
        MessageBox.createErrorMessageBox(Workbench.getMainFrame(), "Database versjon", "Du har en gammel versjon av Database, versjon: " + versjon + "\r\n Gå inn på www.vendor-support.example for hjelp med oppgradering.").showDialog();
    }

    /**
     * Probes DDL rights by creating and dropping a scratch table named tmp. The first drop ignores
     * its error, so a tmp table left by an earlier run cannot block the create. Any SQLException
     * from the create or the final drop shows the no-access message with the error code and
     * returns false.
     */
    private static boolean checkrights(ProgressRunnable progress, JDataProvider provider) {
        if (progress != null) {
            progress.setProgressText("Sjekker rettigheter...");
        }
        jData jdata = provider.createJData();
        try {
            Statement statement = jdata.conn.createStatement(ResultSet.TYPE_SCROLL_SENSITIVE, ResultSet.CONCUR_UPDATABLE);
            try {
                statement.executeUpdate("drop table tmp");
            } catch (SQLException ex) {
            }

            statement.executeUpdate("CREATE TABLE tmp( ID int(11) unsigned NOT NULL default '0' , PRIMARY KEY  (ID))");
            statement.executeUpdate("drop table tmp");
            if (statement != null) {
                statement.close();
            }
        } catch (SQLException ex) {
            ex.printStackTrace();
            MessageBox.createErrorMessageBox(Workbench.getMainFrame(), ResourceManager.getString("db.upgrade.dbLoginCheck.noAccess.title"), ResourceManager.getString("db.upgrade.dbloginCheck.noAccess.message") + ex.getErrorCode() + "\r\n" + ex.getMessage()).showDialog();
            return false;
        } finally {
            jdata.close();
        }
        return true;
    }

}
