/*
 * Pairs a department id with a department name, both plain text stored by the setters as given,
 * null included.
 */
package com.garrevex.handyman.model;

/**
 * A Handyman department.
 */
public class Department {

    private String departmentID;
    private String departmentName;

    public String getDepartmentID() {
        return departmentID;
    }

    public void setDepartmentID(String departmentID) {
        this.departmentID = departmentID;
    }

    public void setDepartmentName(String departmentName) {
        this.departmentName = departmentName;
    }
}
