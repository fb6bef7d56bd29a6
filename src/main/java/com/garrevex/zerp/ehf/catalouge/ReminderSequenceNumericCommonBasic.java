package com.garrevex.zerp.ehf.catalouge;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * NUMERIC. The reminder number in a sequence of reminders starting with 1. The number of maximum reminder allowed has to be agreed between trading partners. With the ReminderTypeCode equals 'Payment Reminder' or 'Commercial', a ReminderSequenceNumeric of 1 will have ReminderTypeCode 'Payment Reminder', a ReminderSequenceNumeric of 2 will have ReminderTypeCode 'Final notice'. A ReminderSequenceNumeric of 3 or more will have ReminderTypeCode 'Final notice'.
 * 
 * <p>Java class for ReminderSequenceNumericType complex type.
 * 
 * <p>The following schema fragment specifies the expected content contained within this class.
 * 
 * <pre>
 * &lt;complexType name="ReminderSequenceNumericType">
 *   &lt;simpleContent>
 *     &lt;extension base="&lt;urn:un:unece:uncefact:data:specification:CoreComponentTypeSchemaModule:2>SchemaNumericType">
 *     &lt;/extension>
 *   &lt;/simpleContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ReminderSequenceNumericType")
@XmlRootElement(name = "ReminderSequenceNumeric")
public class ReminderSequenceNumericCommonBasic
    extends SchemaNumericType {


}
