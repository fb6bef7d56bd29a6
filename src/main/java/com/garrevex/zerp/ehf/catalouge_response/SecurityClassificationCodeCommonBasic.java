package com.garrevex.zerp.ehf.catalouge_response;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * A Security Classification Code.
 *
 * <p>Java class for SecurityClassificationCodeType complex type.
 *
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "SecurityClassificationCodeType")
@XmlRootElement(name = "SecurityClassificationCode")
public class SecurityClassificationCodeCommonBasic
    extends SchemaCodeType
{


}
