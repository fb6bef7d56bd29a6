/*
 * Binds the ServiceTypeCode root element to an empty subclass of SchemaCodeType, so it is
 * serialised through the inherited code fields alone.
 */
package com.garrevex.zerp.ehf.application_response;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ServiceTypeCodeType")
@XmlRootElement(name = "ServiceTypeCode")
public class ServiceTypeCodeCommonBasic
    extends SchemaCodeType
{


}
