/*
 * Binds DescriptionCode as a JAXB root element whose content is held entirely by the inherited
 * SchemaCodeType, with nothing declared here.
 */
package com.garrevex.zerp.ehf.despatch_advice;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "DescriptionCodeType")
@XmlRootElement(name = "DescriptionCode")
public class DescriptionCodeCommonBasic extends SchemaCodeType {

}
