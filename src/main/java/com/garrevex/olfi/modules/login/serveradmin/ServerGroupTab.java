/*
 * Shows the saved Server entries in a grouped table and attaches the admin actions to its side-bar
 * menu groups and its right-click menu. The actions are open, create and delete, test and upgrade,
 * database version reset and table repair. The rest are address change, import and export,
 * creating a MySQL user for each database, and running a typed statement on every selected server.
 * initializeData fills serverList and serverModel, and addServer, addRows and getTableModel all
 * depend on them. The upgrade and reset actions write each server into the static Constants fields
 * and hand a new BasicDbPool to UpdateManager before touching that server's database.
 */
package com.garrevex.olfi.modules.login.serveradmin;

import com.garrevex.gui.dialog.ZDialog;
import com.jidesoft.grid.DefaultGroupTableModel;
import com.jidesoft.grid.GroupTable;
import com.jidesoft.grid.MultiTableModel;
import com.jidesoft.grid.SortableTable;
import com.jidesoft.grid.TableCustomizer;
import com.jidesoft.grid.TableModelWrapperUtils;
import com.garrevex.core.Workbench;
import com.garrevex.core.client.ServerUtil;
import com.garrevex.core.exceptions.NotFoundException;
import com.garrevex.core.progress.ProgressRunnable;
import com.garrevex.core.progress.ProgressWorker;
import com.garrevex.core.util.FileUtil;
import com.garrevex.core.util.PasswordGenerator;
import com.garrevex.db.BasicDbPool;
import com.garrevex.db.Server;
import com.garrevex.db.jData;
import com.garrevex.db.metaData.dbLoginCheck;
import com.garrevex.gui.actions.FileChooserAction;
import com.garrevex.gui.components.idnamecombotable.DefaultIdNameRow;
import com.garrevex.gui.components.idnamecombotable.IdNameComboTable;
import com.garrevex.gui.components.idnamecombotable.IdNameRow;
import com.garrevex.gui.components.overlay.Overlayable;
import com.garrevex.gui.components.progress.AbstractSimpleProgressAction;
import com.garrevex.gui.components.progress.ProgressListener;
import com.garrevex.gui.components.view.table.GroupTableTab;
import com.garrevex.gui.components.view.table.interfaces.GroupTableModelCustomizer;
import com.garrevex.gui.dialog.ZProgressDialog;
import com.garrevex.gui.dialog.model.InputDialog;
import com.garrevex.gui.dialog.utilities.QuestionDialogHelper;
import com.garrevex.gui.icons.GarrevexIcons;
import com.garrevex.gui.utilities.InputBox;
import com.garrevex.gui.utilities.MessageBox;
import com.garrevex.olfi.domain.Constants;
import com.garrevex.olfi.modules.agency.services.AgencyRemoteService;
import com.garrevex.olfi.modules.login.serveradmin.actions.CreateGlobalEmailSettingsAction;
import com.garrevex.olfi.modules.login.serveradmin.actions.CreateServerAction;
import com.garrevex.olfi.modules.login.serveradmin.actions.DeleteServerAction;
import com.garrevex.olfi.modules.login.serveradmin.actions.ExportServersAction;
import com.garrevex.olfi.modules.login.serveradmin.actions.FixVat;
import com.garrevex.olfi.modules.login.serveradmin.actions.ImportReportAction;
import com.garrevex.olfi.modules.login.serveradmin.actions.ImportServersAction;
import com.garrevex.olfi.modules.login.serveradmin.actions.LoginToServerAction;
import com.garrevex.olfi.modules.login.serveradmin.actions.SetReportTextAction;
import com.garrevex.olfi.modules.login.serveradmin.actions.TestServerAction;
import com.garrevex.olfi.modules.user.UpgradeUtil;
import com.garrevex.olfi.tool.UpdateManager;
import com.garrevex.olfi.tool.dnd.FileDrop;

import java.awt.Desktop;
import java.awt.event.ActionEvent;
import java.io.File;
import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JCheckBox;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JPasswordField;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.event.TableModelEvent;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.TableModel;

import org.apache.commons.beanutils.BeanUtils;

/**
 * A group table tab typed on Server: its rows come from getRows and are grouped by the single
 * column that getGroupColumns returns.
 */
public class ServerGroupTab extends GroupTableTab<Server> {

