/*
 * Holds a postal address as eight separate string fields on top of BaseDTO, each read and written
 * through its own getter and setter with no validation, trimming or conversion, so the object
 * stays partial until every needed setter has been called.
 */
package meltara.no.dto;

/**
 * A postal address as it is read from or written to an EHF document.
 */
public class AddressDTO extends BaseDTO {

    private String streetName;
    private String additionalStreetName;
    private String postalBox;
    private String buildingNumber;
    /**
     * Kept as a String, so a postal code such as 0150 keeps its leading zero.
     */
    private String postalZone;
    private String cityName;
    /**
     * Stored exactly as given; no code format is checked here.
     */
    private String countryCode;
    private String gln;

    /**
     * Leaves every field null until its setter is called.
     */
    public AddressDTO() {
    }

    public String getStreetName() {
        return streetName;
    }

    public void setStreetName(String streetName) {
        this.streetName = streetName;
    }

    public String getAdditionalStreetName() {
        return additionalStreetName;
    }

    public void setAdditionalStreetName(String additionalStreetName) {
        this.additionalStreetName = additionalStreetName;
    }

    public String getPostalBox() {
        return postalBox;
    }

    public void setPostalBox(String postalBox) {
        this.postalBox = postalBox;
    }

    public String getBuildingNumber() {
        return buildingNumber;
    }

    public void setBuildingNumber(String buildingNumber) {
        this.buildingNumber = buildingNumber;
    }

    public String getPostalZone() {
        return postalZone;
    }

    public void setPostalZone(String postalZone) {
        this.postalZone = postalZone;
    }

    public String getCityName() {
        return cityName;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public String getCountryCode() {
        return countryCode;
    }

    public void setCountryCode(String countryCode) {
        this.countryCode = countryCode;
    }

    public String getGln() {
        return gln;
    }

    /**
     * Replaces any earlier value, including with null.
     */
    public void setGln(String gln) {
        this.gln = gln;
    }
}
