/*
 * Holds a salesperson record as a Gson bean. addSelger posts it to /api/employee/add and falls
 * back to /api/employee/save when the add is refused. getSelger reads it from /api/employee/open
 * by EmployeeIDExt. showRecord and updateInfoExt are primitives, so both are always in the posted
 * JSON, as false and 0 unless set.
 */
package com.prilaren.model;

/**
 * An employee in PrilaRen.
 */
public class Employee {

    private String employeeIDExt;
    private String employeeIDText;
    private String firstname;
    private String lastname;
    private String phone;
    private String mobile;
    private String email;
    private boolean showRecord;
    private int updateInfoExt;

    public String getEmployeeIDExt() {
        return employeeIDExt;
    }

    public void setEmployeeIDExt(String employeeIDExt) {
        this.employeeIDExt = employeeIDExt;
    }

    public void setEmployeeIDText(String employeeIDText) {
        this.employeeIDText = employeeIDText;
    }

    public String getFirstname() {
        return firstname;
    }

    public void setFirstname(String firstname) {
        this.firstname = firstname;
    }

    public void setLastname(String lastname) {
        this.lastname = lastname;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setShowRecord(boolean showRecord) {
        this.showRecord = showRecord;
    }

    public void setUpdateInfoExt(int updateInfoExt) {
        this.updateInfoExt = updateInfoExt;
    }

    public String getEmployeeIDText() {
        return employeeIDText;
    }
}
