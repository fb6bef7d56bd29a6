/*
 * Creates agency clients in bulk from databases found on a server the user picks. The chosen
 * connection is scanned in a progress dialog against the work list's rows and its unused remote
 * clients. Banned server/database pairs are dropped, and AutoLinkClientsDialog lets the user
 * review the suggestions. Each enabled suggestion is then saved as a client, linked into an
 * existing empty row or added as a new row, and given its accountant and responsible salespeople.
 */
package com.garrevex.olfi.modules.agency.ui.autolinker;

import com.garrevex.core.progress.ProgressRunnable;
import com.garrevex.core.progress.ProgressWorker;
import com.garrevex.dataObjects.selgerObject;
import com.garrevex.db.EntityService;
import com.garrevex.gui.dialog.ZProgressDialog;
import com.garrevex.gui.icons.GarrevexIcons;
import com.garrevex.gui.utilities.MessageBox;
import com.garrevex.olfi.modules.agency.models.AgencyClientModel;
import com.garrevex.olfi.modules.agency.models.AgencyWorkListDisplayModel;
import com.garrevex.olfi.modules.agency.models.BasicClientModel;
import com.garrevex.olfi.modules.agency.services.AgencyClientService;
import com.garrevex.olfi.modules.agency.services.AgencyRemoteService;
import com.garrevex.olfi.modules.agency.ui.databaseaccessor.DatabaseAccessorComponent;
import com.garrevex.olfi.modules.agency.ui.databaseaccessor.DatabaseAccessorDialog;
import com.garrevex.olfi.modules.agency.ui.options.AgencyAdminOptions;
import com.garrevex.olfi.modules.agency.ui.worklist.AgencyClientWorkListComponent;
import com.garrevex.olfi.modules.agency.ui.worklist.WorklistRemoteDataPopulatorService;

import java.awt.event.ActionEvent;
import java.sql.SQLException;
import java.util.List;
import java.util.Objects;

import javax.swing.AbstractAction;

public class AutoLinkClientsAction extends AbstractAction {

    /**
     * Work list whose rows and unused remote clients feed the scan, and which receives the created
     * rows.
     */
    private final AgencyClientWorkListComponent workList;

