/*
 * Turns a semicolon-separated text file of hours into hours records and saves them all in one call
 * once every line has been read. The text encoding and the two switches for creating unknown
 * employees and wage types come from the job's format parameters. Each line is parsed on its own:
 * the employee number is matched to a seller id, the wage type is checked, and the wage type's
 * unit decides which fields get the count and which get the amount. Any line with unknown data
 * stops the whole import before the save, and only a log of what was created and how many records
 * were read is returned.
 */
package com.garrevex.olfi.modules.importer.sourceprocessors.hours;

import com.garrevex.dataObjects.lonnsartObject;
import com.garrevex.dataObjects.selgerObject;
import com.garrevex.dataObjects.timerObject;
import com.garrevex.db.EntityService;
import com.garrevex.db.jData;
import com.garrevex.olfi.modules.importer.exceptions.ProcessingException;
import com.garrevex.olfi.modules.importer.job.ImportJob;
import com.garrevex.olfi.modules.importer.job.ImportResultWrapper;
import com.garrevex.olfi.modules.importer.settings.ImportJobUtil;
import com.garrevex.olfi.modules.importer.sourceprocessors.AbstractSourceProcessor;
import com.garrevex.olfi.modules.importer.storage.ImportStorage;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

public class TravelTextHoursImport extends AbstractSourceProcessor {

    private final static String ENCODINGPARAM = "encoding";
    private final static String CREATED_USER_PARAM = "createUser";
    private final static String CREATED_WAGE_PARAM = "createWage";
    /**
     * Key under which the parameters above are read, both from the job and for the fallback.
     */
    private final static String FORMATID="planDay";



