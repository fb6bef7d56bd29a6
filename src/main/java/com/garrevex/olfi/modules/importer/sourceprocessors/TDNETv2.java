/*
 * Turns a semicolon-separated TDNET export into timber package records and stores them in stock.
 * processSource reads the format parameters and decodes the bytes. It then calls
 * importTdNetFlatFile, which parses each line through importTdNetFlatFileLine and afterwards calls
 * deleteReplacedUkurantPakke for each line to remove any stored package that was marked ukurant
 * under the same number. processSource then drops duplicate and non-new packages before handing
 * them to TrelastPackageUtil. Finally it wraps every parsed package, new or not, as an import
 * result.
 */
package com.garrevex.olfi.modules.importer.sourceprocessors;

import com.garrevex.db.jData;
import com.garrevex.olfi.modules.assets.AssetUtils;
import com.garrevex.olfi.modules.importer.exceptions.ProcessingException;
import com.garrevex.olfi.modules.importer.job.ImportJob;
import com.garrevex.olfi.modules.importer.job.ImportResultWrapper;
import com.garrevex.olfi.modules.importer.settings.ImportJobUtil;
import com.garrevex.olfi.modules.importer.settings.ImportPropertyUtil;
import com.garrevex.olfi.modules.importer.storage.ImportStorage;
import com.garrevex.olfi.modules.leverandor.leverandorUtil;
import com.garrevex.olfi.modules.varer.trelast.PackageData;
import com.garrevex.olfi.modules.varer.trelast.PackageDataWrapper;
import com.garrevex.olfi.modules.varer.trelast.PackageDistanceData;
import com.garrevex.olfi.modules.varer.trelast.importer.TdNetImportException;
import com.garrevex.olfi.modules.varer.trelast.utils.TrelastPackageUtil;
import com.garrevex.olfi.modules.varer.utils.vareUtil;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.LineNumberReader;
import java.io.StringReader;
import java.io.UnsupportedEncodingException;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;

/**
 * Denne klassen håndterer data fra TDNET i filer med csv-format med ; som separator og hvor dato er på formatet YYYYMMDD
 * 
 */
public class TDNETv2 implements SourceProcessor
{
    /**
     * Names of the format parameters read through ImportJobUtil under FORMATID; the format
     * configuration must use these exact keys.
     */
    private final static String ENCODING_PARAM = "encoding";
    private final static String BEHANDLINGSLOCATION_PARAM = "behandlinglokasjon";
    private final static String LAGER_og_LOCATION_PARAM = "lageroglokasjon";
    private final static String ASSET_PARAM = "anleggsmiddel";
    private final static String LEVERANDOR_PARAM = "leverandor";
    private final static String FASTLENGDEINFO_PARAM = "setfastlengdeinfo";
    
    private static final String FORMATID = "TDNETv2";
    
    /**
     * Field separator used by both line parsers; every fixed column index below counts fields
     * split on it.
     */
    private static String seperator = ";";
    
