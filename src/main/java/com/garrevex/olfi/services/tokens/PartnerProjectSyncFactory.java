/*
 * Builds the customer and project rows used by the token sync screens, and creates new projects
 * for those customers. The public getProjects asks the partner client whether the configured token
 * belongs to a partner, then runs one or two SQL lookups. Their private helpers pair database rows
 * with customers from PartnerKundeSyncFactory and remove each paired customer from that shared
 * list. Customers still in the list afterwards become placeholder rows. createProject validates
 * the configured project group and the id, then saves a project and an order header that points at
 * the customer.
 */
package com.garrevex.olfi.services.tokens;

import com.jgoodies.binding.beans.Model;
import com.garrevex.client.PartnerClient;
import com.garrevex.dataObjects.hodeObject;
import com.garrevex.dataObjects.prosjektObject;
import com.garrevex.db.DBService;
import com.garrevex.db.jData;
import com.garrevex.olfi.modules.ordre.OrdreDAO;
import com.garrevex.olfi.modules.project.util.ContractType;
import com.garrevex.olfi.modules.project.util.ProjectUtil;
import com.garrevex.olfi.services.tokens.gui.model.LocalKunde;
import com.garrevex.olfi.services.tokens.gui.model.LocalProsjekt;
import com.garrevex.olfi.services.tokens.options.TokensOptionsPage;
import com.garrevex.olfi.tool.UpdateManager;
import com.garrevex.server.utils.ExistUtils;

import java.net.MalformedURLException;
import java.util.ArrayList;
import java.util.List;

public class PartnerProjectSyncFactory {
	
	/**
	 * Lookup used only on the non-partner path: it reaches projects through byraa_klient, keeps
	 * only order headers with ORDRETYPEID 20000 and has no project group filter; aboid is the
	 * smallest linked abo id per project.
	 */
	private static String sql = "SELECT\n" + 
			"	kunde.KUNDEID,\n" + 
			"	kunde.NAVN,\n" + 
			"	kunde.orgnr,\n" + 
			"	prosjekt.PROSJEKTID,\n" + 
			"(select MIN(abo_prosjekt.aboid) from abo_prosjekt where abo_prosjekt.PROSJEKTID=prosjekt.PROSJEKTID) as aboid,\n" + 
			"	prosjekt.NAVN AS prosjektnavn \n" + 
			" FROM\n" + 
			"	prosjekt,\n" + 
			"	byraa_klient,\n" + 
			"	hode,\n" + 
			"	kunde \n" + 
			" WHERE\n" + 
			"	byraa_klient.PROSJEKTID = prosjekt.PROSJEKTID \n" + 
			"	AND hode.ORDRETYPEID = 20000 \n" + 
			"	AND hode.PROSJEKTID = prosjekt.PROSJEKTID \n" + 
			"	AND kunde.KUNDEID = hode.kundeid";
	
	/**
	 * Same columns as sql but filtered on project group; the string ends inside an open quote, so
	 * the caller must append the group number and a closing quote.
	 */
	private static String sql2 = "SELECT\n" + 
			"	kunde.kundeid,\n" + 
			"	kunde.navn,\n" + 
			"	kunde.orgnr,\n" + 
			"	prosjekt.prosjektid,\n" + 
			"(select MIN(abo_prosjekt.aboid) from abo_prosjekt where abo_prosjekt.PROSJEKTID=prosjekt.PROSJEKTID) as aboid,\n" + 
			"	prosjekt.NAVN AS prosjektnavn \n" + 
			" FROM\n" + 
			"	prosjekt,\n" + 
			"	kunde,\n" + 
			"	hode \n" + 
			" WHERE\n" + 
			"	prosjekt.PROSJEKTID = hode.PROSJEKTID \n" + 
			"	AND hode.ORDRETYPEID = 20000 \n" + 
			"	AND hode.kundeid = kunde.kundeid \n" + 
			"	AND prosjekt.PROSJEKTGRUPPEID = '";
	
