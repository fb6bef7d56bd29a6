/*
 * Holds one contact person's name, phone numbers, email and back-office id for sending as JSON.
 * Only setters exist; Gson reads the private fields directly and leaves unset ones out of the
 * body.
 */
package com.garrevex.restclient.handyman.models;

public class HandymanSyncEntitiesHandymanApiModelsContactsContact {
    private String backOfficeId;
    private String cellPhoneNumber;
    private String contactName;
    private String email;
    private String phoneNumber;

    public void setBackOfficeId(String backOfficeId) {
        this.backOfficeId = backOfficeId;
    }

    public void setCellPhoneNumber(String cellPhoneNumber) {
        this.cellPhoneNumber = cellPhoneNumber;
    }

    public void setContactName(String contactName) {
        this.contactName = contactName;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

}
