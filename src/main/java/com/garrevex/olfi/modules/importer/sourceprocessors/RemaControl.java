/*
 * Imports lumber package records from fixed-width text, one package per non-empty line. Each
 * line's package number is looked up. A known package that is not marked ukurant is updated in
 * place and collected as changed. An unknown or ukurant one is replaced by a fresh PackageData
 * that is inserted later, and the ukurant record is deleted. A field that cannot be read marks the
 * package ukurant instead of stopping the import, while any other error aborts before anything is
 * written. Afterwards, the new packages are inserted, the old ukurant ones deleted, and the
 * changed ones saved and adjusted. The decoded text is returned as the single result.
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
import java.math.RoundingMode;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * Klasse for å importere data fra remaControl-systemet
 */
public class RemaControl implements SourceProcessor {

    private static final String ENCODING_PARAM = "encoding";
    private static final String LAGER_PARAM = "lager";
    private static final String LOCATION_PARAM = "lokasjon";
    private static final String ASSET_PARAM = "anleggsmiddel";
    private static final String FORMATID = "remaControl";

    /**
     * Zero-based [start, end) substring offsets of the fixed columns, which run back to back from
     * 0 to 126. The comments name index 2 (date), 3 (time) and 4 (package number). A line shorter
     * than an offset being read makes substring throw.
     */
    private static final Pair<Integer, Integer>[] fields = new Pair[]{
            new Pair(0, 3),
            new Pair(3, 6),
            new Pair(6, 12), //Dato
            new Pair(12, 16), //Tid
            new Pair(16, 22), //Pakkenr
            new Pair(22, 23),
            new Pair(23, 25),
            new Pair(25, 26),
            new Pair(26, 29),
            new Pair(29, 32),
            new Pair(32, 33),
            new Pair(33, 36),
            new Pair(36, 39),
            new Pair(39, 42),
            new Pair(42, 44),
            new Pair(44, 50),
            new Pair(50, 51),
            new Pair(51, 53),
            new Pair(53, 55),
            new Pair(55, 57),
            new Pair(57, 59),
            new Pair(59, 62),
            new Pair(62, 68),
            new Pair(68, 77),
            new Pair(77, 83),
            new Pair(83, 89),
            new Pair(89, 95),
            new Pair(95, 101),
            new Pair(101, 107),
            new Pair(107, 113),
            new Pair(113, 117),
            new Pair(117, 120),
            new Pair(120, 126)
    };

    /**
     * The length matrix starts right after the last fixed column. Each 4-character entry is one
     * count.
     */
    private static final int matrixStart = 126;
    private static final int matrixEntryLength = 4;
    /**
     * Entry i gives a length of (180 + i*10)/10. Entry 0 is 18.00 and entry 3 is 21.00.
     */
    private static final int matrixEntryCmIncrease = 10;

    /**
     * Raw integers are scaled to two decimals with HALF_UP: running metres are divided by 10, so
     * "001234" becomes 123.40, and volume is divided by 1000, so "012345" becomes 12.35.
     */
    private static final BigDecimal TEN = new BigDecimal("10");
    private static final BigDecimal THOUSAND = new BigDecimal("1000");

