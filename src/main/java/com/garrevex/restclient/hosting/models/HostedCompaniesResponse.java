/*
 * Holds a code, a message and a list of companies, with getters only.
 */
package com.garrevex.restclient.hosting.models;

import java.util.ArrayList;
import java.util.List;

public class HostedCompaniesResponse {
    private Object code;
    private List<Company> hostedCompanies;
    private Object message;

    public Object getCode() {
        return code;
    }

    public List<Company> getHostedCompanies() {
        // A null list is replaced by an empty one and stored. Callers can loop over the result
        // without a null check, and companies added to it stay in this response.
        if (hostedCompanies == null) {
            hostedCompanies = new ArrayList<Company>();
        }
        return hostedCompanies;
    }

    public Object getMessage() {
        return message;
    }

}
