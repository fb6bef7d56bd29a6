/*
 * Customer record that extends kundeObject with fields an import can carry: IBAN and SWIFT account
 * numbers, a list of string-pair references, separate location and company identification blocks,
 * and a visiting address with postal code, district and country. Every added field starts null
 * except the reference list, which starts empty, so addReference works on a fresh instance. The
 * visiting address is kept apart from the inherited adresse fields that DataUtil fills.
 */
package com.garrevex.olfi.modules.importer.datawrappers;

import com.garrevex.core.util.Pair;
import com.garrevex.dataObjects.kundeObject;

import java.util.ArrayList;
import java.util.List;

public class Company extends kundeObject {
    private String ibanAccountNumber = null;
    private String swiftAccountNumber = null;
    /**
     * Starts as an empty ArrayList so entries can be appended without calling setReference first.
     */
    private List<Pair<String, String>> reference = new ArrayList<>();
    /**
     * The location and company identification blocks are independent objects, and each stays null
     * until it is set.
     */
    private IdentificationInformation locationInformation = null;
    private IdentificationInformation companyInformation = null;
    /**
     * These three visiting-address lines are separate from the inherited adresse1 to adresse3 and
     * are not filled by DataUtil.translateFirmaToCompany.
     */
    private String visitationAddress1 = null;
    private String visitationAddress2 = null;
    private String visitationAddress3 = null;
    private String visitationAddressPostalCode = null;
    private String visitationAddressPostalDistrict = null;
    private String visitationAddressCountryCode = null;
    private String visitationAddressCountryName = null;

    public String getIbanAccountNumber() {
        return ibanAccountNumber;
    }

    public void setIbanAccountNumber(String ibanAccountNumber) {
        this.ibanAccountNumber = ibanAccountNumber;
    }

    public String getSwiftAccountNumber() {
        return swiftAccountNumber;
    }

    public void setSwiftAccountNumber(String swiftAccountNumber) {
        this.swiftAccountNumber = swiftAccountNumber;
    }

    /**
     * Returns the live list, so changes a caller makes to it change this Company.
     */
    public List<Pair<String, String>> getReference() {
        return reference;
    }

    /**
     * Stores the caller's list itself rather than a copy; addReference then appends into that
     * list, and a null list makes addReference throw.
     */
    public void setReference(List<Pair<String, String>> reference) {
        this.reference = reference;
    }
    /**
     * Returns the result of List.add, which is always true for the default ArrayList.
     */
    public boolean addReference(Pair<String, String> e){
        return reference.add(e);
    }

    public IdentificationInformation getLocationInformation() {
        return locationInformation;
    }

    public void setLocationInformation(IdentificationInformation locationInformation) {
        this.locationInformation = locationInformation;
    }

    public IdentificationInformation getCompanyInformation() {
        return companyInformation;
    }

    public void setCompanyInformation(IdentificationInformation companyInformation) {
        this.companyInformation = companyInformation;
    }

    public String getVisitationAddress1() {
        return visitationAddress1;
    }

    public void setVisitationAddress1(String visitationAddress1) {
        this.visitationAddress1 = visitationAddress1;
    }

    public String getVisitationAddress2() {
        return visitationAddress2;
    }

    public void setVisitationAddress2(String visitationAddress2) {
        this.visitationAddress2 = visitationAddress2;
    }

    public String getVisitationAddress3() {
        return visitationAddress3;
    }

    public void setVisitationAddress3(String visitationAddress3) {
        this.visitationAddress3 = visitationAddress3;
    }

    public String getVisitationAddressCountryCode() {
        return visitationAddressCountryCode;
    }

    public void setVisitationAddressCountryCode(String visitationAddressCountryCode) {
        this.visitationAddressCountryCode = visitationAddressCountryCode;
    }

    public String getVisitationAddressCountryName() {
        return visitationAddressCountryName;
    }

    public void setVisitationAddressCountryName(String visitationAddressCountryName) {
        this.visitationAddressCountryName = visitationAddressCountryName;
    }

    public String getVisitationAddressPostalCode() {
        return visitationAddressPostalCode;
    }

    public void setVisitationAddressPostalCode(String visitationAddressPostalCode) {
        this.visitationAddressPostalCode = visitationAddressPostalCode;
    }

    public String getVisitationAddressPostalDistrict() {
        return visitationAddressPostalDistrict;
    }

    public void setVisitationAddressPostalDistrict(String visitationAddressPostalDistrict) {
        this.visitationAddressPostalDistrict = visitationAddressPostalDistrict;
    }
}
