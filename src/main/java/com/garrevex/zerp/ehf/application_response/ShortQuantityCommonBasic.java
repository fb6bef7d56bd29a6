/*
 * Represents the ShortQuantity element as a SchemaQuantityType subclass with no added fields; the
 * annotations only supply the root element name and the type name ShortQuantityType.
 */
package com.garrevex.zerp.ehf.application_response;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ShortQuantityType")
@XmlRootElement(name = "ShortQuantity")
public class ShortQuantityCommonBasic
    extends SchemaQuantityType
{


}
