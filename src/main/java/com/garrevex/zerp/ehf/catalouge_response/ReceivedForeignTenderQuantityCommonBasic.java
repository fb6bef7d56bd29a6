/*
 * Lets JAXB marshal or unmarshal ReceivedForeignTenderQuantity as its own element, carrying only
 * what SchemaQuantityType defines and no extra fields.
 */
package com.garrevex.zerp.ehf.catalouge_response;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ReceivedForeignTenderQuantityType")
@XmlRootElement(name = "ReceivedForeignTenderQuantity")
public class ReceivedForeignTenderQuantityCommonBasic extends SchemaQuantityType {


}
