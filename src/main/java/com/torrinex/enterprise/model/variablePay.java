/*
 * Forms the root element of the variable pay export: three header strings followed by the
 * transactions, each written as a repeated transaction element directly under variablePay. Unlike
 * accDimensions, the list is set whole from outside and is not created on demand.
 */
package com.torrinex.enterprise.model;

import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * The variable pay sent to the HRM system: a list of hour transactions.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {"exportType", "identificator", "responseType", "transaction"})
@XmlRootElement(name = "variablePay")
public class variablePay {

    @XmlElement(name = "exportType")
    protected String exportType;
    @XmlElement(name = "identificator")
    protected String identificator;
    @XmlElement(name = "responseType")
    protected String responseType;
    // The list passed to setTransaction is kept by reference; if it is null, no transaction
    // elements are written.
    @XmlElement(name = "transaction")
    protected List<transaction> transaction;

    public void setExportType(String value) {
        this.exportType = value;
    }

    public void setIdentificator(String value) {
        this.identificator = value;
    }

    public void setResponseType(String value) {
        this.responseType = value;
    }

    public void setTransaction(List<transaction> value) {
        this.transaction = value;
    }
}
