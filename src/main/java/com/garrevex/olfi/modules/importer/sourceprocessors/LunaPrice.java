/*
 * Reads the source bytes as text in the configured encoding and turns every line starting with
 * "001" into a PricesToImport record. Only once the whole file is parsed does it write anything.
 * For each record it loads or creates the varelev row for the configured supplier and item, sets
 * currency, purchase price, discount and supplier item number, and saves it. It then loads the
 * item's varer row and, when the supplier rule allows, updates its supplier, supplier item number
 * and a price factor derived from the saved varelev cost. Parameters are read from the job's
 * format and storage under the "lunaPrice" format id.
 */
package com.garrevex.olfi.modules.importer.sourceprocessors;

import com.garrevex.core.exceptions.NotFoundException;
import com.garrevex.dataObjects.varelevObject;
import com.garrevex.dataObjects.varerObject;
import com.garrevex.db.DatabaseService;
import com.garrevex.db.DatabaseServiceImplementation;
import com.garrevex.db.jData;
import com.garrevex.olfi.modules.importer.exceptions.ProcessingException;
import com.garrevex.olfi.modules.importer.job.ImportJob;
import com.garrevex.olfi.modules.importer.job.ImportResultWrapper;
import com.garrevex.olfi.modules.importer.settings.ImportJobUtil;
import com.garrevex.olfi.modules.importer.storage.ImportStorage;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.math.BigDecimal;
import java.math.BigInteger;
import java.math.MathContext;
import java.util.ArrayList;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 *
 * Raden må inneholde:
 * 001, vareid (4-14)
 * Innkjøpspris (40-48)
 * Innkjøpsrabatt (58-60)
 *
 */
public class LunaPrice extends AbstractSourceProcessor
{
    /**
     * Parameter keys passed to ImportJobUtil together with FORMATID.
     */
    private final static String ENCODINGPARAM = "encoding";
    private final static String SUPPLIERPARAM = "supplier";
    private final static String PRICEFACTORPARAM = "priceFactor";
    private final static String CURRENCYPARAM = "valuta";
    private final static String PREFIXPARAM = "idPrefix";
    private final static String OVERRIDESUPPLIERPARAM = "overrideSupplier";
    private final static String FORMATID = "lunaPrice";

