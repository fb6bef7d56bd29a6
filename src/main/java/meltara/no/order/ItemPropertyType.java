package meltara.no.order;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for ItemPropertyType complex type.
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ItemPropertyType", namespace = "urn:oasis:names:specification:ubl:schema:xsd:CommonAggregateComponents-2", propOrder = {
    "name",
    "nameCode",
    "value"
})
public class ItemPropertyType {

    // All three children are basic components and are written in propOrder: Name, NameCode, then
    // Value. A field left null is omitted from the XML.
    @XmlElement(name = "Name", namespace = "urn:oasis:names:specification:ubl:schema:xsd:CommonBasicComponents-2")
    protected NameCommonBasic name;
    @XmlElement(name = "NameCode", namespace = "urn:oasis:names:specification:ubl:schema:xsd:CommonBasicComponents-2")
    protected NameCodeCommonBasic nameCode;
    @XmlElement(name = "Value", namespace = "urn:oasis:names:specification:ubl:schema:xsd:CommonBasicComponents-2")
    protected ValueCommonBasic value;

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
     * Gets the value of the nameCode property.
     * 
     */
    public NameCodeCommonBasic getNameCode() {
        return nameCode;
    }

    /**
     * Sets the value of the nameCode property.
     * 
     */
    public void setNameCode(NameCodeCommonBasic value) {
        this.nameCode = value;
    }

    /**
     * Gets the value of the value property.
     * 
     */
    public ValueCommonBasic getValue() {
        return value;
    }

    /**
     * Sets the value of the value property.
     * 
     */
    public void setValue(ValueCommonBasic value) {
        // The parameter shadows the field, so the this prefix is needed. Without it the assignment
        // would change only the parameter.
        this.value = value;
    }

}
