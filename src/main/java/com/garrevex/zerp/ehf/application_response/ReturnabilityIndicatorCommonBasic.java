package com.garrevex.zerp.ehf.application_response;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>
 * Java class for ReturnabilityIndicatorType complex type.
 * <p>
 * Indicates whether something is returnable or not
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ReturnabilityIndicatorType")
@XmlRootElement(name = "ReturnabilityIndicator")
public class ReturnabilityIndicatorCommonBasic
    extends SchemaIndicatorType
{


}
