/*
 * Turns a single order head into an EHF despatch advice XML and checks orders against the format's
 * rules first. validateData reads each job's source as an OrdreDAO and checks participant
 * registration, price signs, customer reference, customer id with organisation number, and unit
 * codes. beforeCreate reads the source as a hodeObject and schema-validates the generated XML
 * through validateXML. convert then builds the final XML and leaves an EdiOrder as the job's
 * source. The checks return their problems as ValidationError lists, while convert throws.
 */
package com.garrevex.olfi.modules.export.forsendelse.converter.ehf;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.garrevex.core.Workbench;
import com.garrevex.core.client.converter.EanLineObject;
import com.garrevex.core.client.converter.EdiOrder;
import com.garrevex.dataObjects.hodeObject;
import com.garrevex.dataObjects.linjeObject;
import com.garrevex.db.jData;
import com.garrevex.olfi.modules.export.forsendelse.converter.superconverter.ConvertedData;
import com.garrevex.olfi.modules.export.forsendelse.converter.superconverter.Converter;
import com.garrevex.olfi.modules.export.forsendelse.exporter.ConvertRecipe;
import com.garrevex.olfi.modules.export.forsendelse.exporter.JobWrapper;
import com.garrevex.olfi.modules.export.forsendelse.validation.ValidationError;
import com.garrevex.olfi.modules.ordre.OrdreDAO;
import com.garrevex.olfi.services.ehf.Utils.EhfUtils;
import com.garrevex.olfi.services.ehf.desadv.EhfDesadvFactory;
import com.garrevex.zerp.brimezo.Profile;
import com.garrevex.zerp.brimezo.bis.postaward.DespatchAdvice_3_1;

import eu.brimezo.outbound.client.EHFSchemaValidator;

