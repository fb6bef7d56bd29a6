/*
 * Answers project, order-head, customer and client-db lookups for a fixed list of client records
 * by bulk-loading each entity set on first use and then searching it in memory. The loads form a
 * chain: projects are fetched by the clients' project ids, heads by those projects' ids, and
 * customers by the heads' customer ids. On a miss, each lookup asks AgencyDataLoaderDefault for
 * the single row and appends any hit to the matching list. The project, head and customer getters
 * are synchronized on this instance, so their lazy loads and appends happen one call at a time.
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

public class AgencyDataMassLoaderFromClientList implements AgencyDataLoader
{
	private final List<byraa_klientObject> clients;

	/**
	 * Client-db rows for the clients, stays null until getClientDb first needs it; later misses
	 * are appended here.
	 */
	private List<byraa_klient_dbObject> dbLoaded = null;

	/**
	 * Each cache stays null until first needed; heads are built from the loaded projects and
	 * customers from the loaded heads, so a caller asking only for a customer still triggers all
	 * three loads in that order.
	 */
	private List<prosjektObject> projectsLoaded = null;
	private List<hodeObject> headsLoaded = null;
	private List<kundeObject> customersLoaded = null;
	
	
	
	public AgencyDataMassLoaderFromClientList (List<byraa_klientObject> clients)
	{
		this.clients = clients;
	}
	
	@Override
	public synchronized prosjektObject getProject (String prosjektid)
	{
		if (prosjektid == null || prosjektid.isEmpty())
			return null;
		
		if (projectsLoaded == null)
			projectsLoaded = loadProjects();
		
		// Ids match ignoring case, so "ab1" finds a project stored as "AB1".
		Optional<prosjektObject> optional = projectsLoaded.parallelStream().filter(p -> p.getProsjektid().equalsIgnoreCase(prosjektid)).findFirst();
		if (optional != null && optional.isPresent())
		{
			prosjektObject project = optional.get();
			if (project != null)
				return project;
		}
		
		// Projects outside the bulk load come from the default loader; a hit is cached so the next
		// call for it stays in memory, while a null result is not cached and is queried again on
		// every call.
		prosjektObject project = AgencyDataLoaderDefault.getInstance().getProject(prosjektid);
		if (project != null)
			projectsLoaded.add(project);
		
		return project;
	}
	
	@Override
	public synchronized hodeObject getOrderObjectForProject (String prosjektid)
	{
		if (prosjektid == null || prosjektid.isEmpty())
			return null;
		
		if (projectsLoaded == null)
			projectsLoaded = loadProjects();
		
		// Heads are selected by the ids of the loaded projects, which is why projects must be
		// loaded first.
		if (headsLoaded == null)
			headsLoaded = loadHeads(this.projectsLoaded);		
		
		if (prosjektid.equalsIgnoreCase("8848"))
			System.out.println("dfgdfgdfg");
		
		System.out.println("prosjektid: " + prosjektid);
		// findFirst keeps list order even on a parallel stream, so when a project has several
		// heads the first one loaded is returned.
		Optional<hodeObject> optional = headsLoaded.parallelStream().filter(p -> p.getProsjektid().equalsIgnoreCase(prosjektid)).findFirst();
		if (optional != null && optional.isPresent())
		{
			hodeObject head = optional.get();
			if (head != null)
				return head;
		}
		
		hodeObject head = AgencyDataLoaderDefault.getInstance().getOrderObjectForProject(prosjektid);
		if (head != null)
			headsLoaded.add(head);
		
		return head;
	}

	@Override
	public synchronized kundeObject getKunde (int kundeid)
	{
		// Zero is taken to mean no customer and returns null without loading anything.
		if (kundeid == 0)
			return null;

		if (projectsLoaded == null)
			projectsLoaded = loadProjects();
		
		if (headsLoaded == null)
			headsLoaded = loadHeads(this.projectsLoaded);		

		if (customersLoaded == null)
			customersLoaded = loadCustomers(this.headsLoaded);
		
		// Null entries are skipped before the id comparison.
		kundeObject customer = customersLoaded.stream().filter(k -> k != null && k.getKundeid() == kundeid).findFirst().orElse(null);
		if (customer != null)
			return customer;

		kundeObject kunde = AgencyDataLoaderDefault.getInstance().getKunde(kundeid);
		if (kunde != null)
			customersLoaded.add(kunde);
		return kunde;
	}

	public synchronized kundeObject getKunde_old (int kundeid)
	{
		if (kundeid == 0)
			return null;
		
		if (projectsLoaded == null)
			projectsLoaded = loadProjects();
		
		if (headsLoaded == null)
			headsLoaded = loadHeads(this.projectsLoaded);		
		
		if (customersLoaded == null)
			customersLoaded = loadCustomers(this.headsLoaded);	
		
		Optional<kundeObject> optional = customersLoaded.parallelStream().filter(p -> p.getKundeid() == kundeid).findFirst();
		if (optional != null && optional.isPresent())
		{
			kundeObject customer = optional.get();
			if (customer != null)
			{
				return customer;
			}
		}

		kundeObject kunde = AgencyDataLoaderDefault.getInstance().getKunde(kundeid);
		if (kunde != null)
			customersLoaded.add(kunde);
		return kunde;
	}

	private List<prosjektObject> loadProjects ()
	{
		// The bulk query gets the column name plus one key per client, taken from that client's
		// prosjektid.
		return EntityService.getAll(prosjektObject.class, "prosjekt.prosjektid", clients, new EntityService.KeyExtractor<byraa_klientObject>()
		{
			@Override
			public String getKey (byraa_klientObject t)
			{
				return t.getProsjektid();
			}
		});
	}
	
	private List<hodeObject> loadHeads(List<prosjektObject> projectsLoaded)
	{
		// All loaded project ids are joined into an SQL in-list that is concatenated into the
		// where clause, which also restricts heads to order type 20000.
		String listToSqlListInStatement = SqlUtil.listToSqlListInStatement(projectsLoaded, true, new SqlUtil.Converter<prosjektObject>()
		{
			@Override
			public String toString(prosjektObject o) {
				return o.getProsjektid();
			}
		});
		
		return EntityService.getAll(hodeObject.class, 
				"hode.ordretypeid = 20000 and hode.prosjektid in (" + listToSqlListInStatement + ")");
	}
	
	private List<kundeObject> loadCustomers (List<hodeObject> headsLoaded)
	{
		return EntityService.getAll(kundeObject.class, "kundeid", headsLoaded,
			new EntityService.KeyExtractor<hodeObject>() 
			{
				@Override
				public String getKey(hodeObject t) 
				{
					// Keys are strings, so each head's int customer id is rendered as text, e.g.
					// 512 becomes "512".
					return Integer.toString(t.getKundeid());
				}
			}
		);
	}

	@Override
	public byraa_klient_dbObject getClientDb (int byraa_klient_id)
	{
		// Loaded from the clients' db keys on its own, independent of the project, head and
		// customer chain.
		if (dbLoaded == null)
		{
			dbLoaded = EntityService.getAll(byraa_klient_dbObject.class, "byraa_klient_id", 
					clients,
					new EntityService.DBKeyKeyExtractor());
		}
		
		Optional<byraa_klient_dbObject> optional = dbLoaded.parallelStream().filter(p -> p.getByraa_klient_id() == byraa_klient_id).findFirst();
		if (optional != null && optional.isPresent())
		{
			byraa_klient_dbObject clientDB = optional.get();
			if (clientDB != null)
			{
				return clientDB;
			}
		}
		
		// A miss is looked up singly and cached only when found, as in the other getters.
		byraa_klient_dbObject clientDB = AgencyDataLoaderDefault.getInstance().getClientDb(byraa_klient_id);
		if (clientDB != null)
			dbLoaded.add(clientDB);
		return clientDB;
	}
}
