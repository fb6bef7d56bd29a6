/*
 * JAXB binding for the Value root element, schema type ValueType; it declares no fields, so
 * TextType supplies its content.
 */
package com.garrevex.zerp.ehf.application_response;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ValueType")
@XmlRootElement(name = "Value")
public class ValueCommonBasic extends TextType {

}
