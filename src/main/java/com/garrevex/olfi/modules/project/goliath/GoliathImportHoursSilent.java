/*
 * Reads a Goliath hour file as text, parses each semicolon-separated line into a SmartdocHour,
 * validates every parsed line and then adds them to projects, but only if no line was rejected;
 * otherwise nothing is imported. The import job's processSource reads the encoding and the log
 * recipient from the job parameters, runs importSmartDokHours, mails the returned log and wraps it
 * in the job result. The log text is both the mail body and the result, so its wording is what
 * users see.
 */
package com.garrevex.olfi.modules.project.goliath;

import com.garrevex.dataObjects.aktivitetObject;
import com.garrevex.dataObjects.avsnittObject;
import com.garrevex.olfi.modules.export.MailUtil;
import com.garrevex.olfi.modules.importer.exceptions.ProcessingException;
import com.garrevex.olfi.modules.importer.job.ImportJob;
import com.garrevex.olfi.modules.importer.job.ImportResultWrapper;
import com.garrevex.olfi.modules.importer.settings.ImportJobUtil;
import com.garrevex.olfi.modules.importer.sourceprocessors.AbstractSourceProcessor;
import com.garrevex.olfi.modules.importer.storage.ImportStorage;
import com.garrevex.olfi.modules.project.smartdoc.SmartdocImportExportUtil;
import com.garrevex.olfi.modules.project.smartdoc.SmartdocImportExportUtil.SmartdocHour;
import com.garrevex.olfi.modules.project.smartdoc.SmartdocImportExportUtil.SmartdocHourStatus;

import java.io.UnsupportedEncodingException;
import java.math.BigDecimal;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.logging.Level;

/**
 * This source processor imports hour lines from a Goliath file into projects and mails the resulting log.
 *
 */
public class GoliathImportHoursSilent extends AbstractSourceProcessor {

	/**
	 * Dates in the file must be year/month/day separated by slashes; one shared instance parses
	 * every line.
	 */
	private static final SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy/MM/dd");
	private static final String FORMATID = "goliathTimer";
	private static final String ENCODINGPARAM = "encoding";
	private static final String EMAIL_LOG = "emailFailLog";

	@Override
	public ImportResultWrapper[] processSource(byte[] source, ImportJob job, String elementId, ImportStorage storage) throws ProcessingException {
		/*
		 * The processor receives the source as a byte array, but this might or might not be a text.
		 */
		//Henter encoding fra importen sin brukerinterface
		String encoding = ImportJobUtil.getParameterValue(job.getFormat(), storage, ENCODINGPARAM, FORMATID);
		// A missing, empty or literal "null" parameter counts as unset, so the format's fallback
		// encoding is used.
		if (encoding == null || encoding.length() < 1 || "null".equalsIgnoreCase(encoding)) {
			// Hvis den ikke er valgt så benyttes reserveverdien
			encoding = ImportJobUtil.getParameterFallbackValue(ENCODINGPARAM, FORMATID, false);
		}
		// Henter epostadresse til mottaker av feilmeldinger 
		String email = ImportJobUtil.getParameterValue(job.getFormat(), storage, EMAIL_LOG, FORMATID);
		System.err.println("Encoding: " + encoding);
		try {
			// FORMATID is passed as the filePath argument, so the log names the format ID rather
			// than a file, and "Goliath" makes the parser split lines on LF.
			String importSmartDokHours = importSmartDokHours(source, encoding, "Goliath", FORMATID);
			// The log returned by importSmartDokHours always has text (an encoding error, a
			// failure summary or a success summary), so the mail is attempted on every run that
			// does not throw.
			if (importSmartDokHours.length() > 0) {
				System.err.println("har content i errorLog og skal mailer :" + importSmartDokHours.toString());
				String subject = "Logg for goliathTimer timeimport jobb";
				//Sende mail til en bestemt adresse med error loggen
				if (MailUtil.sendMail(email, "", "", subject, importSmartDokHours.toString())) {
					System.out.println("Epost sendt...");
				}
			}
			// return success
			return createImportResultWrapper(importSmartDokHours.toString(), job);
		} catch (Exception e) {
			// throw exception in case of an error
			e.printStackTrace();
			// Any exception, including a too-short line that overruns the split array, ends up
			// here and fails the job element with its message.
			throw new ProcessingException(elementId, e.getMessage(), e);
		}
	}

