/*
 * Imports a fixed-width text file of timber packages in which each non-empty line describes one
 * package. The product number, package number, date, dimensions, counts, volume and length
 * distribution are cut from fixed character offsets. processSource first reads the format
 * parameters, then decodes and parses every line into PackageData objects. While parsing, it sorts
 * them into new packages and changed existing ones, and queues any ukurant packages that a line
 * replaces for later deletion. Only after every line has parsed are the new packages imported into
 * the configured storage and location, the queued ukurant packages deleted, and the changed
 * packages saved and adjusted. A line whose fields fail checks still yields a package, flagged
 * ukurant with a short list of the failed fields.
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

/**
 * Holds no instance state, so each processSource call works only on its own locals and the static
 * offset tables.
 */
public class RemaControlIFS307Sto implements SourceProcessor {

    /**
     * Names of the format parameters read at the start of processSource; each is looked up
     * together with FORMATID.
     */
    private static final String ENCODING_PARAM = "encoding";
    private static final String BEHANDLINGSLOCATION_PARAM = "behandlinglokasjon";
    private static final String LAGER_og_LOCATION_PARAM = "lageroglokasjon";
    private static final String ASSET_PARAM = "anleggsmiddel";
    private static final String LEVERANDOR_PARAM = "leverandor";
    /**
     * Parsed with Boolean.parseBoolean, so a missing or unrecognised value counts as false; it is
     * passed on unchanged to the package import.
     */
    private static final String FASTLENGDEINFO_PARAM = "setfastlengdeinfo";
    private static final String FORMATID ="RemaControlIFS307Sto";

    /**
     * Offset pairs into the '0'-prefixed line. Entries 1 and 2 are joined first, then entry 3
     * after fixTo2DigitsUpperCase, then entries 4 to 7, giving the product number checked against
     * the varer table.
     */
    private static final Pair<Integer, Integer>[] vareidFields;
    /**
     * Offset pairs for the single fields of a line, read with DataUtil.getValue on the
     * '0'-prefixed line.
     */
    private static final Pair<Integer, Integer>[] positions;
    /**
     * First offset of the length matrix in the prefixed line, which is character 126 of the
     * trimmed record; entries follow every matrixEntryLength characters.
     */
    private static final int matrixStart = 127;
    private static final int matrixEntryLength = 4;
    /**
     * Entry k gets length type (180 + k * 10) / 10, so entry 0 is 18.00, entry 1 is 19.00 and
     * entry 5 is 23.00.
     */
    private static final int matrixEntryCmIncrease = 10;
    /**
     * Divisors for the raw integer fields: running metres are stored in tenths and volume in
     * thousandths.
     */
    private static final BigDecimal TEN = new BigDecimal("10");
    private static final BigDecimal THOUSAND = new BigDecimal("1000");

    static {
        vareidFields = new Pair[8];
       vareidFields[0] = new Pair(0, 0);
        vareidFields[1] = new Pair(60, 61); // kvalitetskode
        vareidFields[2] = new Pair(25, 26); // treslagskode
        vareidFields[3] = new Pair(29, 32);
        vareidFields[4] = new Pair(36, 39);
        vareidFields[5] = new Pair(61, 63);
        vareidFields[6] = new Pair(26, 28);
        vareidFields[7] = new Pair(58, 60);

        positions = new Pair[16];
        // Joined with positions[1] and parsed with the pattern yyMMddHHmm.
        positions[0] = new Pair(7, 13);    // dato - klokkeslett
        positions[1] = new Pair(13, 17);
        positions[2] = new Pair(18, 25);   //pakkenummer, evt kunde
        positions[3] = new Pair(25, 26);
        positions[4] = new Pair(26, 28);
        positions[5] = new Pair(29, 32);  //real tykkelse
        positions[6] = new Pair(36, 39);  //real bredde
        positions[7] = new Pair(57, 58);  // pakke type
        positions[8] = new Pair(58, 60);  //planing kode
        positions[9] = new Pair(60, 61);  // kvalitet kode+ profilkode
        positions[10] = new Pair(61, 63); //venstre profil //tykkelse planing kode
        positions[11] = new Pair(63, 69); //serienummer
        positions[12] = new Pair(72, 74); // fuktighetsvarde
        positions[13] = new Pair(78, 84); //antall
        positions[14] = new Pair(84, 90); //lopemeter
        positions[15] = new Pair(90, 96); //volum
    }

