/*
 * Three free-text address lines on top of BaseModel, exposed through getters only; each returns
 * null when its line is absent.
 */
package com.garrevex.web.client.invoice;

public class Address extends BaseModel {
    private String address1;
    private String address2;
    private String address3;

    public String getAddress1() {
        return address1;
    }

    public String getAddress2() {
        return address2;
    }

    public String getAddress3() {
        return address3;
    }

}
