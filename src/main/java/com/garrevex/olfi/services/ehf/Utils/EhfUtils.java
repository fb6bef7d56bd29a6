/*
 * Gathers EHF helpers: HTML rendering of EHF XML, participant lookups against the access point,
 * reading the EHF recipient from a customer's export jobs, unit checks, and parsing of a
 * validator's JSON report. Participant checks go through AccessPointClient.
 * getAllValidEhfCustomers reads active customers' org numbers from the database and feeds them to
 * getValidatedEHFCompanies. Both report methods share readValidationReport, which walks the whole
 * JSON tree collecting the titles of ERROR and FATAL entries.
 */
package com.garrevex.olfi.services.ehf.Utils;

import com.garrevex.core.util.StringUtils;
import com.garrevex.db.jData;
import com.garrevex.enhet.EnhetUtil;
import com.garrevex.olfi.modules.export.forsendelse.JobUtil;
import com.garrevex.olfi.modules.export.forsendelse.exporter.ConvertRecipe;
import com.garrevex.olfi.modules.export.forsendelse.exporter.ExportJob;
import com.garrevex.olfi.modules.export.forsendelse.exporter.JobWrapper;
import com.garrevex.olfi.modules.export.forsendelse.helper.Parameter;
import com.garrevex.olfi.modules.kunder.util.KundeUtils;
import com.garrevex.olfi.modules.varer.utils.vareUtil;
import com.garrevex.olfi.services.ehf.GarrevexEHFUtil2;
import com.garrevex.olfi.services.ehf.Utils.EhfParticipantProfileUtil.ParticipantProfile;
import com.garrevex.olfi.services.ehf.ui.options.EhfOptionsPage;
import com.garrevex.olfi.services.xslt.XmlToHtmlService;
import com.garrevex.olfi.tool.RecordNameUtil;
import com.garrevex.zerp.brimezo.Profile;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;

import eu.brimezo.outbound.client.AccessPointClient;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.xml.transform.TransformerConfigurationException;
import javax.xml.transform.TransformerException;

public class EhfUtils {

	/**
	 * Genererer html basert på ehf-filen
	 * 
	 * @param ehf_file
	 * @return
	 * @throws TransformerConfigurationException
	 * @throws TransformerException
	 * @throws IOException
	 */
	public static byte[] generateHTMLFromEHFInvoice(byte[] ehf_file) throws TransformerConfigurationException, TransformerException, IOException {
		return XmlToHtmlService.getHTMLFromEhfXML(ehf_file);
	}

	/**
	 * Makes the same XmlToHtmlService call as generateHTMLFromEHFInvoice, so invoices and credit
	 * notes share one rendering.
	 */
	public static byte[] generateHTMLFromEHFCreditNote(byte[] ehf_file) throws TransformerConfigurationException, TransformerException, IOException {
		return XmlToHtmlService.getHTMLFromEhfXML(ehf_file);
	}

	/**
	 * Debug
	 * 
	 * @return
	 * @throws Exception
	 */
	public static Map<String, String> getAllValidEhfCustomers() throws Exception {
		/**
		 * Divers timer
		 */
		long time = new Date().getTime();

		/**
		 * Henter opp alle orgnr og setter de i liste
		 */
		List<String> orgnr_list = new ArrayList<String>();
		jData d = new jData();
		try {
			// Only active customers (PASSIV=0) with a non-empty org number are read. Distinct
			// applies to the id and number pair, so an org number shared by two customers is
			// listed twice but collapses into one key in the returned map.
			d.query("select distinct kunde.kundeid, kunde.ORGNR from kunde where kunde.ORGNR is not null and kunde.orgnr!='' and kunde.PASSIV=0");
			if (d.gotoFirst())
				do {
					orgnr_list.add(d.getPropertyString("ORGNR"));
				} while (d.gotoNext());

			/**
			 * Henter ut ehf kontoer basert på listen fra db
			 */
			Map<String, String> validatedEHFCompanies = EhfUtils.getValidatedEHFCompanies(orgnr_list);
			System.out.println("Vi fant " + validatedEHFCompanies.size() + " selskaper med EHF");

			// The elapsed time covers both the query and all the access point checks.
			long finals = new Date().getTime() - time;

			System.out.println("Det tok " + finals + "ms p\u00e5 kontroll av " + orgnr_list.size() + " kontroller");

			for (Map.Entry<String, String> entry : validatedEHFCompanies.entrySet()) {
				String orgnr = entry.getKey();
				String participantId = entry.getValue();

				// finner kundenumber og navn
				int customerIdByOrgnr = KundeUtils.getCustomerIdByOrgnr(orgnr);
				String kundenavn = RecordNameUtil.getKundenavn(customerIdByOrgnr);

				System.out.println("Kunde " + (customerIdByOrgnr + " " + kundenavn) + " er EHF Mottaker");
			}

			return validatedEHFCompanies;

		} finally {
			// The query handle is closed on every exit, including exceptions thrown after the
			// query.
			d.close();
		}

	}

