/*
 * Turns a serial number history row into a table row enriched with sales and purchase data. The
 * constructor copies the history row's bean properties onto itself. It then loads the matching
 * stathode and statlinje rows and the innkjopstathode row by their keys. From these it fills
 * customer, order, invoice, prices, margin and storage. create maps a whole query result this way;
 * the no-argument constructor gives an empty record.
 */
package com.garrevex.olfi.modules.varer.merchandiseseries;

import com.garrevex.dataObjects.innkjopstathodeObject;
import com.garrevex.dataObjects.serienrhistorikkObject;
import com.garrevex.dataObjects.stathodeObject;
import com.garrevex.dataObjects.statlinjeObject;
import com.garrevex.db.DBService;
import com.garrevex.olfi.services.cache.StorageNameCache;

import java.lang.reflect.InvocationTargetException;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.apache.commons.beanutils.BeanUtils;

/**
 * Each derived field stays at its default when the lookup it depends on finds no unique row.
 */
public class SeriesHistoryRecord extends serienrhistorikkObject {
    
    /**
     * Storage fields come from the sales line; the name is taken from StorageNameCache.
     */
    private int storageId;
    private String storageName;
    private String storageIdAndName;
    /**
     * Customer, order and invoice fields come from the sales head and stay 0 or null without one.
     */
    private int customerId;
    private String customerIdAndName;
    private int orderNumber;
    private int invoiceNumber;
    private Date invoiceDate;

    private BigDecimal costPrice;
    private BigDecimal salesPrice;

    /**
     * db and dg stay null when no line was found; dg also stays null when the cost price is zero.
     */
    private BigDecimal db = null;
    private BigDecimal dg = null;

    /**
     * Set only when exactly one matching row was found; code reading them must allow for null.
     */
    private stathodeObject head = null;
    private statlinjeObject line = null;
    private innkjopstathodeObject purchaseHead = null;

    private String poNumber;


    /**
     * Builds one record per source row in source order; an empty source gives an empty list. A
     * failed property copy throws and aborts the whole list.
     */
    public static List<SeriesHistoryRecord> create(List<serienrhistorikkObject> source) {
        List<SeriesHistoryRecord> records = new ArrayList<>(source.size());
        for (serienrhistorikkObject sourceItem : source) {
            records.add(new SeriesHistoryRecord(sourceItem));
        }
        return records;
    }

    /**
     * Leaves every field at its default; MerchandiseSeriesComponent passes such an instance to the
     * table factory alongside the real rows.
     */
    public SeriesHistoryRecord() {
    }

    public SeriesHistoryRecord(serienrhistorikkObject source) {
        try {
            // Copies the history row's properties first, so the lookups below can overwrite copied
            // values such as the customer name.
            BeanUtils.copyProperties(this, source);
            // The head and line are looked up only when both journalnr and stathodeid are
            // non-zero.
            if (source.getJournalnr() != 0 && source.getStathodeid() != 0) {
                DBService<stathodeObject> headService = new DBService<>(stathodeObject.class);
                headService.addPersistentWhere("stathode.STATHODEID=" + source.getStathodeid() + " and stathode.JOURNALNR=" + source.getJournalnr());
                List<stathodeObject> heads = headService.getResult();
                // Zero or several matching heads leave head null, and then the line is not looked
                // up either.
                if (heads.size() == 1) {
                    head = heads.get(0);
                    DBService<statlinjeObject> lineService = new DBService<>(statlinjeObject.class);
                    System.out.println("statlinje.STATHODEID=" + source.getStathodeid() + " and statlinje.JOURNALNR=" + source.getJournalnr() + " and statlinje.STATLINJENR=" + source.getStatlinjenr());
                    // The line is found by head id, journal number and the history row's line
                    // number. It is kept only if exactly one row matches.
                    lineService.addPersistentWhere("statlinje.STATHODEID=" + source.getStathodeid() + " and statlinje.JOURNALNR=" + source.getJournalnr() + " and statlinje.STATLINJENR=" + source.getStatlinjenr());
                    List<statlinjeObject> lines = lineService.getResult();
                    if (lines.size() == 1) {
                        line = lines.get(0);
                    }
                }
            }
            
            // The purchase head is looked up by innkjopsnr alone, and only when it is non-zero.
            if (source.getInnkjopsnr() != 0) {
                DBService<innkjopstathodeObject> headService = new DBService<>(innkjopstathodeObject.class);
                headService.addPersistentWhere("innkjopsnr=" + source.getInnkjopsnr());
                List<innkjopstathodeObject> result = headService.getResult();
                if (result.size() == 1) {
                    purchaseHead = result.get(0);
                }
            }

            if (head != null) {
                customerId = head.getKundeid();
                // The customer name is replaced by the head's name, and the combined label is "id
                // - name", for example "1042 - Navn".
                setKundenavn(head.getNavn());
                customerIdAndName = customerId + " - " + getKundenavn();
                orderNumber = head.getOrdrenr();
                invoiceNumber = head.getFakturanr();
                invoiceDate = head.getFakturadato();
                poNumber = head.getPonumber();
            }

            if (line != null) {
                salesPrice = line.getEnhetspris();                
                costPrice = line.getKostpris();
                // Missing prices become zero so the margin arithmetic below never meets null.
                if (salesPrice == null) salesPrice = BigDecimal.ZERO;
                if (costPrice == null) costPrice = BigDecimal.ZERO;
                
                // db is the sales price minus the cost price: 150 - 100 gives 50.
                db = salesPrice.subtract(costPrice);
                // dg is computed only for a non-zero cost price. The price ratio is rounded to two
                // decimals, then one is subtracted and the result is scaled by 100. Sales 150 and
                // cost 100 give 1.50, then 0.50, then 50.00. Sales 100 and cost 300 give 0.33,
                // then -67.00.
                if (costPrice.signum() != 0) {                    
                    dg = salesPrice.divide(costPrice, 2, BigDecimal.ROUND_HALF_UP).subtract(BigDecimal.ONE).multiply(new BigDecimal("100"));
                }
                storageId = line.getLagerid();
                // The storage label joins id and cached name, for example "3 - name".
                storageName = StorageNameCache.getInstance().getName(storageId);
                storageIdAndName = storageId + " - " + storageName;
            }
        } catch (IllegalAccessException | InvocationTargetException ex) {
            Logger.getLogger(SeriesReservedFifoRecords.class.getName()).log(Level.SEVERE, null, ex);
            throw new RuntimeException(ex);
        }
    }

