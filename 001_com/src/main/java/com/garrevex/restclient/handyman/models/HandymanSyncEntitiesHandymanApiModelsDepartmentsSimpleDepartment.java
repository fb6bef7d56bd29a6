package com.garrevex.restclient.handyman.models;

public class HandymanSyncEntitiesHandymanApiModelsDepartmentsSimpleDepartment {
    private String departmentID;
    private Object hsId;
    private String departmentName;

    public String getDepartmentID() {
        return departmentID;
    }

    public void setDepartmentID(String departmentID) {
        this.departmentID = departmentID;
    }

    public Object getHsId() {
        return hsId;
    }

    public void setDepartmentName(String departmentName) {
        this.departmentName = departmentName;
    }

}
