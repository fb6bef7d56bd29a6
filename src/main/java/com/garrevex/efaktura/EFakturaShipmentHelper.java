/*
 * Checks whether a customer can receive eFaktura and, if so, saves an automatically sending
 * eFaktura export job for that customer. canOrganizationReceiveEFaktura looks the customer up,
 * asks EfakturaUtils for the receiver and turns any validation fault into a
 * UserAuthenticationException. The createShipmentJobOnCustomer overloads either call it or take an
 * already fetched CustomerInformationEfaktura. They reject unsupported receivers and customers
 * that already have an eFaktura job, then build the converter and publisher recipes and save the
 * job through JobUtil.
 */
package com.garrevex.efaktura;

import com.garrevex.core.exceptions.DuplicateEntryException;
import com.garrevex.dataObjects.kundeObject;
import com.garrevex.efaktura.forsendelse.CustomerInformationEfaktura;
import com.garrevex.olfi.modules.export.forsendelse.JobUtil;
import com.garrevex.olfi.modules.export.forsendelse.exporter.ConvertRecipe;
import com.garrevex.olfi.modules.export.forsendelse.exporter.ExportJob;
import com.garrevex.olfi.modules.export.forsendelse.exporter.PublisherRecipe;
import com.garrevex.olfi.modules.export.forsendelse.helper.FormatParameters;
import com.garrevex.olfi.modules.export.forsendelse.helper.Parameter;
import com.garrevex.olfi.modules.kunder.util.KundeUtils;
import com.garrevex.olfi.services.ehf.exceptions.UserAuthenticationException;
import com.garrevex.restclient.efaktura.invoker.ApiException;
import com.garrevex.restclient.efaktura.model.ReceiverSearchResponse;

import java.io.UnsupportedEncodingException;

public class EFakturaShipmentHelper {

	public static void main(String[] args) {
		boolean a = false;
		boolean b = true;
		if (!a && !b) {
			System.out.println("a eller b er false");
		}

	}

	/**
	 * Looks up the eFaktura receiver for the customer. Customers with an organization number are rejected.
	 *
	 * @return null if the customer is not found, else ReceiverSearchResponse
	 */
	public static ReceiverSearchResponse canOrganizationReceiveEFaktura(int kundeid) throws UserAuthenticationException, ApiException, UnsupportedEncodingException {
		// A missing customer gives null rather than an exception; the id-based overload below
		// turns that null into EFakturaNotSupportedException.
		kundeObject kunde = KundeUtils.getKunde(kundeid);
		if (kunde != null) {

			int validCount = 0;
			boolean validMobile = false;
			boolean validEmail = false;
			boolean validName = false;
			boolean validAdress1 = false;
			StringBuilder fault = new StringBuilder();

			// Only customers whose organization number is null or shorter than nine characters
			// after trimming are looked up; for example "12345" (length 5) is looked up, while
			// "123456789" (length 9) is rejected.
			if (kunde.getOrgnr() == null || kunde.getOrgnr().trim().length() < 9) {
				ReceiverSearchResponse findReceiver = EfakturaUtils.findReceiver(kunde);

				// validateResponse appends any problem to fault, so an empty builder after the
				// call means the response is usable.
				EfakturaUtils.validateResponse(findReceiver, fault);

				if (fault.toString().isEmpty()) {
					return findReceiver;
				} else {
					throw new UserAuthenticationException(fault.toString());
				}

			} else {
				fault.append("\n-Kunde kan ikke være bedriftskunde med orgnr : " + kunde.getOrgnr());
			}

			// This point is reached only from the organization-number branch, where fault already
			// holds a message, so it throws.
			if (fault.toString().isEmpty()) {
				return null;
			} else {
				throw new UserAuthenticationException(fault.toString());
			}
		} else {
			return null;
		}
	}

	public static void createShipmentJobOnCustomer(kundeObject customer) throws EFakturaNotSupportedException, UserAuthenticationException, DuplicateEntryException, ApiException, UnsupportedEncodingException {
		// Delegates by customer id, so the customer is looked up again inside
		// canOrganizationReceiveEFaktura.
		createShipmentJobOnCustomer(customer.getKundeid());
	}

