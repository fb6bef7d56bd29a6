/*
 * Lets JAXB read and write a standalone PromotionalEventTypeCode element, taking all content from
 * SchemaCodeType; its XmlType name sets no explicit namespace.
 */
package com.garrevex.zerp.ehf.catalouge_response;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "PromotionalEventTypeCodeType")
@XmlRootElement(name = "PromotionalEventTypeCode")
public class PromotionalEventTypeCodeCommonBasic extends SchemaCodeType {


}
