/*
 * Pairs a status code with the company it describes; either may be null.
 */
package com.garrevex.restclient.efaktura.model;

public class CompanyResponse {
    private Integer code;
    private Company company;

    public Integer getCode() {
        return code;
    }

    public Company getCompany() {
        return company;
    }

}