	/**
	 * Returns matched projects first, then one placeholder row per customer left unmatched, with
	 * null project fields and garrevex false.
	 */
	public static List<LocalProsjekt> getProjects() throws MalformedURLException{
		
		List<LocalProsjekt> result=new ArrayList();
		PartnerClient p=UpdateManager.INSTANCE.getPartnersync();
		List<LocalKunde> kunder = new ArrayList();
		// This list is shared with the helpers below, which remove every customer they match, so
		// its contents change during this method.
		kunder = PartnerKundeSyncFactory.getkunder();
		
		boolean partner = p.isPartner(TokensOptionsPage.getToken());
		
		if ( partner ){

			List<LocalProsjekt> projects = getProjects(kunder);
			result.addAll(projects);

		}else {
			// Order matters here: byraa matches run first and remove their customers, so the
			// project group lookup only sees customers still unmatched.
			List<LocalProsjekt> byraaProjects=getByraaProjects(kunder);
			result.addAll(byraaProjects);

			List<LocalProsjekt> projects=getProjects(kunder);
			
			result.addAll(projects);
		}
		
		
		// Only customers no helper matched remain, so each gets exactly one placeholder row.
		for (LocalKunde localKunde : kunder) {
			LocalProsjekt lp=new LocalProsjekt();
			lp.setKundeid(localKunde.getKundeid());
			lp.setKundenavn(localKunde.getNavn());
			lp.setOrgnr(localKunde.getOrgnummer());
			lp.setProsjektid(null);
			lp.setProsjektnavn(null);
			lp.setGarrevex(false);
			result.add(lp);
		}
		
		
		return result;
	}
	
	/**
	 * Matches project group rows to customers and removes matched customers from kunder; a
	 * customer with several projects yields one row per project. Returns an empty list without
	 * querying when the group setting is null or not an integer.
	 */
	private static List<LocalProsjekt> getProjects(List<LocalKunde> kunder) {

		List<LocalKunde> ok_kunder=new ArrayList();
		List<LocalProsjekt> result=new ArrayList();
		String tokenProjectGroup = TokensOptionsPage.getTokenProjectGroup();
		if ( tokenProjectGroup == null ){
			return result;
		}
		int projectGroup;
		try {
			// Trimmed before parsing so surrounding spaces are accepted; a value such as "12a"
			// ends the lookup with no rows instead of throwing.
			projectGroup = Integer.parseInt(tokenProjectGroup.trim());
		} catch (NumberFormatException e) {
			return result;
		}
		jData d=new jData();
		try{
			// The parsed int is appended, so only digits and an optional sign reach the SQL text.
			d.query(sql2+projectGroup+"'");
			if(d.gotoFirst()){
				do {
					int kundeid = d.getPropertyint("kundeid");
					int aboid=d.getPropertyint("aboid"); 
					String navn = d.getPropertyString("navn");
					String prosjektid = d.getPropertyString("prosjektid");
					String prosjektnavn = d.getPropertyString("prosjektnavn");
					String orgnr = d.getPropertyString("orgnr");
					
					
						for (LocalKunde localKunde : kunder) {
							// Customers with id 0 are never matched, so they always end up as
							// placeholders.
							if (  localKunde.getKundeid() != 0 ){
								if ( localKunde.getKundeid() == kundeid ){
									LocalProsjekt lp = new LocalProsjekt();
									lp.setKundeid(kundeid);
									lp.setKundenavn(navn);
									lp.setProsjektid(prosjektid);
									lp.setProsjektnavn(prosjektnavn);
									lp.setGarrevex(true);
									lp.setOrgnr(orgnr);
									lp.setAboid(aboid);
									// An aboid of 0 means the project has no linked abo_prosjekt
									// row, so abo is set false.
									if ( aboid != 0 )
										lp.setAbo(true);
									else
										lp.setAbo(false);
									result.add(lp);
									ok_kunder.add(localKunde);
								}
							}

					}
					
				} while (d.gotoNext());
			}
			
		}finally{
			d.close();
		}
		// removeAll drops every equal entry, so a customer added several times to ok_kunder is
		// still removed.
		kunder.removeAll(ok_kunder);
		return result;
	}

