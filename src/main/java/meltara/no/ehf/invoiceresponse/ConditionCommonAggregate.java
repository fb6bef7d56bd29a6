package meltara.no.ehf.invoiceresponse;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for ConditionType complex type.
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ConditionType", namespace = "urn:oasis:names:specification:ubl:schema:xsd:CommonAggregateComponents-2", propOrder = {
    "attributeID",
    "descriptions"
})
@XmlRootElement(name = "Condition", namespace = "urn:oasis:names:specification:ubl:schema:xsd:CommonAggregateComponents-2")
public class ConditionCommonAggregate {

    // This element is bound in the CommonBasicComponents namespace, not in the aggregate namespace
    // of this type. An AttributeID in any other namespace is not bound to this field on unmarshal.
    @XmlElement(name = "AttributeID", namespace = "urn:oasis:names:specification:ubl:schema:xsd:CommonBasicComponents-2")
    protected AttributeIDCommonBasic attributeID;
    @XmlElement(name = "Description", namespace = "urn:oasis:names:specification:ubl:schema:xsd:CommonBasicComponents-2")
    protected List<DescriptionCommonBasic> descriptions;

    /**
     * Gets the value of the attributeID property.
     * 
     */
    public AttributeIDCommonBasic getAttributeID() {
        return attributeID;
    }

    /**
     * Sets the value of the attributeID property.
     * 
     */
    public void setAttributeID(AttributeIDCommonBasic value) {
        this.attributeID = value;
    }

    /**
     * Gets the value of the descriptions property.
     * 
     * <p>The live list is returned, so an element added to it is marshalled.
     * 
     */
    public List<DescriptionCommonBasic> getDescriptions() {
        // The list is created on first access, so callers never get null. An empty list writes no
        // Description element, the same as null.
        if (descriptions == null) {
            // There is no setter, so contents are changed only through the list this returns.
            descriptions = new ArrayList<DescriptionCommonBasic>();
        }
        return this.descriptions;
    }

}
