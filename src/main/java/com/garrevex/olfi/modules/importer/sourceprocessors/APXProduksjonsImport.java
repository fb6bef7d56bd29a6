/*
 * Applies a semicolon-separated production feed to existing orders, one eleven-field record per
 * line. For each record it finds a hodeObject by ordrenr, finds the linjeObject with the given
 * linjeid, and sets avdelingid, anleggsregisterid and sscc on it. It then adds the lopemeter value
 * both to stock and to antalllevert, saves the order and reserves it again. When a pakkenr is
 * given, it inserts a text line after the matched line. Record problems build up in a text log,
 * which is mailed when non-empty and also returned in one String result.
 */
package com.garrevex.olfi.modules.importer.sourceprocessors;

import com.garrevex.core.util.StringUtils;
import com.garrevex.dataObjects.hodeObject;
import com.garrevex.dataObjects.linjeObject;
import com.garrevex.db.EntityService;
import com.garrevex.olfi.modules.export.MailUtil;
import com.garrevex.olfi.modules.importer.exceptions.ProcessingException;
import com.garrevex.olfi.modules.importer.job.ImportJob;
import com.garrevex.olfi.modules.importer.job.ImportResultWrapper;
import com.garrevex.olfi.modules.importer.settings.ImportJobUtil;
import com.garrevex.olfi.modules.importer.storage.ImportStorage;
import com.garrevex.olfi.modules.lager.LagerJusteringUtil;
import com.garrevex.olfi.modules.lager.fifoUtils;
import com.garrevex.olfi.modules.lager.lager;
import com.garrevex.olfi.modules.ordre.OrdreDAO;
import com.garrevex.olfi.modules.varer.utils.vareUtil;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.InputStreamReader;
import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import org.apache.commons.validator.EmailValidator;

public class APXProduksjonsImport extends AbstractSourceProcessor {

    /**
     * Format id passed to every parameter lookup in this class, so the settings are read from this
     * format's configuration.
     */
    private static final String FORMATID = "APXProduksjonsImport";
    private static final String ENCODINGPARAM = "encoding";
    /**
     * Name of the job parameter that holds the address the error log is mailed to.
     */
    private static final String EMAIL_LOG = "emailFailLog";

