/*
 * Handles switching between an agency main client and the clients it manages, and records time
 * spent in them. When logging into a managed client, it stores the login time and adds a "back to
 * main client" button to the toolbar. Logging off from a client other than the main one stores the
 * logout time. Back on the main client, those times are registered as hours on the last used
 * client, if time tracking and a wage type are set, and lastUsedAgencyClientId is reset to 0 so
 * hours are booked only once.
 */
package com.garrevex.olfi.modules.agency.core;

import com.jidesoft.swing.ButtonStyle;
import com.jidesoft.swing.JideButton;
import com.garrevex.core.Workbench;
import com.garrevex.core.progress.ProgressRunnable;
import com.garrevex.core.progress.ProgressWorker;
import com.garrevex.db.jData;
import com.garrevex.gui.dialog.ZProgressDialog;
import com.garrevex.gui.icons.GarrevexIcons;
import com.garrevex.gui.utilities.MessageBox;
import com.garrevex.olfi.domain.Constants;
import com.garrevex.olfi.modules.agency.services.AgencyHelper;
import com.garrevex.olfi.modules.agency.services.AgencyHourService;
import com.garrevex.olfi.modules.agency.ui.options.AgencyAdminOptions;
import com.garrevex.olfi.tool.UpdateManager;
import com.garrevex.olfi.view.MenuBuilder;
import com.garrevex.systemevents.login.LogEvent;
import com.garrevex.systemevents.login.LogListener;

import java.awt.Color;
import java.awt.event.ActionEvent;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Date;
import java.util.Objects;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.SwingUtilities;
import javax.swing.SwingWorker;

public class AgencyLogListener implements LogListener {

    @Override
    public void loggedIn(LogEvent evt) {
        if (Workbench.isServer()) {
            return;
        }
        // The view switch is queued on the event thread, while the hour registration below runs on
        // the calling thread.
        if (AgencyHelper.isThisMainAgencyClient()) {
            // Login on main client
            SwingUtilities.invokeLater(new Runnable() {
                @Override
                public void run() {
                    UpdateManager.INSTANCE.setCurrentView("com.garrevex.olfi.modules.agency.ui.AgencyClientListComponentWrapper.class", "Byrå");
                }
            });
            // Zero means no managed client was visited since the last registration, so nothing is
            // booked.
            int client = AgencyStatics.lastUsedAgencyClientId;
            if (client != 0) {
                if (AgencyAdminOptions.isUseTimeTracking()) {
                    final String agencyAutoTrackingWageType = AgencyAdminOptions.getAgencyAutoTrackingWageType();
                    if (agencyAutoTrackingWageType != null) {
                        try (jData sql = new jData()) {
                            String query = "select 1 from lonnsart where LONNSARTID = ?";
                            Object[] params = {agencyAutoTrackingWageType};
                            // rs.first() is true only when the configured wage type exists in
                            // lonnsart. Otherwise the hours are skipped and only a stack trace is
                            // printed.
                            ResultSet rs = sql.queryPreparedStatment(query, params);
                            if (rs.first()) {
                                AgencyHourService.registerHourUseOnClient(client, AgencyStatics.clientLoginTime, AgencyStatics.clientLogoutTime, "Autoregisterert", agencyAutoTrackingWageType);
                            } else {
                                new Exception("lonnsart " + agencyAutoTrackingWageType + " finnes ikke").printStackTrace();
                            }
                        } catch (SQLException ex) {
                            Logger.getLogger("sql").log(Level.SEVERE, null, ex);
                        }
                    }
                }
                // Reset whether or not hours were booked, so the same visit is never registered
                // twice.
                AgencyStatics.lastUsedAgencyClientId = 0;
            }
        } else {
            // Login on agency client
            // Check if am logged in at the agency client, in which case add return to main client
            if (AgencyStatics.lastUsedAgencyClientId != 0 && AgencyStatics.agencyMainClient != null) {
                // Set up tracking of time.
                AgencyStatics.clientLoginTime = new Date();

                // Clicking runs the switch back to the main client as a task of a progress dialog,
                // and the dialog is shown on the event thread.
                final JideButton jideButton = new JideButton(new AbstractAction("Til hovedklient", GarrevexIcons.getIcon("images/16/undo.png")) {
                    {
                        putValue(Action.MNEMONIC_KEY, (int) 's');
                    }

                    @Override
                    public void actionPerformed(ActionEvent e) {
                        final ZProgressDialog dialog = MessageBox.createProgressBar("Bytter klient");
                        dialog.setDialogIcon(GarrevexIcons.getIcon("images/32/data_certificate.png"));
                        dialog.setBannerIcon(GarrevexIcons.getIcon("images/32/data_certificate.png"));

                        dialog.addTask(new ProgressRunnable(new ProgressWorker[]{dialog}) {
                            @Override
                            public void run() {
                                setProgressText("Logger inn på hovedklienten");
                                AgencyLoginUtil.logoutFromAgencyClientAndIntoMainClient();
                            }
                        });
                        SwingUtilities.invokeLater(new Runnable() {
                            @Override
                            public void run() {
                                dialog.showDialog();
                            }
                        });
                    }
                });
                jideButton.setFocusable(false);
                jideButton.setButtonStyle(ButtonStyle.HYPERLINK_STYLE);
                jideButton.setForeground(Color.BLUE);

                // Add the button to the top bar.
                SwingWorker sw = new SwingWorker<Void, Void>() {

                    @Override
                    protected Void doInBackground() throws Exception {
                        // Wait a moment to make sure the views have been loaded.
                        try {
                            // The wait runs on the worker thread, so the UI stays responsive. An
                            // interrupt ends it early and keeps the thread's interrupt flag set.
                            Thread.sleep(2000);
                        } catch (InterruptedException e) {
                            Thread.currentThread().interrupt();
                        }
                        return null;
                    }

                    @Override
                    protected void done() {
                        // done() runs on the event thread, so the toolbar can be changed here.
                        // Index 0 puts the button first.
                        MenuBuilder.getRightTopToolbar().add(jideButton, 0);
                        MenuBuilder.getRightTopToolbar().revalidate();
                        MenuBuilder.getRightTopToolbar().repaint();
                    }
                };
                sw.execute();

            }
        }
    }

    @Override
    public void loggedOff(LogEvent evt) {
    }

    @Override
    public void loginStarted(LogEvent evt, ProgressRunnable loginRunnable) {
    }

    @Override
    public void logOffStarted(LogEvent evt) {
        // Objects.equals tolerates a null agencyMainClient. The time is stored only when leaving a
        // managed client, never the main one.
        if (!Objects.equals(Constants.currentserver, AgencyStatics.agencyMainClient) && AgencyStatics.lastUsedAgencyClientId != 0) {
            AgencyStatics.clientLogoutTime = new Date();
        }
    }

}
