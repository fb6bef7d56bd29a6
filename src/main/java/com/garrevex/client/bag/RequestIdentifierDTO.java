package com.garrevex.client.bag;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlSeeAlso;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for requestIdentifierDTO complex type.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "requestIdentifierDTO", propOrder = {
    "requesterId"
})
@XmlSeeAlso({
    // These three subclasses carry the requester id, and JAXB learns of them through this list.
    ProductDTO.class,
    SupplierDTO.class,
    CustomerDTO.class
})
public class RequestIdentifierDTO
    extends BaseDTO
{

    // This is a primitive long, so an unset value marshals as 0 and is never omitted as null.
    protected long requesterId;

    /**
     * Gets the value of the requesterId property.
     * 
     */
    public long getRequesterId() {
        return requesterId;
    }

    /**
     * Sets the value of the requesterId property.
     * 
     */
    public void setRequesterId(long value) {
        this.requesterId = value;
    }

}
