/*
 * Holds one success flag with no setter; it reads false until field-level XML binding fills it.
 */
package com.garrevex.web.client.config;

public class UpdateSalaryCodeResponse {
    private boolean success;

    public boolean isSuccess() {
        return success;
    }

}
