/*
 * Maps the DeliveredQuantity element onto SchemaQuantityType unchanged, adding only the element
 * and type names JAXB needs.
 */
package com.garrevex.zerp.ehf.catalouge_response;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "DeliveredQuantityType")
@XmlRootElement(name = "DeliveredQuantity")
public class DeliveredQuantityCommonBasic extends SchemaQuantityType {
}
