/*
 * Carries order data to a converter: company details, a generation time, a shipment id and a list
 * of EdiOrder objects, together with a converter id, a converter parameter, an encoding and a
 * ConvertDescription. The no-argument constructor leaves everything at its default. The varargs
 * constructor fills the company fields from Workbench.getFirma(), stamps the current time, stores
 * a new EdiOrder built from each given order, and takes a new shipment id from IDBroker.
 * ConverterUtil writes and reads this object as XML, and BasicOrderCalculator sums its orders.
 */
package com.garrevex.core.client.converter;

import com.garrevex.core.Workbench;
import com.garrevex.db.IDBroker;

import java.util.ArrayList;
import java.util.Date;

/**
 * A class for transporting basic order data to an converter. This class is
 * populated on the client side, and includes all information that is needed to
 * convert this to another kind of format.
 *
 */
public class BasicOrderData {

    public static final int IPOST = 1;
    public static final int TRELAST = 2;
    private String converterID = null;
    private int converterParam = 0;
    /**
     * A public, non-final static with its own static setter, so changing it changes the key that
     * every later varargs constructor passes to IDBroker.
     */
    public static String SHIPMENTIDID = "unikForsendelsesId";
    private String companyEdiLocation = null;
    private String companyOrgNo = null;
    private String companyName = null;
    private String companyAddress = null;
    private String companyAddress2 = null;
    private String companyAddress3 = null;
    private String companyPostDistrict = null;
    private String companyZipCode = null;
    private String companyPhone = null;
    private String companyFax = null;
    private String companyEMail = null;
    private String companyWebSite = null;
    private Date generationDate = null;
    /**
     * The varargs constructor sets this to the next IDBroker id written in decimal.
     */
    private String uniqueShipmentId = null;
    private String errorMessage = null;
    /**
     * Starts as an empty list, so getOrders returns null only after setOrders has been given null.
     */
    private ArrayList<EdiOrder> orders = new ArrayList<EdiOrder>();
    private String encoding = null;
    private ConvertDescription convertDescription = null;

    /**
     * Leaves every field at its default: an empty order list, converterParam 0, and null for the
     * rest.
     */
    public BasicOrderData() {
    }

    /**
     * Called with no orders, the list stays empty, but the company data, time and shipment id are
     * still set and an id is still taken from IDBroker.
     */
    public BasicOrderData(EdiOrder... edi) {

        // Workbench.getFirma() is called once per field, and every company field comes from its
        // result.
        companyOrgNo = Workbench.getFirma().getOrgnr();
        companyName = Workbench.getFirma().getNavn();
        companyAddress = Workbench.getFirma().getAdresse1();
        companyAddress2 = Workbench.getFirma().getAdresse2();
        companyAddress3 = Workbench.getFirma().getAdresse3();
        companyPostDistrict = Workbench.getFirma().getPoststed();
        companyZipCode = Workbench.getFirma().getPostnrid();
        companyPhone = Workbench.getFirma().getTelefon();
        companyFax = Workbench.getFirma().getTelefax();
        companyEMail = Workbench.getFirma().getEmail();
        companyWebSite = Workbench.getFirma().getWebadresse();

        // The generation time is the moment this constructor runs.
        generationDate = new Date();

        for (EdiOrder e : edi) {
            // The EdiOrder constructor that takes an EdiOrder builds the stored object, so the
            // caller's own instance is not the one put in the list.
            orders.add(new EdiOrder(e));
        }

        // The id number is turned into text, so id 42 becomes "42".
        uniqueShipmentId = Integer.toString(IDBroker.getInstance().getNextID(SHIPMENTIDID));
    }

// ------------------------------ GETTERS/SETTERS ------------------------------
    public ArrayList<EdiOrder> getOrders() {
        // Returns the list itself, so changes made through it alter this object and what
        // BasicOrderCalculator finds on its next calc.
        return orders;
    }

