/*
 * Imports merchandise from fixed-width text in which only lines starting with "100" are records.
 * processSource reads all job parameters once, parses every record line into a MerchandiseToImport
 * holder, and only then starts writing. For each holder it loads or creates a merchandise record
 * (new ones are filled from a template), loads or creates that item's price record for the
 * configured supplier, and saves both. It then adds the EAN code and a two-way alternate-item link
 * when those fields are present. Because parsing finishes before any save, an exception while
 * parsing any line stops the import before anything is written.
 */
package com.garrevex.olfi.modules.importer.sourceprocessors;

import com.jgoodies.binding.PresentationModel;
import com.garrevex.core.exceptions.NotFoundException;
import com.garrevex.dataObjects.varelevObject;
import com.garrevex.dataObjects.varerObject;
import com.garrevex.db.DatabaseService;
import com.garrevex.db.DatabaseServiceImplementation;
import com.garrevex.db.jData;
import com.garrevex.olfi.modules.dataForms.malData;
import com.garrevex.olfi.modules.importer.exceptions.ProcessingException;
import com.garrevex.olfi.modules.importer.job.ImportJob;
import com.garrevex.olfi.modules.importer.job.ImportResultWrapper;
import com.garrevex.olfi.modules.importer.settings.ImportJobUtil;
import com.garrevex.olfi.modules.importer.storage.ImportStorage;
import com.garrevex.olfi.modules.varer.utils.vareUtil;
import com.garrevex.server.utils.ExistUtils;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.math.BigDecimal;
import java.math.BigInteger;
import java.math.MathContext;
import java.util.ArrayList;
import java.util.Date;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

public class LunaMerchandise extends AbstractSourceProcessor
{
    /**
     * Parameter keys, all looked up under FORMATID in the job's format; only the encoding key has
     * a fallback when its value is empty.
     */
    private static final String ENCODINGPARAM = "encoding";
    private static final String IMPORTGROUPPARAM = "merchandiseGroup";
    private static final String SUPPLIERPARAM = "supplier";
    private static final String OVERRIDESUPPLIERPARAM = "overrideSupplier";
    private static final String PRICEFACTORPARAM = "priceFactor";
    private static final String CURRENCYPARAM = "valuta";
    private static final String PREFIXPARAM = "idPrefix";
    private static final String merchandiseTemplateParamId = "templateMerchandise";
    private static final String FORMATID = "lunaVare";