    /**
     * Set by initializeData from ServerUtil.getServers and null before that; the same list goes to
     * ServerTableModel, is returned by getRows, and fills the user-base combo in the unique-user
     * action.
     */
    private List<Server> serverList;
    /**
     * The table model that addServer and addRows update before the base class is told about new
     * rows; it is also what getTableModel returns.
     */
    private ServerTableModel serverModel;
    /**
     * Passed to LoginToServerAction and returned by getOverlayable.
     */
    private final Overlayable overlayable;

    /**
     * Only wires up actions, listeners and table customizers; no server data is read here, so
     * serverList and serverModel stay null until initializeData runs.
     */
    public ServerGroupTab(Overlayable overlayable) {
        super("ServerTabbb");
        this.overlayable = overlayable;
        setAddDefaultDeleteKeyListener(true);


        // Opening a row (the default open action) logs in to that server, using the overlayable
        // given to this tab.
        setDefaultOpenAction(new LoginToServerAction(this, overlayable));
        setDefaultCreateAction(new CreateServerAction(this));
        setDefaultDeleteAction(new DeleteServerAction(this));
        // First menu group: test, upgrade to current version, reset database version and repair,
        // each acting on the current selection.
        addDefaultVerticalBarMenuGroupAction(new TestServerAction(this),
                new AbstractSimpleProgressAction("Oppgrader merkede klienter til gjeldende versjon") {
                    @Override
                    public ProgressRunnable getProgressRunnable(ZProgressDialog dialog) {
                        return new ProgressRunnable(dialog) {
                            @Override
                            public void run() {
                                // When upgrades are disabled globally, an error is reported and no
                                // server is touched.
                                if (UpgradeUtil.isUpgradeGloballyDisabled()) {
                                    addErrorMessage("Oppdatering er disablet av adminstrator");
                                    return;
                                }

                                // Copies the selection so the loop works on a snapshot taken when
                                // the run starts.
                                List<Server> selectedObjects = new ArrayList(getSelectedObjects());
                                // There is no per-client progress count; progress stays
                                // indeterminate and the banner title below shows "n of m" instead.
                                setMaximumProgress(0);
                                setIndeterminate(true);
                                setProgressText("Klargjør oppgraderingen");
                                int client = 1;
                                for (Server s : selectedObjects) {

                                    // BasicDbPool and the version check below get no server
                                    // argument, so these static fields are set first; the pool
                                    // that initPool creates is then bound to the server this loop
                                    // step last wrote here.
                                    Constants.server = s.getServerAddress();
                                    Constants.currentserver = s;
                                    Constants.klient = s.getDatabaseName();

                                    // Post-increment makes the first banner read "1 of N", for
                                    // example "1 of 3", then "2 of 3".
                                    dialog.setBannerTitle("Oppgraderer klient " + (client++) + " av " + selectedObjects.size());
                                    boolean isPoolInit = false;
                                    try {
                                        setProgressText("Sjekker " + s.getClientName() + " databasen...");
                                        BasicDbPool dbpool = new BasicDbPool();
                                        UpdateManager.INSTANCE.setDbpool(dbpool);
                                        // If the pool cannot start, the server is skipped with
                                        // only a stderr line, so the completion report has no
                                        // entry for it.
                                        isPoolInit = dbpool.initPool();
                                        if (!isPoolInit) {
                                            System.err.println("Klarte ikke å init pool");
                                            continue;
                                        }
                                        try {
                                            // A false result or any exception from the version
                                            // check gives the same "could not upgrade" line; only
                                            // a true result is reported as upgraded.
                                            if (!dbLoginCheck.checkVersion(false, true, this)) {
                                                addCompletionMessage("- Kunne ikke oppgradere " + s.getClientName());
                                                continue;
                                            }
                                            addCompletionMessage("- " + s.getClientName() + " er oppgradert");
                                        } catch (Exception e) {
                                            addCompletionMessage("- Kunne ikke oppgradere " + s.getClientName());
                                        }
                                    } catch (Exception e) {
                                        addCompletionMessage("- Kunne ikke oppgradere " + s.getClientName() + "\n "
                                                + "    Det oppstod en feil under tilkobling til databasen.\n"
                                                + "     Server:" + s.getServerAddress() + "\n"
                                                + "     schema: " + s.getDatabaseName() + "\n     "
                                                + e.getMessage());
                                    }
                                }
                            }

                        };
                    }

                }, new AbstractSimpleProgressAction("Resett databaseversjon") {
                    @Override
                    public ProgressRunnable getProgressRunnable(ZProgressDialog dialog) {
                        return new ProgressRunnable(dialog) {
                            @Override
                            public void run() {
                                if (UpgradeUtil.isUpgradeGloballyDisabled()) {
                                    addErrorMessage("Oppdatering er disablet av adminstrator");
                                    return;
                                }

                                // Reset follows the same pattern as upgrade, but instead of
                                // checking the version it writes '0' into VERSJON2 of the
                                // dbversjon row.
                                List<Server> selectedObjects = new ArrayList(getSelectedObjects());
                                setMaximumProgress(0);
                                setIndeterminate(true);

                                int client = 1;
                                for (Server s : selectedObjects) {

                                    // Sets the target server in the shared static fields before
                                    // the pool is built, as in the upgrade action.
                                    Constants.server = s.getServerAddress();
                                    Constants.currentserver = s;
                                    Constants.klient = s.getDatabaseName();

                                    dialog.setBannerTitle("Resetter klient " + (client++) + " av " + selectedObjects.size());

                                    boolean isPoolInit = false;
                                    try {
                                        setProgressText("Sjekker " + s.getClientName() + " databasen...");
                                        BasicDbPool dbpool = new BasicDbPool();
                                        UpdateManager.INSTANCE.setDbpool(dbpool);
                                        isPoolInit = dbpool.initPool();
                                        if (!isPoolInit) {
                                            System.err.println("Klarte ikke å init pool");
                                            continue;
                                        }
                                        try {
                                            // Closing in finally frees the jData even when the
                                            // update throws; a server that succeeds adds no
                                            // completion line, so the report lists only failures.
                                            jData sql = new jData();
                                            try {
                                                sql.queryUpdateInt("UPDATE `system_versjon` SET `VERSJON2`='0' WHERE (`NAVN`='dbversjon')");
                                            } finally {
                                                sql.close();
                                            }
                                        } catch (Exception e) {
                                            // A failed reset reports the same "could not upgrade"
                                            // text that the upgrade action uses.
                                            addCompletionMessage("- Kunne ikke oppgradere " + s.getClientName());
                                        }
                                    } catch (Exception e) {
                                        addCompletionMessage("- Kunne ikke oppgradere " + s.getClientName() + "\n "
                                                + "    Det oppstod en feil under tilkobling til databasen.\n"
                                                + "     Server:" + s.getServerAddress() + "\n"
                                                + "     schema: " + s.getDatabaseName() + "\n     "
                                                + e.getMessage());
                                    }
                                }
                            }

                        };
                    }

                },
                new AbstractSimpleProgressAction("Reparer klient") {
                    @Override
                    public ProgressRunnable getProgressRunnable(ZProgressDialog dialog) {
                        return new ProgressRunnable(dialog) {
                            @Override
                            public void run() {

                                // Repair does not use the shared pool or Constants: each server
                                // gets its own connection from its stored address, schema, user
                                // and password, plus the two fixed numeric limits.
                                List<Server> selectedObjects = new ArrayList(getSelectedObjects());
                                StringBuilder report = new StringBuilder();

                                for (Server s : selectedObjects) {
                                    try {
                                        setProgressText("Reparerer " + s.getDatabaseName());
                                        report.append("Reparerer ").append(s.getDatabaseName()).append("\r\n");
                                        // Try-with-resources closes the connection after
                                        // repairAllTables, whose returned text is added to the
                                        // running report.
                                        try (Connection con = AgencyRemoteService.getRawConnection(s.getServerAddress(), s.getDatabaseName(), s.getUserName(), s.getPassword(), 10000, 100000)) {
                                            report.append(AgencyRemoteService.repairAllTables(con));
                                        }
                                    } catch (SQLException ex) {
                                        ex.printStackTrace();
                                        addContinueErrorMessage("Kunne ikke reparere klienten " + s.getDatabaseName() + ": " + ex.getMessage() + "\n\nØnsker du å prøve neste klient?", ex);
                                        if (isStop()) {
                                            addCompletionMessage(report.toString());
                                            return;
                                        }
                                    }

                                }

                                // The whole report goes out as one completion message after the
                                // last server.
                                addCompletionMessage(report.toString());

                            }

                        };
                    }

                });

        // Developer mode only: shows the selected server's stored password after a matching
        // passphrase is typed; with no selection, the NotFoundException is only logged.
        if (Workbench.isDeveloperMode()) {
            addVerticalBarMenuGroup("Devmode", new AbstractAction("Vis") {
                @Override
                public void actionPerformed(ActionEvent e) {
                    if ("iddqd".equals(InputBox.showTextInputBoxSingleLine("Pass", "pass", ""))) {
                        try {
                            MessageBox.showMessageBox("pass opp", getSelectedObject().getPassword());
                        } catch (NotFoundException ex) {
                            Logger.getLogger(ServerGroupTab.class.getName()).log(Level.SEVERE, null, ex);
                        }
                    }

                }
            });
        }

        // Each time a progress run finishes, a new FileDrop is attached to the table's scroll pane
        // so .serv files can be dragged onto the list.
        addProgressListener(new ProgressListener() {

            @Override
            public void progressStarted() {
                //do nothing
            }

            @Override
            public void progressFinished() {
                new FileDrop(getTableScrollPane(), new FileDrop.Listener() {

                    @Override
                    public void filesDropped(File[] files, Object source) {
                        // Only a drop of exactly one file whose name ends in ".serv", in any
                        // letter case, is handled; any other drop is ignored without a message.
                        if (files.length == 1) {
                            if (files[0].getName().toLowerCase().endsWith(".serv")) {
                                File file = files[0];
                                try {
                                    String serverImports = FileUtil.readFileText(file);
                                    List<Server> servers = ServerUtil.importServers(serverImports);
                                    // Reloads the table, then appends the imported servers; an
                                    // empty import result is reported as a wrong format or an
                                    // empty file.
                                    refresh();
                                    if (!servers.isEmpty()) {
                                        addRows(servers.toArray(new Server[servers.size()]));
                                    } else {
                                        MessageBox.createErrorMessageBox("Feil ved import", "Kunne ikke importere filen:\n" + file.getAbsolutePath() + "\nFilen har feil format, eller inneholder ingen data!").showDialog();
                                    }

                                } catch (IOException ex) {
                                    MessageBox.createErrorMessageBox("Feil ved import", "Kunne ikke importere filen:\n" + file.getAbsolutePath(), ex).showDialog();
                                }
                            }
                        }
                    }
                });

            }
        });


        // Second menu group: export, change address, import, unique database users, report import,
        // global e-mail settings, typed statement, report text and VAT fix.
        addVerticalBarMenuGroup("Import / Eksport", new ExportServersAction(this),
                new AbstractAction("Bytt serveradresse") {
                    @Override
                    public void actionPerformed(ActionEvent e) {
                        // The prompt is filled with the first selected server's address; Cancel
                        // returns null and nothing changes. Otherwise every selected server gets
                        // the same address in memory only, since this action does not call
                        // ServerUtil.putServer.
                        List<Server> selectedObjects = getSelectedObjects();
                        if (!selectedObjects.isEmpty()) {
                            String newAddress = InputBox.showTextInputBoxSingleLine("Ny adresse", null, null, selectedObjects.get(0).getServerAddress());
                            if (newAddress == null) {
                                return;
                            }

                            for (Server s : selectedObjects) {
                                s.setServerAddress(newAddress);
                            }

                            // Regroups and refreshes so the table shows the changed addresses.
                            getGroupTableModel().groupAndRefresh();
                        }
                    }
                },
                new ImportServersAction(this),
                new AbstractSimpleProgressAction("Tilegn unik databasebruker", GarrevexIcons.getIcon("images/logos/logo_16x16.png")) {
                    @Override
                    public ProgressRunnable getProgressRunnable(final ZProgressDialog dialog) {
                        return new ProgressRunnable(dialog) {
                            @Override
                            public void run() {

                                // Nothing is changed unless the user confirms that a MySQL user
                                // named after each database will be created.
                                if (!QuestionDialogHelper.showQuestionMessageBox("Bekreft endring", "Dette vil medføre at alle valgte klienter får opprettet en mysql bruker med samme navn som databasenavnet.\n\nØnsker du å fortsette?")) {
                                    return;
                                }

                                // Dialog inputs: superuser name (default root) and password, a
                                // user-base database picked from all servers, not only the
                                // selected ones, and a host pattern ("%" matches any host in
                                // MySQL). Two check boxes choose whether to update the saved
                                // servers and whether to drop the user first.
                                final JTextField user = new JTextField("root");
                                final JPasswordField pass = new JPasswordField("");
                                final ArrayList<IdNameRow> idNameRows = new ArrayList();
                                for (Server s : serverList) {
                                    idNameRows.add(new DefaultIdNameRow(s, s.getDatabaseName(), s.getClientName()));
                                }
                                final IdNameComboTable idNameComboTable = new IdNameComboTable(idNameRows, true);
                                final JTextField ipLimitation = new JTextField("%");
                                final JCheckBox updateLocalServers = new JCheckBox("");
                                final JCheckBox deleteUser = new JCheckBox("");
                                InputDialog createInputBox = InputBox.createInputBox("Brukerinformasjon");
                                createInputBox.addInputField("Superuser brukernavn", user);
                                createInputBox.addInputField("Superuser passord", pass);
                                createInputBox.addInputField("", new JLabel("For de med felles brukerbase"));
                                createInputBox.addInputField("Selgerbase", idNameComboTable);
                                createInputBox.addInputField("", new JLabel("% for alle"));
                                createInputBox.addInputField("Tillat kun pålogging fra ip:", ipLimitation);
                                createInputBox.addInputField("Oppdater lokal serverinfo", updateLocalServers);
                                createInputBox.addInputField("Slett bruker før oppretting", deleteUser);

                                // 3 is the dialog's confirm result
                                if (createInputBox.showDialog() != ZDialog.OK) {
                                    return;
                                }

                                // The MySQL driver is loaded by class name before any statement;
                                // if that fails an error is shown and the run ends.
                                final String JDBC_DRIVER = "com.mysql.jdbc.Driver";
                                Server userServer;

                                try {
                                    Class.forName(JDBC_DRIVER);
                                    userServer = null;
                                } catch (Exception ex) {
                                    MessageBox.createErrorMessageBox("Ingen mysql driver", "Kunne ikke laste mysql driver", ex, false).showDialog();
                                    return;
                                }

                                // With no user-base row picked, NotFoundException leaves
                                // userServer null, and the extra grant on the selger table is
                                // skipped for every server.
                                try {
                                    IdNameRow selectedIdNameRow = idNameComboTable.getSelectedIdNameRow();
                                    userServer = (Server) selectedIdNameRow.getSource();
                                } catch (NotFoundException ex) {
                                }

                                // The selected servers are processed; nyServerListe gathers the
                                // servers that end up with new credentials, for the export file.
                                final List<Server> serversToUpdate = getSelectedObjects();
                                final List<Server> nyServerListe = new ArrayList(serversToUpdate.size());

                                StringBuilder sqlLog = new StringBuilder();
                                StringBuilder log = new StringBuilder();
                                StringBuilder userLog = new StringBuilder();

                                // createSuccess counts executed CREATE USER statements and
                                // accessSuccess counts executed database grants; they are compared
                                // after the loop.
                                int createSuccess = 0;
                                int accessSuccess = 0;

                                for (Server server : serversToUpdate) {

                                    setProgressText("Sjekker server: " + server.getDatabaseName() + " - " + server.getClientName());
                                    log.append("\nSjekker server: ").append(server.getDatabaseName()).append(" - ").append(server.getClientName());

                                    String databaseName = server.getDatabaseName();

                                    // Names of up to 6 characters are used unchanged; longer ones
                                    // keep their first 6 characters plus the absolute hashCode of
                                    // the rest. For example "abcdefgh" gives "abcdef" +
                                    // abs("gh".hashCode()) = "abcdef" + 3297 = "abcdef3297".
                                    String uniqueUserName = databaseName.length() > 6 ? databaseName.substring(0, 6) + Math.abs(databaseName.substring(6).hashCode()) : databaseName;

                                    // A result longer than 15 characters is cut to its first 16,
                                    // so a 17-character name loses only its last character.
                                    if (uniqueUserName.length() > 15) {
                                        uniqueUserName = uniqueUserName.substring(0, 16);
                                    }

                                    // The match test ignores letter case; with "delete user first"
                                    // ticked the server is processed even when the stored user
                                    // already has the generated name.
                                    String userName = server.getUserName();
                                    // This reports the case and skips the server without changing
                                    // it.
                                    if (uniqueUserName.equalsIgnoreCase(userName) && !deleteUser.isSelected()) {
                                        setProgressText(" Brukernavn er det samme som databasenavn, gjør ingen endring");
                                        log.append(" Brukernavn er det samme som databasenavn, gjør ingen endring");
                                        continue;
                                    }

                                    // A failed DROP USER is only logged, since the user may not
                                    // exist, and the run goes on to create it.
                                    if (deleteUser.isSelected()) {
                                        String dropUserStatment = ("DROP USER " + quoteLiteral(uniqueUserName));
                                        log.append("\nSletter bruker om den finnes: ").append(uniqueUserName);
                                        sqlLog.append("\n").append(dropUserStatment);
                                        try {
                                            executeQuery(dropUserStatment, server.getServerAddress(), user.getText(), pass.getText());
                                        } catch (SQLException ex) {
                                            log.append("\n Fikk ikke slettet bruker, finnes den kanskje ikke? Fortsetter operasjon");
                                        }
                                    }

                                    // A new 20-character alphanumeric password is generated for
                                    // each server.
                                    String password = PasswordGenerator.generateAlphaNumericPassword(20, true);
                                    // Builds CREATE USER 'name'@'host' IDENTIFIED BY 'password'
                                    // with every value quoted by quoteLiteral.
                                    String createUserStatement = ("CREATE USER " + quoteLiteral(uniqueUserName) + "@" + quoteLiteral(ipLimitation.getText()) + " IDENTIFIED BY " + quoteLiteral(password));

                                    // The event and user logs record the user and password before
                                    // the statement runs; a failure only appends a line after
                                    // them.
                                    log.append("\nOpprettet mysql bruker ").append(uniqueUserName).append("@").append(ipLimitation.getText()).append(" til databasen ").append(server.getServerAddress()).append("/").append(server.getDatabaseName()).append(" med passordet '").append(password).append("'");
                                    sqlLog.append("\n").append(createUserStatement);
                                    userLog.append("\n").append(uniqueUserName).append(" passord: ").append(password).append(" ip limitering: ").append(ipLimitation.getText());

                                    // A failed CREATE USER ends the whole loop with break, so
                                    // later servers are left untouched.
                                    try {
                                        executeQuery(createUserStatement, server.getServerAddress(), user.getText(), pass.getText());
                                        createSuccess++;
                                    } catch (SQLException ex) {
                                        sqlLog.append("\n SQL feilet: " + ex.toString());
                                        log.append("\n Fikk ikke opprettet bruker: " + ex.toString());
                                        break;
                                    }

                                    try {
                                        // Grants all privileges on every table of the server's own
                                        // database to the new user and host; a failure here also
                                        // ends the loop, which leaves createSuccess above
                                        // accessSuccess.
                                        String giveAccessStatmenet = "GRANT ALL PRIVILEGES on " + quoteIdentifier(databaseName) + ".* to " + quoteLiteral(uniqueUserName) + "@" + quoteLiteral(ipLimitation.getText()) + " identified by " + quoteLiteral(password);
                                        sqlLog.append("\n" + giveAccessStatmenet);
                                        executeQuery(giveAccessStatmenet, server.getServerAddress(), user.getText(), pass.getText());
                                        log.append("\n Bruker ").append(uniqueUserName).append("@").append(ipLimitation.getText()).append(" ble gitt tilgang til databasen ").append(server.getServerAddress()).append("/").append(server.getDatabaseName()).append(" med passordet '").append(password).append("'");
                                        accessSuccess++;


                                        // With "update local server info" unticked, a BeanUtils
                                        // copy gets the new credentials and is used only for
                                        // export, leaving the table row unchanged. With it ticked,
                                        // the original Server is changed and saved through
                                        // ServerUtil.putServer. A failed property copy is only
                                        // logged, and the copy still gets the new user name and
                                        // password.
                                        if (!updateLocalServers.isSelected()) {
                                            Server server1 = new Server();
                                            try {
                                                BeanUtils.copyProperties(server1, server);
                                            } catch (IllegalAccessException ex) {
                                                Logger.getLogger(ServerGroupTab.class.getName()).log(Level.SEVERE, null, ex);
                                            } catch (InvocationTargetException ex) {
                                                Logger.getLogger(ServerGroupTab.class.getName()).log(Level.SEVERE, null, ex);
                                            }
                                            server1.setUserName(uniqueUserName);
                                            server1.setPassword(password);
                                            nyServerListe.add(server1);
                                        } else {
                                            server.setUserName(uniqueUserName);
                                            server.setPassword(password);
                                            nyServerListe.add(server);
                                            ServerUtil.putServer(server);
                                        }
                                    } catch (SQLException ex) {
                                        sqlLog.append("\n SQL feilet: " + ex.toString());
                                        log.append("\n Fikk ikke gitt rettigheter til databasen !");
                                        break;
                                    }


                                    // With a user base picked, the new user is also granted access
                                    // to its selger table; a failure is only logged and counts
                                    // toward neither total.
                                    if (userServer != null) {
                                        String giveAccessStatmenetToUserBase = "GRANT ALL PRIVILEGES on " + quoteIdentifier(userServer.getDatabaseName()) + ".selger to " + quoteLiteral(uniqueUserName) + "@" + quoteLiteral(ipLimitation.getText()) + " identified by " + quoteLiteral(password);
                                        sqlLog.append("\n" + giveAccessStatmenetToUserBase);
                                        try {
                                            executeQuery(giveAccessStatmenetToUserBase, server.getServerAddress(), user.getText(), pass.getText());
                                            log.append("\n Bruker ").append(uniqueUserName).append("@").append(ipLimitation.getText()).append(" ble gitt tilgang til tabellen selger på databasen ").append(server.getServerAddress()).append("/").append(userServer.getDatabaseName()).append(" med passordet '").append(password).append("'");
                                        } catch (SQLException ex) {
                                            Logger.getLogger(ServerGroupTab.class.getName()).log(Level.SEVERE, null, ex);
                                        }

                                    }

                                }

                                // Unequal totals mean at least one user was created without its
                                // database grant.
                                if (createSuccess != accessSuccess) {
                                    log.append("\n\nAdvarsel, det var ikke alle brukere som fikk korrekt tilgang!");
                                }

                                // Runs only if at least one user was created. The folder dialog
                                // reopens until a folder is approved, because the loop has no
                                // other exit.
                                if (createSuccess > 0) {
                                    FileChooserAction fileChooserAction = new FileChooserAction("fixServerUser");
                                    fileChooserAction.setSaveDialog(true);

                                    fileChooserAction.setSelectionMode(JFileChooser.DIRECTORIES_ONLY);
                                    while (!fileChooserAction.isResultApproved()) {
                                        fileChooserAction.actionPerformed(null);
                                    }

                                    File file;
                                    // One server gives a file named after its database, several
                                    // give a fixed list name; getNextAvailableFile picks the file
                                    // name actually written.
                                    if (nyServerListe.size() == 1) {
                                        file = FileUtil.getNextAvailableFile(new File(fileChooserAction.getSelectedFile(), nyServerListe.get(0).getDatabaseName() + ".serv"));
                                    } else {
                                        file = FileUtil.getNextAvailableFile(new File(fileChooserAction.getSelectedFile(), "GarrevexServerListe.serv"));
                                    }

                                    // Writes the exported servers with their new credentials, then
                                    // opens the containing folder; a write failure is noted in the
                                    // event log.
                                    String exportServers = ServerUtil.exportServers(nyServerListe.toArray(new Server[nyServerListe.size()]));
                                    try {
                                        FileUtil.writeString(file, exportServers);
                                        Desktop.getDesktop().open(file.getParentFile());
                                        log.append("\n\nServerfil lagret til: ").append(file.getAbsolutePath());
                                    } catch (IOException ex) {
                                        log.append("\n\nKunne ikke skrive serverliste til fil: ").append(file.getAbsolutePath());
                                    }
                                }

                                // A single message holds three sections: the statements run, the
                                // event log and the created users with their passwords.
                                addCompletionMessage("Spørringer kjørt: " + sqlLog + "\n\n\nHendelsesløp: " + log + "\n\n\nBrukere opprettet: " + userLog);
                            }

                            // Doubles backslashes, then single quotes, and wraps the result in
                            // single quotes; for example O'Brien becomes 'O''Brien' and a\b
                            // becomes 'a\\b'.
                            private String quoteLiteral(String value) {
                                return "'" + value.replace("\\", "\\\\").replace("'", "''") + "'";
                            }

                            // Doubles backticks and wraps the name in backticks; for example my`db
                            // becomes `my``db`.
                            private String quoteIdentifier(String name) {
                                return "`" + name.replace("`", "``") + "`";
                            }

                            // Opens a new connection for each statement to the bare server address
                            // with no database in the URL, using the superuser credentials;
                            // try-with-resources closes it after executeUpdate.
                            private void executeQuery(String sql, String serverAddress, String userName, String password) throws SQLException {
                                final String JDBC_URL = "jdbc:mysql://" + serverAddress;
                                try (Connection con = DriverManager.getConnection(JDBC_URL, userName, password)) {
                                    Statement statement = con.createStatement(ResultSet.TYPE_SCROLL_SENSITIVE, ResultSet.CONCUR_READ_ONLY);
                                    statement.executeUpdate(sql);
                                }
                            }
                        };

                    }
                }, new ImportReportAction(this),
                new CreateGlobalEmailSettingsAction(this),
                new AbstractAction("Kjør spørring", GarrevexIcons.getIcon("images/logos/logo_16x16.png")) {
                    @Override
                    public void actionPerformed(ActionEvent e) {
                        // Cancel (null) does nothing. Otherwise the same text runs as an update on
                        // every selected server's own database with that server's stored
                        // credentials, and the update counts are summed.
                        String queryText = InputBox.showTextInputBox("Spørring", "Fyll inn spørrin som skal kjøres", null);
                        if (queryText != null) {

                            int changed = 0;

                            for (Server s : getSelectedObjects()) {
                                String serverAddress = s.getServerAddress();
                                String username = s.getUserName();
                                String password = s.getPassword();

                                final String JDBC_URL = "jdbc:mysql://" + serverAddress + "/" + s.getDatabaseName();
                                // Each server gets its own connection, closed by
                                // try-with-resources; an SQL error shows a dialog for that server
                                // and the loop goes on to the next.
                                try (Connection con = DriverManager.getConnection(JDBC_URL, username, password)) {
                                    changed += con.createStatement(ResultSet.TYPE_SCROLL_SENSITIVE, ResultSet.CONCUR_READ_ONLY).executeUpdate(queryText);
                                } catch (SQLException ex) {
                                    MessageBox.createErrorMessageBox("Feil", "Det oppstod en feil! " + ex.getMessage(), ex).showDialog();
                                }
                            }

                            // The total is the sum over all servers that succeeded, for example 2
                            // + 0 + 5 gives "7 rader ble endret".
                            MessageBox.createMessageBox("Ferdig", changed + " rader ble endret").showDialog();
                        }
                    }
                }, new SetReportTextAction(this),
                new FixVat(this)
        );

        // Developer mode only: unwraps the table's model down to the class of getTableModel and
        // fires an UPDATE event for row 1, all columns.
        if (Workbench.isDeveloperMode()) {
            addVerticalBarMenuGroup("Developer", new AbstractAction("Test tablechanged") {
                @Override
                public void actionPerformed(ActionEvent e) {
                    try {
                        TableModel actualModel = TableModelWrapperUtils.getActualTableModel(getTable().getModel(), getTableModel().getClass());
                        ((AbstractTableModel) actualModel).fireTableChanged(new TableModelEvent(actualModel, 1, 1, TableModelEvent.ALL_COLUMNS, TableModelEvent.UPDATE));
                    } catch (IllegalAccessException ex) {
                        ex.printStackTrace();
                    }

                }
            });
        }


        // Puts the menu-group actions above into the table's right-click menu as well.
        setAddVerticalBarMenuGroupsToMousePopup(true);
        // For a GroupTable, tree lines are hidden. Every table is cast to SortableTable so that
        // editing starts only on a double click, and the row height grows by one pixel.
        addTableCustomizer(new TableCustomizer() {
            @Override
            public void customize(JTable table) {
                if (table instanceof GroupTable) {
                    ((GroupTable) table).setShowLeafNodeTreeLines(false);
                    ((GroupTable) table).setShowTreeLines(false);
                }
                ((SortableTable) table).setClickCountToStart(2);
                table.setRowHeight(table.getRowHeight() + 1);
            }
        });

    }

