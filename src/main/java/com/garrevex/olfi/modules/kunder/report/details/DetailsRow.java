/*
 * A report row that extends the customer type, so one table can show customer, contact, address
 * and job data with the same properties. setKundeObj copies every customer property into the row.
 * It then works out three display labels from the copied values: customer, salesperson and chain.
 * These labels are what the report groups on.
 */
package com.garrevex.olfi.modules.kunder.report.details;

import com.garrevex.dataObjects.kundeObject;
import com.garrevex.olfi.modules.kunder.util.KundeUtils;

import org.apache.commons.beanutils.PropertyUtils;

public class DetailsRow extends kundeObject {
    private kundeObject kundeObj;
    private boolean standard;
    private String typeNavn;
    private String customerIdAndName;
    private String kjedeIdAndName;
    private String selgerIdAndName;

    /**
     * Both branches end by filling the row from kunde itself through setKundeObj.
     */
    public DetailsRow(kundeObject kunde, boolean clear) {
        if(clear) {
            kundeObject kundeObject = new kundeObject();
            kundeObject.setKundeid(kunde.getKundeid());
            kundeObject.setNavn(kunde.getNavn());
            setKundeObj(kunde);
        }
        else {
            setKundeObj(kunde);
        }
    }

    /**
     * Leaves every field unset; the report uses an instance made this way as the table's row
     * prototype.
     */
    public DetailsRow() {
    }

    public String getKjedeIdAndName() {
        return kjedeIdAndName;
    }

    public void setKjedeIdAndName(String kjedeIdAndName) {
        this.kjedeIdAndName = kjedeIdAndName;
    }

    public String getSelgerIdAndName() {
        return selgerIdAndName;
    }

    public void setSelgerIdAndName(String selgerIdAndName) {
        this.selgerIdAndName = selgerIdAndName;
    }

    public void setCustomerIdAndName(String customerIdAndName) {
        this.customerIdAndName = customerIdAndName;
    }

    public String getCustomerIdAndName() {
        return customerIdAndName;
    }

    public String getTypeNavn() {
        return typeNavn;
    }

    public void setTypeNavn(String typeNavn) {
        this.typeNavn = typeNavn;
    }

    public boolean isStandard() {
        return standard;
    }

    public void setStandard(boolean standard) {
        this.standard = standard;
    }

    public kundeObject getKundeObj() {
        return kundeObj;
    }

    /**
     * Properties are copied before the labels are built, because the labels read the copied
     * getters. For example, kundeid 120 and navn Test give "120 - Test".
     */
    public void setKundeObj(kundeObject source) {
        this.kundeObj = source;

        try {
            PropertyUtils.copyProperties(this, source);
        } catch (Exception ex) {
            throw new RuntimeException(ex);
        }
        this.customerIdAndName = getKundeid() + " - " + getNavn();

        // A selgerid that is null or "0" gives the fixed label "0 - UTEN SELGER". Any other
        // selgerid gives "id - selgernavn".
        if(source != null && source.getSelgerid() != null && !source.getSelgerid().equals("0")) {
            selgerIdAndName = getSelgerid() + " - " + getSelgernavn();
        }
        else {
            selgerIdAndName = "0 - UTEN SELGER";
        }

        // Only a positive kjedenr triggers a lookup of the chain customer, one per row, to build
        // its label. Any other value gives "0 - UTEN KJEDE".
        if(source != null && source.getKjedenr() > 0) {
            kundeObject kjede = KundeUtils.getKunde(source.getKjedenr());
            kjedeIdAndName = kjede.getKundeid() + " - " + kjede.getNavn();
        }
        else {
            kjedeIdAndName = "0 - UTEN KJEDE";
        }
    }
}
