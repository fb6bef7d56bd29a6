/*
 * Holds one party's name and address as read from XML: a qualifier, three name lines, five address
 * lines, a city and a post code id, all Strings with getters only. The lines are kept separately
 * and never joined, and absent ones are null.
 */
package com.garrevex.client.nets;

public class CremulNadDTO {
    private String addressLine1;
    private String addressLine2;
    private String addressLine3;
    private String addressLine4;
    private String addressLine5;
    private String city;
    private String partyName1;
    private String partyName2;
    private String partyName3;
    /**
     * Returned as given; no values are checked or mapped here.
     */
    private String partyQualifier;
    private String postCodeId;

    public String getAddressLine1() {
        return addressLine1;
    }

    public String getAddressLine2() {
        return addressLine2;
    }

    public String getAddressLine3() {
        return addressLine3;
    }

    public String getAddressLine4() {
        return addressLine4;
    }

    public String getAddressLine5() {
        return addressLine5;
    }

    public String getCity() {
        return city;
    }

    public String getPartyName1() {
        return partyName1;
    }

    public String getPartyName2() {
        return partyName2;
    }

    public String getPartyName3() {
        return partyName3;
    }

    public String getPartyQualifier() {
        return partyQualifier;
    }

    public String getPostCodeId() {
        return postCodeId;
    }

}
