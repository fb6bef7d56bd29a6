package com.garrevex.iso20022.camt_054_001_02;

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