    @Override
    public ImportResultWrapper[] processSource(byte[] source, ImportJob job, String elementId, ImportStorage importStorage) throws ProcessingException {
        String lager = ImportJobUtil.getParameterValue(job.getFormat(), importStorage, LAGER_PARAM, FORMATID);
        String lokasjon = ImportJobUtil.getParameterValue(job.getFormat(), importStorage, LOCATION_PARAM, FORMATID);
        String anleggsmiddel = ImportJobUtil.getParameterValue(job.getFormat(), importStorage, ASSET_PARAM, FORMATID);
        // Only a null parameter falls back to UTF-8.
        String encoding = ImportJobUtil.getParameterValue(job.getFormat(), importStorage, ENCODING_PARAM, FORMATID) == null ? "UTF-8" : ImportJobUtil.getParameterValue(job.getFormat(), importStorage, ENCODING_PARAM, FORMATID);
        // One timestamp is shared by every package from this run.
        Date importTime = new Date();
        String importSource;
        try {
            importSource = new String(source, encoding);
        } catch (UnsupportedEncodingException ex) {
            throw new ProcessingException(elementId, "Ukjent enkoding '" + encoding + "' " + ex.toString());
        }

        StringReader read = new StringReader(importSource);
        BufferedReader reader = new BufferedReader(read);
        String line;

        // newPackages are inserted later. ukurantPakkeIds are deleted after that insert.
        // changedPackages are existing packages to save. The three maps hold each changed
        // package's metre difference, old product number and old running metres, which the
        // adjustment step needs.
        ArrayList<PackageData> newPackages = new ArrayList<>();
        ArrayList<Integer> ukurantPakkeIds = new ArrayList<>();
        ArrayList<PackageData> changedPackages = new ArrayList<>();
        Map<PackageData, BigDecimal> changedMeters = new HashMap<>();
        Map<PackageData, String> oldMerchandiseId = new HashMap<>();
        Map<PackageData, BigDecimal> oldLength = new HashMap<>();

        int lineCounter = 0;

        try {
            // The 6-character date and 4-character time columns are joined into the 10 characters
            // this pattern expects.
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyMMddHHmm");
            while ((line = reader.readLine()) != null) {
                // Offsets apply to the trimmed line, so leading blanks are removed before
                // positions are counted. lineCounter still counts every physical line, including
                // blank ones.
                line = line.trim();
                lineCounter++;
                if (line.isEmpty()) continue;
                ArrayList<String> problems = new ArrayList<>();
                String packageNumberFromFile = getValue(line, fields[4]);
                // This read and the package-number read sit outside any inner try. On a line too
                // short for them, the outer catch aborts the whole file.
                PackageData packageData = TrelastPackageUtil.getPackage(packageNumberFromFile, null);
                // An existing ukurant package is treated as new: it is replaced instead of
                // updated.
                boolean newPackage = packageData == null || packageData.isUkurant();
                if (!newPackage) {
                    packageData.getLengdefordeling().clear();
                    // Old values are captured before the fields below overwrite them.
                    oldMerchandiseId.put(packageData, packageData.getProduktNr());
                    oldLength.put(packageData, packageData.getLopeMeter());
                    // If the same package number appeared earlier in the file, that entry is
                    // replaced, so each package is saved once, with data from its last line.
                    for (int i = 0; i < changedPackages.size(); i++) {
                        if (changedPackages.get(i).getPakkeNr().equals(packageData.getPakkeNr())) {
                            changedPackages.remove(i);
                            break;
                        }
                    }
                    changedPackages.add(packageData);
                } else {
                    // A stored ukurant package is queued for deletion. Id 0 means it has no stored
                    // row.
                    if (packageData != null) {
                        int pakkeid = packageData.getPakkeid();
                        if (pakkeid != 0) {
                            ukurantPakkeIds.add(pakkeid);
                        }
                    }
                    // Earlier new packages with the same number are dropped, so the last line for
                    // a number wins.
                    for (Iterator<PackageData> iterator = newPackages.iterator(); iterator.hasNext(); ) {
                        PackageData p = iterator.next();
                        String pakkeNr = p.getPakkeNr();
                        if (pakkeNr != null && packageNumberFromFile != null && pakkeNr.equals(packageNumberFromFile)) {
                            iterator.remove();
                        }
                    }
                    packageData = new PackageData();
                    newPackages.add(packageData);
                }

                // The product number joins six columns in this order, 1+3+3+3+2+2 characters, for
                // 14 in total.
                packageData.setProduktNr(getValue(line, fields[5], fields[21], fields[8], fields[11], fields[6], fields[20]));
                packageData.setAssetId(anleggsmiddel);
                packageData.setAvdeling(AssetUtils.getAvdelingFromAssetId(anleggsmiddel));
                packageData.setPakkeNr(getValue(line, fields[4]));
                try {
                    // A bad date or time is only logged and does not mark the package as a
                    // problem.
                    packageData.setDato(simpleDateFormat.parse(getValue(line, fields[2], fields[3])));
                } catch (Exception ex) {
                    System.err.println("Kunne ikke lese dato-tid fra linje " + lineCounter);
                }
                packageData.setKvalitet(getValue(line, fields[5]));
                packageData.setSorterer(getValue(line, fields[13]));
                packageData.setProfil(getValue(line, fields[17]));
                packageData.setEmbalasje1(getValue(line, fields[18]));
                packageData.setPakkeType(getValue(line, fields[19]));
                packageData.setBehandling(getValue(line, fields[20]));
                try {
                    packageData.setAntall(Integer.parseInt(getValue(line, fields[24])));
                } catch (Exception ex) {
                    problems.add("Antall");
                }
                try {
                    // For existing packages, this is new minus old metres. Going from 120.00 to
                    // 123.40 records 3.40.
                    BigDecimal meterDiff = null;
                    if (!newPackage) {
                        meterDiff = packageData.getLopeMeter();
                    }
                    packageData.setLopeMeter(new BigDecimal(getValue(line, fields[25])).divide(TEN, 2, RoundingMode.HALF_UP));
                    if (!newPackage) {
                        meterDiff = packageData.getLopeMeter().subtract(meterDiff);
                        changedMeters.put(packageData, meterDiff);
                    }
                } catch (Exception ex) {
                    problems.add("Lopemeter");
                }
                try {
                    packageData.setAktueltVolum(new BigDecimal(getValue(line, fields[26])).divide(THOUSAND, 2, RoundingMode.HALF_UP));
                } catch (Exception ex) {
                    problems.add("AktueltVolum");
                }
                //Leser lengdefordelingen fra matrisen etter de faste feltene.
                int counter = 0;
                int currentRead = matrixStart;

                boolean distanceProblem = false;
                // This repeats the clear done above for existing packages.
                if (!newPackage) {
                    packageData.getLengdefordeling().clear();
                }
                // Entries are read while characters remain. A trailing entry shorter than 4
                // characters makes substring throw, which flags Lengdefordeling. Zero counts are
                // skipped.
                while (line.length() > currentRead) {
                    Pair pair = new Pair(currentRead, currentRead + matrixEntryLength);
                    try {
                        String value = getValue(line, pair);
                        int parseInt = Integer.parseInt(value);
                        if (parseInt != 0) {
                            PackageDistanceData lengthMatrix = new PackageDistanceData();
                            lengthMatrix.setLengdeType(new BigDecimal(180 + (counter * matrixEntryCmIncrease)).divide(TEN, 2, RoundingMode.HALF_UP));
                            lengthMatrix.setAntall(new BigDecimal(parseInt));
                            packageData.addLengdefordeling(lengthMatrix);
                        }
                    } catch (Exception ex) {
                        distanceProblem = true;
                        System.err.println("Kunne ikke lese inn matrise innlegg " + counter + " (" + pair.getFirst() + "," + pair.getSecond() + ")");
                    }
                    counter++;
                    currentRead += matrixEntryLength;
                }
                if (distanceProblem) problems.add("Lengdefordeling");
                if (!ExistUtils.doRecordExist(packageData.getProduktNr(), "varer")) {
                    problems.add("Vareid");
                }

                // Any problem marks the package ukurant. The text lists the failed fields, for
                // example "[Antall, Vareid]", cut to at most 40 characters.
                if (!problems.isEmpty()) {
                    packageData.setUkurant(true);
                    String toString = Arrays.toString(problems.toArray());
                    if (toString.length() > 40) {
                        toString = toString.substring(0, 40);
                    }
                    packageData.setUkurant_txt(toString);
                }

                packageData.setPackageSource(job.getUid());
                packageData.setImportTime(importTime);
            }

        } catch (Exception ex) {
            ex.printStackTrace();
            throw new ProcessingException(elementId, "Det oppstod en ukjent feil ved import av filen: " + ex.toString() + ", pakken er ikke importert");
        }
        // Both ids stay 0 if parsing fails. If the storage value fails, the location is never
        // parsed.
        int storageId = 0;
        int locationId = 0;
        try {
            storageId = Integer.parseInt(lager);
            locationId = Integer.parseInt(lokasjon);
        } catch (Exception ex) {
        }
        try {
            // New packages are inserted before the ukurant ones are deleted. A failure here skips
            // saving the changed packages.
            TrelastPackageUtil.importPackageDataFromExternalSource(newPackages, storageId, locationId);
            for (Integer pakkeid : ukurantPakkeIds) {
                TrelastPackageUtil.deletePakke(pakkeid);
            }
        } catch (Exception ex) {
            throw new ProcessingException(elementId, "Det oppstod en kritisk feil ved importering av pakker fra kilden: " + elementId + " jobid: " + job.getUid() + " tid: " + importTime + ". Det kan ha skjedd noe feil ved lagerbeholdning. For å rette opp i dette kontakt forhandler.");
        }

        // Changed packages are saved one at a time, and an adjustment error is only printed, so
        // the remaining packages still go through. With an old product number, the adjustment gets
        // the new and old product and metres; without one, it gets only the metre difference.
        for (PackageData p : changedPackages) {
            TrelastPackageUtil.savePackageData(p);
            try {
                String get = oldMerchandiseId.get(p);
                if (get != null) {
                    TrelastUtil.adjustPackage(p.getPakkeNr(), p.getProduktNr(), get, p.getLopeMeter(), oldLength.get(p));
                } else {
                    TrelastUtil.adjustPackage(p.getPakkeNr(), changedMeters.get(p));
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }

        ImportResultWrapper imr = new ImportResultWrapper();
        try {
            // If the format property is true, the result goes to further user processing. Any
            // other value, or a failed lookup, sends it to history.
            if (Boolean.parseBoolean(ImportPropertyUtil.getFormatValue(job.getFormat().getId(), "requireManualProcessing")))
                imr.setDefaultSavePosition(ImportResultWrapper.FURTHERUSERPROCESSING);
            else
                imr.setDefaultSavePosition(ImportResultWrapper.HISTORY);
        } catch (Exception e) {
            imr.setDefaultSavePosition(ImportResultWrapper.HISTORY);
        }
        imr.setClazz(PackageData.class.getCanonicalName());
        imr.setFormatId(job.getFormat().getId());
        // The result carries the whole decoded text, not the parsed packages.
        imr.setResultObject(importSource);
        return new ImportResultWrapper[]{imr};
    }


    /**
     * Concatenates the substrings in the order given. For example, fields[2] and fields[3] give
     * the 10-character date-time string.
     */
    private String getValue(String line, Pair<Integer, Integer>... fields) {
        StringBuilder stringBuilder = new StringBuilder();
        for (Pair<Integer, Integer> i : fields) {
            stringBuilder.append(line.substring(i.getFirst(), i.getSecond()));
        }
        return stringBuilder.toString();
    }
}
