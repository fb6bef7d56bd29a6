/*
 * Receives a user deserialized from SmartDok JSON; the same class is nested in consumption and
 * transportation records and listed in pages of users.
 */
package com.garrevex.smartdok.model;

import com.google.gson.annotations.SerializedName;

import java.util.UUID;

/**
 * A user as SmartDok returns it.
 */
public class SmartDokAPICoreDTOUserUserOutput {

    /**
     * Unlike the other output ids, the user id is a UUID, not an Integer.
     */
    @SerializedName("id")
    private UUID id = null;
    @SerializedName("userName")
    private String userName = null;
    @SerializedName("email")
    private String email = null;
    @SerializedName("employeeNo")
    private String employeeNo = null;

    public UUID getId() {
        return id;
    }

    public String getUserName() {
        return userName;
    }

    public String getEmail() {
        return email;
    }

    public String getEmployeeNo() {
        return employeeNo;
    }
}
