/*
 * Carries one order reference as three text elements, TaCreateNmbr, OrderID and HeadID, written
 * and read in that order under an OrderInfo root element. JAXB binds the fields directly, so the
 * accessors are plain pass-throughs for code that builds or reads the record.
 */
package com.garrevex.nixdorf.imp;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {
    "taCreateNmbr",
    "orderID",
    "headID"
})
@XmlRootElement(name = "OrderInfo")
public class OrderInfo {

    // required only marks the element as mandatory in a generated schema. Without schema
    // validation, a missing element simply leaves the field null.
    @XmlElement(name = "TaCreateNmbr", required = true)
    protected String taCreateNmbr;
    @XmlElement(name = "OrderID", required = true)
    protected String orderID;
    @XmlElement(name = "HeadID", required = true)
    protected String headID;

    
    public String getTaCreateNmbr() {
        return taCreateNmbr;
    }

    
    public void setTaCreateNmbr(String value) {
        this.taCreateNmbr = value;
    }

    
    public String getOrderID() {
        return orderID;
    }

    
    public void setOrderID(String value) {
        this.orderID = value;
    }

    
    public String getHeadID() {
        return headID;
    }

    
    public void setHeadID(String value) {
        this.headID = value;
    }

}
