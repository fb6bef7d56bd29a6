/*
 * Maps ReceivedTenderQuantity to a JAXB root element whose content is that of SchemaQuantityType,
 * left unchanged by this subclass.
 */
package com.garrevex.zerp.ehf.catalouge_response;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ReceivedTenderQuantityType")
@XmlRootElement(name = "ReceivedTenderQuantity")
public class ReceivedTenderQuantityCommonBasic extends SchemaQuantityType {


}
