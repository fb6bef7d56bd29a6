/*
 * JAXB binding for the UrgencyCode root element, schema type UrgencyCodeType; it adds no fields
 * and takes its code value from SchemaCodeType.
 */
package com.garrevex.zerp.ehf.application_response;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "UrgencyCodeType")
@XmlRootElement(name = "UrgencyCode")
public class UrgencyCodeCommonBasic extends SchemaCodeType {

}
