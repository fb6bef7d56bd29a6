/*
 * Creates agency clients in bulk from the databases already known locally, rather than from a
 * single server. A progress task drops databases that are already linked to a work list row. For
 * each remaining database, it reads the database's id from that database and pairs it with the
 * unused remote client of the same id, pairing unmatched databases with null.
 * AutoLinkClientsDialog shows these pairs, and each enabled row is then saved as a client with its
 * group and type, linked or added to the work list, and given its salespeople.
 */
package com.garrevex.olfi.modules.agency.ui.autolinker;

import com.garrevex.core.progress.ProgressRunnable;
import com.garrevex.core.progress.ProgressWorker;
import com.garrevex.dataObjects.selgerObject;
import com.garrevex.db.EntityService;
import com.garrevex.db.Server;
import com.garrevex.gui.dialog.ZProgressDialog;
import com.garrevex.gui.icons.GarrevexIcons;
import com.garrevex.gui.utilities.MessageBox;
import com.garrevex.olfi.modules.agency.models.AgencyClientModel;
import com.garrevex.olfi.modules.agency.models.AgencyWorkListDisplayModel;
import com.garrevex.olfi.modules.agency.models.BasicClientModel;
import com.garrevex.olfi.modules.agency.services.AgencyClientService;
import com.garrevex.olfi.modules.agency.services.AgencyRemoteService;
import com.garrevex.olfi.modules.agency.ui.options.AgencyAdminOptions;
import com.garrevex.olfi.modules.agency.ui.worklist.AgencyClientWorkListComponent;
import com.garrevex.olfi.modules.agency.ui.worklist.WorklistRemoteDataPopulatorService;
import com.garrevex.olfi.services.cache.AbstractCache;
import com.garrevex.web.client.users.MemberOfficeDTO;

import java.awt.event.ActionEvent;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import javax.swing.AbstractAction;

public class AutoLinkClientsRegistryAction extends AbstractAction {

    /**
     * Supplies the existing rows, the unused remote clients and the table that receives new rows.
     */
    private final AgencyClientWorkListComponent workList;

