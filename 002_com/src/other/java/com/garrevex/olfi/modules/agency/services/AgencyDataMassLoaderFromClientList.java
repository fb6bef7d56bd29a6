/*
 * Answers project, order-head, customer and client-database lookups for a fixed list of agency
 * clients by bulk-loading each kind of record once and searching the cached list. Loading is
 * staged: projects come from the clients' project ids, order heads from the loaded projects, and
 * customers from those heads' customer ids, so each getter first fills every earlier stage it
 * depends on. A cache miss falls back to the AgencyDataLoaderDefault singleton, and any non-null
 * result is appended to the matching cache. The project, head and customer getters synchronize on
 * this object, but getClientDb does not.
 */
package com.garrevex.olfi.modules.agency.services;

import com.garrevex.dataObjects.byraa_klientObject;
import com.garrevex.dataObjects.byraa_klient_dbObject;
import com.garrevex.dataObjects.hodeObject;
import com.garrevex.dataObjects.kundeObject;
import com.garrevex.dataObjects.prosjektObject;
import com.garrevex.db.EntityService;
import com.garrevex.db.SqlUtil;

import java.util.List;
import java.util.Optional;

public class AgencyDataMassLoaderFromClientList implements AgencyDataLoader {

    /**
     * Source of the keys for the project and client-database bulk loads; the list is held as
     * passed in.
     */
    private final List<byraa_klientObject> clients;

    /**
     * Each cache stays null until the first getter that needs it loads it, and it grows when
     * fallback lookups succeed.
     */
    private List<byraa_klient_dbObject> dbLoaded = null;
    private List<prosjektObject> projectsLoaded = null;
    private List<hodeObject> headsLoaded = null;
    private List<kundeObject> customersLoaded = null;

    public AgencyDataMassLoaderFromClientList(List<byraa_klientObject> clients) {
        this.clients = clients;
    }

    @Override
    public synchronized prosjektObject getProject(String prosjektid) {
        // A null or empty id returns null before any bulk load is triggered.
        if ((prosjektid == null) || prosjektid.isEmpty()) {
            return null;
        }

        if (projectsLoaded == null) {
            projectsLoaded = loadProjects();
        }

        // Matching ignores case, and findFirst on the parallel stream still returns the earliest
        // match in list order.
        Optional<prosjektObject> findFirst = projectsLoaded
                .parallelStream()
                .filter(p -> p.getProsjektid().equalsIgnoreCase(prosjektid))
                .findFirst();
        if ((findFirst != null) && findFirst.isPresent()) {
            prosjektObject get = findFirst.get();
            if (get != null) {
                return get;
            }
        }
        // Only non-null results are cached, so an id the default loader cannot find is queried
        // again on every call.
        prosjektObject get = AgencyDataLoaderDefault.getInstance().getProject(prosjektid);
        if (get != null) {
            projectsLoaded.add(get);
        }
        return get;
    }

    @Override
    public synchronized hodeObject getOrderObjectForProject(String prosjektid) {

        if ((prosjektid == null) || prosjektid.isEmpty()) {
            return null;
        }
        // Heads are selected by the ids of the loaded projects, so the project cache must exist
        // first.
        if (projectsLoaded == null) {
            projectsLoaded = loadProjects();
        }
        if (headsLoaded == null) {
            // Heads are loaded from projectsLoaded, which is filled first here as in getKunde.
            headsLoaded = loadHeads(projectsLoaded);
        }
        if (prosjektid.equalsIgnoreCase("8848")) {
            System.out.println("dfgdfgdfg");
        }
        System.out.println("prosjektid: " + prosjektid);

        Optional<hodeObject> find = headsLoaded
                .parallelStream()
                .filter(p -> p.getProsjektid().equalsIgnoreCase(prosjektid))
                .findFirst();

        if ((find != null) && find.isPresent()) {
            hodeObject get = find.get();
            if (get != null) {
                return get;
            }
        }
        // A head found by the default loader is added to the cache even if its project was not
        // part of the bulk load.
        hodeObject orderObjectForProject = AgencyDataLoaderDefault.getInstance().getOrderObjectForProject(prosjektid);
        if (orderObjectForProject != null) {
            headsLoaded.add(orderObjectForProject);
        }

        return orderObjectForProject;
    }

