/*
 * Holds one contact person's name, phone numbers and e-mail as a plain bean with no checks; every
 * field stays null until its setter runs.
 */
package com.garrevex.olfi.modules.dashboardgadgets.customer.contactpersons;

/**
 * One contact person of a customer, read from kontaktpers by SimpleContactPersonFactory.
 */
public class SimpleContactPerson {

    private String name;
    /**
     * Kept apart from cellPhone; neither falls back to the other.
     */
    private String phone;
    private String cellPhone;
    private String email;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getCellPhone() {
        return cellPhone;
    }

    public void setCellPhone(String cellPhone) {
        this.cellPhone = cellPhone;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }
}
