/*
 * Binds ReceivedQuantity as a JAXB root element over SchemaQuantityType content, declaring no
 * fields, so field access applies only to inherited ones.
 */
package com.garrevex.zerp.ehf.catalouge_response;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ReceivedQuantityType")
@XmlRootElement(name = "ReceivedQuantity")
public class ReceivedQuantityCommonBasic extends SchemaQuantityType {


}
