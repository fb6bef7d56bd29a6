/*
 * Carries a department's id and name between Java and the service's JSON. hsId has only a getter,
 * so it is filled only from parsed answers.
 */
package com.garrevex.restclient.handyman.models;

public class HandymanSyncEntitiesHandymanApiModelsDepartmentsSimpleDepartment {
    private String departmentID;
    private Integer hsId;
    private String departmentName;

    public String getDepartmentID() {
        return departmentID;
    }

    public void setDepartmentID(String departmentID) {
        this.departmentID = departmentID;
    }

    public Integer getHsId() {
        return hsId;
    }

    public void setDepartmentName(String departmentName) {
        this.departmentName = departmentName;
    }

}
