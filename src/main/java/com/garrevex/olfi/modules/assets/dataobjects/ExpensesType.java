/*
 * Lists four constants, each pairing a data object class, the value stored in a rental's KUNDETYPE
 * column and the id column that AssetDAO's rental queries filter on. toString gives a label that
 * getExpensesTypeFromString maps back to the same constant, so the round trip holds for all four.
 * getExpensesTypeFromUtleie works out the type from a rental row's id fields.
 */
package com.garrevex.olfi.modules.assets.dataobjects;

import com.garrevex.dataObjects.anleggsregisterutleieObject;
import com.garrevex.dataObjects.avdelingObject;
import com.garrevex.dataObjects.kundeObject;
import com.garrevex.dataObjects.prosjektObject;
import com.garrevex.dataObjects.selgerObject;

public enum ExpensesType {

    PROJECT(prosjektObject.class, "prosjekt", "PROSJEKTID"),
    SALESPERSON(selgerObject.class, "selger", "SELGERID"),
    DEPARTMENT(avdelingObject.class, "avdeling", "AVDELINGID"),
    CUSTOMER(kundeObject.class, "kunde", "KUNDEID");

    private final Class searchClass;
    private final String tableName;
    private final String fieldName;

    private ExpensesType(Class searchClass, String tableName, String fieldName) {
        this.searchClass = searchClass;
        this.tableName = tableName;
        this.fieldName = fieldName;
    }
    
    /**
     * This is an instance method, so it must be called on some constant, but the result does not
     * depend on which one. Matching is exact and case-sensitive: any other string, such as "kunde"
     * or "Avdeling", gives DEPARTMENT, and a null input throws NullPointerException.
     */
    public ExpensesType getExpensesTypeFromString(String input) {
        if(input.equals("Kunde")) {
            return CUSTOMER;
        } else if(input.equals("Prosjekt")){
            return PROJECT;
        } else if(input.equals("Selger")){
            return SALESPERSON;
        } else {
            return DEPARTMENT;
        }
    }

    public Class getSearchClass() {
        return searchClass;
    }

    public String getTableName() {
        return tableName;
    }

    public String getFieldName() {
        return fieldName;
    }
    
    @Override
    public String toString() {
        if(this == CUSTOMER) {
            return "Kunde";
        } else if(this == PROJECT) {
            return "Prosjekt";
        } else if(this == SALESPERSON) {
            return "Selger";
        } else {
            return "Avdeling";
        }
    }
    
    /**
     * Checks run in a fixed order, so a nonzero kundeid wins even when a project id is also set.
     * With kundeid 0, prosjektid empty and selgerid "S1" the result is SALESPERSON; with all three
     * unset it is DEPARTMENT.
     */
    public static ExpensesType getExpensesTypeFromUtleie(anleggsregisterutleieObject rentedObject) {
        if(rentedObject.getKundeid() != 0) {
            return CUSTOMER;
        } else if(rentedObject.getProsjektid() != null && !rentedObject.getProsjektid().isEmpty()) {
            return PROJECT;
        } else if(rentedObject.getSelgerid() != null && !rentedObject.getSelgerid().isEmpty()) {
            return SALESPERSON;
        } else {
            return DEPARTMENT;
        }
    }
    

}
