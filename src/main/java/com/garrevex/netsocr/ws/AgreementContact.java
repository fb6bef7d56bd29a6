/*
 * Holds the contact person of an OCR agreement as a JAXB-bound bean, read and written through its
 * fields, with the elements in the order email, name, telephone.
 */
package com.garrevex.netsocr.ws;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

/**
 * The contact person of an OCR agreement.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "agreementContact", propOrder = {"email", "name", "telephone"})
public class AgreementContact {

    // JAXB binds these fields directly, so the accessors play no part in the XML, and with no
    // XmlElement naming them each element takes the field's name.
    protected String email;
    protected String name;
    protected String telephone;

    public String getEmail() {
        return email;
    }

    public void setEmail(String value) {
        this.email = value;
    }

    public String getName() {
        return name;
    }

    public void setName(String value) {
        this.name = value;
    }

    public String getTelephone() {
        return telephone;
    }

    public void setTelephone(String value) {
        this.telephone = value;
    }

}
