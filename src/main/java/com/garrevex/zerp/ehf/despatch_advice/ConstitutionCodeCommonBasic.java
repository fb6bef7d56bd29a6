/*
 * Binds the ConstitutionCode XML element to a class that adds nothing, so its value and attributes
 * all come from SchemaCodeType.
 */
package com.garrevex.zerp.ehf.despatch_advice;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * The root-element annotation lets JAXB read or write ConstitutionCode as a standalone document
 * element.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ConstitutionCodeType")
@XmlRootElement(name = "ConstitutionCode")
public class ConstitutionCodeCommonBasic extends SchemaCodeType {

}
