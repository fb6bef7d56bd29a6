/*
 * Binds the TransitDirectionCode element to a SchemaCodeType subclass with no added members.
 */
package com.garrevex.zerp.ehf.catalouge_response;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * As a root element, it can be read or written without a wrapper element.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "TransitDirectionCodeType")
@XmlRootElement(name = "TransitDirectionCode")
public class TransitDirectionCodeCommonBasic
    extends SchemaCodeType
{


}
