/*
 * Declares PurposeCode's sibling QualityControlCode as a JAXB root element of type
 * QualityControlCodeType, inheriting every bound field from SchemaCodeType unchanged.
 */
package com.garrevex.zerp.ehf.catalouge_response;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "QualityControlCodeType")
@XmlRootElement(name = "QualityControlCode")
public class QualityControlCodeCommonBasic extends SchemaCodeType {


}
