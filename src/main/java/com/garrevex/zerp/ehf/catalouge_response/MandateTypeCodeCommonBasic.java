/*
 * Binds XML element MandateTypeCode, typed MandateTypeCodeType, to SchemaCodeType; declaring
 * nothing, it binds exactly the content the base class defines.
 */
package com.garrevex.zerp.ehf.catalouge_response;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "MandateTypeCodeType")
@XmlRootElement(name = "MandateTypeCode")
public class MandateTypeCodeCommonBasic extends SchemaCodeType {

}
