package com.garrevex.zerp.ehf.application_response;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>
 * Java class for RoundingAmountType complex type.
 *<p>
 *总金额的四舍五入数额。
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "RoundingAmountType")
@XmlRootElement(name = "RoundingAmount")
public class RoundingAmountCommonBasic
    extends SchemaAmountType
{


}
