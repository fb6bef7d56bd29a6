/*
 * Caches, in one shared instance, the agency worklist rows, the assigned accountant roles and the
 * built worklist component for the current server and user. getAllClients chooses between a full
 * reload, when the server, the user or the loaded list has changed, and an incremental refresh
 * that asks the database for client ids changed after the newest change date seen, then replaces
 * or appends those rows. getAssignedRoles reloads roles when the user changes or when the newest
 * change date across three role tables moves forward. getUI disposes the cached component whenever
 * a full reload would be needed, and clearCache resets every field so the next calls start from
 * scratch.
 */
package com.garrevex.olfi.modules.agency.ui.worklist;

import com.garrevex.core.util.NotNull;
import com.garrevex.db.SqlUtil;
import com.garrevex.olfi.domain.Constants;
import com.garrevex.olfi.modules.agency.models.AgencyWorkListDisplayModel;
import com.garrevex.olfi.modules.agency.roles.AccountantRole;
import com.garrevex.olfi.modules.agency.services.AgencyClientService;
import com.garrevex.role.CurrentUserRoleManager;
import com.garrevex.role.RoleHelper;
import com.garrevex.role.model.AssignedRole;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Objects;
import java.util.Set;

public class AgencyClientWorkListCache {

    /**
     * Identifies the connected server as "databaseName@serverAddress"; agencyClientCached holds
     * this value from the last full reload, so a server switch makes the two strings differ.
     */
    private String getCurrentServerString() {
        return Constants.currentserver.getDatabaseName() + "@" + Constants.currentserver.getServerAddress();
    }

    /**
     * Reads state only. Any one of three conditions forces a reload: the server string changed or
     * was never set, no list is loaded, or the user differs. Objects.equals makes a null selgerId
     * match a null last user.
     */
    private boolean isFullReloadRequired(String selgerId) {
        boolean fullReload = false;
        if (agencyClientCached == null || !agencyClientCached.equals(getCurrentServerString())) {
            fullReload = true;
        }
        if (allClients == null) {
            fullReload = true;
        }
        if (!Objects.equals(lastGetAllClientsUser, selgerId)) {
            fullReload = true;
        }
        return fullReload;
    }

    private void destroyUi(AgencyClientWorkListComponent ui) {
        if (ui != null) {
            ui.dispose();
        }
    }

    //<editor-fold defaultstate="collapsed" desc="singleton pattern">
    private static class SingletonHolder {

        private final static AgencyClientWorkListCache INSTANCE = new AgencyClientWorkListCache();
    }

    /**
     * The holder class is initialised on the first getInstance call, and the JVM's class
     * initialisation makes that creation happen once even across threads.
     */
    public static AgencyClientWorkListCache getInstance() {
        return SingletonHolder.INSTANCE;
    }

    private AgencyClientWorkListCache() {

    }
    //</editor-fold>

    private String lastGetAllClientsUser = null;
    private List<AgencyWorkListDisplayModel> allClients = null;
    /**
     * Newest change date over the rows of the last full reload; baseline for every incremental
     * refresh.
     */
    private Date lastAllClientsModified = null;
    private String lastGetAssignedRolesUser = null;
    private Set<AssignedRole> listAllAssignedRoles = null;
    private Date lastRoleModifiedDate = null;
    private String agencyClientCached = null;
    private AgencyClientWorkListComponent ui;

    /**
     * Returns null after disposing the old component when a full reload is needed, so the caller
     * must build a new one and register it through setUI.
     */
    public AgencyClientWorkListComponent getUI(String selgerId) {
        if (isFullReloadRequired(selgerId)) {
            destroyUi(ui);
            ui = null;
        }
        return ui;
    }

    /**
     * Recording the user here does not by itself avoid a reload, because isFullReloadRequired also
     * needs a loaded list and a matching server string.
     */
    public void setUI(AgencyClientWorkListComponent comp, String selgerId) {
        lastGetAllClientsUser = selgerId;
        this.ui = comp;
    }

    /**
     * Returns a copy, so callers can sort or filter it without touching the cached list.
     */
    public synchronized List<AgencyWorkListDisplayModel> getAllClients(String selgerId) {
        boolean fullReload = isFullReloadRequired(selgerId);
        if (!fullReload) {
            // lastAllClientsModified is not advanced by a refresh, so each call asks again for
            // every change since the last full reload and re-applies those rows.
            refreshClientsAfter(lastAllClientsModified);
        } else {
            reloadAllClients(selgerId);
            lastGetAllClientsUser = selgerId;
        }
        return new ArrayList<>(allClients);
    }

    /**
     * The server string is stored before loading, so the next isFullReloadRequired compares
     * against the server this list came from.
     */
    private void reloadAllClients(String selgerid) {
        agencyClientCached = getCurrentServerString();
        allClients = AgencyClientService.getAllClients(selgerid);
        updateNewestChangedDateClients(allClients);
    }

    /**
     * Removes by equals on the model; does nothing before the first load.
     */
    public synchronized void removeClient(AgencyWorkListDisplayModel model) {
        if (allClients != null) {
            allClients.remove(model);
        }
    }

