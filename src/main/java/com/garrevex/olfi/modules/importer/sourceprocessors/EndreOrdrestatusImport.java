/*
 * Sets a new order type on existing order headers listed in a semicolon-separated text import. The
 * first column of each line is a hode id; every valid id gets the single type given by the job's
 * orderStatus parameter. Problems are collected in a text log, which is mailed to the emailFailLog
 * address when that address is valid. The log and the counts are then returned as the import
 * result text.
 */
package com.garrevex.olfi.modules.importer.sourceprocessors;

import com.garrevex.core.util.StringUtils;
import com.garrevex.db.jData;
import com.garrevex.olfi.modules.export.MailUtil;
import com.garrevex.olfi.modules.importer.exceptions.ProcessingException;
import com.garrevex.olfi.modules.importer.job.ImportJob;
import com.garrevex.olfi.modules.importer.job.ImportResultWrapper;
import com.garrevex.olfi.modules.importer.settings.ImportJobUtil;
import com.garrevex.olfi.modules.importer.storage.ImportStorage;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.InputStreamReader;
import java.util.Date;

import org.apache.commons.validator.EmailValidator;

/*
 * import av id til ordre som skal endres, samt ny ordretypeid
 *
 */
public class EndreOrdrestatusImport extends AbstractSourceProcessor {

	private static final String FORMATID = "EndreOrdrestatusImport";
        private static final String ORDER_STATUS_PARAM = "orderStatus";
	private static final String ENCODINGPARAM = "encoding";

	private static final String EMAIL_LOG = "emailFailLog";

	@Override
	public ImportResultWrapper[] processSource(byte[] source, ImportJob job, String elementId, ImportStorage storage) throws ProcessingException {
   	   String encoding = ImportJobUtil.getParameterValue(job.getFormat(), storage, ENCODINGPARAM, FORMATID);
           if (encoding == null || encoding.length() < 1) {
           	encoding = ImportJobUtil.getParameterFallbackValue(ENCODINGPARAM, FORMATID, false);
           }
		//brukes loggføre feil til valgfri epostadresse
		String email = ImportJobUtil.getParameterValue(job.getFormat(), storage, EMAIL_LOG, FORMATID);
		// Parsed outside the try block, so a missing or non-numeric orderStatus makes
		// processSource throw NumberFormatException before any line is read.
		int orderType = Integer.parseInt(ImportJobUtil.getParameterValue(job.getFormat(), storage, ORDER_STATUS_PARAM, FORMATID));

		// Log buffer
		StringBuilder sbLog = new StringBuilder();

		ByteArrayInputStream byteArrayInputStream = new ByteArrayInputStream(source);
		try {
			// An unknown encoding name, or a null one, fails here and surfaces through the outer
			// catch as a ProcessingException for this element.
			BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(byteArrayInputStream, encoding));
			String importlinje = null;

			int ok = 0;
			int error = 0;

			while ((importlinje = bufferedReader.readLine()) != null) {
				// Sjekk om linja som skal parses er en kommentarlinje el. blank, i så fall, ignorer den
				if (importlinje.startsWith("#") || importlinje.isEmpty()) {
					System.out.println("Header linje hopper over...");
					continue;
				}
				System.out.println("EndreOrdrestatusImport linje: "+importlinje);				
				// Only the first column is used; for example "1234;ABC" updates hode 1234, while
				// "x1;..." is logged as an invalid hodeid and counted as an error.
				String[] split = importlinje.split(";");
				// første kolonne er hodeid
				int hodeid;
				try {
					hodeid = Integer.parseInt(split[0]);
				} catch (NumberFormatException e) {
					String msg = "\nUgyldig hodeid i import linje ->"+importlinje;
					sbLog.append(msg);
					System.err.println(new Date()+" -->"+msg);
					error++;
					continue;
				}
				
				try {
					// The jData is closed after each line by try-with-resources, so each line gets
					// its own connection object.
					try (jData sql = new jData()) {
						sql.query("select ordretypeid from hode where hodeid="+hodeid);
						// The current type is read first so the log can show the change from old
						// to new; only a missing hode and an unparsable id increase error, while a
						// zero-row update or an exception is logged without being counted.
						if (sql.gotoFirst()) {
							String oldOrdretype = sql.getPropertyint("ordretypeid")+"";
							int queryUpdateIntNoWarning = sql.queryUpdateIntNoWarning("update hode set ordretypeid="+orderType+" where hodeid="+hodeid);
							if (queryUpdateIntNoWarning > 0) {
								String msg = "\nhodeid: "+hodeid+" har fått ny ordretype "+oldOrdretype+"->"+orderType;

								ok++;
							} else {
								String msg = "\nKlarte ikke sett ny ordretype på hodeid: "+hodeid+" har fortsatt ordretype "+oldOrdretype;
								sbLog.append(msg);
								System.err.println(new Date()+" -->"+msg);
							}

						} else {
							String msg = "\nFinner ikke ordre med hodeid: "+hodeid+" import linje ->"+importlinje;
							sbLog.append(msg);
							System.err.println(new Date()+" -->"+msg);
							error++;
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
						String msg = "\nFeil ved endring av ordretype på hodeid: "+hodeid+" e: "+e.getMessage();
						sbLog.append(msg);
						System.err.println(new Date()+" -->"+msg);
				}	
			}
			
			String subject = "Feil EndreOrdrestatusImport jobb ";
			try {
				// The mail is sent only when something was logged and the address passes
				// EmailValidator; mail errors are written into the log instead of being thrown, so
				// the result is still returned.
				if (sbLog.length() > 0 && EmailValidator.getInstance().isValid(email)) {
					System.err.println("har content i errorLog og skal maile :" + sbLog.toString());
					if (MailUtil.sendMail(email, "", "", subject, sbLog.toString())) {
						System.out.println("Epost sendt...");
					}
				} else {
					sbLog.append("\n===FEILMELDING===\nIngen gyldig epost på importjobben. Epost : " + email);
				}

			} catch (Exception e) {
				e.printStackTrace();
				sbLog.append("\n===ERROR===\nFeil ved sending av logg til epost : " + email + "  Subject: " + subject);
			}

			// With 3 updated orders and 1 error the text begins "Det ble oppdatert ordrestatus på
			// 3 ordre. Antall feil:1", followed by the full log.
			return createImportResultWrapper("Det ble oppdatert ordrestatus på  " + ok + " ordre. Antall feil:" + error + "\n\n" + sbLog.toString(), job);
		} catch (Exception e) {
			e.printStackTrace();
			throw new ProcessingException(elementId, e.getMessage(), e);
		}
	}

	public static void main(String[] args) {
		System.out.println(StringUtils.addLeadingZeroes("236", 5));

	}

}
