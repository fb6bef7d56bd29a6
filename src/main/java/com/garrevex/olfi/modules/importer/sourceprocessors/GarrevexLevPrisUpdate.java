/*
 * Reads semicolon-separated lines of supplier, item id, cost price and sales price, and writes the
 * prices to item (varer) and item-supplier (varelev) records. processSource decodes the bytes,
 * resolves each item id through getActualMerchandiseIdIfItExists, saves any sales price on the
 * item, then updates the cost on the first matching varelev row or creates one. The
 * vareLevSupplierId parameter decides whether column two is an item id or a supplier's item number
 * found in varelev.LEVERANDORVARENR. Lines with too few columns, unknown items or missing prices
 * are reported on standard error and skipped instead of failing the job.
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
import com.garrevex.server.utils.ExistUtils;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.math.BigDecimal;
import java.util.Date;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

public class GarrevexLevPrisUpdate extends AbstractSourceProcessor{

    /**
     * Format id used only to read the vareLevSupplierId parameter, while the encoding is read
     * under the job's own format id.
     */
    private String FORMATID = "ziriuslevpris";
    private static final String VARE_LEV_SUPPLIERS_ID = "vareLevSupplierId";
    @Override
    public ImportResultWrapper[] processSource(byte[] source, ImportJob job, String id, ImportStorage storage) throws ProcessingException {
        // When the format has no encoding parameter the bytes are decoded as UTF-8.
        String encoding = ImportJobUtil.getParameterValue(job.getFormat(), storage, "encoding", job.getFormat().getId()) == null ? "UTF-8" : ImportJobUtil.getParameterValue(job.getFormat(), storage, "encoding", job.getFormat().getId());
        // Boolean.parseBoolean gives false for a missing parameter, so column two is then taken as
        // an item id.
        boolean vareLevSupplierId = Boolean.parseBoolean(ImportJobUtil.getParameterValue(job.getFormat(), storage, VARE_LEV_SUPPLIERS_ID, FORMATID));
        
        try(BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(new ByteArrayInputStream(source), encoding))) {
            String line;
            while ((line = bufferedReader.readLine()) != null) {
                line = line.trim();
                if( line.isEmpty()) {
                    continue;
                }
                // String.split drops trailing empty fields, so "5;A100;;" gives two elements and
                // leaves both prices null.
                String [] split = line.split(";");
                if(split.length < 2) {
                    System.err.println("! Too few columns on line: '" + line + "'. Ignoring");
                    continue;
                }
                // An empty supplier column becomes 0, which the code treats as no supplier;
                // non-numeric text throws NumberFormatException, which is not caught in this
                // method.
                int supplier = getInt(split[0]);
                String merchandiseId = split[1];
                // getBigDecimal returns null for an empty or unparsable price, so such a price
                // counts as missing.
                BigDecimal cost = split.length > 2 ? getBigDecimal(split[2]) : null;
                BigDecimal sale = null;
                if(split.length  > 3) {
                    sale = getBigDecimal(split[3]);
                }
                // Null when the id is empty, has no varelev match in supplier-number mode, or
                // names no existing item.
                String actualMerchandiseId = getActualMerchandiseIdIfItExists(merchandiseId, vareLevSupplierId);
                System.err.println("her: "+actualMerchandiseId);
                if(actualMerchandiseId == null) {
                    System.err.println("! Merchandise "+merchandiseId+" is unkown. Ignoring");
                    continue;
                } else if(!vareLevSupplierId){
                    if(supplier == 0) {
                        System.err.println("! No supplier on line: '"+line+"'. Only updating sales price");
                        if(sale != null) {
                            varerObject get = EntityService.get(varerObject.class, actualMerchandiseId);
                            get.setSalgspris(sale);
                            EntityService.save(get);
                        } else {
                            System.err.println("! No supplier or sales price on line: '"+line+"'. Ignoring");
                        }
                        continue;
                    }
                }
                // The sales price is saved before the cost check, so a line with a sales price but
                // no cost still updates the item.
                if(sale!= null) {
                    System.err.println("sale!");
                    varerObject get = EntityService.get(varerObject.class, actualMerchandiseId);
                    get.setSalgspris(sale);
                    EntityService.save(get);
                } else {
                    System.err.println("! No sales price on line: '"+line+"'. Ignoring sales price update");                
                }
                if(cost == null) {
                    System.err.println("! No cost price on line: '"+line+"'. Ignoring cost price update");
                    continue;
                }
                // A new service is built for each line, and only that line's filter is added to it
                // below.
                DBService<varelevObject> supplierService = new DBService(varelevObject.class);
                // Four filters: item plus supplier item number in supplier-number mode, or item
                // alone in item-id mode, each narrowed by supplier when one is given.
                if(vareLevSupplierId) {
                    if(supplier != 0) {
                        supplierService.addPersistentWhere("varelev.vareid = '" + escapeSql(actualMerchandiseId) + "' and varelev.LEVERANDORVARENR = '" + escapeSql(merchandiseId) + "' and varelev.LEVERANDORID=" + supplier);
                    } else {
                        supplierService.addPersistentWhere("varelev.vareid = '" + escapeSql(actualMerchandiseId) + "' and varelev.LEVERANDORVARENR = '" + escapeSql(merchandiseId) + "'");
                    }
                } else {
                    if(supplier != 0) {                
                        supplierService.addPersistentWhere("varelev.vareid = '" + escapeSql(actualMerchandiseId) + "' and varelev.LEVERANDORID=" + supplier);
                    } else {
                        supplierService.addPersistentWhere("varelev.vareid = '" + escapeSql(actualMerchandiseId));
                    }
                }
                List<varelevObject> result = supplierService.getResult();
                // With several matching rows a warning is printed and only the first row returned
                // is updated.
                if(result.size() > 0) {
                    if(result.size() > 1) {
                        if(vareLevSupplierId) {
                            System.err.println("! There are multiple supplier prices specified in Garrevex for supplier merchandise id: '"+merchandiseId+"'. Only modifying the first merchandise ("+result.get(0).getVareid()+"), this could cause problems!");
                        } 
                        if(supplier ==0){
                            System.err.println("! There are multiple supplier prices specified in Garrevex for supplier " + supplier + " with merchandise id: '" + merchandiseId + "'. Only modifying the first merchandise (" + result.get(0).getVareid() + "), this could cause problems!");
                        }
                    }
                    varelevObject get = result.get(0);
                    // The price date is set to the current time along with the new cost.
                    get.setPrisdato(new Date());
                    get.setInnkjopspris(cost);
                    supplierService.lagre(get);
                } else {
                    // Oppretter ny varelev poster
                    if(supplier != 0) {
                        // A missing varelev row is created only in item-id mode; in
                        // supplier-number mode nothing is created and a message is printed.
                        if(!vareLevSupplierId) {
                            varelevObject ny = supplierService.ny();
                            ny.setVareid(actualMerchandiseId);
                            ny.setLeverandorid(supplier);
                            // New rows get the cost through setKost, while existing rows are
                            // updated through setInnkjopspris.
                            ny.setKost(cost);
                            supplierService.lagre(ny);
                            System.err.println("* No merchandise price found for supplier: " + supplier + " merchandise: " + merchandiseId + " registering supplier on merchandise with cost: " + cost);
                        } else {
                            System.err.println("! No merchandise prices found to update for merchandise "+merchandiseId);
                        }
                    }
                }
            }
        } catch (IOException ex) {
            Logger.getLogger(GarrevexLevPrisUpdate.class.getName()).log(Level.SEVERE, null, ex);
        }
        // The result wrapper gets an empty string whatever the lines did.
        return createImportResultWrapper("", job);
    }

    /**
     * Blank or whitespace-only text gives 0; otherwise Integer.parseInt decides.
     */
    private int getInt(String split) {
        split = split.trim();
        if(split.isEmpty()) return 0;
        return Integer.parseInt(split);
    }

    private BigDecimal getBigDecimal(String split) {
        try {
            split = split.trim();
            if(split.isEmpty()) return null;
            // Commas become points and spaces are removed, so "1 234,50" becomes 1234.50; any
            // parse failure prints a stack trace and returns null.
            return new BigDecimal(split.replaceAll(",", ".").replaceAll(" ", ""));
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    // Escapes backslashes and single quotes so the value can be placed inside an SQL string literal
    private String escapeSql(String value) {
        return value == null ? null : DbUtil.addEscapes(value, false);
    }

    /**
     * In supplier-number mode the id is first swapped for the vareid of the first varelev row with
     * that supplier item number, e.g. "L-77" becomes the item id stored on that row; in both modes
     * the result is returned only if a varer record with it exists.
     */
    private String getActualMerchandiseIdIfItExists(String merchandiseId, boolean vareLevSupplierId) {
        if(merchandiseId == null || merchandiseId.isEmpty()) return null;
        if(vareLevSupplierId) {
            try(jData sql = new jData()) {
                sql.query("select vareid from varelev where LEVERANDORVARENR ='" + escapeSql(merchandiseId) + "'");
                if(!sql.gotoFirst()) {
                    return null;
                }
                merchandiseId = sql.getPropertyString("vareid");
            }
        }
        if(ExistUtils.doRecordExist(merchandiseId, "varer")) {
            return merchandiseId;
        } else {
            return null;
        }
    }
}
