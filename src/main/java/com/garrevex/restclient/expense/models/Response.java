/*
 * Holds the code string the service returns, as after deleting an expense.
 */
package com.garrevex.restclient.expense.models;

public class Response {
    private String code;

    public String getCode() {
        return code;
    }

}
