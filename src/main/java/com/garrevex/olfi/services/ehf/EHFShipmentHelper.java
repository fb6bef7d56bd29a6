/*
 * Decides whether a customer can receive EHF and creates an automatic EHF access-point export job
 * for it. An organization number is stripped to digits and validated. It is then turned into a
 * "9908:" participant id and checked through EhfUtils.isValidPartitipant. Failures that look like
 * authentication problems surface as UserAuthenticationException. Job creation requires that check
 * to pass and rejects customers that already have an ehfaccesspoint job. The saved job's recipient
 * uses the "0192:" prefix.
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

import eu.brimezo.outbound.client.AccessPointClient;

import java.util.logging.Level;
import java.util.logging.Logger;

public class EHFShipmentHelper {

	/**
	 * Strips every non-digit; for example, "NO 123 456 789 MVA" becomes "9908:123456789".
	 */
	public static String buildDefaultParticipantId(String organizationNumber) {
		return "9908:" + organizationNumber.replaceAll("[^0-9]", "");
	}

    /**
     * Applies the same digit stripping with a "0192:" prefix. This is the form written into the
     * shipment job's recipient parameter.
     */
    public static String buildDefaultParticipantId3(String organizationNumber) {
        return "0192:" + organizationNumber.replaceAll("[^0-9]", "");
    }


    /**
     * Returns false when no customer row matches the id; otherwise it checks the stored orgnr.
     */
    public static boolean canOrganizationReceiveEHF(int customerId) throws UserAuthenticationException {

        jData sql = new jData();
        try {
            sql.query("select orgnr from kunde where kundeid = " + customerId);
            if(!sql.gotoFirst()) {
                return false;
            }
            return canOrganizationReceiveEHF(sql.getPropertyString("orgnr"));
        } finally {
            sql.close();
        }

    }

	public static boolean canOrganizationReceiveEHF(kundeObject customer) throws UserAuthenticationException {
		return canOrganizationReceiveEHF(customer.getOrgnr());
	}

	/**
	 * A null or empty number, or one that fails OrganizationNumberInputVerifier after digit
	 * stripping, returns false before any participant lookup.
	 */
	public static boolean canOrganizationReceiveEHF(String organizationNumber) throws UserAuthenticationException {
		if (organizationNumber == null || organizationNumber.isEmpty()) {
			return false;
		}

        organizationNumber = organizationNumber.replaceAll("[^0-9]","");

        if(!OrganizationNumberInputVerifier.isValid(false, organizationNumber)) {
            return false;
        }


		// The availability check uses the "9908:" form, while created jobs store the "0192:" form.
		String createDefaultParticipantId = buildDefaultParticipantId(organizationNumber);
        System.out.println("sjekker : '" + createDefaultParticipantId + "'");

		return canAddressReceiveEHF(createDefaultParticipantId);
	}

	/**
	 * An IllegalArgumentException, or any exception whose message contains "authentication", is
	 * rethrown as UserAuthenticationException. Other failures are printed to stderr and reported
	 * as false.
	 */
	public static boolean canAddressReceiveEHF(String address) throws UserAuthenticationException {
        if (address == null || address.isEmpty()) {
			return false;
		}

        try {
            return EhfUtils.isValidPartitipant(address);
        } catch (Exception ex) {
            if (ex instanceof IllegalArgumentException) {
                throw new UserAuthenticationException(ex);
            }

            if (ex.getMessage().contains("authentication")) {
                throw new UserAuthenticationException(ex);
            }

			System.err.println("NewbIndia: " + ex.toString());
        }
        return false;
    }

    /**
     * Uses the orgnr already on the object rather than re-reading the customer row.
     */
    public static void createShipmentJobOnCustomer(kundeObject customer) throws EHFNotSupportedException, UserAuthenticationException, DuplicateEntryException {
        createShipementJobOnCustomer(customer.getKundeid(), customer.getOrgnr());
    }

    /**
     * This creates a default shipment job on the given customer.
     *
     * @throws EHFNotSupportedException This is thrown if the EHF Service does
     * not support electronic shipments to the organization number specified on
     * the customer.
     */
    public static void createShipmentJobOnCustomer(int customerId) throws EHFNotSupportedException, UserAuthenticationException, DuplicateEntryException {

        // A missing customer row leaves the number null. That null fails the EHF check and raises
        // EHFNotSupportedException.
        String organizationNumber = null;
        jData sql = new jData();
        try {
            sql.query("select orgnr from kunde where kundeid = " + customerId);
            if(sql.gotoFirst()) {
                organizationNumber = sql.getPropertyString("orgnr");
            }
        } finally {
            sql.close();
        }

        createShipementJobOnCustomer(customerId, organizationNumber);
    }

    /**
     * The EHF check runs before the duplicate check, so a customer that cannot receive EHF gets
     * EHFNotSupportedException even if a job already exists.
     */
    public static void createShipementJobOnCustomer(int customerId, String organizationNumber) throws EHFNotSupportedException, UserAuthenticationException, DuplicateEntryException {
        if (!canOrganizationReceiveEHF(organizationNumber)) {
			throw new EHFNotSupportedException(organizationNumber);
		}

		// Any existing job on this customer with publish type "ehfaccesspoint" makes the request a
		// duplicate.
		ExportJob[] exportJobs = JobUtil.getExportJobs(Integer.toString(customerId), "kunde", null, false);
		for (ExportJob j : exportJobs) {
			if (j.getPublisher().getPublishtype().equals("ehfaccesspoint")) {
				throw new DuplicateEntryException("Kunden har allerede en ehf accesspunkt forsendelse");
			}
		}

		ExportJob job = new ExportJob();
		job.setName("EHF Faktura");
		job.setDescription("Autogenerert EHFFaktura");

		ConvertRecipe cr = new ConvertRecipe();
		job.setConverter(cr);
		cr.setFormatGroup("faktura");
		cr.setConvertType("ehf");
		cr.setFormatParameters(new FormatParameters());
		cr.getFormatParameters().setFormatId("ehf");

            // The recipient is built from the same organization number that passed the check, but
            // with the "0192:" prefix.
            Parameter parameter = new Parameter("recipient", "Mottager adresse",
                    EHFShipmentHelper.buildDefaultParticipantId3(organizationNumber), 1, 2);
            parameter.setOverrideGlobal(false);
            cr.getFormatParameters().getParams().add(parameter);


		parameter = new Parameter("stopFromPrinting", "Erstatter fakturautskrift",
		    "true", 4, 3);
		parameter.setOverrideGlobal(false);
		cr.getFormatParameters().getParams().add(parameter);

		PublisherRecipe pr = new PublisherRecipe();
		job.setPublisher(pr);
		pr.setPublishtype("ehfaccesspoint");
		pr.setAutosend(true);

		JobUtil.saveExportJob(job, Integer.toString(customerId), "kunde", null);
    }

	/**
	 * Standalone check: it points AccessPointClient at a fixed endpoint and prints whether a
	 * sample participant address is EHF V3 enabled. Failures are logged at SEVERE.
	 */
	public static void main(String[] args) {


        String address = "0007:5560000000";
        try {

			AccessPointClient.setClientUrl("https://accesspoint.example/oxalis-client/services");
			boolean participantEHFV3Enabled = eu.brimezo.outbound.client.AccessPointClient.isParticipantEHFV3Enabled(address);
			System.err.println("participantEHFV3Enabled :" + participantEHFV3Enabled);

        } catch (Exception ex) {
            Logger.getLogger(EHFShipmentHelper.class.getName()).log(Level.SEVERE, null, ex);
        }
	}

}
