/*
 * Plain mutable holder of company, contact, bank account and KID-format values, with a getter and
 * setter per value except the account list. Nothing is validated or derived: every String and the
 * KID format start as null and both flags as false.
 */
package com.garrevex.olfi.modules.fakturaweb.modules.bank.ui.nordea;

import java.util.ArrayList;
import java.util.List;

import com.garrevex.dataObjects.bankkontoObject;

public class NordeaPdfModel {
    private String address;
    /**
     * Starts as an empty list, so callers can add to it without a null check; with no setter, the
     * list object stays the same for the model's life.
     */
    private List<bankkontoObject> bankAccounts = new ArrayList<bankkontoObject>();
    private String contactPersonEmail;
    private String contactPersonName;
    private String contactPersonPhone;
    private com.garrevex.dataObjects.kidformatObject kidFormat;
    private String name;
    private String organizationNumber;
    private String zipCodeAndArea;
    private boolean approvePostsInCN;
    private boolean eGiro;

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    /**
     * Returns the live list, not a copy, so adding or removing through the result changes this
     * model.
     */
    public List<bankkontoObject> getBankAccounts() {
        return bankAccounts;
    }

    public String getContactPersonEmail() {
        return contactPersonEmail;
    }

    public void setContactPersonEmail(String contactPersonEmail) {
        this.contactPersonEmail = contactPersonEmail;
    }

    public String getContactPersonName() {
        return contactPersonName;
    }

    public void setContactPersonName(String contactPersonName) {
        this.contactPersonName = contactPersonName;
    }

    public String getContactPersonPhone() {
        return contactPersonPhone;
    }

    public void setContactPersonPhone(String contactPersonPhone) {
        this.contactPersonPhone = contactPersonPhone;
    }

    public com.garrevex.dataObjects.kidformatObject getKidFormat() {
        return kidFormat;
    }

    public void setKidFormat(com.garrevex.dataObjects.kidformatObject kidFormat) {
        this.kidFormat = kidFormat;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getOrganizationNumber() {
        return organizationNumber;
    }

    public void setOrganizationNumber(String organizationNumber) {
        this.organizationNumber = organizationNumber;
    }

    public String getZipCodeAndArea() {
        return zipCodeAndArea;
    }

    public void setZipCodeAndArea(String zipCodeAndArea) {
        this.zipCodeAndArea = zipCodeAndArea;
    }

    public boolean isApprovePostsInCN() {
        return approvePostsInCN;
    }

    public void setApprovePostsInCN(boolean approvePostsInCN) {
        this.approvePostsInCN = approvePostsInCN;
    }

    /**
     * The getter and setter keep the field's spelling, iseGiro and seteGiro, so callers must use
     * exactly these names.
     */
    public boolean iseGiro() {
        return eGiro;
    }

    public void seteGiro(boolean eGiro) {
        this.eGiro = eGiro;
    }

}
