package com.garrevex.zerp.ehf.catalouge;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * An indication whether this is a charge.
 * 
 * <p>Java class for ChargeIndicatorType complex type.
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ChargeIndicatorType")
@XmlRootElement(name = "ChargeIndicator")
public class ChargeIndicatorCommonBasic
    extends SchemaIndicatorType
{


}
