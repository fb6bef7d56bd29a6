/*
 * Converts between java.util.Date and XMLGregorianCalendar in both directions, passing null
 * through unchanged, and builds XML values with one DatatypeFactory that is created on first use
 * and then reused.
 */
package meltara.no.util;

import java.util.Date;
import java.util.GregorianCalendar;

import javax.xml.datatype.DatatypeConfigurationException;
import javax.xml.datatype.DatatypeFactory;
import javax.xml.datatype.XMLGregorianCalendar;

/**
 * Converts between java.util.Date and the XMLGregorianCalendar values of the JAXB documents.
 */
public class ConversionUtils {

    /**
     * Stays null until the first conversion to XML needs it.
     */
    private static DatatypeFactory datatypeFactory;

    private static DatatypeFactory getDatatypeFactory() {
        if (datatypeFactory == null) {
            try {
                datatypeFactory = DatatypeFactory.newInstance();
            } catch (DatatypeConfigurationException e) {
                // Rethrows the checked configuration error unchecked, so callers of the
                // conversions need no throws clause.
                throw new IllegalStateException(e);
            }
        }
        return datatypeFactory;
    }

    /**
     * Returns null for a null date.
     */
    public static XMLGregorianCalendar asXMLGregorianCalendar(Date date) {
        if (date == null) {
            return null;
        }
        // The calendar takes the default time zone, so the XML value carries that zone's offset.
        GregorianCalendar calendar = new GregorianCalendar();
        calendar.setTime(date);
        return getDatatypeFactory().newXMLGregorianCalendar(calendar);
    }

    /**
     * Returns null for a null calendar.
     */
    public static Date asDate(XMLGregorianCalendar calendar) {
        if (calendar == null) {
            return null;
        }
        // Goes back to an instant through the calendar's own offset.
        return calendar.toGregorianCalendar().getTime();
    }
}
