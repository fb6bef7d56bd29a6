/*
 * Turns a semicolon-separated flat file of timber packages into stored package records and import
 * results. processSource decodes the bytes and hands the text to importTdNetFlatFile, which builds
 * one PackageDataWrapper per line through importTdNetFlatFileLine. Each line is matched against
 * stored packages, first by package and product number and then by package number alone, so the
 * wrapper records whether the package is new or was produced from another product. processSource
 * keeps only the last line for each package number, bulk-imports the new packages, then saves and
 * adjusts the existing ones, and finally returns one result for every parsed line.
 */
package com.garrevex.olfi.modules.importer.sourceprocessors;

import com.garrevex.dataObjects.trelast_pakkeObject;
import com.garrevex.db.jData;
import com.garrevex.olfi.modules.assets.AssetUtils;
import com.garrevex.olfi.modules.importer.exceptions.ProcessingException;
import com.garrevex.olfi.modules.importer.job.ImportJob;
import com.garrevex.olfi.modules.importer.job.ImportResultWrapper;
import com.garrevex.olfi.modules.importer.settings.ImportJobUtil;
import com.garrevex.olfi.modules.importer.settings.ImportPropertyUtil;
import com.garrevex.olfi.modules.importer.storage.ImportStorage;
import com.garrevex.olfi.modules.varer.trelast.PackageData;
import com.garrevex.olfi.modules.varer.trelast.PackageDataWrapper;
import com.garrevex.olfi.modules.varer.trelast.PackageDistanceData;
import com.garrevex.olfi.modules.varer.trelast.importer.TdNetImportException;
import com.garrevex.olfi.modules.varer.trelast.utils.TrelastPackageUtil;
import com.garrevex.olfi.modules.varer.trelast.utils.TrelastUtil;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.LineNumberReader;
import java.io.StringReader;
import java.io.UnsupportedEncodingException;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;

public class TDNet implements SourceProcessor {

    private static final String ENCODING_PARAM = "encoding";
    private static final String LAGER_PARAM = "lager";
    private static final String LOCATION_PARAM = "lokasjon";
    private static final String FORMATID = "tdNet";
    private static final String ASSET_PARAM = "anleggsmiddel";
    /**
     * Passed to String.split as a regular expression, where a semicolon has no special meaning and
     * so splits on each literal semicolon.
     */
    private static String seperator = ";";

