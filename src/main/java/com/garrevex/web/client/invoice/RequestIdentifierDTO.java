/*
 * Base request type that carries only the requester's id; subtypes add their own fields.
 */
package com.garrevex.web.client.invoice;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlSeeAlso;
import javax.xml.bind.annotation.XmlType;

/**
 * Only `requesterId` is included; subclasses extend with their own fields.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "requestIdentifierDTO", propOrder = {
    "requesterId"
})
@XmlSeeAlso({
    // Listing the subclasses here binds them into the same JAXB context, so an instance of one can
    // be marshalled or unmarshalled where this type is declared.
    LedgerGroupDTO.class,
    AssetsDTO.class,
    LedgerAccountDTO.class,
    DimensionDTO.class
})
public class RequestIdentifierDTO extends BaseDTO {

    // Primitive long, so an unset requester reads as 0.
    protected long requesterId;

    public long getRequesterId() { return requesterId; }
    public void setRequesterId(long value) { this.requesterId = value; }
}
