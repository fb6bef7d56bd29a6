/*
 * Binds the SealStatusCode root element to a subclass of SchemaCodeType that declares no fields,
 * so it carries only the inherited code content.
 */
package com.garrevex.zerp.ehf.application_response;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "SealStatusCodeType")
@XmlRootElement(name = "SealStatusCode")
public class SealStatusCodeCommonBasic
    extends SchemaCodeType
{


}
