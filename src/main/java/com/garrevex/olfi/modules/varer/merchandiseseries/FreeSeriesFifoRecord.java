/*
 * Wraps a stock FIFO row with display data: a storage name and the purchase order and supplier it
 * came from. The constructor copies the source row's bean properties, resolves the storage name
 * through a cache, and, when a purchase line id is set, looks up the header. It tries the purchase
 * statistics tables first and falls back to the order line tables. The static factory converts a
 * whole list this way, so each element may cost several queries.
 */
package com.garrevex.olfi.modules.varer.merchandiseseries;

import com.garrevex.dataObjects.hodeObject;
import com.garrevex.dataObjects.innkjopstathodeObject;
import com.garrevex.dataObjects.varefifoObject;
import com.garrevex.db.DBService;
import com.garrevex.db.jData;
import com.garrevex.olfi.services.cache.StorageNameCache;

import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.apache.commons.beanutils.BeanUtils;

public class FreeSeriesFifoRecord extends varefifoObject {
    private String storageName;
    /**
     * Formed as "id - name", for example storage 3 named "Main" gives "3 - Main".
     */
    private String storageIdAndName;
    private int purchaseNumber; // Actually ordernumber
    private int supplierId;
    private String supplierName;
    /**
     * "N/A" when a header was found with no name. It stays null when no header was found at all.
     */
    private String supplierIdAndName;
    public innkjopstathodeObject purchaseStatHead;
    public hodeObject purchaseHead;
    
    /**
     * Output keeps the input order and size, one record per source row.
     */
    public static List<FreeSeriesFifoRecord> create(List<varefifoObject> varefifoObjects) {
        List<FreeSeriesFifoRecord> records = new ArrayList<>(varefifoObjects.size());
        for (varefifoObject v : varefifoObjects) {
            records.add(new FreeSeriesFifoRecord(v));
        }
        return records;
    }
    
    /**
     * Leaves every added field at null or zero.
     */
    public FreeSeriesFifoRecord() {
        
    }
    
    public FreeSeriesFifoRecord(varefifoObject source) {

        try {
            BeanUtils.copyProperties(this, source);
            StorageNameCache warehouseCache = StorageNameCache.getInstance();
            storageName = warehouseCache.getName(source.getLagerid());
            // A storage with no cached name gives "3 - null" through string concatenation.
            storageIdAndName = getLagerid() + " - " + storageName;
            // Zero means the row has no purchase line, so the purchase and supplier fields keep
            // their defaults.
            if (source.getInnkjoplinjeid() != 0) {
                jData linjeData = new jData();
                try {
                    // Apostrophes in the item id are doubled, so "A'B" becomes 'A''B' inside the
                    // SQL literal. A null item id becomes the text null.
                    linjeData.query("select INNKJOPSTATHODEID, journalnr from innkjopstatlinje where LINJEID=" + source.getInnkjoplinjeid() +" and vareid = '"+String.valueOf(source.getVareid()).replace("'", "''")+"'");
                    if (linjeData.gotoFirst()) {
                        // Find purchase header
                        DBService<innkjopstathodeObject> service = new DBService<>(innkjopstathodeObject.class);
                        // The header is matched on both its id and its journal number.
                        service.addPersistentWhere("innkjopstathode.INNKJOPSTATHODEID=" + linjeData.getPropertyString("INNKJOPSTATHODEID") + " and innkjopstathode.JOURNALNR=" + linjeData.getPropertyString("journalnr"));
                        List<innkjopstathodeObject> result = service.getResult();
                        // Only an exact single match is used. Zero or several matches leave the
                        // purchase fields unset.
                        if (result.size() == 1) {
                            purchaseStatHead = result.get(0);
                            purchaseNumber = purchaseStatHead.getOrdrenr();
                            supplierId = purchaseStatHead.getLeverandorid();
                            supplierName = purchaseStatHead.getNavn();
                            if (supplierName == null) {
                                supplierIdAndName = "N/A";
                            } else {
                                supplierIdAndName = supplierId + " - " + supplierName;
                            }
                        }
                    } else {
                        try {
                            // Runs when no statistics line matched, and looks up the ordinary
                            // order line for its header id.
                            linjeData.query("select hodeid from linje where LINJEID=" + source.getInnkjoplinjeid());
                            if (linjeData.gotoFirst()) {
                                DBService<hodeObject> hodeService = new DBService<>(hodeObject.class);
                                // The fallback header supplies the order number, and its customer
                                // id fills supplierId.
                                purchaseHead = hodeService.getObjectbyId(linjeData.getPropertyint("hodeid"));
                                if (purchaseHead != null) {
                                    purchaseNumber = purchaseHead.getOrdrenr();
                                    supplierId = purchaseHead.getKundeid();
                                    supplierName = purchaseHead.getNavn();
                                    if (supplierName == null) {
                                        supplierIdAndName = "N/A";
                                    } else {
                                        supplierIdAndName = supplierId + " - " + supplierName;
                                    }
                                }
                            }
                        } finally {
                            linjeData.close();
                        }
                    }
                } finally {
                    linjeData.close();
                }
            }
        } catch (IllegalAccessException | InvocationTargetException ex) {
            Logger.getLogger(SeriesReservedFifoRecords.class.getName()).log(Level.SEVERE, null, ex);
            throw new RuntimeException(ex);
        } 
    }

    public String getStorageName() {
        return storageName;
    }

    public void setStorageName(String storageName) {
        this.storageName = storageName;
    }

    public String getStorageIdAndName() {
        return storageIdAndName;
    }

    public void setStorageIdAndName(String storageIdAndName) {
        this.storageIdAndName = storageIdAndName;
    }

    public int getPurchaseNumber() {
        return purchaseNumber;
    }

    public void setPurchaseNumber(int purchaseNumber) {
        this.purchaseNumber = purchaseNumber;
    }

    public int getSupplierId() {
        return supplierId;
    }

    public void setSupplierId(int supplierId) {
        this.supplierId = supplierId;
    }

    public String getSupplierName() {
        return supplierName;
    }

    public void setSupplierName(String supplierName) {
        this.supplierName = supplierName;
    }

    public String getSupplierIdAndName() {
        return supplierIdAndName;
    }

    public void setSupplierIdAndName(String supplierIdAndName) {
        this.supplierIdAndName = supplierIdAndName;
    }

    public innkjopstathodeObject getPurchaseStatHead() {
        return purchaseStatHead;
    }

    public void setPurchaseStatHead(innkjopstathodeObject purchaseStatHead) {
        this.purchaseStatHead = purchaseStatHead;
    }

    /**
     * Unlike purchaseStatHead, this field has no setter and is only assigned by the constructor or
     * directly through its public field.
     */
    public hodeObject getPurchaseHead() {
        return purchaseHead;
    }

    
}