    @Override
    public ImportResultWrapper[] processSource(byte[] source, ImportJob job, String elementId, ImportStorage storage) throws ProcessingException {

        // The encoding comes from the job parameter first and falls back to the format's fallback
        // value when that is null or empty.
        String encoding = ImportJobUtil.getParameterValue(job.getFormat(), storage, ENCODINGPARAM, FORMATID);
        if (encoding == null || encoding.length() < 1) {
            encoding = ImportJobUtil.getParameterFallbackValue(ENCODINGPARAM, FORMATID, false);
        }
        // The address is not checked here; the EmailValidator check near the end decides whether
        // it is used.
        String email = ImportJobUtil.getParameterValue(job.getFormat(), storage, EMAIL_LOG, FORMATID);
        StringBuilder sbLog = new StringBuilder();
        ByteArrayInputStream byteArrayInputStream = new ByteArrayInputStream(source);
        try {
            // An encoding name the JVM does not know makes this constructor throw, and the outer
            // catch turns that into a ProcessingException for the whole source.
            BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(byteArrayInputStream, encoding));
            String importlinje = null;
            int ok = 0;
            int error = 0;
            while ((importlinje = bufferedReader.readLine()) != null) {
                // Comment lines starting with # and blank lines are skipped before the field count
                // is checked, so they are counted neither as ok nor as error.
                if (importlinje.startsWith("#") || importlinje.isEmpty()) {
                    System.out.println("Header linje hopper over...");
                    continue;
                }
                //Felter: bedrift;avdeling;anleggsmiddelid;sscc;ordrenr;linjeid;pakkenr;dato;tid;antall;lopemeter
                System.out.println("APX linje: " + importlinje);
                // Lines with fewer than eleven fields are logged and skipped.
                String[] split = importlinje.split(";");
                // String.split drops trailing empty strings, so a line whose last fields are
                // blank, such as one ending in ";;", gives fewer than eleven elements and is
                // rejected here.
                if (split.length < 11) {
                    sbLog.append("\nFor få felter i linjen:\n" + importlinje);
                    error++;
                    continue;
                }
                String bedrift = split[0];
                String avdeling = split[1];
                String anleggsmiddelid = split[2];
                String sscc = split[3];
                // A non-numeric order or line id is logged and skipped.
                int ordrenr;
                int linjeid;
                try {
                    ordrenr = Integer.parseInt(split[4]);
                    linjeid = Integer.parseInt(split[5]);
                } catch (NumberFormatException e) {
                    sbLog.append("\nUgyldig ordrenr eller linjeid:\n" + importlinje);
                    error++;
                    continue;
                }
                // Appending "" leaves the value unchanged; a blank field gives an empty pakkenr,
                // and then no text line is added further down.
                String pakkenr = split[6] + "";
                String dato = split[7];
                String tid = split[8];
                Date fifoDato = new Date();
                String xDate = dato + " " + tid;
                System.err.println(xDate);
                // The expected format is an eight-digit date, a space and a six-digit time; if
                // parsing fails, the stack trace is printed and fifoDato keeps the current time.
                SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd HHmmss");
                try {
                    fifoDato = sdf.parse(xDate);

                } catch (Exception e) {
                    e.printStackTrace();
                }
                System.out.println("fifodate : " + fifoDato);

                String antallTmp = split[9];
                // The decimal comma is turned into a point, so "12,5" becomes BigDecimal 12.5. A
                // non-numeric value throws outside the inner catches and aborts the whole source,
                // while records saved earlier stay saved.
                antallTmp = antallTmp.replaceAll(",", ".");

                BigDecimal antallPlank = new BigDecimal(antallTmp);
                String lopemeterTmp = split[10];
                lopemeterTmp = lopemeterTmp.replaceAll(",", ".");
                BigDecimal lopemeter = new BigDecimal(lopemeterTmp);

                // Only a parsed int is concatenated into the query, and the ordretypeid filter
                // limits which order types can match; getFirst gives null when none match.
                String qry = "hode.ordretypeid<500 and hode.ordrenr=" + ordrenr + " ";
                hodeObject hode = EntityService.getFirst(hodeObject.class, qry);
                if (hode != null) {
                    System.out.println("Finner ordre hode : " + ordrenr + " med ordrenr : " + hode.getOrdrenr() + " kundenavn : " + hode.getNavn());
                    OrdreDAO dao = new OrdreDAO();
                    dao.setHodeModel(hode);
                    List<linjeObject> linjer = dao.getOrdreLinjer().getLinjer();
                    System.out.println("ordre har linjer size : " + linjer.size());
                    if (linjer.isEmpty()) {
                        sbLog.append("\nFinner ingen ordrelinjer på hodeid: " + ordrenr + "\n" + importlinje);
                        error++;
                        continue;
                    }
                    boolean fantLinjeid = false;
                    int linjenrTreff = 0;
                    // The loop does not stop at the first match, so every line with this linjeid
                    // is processed; ok grows once per matching line, and linjenrTreff keeps the
                    // linjenr of the last match.
                    for (linjeObject l : linjer) {
                        if (l.getLinjeid() == linjeid) {
                            System.out.println("Har treff på ordrenr og linjeid do some magic.... antallPlank: " + antallPlank + " totLøpemeter: " + lopemeter);
                            l.setAvdelingid(avdeling);
                            l.setAnleggsregisterid(anleggsmiddelid);
                            l.setSscc(sscc);
                            if ("PAK".equals(l.getEnhet())) {
                                System.err.println("Hva gjør vi da ??");
                            }

                            // Stock is increased by lopemeter for the line's vareid, lagerid and
                            // lokasjonid at its kostpris, with the production movement type and a
                            // text that carries ordrenr.
                            LagerJusteringUtil.insertVareToLager(l.getVareid(), l.getLagerid(), l.getLokasjonid(), lopemeter, l.getKostpris(), null, null, vareUtil.bevegtxtid_ordreproduksjon, "APX import ordrenr:" + ordrenr);

                            BigDecimal antalllevert = l.getAntalllevert();
                            System.out.println("antalllevert oppr: " + antalllevert);
                            // Example: antalllevert 100 plus lopemeter 40 gives 140. If
                            // antallbestilt is 120, then 140 > 120, so antall and antall_1 become
                            // 140, antall_2 becomes 1 and antallbestiltopr keeps the old antall.
                            l.setAntalllevert(antalllevert.add(lopemeter));
                            if (l.getAntalllevert().compareTo(l.getAntallbestilt()) > 0) {
                                BigDecimal antOprinnelig = l.getAntall();
                                l.setAntall(l.getAntalllevert());
                                l.setAntall_1(l.getAntalllevert());
                                l.setAntall_2(BigDecimal.ONE);
                                l.setAntallbestiltopr(antOprinnelig);
                                System.out.println("Ant større en opprinnelig.. ant opr : " + antOprinnelig);
                            }

                            System.out.println("antalllevert ny: " + l.getAntalllevert() + " ant = " + l.getAntall());
                            // The order is recalculated and saved before fifoUtils.reserverOrdre
                            // receives its hode model, so the reservation sees the updated
                            // quantities.
                            dao.calculateOrdre();
                            dao.lagre(dao.getModel());

                            Object[] ob = {dao.getHodeModel()};
                            fifoUtils.reserverOrdre(ob, lager._LAGER);

                            ok++;
                            fantLinjeid = true;
                            linjenrTreff = l.getLinjenr();

                        }
                    }
                    if (!fantLinjeid) {
                        sbLog.append("\nFinner ikke linjeid : " + linjeid + " på ordrenr: " + ordrenr + "\n" + importlinje);
                        error++;
                        continue;
                    }
                    // The text line is placed at linjenrTreff + 1, straight after the matched
                    // line, with antall zero so it carries no quantity; the order is then
                    // recalculated and saved again.
                    if (pakkenr != null && pakkenr.length() > 0) {
                        //Legger inn en tekstlinje med pakkenr etter linjen som fikk treff
                        linjeObject txt = dao.getNewOrdreLinje();
                        txt.setVarenavn(pakkenr);
                        txt.setAntall(BigDecimal.ZERO);
                        dao.getOrdreLinjer().addLinje(txt, linjenrTreff + 1);
                        dao.calculateOrdre();
                        dao.lagre(dao.getModel());

                    }
                } else {
                    // An ordrenr with no matching order is only written to the log here.
                    sbLog.append("\nFinner ikke ordre med ordrenr: " + ordrenr + "\n" + importlinje);
                }

            }
            String subject = "Feil APX import jobb";
            try {

                // Mail is sent only when the log has content and the address is valid. An invalid
                // address adds a note to the log instead, and that note then reaches the returned
                // result; a valid address with an empty log sends nothing.
                if (sbLog.length() > 0 && EmailValidator.getInstance().isValid(email)) {
                    System.err.println("har content i errorLog og skal mailer :" + sbLog.toString());
                    // The boolean from sendMail only controls the console message; a false result
                    // adds nothing to the log.
                    if (MailUtil.sendMail(email, "", "", subject, sbLog.toString())) {
                        System.out.println("Epost sendt...");
                    }
                } else if (!EmailValidator.getInstance().isValid(email)) {
                    sbLog.append("\n===FEILMELDING===\nIngen gyldig epost på importjobben. Epost : " + email);
                }

            } catch (Exception e) {
                e.printStackTrace();
                sbLog.append("\n===ERROR===\nFeil ved sending av logg til epost : " + email + "  Subject: " + subject);
            }
            // Builds a single String result from the ok and error counts followed by the whole
            // log.
            return createImportResultWrapper("Det ble oppdatert APX pakkedata på  " + ok + " ordre. Antall feil:" + error + "\n\n" + sbLog.toString(), job);
        } catch (Exception e) {
            e.printStackTrace();
            throw new ProcessingException(elementId, e.getMessage(), e);
        }

    }

    public static void main(String[] args) {
        System.out.println(StringUtils.addLeadingZeroes("236",5));
    }
}
