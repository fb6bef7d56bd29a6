package com.garrevex.client.util;

import java.util.Date;
import java.util.GregorianCalendar;
import javax.xml.datatype.DatatypeConfigurationException;
import javax.xml.datatype.DatatypeFactory;
import javax.xml.datatype.XMLGregorianCalendar;

public class XmlUtils {

    /**
     * The date (or timestamp) as an XML date-time in the default time zone; null stays null.
     */
    public static XMLGregorianCalendar getXMLGregorianCalendarFromDate(Date date) throws DatatypeConfigurationException {
        if (date == null) {
            return null;
        }
        // The new calendar uses the default time zone. The result keeps that offset and the
        // milliseconds of the given date.
        GregorianCalendar calendar = new GregorianCalendar();
        calendar.setTime(date);
        return DatatypeFactory.newInstance().newXMLGregorianCalendar(calendar);
    }

}