    /**
     * Holds the head's ponumber, or null when no sales head was found.
     */
    public String getPoNumber() {
        return poNumber;
    }

    public void setPoNumber(String poNumber) {
        this.poNumber = poNumber;
    }
    
    
    /**
     * @return the customerId
     */
    public int getCustomerId() {
        return customerId;
    }

    /**
     * @param customerId the customerId to set
     */
    public void setCustomerId(int customerId) {
        this.customerId = customerId;
    }

    /**
     * @return the customerIdAndName
     */
    public String getCustomerIdAndName() {
        return customerIdAndName;
    }

    /**
     * @param customerIdAndName the customerIdAndName to set
     */
    public void setCustomerIdAndName(String customerIdAndName) {
        this.customerIdAndName = customerIdAndName;
    }

    /**
     * @return the orderNumber
     */
    public int getOrderNumber() {
        return orderNumber;
    }

    /**
     * @param orderNumber the orderNumber to set
     */
    public void setOrderNumber(int orderNumber) {
        this.orderNumber = orderNumber;
    }

    /**
     * @return the invoiceNumber
     */
    public int getInvoiceNumber() {
        return invoiceNumber;
    }

    /**
     * @param invoiceNumber the invoiceNumber to set
     */
    public void setInvoiceNumber(int invoiceNumber) {
        this.invoiceNumber = invoiceNumber;
    }

    /**
     * @return the invoiceDate
     */
    public Date getInvoiceDate() {
        return invoiceDate;
    }

    /**
     * @param invoiceDate the invoiceDate to set
     */
    public void setInvoiceDate(Date invoiceDate) {
        this.invoiceDate = invoiceDate;
    }

    /**
     * @return the costPrice
     */
    public BigDecimal getCostPrice() {
        return costPrice;
    }

    /**
     * @param costPrice the costPrice to set
     */
    public void setCostPrice(BigDecimal costPrice) {
        this.costPrice = costPrice;
    }

    /**
     * @return the salesPrice
     */
    public BigDecimal getSalesPrice() {
        return salesPrice;
    }

    /**
     * @param salesPrice the salesPrice to set
     */
    public void setSalesPrice(BigDecimal salesPrice) {
        this.salesPrice = salesPrice;
    }

    /**
     * @return the db
     */
    public BigDecimal getDb() {
        return db;
    }

    /**
     * @param db the db to set
     */
    public void setDb(BigDecimal db) {
        this.db = db;
    }

    /**
     * @return the dg
     */
    public BigDecimal getDg() {
        return dg;
    }

    /**
     * @param dg the dg to set
     */
    public void setDg(BigDecimal dg) {
        this.dg = dg;
    }

    /**
     * @return the head
     */
    public stathodeObject getHead() {
        return head;
    }

    /**
     * @param head the head to set
     */
    public void setHead(stathodeObject head) {
        this.head = head;
    }

    /**
     * @return the line
     */
    public statlinjeObject getLine() {
        return line;
    }

    /**
     * @param line the line to set
     */
    public void setLine(statlinjeObject line) {
        this.line = line;
    }

    /**
     * @return the storageId
     */
    public int getStorageId() {
        return storageId;
    }

    /**
     * @param storageId the storageId to set
     */
    public void setStorageId(int storageId) {
        this.storageId = storageId;
    }

    /**
     * @return the storageName
     */
    public String getStorageName() {
        return storageName;
    }

    /**
     * @param storageName the storageName to set
     */
    public void setStorageName(String storageName) {
        this.storageName = storageName;
    }

    /**
     * @return the storageIdAndName
     */
    public String getStorageIdAndName() {
        return storageIdAndName;
    }

    /**
     * @param storageIdAndName the storageIdAndName to set
     */
    public void setStorageIdAndName(String storageIdAndName) {
        this.storageIdAndName = storageIdAndName;
    }

    /**
     * @return the purchaseHead
     */
    public innkjopstathodeObject getPurchaseHead() {
        return purchaseHead;
    }

}
