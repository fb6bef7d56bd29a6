package com.garrevex.olfi.modules.regnskap.bankreconciliation;

import com.garrevex.core.Workbench;
import com.garrevex.dataObjects.kontoposterObject;
import com.garrevex.dataObjects.utils.ModelList;
import com.garrevex.db.DBService;

import java.io.IOException;
import java.io.OutputStream;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Writes reconcile data to given stream in the requested encoding. Uses the kontoposterObject for the given period and loops through all accounts for each given
 * period
 */
public class ReconcileFormatBuilder {
    private static char SEPARATOR = ';';
    private static final SimpleDateFormat dateFormat = new SimpleDateFormat("ddMMyy");
    /**
     * The Norwegian locale gives a comma as decimal separator and no grouping, e.g. 1234.5 becomes
     * 1234,50.
     */
    public static final DecimalFormat NUMBER_FORMAT = new DecimalFormat("#####0.00", new DecimalFormatSymbols(new Locale("NO")));

    /**
     * Writes all posts for the given account and range of periodeas to the supplied stream in the supplied encoding
     *
     * @param accounts    account ids to write posts for
     * @param fromPeriode start periode
     * @param fromYear    start year
     * @param toPeriode   end periode
     * @param toYear      end year
     * @param stream      output stream to write to
     * @param encoding    stream encoding
     * @throws IOException on errors
     */
    public static void writeResult(int[] accounts, int fromPeriode, int fromYear, int toPeriode, int toYear, OutputStream stream, String encoding) throws IOException {
        // A reversed range writes nothing rather than failing.
        if (fromYear > toYear) return; // empty
        if (fromYear == toYear && fromPeriode > toPeriode) return; // emtpy
        if (fromYear == toYear) {
            // handle same year
            for (int currentPeriode = fromPeriode; currentPeriode <= toPeriode; currentPeriode++) {
                // Output is ordered by periode first, then by the order of accounts in the array.
                for (int account : accounts) fillPeriodeForAccount(stream, encoding, currentPeriode, fromYear, account);
            }
        } else {
            // handle different year
            // first year
            for (int currentPeriode = fromPeriode; currentPeriode <= 12; currentPeriode++) {
                for (int account : accounts) fillPeriodeForAccount(stream, encoding, currentPeriode, fromYear, account);
            }

            // middle year(s)
            for (int currentYear = fromYear + 1; currentYear <= toYear - 1; currentYear++) {
                for (int currentPeriode = 1; currentPeriode <= 12; currentPeriode++) {
                    for (int account : accounts) fillPeriodeForAccount(stream, encoding, currentPeriode, currentYear, account);
                }
            }
            // last year - handle unfinished year for report
            for (int currentPeriode = 1; currentPeriode <= toPeriode; currentPeriode++) {
                for (int account : accounts) fillPeriodeForAccount(stream, encoding, currentPeriode, toYear, account);
            }
        }
    }

    /**
     * Runs one query per account and periode, so each post appears under the periode it is booked
     * in.
     */
    private static void fillPeriodeForAccount(OutputStream stream, String encoding, int periode, int year, int account) throws IOException {
        final DBService db = new DBService(kontoposterObject.class);
        db.addPersistentWhere("kontoid", Integer.toString(account), "=");
        db.addPersistentWhere("foringsaar", Integer.toString(year), "=");
        db.addPersistentWhere("foringsperiode", Integer.toString(periode), "=");
        final ModelList list = db.getAll(false, 0);
        final int posts = list.getAntLinjer();
        for (int i = 0; i < posts; i++) {
            kontoposterObject post = (kontoposterObject) list.getLinje(i);
            fillSinglePost(stream, encoding, post);
        }
    }

    private static void fillSinglePost(OutputStream stream, String encoding, kontoposterObject accountPost) throws IOException {
        // Only the digits of the organisation number are kept, so spaces or other characters in it
        // never reach the file.
        stream.write(Workbench.getFirma().getOrgnr().replaceAll("[^0-9]", "").getBytes(encoding));
        stream.write(SEPARATOR);
        stream.write(Integer.toString(accountPost.getKontoid()).getBytes(encoding));
        stream.write(SEPARATOR);
        stream.write(formatDate(accountPost.getForingsdato()).getBytes(encoding));
        stream.write(SEPARATOR);
        stream.write(Integer.toString(accountPost.getBilagsnr()).getBytes(encoding));
        stream.write(SEPARATOR);
        // Semicolons in the text are replaced by spaces so the record keeps its field count.
        stream.write(clean(accountPost.getTekst().trim()).getBytes(encoding));
        stream.write(SEPARATOR);
        stream.write(formatNumber(accountPost.getBelop()).getBytes(encoding));
        stream.write(SEPARATOR);
        stream.write(Integer.toString(accountPost.getForingsperiode()).getBytes(encoding));
        stream.write(SEPARATOR);
        stream.write(Integer.toString(accountPost.getForingsaar()).getBytes(encoding));
        // Each record ends with CR LF whatever the platform.
        stream.write("\r\n".getBytes(encoding));
    }

    private static String clean(String stringToClean) {
        if (stringToClean.contains(";"))
            return stringToClean.replaceAll(";", " ");
        else
            return stringToClean;
    }

    public static String getFormatSpecification() {
        // Lists six fields, while fillSinglePost also writes periode and year after the amount.
        return "selskapets Organisasjonsnummer;kontonummer;foringsdato;bilagsnummer;bilagstekst;beløp";
    }

    /**
     * SimpleDateFormat and DecimalFormat keep state between calls, so the shared instances are
     * only used under the class lock.
     */
    private static synchronized String formatDate(Date date) {
        return dateFormat.format(date);
    }

    private static synchronized String formatNumber(Number number) {
        return NUMBER_FORMAT.format(number);
    }

}