	public static void createShipmentJobOnCustomer(int kundeid) throws EFakturaNotSupportedException, UserAuthenticationException, DuplicateEntryException, ApiException, UnsupportedEncodingException {
		ReceiverSearchResponse canOrganizationReceiveEFaktura = EFakturaShipmentHelper.canOrganizationReceiveEFaktura(kundeid);
		// Two cases are rejected here: no customer (null), or a response code above zero, whose
		// code and message go into the exception text.
		if (canOrganizationReceiveEFaktura == null) {

			throw new EFakturaNotSupportedException(kundeid + "");
		} else {
			Integer code = canOrganizationReceiveEFaktura.getCode();

			if (code.intValue() > 0) {
				throw new EFakturaNotSupportedException(kundeid + "   " + code + "-" + canOrganizationReceiveEFaktura.getMessage());
			}
		}

		// Any existing job for this customer whose publish type equals "efaktura", ignoring case,
		// aborts the call before anything is built or saved.
		ExportJob[] exportJobs = JobUtil.getExportJobs(Integer.toString(kundeid), "kunde", null, false);
		for (ExportJob j : exportJobs) {
			if (j.getPublisher().getPublishtype().equalsIgnoreCase("efaktura")) {
				throw new DuplicateEntryException("Kunden har allerede en efaktura forsendelse");
			}
		}

		ExportJob job = new ExportJob();
		job.setName("eFaktura");
		// The receiver's eFaktura identifier goes into the job description and into a format
		// parameter; Efaktura.convert fails unless it finds a parameter with id eFakturaIdentifier
		// and a non-empty value.
		job.setDescription("Autogenerert eFaktura : " + canOrganizationReceiveEFaktura.getReceiver().getEFakturaIdentifier());

		ConvertRecipe cr = new ConvertRecipe();
		job.setConverter(cr);
		cr.setFormatGroup("faktura");
		cr.setConvertType("efaktura");

		cr.setFormatParameters(new FormatParameters());
		cr.getFormatParameters().setFormatId("efaktura");

		// New format parameter NOT Overriding global parameter for eFaktura identifier
		Parameter parameter = new Parameter("eFakturaIdentifier", "eFakturaIdentifier", canOrganizationReceiveEFaktura.getReceiver().getEFakturaIdentifier(), 1, 2);
		parameter.setOverrideGlobal(false);
		cr.getFormatParameters().getParams().add(parameter);

		// New format parameter for stopFromPrinting to stop form being printed, not overriding global
		parameter = new Parameter("stopFromPrinting", "Erstatter fakturautskrift", "true", 4, 3);
		parameter.setOverrideGlobal(false);
		cr.getFormatParameters().getParams().add(parameter);

		PublisherRecipe pr = new PublisherRecipe();
		job.setPublisher(pr);
		pr.setPublishtype("efaktura");
		pr.setAutosend(true);

		// The job is saved against the customer id as text with owner type "kunde", the same key
		// the duplicate check above reads.
		JobUtil.saveExportJob(job, Integer.toString(kundeid), "kunde", null);
	}

	public static void createShipmentJobOnCustomer(CustomerInformationEfaktura r) throws EFakturaNotSupportedException, UserAuthenticationException, DuplicateEntryException, ApiException, UnsupportedEncodingException {
		// Here the caller has already done the receiver lookup; a positive response code or a
		// missing receiver is rejected, and the remaining steps match the id-based overload.
		if (r.getResponseCode() > 0 || r.getReceiver() == null) {
			throw new EFakturaNotSupportedException(r.getCustomerId() + "   " + r.getResponseCode() + "-" + r.getResponseMessage());
		}

		ExportJob[] exportJobs = JobUtil.getExportJobs(Integer.toString(r.getCustomerId()), "kunde", null, false);
		for (ExportJob j : exportJobs) {
			if (j.getPublisher().getPublishtype().equalsIgnoreCase("efaktura")) {
				throw new DuplicateEntryException("Kunden har allerede en efaktura forsendelse");
			}
		}

		ExportJob job = new ExportJob();
		job.setName("eFaktura");
		job.setDescription("Autogenerert eFaktura : " + r.getReceiver().getEFakturaIdentifier());

		ConvertRecipe cr = new ConvertRecipe();
		job.setConverter(cr);
		cr.setFormatGroup("faktura");
		cr.setConvertType("efaktura");

		cr.setFormatParameters(new FormatParameters());
		cr.getFormatParameters().setFormatId("efaktura");

		// New format parameter NOT Overriding global parameter for eFaktura identifier
		Parameter parameter = new Parameter("eFakturaIdentifier", "eFakturaIdentifier", r.getReceiver().getEFakturaIdentifier(), 1, 2);
		parameter.setOverrideGlobal(false);
		cr.getFormatParameters().getParams().add(parameter);

		// New format parameter for stopFromPrinting to stop form being printed, not overriding global
		parameter = new Parameter("stopFromPrinting", "Erstatter fakturautskrift", "true", 4, 3);
		parameter.setOverrideGlobal(false);
		cr.getFormatParameters().getParams().add(parameter);

		PublisherRecipe pr = new PublisherRecipe();
		job.setPublisher(pr);
		pr.setPublishtype("efaktura");
		pr.setAutosend(true);

		JobUtil.saveExportJob(job, Integer.toString(r.getCustomerId()), "kunde", null);
	}

	private static String buildDefaultEFakturaId(int kundeid) {
		throw new UnsupportedOperationException("Not supported yet.");
	}

}
