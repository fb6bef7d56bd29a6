/*
 * Holds one employee's number, name, phone, email and SMS email as text, plus references to a
 * Department and a License. The setters store each value as given, with no checks. The Department
 * and License objects are kept by reference, so later changes to them show here.
 */
package com.garrevex.handyman.model;

/**
 * A Handyman employee.
 */
public class Employee {

    private String employeeNo;
    private String employeeName;
    private String telephone;
    private String email;
    private String SMSEmail;
    private Department department;
    private License license;

    public String getEmployeeNo() {
        return employeeNo;
    }

    public void setEmployeeNo(String employeeNo) {
        this.employeeNo = employeeNo;
    }

    public void setEmployeeName(String employeeName) {
        this.employeeName = employeeName;
    }

    public void setTelephone(String telephone) {
        this.telephone = telephone;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setSMSEmail(String SMSEmail) {
        this.SMSEmail = SMSEmail;
    }

    public void setDepartment(Department department) {
        this.department = department;
    }

    public void setLicense(License license) {
        this.license = license;
    }
}
