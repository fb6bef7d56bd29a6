/*
 * Carries the string answer of the getUrl call as a JAXB-bound response element.
 */
package com.garrevex.netsocr.ws;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Response wrapper of NetsOcrWS.getUrl: the address of the OCR agreement service.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "getUrlResponse", propOrder = {"_return"})
public class GetUrlResponse {

    // Named _return because return is a Java keyword; XmlElement maps it back to the element
    // return, while propOrder refers to the Java name.
    @XmlElement(name = "return")
    protected String _return;

    public String getReturn() {
        return _return;
    }

    public void setReturn(String value) {
        this._return = value;
    }

}
