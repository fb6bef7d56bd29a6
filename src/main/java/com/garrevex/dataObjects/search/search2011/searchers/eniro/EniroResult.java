package com.garrevex.dataObjects.search.search2011.searchers.eniro;

import com.garrevex.olfi.tool.maps.GPSLocation;
import com.garrevex.olfi.tool.maps.GPSPoint;

/**
 * A single directory hit. Every field may be null except gpsLocation, which starts at a fixed
 * point.
 */
public class EniroResult {

    /**
     * Display text is returned by toString, so string concatenation shows the Norwegian label
     * rather than the constant name.
     */
    public enum EniroResultType {

        COMPANY("Selskap"),
        CITIZEN("Privatperson"),
        GOVERNMENT("Statlig organisasjon");
        private final String visualText;

        private EniroResultType(String visualText) {
            this.visualText = visualText;
        }

        public String getVisualText() {
            return visualText;
        }

        @Override
        public String toString() {
            return visualText;
        }
    }
    // <editor-fold defaultstate="collapsed" desc="properties">
    private String eniroId,  name,  addressOne;
    private EniroResultType resultType;
    private String zipCode,  zipCodeName,  county,  municipality;
    private String phoneNumber,  cellPhoneNumber,  faxNumber;
    private String businessCode;
    /**
     * Default location given as longitude 10.81302 and latitude 59.92464, used when none is set.
     * The order follows the GPSPoint constructor.
     */
    private GPSLocation gpsLocation = new GPSPoint(10.81302, 59.92464);
    /**
     * A non-null value marks the result as already existing in Garrevex. The renderer, the
     * hide-existing filter and selectEniroData all branch on it.
     */
    private String garrevexId = null;
    // </editor-fold>

    /**
     * @return the addressOne
     */
    public String getAddressOne() {
        return addressOne;
    }

    /**
     * @param addressOne the addressOne to set
     */
    public void setAddressOne(String addressOne) {
        this.addressOne = addressOne;
    }

    /**
     * @return the businessCode
     */
    public String getBusinessCode() {
        return businessCode;
    }

    /**
     * @param businessCode the businessCode to set
     */
    public void setBusinessCode(String businessCode) {
        this.businessCode = businessCode;
    }

    /**
     * @return the cellPhoneNumber
     */
    public String getCellPhoneNumber() {
        return cellPhoneNumber;
    }

    /**
     * @param cellPhoneNumber the cellPhoneNumber to set
     */
    public void setCellPhoneNumber(String cellPhoneNumber) {
        this.cellPhoneNumber = cellPhoneNumber;
    }

    /**
     * @return the county
     */
    public String getCounty() {
        return county;
    }

    /**
     * @param county the county to set
     */
    public void setCounty(String county) {
        this.county = county;
    }

    /**
     * @return the eniroId
     */
    public String getEniroId() {
        return eniroId;
    }

    /**
     * @param eniroId the eniroId to set
     */
    public void setEniroId(String eniroId) {
        this.eniroId = eniroId;
    }

    /**
     * @return the faxNumber
     */
    public String getFaxNumber() {
        return faxNumber;
    }

    /**
     * @param faxNumber the faxNumber to set
     */
    public void setFaxNumber(String faxNumber) {
        this.faxNumber = faxNumber;
    }

    /**
     * @return the municipality
     */
    public String getMunicipality() {
        return municipality;
    }

    /**
     * @param municipality the municipality to set
     */
    public void setMunicipality(String municipality) {
        this.municipality = municipality;
    }

    /**
     * @return the name
     */
    public String getName() {
        return name;
    }

    /**
     * @param name the name to set
     */
    public void setName(String name) {
        this.name = name;
    }

    /**
     * @return the phoneNumber
     */
    public String getPhoneNumber() {
        return phoneNumber;
    }

    /**
     * @param phoneNumber the phoneNumber to set
     */
    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

    /**
     * @return the resultType
     */
    public EniroResultType getResultType() {
        return resultType;
    }

    /**
     * @param resultType the resultType to set
     */
    public void setResultType(EniroResultType resultType) {
        this.resultType = resultType;
    }

    /**
     * @return the zipCode
     */
    public String getZipCode() {
        return zipCode;
    }

    /**
     * @param zipCode the zipCode to set
     */
    public void setZipCode(String zipCode) {
        this.zipCode = zipCode;
    }

    /**
     * @return the zipCodeName
     */
    public String getZipCodeName() {
        return zipCodeName;
    }

    /**
     * @param zipCodeName the zipCodeName to set
     */
    public void setZipCodeName(String zipCodeName) {
        this.zipCodeName = zipCodeName;
    }

    /**
     * @return the garrevexId
     */
    public String getGarrevexId() {
        return garrevexId;
    }

    /**
     * @param garrevexId the garrevexId to set
     */
    public void setGarrevexId(String garrevexId) {
        this.garrevexId = garrevexId;
    }

    /**
     * @return the gpsLocation
     */
    public GPSLocation getGpsLocation() {
        return gpsLocation;
    }

    /**
     * @param gpsLocation the gpsLocation to set
     */
    public void setGpsLocation(GPSLocation gpsLocation) {
        this.gpsLocation = gpsLocation;
    }
}
