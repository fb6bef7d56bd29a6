/*
 * Binds the StartTime element, of schema type StartTimeType, to TimeType with nothing added, so
 * the element's value sits entirely in superclass fields.
 */
package com.garrevex.zerp.ehf.application_response;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "StartTimeType")
@XmlRootElement(name = "StartTime")
public class StartTimeCommonBasic
    extends TimeType
{


}
