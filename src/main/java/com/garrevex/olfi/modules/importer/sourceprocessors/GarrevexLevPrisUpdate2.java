/*
 * Reads a semicolon-separated price file and writes sales prices to merchandise records and
 * purchase prices to supplier-price (varelev) rows. Format parameters set the text encoding, a
 * fallback supplier id, whether sales prices are applied, and whether column two holds the
 * supplier's own item number or the internal merchandise id. For each line, processSource first
 * resolves the internal id through getActualMerchandiseIdIfItExists and skips the line if none is
 * found. It then branches on the item-number mode and on whether a supplier id is known. Each
 * change is saved as soon as its line is handled, so lines processed before a failure stay stored.
 */
package com.garrevex.olfi.modules.importer.sourceprocessors;

import com.garrevex.dataObjects.varelevObject;
import com.garrevex.dataObjects.varerObject;
import com.garrevex.db.DBService;
import com.garrevex.server.db.DbUtil;
import com.garrevex.db.EntityService;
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
import java.math.BigDecimal;
import java.util.Date;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

public class GarrevexLevPrisUpdate2 extends AbstractSourceProcessor
{

    /**
     * Format id passed to ImportJobUtil when reading every parameter except encoding, which is
     * read under the job format's own id.
     */
    private String FORMATID = "ziriuslevpris2";
    /**
     * When this parameter is true, column two is matched against LEVERANDORVARENR and cost is
     * written only to a varelev row matching both supplier and item number.
     */
    private static final String VARE_LEV_SUPPLIERS_ID = "vareLevSupplierId"; // name of the format parameter

    public GarrevexLevPrisUpdate2()
    {

    }

