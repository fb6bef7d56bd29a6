package com.garrevex.iso20022.pain_001_001_03;

public class Party6Choice {
    private OrganisationIdentification4 orgId;

    public void setOrgId(OrganisationIdentification4 orgId) {
        this.orgId = orgId;
    }

}
