package com.garrevex.zerp.ehf.catalouge_response;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * 
 * The classification of an Order item as expedited, production, urgent.
 * 
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "UrgencyCodeType")
@XmlRootElement(name = "UrgencyCode")
public class UrgencyCodeCommonBasic
    extends SchemaCodeType {

}