	/**
	 * Finner ehf oppsett for bedriftene basert på orgnr
	 * 
	 * @param orgnr_list
	 * @return
	 */
	public static Map<String, String> getValidatedEHFCompanies(List<String> orgnr_list) throws Exception {
		// Each org number is reduced to digits and checked as a 9908 participant id, so "987 654
		// 321" is checked as "9908:987654321" and stored under "987654321". An exception for one
		// number is swallowed, and that number is simply left out. GarrevexEHFUtil2.setAPUrl runs
		// once before the loop.
		Map<String, String> mp = new HashMap<String, String>();

		/**
		 * Setter url for ehf tjenesten
		 */
		GarrevexEHFUtil2.setAPUrl();
		for (String orgnr : orgnr_list) {
			/**
			 * Rydder opp i en evt. uriktig organisasjonsnummer
			 */
			orgnr = StringUtils.removeNonDigits(orgnr);
			/**
			 * Henter ut ehf informasjon om kunden
			 */
			try {
				if (AccessPointClient.isValidParticipant("9908:" + orgnr, "<EHF_USER>", "<EHF_PASSWORD>")) {
					mp.put(orgnr, "9908:" + orgnr);
				}
			} catch (Exception e) {
			}
		}
		return mp;
	}

	/**
	 * Finner deltagerid fra jobbkonfig
	 * 
	 * @param job
	 * @return
	 */
	public static String getDeltagerIdFromJob(JobWrapper job) {
		return getDeltagerIdFromJob(job.getJob());
	}

	/**
	 * Finner deltagerid fra konvertering
	 * 
	 * @param job
	 * @return
	 */
	public static String getDeltagerIdFromJob(ExportJob job) {
		// Returns the trimmed value of the first format parameter with id "recipient". It returns
		// null when there are no parameters, none matches, or any exception occurs inside the try,
		// such as a parameter whose id is null.
		String targetId = null;
		ConvertRecipe converter = job.getConverter();
		try {
			if (converter.getFormatParameters() != null) {
				if (converter.getFormatParameters().getParams() != null) {
					for (Parameter param : converter.getFormatParameters().getParams()) {
						if (param.getId().equals("recipient")) {
							targetId = param.getValue();
							break;
						}
					}
				}
			}
			if (targetId != null)
				targetId = targetId.trim();
			return targetId;
		} catch (Exception e) {
			return null;
		}
	}

	/**
	 * Henter deltager basert på kunde eksportjob
	 * 
	 * @param k
	 * @return
	 */
	public static String getDeltagerFromKundeid(int k) {
		// Takes the recipient from the first of the customer's invoice export jobs whose publisher
		// type is "ehfaccesspoint" and whose converter type is "ehf". The order of JobUtil's array
		// decides which job is first. Returns null when no job qualifies.
		ExportJob[] jobs = JobUtil.getExportJobs(k + "", "kunde", "faktura");
		List<ExportJob> customerJobs = Arrays.asList(jobs);
		List<ExportJob> ehfJobs = new ArrayList<ExportJob>();
		for (ExportJob j : customerJobs) {
			if ("ehfaccesspoint".equals(j.getPublisher().getPublishtype())) {
				if ("ehf".equals(j.getConverter().getConvertType())) {
					ehfJobs.add(j);
				}
			}

		}

		if (!ehfJobs.isEmpty()) {
			String deltagerIdFromJob = getDeltagerIdFromJob(ehfJobs.get(0));
			System.out.println("deltagerIdFromJob: " + deltagerIdFromJob);
			return deltagerIdFromJob;
		} else {
			return null;
		}

	}

