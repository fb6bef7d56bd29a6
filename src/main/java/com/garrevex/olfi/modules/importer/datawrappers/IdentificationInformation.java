/*
 * Holds an identifier together with the scheme that qualifies it: the scheme id, the scheme name
 * and the agency name. All four fields start null. They are protected rather than private, so
 * subclasses and classes in this package can read or write them without going through the setters.
 */
package com.garrevex.olfi.modules.importer.datawrappers;

public class IdentificationInformation {

    protected String identificationInformation;
    protected String schemeId;
    protected String schemeName;
    protected String schemeAgencyName;

    public String getIdentificationInformation() {
        return identificationInformation;
    }

    public void setIdentificationInformation(String identificationInformation) {
        this.identificationInformation = identificationInformation;
    }

    public String getSchemeId() {
        return schemeId;
    }

    public void setSchemeId(String value) {
        this.schemeId = value;
    }

    public String getSchemeName() {
        return schemeName;
    }

    public void setSchemeName(String value) {
        this.schemeName = value;
    }

    public String getSchemeAgencyName() {
        return schemeAgencyName;
    }

    public void setSchemeAgencyName(String value) {
        this.schemeAgencyName = value;
    }

}
