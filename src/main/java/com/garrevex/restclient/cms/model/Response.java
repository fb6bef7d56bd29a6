/*
 * Carries a code and a message read from JSON; either may be null.
 */
package com.garrevex.restclient.cms.model;

public class Response {
    private String code;
    private String message;

    public String getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

}
