package com.prilaren.model;

/**
 * The answer of PrilaRen to a save: its status ("OK") and result.
 */
public class ResultModel {

    /**
     * Callers compare status with "OK", ignoring case. result holds untyped JSON.
     */
    private String status;
    private Object result;

    public String getStatus() {
        return status;
    }

    public Object getResult() {
        return result;
    }
}
