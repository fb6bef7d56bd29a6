/*
 * Imports supplier price lines from a semicolon-separated byte file and writes cost prices, sales
 * prices and fixed agreement prices to the merchandise tables. processSource reads the job
 * parameters and decodes the bytes line by line. For each line it resolves the merchandise id
 * through getActualMerchandiseIdIfItExists, then updates the merchandise record and a varelev
 * supplier price row. From the fifth column on, it also updates one fixed price per active
 * agreement. The active agreements are loaded into a field once, when the processor is
 * constructed, and their order decides which column feeds which agreement. Lines whose merchandise
 * cannot be found are skipped, and their messages become the text of the returned result.
 */
package com.garrevex.olfi.modules.importer.sourceprocessors;

import com.garrevex.dataObjects.fastprisObject;
import com.garrevex.dataObjects.fastprisavtaleObject;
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
import com.garrevex.server.utils.ExistUtils;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Source processor for supplier price files; the importer calls processSource with the raw file
 * bytes and the job whose format parameters steer the update.
 */
public class GarrevexLevPrisUpdate3 extends AbstractSourceProcessor {
    
    /**
     * Format id used for every parameter lookup except encoding, which is looked up under the job
     * format's own id.
     */
    private String FORMATID = "ziriuslevpris2";
    /**
     * Parameter name that switches between matching lines on the merchandise's own id and matching
     * them on the supplier's item number in varelev.
     */
    private static final String VARE_LEV_SUPPLIERS_ID = "vareLevSupplierId";
    
    /**
     * Filled by a database query when the instance is created, not per file, so agreements added
     * or deactivated later are not seen by this instance.
     */
    List<fastprisavtaleObject> fastprisavtaler = getFastprisavtaler();
    