	/**
	 * Same pairing as getProjects(List) but driven by the byraa_klient query, with no
	 * configuration check.
	 */
	private static List<LocalProsjekt> getByraaProjects(List<LocalKunde> kunder) {
		
		
		List<LocalKunde> ok_kunder=new ArrayList();
		List<LocalProsjekt> result=new ArrayList();
		
		jData d=new jData();
		try{
			d.query(sql);
			if(d.gotoFirst()){
				do {
					int kundeid = d.getPropertyint("kundeid");
					String navn = d.getPropertyString("navn");
					String prosjektid = d.getPropertyString("prosjektid");
					String prosjektnavn = d.getPropertyString("prosjektnavn");
					String orgnr = d.getPropertyString("orgnr");
					int aboid=d.getPropertyint("aboid"); 
					
						for (LocalKunde localKunde : kunder) {
							if (  localKunde.getKundeid() != 0 ){
								
								if ( localKunde.getKundeid() == kundeid ){
									LocalProsjekt lp=new LocalProsjekt();
									lp.setKundeid(kundeid);
									lp.setKundenavn(navn);
									lp.setProsjektid(prosjektid);
									lp.setProsjektnavn(prosjektnavn);
									lp.setGarrevex(true);
									lp.setOrgnr(orgnr);
									lp.setAboid(aboid);
									if ( aboid != 0 )
										lp.setAbo(true);
									else
										lp.setAbo(false);
									result.add(lp);
									ok_kunder.add(localKunde);

								}
							}

					}
					
				} while (d.gotoNext());
			}
			
		}finally{
			d.close();
		}
		kunder.removeAll(ok_kunder);
		return result;
	}
	
	/**
	 * Creates a project for the row's customer in the configured default group and updates the row
	 * in place so it reads as matched (garrevex true).
	 */
	public static void createProject( LocalProsjekt p , String prosjektID, String projectName) throws Exception {
		
		String tokenProjectGroup = TokensOptionsPage.getTokenProjectGroup();
		
		// An empty or missing group setting fails before any database access.
		if ( tokenProjectGroup == null || tokenProjectGroup.length() == 0 ){
			throw new Exception ("Standard prosjektgruppe er ikke konfigurert");
		}
		
		// Duplicate project ids are rejected before anything is saved.
		boolean recordExist = ExistUtils.doRecordExist(prosjektID, "prosjekt");
		if ( recordExist ) {
			throw new Exception ("Prosjektid "+prosjektID+" eksisterer allerede");
		}
		
		
		// Unlike the lookup path this value is not trimmed, so a non-numeric or padded group
		// setting makes parseInt throw NumberFormatException.
		int pg = Integer.parseInt(tokenProjectGroup);
		
		prosjektObject createProject = createProject( prosjektID , projectName , pg  , p.getKundeid() );
		
		// The row takes its id and name from the saved object rather than from the arguments.
		p.setProsjektid(createProject.getProsjektid());
		p.setProsjektnavn(createProject.getNavn());
		p.setGarrevex(true);
		
	}
	
	/**
	 * Persists any bean model through a DBService built for its runtime class.
	 */
	public static void save(Model aboProj) {
		DBService dbs = new DBService(aboProj.getClass());
		dbs.lagre(aboProj);
	}

	
	/**
	 * The project is saved first so the order lookup for projectId can find it; the order header's
	 * customer is then set and saved as a second write.
	 */
	private static prosjektObject createProject(String projectId , String projectName, int projectGroup, int customerId) {
		final prosjektObject prosjektObject = new prosjektObject();
		prosjektObject.setProsjektid(projectId);
		prosjektObject.setNavn(projectName);
		prosjektObject.setProsjektgruppeid(projectGroup);
		// Projects created here use the sales price based running contract type.
		prosjektObject.setKontraktstype(ContractType.RUNNING_PRICE_SALESPRICE_BASED.getDbValue());

		save(prosjektObject);

		final OrdreDAO orderObjectForProject = ProjectUtil.getOrderObjectForProject(projectId, true);
		final hodeObject h = (hodeObject) orderObjectForProject.getModel();
		h.setKundeid(customerId);
		save(h);
		return prosjektObject;
	}

}
