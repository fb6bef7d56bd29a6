/*
 * Maps the PerformanceValueQuantity element, of type PerformanceValueQuantityType, onto
 * SchemaQuantityType without extra fields, so that JAXB can also handle it as a top-level element.
 */
package com.garrevex.zerp.ehf.application_response;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "PerformanceValueQuantityType")
@XmlRootElement(name = "PerformanceValueQuantity")
public class PerformanceValueQuantityCommonBasic extends SchemaQuantityType{

}
