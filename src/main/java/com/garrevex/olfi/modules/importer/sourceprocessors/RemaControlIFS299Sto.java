/*
 * Reads a fixed-width text file of timber package records, one package per line, and turns each
 * line into a PackageData that is either new or an update of an existing active package.
 * processSource decodes the bytes with a configured encoding, cuts each line at fixed column
 * ranges from the two Pair tables, and collects new packages, changed packages and the ids of
 * ukurant packages to replace. Lines with unreadable fields or an unknown item id are still kept
 * but flagged ukurant with a short problem text. Only after every line is parsed does it
 * batch-import, delete, save and adjust, then return one ImportResultWrapper.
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

public class RemaControlIFS299Sto implements SourceProcessor {
    private static final String ENCODING_PARAM = "encoding";
    private static final String LAGER_og_LOCATION_PARAM = "lageroglokasjon";
    private static final String ASSET_PARAM = "anleggsmiddel";
    private static final String LEVERANDOR_PARAM = "leverandor";
    private static final String FASTLENGDEINFO_PARAM = "setfastlengdeinfo";
    private static final String FORMATID = "RemaControlIFS299Sto";

    /**
     * Column ranges that are joined in a fixed order to build the item id; entries 1 to 7 are
     * read, and several of them repeat ranges from the positions table.
     */
    private static final Pair<Integer, Integer>[] vareidFields = new Pair[]{new Pair(0, 0), new Pair(69, 70), new Pair(25, 26), new Pair(29, 32), new Pair(36, 39), new Pair(70, 72), new Pair(26, 28), new Pair(58, 60)};
    private static final Pair<Integer, Integer>[] positions = new Pair[]{
            new Pair(7, 13), //0 dato
            new Pair(13, 17), //1 tid
            new Pair(18, 25), //2 pakkenr
            new Pair(25, 26), //3 treslag
            new Pair(26, 28), //4 kvalitet
            new Pair(29, 32), //5 tykkelse
            new Pair(36, 39), //6 bredde
            new Pair(57, 58), //7 packageType
            new Pair(58, 60), //8 qPlan
            new Pair(65, 69), //9 SerieNr
            new Pair(69, 70), //10 F-type + B-type
            new Pair(70, 72), //11 profil
            new Pair(72, 74), //12 fuktighet
            new Pair(78, 84), //13 antall
            new Pair(84, 90), //14 lopemeter
            new Pair(90, 96)  //15 volum m3
    };
    /**
     * The length distribution begins at this column of the padded line and runs to the end of the
     * line in fixed-size count cells.
     */
    private static final int matrixStart = 127;
    private static final int matrixEntryLength = 4;


    private static final int matrixEntryCmIncrease = 10; // første er 18.0, andre 19.0, osv

    private static final BigDecimal TEN = new BigDecimal("10");
    private static final BigDecimal THOUSAND = new BigDecimal("1000");


    @Override
    public ImportResultWrapper[] processSource(byte[] source, ImportJob job, String elementId, ImportStorage storage) throws ProcessingException {
        // All five settings are read from the job's format; a missing value comes back as whatever
        // ImportJobUtil returns, so each one is guarded below.
        String lageroglokasjon = ImportJobUtil.getParameterValue(job.getFormat(), storage, LAGER_og_LOCATION_PARAM, FORMATID);
        String anleggsmiddel = ImportJobUtil.getParameterValue(job.getFormat(), storage, ASSET_PARAM, FORMATID);
        // When no encoding is configured the bytes are decoded as UTF-8.
        String encoding = ImportJobUtil.getParameterValue(job.getFormat(), storage, ENCODING_PARAM, FORMATID) == null ? "UTF-8" : ImportJobUtil.getParameterValue(job.getFormat(), storage, ENCODING_PARAM, FORMATID);
        String leverandor = ImportJobUtil.getParameterValue(job.getFormat(), storage, LEVERANDOR_PARAM, FORMATID);
        boolean setfastlengdeinfo = Boolean.parseBoolean(ImportJobUtil.getParameterValue(job.getFormat(), storage, FASTLENGDEINFO_PARAM, FORMATID));

        int storageId = 0;
        int locationId = 0;
        try {
            // Expects "storage;location"; a missing value, missing part or non-numeric part leaves
            // that id at 0, and a parse failure on the location keeps an already parsed storage
            // id.
            String[] vals = lageroglokasjon.split(";");
            storageId = Integer.parseInt(vals[0].trim());
            locationId = Integer.parseInt(vals[1].trim());
        } catch (Exception e) {
            // Ignored
        }
        int leverandorid = 0;
        try {
            // A missing or non-numeric supplier setting gives supplier id 0, which is still passed
            // on to the prefix lookup, the packages and the cost price lookup.
            leverandorid = Integer.parseInt(leverandor);
        } catch (Exception ex) {
            leverandorid = 0;
        }
        String prefix = "";
        try{
            // The supplier's package prefix is put in front of every package number from the file,
            // so it must be known before any line is matched against stored packages.
            prefix = leverandorUtil.getpakkePrefix(leverandorid);
        } catch (Exception ex) {
            prefix = "";
        }
        System.out.println(" ------------- lageroglokasjon "+lageroglokasjon);
        System.out.println(" ------------- lager "+storageId);
        System.out.println(" ------------- lokasjon "+locationId);
        System.out.println(" ------------- anleggsmiddel "+anleggsmiddel);
        System.out.println(" ------------- encoding "+encoding);
        System.out.println(" ------------- leverandorid "+leverandorid);
        System.out.println(" ------------- prefix "+prefix);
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
        ArrayList<PackageData> newPackages = new ArrayList<PackageData>();
        ArrayList<PackageData> changedPackages = new ArrayList<PackageData>();
        // Old product number and running metres of each changed package, keyed by the PackageData
        // object, are kept so adjustImportedPackage can compare them with the new values after
        // saving.
        Map<PackageData, String> oldMerchandiseId = new HashMap<PackageData, String>();
        Map<PackageData, BigDecimal> oldLength = new HashMap<PackageData, BigDecimal>();
        // Ids of ukurant packages that are replaced by a fresh import; they are deleted only after
        // the new packages have been imported.
        ArrayList<Integer> ukurantPakkeIds = new ArrayList<Integer>();
        int lineCounter = 0;

        try {
            // Date and time columns are read together as ten characters, for example "2403151042"
            // gives 15 March 2024 10:42.
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyMMddHHmm");
            while ((line = reader.readLine()) != null) {
                line = line.trim();
                lineCounter++;

                if (line.trim().isEmpty()) continue;
                // The leading "0" shifts every character one place to the right, so all column
                // ranges in the tables are counted against this padded line, not the trimmed file
                // line.
                line = "0"+line;
                System.out.println(" ---------------------------------------------- line "+lineCounter+"  "+line);
                ArrayList<String> problems = new ArrayList<String>();
                PackageData packageData = null;
                String vareid = "";
                try {
                    // The item id is built as F/B-type and treslag, then the thickness normalised
                    // by fixTo2DigitsUpperCase, then width, profile, quality and qPlan; any
                    // failure leaves it empty and the empty id goes through the same lookups.
                    vareid = DataUtil.getValue(line, false, vareidFields[1], vareidFields[2]);
                    vareid = vareid + DataUtil.fixTo2DigitsUpperCase(DataUtil.getValue(line, true, vareidFields[3]));
                    vareid = vareid + DataUtil.getValue(line, false, vareidFields[4], vareidFields[5], vareidFields[6], vareidFields[7]);
                } catch (Exception ex) {
                    vareid = "";
                }
                System.out.println(" ----- vareid "+vareid);
                String packageNumberFromFile = prefix.trim() + DataUtil.getValue(line, true, positions[2]);
                System.out.println(" ----- packageNumberFromFile "+packageNumberFromFile);
                boolean newPackage = true;
                // First looks for an active or ukurant package with both this number and item id;
                // if none is found it looks again by number only, passing whether the item is
                // missing as the third flag.
                packageData = TrelastPackageUtil.getActiveOrUkurantPakke(packageNumberFromFile, vareid, false);
                if (packageData == null) {

                    packageData = TrelastPackageUtil.getActiveOrUkurantPakke(packageNumberFromFile, null, !vareUtil.doItemExist(vareid));
                    // A line counts as a new package when no stored package matches or the match
                    // is ukurant; only a matching non-ukurant package is updated in place.
                    newPackage = (packageData == null || packageData.isUkurant());
                } else {
                    newPackage = packageData.isUkurant();
                }

                if (!newPackage) {
                    // An updated package gets its length distribution rebuilt from this line, and
                    // an earlier line in the same file with the same package number is replaced so
                    // the last line wins.
                    packageData.getLengdefordeling().clear();
                    oldMerchandiseId.put(packageData, packageData.getProduktNr());
                    oldLength.put(packageData, packageData.getLopeMeter());
                    for (int i = 0; i < changedPackages.size(); i++) {
                        if (changedPackages.get(i).getPakkeNr().equals(packageData.getPakkeNr())) {
                            changedPackages.remove(i);
                            break;
                        }
                    }
                    changedPackages.add(packageData);
                } else {
                    // Slett eksisterende ukurant pakke etter at den er importert på nytt
                    if (packageData!=null) {
                        // An existing ukurant package is deleted with its length rows when it is
                        // re-imported as new. This happens after the batch import succeeds.
                        int pakkeid = packageData.getPakkeid();
                        if (pakkeid!=0) {
                            ukurantPakkeIds.add(pakkeid);
                        }
                    }

                    // Removes any package with the same number collected from an earlier line, so
                    // a package number appears once in the batch and the last line wins.
                    for (Iterator<PackageData> it = newPackages.iterator(); it.hasNext();)
                    {
                        PackageData p = it.next();
                        String pakkeNr = p.getPakkeNr();
                        if (pakkeNr!=null && packageNumberFromFile!=null) {
                            if (pakkeNr.equals(packageNumberFromFile)) {
                                it.remove();
                            }
                        }
                    }
                    packageData = new PackageData();
                    newPackages.add(packageData);
                }

                // Item id, asset, department, number and prefix are set on both new and updated
                // packages, overwriting stored values of an updated one.
                packageData.setProduktNr(vareid);
                packageData.setAssetId(anleggsmiddel);
                packageData.setAvdeling(AssetUtils.getAvdelingFromAssetId(anleggsmiddel));

                packageData.setPakkeNr(packageNumberFromFile);

                packageData.setPakkeprefix(prefix);

                try {
                    // A bad date only prints a message; it is not added to the problem list and
                    // does not make the package ukurant.
                    packageData.setDato(simpleDateFormat.parse(DataUtil.getValue(line, false, positions[0], positions[1])));
                } catch (Exception e) {
                    System.err.println("Kunne ikke lese dato-tid fra linje " + lineCounter);
                }
                try {
                    packageData.setKvalitet(DataUtil.getValue(line, false, positions[4]));
                } catch (Exception e) {

                }
                try{
                    packageData.setTreslag(DataUtil.getValue(line, false, positions[3]));
                } catch (Exception e) {

                }
                try{
                    packageData.setPakkeType(DataUtil.getValue(line, false, positions[7]));
                } catch (Exception e) {

                }
                try{
                    // Profile and treatment both begin with the F/B-type column, followed by the
                    // profile column or the qPlan column respectively.
                    packageData.setProfil(DataUtil.getValue(line, false, positions[10], positions[11]));
                } catch (Exception e) {

                }
                try{
                    packageData.setBehandling(DataUtil.getValue(line, false, positions[10], positions[8]));
                } catch (Exception e) {

                }
                try{
                    // Serial number, moisture, quality, species, package type, profile and
                    // treatment are optional: a failure leaves the field unset without marking a
                    // problem.
                    packageData.setSerieNr(Integer.parseInt(DataUtil.getValue(line, true, positions[9]).trim()));
                } catch (Exception e) {

                }
                try {
                    packageData.setFuktighet1(DataUtil.getValue(line, true, positions[12]).trim());
                } catch (Exception e) {

                }
                try{
                    // Count, running metres, volume, width and thickness are required; each
                    // failure adds its name to the problem list that later makes the package
                    // ukurant.
                    packageData.setAntall(Integer.parseInt(DataUtil.getValue(line, true, positions[13])));
                } catch (Exception e) {
                    problems.add("Antall");
                }

                try{
                    // The file gives tenths of a metre, for example "001234" becomes 123.40.
                    packageData.setLopeMeter(new BigDecimal(DataUtil.getValue(line, true, positions[14])).divide(TEN, 2, BigDecimal.ROUND_HALF_UP));
                } catch (Exception e) {
                    problems.add("Lopemeter");
                }

                try {
                    // The file gives thousandths of a cubic metre, rounded half up to two
                    // decimals, for example "012345" becomes 12.35; the nominal volume is set
                    // equal to the actual one.
                    packageData.setAktueltVolum(new BigDecimal(DataUtil.getValue(line, true, positions[15])).divide(THOUSAND, 2, BigDecimal.ROUND_HALF_UP));

                    packageData.setNomineltVolum(packageData.getAktueltVolum());
                } catch (Exception e) {
                    problems.add("AktueltVolum");
                }

                try{
                    packageData.setAktuellBredde(new BigDecimal(DataUtil.getValue(line, true, positions[6])));

                    // Nominal width and thickness are copied from the actual values read from the
                    // file, with no conversion.
                    packageData.setNominellBredde(packageData.getAktuellBredde());
                } catch (Exception e) {
                    problems.add("AktuellBredde");
                }
                try{
                    packageData.setAktuellTykkelse(new BigDecimal(DataUtil.getValue(line, true, positions[5])));
                    packageData.setNominellTykkeles(packageData.getAktuellTykkelse());
                } catch (Exception e) {
                    problems.add("AktuellTykkelse");
                }
                int counter = 0;
                int currentRead = matrixStart;
                boolean distanceProblem = false;
                // Cleared again here because new packages and updated ones both reach this point,
                // and only cells read from this line must remain.
                packageData.getLengdefordeling().clear();
                // Reads 4-character cells from column 127 while the line extends past the cell
                // start; a cell that cannot be read or parsed sets distanceProblem but the loop
                // goes on with the next cell.
                while (line.length()>currentRead) {

                    Pair pair = new Pair(currentRead, currentRead + matrixEntryLength);
                    try {
                        String value = DataUtil.getValue(line, true, pair);

                        int parseInt = Integer.parseInt(value);
                        if (parseInt != 0) {

                            PackageDistanceData lengthMatrix = new PackageDistanceData();

                            // The cell index picks the length class: index 0 gives 180/10 = 18.00,
                            // index 3 gives 210/10 = 21.00, each further cell adding 1.00; cells
                            // holding 0 add no row.
                            lengthMatrix.setLengdeType(new BigDecimal(180 + counter * 10).divide(TEN, 2, BigDecimal.ROUND_HALF_UP));

                            lengthMatrix.setAntall(new BigDecimal(parseInt));

                            packageData.addLengdefordeling(lengthMatrix);
                        }
                    } catch (Exception e) {
                        System.err.println("Kunne ikke lese inn matrise innlegg "+counter+" ("+pair.getFirst()+","+pair.getSecond()+")");
                        distanceProblem = true;
                    }
                    counter++;
                    currentRead+=matrixEntryLength;
                }
                if (distanceProblem) {
                    problems.add("Lengdefordeling");
                }

                // The item id must exist in the "varer" records; an id built from shifted or blank
                // columns ends up here as a "Vareid" problem.
                if (!ExistUtils.doRecordExist(packageData.getProduktNr(), "varer")) {
                    problems.add("Vareid");
                }

                // Problem names are joined as "[Antall, Lopemeter]" and cut to 40 characters, so a
                // long list such as "[Antall, Lopemeter, AktueltVolum, AktuellBredde]" loses its
                // tail.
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
                packageData.setLeverandorid(leverandorid);
                // Cost price is looked up from the supplier id and the item id set above, so both
                // must be assigned first.
                packageData.setKostpris(vareUtil.getKostPrisFraLeverandor(packageData.getLeverandorid(), packageData.getProduktNr()));

            }
        } catch (Exception ex) {
            // Any exception while reading lines stops the whole file before anything is imported,
            // deleted or saved.
            ex.printStackTrace();
            throw new ProcessingException(elementId, "Det oppstod en " + ex + " feil ved import av filen");
        }

        ImportResultWrapper imr = new ImportResultWrapper();

        try {

            // New packages are imported in one batch into the configured storage and location;
            // ukurant packages they replace are deleted only when this batch call returns without
            // an exception.
            TrelastPackageUtil.importPackageDataFromExternalSource(newPackages, storageId, locationId, 0, setfastlengdeinfo, imr);
            for (Integer pakkeid : ukurantPakkeIds) {
                TrelastPackageUtil.deletePakke(pakkeid);
            }
        } catch (Exception e) {
            throw new ProcessingException(elementId, "Det oppstod en kritisk feil ved importering av nye pakker fra kilden: " + elementId + " jobid: " + job.getUid() + " tid: " + importTime + ". Det kan ha skjedd noe feil ved lagerbeholdning. For å rette opp i dette kontakt forhandler.");
        }

        // Changed packages are saved one by one after the batch; ukurant ones are saved but not
        // adjusted, and an adjustment failure is printed and does not stop the other packages.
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
            // A format property "requireManualProcessing" set to true routes the result to further
            // user processing; a missing or failing lookup falls back to history.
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
        // The decoded file text, not the parsed packages, is kept as the result object.
        imr.setResultObject(importSource);

        return new ImportResultWrapper[]{imr};
    }

}
