/*
 * Maps the LineCountNumeric root element for JAXB; its numeric content comes wholly from
 * SchemaNumericType, as no field is added here.
 */
package com.garrevex.zerp.ehf.application_response;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "LineCountNumericType")
@XmlRootElement(name = "LineCountNumeric")
public class LineCountNumericCommonBasic extends SchemaNumericType {

}
