/*
 * Turns a fixed-width text file of timber packages into package records. Each non-empty line is
 * decoded and padded, then cut into columns for the package number, product id, dimensions,
 * counts, volumes and a length matrix. processSource looks up each package number to decide
 * whether the line updates an existing active package or creates a new one. Along the way it
 * collects new packages, changed packages with their old product number and running metres, and
 * ids of ukurant packages to replace. Once every line has parsed, new packages are imported into
 * the configured storage and location, the replaced ukurant packages are deleted, and changed
 * packages are saved and adjusted. Lines with unreadable required fields are kept but flagged
 * ukurant.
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

public class RemaControlIFS312Ver implements SourceProcessor
{
    /**
     * Format parameter keys are read through ImportJobUtil.getParameterValue under FORMATID. The
     * storage/location value is expected as two integers separated by a semicolon.
     */
    private static final String ENCODING_PARAM = "encoding";
    private static final String LAGER_og_LOCATION_PARAM = "lageroglokasjon";
    private static final String ASSET_PARAM = "anleggsmiddel";  
    private static final String LEVERANDOR_PARAM = "leverandor";  
    private static final String FASTLENGDEINFO_PARAM = "setfastlengdeinfo";  

    private static final String FORMATID = "RemaControlIFS312Ver";

    /**
     * Entries 1 to 7 reuse the ranges of positions entries 9, 3, 4, 5, 6, 12 and 8, in that order.
     * The product id is therefore built from the same columns as species, thickness, width and the
     * other fields read below.
     */
    private static final Pair<Integer, Integer>[] vareidFields = new Pair[]{
                new Pair(0, 0),
                new Pair(60, 61),
                new Pair(25, 26),
                new Pair(32, 35),
                new Pair(39, 42),
                new Pair(48, 50),
                new Pair(81, 83),
                new Pair(57, 59)

        };

    /**
     * Column ranges apply to each line after the leading '0' is added. Code refers to these
     * entries by index, so inserting or reordering them shifts every use below. Date and time are
     * entries 0 and 1 joined, quality is 12, package type 10, moisture 11, count 13, running
     * metres 14 and volume 15.
     */
    private static final Pair<Integer, Integer>[] positions = new Pair[]{
                new Pair(7, 13), //Dato og tid
                new Pair(13, 17),
                new Pair(17, 24), // pakkenummer m 2 sifre leverandor sine
                new Pair(25, 26), // Treslag
                new Pair(32, 35), // Tykkelse
                new Pair(39, 42), // breidde
                new Pair(48, 50),
                new Pair(50, 55), // Serienr
                new Pair(57, 59),
                new Pair(60, 61),
                new Pair(62, 63),
                new Pair(72, 74),
                new Pair(81, 83),
                new Pair(83, 89),
                new Pair(89, 95),
                new Pair(95, 101),
            };

    /**
     * The length matrix starts at column 132 and holds four-character counts. Entry n stands for
     * length (180 + 10·n) / 10, so entry 0 is 18.00 and entry 3 is 21.00.
     */
    private static final int matrixStart = 132;
    private static final int matrixEntryLength = 4;
    private static final int matrixEntryCmIncrease = 10;
    /**
     * Running metres are divided by ten and volume by a thousand, each rounded half-up to two
     * decimals.
     */
    private static final BigDecimal TEN = new BigDecimal("10");
    private static final BigDecimal THOUSAND = new BigDecimal("1000");

    @Override
    public ImportResultWrapper[] processSource(byte[] source, ImportJob job, String elementId, ImportStorage storage) throws ProcessingException {
        // All parameters come from the job's format. A missing encoding falls back to UTF-8, and a
        // missing setfastlengdeinfo value parses as false.
        String lageroglokasjon = ImportJobUtil.getParameterValue(job.getFormat(), storage, LAGER_og_LOCATION_PARAM, FORMATID);
        String anleggsmiddel = ImportJobUtil.getParameterValue(job.getFormat(), storage, ASSET_PARAM, FORMATID);
        String encoding = ImportJobUtil.getParameterValue(job.getFormat(), storage, ENCODING_PARAM, FORMATID) == null ? "UTF-8" : ImportJobUtil.getParameterValue(job.getFormat(), storage, ENCODING_PARAM, FORMATID);
        String leverandor = ImportJobUtil.getParameterValue(job.getFormat(), storage, LEVERANDOR_PARAM, FORMATID);
        boolean setfastlengdeinfo = Boolean.parseBoolean(ImportJobUtil.getParameterValue(job.getFormat(), storage, FASTLENGDEINFO_PARAM, FORMATID));

        int storageId = 0;
        int locationId = 0;
        // A missing or malformed storage;location value leaves the ids at 0. If only the first
        // part parses, storageId keeps its value and locationId stays 0.
        try
        {
            String vals[] = lageroglokasjon.split(";");
            storageId = Integer.parseInt(vals[0].trim());
            locationId = Integer.parseInt(vals[1].trim());
        }
        catch(Exception e)
        {
        }

        // A non-numeric supplier id becomes 0, and a failed prefix lookup gives an empty prefix,
        // so package numbers then carry no supplier prefix.
        int leverandorid = 0;
        try {
            leverandorid = Integer.parseInt(leverandor);
        } catch (Exception ex) {
            leverandorid = 0;
        }
        
        String prefix = "";
        try
        {
            prefix = leverandorUtil.getpakkePrefix(leverandorid);
        }
        catch(Exception ex)
        {
            prefix = "";
        }
        
        System.out.println(" ------------- lageroglokasjon " + lageroglokasjon);
        System.out.println(" ------------- lager "  + storageId);
        System.out.println(" ------------- lokasjon "  + locationId);
        System.out.println(" ------------- anleggsmiddel "  + anleggsmiddel);
        System.out.println(" ------------- encoding "  + encoding);
        System.out.println(" ------------- leverandorid "  + leverandorid);
        System.out.println(" ------------- prefix "  + prefix );

        // One timestamp is shared by every package of this run and by the error message if the
        // import step fails.
        Date importTime = new Date();

        String importSource;
        try
        {
            importSource = new String(source, encoding);
        }
        catch(UnsupportedEncodingException ex)
        {
            throw new ProcessingException(elementId, "Ukjent enkoding '" + encoding + "' " + ex.toString());
        }

        StringReader read = new StringReader(importSource);
        BufferedReader reader = new BufferedReader(read);
        
        ArrayList<PackageData> newPackages = new ArrayList<>();
        ArrayList<Integer> ukurantPakkeIds = new ArrayList<>();
        ArrayList<PackageData> changedPackages = new ArrayList<>();
        Map<PackageData, String> oldMerchandiseId = new HashMap<>();
        Map<PackageData, BigDecimal> oldLength = new HashMap<>();        
        String line;
        int lineCounter = 0;
        try
        {
            // The pattern needs ten digits, matching positions 0 and 1 joined (six plus four
            // characters).
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyMMddHHmm");

            while((line = reader.readLine()) != null)
            {
                // Leading and trailing whitespace is removed before the '0' is prepended, so
                // columns count from the first non-blank character. lineCounter also counts empty
                // lines, keeping it equal to the line number in the file.
                line = line.trim();

                lineCounter++;

                if(line.trim().isEmpty()) // Just in case there is an empty line
                    continue;
                
                // Every line gets a leading "0" so the fixed positions line up
                line = "0" + line;
                    
                System.out.println(" ---------------------------------------------- line " + lineCounter + "  " + line);

                ArrayList<String> problems = new ArrayList<>();
                
                PackageData packageData = null;
                
                String vareid = "";
                
                // The product id joins the ranges of vareidFields 1 and 2, then the thickness
                // range passed through fixTo2DigitsUpperCase, then ranges 4 to 7. Any failure
                // leaves it empty rather than aborting the line.
                try
                {    
                    vareid = DataUtil.getValue(line, false, vareidFields[1], vareidFields[2]);
                    vareid = vareid + DataUtil.fixTo2DigitsUpperCase(DataUtil.getValue(line, true, vareidFields[3]));
                    vareid = vareid + DataUtil.getValue(line, false, vareidFields[4],vareidFields[5],vareidFields[6], vareidFields[7]);
                }
                catch(Exception ex)
                {
                    vareid = "";
                }
                System.out.println(" ----- vareid " + vareid );
                
                // Unlike the fields below, a failure reading the package number is not caught
                // here, so it aborts the whole file through the outer catch.
                String packageNumberFromFile = prefix.trim() + DataUtil.getValue(line, true, positions[2]);
                System.out.println(" ----- packageNumberFromFile " + packageNumberFromFile );
                boolean newPackage = true;
                
                // The first lookup matches both package number and product id. If that finds
                // nothing, a second lookup uses the number alone, with the third argument true
                // when the product does not exist. A line counts as an update only when an
                // existing package is found and is not ukurant; otherwise it creates a new record.
                packageData = TrelastPackageUtil.getActiveOrUkurantPakke(packageNumberFromFile, vareid, false);
                if (packageData == null)
                {
                    packageData = TrelastPackageUtil.getActiveOrUkurantPakke(packageNumberFromFile, null, !vareUtil.doItemExist(vareid));
                    newPackage = packageData==null || packageData.isUkurant();
                }
                else
                {
                    newPackage = packageData.isUkurant();
                }
                // For an update, the old product number and running metres are kept for
                // adjustImportedPackage later. An earlier entry with the same package number is
                // removed first, so each package appears once in changedPackages, carrying the
                // last line's values.
                if(!newPackage)
                {
                    packageData.getLengdefordeling().clear();
                    oldMerchandiseId.put(packageData, packageData.getProduktNr());
                    oldLength.put(packageData, packageData.getLopeMeter());
                    for (int i = 0; i<changedPackages.size(); i++) {
                        if (changedPackages.get(i).getPakkeNr().equals(packageData.getPakkeNr())) {
                            changedPackages.remove(i);
                            break;
                        }
                    }
                    changedPackages.add(packageData);
                }
                else
                {
                    // A found ukurant package with a non-zero id is queued for deletion after the
                    // new packages are imported. If the package number was already seen in this
                    // file, the earlier new package is dropped so the last line wins.
                    if(packageData != null)
                    {
                        int pakkeid = packageData.getPakkeid();
                        if(pakkeid != 0)
                        {
                            ukurantPakkeIds.add(pakkeid);
                        }
                    }

                    Iterator<PackageData> it = newPackages.iterator();
                    while (it.hasNext()) {
                        PackageData p = it.next();
                        String pakkeNr = p.getPakkeNr();
                        if (pakkeNr != null && packageNumberFromFile != null && pakkeNr.equals(packageNumberFromFile))
                        {
                            it.remove();
                        }
                    }
                    packageData = new PackageData();
                    newPackages.add(packageData);
                }

                // Fields below are set on both new and updated packages. Optional ones ignore
                // parse failures and leave the field as it was, while required ones add a name to
                // problems.
                packageData.setProduktNr(vareid);
                packageData.setAssetId(anleggsmiddel);
                packageData.setAvdeling(AssetUtils.getAvdelingFromAssetId(anleggsmiddel));
                packageData.setPakkeNr(packageNumberFromFile);
                packageData.setPakkeprefix(prefix);

                // An unreadable date is only logged; it does not count as a problem and does not
                // mark the package ukurant.
                try { packageData.setDato(simpleDateFormat.parse(DataUtil.getValue(line, false, positions[0], positions[1]))); } catch(Exception e) { System.err.println("Kunne ikke lese dato-tid fra linje " + lineCounter); }
                    
                try { packageData.setKvalitet(DataUtil.getValue(line, false, positions[12])); } catch(Exception e) { }
                try { packageData.setTreslag(DataUtil.getValue(line, false, positions[3])); } catch(Exception e) { }
                try { packageData.setPakkeType(DataUtil.getValue(line, false, positions[10])); } catch(Exception e) {  }
                try { packageData.setProfil(DataUtil.getValue(line, false, positions[9], positions[6])); } catch(Exception e) { }
                try { packageData.setBehandling(DataUtil.getValue(line, false, positions[9], positions[8])); } catch(Exception e) { }
                try { packageData.setSerieNr(Integer.parseInt(DataUtil.getValue(line, true, positions[7]).trim())); } catch(Exception e) { }
                try { packageData.setFuktighet1(DataUtil.getValue(line, true, positions[11]).trim()); } catch(Exception e) { }
                try { packageData.setAntall(Integer.parseInt(DataUtil.getValue(line, true, positions[13]))); } catch(Exception e) { problems.add("Antall"); }
                // A running-metre column value of 1234 gives 123.40, and a volume value of 2500
                // gives 2.50.
                try { packageData.setLopeMeter(new BigDecimal(DataUtil.getValue(line, true, positions[14])).divide(TEN, 2, BigDecimal.ROUND_HALF_UP)); } catch(Exception e) { problems.add("Lopemeter");}
                try 
                { 
                    // Nominal volume, width and thickness are copied from the actual values, so
                    // the file supplies only one figure for each.
                    packageData.setAktueltVolum(new BigDecimal(DataUtil.getValue(line, true, positions[15])).divide(THOUSAND, 2, BigDecimal.ROUND_HALF_UP));
                    packageData.setNomineltVolum(packageData.getAktueltVolum());
                } 
                catch(Exception e) { problems.add("AktueltVolum"); }

                try 
                { 
                    packageData.setAktuellBredde(new BigDecimal(DataUtil.getValue(line, true, positions[5])));
                    packageData.setNominellBredde(packageData.getAktuellBredde());
                } catch(Exception e) { problems.add("AktuellBredde"); }
                
                try 
                { 
                    packageData.setAktuellTykkelse(new BigDecimal(DataUtil.getValue(line, true, positions[4])));
                    packageData.setNominellTykkeles(packageData.getAktuellTykkelse());
                } catch(Exception e) { problems.add("AktuellTykkelse"); }


                // Four-character entries are read from column 132 while the line extends past the
                // read position. Zero counts are skipped. An unreadable entry is logged and flags
                // Lengdefordeling but does not stop the loop, so later entries are still read. For
                // example, a count of 5 in the third entry (counter 2) adds length 20.00 with 5
                // pieces.
                int counter = 0;
                int currentRead = matrixStart;

                boolean distanceProblem = false;
                
                // This ensures the distribution holds only the entries from this line.
                packageData.getLengdefordeling().clear();
                while(line.length() > (currentRead))
                {
                    Pair pair = new Pair(currentRead, currentRead + matrixEntryLength);
                    try 
                    {
                        String value = DataUtil.getValue(line, true, pair);
                        int parseInt = Integer.parseInt(value);
                        if(parseInt != 0)
                        {
                            PackageDistanceData lengthMatrix = new PackageDistanceData();
                            lengthMatrix.setLengdeType(new BigDecimal(180 + (counter * matrixEntryCmIncrease)).divide(TEN, 2, BigDecimal.ROUND_HALF_UP));
                            lengthMatrix.setAntall(new BigDecimal(parseInt));

                            packageData.addLengdefordeling(lengthMatrix);
                        }
                    }
                    catch(Exception e)
                    {
                        System.err.println("Kunne ikke lese inn matrise innlegg " + counter + " (" + pair.getFirst() + "," + pair.getSecond() + ")");
                        distanceProblem = true;
                    }
                    
                    counter++;
                    currentRead += matrixEntryLength;
                }
                
                if(distanceProblem)
                    problems.add("Lengdefordeling");
                
                // The product id is checked against the varer table, and an unknown id counts as a
                // problem.
                if (!ExistUtils.doRecordExist(packageData.getProduktNr(), "varer")) {
                    problems.add("Vareid");
                }
                // Any problem marks the package ukurant. The text is the list form, for example
                // "[Antall, Lopemeter]", cut to its first 40 characters.
                if(!problems.isEmpty())
                {
                    packageData.setUkurant(true);
                    String toString = Arrays.toString(problems.toArray());
                    if(toString.length() > 40)
                        toString = toString.substring(0,40);
                    packageData.setUkurant_txt(toString);
                }
                
                packageData.setPackageSource(job.getUid());
                packageData.setImportTime(importTime);
                packageData.setLeverandorid(leverandorid);
                    
                // The cost price is looked up after leverandorid is set, because the supplier id
                // is read back from the package.
                packageData.setKostpris(vareUtil.getKostPrisFraLeverandor (packageData.getLeverandorid(),packageData.getProduktNr()));
                
            }
        }
        catch(Exception ex)
        {
            // Any exception not caught per field aborts the whole file, so nothing collected so
            // far is imported, saved or deleted.
            ex.printStackTrace();
            throw new ProcessingException(elementId, "Det oppstod en " + ex + " feil ved import av filen");
        }
        
        ImportResultWrapper imr = new ImportResultWrapper();
        try {
            // New packages are imported first and only then are the queued ukurant packages
            // deleted, so a failed import leaves the old records in place. A failure during
            // deletion still reports the critical error, even though the import has already
            // happened.
            TrelastPackageUtil.importPackageDataFromExternalSource(newPackages, storageId, locationId, 0, setfastlengdeinfo,imr);
            for (Integer pakkeid : ukurantPakkeIds) {
                TrelastPackageUtil.deletePakke(pakkeid);
            }
        } catch (Exception e) {
            throw new ProcessingException(elementId, "Det oppstod en kritisk feil ved importering av nye pakker fra kilden: " + elementId + " jobid: " + job.getUid() + " tid: " + importTime +
                    ". Det kan ha skjedd noe feil ved lagerbeholdning. For å rette opp i dette kontakt forhandler.");
        }
        // Changed packages are saved whether or not they are ukurant, but only sound ones are
        // adjusted using their old product number and running metres. An adjustment failure is
        // printed and the remaining packages continue.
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

        // A missing or unreadable requireManualProcessing value sends the result to HISTORY.
        try
        {
            if(Boolean.parseBoolean(ImportPropertyUtil.getFormatValue(job.getFormat().getId(), "requireManualProcessing")))
                imr.setDefaultSavePosition(ImportResultWrapper.FURTHERUSERPROCESSING);
            else
                imr.setDefaultSavePosition(ImportResultWrapper.HISTORY);
        }
        catch(Exception ex)
        {
            imr.setDefaultSavePosition(ImportResultWrapper.HISTORY);
        }

        imr.setClazz(PackageData.class.getCanonicalName());
        imr.setFormatId(job.getFormat().getId());
        // The decoded file text becomes the result object, with PackageData as its class name.
        imr.setResultObject(importSource);
        return new ImportResultWrapper[]{imr};
    }
}
