/*
 * Binds the Quantity element as a JAXB root that reuses SchemaQuantityType for every field, since
 * this subclass declares none of its own.
 */
package com.garrevex.zerp.ehf.catalouge_response;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "QuantityType")
@XmlRootElement(name = "Quantity")
public class QuantityCommonBasic extends SchemaQuantityType {


}
