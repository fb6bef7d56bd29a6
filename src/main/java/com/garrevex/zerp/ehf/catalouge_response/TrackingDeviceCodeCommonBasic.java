/*
 * Maps TrackingDeviceCode onto SchemaCodeType and adds no fields or methods.
 */
package com.garrevex.zerp.ehf.catalouge_response;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * The root-element name makes this code element usable on its own.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "TrackingDeviceCodeType")
@XmlRootElement(name = "TrackingDeviceCode")
public class TrackingDeviceCodeCommonBasic
    extends SchemaCodeType
{


}