    /**
     * Reads configuration, parses and stores the packages, and returns one result per parsed line.
     * A ProcessingException means either the file was rejected while parsing or the stock import
     * failed.
     */
    @Override
    public ImportResultWrapper[] processSource(byte[] source, ImportJob job, String elementId, ImportStorage storage) throws ProcessingException
    {
        String behandlinglokasjon = ImportJobUtil.getParameterValue(job.getFormat(), storage, BEHANDLINGSLOCATION_PARAM, FORMATID);
        String lageroglokasjon = ImportJobUtil.getParameterValue(job.getFormat(), storage, LAGER_og_LOCATION_PARAM, FORMATID);
        
        String anleggsmiddel = ImportJobUtil.getParameterValue(job.getFormat(), storage, ASSET_PARAM, FORMATID);
        // A missing encoding parameter falls back to UTF-8; the lookup runs a second time only
        // when a value exists.
        String encoding = ImportJobUtil.getParameterValue(job.getFormat(), storage, ENCODING_PARAM, FORMATID) == null ? "UTF-8" : ImportJobUtil.getParameterValue(job.getFormat(), storage, ENCODING_PARAM, FORMATID);
        
        String leverandor = ImportJobUtil.getParameterValue(job.getFormat(), storage, LEVERANDOR_PARAM, FORMATID);
        boolean setfastlengdeinfo = Boolean.parseBoolean(ImportJobUtil.getParameterValue(job.getFormat(), storage, FASTLENGDEINFO_PARAM, FORMATID));
        int storageId = 0;
        int locationId = 0;
        try
        {
            // The parameter holds "storage;location", for example "3;7" gives storage 3 and
            // location 7. A null or non-numeric value leaves both at 0. A single value such as "3"
            // sets storage 3 and then fails on the missing second part, so location stays 0.
            String[] vals = lageroglokasjon.split(";");
            storageId = Integer.parseInt(vals[0].trim());
            locationId = Integer.parseInt(vals[1].trim());
        }
        catch (Exception e)
        {
        }
        
        int behandlingsLocation = 0;
        try
        {
            // A missing or non-numeric treatment location is swallowed and stays 0.
            behandlingsLocation = Integer.parseInt(behandlinglokasjon.trim());
        }
        catch (Exception e)
        {
        }
        
        int leverandorid = 0;
        try
        {
            // A null or non-numeric supplier id becomes 0, which is then used both for the prefix
            // lookup and for cost prices.
            leverandorid = Integer.parseInt(leverandor);
        }
        catch (Exception ex)
        {
            leverandorid = 0;
        }
        
        String prefix = "";
        try
        {
            // The supplier's package prefix is put in front of every package number from the file.
            // A failed lookup or a null result both leave it empty, so later trim and
            // concatenation calls never see null.
            prefix = leverandorUtil.getpakkePrefix(leverandorid);
        }
        catch (Exception ex)
        {
            prefix = "";
        }
        if (prefix == null)
        {
            prefix = "";
        }
        
        System.out.println(" ------------- behandlinglokasjon " + behandlinglokasjon);
        System.out.println(" ------------- lageroglokasjon " + lageroglokasjon);
        System.out.println(" ------------- lager " + storageId);
        System.out.println(" ------------- lokasjon " + locationId);
        System.out.println(" ------------- anleggsmiddel " + anleggsmiddel);
        System.out.println(" ------------- encoding " + encoding);
        System.out.println(" ------------- leverandorid " + leverandorid);
        System.out.println(" ------------- prefix " + prefix);
        
        Date importTime = new Date();
        
        String importSource = null;
        try
        {
            // The whole file is decoded at once; an unknown charset name aborts the job with a
            // ProcessingException.
            importSource = new String(source, encoding);
        }
        catch (UnsupportedEncodingException ex)
        {
            throw new ProcessingException(elementId, "Ukjent enkoding '" + encoding + "' " + ex.toString());
        }
        
        ArrayList<PackageData> dataToImport = new ArrayList<PackageData>();
        // A department derived from the asset parameter overrides column 2 on every line. When it
        // is empty, each line derives its own department from its column 2.
        String avdelingid = AssetUtils.getAvdelingFromAssetId(anleggsmiddel);
        if (avdelingid == null)
        {
            avdelingid = "";
        }
        
        PackageDataWrapper[] pdw = importTdNetFlatFile(elementId, importSource, importTime, job.getUid(), leverandorid, anleggsmiddel, avdelingid, prefix);
        // Pairwise scan that keeps only the last line for each package number, ignoring case. For
        // example, lines with "P1", "P2" and "p1" keep only the second and third. A kept entry is
        // still dropped unless its wrapper reports it as a new package.
        for (int i = 0; i < pdw.length; i++)
        {
            PackageData packageData = pdw[i].getPackageData();
            boolean add = true;
            for (int j = i + 1; j < pdw.length; j++)
            {
                if (packageData.getPakkeNr().equalsIgnoreCase(pdw[j].getPackageData().getPakkeNr()))
                {
                    add = false;
                    break;
                }
            }
            if (add && pdw[i].isNewPackage())
            {
                dataToImport.add(packageData);
            }
        }
        
        // With no configured department, storage and location are replaced by those mapped to the
        // first package's department. If that lookup fails, the values parsed from the parameter
        // stay in use and only a message is printed.
        if (avdelingid.trim().equals("") && dataToImport.size() > 0)
        {
            String avdeling = dataToImport.get(0).getAvdeling();
            try
            {
                int lageroglokasjonsInfo[] = TrelastPackageUtil.getLagerOgLokasjonFromAvdelingId(avdeling);
                storageId = lageroglokasjonsInfo[0];
                locationId = lageroglokasjonsInfo[1];
            }
            catch (Exception ex)
            {
                System.err.println("lager/lokasjon er ikke definert for avdeling: " + (avdeling == null ? "null" : avdeling.trim()) + ";    errorMessage: " + ex.getLocalizedMessage());
            }
        }
        
        // A failing stock import is logged and fails the job, so no results are returned for it.
        try
        {
            // This runs after the replaced ukurant packages have already been deleted inside
            // importTdNetFlatFile. A failure here therefore leaves those deletions in place.
            TrelastPackageUtil.importPackageDataFromExternalSource(dataToImport, storageId, locationId, behandlingsLocation, setfastlengdeinfo, null);
        }
        catch (Exception e)
        {
            System.err.println("Det oppstod en kritisk feil ved importering av pakker fra kilden: " + elementId + " jobid: " + job.getUid() + " tid: " + importTime + ". Det kan ha skjedd noe feil ved lagerbeholdning. For å rette opp i dette kontakt forhandler.");
            // skriv ut stacktrace
            e.printStackTrace();
            throw new ProcessingException(elementId, "Importering av pakker feilet: " + e.toString());
        }
        
        List<ImportResultWrapper> importResultWrapper = new ArrayList<ImportResultWrapper>();
        // Results are built from every parsed wrapper, including duplicates and packages not
        // flagged as new, not only from the list passed to the stock import.
        for (PackageDataWrapper e : pdw)
        {
            ImportResultWrapper imr = new ImportResultWrapper();
            try
            {
                // The format property decides whether results wait for manual processing. A
                // missing or unreadable property falls back to history.
                if (Boolean.parseBoolean(ImportPropertyUtil.getFormatValue(job.getFormat().getId(), "requireManualProcessing")))
                {
                    imr.setDefaultSavePosition(ImportResultWrapper.FURTHERUSERPROCESSING);
                }
                else
                {
                    imr.setDefaultSavePosition(ImportResultWrapper.HISTORY);
                }
            }
            catch (Exception ex)
            {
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
     * Parses every line of the decoded text and only then removes the stored ukurant packages that
     * those lines replace. A ProcessingException from any line propagates after the reader is
     * closed, so a single bad line rejects the whole file and no deletion happens.
     */
    public PackageDataWrapper[] importTdNetFlatFile(String elementId, String importSource, Date importTime, String uid, int leverandorid, String anleggsmiddel, String avdelingid, String prefix) throws ProcessingException
    {
        List<PackageDataWrapper> importedLines = new ArrayList<PackageDataWrapper>();
        LineNumberReader lineNumberReader = null;
        try
        {
            lineNumberReader = new LineNumberReader(new StringReader(importSource));
            String line = null;
            List<String> lines = new ArrayList<String>();
            while ((line = lineNumberReader.readLine()) != null)
            {
                // Length checking is always on here, so every line must have exactly 93 fields.
                // That is what lets deleteReplacedUkurantPakke index columns 9 and 18 without
                // further checks.
                importedLines.add(importTdNetFlatFileLine(elementId, line, false, importTime, uid, leverandorid, anleggsmiddel, avdelingid, prefix));
                lines.add(line);
            }
            // Deletion waits until all lines have passed the duplicate check. Parsing only allows
            // a line when its existing package is ukurant, and that package must still be present
            // while later lines are checked.
            for (String importedLine : lines)
            {
                deleteReplacedUkurantPakke(importedLine, prefix);
            }
            
        }
        catch (FileNotFoundException ex)
        {
            ex.printStackTrace();
        }
        catch (IOException ex)
        {
            ex.printStackTrace();
        }
        finally
        {
            try
            {
                if (lineNumberReader != null)
                {
                    lineNumberReader.close();
                }
            }
            catch (IOException ex)
            {
                ex.printStackTrace();
            }
        }
        System.out.println("skal importere: " + importedLines.size());
        return importedLines.toArray(new PackageDataWrapper[importedLines.size()]);
    }
    
    /**
     * Looks up the package with the same prefixed number and product as importTdNetFlatFileLine
     * does. When it exists and is ukurant, its row and its length rows are deleted so that the new
     * line takes its place; active packages are left alone.
     */
    private void deleteReplacedUkurantPakke(String line, String prefix) throws ProcessingException
    {
        String[] lineElements = line.split(seperator, -1);
        PackageData data = TrelastPackageUtil.getActiveOrUkurantPakke(prefix.trim() + lineElements[9], lineElements[18], false);
        if (data != null && data.isUkurant())
        {
            int pakkeid = data.getPakkeid();
            jData sql = new jData();
            try
            {
                // Both tables are cleared by package id, and the connection is closed even if a
                // delete fails.
                sql.queryUpdateInt("DELETE FROM trelast_pakke WHERE (PAKKEID=" + pakkeid + ")");
                sql.queryUpdateInt("DELETE FROM trelast_pakke_lengder WHERE (PAKKEID=" + pakkeid + ")");
            }
            finally
            {
                sql.close();
            }
        }
    }
    
    /**
     * Builds one package from a line by fixed column position. Structural problems throw, namely a
     * wrong field count or an active package with the same number and product. Unparsable field
     * values are collected and mark the package ukurant instead of failing. The date and time
     * columns are combined at the end, and the cost price is looked up from the supplier.
     */
    private PackageDataWrapper importTdNetFlatFileLine(String elementId, String line, boolean skipLengthWarning, Date importTime, String uid, int leverandorid, String anleggsmiddel, String avdelingid, String prefix) throws ProcessingException
    {
        String[] lineElements = line.split(seperator, -1);
        PackageData data = new PackageData();
        final int correctNumberOfElements = 93;
        // Every line must split into exactly 93 fields, which keeps the fixed column indexes below
        // valid. Trailing empty fields are kept, so a line ending in empty length columns still
        // counts them.
        if (lineElements.length != correctNumberOfElements && !skipLengthWarning)
        {
            throw new ProcessingException(elementId, "Linjen er korrupt. Antall elementer: " + lineElements.length + " forventet elementer: " + correctNumberOfElements);
        }
        
        List<String> errors = new ArrayList<String>();
        
        int currentElement = 0;
        
        String yyyymmdd = null;
        String hhmmss = null;
        
        // Column 18 is the product number, also stored through case 18, and it is part of the
        // duplicate key together with the prefixed package number.
        String vareid = lineElements[18];
        System.out.println(" ----- vareid " + vareid);
        
        String packageNumberFromFile = prefix.trim() + lineElements[9];
        System.out.println(" ----- packageNumberFromFile " + packageNumberFromFile);
        
        // The existing package is only used for this check; data is replaced by a fresh object
        // right after.
        data = TrelastPackageUtil.getActiveOrUkurantPakke(packageNumberFromFile, vareid, false);
        // An existing active package makes the whole line fail. An existing package marked ukurant
        // is deleted, along with its lengths, once the whole file has been read, so this line
        // replaces it.
        if (data != null)
        {
            if (!data.isUkurant())
            {
                throw new ProcessingException(elementId, "Error: Duplicated pakke " + packageNumberFromFile + " (" + vareid + ")");
            }
        }
        
        data = new PackageData();
        PackageDataWrapper pdw = new PackageDataWrapper(data);
        
        for (String element : lineElements)
        {
            try
            {
                // Empty fields call no setter, so the package keeps its defaults for them. The
                // column counter still advances in the finally block, which keeps later indexes
                // aligned.
                if (element != null && element.length() > 0)
                {
                    switch (currentElement)
                    {
                        case 0:
                            data.setBedrift(element);
                            break;
                        case 1:
                            break;
                        case 2:
                            // Column 2 is treated as an asset id and converted to a department,
                            // unless a department was fixed for the whole job.
                            if (avdelingid.trim().equals(""))
                            {
                                data.setAvdeling(AssetUtils.getAvdelingFromAssetId(element));
                            }
                            else
                            {
                                data.setAvdeling(avdelingid);
                            }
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
                            // The stored number gets the trimmed prefix, matching the duplicate
                            // lookup, while the prefix itself is kept as given.
                            data.setPakkeNr(prefix.trim() + element);
                            data.setPakkeprefix(prefix);
                            break;
                        case 10:
                            // Date and time are only captured here and combined into one timestamp
                            // after all columns are read.
                            yyyymmdd = element;
                            break;
                        case 11:
                            hhmmss = element;
                            break;
                        case 12:
                            data.setAntall(Integer.parseInt(element));
                            break;
                        case 13:
                            data.setLopeMeter(new BigDecimal(element));
                            break;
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
                        default:
                            // remaining elements are the length distribution; length type is the element index minus 30
                            PackageDistanceData pdd = new PackageDistanceData();
                            BigDecimal bi = new BigDecimal(element);
                            pdd.setAntall(bi);
                            // Worked bounds: the first length column, index 48, gives type 18, and
                            // the last, index 92, gives type 62, so 45 length types fit on a line.
                            bi = new BigDecimal("" + currentElement);
                            bi = bi.subtract(new BigDecimal("30"));
                            pdd.setLengdeType(bi);
                            data.addLengdefordeling(pdd);
                            break;
                        
                    }
                }
            }
            catch (Exception e)
            {
                // Any parse failure, such as text in a numeric column, records the raw field text
                // and moves on to the next column.
                errors.add(element);
            }
            finally
            {
                currentElement++;
            }
        }
        
        data.setImportTime(importTime);
        data.setPackageSource(uid);
        data.setAssetId(anleggsmiddel);
        
        if (!errors.isEmpty())
        {
            data.setUkurant(true);
            
            // The error list is stored in the ukurant text, cut to 40 characters. For example,
            // failures on "abc" and "x1" give "[abc, x1]".
            String toString = Arrays.toString(errors.toArray());
            if (toString.length() > 40)
            {
                toString = toString.substring(0, 40);
            }
            data.setUkurant_txt(toString);
        }
        
        // The calendar starts at the current moment, so any field not set from the file, such as
        // milliseconds, keeps the import clock's value.
        GregorianCalendar gc = new GregorianCalendar();
        boolean set = false;
        
        try
        {
            if (yyyymmdd != null)
            {
                // Characters 0-3 are the year, 4-5 the month minus one because Calendar months
                // start at zero, and 6-7 the day. A short or non-numeric value adds a warning to
                // the wrapper and leaves the date unset.
                gc.set(GregorianCalendar.YEAR, Integer.parseInt(yyyymmdd.substring(0, 4)));
                gc.set(GregorianCalendar.MONTH, Integer.parseInt(yyyymmdd.substring(4, 6)) - 1);
                gc.set(GregorianCalendar.DAY_OF_MONTH, Integer.parseInt(yyyymmdd.substring(6, 8)));
                set = true;
            }
        }
        catch (Exception e)
        {
            pdw.addWarnings(new TdNetImportException(yyyymmdd, "Element " + yyyymmdd + " i linjen " + line + " er korrupt: " + e.getMessage()));
        }
        try
        {
            // A time needs at least six characters, for example "143005" giving 14:30:05. Shorter
            // values are ignored, and a parse failure is only printed.
            if (hhmmss != null && hhmmss.length() > 5)
            {
                if (!set)
                {
                    // With a time but no valid date, the year is forced to 0 and the month to
                    // January, so the timestamp carries the time without the import day's year.
                    gc.set(GregorianCalendar.YEAR, 0);
                    gc.set(GregorianCalendar.MONTH, GregorianCalendar.JANUARY);
                    gc.set(GregorianCalendar.MONTH, GregorianCalendar.JANUARY);
                }
                gc.set(GregorianCalendar.HOUR_OF_DAY, Integer.parseInt(hhmmss.substring(0, 2)));
                gc.set(GregorianCalendar.MINUTE, Integer.parseInt(hhmmss.substring(2, 4)));
                gc.set(GregorianCalendar.SECOND, Integer.parseInt(hhmmss.substring(4, 6)));
                set = true;
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        
        // The package date is only set when the date or the time was parsed; otherwise it keeps
        // its default.
        if (set)
        {
            data.setDato(gc.getTime());
        }
        data.setLeverandorid(leverandorid);
        // Cost price is looked up by supplier id and product number, so a supplier id of 0 from an
        // unreadable parameter is passed through as is.
        data.setKostpris(vareUtil.getKostPrisFraLeverandor(data.getLeverandorid(), data.getProduktNr()));
        return pdw;
    }
    
    /**
     * Unwraps packages into an array of the same length, skipping null wrappers. Kept entries move
     * to the front and trailing slots stay null, so [a, null, b] becomes [a, b, null].
     */
    protected PackageData[] removeWrapper(PackageDataWrapper[] packageDataWrapper)
    {
        PackageData[] pd = new PackageData[packageDataWrapper.length];
        int i = 0;
        for (PackageDataWrapper pdw : packageDataWrapper)
        {
            if (pdw != null)
            {
                pd[i++] = pdw.getPackageData();
            }
        }
        return pd;
    }
}
