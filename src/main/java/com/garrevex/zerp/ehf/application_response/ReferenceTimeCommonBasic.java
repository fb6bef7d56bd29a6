/*
 * Maps the root element ReferenceTime to a TimeType subclass that adds no fields; the time value
 * and its conversion come from that parent.
 */
package com.garrevex.zerp.ehf.application_response;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ReferenceTimeType")
@XmlRootElement(name = "ReferenceTime")
public class ReferenceTimeCommonBasic
    extends TimeType
{


}
