/*
 * Carries the single boolean argument of the getUrl web-service call as a JAXB-bound request
 * element.
 */
package com.garrevex.netsocr.ws;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

/**
 * Request wrapper of NetsOcrWS.getUrl: arg0 chooses the test address.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "getUrl", propOrder = {"arg0"})
public class GetUrl {

    // A primitive, so an argument never set is sent as false.
    protected boolean arg0;

    public boolean isArg0() {
        return arg0;
    }

    public void setArg0(boolean value) {
        this.arg0 = value;
    }

}
