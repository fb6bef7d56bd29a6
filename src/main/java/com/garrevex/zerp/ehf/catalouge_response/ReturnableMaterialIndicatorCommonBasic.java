package com.garrevex.zerp.ehf.catalouge_response;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * A specification of whether returnable materials are used for this Line Item.
 * 
 * <p>Java class for ReturnableMaterialIndicatorType complex type.
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ReturnableMaterialIndicatorType")
@XmlRootElement(name = "ReturnableMaterialIndicator")
public class ReturnableMaterialIndicatorCommonBasic
    extends SchemaIndicatorType
{


}
