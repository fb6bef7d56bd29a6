package com.garrevex.zerp.ehf.catalouge_response;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for ResidenceTypeCodeType complex type.
 */

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ResidenceTypeCodeType")
@XmlRootElement(name = "ResidenceTypeCode")
public class ResidenceTypeCodeCommonBasic
    extends SchemaCodeType
{


}
