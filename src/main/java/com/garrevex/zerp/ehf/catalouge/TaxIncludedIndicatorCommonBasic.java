package com.garrevex.zerp.ehf.catalouge;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for TaxIncludedIndicatorType complex type.
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "TaxIncludedIndicatorType")
@XmlRootElement(name = "TaxIncludedIndicator")
public class TaxIncludedIndicatorCommonBasic
    extends SchemaIndicatorType
{


}
