/*
 * Maps the root element RegisteredTime to a TimeType subclass that adds no fields, so it can be
 * read or written as a document root.
 */
package com.garrevex.zerp.ehf.application_response;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "RegisteredTimeType")
@XmlRootElement(name = "RegisteredTime")
public class RegisteredTimeCommonBasic
    extends TimeType
{


}
