/*
 * JAXB-bound holder for one order: number, date, reference text and item lines. JAXB reads and
 * writes the fields directly, while the getters and setters let code build or inspect the same
 * values.
 */
package com.garrevex.dnb.factoring;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlSchemaType;
import javax.xml.bind.annotation.XmlType;
import javax.xml.datatype.XMLGregorianCalendar;

/**
 * propOrder fixes the child element order on output: OrderNbr, OrderDate, OrderRefTxt, then each
 * Item.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "OrderDetails", propOrder = {
        "orderNbr",
        "orderDate",
        "orderRefTxt",
        "item"
})
public class OrderDetails {

    @XmlElement(name = "OrderNbr")
    protected String orderNbr;
    @XmlElement(name = "OrderDate")
    @XmlSchemaType(name = "date")
    protected XMLGregorianCalendar orderDate;
    @XmlElement(name = "OrderRefTxt")
    protected String orderRefTxt;
    @XmlElement(name = "Item", required = true)
    protected List<ItemLine> item;


    public String getOrderNbr() {
        return orderNbr;
    }


    public void setOrderNbr(String value) {
        this.orderNbr = value;
    }


    public XMLGregorianCalendar getOrderDate() {
        return orderDate;
    }


    public void setOrderDate(XMLGregorianCalendar value) {
        this.orderDate = value;
    }


    public String getOrderRefTxt() {
        return orderRefTxt;
    }


    public void setOrderRefTxt(String value) {
        this.orderRefTxt = value;
    }


    // There is no setter, so callers add lines to this live list. A null field, for example before
    // anything was added, is replaced by an empty ArrayList, so the result is never null.
    public List<ItemLine> getItem() {
        if (item == null) {
            item = new ArrayList<>();
        }
        return this.item;
    }

}
