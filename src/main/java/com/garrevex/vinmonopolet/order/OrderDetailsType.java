package com.garrevex.vinmonopolet.order;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for OrderDetailsType complex type.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "OrderDetailsType", propOrder = {
        "baseItemDetails"
})
public class OrderDetailsType {
    // required = true is not enforced on marshalling; an empty list writes no BaseItemDetails
    // elements.
    @XmlElement(name = "BaseItemDetails", required = true)
    protected List<OrderItemsType> baseItemDetails;

    /**
     * Gets the value of the baseItemDetails property.
     * <p>
     * <p>
     * This accessor method returns a reference to the live list,
     * not a snapshot. Therefore any modification you make to the
     * returned list will be present inside the JAXB object.
     * This is why there is not a <CODE>set</CODE> method for the baseItemDetails property.
     * <p>
     * <p>
     * For example, to add a new item, do as follows:
     * <pre>
     *    getBaseItemDetails().add(newItem);
     * </pre>
     * <p>
     * <p>
     * <p>
     * Objects of the following type(s) are allowed in the list
     * {@link OrderItemsType }
     */
    public List<OrderItemsType> getBaseItemDetails() {
        // The list is created lazily so the getter never returns null; JAXB also fills in this
        // same list during unmarshalling.
        if (baseItemDetails == null) {
            baseItemDetails = new ArrayList<>();
        }
        // Changes made to the returned list change this object directly, since no copy is made.
        return this.baseItemDetails;
    }

}
