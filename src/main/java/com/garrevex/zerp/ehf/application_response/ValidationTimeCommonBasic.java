/*
 * JAXB binding for the ValidationTime root element, schema type ValidationTimeType; it adds no
 * fields and inherits its time value from TimeType.
 */
package com.garrevex.zerp.ehf.application_response;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ValidationTimeType")
@XmlRootElement(name = "ValidationTime")
public class ValidationTimeCommonBasic extends TimeType {

}
