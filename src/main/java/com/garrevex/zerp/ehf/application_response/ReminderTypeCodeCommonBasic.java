/*
 * Maps the root element ReminderTypeCode to a SchemaCodeType subclass that adds no fields, so it
 * can be read or written as a document root.
 */
package com.garrevex.zerp.ehf.application_response;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ReminderTypeCodeType")
@XmlRootElement(name = "ReminderTypeCode")
public class ReminderTypeCodeCommonBasic
    extends SchemaCodeType
{


}
