/*
 * Binds the ServiceType root element to a TextType subclass declaring nothing further, so only the
 * inherited text mapping shapes its XML.
 */
package com.garrevex.zerp.ehf.application_response;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ServiceTypeType")
@XmlRootElement(name = "ServiceType")
public class ServiceTypeCommonBasic
    extends TextType
{


}