import java.io.IOException;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class EHFDesadvAP extends Converter {

	/**
	 * Maps validator rule codes to Norwegian messages for the user.
	 */
	private static Map<String, String> errorCodeTranslations = new HashMap();
	/**
	 * Document profile that the receiving participant must support; it is checked in both convert
	 * and validateData.
	 */
	public final static Profile profile = DespatchAdvice_3_1.DESPATCH_ADVICE_3_1;

	static {
		errorCodeTranslations.put("[NOGOV-T10-R007]", "Kundens ref må fylles ut");
		errorCodeTranslations.put("[NOGOV-T10-R010]", "Enhet må fylles ut på alle linjer med antall");
		errorCodeTranslations.put("[NOGOV-T10-R008]", "Momssatens må være satt på alle linjer");
	}

	@Override
	public ConvertedData convert(ConvertRecipe converterRecipeToUse, JobWrapper... jobs) throws Exception {
		if (jobs == null || jobs.length == 0) {
			return null;
		}
		// Exactly one job is accepted, and the output name is built from that one order's
		// plistenr.
		if (jobs.length != 1) {
			throw new Exception("Har for mange JOBS her!");
		}
		
		for (JobWrapper j : jobs) {
			EdiOrder e = new EdiOrder((hodeObject) j.getSource());
			// Replaces the job's source with the EdiOrder, so code that reads the source
			// afterwards gets this type rather than the hodeObject.
			j.setSource(e);
			
			List <linjeObject> l = new ArrayList<linjeObject>();
			ArrayList<EanLineObject> ena = e.getOrderLines();
			for (EanLineObject eanLineObject : ena) {
				l.add(eanLineObject);
			}
			
			String deltagerIdFromJob = EhfUtils.getDeltagerIdFromJob(j);
			try {
				EhfUtils.isValidPartitipant(deltagerIdFromJob,profile);
			} catch (Exception eeee) {
				// A failed participant check stops the conversion; only its message is kept.
				throw new Exception(eeee.getMessage());
			}
			byte[] ehf;
			
			ehf = EhfDesadvFactory.createDesadvXml(e);
			
			// Output is UTF-8 and named <plistenr>_EHF_DESADV.xml.
			return new ConvertedData(ehf, "UTF-8", e.getPlistenr() + "_EHF_DESADV.xml");
		}
		return null;
	}

	@Override
	public List<ValidationError> validateData(ConvertRecipe converterRecipeToUse, JobWrapper... j) {
		List<ValidationError> errors = new ArrayList<>();

		for (JobWrapper job : j) {
			String deltagerIdFromJob = EhfUtils.getDeltagerIdFromJob(job);
			try {
				EhfUtils.isValidPartitipant(deltagerIdFromJob,profile);
			} catch (Exception eeee) {
				// Collected rather than thrown, so the remaining checks still run and the user
				// sees every problem at once.
				errors.add(new ValidationError(eeee.getMessage()));
			}
			Object source = job.getSource();
			OrdreDAO dao = (OrdreDAO) source;

			List<linjeObject> linjer = dao.getOrdreLinjer().getLinjer();
			boolean isInnkjop = dao.isInnkjop();
			System.out.println("isInnkjøp = " + isInnkjop);
			
			int positive=0;
			int negative=0;
			for (linjeObject l : linjer) {
				// Zero prices count as neither sign. For example, prices 100, 0 and -50 give
				// positive 1 and negative 1, which triggers the error below, while 100, 0 and 20
				// do not.
				if (l.getSalgsenhetspris().compareTo(BigDecimal.ZERO) > 0) {
					positive++;
				} else if (l.getSalgsenhetspris().compareTo(BigDecimal.ZERO) < 0) {
					negative++;
				}
			}

			if ((positive > 0 && negative > 0)) {
				errors.add(new ValidationError("Ordre: " + dao.getHodeModel().getOrdrenr()
						+ " - Formatet kan kun inneholde linjer med en type fortegn på enhetspris. Alle priser må enten være positive eller negative. "
						+ "Kreditering må skje på egen kreditnota!"));
			}
			String kundensref = dao.getHodeModel().getKundensref();

			// Null, empty and whitespace-only references are all rejected.
			if (kundensref == null || kundensref.trim().isEmpty()) {
				errors.add(new ValidationError(
						"Ordre: " + dao.getHodeModel().getOrdrenr() + " - Formatet krever at kundens ref er fylt ut!"));
			}
			
			// kunde id er obligatorisk
			int kundeid = dao.getHodeModel().getKundeid();
			if (kundeid ==  0) {
				errors.add(new ValidationError(
						"Ordre: " + dao.getHodeModel().getOrdrenr() + " - Formatet krever at kundens er fylt ut!"));
			} else {
				jData sql = new jData();
				try {
					// Purchase orders look up the organisation number among suppliers and all
					// other orders among customers, both keyed by the same id.
					if (isInnkjop) {
						sql.query("select orgnr from leverandor where leverandorid = " + kundeid);
					} else {
						sql.query("select orgnr from kunde where kundeid = " + kundeid);
					}
					if (sql.gotoFirst()) {
						String propertyString = sql.getPropertyString("orgnr");
						if (propertyString == null || propertyString.trim().isEmpty()) {
							errors.add(new ValidationError("Ordre: " + dao.getHodeModel().getOrdrenr()
									+ " - Formatet krever at kunden(" + kundeid + ") har fylt ut orgnummer!"));
						}
					} else {
						// A missing row gives the same message as a blank organisation number.
						errors.add(new ValidationError("Ordre: " + dao.getHodeModel().getOrdrenr()
								+ " - Formatet krever at kunden(" + kundeid + ") har fylt ut orgnummer!"));
					}
				} finally {
					// Closes the query on every path, including when the query throws.
					sql.close();
				}
			}

			// Uses a set so each invalid unit code is reported once per order, however many lines
			// use it.
			Set<String> unitCodesInUse = new HashSet<>();
			for (linjeObject l : linjer) {
				unitCodesInUse.add(l.getEnhet());
			}
			for (String s : unitCodesInUse) {
				if (!EhfUtils.isUnitValid(s)) {
					errors.add(new ValidationError(
							"Ordre: " + dao.getHodeModel().getOrdrenr() + " - Enhetskoden '" + s
									+ "' er ikke gyldig i EHF"));
				}
			}
		}

		return errors;
	}
	@Override
	public List<ValidationError> beforeCreate(ConvertRecipe converterRecipeToUse, JobWrapper... j) {
		List<ValidationError> errors = new ArrayList<>();
		
		for (JobWrapper job : j) {
			// Unlike validateData, this stage expects the source to be a hodeObject.
			hodeObject h = (hodeObject) job.getSource();
			errors.addAll(validateXML(h));
		}
		return errors;
	}
	public static List<ValidationError> validateXML(hodeObject h) {
		EdiOrder e = new EdiOrder(h);
		List<linjeObject> l = new ArrayList<linjeObject>();
		ArrayList<EanLineObject> ena = e.getOrderLines();
		for (EanLineObject eanLineObject : ena) {
			l.add(eanLineObject);
		}
		// The participant id is derived from the head's customer id, not from the job.
		return validateXML(EhfUtils.getDeltagerFromKundeid(h.getKundeid()), h, l, e);
	}

	public static List<ValidationError> validateXML(String deltagerid, hodeObject h, List<linjeObject> l,EdiOrder e) {
		// Delegates with no attachment.
		return validateXML(deltagerid, h, l, null, e);
	}

	public static List<ValidationError> validateXML(String deltagerid, hodeObject h, List<linjeObject> l,
			byte[] attatchment,EdiOrder e) {
		List<ValidationError> errors = new ArrayList<>();

		try {
			// The XML is built from the EdiOrder alone, with the same factory call convert uses,
			// so what is validated matches what is sent.
			byte[] ehfDesadv = EhfDesadvFactory.createDesadvXml(e);
			String xml = new String(ehfDesadv, "UTF-8");
			if (Workbench.isDeveloperMode()) {
				System.err.println(xml);
			}
			// The validator's result string is judged by EhfUtils.isValidEHF. Only on failure is
			// it turned into readable text, which is added as one error.
			String validString = EHFSchemaValidator.validateEhfXml(xml);
			
			if (!EhfUtils.isValidEHF(validString)) {
				Gson g = new GsonBuilder().setPrettyPrinting().create();
				String m = g.toJson(validString);
				String extractUserReadableErrors = EhfUtils.extractUserReadableErrors(validString);
				
				System.err.println(m);
				System.err.println("############################");
				System.err.println(extractUserReadableErrors);
				
				
				errors.add(new ValidationError(extractUserReadableErrors));
			}
		} catch (IOException ex) {
			ex.printStackTrace();
			// IO failures are reported as network errors and any other failure as an unexpected
			// one. Neither escapes, so the caller always gets a list.
			errors.add(new ValidationError("En nettverksfeil oppstod: " + ex.toString() + " - EHF kan ikke sendes uten nett"));
		} catch (Exception ex) {
			ex.printStackTrace();
			errors.add(new ValidationError("En uventent feil oppstod: " + ex.toString() + " - Kan ikke sendes EHF faktura"));
		}

		return errors;

	}
}
