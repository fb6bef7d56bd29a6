/*
 * Maps the root element RegisteredDate to a DateType subclass that adds no fields, naming its
 * schema type RegisteredDateType in the package namespace.
 */
package com.garrevex.zerp.ehf.application_response;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "RegisteredDateType")
@XmlRootElement(name = "RegisteredDate")
public class RegisteredDateCommonBasic
    extends DateType
{


}
