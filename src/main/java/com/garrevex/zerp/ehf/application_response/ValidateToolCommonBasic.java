/*
 * JAXB binding for the ValidateTool root element, schema type ValidateToolType; it declares no
 * fields, so its text content comes from TextType.
 */
package com.garrevex.zerp.ehf.application_response;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ValidateToolType")
@XmlRootElement(name = "ValidateTool")
public class ValidateToolCommonBasic extends TextType {

}
