/*
 * Carries an employee record for the service's JSON: name, number, contact details, a reference to
 * a department and a license. Gson reads and writes the private fields directly, so setter-only
 * fields still reach bodies once they are set.
 */
package com.garrevex.restclient.handyman.models;

public class HandymanSyncEntitiesHandymanApiModelsEmployeesEmployee {
    private String employeeName;
    private String employeeNo;
    /**
     * No setter; it is set only when Gson parses an answer.
     */
    private Integer hsId;
    private HandymanSyncEntitiesHandymanApiModelsEntity departmentReference;
    private String email;
    /**
     * A nested object, serialized inline as a JSON object when it is not null.
     */
    private HandymanSyncEntitiesHandymanApiModelsEmployeesEmployeeLicense license;
    private String smSEmail;
    private String telephone;

    public String getEmployeeName() {
        return employeeName;
    }

    public void setEmployeeName(String employeeName) {
        this.employeeName = employeeName;
    }

    public String getEmployeeNo() {
        return employeeNo;
    }

    public void setEmployeeNo(String employeeNo) {
        this.employeeNo = employeeNo;
    }

    public Integer getHsId() {
        return hsId;
    }

    public void setDepartmentReference(HandymanSyncEntitiesHandymanApiModelsEntity departmentReference) {
        this.departmentReference = departmentReference;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setLicense(HandymanSyncEntitiesHandymanApiModelsEmployeesEmployeeLicense license) {
        this.license = license;
    }

    public void setSmSEmail(String smSEmail) {
        this.smSEmail = smSEmail;
    }

    public void setTelephone(String telephone) {
        this.telephone = telephone;
    }

}
