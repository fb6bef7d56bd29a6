/*
 * Parses a fixed-width text file of timber packages, one package per line, and turns each line
 * into a PackageData record that is either new or an update of a stored package. processSource
 * decodes the bytes with the configured encoding and reads the lines in order. It collects new
 * packages, changed packages and the ids of replaced stored packages in local lists and maps. Only
 * after the whole file has been read are new packages imported into the configured storage and
 * location, replaced ones deleted, and changed ones saved and adjusted. Fields are cut from fixed
 * column ranges by getValue, and a line with unreadable values is still imported but flagged as
 * ukurant.
 */
package com.garrevex.olfi.modules.importer.sourceprocessors;

import com.garrevex.core.util.Pair;
import com.garrevex.olfi.modules.assets.AssetUtils;
import com.garrevex.olfi.modules.importer.exceptions.ProcessingException;
import com.garrevex.olfi.modules.importer.job.ImportJob;
import com.garrevex.olfi.modules.importer.job.ImportResultWrapper;
import com.garrevex.olfi.modules.importer.settings.ImportJobUtil;
import com.garrevex.olfi.modules.importer.settings.ImportPropertyUtil;
import com.garrevex.olfi.modules.importer.storage.ImportStorage;
import com.garrevex.olfi.modules.varer.trelast.PackageData;
import com.garrevex.olfi.modules.varer.trelast.PackageDistanceData;
import com.garrevex.olfi.modules.varer.trelast.utils.TrelastPackageUtil;
import com.garrevex.olfi.modules.varer.trelast.utils.TrelastUtil;
import com.garrevex.server.utils.ExistUtils;

import java.io.BufferedReader;
import java.io.StringReader;
import java.io.UnsupportedEncodingException;
import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * Source processor for the remaControl format; it keeps no state between calls, since all working
 * data lives in locals of processSource.
 */
@SuppressWarnings("unchecked")
public class RemaControl306Vnr implements SourceProcessor {
    /**
     * Names of the format parameters read through ImportJobUtil under FORMATID; lager and lokasjon
     * must parse as integers to be used.
     */
    private static final String       ENCODING_PARAM          = "encoding";
    private static final String       LAGER_PARAM             = "lager";
    private static final String       LOCATION_PARAM          = "lokasjon";
    private static final String       ASSET_PARAM             = "anleggsmiddel";
    private static final String       FORMATID                = "remaControl";

    /**
     * Column ranges, start inclusive and end exclusive, whose substrings are joined in this order
     * to build the product id; the widths 1, 1, 2, 3, 2, 2 and 2 give a 13-character id, and a
     * line shorter than 62 characters makes the read throw.
     */
    private static final Pair<Integer, Integer>[] varenrFields = new Pair[] {
            new Pair(59, 60), new Pair(22, 23), new Pair(27, 29), new Pair(33, 36), new Pair(60, 62), new Pair(23, 25), new Pair(57, 59)
    };

    // This array defines the fields in the package file
    // @formatter:off
    private static final Pair<Integer, Integer>[] fields  = new Pair[]{
            new Pair( 0,  3),
            new Pair( 3,  6),
            new Pair( 6, 12),    // 2
            new Pair(12, 16),
            new Pair(16, 22),
            new Pair(22, 23),
            new Pair(23, 25),    // 6
            new Pair(25, 26),
            new Pair(26, 29),
            new Pair(29, 32),
            new Pair(32, 33),    // 10
            new Pair(33, 36),
            new Pair(36, 39),
            new Pair(39, 42),
            new Pair(42, 44),    // 14
            new Pair(44, 50),
            new Pair(50, 51),
            new Pair(51, 53),
            new Pair(53, 55),    // 18
            new Pair(55, 57),
            new Pair(57, 59),
            new Pair(59, 62),
            new Pair(62, 68),    // 22
            new Pair(68, 77),
            new Pair(77, 83),
            new Pair(83, 89),
            new Pair(89, 95),    // 26
            new Pair(95, 101),
            new Pair(101, 107),
            new Pair(107, 113),
            new Pair(113, 117),    // 30
            new Pair(117, 120),
            new Pair(120, 126)

    };
    // @formatter:on
    private static final int          matrixStart             = 126;
    /**
     * The length matrix starts at column 126, after the last fixed field, and runs in 4-character
     * counts until the line ends; each following entry stands for a length 10 greater than the one
     * before.
     */
    private static final int          matrixEntryLength       = 4;
    private static final int          matrixEntryCmIncrease   = 10;
    /**
     * Divisors that scale raw integers from the file: TEN for running metres and matrix lengths,
     * THOUSAND for volumes.
     */
    private static final BigDecimal   TEN                     = new BigDecimal("10");
    private static final BigDecimal   THOUSAND                = new BigDecimal("1000");

