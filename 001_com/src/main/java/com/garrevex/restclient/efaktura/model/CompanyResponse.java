package com.garrevex.restclient.efaktura.model;

public class CompanyResponse {
    private boolean code;
    private Object company;

    public boolean getCode() {
        return code;
    }

    public Object getCompany() {
        return company;
    }

}