    @Override
    public ImportResultWrapper[] processSource(byte[] source, ImportJob job, String elementId, ImportStorage storage) 
            throws ProcessingException {
        
        // The parameter is fetched twice: once for the null test and once for the value; a missing
        // encoding falls back to UTF-8.
        String encoding = ImportJobUtil.getParameterValue(job.getFormat(), storage, "encoding", job.getFormat().getId()) == null ? "UTF-8" : ImportJobUtil.getParameterValue(job.getFormat(), storage, "encoding", job.getFormat().getId());
        
        // Boolean.parseBoolean gives false for null or any text other than "true", so a missing
        // parameter means own-id matching.
        boolean vareLevSupplierId = Boolean.parseBoolean(ImportJobUtil.getParameterValue(job.getFormat(), storage, VARE_LEV_SUPPLIERS_ID, FORMATID));
        
        // When false, the fourth column is never read and sales prices stay untouched.
        boolean updateSalesPrice = Boolean.parseBoolean(ImportJobUtil.getParameterValue(job.getFormat(), storage, "updateSalesPrice", FORMATID));
        
        // Stays 0 when the parameter is missing or not a number, because the parse exception is
        // caught and only printed.
        int defaultLeverandorid = 0;
        try {
            defaultLeverandorid = Integer.parseInt(ImportJobUtil.getParameterValue(job.getFormat(), storage, "defaultLeverandorid", FORMATID));
        } catch (Exception e) {
            e.printStackTrace();
        }

        StringBuilder sb = new StringBuilder();
        System.err.println("Lev prisimport oppdater salgspris: " + updateSalesPrice + " bruk varelev: " + vareLevSupplierId + " ENCODING: " + encoding + " defaultLeverandorid:" + defaultLeverandorid);

        
        // An unknown encoding name makes InputStreamReader throw UnsupportedEncodingException, an
        // IOException, so the whole file is skipped and an empty result is returned.
        try (BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(new ByteArrayInputStream(source), encoding));) {
            String line;
            while ((line = bufferedReader.readLine()) != null) {
                // Trimming first means lines holding only whitespace count as empty and are
                // skipped.
                line = line.trim();
                
                if (line.isEmpty()) {
                    continue;
                }
                // The file is semicolon separated: supplier;merchandise;cost[;sale[;fixed price
                // per agreement...]]. A line with fewer than two fields is skipped; a missing cost
                // field gives no cost.
                String[] split = line.split(";");
                // String.split drops trailing empty fields, so "12;A100;;" has length 2 and gets
                // no cost, while "12;A100" with no separator after it has length 2 too.
                if (split.length < 2) {
                    System.err.println("! Too few columns on line: '" + line + "'. Ignoring");
                    continue;
                }
                // An empty or zero supplier field falls back to defaultLeverandorid; text that is
                // not an integer makes getInt throw NumberFormatException, which this loop does
                // not catch.
                int supplier = getInt(split[0]);
                if (supplier == 0) {
                    supplier = defaultLeverandorid;
                    System.out.println("Leverandørid i fil == 0 henter fra parameter : " + defaultLeverandorid);
                }
                System.err.println("levid: " + supplier + "   ... " + getInt(split[0]));
                String merchandiseId = split[1];
                // A cost field that is missing, empty or unparseable leaves cost null, and the
                // cost updates below are then skipped.
                BigDecimal cost = split.length > 2 ? getBigDecimal(split[2]) : null;
                BigDecimal sale = null;
                
                System.out.println("split.length : " + split.length);
                
                if (split.length > 3 && updateSalesPrice) {
                    sale = getBigDecimal(split[3]);
                }
                
                // Returns null both when the id is blank and when no matching record exists, and
                // both cases go to the not-found branch.
                String actualMerchandiseId = getActualMerchandiseIdIfItExists(merchandiseId, vareLevSupplierId);

                if (actualMerchandiseId != null) {
                    
                    varerObject get = EntityService.get(varerObject.class, actualMerchandiseId);
                    System.err.println("----------------> Finner vareid: " + actualMerchandiseId + " bruker vareLevSupplierId: " + vareLevSupplierId + " leverandørid : " + supplier );
                    //The merchandise id on the line is our own id; supplier prices are looked up by supplier id only
                    if (!vareLevSupplierId) {
                        // Supplier is 0 here only when the file field and the default parameter
                        // are both 0 or missing.
                        if (supplier == 0) {
                            System.err.println("! No supplier on line: '" + line + "'. Only updating sales price");
                            
                            // Sales and cost prices are set and saved independently, so a line
                            // with both saves the merchandise record twice.
                            if (sale != null) {
                                get.setSalgspris(sale);
                                EntityService.save(get);
                            } else {
                                System.err.println("! No supplier or sales price on line: '" + line + "'. Ignoring");
                            }
    
                            if (cost != null) {
                                get.setInnkjopspris(cost);
                                EntityService.save(get);
                            } else {
                                System.err.println("! No supplier or cost price on line: '" + line + "'. Ignoring");
                            }
                        } else {
    
                            System.err.println("!Has Supplier on line: '" + line + "'.");
                            if (sale != null) {
                                get.setSalgspris(sale);
                                EntityService.save(get);
                            } else {
                                System.err.println("! No supplier or sales price on line: '" + line + "'. Ignoring");
                            }
    
                            if (cost != null) {
                                get.setInnkjopspris(cost);
                                EntityService.save(get);
    
                                DBService<varelevObject> supplierService = new DBService<>(varelevObject.class);
                                // Quotes and backslashes are escaped before the id goes into the SQL
                                // literal. The supplier is an int, so it is put in unquoted.
                                supplierService.addPersistentWhere("varelev.vareid = '" + DbUtil.addEscapes(actualMerchandiseId, false) + "' and varelev.LEVERANDORID=" + supplier);
                                // Looks up the supplier price row by the merchandise's own id and
                                // the supplier id only.
                                List<varelevObject> result = supplierService.getResult();
    
                                // An existing row gets the new cost and today's price date; when
                                // several rows match, only the first returned is changed.
                                if (result.size() > 0) {
                                    if (result.size() > 1) {
                                        System.err.println("! There are multiple supplier prices specified in Garrevex for supplier " + supplier + " on merchandise id: '" + merchandiseId + "'."
                                                + " Only modifying the first merchandise (" + result.get(0).getVareid() + "), this could cause problems!");
                                    }
    
                                    varelevObject getLev = result.get(0);
                                    BigDecimal old_innkjopspris = get.getInnkjopspris();
                                    getLev.setPrisdato(new Date());
                                    getLev.setInnkjopspris(cost);
                                    supplierService.lagre(getLev);
                                    System.out.println("Merchandise price found for supplier: " + supplier + " merchandise: " + merchandiseId + " oldh cost: " + old_innkjopspris + " new cost: " + cost);
                                } else {
                                    if (supplier != 0) {
                                        // No supplier row exists yet, so one is created with the
                                        // file's merchandise id as both vareid and supplier item
                                        // number.
                                        varelevObject ny = supplierService.ny();
                                        ny.setLeverandorid(supplier);
                                        ny.setVareid(merchandiseId);
                                        ny.setLeverandorvarenr(merchandiseId);
                                        ny.setInnkjopspris(cost);
    
                                        supplierService.lagre(ny);
                                        System.err.println("* No merchandise price found for supplier: " + supplier + " merchandise: " + merchandiseId + " registering supplier on merchandise with cost: " + cost);
                                    }
                                }
    
                            } else {
                                System.err.println("! No supplier or cost price on line: '" + line + "'. Ignoring");
                            }
                        }
                    } else {    //Use the varelev supplier merchandise id, allowing multiple supplier prices

                        if (sale != null) {
                            System.err.println(" hasSalesPrice : " + sale);
                            get.setSalgspris(sale);
                            EntityService.save(get);
                        } else {
                            System.err.println("! updateSalesPrice : " + updateSalesPrice + " or No sales price on line: '" + line + "'. Ignoring sales price update");
                        }

                        // varelev objekt skal endre pris siden dette er en oppdatering med bruk av vareLevSupplierId
                        if (cost != null) {
                            
                            // In this mode a row must match the resolved id, the supplier's item
                            // number and the supplier id, so one merchandise can carry separate
                            // prices for several supplier item numbers.
                            DBService<varelevObject> supplierService = new DBService<>(varelevObject.class);
                            supplierService.addPersistentWhere("varelev.vareid = '" + DbUtil.addEscapes(actualMerchandiseId, false) + "' and varelev.LEVERANDORVARENR = '" + DbUtil.addEscapes(merchandiseId, false) + "' and varelev.LEVERANDORID=" + supplier);
                            List<varelevObject> result = supplierService.getResult();

                            if (result.size() > 0) {         //If my_merchandise_id_on_supplier already exists but the wrong price is set
                                if (result.size() > 1) {
                                    System.err.println("! There are multiple supplier prices specified in Garrevex for supplier " + supplier + " on merchandise id: '" + merchandiseId + "'."
                                            + " Only modifying the first merchandise (" + result.get(0).getVareid() + "), this could cause problems!");
                                }

                                // Same update as in own-id mode: first matching row gets the cost
                                // and the current date.
                                varelevObject vlev = result.get(0);
                                BigDecimal old_innkjopspris = get.getInnkjopspris();
                                vlev.setPrisdato(new Date());
                                vlev.setInnkjopspris(cost);
                                supplierService.lagre(vlev);
                                System.out.println("Merchandise price found for supplier: " + supplier + " merchandise: " + merchandiseId + " oldh cost: " + old_innkjopspris + " new cost: " + cost);
                            } else {
                                // ingen leverandørpris funnet
                                if (supplier != 0) {
                                    // Created only when a supplier id is known, so a line whose
                                    // supplier and default are both 0 creates no row.
                                    varelevObject ny = supplierService.ny();
                                    ny.setLeverandorid(supplier);
                                    ny.setVareid(merchandiseId);
                                    ny.setLeverandorvarenr(merchandiseId);
                                    ny.setInnkjopspris(cost);
                                    supplierService.lagre(ny);
                                    System.err.println("* No merchandise price found for supplier: " + supplier + " merchandise: " + merchandiseId + " registering supplier on merchandise with cost: " + cost);
                                    
                                }
                            }

                        } else {
                            System.err.println("! No cost price on line: '" + line + "'. Ignoring cost price update");
                        }
                    }
                    
                    // Columns from index 4 on hold fixed prices, one per active agreement in the
                    // order fastprisavtaler holds them.
                    if (split.length > 4) {
                        // The list is only used for the count printed next; the per-agreement
                        // lookup below does its own query.
                        List<fastprisObject> priserList = getPris(get);
                        System.out.println("Her ligger det evt fastpriser liste.size : " + priserList.size());
                        // Worked example: with agreements A and B and line "12;X;10;20;99", A
                        // reads column 4 (99) and B reads column 5, which is out of range and is
                        // caught below.
                        int columnId = 4;
                        for (fastprisavtaleObject fa : fastprisavtaler) {
                            try {
                                // An empty or unparseable column gives null, which leaves that
                                // agreement's price unchanged.
                                BigDecimal nyPris = getBigDecimal(split[columnId]);
                                fastprisObject f = getPris(get.getVareid(), fa.getFastprisavtaleid());
                                // A current price row exists for this agreement, so its price is
                                // overwritten in place.
                                if (nyPris != null && f != null) {
                            
                                    System.out.println("ENDRE Fastpris " + fa.getFastprisavtaleid() + " : " + nyPris);
                                    f.setPris(nyPris);
                                    EntityService.save(f);
                                    System.out.println("lagret " + fa.getFastprisavtaleid() + " ny pris" + f.getPris());
                            
                                }
                                if (nyPris != null && f == null) {
                            
                                    // No current row for this agreement, so a new active fixed
                                    // price is created with an empty key for this merchandise and
                                    // agreement.
                                    fastprisObject ff = EntityService.newObject(fastprisObject.class);
                            
                                    ff.setDbkey(null);
                                    ff.setAktiv(true);
                                    ff.setVareid(get.getVareid());
                                    ff.setFastprisavtaleid(fa.getFastprisavtaleid());
                                    System.out.println("NY Fastpris " + fa.getFastprisavtaleid() + " : " + nyPris);
                                    ff.setPris(nyPris);
                                    EntityService.save(ff);
                                    System.out.println("lagret ny " + ff.getFastprisavtaleid() + " ny pris" + ff.getPris());
                            
                                }
                            } catch (Exception e) {
                                    
                                // Any failure for one agreement, such as a missing column, is
                                // logged and the loop moves on to the next agreement.
                                System.err.println("Finner ikke kolonne for fastprisavtaleid :" + fa.getFastprisavtaleid() + " columnId :" + columnId);
                                    
                                System.err.println(e.getMessage());
                            }
                    
                            // Incremented after the try block so a failed agreement still consumes
                            // its column and later agreements stay aligned.
                            columnId++;
                        }
                    }
                } else {    //We cannot find the merchandise
                    // Only not-found messages go into the result text, and they are appended back
                    // to back.
                    sb.append("Finner ikke vareid: " + merchandiseId + " . Hopper over");
                    System.err.println("Finner ikke vareid: " + merchandiseId + " . Hopper over");
                }
            }
        } catch (IOException ex) {
            // Lines already handled before the read error stay saved; the result is still built
            // from what was collected.
            Logger.getLogger(GarrevexLevPrisUpdate3.class.getName()).log(Level.SEVERE, null, ex);
        }
        
