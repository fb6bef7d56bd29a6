package meltara.no.order;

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
    "name",
    "telephone",
    "electronicMail"
})
public class ContactType {

    // With field access these annotations drive the binding, and propOrder lists field names, so
    // renaming a field means updating propOrder too. Elements are written in the order Name,
    // Telephone, ElectronicMail.
    @XmlElement(name = "Name", namespace = "urn:oasis:names:specification:ubl:schema:xsd:CommonBasicComponents-2")
    protected NameCommonBasic name;
    // These elements live in the basic-components namespace, not the aggregate namespace of this
    // type. A mismatched namespace leaves the field null on unmarshal.
    @XmlElement(name = "Telephone", namespace = "urn:oasis:names:specification:ubl:schema:xsd:CommonBasicComponents-2")
    protected TelephoneCommonBasic telephone;
    @XmlElement(name = "ElectronicMail", namespace = "urn:oasis:names:specification:ubl:schema:xsd:CommonBasicComponents-2")
    protected ElectronicMailCommonBasic electronicMail;

    /**
     * Gets the value of the name property.
     * 
     */
    public NameCommonBasic getName() {
        return name;
    }

    /**
     * Sets the value of the name property.
     * 
     */
    public void setName(NameCommonBasic value) {
        this.name = value;
    }

    /**
     * Gets the value of the telephone property.
     * 
     */
    public TelephoneCommonBasic getTelephone() {
        return telephone;
    }

    /**
     * Sets the value of the telephone property.
     * 
     */
    public void setTelephone(TelephoneCommonBasic value) {
        this.telephone = value;
    }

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
