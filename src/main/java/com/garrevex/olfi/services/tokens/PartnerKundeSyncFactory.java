/*
 * Builds the customer list for the partner token by splitting the partner's customers on whether
 * their digits-only org number matches an active local customer. Matched customers are read from
 * the local kunde table and marked garrevex. Unmatched ones are filled from the BRREG register, or
 * left bare when the lookup is empty or fails, and are marked not garrevex. Each entry also
 * records the partner's licence owner org number. Register lookups are cached in a static table
 * for the life of the class. updateOrgnbrOnKunde separately writes an org number onto a local
 * customer.
 */
package com.garrevex.olfi.services.tokens;

import com.garrevex.client.PartnerClient;
import com.garrevex.client.partner.Kunde;
import com.garrevex.client.partner.Kunder;
import com.garrevex.core.util.StringUtils;
import com.garrevex.db.jData;
import com.garrevex.difi.searcher.brreg.BRREGSearchResult;
import com.garrevex.difi.searcher.brreg.BRREGSearcher;
import com.garrevex.difi.searcher.brreg.EnhetsregisterEntry;
import com.garrevex.olfi.services.tokens.gui.model.LocalKunde;
import com.garrevex.olfi.services.tokens.options.TokensOptionsPage;
import com.garrevex.olfi.tool.UpdateManager;

import java.io.IOException;
import java.net.MalformedURLException;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;

public class PartnerKundeSyncFactory {
	
	/**
	 * Matched customers come first in the returned list, followed by unmatched ones.
	 */
	public static List<LocalKunde> getkunder() throws MalformedURLException {
		PartnerClient p = UpdateManager.INSTANCE.getPartnersync();
		Kunder kunder = p.getKunder(TokensOptionsPage.getToken());
		List<Kunde> kunder1 = kunder.getKunder();
		// The map is keyed by digits-only org number. If two local customers share one, the row
		// read last wins.
		Hashtable<String, Integer> allLocalCustomers = getAllLocalCustomers();
		List<String>doNotExist=new ArrayList();
		List<Integer>exist=new ArrayList();
		
		for (Kunde kunde : kunder1) {
			String org = kunde.getOrgnr();
			org=StringUtils.extractNumbers(org);
			if(allLocalCustomers.containsKey(org)) {
				exist.add(allLocalCustomers.get(org));
			}else {
				doNotExist.add(org);
			}
		}
		
		System.err.println("Vi har "+doNotExist+" ukjente");
		List<LocalKunde> allNonValidCustomers = getAllNonValidCustomers(doNotExist,kunder);
		List<LocalKunde> allValidCustomers = getAllValidCustomers(exist,kunder);
		allValidCustomers.addAll(allNonValidCustomers);
		return allValidCustomers;
		
	}

	/**
	 * The cache never expires and also keeps empty results. A lookup that throws is not stored, so
	 * it is retried on the next call.
	 */
	private static Hashtable<String, BRREGSearchResult> brregkunder = new Hashtable<>();
	private static BRREGSearchResult getBrRegKunde(String orgnr) throws IOException {
		BRREGSearchResult lookupOrgnummer = null;
		if(brregkunder.containsKey(orgnr)){
			lookupOrgnummer = brregkunder.get(orgnr);
		}else{
			lookupOrgnummer = BRREGSearcher.lookupOrgnummer(orgnr);
			brregkunder.put(orgnr,lookupOrgnummer);
		}
		return lookupOrgnummer;
	}
	private static List<LocalKunde> getAllNonValidCustomers(List<String> doNotExist,Kunder kunder) {
		List<LocalKunde> customers = new ArrayList<LocalKunde>();
		
		for (String orgnummer : doNotExist) {
			try {
			
				BRREGSearchResult lookupOrgnummer = getBrRegKunde( orgnummer);
				// With no register hit, the entry carries only the org number and licence owner
				// details.
				int length = lookupOrgnummer.getEntries().length;
				if(length==0){
					LocalKunde k = new LocalKunde();
					k.setGarrevex(false);
					k.setOrgnummer(orgnummer);
					List<Kunde> kunder1 = kunder.getKunder();
					for (Kunde kunde : kunder1) {
						// The first partner customer with this org number supplies the licence
						// owner's org number. The owner's name comes from a second register
						// lookup, and errors from that lookup are printed and ignored.
						if(kunde.getOrgnr().equalsIgnoreCase(orgnummer)){
							k.setLisenseier_orgnr(kunde.getLisenseier());
							if(kunde.getLisenseier()!=null && kunde.getLisenseier().length()!=0){
								try {
									BRREGSearchResult brRegKunde = getBrRegKunde(kunde.getLisenseier());
									if(brRegKunde!=null && brRegKunde.getEntries().length!=0){
										k.setLisenseier_navn(brRegKunde.getEntries()[0].getNavn());
									}
								} catch (Exception e) {
									e.printStackTrace();
								}
							}
							break;
						}
					}
					customers.add(k);
					continue;
				}
				EnhetsregisterEntry[] entries = lookupOrgnummer.getEntries();
				// Only the first register entry is used.
				EnhetsregisterEntry entry = entries[0];
				entry.getNavn();
				LocalKunde k = new LocalKunde();
				k.setGarrevex(false);
				k.setAdresse1(entry.getForretningsadr());
				k.setAdresse2("");
				// Kundeid 0 marks that no local customer exists.
				k.setKundeid(0);
				k.setNavn(entry.getNavn());
				k.setOrgnummer(orgnummer);
				k.setPostnrid(entry.getForradrpostnr());
				k.setPoststed(entry.getForradrpoststed());
				List<Kunde> kunder1 = kunder.getKunder();
				for (Kunde kunde : kunder1) {
					if(kunde.getOrgnr().equalsIgnoreCase(orgnummer)){
						k.setLisenseier_orgnr(kunde.getLisenseier());
						if(kunde.getLisenseier()!=null && kunde.getLisenseier().length()!=0){
							try {
								BRREGSearchResult brRegKunde = getBrRegKunde(kunde.getLisenseier());
								if(brRegKunde!=null && brRegKunde.getEntries().length!=0){
									k.setLisenseier_navn(brRegKunde.getEntries()[0].getNavn());
								}
							} catch (Exception e) {
								e.printStackTrace();
							}
						}
						break;
					}
				}
				customers.add(k);
			} catch (IOException e) {
				LocalKunde k = new LocalKunde();
				k.setGarrevex(false);
				k.setOrgnummer(orgnummer);
				List<Kunde> kunder1 = kunder.getKunder();
				for (Kunde kunde : kunder1) {
					if(kunde.getOrgnr().equalsIgnoreCase(orgnummer)){
						k.setLisenseier_orgnr(kunde.getLisenseier());
						if(kunde.getLisenseier()!=null && kunde.getLisenseier().length()!=0){
							try {
								BRREGSearchResult brRegKunde = getBrRegKunde(kunde.getLisenseier());
								if(brRegKunde!=null && brRegKunde.getEntries().length!=0){
									k.setLisenseier_navn(brRegKunde.getEntries()[0].getNavn());
								}
							} catch (Exception e1) {
								e1.printStackTrace();
							}
						}
						break;
					}
				}
				customers.add(k);
			}
			
		}
		
		return customers;
	}

	
	
