/*
 * JAXB binding for the Weight root element, schema type WeightType; it declares no fields, so its
 * text content comes from TextType.
 */
package com.garrevex.zerp.ehf.application_response;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "WeightType")
@XmlRootElement(name = "Weight")
public class WeightCommonBasic extends TextType {

}
