package com.garrevex.zerp.ehf.catalouge_response;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * The type of vessel size, as codified in the IMO Res 820, code list 8262
 *
 * <p>Java class for SizeTypeCodeType complex type.
 *
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "SizeTypeCodeType")
@XmlRootElement(name = "SizeTypeCode")
public class SizeTypeCodeCommonBasic
    extends SchemaCodeType
{


}