    @Override
    public synchronized kundeObject getKunde(int kundeid) {
        // A customer id of 0 is treated as no customer and returns null without loading anything.
        if (kundeid == 0) {
            return null;
        }

        if (projectsLoaded == null) {
            projectsLoaded = loadProjects();
        }
        if (headsLoaded == null) {
            headsLoaded = loadHeads(projectsLoaded);
        }
        if (customersLoaded == null) {
            // Customers are fetched only for ids referenced by the loaded heads, so a customer
            // with no matching head is found only through the fallback.
            customersLoaded = loadCustomers(headsLoaded);
        }

        Optional<kundeObject> findFirst = customersLoaded.parallelStream().filter(p -> p.getKundeid() == kundeid).findFirst();
        if ((findFirst != null) && findFirst.isPresent()) {
            kundeObject get = findFirst.get();
            if (get != null) {
                return get;
            }
        }
        kundeObject get = AgencyDataLoaderDefault.getInstance().getKunde(kundeid);
        if (get != null) {
            customersLoaded.add(get);
        }
        return get;
    }

    private List<prosjektObject> loadProjects() {
        // Rows are selected on the prosjekt.prosjektid column, using the project id taken from
        // each client as the key.
        return EntityService.getAll(prosjektObject.class, "prosjekt.prosjektid", clients, new EntityService.KeyExtractor<byraa_klientObject>() {
            @Override
            public String getKey(byraa_klientObject t) {
                return t.getProsjektid();
            }
        });
    }

    private List<hodeObject> loadHeads(List<prosjektObject> projectsLoaded) {
        // The converter turns each loaded project into its project id for the SQL IN list.
        String listToSqlListInStatement = SqlUtil.listToSqlListInStatement(projectsLoaded, true, new SqlUtil.Converter<prosjektObject>() {
            @Override
            public String toString(prosjektObject o) {
                return o.getProsjektid();
            }
        });
        // Only heads with ordretypeid 20000 whose prosjektid appears in that list are loaded.
        return EntityService.getAll(hodeObject.class, "hode.ordretypeid = 20000 and hode.prosjektid in (" + listToSqlListInStatement + ")");
    }

    private List<kundeObject> loadCustomers(List<hodeObject> headsLoaded) {
        // Each head's int customer id is turned into a string key for the kundeid column; repeated
        // ids across heads are passed on as they are.
        return EntityService.getAll(kundeObject.class, "kundeid", headsLoaded, new EntityService.KeyExtractor<hodeObject>() {
            @Override
            public String getKey(hodeObject t) {
                return Integer.toString(t.getKundeid());
            }
        });
    }

    @Override
    public byraa_klient_dbObject getClientDb(int byraa_klient_id) {
        if (dbLoaded == null) {
            // Keys are taken from the clients by EntityService.DBKeyKeyExtractor and matched
            // against the byraa_klient_id column.
            dbLoaded = EntityService.getAll(byraa_klient_dbObject.class, "byraa_klient_id", clients, new EntityService.DBKeyKeyExtractor());
        }

        Optional<byraa_klient_dbObject> findFirst = dbLoaded.parallelStream().filter(p -> p.getByraa_klient_id() == byraa_klient_id).findFirst();
        if ((findFirst != null) && findFirst.isPresent()) {
            byraa_klient_dbObject get = findFirst.get();
            if (get != null) {
                return get;
            }
        }
        byraa_klient_dbObject clientDb = AgencyDataLoaderDefault.getInstance().getClientDb(byraa_klient_id);
        if (clientDb != null) {
            dbLoaded.add(clientDb);
        }
        return clientDb;
    }

}
