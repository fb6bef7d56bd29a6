/*
 * Maps the OptionalLineItemIndicator element onto SchemaIndicatorType so JAXB reads and writes it
 * as an indicator.
 */
package com.garrevex.zerp.ehf.despatch_advice;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * JAXB uses the XmlType name OptionalLineItemIndicatorType and binds the inherited fields
 * directly.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "OptionalLineItemIndicatorType")
@XmlRootElement(name = "OptionalLineItemIndicator")
public class OptionalLineItemIndicatorCommonBasic
    extends SchemaIndicatorType
{


}
