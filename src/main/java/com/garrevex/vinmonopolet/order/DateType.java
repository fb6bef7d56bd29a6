package com.garrevex.vinmonopolet.order;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlSchemaType;
import javax.xml.bind.annotation.XmlType;
import javax.xml.datatype.XMLGregorianCalendar;

/**
 * <p>Java class for DateType complex type.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "DateType", propOrder = {
        "dateCode",
        "date",
        "time"
})
public class DateType {
    // Optional qualifier element; it is written before Date because of propOrder.
    @XmlElement(name = "DateCode")
    protected String dateCode;
    // required = true marks Date as mandatory in the schema, but JAXB does not reject a null value
    // here; the element is simply left out.
    @XmlElement(name = "Date", required = true)
    @XmlSchemaType(name = "date")
    protected XMLGregorianCalendar date;
    // The xs:time schema type means only the time-of-day fields of this calendar are marshalled.
    @XmlElement(name = "Time")
    @XmlSchemaType(name = "time")
    protected XMLGregorianCalendar time;

    /**
     * Gets the value of the dateCode property.
     *
     * @return possible object is
     * {@link String }
     */
    public String getDateCode() {
        return dateCode;
    }

    /**
     * Sets the value of the dateCode property.
     *
     * @param value allowed object is
     *              {@link String }
     */
    public void setDateCode(String value) {
        dateCode = value;
    }

    /**
     * Gets the value of the date property.
     *
     * @return possible object is
     * {@link XMLGregorianCalendar }
     */
    public XMLGregorianCalendar getDate() {
        return date;
    }

    /**
     * Sets the value of the date property.
     *
     * @param value allowed object is
     *              {@link XMLGregorianCalendar }
     */
    public void setDate(XMLGregorianCalendar value) {
        // Only the year, month and day fields are written, because of the xs:date schema type.
        date = value;
    }

    /**
     * Gets the value of the time property.
     *
     * @return possible object is
     * {@link XMLGregorianCalendar }
     */
    public XMLGregorianCalendar getTime() {
        return time;
    }

    /**
     * Sets the value of the time property.
     *
     * @param value allowed object is
     *              {@link XMLGregorianCalendar }
     */
    public void setTime(XMLGregorianCalendar value) {
        time = value;
    }

}
