package com.garrevex.zerp.ehf.catalouge_response;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for RetailEventNameType complex type.
 */

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "RetailEventNameType")
@XmlRootElement(name = "RetailEventName")
public class RetailEventNameCommonBasic
    extends NameType
{


}
