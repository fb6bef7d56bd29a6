/*
 * Lets a work-list user register an existing company database as a client, as a Swing action. The
 * action first runs the wizard and stops if no model comes back. Otherwise it runs one
 * progress-dialog task. The task reads the client's remote id over a short-lived JDBC connection
 * and matches it against the parent's unused remote clients. It then creates the project, builds
 * and saves the client, and links the accountant and responsible users. Last, it adds a display
 * row to the parent's table on the event dispatch thread.
 */
package com.garrevex.olfi.modules.agency.ui.wizard.existingcompany;

import com.garrevex.core.progress.ProgressRunnable;
import com.garrevex.core.util.Pair;
import com.garrevex.dataObjects.prosjektObject;
import com.garrevex.dataObjects.selgerObject;
import com.garrevex.db.EntityService;
import com.garrevex.gui.dialog.ZProgressDialog;
import com.garrevex.gui.icons.GarrevexIcons;
import com.garrevex.gui.utilities.MessageBox;
import com.garrevex.olfi.modules.agency.models.AgencyClientModel;
import com.garrevex.olfi.modules.agency.models.BasicClientModel;
import com.garrevex.olfi.modules.agency.services.AgencyClientService;
import com.garrevex.olfi.modules.agency.services.AgencyRemoteService;
import com.garrevex.olfi.modules.agency.ui.worklist.AgencyClientWorkListComponent;
import com.garrevex.olfi.modules.ordre.OrdreDAO;
import com.garrevex.web.client.users.MemberOfficeDTO;

import java.awt.event.ActionEvent;
import java.sql.Connection;
import java.sql.SQLException;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.AbstractAction;
import javax.swing.SwingUtilities;

/**
 * Holds the work-list component as its only state; the wizard uses it as dialog parent, and the
 * task uses it for remote clients and the result table.
 */
public class ShowExistingCompanyWizard extends AbstractAction {

    private final AgencyClientWorkListComponent parent;

    public ShowExistingCompanyWizard(AgencyClientWorkListComponent parent) {
        super("Meld inn eksisterende", GarrevexIcons.getIcon("images/16/document_new.png"));
        this.parent = parent;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        // A null model means the wizard was not completed, so no progress dialog is created and
        // nothing is written.
        final ExistingCompanyModel model = ExistingCompanyWizard.showWizard(parent);
        if (model != null) {

            ZProgressDialog dialog = MessageBox.createProgressBar("Melder inn");
            dialog.setDialogIcon(GarrevexIcons.getIcon("images/32/garrevex_web.png"));
            dialog.setBannerIcon(GarrevexIcons.getIcon("images/32/garrevex_web.png"));
            dialog.addTask(new ProgressRunnable(dialog) {

                @Override
                public void run() {
                    // The remote connection is used only to read the client's id and is closed
                    // when the try block ends, before the table row is queued.
                    try (Connection c = AgencyRemoteService.getRawConnection(model.getDatabaseHost(), model.getDatabaseName(), model.getDatabaseUser(), model.getDatabasePassword())) {
                        long fwId = AgencyRemoteService.getFwIdForClient(c);
                        MemberOfficeDTO remoteClient = null;
                        // An id of 0 is treated as "no remote id", so remoteClient stays null and
                        // createClient gets null; otherwise the first unused remote client with an
                        // equal id is used, and null is kept if none matches.
                        if (fwId != 0) {
                            List<MemberOfficeDTO> unusedRemoteClients = parent.getUnusedRemoteClients();
                            for (MemberOfficeDTO u : unusedRemoteClients) {
                                if (u.getId().equals(fwId)) {
                                    remoteClient = u;
                                    break;
                                }
                            }
                        }
                        // The project is created before the client so that its prosjektid can be
                        // stored on the client before the first save.
                        Pair<prosjektObject, OrdreDAO> p = AgencyClientService.createProject(model.getProjectNo(), model.getCustomer().getNavn(), model.getAccountant(), model.getResonsible(), model.getCustomer().getKundeid(), model.getProjectGroup(), model.getProjectType());
                        BasicClientModel basicModel = AgencyClientService.createClient(remoteClient, model.getDatabaseHost(), model.getDatabaseUser(), model.getDatabasePassword(), model.getDatabaseName(), model.getProjectNo(), model.getCustomer().getNavn(), model.getAccountant(), model.getResonsible(), model.getCustomer().getKundeid(), model.getProjectGroup(), model.getProjectType(), model.isNoAutoConnect());

                        basicModel.getClient().setProsjektid(p.getFirst().getProsjektid());
                        // The template database is optional; when present, the client's malid is
                        // taken from the template's client id, and otherwise it is left as
                        // createClient set it.
                        if (model.getTemplatedatabase() != null) {
                            basicModel.getClient().setMalid(model.getTemplatedatabase().getModel().getClientModel().getClient().getByraa_klient_id());
                        }

                        // The client must be saved before getAgencyModel is called, because the
                        // agency model and the user links below are built from the saved client.
                        AgencyClientService.save(basicModel);
                        AgencyClientModel agencyModel = AgencyClientService.getAgencyModel(basicModel);

                        // Each of the two user ids is linked through the same call, and only when
                        // the id is set and EntityService finds the seller; if both ids are the
                        // same, that user is linked twice.
                        if (model.getAccountant() != null) {
                            selgerObject accountant = EntityService.get(selgerObject.class, model.getAccountant());
                            if (accountant != null) {
                                AgencyClientService.makeUserAccountantForClient(accountant, agencyModel.getClientModel());
                            }
                        }
                        if (model.getResonsible() != null) {
                            selgerObject responsible = EntityService.get(selgerObject.class, model.getResonsible());
                            if (responsible != null) {
                                AgencyClientService.makeUserAccountantForClient(responsible, agencyModel.getClientModel());
                            }
                        }

                        // The row is added through invokeLater so the Swing table is only changed
                        // on the event dispatch thread, whichever thread runs this task.
                        SwingUtilities.invokeLater(new Runnable() {

                            @Override
                            public void run() {
                                parent.getTable().getRowManager().addRow(AgencyClientService.createDisplayModel(agencyModel, true));
                            }
                        });

                    } catch (SQLException ex) {
                        // SQL failures are logged and reported to the user; any project
                        // already created stays in place.
                        Logger.getLogger(ShowExistingCompanyWizard.class.getName()).log(Level.SEVERE, null, ex);
                        addErrorMessage("Innmelding feilet: " + ex.getMessage(), ex);
                    }

                }
            });
            dialog.showDialog();
        }
    }

    /**
     * Returns true as soon as one argument is null or empty; with no arguments the loop never runs
     * and the result is false.
     */
    private static boolean isMissing(String... value) {
        for (String s : value) {
            if (s == null || s.isEmpty()) {
                return true;
            }
        }
        return false;
    }
}
