package com.garrevex.client.nets;

public class CremulNadDTO {
    private String addressLine1;
    private String addressLine2;
    private String addressLine3;
    private String addressLine4;
    private String addressLine5;
    private String city;
    private Object partyName1;
    private Object partyName2;
    private Object partyName3;
    private Object partyQualifier;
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

    public Object getPartyName1() {
        return partyName1;
    }

    public Object getPartyName2() {
        return partyName2;
    }

    public Object getPartyName3() {
        return partyName3;
    }

    public Object getPartyQualifier() {
        return partyQualifier;
    }

    public String getPostCodeId() {
        return postCodeId;
    }

}
