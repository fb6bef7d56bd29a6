/*
 * Read-only pair of company id and name, both typed as Object, with no setters.
 */
package com.garrevex.restclient.hosting.models;

public class Company {
    private Object companyId;
    private Object companyName;

    public Object getCompanyId() {
        return companyId;
    }

    public Object getCompanyName() {
        return companyName;
    }

}
