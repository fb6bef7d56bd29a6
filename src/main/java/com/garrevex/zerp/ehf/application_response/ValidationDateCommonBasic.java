/*
 * JAXB binding for the ValidationDate root element, schema type ValidationDateType; it adds no
 * fields and inherits its date value from DateType.
 */
package com.garrevex.zerp.ehf.application_response;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ValidationDateType")
@XmlRootElement(name = "ValidationDate")
public class ValidationDateCommonBasic extends DateType {

}