	public static String importSmartDokHours(byte[] source, String encoding, String moduleName, String filePath) {
		StringBuilder sb = new StringBuilder();
		List<SmartdocHour> deletedHours = new ArrayList<>();
		List<SmartdocHour> lines = new ArrayList<>();
		String string = "";

		try {
			// An unsupported encoding returns the exception text as the whole log, before any line
			// is read.
			string = new String(source, encoding);

		} catch (UnsupportedEncodingException ex) {
			ex.printStackTrace();
			java.util.logging.Logger.getLogger(GoliathImportHoursSilent.class.getName()).log(Level.SEVERE, null, ex);
			sb.append(ex.toString());
			return sb.toString();
		}

		// Only a module named "Smartdokk" keeps this CR split; every other module name splits on
		// LF.
		String[] actualHackedLines = string.split("\r");

		if (!moduleName.equalsIgnoreCase("Smartdokk")) {
			actualHackedLines = string.split("\n");
		}
		for (String line : actualHackedLines) {
			if (!line.trim().isEmpty()) {
				// The sentinel field stops split from dropping a trailing empty comment:
				// "f0;…;f10;" gives 11 parts, but "f0;…;f10;;notused" gives 13, with split[11]
				// empty.
				line = line + ";notused";
				String[] split;

				split = line.split(";");

				SmartdocHour hour = new SmartdocHour();
				// Field order is line id, date, pay type, employee, asset, project, department,
				// activity or section ref, hours, from time, to time, comment.
				hour.setLineId(split[0]);

				try {
					hour.setDate(dateFormat.parse(split[1]));
				} catch (ParseException ex) {
					ex.printStackTrace();
					// An unparseable date is logged and rejects the line, which stops the whole file.
					sb.append("	 Ugyldig dato '" + split[1] + "' på linjeid : " + hour.getLineId() + "!\n");
					deletedHours.add(hour);
					continue;
				}
				hour.setPaymentArt(split[2]);

				hour.setEmployee(SmartdocImportExportUtil.getGarrevexIdFromSmartdocId(split[3]));
				hour.setAssetId(SmartdocImportExportUtil.getGarrevexIdFromSmartdocId(split[4]));
				hour.setProjectId(SmartdocImportExportUtil.getGarrevexIdFromSmartdocId(split[5]));
				hour.setDepartmentId(split[6]);
				// The ref in field 7 is looked up first as an activity of this line's project;
				// only when no activity matches is it tried as a section.
				aktivitetObject activityFromExternalId = SmartdocImportExportUtil.getActivityFromExternalId(SmartdocImportExportUtil.getGarrevexIdFromSmartdocId(split[7]), hour.getProjectId());
				hour.setProjectActivityFromExternalRef(activityFromExternalId);
				if (activityFromExternalId == null) {
					avsnittObject sectionFromExternalId = SmartdocImportExportUtil.getSectionFromExternalId(SmartdocImportExportUtil.getGarrevexIdFromSmartdocId(split[7]), hour.getProjectId());
					hour.setProjectSectionFromExternalRef(sectionFromExternalId);
				}
				try {
					// A bad hour count is logged and rejects the line, which stops the whole file.
					hour.setNumberOfHours(new BigDecimal(split[8]));
				} catch (NumberFormatException e) {
					e.printStackTrace();
					sb.append("	 Ugyldig antall timer '" + split[8] + "' på linjeid : " + hour.getLineId() + "!\n");
					deletedHours.add(hour);
					continue;
				}
				try {
					// A time parse failure is only printed and the line is still kept; if the from
					// time fails, the to time is not set either.
					hour.setFromTime(SmartdocImportExportUtil.getTime(hour.getDate(), split[9]));
					hour.setToTime(SmartdocImportExportUtil.getTime(hour.getDate(), split[10]));
				} catch (Exception e) {
					e.printStackTrace();
				}
				hour.setComment(split[11]);
				lines.add(hour);

			}
		}

		// FIRST VALIDATE THE LINES TO BE CERTAIN THAT NO ERRORS HAPPEN WHEN
		// IMPORTING

		for (SmartdocHour hour : lines) {
			// Every parsed line is checked before any is imported, so a bad line found late cannot
			// leave earlier lines half written.
			SmartdocHourStatus findLineStatus = SmartdocImportExportUtil.findLineStatus(hour);
			if (findLineStatus != SmartdocHourStatus.NO_ERROR) {

				if (findLineStatus == SmartdocHourStatus.IMPORTED_BEFORE) {
					sb.append("Time importert fra før linjeid : " + hour.getLineId() + "  linjer som er importert fra før!\n");
					deletedHours.add(hour);
				}

				if (findLineStatus == SmartdocHourStatus.INVALID_SALES_PERSON) {
					sb.append("	 Ansatt '" + hour.getEmployee() + "' eksistere ikke i Garrevex!\n");
					deletedHours.add(hour);
				}

				if (findLineStatus == SmartdocHourStatus.INVALID_PAYMENT_TYPE) {
					sb.append("	 Lønnsarten '" + hour.getPaymentArt() + "' eksistere ikke i Garrevex!\n");
					deletedHours.add(hour);
				}
				if (findLineStatus == SmartdocHourStatus.INVALID_DEPARTMENT) {
					sb.append("	 Avdelingen '" + hour.getDepartmentId() + "' eksistere ikke i Garrevex!\n");
					deletedHours.add(hour);
				}
				if (findLineStatus == SmartdocHourStatus.INVALID_ASSET) {
					sb.append("	 Anleggsmiddelet '" + hour.getAssetId() + "' eksistere ikke i Garrevex. Importen kan ikke fullføres!\n");
					deletedHours.add(hour);
				}
			}
		}
		// One rejected line, whether from parsing or validation, makes the whole file fail below.
		lines.removeAll(deletedHours);
		if (!deletedHours.isEmpty()) {
			sb.append(moduleName + " timeimport fra " + filePath + " feilet. Sjekk grunndata!\n");
			return sb.toString();
		}
		// deletedHours is empty here, so the ignored count in this summary is always zero.
		sb.append(moduleName + " timeimport fra " + filePath + " er ferdig.	" + lines.size() + " timelinjer ble importert.\n" + deletedHours.size() + " timelinjer ble ignorert grunnet feil eller tidligere importert");
		// THIS IMPORTS THE VALIDATED LINES
		for (SmartdocHour hour : lines) {
			// Lines are written only after every line has passed validation.
			SmartdocImportExportUtil.addHourToProject(hour);
		}

		return sb.toString();
	}
}
