package com.garrevex.client.util;

import java.sql.Timestamp;
import java.util.Date;
import javax.xml.datatype.XMLGregorianCalendar;

public class XmlUtils {

    public static XMLGregorianCalendar getXMLGregorianCalendarFromDate(Timestamp arg0) {
        // TODO-PC
        return null;
    }

    public static XMLGregorianCalendar getXMLGregorianCalendarFromDate(Date arg0) {
        // TODO-PC
        return null;
    }

}
