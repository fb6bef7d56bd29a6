package com.garrevex.zerp.ehf.catalouge;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for TaxExemptionReasonCodeType complex type.
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "TaxExemptionReasonCodeType")
@XmlRootElement(name = "TaxExemptionReasonCode")
public class TaxExemptionReasonCodeCommonBasic
    extends SchemaCodeType
{


}
