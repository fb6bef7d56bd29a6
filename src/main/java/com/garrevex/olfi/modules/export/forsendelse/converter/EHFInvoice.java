/*
 * Converts one invoice head into EHF XML bytes and validates EHF documents. Conversion loads the
 * head's lines by its id and passes them, with the head and the recipe's "recipient" parameter, to
 * EhfConvertUtils. validateData builds the same document for each job and sends it to
 * EHFSchemaValidator. Problems come back as ValidationError entries, and validation does not
 * throw.
 */
package com.garrevex.olfi.modules.export.forsendelse.converter;

import com.garrevex.dataObjects.hodeObject;
import com.garrevex.dataObjects.linjeObject;
import com.garrevex.olfi.modules.export.forsendelse.ParamUtil;
import com.garrevex.olfi.modules.export.forsendelse.converter.superconverter.ConvertedData;
import com.garrevex.olfi.modules.export.forsendelse.converter.superconverter.Converter;
import com.garrevex.olfi.modules.export.forsendelse.exporter.ConvertRecipe;
import com.garrevex.olfi.modules.export.forsendelse.exporter.JobWrapper;
import com.garrevex.olfi.modules.export.forsendelse.validation.ValidationError;
import com.garrevex.olfi.modules.ordre.OrdreDAO;
import com.garrevex.olfi.modules.ordre.utils.OrdreUtils;
import com.garrevex.olfi.services.ehf.EhfConvertUtils;
import com.garrevex.olfi.services.ehf.Utils.EhfUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import eu.brimezo.outbound.client.EHFSchemaValidator;

/**
 * Converts one invoice or credit note into an EHF document for the receiver given by the job's
 * "recipient" parameter.
 */
public class EHFInvoice extends Converter {

	@Override
	public ConvertedData convert(ConvertRecipe converterRecipeToUse, JobWrapper... jobs) throws Exception {
		// No jobs gives a null result, not an exception, so callers must check for null.
		if (jobs == null || jobs.length == 0) {
			return null;
		}
		// Exactly one job per call: two or more throw, because one invoice makes one document.
		if (jobs.length != 1) {
			throw new Exception("Har for mange JOBS her!");
		}
		// Unlike validateData, convert does no OrdreDAO unwrapping, so a source of any type other
		// than hodeObject fails on this cast.
		hodeObject h = (hodeObject) jobs[0].getSource();
		byte[] ehf = convertToEHF(converterRecipeToUse, h);
		// The file name is the invoice number plus ".xml", so invoice 1234 gives "1234.xml". The
		// declared UTF-8 charset matches the decoding in validateXML.
		return new ConvertedData(ehf, "UTF-8", h.getFakturanr() + ".xml");
	}

	private static byte[] convertToEHF(ConvertRecipe converterRecipeToUse, hodeObject h) throws Exception {
		// The lines are read from the order store by head id on every call, so convert and
		// validateData each build from the stored lines.
		List<linjeObject> linjer = OrdreUtils.getlinjerForHode(h.getHodeid());
		return EhfConvertUtils.convertToEHF(ParamUtil.getParameter(converterRecipeToUse, "recipient"), h, linjer);
	}

	/**
	 * Builds the document for each job and validates it, so the job is stopped before it is sent.
	 */
	@Override
	public List<ValidationError> validateData(ConvertRecipe converterRecipeToUse, JobWrapper... j) {
		List<ValidationError> errors = new ArrayList<>();
		for (JobWrapper job : j) {
			try {
				// The order validation before invoicing passes the loaded order (OrdreDAO).
				Object source = job.getSource();
				// An OrdreDAO source is unwrapped to its head model, and any other source is cast
				// to hodeObject.
				hodeObject h = source instanceof OrdreDAO ? ((OrdreDAO) source).getHodeModel() : (hodeObject) source;
				// Any exception for one job is caught here, which adds one error for that job and
				// lets the loop go on to the next job.
				errors.addAll(validateXML(convertToEHF(converterRecipeToUse, h)));
			} catch (Exception ex) {
				ex.printStackTrace();
				errors.add(new ValidationError("Kunne ikke lage EHF faktura: " + ex.toString(), ex));
			}
		}
		return errors;
	}

	/**
	 * Validates an EHF document against the access point's validator; an empty list means valid.
	 */
	public static List<ValidationError> validateXML(byte[] xml) {
		List<ValidationError> errors = new ArrayList<>();
		try {
			// The bytes are decoded as UTF-8, the same charset convert declares. The validator's
			// reply string is then checked by EhfUtils.
			String validString = EHFSchemaValidator.validateEhfXml(new String(xml, "UTF-8"));
			// An invalid reply becomes one ValidationError holding the readable messages extracted
			// from it.
			if (!EhfUtils.isValidEHF(validString)) {
				errors.add(new ValidationError(EhfUtils.extractUserReadableErrors(validString)));
			}
		} catch (IOException ex) {
			ex.printStackTrace();
			errors.add(new ValidationError("En nettverksfeil oppstod: " + ex.toString() + " - EHF kan ikke faktureres uten nett", ex));
		} catch (Exception ex) {
			ex.printStackTrace();
			errors.add(new ValidationError("En uventent feil oppstod: " + ex.toString() + " - Kan ikke fakturere EHF faktura", ex));
		}
		return errors;
	}
}
