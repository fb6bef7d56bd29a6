/*
 * Gathers license data in one mutable bean: a main LicenseProduct, a list of module products,
 * several int counts and ids, three Date fields and a validity flag. Fields start as null, 0, an
 * empty list or true. Every setter overwrites its field without checks, so callers may fill the
 * object in any order.
 */
package com.garrevex.license.models;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class LicenseDetails {
    private LicenseProduct mainProduct = null;
    private int userCount = 0;
    private int clients = 0;
    private String licenseNumber = null;
    /**
     * The getters return the stored Date object itself, not a copy, so a caller that mutates a
     * returned Date also changes this object's value.
     */
    private Date valid_to = null;
    private Date registration_date = null;
    private Date issueTime = null;
    private List<LicenseProduct> modules = new ArrayList<>();
    private int aboID = 0;
    private int customerID = 0;
    private int abogruppe = 0;
    /**
     * Starts true, so a freshly built object reports valid until setValid(false) is called.
     */
    private boolean valid = true;

    public LicenseProduct getMainProduct() {
        return mainProduct;
    }

    public void setMainProduct(LicenseProduct mainProduct) {
        this.mainProduct = mainProduct;
    }

    public int getUserCount() {
        return userCount;
    }

    public void setUserCount(int userCount) {
        this.userCount = userCount;
    }

    public int getClients() {
        return clients;
    }

    public void setClients(int clients) {
        this.clients = clients;
    }

    public String getLicenseNumber() {
        return licenseNumber;
    }

    public void setLicenseNumber(String licenseNumber) {
        this.licenseNumber = licenseNumber;
    }

    public Date getValid_to() {
        return valid_to;
    }

    public void setValid_to(Date valid_to) {
        this.valid_to = valid_to;
    }

    public List<LicenseProduct> getModules() {
        return modules;
    }

    /**
     * This swaps out the list reference itself. Passing null makes a later addModule call throw
     * NullPointerException.
     */
    public void setModules(List<LicenseProduct> modules) {
        this.modules = modules;
    }

    /**
     * Appends to whichever list is current, including one passed to setModules or obtained from
     * getModules, and does not filter out duplicates.
     */
    public void addModule(LicenseProduct module) {
        this.modules.add(module);
    }

    public int getAboID() {
        return aboID;
    }

    public void setAboID(int aboID) {
        this.aboID = aboID;
    }

    public Date getRegistration_date() {
        return registration_date;
    }

    public void setRegistration_date(Date registration_date) {
        this.registration_date = registration_date;
    }

    public int getCustomerID() {
        return customerID;
    }

    public void setCustomerID(int customerID) {
        this.customerID = customerID;
    }

    public int getAbogruppe() {
        return abogruppe;
    }

    public void setAbogruppe(int abogruppe) {
        this.abogruppe = abogruppe;
    }

    public Date getIssueTime() {
        return issueTime;
    }

    public void setIssueTime(Date issueTime) {
        this.issueTime = issueTime;
    }

    public boolean isValid() {
        return valid;
    }

    public void setValid(boolean valid) {
        this.valid = valid;
    }
}
