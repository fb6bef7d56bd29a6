package com.garrevex.iso20022.pain_001_001_03;

public class GenericOrganisationIdentification1 {
    private String id;
    private OrganisationIdentificationSchemeName1Choice schmeNm;

    public void setId(String id) {
        this.id = id;
    }

    public void setSchmeNm(OrganisationIdentificationSchemeName1Choice schmeNm) {
        this.schmeNm = schmeNm;
    }

}
