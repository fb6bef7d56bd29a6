/*
 * Binds PerformanceMetricTypeCode to JAXB as an empty SchemaCodeType subclass, so the element's
 * code value and attributes come entirely from that parent.
 */
package com.garrevex.zerp.ehf.application_response;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "PerformanceMetricTypeCodeType")
@XmlRootElement(name = "PerformanceMetricTypeCode")
public class PerformanceMetricTypeCodeCommonBasic extends SchemaCodeType{

}