    /**
     * For each row takes the later of the client and database change dates, either of which may be
     * null, and keeps the newest over all rows. Example: client 10:00 and database 11:00 give
     * 11:00 for that row. An empty list, or rows without dates, leave the result null, which makes
     * the next refresh query every dated row.
     */
    private synchronized void updateNewestChangedDateClients(List<AgencyWorkListDisplayModel> allClients) {
        Date newestChange = null;
        Date change, change2;
        for (AgencyWorkListDisplayModel d : allClients) {
            if (d.getModel().getClientModel().getClient() != null) {
                change = d.getModel().getClientModel().getClient().getEndretdato();
            } else {
                change = null;
            }
            if (d.getModel().getClientModel().getDatabase() != null) {
                change2 = d.getModel().getClientModel().getDatabase().getEndretdato();
            } else {
                change2 = null;
            }
            final Date thisChange; //change and change2 can be null, and one usually is required for this to not be null
            if (change != null && change2 != null) {
                if (change.after(change2)) {
                    thisChange = change;
                } else {
                    thisChange = change2;
                }
            } else if (change != null) {
                thisChange = change;
            } else {
                thisChange = change2;
            }

            if (newestChange == null || (thisChange != null && thisChange.after(newestChange))) {
                newestChange = thisChange;
            }
        }
        lastAllClientsModified = newestChange;
    }

    private synchronized void refreshClientsAfter(Date lastAllClientsModified) {
        // A LinkedHashSet drops ids found in both tables, so each changed client is fetched once.
        Set<Integer> changedClients = new LinkedHashSet<>();
        if (lastAllClientsModified != null) {
            changedClients.addAll(SqlUtil.getAllIntegersFromFirstColumn("select distinct BYRAA_KLIENT_ID from byraa_klient where ENDRETDATO > ?", lastAllClientsModified));
            changedClients.addAll(SqlUtil.getAllIntegersFromFirstColumn("select distinct BYRAA_KLIENT_ID from byraa_klient_db where ENDRETDATO > ?", lastAllClientsModified));
        } else {
            changedClients.addAll(SqlUtil.getAllIntegersFromFirstColumn("select distinct BYRAA_KLIENT_ID from byraa_klient where ENDRETDATO is not null"));
            changedClients.addAll(SqlUtil.getAllIntegersFromFirstColumn("select distinct BYRAA_KLIENT_ID from byraa_klient_db where ENDRETDATO is not null"));
        }
        if (!changedClients.isEmpty()) {
            List<AgencyWorkListDisplayModel> clients = AgencyClientService.getClients(new ArrayList<>(changedClients));
            for (AgencyWorkListDisplayModel changedClient : clients) {
                boolean added = false;
                // Linear search by client id: a match is replaced in place, keeping its position,
                // and an unknown id is appended at the end.
                for (int i = 0; i < allClients.size(); i++) {
                    AgencyWorkListDisplayModel client = allClients.get(i);
                    if (client.getClientId() == changedClient.getClientId()) {
                        allClients.set(i, changedClient);
                        added = true;
                        break;
                    }
                }
                if (!added) {
                    allClients.add(changedClient);
                }
            }
        }
    }

    /**
     * Reloads when nothing is cached, when selgerId differs from the last caller, or when the role
     * tables report a change newer than the last one seen.
     */
    public synchronized Set<AssignedRole> getAssignedRoles(String selgerId) {
        boolean reload = false;
        if (listAllAssignedRoles == null) {
            reload = true;
        }
        if (!reload) {
            if (lastGetAssignedRolesUser == null || !lastGetAssignedRolesUser.equals(selgerId)) {
                reload = true;
            }
        }
        if (!reload) {
            List<Date> modified = new ArrayList<>();
            // A null MAX (empty table or no dates) becomes epoch 0, so the sort has no nulls and
            // an all-null result reads as time 0.
            modified.add(NotNull.notNull(SqlUtil.getDateFromFirstColumn("select MAX(ENDRETDATO) from sys_group"), new Date(0)));
            modified.add(NotNull.notNull(SqlUtil.getDateFromFirstColumn("select MAX(ENDRETDATO) from sys_group_member"), new Date(0)));
            modified.add(NotNull.notNull(SqlUtil.getDateFromFirstColumn("select MAX(ENDRETDATO) from sys_member"), new Date(0)));
            // Ascending sort leaves the newest date last; for example 200, 100 and 2 ms sort to 2,
            // 100, 200, and 200 is picked.
            Collections.sort(modified);
            Date get = modified.get(modified.size() - 1);
            // Time 0 means none of the three tables has a change date, so dates cannot trigger a
            // reload.
            if (get.getTime() > 0) {
                // lastRoleModifiedDate is set only here, so the first date check after a load
                // reloads once more and records the date.
                if (lastRoleModifiedDate != null) {
                    if (get.after(lastRoleModifiedDate)) {
                        reload = true;
                        lastRoleModifiedDate = get;
                    }
                } else {
                    reload = true;
                    lastRoleModifiedDate = get;
                }
            }
        }
        if (reload) {
            // selgerId only decides whether the cache is reused; the roles are fetched for the
            // user held by CurrentUserRoleManager.
            listAllAssignedRoles = RoleHelper.listAllAssignedRoles(CurrentUserRoleManager.getInstance().getUser(), AccountantRole.getInstance());
            lastGetAssignedRolesUser = selgerId;
        }
        return listAllAssignedRoles;
    }

    /**
     * After this, the next getUI returns null and the next getAllClients and getAssignedRoles
     * reload fully.
     */
    public synchronized void clearCache() {
        destroyUi(ui);
        ui = null;
        lastGetAllClientsUser = null;
        allClients = null;
        lastAllClientsModified = null;
        lastGetAssignedRolesUser = null;
        listAllAssignedRoles = null;
        lastRoleModifiedDate = null;
        agencyClientCached = null;
    }

    /**
     * Sorts three sample dates ascending and discards the result; it prints nothing and touches no
     * cache state.
     */
    public static void main(String[] args) {
        List<Date> modified = new ArrayList<>();
        modified.add(new Date(200));
        modified.add(new Date(100));
        modified.add(new Date(2));
        Collections.sort(modified);
    }
}
