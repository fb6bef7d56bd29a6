/*
 * Turns a fixed-width text file, one timber package per line, into PackageData records and stores
 * them. processSource reads its settings from the job format: storage and location, asset,
 * encoding, supplier and the fixed-length flag. It decodes the bytes and cuts each line into
 * fields using the two Pair offset tables and a trailing length matrix. Each line either updates
 * an active package that already exists or creates a new one, and any field that fails to read
 * marks the package ukurant. Import, delete and save calls run only after every line has been
 * read, and the method returns a single ImportResultWrapper holding the decoded text.
 */
package com.garrevex.olfi.modules.importer.sourceprocessors;

import com.garrevex.core.util.Pair;
import com.garrevex.olfi.modules.assets.AssetUtils;
import com.garrevex.olfi.modules.importer.datawrappers.DataUtil;
import com.garrevex.olfi.modules.importer.exceptions.ProcessingException;
import com.garrevex.olfi.modules.importer.job.ImportJob;
import com.garrevex.olfi.modules.importer.job.ImportResultWrapper;
import com.garrevex.olfi.modules.importer.settings.ImportJobUtil;
import com.garrevex.olfi.modules.importer.settings.ImportPropertyUtil;
import com.garrevex.olfi.modules.importer.storage.ImportStorage;
import com.garrevex.olfi.modules.leverandor.leverandorUtil;
import com.garrevex.olfi.modules.varer.trelast.PackageData;
import com.garrevex.olfi.modules.varer.trelast.PackageDistanceData;
import com.garrevex.olfi.modules.varer.trelast.utils.TrelastPackageUtil;
import com.garrevex.olfi.modules.varer.trelast.utils.TrelastUtil;
import com.garrevex.olfi.modules.varer.utils.vareUtil;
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

public class RemaControlIFS310Sel implements SourceProcessor {

    private static final String ENCODING_PARAM = "encoding";
    private static final String LAGER_og_LOCATION_PARAM = "lageroglokasjon";
    private static final String ASSET_PARAM = "anleggsmiddel";
    private static final String LEVERANDOR_PARAM = "leverandor";
    private static final String FASTLENGDEINFO_PARAM = "setfastlengdeinfo";

    private static final String FORMATID = "RemaControlIFS310Sel";


    /**
     * Pieces of the item id, as start and end offsets into the line after the leading "0" is
     * added. Entries 1 to 7 are joined in that order, and entry 3 (thickness) is first passed
     * through fixTo2DigitsUpperCase.
     */
    private static final Pair<Integer, Integer>[] vareidFields = new Pair[]{
            new Pair(0, 0),
            new Pair(61, 62), //pakkehast -> hast
            new Pair(26, 27), //eggetype -> egget
            new Pair(33, 36),
            new Pair(40, 43),
            new Pair(49, 51), //skivetype ->skivet
            new Pair(28, 30), //avkapstype -> avkap
            new Pair(30, 32)
    };

    /**
     * Field offsets into the padded line. Entries 0 and 1 together give the 6 + 4 characters that
     * the yyMMddHHmm format parses, and entry 2 is the package number that gets the supplier
     * prefix.
     */
    private static final Pair<Integer, Integer>[] positions = new Pair[]{
            new Pair(7, 13),//datoformat ta året (yymmdd
            new Pair(13, 17),//klokke presis opp
            new Pair(17, 25),//pakkenr
            new Pair(26, 27),//egget
            new Pair(28, 30),//skiftetid
            new Pair(30, 32), //lengdetype
            new Pair(33, 36),//Tykkelse
            new Pair(40, 43),//bredde
            new Pair(49, 51),//skifet
            new Pair(51, 56),//serienr
            new Pair(61, 62),//hast
            new Pair(62, 64),//opphav
            new Pair(72, 74),//klasse
            new Pair(82, 88),//stablet
            new Pair(88, 94),//avkappet
            new Pair(94, 100),//levert
    };


    /**
     * The length matrix starts at this offset and is read in slots of matrixEntryLength characters
     * until the line ends.
     */
    private static final int matrixStart = 131;
    private static final int matrixEntryLength = 4;
    private static final int matrixEntryCmIncrease = 10;