    @Override
    public ImportResultWrapper[] processSource(byte[] source, ImportJob job, String elementId, ImportStorage storage)
        throws ProcessingException {

        final String behandlinglokasjon = ImportJobUtil.getParameterValue(job.getFormat(), storage, BEHANDLINGSLOCATION_PARAM,FORMATID);
        final String lageroglokasjon = ImportJobUtil.getParameterValue(job.getFormat(), storage, LAGER_og_LOCATION_PARAM,FORMATID);
        final String anleggsmiddel = ImportJobUtil.getParameterValue(job.getFormat(), storage, ASSET_PARAM,FORMATID);
        // The encoding parameter is looked up twice; a null result falls back to UTF-8.
        final String encoding = (ImportJobUtil.getParameterValue(job.getFormat(), storage, ENCODING_PARAM,FORMATID) == null) ? "UTF-8" : ImportJobUtil.getParameterValue(job.getFormat(), storage, ENCODING_PARAM,FORMATID);
        final String leverandor = ImportJobUtil.getParameterValue(job.getFormat(), storage, LEVERANDOR_PARAM,FORMATID);
        final boolean setfastlengdeinfo = Boolean.parseBoolean(ImportJobUtil.getParameterValue(job.getFormat(), storage, FASTLENGDEINFO_PARAM,FORMATID));

        int storageId = 0;
        int locationId = 0;
        // Expects "storage;location". If the first part fails, both ids stay 0; if only the second
        // fails, storageId keeps its parsed value and locationId stays 0.
        try {
            String[] vals = lageroglokasjon.split(";");
            storageId = Integer.parseInt(vals[0].trim());
            locationId = Integer.parseInt(vals[1].trim());
        } catch (Exception e) {
            
        }

        int behandlingsLocation = 0;
        // A missing or non-numeric value leaves the treatment location at 0.
        try {
            behandlingsLocation = Integer.parseInt(behandlinglokasjon.trim());
        } catch (Exception e) {
        }

        int leverandorid = 0;
        
        try{
        leverandorid = Integer.parseInt(leverandor);}
        catch (Exception ex){
        leverandorid=0;    
        }
        
        String prefix="";
        // If the lookup throws, the prefix stays empty; otherwise it is trimmed and put in front
        // of every package number read from the file.
        try{
        prefix=leverandorUtil.getpakkePrefix(leverandorid);
        }catch (Exception ex){
            prefix="";
        }

        System.out.println(" ------------- behandlinglokasjon " + behandlinglokasjon);
        System.out.println(" ------------- lageroglokasjon " + lageroglokasjon);

        System.out.println(" ------------- lager " + storageId);
        System.out.println(" ------------- lokasjon " + locationId);
        System.out.println(" ------------- anleggsmiddel " + anleggsmiddel);
        System.out.println(" ------------- encoding " + encoding);
        System.out.println(" ------------- leverandorid " + leverandorid);
        System.out.println(" ------------- prefix " + prefix);
 
        // One timestamp is shared by every package from this call and also appears in the error
        // message of the import step.
        Date importTime = new Date();
        String importSource;
        // The whole file is decoded at once; an encoding name Java does not know becomes a
        // ProcessingException before any line is read.
        try {
            importSource = new String(source, encoding);
        } catch (UnsupportedEncodingException ex) {
            throw new ProcessingException(elementId, "Ukjent enkoding '" + encoding + "' " + ex.toString());
        }
        StringReader read = new StringReader(importSource);
        BufferedReader reader = new BufferedReader(read);

        ArrayList<PackageData> newPackages = new ArrayList<>();
        ArrayList<Integer> ukurantPakkeIds = new ArrayList<>();
        ArrayList<PackageData> changedPackages = new ArrayList<>();
        // Both maps are keyed by the PackageData instance and are read back after saving, to give
        // adjustImportedPackage the values the package had before this import.
        Map<PackageData, String> oldMerchandiseId = new HashMap<>(); // inneholder tidligere varenummere for de endrede pakkene
        Map<PackageData, BigDecimal> oldLength = new HashMap<>(); // inneholder tidligere lengder for de endrede pakkene
        String line;
        int lineCounter = 0;
        try {
            // A new formatter is made on each call, since SimpleDateFormat is not safe to share
            // between threads.
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyMMddHHmm");
            while ((line = reader.readLine()) != null) {
                line=line.trim();
                lineCounter++;
                if (line.trim().isEmpty()) {
                    continue;
                }
                
                // The leading "0" shifts every character one place right, so each offset in the
                // tables lands one character later in the trimmed record.
                line = "0"+line;
                System.out.println(" ---------------------------------------------- line "+lineCounter+"  "+line);
                ArrayList<String> problems = new ArrayList<>();

                PackageData packageData = null;

                String vareid = "";
                
                // If any part of the product number fails to read, vareid is left empty rather
                // than partly built.
                try{
                vareid = DataUtil.getValue(line, false, vareidFields[1], vareidFields[2]);
                vareid= vareid+ DataUtil.fixTo2DigitsUpperCase(DataUtil.getValue(line, true, vareidFields[3]));
                vareid =vareid+ DataUtil.getValue(line, false, vareidFields[4], vareidFields[5], vareidFields[6], vareidFields[7]);
                }catch (Exception ex){
                vareid="";    
                }
                
                
               
                System.out.println(" ----- vareid " + vareid);
            
                String packageNumberFromFile = prefix.trim() + DataUtil.getValue(line, true, positions[2]);
            
                System.out.println(" ----- packageNumberFromFile " + packageNumberFromFile);

                boolean newPackage = true;

                  // First looks for a package with this number and product number. If none is
                  // found, it looks again by number alone, passing whether the product is missing
                  // from the item register.
                  packageData = TrelastPackageUtil.getActiveOrUkurantPakke(packageNumberFromFile, vareid, false);
                if (packageData == null) {
                    packageData = TrelastPackageUtil.getActiveOrUkurantPakke(packageNumberFromFile, null, !vareUtil.doItemExist(vareid));
                    // A package found but flagged ukurant is handled as a new package, so a fresh
                    // PackageData replaces it.
                    newPackage = (packageData == null || packageData.isUkurant());
                } else {
                    newPackage = packageData.isUkurant();
                }

                // Existing usable package: its old product number and running metres are kept for
                // the later adjustment, and its length distribution is rebuilt from this line.
                if (!newPackage) {
                    packageData.getLengdefordeling().clear();
                    oldMerchandiseId.put(packageData, packageData.getProduktNr());
                    oldLength.put(packageData, packageData.getLopeMeter());
                    // If an earlier line in the same file already changed this package number,
                    // that earlier entry is dropped, so the last line for a package wins.
                    for (int i = 0; i < changedPackages.size(); i++) {
                        if (changedPackages.get(i).getPakkeNr().equals(packageData.getPakkeNr())) {
                            changedPackages.remove(i);
                            break;
                        }
                    }
                    changedPackages.add(packageData);

                } else {

                    // The ukurant package being replaced is queued and deleted only after the new
                    // packages are imported; an id of 0 is never queued.
                    if (packageData != null) {
                        int pakkeid = packageData.getPakkeid();
                        if (pakkeid != 0) {
                            ukurantPakkeIds.add(pakkeid);
                        }
                    }
                    // Drops any new package from an earlier line with the same number. For
                    // example, two lines for package P1 leave only the PackageData from the second
                    // line.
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

                // These values are written for both branches, so an existing package takes the
                // product number, asset, department and prefix from this line.
                packageData.setProduktNr(vareid);
                packageData.setAssetId(anleggsmiddel);
                packageData.setAvdeling(AssetUtils.getAvdelingFromAssetId(anleggsmiddel));
                packageData.setPakkeNr(packageNumberFromFile);
                packageData.setPakkeprefix(prefix);

                try {
                    // A bad date is only logged; it does not add a problem or make the package
                    // ukurant.
                    packageData.setDato(simpleDateFormat.parse(DataUtil.getValue(line, false, positions[0], positions[1])));
                } catch (Exception e) {
                    System.err.println("Kunne ikke lese dato-tid fra linje " + lineCounter);
                }
                try {
                    // Quality, species, package type, profile, treatment, serial number and
                    // moisture are optional; a read failure leaves the field as it was and adds no
                    // problem.
                    packageData.setKvalitet(DataUtil.getValue(line, false, positions[4]));
                } catch (Exception e) {
                }
                try {
                    packageData.setTreslag(DataUtil.getValue(line, false, positions[3]));
                } catch (Exception e) {
                }
                try {
                    packageData.setPakkeType(DataUtil.getValue(line, false, positions[7]));
                } catch (Exception e) {
                }
                try {          
                    // Profile joins positions 9 and 10, and treatment joins positions 9 and 8, so
                    // both start with the same character.
                    packageData.setProfil(DataUtil.getValue(line, false, positions[9], positions[10]));
                } catch (Exception e) {
                }
                try {
                    packageData.setBehandling(DataUtil.getValue(line, false, positions[9], positions[8]));
                } catch (Exception e) {
                }
                try {
                    packageData.setSerieNr(Integer.parseInt(DataUtil.getValue(line, true, positions[11]).trim()));
                } catch (Exception e) {
                }
                try {
                    packageData.setFuktighet1(DataUtil.getValue(line, true, positions[12]).trim());
                } catch (Exception e) {
                }
                try {
                    // From here on, every failed numeric field adds its name to problems, which
                    // later makes the package ukurant.
                    packageData.setAntall(Integer.parseInt(DataUtil.getValue(line, true, positions[13])));
                } catch (Exception e) {
                    problems.add("Antall");
                }
                try {
                    // The raw value is in tenths: "001234" gives 123.40 running metres.
                    packageData.setLopeMeter(new BigDecimal(DataUtil.getValue(line, true, positions[14])).divide(TEN, 2, BigDecimal.ROUND_HALF_UP));
                } catch (Exception e) {
                    problems.add("Lopemeter");
                }
                try {
                    // The raw value is in thousandths rounded half up to two decimals: "012345"
                    // gives 12.35, which is also used as the nominal volume.
                    packageData.setAktueltVolum(new BigDecimal(DataUtil.getValue(line, true, positions[15])).divide(THOUSAND, 2, BigDecimal.ROUND_HALF_UP));
                    packageData.setNomineltVolum(packageData.getAktueltVolum());
                } catch (Exception e) {
                    problems.add("AktueltVolum");
                }
                try {
                    // Nominal width and thickness start equal to the actual values read here,
                    // before the fix call below.
                    packageData.setAktuellBredde(new BigDecimal(DataUtil.getValue(line, true, positions[6])));
                    packageData.setNominellBredde(packageData.getAktuellBredde());
                } catch (Exception e) {
                    problems.add("AktuellBredde");
                }
                try {
                    packageData.setAktuellTykkelse(new BigDecimal(DataUtil.getValue(line, true, positions[5])));
                    packageData.setNominellTykkeles(packageData.getAktuellTykkelse());
                } catch (Exception e) {
                    problems.add("AktuellTykkelse");
                }
                // Runs after both actual and nominal dimensions are set, so it receives the values
                // just read from the line.
                TrelastPackageUtil.fixPackageNominalDimensionsInfoFromVare(packageData);

                //   matrisen
                int counter = 0;
                int currentRead = matrixStart;
                boolean distanceProblem = false;
                // The distribution is rebuilt from scratch for both new and existing packages.
                packageData.getLengdefordeling().clear();
                // Runs while any character remains at currentRead, so a last entry may be shorter
                // than four characters.
                while (line.length() > currentRead) {
                    Pair pair = new Pair(currentRead, currentRead + matrixEntryLength);
                    try {

                        String value = DataUtil.getValue(line, true, pair);
                        int parseInt = Integer.parseInt(value);
                        // Zero counts add no entry, so only lengths that actually occur are
                        // stored.
                        if (parseInt != 0) {
                            PackageDistanceData lengthMatrix = new PackageDistanceData();
                            lengthMatrix.setLengdeType(new BigDecimal(180 + counter * matrixEntryCmIncrease).divide(TEN, 2, BigDecimal.ROUND_HALF_UP));
                            lengthMatrix.setAntall(new BigDecimal(parseInt));
                            packageData.addLengdefordeling(lengthMatrix);
                        }
                    } catch (Exception e) {
                        // A bad entry is logged and skipped; reading goes on with the next entry,
                        // and the whole distribution is then reported as one problem.
                        System.err.println("Kunne ikke lese inn matrise innlegg " + counter + " (" + pair.getFirst() + "," + pair.getSecond() + ")");
                        distanceProblem = true;
                    }
                    
                    counter++;
                    currentRead = currentRead + matrixEntryLength;
                }
                if (distanceProblem) {
                    problems.add("Lengdefordeling");
                }
                // Checked after every field is read, so a product number that is not in varer also
                // makes the package ukurant.
                if (!ExistUtils.doRecordExist(packageData.getProduktNr(), "varer")) {
                    problems.add("Vareid");
                }
                if (!problems.isEmpty()) {
                    packageData.setUkurant(true);
                    String toString = Arrays.toString(problems.toArray());
                    // The problem text is cut to 40 characters. For example, "[Antall, Lopemeter]"
                    // (19 characters) is kept whole, while a list of four or more field names is
                    // cut mid-word.
                    if (toString.length() > 40) {
                        toString = toString.substring(0, 40);
                    }
                    packageData.setUkurant_txt(toString);
                }
                packageData.setPackageSource(job.getUid());
                packageData.setImportTime(importTime);
                packageData.setLeverandorid(leverandorid);
                // The cost price is looked up from the supplier id set on the line above and the
                // package's product number.
                packageData.setKostpris(vareUtil.getKostPrisFraLeverandor(packageData.getLeverandorid(), packageData.getProduktNr()));
            }
        } catch (Exception ex) {
            ex.printStackTrace();
            // Any error on any line stops the whole file before the steps below, so the import,
            // delete and save calls after this loop never run for it.
            throw new ProcessingException(elementId, "Det oppstod en " + ex + " feil ved import av filen");
        }
        ImportResultWrapper imr = new ImportResultWrapper();

        try {
            // New packages are imported first and the replaced ukurant packages are deleted
            // afterwards. If the import throws, no deletion takes place.
            TrelastPackageUtil.importPackageDataFromExternalSource(newPackages, storageId, locationId, behandlingsLocation, setfastlengdeinfo, imr);
            for (Integer pakkeid : ukurantPakkeIds) {
                TrelastPackageUtil.deletePakke(pakkeid);
            }

        } catch (Exception e) {
            throw new ProcessingException(elementId, "Det oppstod en kritisk feil ved importering av nye pakker fra kilden: " + elementId + " jobid: " + job.getUid() + " tid: " + importTime + ". Det kan ha skjedd noe feil ved lagerbeholdning. For å rette opp i dette kontakt forhandler.");
        }

        // Every changed package is saved, even if flagged ukurant, but only packages that are not
        // ukurant are adjusted. An adjustment failure is only printed and does not stop the other
        // packages.
        for (PackageData pd : changedPackages) {
            TrelastPackageUtil.savePackageData(pd);

            if (pd.isUkurant()) {
                continue;
            }
            try {
                TrelastUtil.adjustImportedPackage(pd, oldMerchandiseId.get(pd), oldLength.get(pd));
            } catch (Exception ex) {
                ex.printStackTrace();
            }

        }

        try {
            // The format property decides whether the result waits for user processing; a missing
            // value or a lookup error falls back to HISTORY.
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
        // The result object is the decoded file text, not the parsed packages.
        imr.setResultObject(importSource);
        return new ImportResultWrapper[]{imr};
    }




}
