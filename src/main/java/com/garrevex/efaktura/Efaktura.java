/*
 * Export converter that turns a single invoice into a PDF for eFaktura delivery, after checking
 * that eFaktura is activated and that the recipe carries a non-empty eFakturaIdentifier parameter.
 * beforeCreate runs for each job before creation. It checks the due date and the customer's
 * receiver, then disables either the eFaktura job or the customer's other invoice jobs, depending
 * on the outcome. validateReport is a static check that looks for a marker string in a report's
 * XML export, and validateData accepts everything.
 */
package com.garrevex.efaktura;

import com.garrevex.core.client.converter.EdiOrder;
import com.garrevex.core.exceptions.NotFoundException;
import com.garrevex.core.util.FileUtil;
import com.garrevex.dataObjects.hodeObject;
import com.garrevex.dataObjects.kundeObject;
import com.garrevex.efaktura.options.EfakturaOptions;
import com.garrevex.olfi.modules.export.forsendelse.converter.superconverter.ConvertedData;
import com.garrevex.olfi.modules.export.forsendelse.converter.superconverter.Converter;
import com.garrevex.olfi.modules.export.forsendelse.exporter.ConvertRecipe;
import com.garrevex.olfi.modules.export.forsendelse.exporter.ExportJob;
import com.garrevex.olfi.modules.export.forsendelse.exporter.JobWrapper;
import com.garrevex.olfi.modules.export.forsendelse.helper.Parameter;
import com.garrevex.olfi.modules.export.forsendelse.validation.ValidationError;
import com.garrevex.olfi.modules.klargjoring.util.FakturaKopi;
import com.garrevex.olfi.modules.kunder.util.KundeUtils;
import com.garrevex.olfi.modules.ordre.shipment.ForsendelseHelper;
import com.garrevex.restclient.efaktura.invoker.ApiException;
import com.garrevex.restclient.efaktura.model.ReceiverSearchResponse;

import java.io.ByteArrayOutputStream;
import java.io.UnsupportedEncodingException;
import java.time.LocalDate;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import net.sf.jasperreports.engine.JRException;
import net.sf.jasperreports.engine.JasperExportManager;
import net.sf.jasperreports.engine.JasperPrint;

public class Efaktura extends Converter {

	@Override
	public ConvertedData convert(ConvertRecipe converterRecipeToUse, JobWrapper... jobs) throws Exception {
		if (!EfakturaOptions.isEfakturaActivated()) {
			throw new Exception("eFaktura er ikke aktivert.");
		}

		// No jobs gives null instead of an error; more than one job is rejected just below.
		if (jobs == null || jobs.length == 0) {
			return null;
		}
		System.err.println("Konverterer til eFaktura format...");

		if (jobs.length == 1) {

		} else {
			throw new Exception("Har for mange JOBS her!");
		}

		String eFakturaIdentifier = null;

		// If several parameters share this id, the last one wins; the value is only checked here
		// and is not put into the output.
		for (Parameter param : converterRecipeToUse.getFormatParameters().getParams()) {
			if (param.getId().equals("eFakturaIdentifier")) {

				eFakturaIdentifier = param.getValue();
			}
		}

		System.err.println("eFakturaIdentifier : " + eFakturaIdentifier);
		if (eFakturaIdentifier != null && !eFakturaIdentifier.isEmpty()) {

		} else {
			throw new NotFoundException("Ugyldig eFakturaIdentifier : " + eFakturaIdentifier);
		}

		for (JobWrapper j : jobs) {
			// The job's source must be a hodeObject; it is replaced by its EdiOrder wrapper, so
			// later steps see the EdiOrder.
			EdiOrder e = new EdiOrder((hodeObject) j.getSource());
			j.setSource(e);

			JasperPrint fakturakopi = FakturaKopi.getFakturakopi(e);

			if (fakturakopi == null) {
				throw new NotFoundException("Finner ikke fakturarapport");
			}

			// Returns on the first and only job; the file name is the invoice number plus
			// "_efaktura.pdf", for example 1042_efaktura.pdf.
			return new ConvertedData(JasperExportManager.exportReportToPdf(fakturakopi), "UTF-8", e.getFakturanr() + "_efaktura.pdf");
		}

		return null;
	}

