/*
 * Holds a user to be serialized to JSON for SmartDok, including a password string and a department
 * given by id; every field is set through a setter and none is read back.
 */
package com.garrevex.smartdok.model;

import com.google.gson.annotations.SerializedName;

/**
 * A user sent to SmartDok.
 */
public class SmartDokAPICoreDTOUserUserInput {

    @SerializedName("userName")
    private String userName = null;
    @SerializedName("name")
    private String name = null;
    @SerializedName("email")
    private String email = null;
    @SerializedName("phoneNumber")
    private String phoneNumber = null;
    @SerializedName("employeeNo")
    private String employeeNo = null;
    /**
     * departmentId is an Integer, so null stays distinct from zero.
     */
    @SerializedName("departmentId")
    private Integer departmentId = null;
    /**
     * password is a plain String field, so the value set here is what any Gson serialization of
     * this object writes.
     */
    @SerializedName("password")
    private String password = null;

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

    public void setEmployeeNo(String employeeNo) {
        this.employeeNo = employeeNo;
    }

    public void setDepartmentId(Integer departmentId) {
        this.departmentId = departmentId;
    }

    public void setPassword(String password) {
        this.password = password;
    }
}