    public AutoLinkClientsRegistryAction(AgencyClientWorkListComponent workList) {
        super("Masseopprettelse fra klientliste", GarrevexIcons.getIcon("images/16/transform.png"));
        this.workList = workList;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        // Filled by the progress task, keyed by database. A database with no matching remote
        // client maps to null.
        Map<Server, MemberOfficeDTO> server = new HashMap<Server, MemberOfficeDTO>();
        ZProgressDialog progressBar = MessageBox.createProgressBar("Linker klienter");
        progressBar.setDialogIcon(GarrevexIcons.getIcon("images/32/garrevex_web.png"));
        progressBar.setBannerIcon(GarrevexIcons.getIcon("images/32/garrevex_web.png"));
        // The task fills the map declared above, which the dialog reads after showDialog returns.
        progressBar.addTask(new ProgressRunnable(new ProgressWorker[]{progressBar}) {

            @Override
            public void run() {
                // Copied into a new list so the removals below affect only this working copy.
                List<Server> allLocallyKnownDatabases = new ArrayList<Server>(AgencyClientService.getAllLocallyKnownDatabases());

                // Sjekk for server-fwid
                AbstractCache<Server, Long> serverFwIdCache = new AbstractCache<Server, Long>() {

                    @Override
                    protected Long loadObject(Server key) {
                        try {
                            if (key.getDatabaseName() == null || key.getDatabaseName().isEmpty()) {
                                return null;
                            }
                            setProgressText("Sjekker database " + key.getDatabaseName() + " - " + key.getServerAddress());
                            return AgencyRemoteService.getFwIdForClient(key);
                        } catch (SQLException ex) {
                            return null;
                        }
                    }
                };
                // Fjern elementer som allerede er koblet
                List<AgencyWorkListDisplayModel> allRows = workList.getTable().getRowManager().getAllRows();
                // A database counts as linked when a row's client database has the same address
                // (exact match) and the same database name (null-safe); each linked row removes at
                // most the first such database.
                for (AgencyWorkListDisplayModel a : allRows) {
                    if (a.getModel() != null && a.getModel().getClientModel() != null) {
                        for (Server s : allLocallyKnownDatabases) {
                            if (s.getServerAddress().equals(a.getModel().getClientModel().getDatabase().getIp_address())
                                    && Objects.equals(s.getDatabaseName(), a.getModel().getClientModel().getDatabase().getDatabase_name())) {
                                allLocallyKnownDatabases.remove(s);
                                // Leaving the for-each right after remove keeps it from advancing
                                // over the changed list.
                                break;
                            }
                        }
                    }
                }

                // Finn nødvendige tjenere
                for (Iterator<Server> iterator = allLocallyKnownDatabases.iterator(); iterator.hasNext();) {
                    Server s = iterator.next();

                    boolean found = false;
                    Long get = serverFwIdCache.get(s);
                    if (get != null) {
                        // Only unused remote clients are candidates, and the first one with an
                        // equal id wins.
                        for (MemberOfficeDTO d : workList.getUnusedRemoteClients()) {
                            if (d.getId().equals(serverFwIdCache.get(s))) {
                                server.put(s, d);
                                iterator.remove();
                                found = true;
                                break;
                            }
                        }
                    }

                    if (!found) {
                        iterator.remove();
                        server.put(s, null);
                    }
                }
            }
        });
        progressBar.showDialog();

        AutoLinkClientsDialog autoLinkClientsDialog = new AutoLinkClientsDialog(workList, server, true);
        Object showDialogInCenter = autoLinkClientsDialog.showDialogInCenter();
        // Only a dialog result of 1337 applies the mapping; any other result leaves everything
        // unchanged.
        if ((Integer) showDialogInCenter == 1337) {
            List<AutoLinkClientsDialog.SuggestedMappingRow> mapping = autoLinkClientsDialog.getMapping();
            for (AutoLinkClientsDialog.SuggestedMappingRow m : mapping) {
                if (m.isEnabled()) {
                    String projectId = m.getProjectId();
                    AutoLinkClientsDialog.SalesPersonWrapper accountant = m.getAccountant();
                    AutoLinkClientsDialog.SalesPersonWrapper responsible = m.getResponsible();
                    AutoLinkClientsDialog.CustomerWrapper customerId = m.getCustomerId();
                    // Group and type default to 0 when the row has no choice for them.
                    int group = 0;
                    AutoLinkClientsDialog.GroupWrapper selectedGroup = m.getGroup();
                    if (selectedGroup != null) {
                        group = selectedGroup.prosjektGruppeId;
                    }
                    int type = 0;
                    AutoLinkClientsDialog.TypeWrapper selectedType = m.getType();
                    if (selectedType != null) {
                        type = selectedType.prosjektTypeId;
                    }

                    // Here the row's group and type are passed through; other missing values fall
                    // back to a null name, null salesperson ids and customer id 0.
                    BasicClientModel createClient = AgencyClientService.createClient(m.getRemoteClient(), m.getServer().getServerAddress(), m.getServer().getUserName(), m.getServer().getPassword(), m.getServer().getDatabaseName(), projectId, m.getRemoteClient() != null ? m.getRemoteClient().getName() : null,
                            accountant != null ? accountant.salesPersonId : null, responsible != null ? responsible.salesPersonId : null, customerId != null ? customerId.customerId : 0, group, type, false);
                    // With automatic SQL users on, a database not yet marked generated gets a
                    // unique database user and is marked generated, both before the save.
                    if(AgencyAdminOptions.isAutoCreateSqlUsers() && !createClient.getDatabase().getGenerated()){
                        AgencyRemoteService.ensureUniqueDBUser(createClient);
                        createClient.getDatabase().setGenerated(true);
                    }
                    AgencyClientService.save(createClient);
                    // The reloaded agency model is what both the row link and the salesperson
                    // assignments use.
                    AgencyClientModel saveNewClient = AgencyClientService.getAgencyModel(createClient);

                    List<AgencyWorkListDisplayModel> allRows = workList.getTable().getRowManager().getAllRows();
                    if (m.getRemoteClient() != null) {
                        for (AgencyWorkListDisplayModel r : allRows) {
                            // Linking into an existing empty row still goes on to the accountant
                            // and responsible assignment below.
                            if (r.getModel() == null && Objects.equals(r.getOfficeDTO().getId(), m.getRemoteId())) {
                                r.setModel(saveNewClient);
                                try {
                                    AgencyRemoteService.populateWithRemoteSqlData(r);
                                } catch (SQLException ex) {
                                    // A failed remote read is recorded on that row, and the loop
                                    // carries on with the other suggestions.
                                    WorklistRemoteDataPopulatorService.populateError(ex, r, null);
                                }
                                break;
                            }
                        }
                    } else {
                        // A database without a remote client has no existing row, so a new display
                        // row is added.
                        AgencyWorkListDisplayModel createDisplayModel = AgencyClientService.createDisplayModel(saveNewClient, true);
                        workList.getTable().getRowManager().addRow(createDisplayModel);
                    }

                    if (accountant != null) {
                        // A salesperson id with no stored salesperson is skipped without notice.
                        selgerObject get = EntityService.get(selgerObject.class, accountant.salesPersonId);
                        if (get != null) {
                            AgencyClientService.makeUserAccountantForClient(get, saveNewClient.getClientModel());
                        }
                    }
                    if (responsible != null) {
                        // The responsible salesperson is passed to the same call as the
                        // accountant.
                        selgerObject get = EntityService.get(selgerObject.class, responsible.salesPersonId);
                        if (get != null) {
                            AgencyClientService.makeUserAccountantForClient(get, saveNewClient.getClientModel());
                        }
                    }
                }
            }

            // Resized once, after every enabled row is handled.
            workList.getTable().resizeColumns();
        }
    }
}
