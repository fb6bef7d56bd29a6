/*
 * Decides whether a customer can receive EHF documents and, if it can, sets up an automatic EHF
 * export job for that customer. The customer's organization number is reduced to its digits and
 * validated. It is then turned into a "9908:" participant id, and EhfUtils is asked whether that
 * participant is registered. Overloads that take a customer id read the number from the kunde
 * table before calling the String versions. Job creation runs the receive check first, then the
 * duplicate check, and only then builds and saves the converter and publisher recipes.
 */
package com.garrevex.olfi.services.ehf;

import com.garrevex.core.exceptions.DuplicateEntryException;
import com.garrevex.dataObjects.kundeObject;
import com.garrevex.db.jData;
import com.garrevex.gui.components.inputverifiers.OrganizationNumberInputVerifier;
import com.garrevex.olfi.modules.export.forsendelse.JobUtil;
import com.garrevex.olfi.modules.export.forsendelse.exporter.ConvertRecipe;
import com.garrevex.olfi.modules.export.forsendelse.exporter.ExportJob;
import com.garrevex.olfi.modules.export.forsendelse.exporter.PublisherRecipe;
import com.garrevex.olfi.modules.export.forsendelse.helper.FormatParameters;
import com.garrevex.olfi.modules.export.forsendelse.helper.Parameter;
import com.garrevex.olfi.services.ehf.Utils.EhfUtils;
import com.garrevex.olfi.services.ehf.exceptions.EHFNotSupportedException;
import com.garrevex.olfi.services.ehf.exceptions.UserAuthenticationException;

public class EHFShipmentHelper {

	/*
	 * Compiles a participantid from the organization number,
	 * format is EID:orgnr
	 */
	public static String buildDefaultParticipantId(String orgnr) {
		// Drops every non-digit before adding the prefix, so "NO 123 456 789 MVA" gives
		// "9908:123456789".
		return "9908:" + orgnr.replaceAll("[^0-9]", "");
	}
  
	public static String buildDefaultParticipantId3(String orgnr) {
		// Same digit stripping under the "0192:" prefix; this is the form written into the new
		// job's recipient parameter.
		return "0192:" + orgnr.replaceAll("[^0-9]", "");
	}

	
	public static boolean canOrganizationReceiveEHF(int kundeid) throws UserAuthenticationException {
		jData sql = new jData();
		try {
			// An unknown kundeid finds no row and yields false without any participant lookup; the
			// connection is closed in the finally block on every path.
			sql.query("select orgnr from kunde where kundeid = " + kundeid);
			if (!sql.gotoFirst())
				return false;
			return canOrganizationReceiveEHF(sql.getPropertyString("orgnr"));
		} finally {
			sql.close();
		}
	}
	
	public static boolean canOrganizationReceiveEHF(kundeObject kunde) throws UserAuthenticationException {
		return canOrganizationReceiveEHF(kunde.getOrgnr());
	}
	
	/**
	 * sjekker om en organization er i stand til å motta EHF basert på organisation number.
	 */
	public static boolean canOrganizationReceiveEHF(String orgnr) throws UserAuthenticationException {
		// Null or empty input returns false before the lookup is attempted.
		if ((orgnr == null) || orgnr.isEmpty())
			return false;
		orgnr = orgnr.replaceAll("[^0-9]", "");
		
		// Validation runs on the digits only, and an invalid number returns false without
		// contacting the participant lookup.
		if (!OrganizationNumberInputVerifier.isValid(false, orgnr))
			return false;
		
		String participantid = buildDefaultParticipantId(orgnr);
		System.out.println("sjekker : '" + participantid + "'");
		return canAddressReceiveEHF(participantid);
	}
	
	public static boolean canAddressReceiveEHF(String address) throws UserAuthenticationException {
		if (address == null || address.isEmpty())
			return false;
		try {
			// Errors from the lookup are sorted: an IllegalArgumentException or a message
			// containing "authentication" becomes UserAuthenticationException for the caller, and
			// any other error is printed and reported as "cannot receive".
			return EhfUtils.isValidPartitipant(address);
		} catch (Exception ex) {
			if (ex instanceof IllegalArgumentException)
				throw new UserAuthenticationException(ex);
			else if (ex.getMessage().contains("authentication"))
				throw new UserAuthenticationException(ex);
			else
				System.err.println("NewbIndia: " + ex.toString());
			return false;
		}
	}
	
	public static void createShipmentJobOnCustomer(kundeObject customer) throws EHFNotSupportedException, UserAuthenticationException, DuplicateEntryException {
		createShipementJobOnCustomer(customer.getKundeid(), customer.getOrgnr());
	}
	
	public static void createShipmentJobOnCustomer(int kundeid) throws EHFNotSupportedException, UserAuthenticationException, DuplicateEntryException {
		String orgnr = null;
		jData sql = new jData();
		try {
			// When no row matches, orgnr stays null and the receive check below returns false, so
			// the call ends in EHFNotSupportedException.
			sql.query("select orgnr from kunde where kundeid = " + kundeid);
			if (sql.gotoFirst())
				orgnr = sql.getPropertyString("orgnr");
		} finally {
			sql.close();
		}
		createShipementJobOnCustomer(kundeid, orgnr);
	}
	
	
	public static void createShipementJobOnCustomer(int kundeid, String orgnr) throws EHFNotSupportedException, UserAuthenticationException, DuplicateEntryException {
		if (!canOrganizationReceiveEHF(orgnr))
			throw new EHFNotSupportedException(orgnr);
		
		// Reads the customer's existing export jobs so that a second job with publish type
		// "ehfaccesspoint" is refused with DuplicateEntryException.
		ExportJob[] jobs = JobUtil.getExportJobs(Integer.toString(kundeid), "kunde", null, false);
		for (ExportJob j : jobs)
			if (j.getPublisher().getPublishtype().equals("ehfaccesspoint"))
				throw new DuplicateEntryException("Kunden har allerede en ehf accesspunkt forsendelse");
		
		ExportJob job = new ExportJob();
		job.setName("EHF Faktura");
		job.setDescription("Autogenerert EHFFaktura");
		
		ConvertRecipe cr = new ConvertRecipe();
		job.setConverter(cr);
		cr.setFormatGroup("faktura");
		cr.setConvertType("ehf");
		
		// The FormatParameters object must be set here, because the following lines reach it
		// through getFormatParameters().
		cr.setFormatParameters(new FormatParameters());
		cr.getFormatParameters().setFormatId("ehf");
		
		Parameter parameter = new Parameter("recipient", "Mottager adresse", buildDefaultParticipantId3(orgnr), 1, 2);
		parameter.setOverrideGlobal(false);
		cr.getFormatParameters().getParams().add(parameter);
		
		// Marks the EHF job as replacing the printed invoice for this customer.
		parameter = new Parameter("stopFromPrinting", "Erstatter fakturautskrift", "true", 4, 3);
		parameter.setOverrideGlobal(false);
		cr.getFormatParameters().getParams().add(parameter);
		
		PublisherRecipe pr = new PublisherRecipe();
		job.setPublisher(pr);
		pr.setPublishtype("ehfaccesspoint");
		pr.setAutosend(true);
		
		// The job is stored with the customer id as owner key under the "kunde" owner type, the
		// same key the duplicate check reads.
		JobUtil.saveExportJob(job, Integer.toString(kundeid), "kunde", null);
		
	}
}
