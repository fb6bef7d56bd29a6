/*
 * Read-only member office entry: id, name and activation date as an XMLGregorianCalendar, with no
 * setters.
 */
package com.garrevex.web.client.users;

import javax.xml.datatype.XMLGregorianCalendar;

public class MemberOfficeDTO {
    private XMLGregorianCalendar activationDate;
    private Long id;
    private String name;

    public XMLGregorianCalendar getActivationDate() {
        return activationDate;
    }

    public Long getId() {
        return id;
    }

    public String getName() {
        return name;
    }

}