	public static boolean validateReport(JasperPrint p) {

		try {
			// The whole report is exported to XML in memory and searched byte by byte for a fixed
			// marker string; an export failure is logged and counts as not found.
			ByteArrayOutputStream baos = new ByteArrayOutputStream();
			JasperExportManager.exportReportToXmlStream(p, baos);
			byte[] toByteArray = baos.toByteArray();

			String toFind = "BelmenoOnlinePrintVerified";

			if (FileUtil.indexOf(toByteArray, toFind.getBytes()) != -1) {
				return true;
			}
		} catch (JRException ex) {
			Logger.getLogger(Efaktura.class.getName()).log(Level.SEVERE, null, ex);
		}

		return false;
	}

	@Override
	public List<ValidationError> beforeCreate(ConvertRecipe converterRecipeToUse, JobWrapper... j) {
		List<ValidationError> errors = new ArrayList<>();
		for (JobWrapper job : j) {
			hodeObject e = (hodeObject) job.getSource();
			kundeObject k = KundeUtils.getKunde(e.getKundeid());

			Date forfallsdato = e.getForfallsdato();
			// The due date must be at least two days after today: if today is the 10th, the limit
			// is the 12th, so a due date of the 11th is an error and the 12th passes.
			LocalDate minDate = LocalDate.now().plusDays(2);
			LocalDate forfallsDate;

			// A java.sql.Date is converted with toLocalDate because its toInstant throws
			// UnsupportedOperationException; other Date values go through the system time zone.
			if (forfallsdato instanceof java.sql.Date) {
				forfallsDate = ((java.sql.Date) forfallsdato).toLocalDate();
			} else {
				forfallsDate = forfallsdato.toInstant().atZone(ZoneId.systemDefault()).toLocalDate();
			}

			if (forfallsDate.isBefore(minDate)) {
				errors.add(new ValidationError("Forfallsdato må være minst 2 dager fra i dag. Forfallsdato: " + forfallsDate));
			}

			try {
				List<ExportJob> possibleInvoiceJobsForCustomer = ForsendelseHelper.getPossibleInvoiceJobsForCustomer(e.getKundeid(), e.getHodeid(), false);

				ReceiverSearchResponse rsp = EfakturaUtils.findReceiver(k);

				StringBuilder sb = new StringBuilder();
				EfakturaUtils.validateResponse(rsp, sb);

				if (sb != null && sb.length() > 0) {
					//This is an error, abort if it is the only invoice jobb
					if (possibleInvoiceJobsForCustomer.size() > 1) {

						// With more than one possible invoice job, the eFaktura job is disabled
						// and no error is added, so the customer's other invoice jobs can go
						// ahead.
						System.err.println(" Har andre fakturajobber enn eFaktura, disabler efaktura og slipper igjennom neste jobb");
						EfakturaUtils.disableEfakturaInvoiceJob(e.getKundeid(), e.getHodeid(), possibleInvoiceJobsForCustomer);
					} else {
						System.err.println("Efaktura mottaker er ikke gyldig : " + sb.toString());
						errors.add(new ValidationError(sb.toString()));
					}
				} else {
					// DISABLE all other invoice jobs then current
					System.err.println(" beforeCreate disabler andre jobber enn Efaktura");
					EfakturaUtils.disableAllOtherInvoiceJobs(e.getKundeid(), e.getHodeid(), possibleInvoiceJobsForCustomer);

				}

			} catch (ApiException ex) {
				errors.add(new ValidationError("Noe gikk galt med kommunnikasjon med eFaktura API: " + ex.getMessage()));
			} catch (UnsupportedEncodingException ex) {
				errors.add(new ValidationError("Noe i encoding i melding til eFaktura API: " + ex.getMessage()));
			}
		}

		return errors;
	}

	@Override
	public List<ValidationError> validateData(ConvertRecipe converterRecipeToUse, JobWrapper... j) {
		// Always returns an empty list, so no data is rejected at this stage.
		return new ArrayList<>();
	}

}
