package com.garrevex.iso20022.pain_002_001_03;

public class GenericOrganisationIdentification1 {
    private Object id;
    private Object schmeNm;

    public Object getId() {
        return id;
    }

    public Object getSchmeNm() {
        return schmeNm;
    }

}