    public Overlayable getOverlayable() {
        return overlayable;
    }

    /**
     * Needs initializeData to have run, since serverModel is null before that. Adds the row to the
     * model, saves the server through ServerUtil, then inserts it at index 0 of the tab's rows.
     */
    public void addServer(Server serverToAdd) {
        serverModel.addRow(serverToAdd);
        ServerUtil.putServer(serverToAdd);
        insertRow(0, serverToAdd);
    }

    @Override
    public int[] getGroupColumns() {
        return new int[]{0};
    }

    @Override
    public List<Server> getRows() {
        return serverList;
    }

    @Override
    public void initializeData() {
        serverList = ServerUtil.getServers();
        serverModel = new ServerTableModel(this, serverList);

        addGroupTableCustomizer(new GroupTableModelCustomizer() {
            @Override
            public void customizeGroupTableModel(DefaultGroupTableModel groupTableModel) {
                groupTableModel.setSingleLevelGrouping(true);
                groupTableModel.setDisplayGroupColumns(true);
            }
        });

    }

    @Override
    public boolean addRows(Server... objects) {
        serverModel.addRows(objects.length);
        return super.addRows(objects);
    }

    @Override
    public MultiTableModel getTableModel() {
        return serverModel;
    }

    private void AbstractSimpleProgressAction(String reparer_klient) {
    }

}
