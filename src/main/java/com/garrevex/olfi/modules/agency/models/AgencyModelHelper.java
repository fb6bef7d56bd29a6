/*
 * Builds client models from the servers known to ServerUtil and compares them, and lists of
 * companies, with the clients already registered through AgencyClientService. A server entry
 * becomes a blank byraa_klient record paired with a database record that carries the server's
 * database name, address, user name and encrypted password. Two client models count as the same
 * when database name and IP address both match, ignoring case. Company lists are narrowed by the
 * accounting-office flag and by fakturaweb id.
 */
package com.garrevex.olfi.modules.agency.models;

import com.garrevex.core.client.ServerUtil;
import com.garrevex.dataObjects.byraa_klientObject;
import com.garrevex.dataObjects.byraa_klient_dbObject;
import com.garrevex.db.Server;
import com.garrevex.olfi.modules.agency.services.AgencyClientService;
import com.garrevex.olfi.modules.agency.services.AgencyPasswordService;
import com.garrevex.web.client.users.CompanyListDTO;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.stream.Collectors;

public class AgencyModelHelper {

    /**
     * The result is built from convertFromRegistry: a registry entry is kept only when no
     * registered client has the same database name and address. Each check scans the whole
     * registered list.
     */
    public static List<BasicClientModel> filterOutExisting(List<BasicClientModel> models) {
        List<BasicClientModel> convertFromRegistry = convertFromRegistry();
        List<BasicClientModel> allRegisteredClients = AgencyClientService.getAllRegisteredClients(false);

        List<BasicClientModel> allNewConverts = new ArrayList<>(convertFromRegistry.size());

        outer: for (BasicClientModel local : convertFromRegistry) {
            for (BasicClientModel existing : allRegisteredClients) {
                if (existing.getDatabase().getDatabase_name().equalsIgnoreCase(local.getDatabase().getDatabase_name()) && existing.getDatabase().getIp_address().equalsIgnoreCase(local.getDatabase().getIp_address()))
                    continue outer;
            }
            allNewConverts.add(local);
        }
        return allNewConverts;
    }

    /**
     * Konverterer fra registeret til klient-modeller.
     */
    public static List<BasicClientModel> convertFromRegistry() {
        List<Server> servers = ServerUtil.getServers();
        List<BasicClientModel> models = new ArrayList<>(servers.size());

        // The labeled continue drops later servers that repeat a database name and address already
        // taken, ignoring case, so the first entry wins: "DB" and "db" at the same address give
        // one model.
        outer:
        for (Server s : servers) {
            byraa_klientObject client = createClient(s, null);
            byraa_klient_dbObject db = createDb(client, s, false);

            for (BasicClientModel m : models) {
                if (m.getDatabase().getDatabase_name().equalsIgnoreCase(db.getDatabase_name()) &&
                        m.getDatabase().getIp_address().equalsIgnoreCase(db.getIp_address()))
                    continue outer;
            }
            models.add(new BasicClientModel(client, db));
        }
        return models;
    }

    public static List<CompanyListDTO> filterOnlyNonAccountingOffices(List<CompanyListDTO> allCompanies) {
        return allCompanies.stream()
                .filter(d -> !d.isIsAccountingOffice())
                .collect(Collectors.toList());
    }


    public static byraa_klientObject createClient(Server server, Long companyId) {
        byraa_klientObject client = new byraa_klientObject();
        // fakturaweb_id is set only when a company id is given; intValue keeps just the low 32
        // bits of the long.
        if (companyId != null) {
            client.setFakturaweb_id(companyId.intValue());
        }
        return client;
    }

    public static byraa_klient_dbObject createDb(byraa_klientObject client, Server server, boolean noAutoConnect) {
        byraa_klient_dbObject db = new byraa_klient_dbObject();
        String databaseName = server.getDatabaseName();
        String serverAddress = server.getServerAddress();
        String userName = server.getUserName();
        String password = server.getPassword();

        db.setDatabase_name(databaseName);
        db.setIp_address(serverAddress);
        // The password passes through AgencyPasswordService.encryptPassword, so the stored record
        // holds its encrypted form.
        db.setPassword(AgencyPasswordService.encryptPassword(password));
        db.setUsername(userName);
        db.setNoautoconnect(noAutoConnect);
        return db;
    }

    public static List<CompanyListDTO> filterOutRegisteredClients(List<CompanyListDTO> filterOnlyAccountingOffices) {
        // Works on a copy so the caller's list stays unchanged, and removes through the iterator
        // to avoid a ConcurrentModificationException.
        List<CompanyListDTO> filteredList = new ArrayList<>(filterOnlyAccountingOffices);
        List<BasicClientModel> allRegisteredClients = AgencyClientService.getAllRegisteredClients(false);

        Iterator<CompanyListDTO> iterator = filteredList.iterator();

        outer: while (iterator.hasNext()) {
            CompanyListDTO next = iterator.next();
            for (BasicClientModel b : allRegisteredClients) {
                // A company is removed as soon as one registered client has the same fakturaweb
                // id; the labeled continue then moves on to the next company.
                if (next.getCompanyId().intValue() == b.getClient().getFakturaweb_id()) {
                    iterator.remove();
                    continue outer;
                }
            }
        }
        return filteredList;
    }
}