    public void setOrders(ArrayList<EdiOrder> orders) {
        // Stores the given list as it is, without copying it.
        this.orders = orders;
    }

    public boolean addOrders(EdiOrder order) {
        // Appends the order itself, unlike the varargs constructor, and returns the result of
        // ArrayList.add, which is always true.
        return orders.add(order);
    }

    public String getCompanyAddress() {
        return companyAddress;
    }

    public void setCompanyAddress(String companyAddress) {
        this.companyAddress = companyAddress;
    }

    public String getCompanyAddress2() {
        return companyAddress2;
    }

    public void setCompanyAddress2(String companyAddress2) {
        this.companyAddress2 = companyAddress2;
    }

    public String getCompanyAddress3() {
        return companyAddress3;
    }

    public void setCompanyAddress3(String companyAddress3) {
        this.companyAddress3 = companyAddress3;
    }

    public String getCompanyEMail() {
        return companyEMail;
    }

    public void setCompanyEMail(String companyEMail) {
        this.companyEMail = companyEMail;
    }

    public String getCompanyEdiLocation() {
        return companyEdiLocation;
    }

    public void setCompanyEdiLocation(String companyEdiLocation) {
        this.companyEdiLocation = companyEdiLocation;
    }

    public String getCompanyFax() {
        return companyFax;
    }

    public void setCompanyFax(String companyFax) {
        this.companyFax = companyFax;
    }

    public String getCompanyName() {
        return companyName;
    }

    public void setCompanyName(String companyName) {
        this.companyName = companyName;
    }

    public String getCompanyOrgNo() {
        return companyOrgNo;
    }

    public void setCompanyOrgNo(String companyOrgNo) {
        this.companyOrgNo = companyOrgNo;
    }

    public String getCompanyPhone() {
        return companyPhone;
    }

    public void setCompanyPhone(String companyPhone) {
        this.companyPhone = companyPhone;
    }

    public String getCompanyPostDistrict() {
        return companyPostDistrict;
    }

    public void setCompanyPostDistrict(String companyPostDistrict) {
        this.companyPostDistrict = companyPostDistrict;
    }

    public String getCompanyWebSite() {
        return companyWebSite;
    }

    public void setCompanyWebSite(String companyWebSite) {
        this.companyWebSite = companyWebSite;
    }

    public String getCompanyZipCode() {
        return companyZipCode;
    }

    public void setCompanyZipCode(String companyZipCode) {
        this.companyZipCode = companyZipCode;
    }

    public String getConverterID() {
        return converterID;
    }

    public void setConverterID(String converterID) {
        this.converterID = converterID;
    }

    public Date getGenerationDate() {
        return generationDate;
    }

    public void setGenerationDate(Date generationDate) {
        this.generationDate = generationDate;
    }

    public String getUniqueShipmentId() {
        return uniqueShipmentId;
    }

    public void setUniqueShipmentId(String uniqueShipmentId) {
        this.uniqueShipmentId = uniqueShipmentId;
    }

    public static String getSHIPMENTIDID() {
        return SHIPMENTIDID;
    }

    public static void setSHIPMENTIDID(String SHIPMENTIDID) {
        // Changes the key for every BasicOrderData, not just this class's next instance.
        BasicOrderData.SHIPMENTIDID = SHIPMENTIDID;
    }

    public ConvertDescription getConvertDescription() {
        return convertDescription;
    }

    public void setConvertDescription(ConvertDescription convertDescription) {
        this.convertDescription = convertDescription;
    }

    public String getErrorMessage() {
        return errorMessage;
    }

    public void setErrorMessage(String errorMessage) {
        this.errorMessage = errorMessage;
    }

    public int getConverterParam() {
        return converterParam;
    }

    public void setConverterParam(int converterParam) {
        // Defaults to 0 until set.
        this.converterParam = converterParam;
    }

    public String getEncoding() {
        return encoding;
    }

    public void setEncoding(String encoding) {
        // Stays null unless set; neither constructor fills it.
        this.encoding = encoding;
    }
}
