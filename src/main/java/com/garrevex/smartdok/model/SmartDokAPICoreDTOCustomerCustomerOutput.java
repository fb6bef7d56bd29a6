package com.garrevex.smartdok.model;

import com.google.gson.annotations.SerializedName;

/**
 * A customer as SmartDok returns it.
 */
public class SmartDokAPICoreDTOCustomerCustomerOutput {

    @SerializedName("id")
    private Integer id = null;

    public Integer getId() {
        return id;
    }
}
