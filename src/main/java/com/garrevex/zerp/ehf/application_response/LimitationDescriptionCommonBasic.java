/*
 * Gives the LimitationDescription root element its own JAXB class and XML type name, while every
 * field comes from TextType unchanged.
 */
package com.garrevex.zerp.ehf.application_response;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "LimitationDescriptionType")
@XmlRootElement(name = "LimitationDescription")
public class LimitationDescriptionCommonBasic extends TextType {

}
