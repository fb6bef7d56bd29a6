/*
 * Turns semicolon-separated hour lines into time records, reading the bytes in a configured
 * encoding. Each line gives a seller from column 2, a wage type from column 3, a count from column
 * 5 and a unit cost from column 6. An unknown seller or wage type is either created on the spot or
 * stops the whole import, depending on two boolean format parameters. Time records are collected
 * in memory and saved in one call only after every line has parsed. Sellers and wage types that
 * get created are saved at once, so they stay even if a later line aborts the import.
 */
package com.garrevex.olfi.modules.importer.sourceprocessors.hours;

import com.garrevex.dataObjects.lonnsartObject;
import com.garrevex.dataObjects.selgerObject;
import com.garrevex.dataObjects.timerObject;
import com.garrevex.db.EntityService;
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

public class PlanDayHoursImport extends AbstractSourceProcessor {

    private final static String ENCODINGPARAM = "encoding";
    private final static String CREATED_USER_PARAM = "createUser";
    private final static String CREATED_WAGE_PARAM = "createWage";
    private final static String FORMATID = "planDay";

    @Override
    public ImportResultWrapper[] processSource(final byte[] source, final ImportJob job, final String elementId, final ImportStorage storage) throws ProcessingException {
        // An empty or missing encoding parameter falls back to the format's default value for the
        // same key.
        String encoding = ImportJobUtil.getParameterValue(job.getFormat(), storage, ENCODINGPARAM, FORMATID);
        if ((encoding == null) || (encoding.length() < 1)) {
            encoding = ImportJobUtil.getParameterFallbackValue(ENCODINGPARAM, FORMATID, false);
        }
        // Boolean.parseBoolean returns false for null, so when a parameter is absent nothing is
        // auto-created and unknown references abort.
        final boolean createUser = Boolean.parseBoolean(ImportJobUtil.getParameterValue(job.getFormat(), storage, CREATED_USER_PARAM, FORMATID));
        final boolean createWage = Boolean.parseBoolean(ImportJobUtil.getParameterValue(job.getFormat(), storage, CREATED_WAGE_PARAM, FORMATID));
        // An unknown encoding name raises UnsupportedEncodingException, an IOException, which
        // becomes a ProcessingException below.
        try (final BufferedReader r = new BufferedReader(new InputStreamReader(new ByteArrayInputStream(source), encoding))) {
            final List<timerObject> linesImported = new ArrayList<>();
            final StringBuilder log = new StringBuilder();
            String line;
            while ((line = r.readLine()) != null) {
                try {
                    // Any line with a missing reference ends the loop before the save, so no time
                    // record from this source is stored.
                    linesImported.add(importLine(line, log, createUser, createWage));
                } catch (final MissingDataException ex) {
                    throw new ProcessingException(elementId, ex.getMessage(), ex);
                }
            }
            log.append("Leser inn " + linesImported.size() + " timerecords\r\n");
            // Saved together, and only when every line has been converted.
            EntityService.save(linesImported);
            return createImportResultWrapper(log.toString(), job);
        } catch (final IOException ex) {
            throw new ProcessingException(elementId, ex.getMessage(), ex);
        }
    }

    private timerObject importLine(final String line, final StringBuilder log, final boolean createUser, final boolean createWage) throws MissingDataException {
        // Without a limit, split drops trailing empty fields, so a line needs at least seven
        // non-trailing-empty fields or indexing throws. Columns 0, 1 and 4 are not read.
        final String[] split = line.split(";");
        final timerObject newObject = EntityService.newObject(timerObject.class);
        final String user = split[2];
        final String wage = split[3];
        BigDecimal count = getBigDecimal(split[5]);
        BigDecimal unitCost = getBigDecimal(split[6]);
        // A negative unit cost moves the sign onto the count: count 2 with cost -100 becomes count
        // -2 with cost 100, which keeps the product at -200 and the stored cost positive.
        if (unitCost.signum() < 0) {
            count = count.negate();
            unitCost = unitCost.negate();
        }
        // The existence checks and creations run before the record is filled, and each creation is
        // saved immediately, so a repeated unknown id is created only once.
        if (!EntityService.exist(selgerObject.class, user)) {
            if (createUser) {
                createUser(user);
                log.append("Opprettet bruker " + user + "\r\n");
            } else {
                throw new MissingDataException("Selger '" + user + "' er ukjent!");
            }
        }
        if (!EntityService.exist(lonnsartObject.class, wage)) {
            if (createWage) {
                createWage(wage);
                log.append("Opprettet lønnsart " + wage + "\r\n");
            } else {
                throw new MissingDataException("lønnsart '" + wage + "' er ukjent!");
            }
        }
        newObject.setLonnsartid(wage);
        newObject.setSelgerid(user);

        // One count fills quantity, time spent and time billed alike.
        newObject.setAntall(count);
        newObject.setTidbrukt(count);
        newObject.setTidfakturert(count);
        // A zero unit cost leaves kostpris at whatever the new object holds by default.
        if (unitCost.signum() != 0) {
            newObject.setKostpris(unitCost);
        }
        return newObject;
    }

    private BigDecimal getBigDecimal(String string) {
        // Every comma becomes a point, so "1,5" parses as 1.5. Text that is not a number throws
        // NumberFormatException, which this class does not catch.
        string = string.replace(',', '.');
        return new BigDecimal(string);
    }

    private void createUser(final String user) {
        selgerObject newObject = EntityService.newObject(selgerObject.class);
        newObject.setSelgerid(user);
        newObject.setNavn("Autoopprettet fra PlanDay import");
        newObject.setAnsatt(true);
        EntityService.save(newObject);
    }

    private void createWage(final String wage) {
        lonnsartObject newObject = EntityService.newObject(lonnsartObject.class);
        newObject.setLonnsartid(wage);
        newObject.setNavn("Autoopprettet fra PlanDay import");
        EntityService.save(newObject);
    }

    /**
     * Thrown by importLine when a seller or wage type is unknown and its creation is switched off.
     * processSource turns it into a ProcessingException.
     */
    public static class MissingDataException extends Exception {

        public MissingDataException() {
        }

        public MissingDataException(final String message) {
            super(message);
        }

        public MissingDataException(final String message, final Throwable cause) {
            super(message, cause);
        }

        public MissingDataException(final Throwable cause) {
            super(cause);
        }

        public MissingDataException(String message, Throwable cause, boolean enableSuppression, boolean writableStackTrace) {
            super(message, cause, enableSuppression, writableStackTrace);
        }
    }
}
