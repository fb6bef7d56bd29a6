/*
 * Maps the LegalStatusIndicator element onto SchemaIndicatorType unchanged, giving it its own root
 * element and schema type name for JAXB.
 */
package com.garrevex.zerp.ehf.catalouge;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "LegalStatusIndicatorType")
@XmlRootElement(name = "LegalStatusIndicator")
public class LegalStatusIndicatorCommonBasic extends SchemaIndicatorType {

}
