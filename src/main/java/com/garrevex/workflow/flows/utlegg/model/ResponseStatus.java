package com.garrevex.workflow.flows.utlegg.model;

import com.garrevex.restclient.expense.models.ExpenseBase;

/**
 * The answer of the expense service to an accept or move: its code and message and the expense as
 * the service now holds it, with the HTTP status and whether it was a success.
 */
public class ResponseStatus {

    /**
     * Code, message and expense have no setters in this class. Only status and ok can be set here.
     */
    private String code;
    private String message;
    private ExpenseBase expense;
    private int status;
    /**
     * Status is 0 and ok is false until they are set.
     */
    private boolean ok;

    public String getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public ExpenseBase getExpense() {
        return expense;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public boolean isOk() {
        return ok;
    }

    public void setOk(boolean ok) {
        this.ok = ok;
    }
}
