/*
 * Binds the SealIssuerTypeCode root element as a plain subclass of SchemaCodeType; all of its
 * content and attributes are those inherited from that code type.
 */
package com.garrevex.zerp.ehf.application_response;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "SealIssuerTypeCodeType")
@XmlRootElement(name = "SealIssuerTypeCode")
public class SealIssuerTypeCodeCommonBasic
    extends SchemaCodeType
{


}