    @Override
    public ImportResultWrapper[] processSource(byte[] source, ImportJob job, String elementId, ImportStorage storage) throws ProcessingException {
        // A missing or empty encoding falls back to the default registered for this format.
        String encoding = ImportJobUtil.getParameterValue(job.getFormat(), storage, ENCODINGPARAM, FORMATID);
        if (encoding == null || encoding.length() < 1) {
            encoding = ImportJobUtil.getParameterFallbackValue(ENCODINGPARAM, FORMATID, false);
        }

        // parseBoolean gives false for null or any text other than "true" in any case, so both
        // switches are off unless set.
        final boolean createUser = Boolean.parseBoolean(ImportJobUtil.getParameterValue(job.getFormat(), storage, CREATED_USER_PARAM, FORMATID));
        final boolean createWage = Boolean.parseBoolean(ImportJobUtil.getParameterValue(job.getFormat(), storage, CREATED_WAGE_PARAM, FORMATID));

        // An unknown encoding name makes InputStreamReader throw UnsupportedEncodingException, an
        // IOException, which is wrapped below.
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(new ByteArrayInputStream(source), encoding))) {
            String line;
            List<timerObject> linesImported = new ArrayList<>();
            StringBuilder log = new StringBuilder();
            while ((line = reader.readLine()) != null) {
                try {

                // Sellers created while parsing are saved at once, so they stay even if a later
                // line aborts the import.
                linesImported.add(importLine(line, log, createUser, createWage));

                } catch (MissingDataException ex) {
                    throw new ProcessingException(elementId, ex.getMessage(), ex);
                }
            }
            log.append("Leser inn "+linesImported.size()+ " timerecords\r\n");
            // Nothing is saved until every line has parsed, so one bad line leaves no hours
            // records behind.
            EntityService.save(linesImported);
            return createImportResultWrapper(log.toString(),job);
        } catch (IOException ex) {
            throw new ProcessingException(elementId, ex.getMessage(), ex);
        }

    }

    /**
     * Uses fields 2 (employee number), 3 (wage type), 5 (count), 6 (amount) and 7 (unit cost), so
     * a line with fewer than eight fields throws an unchecked index exception.
     */
    private timerObject importLine(String line, StringBuilder log, boolean createUser, boolean createWage) throws MissingDataException {
        String[] split = line.split(";");
        timerObject time = EntityService.newObject(timerObject.class);
        String ansattnr = split[2];
        String wage = split[3];
        // A blank count becomes one and a blank amount or unit cost becomes zero.
        BigDecimal count5 = getBigDecimalOne(split[5]);
        BigDecimal amount6= getBigDecimal(split[6]);
        BigDecimal unitCost7 = getBigDecimal(split[7]);

        // compareTo ignores scale, so "0,00" counts as zero too; for example amount "0" with unit
        // cost "300" gives an amount of 300.
        if (amount6.compareTo(BigDecimal.ZERO)==0) {
            amount6 = unitCost7;
        }

        // The employee number is used as the seller id unless a seller row with that ANSATTNR has
        // a non-empty id.
        String selgerid = ansattnr;
        boolean foundByAnsattnr=false;
        jData jdata = new jData();
        try {
            // quotes are doubled so the employee number stays a string literal
            jdata.query("select selgerid from selger where ANSATTNR='"+ansattnr.replace("'", "''")+"'");
            if (jdata.gotoFirst()) {
                String foundSelgerId = jdata.getPropertyString("selgerid");
                if (foundSelgerId!=null && foundSelgerId.length()!=0) {
                    selgerid=foundSelgerId;
                    foundByAnsattnr=true;
                }
            }
        } finally {
            jdata.close();
        }
        // Without a match by employee number, the number itself must be an existing seller id, or
        // it is created or rejected.
        if (!foundByAnsattnr && !EntityService.exist(selgerObject.class, selgerid)) {
            if (createUser) {
                createUser(selgerid);
                log.append("Opprettet Selger/Ansattnr "+ansattnr+"\r\n");
            } else {
                throw new MissingDataException("Selger/Ansattnr '" + ansattnr  +"' er ukjent!");
            }
        }

        // la stays null when the wage type does not exist yet.
        lonnsartObject la = EntityService.get(lonnsartObject.class, wage);
        if (!EntityService.exist(lonnsartObject.class, wage)) {
            if (createWage) {
                la = createWage(wage);
                log.append("Opprettet lønnsart " + wage + "\r\n");
                // The new wage type is saved with no unit, so the import stops here and must be
                // run again after the unit is set.
                throw new MissingDataException("lønnsart '" + wage + "' er opprettet, men du må verifisere enhet før du kjører import på nytt!");
            } else {
                throw new MissingDataException("lønnsart '" + wage + "' er ukjent!");
            }
        }
        time.setInfo("Traveltext import");

        System.err.println (line);

        time.setLonnsartid(wage);
        time.setSelgerid(selgerid);
        time.setFremmedref2("TravelText");


        // Units "1", "3" and "6" put the count in tidbrukt, antall and tidfakturert and the amount
        // in salgspris.
        if (la!=null && la.getEnhet()!=null && (la.getEnhet().equals("3") || la.getEnhet().equals("1") || la.getEnhet().equals("6"))) {
            if ("1".equalsIgnoreCase(la.getEnhet()) || "6".equalsIgnoreCase(la.getEnhet())) {
                    time.setTidbrukt(count5);
                    time.setAntall(count5);
                    time.setTidfakturert(count5);
                    time.setSalgspris(amount6);
                    time.setTidbrukt(count5);
                }

                if ("3".equalsIgnoreCase(la.getEnhet())) {
                    time.setTidbrukt(count5);
                    time.setAntall(count5);
                    time.setTidfakturert(count5);
                    time.setSalgspris(amount6);

                    time.setTidbrukt(count5);
                }
            System.out.println("Er antall/km/diett : " + time.getAntall() + " pris : " + time.getSalgspris());
        } else {
            time.setTidbrukt(count5);
            time.setTidfakturert(amount6);
            time.setAntall(amount6);
            time.setBelop(amount6);
            time.setTidbrukt(count5);
        }




        return time;
    }

    /**
     * A comma decimal separator becomes a point, so "12,5" gives 12.5; text that is still not a
     * number throws NumberFormatException.
     */
    private BigDecimal getBigDecimal(String string) {
        if (string==null || string.isEmpty()) {
            return BigDecimal.ZERO;
        }

        string = string.replace(',','.');
        return new BigDecimal(string);
    }

    private BigDecimal getBigDecimalOne(String string) {
        if (string==null || string.isEmpty()) {
            return BigDecimal.ONE;
        }
        string = string.replace(',','.');
        return new BigDecimal(string);
    }


    /**
     * The same value is stored as both seller id and employee number, so later lines with that
     * number match by ANSATTNR.
     */
    private void createUser(String user) {
        selgerObject newObject = EntityService.newObject(selgerObject.class);
        newObject.setSelgerid(user);
        newObject.setAnsattnr(user);
        newObject.setNavn(user+"-Autoopprettet fra TravelText import");
        newObject.setAnsatt(true);
        EntityService.save(newObject);
    }

    private lonnsartObject createWage(String wage) {
        lonnsartObject newObject = EntityService.newObject(lonnsartObject.class);
        newObject.setLonnsartid(wage);
        newObject.setNavn(wage+"-Autoopprettet fra TravelText import");
        EntityService.save(newObject);
        return newObject;
    }


    /**
     * Checked error for unknown or just-created data; processSource wraps it in a
     * ProcessingException with the element id.
     */
    public static class MissingDataException extends Exception {
        public MissingDataException() {
        }

        public MissingDataException(String message) {
            super(message);
        }

        public MissingDataException(String message, Throwable cause) {
            super(message, cause);
        }

        public MissingDataException(Throwable cause) {
            super(cause);
        }

        public MissingDataException(String message, Throwable cause, boolean enableSuppression, boolean writableStackTrace) {
            super(message, cause, enableSuppression, writableStackTrace);
        }
    }
}