	/**
	 * A bare number, or one carrying a 9908: or 0192: prefix, is stripped to digits, tested first
	 * as an EHF 3 participant under 0192: and then as a 9908 participant. E.g. "9908:987 654 321"
	 * is tried as "0192:987654321", then as "9908:987654321". Any other scheme, such as
	 * "0088:...", goes unchanged to the EHF 3 check. Null input or any exception gives false.
	 */
	public static boolean isValidPartitipant(String organizationNo) {
		try {
			if (organizationNo == null) {
				return false;
			} else if (organizationNo.contains("9908:") || organizationNo.contains("0192:") || !organizationNo.contains(":")) {
				if (organizationNo.contains("9908:")) {
					organizationNo = organizationNo.replaceAll("9908:", "");
				}
				if (organizationNo.contains("0192:")) {
					organizationNo = organizationNo.replaceAll("0192:", "");
				}
				organizationNo = StringUtils.removeNonDigits(organizationNo);
				String recipient9908 = "9908:" + organizationNo.trim();
				String recipient0192 = "0192:" + organizationNo.trim();

				boolean participantEHFV3Enabled = AccessPointClient.isParticipantEHFV3Enabled(recipient0192, EhfOptionsPage.getEHFUser(), EhfOptionsPage.getEHFPasswordHash());
				System.err.println("3.0: " + participantEHFV3Enabled);
				if (participantEHFV3Enabled) {
					return participantEHFV3Enabled;
				} else {
					return AccessPointClient.isValidParticipant(recipient9908, EhfOptionsPage.getEHFUser(), EhfOptionsPage.getEHFPasswordHash());
				}
			} else {
				return AccessPointClient.isParticipantEHFV3Enabled(organizationNo, EhfOptionsPage.getEHFUser(), EhfOptionsPage.getEHFPasswordHash());
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return false;
	}

	/**
	 * Throws with a readable message when the participant cannot receive documents of the
	 * profile's process. The participant's active profiles are read from the access point with
	 * the company's EHF user.
	 */
	public static boolean isValidPartitipant(String participantId, Profile profile) throws Exception {
		// Blank ids are rejected before any lookup. A match needs the process identifier to equal
		// an active profile's identifier exactly. The method returns true or throws; it never
		// returns false.
		if (participantId == null || participantId.trim().isEmpty()) {
			throw new Exception("Mottaker mangler EHF-adresse");
		}
		String processIdentifier = profile.profile().getProcessIdentifier();
		for (ParticipantProfile p : EhfParticipantProfileUtil.getActiveProfiles(participantId, EhfOptionsPage.getEHFUser(), EhfOptionsPage.getEHFPasswordHash())) {
			if (processIdentifier.equals(p.getIdentifier())) {
				return true;
			}
		}
		throw new Exception("Mottaker " + participantId + " kan ikke motta " + profile.profileName());
	}

	/**
	 * A unit is valid in EHF when it has an EHF code in the unit register, or is such a code.
	 */
	public static boolean isUnitValid(String enhet) {
		if (enhet == null || enhet.trim().isEmpty()) {
			return false;
		}
		// Either lookup is enough: a non-null result from vareUtil.getEhfEnhet or from
		// EnhetUtil.getEnhetFromEhf_code makes the unit valid.
		return vareUtil.getEhfEnhet(enhet) != null || EnhetUtil.getEnhetFromEhf_code(enhet) != null;
	}

	/**
	 * Reads the validator's JSON report: the document is valid when no part of the report is
	 * flagged ERROR or FATAL. A missing or unreadable report is not valid.
	 */
	public static boolean isValidEHF(String validationReport) {
		List<String> errors = new ArrayList<>();
		// A readable report with no flagged entries is valid, so an empty object such as {}
		// passes.
		return readValidationReport(validationReport, errors) && errors.isEmpty();
	}

	/**
	 * The titles of the report's ERROR and FATAL entries, one per line.
	 */
	public static String extractUserReadableErrors(String validationReport) {
		List<String> errors = new ArrayList<>();
		// A readable report without ERROR or FATAL entries yields an empty string; only an
		// unreadable one gets the fixed message.
		if (!readValidationReport(validationReport, errors)) {
			return "Kunne ikke lese svaret fra EHF-validering";
		}
		StringBuilder sb = new StringBuilder();
		for (String e : errors) {
			if (sb.length() > 0) {
				sb.append('\n');
			}
			sb.append(e);
		}
		return sb.toString();
	}

	/**
	 * Gives false for null, blank or malformed JSON and leaves errors untouched in that case;
	 * otherwise fills errors and gives true.
	 */
	private static boolean readValidationReport(String validationReport, List<String> errors) {
		if (validationReport == null || validationReport.trim().isEmpty()) {
			return false;
		}
		try {
			collectErrors(JsonParser.parseString(validationReport), errors);
			return true;
		} catch (JsonParseException ex) {
			return false;
		}
	}

	/**
	 * Walks arrays and objects depth first; primitives and nulls add nothing. An object whose
	 * primitive flag is ERROR or FATAL in any case and that has a primitive title adds its title
	 * before its children are visited. E.g.
	 * {"flag":"error","title":"A","x":[{"flag":"FATAL","title":"B"}]} gives A, then B. A flagged
	 * object without a title adds nothing, but its children are still searched.
	 */
	private static void collectErrors(JsonElement e, List<String> errors) {
		if (e.isJsonArray()) {
			for (JsonElement child : e.getAsJsonArray()) {
				collectErrors(child, errors);
			}
		} else if (e.isJsonObject()) {
			JsonObject o = e.getAsJsonObject();
			JsonElement flag = o.get("flag");
			if (flag != null && flag.isJsonPrimitive()
					&& ("ERROR".equalsIgnoreCase(flag.getAsString()) || "FATAL".equalsIgnoreCase(flag.getAsString()))
					&& o.get("title") != null && o.get("title").isJsonPrimitive()) {
				errors.add(o.get("title").getAsString());
			}
			for (Map.Entry<String, JsonElement> child : o.entrySet()) {
				collectErrors(child.getValue(), errors);
			}
		}
	}

}
