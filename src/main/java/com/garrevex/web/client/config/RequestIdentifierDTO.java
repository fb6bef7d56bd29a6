/*
 * Adds a requesterId to BaseDTO and, through @XmlSeeAlso, registers the five listed DTO classes
 * with JAXB; SalaryCodeDTO and SalaryReportingCodeDTO extend it and inherit the field.
 */
package com.garrevex.web.client.config;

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
    SalaryReportingCodeDTO.class,
    AccountingCodeDTO.class,
    UnitDTO.class,
    SalaryCodeDTO.class,
    LedgerAccountDTO.class
})
public class RequestIdentifierDTO extends BaseDTO {


    // A primitive long, so an absent requesterId element reads as 0 and the element is always
    // written.
    protected long requesterId;

    public long getRequesterId() {
        return requesterId;
    }

    public void setRequesterId(long value) {
        this.requesterId = value;
    }

}
