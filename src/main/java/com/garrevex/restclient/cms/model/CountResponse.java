/*
 * Carries a code and a count; count stays null when absent from JSON.
 */
package com.garrevex.restclient.cms.model;

public class CountResponse {
    private String code;
    private Long count;

    public String getCode() {
        return code;
    }

    public Long getCount() {
        return count;
    }

}
