/*
 * Carries the id of a created salary code as a boxed Long, null when absent.
 */
package com.garrevex.web.client.config;

public class CreateSalaryCodeResponse {
    private Long salaryCodeId;

    public Long getSalaryCodeId() {
        return salaryCodeId;
    }

}
