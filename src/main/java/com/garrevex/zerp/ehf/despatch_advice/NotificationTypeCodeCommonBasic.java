/*
 * Maps the NotificationTypeCode element onto SchemaCodeType under a separate class for JAXB.
 */
package com.garrevex.zerp.ehf.despatch_advice;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Having no members, this class takes its code value and attributes wholly from SchemaCodeType.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "NotificationTypeCodeType")
@XmlRootElement(name = "NotificationTypeCode")
public class NotificationTypeCodeCommonBasic
    extends SchemaCodeType
{


}
