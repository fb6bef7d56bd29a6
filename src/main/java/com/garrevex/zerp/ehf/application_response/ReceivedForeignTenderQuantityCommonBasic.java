/*
 * Maps the root element ReceivedForeignTenderQuantity to a SchemaQuantityType subclass that adds
 * no fields, so JAXB can unmarshal it as a document root on its own.
 */
package com.garrevex.zerp.ehf.application_response;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ReceivedForeignTenderQuantityType")
@XmlRootElement(name = "ReceivedForeignTenderQuantity")
public class ReceivedForeignTenderQuantityCommonBasic
    extends SchemaQuantityType
{


}