    public AutoLinkClientsAction(AgencyClientWorkListComponent workList) {
        super("Masseopprettelse fra server", GarrevexIcons.getIcon("images/16/server.png"));
        this.workList = workList;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        // Fa verdier
        DatabaseAccessorDialog dialog = new DatabaseAccessorDialog(workList.getTable().getView());
        final DatabaseAccessorComponent.ConnectionInfo connectionInfo = dialog.showDialogInCenter();

        // With no connection info there is nothing to scan, so the action stops here.
        if (connectionInfo == null) {
            return;
        }

        // List ut alle ledige
        ZProgressDialog progressBar = MessageBox.createProgressBar("Linker klienter");
        progressBar.setDialogIcon(GarrevexIcons.getIcon("images/32/garrevex_web.png"));
        progressBar.setBannerIcon(GarrevexIcons.getIcon("images/32/garrevex_web.png"));
        ProgressRunnable<List<AutoLinkClientsDialog.SuggestedMappingRow>> progressRunnable = new ProgressRunnable<List<AutoLinkClientsDialog.SuggestedMappingRow>>(new ProgressWorker[]{progressBar}) {

            @Override
            public void run() {
                try {
                    // The task passes itself as the progress sink; a SQLException is shown through
                    // the task's error messages and leaves the result unset.
                    List<AutoLinkClientsDialog.SuggestedMappingRow> databasesForConnectionInfo = AutoLinkClientsDialog.getDatabasesForConnectionInfo(connectionInfo, workList.getTable().getRowManager().getAllRows(), workList.getUnusedRemoteClients(), this);
                    setResult(databasesForConnectionInfo);
                } catch (SQLException ex) {
                    addErrorMessage("Feil: " + ex.getMessage(), ex);
                }
            }
        };

        progressBar.addTask(progressRunnable);
        progressBar.showDialog();

        // Read once showDialog returns; null when the scan failed, which ends the action.
        List<AutoLinkClientsDialog.SuggestedMappingRow> result = progressRunnable.getResult();

        if (result == null) {
            return;
        }

        // Bans are keyed by server address and database name, so a banned database on this server
        // never reaches the review dialog.
        List<AutoLinkClientsDialog.SuggestedMappingRow> removeBannedClients = BannedClientsService.removeBannedClients(result);
        AutoLinkClientsDialog autoLinkClientsDialog = new AutoLinkClientsDialog(workList, removeBannedClients);
        Object showDialogInCenter = autoLinkClientsDialog.showDialogInCenter();

        // Clients are created only when the review dialog returns 1337; any other value leaves the
        // work list untouched.
        if ((Integer) showDialogInCenter == 1337) {
            List<AutoLinkClientsDialog.SuggestedMappingRow> mapping = autoLinkClientsDialog.getMapping();
            for (AutoLinkClientsDialog.SuggestedMappingRow m : mapping) {
                // Disabled rows are skipped entirely, so unticked suggestions create nothing.
                if (m.isEnabled()) {
                    String projectId = m.getProjectId();
                    AutoLinkClientsDialog.SalesPersonWrapper accountant = m.getAccountant();
                    AutoLinkClientsDialog.SalesPersonWrapper responsible = m.getResponsible();
                    AutoLinkClientsDialog.CustomerWrapper customerId = m.getCustomerId();

                    // Missing choices fall back to a null name, null salesperson ids and customer
                    // id 0; group and type are always 0 in this action.
                    BasicClientModel createClient = AgencyClientService.createClient(m.getRemoteClient(), m.getServer().getServerAddress(), m.getServer().getUserName(), m.getServer().getPassword(), m.getServer().getDatabaseName(), projectId, m.getRemoteClient() != null ? m.getRemoteClient().getName() : null,
                            accountant != null ? accountant.salesPersonId : null, responsible != null ? responsible.salesPersonId : null, customerId != null ? customerId.customerId : 0, 0, 0, false);
                    // With automatic SQL users on, a database not yet marked generated gets a
                    // unique database user and is then marked generated, both before the save.
                    if(AgencyAdminOptions.isAutoCreateSqlUsers() && !createClient.getDatabase().getGenerated()){
                        AgencyRemoteService.ensureUniqueDBUser(createClient);
                        createClient.getDatabase().setGenerated(true);
                    }
                    AgencyClientService.save(createClient);
                    // The saved client is reloaded as an agency model, which both the row link and
                    // the salesperson assignments use.
                    AgencyClientModel saveNewClient = AgencyClientService.getAgencyModel(createClient);

                    List<AgencyWorkListDisplayModel> allRows = workList.getTable().getRowManager().getAllRows();
                    if (m.getRemoteClient() != null) {
                        for (AgencyWorkListDisplayModel r : allRows) {
                            // Only a row that has no model yet and the same remote office id is
                            // linked; if none matches, the client is saved but no row changes.
                            if (r.getModel() == null && Objects.equals(r.getOfficeDTO().getId(), m.getRemoteId())) {
                                r.setModel(saveNewClient);
                                try {
                                    AgencyRemoteService.populateWithRemoteSqlData(r);
                                } catch (SQLException ex) {
                                    // A failed remote read is recorded on the row instead of
                                    // stopping the loop over the other suggestions.
                                    WorklistRemoteDataPopulatorService.populateError(ex, r, null);
                                }
                                // Stops searching once the row is found; accountant and
                                // responsible are assigned below as for new rows.
                                break;
                            }
                        }
                    } else {
                        // A suggestion with no remote client has no row to fill, so a new display
                        // row is added.
                        AgencyWorkListDisplayModel createDisplayModel = AgencyClientService.createDisplayModel(saveNewClient, true);
                        workList.getTable().getRowManager().addRow(createDisplayModel);
                    }

                    if (accountant != null) {
                        // Salespeople are looked up by id, and an id with no stored salesperson is
                        // skipped without notice.
                        selgerObject get = EntityService.get(selgerObject.class, accountant.salesPersonId);
                        if (get != null) {
                            AgencyClientService.makeUserAccountantForClient(get, saveNewClient.getClientModel());
                        }
                    }
                    if (responsible != null) {
                        // The responsible salesperson goes through the same call as the
                        // accountant.
                        selgerObject get = EntityService.get(selgerObject.class, responsible.salesPersonId);
                        if (get != null) {
                            AgencyClientService.makeUserAccountantForClient(get, saveNewClient.getClientModel());
                        }
                    }
                }
            }

            // Columns are resized once, after all rows are handled, so the new content fits.
            workList.getTable().resizeColumns();
        }
    }
}
