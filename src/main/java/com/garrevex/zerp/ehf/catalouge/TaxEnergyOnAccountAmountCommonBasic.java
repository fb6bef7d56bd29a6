package com.garrevex.zerp.ehf.catalouge;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for TaxEnergyOnAccountAmountType complex type.
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "TaxEnergyOnAccountAmountType")
@XmlRootElement(name = "TaxEnergyOnAccountAmount")
public class TaxEnergyOnAccountAmountCommonBasic
    extends SchemaAmountType
{


}
