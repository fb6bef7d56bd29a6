/*
 * Lets a ConsignmentQuantity element unmarshal into a SchemaQuantityType subclass; the empty body
 * keeps the inherited mapping unchanged.
 */
package com.garrevex.zerp.ehf.application_response;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ConsignmentQuantityType")
@XmlRootElement(name = "ConsignmentQuantity")
public class ConsignmentQuantityCommonBasic extends SchemaQuantityType {

}
