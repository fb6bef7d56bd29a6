/*
 * Maps the root element ReceivedElectronicTenderQuantity to a class with an empty body, so its
 * quantity value and attributes are those SchemaQuantityType binds.
 */
package com.garrevex.zerp.ehf.application_response;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ReceivedElectronicTenderQuantityType")
@XmlRootElement(name = "ReceivedElectronicTenderQuantity")
public class ReceivedElectronicTenderQuantityCommonBasic
    extends SchemaQuantityType
{


}
