/*
 * Fetches the partner's customer list from the partner service with the configured token and sorts
 * each customer by normalised orgnr into those already in the local kunde table and those that are
 * not. Matched customers are reloaded from the database by kundeid. Unmatched orgnrs are looked up
 * in BRREG through a static cache that is shared by every call. The two lists are then merged,
 * with local customers first.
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
	 * Returns customers known locally, marked Garrevex true and taken from the database, followed by
	 * unknown ones, marked false and built from a BRREG lookup.
	 */
	public static List<LocalKunde> getkunder() throws MalformedURLException {
		PartnerClient client = UpdateManager.INSTANCE.getPartnersync();

		// The token from TokensOptionsPage decides which partner's customer list comes back.
		Kunder kunder = client.getKunder(TokensOptionsPage.getToken());
		List<Kunde> kundeList = kunder.getKunder();
		// sjekker på de eksisterende,
		// hashtabel med alle orgnbr
		Hashtable<String, Integer> allLocalCustomers = getAllLocalCustomers();
		List<String> doNotExist = new ArrayList<>();
		List<Integer> exist = new ArrayList<>();
		for (Kunde kunde : kundeList) {
			String org = kunde.getOrgnr();
			// extract number, to prevent "-" and whitespace in num
			org = StringUtils.extractNumbers(org);
			// A partner orgnr that appears twice is added twice. In exist this is harmless because
			// the SQL IN clause returns each kundeid once, but in doNotExist each occurrence
			// becomes its own LocalKunde.
			if (allLocalCustomers.containsKey(org)) {
				exist.add(allLocalCustomers.get(org));
			} else {
				doNotExist.add(org);
			}
		}
		System.err.println("Vi har " + doNotExist + " ukjente");
		// doNotExist ; orgnr-strings
		List<LocalKunde> allNonValidCustomers = getAllNonValidCustomers(doNotExist);
		List<LocalKunde> allValidCustomers = getAllValidCustomers(exist);
		// Local customers come first in the result, followed by the BRREG-built ones.
		allValidCustomers.addAll(allNonValidCustomers);
		return allValidCustomers;
	}

	/**
	 * BRREG results are cached by normalised orgnr for the lifetime of the class, and the shown
	 * code never clears them. Empty results are cached too, but a lookup that throws IOException
	 * stores nothing and is retried on the next call.
	 */
	private static Hashtable<String, BRREGSearchResult> brregkunder = new Hashtable<>();

	private static List<LocalKunde> getAllNonValidCustomers(List<String> doNotExist) {
		List<LocalKunde> customers = new ArrayList<LocalKunde>();

		for (String orgnr : doNotExist) {
			try {
				BRREGSearchResult lookupOrgnummer = null;
				if (brregkunder.containsKey(orgnr)) {
					lookupOrgnummer = brregkunder.get(orgnr);
				} else {
					lookupOrgnummer = BRREGSearcher.lookupOrgnummer(orgnr);
					brregkunder.put(orgnr, lookupOrgnummer);
				}

				// When BRREG has no entry, the customer carries only the orgnr and the false
				// Garrevex flag.
				int length = lookupOrgnummer.getEntries().length;
				if (length == 0) {
					// hvis vi ikke har noe info om kunden, minimum make sure that orgnr is set
					LocalKunde customer = new LocalKunde();
					customer.setGarrevex(false);
					customer.setOrgnummer(orgnr);
					customers.add(customer);
				} else {
					EnhetsregisterEntry[] entries = lookupOrgnummer.getEntries();
					// Only the first register entry is used, even if BRREG returns several.
					EnhetsregisterEntry entry = entries[0];
					String navn = entry.getNavn();

					LocalKunde customer = new LocalKunde();
					customer.setGarrevex(false);
					customer.setAdresse1(entry.getForretningsadr());
					customer.setAdresse2("");
					// Kundeid 0 is set because the customer has no local record.
					customer.setKundeid(0);
					customer.setNavn(entry.getNavn());
					customer.setOrgnummer(orgnr);
					customer.setPostnrid(entry.getForradrpostnr());
					customer.setPoststed(entry.getForradrpoststed());
					customers.add(customer);
				}

			} catch (IOException ex) {
				// dersom vi har exception ved henting fra brreg, minimum make sure that orgnr is set
				LocalKunde customer = new LocalKunde();
				customer.setGarrevex(false);
				customer.setOrgnummer(orgnr);
				customers.add(customer);
			}
		}

		return customers;
	}

	private static List<LocalKunde> getAllValidCustomers(List<Integer> exist) {
		List<LocalKunde> customers = new ArrayList<LocalKunde>();

		// Builds a comma-separated id list; for example, exist [12, 40, 7] gives "12,40,7". The
		// ids are Integers, so nothing but numbers reaches the SQL.
		String where = "";
		boolean first = true;
		for (Integer integer : exist) {
			if (first) {
				where += integer;
				first = false;
			} else {
				where += "," + integer;
			}
		}

		// An empty list returns early, since "in ()" is not valid SQL.
		if (where == null || where.length()==0) {
			return customers;
		}
		jData data = new jData();
		try {
			data.query(
				"select kundeid, orgnr,navn,adresse1,adresse2,POSTNRID,POSTSTED\n" +
						"from kunde where kundeid in (" + where + ")");

			// gotoFirst returning false means no rows; otherwise the loop reads the current row
			// and then advances with gotoNext.
			if (data.gotoFirst()) {
				do {
					LocalKunde customer = new LocalKunde();
					customer.setGarrevex(true);
					customer.setAdresse1(data.getPropertyString("adresse1"));
					customer.setAdresse2(data.getPropertyString("adresse2"));
					customer.setKundeid(data.getPropertyint("kundeid"));
					customer.setNavn(data.getPropertyString("navn"));
					customer.setOrgnummer(data.getPropertyString("orgnr"));
					customer.setPostnrid(data.getPropertyString("POSTNRID"));
					customer.setPoststed(data.getPropertyString("POSTSTED"));
					customers.add(customer);
				}
				while (data.gotoNext());
			}
		}
		finally
		{
			// Closing in finally releases the jData handle even when the query or a row read
			// throws.
			data.close();
		}
		return customers;
	}

	// get all customers in Hash by orgnr,
	private static Hashtable<String, Integer> getAllLocalCustomers() {
		Hashtable<String, Integer> localCustomers = new Hashtable<>();
		jData data = new jData();
		try {
			// Rows with a null or empty orgnr are left out, so they can never match a partner
			// customer.
			data.query("select kundeid, orgnr from kunde where orgnr is not null and orgnr != ''");
			if (data.gotoFirst()) {
				do {
					int kundeid = data.getPropertyint("kundeid");
					String org = data.getPropertyString("orgnr");
					// extract number, to prevent "-" and whitespace in num
					org = StringUtils.extractNumbers(org);
					// If two local customers share the same normalised orgnr, the later row
					// overwrites the earlier one's kundeid.
					localCustomers.put(org, kundeid);
				}
				while (data.gotoNext());
			}
		}
		finally
		{
			data.close();
		}
		return localCustomers;
	}

	public static void updateOrgnbrOnKunde(int kundeid, String orgnr) {
		// escape quotes so the value cannot break out of the SQL literal
		String safeOrgnr = orgnr == null ? null : orgnr.replace("'", "''");
		jData data = new jData();
		try {
			// The orgnr is stored as passed in, without the digit extraction used for matching.
			data.queryUpdateInt("UPDATE kunde " +
					"SET ORGNR = '" + safeOrgnr + "'" +
					" WHERE KUNDEID =" + kundeid);
		} finally {
			data.close();
		}
	}
}