    @Override
    public ImportResultWrapper[] processSource(byte[] source, ImportJob job, String elementId, ImportStorage storage) throws ProcessingException
    {
        String currentLine;
        InputStreamReader r = null;
        int linesImported = 0;
        try
        {
            String encoding = ImportJobUtil.getParameterValue(job.getFormat(), storage, ENCODINGPARAM, FORMATID);
            // A missing or empty encoding parameter falls back to the default stored for this
            // format id.
            if (encoding == null || encoding.length() < 1)
            {
                encoding = ImportJobUtil.getParameterFallbackValue(ENCODINGPARAM, FORMATID, false);
            }
            // Integer.parseInt throws NumberFormatException for a missing or non-numeric supplier
            // id, and that exception leaves the method as it is, not as a ProcessingException.
            int supplierId = Integer.parseInt(ImportJobUtil.getParameterValue(job.getFormat(), storage, SUPPLIERPARAM, FORMATID));
            BigDecimal priceFactor = new BigDecimal(ImportJobUtil.getParameterValue(job.getFormat(), storage, PRICEFACTORPARAM, FORMATID).replaceAll(",", "."));
            String currency = ImportJobUtil.getParameterValue(job.getFormat(), storage, CURRENCYPARAM, FORMATID);
            // Boolean.parseBoolean gives false for null or for anything other than "true" in any
            // case.
            boolean overrideSupplier = Boolean.parseBoolean(ImportJobUtil.getParameterValue(job.getFormat(), storage, OVERRIDESUPPLIERPARAM, FORMATID));
            // The prefix may be null; it is prepended to each parsed item id and stripped again
            // for the supplier item number.
            String prefix = ImportJobUtil.getParameterValue(job.getFormat(), storage, PREFIXPARAM, FORMATID);
            ByteArrayInputStream stream = new ByteArrayInputStream(source);
            // An unknown encoding name makes this constructor throw UnsupportedEncodingException,
            // which the outer catch turns into a ProcessingException.
            r = new InputStreamReader(stream, encoding);

            BufferedReader bufferedReader = new BufferedReader(r);
            // The initial capacity assumes about 70 bytes per line.
            List<PricesToImport> pricesToImport = new ArrayList<PricesToImport>(source.length / 70);

            try
            {
                while ((currentLine = bufferedReader.readLine()) != null)
                {
                    // Every line is parsed before any save, so a short line aborts the import
                    // before anything is written.
                    if (currentLine.startsWith("001"))
                    {
                        pricesToImport.add(parsePriceLine(currentLine, prefix));
                        linesImported++;
                    }
                }
                varelevObject vl;
                DatabaseService<varerObject> merchandiseDb = new DatabaseServiceImplementation(varerObject.class);
                DatabaseService<varelevObject> supplierPriceDb = new DatabaseServiceImplementation(varelevObject.class);
                for (PricesToImport mti : pricesToImport)
                {
                    // This placeholder is always replaced inside the try block, either by a loaded
                    // row or by a fresh model.
                    vl = new varelevObject();
                    // A new query object is opened for each record and closed in the finally block
                    // even if the query throws.
                    jData sql = new jData();
                    try
                    {
                        // Single quotes are doubled because the id is inlined into the SQL.
                        sql.query("select VARERLEVID from varelev where VAREID = '" + mti.vareid.replace("'", "''") + "' and LEVERANDORID="+supplierId);
                        if (sql.gotoFirst())
                        {
                            try
                            {
                                // Only the first matching VARERLEVID is used if the item has
                                // several rows for this supplier.
                                vl = supplierPriceDb.get(sql.getPropertyString("VARERLEVID"));
                            }
                            catch (NotFoundException ex)
                            {
                                // An id found by the query that get cannot load is handled like no
                                // row at all: a new model for this supplier and item.
                                vl = supplierPriceDb.createModel();
                                vl.setLeverandorid(supplierId);
                                vl.setVareid(mti.vareid);
                            }
                        }
                        else
                        {
                            vl = supplierPriceDb.createModel();
                            vl.setLeverandorid(supplierId);
                            vl.setVareid(mti.vareid);
                        }
                    }
                    finally
                    {
                        sql.close();
                    }
                    vl.setValutaid(currency);
                    
                    // Price has two implied decimals and discount one, as in LunaMerchandise. For
                    // example, "12345" gives 123.45.
                    BigDecimal purchasePrice = new BigDecimal(new BigInteger(mti.innkjopsPris),2,MathContext.DECIMAL64);
                    vl.setInnkjopspris(purchasePrice);
                    // new BigInteger throws NumberFormatException on a blank or non-numeric
                    // column. This happens inside the save loop, so the records handled before it
                    // stay saved.
                    vl.setRabattprosent(new BigDecimal(new BigInteger(mti.innkjopRabatt),1,MathContext.DECIMAL64));
                    // Removes the prefix again; with prefix "L" and vareid "L12345" this stores
                    // "12345". A null prefix keeps the id unchanged.
                    vl.setLeverandorvarenr(prefix != null ? mti.vareid.substring(prefix.length()) : mti.vareid);
                    // The varelev row is saved even when the merchandise does not exist and is
                    // skipped below.
                    supplierPriceDb.saveModel(vl);
                    try
                    {
                        // get throws NotFoundException when no varer row exists for the prefixed
                        // id, which skips to the catch below.
                        varerObject v = merchandiseDb.get(mti.vareid);
                        // The supplier and factor are taken over only if the item has no supplier,
                        // has this supplier, or overrideSupplier is set.
                        if (v.getLeverandorid() == 0 || v.getLeverandorid() == supplierId || overrideSupplier)
                        {
                            v.setLeverandorid(supplierId);
                            v.setLeverandorvarenr(prefix != null ? mti.vareid.substring(prefix.length()) : mti.vareid);
                            // The cost is read after price and discount were set on vl, so it
                            // reflects this line. For example, 200.00 × 1.25 / 180 gives 250 / 180
                            // = 1.38888889.
                            BigDecimal discountedPurchaseCost = vl.getInntakskost();
                            // Uses scale 8 with HALF_UP rounding. A zero intake cost throws
                            // ArithmeticException.
                            BigDecimal factor = (purchasePrice.multiply(priceFactor)).divide(discountedPurchaseCost,8,BigDecimal.ROUND_HALF_UP);
                            v.setPrisfaktor(factor);
                            // When the supplier rule fails, the varer row is neither changed nor
                            // saved.
                            merchandiseDb.saveModel(v);
                        }
                    }
                    catch (NotFoundException ex)
                    {
                        // Missing merchandise is logged and skipped. It is still counted in
                        // linesImported.
                        System.err.println("Vare: "+mti.vareid+" eksisterer ikke. Hopper over!");
                    }
                }
            }
            catch (IOException ex)
            {
                // A read error is only printed. The method still returns a result counting the
                // lines parsed before it, and records already saved stay saved.
                ex.printStackTrace();
            }
        }
        catch (UnsupportedEncodingException ex)
        {
            throw new ProcessingException("Ukjent enkoding: " + ex.getMessage());
        }
        finally
        {
            try
            {
                // r is still null when a parameter lookup threw before the reader was created.
                if (r != null)
                {
                    r.close();
                }
            }
            catch (IOException ex)
            {
                Logger.getLogger(LunaMerchandise.class.getName()).log(Level.SEVERE, null, ex);
            }
        }
        // The count covers every parsed "001" line, including lines whose merchandise was missing.
        return createImportResultWrapper("Importere " + linesImported + " varelinjer", job);
    }

    /**
     * Builds one record from a price line, keeping the values as trimmed strings that are
     * converted to numbers only during saving. For example, prefix "L" and columns 3–14 holding
     * "12345      " give vareid "L12345".
     */
    private PricesToImport parsePriceLine(String currentLine, String prefix)
    {
        PricesToImport merchandise = new PricesToImport();
        // Uses zero-based, end-exclusive columns 3–14, 39–48 and 57–60. A line shorter than 60
        // characters throws.
        merchandise.vareid = (prefix != null ? prefix : "") + currentLine.substring(3, 14).trim();
        merchandise.innkjopsPris = currentLine.substring(39, 48).trim();
        merchandise.innkjopRabatt = currentLine.substring(57, 60).trim();
        return merchandise;
    }

    /**
     * Raw trimmed fields of one price line.
     */
    class PricesToImport
    {
        String vareid;
        String innkjopsPris;
        String innkjopRabatt;
    }
}
