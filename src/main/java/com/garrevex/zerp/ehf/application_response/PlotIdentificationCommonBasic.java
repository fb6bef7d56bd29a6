/*
 * Maps PlotIdentification onto TextType with no extra fields, giving JAXB the element name and
 * schema type name it needs for this text.
 */
package com.garrevex.zerp.ehf.application_response;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "PlotIdentificationType")
@XmlRootElement(name = "PlotIdentification")
public class PlotIdentificationCommonBasic extends TextType{

}