	private static List<LocalKunde> getAllValidCustomers(List<Integer>exist,Kunder kunder) {
		List<LocalKunde> customers = new ArrayList<LocalKunde>();
		
		// Joins the ids into an IN list, for example [12, 40] becomes "12,40". An empty list
		// returns early without a query.
		String where ="";
		boolean first=true;
		for (Integer integer : exist) {
			if(first){
				where+=integer;
				first=false;
			}else{
				where+=","+integer;
			}
		}
		
		if(where==null || where.length()==0){
			return customers;
		}
		jData data = new jData();
		try {
			data.query("select kundeid, orgnr,navn,adresse1,adresse2,POSTNRID,POSTSTED\n" + 
					"from kunde where kundeid in ("+where+")");
			if(data.gotoFirst()) {
				do {
					LocalKunde k = new LocalKunde();
					k.setGarrevex(true);
					k.setAdresse1(data.getPropertyString("adresse1"));
					k.setAdresse2(data.getPropertyString("adresse2"));
					k.setKundeid(data.getPropertyint("kundeid"));
					k.setNavn(data.getPropertyString("navn"));
					k.setOrgnummer(data.getPropertyString("orgnr"));
					k.setPostnrid(data.getPropertyString("POSTNRID"));
					k.setPoststed(data.getPropertyString("POSTSTED"));
					List<Kunde> kunder1 = kunder.getKunder();
					for (Kunde kunde : kunder1) {
						// For local customers only the licence owner's org number is set; no name
						// lookup is done.
						if(kunde.getOrgnr().equalsIgnoreCase(data.getPropertyString("orgnr"))){
							k.setLisenseier_orgnr(kunde.getLisenseier());
							if(kunde.getLisenseier()!=null && kunde.getLisenseier().length()!=0){
							}
							break;
						}
					}
					
					customers.add(k);
				}while(data.gotoNext());
			}
		} finally {
			data.close();
		}
		return customers;
	}

	private static Hashtable<String, Integer> getAllLocalCustomers() {
		Hashtable<String, Integer> customerIds = new Hashtable<String, Integer>();
		jData data = new jData();
		try {
			// Only active customers with a non-empty org number take part in matching.
			data.query("select kundeid, orgnr from kunde where kunde.passiv=0 and  orgnr is not null and orgnr != ''");
			if(data.gotoFirst()) {
				do {
					int kundeid = data.getPropertyint("kundeid");
					String org = data.getPropertyString("orgnr");
					org=StringUtils.extractNumbers(org);
					customerIds.put(org, kundeid);
				}while(data.gotoNext());
			}
		} finally {
			data.close();
		}
		return customerIds;
	}

	public static void updateOrgnbrOnKunde(int kundeid, String orgnr) {
		jData data = new jData();
		try {

			// Single quotes are doubled to fit inside the SQL literal. A null orgnr is written as
			// the text null.
			data.queryUpdateInt("UPDATE kunde SET ORGNR = '"+String.valueOf(orgnr).replace("'", "''")+"' WHERE KUNDEID ="+kundeid);
		} finally{
			data.close();
		}

		
	}
}
