/*
 * Maps the root element ReminderSequenceNumeric to a SchemaNumericType subclass that adds no
 * fields, so its numeric value and attributes are held by that parent.
 */
package com.garrevex.zerp.ehf.application_response;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ReminderSequenceNumericType")
@XmlRootElement(name = "ReminderSequenceNumeric")
public class ReminderSequenceNumericCommonBasic
    extends SchemaNumericType
{


}
