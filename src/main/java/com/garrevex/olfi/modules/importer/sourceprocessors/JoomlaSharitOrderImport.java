/*
 * Imports web-shop orders by fetching an XML order list from the configured URL, parsing it into
 * an OrderExport and passing it to JoomlaUtil, which maps the orders and returns a summary
 * message. The source bytes handed to processSource are not read; all input comes from that URL.
 * Fetch or mapping errors are collected in a log, which is mailed when a valid address is
 * configured and always appended to the returned result.
 */
package com.garrevex.olfi.modules.importer.sourceprocessors;

import com.garrevex.core.util.StringUtils;
import com.garrevex.joomla.xsd.OrderExport;
import com.garrevex.olfi.modules.export.MailUtil;
import com.garrevex.olfi.modules.importer.exceptions.ProcessingException;
import com.garrevex.olfi.modules.importer.job.ImportJob;
import com.garrevex.olfi.modules.importer.job.ImportResultWrapper;
import com.garrevex.olfi.modules.importer.settings.ImportJobUtil;
import com.garrevex.olfi.modules.importer.storage.ImportStorage;
import com.garrevex.olfi.modules.joomla.JoomlaUtil;

import java.io.InputStream;
import java.net.URL;
import java.nio.file.NoSuchFileException;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.apache.commons.validator.EmailValidator;

public class JoomlaSharitOrderImport extends AbstractSourceProcessor {

    private static final String FORMATID = "JoomlaSharitOrderImport";

    private static final String ORDER_STATUS_PARAM = "orderStatus";
    private static final String MERCHANDISE_ID_PARAM = "vareid";
    private static final String ENCODINGPARAM = "encoding";
    private static final String EMAIL_LOG = "emailFailLog";

    @Override
    public ImportResultWrapper[] processSource(byte[] source, ImportJob job, final String elementId, ImportStorage storage) throws ProcessingException {

        // An empty or missing job parameter falls back to the format's default encoding.
        String encoding = ImportJobUtil.getParameterValue(job.getFormat(), storage, ENCODINGPARAM, FORMATID);
        if (encoding == null || encoding.length() < 1) {
            encoding = ImportJobUtil.getParameterFallbackValue(ENCODINGPARAM, FORMATID, false);
        }

        String email = ImportJobUtil.getParameterValue(job.getFormat(), storage, EMAIL_LOG, FORMATID);

        String urlOrderList = ImportJobUtil.getParameterValue(job.getFormat(), storage, "urlOrderList", FORMATID);
        String urlGetOrderById = ImportJobUtil.getParameterValue(job.getFormat(), storage, "urlGetOrderById", FORMATID);
        String urlCallback = ImportJobUtil.getParameterValue(job.getFormat(), storage, "urlCallback", FORMATID);

        String defaultVareid = ImportJobUtil.getParameterValue(job.getFormat(), storage, MERCHANDISE_ID_PARAM, FORMATID);

        // Stays 100 when the parameter is missing or not a whole number, since any parse failure
        // is ignored.
        int impOrdretype = 100;
        try {
            impOrdretype = Integer.parseInt(ImportJobUtil.getParameterValue(job.getFormat(), storage, ORDER_STATUS_PARAM, FORMATID));
        } catch (Exception e) {
        }

        //Holder feilmeldingen som den blir til
        StringBuilder sbLog = new StringBuilder();
        String msg = "";

        String subject = "Feil Joomla/Sharit ordre import jobb";

        try {

            System.out.println("url: " + urlOrderList);
            // A missing or malformed URL, or a failed connection, throws here and is recorded in
            // the log below together with the URL.
            InputStream is = new URL(urlOrderList).openStream();
            if (is == null) {
                throw new NoSuchFileException("Resource file not found. Note that the current directory is the source folder!");
            }
            OrderExport parseOrderXml = JoomlaUtil.parseOrderXml(is);
            // If fetching or mapping fails, msg stays empty and the result holds only the log.
            msg = JoomlaUtil.MapShareitOrder2OrdreDAO(parseOrderXml, impOrdretype, urlCallback, defaultVareid);
            
        } catch (Exception e) {

            e.printStackTrace();
            sbLog.append("\n===ERROR===\nFeil ved henting av ordrefil url: " + urlOrderList + "  error: " + e.getMessage());
        }

        //Hvis vi har noen feilmeldinger og en gyldig e-post addresse. Send en feilmelding.
        if (sbLog.length() > 0 && EmailValidator.getInstance().isValid(email)) {

            System.err.println("har content i errorLog og skal mailer :" + sbLog.toString());
            try {
                // A mail failure is only logged; the log is still returned in the import result.
                if (MailUtil.sendMail(email, "", "", subject, sbLog.toString())) {
                    System.out.println("Epost sendt...");
                }
            } catch (Exception ex) {
                Logger.getLogger(JoomlaSharitOrderImport.class.getName()).log(Level.SEVERE, null, ex);
            }
        } else if (!EmailValidator.getInstance().isValid(email)) {
            // Reached when the address is invalid, whether or not errors occurred, so a job
            // without a valid address always reports this note. When errors exist and the address
            // is valid, no note is added and the log is mailed.
            sbLog.append("\n===FEILMELDING===\n" + "Ingen gyldig epost på importjobben. Epost : " + email);
        }

        // The result holds the mapping message followed by the log section, even when the log is
        // empty.
        return createImportResultWrapper(msg + "\n\nLOG\n================\n" + sbLog.toString(), job);

    }

    public static void main(String[] args) {

        System.out.println(StringUtils.addLeadingZeroes("236", 5));

      
    }

}