    @Override
    public ImportResultWrapper[] processSource(final byte[] source, ImportJob job, final String elementId, final ImportStorage storage) throws ProcessingException {

        // Storage and location ids are read as text here and only parsed to integers after the
        // lines are sorted, just before the bulk import.
        final String lager = ImportJobUtil.getParameterValue(job.getFormat(), storage, LAGER_PARAM, FORMATID);
        final String lokasjon = ImportJobUtil.getParameterValue(job.getFormat(), storage, LOCATION_PARAM, FORMATID);
        PackageDataWrapper[] pdw = null;

        // The parameter is looked up twice, and UTF-8 is used only when the lookup returns null;
        // any other name that the platform does not support makes new String throw, which becomes
        // a ProcessingException.
        final String encoding = ImportJobUtil.getParameterValue(job.getFormat(), storage, ENCODING_PARAM, FORMATID) == null ? "UTF-8" : ImportJobUtil.getParameterValue(job.getFormat(), storage, ENCODING_PARAM, FORMATID);

        // A single timestamp is shared by every line of this source, so all packages from one file
        // carry the same import time, and the error message below reports it.
        final Date importTime = new Date();

        // New packages go into dataToImport as bare PackageData, while existing ones stay wrapped
        // in dataToUpdate, because their update needs the old merchandise id and the change in
        // meters that only the wrapper holds.
        ArrayList<PackageData> dataToImport = new ArrayList<PackageData>();
        ArrayList<PackageDataWrapper> dataToUpdate = new ArrayList<PackageDataWrapper>();
        PackageData[] pd = null;

        String importSource;
        try {
            importSource = new String(source, encoding);
        } catch (UnsupportedEncodingException ex) {
            throw new ProcessingException(elementId, "Ukjent enkoding '" + encoding + "' " + ex.toString());
        }

        pdw = importTdNetFlatFile(importSource, elementId, importTime, job.getUid(), storage, job);

        // An entry is skipped when any later entry has the same package number, ignoring case, so
        // the last occurrence wins. For package numbers A, B, a the entries at positions 1 and 2
        // are kept. The test compares each entry with all entries after it, so the cost grows with
        // the square of the line count.
        for (int i = 0; i < pdw.length; i++) {
            PackageData e = pdw[i].getPackageData();
            boolean add = true;
            for (int j = i + 1; j < pdw.length; j++) {
                if (e.getPakkeNr().equalsIgnoreCase(pdw[j].getPackageData().getPakkeNr())) {
                    add = false;
                    break;
                }
            }
            if (add) {
                // The flag is taken from whether the package was found in storage when its line
                // was parsed, not from this pass.
                if (pdw[i].isNewPackage()) {
                    dataToImport.add(e);
                } else {
                    dataToUpdate.add(pdw[i]);
                }
            }
        }

        int storageId = 0;
        int locationId = 0;

        // Both ids share one try block, so a bad storage id leaves both at 0, while a good storage
        // id with a bad location id keeps the storage id and leaves the location at 0. A null
        // parameter also ends in 0, because parseInt throws NumberFormatException on null.
        try {
            storageId = Integer.parseInt(lager);
            locationId = Integer.parseInt(lokasjon);
        } catch (Exception ex) {
            //  Ignorer - ikke viktig.
        }
        // A failed bulk import is logged and stops the job before the updates and results below.
        try {
            TrelastPackageUtil.importPackageDataFromExternalSource(dataToImport, storageId, locationId);
        } catch (Exception e) {

            System.err.println("Det oppstod en kritisk feil ved importering av pakker fra kilden: " + elementId + " jobid: " + job.getUid() + " tid: " + importTime + ". Det kan ha skjedd noe feil ved lagerbeholdning. For å rette opp i dette kontakt forhandler.");
            e.printStackTrace();
            throw new ProcessingException(elementId, "Importering av pakker feilet: " + e.toString());
        }
        
        // Each update is tried on its own; an exception is printed and the loop moves on, so one
        // bad package neither stops the others nor fails the job.
        for (PackageDataWrapper p : dataToUpdate) {
            try {
                // An old merchandise id is set only when the package number was found under a
                // different product number. Production from the stored package then runs before
                // the save, and the package id is reset to 0 between the two calls.
                if (p.getOldMerchandiseId() != null) {
                    trelast_pakkeObject pakke = TrelastUtil.getPakke(p.getPackageData().getPakkeNr(), p.getOldMerchandiseId());
                    TrelastUtil.produksjonAvPakke(pakke, p.getOldMerchandiseId(), p.getPackageData().getProduktNr());
                    p.getPackageData().setPakkeid(0);
                }
                TrelastPackageUtil.savePackageData(p.getPackageData());
                // A change in meters is recorded only for existing packages whose field 13 was
                // filled. For example, a stored length of 120.5 and a file value of 100 give a
                // change of -20.5, which is passed to adjustPackage; a change of zero skips the
                // call.
                if (p.getChangedMeters().signum() != 0) {
                    TrelastUtil.adjustPackage(p.getPackageData().getPakkeNr(), p.getChangedMeters());
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        List<ImportResultWrapper> importResultWrapper = new ArrayList<ImportResultWrapper>();

        // Results are built from the full parsed array, not from the filtered lists, so duplicate
        // package numbers and both new and existing packages each yield a result.
        for (PackageDataWrapper e : pdw) {
            ImportResultWrapper imr = new ImportResultWrapper();
            try {
                // Boolean.parseBoolean is true only for the text "true" in any case, so a missing
                // property, any other value or a failed lookup all fall back to HISTORY.
                if (Boolean.parseBoolean(ImportPropertyUtil.getFormatValue(job.getFormat().getId(), "requireManualProcessing"))) {
                    imr.setDefaultSavePosition(ImportResultWrapper.FURTHERUSERPROCESSING);
                } else {
                    imr.setDefaultSavePosition(ImportResultWrapper.HISTORY);
                }
            } catch (Exception ex) {
                imr.setDefaultSavePosition(ImportResultWrapper.HISTORY);
            }
            imr.setClazz(PackageData.class.getCanonicalName());
            imr.setFormatId(job.getFormat().getId());
            imr.setResultObject(e);
            importResultWrapper.add(imr);
        }

        return importResultWrapper.toArray(new ImportResultWrapper[importResultWrapper.size()]);
    }

    /**
     * Reads the text line by line and parses each line with the length check enabled, so one line
     * without exactly 93 fields, a blank line included, throws ProcessingException and aborts the
     * whole source. Wrappers come back in file order, which the last-wins filter in processSource
     * depends on.
     */
    public PackageDataWrapper[] importTdNetFlatFile(final String importSource, final String elementId, final Date importTime, final String jobId, final ImportStorage storage, final ImportJob job) throws ProcessingException {

        List<PackageDataWrapper> importedLines = new ArrayList<PackageDataWrapper>();

        LineNumberReader lineNumberReader = null;
        StringReader stringReader = null;

        try {
            stringReader = new StringReader(importSource);
            lineNumberReader = new LineNumberReader(stringReader);
            String line = null;
            while ((line = lineNumberReader.readLine()) != null) {
                importedLines.add(importTdNetFlatFileLine(line, false, elementId, importTime, jobId, storage, job));
            }
        } catch (FileNotFoundException ex) {
            ex.printStackTrace();
        } catch (IOException ex) {
            ex.printStackTrace();
        } finally {
            try {
                if (lineNumberReader != null) {
                    lineNumberReader.close();
                }
            } catch (IOException ex) {
                ex.printStackTrace();
            }

        }

        System.out.println("skal importere: " + importedLines.size());
        return importedLines.toArray(new PackageDataWrapper[importedLines.size()]);
    }

    /**
     * Kontrollerer om det allerede eksiterer en pakke med samme pakkenummer som
     * den vi skal importere.
     *
     * @param newPackages pakkene som skal importeres
     * @return false dersom et av pakkenumrene finnes fra før
     */
    public static boolean validateUniquePackageNumbers(List<PackageData> newPackages) {
        // Runs one query per package and returns false at the first package number already found
        // in trelast_pakke. The finally block closes the connection on that early return as well,
        // and an empty list gives true. Single quotes in the number are doubled so that they stay
        // inside the SQL literal.
        jData sql = new jData();
        try {
            for (PackageData p : newPackages) {
                sql.query("select pakkenr from trelast_pakke where pakkenr = '" + String.valueOf(p.getPakkeNr()).replace("'", "''") + "'");

                if (sql.gotoFirst()) {
                    return false;
                }
            }
        } finally {
            if (sql != null) {
                sql.close();
            }
        }
        return true;
    }

    /**
     * Maps one line onto a PackageData, reusing the stored package when one matches. Empty fields
     * are skipped, which keeps the stored values of an existing package. A field that fails to
     * parse is collected as an error instead of ending the line, and the fields that remain are
     * still applied.
     */
    private PackageDataWrapper importTdNetFlatFileLine(String line, boolean skipLengthWarning, final String elementId, final Date importTime, final String jobId, final ImportStorage storage, final ImportJob job) throws ProcessingException {
        // Trailing empty fields are kept, so a line ending in empty columns still has 93
        // elements.
        String[] lineElements = line.split(seperator, -1);
        PackageData data = new PackageData();

        // Fields 0 to 47 are fixed package fields and fields 48 to 92 are 45 length-distribution
        // counts, which makes 93 in total.
        int correctNumberOfElements = 93;
        final String anleggsmiddel = ImportJobUtil.getParameterValue(job.getFormat(), storage, ASSET_PARAM, FORMATID);
        // With skipLengthWarning true, a line of any length is parsed; the only call in this class
        // passes false.
        if (lineElements.length != correctNumberOfElements && !skipLengthWarning) {
            throw new ProcessingException(elementId, "Linjen er korrupt. Antall elementer: " + lineElements.length + " forventet elementer: " + correctNumberOfElements);
        }

        List<String> errors = new ArrayList<String>();

        int currentElement = 0;
        String yyyymmdd = null;
        String hhmmss = null;

        // The package and product numbers are read by fixed position before the main loop, because
        // the lookup of a stored package has to happen before any field is applied.
        String packageNumber = lineElements[9];
        String productNumber = lineElements[18];

        // Velg å overskrive pakken som allerede eksisterer dersom den er den samme.
        data = TrelastPackageUtil.getPackage(packageNumber, productNumber);
        boolean newPackage = data == null;
        String packageToProduceFrom = null;

        if (newPackage) {
            // A match on the package number alone means the package exists under another product.
            // Its stored product number is kept as the source to produce from, and the package
            // counts as existing.
            data = TrelastPackageUtil.getPackage(packageNumber, null);
            if (data == null) {
                data = new PackageData();
                newPackage = true;
            } else {
                newPackage = false;
                packageToProduceFrom = data.getProduktNr();
            }
        }
        // Vi overskriver lengdefordelingen dersom pakken eksisterer i systemet fra før.
        data.getLengdefordeling().clear();
        // The wrapper wraps the same object that the loop fills in, so every setter call below
        // shows up through the wrapper.
        PackageDataWrapper pdw = new PackageDataWrapper(data);
        pdw.setNewPackage(newPackage);
        pdw.setOldMerchandiseId(packageToProduceFrom);

        // currentElement counts every field, empty ones included, and is advanced in finally, so
        // the index stays aligned with the field position even after a parse failure.
        for (String element : lineElements) {
            try {
                if (element != null && element.length() > 0) {
                    switch (currentElement) {
                        case 0:
                            data.setBedrift(element);
                            break;
                        case 1:
                            data.setAvdeling(element);
                            break;
                        case 2:
                            data.setLinje(element);
                            break;
                        case 3:
                            data.setSerieNr(Integer.parseInt(element));
                            break;
                        case 4:
                            data.setSkiftNr(Integer.parseInt(element));
                            break;
                        case 5:
                            data.setOrdreNr(element);
                            break;
                        case 6:
                            data.setRavareLeverandorNr(element);
                            break;
                        case 7:
                            data.setKundeNr(element);
                            break;
                        case 8:
                            data.setSorterer(element);
                            break;
                        case 9:
                            data.setPakkeNr(element);
                            break;
                        case 10:
                            yyyymmdd = element;
                            break;
                        case 11:
                            hhmmss = element;
                            break;
                        case 12:
                            data.setAntall(Integer.parseInt(element));
                            break;
                        case 13: {
                            // The old length is read from the stored package before the field
                            // overwrites it, which is why the change is computed only for packages
                            // that are not new.
                            BigDecimal oldMeters = data.getLopeMeter();
                            data.setLopeMeter(new BigDecimal(element));
                            if (!newPackage) {
                                pdw.setChangedMeters(data.getLopeMeter().subtract(oldMeters));
                            }
                            break;
                        }
                        case 14:
                            data.setBunter(Integer.parseInt(element));
                            break;
                        case 15:
                            data.setAktueltVolum(new BigDecimal(element));
                            break;
                        case 16:
                            data.setNomineltVolum(new BigDecimal(element));
                            break;
                        case 17:
                            data.setAreal(new BigDecimal(element));
                            break;
                        case 18:
                            data.setProduktNr(element);
                            break;
                        case 19:
                            data.setIdNr(Integer.parseInt(element));
                            break;
                        case 20:
                            data.setProfil(element);
                            break;
                        case 21:
                            data.setKvalitet(element);
                            break;
                        case 22:
                            data.setTreslag(element);
                            break;
                        case 23:
                            data.setBehandling(element);
                            break;
                        case 24:
                            data.setAktuellTykkelse(new BigDecimal(element));
                            break;
                        case 25:
                            data.setAktuellBredde(new BigDecimal(element));
                            break;
                        case 26:
                            data.setNominellTykkeles(new BigDecimal(element));
                            break;
                        case 27:
                            data.setNominellBredde(new BigDecimal(element));
                            break;
                        case 28:
                            data.setDekkBredde(new BigDecimal(element));
                            break;
                        case 29:
                            data.setEanNr(element);
                            break;
                        case 30:
                            data.setNobbNr(element);
                            break;
                        case 31:
                            data.setFuktighet1(element);
                            break;
                        case 32:
                            data.setFuktighet2(element);
                            break;
                        case 33:
                            data.setToerking(element);
                            break;
                        case 34:
                            data.setKant(element);
                            break;
                        case 35:
                            data.setXLog(element);
                            break;
                        case 36:
                            data.setKappType(element);
                            break;
                        case 37:
                            data.setEmbalasje1(element);
                            break;
                        case 38:
                            data.setEmbalasje2(element);
                            break;
                        case 39:
                            data.setPakkeType(element);
                            break;
                        case 40:
                            data.setPakkeHøyde(element);
                            break;
                        case 41:
                            data.setPakkeBredde(element);
                            break;
                        case 42:
                            data.setMekanisk(element);
                            break;
                        case 43:
                            data.setImpregnering(element);
                            break;
                        case 44:
                            data.setFarge(element);
                            break;
                        case 45:
                            data.setFritekst1(element);
                            break;
                        case 46:
                            data.setFritekst2(element);
                            break;
                        case 47:
                            data.setLengdeFordelingsType(Integer.parseInt(element));
                            break;
                        // Field positions from 48 upwards become length-distribution entries whose
                        // length type is the field position minus 30. Field 48 gives type 18 and
                        // field 92 gives type 62, and the field value becomes the count.
                        default:
                            PackageDistanceData pdd = new PackageDistanceData();

                            // The parent id is the package number parsed as an integer, so a
                            // non-numeric package number makes every length-distribution element
                            // fail and land in the error list; the entry is added only once filled.
                            pdd.setParentId(Integer.parseInt(data.getPakkeNr()));
                            BigDecimal bi = new BigDecimal(element);
                            pdd.setAntall(bi);
                            bi = new BigDecimal("" + currentElement);
                            bi = bi.subtract(new BigDecimal("30"));
                            pdd.setLengdeType(bi);
                            data.addLengdefordeling(pdd);
                            break;
                    }
                }
            } catch (Exception e) {
                // The raw text of the failing field is collected, not its position.
                errors.add(element);
            } finally {

                currentElement++;
            }
        }

        /**
         * Her setter vi noen ekstra parameter fra importen
         */
        data.setImportTime(importTime);
        data.setPackageSource(jobId);
        data.setAssetId(anleggsmiddel);
        // The department set from field 1 is overwritten with the department derived from the
        // asset parameter.
        data.setAvdeling(AssetUtils.getAvdelingFromAssetId(anleggsmiddel));
        // Any parse error marks the package as ukurant. The error values are joined as
        // Arrays.toString text, such as "[x, 1,5]", and cut to the first 40 characters.
        if (!errors.isEmpty()) {
            data.setUkurant(true);
            String toString = Arrays.toString(errors.toArray());
            if (toString.length() > 40) {
                toString = toString.substring(0, 40);
            }
            data.setUkurant_txt(toString);
        }

        /*
         Parse date and time
         */
        GregorianCalendar gc = new GregorianCalendar();
        boolean set = false;
        try {
            if (yyyymmdd != null) {
                gc.set(Calendar.YEAR, Integer.parseInt(yyyymmdd.substring(0, 4)));
                // Digits 5 and 6 give the month, minus one because Calendar months count from 0.
                gc.set(Calendar.MONTH, Integer.parseInt(yyyymmdd.substring(4, 6)) - 1); // 0 indeksert
                gc.set(Calendar.DATE, Integer.parseInt(yyyymmdd.substring(6, 8)));
                set = true;
            }
        } catch (Exception e) {
            // A bad date becomes a warning on the wrapper, and set stays false, so the time alone
            // then decides whether a date is stored.
            pdw.addWarnings(new TdNetImportException(yyyymmdd, "Element " + yyyymmdd + " i linjen " + line + " er korrupt: " + e.getMessage()));
        }

        try {
            // A time needs at least six characters for hours, minutes and seconds. Without a
            // parsed date the year is set to 0 and the month to January. If a date was parsed but
            // the time fails partway, the fields already set still end up in the stored date.
            if (hhmmss != null && hhmmss.length() > 5) {
                if (!set) {
                    gc.set(Calendar.YEAR, 0);
                    gc.set(Calendar.MONTH, Calendar.JANUARY); // 0 indeksert
                    gc.set(Calendar.MONTH, Calendar.JANUARY); // 0 indeksert
                }
                gc.set(Calendar.HOUR_OF_DAY, Integer.parseInt(hhmmss.substring(0, 2)));
                gc.set(Calendar.MINUTE, Integer.parseInt(hhmmss.substring(2, 4)));
                gc.set(Calendar.SECOND, Integer.parseInt(hhmmss.substring(4, 6)));
                set = true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // When neither part parses, the date is left as it was, which keeps the stored date of an
        // existing package.
        if (set) {
            data.setDato(gc.getTime());
        }
        return pdw;
    }

    /**
     * Null wrappers are skipped, and the packages that remain are packed at the front. The array
     * keeps the input length, so each skipped wrapper leaves a null slot at the end.
     */
    protected PackageData[] removeWrapper(PackageDataWrapper[] packageDataWrapper) {
        PackageData[] pd = new PackageData[packageDataWrapper.length];
        int i = 0;
        for (PackageDataWrapper pdw : packageDataWrapper) {
            if (pdw != null) {
                pd[i++] = pdw.getPackageData();
            }
        }
        return pd;
    }
}