    /**
     * The returned message counts the record lines that were parsed, not the records that were
     * saved.
     */
    @Override
    public ImportResultWrapper[] processSource(byte[] source, ImportJob job, String elementId, ImportStorage storage) throws ProcessingException
    {
        System.out.println("kjører");
        String currentLine;
        int linesImported = 0;
        InputStreamReader r = null;
        try
        {
            String encoding = ImportJobUtil.getParameterValue(job.getFormat(), storage, ENCODINGPARAM, FORMATID);
            String templateParamValue = ImportJobUtil.getParameterValue(job.getFormat(), storage, merchandiseTemplateParamId, FORMATID);
            // The template id must parse as an int, so a missing or non-numeric value throws
            // NumberFormatException before any line is read.
            Hashtable merchandiseTemplate = malData.getmal(Integer.parseInt(templateParamValue));
            if (encoding == null || encoding.length() < 1)
            {
                encoding = ImportJobUtil.getParameterFallbackValue(ENCODINGPARAM, FORMATID, false);
            }
            boolean importMerchandiseGroup = Boolean.parseBoolean(ImportJobUtil.getParameterValue(job.getFormat(), storage, IMPORTGROUPPARAM, FORMATID));
            int supplierId = Integer.parseInt(ImportJobUtil.getParameterValue(job.getFormat(), storage, SUPPLIERPARAM, FORMATID));
            boolean overrideSupplier = Boolean.parseBoolean(ImportJobUtil.getParameterValue(job.getFormat(), storage, OVERRIDESUPPLIERPARAM, FORMATID));
            // Commas become dots, so "1,25" parses as 1.25.
            BigDecimal priceFactor = new BigDecimal(ImportJobUtil.getParameterValue(job.getFormat(), storage, PRICEFACTORPARAM, FORMATID).replaceAll(",", "."));
            String currency = ImportJobUtil.getParameterValue(job.getFormat(), storage, CURRENCYPARAM, FORMATID);
            String prefix = ImportJobUtil.getParameterValue(job.getFormat(), storage, PREFIXPARAM, FORMATID);
            ByteArrayInputStream stream = new ByteArrayInputStream(source);
            r = new InputStreamReader(stream, encoding);

            BufferedReader bufferedReader = new BufferedReader(r);
            // Initial capacity assumes about 150 bytes per line; it only sizes the list and does
            // not limit it.
            List<MerchandiseToImport> merchandiseToImport = new ArrayList<MerchandiseToImport>(source.length / 150);

            try
            {
                while ((currentLine = bufferedReader.readLine()) != null)
                {
                    // Lines of any other type are skipped and not counted.
                    if (currentLine.startsWith("100"))
                    {
                        merchandiseToImport.add(parseMerchandiseLine(currentLine, prefix));
                        linesImported++;
                    }
                }
                varerObject vo;
                varelevObject vl;
                DatabaseService<varerObject> merchandiseDb = new DatabaseServiceImplementation(varerObject.class);
                DatabaseService<varelevObject> supplierPriceDb = new DatabaseServiceImplementation(varelevObject.class);
                for (MerchandiseToImport mti : merchandiseToImport)
                {
                    // Both the not-found and the missing-record paths build a new record from the
                    // template and set its id, so either way vo is never null below.
                    if (ExistUtils.doRecordExist(mti.vareid, "varer"))
                    {
                        try
                        {
                            vo = merchandiseDb.get(mti.vareid);
                        }
                        catch (NotFoundException ex)
                        {
                            vo = merchandiseDb.createModel();
                            applyTemplateToMerchandise(vo, merchandiseTemplate);
                            vo.setVareid(mti.vareid);
                        }
                    }
                    else
                    {
                        vo = merchandiseDb.createModel();
                        applyTemplateToMerchandise(vo, merchandiseTemplate);
                        vo.setVareid(mti.vareid);
                    }
                    if (importMerchandiseGroup)
                    {
                        // A group number that is empty or only zeros, such as "000", is treated as
                        // absent and leaves the existing group unchanged.
                        if (mti.varegruppenr != null && mti.varegruppenr.replaceAll("0", "").length() > 0)
                        {
                            vo.setVaregruppeid(mti.varegruppenr);
                        }
                        else
                        {
                            System.out.println("skipper varegruppe: '" + mti.varegruppenr + "'");
                        }
                    }
                    // Supplier fields are overwritten only when the item has no supplier (id 0),
                    // the override flag is set, or the item already belongs to this supplier. In
                    // every case the price factor is replaced further down.
                    if (vo.getLeverandorid() == 0 || overrideSupplier || vo.getLeverandorid() == supplierId)
                    {
                        setSupplierSpecificValuesIntoMerchandise(supplierId, vo, mti, priceFactor);
                    }
                    vl = new varelevObject();
                    jData sql = new jData();
                    try
                    {
                        // Single quotes in the id are doubled so that they stay inside the SQL
                        // literal; supplierId is an int and is appended as it is.
                        sql.query("select VARERLEVID from varelev where VAREID = '" + mti.vareid.replace("'", "''") + "' and LEVERANDORID=" + supplierId);
                        if (sql.gotoFirst())
                        {
                            try
                            {
                                System.out.println("skal finne: " + sql.getPropertyString("VARERLEVID"));
                                vl = supplierPriceDb.get(sql.getPropertyString("VARERLEVID"));
                            }
                            catch (NotFoundException ex)
                            {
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
                        // The query handle is closed even if the lookup or the model load throws.
                        sql.close();
                    }
                    // The price digits are an unscaled integer with two implied decimals, so
                    // "12345" becomes 123.45. An empty field throws NumberFormatException.
                    BigDecimal purchasePrice = new BigDecimal(new BigInteger(mti.innkjopsPris), 2, MathContext.DECIMAL64);
                    vl.setInnkjopspris(purchasePrice);
                    // The discount has one implied decimal, so "125" becomes 12.5.
                    vl.setRabattprosent(new BigDecimal(new BigInteger(mti.innkjopRabatt), 1, MathContext.DECIMAL64));
                    vl.setLeverandorvarenavn(mti.navn);
                    vl.setValutanavn(currency);
                    // Read only after the price and discount have been set on vl.
                    BigDecimal discountedPurchaseCost = vl.getInntakskost();
                    // Factor = purchase price × configured factor ÷ intake cost, rounded half-up
                    // to 8 places. For example, 100.00 × 1.5 ÷ 80.00 gives 1.87500000. A zero
                    // intake cost throws ArithmeticException.
                    BigDecimal factor = (purchasePrice.multiply(priceFactor)).divide(discountedPurchaseCost, 8, BigDecimal.ROUND_HALF_UP);
                    // Replaces the factor written by setSupplierSpecificValuesIntoMerchandise with
                    // the computed one.
                    vo.setPrisfaktor(factor);
                    merchandiseDb.saveModel(vo);
                    // Removes the prefix that parseMerchandiseLine added, so with prefix "LU" the
                    // id "LU12345" is stored as "12345".
                    vl.setLeverandorvarenr(prefix != null ? mti.vareid.substring(prefix.length()) : mti.vareid);
                    supplierPriceDb.saveModel(vl);
                    // EAN fields that are empty or only zeros are skipped.
                    if (mti.eanId.replaceAll("0", "").length() > 0)
                    {
                        vareUtil.addEanId(mti.vareid, mti.eanId, true);
                    }
                    // The link is added in both directions so that each item lists the other as an
                    // alternate.
                    if (mti.alternativVareId.replaceAll("0", "").length() > 0)
                    {
                        vareUtil.addAlternateMerchandiseNoValidityCheck(mti.vareid, mti.alternativVareId);
                        vareUtil.addAlternateMerchandiseNoValidityCheck(mti.alternativVareId, mti.vareid);
                    }
                }
            }
            catch (IOException ex)
            {
                // A read error is only printed; the method still returns a result, and if the
                // error happens while reading no record has been saved.
                ex.printStackTrace();
            }
        }
        catch (UnsupportedEncodingException ex)
        {
            // Thrown when the InputStreamReader above rejects the configured encoding.
            throw new ProcessingException("Ukjent enkoding: " + ex.getMessage());
        }
        finally
        {
            try
            {
                // r is still null if a parameter lookup failed before the reader was created.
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
        return createImportResultWrapper("Importere " + linesImported + " varelinjer", job);
    }

    /**
     * Columns are zero-based and end-exclusive; a line shorter than 189 characters throws
     * StringIndexOutOfBoundsException. Characters 70–74, 77–82, 87–88, 97–106, 109–122 and 137–186
     * are not read.
     */
    private MerchandiseToImport parseMerchandiseLine(String currentLine, String merchandisePrefix)
    {
        MerchandiseToImport merchandise = new MerchandiseToImport();
        // The prefix is added after trimming, so a null prefix leaves the id as the bare trimmed
        // column text.
        merchandise.vareid = (merchandisePrefix != null ? merchandisePrefix : "") + currentLine.substring(3, 27).trim();
        merchandise.eanId = currentLine.substring(27, 40).trim();
        merchandise.navn = currentLine.substring(40, 70).trim();
        merchandise.enhet = currentLine.substring(74, 77).trim();
        merchandise.enhetIPakning = currentLine.substring(82, 87).trim();
        merchandise.innkjopsPris = currentLine.substring(88, 97).trim();
        merchandise.innkjopRabatt = currentLine.substring(106, 109).trim();
        merchandise.notat = currentLine.substring(122, 126).trim();
        merchandise.alternativVareId = currentLine.substring(126, 136).trim();
        merchandise.passiv = currentLine.substring(136, 137).trim();
        merchandise.varegruppenr = currentLine.substring(186, 189).trim();
        return merchandise;
    }

    /**
     * Holds the trimmed column text for one record line; numeric fields stay strings here and are
     * converted when they are written.
     */
    class MerchandiseToImport
    {
        String vareid;
        String eanId;
        String navn;
        String varegruppenr;
        String enhet;
        String enhetIPakning;
        /**
         * Digits with two implied decimals; see the conversion in processSource.
         */
        String innkjopsPris;
        String innkjopRabatt;
        String notat;
        String alternativVareId;
        String passiv;
    }

    /**
     * Copies each non-null template value into the merchandise property named by its key, through
     * a JGoodies PresentationModel. A key equal to "table" in any case is skipped. An
     * IllegalArgumentException skips only that key, while any other throwable stops the import
     * with a ProcessingException. A null template throws a RuntimeException.
     */
    private void applyTemplateToMerchandise(varerObject merchandise, Hashtable merchandiseTemplateValues) throws ProcessingException
    {
        if (merchandiseTemplateValues == null)
        {
            throw new RuntimeException("Problem med malvare. Kan ikke fortsette, malvaren er korrupt");
        }
        Enumeration enums = merchandiseTemplateValues.keys();
        PresentationModel model = new PresentationModel(merchandise);
        while (enums.hasMoreElements())
        {
            Object key = null;
            try
            {
                key = enums.nextElement();
                if ((key + "").equalsIgnoreCase("table"))
                {
                    continue;
                }
                if (merchandiseTemplateValues.get(key) != null)
                {
                    model.getModel("" + key).setValue(merchandiseTemplateValues.get(key));
                }
            }
            catch (IllegalArgumentException ex)
            {
            }
            catch (Throwable t)
            {
                throw new ProcessingException("Feil på malvare, import ble avbrutt!: " + t.getMessage());
            }
        }
    }

    /**
     * Copies the parsed supplier data into the merchandise. The price and the discount use the
     * same implied-decimal conversion as the price record, and an empty pack-size field throws
     * NumberFormatException.
     */
    private void setSupplierSpecificValuesIntoMerchandise(int supplierId, varerObject vo, MerchandiseToImport mti, BigDecimal priceFactor)
    {
        vo.setLeverandorid(supplierId);
        vo.setPrisfaktor(priceFactor);
        vo.setInnkjopspris(new BigDecimal(new BigInteger(mti.innkjopsPris), 2, MathContext.DECIMAL64));
        vo.setInnkjoprabatt(new BigDecimal(new BigInteger(mti.innkjopRabatt), 1, MathContext.DECIMAL64));
        // Only "U", in either case, marks the item passive; any other code clears the flag but
        // leaves an existing passive date as it is.
        vo.setPassivkode(mti.passiv.equalsIgnoreCase("U"));
        vo.setEnhetsalg(mti.enhet);
        vo.setAntipakning(new BigDecimal(mti.enhetIPakning));
        vo.setVarenavn(mti.navn);
        // Unlike the price record, the merchandise keeps the prefixed id as its supplier item
        // number.
        vo.setLeverandorvarenr(mti.vareid);
        vo.setLeverandorvarenavn(mti.navn);
        // The passive date is set to the current time on each import that marks the item passive.
        if (vo.getPassivkode())
        {
            vo.setPassivdato(new Date());
        }
    }
}
