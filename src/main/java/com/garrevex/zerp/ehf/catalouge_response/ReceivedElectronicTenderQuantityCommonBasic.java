/*
 * Binds the ReceivedElectronicTenderQuantity element as a JAXB root, with all content inherited
 * from SchemaQuantityType and no new fields declared.
 */
package com.garrevex.zerp.ehf.catalouge_response;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ReceivedElectronicTenderQuantityType")
@XmlRootElement(name = "ReceivedElectronicTenderQuantity")
public class ReceivedElectronicTenderQuantityCommonBasic extends SchemaQuantityType {


}
