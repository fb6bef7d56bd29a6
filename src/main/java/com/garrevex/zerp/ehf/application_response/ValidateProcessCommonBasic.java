/*
 * JAXB binding for the ValidateProcess root element, schema type ValidateProcessType; it declares
 * no fields, so its text content comes from TextType.
 */
package com.garrevex.zerp.ehf.application_response;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ValidateProcessType")
@XmlRootElement(name = "ValidateProcess")
public class ValidateProcessCommonBasic extends TextType {

}