    @Override
    public ImportResultWrapper[] processSource(final byte[] source,
                                               final ImportJob job,
                                               final String elementId,
                                               final ImportStorage storage)
            throws ProcessingException {
        final String lager = ImportJobUtil.getParameterValue(job.getFormat(), storage, LAGER_PARAM, FORMATID);
        final String lokasjon = ImportJobUtil.getParameterValue(job.getFormat(), storage, LOCATION_PARAM, FORMATID);
        final String anleggsmiddel = ImportJobUtil.getParameterValue(job.getFormat(), storage, ASSET_PARAM, FORMATID);
        // Without an encoding parameter the bytes are decoded as UTF-8; an unknown encoding name
        // aborts before any line is read.
        final String encoding = ImportJobUtil.getParameterValue(job.getFormat(), storage, ENCODING_PARAM, FORMATID) == null
                ? "UTF-8"
                : ImportJobUtil.getParameterValue(job.getFormat(), storage, ENCODING_PARAM, FORMATID);
        // One timestamp shared by every package from this file, so all of them carry the same
        // import time.
        final Date importTime = new Date();
        String importSource;
        try {
            importSource = new String(source, encoding);
        } catch (final UnsupportedEncodingException ex) {
            throw new ProcessingException(elementId, "Ukjent enkoding '" + encoding + "' " + ex.toString());
        }
        final StringReader read = new StringReader(importSource);
        final BufferedReader reader = new BufferedReader(read);
        final ArrayList<PackageData> newPackages = new ArrayList<>();
        // Ids of stored ukurant packages that a line replaces with a fresh record; they are
        // deleted only after the new packages have been imported.
        ArrayList<Integer> ukurantPakkeIds = new ArrayList<>();
        final ArrayList<PackageData> changedPackages = new ArrayList<>();
        // Keyed by the PackageData instance of a changed package, these maps hold the
        // running-metre difference, the product number before this file and the running metres
        // before this file, for the adjustment step at the end.
        final Map<PackageData, BigDecimal> changedMeters = new HashMap<>();
        final Map<PackageData, String> oldMerchandiseId = new HashMap<>();
        final Map<PackageData, BigDecimal> oldLength = new HashMap<>();
        String line;
        int lineCounter = 0;
        try {
            final SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyMMddHHmm");
            while ((line = reader.readLine()) != null) {
                // Trimming also removes leading spaces, so every column offset below counts from
                // the first non-blank character.
                line = line.trim();
                lineCounter++;
                if (line.isEmpty()) {
                    continue;
                }
                final ArrayList<String> problems = new ArrayList<>();
                // This read and the product id read sit outside any inner try, so a non-empty line
                // shorter than 62 characters throws, reaches the outer catch and aborts the whole
                // file with nothing imported.
                final String packageNumberFromFile = this.getValue(line, fields[4]);
                PackageData packageData = TrelastPackageUtil.getPackage(packageNumberFromFile, null);
                // A stored package that is already ukurant is not updated but replaced by a new
                // record, as if it were unknown.
                final boolean newPackage = packageData == null || packageData.isUkurant();
                if (!newPackage) {
                    packageData.getLengdefordeling().clear();
                    // Old product number and running metres are captured before the line
                    // overwrites them; every changed package gets an entry here, so the later
                    // adjustment takes the two-product branch unless the stored product number was
                    // null.
                    oldMerchandiseId.put(packageData, packageData.getProduktNr());
                    oldLength.put(packageData, packageData.getLopeMeter());
                    // If the same package number appears again in the file, the earlier entry is
                    // removed, so the last line for a package wins and it is saved once.
                    for (int i = 0; i < changedPackages.size(); i++) {
                        if (changedPackages.get(i).getPakkeNr().equals(packageData.getPakkeNr())) {
                            changedPackages.remove(i);
                            break;
                        }
                    }
                    changedPackages.add(packageData);
                } else {
                    if (packageData != null) {
                        final int pakkeid = packageData.getPakkeid();
                        if (pakkeid != 0) {
                            ukurantPakkeIds.add(pakkeid);
                        }
                    }
                    // Same last-line-wins rule for new packages: any earlier new record with this
                    // package number is dropped before a fresh one is added.
                    for (final Iterator<PackageData> it = newPackages.iterator(); it.hasNext();) {
                        final PackageData p = it.next();
                        final String pakkeNr = p.getPakkeNr();
                        if (pakkeNr != null && packageNumberFromFile != null
                                && pakkeNr.equals(packageNumberFromFile)) {
                            it.remove();
                        }
                    }
                    packageData = new PackageData();
                    newPackages.add(packageData);
                }
                // The characters at 59, 22, 27-28, 33-35, 60-61, 23-24 and 57-58 are joined in
                // that order to form the product number.
                final String vareid = this.getValue(line, varenrFields[0], varenrFields[1],varenrFields[2], varenrFields[3], varenrFields[4], varenrFields[5], varenrFields[6]);
                System.out.println(vareid);
                packageData.setProduktNr(vareid);
                packageData.setAssetId(anleggsmiddel);
                packageData.setAvdeling(AssetUtils.getAvdelingFromAssetId(anleggsmiddel));
                packageData.setPakkeNr(this.getValue(line, fields[4]));
                System.out.println("PAKKENR : " + this.getValue(line, fields[4]));

                try {
                    // date (yyMMdd) and time (HHmm) are separate fields, so they are combined
                    packageData.setDato(simpleDateFormat.parse(this.getValue(line, fields[2], fields[3])));
                } catch (final Exception e) {
                    // A date that does not parse only logs the line number; the package is still
                    // imported and no problem is recorded for it.
                    System.err.println("Kunne ikke lese dato-tid fra linje " + lineCounter);
                }
                packageData.setKvalitet(this.getValue(line, fields[5]));
                packageData.setSorterer(this.getValue(line, fields[13]));
                packageData.setProfil(this.getValue(line, fields[17]));
                packageData.setEmbalasje1(this.getValue(line, fields[18]));
                packageData.setPakkeType(this.getValue(line, fields[19]));
                packageData.setBehandling(this.getValue(line, fields[20]));
                // Each numeric field below is parsed in its own try, so one bad value adds its
                // name to problems and the rest of the line is still read.
                try {
                    packageData.setAntall(Integer.parseInt(this.getValue(line, fields[24])));
                } catch (final Exception e) {
                    problems.add("Antall");
                }
                try {
                    // For a changed package meterDiff starts as the stored running metres and
                    // becomes new minus old, e.g. 100.00 stored and 85.50 read gives -14.50; if
                    // the stored value is null the subtraction throws and the field is flagged as
                    // Lopemeter.
                    BigDecimal meterDiff = null;
                    if (!newPackage) {
                        meterDiff = packageData.getLopeMeter();
                    }
                    // Running metres arrive scaled by ten and are kept with two decimals, e.g.
                    // "1234" becomes 123.40.
                    packageData.setLopeMeter(new BigDecimal(this.getValue(line, fields[25])).divide(TEN, 2, BigDecimal.ROUND_HALF_UP));
                    if (!newPackage) {
                        meterDiff = packageData.getLopeMeter().subtract(meterDiff);
                        changedMeters.put(packageData, meterDiff);
                    }
                } catch (final Exception e) {
                    problems.add("Lopemeter");
                }
                // Volumes are divided by 1000 to two decimals, e.g. "2500" becomes 2.50; actual
                // and nominal volume both follow this rule.
                try {
                    // values are sent in cubic decimeters (liters)
                    packageData.setAktueltVolum(new BigDecimal(this.getValue(line, fields[26])).divide(THOUSAND, 2, BigDecimal.ROUND_HALF_UP));
                } catch (final Exception e) {
                    problems.add("AktueltVolum");
                }
                try {
                    // values are sent in cubic decimeters (liters)
                    packageData.setNomineltVolum(new BigDecimal(this.getValue(line, fields[29])).divide(THOUSAND, 2, BigDecimal.ROUND_HALF_UP));
                } catch (final Exception e) {
                    problems.add("NomineltVolum");
                }
                int counter = 0;
                int currentRead = matrixStart;
                boolean distanceProblem = false;
                if (!newPackage) {
                    packageData.getLengdefordeling().clear();
                }
                // Reads 4-character counts from column 126 to the end of the line; counter is the
                // entry index and maps to length (180 + 10 × counter) / 10, so entry 0 is 18.00
                // and entry 3 is 21.00. Zero counts add no entry. A last entry cut short by the
                // end of the line makes substring throw, which flags Lengdefordeling without
                // stopping the loop.
                while (line.length() > currentRead) {
                    final Pair pair = new Pair(currentRead, currentRead + matrixEntryLength);
                    try {
                        final String value = this.getValue(line, pair);
                        final int parseInt = Integer.parseInt(value);
                        if (parseInt != 0) {
                            // create the distance data
                            final PackageDistanceData lengthMatrix = new PackageDistanceData();
                            lengthMatrix.setLengdeType(new BigDecimal(180 + counter * matrixEntryCmIncrease).divide(TEN, 2, BigDecimal.ROUND_HALF_UP));
                            lengthMatrix.setAntall(new BigDecimal(parseInt));
                            packageData.addLengdefordeling(lengthMatrix);
                        }
                    } catch (final Exception e) {
                        distanceProblem = true;
                        System.err.println("Kunne ikke lese inn matrise innlegg " + counter + " (" + pair.getFirst()
                                + "," + pair.getSecond() + ")");
                    }
                    counter++;
                    currentRead += matrixEntryLength;
                }
                if (distanceProblem) {
                    problems.add("Lengdefordeling");
                }
                // The product id must exist as a record in "varer"; otherwise the package is
                // flagged, though it is still imported.
                if (!ExistUtils.doRecordExist(packageData.getProduktNr(), "varer")) {
                    problems.add("Vareid");
                }
                // Any problem marks the package ukurant and stores the problem names as text cut
                // to 40 characters, e.g. "[Antall, Vareid]".
                if (!problems.isEmpty()) {
                    packageData.setUkurant(true);
                    String toString = Arrays.toString(problems.toArray());
                    if (toString.length() > 40) {
                        toString = toString.substring(0, 40);
                    }
                    packageData.setUkurant_txt(toString);
                }
                // Links the package to this import job.
                packageData.setPackageSource(job.getUid());
                packageData.setImportTime(importTime);
            }
        } catch (final Exception ex) {
            // Any error not caught per field, such as a short line or a failing lookup, lands here
            // and aborts the whole file before any package is imported or saved.
            ex.printStackTrace();
            throw new ProcessingException(
                    elementId,
                    "Det oppstod en ukjent feil ved import av filen: " + ex.toString()
                            + ", pakken er ikke importert");
        }
        // Both ids default to 0; if lager does not parse, lokasjon is never parsed and stays 0 as
        // well, and no error is reported.
        int storageId = 0;
        int locationId = 0;
        try {
            storageId = Integer.parseInt(lager);
            locationId = Integer.parseInt(lokasjon);
        } catch (final Exception e) {
        }
        // New packages are imported first and the replaced ukurant packages deleted afterwards; a
        // failure in either step aborts with a message naming the element, job and import time.
        try {
            TrelastPackageUtil.importPackageDataFromExternalSource(newPackages, storageId, locationId);
            for (Integer pakkeid : ukurantPakkeIds) {
                TrelastPackageUtil.deletePakke(pakkeid);
            }
        } catch (final Exception e) {
            throw new ProcessingException(
                    elementId,
                    "Det oppstod en kritisk feil ved importering av pakker fra kilden: "
                    + elementId + " jobid: "
                    + job.getUid()
                    + " tid: "
                    + importTime
                    + ". Det kan ha skjedd noe feil ved lagerbeholdning. For å rette opp i dette kontakt forhandler.");
        }
        // Changed packages are saved one by one after the new ones; a failing adjustment is only
        // printed, so the remaining packages are still processed, but an exception from
        // savePackageData is not caught here and ends the call.
        for (final PackageData p : changedPackages) {
            TrelastPackageUtil.savePackageData(p);
            try {
                final String get = oldMerchandiseId.get(p);
                // With an old product number the adjustment gets both product numbers and both
                // running-metre values; otherwise only the metre difference is passed.
                if (get != null) {
                    TrelastUtil.adjustPackage(p.getPakkeNr(), p.getProduktNr(), get, p.getLopeMeter(),
                            oldLength.get(p));
                } else {
                    TrelastUtil.adjustPackage(p.getPakkeNr(), changedMeters.get(p));
                }
            } catch (final Exception ex) {
                ex.printStackTrace();
            }
        }
        final ImportResultWrapper imr = new ImportResultWrapper();
        try {
            // The format property requireManualProcessing decides where the result is saved; a
            // missing property parses as false and an exception falls back to HISTORY as well.
            if (Boolean.parseBoolean(ImportPropertyUtil.getFormatValue(job.getFormat().getId(),
                    "requireManualProcessing"))) {
                imr.setDefaultSavePosition(ImportResultWrapper.FURTHERUSERPROCESSING);
            } else {
                imr.setDefaultSavePosition(ImportResultWrapper.HISTORY);
            }
        } catch (final Exception ex) {
            imr.setDefaultSavePosition(ImportResultWrapper.HISTORY);
        }
        imr.setClazz(PackageData.class.getCanonicalName());
        imr.setFormatId(job.getFormat().getId());
        // The result carries the decoded file text, not the package objects, although the class is
        // set to PackageData.
        imr.setResultObject(importSource);
        // Always a single wrapper, whatever the number of lines.
        return new ImportResultWrapper[]{
                imr
        };
    }

    /**
     * Concatenates the substrings for the given column ranges in argument order, e.g. fields[2]
     * and fields[3] give the 10-character date and time read as yyMMddHHmm; a range past the end
     * of the line makes substring throw, which callers turn into a flagged field or an aborted
     * import.
     */
    private String getValue(final String line, final Pair<Integer, Integer>... fields) {
        final StringBuilder stringBuilder = new StringBuilder();
        for (final Pair<Integer, Integer> i : fields) {
            stringBuilder.append(line.substring(i.getFirst(), i.getSecond()));
        }
        return stringBuilder.toString();
    }

}
