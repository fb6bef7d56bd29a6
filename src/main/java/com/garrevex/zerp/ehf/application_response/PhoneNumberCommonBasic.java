/*
 * Maps PhoneNumber to JAXB as plain text, reusing the fields of TextType; the class only supplies
 * the element and schema type names.
 */
package com.garrevex.zerp.ehf.application_response;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "PhoneNumberType")
@XmlRootElement(name = "PhoneNumber")
public class PhoneNumberCommonBasic extends TextType{

}
