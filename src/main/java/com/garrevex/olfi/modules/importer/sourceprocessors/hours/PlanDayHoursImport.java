/*
 * Imports hour records from semicolon-separated text, one record per line, into time entries that
 * are saved together only after the whole source has been read. processSource resolves the
 * encoding and the two create flags from the job parameters, then hands each line to importLine.
 * importLine reads the seller id, wage type id, count and amount from fixed columns, checks or
 * creates the seller and wage type, and fills a timerObject according to the wage type's unit. A
 * MissingDataException from any line becomes a ProcessingException and stops the import, so no
 * time entries from that source are saved, while sellers or wage types already created stay saved.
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

/**
 * Source processor for the "planDay" format; its parameters are looked up per job format through
 * ImportJobUtil.
 */
public class PlanDayHoursImport extends AbstractSourceProcessor {

    /**
     * the parameter name for the encoding
     */
    private static final String ENCODINGPARAM = "encoding";

    /**
     * the parameter name for creating new user if not found
     */
    private static final String CREATED_USER_PARAM = "createUser";

    /**
     * the parameter name for creating new wage if not found
     */
    private static final String CREATED_WAGE_PARAM = "createWage";


    /**
     * the processor id
     */
    private static final String FORMATID = "planDay";


    @Override
    public ImportResultWrapper[] processSource(byte[] source, ImportJob job, String elementId, ImportStorage storage) throws ProcessingException {
        // An absent or empty encoding parameter falls back to the default value for this format.
        String encoding = ImportJobUtil.getParameterValue(job.getFormat(), storage, ENCODINGPARAM, FORMATID);
        if (encoding == null || encoding.length() < 1) {
            encoding = ImportJobUtil.getParameterFallbackValue(ENCODINGPARAM, FORMATID, false);
        }
        // Boolean.parseBoolean returns false for a missing parameter, so creation stays off unless
        // the parameter is set to true.
        boolean createUser = Boolean.parseBoolean(ImportJobUtil.getParameterValue(job.getFormat(), storage, CREATED_USER_PARAM, FORMATID));
        boolean createWage = Boolean.parseBoolean(ImportJobUtil.getParameterValue(job.getFormat(), storage, CREATED_WAGE_PARAM, FORMATID));
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(new ByteArrayInputStream(source), encoding))) {
            String line;
            List<timerObject> linesImported = new ArrayList<>();
            StringBuilder log = new StringBuilder();
            while ((line = reader.readLine()) != null) {
                try {
                    // A failing line ends the loop at once, so later lines are never read.
                    linesImported.add(importLine(line, log, createUser, createWage));
                } catch (final MissingDataException ex) {
                    throw new ProcessingException(elementId, ex.getMessage(), ex);
                }
            }
            log.append("Leser inn " + linesImported.size() + " timerecords\r\n");
            // Saving after the loop means one bad line leaves the whole batch unsaved.
            EntityService.save(linesImported);
            return createImportResultWrapper(log.toString(), job);

        } catch (IOException ex) {
            throw new ProcessingException(elementId, ex.getMessage(), ex);
        }
    }

    /**
     * Columns are zero-based: 2 is the seller id, 3 the wage type id, 5 the count and 6 the
     * amount. A line with fewer than seven columns or an unparsable number throws an unchecked
     * exception, which isn't caught here.
     */
    private timerObject importLine(String line, StringBuilder log, boolean createUser, boolean createWage) throws
            MissingDataException {
        String delimiter = ";";
        String[] split = line.split(delimiter);
        final timerObject time = EntityService.newObject(timerObject.class);
        String user = split[2];
        String wage = split[3];
        BigDecimal count = getBigDecimal(split[5]);
        BigDecimal amount = getBigDecimal(split[6]);
        try {
            // A negative amount flips both signs, e.g. count -2,5 and amount -100,00 become 2.5
            // and 100.00; a negative count with a positive amount keeps its sign.
            if(amount.signum() < 0) {
               count = count.negate();
               amount = amount.negate();
            }
            
            // A zero amount is replaced by one, so the sale price is never zero.
            if (amount.compareTo(BigDecimal.ZERO) == 0) amount = BigDecimal.ONE;
        }catch(Exception ex) {amount = BigDecimal.ONE;}
        // An unknown seller is created only when createUser is on; otherwise the line aborts the
        // import.
        if (!EntityService.exist(selgerObject.class, user)) {
            if (createUser) {
                createUser(user);
                log.append("Opprettet bruker " + user + "\r\n");
            } else {
                throw new MissingDataException("Selger '" + user + "' er ukjent!");
            }
        }
        lonnsartObject lonnsart = EntityService.get(lonnsartObject.class, wage);
        // Creating a wage type still aborts the import, because createWage leaves its unit unset
        // and it must be filled in before the next run.
        if (!EntityService.exist(lonnsartObject.class, wage)) {
            if (createWage) {
                lonnsart = createWage(wage);
                log.append("Opprettet lønnsart " + wage + "\r\n");
                throw new MissingDataException("lønnsart '" + wage + "' er opprettet, men du må verifisere enhet før du kjører import på nytt!");
            } else {
                throw new MissingDataException("lønnsart '" + wage + "' er ukjent!");
            }
        }    
        time.setLonnsartid(wage);
        time.setSelgerid(user);
        time.setFremmedref2("Planday");
        // Units "1", "6" and "3" get count as time spent, quantity and billed time, and amount as
        // sale price. Any other unit, including a null one or a missing wage type, also gets count
        // as belop. Both inner branches set the same fields.
        if(lonnsart != null && lonnsart.getEnhet() != null && 
        	(lonnsart.getEnhet().equals("3")|| lonnsart.getEnhet().equals("1")|| lonnsart.getEnhet().equals("6") ) ) {
        	if("1".equalsIgnoreCase(lonnsart.getEnhet())||"6".equalsIgnoreCase(lonnsart.getEnhet())) {
            time.setTidbrukt(count);
            time.setAntall(count);
            time.setTidfakturert(count);
            time.setSalgspris(amount);
            time.setTidbrukt(count);
                  
              }
        	if("3".equalsIgnoreCase(lonnsart.getEnhet())) {
                time.setTidbrukt(count);
                time.setAntall(count);
                time.setTidfakturert(count);
                time.setSalgspris(amount);
                time.setTidbrukt(count);
             	}
        		System.out.println("Er antall/km/diett : "+time.getAntall()+" pris : "+time.getSalgspris());
        }else {
        	 time.setTidbrukt(count);
             time.setTidfakturert(count);
             time.setAntall(count);
             time.setBelop(count);
             time.setSalgspris(amount);
             time.setTidbrukt(count);
        }
        
       return time; 
    }

    /**
     * Accepts a comma as decimal separator, e.g. "12,5" becomes 12.5; any other text goes
     * unchanged to the BigDecimal constructor.
     */
    private static BigDecimal getBigDecimal(String value) {
        value = value.replace(',', '.');
        return new BigDecimal(value);
    }

    /**
     * Creates a seller with a fixed name, marked as employee, and saves it at once, apart from the
     * batch.
     */
    private void createUser(String user) {
        final selgerObject newObject = EntityService.newObject(selgerObject.class);
        newObject.setSelgerid(user);
        newObject.setNavn("Autoopprettet fra PlanDay import");
        newObject.setAnsatt(true);
        EntityService.save(newObject);
    }

    /**
     * Saves a wage type with only its id and name, so its unit is still empty.
     */
    private lonnsartObject createWage(String wage) {
        final lonnsartObject newObject = EntityService.newObject(lonnsartObject.class);
        newObject.setLonnsartid(wage);
        newObject.setNavn("Autoopprettet fra PlanDay import");
        EntityService.save(newObject);
        return newObject;
    }

    /**
     * Thrown by importLine for an unknown or newly created seller or wage type; processSource
     * wraps it in a ProcessingException.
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
    
    /**
     * Prints the parse result for "0,00", which is 0.00.
     */
    public static void main(String[] args) {
    	System.out.println(getBigDecimal("0,00"));
    }
}
