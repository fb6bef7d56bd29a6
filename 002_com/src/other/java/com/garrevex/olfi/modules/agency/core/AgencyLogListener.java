/*
 * Reacts to login and logoff events on desktop clients to keep track of the user's visits to
 * agency clients. After a login to the main agency client, it switches to the agency client list
 * view. If a visit to an agency client is still recorded, it registers the hours between the
 * stored login and logout times against that client under a configured wage type, then clears the
 * record. After a login to an agency client that was reached from a main client, it stamps the
 * login time and adds a toolbar button that goes back to the main client. The times and client id
 * live in AgencyStatics, which AgencyLoginUtil fills before switching clients.
 */
package com.garrevex.olfi.modules.agency.core;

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
import java.awt.event.KeyEvent;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Date;
import java.util.Objects;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.AbstractAction;
import javax.swing.SwingUtilities;

public class AgencyLogListener implements LogListener {

    @Override
    public void loginStarted(LogEvent event, ProgressRunnable loginRunnable) {
    }

    @Override
    public void loggedIn(LogEvent LogEvent) {
        // Server processes skip all agency handling, so none of the branches below run there.
        if (Workbench.isServer()) {
            return;
        }

        if (AgencyHelper.isThisMainAgencyClient()) {
            // The view switch is posted to the Swing event thread instead of running on the thread
            // that delivers the login event.
            SwingUtilities.invokeLater(new Runnable() {
                @Override
                public void run() {
                    UpdateManager.INSTANCE.setCurrentView("com.garrevex.olfi.modules.agency.ui.AgencyClientListComponentWrapper.class", "Byrå");
                }
            });

            // Autoregister hours in agencyclient
            int client = AgencyStatics.lastUsedAgencyClientId;
            // AgencyLoginUtil sets this id just before logging into an agency client, so a
            // non-zero value here means the user has just come back from that client.
            if (client != 0) {
                if (AgencyAdminOptions.isUseTimeTracking()) {
                    String agencyAutoTrackingWageType = AgencyAdminOptions.getAgencyAutoTrackingWageType();
                    if (agencyAutoTrackingWageType != null) {
                        // Check that the wage type exists
                        try (jData sql = new jData()) {
                            String query = "select 1 from lonnsart where LONNSARTID = ?";
                            Object[] params = {agencyAutoTrackingWageType};
                            ResultSet rs = sql.queryPreparedStatment(query, params);
                            // The cursor has a row only if the lonnsart table has an entry with
                            // the configured id. Otherwise a stack trace is printed and no hours
                            // are recorded.
                            if (rs.first()) {
                                // The start time comes from the agency-client login branch below
                                // and the end time from logOffStarted.
                                AgencyHourService.registerHourUseOnClient(client, AgencyStatics.clientLoginTime, AgencyStatics.clientLogoutTime, "Autoregisterert", agencyAutoTrackingWageType);
                            } else {
                                new Exception("lonnsart " + agencyAutoTrackingWageType + " finnes ikke").printStackTrace();
                            }
                        } catch (SQLException ex) {
                            Logger.getLogger("sql").log(Level.SEVERE, null, ex);
                        }
                    }
                }
                // The id is cleared even when time tracking is off, no wage type is set or the
                // lookup fails, so the same visit is never registered on a later login.
                AgencyStatics.lastUsedAgencyClientId = 0;
            }
        } else if (AgencyStatics.lastUsedAgencyClientId != 0 && AgencyStatics.agencyMainClient != null) {
            // This branch means we are on an agency client reached from a main client, so the
            // clock starts here for the hours registered after returning.
            AgencyStatics.clientLoginTime = new Date();
            JideButton jideButton = new JideButton(new AbstractAction("Til hovedklient", GarrevexIcons.getIcon("images/16/undo.png")) {
                {
                    putValue(AbstractAction.MNEMONIC_KEY, KeyEvent.VK_F4);
                }

                @Override
                public void actionPerformed(ActionEvent e) {
                    ZProgressDialog dialog = MessageBox.createProgressBar("Bytter klient");
                    dialog.setDialogIcon(GarrevexIcons.getIcon("images/32/data_certificate.png"));
                    dialog.setBannerIcon(GarrevexIcons.getIcon("images/32/data_certificate.png"));
                    // The task logs in to agencyMainClient with the stored credentials. That fires
                    // loggedIn again, which this time takes the main-client branch above and
                    // registers the hours.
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
            jideButton.setButtonStyle(JideButton.HYPERLINK_STYLE);
            jideButton.setForeground(Color.BLUE);
            SwingUtilities.invokeLater(new Runnable() {

                @Override
                public void run() {
                    // Index 0 puts the button first on the right toolbar, and revalidate and
                    // repaint are needed for a component added to a container that is already
                    // showing.
                    MenuBuilder.getRightTopToolbar().add(jideButton, 0);
                    MenuBuilder.getRightTopToolbar().revalidate();
                    MenuBuilder.getRightTopToolbar().repaint();
                }
            });
        }
    }

    @Override
    public void logOffStarted(LogEvent LogEvent) {
        // The logout time is stamped only while away from the main client with a visit recorded,
        // so logging off the main client leaves the stored end time alone.
        if (!Objects.equals(Constants.currentserver, AgencyStatics.agencyMainClient) && AgencyStatics.lastUsedAgencyClientId != 0) {
            AgencyStatics.clientLogoutTime = new Date();
        }
    }

    @Override
    public void loggedOff(LogEvent LogEvent) {
    }

}