        // The collected not-found messages become the import result for the job.
        return createImportResultWrapper(sb.toString(), job);
    }
    
    /**
     * Empty or whitespace-only text gives 0, which the caller treats as no supplier; any other
     * non-integer text throws.
     */
    private int getInt(String split) {
        split = split.trim();
        if (split.isEmpty()) {
            return 0;
        }

        return Integer.parseInt(split);
    }
    
    /**
     * Accepts a decimal comma and grouping spaces: " 1 234,50 " becomes 1234.50; empty text gives
     * null, and unparseable text prints the error and gives null.
     */
    private BigDecimal getBigDecimal(String split) {
        try {
            split = split.trim();
            if (split.isEmpty()) {
                return null;
            }
            return new BigDecimal(split.replaceAll(",", ".").replaceAll(" ", ""));
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
    
    //Returns the real merchandise id if it exists
    private String getActualMerchandiseIdIfItExists(String merchandiseId, boolean vareLevSupplierId) {
        // Blank ids are rejected before any query is made.
        if (merchandiseId == null || merchandiseId.isEmpty()) {
            System.err.println("vareid er blank eller null");
            return null;
        }

        // In supplier-id mode, the file's id is a supplier item number and is replaced by the
        // vareid of the first varelev row that carries it; with no such row the line counts as not
        // found.
        if (vareLevSupplierId) {
            // try-with-resources closes the query handle on both the found and the not-found path.
            try (jData sql = new jData()) {
                sql.query("select vareid from varelev where LEVERANDORVARENR ='" + DbUtil.addEscapes(merchandiseId, false) + "'");
                if (sql.gotoFirst()) {
                    merchandiseId = sql.getPropertyString("vareid");
                } else {
                    return null;
                }
            }
        }

        // The resolved id is returned only when ExistUtils reports a record for it in varer;
        // otherwise the result is null.
        if (ExistUtils.doRecordExist(merchandiseId, "varer")) {
            return merchandiseId;
        }
        return null;
    }

    /**
     * Henter gjeldende aktive fastpriser på vare
     *
     * @param v - vare
     * @return liste med gjeldende fastpriser for varen
     */
    public List<fastprisObject> getPris(varerObject v) {
        // Collects this merchandise's fixed prices that are active, started no later than now and
        // end today or later.
        DBService<fastprisObject> s = new DBService<>(fastprisObject.class);
        s.addPersistentWhere("vareid", v.getVareid(), "=");
        s.addPersistentWhere("fra_dato", "NOW()", "<=");
        s.addPersistentWhere("fastpris.til_dato >= CURRENT_DATE");
        s.addPersistentWhere("aktiv", "1", "=");
        List<fastprisObject> retur = new ArrayList<>();
        boolean fant = false;
        // Keeps one row per agreement where it can: a row replaces a kept row of the same
        // agreement only when it starts earlier, and otherwise it is added alongside it.
        for (fastprisObject k : s.getResult()) {
            fant = false;
            for (fastprisObject j : retur) {
                if (j.getFastprisavtaleid() == k.getFastprisavtaleid()) {
                    if (k.getFra_dato().before(j.getFra_dato())) {
                        retur.remove(j);
                        retur.add(k);
                       fant = true;
                        break;
                    }
                }
            }
            if (!fant) {
                retur.add(k);
            }
        }
        return retur;
    }
    /**
     * Same date and active filters as the list version, narrowed to one agreement; the caller
     * creates a new price when this returns null.
     */
    public fastprisObject getPris(String vareid, int fastprisavtaleid) {
        DBService<fastprisObject> s = new DBService<>(fastprisObject.class);
        s.addPersistentWhere("vareid", vareid, "=");
        s.addPersistentWhere("fra_dato", "NOW()", "<=");
        s.addPersistentWhere("fastpris.til_dato >= CURRENT_DATE");
        s.addPersistentWhere("aktiv", "1", "=");
        s.addPersistentWhere("fastprisavtaleid", fastprisavtaleid, "=");
        List<fastprisObject> result = s.getResult(); 
        if (result == null || result.isEmpty()) {
            return null;
        } else {
            // When several current rows match, the first one returned is the one the caller
            // changes.
            fastprisObject get = s.getResult().get(0);
            System.out.println(get.getFastprisavtaleid() + "   Gjeldende pris  :"  +get.getPris());
            return get;
        }
    }
    
    /**
     * Active agreements only; the order of this result defines the column mapping in
     * processSource, and it is called once from the field initializer.
     */
    private List<fastprisavtaleObject> getFastprisavtaler () {
        DBService<fastprisavtaleObject> s = new DBService<>(fastprisavtaleObject.class);
        s.addPersistentWhere("aktiv", "1", "=");
        return s.getResult();
    }
}
