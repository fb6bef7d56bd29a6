/*
 * Holds three budget strings, aar, budget type and name, each stored by a plain setter with no
 * checks; null is accepted.
 */
package com.garrevex.web.client;

public class BudgetDTO {
    private String aar;
    private String budgetType;
    private String name;

    public void setAar(String aar) {
        this.aar = aar;
    }

    public void setBudgetType(String budgetType) {
        this.budgetType = budgetType;
    }

    public void setName(String name) {
        this.name = name;
    }

}