    /**
     * Returns one result wrapper built from an empty string, whether or not any line was applied
     * or skipped.
     */
    @Override
    public ImportResultWrapper[] processSource(byte[] data, ImportJob importJob, String elementId, ImportStorage importStorage) throws ProcessingException
    {

        // A missing encoding parameter falls back to "UTF-8"; the parameter is looked up a second
        // time to get the value when present.
        String which_encoding = ImportJobUtil.getParameterValue(importJob.getFormat(), importStorage, "encoding", importJob.getFormat().getId()) == null ? "UTF-8" : ImportJobUtil.getParameterValue(importJob.getFormat(), importStorage, "encoding", importJob.getFormat().getId());
        // Boolean.parseBoolean yields false for a missing (null) or non-"true" value, so both
        // flags are off unless set explicitly.
        boolean hasSupplierId = Boolean.parseBoolean(ImportJobUtil.getParameterValue(importJob.getFormat(), importStorage, VARE_LEV_SUPPLIERS_ID, FORMATID));
        boolean updateSalesPrice = Boolean.parseBoolean(ImportJobUtil.getParameterValue(importJob.getFormat(), importStorage, "updateSalesPrice", FORMATID));

        int defaultLeverandorid = 0;

        // A missing or non-numeric defaultLeverandorid makes Integer.parseInt throw; the exception
        // is printed and the default stays 0, meaning "no supplier".
        try {
            defaultLeverandorid = Integer.parseInt(ImportJobUtil.getParameterValue(importJob.getFormat(), importStorage, "defaultLeverandorid", FORMATID));
        } catch (Exception e) {
            e.printStackTrace();
        }

        System.err.println("Lev prisimport oppdater salgspris: " + updateSalesPrice + " bruk varelev: " + hasSupplierId + " ENCODING: " + which_encoding + " defaultLeverandorid:" + defaultLeverandorid);

        // The reader is closed by try-with-resources; only IOException is caught, so other
        // exceptions thrown inside the loop leave processSource.
        try (BufferedReader br = new BufferedReader(new InputStreamReader(new ByteArrayInputStream(data), which_encoding))) {
            String line;
            while ((line = br.readLine()) != null) {
                // Leading and trailing whitespace is removed first, so lines holding only spaces
                // are skipped as empty.
                line = line.trim();
                if (line.isEmpty()) {
                    continue;
                }
                // Example: "12;ABC-1;99,50;149" gives supplier 12, item "ABC-1", cost 99.50 and,
                // if updateSalesPrice is on, sales 149. String.split drops trailing empty fields,
                // so "12;ABC-1;;" has only two columns and no cost.
                String[] split = line.split(";");
                if (split.length < 2) {
                    System.err.println("! Too few columns on line: '" + line + "'. Ignoring");
                    continue;
                }
                int leverandorid = getInt(split[0]);
                // A blank or "0" supplier column takes the parameter default, which may itself be
                // 0.
                if (leverandorid == 0) {
                    leverandorid = defaultLeverandorid;
                    System.out.println("Leverandørid i fil == 0 henter fra parameter : " + defaultLeverandorid);
                }

                System.err.println("levid: " + leverandorid + "   ... " + getInt(split[0]));

                String merchandiseId = split[1];

                // A missing or unparsable cost column gives null, which later skips the cost
                // update for the line.
                BigDecimal cost = split.length > 2 ? getBigDecimal(split[2]) : null;
                BigDecimal sales = null;
                String kortreferanse = null;
                System.out.println("split.length : " + split.length);

                // The sales column is read only when updateSalesPrice is set; otherwise sales
                // stays null and no sales price is written.
                if (split.length > 3 && updateSalesPrice) {
                    sales = getBigDecimal(split[3]);
                    if (split.length > 4 && updateSalesPrice) {
                        kortreferanse = split[4];
                    }
                }

                // Returns the internal merchandise id, or null if the item is not found for this
                // supplier, in which case the line is skipped.
                String vareid = getActualMerchandiseIdIfItExists(merchandiseId, hasSupplierId, leverandorid);
                if (vareid != null) {
                    System.err.println("----------------> Finner vareid: " + vareid + " bruker vareLevSupplierId: " + hasSupplierId + " leverandørid : " + leverandorid);
                } else {
                    System.err.println("Finner ikke vareid: " + merchandiseId + " . Hopper over");
                     continue;
                }
                // Branch for files whose column two is the internal merchandise id.
                if (!hasSupplierId) {
                    // With no supplier from the file or the default, cost goes to the merchandise
                    // record itself instead of a varelev row.
                    if (leverandorid == 0) {
                        System.err.println("! No supplier on line: '" + line + "'. Only updating sales price");
                        if (sales != null) {
                            //update sales
                            varerObject vareObj = EntityService.get(varerObject.class,vareid);
                            vareObj.setSalgspris(sales);
                            EntityService.save(vareObj);

                        } else {
                            System.err.println("! No supplier or sales price on line: '" + line + "'. Ignoring");
                        }
                        // The record is fetched again after any sales save, and the purchase price
                        // is written only if the FIFO/stock rules in
                        // updateMerchandisePurchasePriceIfAllowed allow it.
                        if (cost != null) {
                            varerObject vareObj = EntityService.get(varerObject.class,vareid);
                            updateMerchandisePurchasePriceIfAllowed(vareObj, cost, vareid);
                            continue;
                        } else {
                            System.err.println("! No supplier or cost price on line: '" + line + "'. Ignoring");
                            continue;
                        }
                    } else {
                        System.err.println("!Has Supplier on line: '" + line + "'.");
                        // One merchandise record is fetched here and used both for the sales price
                        // and for logging the old purchase price.
                        varerObject vareObj = EntityService.get(varerObject.class,vareid);
                        if (sales != null) {
                            // update sale
                            vareObj.setSalgspris(sales);
                            EntityService.save(vareObj);
                        } else {
                            System.err.println("! No supplier or sales price on line: '" + line + "'. Ignoring");
                        }
                        if (cost != null) {
                            DBService<varelevObject> serviceVarelev = new DBService<>(varelevObject.class);
                            // Matches varelev rows on merchandise id and supplier only, since no
                            // supplier item number is available in this mode.
                            serviceVarelev.addPersistentWhere("varelev.vareid = '" + escapeSql(vareid) + "' and varelev.LEVERANDORID=" + leverandorid);
                            List<varelevObject> varelevList = serviceVarelev.getResult();
                            // When several rows match, only the first is updated with the new cost
                            // and today's price date.
                            if (varelevList.size() > 0) {
                                if (varelevList.size() > 1) {
                                    System.err.println("! There are multiple supplier prices specified in Garrevex for supplier " + leverandorid + " on merchandise id: '" + merchandiseId + "'. Only modifying the first merchandise (" + varelevList.get(0).getVareid() + "), this could cause problems!");
                                }
                                varelevObject varelev = varelevList.get(0);

                                // The logged old cost comes from the merchandise record, not from
                                // the varelev row being changed.
                                BigDecimal old_innkjopspris = vareObj.getInnkjopspris();
                                varelev.setPrisdato(new Date());
                                varelev.setInnkjopspris(cost);

                                serviceVarelev.lagre(varelev);
                                System.out.println("Merchandise price found for supplier: " + leverandorid + " merchandise: " + merchandiseId + " oldh cost: " + old_innkjopspris + " new cost: " + cost);
                            } else {
                                if (leverandorid != 0) {
                                    // No row exists for this merchandise and supplier, so a new
                                    // one is created with the file's column-two value stored as
                                    // the supplier item number.
                                    varelevObject varelev = serviceVarelev.ny();
                                    varelev.setLeverandorid(leverandorid);
                                    varelev.setVareid(vareid);
                                    varelev.setLeverandorvarenr(merchandiseId);
                                    varelev.setInnkjopspris(cost);
                                    serviceVarelev.lagre(varelev);
                                    System.err.println("* No merchandise price found for supplier: " + leverandorid + " merchandise: " + merchandiseId + " registering supplier on merchandise with cost: " + cost);
                                }
                            }

                            continue;
                        } else {
                            System.err.println("! No supplier or cost price on line: '" + line + "'. Ignoring");
                            continue;
                        }
                    }
                } else {
                    // In item-number mode the sales price is written to the resolved merchandise
                    // whenever present, independent of the supplier id.
                    if (sales != null) {
                        System.err.println(" hasSalesPrice : " + sales);
                        //update sales
                        varerObject vareObj = EntityService.get(varerObject.class,vareid);
                        vareObj.setSalgspris(sales);
                        EntityService.save(vareObj);
                    } else {
                        System.err.println("! updateSalesPrice : " + updateSalesPrice + " or No sales price on line: '" + line + "'. Ignoring sales price update");
                    }
                    if (cost != null) {

                        // update cost
                        DBService<varelevObject> serviceVarelev = new DBService<>(varelevObject.class);
                        // Narrower than the other branch: the row must also match the supplier
                        // item number given in the file.
                        serviceVarelev.addPersistentWhere("varelev.vareid = '" + escapeSql(vareid) + "' and varelev.LEVERANDORVARENR = '" + escapeSql(merchandiseId) + "'" + " and varelev.LEVERANDORID=" + leverandorid);

                        List<varelevObject> varelevList = serviceVarelev.getResult();
                        if (varelevList.size() > 0) {
                            if (varelevList.size() > 1) {
                                System.err.println("! There are multiple supplier prices specified in Garrevex for supplier " + leverandorid + " on merchandise id: '" + merchandiseId + "'. Only modifying the first merchandise (" + varelevList.get(0).getVareid() + "), this could cause problems!");
                            }
                            varelevObject varelev = varelevList.get(0);

                            // Here the logged old cost is read from the varelev row before it is
                            // overwritten.
                            BigDecimal old_innkjopspris = varelev.getInnkjopspris();
                            varelev.setPrisdato(new Date());
                            varelev.setInnkjopspris(cost);

                            serviceVarelev.lagre(varelev);
                            System.out.println("Merchandise price found for supplier: " + leverandorid + " merchandise: " + merchandiseId + " oldh cost: " + old_innkjopspris + " new cost: " + cost);
                        } else {
                            // With supplier id 0 and no matching row, nothing is created and the
                            // cost is dropped.
                            if (leverandorid != 0) {
                                varelevObject varelev = serviceVarelev.ny();
                                varelev.setLeverandorid(leverandorid);
                                varelev.setVareid(vareid);
                                varelev.setLeverandorvarenr(merchandiseId);
                                varelev.setInnkjopspris(cost);
                                serviceVarelev.lagre(varelev);
                                System.err.println("* No merchandise price found for supplier: " + leverandorid + " merchandise: " + merchandiseId + " registering supplier on merchandise with cost: " + cost);
                            }
                        }

                    } else {
                        System.err.println("! No cost price on line: '" + line + "'. Ignoring cost price update");
                    }

                }

            }
        } catch (IOException ex) {

            // Read failures are logged and not rethrown, so the job still gets a result wrapper
            // for the lines processed so far.
            Logger.getLogger(GarrevexLevPrisUpdate2.class.getName()).log(Level.SEVERE, null, ex);
        }

        return createImportResultWrapper("", importJob);

    }

