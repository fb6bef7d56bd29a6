/*
 * Names the TotalConsumedQuantity element for JAXB. The quantity value and everything else it
 * carries are inherited unchanged from SchemaQuantityType.
 */
package com.garrevex.zerp.ehf.application_response;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "TotalConsumedQuantityType")
@XmlRootElement(name = "TotalConsumedQuantity")
public class TotalConsumedQuantityCommonBasic
    extends SchemaQuantityType
{


}
