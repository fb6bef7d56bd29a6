package com.garrevex.zerp.ehf.catalouge;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for ContactType complex type.
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ContactType", namespace = "urn:oasis:names:specification:ubl:schema:xsd:CommonAggregateComponents-2", propOrder = {
    "electronicMail"
})
public class ContactType {

    // This is the sole child, named ElectronicMail in the basic-components namespace. When it is
    // null the element is omitted on marshal.
    @XmlElement(name = "ElectronicMail", namespace = "urn:oasis:names:specification:ubl:schema:xsd:CommonBasicComponents-2")
    protected ElectronicMailCommonBasic electronicMail;

    /**
     * Gets the value of the electronicMail property.
     * 
     */
    public ElectronicMailCommonBasic getElectronicMail() {
        return electronicMail;
    }

    /**
     * Sets the value of the electronicMail property.
     * 
     */
    public void setElectronicMail(ElectronicMailCommonBasic value) {
        this.electronicMail = value;
    }

}
