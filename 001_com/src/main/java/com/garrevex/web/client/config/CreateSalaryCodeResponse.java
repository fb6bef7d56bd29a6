package com.garrevex.web.client.config;

public class CreateSalaryCodeResponse {
    private Object salaryCodeId;

    public Object getSalaryCodeId() {
        return salaryCodeId;
    }

}