    private static final BigDecimal TEN = new BigDecimal("10");
    private static final BigDecimal THOUSAND = new BigDecimal("1000");


    @Override
    public ImportResultWrapper[] processSource(byte[] source, ImportJob job, String elementId, ImportStorage storage) throws ProcessingException {

        String lageroglokasjon = ImportJobUtil.getParameterValue(job.getFormat(), storage, LAGER_og_LOCATION_PARAM, FORMATID);
        String anleggsmiddel = ImportJobUtil.getParameterValue(job.getFormat(), storage, ASSET_PARAM, FORMATID);
        // When the format has no encoding parameter, the bytes are decoded as UTF-8.
        String encoding = (ImportJobUtil.getParameterValue(job.getFormat(), storage, ENCODING_PARAM, FORMATID) == null) ? "UTF-8" : ImportJobUtil.getParameterValue(job.getFormat(), storage, ENCODING_PARAM, FORMATID);
        String leverandor = ImportJobUtil.getParameterValue(job.getFormat(), storage, LEVERANDOR_PARAM, FORMATID);
        boolean setfastlengdeinfo = Boolean.parseBoolean(ImportJobUtil.getParameterValue(job.getFormat(), storage, FASTLENGDEINFO_PARAM, FORMATID));

        int storageId = 0;
        int locationId = 0;

        // The parameter must have the form "storage;location". For example, "3;12" gives storage 3
        // and location 12, while "3" gives storage 3 and location 0, because the second index
        // fails after the first value is already set. A null or non-numeric value leaves both at
        // 0.
        try {
            String[] vals = lageroglokasjon.split(";");
            storageId = Integer.parseInt(vals[0].trim());
            locationId = Integer.parseInt(vals[1].trim());
        } catch (Exception ex) {
        }

        int leverandorid = 0;
        // A missing or non-numeric supplier id becomes 0, and that 0 is still used for the prefix
        // and cost price lookups.
        try {
            leverandorid = Integer.parseInt(leverandor);
        } catch (Exception ex) {
            leverandorid = 0;
        }

        String prefix = "";
        // The prefix is trimmed before it goes in front of every package number, but it is stored
        // on the package untrimmed.
        try {
            prefix = leverandorUtil.getpakkePrefix(leverandorid);
        } catch (Exception ex) {
            prefix = "";
        }


        System.out.println(" ------------- lageroglokasjon " + lageroglokasjon);
        System.out.println(" ------------- lager " + storageId);
        System.out.println(" ------------- lokasjon " + locationId);
        System.out.println(" ------------- anleggsmiddel " + anleggsmiddel);
        System.out.println(" ------------- encoding " + encoding);
        System.out.println(" ------------- leverandorid " + leverandorid);
        System.out.println(" ------------- prefix " + prefix);


        // One timestamp is shared by every package in this run and also appears in the import
        // error message.
        Date importTime = new Date();

        String importSource;
        try {
            // An unknown charset name stops the import before any line is read.
            importSource = new String(source, encoding);
        } catch (UnsupportedEncodingException ex) {
            throw new ProcessingException(elementId, "Ukjent enkoding '" + encoding + "' " + ex.toString());
        }

        StringReader read = new StringReader(importSource);
        BufferedReader reader = new BufferedReader(read);

        String line;
        // New packages are held here and imported together after parsing. Existing active packages
        // are updated in place in changedPackages, and ids of replaced ukurant packages wait in
        // ukurantPakkeIds for deletion.
        ArrayList<PackageData> newPackages = new ArrayList<>();
        ArrayList<Integer> ukurantPakkeIds = new ArrayList<>();
        ArrayList<PackageData> changedPackages = new ArrayList<>();
        // The product number and running meters that each existing package had before this line
        // overwrote them, keyed by the package object and passed on to adjustImportedPackage.
        Map<PackageData, String> oldMerchandiseId = new HashMap<>();
        Map<PackageData, BigDecimal> oldLength = new HashMap<>();
        int lineCounter = 0;
        try {
            // One parser is reused for every line, and it reads the date and time fields joined as
            // ten characters.
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyMMddHHmm");

            while ((line = reader.readLine()) != null) {
                // Trimming first means offsets count from the first non-blank character.
                line = line.trim();
                lineCounter++;
                // Blank lines are skipped but still counted, so lineCounter in messages matches
                // the physical line.
                if (line.trim().isEmpty()) {
                    continue;
                }
                //det mangler vist første fieldet pakkehast. ikke sikker på hvorfor.
                // løsningen får bli å sette til 0 på starten
                line = "0" + line;

                System.out.println(" ---------------------------------------------- line " + lineCounter + "  " + line);
                ArrayList<String> problems = new ArrayList<>();
                PackageData packageData = null;

                String vareid = "";
                try {
                    // If any piece fails to read, the item id becomes empty and is then checked
                    // against "varer" like any other id.
                    vareid = DataUtil.getValue(line, false, vareidFields[1], vareidFields[2]);//binder ihop pakkehast og eggetype
                    vareid = vareid + DataUtil.fixTo2DigitsUpperCase(DataUtil.getValue(line, true, vareidFields[3])); //tykkelse
                    vareid = vareid + DataUtil.getValue(line, false, vareidFields[4], vareidFields[5], vareidFields[6], vareidFields[7]);
                } catch (Exception ex) {
                    vareid = "";
                }

                System.out.println(" ----- vareid " + vareid);

                String packageNumberFromFile = prefix.trim() + DataUtil.getValue(line, true, positions[2]);
                System.out.println(" ----- packageNumberFromFile " + packageNumberFromFile);

                boolean newPackage = true;
                // The lookup first tries the package number together with this item id. If that
                // finds nothing, it tries the number alone, with the flag set when the item id
                // does not exist. A package counts as new when nothing is found or the one found
                // is ukurant.
                packageData = TrelastPackageUtil.getActiveOrUkurantPakke(packageNumberFromFile, vareid, false);
                if (packageData == null) {
                    packageData = TrelastPackageUtil.getActiveOrUkurantPakke(packageNumberFromFile, null, !vareUtil.doItemExist(vareid));
                    newPackage = (packageData == null || packageData.isUkurant());
                } else {
                    newPackage = packageData.isUkurant();
                }


                if (!newPackage) {
                    packageData.getLengdefordeling().clear(); //vi skal sette nye lengder uavhengig hva som er der fra før
                    // The old product number and running meters must be captured here, before the
                    // setters below overwrite them.
                    oldMerchandiseId.put(packageData, packageData.getProduktNr());
                    oldLength.put(packageData, packageData.getLopeMeter());
                    // If the same package number appeared earlier in the file, its entry is
                    // dropped, so the later line wins and each number is saved once.
                    for (int i = 0; i < changedPackages.size(); i++) {
                        if (changedPackages.get(i).getPakkeNr().equals(packageData.getPakkeNr())) {
                            changedPackages.remove(i);
                            break;
                        }
                    }
                    changedPackages.add(packageData);
                } else {
                    // A ukurant package that already exists is deleted, together with its length
                    // rows, when it is replaced by a fresh PackageData. This happens after the
                    // import itself succeeds. pakkeid 0 means the package has no stored row.
                    if (packageData != null) {
                        int pakkeid = packageData.getPakkeid();
                        if (pakkeid != 0) {
                            ukurantPakkeIds.add(pakkeid);
                        }
                    }
                    // An earlier line in this file with the same package number is removed from
                    // the new list, so only the last line for a number is imported.
                    Iterator<PackageData> it = newPackages.iterator();
                    while (it.hasNext()) {
                        PackageData p = it.next();
                        String pakkeNr = p.getPakkeNr();
                        if (pakkeNr != null && packageNumberFromFile != null && pakkeNr.equals(packageNumberFromFile)) {
                            it.remove();
                        }
                    }

                    packageData = new PackageData();
                    newPackages.add(packageData);
                }


                // These fields are set the same way for new and existing packages.
                packageData.setProduktNr(vareid);
                packageData.setAssetId(anleggsmiddel);
                packageData.setAvdeling(AssetUtils.getAvdelingFromAssetId(anleggsmiddel));
                packageData.setPakkeNr(packageNumberFromFile);
                packageData.setPakkeprefix(prefix);


                try {
                    // A bad date is only logged. It does not add a problem, so the package is not
                    // marked ukurant for it.
                    packageData.setDato(simpleDateFormat.parse(DataUtil.getValue(line, false, positions[0], positions[1])));
                } catch (Exception ex) {
                    System.err.println("Kunne ikke lese dato-tid fra linje " + lineCounter);
                }

                // Quality, wood type, package type, profile, treatment, serial number and moisture
                // are optional. A read failure leaves the field unchanged and adds no problem.
                // Profile joins positions 10 and 8, and treatment joins positions 10 and 5.
                try {
                    packageData.setKvalitet(DataUtil.getValue(line, false, positions[4]));
                } catch (Exception ex) {
                }
                try {
                    packageData.setTreslag(DataUtil.getValue(line, false, positions[3]));
                } catch (Exception ex) {
                }
                try {
                    packageData.setPakkeType(DataUtil.getValue(line, true, positions[11]));
                } catch (Exception ex) {
                }
                try {
                    packageData.setProfil(DataUtil.getValue(line, false, positions[10], positions[8]));
                } catch (Exception ex) {
                }
                try {
                    packageData.setBehandling(DataUtil.getValue(line, false, positions[10], positions[5]));
                } catch (Exception ex) {
                }


                try {
                    packageData.setSerieNr(Integer.parseInt(DataUtil.getValue(line, true, positions[9]).trim()));

                } catch (Exception ex) {
                }
                try {
                    packageData.setFuktighet1(DataUtil.getValue(line, true, positions[12]).trim());
                } catch (Exception ex) {
                }


                // From here, each failed numeric field adds its name to problems, and any problem
                // marks the package ukurant.
                try {
                    packageData.setAntall(Integer.parseInt(DataUtil.getValue(line, true, positions[13])));
                } catch (Exception ex) {
                    problems.add("Antall");
                }
                try {
                    // The raw value is divided by 10 and rounded half-up to 2 decimals, so
                    // "001234" becomes 123.40.
                    packageData.setLopeMeter(new BigDecimal((DataUtil.getValue(line, true, positions[14]))).divide(TEN, 2, BigDecimal.ROUND_HALF_UP));
                } catch (Exception ex) {
                    problems.add("Lopemeter");
                }
                try {
                    // The raw value is divided by 1000, so "012345" gives 12.345, which rounds
                    // half-up to 12.35. The nominal volume is set to the same value.
                    packageData.setAktueltVolum(new BigDecimal(DataUtil.getValue(line, true, positions[15])).divide(THOUSAND, 2, BigDecimal.ROUND_HALF_UP));
                    packageData.setNomineltVolum(packageData.getAktueltVolum());
                } catch (Exception ex) {
                    problems.add("AktueltVolum");
                }
                try {
                    packageData.setAktuellBredde(new BigDecimal((DataUtil.getValue(line, true, positions[7]))));
                    packageData.setNominellBredde(packageData.getAktuellBredde());
                } catch (Exception ex) {
                    problems.add("AktuellBredde");
                }
                try {
                    packageData.setAktuellTykkelse(new BigDecimal((DataUtil.getValue(line, true, positions[6]))));
                    packageData.setNominellTykkeles(packageData.getAktuellTykkelse());

                } catch (Exception ex) {
                    problems.add("AktuellTykkelse");
                }


                // Slot n starts at matrixStart + 4n. Its length type is (180 + 10n) / 10, so slot
                // 0 gives 18.00 and slot 3 gives 21.00, and its count is the parsed slot value.
                // Slots with a zero count are skipped.
                int counter = 0;
                int currentRead = matrixStart;
                boolean distanceProblem = false;
                // Clearing here ensures that only this line's matrix remains, whether the package
                // is new or existing.
                packageData.getLengdefordeling().clear();
                while (line.length() > currentRead) {

                    Pair pair = new Pair(currentRead, (currentRead + matrixEntryLength));


                    try {
                        String value = DataUtil.getValue(line, true, pair);
                        int parseInt = Integer.parseInt(value);

                        if (parseInt != 0) {
                            PackageDistanceData lengthMatrix = new PackageDistanceData();
                            lengthMatrix.setLengdeType(new BigDecimal(180 + (counter * 10)).divide(TEN, 2, BigDecimal.ROUND_HALF_UP));
                            lengthMatrix.setAntall(new BigDecimal(parseInt));
                            packageData.addLengdefordeling(lengthMatrix);
                        }
                    } catch (Exception ex) {
                        System.err.println("Kunne ikke lese inn matrise innlegg " + counter + " (" + pair.getFirst() + "," + pair.getSecond() + ")");
                        distanceProblem = true;
                    }

                    counter++;
                    currentRead = currentRead + matrixEntryLength;
                }
                if (distanceProblem) {
                    problems.add("Lengdefordeling");
                }

                // The final product number must exist in "varer", otherwise the package is marked
                // ukurant.
                if (!ExistUtils.doRecordExist(packageData.getProduktNr(), "varer")) {
                    problems.add("Vareid");
                }

                if (!problems.isEmpty()) {
                    packageData.setUkurant(true);
                    // The text looks like "[Antall, Lopemeter]" and is cut to its first 40
                    // characters.
                    String toString = Arrays.toString(problems.toArray());
                    if (toString.length() > 40) {
                        toString = toString.substring(0, 40); //ukurant txt kan ikke være lengre en 40 tegn
                    }
                    packageData.setUkurant_txt(toString);
                }
                packageData.setPackageSource(job.getUid());
                packageData.setImportTime(importTime);

                packageData.setLeverandorid(leverandorid);
                // The cost price is looked up from the supplier and product number that were just
                // set.
                packageData.setKostpris(vareUtil.getKostPrisFraLeverandor(packageData.getLeverandorid(), packageData.getProduktNr()));


            }

        } catch (Exception ex) {
            // Any error that reaches here aborts the whole file, and none of the import, delete or
            // save calls below run.
            ex.printStackTrace();
            throw new ProcessingException(elementId, "Det oppstod en " + ex + " feil ved import av filen");
        }

        // This wrapper is passed into the package import, which fills it, and is then returned.
        ImportResultWrapper imr = new ImportResultWrapper();

        try {
            // Replaced ukurant packages are deleted only after the new packages have been
            // imported. If the import throws, nothing is deleted and one ProcessingException
            // covers both steps.
            TrelastPackageUtil.importPackageDataFromExternalSource(newPackages, storageId, locationId, 0, setfastlengdeinfo, imr);
            for (Integer pakkeid : ukurantPakkeIds) {
                TrelastPackageUtil.deletePakke(pakkeid);
            }
        } catch (Exception ex) {
            throw new ProcessingException(elementId, "Det oppstod en kritisk feil ved importering av nye pakker fra kilden: " + elementId + " jobid: " + job.getUid() + " tid: " + importTime + ". Det kan ha skjedd noe feil ved lagerbeholdning. For å rette opp i dette kontakt forhandler.");
        }
        // Each existing package is saved and then adjusted against its old product number and
        // running meters. Ukurant packages are saved but not adjusted. An adjustment failure is
        // printed and does not stop the remaining packages.
        for (PackageData pd : changedPackages) {
            TrelastPackageUtil.savePackageData(pd);
            if (!pd.isUkurant()) {
                try {
                    TrelastUtil.adjustImportedPackage(pd, oldMerchandiseId.get(pd), oldLength.get(pd));
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        }


        try {
            // When the "requireManualProcessing" format property is true, the result goes to
            // further user processing. Otherwise, or when reading the property fails, it goes to
            // history.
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

        // The decoded file text, not the parsed packages, is the result object. The class name
        // only records the type of the imported records.
        imr.setResultObject(importSource);
        return new ImportResultWrapper[]{imr};
    }
}
