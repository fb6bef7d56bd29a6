package com.garrevex.zerp.ehf.catalouge;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * CODE. A code specifying the type of reminder. Payment Reminder Commercial This should be used when no agreement exist between seller and buyer. Final Notice This is a reminder asking the buyer to pay the pending invoice amount as the due passed since 90 days or more after the invoice due date.
 * 
 * <p>Java class for ReminderTypeCodeType complex type.
 * 
 * <p>The following schema fragment specifies the expected content contained within this class.
 * 
 * <pre>
 * &lt;complexType name="ReminderTypeCodeType">
 *   &lt;simpleContent>
 *     &lt;extension base="&lt;urn:un:unece:uncefact:data:specification:CoreComponentTypeSchemaModule:2>SchemaCodeType">
 *     &lt;/extension>
 *   &lt;/simpleContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ReminderTypeCodeType")
@XmlRootElement(name = "ReminderTypeCode")
public class ReminderTypeCodeCommonBasic
    extends SchemaCodeType {


}
