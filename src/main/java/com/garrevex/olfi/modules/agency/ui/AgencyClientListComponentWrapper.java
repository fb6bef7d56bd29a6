/*
 * Builds the agency client work list shown in this panel, keeping one work list component per
 * current user's salesperson id in AgencyClientWorkListCache. A ProgressPanel produces the
 * content. The first time for a user, a new component is created, given its listeners and cached.
 * After that, the cached component is attached to the new progress panel, and keyboard focus is
 * moved into it after a short delay.
 */
package com.garrevex.olfi.modules.agency.ui;

import com.garrevex.core.Workbench;
import com.garrevex.core.config.ConfigManager;
import com.garrevex.gui.components.progress.ProgressPanel;
import com.garrevex.gui.components.remembering.RememberingCheckBox;
import com.garrevex.olfi.modules.agency.services.AgencyClientService;
import com.garrevex.olfi.modules.agency.ui.options.AgencyAdminOptions;
import com.garrevex.olfi.modules.agency.ui.worklist.AgencyClientWorkListCache;
import com.garrevex.olfi.modules.agency.ui.worklist.AgencyClientWorkListComponent;
import com.garrevex.role.CurrentUserRoleManager;
import com.garrevex.role.RoleHelper;

import java.awt.BorderLayout;
import java.awt.Component;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.JPanel;
import javax.swing.SwingUtilities;

public class AgencyClientListComponentWrapper extends JPanel {

    public AgencyClientListComponentWrapper() {
        super(new BorderLayout());
        this.add(new ProgressPanel() {
            @Override
            public Component initializeContent() {
                // Runs on every content build, before the work list is looked up or created.
                AgencyClientService.createDefaultAgencyUserGroup();
                // Marks the agency module as initialised in the property store; the flag is
                // written only when it is not already true.
                if (!ConfigManager.getPropertyStore().getBoolean(false, false, "agencyInit", "agency", false)) {
                    ConfigManager.getPropertyStore().putBoolean(false, false, "agencyInit", true, "agency");
                }
                AgencyClientWorkListComponent ret = AgencyClientWorkListCache.getInstance().getUI(Workbench.getUser().getSelgerid());
                if (ret == null) {
                    // The first argument is true when the role system is switched off or the
                    // current user is an admin, so with roles disabled every user gets true.
                    ret = new AgencyClientWorkListComponent(!AgencyAdminOptions.isUseRoleSystem() || RoleHelper.isAdmin(CurrentUserRoleManager.getInstance().getUser()), this);
                    // Listeners are installed once, at creation; the cached branch below only
                    // re-attaches the component to this panel, so it does not install them again.
                    ret.installListeners();
                    AgencyClientWorkListCache.getInstance().setUI(ret, Workbench.getUser().getSelgerid());
                } else {
                    final AgencyClientWorkListComponent existingComponent = ret;
                    existingComponent.setParentProgressPanel(this);
                    (new Thread(new Runnable() {

                        public void run() {
                            try {
                                // The focus change is delayed on this separate thread and then
                                // posted to the event dispatch thread, where Swing components must
                                // be touched; an interruption is logged and focus is still moved.
                                Thread.sleep(50);
                            } catch (InterruptedException ex) {
                                Logger.getLogger(AgencyClientListComponentWrapper.class.getName()).log(Level.SEVERE, null, ex);
                            }
                            SwingUtilities.invokeLater(new Runnable() {

                                public void run() {
                                    // Sett fokus i søkefeltet etter klientbytte, ellers i tabellen
                                    if (new RememberingCheckBox("AgencyFocusFilter", false, "Fokus filter etter klientbytte").isSelected()) {
                                        // Selecting the old filter text first means typing
                                        // replaces it instead of appending to it.
                                        existingComponent.getTable().getQuickTableFilterField().getTextField().selectAll();
                                        existingComponent.getTable().getQuickTableFilterField().getTextField().requestFocusInWindow();
                                    } else {
                                        existingComponent.getTable().getMainTable().requestFocusInWindow();
                                    }
                                }
                            });
                        }
                    })).start();
                }

                return ret;
            }
        });
    }
}