    /**
     * Blank input gives 0; any other non-integer text makes Integer.parseInt throw
     * NumberFormatException, which the caller does not catch.
     */
    private int getInt(String split)
    {
        split = split.trim();
        if (split == null || split.isEmpty())
            return 0;
        return Integer.parseInt(split);
    }

    /**
     * Accepts a decimal comma and thousands spaces; unparsable text is printed and returns null,
     * so one bad column skips only that price.
     */
    private BigDecimal getBigDecimal(String split)
    {
        try {
            split = split.trim();
            if (split.isEmpty())
                return null;
            // Example: "1 234,50" becomes "1234.50" and parses to 1234.50.
            return new BigDecimal(split.replaceAll(",", ".").replaceAll(" ", ""));
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    // escapes backslashes and single quotes so the value can be used inside a quoted SQL literal
    private static String escapeSql(String value)
    {
        return value == null ? null : DbUtil.addEscapes(value, false);
    }

    /**
     * When stock control is on and brukfifokost is non-zero the merchandise cost is left
     * unchanged; otherwise the cost is set and saved at once.
     */
    private void updateMerchandisePurchasePriceIfAllowed(varerObject vareObj, BigDecimal cost,
            String merchandiseId)
    {
        if (vareObj.getLagerstyring() != false
                && vareObj.getBrukfifokost() != 0) {
            System.out.println("Keeping FIFO/manual cost for merchandise " + merchandiseId + "; " +
                               "not updating merchandise cost directly.");
        } else {
            vareObj.setInnkjopspris(cost);
            EntityService.save(vareObj);
        }
    }

    /**
     * Maps the file's column-two value to an internal merchandise id for the given supplier,
     * returning null when no match is found or the input is blank.
     */
    private String getActualMerchandiseIdIfItExists(String vareid, boolean hasSupplierId, int leverandørid)
    {
        String result = "";
        // finn vare
        if (vareid != null && !vareid.isEmpty()) {
            if (hasSupplierId) {

                try (jData sql = new jData()) {
                    // In item-number mode only varelev is searched, by supplier item number and
                    // supplier; the first row's vareid is returned.
                    sql.query("select vareid from varelev where LEVERANDORVARENR ='" + escapeSql(vareid) + "' and leverandorid = " + leverandørid);
                    if (sql.gotoFirst()) {
                        result = sql.getPropertyString("vareid");
                    } else {
                        result = null;
                    }

                }
                return result;
            } else {
                try (jData sql = new jData()) {

                    // Without item numbers the id must already exist as a varelev row for this
                    // supplier, checked first here.
                    sql.query("select vareid from varelev where vareid ='" + escapeSql(vareid) + "' and leverandorid = " + leverandørid);
                    if (sql.gotoFirst()) {
                        result = sql.getPropertyString("vareid");
                    } else {
                        // Fallback: the merchandise table itself, where the merchandise's own
                        // leverandorid column must equal the supplier, so supplier 0 matches only
                        // merchandise stored with 0.
                        sql.query("select vareid from varer where vareid ='" + escapeSql(vareid) + "' and leverandorid = " + leverandørid);
                        if (sql.gotoFirst()) {
                            result = sql.getPropertyString("vareid");
                        } else {
                            result = null;
                        }
                    }
                }

            }
        } else {
            System.err.println("vareid er blank eller null");
            result = null;
        }
        return result;
    }

}
